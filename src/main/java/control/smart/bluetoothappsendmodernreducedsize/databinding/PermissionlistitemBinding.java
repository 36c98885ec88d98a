/*
 * Binds a row of the permissionlistitem layout: a ConstraintLayout holding TextViews for a
 * permission's name, its protection level and an apps count. bind resolves the three text views by
 * id and stores the root twice, as rootView and as listItemPermissions. A missing child ends
 * binding with an exception naming its id.
 */
package control.smart.bluetoothappsendmodernreducedsize.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import control.smart.bluetoothappsendmodernreducedsize.R;

public final class PermissionlistitemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same ConstraintLayout as rootView; bind assigns it from the root rather than
   * looking it up.
   */
  @NonNull
  public final ConstraintLayout listItemPermissions;

  @NonNull
  public final TextView txtAppsCount;

  @NonNull
  public final TextView txtPermissionName;

  @NonNull
  public final TextView txtProtectionLevel;

  private PermissionlistitemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout listItemPermissions, @NonNull TextView txtAppsCount,
      @NonNull TextView txtPermissionName, @NonNull TextView txtProtectionLevel) {
    this.rootView = rootView;
    this.listItemPermissions = listItemPermissions;
    this.txtAppsCount = txtAppsCount;
    this.txtPermissionName = txtPermissionName;
    this.txtProtectionLevel = txtProtectionLevel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PermissionlistitemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PermissionlistitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so bind always gets this row's root. If attachToParent is true, parent
    // must be non-null.
    View root = inflater.inflate(R.layout.permissionlistitem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PermissionlistitemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException before any missing-child check.
      ConstraintLayout listItemPermissions = (ConstraintLayout) rootView;

      // Children are checked in the order apps count, permission name, protection level, and the
      // first null one is reported.
      id = R.id.txt_apps_count;
      TextView txtAppsCount = ViewBindings.findChildViewById(rootView, id);
      if (txtAppsCount == null) {
        break missingId;
      }

      id = R.id.txt_permission_name;
      TextView txtPermissionName = ViewBindings.findChildViewById(rootView, id);
      if (txtPermissionName == null) {
        break missingId;
      }

      id = R.id.txt_protection_level;
      TextView txtProtectionLevel = ViewBindings.findChildViewById(rootView, id);
      if (txtProtectionLevel == null) {
        break missingId;
      }

      return new PermissionlistitemBinding((ConstraintLayout) rootView, listItemPermissions,
          txtAppsCount, txtPermissionName, txtProtectionLevel);
    }
    // Reached only through a break; the resource name of the failing id goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
