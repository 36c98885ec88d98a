/*
 * Turns system package-added and package-removed broadcasts into in-app local broadcasts with the
 * actions "Install" and "Uninstall". Each carries the package name in the "packageName" extra, and
 * other actions are ignored.
 */
package control.smart.bluetoothappsendmodernreducedsize;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class AppStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The data URI has the form package:<name>, so its scheme-specific part is the bare name;
        // for example, package:com.example.app gives com.example.app.
        String packageName = intent.getData().getEncodedSchemeSpecificPart();
        Log.d("OnReceive","Start");
        if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
            Intent myIntent = new Intent();
            myIntent.setAction("Install");
            myIntent.putExtra("packageName", packageName);
            LocalBroadcastManager.getInstance(context).sendBroadcast(myIntent);
        } else if (intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)) {
            Log.d("OnReceive","Package:" + packageName + "  removed");
            Intent myIntent = new Intent();
            myIntent.setAction("Uninstall");
            myIntent.putExtra("packageName", packageName);
            LocalBroadcastManager.getInstance(context).sendBroadcast(myIntent);
        }
    }
}
