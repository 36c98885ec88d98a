package control.smart.bluetoothappsendmodernreducedsize;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the rate dialog's state in the app's preferences: the first launch's date, the launch
 * count, when "later" was last chosen, and whether the dialog may still be shown.
 */
final class PreferenceHelper {

    /**
     * Renaming any of these leaves the stored values behind under the old name.
     */
    private static final String PREF_FILE_NAME = "app_rate";
    private static final String KEY_INSTALL_DATE = "install_date";
    private static final String KEY_LAUNCH_TIMES = "launch_times";
    private static final String KEY_REMIND_INTERVAL = "remind_interval";
    private static final String KEY_AGREE_SHOW_DIALOG = "agree_show_dialog";

    private PreferenceHelper() {
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * False once the user has rated or refused, so the dialog is never shown again.
     */
    static void setAgreeShowDialog(Context context, boolean isAgree) {
        getPreferences(context).edit().putBoolean(KEY_AGREE_SHOW_DIALOG, isAgree).apply();
    }

    static boolean getIsAgreeShowDialog(Context context) {
        // Defaults to true, so the dialog stays allowed until something stores false.
        return getPreferences(context).getBoolean(KEY_AGREE_SHOW_DIALOG, true);
    }

    /**
     * Starts the remind interval now.
     */
    static void setRemindInterval(Context context) {
        // Stores the current time in milliseconds, and AppRate measures the interval from it.
        getPreferences(context).edit().putLong(KEY_REMIND_INTERVAL, System.currentTimeMillis()).apply();
    }

    static long getRemindInterval(Context context) {
        return getPreferences(context).getLong(KEY_REMIND_INTERVAL, 0);
    }

    /**
     * Records the first launch's date, once, and counts this launch.
     */
    static void countLaunch(Context context) {
        SharedPreferences preferences = getPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        // Only the first launch writes the date, and later launches keep it.
        if (!preferences.contains(KEY_INSTALL_DATE)) {
            editor.putLong(KEY_INSTALL_DATE, System.currentTimeMillis());
        }
        // Date and count go through one editor and one apply, which writes asynchronously. On the
        // first launch 0 becomes 1.
        editor.putInt(KEY_LAUNCH_TIMES, preferences.getInt(KEY_LAUNCH_TIMES, 0) + 1).apply();
    }

    static long getInstallDate(Context context) {
        return getPreferences(context).getLong(KEY_INSTALL_DATE, 0);
    }

    static int getLaunchTimes(Context context) {
        return getPreferences(context).getInt(KEY_LAUNCH_TIMES, 0);
    }
}
