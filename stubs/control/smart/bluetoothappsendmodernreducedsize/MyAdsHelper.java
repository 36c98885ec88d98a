// Stand-in for the app's ad loader: no ad network is reachable here, so no ad is shown, and none
// is asked for once ads are disabled.
package control.smart.bluetoothappsendmodernreducedsize;

import android.app.Activity;
import android.util.Log;

public class MyAdsHelper {

    public void LoadAdsIfNeed(Activity activity) {
        if (MyBilling.AdsIsDisabled) return;
        Log.i("MyAdsHelper", "no ad network: no ad loaded for " + activity.getLocalClassName());
    }
}
