/*
 * Binds the permissionitem layout, which is a single TextView serving as both the root and the
 * appname field.
 */
package control.smart.bluetoothappsendmodernreducedsize.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import control.smart.bluetoothappsendmodernreducedsize.R;

public final class PermissionitemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * This is the same object as the root: bind casts one view to fill both fields, so changes made
   * through appname show on the root.
   */
  @NonNull
  public final TextView appname;

  private PermissionitemBinding(@NonNull TextView rootView, @NonNull TextView appname) {
    this.rootView = rootView;
    this.appname = appname;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static PermissionitemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PermissionitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.permissionitem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PermissionitemBinding bind(@NonNull View rootView) {
    // The root is the only view, so there is no child lookup. Besides this null test, the cast
    // throws ClassCastException if the layout root is not a TextView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView appname = (TextView) rootView;

    return new PermissionitemBinding((TextView) rootView, appname);
  }
}
