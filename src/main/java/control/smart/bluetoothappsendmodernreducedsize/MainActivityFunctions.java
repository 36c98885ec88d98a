/*
 * Static helpers for the main screen: classifying packages by installer, copying an APK into the
 * external cache for sharing, and opening store, social-page and privacy links. They also cover
 * toasts, the clipboard, free memory, size formatting, and listing installed packages with a shell
 * fallback. Most errors are reported to Firebase Crashlytics and answered with a fallback value
 * rather than thrown. The exceptions are OpenFaceBookPage, which declares NameNotFoundException,
 * and copy, which throws IOException.
 */
package control.smart.bluetoothappsendmodernreducedsize;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MainActivityFunctions {

    /**
     * Shared, mutable filter state that starts at NoneSystemApps.
     */
    public static ShowType showType = ShowType.NoneSystemApps;

    /**
     * Returns true when no installer is recorded or the installer is not one of the three listed
     * packages. For example, an app installed by com.android.vending gives false, and an app with
     * no recorded installer gives true.
     */
    public static boolean IsUnknownSource(Context context, String packageName) {
        List<String> allowedPackages = new ArrayList<>(Arrays.asList(
                "com.android.vending", "com.google.android.feedback",
                "com.facebook.system"
        ));
        String installerPackageName = context.getPackageManager().getInstallerPackageName(packageName);
        //result maybe null
        return installerPackageName == null || !allowedPackages.contains(installerPackageName);
    }

    public static void ShowMessage(Activity activity, String Message) {
        Toast.makeText(activity.getApplicationContext(), Message, Toast.LENGTH_LONG).show();
    }

    public static void ShowShortMessage(Activity activity, String Message) {
        Toast.makeText(activity.getApplicationContext(), Message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Copies the APK at sourceDir into ExtractedApk under the external cache and returns the copy.
     * It returns null only when that folder is missing and cannot be created; any exception
     * instead yields the original sourceDir file.
     */
    public static File GetTemproraryFile(Activity activity, ApkItem item, ApplicationInfo applicationInfo) {
        File sharedapk = new File(applicationInfo.sourceDir);
        try {
            // Characters other than letters, digits, dots and dashes become underscores; for
            // example, "My App!" becomes "My_App_".
            String appname = item.ApplicationName.replaceAll("[^a-zA-Z0-9.-]", "_");
            String extractpath = activity.getApplicationContext().getExternalCacheDir().toString() + "/" + "ExtractedApk";
            File dir = new File(extractpath);
            if (dir.isDirectory() || dir.mkdirs()) {
                // File.createTempFile needs a prefix of at least three characters, so short names
                // are padded; for example, "Go" becomes "Go123456789".
                if (appname.length() < 3)
                    appname = appname + "123456789";
                sharedapk = File.createTempFile(appname, ".apk", dir);
                copy(new File(applicationInfo.sourceDir), sharedapk);
            }else{
                return null;
            }
        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().recordException(ex);
            sharedapk = new File(applicationInfo.sourceDir);
        }
        return sharedapk;
    }

    public static void OpenFaceBookPage(Activity activity) throws PackageManager.NameNotFoundException {
        activity.startActivity(getOpenFacebookIntent(activity));
    }

    private static boolean isPackageExisted(Activity activity, String targetPackage) {
        final PackageManager packageManager = activity.getPackageManager();
        // Existence is probed by asking for the package's info, and a NameNotFoundException means
        // it is not installed.
        try {
            packageManager.getPackageInfo(targetPackage, PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException ex) {
            return false;
        }
        return true;
    }

    private static Intent getOpenFacebookIntent(Activity activity) throws PackageManager.NameNotFoundException {
        // When the com.facebook.katana package is installed, that package opens
        // StaticSettings.FacebookPageID. Otherwise FacebookPageUrl is opened by whatever app
        // handles a view of it.
        if(isPackageExisted(activity,"com.facebook.katana")) {
            activity.getPackageManager().getPackageInfo("com.facebook.katana", 0);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(StaticSettings.FacebookPageID));
            intent.setPackage("com.facebook.katana");
            return intent;
        }else {
            return new Intent(Intent.ACTION_VIEW, Uri.parse(StaticSettings.FacebookPageUrl));
        }
    }

    public static void Rate(Activity activity) {
        String packagename = activity.getPackageName();
        try {
            // Tries the market: scheme first, and if no installed app handles it, falls back to
            // the Play Store web page.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packagename)));
        } catch (ActivityNotFoundException anfe) {
            FirebaseCrashlytics.getInstance().recordException(anfe);
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packagename)));
        }
    }

    public static void OpenPrivacyPolicy(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(StaticSettings.PrivacyPolicyUrl)));
    }


    public static void setClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Copied Text", text);
        clipboard.setPrimaryClip(clip);
    }

    public static long getAvailableMegs(Activity activity) {
        ActivityManager activityManager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        // Integer division by 1,048,576 gives whole mebibytes, rounded down; for example,
        // 1,572,864 bytes gives 1.
        return memoryInfo.availMem / 1048576L;
    }

    public static boolean AppSupportOnlyText(String packagename) {
        // Matches the substring anywhere in the name, case-sensitively.
        if (packagename.contains("facebook"))
            return true;
        return false;
    }

    /**
     * Copies in 1 KB chunks; both streams are closed even when a step fails.
     */
    public static void copy(File src, File dst) throws IOException {
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            byte[] buf = new byte[1024];
            int len;
            // read returns -1 at the end of the stream, which ends the loop. The destination is
            // overwritten from its start.
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
        }
    }

    public static String ConvertLongToAppSize(long bytes) {
        if (bytes <= 0) return "0";
        final String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
        // digitGroups is the base-1024 exponent, truncated. For example, 1536 bytes gives
        // log10(1536)/log10(1024) ≈ 1.06, truncated to 1, and 1536/1024 = 1.5 formats as "1.5 KB".
        // Non-positive input returns "0" with no unit, since log10 is undefined there.
        int digitGroups = (int) (Math.log10(bytes) / Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(bytes / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }

    public static List<PackageInfo> getInstalledPackages(PackageManager packageManager, int flags) {
        try {
            // When the PackageManager call throws, the fallback runs "pm list packages", whose
            // lines look like package:<name>, and fetches each package's info one by one with the
            // same flags.
            return packageManager.getInstalledPackages(flags);
        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().recordException(ex);
            BufferedReader reader = null;
            List<PackageInfo> packages = new ArrayList<>();
            try {
                final Process process = Runtime.getRuntime().exec("pm list packages");
                reader = new BufferedReader(new InputStreamReader(process.getInputStream()));

                String line;
                while ((line = reader.readLine()) != null) {
                    // indexOf returns -1 on a line with no colon, so the whole line is taken as
                    // the name.
                    String packageName = line.substring(line.indexOf(':') + 1);
                    packages.add(packageManager.getPackageInfo(packageName, flags));
                }
                process.waitFor();

            } catch (Exception iex) {
                FirebaseCrashlytics.getInstance().recordException(iex);
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException iex) {
                        FirebaseCrashlytics.getInstance().recordException(iex);
                    }
                }
            }
            return packages;
        }
    }

    public enum ShowType {
        NoneSystemApps,
        SystemApps,
        UnkownSource,
        All
    }
}
