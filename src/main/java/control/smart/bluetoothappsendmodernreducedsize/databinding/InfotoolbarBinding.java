/*
 * Wraps the infotoolbar layout, whose only bound view is its LinearLayout root.
 * ActivityInfoBinding and ActivityPermissionBinding build it by calling bind on the toolbar view
 * they find, while inflate serves standalone use.
 */
package control.smart.bluetoothappsendmodernreducedsize.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import control.smart.bluetoothappsendmodernreducedsize.R;

public final class InfotoolbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private InfotoolbarBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfotoolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfotoolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.infotoolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfotoolbarBinding bind(@NonNull View rootView) {
    // Nested callers pass a view already checked for null, so this test matters for direct calls.
    // The cast then requires a LinearLayout root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new InfotoolbarBinding((LinearLayout) rootView);
  }
}
