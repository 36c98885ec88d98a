/*
 * Shows the details of one package, taken from the static Item field that ApkAdapter fills before
 * starting this activity: icon, name, version, install date, size and the list of requested
 * permissions. When no Item is set, for example after the process was recreated and the static
 * field reset, it brings MainActivity to the front and finishes itself.
 */
package control.smart.bluetoothappsendmodernreducedsize;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

public class InfoActivity extends Activity {

    public static ApkItem Item;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);
        // Calling finish() does not stop onCreate, so the rest of it still runs; the null checks
        // below and in PopulateInfo keep it from touching the missing item.
        if (Item == null) {
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
            finish();
        }
        if (Item != null)
            setTitle(Item.ApplicationName);

        ActionBar ab = getActionBar();
        ab.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.ColorPrimaryDark)));
        ab.setDisplayShowTitleEnabled(false); //hide the title
        ab.setDisplayShowTitleEnabled(true); //show the title
        PopulateInfo();


    }

    private void PopulateInfo() {

        TextView appName = findViewById(R.id.lbl_app_name);
        LinearLayout addinfo = findViewById(R.id.addinfopanel);

        // Returns before any Item field is read, and the two views looked up above are left
        // unchanged.
        if (Item == null) return;

        ImageView appIcon = addinfo.findViewById(R.id.img_app_icon);
        appIcon.setImageDrawable(Item.ApplicationIcon);
        appName.setText(Item.ApplicationName);


        TextView appVersion = findViewById(R.id.lbl_version);
        appVersion.setText(Item.pi.versionName);

        TextView appInstalledon = findViewById(R.id.lbl_installedon);
        appInstalledon.setText(Item.AppDateString);

        TextView appSize = findViewById(R.id.lbl_size);
        appSize.setText(Item.AppSizeString);

        String[] permissions = Item.pi.requestedPermissions;
        // requestedPermissions is null when the package requests none, so an empty array gives an
        // empty list instead of a null adapter source.
        if (permissions == null)
            permissions = new String[0];
        ListView perlist = findViewById(R.id.list_permissions);
        perlist.setAdapter(new ArrayAdapter<String>(getApplicationContext(), R.layout.permissionitem, permissions));

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // Brings an existing MainActivity to the front rather than creating another, and
                // this activity is not finished here.
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }
}
