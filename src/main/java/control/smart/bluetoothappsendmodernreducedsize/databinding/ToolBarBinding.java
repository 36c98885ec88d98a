/*
 * Wraps the tool_bar layout, whose only bound view is its LinearLayout root. MainBinding gets it
 * by calling bind on the toolbar view it finds, and inflate builds it on its own.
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

public final class ToolBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ToolBarBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach is always false at inflate time, so the returned root is this layout's own view.
    // Adding it to the parent happens afterward, which requires a non-null parent.
    View root = inflater.inflate(R.layout.tool_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolBarBinding bind(@NonNull View rootView) {
    // There are no children to resolve, so only this null test and the LinearLayout cast below can
    // fail.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ToolBarBinding((LinearLayout) rootView);
  }
}
