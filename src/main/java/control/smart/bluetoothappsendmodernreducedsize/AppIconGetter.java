/*
 * Loads an application's icon at medium density directly from that app's own resources. It returns
 * null when those resources cannot be found or the device is below Lollipop.
 */
package control.smart.bluetoothappsendmodernreducedsize;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.DisplayMetrics;

public class AppIconGetter {
    Context mContext;

    public AppIconGetter(Context c) {
        this.mContext = c;
    }

    public Drawable getFullResIcon(ApplicationInfo applicationInfo, PackageManager manager) {
        Resources resources = null;
        try {
            resources = manager.getResourcesForApplication(applicationInfo);
        } catch (PackageManager.NameNotFoundException e) {
        }
        // The getDrawableForDensity overload that takes a theme exists only from API 21, hence the
        // version check. A failed lookup above leaves resources null.
        if (resources != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return resources.getDrawableForDensity(applicationInfo.icon, DisplayMetrics.DENSITY_MEDIUM, null);
        }
        return null;
    }
}
