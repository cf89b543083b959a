/*
 * Gives typed access to the six child views of fragment_trip_list and its CoordinatorLayout root.
 * inflate creates the view tree and hands its root to bind. bind finds each child by id in
 * declaration order and uses the private constructor only when none is missing, so every field is
 * non-null once the binding exists.
 */
package pl.dormeren.bialapodlaska.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;
import pl.norririo.dormeren.commonModel.model.trip.AppTripList;
import pl.norririo.dormeren.commonUi.CollapsingFilterView;
import pl.norririo.dormeren.commonUi.statusBar.StatusBarView;
import pl.dormeren.bialapodlaska.R;

/** Holds the views of fragment_trip_list; bind throws when one of them is missing. */
public final class FragmentTripListBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final BottomAppBar bottomAppBar;

  @NonNull
  public final TextView emptyList;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final CollapsingFilterView filterView;

  /**
   * Typed as AppTripList. If a view of another class has this id, bind fails with
   * ClassCastException at the lookup rather than with the missing-view message.
   */
  @NonNull
  public final AppTripList recyclerView;

  @NonNull
  public final StatusBarView statusBarBackground;

  private FragmentTripListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull BottomAppBar bottomAppBar, @NonNull TextView emptyList,
      @NonNull FloatingActionButton fab, @NonNull CollapsingFilterView filterView,
      @NonNull AppTripList recyclerView, @NonNull StatusBarView statusBarBackground) {
    this.rootView = rootView;
    this.bottomAppBar = bottomAppBar;
    this.emptyList = emptyList;
    this.fab = fab;
    this.filterView = filterView;
    this.recyclerView = recyclerView;
    this.statusBarBackground = statusBarBackground;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTripListBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated detached and without layout params from any parent; the caller adds it
    // to a container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTripListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for its layout params, and attaching is done here. So attachToParent
    // true needs a non-null parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_trip_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTripListBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks out of this labeled block with id still set to the failing id,
    // skipping the constructor. Later views are not looked up, so the error names only the first
    // absent one.
    missingId: {
      id = R.id.bottom_app_bar;
      BottomAppBar bottomAppBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomAppBar == null) {
        break missingId;
      }

      id = R.id.empty_list;
      TextView emptyList = ViewBindings.findChildViewById(rootView, id);
      if (emptyList == null) {
        break missingId;
      }

      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.filter_view;
      CollapsingFilterView filterView = ViewBindings.findChildViewById(rootView, id);
      if (filterView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      AppTripList recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.status_bar_background;
      StatusBarView statusBarBackground = ViewBindings.findChildViewById(rootView, id);
      if (statusBarBackground == null) {
        break missingId;
      }

      // The cast needs the root of fragment_trip_list to be a CoordinatorLayout; another root
      // class throws ClassCastException here.
      return new FragmentTripListBinding((CoordinatorLayout) rootView, bottomAppBar, emptyList,
          fab, filterView, recyclerView, statusBarBackground);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
