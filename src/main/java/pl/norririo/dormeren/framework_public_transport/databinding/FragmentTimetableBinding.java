/*
 * Binds the views of the timetable fragment layout to typed fields so callers need no id lookups.
 * A caller either calls inflate, which builds the layout and passes its root to bind, or calls
 * bind on a root it already has. bind finds each required child by id and stops at the first one
 * that is absent, then throws an exception that names that id. Only when every lookup succeeds
 * does bind call the private constructor, so a built instance has all of its fields set.
 */
package pl.norririo.dormeren.framework_public_transport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import pl.norririo.dormeren.commonUi.LocationView;
import pl.norririo.dormeren.commonUi.statusBar.StatusBarView;
import pl.norririo.dormeren.framework_public_transport.R;
import pl.norririo.dormeren.publicTransportCommon.busTime.list.BusHourList;

/**
 * Holds the views of one inflated timetable layout, and gives getRoot so it can serve as a
 * ViewBinding.
 */
public final class FragmentTimetableBinding implements ViewBinding {
  /**
   * The layout root that getRoot returns. bind stores the same object in busLineDetailRootView as
   * well.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomAppBar bottomAppBar;

  /**
   * Not looked up by id: bind fills it by casting the root view passed to it, so it always refers
   * to the same view as rootView.
   */
  @NonNull
  public final ConstraintLayout busLineDetailRootView;

  @NonNull
  public final StatusBarView statusBarBackground;

  @NonNull
  public final AppBarLayout timetableAppBarLayout;

  @NonNull
  public final CardView timetableBusBackground;

  @NonNull
  public final TextView timetableBusLineName;

  @NonNull
  public final LocationView timetableBusStopInfo;

  @NonNull
  public final AppCompatTextView timetableBusStopName;

  @NonNull
  public final CoordinatorLayout timetableCoordinator;

  @NonNull
  public final BusHourList timetableHoursList;

  @NonNull
  public final TextView timetableInfoText;

  /**
   * A nested binding for the included layout at timetable_layout_stops, not a view. Its own
   * children are resolved by LayoutStopInfoSmallBinding.bind.
   */
  @NonNull
  public final LayoutStopInfoSmallBinding timetableLayoutStops;

  @NonNull
  public final FloatingActionButton timetableMapButton;

  @NonNull
  public final ProgressBar timetableProgress;

  @NonNull
  public final TabLayout timetableTabLayout;

  @NonNull
  public final CollapsingToolbarLayout timetableToolbarCollapsing;

