// Stand-in for the app's billing client: no store billing service is reachable here, so every
// answer is "not paid". AdsIsDisabled stays false unless a test sets it.
package control.smart.bluetoothappsendmodernreducedsize;

import android.app.Activity;
import android.util.Log;

public class MyBilling {

    public static boolean AdsIsDisabled = false;

    private final Activity activity;

    public MyBilling(Activity activity) {
        this.activity = activity;
    }

    public void onCreate() {
        Log.i("MyBilling", "no billing service: remove-ads is not purchased");
    }

    public void purchaseRemoveAds() {
        Log.i("MyBilling", "no billing service: the remove-ads purchase from "
                + activity.getLocalClassName() + " is not completed");
    }
}
