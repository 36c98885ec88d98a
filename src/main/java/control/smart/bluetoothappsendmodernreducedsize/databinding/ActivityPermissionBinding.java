/*
 * Gives typed access to the activity_permission layout: a nested toolbar binding, a permissions
 * ListView and a RelativeLayout named rlAds. inflate creates the view tree and hands its root to
 * bind. bind resolves the three children by id in order. It either returns a filled binding or
 * throws, naming the first id it could not find.
 */
package control.smart.bluetoothappsendmodernreducedsize.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import control.smart.bluetoothappsendmodernreducedsize.R;

public final class ActivityPermissionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final InfotoolbarBinding infotoolbar;

  @NonNull
  public final ListView listPermissions;

  @NonNull
  public final RelativeLayout rlAds;

  private ActivityPermissionBinding(@NonNull ConstraintLayout rootView,
      @NonNull InfotoolbarBinding infotoolbar, @NonNull ListView listPermissions,
      @NonNull RelativeLayout rlAds) {
    this.rootView = rootView;
    this.infotoolbar = infotoolbar;
    this.listPermissions = listPermissions;
    this.rlAds = rlAds;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached even when attaching is requested, so root is always the layout's own top
    // view. If parent is null and attachToParent is true, the call fails at addView.
    View root = inflater.inflate(R.layout.activity_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPermissionBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Checks run toolbar, then list, then rlAds. The first null breaks out with id still set to
    // that view's id.
    missingId: {
      id = R.id.infotoolbar;
      View infotoolbar = ViewBindings.findChildViewById(rootView, id);
      if (infotoolbar == null) {
        break missingId;
      }
      // The toolbar view is wrapped in its own binding only after the null check passes.
      InfotoolbarBinding binding_infotoolbar = InfotoolbarBinding.bind(infotoolbar);

      id = R.id.list_permissions;
      ListView listPermissions = ViewBindings.findChildViewById(rootView, id);
      if (listPermissions == null) {
        break missingId;
      }

      id = R.id.rl_ads;
      RelativeLayout rlAds = ViewBindings.findChildViewById(rootView, id);
      if (rlAds == null) {
        break missingId;
      }

      return new ActivityPermissionBinding((ConstraintLayout) rootView, binding_infotoolbar,
          listPermissions, rlAds);
    }
    // Only a break reaches here; the message carries the resource name of the failing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
