/*
 * Hands out a plain platform AlertDialog builder for a context, with no explicit theme.
 */
package control.smart.bluetoothappsendmodernreducedsize;

import android.app.AlertDialog;
import android.content.Context;

final class Utils {

    private Utils() {
    }

    static AlertDialog.Builder getDialogBuilder(Context context) {
        return new AlertDialog.Builder(context);
    }
}
