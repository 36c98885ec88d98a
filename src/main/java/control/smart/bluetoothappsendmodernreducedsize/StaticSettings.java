package control.smart.bluetoothappsendmodernreducedsize;

import android.graphics.Color;

/**
 * App-wide settings. The Facebook page and the privacy policy are the publisher's own addresses:
 * set them here before a release.
 */
public class StaticSettings {
    public static final String FacebookPageID = "fb://page/0";
    public static final String FacebookPageUrl = "https://www.facebook.com/";
    public static final String PrivacyPolicyUrl = "https://example.com/privacy-policy";

    // Row backgrounds: an unselected row is transparent, a selected one a light blue.
    public static final int DefaultItemColor = Color.TRANSPARENT;
    /**
     * A #AARRGGBB string, while DefaultItemColor is already a color int.
     */
    public static final String SelectedItemColor = "#332196F3";
}