  /**
   * Private, so instances come only from bind, after every required view has been found.
   */
  private FragmentTimetableBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomAppBar bottomAppBar, @NonNull ConstraintLayout busLineDetailRootView,
      @NonNull StatusBarView statusBarBackground, @NonNull AppBarLayout timetableAppBarLayout,
      @NonNull CardView timetableBusBackground, @NonNull TextView timetableBusLineName,
      @NonNull LocationView timetableBusStopInfo, @NonNull AppCompatTextView timetableBusStopName,
      @NonNull CoordinatorLayout timetableCoordinator, @NonNull BusHourList timetableHoursList,
      @NonNull TextView timetableInfoText, @NonNull LayoutStopInfoSmallBinding timetableLayoutStops,
      @NonNull FloatingActionButton timetableMapButton, @NonNull ProgressBar timetableProgress,
      @NonNull TabLayout timetableTabLayout,
      @NonNull CollapsingToolbarLayout timetableToolbarCollapsing) {
    this.rootView = rootView;
    this.bottomAppBar = bottomAppBar;
    this.busLineDetailRootView = busLineDetailRootView;
    this.statusBarBackground = statusBarBackground;
    this.timetableAppBarLayout = timetableAppBarLayout;
    this.timetableBusBackground = timetableBusBackground;
    this.timetableBusLineName = timetableBusLineName;
    this.timetableBusStopInfo = timetableBusStopInfo;
    this.timetableBusStopName = timetableBusStopName;
    this.timetableCoordinator = timetableCoordinator;
    this.timetableHoursList = timetableHoursList;
    this.timetableInfoText = timetableInfoText;
    this.timetableLayoutStops = timetableLayoutStops;
    this.timetableMapButton = timetableMapButton;
    this.timetableProgress = timetableProgress;
    this.timetableTabLayout = timetableTabLayout;
    this.timetableToolbarCollapsing = timetableToolbarCollapsing;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout_* attributes on the layout's root are not turned into
   * layout params until the view is added to a container.
   */
  @NonNull
  public static FragmentTimetableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTimetableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching is asked for. With true, LayoutInflater
    // would return the parent rather than the new root, and bind would then search and cast the
    // wrong view. Passing the parent still lets the root's layout params be built for that parent
    // before addView.
    View root = inflater.inflate(R.layout.fragment_timetable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind may throw if the inflated layout lacks a required id.
    return bind(root);
  }

  @NonNull
  public static FragmentTimetableBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so the failure message after the labeled block names
    // exactly the view that was missing.
    int id;
    // A labeled block: any break jumps past the constructor call to the throw at the end, so the
    // first missing view stops all later lookups.
    missingId: {
      id = R.id.bottom_app_bar;
      // findChildViewById searches the descendants of rootView for the id and returns null when
      // none is found, which is what each null check below tests.
      BottomAppBar bottomAppBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomAppBar == null) {
        break missingId;
      }

      // Assumes the root of the layout is a ConstraintLayout. A root of any other type fails here
      // with a ClassCastException, not with the missing-id exception.
      ConstraintLayout busLineDetailRootView = (ConstraintLayout) rootView;

      id = R.id.status_bar_background;
      StatusBarView statusBarBackground = ViewBindings.findChildViewById(rootView, id);
      if (statusBarBackground == null) {
        break missingId;
      }

      id = R.id.timetable_app_bar_layout;
      AppBarLayout timetableAppBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (timetableAppBarLayout == null) {
        break missingId;
      }

      id = R.id.timetable_bus_background;
      CardView timetableBusBackground = ViewBindings.findChildViewById(rootView, id);
      if (timetableBusBackground == null) {
        break missingId;
      }

      id = R.id.timetable_bus_line_name;
      TextView timetableBusLineName = ViewBindings.findChildViewById(rootView, id);
      if (timetableBusLineName == null) {
        break missingId;
      }

      id = R.id.timetable_bus_stop_info;
      LocationView timetableBusStopInfo = ViewBindings.findChildViewById(rootView, id);
      if (timetableBusStopInfo == null) {
        break missingId;
      }

      id = R.id.timetable_bus_stop_name;
      AppCompatTextView timetableBusStopName = ViewBindings.findChildViewById(rootView, id);
      if (timetableBusStopName == null) {
        break missingId;
      }

      id = R.id.timetable_coordinator;
      CoordinatorLayout timetableCoordinator = ViewBindings.findChildViewById(rootView, id);
      if (timetableCoordinator == null) {
        break missingId;
      }

      id = R.id.timetable_hours_list;
      BusHourList timetableHoursList = ViewBindings.findChildViewById(rootView, id);
      if (timetableHoursList == null) {
        break missingId;
      }

      id = R.id.timetable_info_text;
      TextView timetableInfoText = ViewBindings.findChildViewById(rootView, id);
      if (timetableInfoText == null) {
        break missingId;
      }

      id = R.id.timetable_layout_stops;
      // Found as a plain View because it is the root of an included layout that is bound
      // separately below.
      View timetableLayoutStops = ViewBindings.findChildViewById(rootView, id);
      if (timetableLayoutStops == null) {
        break missingId;
      }
      // This nested bind does its own lookups and can throw for ids missing inside the included
      // layout, before the remaining views here are checked.
      LayoutStopInfoSmallBinding binding_timetableLayoutStops = LayoutStopInfoSmallBinding.bind(timetableLayoutStops);

      id = R.id.timetable_map_button;
      FloatingActionButton timetableMapButton = ViewBindings.findChildViewById(rootView, id);
      if (timetableMapButton == null) {
        break missingId;
      }

      id = R.id.timetable_progress;
      ProgressBar timetableProgress = ViewBindings.findChildViewById(rootView, id);
      if (timetableProgress == null) {
        break missingId;
      }

      id = R.id.timetable_tab_layout;
      TabLayout timetableTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (timetableTabLayout == null) {
        break missingId;
      }

      id = R.id.timetable_toolbar_collapsing;
      CollapsingToolbarLayout timetableToolbarCollapsing = ViewBindings.findChildViewById(rootView, id);
      if (timetableToolbarCollapsing == null) {
        break missingId;
      }

      // Reached only when no break ran. The root is cast again for rootView, so the root appears
      // in two constructor arguments.
      return new FragmentTimetableBinding((ConstraintLayout) rootView, bottomAppBar,
          busLineDetailRootView, statusBarBackground, timetableAppBarLayout,
          timetableBusBackground, timetableBusLineName, timetableBusStopInfo, timetableBusStopName,
          timetableCoordinator, timetableHoursList, timetableInfoText, binding_timetableLayoutStops,
          timetableMapButton, timetableProgress, timetableTabLayout, timetableToolbarCollapsing);
    }
    // Turns the numeric id into its full resource name. For example, if timetable_progress is
    // absent, id still holds R.id.timetable_progress, and the message ends with a name of the form
    // package:id/timetable_progress.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
