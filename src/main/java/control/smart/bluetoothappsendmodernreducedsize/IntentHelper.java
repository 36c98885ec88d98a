package control.smart.bluetoothappsendmodernreducedsize;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Intents that open this app's page in a store.
 */
final class IntentHelper {

    private IntentHelper() {
    }

    /**
     * Opens the Play store app, or the Play web page when no app handles market links.
     */
    static Intent createIntentForGooglePlay(Context context) {
        String packageName = context.getPackageName();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        // Flags 0 count any activity that handles the market link. On fallback only the data
        // changes, and the action stays ACTION_VIEW.
        if (context.getPackageManager().queryIntentActivities(intent, 0).isEmpty()) {
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
        }
        return intent;
    }

    static Intent createIntentForAmazonAppstore(Context context) {
        // This one has no web fallback.
        return new Intent(Intent.ACTION_VIEW, Uri.parse("amzn://apps/android?p=" + context.getPackageName()));
    }
}
