/*
 * Binds one row of the apklist_itemnew layout: TextViews for an app's name, size and date, plus
 * two ImageViews, one for the logo and one named appinfo. inflate builds the row, and bind
 * resolves its five children by id in a fixed order. Each view is then reachable through a final
 * field instead of repeated lookups. A missing child aborts binding with an exception naming it.
 */
package control.smart.bluetoothappsendmodernreducedsize.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import control.smart.bluetoothappsendmodernreducedsize.R;

public final class ApklistItemnewBinding implements ViewBinding {
  /**
   * The row root is a RelativeLayout; any other root type fails the cast in bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView appdate;

  @NonNull
  public final ImageView appinfo;

  @NonNull
  public final ImageView applogo;

  @NonNull
  public final TextView appname;

  @NonNull
  public final TextView appsize;

  private ApklistItemnewBinding(@NonNull RelativeLayout rootView, @NonNull TextView appdate,
      @NonNull ImageView appinfo, @NonNull ImageView applogo, @NonNull TextView appname,
      @NonNull TextView appsize) {
    this.rootView = rootView;
    this.appdate = appdate;
    this.appinfo = appinfo;
    this.applogo = applogo;
    this.appname = appname;
    this.appsize = appsize;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ApklistItemnewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ApklistItemnewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets it provide layout params for the row while attach stays false. The
    // returned root is therefore the row itself, not the parent. If attachToParent is true and
    // parent is null, the call throws at addView.
    View root = inflater.inflate(R.layout.apklist_itemnew, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ApklistItemnewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Checks run appdate, appinfo, applogo, appname, appsize. If both applogo and appsize were
    // missing, the exception names applogo because it is checked first.
    missingId: {
      id = R.id.appdate;
      TextView appdate = ViewBindings.findChildViewById(rootView, id);
      if (appdate == null) {
        break missingId;
      }

      id = R.id.appinfo;
      ImageView appinfo = ViewBindings.findChildViewById(rootView, id);
      if (appinfo == null) {
        break missingId;
      }

      id = R.id.applogo;
      ImageView applogo = ViewBindings.findChildViewById(rootView, id);
      if (applogo == null) {
        break missingId;
      }

      id = R.id.appname;
      TextView appname = ViewBindings.findChildViewById(rootView, id);
      if (appname == null) {
        break missingId;
      }

      id = R.id.appsize;
      TextView appsize = ViewBindings.findChildViewById(rootView, id);
      if (appsize == null) {
        break missingId;
      }

      return new ApklistItemnewBinding((RelativeLayout) rootView, appdate, appinfo, applogo,
          appname, appsize);
    }
    // Only a break reaches here, so id holds the one lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
