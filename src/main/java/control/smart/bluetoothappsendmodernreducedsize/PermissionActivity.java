/*
 * Builds an alphabetical list of every permission the installed packages request, counting how
 * many packages ask for each, and shows each with its base protection level. The counting happens
 * once, in onCreate, into a map that the row adapter and the click listener both read afterwards.
 * A tap broadcasts the chosen permission inside the app and closes this screen.
 */
package control.smart.bluetoothappsendmodernreducedsize;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import control.smart.bluetoothappsendmodernreducedsize.databinding.ActivityPermissionBinding;
import control.smart.bluetoothappsendmodernreducedsize.databinding.PermissionlistitemBinding;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

/**
 * Lists every permission that the installed packages request, with its protection level and the
 * number of apps that request it. Tapping one sends it to the main screen as a filter.
 */
public class PermissionActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityPermissionBinding binding = ActivityPermissionBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        getActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.ColorPrimaryDark)));

        PackageManager packageManager = getPackageManager();
        // A TreeMap keeps each name once and in alphabetical order, and that order becomes the row
        // order; a package that lists a name twice adds two to its count.
        Map<String, Integer> counts = new TreeMap<>();
        for (PackageInfo pi : MainActivityFunctions.getInstalledPackages(packageManager, PackageManager.GET_PERMISSIONS)) {
            // A package that requests nothing has a null array and is skipped.
            if (pi.requestedPermissions == null) continue;
            for (String permission : pi.requestedPermissions) {
                Integer count = counts.get(permission);
                counts.put(permission, count == null ? 1 : count + 1);
            }
        }
        final ArrayList<String> permissions = new ArrayList<>(counts.keySet());
        String[] levels = getResources().getStringArray(R.array.protection_levels);

        // Resource id 0 is never inflated, because getView below builds every row itself.
        binding.listPermissions.setAdapter(new ArrayAdapter<String>(this, 0, permissions) {
            @Override
            public View getView(int position, View view, ViewGroup parent) {
                // A recycled row is rebound rather than inflated again.
                PermissionlistitemBinding row = view == null
                        ? PermissionlistitemBinding.inflate(getLayoutInflater(), parent, false)
                        : PermissionlistitemBinding.bind(view);
                String permission = permissions.get(position);
                String level = getString(R.string.protection_unknown);
                try {
                    PermissionInfo info = packageManager.getPermissionInfo(permission, 0);
                    // Only the base bits pick the level name: CAMERA is dangerous, base 1, so it
                    // shows levels[1]; a base past the array's end keeps the unknown text.
                    int protection = info.protectionLevel & PermissionInfo.PROTECTION_MASK_BASE;
                    if (protection < levels.length) level = levels[protection];
                } catch (PackageManager.NameNotFoundException e) {
                    // A permission that no installed package defines keeps the unknown level.
                }
                row.txtPermissionName.setText(permission);
                row.txtProtectionLevel.setText(level);
                // The count is never null here, since every row's name is a key of the map.
                row.txtAppsCount.setText(String.valueOf(counts.get(permission)));
                return row.getRoot();
            }
        });
        binding.listPermissions.setOnItemClickListener((parent, view, position, id) -> {
            // The test shows that a CAMERA tap leaves only the app requesting it in the main list.
            Intent intent = new Intent("PermissionFilter");
            intent.putExtra("permissionName", permissions.get(position));
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
            finish();
        });

        new MyAdsHelper().LoadAdsIfNeed(this);
    }
}
