/*
 * Prepares the Robolectric device that the tests and StartApp run on, and offers helpers to drive
 * and read MainActivity. setUp must come first in each test. It resets the app's static fields,
 * clears the FileProvider path cache and sets the free memory. It then installs four packages,
 * each backed by an APK file on disk, and defines two permissions. startMain builds the activity
 * and calls waitForWork, which keeps draining the main looper until no progress dialog is showing.
 * rows and optionsMenu read the list and the menu so that tests can assert on them.
 */
package control.smart.bluetoothappsendmodernreducedsize;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.os.Looper;
import android.view.Menu;
import android.widget.ListView;
import android.widget.PopupMenu;

import androidx.core.content.FileProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The phone that the tests and the start run on: Robolectric with a few installed apps, each with
 * a real small file as its APK. Apps under /data/app/ are user apps; the clock is a system app.
 */
final class StandInPhone {

    static final String NOTES = "com.example.notes";
    static final String MAPS = "com.example.maps";
    static final String CAMERA = "com.example.camera";
    static final String CLOCK = "com.android.standin.clock";

    private StandInPhone() {
    }

    /** Installs the apps, gives the phone free memory and clears the app's static state. */
    static void setUp() throws Exception {
        // Static fields keep their values between tests in the same JVM, so each one is set back
        // to a fixed value before every test.
        MainActivity.selectedids.clear();
        MainActivity.SortDirectionSize = false;
        MainActivity.SortDirectionName = true;
        MainActivity.SortDirectionDate = true;
        MainActivityFunctions.showType = MainActivityFunctions.ShowType.NoneSystemApps;
        MyBilling.AdsIsDisabled = false;
        InfoActivity.Item = null;
        // FileProvider keeps its paths per authority for the process; each test has new folders.
        Field paths = FileProvider.class.getDeclaredField("sCache");
        // The field is static, so it is read with get(null). The map is then cleared in place.
        paths.setAccessible(true);
        ((Map<?, ?>) paths.get(null)).clear();

        Context context = RuntimeEnvironment.getApplication();
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        // This is 2048 MiB, or 2,147,483,648 bytes. The L keeps the product in long; as an int,
        // 2048*1024*1024 would overflow to a negative number.
        memoryInfo.availMem = 2048L * 1024 * 1024;
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memoryInfo);

        // The size argument is the APK's byte count: 3000, 30000, 12000 and 8000. MAPS has a null
        // installer. CAMERA requests no permissions. The clock's APK goes under target/ instead of
        // /data/app/, which the class comment ties to system apps.
        install(NOTES, "Alpha Notes", "/data/app/" + NOTES + "-1/base.apk", 3000, "10.01.2026",
                "com.android.vending", "android.permission.INTERNET", "android.permission.CAMERA");
        install(MAPS, "Beta Maps", "/data/app/" + MAPS + "-1/base.apk", 30000, "05.03.2026",
                null, "android.permission.INTERNET", "android.permission.ACCESS_FINE_LOCATION");
        install(CAMERA, "Camera Plus", "/data/app/" + CAMERA + "-1/base.apk", 12000, "20.11.2025",
                "com.android.vending");
        install(CLOCK, "System Clock", new File("target/standin/system/app/Clock.apk").getAbsolutePath(),
                8000, "01.01.2024", null, "android.permission.WAKE_LOCK");
        // Only INTERNET and CAMERA get a PermissionInfo, so ACCESS_FINE_LOCATION and WAKE_LOCK are
        // requested but not defined.
        definePermission("android.permission.INTERNET", PermissionInfo.PROTECTION_NORMAL);
        definePermission("android.permission.CAMERA", PermissionInfo.PROTECTION_DANGEROUS);
    }

    static void install(String packageName, String label, String apkPath, int size, String date,
                               String installer, String... permissions) throws Exception {
        File apk = new File(apkPath);
        // Creates the missing parent folders. The boolean result is ignored, so a failure only
        // shows up when the stream is opened.
        apk.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(apk)) {
            // Writes size zero bytes, so the file length equals the size argument.
            out.write(new byte[size]);
        }
        PackageInfo pi = new PackageInfo();
        pi.packageName = packageName;
        pi.versionName = "1.0";
        // Parses dd.MM.yyyy as local midnight in the JVM's default time zone. A malformed string
        // throws ParseException, which setUp passes on.
        pi.firstInstallTime = new SimpleDateFormat("dd.MM.yyyy").parse(date).getTime();
        // An empty varargs list becomes null instead of an empty array, as for CAMERA.
        pi.requestedPermissions = permissions.length == 0 ? null : permissions;
        pi.applicationInfo = new ApplicationInfo();
        pi.applicationInfo.packageName = packageName;
        pi.applicationInfo.nonLocalizedLabel = label;
        pi.applicationInfo.sourceDir = apkPath;
        pi.applicationInfo.publicSourceDir = apkPath;
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        shadowOf(pm).installPackage(pi);
        // Called after installPackage, so the package is already known. A null installer is passed
        // through, as for MAPS.
        pm.setInstallerPackageName(packageName, installer);
    }

    private static void definePermission(String name, int protectionLevel) {
        PermissionInfo info = new PermissionInfo();
        info.name = name;
        info.protectionLevel = protectionLevel;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addPermissionInfo(info);
    }

    /** Starts the app as the launcher does and waits for its list. */
    static MainActivity startMain() {
        // setup() takes the activity through create, start, resume and visible before the
        // background work is awaited.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitForWork();
        return activity;
    }

    /** Waits until every progress dialog of the app's worker threads is closed. */
    static void waitForWork() {
        // Gives up after 500 rounds. With a 10 ms sleep between rounds, that is about 5 s of
        // sleeping plus the idle time.
        for (int i = 0; i < 500; i++) {
            // Runs the main-thread tasks queued so far, including those that worker threads have
            // posted.
            shadowOf(Looper.getMainLooper()).idle();
            boolean busy = false;
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                // Any single showing ProgressDialog makes busy true and keeps the loop waiting.
                busy |= dialog instanceof ProgressDialog && dialog.isShowing();
            }
            if (!busy) return;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Wraps the interruption in an unchecked exception, so callers need no throws
                // clause.
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalStateException("the app's work did not finish");
    }

    /** The names that the main list shows, top to bottom. */
    static List<String> rows(MainActivity activity) {
        ListView list = activity.findViewById(R.id.installed_apps_listview);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            // Assumes that every adapter item is an ApkItem. The order follows the adapter
            // positions.
            names.add(((ApkItem) list.getItemAtPosition(i)).ApplicationName);
        }
        return names;
    }

    /** The options menu as the action bar gets it from the activity. */
    static Menu optionsMenu(Activity activity) {
        // PopupMenu only supplies an empty Menu; onCreateOptionsMenu fills it directly, and
        // onPrepareOptionsMenu is not called.
        Menu menu = new PopupMenu(activity, activity.getWindow().getDecorView()).getMenu();
        activity.onCreateOptionsMenu(menu);
        return menu;
    }
}
