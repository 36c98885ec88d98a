/*
 * Builds a store-prompt AlertDialog from DialogOptions, which supply the message, optional title,
 * cancelability and custom view. Each button first records the user's choice through
 * PreferenceHelper and then forwards the button id to the optional OnClickButtonListener.
 */
package control.smart.bluetoothappsendmodernreducedsize;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

final class DialogManager {

    private DialogManager() {
    }

    /**
     * Create dialog.
     *
     * @param context {@link Context}
     * @return {@link Dialog}
     */
    static Dialog create(final Context context, final DialogOptions options) {
        AlertDialog.Builder builder = Utils.getDialogBuilder(context);

        builder.setMessage(options.getMessageText(context));

        if (options.shouldShowTitle()) {
            builder.setTitle(options.getTitleText(context));
        }

        builder.setCancelable(options.getCancelable());

        View view = options.getView();
        if (view != null) {
            builder.setView(view);
        }

        // The listener may be null, so every button checks before forwarding which.
        final OnClickButtonListener listener = options.getListener();
        builder.setPositiveButton(options.getPositiveText(context), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The positive button opens the app's page in Google Play or the Amazon Appstore
                // according to the store type. It then stores false with setAgreeShowDialog before
                // notifying the listener.
                Intent intent = options.getStoreType() == StoreType.GOOGLEPLAY ? IntentHelper.createIntentForGooglePlay(context) : IntentHelper.createIntentForAmazonAppstore(context);
                context.startActivity(intent);

                PreferenceHelper.setAgreeShowDialog(context, false);
                if (listener != null) {
                    listener.onClickButton(which);
                }
            }
        });

        // The neutral and negative buttons are added only when the options ask for them. Neutral
        // resets the remind interval through PreferenceHelper, while negative stores the same
        // false flag as the positive button but opens no store.
        if (options.shouldShowNeutralButton()) {
            builder.setNeutralButton(options.getNeutralText(context), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    PreferenceHelper.setRemindInterval(context);
                    if (listener != null) {
                        listener.onClickButton(which);
                    }
                }
            });
        }

        if (options.shouldShowNegativeButton()) {
            builder.setNegativeButton(options.getNegativeText(context), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    PreferenceHelper.setAgreeShowDialog(context, false);
                    if (listener != null) {
                        listener.onClickButton(which);
                    }
                }
            });
        }

        return builder.create();
    }
}
