/*
 * Lists installed apps in a selectable list and lets the user share the APKs, copy or share store
 * links for them, launch, uninstall, or copy them into public storage. Loading runs on a worker
 * thread: LoadAllListApk starts LoadAllApk, which passes each package through GetFilteredApkItem
 * and GetApkItem and then swaps the finished list into apkitems. Filter then runs on the UI
 * thread; it applies the search text, builds an ApkAdapter with the current SortType and clears
 * the selection. The selection is kept as ids in selectedids, and every action turns those ids
 * back into items through GetApkItem(Integer), skipping any id that no longer matches. Local
 * broadcasts for install, uninstall and a permission filter keep the list current. Sending goes
 * through FileProvider on API 30 and above, and otherwise through an activity picker whose answer
 * arrives in onActivityResult.
 */
package control.smart.bluetoothappsendmodernreducedsize;

import static android.content.ContentValues.TAG;
import static control.smart.bluetoothappsendmodernreducedsize.MainActivityFunctions.showType;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import control.smart.bluetoothappsendmodernreducedsize.MainActivityFunctions.ShowType;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.ConcurrentModificationException;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;

public class MainActivity extends Activity {

    // region public Variables

    public static FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Holds the adapter item ids of the selected rows, and every action looks them up as
     * ApkItem.id values. Filter assigns a new empty list rather than clearing this one, so each
     * search, sort or reload drops the selection, and a loop still walking the old list keeps
     * going over it.
     */
    public static ArrayList<Long> selectedids = new ArrayList<>();
    /**
     * Sort direction flags, one per sort type. ActionSort flips the flag of the active type when
     * that type is picked again. Picking a different type sets all three flags to true.
     */
    public static boolean SortDirectionSize = false;

    public static boolean SortDirectionName = true;

    public static boolean SortDirectionDate = true;
    /**
     * Set each time onCreateOptionsMenu inflates the menu, so it points at the item of the latest
     * menu and stays null until the first menu is built.
     */
    public static MenuItem mnuremoveads;// this is the menu item to remove the ads
    // endregion

    // region private Variables

    private int ApkItemCounter = 0;

    /**
     * Full list produced by the last load, before the search text is applied. LoadAllApk replaces
     * it as a whole, while the install and uninstall receivers add or remove single items. The
     * status bar totals count this list, not the filtered rows.
     */
    private static ArrayList<ApkItem> apkitems = new ArrayList<>();// Main List
    /**
     * Serves both as the picker's activity-result code and as the storage permission request code.
     * The two arrive in separate callbacks, so they do not compete.
     */
    private static final int REQUEST_CODE_MY_PICK = 1;
    /**
     * APK file for a single-target send. Both send paths reset it to null before they loop, so
     * after the loop it holds the last selected item that still resolved.
     */
    private static File ChoosedFile;

    /**
     * Authority handed to FileProvider.getUriForFile. It has to match a FileProvider authority
     * declared for this app, or no content URI can be built.
     */
    private static final String APP_PROVIDER_PATH = "com.send.apk.bluetooth.app.share.fileprovider";

    /**
     * Name of a permission set by permissionFilterReceiver. While it is non-empty, a load keeps
     * only apps that request exactly this permission and ignores showType. LoadAllApk resets it to
     * an empty string once the load ends, so it affects one load only.
     */
    private String PermissionFilter = "";

    private final int selectedposition = 0;

    /**
     * Search text from the SearchView. Filter matches it against app names as a case-insensitive
     * substring, so an empty string keeps every item.
     */
    private String filtertext = "";
    /**
     * ActionSort sets it to the dialog index plus one, and Filter hands it to ApkAdapter.
     */
    private int SortType = 3; // sort type , 1 = size, 2 = name, 3=date
    /**
     * Created in LoadBilling. If that construction throws, it stays null and the remove-ads action
     * fails inside its own catch.
     */
    MyBilling billing;
    /**
     * Its adapter is rebuilt on every Filter call. It must be looked up before the first load,
     * because each load ends in Filter.
     */
    private ListView apkListView;// List view

    /**
     * Assigned at the start of every full load. GetApkItem and AddApkItem read it, so they depend
     * on a load having started first.
     */
    private PackageManager packageManager;
    /**
     * Found in FindViews and written only by RefreshStatusBar as "selected/total" text.
     */
    TextView selectedsizetotal;
    TextView selectedappstotal;

    // endregion

