/*
 * Binds the main layout: three ImageViews named for delete, refresh and share, a ListView of
 * installed apps, two TextViews for selected-app totals, an rlAds RelativeLayout and a nested
 * toolbar binding. inflate produces the tree, and bind looks up the eight children by id one after
 * another. The binding is built only when every lookup succeeds. The toolbar child is wrapped
 * through ToolBarBinding.bind. If any child is absent, bind throws, naming the first id that
 * failed.
 */
package control.smart.bluetoothappsendmodernreducedsize.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import control.smart.bluetoothappsendmodernreducedsize.R;

public final class MainBinding implements ViewBinding {
  /**
   * The root is private and exposed as a LinearLayout through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgDelete;

  @NonNull
  public final ImageView imgRefresh;

  @NonNull
  public final ImageView imgShare;

  @NonNull
  public final ListView installedAppsListview;

  @NonNull
  public final RelativeLayout rlAds;

  @NonNull
  public final TextView selectedappstotal;

  @NonNull
  public final TextView selectedsizetotal;

  /**
   * This is a nested binding for the included toolbar, not the toolbar View itself.
   */
  @NonNull
  public final ToolBarBinding toolBar;

  private MainBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgDelete,
      @NonNull ImageView imgRefresh, @NonNull ImageView imgShare,
      @NonNull ListView installedAppsListview, @NonNull RelativeLayout rlAds,
      @NonNull TextView selectedappstotal, @NonNull TextView selectedsizetotal,
      @NonNull ToolBarBinding toolBar) {
    this.rootView = rootView;
    this.imgDelete = imgDelete;
    this.imgRefresh = imgRefresh;
    this.imgShare = imgShare;
    this.installedAppsListview = installedAppsListview;
    this.rlAds = rlAds;
    this.selectedappstotal = selectedappstotal;
    this.selectedsizetotal = selectedsizetotal;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root is left standalone without a container's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Always inflated unattached, so the returned root is this layout's own, which bind needs. If
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // id is reassigned before each lookup, and a break leaves it on the failing view. For example,
    // if three images are found but installed_apps_listview is missing, the chain stops at the
    // fourth check and reports that id.
    missingId: {
      id = R.id.img_delete;
      ImageView imgDelete = ViewBindings.findChildViewById(rootView, id);
      if (imgDelete == null) {
        break missingId;
      }

      id = R.id.img_refresh;
      ImageView imgRefresh = ViewBindings.findChildViewById(rootView, id);
      if (imgRefresh == null) {
        break missingId;
      }

      id = R.id.img_share;
      ImageView imgShare = ViewBindings.findChildViewById(rootView, id);
      if (imgShare == null) {
        break missingId;
      }

      id = R.id.installed_apps_listview;
      ListView installedAppsListview = ViewBindings.findChildViewById(rootView, id);
      if (installedAppsListview == null) {
        break missingId;
      }

      id = R.id.rl_ads;
      RelativeLayout rlAds = ViewBindings.findChildViewById(rootView, id);
      if (rlAds == null) {
        break missingId;
      }

      id = R.id.selectedappstotal;
      TextView selectedappstotal = ViewBindings.findChildViewById(rootView, id);
      if (selectedappstotal == null) {
        break missingId;
      }

      id = R.id.selectedsizetotal;
      TextView selectedsizetotal = ViewBindings.findChildViewById(rootView, id);
      if (selectedsizetotal == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      View toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }
      // The toolbar binding is built last, once its view has been found. ToolBarBinding.bind needs
      // that view to be a LinearLayout.
      ToolBarBinding binding_toolBar = ToolBarBinding.bind(toolBar);

      // The cast requires the layout root to be a LinearLayout.
      return new MainBinding((LinearLayout) rootView, imgDelete, imgRefresh, imgShare,
          installedAppsListview, rlAds, selectedappstotal, selectedsizetotal, binding_toolBar);
    }
    // The numeric id is turned into its resource name, so the NullPointerException message says
    // which view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
