/*
 * Holds typed references to the views of the activity_info layout: an ImageView for the app icon,
 * TextViews for name, version, size and install date, a panel, a permissions ListView and a nested
 * toolbar binding. Either inflate overload builds the layout and passes its root to bind. bind
 * looks up each child by id in a fixed order and builds the object only when every lookup
 * succeeds. The toolbar child is wrapped by InfotoolbarBinding.bind, so its views are reached
 * through the infotoolbar field. A missing view ends binding with an exception that names its id.
 */
package control.smart.bluetoothappsendmodernreducedsize.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import control.smart.bluetoothappsendmodernreducedsize.R;

public final class ActivityInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout addinfopanel;

  @NonNull
  public final ImageView imgAppIcon;

  /**
   * This is a nested binding over the included toolbar layout, not a raw View.
   */
  @NonNull
  public final InfotoolbarBinding infotoolbar;

  @NonNull
  public final TextView lblAppName;

  @NonNull
  public final TextView lblInstalledon;

  @NonNull
  public final TextView lblSize;

  @NonNull
  public final TextView lblVersion;

  @NonNull
  public final ListView listPermissions;

  private ActivityInfoBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout addinfopanel, @NonNull ImageView imgAppIcon,
      @NonNull InfotoolbarBinding infotoolbar, @NonNull TextView lblAppName,
      @NonNull TextView lblInstalledon, @NonNull TextView lblSize, @NonNull TextView lblVersion,
      @NonNull ListView listPermissions) {
    this.rootView = rootView;
    this.addinfopanel = addinfopanel;
    this.imgAppIcon = imgAppIcon;
    this.infotoolbar = infotoolbar;
    this.lblAppName = lblAppName;
    this.lblInstalledon = lblInstalledon;
    this.lblSize = lblSize;
    this.lblVersion = lblVersion;
    this.listPermissions = listPermissions;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so inflate returns this layout's own root rather than the
    // parent, and bind needs that root. Passing the parent still lets it supply the root's layout
    // params.
    View root = inflater.inflate(R.layout.activity_info, parent, false);
    if (attachToParent) {
      // Passing attachToParent as true requires a non-null parent, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInfoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // id is set before each lookup, so after a break it names the first view that was not found.
    // For example, if img_app_icon is absent, the chain stops at the second check and the
    // exception names that id.
    missingId: {
      id = R.id.addinfopanel;
      LinearLayout addinfopanel = ViewBindings.findChildViewById(rootView, id);
      if (addinfopanel == null) {
        break missingId;
      }

      id = R.id.img_app_icon;
      ImageView imgAppIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgAppIcon == null) {
        break missingId;
      }

      id = R.id.infotoolbar;
      View infotoolbar = ViewBindings.findChildViewById(rootView, id);
      if (infotoolbar == null) {
        break missingId;
      }
      // The nested toolbar is bound only after its view is known to exist.
      InfotoolbarBinding binding_infotoolbar = InfotoolbarBinding.bind(infotoolbar);

      id = R.id.lbl_app_name;
      TextView lblAppName = ViewBindings.findChildViewById(rootView, id);
      if (lblAppName == null) {
        break missingId;
      }

      id = R.id.lbl_installedon;
      TextView lblInstalledon = ViewBindings.findChildViewById(rootView, id);
      if (lblInstalledon == null) {
        break missingId;
      }

      id = R.id.lbl_size;
      TextView lblSize = ViewBindings.findChildViewById(rootView, id);
      if (lblSize == null) {
        break missingId;
      }

      id = R.id.lbl_version;
      TextView lblVersion = ViewBindings.findChildViewById(rootView, id);
      if (lblVersion == null) {
        break missingId;
      }

      id = R.id.list_permissions;
      ListView listPermissions = ViewBindings.findChildViewById(rootView, id);
      if (listPermissions == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new ActivityInfoBinding((LinearLayout) rootView, addinfopanel, imgAppIcon,
          binding_infotoolbar, lblAppName, lblInstalledon, lblSize, lblVersion, listPermissions);
    }
    // getResourceName turns the numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
