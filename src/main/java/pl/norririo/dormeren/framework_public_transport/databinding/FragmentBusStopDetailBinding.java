/*
 * Binds the bus stop detail layout: a constraint root holding a coordinator, a collapsing app bar,
 * a name label, a location view, a map button, a direction list, a progress bar, an info text, a
 * status bar view and a bottom bar. Inflation goes through the two inflate overloads into bind,
 * which resolves each child by id in declaration order and stops at the first one not found. That
 * missing id is turned into a resource name for the thrown NullPointerException. The root appears
 * twice in the result, once as rootView for getRoot and once as the public busStopDetailRootView
 * field.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import pl.norririo.dormeren.commonUi.LocationView;
import pl.norririo.dormeren.commonUi.statusBar.StatusBarView;
import pl.norririo.dormeren.framework_public_transport.R;
import pl.norririo.dormeren.publicTransportCommon.busDirection.BusDirectionGroupList;

public final class FragmentBusStopDetailBinding implements ViewBinding {
  /**
   * Same object as busStopDetailRootView; this copy backs getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomAppBar bottomAppBar;

  @NonNull
  public final BusDirectionGroupList busDirectionList;

  @NonNull
  public final AppBarLayout busStopDetailAppBarLayout;

  @NonNull
  public final CoordinatorLayout busStopDetailCoordinator;

  @NonNull
  public final LocationView busStopDetailLocationInfo;

  @NonNull
  public final FloatingActionButton busStopDetailMapButton;

  @NonNull
  public final AppCompatTextView busStopDetailName;

  @NonNull
  public final ProgressBar busStopDetailProgress;

  /**
   * Not looked up by id in bind but taken from the root itself, so it is never null once bind
   * returns.
   */
  @NonNull
  public final ConstraintLayout busStopDetailRootView;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final StatusBarView statusBarBackground;

  @NonNull
  public final CollapsingToolbarLayout toolbarCollapsing;

  /**
   * Receives the root view twice, as rootView and busStopDetailRootView, and stores both without
   * checking them; only bind calls it, after every lookup has passed.
   */
  private FragmentBusStopDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomAppBar bottomAppBar, @NonNull BusDirectionGroupList busDirectionList,
      @NonNull AppBarLayout busStopDetailAppBarLayout,
      @NonNull CoordinatorLayout busStopDetailCoordinator,
      @NonNull LocationView busStopDetailLocationInfo,
      @NonNull FloatingActionButton busStopDetailMapButton,
      @NonNull AppCompatTextView busStopDetailName, @NonNull ProgressBar busStopDetailProgress,
      @NonNull ConstraintLayout busStopDetailRootView, @NonNull TextView infoText,
      @NonNull StatusBarView statusBarBackground, @NonNull CollapsingToolbarLayout toolbarCollapsing) {
    this.rootView = rootView;
    this.bottomAppBar = bottomAppBar;
    this.busDirectionList = busDirectionList;
    this.busStopDetailAppBarLayout = busStopDetailAppBarLayout;
    this.busStopDetailCoordinator = busStopDetailCoordinator;
    this.busStopDetailLocationInfo = busStopDetailLocationInfo;
    this.busStopDetailMapButton = busStopDetailMapButton;
    this.busStopDetailName = busStopDetailName;
    this.busStopDetailProgress = busStopDetailProgress;
    this.busStopDetailRootView = busStopDetailRootView;
    this.infoText = infoText;
    this.statusBarBackground = statusBarBackground;
    this.toolbarCollapsing = toolbarCollapsing;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBusStopDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the view is detached and any layout params from the parent are
    // lost.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBusStopDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the return value is the layout root; attaching, when requested,
    // happens on the next lines and needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_bus_stop_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBusStopDetailBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view to report it.
    int id;
    // Each step sets id before its lookup so that, on a break, id names exactly the child that was
    // missing; later lookups are skipped.
    missingId: {
      id = R.id.bottom_app_bar;
      BottomAppBar bottomAppBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomAppBar == null) {
        break missingId;
      }

      id = R.id.bus_direction_list;
      BusDirectionGroupList busDirectionList = ViewBindings.findChildViewById(rootView, id);
      if (busDirectionList == null) {
        break missingId;
      }

      id = R.id.bus_stop_detail_app_bar_layout;
      AppBarLayout busStopDetailAppBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (busStopDetailAppBarLayout == null) {
        break missingId;
      }

      id = R.id.bus_stop_detail_coordinator;
      CoordinatorLayout busStopDetailCoordinator = ViewBindings.findChildViewById(rootView, id);
      if (busStopDetailCoordinator == null) {
        break missingId;
      }

      id = R.id.bus_stop_detail_location_info;
      LocationView busStopDetailLocationInfo = ViewBindings.findChildViewById(rootView, id);
      if (busStopDetailLocationInfo == null) {
        break missingId;
      }

      id = R.id.bus_stop_detail_map_button;
      FloatingActionButton busStopDetailMapButton = ViewBindings.findChildViewById(rootView, id);
      if (busStopDetailMapButton == null) {
        break missingId;
      }

      id = R.id.bus_stop_detail_name;
      AppCompatTextView busStopDetailName = ViewBindings.findChildViewById(rootView, id);
      if (busStopDetailName == null) {
        break missingId;
      }

      id = R.id.bus_stop_detail_progress;
      ProgressBar busStopDetailProgress = ViewBindings.findChildViewById(rootView, id);
      if (busStopDetailProgress == null) {
        break missingId;
      }

      // The root is cast instead of found by id because ViewBindings.findChildViewById searches
      // the children of rootView, not rootView itself. No id is set here, so a wrong root type
      // fails with ClassCastException rather than the missing-view message.
      ConstraintLayout busStopDetailRootView = (ConstraintLayout) rootView;

      id = R.id.info_text;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.status_bar_background;
      StatusBarView statusBarBackground = ViewBindings.findChildViewById(rootView, id);
      if (statusBarBackground == null) {
        break missingId;
      }

      id = R.id.toolbar_collapsing;
      CollapsingToolbarLayout toolbarCollapsing = ViewBindings.findChildViewById(rootView, id);
      if (toolbarCollapsing == null) {
        break missingId;
      }

      // rootView is cast again to fill the private root field, so both root fields refer to the
      // same ConstraintLayout.
      return new FragmentBusStopDetailBinding((ConstraintLayout) rootView, bottomAppBar,
          busDirectionList, busStopDetailAppBarLayout, busStopDetailCoordinator,
          busStopDetailLocationInfo, busStopDetailMapButton, busStopDetailName,
          busStopDetailProgress, busStopDetailRootView, infoText, statusBarBackground,
          toolbarCollapsing);
    }
    // If, say, bus_stop_detail_map_button is absent, id still holds that value, getResourceName
    // turns it into its full resource name, and that name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
