package control.smart.bluetoothappsendmodernreducedsize;

import android.content.Context;
import android.view.View;

/**
 * What the rate dialog shows: a title, the message, rate and no-thanks buttons, and the later
 * button unless it is turned off. It can't be cancelled, so the user always answers.
 */
final class DialogOptions {

    /**
     * The later button is shown unless setShowLaterButton(false) is called.
     */
    private boolean showNeutralButton = true;
    /**
     * Null until setOnClickButtonListener is called.
     */
    private OnClickButtonListener listener;

    boolean shouldShowTitle() {
        return true;
    }

    boolean shouldShowNeutralButton() {
        return showNeutralButton;
    }

    void setShowNeutralButton(boolean showNeutralButton) {
        this.showNeutralButton = showNeutralButton;
    }

    boolean shouldShowNegativeButton() {
        return true;
    }

    boolean getCancelable() {
        return false;
    }

    View getView() {
        return null;
    }

    /**
     * Google Play is the only StoreType value.
     */
    StoreType getStoreType() {
        return StoreType.GOOGLEPLAY;
    }

    OnClickButtonListener getListener() {
        return listener;
    }

    void setListener(OnClickButtonListener listener) {
        this.listener = listener;
    }

    String getTitleText(Context context) {
        return context.getString(R.string.rate_dialog_title);
    }

    String getMessageText(Context context) {
        return context.getString(R.string.rate_dialog_message);
    }

    String getPositiveText(Context context) {
        return context.getString(R.string.rate_dialog_ok);
    }

    /**
     * The later (neutral) button takes the rate_dialog_cancel string.
     */
    String getNeutralText(Context context) {
        return context.getString(R.string.rate_dialog_cancel);
    }

    String getNegativeText(Context context) {
        return context.getString(R.string.rate_dialog_no);
    }
}
