/*
 * Plain data for one installed package as shown in the list and info screens: its PackageInfo, row
 * id, size, install date, label, icon and source flags.
 */
package control.smart.bluetoothappsendmodernreducedsize;

import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;

import java.util.Date;

public class ApkItem {
    public PackageInfo pi;
    public Integer id;

    public Long AppSize;
    public String AppSizeString;
    public String AppDateString;
    public String ApplicationName;
    public Drawable ApplicationIcon;
    public Date AppInstallDate;
    public Boolean IsSystemApp;
    public boolean IsUnknownSource;



}