    // region Main
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflating the menu again, as invalidateOptionsMenu causes, also creates a new SearchView
        // and a new remove-ads item. The listeners below are attached to that new instance each
        // time.
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu, menu);

        //to Color menu actions
        for (int i = 0; i < menu.size(); i++) {
            // mutate gives this icon its own drawable state, so the white tint does not spread to
            // other users of the same icon resource.
            Drawable drawable = menu.getItem(i).getIcon();
            if (drawable != null) {
                drawable.mutate();
                drawable.setColorFilter(getResources().getColor(R.color.ColorPrimaryWhite), PorterDuff.Mode.SRC_ATOP);
            }
        }
        // end of color

        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();

        // Hidden whenever MyBilling.AdsIsDisabled is true, and visible otherwise.
        mnuremoveads = menu.findItem(R.id.action_remove_ads);

        // to hide add from menu if user installed the buy ads
        mnuremoveads.setVisible(!MyBilling.AdsIsDisabled);

        // Both submitting and each typed change rerun Filter, which also clears the selection.
        // Returning false leaves the default SearchView handling in place.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                filtertext = query;
                Filter();
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                filtertext = newText;
                Filter();
                return false;
            }
        });
        final MenuItem sortitem = menu.findItem(R.id.action_sort);

        // Closing the search shows the sort item again and rebuilds the menu. Filter runs with
        // whatever text was last stored in filtertext.
        searchView.setOnCloseListener(() -> {
            Filter();
            //uncollapse your items you had collapsed
            sortitem.setVisible(true);
            invalidateOptionsMenu();
            return false;
        });
        //initialize the search event
        searchView.setOnSearchClickListener(view ->
                //collapse your other menu items
                sortitem.setVisible(false)
        );
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        // Each id is tested in its own if. The sort and permissions branches do not return, so
        // they also reach the super call at the end.
        int id = item.getItemId();
        if (id == R.id.action_sort) {
            ActionSort();
        }
        if (id == R.id.action_permissions) {
            final Intent intent = new Intent(this, PermissionActivity.class);
            startActivity(intent);
        }
        // Each tap moves showType one step through the cycle NoneSystemApps, SystemApps,
        // UnkownSource, All and back to NoneSystemApps. The title is set to the label for the step
        // that follows. For example, a tap from NoneSystemApps loads system apps and sets the
        // title to lblshowunknownapp.
        if (id == R.id.action_showsystemapp) {
            try {
                if (showType == ShowType.NoneSystemApps) {
                    showType = MainActivityFunctions.ShowType.SystemApps;
                    item.setTitle(getString(R.string.lblshowunknownapp));
                } else if (showType == ShowType.SystemApps) {
                    showType = MainActivityFunctions.ShowType.UnkownSource;
                    item.setTitle(getString(R.string.lblshowallapp));
                } else if (showType == ShowType.UnkownSource) {
                    showType = MainActivityFunctions.ShowType.All;
                    item.setTitle(getString(R.string.lblshownonsysapp));
                } else if (showType == ShowType.All) {
                    showType = MainActivityFunctions.ShowType.NoneSystemApps;
                    item.setTitle(getString(R.string.lblshowsysapp));
                }
                // A full reload is needed because showType is applied while items are built in
                // GetFilteredApkItem, not in Filter.
                LoadAllListApk();
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
            return true;
        }

        if (id == R.id.action_remove_ads) {
            try {
                billing.purchaseRemoveAds();
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
            return true;
        }
        if (id == R.id.action_fb_follow) {
            try {
                MainActivityFunctions.OpenFaceBookPage(this);
                LogFirebaseEventSimple("FollowPage");
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
            return true;
        }
        if (id == R.id.action_privacypolicy) {
            try {
                MainActivityFunctions.OpenPrivacyPolicy(this);
                LogFirebaseEventSimple("PrivacyPolicy");
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
            return true;
        }
        // Same handlers as the long-press popup. Each one acts on the whole selection.
        if (id == R.id.action_popup_copylink) {
            ActionPopupCopyLink();
            LogFirebaseEventSimple("ActionPopupCopyLink");
            return true;
        }
        if (id == R.id.action_popup_searchingoogleplay) {
            ActionPopupSearchInGooglePlay();
            LogFirebaseEventSimple("ActionPopupSearchInGooglePlay");
            return true;

        }
        if (id == R.id.action_popup_launch) {
            ActionPopupLaunch();
            LogFirebaseEventSimple("ActionPopupLaunch");
            return true;

        }
        if (id == R.id.action_popup_sharelink) {
            ActionPopupShareLink();
            LogFirebaseEventSimple("ActionPopupShareLink");
            return true;

        }
        if (id == R.id.action_popup_savetosdcard) {
            ActionPopupSaveToCard();
            LogFirebaseEventSimple("ActionPopupSaveToCard");
            return true;
        }
        if (id == R.id.action_rate) {
            try {
                MainActivityFunctions.Rate(this);
                LogFirebaseEventSimple("ActionRate");
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Must run after setContentView has attached the main layout, or both views come back null.
     */
    private void FindViews() {
        selectedsizetotal = findViewById(R.id.selectedsizetotal);
        selectedappstotal = findViewById(R.id.selectedappstotal);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        // Static handle used by LogFirebaseEvent. Until it is set, both logging helpers do
        // nothing.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        FindViews();
        // A VM policy built with no options turns off all VM checks, including the detection of
        // file URIs handed to other apps. The Uri.fromFile sends in onActivityResult depend on
        // that.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        ActionBar ab = getActionBar();
        ab.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.ColorPrimaryDark)));
        // Turning the title off and then on again leaves it shown.
        ab.setDisplayShowTitleEnabled(false);
        ab.setDisplayShowTitleEnabled(true);
        ab.setDisplayHomeAsUpEnabled(false);

        // The rating prompt's button callback only logs the index of the clicked button.
        AppRate.with(this)
                .setInstallDays(0)
                .setLaunchTimes(3)
                .setRemindInterval(2)
                .setShowLaterButton(true)
                .setDebug(false)
                .setOnClickButtonListener(
                        (which) -> Log.d(MainActivity.class.getName(), Integer.toString(which))) // callback listener.
                .monitor();
        AppRate.showRateDialogIfMeetsConditions(this);



        // All three receivers use the application context's LocalBroadcastManager, and onDestroy
        // unregisters them from the same manager. The senders must use these exact action names
        // and put "packageName" or "permissionName" as extras.
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(UninstallReceiver,
                new IntentFilter("Uninstall"));

        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(installReceiver,
                new IntentFilter("Install"));

        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(permissionFilterReceiver,
                new IntentFilter("PermissionFilter"));


        // Looked up before LoadAllListApk because the load ends in Filter, which sets this view's
        // adapter.
        apkListView = findViewById(R.id.installed_apps_listview);
        LoadAllListApk();
        LoadBilling();

        new MyAdsHelper().LoadAdsIfNeed(this);

        // The popup is anchored to the info image of the pressed row, but its actions work on the
        // whole selection, not only on that row.
        apkListView.setOnItemLongClickListener((parent, view, position, id) -> {

            ImageView imgappinfo = view.findViewById(R.id.appinfo);
            final PopupMenu popup = new PopupMenu(MainActivity.this, imgappinfo);

            final MenuInflater inflater = popup.getMenuInflater();
            inflater.inflate(R.menu.item_popup_menu, popup.getMenu());

            popup.setOnMenuItemClickListener(item -> {
                int itemid = item.getItemId();
                if (itemid == R.id.action_popup_copylink) {
                    ActionPopupCopyLink();
                    LogFirebaseEventSimple("ActionPopupCopyLink");

                }
                if (itemid == R.id.action_popup_searchingoogleplay) {
                    ActionPopupSearchInGooglePlay();
                    LogFirebaseEventSimple("ActionPopupSearchInGooglePlay");
                }
                if (itemid == R.id.action_popup_launch) {
                    ActionPopupLaunch();
                    LogFirebaseEventSimple("ActionPopupLaunch");
                }
                if (itemid == R.id.action_popup_sharelink) {
                    ActionPopupShareLink();
                    LogFirebaseEventSimple("ActionPopupShareLink");
                }
                if (itemid == R.id.action_popup_savetosdcard) {
                    ActionPopupSaveToCard();
                    LogFirebaseEventSimple("ActionPopupSaveToCard");
                }
                // Only select-all and unselect-all change the selection, so only these two refresh
                // the status bar.
                if (itemid == R.id.action_popup_selectall) {
                    ActionPopupSelectAll();
                    LogFirebaseEventSimple("ActionPopupSelectAll");
                    RefreshStatusBar();
                }
                if (itemid == R.id.action_popup_unselectall) {
                    ActionPopupUnSelectAll();
                    LogFirebaseEventSimple("ActionPopupUnSelectAll");
                    RefreshStatusBar();
                }
                return true;
            });

            popup.show();

            return false;
        });
        // A tap toggles the row's id in selectedids and recolors the row. Because id is a long
        // primitive, remove(id) boxes it to Long and removes by value, not by index. The detail
        // panel is filled only when the layout contains lbl_app_name.
        apkListView.setOnItemClickListener((parent, view, position, id) -> {
            TextView lblname = findViewById(R.id.lbl_app_name);

            if (selectedids.contains(id)) {
                selectedids.remove(id);
                view.setBackgroundColor(StaticSettings.DefaultItemColor);

            } else {
                selectedids.add(id);
                view.setBackgroundColor(Color.parseColor(StaticSettings.SelectedItemColor));
            }


            ApkItem apkitem = (ApkItem) parent.getItemAtPosition(position);
            if (lblname != null) {
                LinearLayout addinfo = findViewById(R.id.addinfopanel);
                if (addinfo.getVisibility() == View.INVISIBLE) {
                    addinfo.setVisibility(View.VISIBLE);
                }
                ImageView imgicon = findViewById(R.id.img_app_icon);
                imgicon.setImageDrawable(apkitem.ApplicationIcon);
                lblname.setText(apkitem.pi.applicationInfo.loadLabel(getPackageManager()).toString());
                TextView lblversion = findViewById(R.id.lbl_version);
                lblversion.setText(apkitem.pi.versionName);
                TextView lblinstalledon = findViewById(R.id.lbl_installedon);
                lblinstalledon.setText(apkitem.AppDateString);
                TextView lblsize = findViewById(R.id.lbl_size);
                lblsize.setText(apkitem.AppSizeString);

                // requestedPermissions is null for an app that requests none, so an empty array
                // stands in to give the adapter a list.
                String[] Permissions = apkitem.pi.requestedPermissions;
                if (Permissions == null) {
                    Permissions = new String[0];

                }
                ListView perlist = findViewById(R.id.list_permissions);
                perlist.setAdapter(new ArrayAdapter(MainActivity.this, R.layout.permissionitem, Permissions));
            }
            RefreshStatusBar();
        });
        ImageView delete = findViewById(R.id.img_delete);
        delete.setOnClickListener(v -> {
            try {
                UninstallApplications();
                MainActivity.LogFirebaseEventSimple("Action_UninstallApplication");
            } catch (Exception exp) {
                FirebaseCrashlytics.getInstance().recordException(exp);
            }
        });
        // The share icon turns 90 degrees around its center over 300 ms as feedback before the
        // send starts.
        ImageView img_share = findViewById(R.id.img_share);
        img_share.setOnClickListener(v -> {
            RotateAnimation rotate = new RotateAnimation(0, 90, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotate.setInterpolator(new LinearInterpolator());
            rotate.setDuration(300);
            img_share.setAnimation(rotate);
            img_share.startAnimation(rotate);

            try {
                // When the list shows no rows, this only re-applies the filter and returns without
                // sending.
                if (apkListView.getCount() <= 0) {
                    Filter(); //Load all data in list
                    return;
                }
                sendFile();
            } catch (Exception exp) {
                FirebaseCrashlytics.getInstance().recordException(exp);
            }
        });

        ImageView img_refresh = findViewById(R.id.img_refresh);
        img_refresh.setOnClickListener(v -> {
            try {
                // Refresh drops the selection before reloading, since item ids are numbered again
                // from 1.
                selectedids = new ArrayList<>();
                LoadAllListApk();
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        });
    }

    /**
     * Failures here are recorded, and billing stays null.
     */
    private void LoadBilling() {
        try {
            billing = new MyBilling(this);
            billing.onCreate();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters the same three receivers that onCreate registered, from the same
        // application-context manager.
        super.onDestroy();
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(UninstallReceiver);
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(installReceiver);
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(permissionFilterReceiver);
    }
    // endregion

    private boolean checkWriteExternalPermission() {
        // checkCallingOrSelfPermission includes this app's own grant, so the result reflects
        // whether this app holds write access to external storage.
        int res = getApplicationContext().checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return (res == PackageManager.PERMISSION_GRANTED);
    }

    private void RequestPermissions() {
        // The answer comes back in onRequestPermissionsResult under REQUEST_CODE_MY_PICK, where a
        // grant starts SaveToSDCard.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_MY_PICK);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // The storage request shares REQUEST_CODE_MY_PICK with the chooser. A grant goes
            // straight on to the save the user asked for.
            case REQUEST_CODE_MY_PICK:
                //To check that either permission is allowed or not
                // if the request is cancelled, the result arrays are empty
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // permission is  allowed,
                    // so you can perform your operation here.
                    try {
                        // Only starting the copy can throw here. Failures during copying happen on
                        // the worker thread and are recorded there, item by item.
                        SaveToSDCard();
                    } catch (IOException e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                } else {
                    // permission is denied
                    Toast.makeText(this, R.string.PermissionDenied, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * The dialog is built on the calling thread and shown through runOnUiThread, while a worker
     * thread copies each selected APK from its sourceDir into the public Documents directory. The
     * file name joins the app name and versionName with an underscore and then replaces every
     * character other than letters, digits, dot and hyphen with an underscore. For example, "My
     * App" at version "1.2 beta" becomes My_App_1.2_beta.apk.
     */
    private void SaveToSDCard() throws IOException {
        ProgressDialog progress = new ProgressDialog(this);

        runOnUiThread(() -> {
            progress.setMessage(getString(R.string.msg_loading));
            progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progress.setProgress(0);
            progress.show();
            progress.setMax(selectedids.size());
        });

        // A one-element array lets the posted lambdas raise the count. It is only changed on the
        // UI thread, once per copied file.
        int[] counter = {0};
        new Thread(() -> {
            try {
                // This iterates the list that selectedids pointed to when the loop began. If that
                // list is changed during the copy, the iterator throws, the outer catch skips the
                // remaining items, and the dismissal below still runs.
                for (Long selectedid : selectedids) {
                    ApkItem apkitem = null;
                    try {
                        apkitem = GetApkItem((int) (long) selectedid);
                        // An id that no longer matches a loaded item is skipped without advancing
                        // the progress bar.
                        if (apkitem == null) continue;
                        ApplicationInfo appInfo = apkitem.pi.applicationInfo;
                        File source = new File(appInfo.sourceDir);
                        File destination = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);

                        if (!destination.exists()) {
                            destination.mkdirs();
                        }
                        String filename = (apkitem.ApplicationName + "_" + apkitem.pi.versionName)
                                .replaceAll("[^a-zA-Z0-9.-]", "_") + ".apk";

                        MainActivityFunctions.copy(source, new File(destination + "/" + filename));
                        runOnUiThread(() -> {
                            progress.setProgress(++counter[0]);
                            String successmsg = getResources().getString(R.string.action_popup_savetosdcardsuccess).replace("$1", destination.getAbsolutePath() + "/" + filename);
                            progress.setMessage(successmsg);
                        });
                    } catch (Exception ex) {
                        FirebaseCrashlytics.getInstance().recordException(ex);
                    }
                }
            } catch (ConcurrentModificationException ex) {
            }

            runOnUiThread(() -> {
                try {
                    if (!isFinishing() && progress.isShowing()) progress.dismiss();
                } catch (Exception ex) {
                }

                // The final message shows a fixed relative folder, not the path of any single
                // file.
                String successmsg = getResources().getString(R.string.action_popup_savetosdcardsuccess).replace("$1", "  ../Documents/");
                MainActivityFunctions.ShowShortMessage(this, successmsg);
            });

        }).start();
    }

    /**
     * Dialog index 0, 1 or 2 becomes SortType 1, 2 or 3. For example, with SortType 3, picking "by
     * date" flips SortDirectionDate from true to false. Then picking "by size" sets all three
     * flags to true and sets SortType to 1. Each pick ends in Filter, which rebuilds the adapter
     * and clears the selection.
     */
    private void ActionSort() {
        CharSequence[] items = new CharSequence[3];
        items[0] = getResources().getString(R.string.sortbysize);
        items[1] = getResources().getString(R.string.sortbyname);
        items[2] = getResources().getString(R.string.sortbydate);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.sortby));
        builder.setItems(items, (dialog, which) -> {
            int SortTypeTmp = which + 1;
            if (SortType == SortTypeTmp) {
                switch (SortType) {
                    case 1:
                        SortDirectionSize = !SortDirectionSize;
                        break;
                    case 2:
                        SortDirectionName = !SortDirectionName;
                        break;
                    case 3:
                        SortDirectionDate = !SortDirectionDate;
                        break;
                }
            } else {
                SortDirectionSize = true;
                SortDirectionName = true;
                SortDirectionDate = true;
            }
            SortType = SortTypeTmp;
            Filter();
        });
        builder.create().show();
    }

    /**
     * Starts one ACTION_DELETE activity per selected item, one after another. The list is not
     * changed here; an item leaves it only when an "Uninstall" broadcast reaches
     * UninstallReceiver.
     */
    private void UninstallApplications() {
        Uri packageUri;
        for (Long selectedid : selectedids) {
            ApkItem apkitem = GetApkItem((int) (long) selectedid);
            if (apkitem == null) continue;

            packageUri = Uri.parse("package:" + apkitem.pi.packageName);
            Intent intentuninstall = new Intent(Intent.ACTION_DELETE, packageUri);
            startActivity(intentuninstall);
        }


    }

    /**
     * Loops over positions, with getChildAt offset by the first visible position. Only rows
     * currently on screen are recolored, while rows off screen return null and only get their id
     * stored. Ids already selected are skipped, so no duplicates are added.
     */
    private void ActionPopupSelectAll() {
        try {
            for (int i = 0; i < apkitems.size(); i++) {
                View itemview = apkListView.getChildAt(i - apkListView.getFirstVisiblePosition());
                Long id = apkListView.getAdapter().getItemId(i);
                if (selectedids.contains(id)) continue;
                selectedids.add(id);
                if (itemview != null)
                    itemview.setBackgroundColor(Color.parseColor(StaticSettings.SelectedItemColor));
            }
        } catch (Exception exp) {
            FirebaseCrashlytics.getInstance().recordException(exp);
        }
    }

    /**
     * Mirror of select-all. Here id is a long primitive, so remove(id) boxes it and removes by
     * value rather than treating it as an index.
     */
    private void ActionPopupUnSelectAll() {
        try {
            for (int i = 0; i < apkitems.size(); i++) {
                View itemview = apkListView.getChildAt(i - apkListView.getFirstVisiblePosition());
                long id = apkListView.getAdapter().getItemId(i);
                if (!selectedids.contains(id)) continue;
                selectedids.remove(id);
                if (itemview != null)
                    itemview.setBackgroundColor(Color.TRANSPARENT);
            }
        } catch (Exception exp) {
            FirebaseCrashlytics.getInstance().recordException(exp);
        }
    }

    /**
     * With nothing selected it shows a message and stops. Without write permission it asks for it,
     * and the save then continues from onRequestPermissionsResult.
     */
    private void ActionPopupSaveToCard() {
        try {
            if (selectedids.size() == 0) {
                MainActivityFunctions.ShowMessage(this, getString(R.string.NoAppsSelected));
                return;
            }

            if (!checkWriteExternalPermission()) RequestPermissions();
            else SaveToSDCard();

        } catch (Exception ex) {
            Log.e(TAG, "ActionPopupSaveToCard: ", ex);
            FirebaseCrashlytics.getInstance().recordException(ex);
        }

    }

    /**
     * Builds one block per resolvable selected app: the name, the version in parentheses, and a
     * store details link made from the package name, separated by blank lines. The text goes out
     * as a plain-text ACTION_SEND intent.
     */
    private void ActionPopupShareLink() {
        try {
            if (selectedids.size() == 0) {
                MainActivityFunctions.ShowMessage(this, getString(R.string.NoAppsSelected));
                return;
            }
            StringBuilder result = new StringBuilder();
            ApkItem apkitem;
            for (Long selectedid : selectedids) {
                apkitem = GetApkItem((int) (long) selectedid);
                if (apkitem == null) continue;
                result.append(apkitem.ApplicationName).append(" (ver ").append(apkitem.pi.versionName).append(")").append("\r\n  https://play.google.com/store/apps/details?id=").append(apkitem.pi.packageName).append(" \r\n\r\n");
            }
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT, result.toString());
            intent.setType("text/plain");
            startActivity(intent);
        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
    }

    /**
     * The first selected id is the oldest one still in the list, because ids are appended. If the
     * package has no launch intent, getLaunchIntentForPackage returns null and starting it fails
     * into the catch below.
     */
    private void ActionPopupLaunch() {
        try {
            if (selectedids.size() == 0) {
                MainActivityFunctions.ShowMessage(this, getString(R.string.NoAppsSelected));
                return;
            }
            ApkItem apkitem = null;
            // only the first selected app is launched
            Iterator<Long> iterator = selectedids.iterator();
            if (iterator.hasNext()) {
                apkitem = GetApkItem((int) (long) iterator.next());
            }
            if (apkitem != null) {
                Intent intent = getPackageManager().getLaunchIntentForPackage(apkitem.pi.packageName);
                startActivity(intent);
            }
        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
    }

    /**
     * Tries the market: scheme first. If no activity handles that scheme, it opens the web details
     * page for the same package instead.
     */
    private void ActionPopupSearchInGooglePlay() {
        try {
            if (selectedids.size() == 0) {
                MainActivityFunctions.ShowMessage(this, getString(R.string.NoAppsSelected));
                return;
            }
            ApkItem apkitem = null;
            // only the first selected app is searched
            Iterator<Long> iterator = selectedids.iterator();
            if (iterator.hasNext()) {
                apkitem = GetApkItem((int) (long) iterator.next());
            }
            if (apkitem != null) {
                String packageName = apkitem.pi.packageName;
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));

                } catch (ActivityNotFoundException exp) {
                    FirebaseCrashlytics.getInstance().recordException(exp);
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                }

            }
        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().recordException(ex);
        }

    }

    /**
     * Builds the same text as ActionPopupShareLink but puts it on the clipboard and confirms with
     * a message.
     */
    private void ActionPopupCopyLink() {
        try {
            if (selectedids.size() == 0) {
                MainActivityFunctions.ShowMessage(this, getString(R.string.NoAppsSelected));
                return;
            }

            StringBuilder result = new StringBuilder();
            ApkItem apkitem;
            for (Long selectedid : selectedids) {
                apkitem = GetApkItem((int) (long) selectedid);
                if (apkitem == null) continue;
                result.append(apkitem.ApplicationName).append(" (ver ").append(apkitem.pi.versionName).append(")").append("\r\n  https://play.google.com/store/apps/details?id=").append(apkitem.pi.packageName).append(" \r\n\r\n");
            }
            MainActivityFunctions.setClipboard(this, result.toString());
            MainActivityFunctions.ShowMessage(this, getResources().getString(R.string.action_popup_copylink_success));

        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
    }

    /**
     * The icon depends on free memory: above 500 MB the PackageManager icon is used, from 101 to
     * 500 MB AppIconGetter.getFullResIcon is used, and at 100 MB or less the icon stays null. For
     * example, 300 MB takes the AppIconGetter branch. A Resources.NotFoundException falls back to
     * the PackageManager icon.
     */
    private ApkItem GetApkItem(PackageInfo pi, long availableMegs) {
        ApkItem item = new ApkItem();

        long AppSize = 0L;
        String AppSizeString;
        ApplicationInfo applicationInfo = pi.applicationInfo;
        Drawable icon = null;
        try {
            if (availableMegs > 500) {//Better quality
                icon = packageManager.getApplicationIcon(pi.applicationInfo);
            }
            else if (availableMegs > 100) {
                AppIconGetter appIconGetter = new AppIconGetter(this);
                icon = appIconGetter.getFullResIcon(applicationInfo, packageManager);
            }
        } catch (Resources.NotFoundException exp) {
            icon = packageManager.getApplicationIcon(pi.applicationInfo);
        } catch (Exception exp) {
            FirebaseCrashlytics.getInstance().recordException(exp);
        }
        String Name = packageManager.getApplicationLabel(pi.applicationInfo).toString();
        Date dateInstall = new Date(pi.firstInstallTime);
        // The install time is shown as day.month.year in the device's default locale.
        String AppDateString = new SimpleDateFormat("dd.MM.yyyy").format(dateInstall);

        // The size is the byte length of the file at sourceDir, opened through a FileChannel. If
        // that fails, the size stays 0 and its text is empty, so the item still adds 0 to the
        // totals.
        try (FileChannel fc = new FileInputStream(applicationInfo.sourceDir).getChannel()) {
            AppSize = fc.size();
            AppSizeString = MainActivityFunctions.ConvertLongToAppSize(AppSize);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            AppSizeString = "";
        }

        // The counter is raised before it is read, so the first item of a load gets id 1. Packages
        // that GetFilteredApkItem rejects after calling this still use up an id, so ids can have
        // gaps.
        item.id = ++ApkItemCounter;
        item.ApplicationName = Name;
        item.AppSize = AppSize;
        item.AppSizeString = AppSizeString;
        item.AppDateString = AppDateString;
        item.AppInstallDate = dateInstall;
        // An app counts as a system app when its sourceDir lies outside the prefix tested here,
        // which is the same test GetFilteredApkItem uses.
        item.IsSystemApp = !pi.applicationInfo.sourceDir.startsWith("/data/app/");
        item.ApplicationIcon = icon;
        item.IsUnknownSource = MainActivityFunctions.IsUnknownSource(this, pi.packageName);
        item.pi = pi;
        return item;
    }

    /**
     * Builds the item with the current free memory and appends it to the end of the full list.
     * Ordering comes later from the adapter that Filter builds. An unknown package name is
     * recorded and logged, and nothing is added.
     */
    private void AddApkItem(String packagename) {
        try {
            PackageInfo pi = packageManager.getPackageInfo(packagename, 0);
            ApkItem item = GetApkItem(pi, MainActivityFunctions.getAvailableMegs(this));
            apkitems.add(item);
            Log.d("AddApkItem", "Finished Succesfully");

        } catch (PackageManager.NameNotFoundException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            Log.d("AddApkItem", e.getMessage());
        }
    }

    /**
     * Removing through the ListIterator avoids a ConcurrentModificationException and removes every
     * item with a matching package name. The cast to long boxes the id as a Long, so remove works
     * by value; an int would be taken as an index.
     */
    private void DeleteApkItem(String packagename) {
        for (ListIterator<ApkItem> iter = apkitems.listIterator(); iter.hasNext(); ) {
            ApkItem apk = iter.next();
            if (apk != null && apk.pi.packageName.equals(packagename)) {
                iter.remove();
                selectedids.remove((long) apk.id);
            }
        }
    }

    /**
     * Linear search by id. It returns null when no loaded item has that id, and every caller skips
     * those. Callers narrow their long ids to int first.
     */
    private ApkItem GetApkItem(Integer id) {
        for (ApkItem item : apkitems) {
            if (item.id.equals(id)) {
                return item;
            }
        }
        return null;
    }

    // endregion

    // region Data Process

    private synchronized void LoadAllApk(ProgressDialog progress) {
        // Synchronized on the activity, so overlapping loads, such as a refresh during a mode
        // change, run one after the other. It pauses 100 ms before reading the package list.
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        // Resetting the counter numbers this load's ids from 1 again. Any ids kept from before now
        // point at different items until Filter clears the selection.
        ApkItemCounter = 0;
        ArrayList<ApkItem> loadeditems = new ArrayList<>();
        packageManager = getPackageManager();
        List<PackageInfo> packages = MainActivityFunctions.getInstalledPackages(packageManager, PackageManager.GET_PERMISSIONS);
        progress.setMax(packages.size());


        long availableMegs = MainActivityFunctions.getAvailableMegs(this);
        Log.d(TAG, "availableMegs=: " + availableMegs);
        int[] counter = {0};
        for (PackageInfo pi : packages) {
            // Free memory is sampled again when the counter hits a multiple of 50. That counter is
            // raised by tasks posted to the UI thread, so the value read here can lag behind the
            // loop and the sampling points are approximate.
            if (counter[0] % 50 == 0) {
                availableMegs = MainActivityFunctions.getAvailableMegs(this);
                Log.d(TAG, "availableMegs=: " + availableMegs);
            }
            ApkItem item;
            try {
                try {
                    runOnUiThread(() -> progress.setProgress(++counter[0]));
                } catch (Exception exp) {
                    FirebaseCrashlytics.getInstance().recordException(exp);
                }
                // A null result means this package is filtered out by showType or by the
                // permission filter.
                item = GetFilteredApkItem(availableMegs, pi);
                if (item == null) continue;
                try {
                    loadeditems.add(item);
                } catch (Exception exp) {
                    FirebaseCrashlytics.getInstance().recordException(exp);
                }
            } catch (Exception ex) {
                FirebaseCrashlytics.getInstance().recordException(ex);
            }
        }
        // The list is built apart and swapped in whole, so the UI thread never reads it half-built.
        apkitems = loadeditems;
        //Reset permission filter
        PermissionFilter = "";

        Log.d(TAG, "availableMegs=: " + MainActivityFunctions.getAvailableMegs(this));

        runOnUiThread(() -> {
            try {
                if (!isFinishing() && progress.isShowing())
                    progress.dismiss();
            } catch (Exception ex) {
            }

            // Runs after the dialog is dismissed. It applies the search text to the new list, sets
            // a fresh adapter and clears the selection.
            Filter();
        });
    }
    /**
     * Without a permission filter, the path test rejects packages before GetApkItem runs, which
     * skips the icon and size work for them. NoneSystemApps keeps only sources under the tested
     * prefix, SystemApps keeps only the rest, and All and UnkownSource pass this stage. With a
     * permission filter, showType is ignored, the item is built, and it is kept only if its
     * requested permissions include that exact name. For example, with android.permission.CAMERA,
     * an app that never requests it returns null.
     */
    private ApkItem GetFilteredApkItem(long availableMegs, PackageInfo pi) {
    if (PermissionFilter == null || PermissionFilter.equals("")) {
        if (showType == ShowType.NoneSystemApps) {
            Log.i(TAG, "LoadAllApk: NoneSystemApps");
            if (!pi.applicationInfo.sourceDir.startsWith("/data/app/"))
                return null;
        }
        if (showType == ShowType.SystemApps) {
            Log.i(TAG, "LoadAllApk: SystemApps");
            if (pi.applicationInfo.sourceDir.startsWith("/data/app/"))
                return null;
        }
        if (showType == ShowType.All) {
            Log.i(TAG, "LoadAllApk: All");
        }
    }
    ApkItem item = GetApkItem(pi, availableMegs);

    if ((PermissionFilter != null && !PermissionFilter.equals("")) && (item.pi == null || item.pi.requestedPermissions == null || !Arrays.asList(item.pi.requestedPermissions).contains(PermissionFilter)))
        return null;
    // UnkownSource needs a built item, since its flags come from GetApkItem. It keeps only items
    // flagged as unknown source that are not system apps.
    if ((PermissionFilter == null || PermissionFilter.equals("")) && showType == MainActivityFunctions.ShowType.UnkownSource)
        if (!item.IsUnknownSource || item.IsSystemApp)
            return null;
    return item;
}
    /**
     * The dialog is created here and shown through runOnUiThread. The package scan runs on a new
     * thread so the UI thread is not blocked.
     */
    private void LoadAllListApk() {

        ProgressDialog progress = new ProgressDialog(this);
        runOnUiThread(() -> {
            progress.setMessage("Loading...");
            progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progress.setProgress(0);
            progress.show();
        });


        new Thread(() -> LoadAllApk(progress)).start();
    }

    /**
     * Rebuilds the visible list from the full list each time, so an earlier search never narrows a
     * later one. Because a new adapter is set and a new empty selection list is assigned, every
     * row starts out unhighlighted.
     */
    private void Filter() {
        try {
            List<ApkItem> filtereditems = new ArrayList<>();
            selectedids = new ArrayList<>();
            for (ApkItem apkitem : apkitems) {
                boolean notVisible = !apkitem.ApplicationName.toLowerCase().contains(filtertext.toLowerCase());
                if (notVisible) continue;
                filtereditems.add(apkitem);
            }
            ApkAdapter adapter = new ApkAdapter(this, filtereditems, SortType);
            apkListView.setAdapter(adapter);
        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
        RefreshStatusBar();
    }

    /**
     * The counts read "selected/total", where total is the size of the full list, not the number
     * of visible rows. For example, with 2 of 40 items selected whose sizes are 3,000,000 and
     * 5,000,000 bytes, the left side shows "2/40" and ConvertLongToAppSize formats 8,000,000 for
     * the size line.
     */
    private void RefreshStatusBar() {
        try {
            selectedappstotal.setText(MessageFormat.format("{0}/{1}", selectedids.size(), apkitems.size()));
            Long totalsize = 0L;
            for (ApkItem apkitem : apkitems) {
                if (apkitem == null) continue;
                totalsize += apkitem.AppSize;
            }
            Long selectedsize = 0L;
            for (long selectedid : selectedids) {
                ApkItem apkitem = GetApkItem((int) selectedid);
                if (apkitem == null) continue;
                selectedsize += apkitem.AppSize;
            }
            selectedsizetotal.setText(MessageFormat.format("{0}/{1}", MainActivityFunctions.ConvertLongToAppSize(selectedsize), MainActivityFunctions.ConvertLongToAppSize(totalsize)));
        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
    }
    // endregion

    // region Send Apk Process
    @SuppressLint("SdCardPath")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // data is the ACTION_SEND intent the user picked in the ACTION_PICK_ACTIVITY chooser, with
        // its target component set. Targets that AppSupportOnlyText accepts get text with the name
        // and a store link carrying the device language. A component string containing the tested
        // package name, or a selection of more than one, gets ACTION_SEND_MULTIPLE with file URIs.
        // Any other case sends the single APK at sourceDir. For example, three selected apps
        // always take the multiple path unless the target is text-only.
        if (requestCode == REQUEST_CODE_MY_PICK) {
            if (resultCode == RESULT_OK) {
                try {
                    ComponentName choosen = data.getComponent();
                    String str = choosen.flattenToShortString();

                    if (MainActivityFunctions.AppSupportOnlyText(str)) {
                        StringBuilder allapps = new StringBuilder();
                        for (Long selectedid : selectedids) {
                            ApkItem apkitem = GetApkItem((int) (long) selectedid);
                            if (apkitem == null) continue;
                            Bundle params = new Bundle();
                            params.putString("ShareBy", str);
                            LogFirebaseEvent("ApkShare", params);
                            // The hl parameter carries the default locale's language code. Each
                            // app block ends with a blank line.
                            allapps.append(apkitem.ApplicationName).append("\n").append("https://play.google.com/store/apps/details?id=").append(apkitem.pi.packageName).append("&hl=").append(Locale.getDefault().getLanguage()).append("\n").append("\n");
                        }
                        data.putExtra(Intent.EXTRA_TEXT, allapps.toString());
                        data.setType("text/plain");
                        startActivity(data);
                    } else if (str.contains("com.google.android.gm") || selectedids.size() > 1) {
                        // In this branch the event is logged before the null check, so it counts
                        // every selected id, including ones that no longer resolve.
                        data.setAction(Intent.ACTION_SEND_MULTIPLE);
                        ArrayList<Uri> ApkFiles = new ArrayList<>();
                        for (long selectedid : selectedids) {
                            ApkItem apkitem = GetApkItem((int) selectedid);
                            Bundle params = new Bundle();
                            params.putString("ShareBy", str);
                            LogFirebaseEvent("ApkShare", params);
                            File f;
                            if (apkitem == null) continue;

                            f = MainActivityFunctions.GetTemproraryFile(this, apkitem, apkitem.pi.applicationInfo);
                            if (f != null) {
                                ApkFiles.add(Uri.fromFile(f));
                            }


                        }
                        if (ApkFiles.size() == 0) {
                            MainActivityFunctions.ShowMessage(this, getString(R.string.NoAppsSelected));
                        } else {
                            //Send Multi File to Apps
                            data.putParcelableArrayListExtra(Intent.EXTRA_STREAM, ApkFiles);
                            data.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            startActivity(data);
                        }
                    } else {
                        // Only zero or one id reaches this branch, so the loop leaves ChoosedFile
                        // as that one item's file, or null.
                        ChoosedFile = null;
                        for (long selectedid : selectedids) {
                            ApkItem apkitem = GetApkItem((int) selectedid);
                            if (apkitem == null) continue;
                            Bundle params = new Bundle();
                            params.putString("ShareBy", str);
                            LogFirebaseEvent("ApkShare", params);
                            ApplicationInfo appInfo = apkitem.pi.applicationInfo;
                            ChoosedFile = new File(appInfo.sourceDir);
                        }
                        if (ChoosedFile != null) {
                            data.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(ChoosedFile));
                            startActivity(data);
                        } else {
                            MainActivityFunctions.ShowMessage(this, getString(R.string.NoAppsSelected));
                        }
                    }


                } catch (Exception ex) {
                    FirebaseCrashlytics.getInstance().recordException(ex);
                }

            }
        }
    }

    /**
     * Logs the event with an empty Bundle. Before onCreate sets the analytics handle, this does
     * nothing.
     */
    public static void LogFirebaseEventSimple(String EventName) {
        if (mFirebaseAnalytics != null) {
            LogFirebaseEvent(EventName, new Bundle());
        }
    }

    public static void LogFirebaseEvent(String EventName, Bundle params) {
        if (mFirebaseAnalytics != null) {
            mFirebaseAnalytics.logEvent(EventName, params);
        }
    }

    /**
     * API 30 (R) and above shares content URIs straight away. Older versions go through the
     * activity picker and finish in onActivityResult.
     */
    private void sendFile() {
        if (selectedids.size() == 0) {
            MainActivityFunctions.ShowMessage(this, getString(R.string.NoAppsSelected));
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) SendByFileProvider();
        else SendBySimpleIntent();
    }

    /**
     * For more than one item, each APK file comes from GetTemproraryFile and is turned into a
     * content URI under APP_PROVIDER_PATH. Exceptions in this loop fall outside the try below and
     * reach the catch in the share click handler. The intent is started directly, not through a
     * chooser, so read access is granted ahead of time to every activity that resolves it.
     */
    private void SendByFileProvider() {
        if (selectedids.size() > 1) {
            ArrayList<Uri> uris = new ArrayList<>();
            Uri uri;
            for (long selectedid : selectedids) {
                ApkItem apkitem = GetApkItem((int) selectedid);
                if (apkitem == null) continue;
                Bundle params = new Bundle();
                params.putString("ShareBy", "shareby FileProvider");
                LogFirebaseEvent("ApkShare", params);
                ChoosedFile = MainActivityFunctions.GetTemproraryFile(this, apkitem, apkitem.pi.applicationInfo);
                uri = FileProvider.getUriForFile(getApplicationContext(), APP_PROVIDER_PATH, ChoosedFile);
                grantUriPermission(getPackageName(), uri,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                uris.add(uri);
            }
            try {
                Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setType("*/*");  // to accept all type of files like apk, rar, pdf etc.
                intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);

                List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                for (ResolveInfo resolveInfo : resInfoList) {
                    for (Uri ur : uris) {
                        String packageName = resolveInfo.activityInfo.packageName;
                        Log.d(TAG, "Granting permission to - " + packageName);
                        grantUriPermission(packageName, ur, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }
                }
                startActivity(intent);
            } catch (Exception exp) {
                Toast.makeText(this, exp.getMessage().toString(), Toast.LENGTH_LONG).show();
                FirebaseCrashlytics.getInstance().recordException(exp);
            }
        } else {
            // Only the last selected id that still resolves ends up in ChoosedFile. It is cleared
            // first, so a file from an earlier send is never shared when no id resolves here.
            ChoosedFile = null;
            for (long selectedid : selectedids) {
                ApkItem apkitem = GetApkItem((int) selectedid);
                if (apkitem == null) continue;
                Bundle params = new Bundle();
                params.putString("ShareBy", "shareby FileProvider");
                LogFirebaseEvent("ApkShare", params);
                ApplicationInfo appInfo = apkitem.pi.applicationInfo;
                // The single-item path shares publicSourceDir directly, with no temporary copy. If
                // no id resolved, ChoosedFile is null and getUriForFile fails inside the try,
                // which shows the error as a toast.
                ChoosedFile = new File(appInfo.publicSourceDir);
            }
            try {    // By file provider we need to do all this extra work
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("*/*");  // to accept all type of files like apk, rar, pdf etc.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri uri = FileProvider.getUriForFile(getApplicationContext(), APP_PROVIDER_PATH, ChoosedFile);

                List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                for (ResolveInfo resolveInfo : resInfoList) {
                    String packageName = resolveInfo.activityInfo.packageName;
                    Log.d(TAG, "Granting permission to - " + packageName);
                    grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }

                intent.putExtra(Intent.EXTRA_STREAM, uri);
                grantUriPermission(getPackageName(), uri,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                startActivity(intent);


            } catch (Exception exp) {
                Toast.makeText(this, exp.getMessage().toString(), Toast.LENGTH_LONG).show();
                FirebaseCrashlytics.getInstance().recordException(exp);
            }
        }
    }

    //endregion

    private void SendBySimpleIntent() {
        // ACTION_PICK_ACTIVITY only returns the chosen target and does not launch it.
        // onActivityResult then fills in the extras and starts it.
        Intent send = new Intent();
        send.setAction(Intent.ACTION_SEND);
        send.setType("application/*");
        Intent chooser = new Intent();
        chooser.setAction(Intent.ACTION_PICK_ACTIVITY);
        chooser.putExtra(Intent.EXTRA_INTENT, send);
        startActivityForResult(chooser, REQUEST_CODE_MY_PICK);
    }

    // region BroadCasts

    private final BroadcastReceiver UninstallReceiver = new BroadcastReceiver() {

        // Removes every item for the package named in the "packageName" extra, then rebuilds the
        // visible list. Filter clears the whole selection.
        @Override
        public void onReceive(Context context, Intent intent) {
            String packageName = intent.getStringExtra("packageName");
            Log.d("OnReceive", "MainActivity Package:" + packageName + "  removed");
            DeleteApkItem(packageName);
            Filter();
        }
    };
    private final BroadcastReceiver installReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Appends the newly installed package through AddApkItem, then refreshes the list,
            // which clears the selection.
            String packageName = intent.getStringExtra("packageName");
            Log.d("OnReceive", "MainActivity Package:" + packageName + "  added");
            AddApkItem(packageName);
            Filter();
        }
    };

    private final BroadcastReceiver permissionFilterReceiver = new BroadcastReceiver() {

        // Stores the permission name and starts a background reload that keeps only apps
        // requesting it. The Filter call that follows runs right away on the old list; the reload
        // calls Filter again when it finishes and then clears PermissionFilter.
        @Override
        public void onReceive(Context context, Intent intent) {
            String permissionName = intent.getStringExtra("permissionName");
            PermissionFilter = permissionName;
            Log.d("OnReceive", "MainActivity permissionName:" + permissionName + "   ");
            LoadAllListApk();
            Filter();
        }
    };

    // endregion
}
