/*
 * Holds typed references to the views of the bus line list screen and builds them from a new
 * inflation or from an existing view tree. Both inflate overloads end in bind, which looks up five
 * required children by id in a fixed order. The binding is constructed only once all five are
 * found. The first absent one aborts with a NullPointerException that names its resource.
 */
package pl.norririo.dormeren.framework_public_transport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomappbar.BottomAppBar;

import pl.norririo.dormeren.commonUi.statusBar.StatusBarView;
import pl.norririo.dormeren.framework_public_transport.R;
import pl.norririo.dormeren.publicTransportCommon.busLine.list.BusLineItemList;

public final class FragmentBusLineListBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which the ViewBinding interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomAppBar bottomAppBar;

  @NonNull
  public final TextView busLineInfoText;

  @NonNull
  public final BusLineItemList busLineList;

  @NonNull
  public final ProgressBar busLineProgress;

  @NonNull
  public final StatusBarView statusBarBackground;

  private FragmentBusLineListBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomAppBar bottomAppBar, @NonNull TextView busLineInfoText,
      @NonNull BusLineItemList busLineList, @NonNull ProgressBar busLineProgress,
      @NonNull StatusBarView statusBarBackground) {
    this.rootView = rootView;
    this.bottomAppBar = bottomAppBar;
    this.busLineInfoText = busLineInfoText;
    this.busLineList = busLineList;
    this.busLineProgress = busLineProgress;
    this.statusBarBackground = statusBarBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBusLineListBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a parent and is never attached,
    // since attachToParent is false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBusLineListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout's own root rather than parent, and
    // parent, if given, only supplies layout params. Attaching is done by hand next, so a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_bus_line_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBusLineListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view to report it.
    int id;
    missingId: {
      id = R.id.bottom_app_bar;
      BottomAppBar bottomAppBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomAppBar == null) {
        break missingId;
      }

      id = R.id.bus_line_info_text;
      TextView busLineInfoText = ViewBindings.findChildViewById(rootView, id);
      if (busLineInfoText == null) {
        break missingId;
      }

      id = R.id.bus_line_list;
      BusLineItemList busLineList = ViewBindings.findChildViewById(rootView, id);
      if (busLineList == null) {
        break missingId;
      }

      id = R.id.bus_line_progress;
      ProgressBar busLineProgress = ViewBindings.findChildViewById(rootView, id);
      if (busLineProgress == null) {
        break missingId;
      }

      id = R.id.status_bar_background;
      StatusBarView statusBarBackground = ViewBindings.findChildViewById(rootView, id);
      if (statusBarBackground == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; another root type throws
      // ClassCastException here even after every lookup succeeded.
      return new FragmentBusLineListBinding((ConstraintLayout) rootView, bottomAppBar,
          busLineInfoText, busLineList, busLineProgress, statusBarBackground);
    }
    // Reached only through a break, so id holds the lookup that failed; if bus_line_list is
    // absent, the message names that resource and the progress and status bar lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
