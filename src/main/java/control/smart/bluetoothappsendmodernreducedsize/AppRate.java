package control.smart.bluetoothappsendmodernreducedsize;

import android.app.Activity;
import android.content.Context;

/**
 * Asks the user to rate the app once it has been launched often enough, for long enough, and the
 * remind interval since "later" has passed; never again once the user has rated or refused.
 */
public final class AppRate {

    /**
     * A long, so days * DAY_IN_MILLIS is computed in long: 30 days is 2,592,000,000 ms, past the
     * int maximum.
     */
    private static final long DAY_IN_MILLIS = 24L * 60 * 60 * 1000;

    /**
     * Replaced by every with() call. showRateDialogIfMeetsConditions reads it and throws
     * NullPointerException if with() never ran.
     */
    private static AppRate singleton;

    private final Context context;
    private final DialogOptions options = new DialogOptions();
    private int installDays;
    private int launchTimes;
    private int remindInterval;
    private boolean isDebug;

    private AppRate(Context context) {
        // The application context, so the static singleton never keeps an activity alive.
        this.context = context.getApplicationContext();
    }

    public static AppRate with(Context context) {
        singleton = new AppRate(context);
        return singleton;
    }

    public AppRate setInstallDays(int installDays) {
        this.installDays = installDays;
        return this;
    }

    public AppRate setLaunchTimes(int launchTimes) {
        this.launchTimes = launchTimes;
        return this;
    }

    /**
     * Days to wait after "later" before asking again.
     */
    public AppRate setRemindInterval(int remindInterval) {
        this.remindInterval = remindInterval;
        return this;
    }

    public AppRate setShowLaterButton(boolean isShowNeutralButton) {
        options.setShowNeutralButton(isShowNeutralButton);
        return this;
    }

    /**
     * In debug the dialog shows on every launch.
     */
    public AppRate setDebug(boolean isDebug) {
        this.isDebug = isDebug;
        return this;
    }

    public AppRate setOnClickButtonListener(OnClickButtonListener listener) {
        options.setListener(listener);
        return this;
    }

    /**
     * Call once per launch: records the first launch's date and counts the launch.
     */
    public void monitor() {
        PreferenceHelper.countLaunch(context);
    }

    public static void showRateDialogIfMeetsConditions(Activity activity) {
        // Debug skips every condition, even a stored refusal.
        if (singleton.isDebug || singleton.shouldShowRateDialog()) {
            if (!activity.isFinishing()) {
                DialogManager.create(activity, singleton.options).show();
            }
        }
    }

    private boolean shouldShowRateDialog() {
        // Both stored times default to 0, the epoch, so before any "later" the remind check passes
        // at once.
        return PreferenceHelper.getIsAgreeShowDialog(context)
                && PreferenceHelper.getLaunchTimes(context) >= launchTimes
                && isOverDays(PreferenceHelper.getInstallDate(context), installDays)
                && isOverDays(PreferenceHelper.getRemindInterval(context), remindInterval);
    }

    private static boolean isOverDays(long since, int days) {
        return System.currentTimeMillis() - since >= days * DAY_IN_MILLIS;
    }
}
