/*
 * Collects the views of fragment_bus_line_detail into one holder. The layout is a ConstraintLayout
 * screen with a bottom app bar, an app bar layout, a coordinator, a collapsing toolbar, a
 * BusStopList, two texts, a progress bar, a floating button and a StatusBarView. inflate builds
 * the tree and hands its root to bind, which looks up eleven children by id in alphabetical order
 * of their names. The child under layout_stops is not kept as a raw view; it is wrapped by
 * LayoutStopInfoSmallBinding.bind, so its stop-name texts are reached as layoutStops.firstStopName
 * and layoutStops.lastStopName. A missing id ends the lookup with a NullPointerException that
 * names it.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import pl.norririo.dormeren.commonUi.statusBar.StatusBarView;
import pl.norririo.dormeren.framework_public_transport.R;
import pl.norririo.dormeren.publicTransportCommon.busStop.BusStopList;

/** Holds the views of fragment_bus_line_detail. */
public final class FragmentBusLineDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomAppBar bottomAppBar;

  @NonNull
  public final AppBarLayout busLineDetailAppBarLayout;

  @NonNull
  public final CoordinatorLayout busLineDetailCoordinator;

  @NonNull
  public final TextView busLineDetailInfoText;

  @NonNull
  public final FloatingActionButton busLineDetailMapButton;

  @NonNull
  public final ProgressBar busLineDetailProgress;

  @NonNull
  public final CollapsingToolbarLayout busLineDetailToolbarCollapsing;

  @NonNull
  public final TextView busLineName;

  @NonNull
  public final BusStopList busStopList;

  /**
   * Holds a nested binding rather than a View; its getRoot returns the view found under
   * R.id.layout_stops, and its two text fields lie inside that view.
   */
  @NonNull
  public final LayoutStopInfoSmallBinding layoutStops;

  @NonNull
  public final StatusBarView statusBarBackground;

  /**
   * Private, so bind is the only path to an instance, and every field is already checked to be
   * non-null when it is stored.
   */
  private FragmentBusLineDetailBinding(@NonNull ConstraintLayout rootView, @NonNull BottomAppBar bottomAppBar, @NonNull AppBarLayout busLineDetailAppBarLayout, @NonNull CoordinatorLayout busLineDetailCoordinator, @NonNull TextView busLineDetailInfoText, @NonNull FloatingActionButton busLineDetailMapButton, @NonNull ProgressBar busLineDetailProgress, @NonNull CollapsingToolbarLayout busLineDetailToolbarCollapsing, @NonNull TextView busLineName, @NonNull BusStopList busStopList, @NonNull LayoutStopInfoSmallBinding layoutStops, @NonNull StatusBarView statusBarBackground) {
    this.rootView = rootView;
    this.bottomAppBar = bottomAppBar;
    this.busLineDetailAppBarLayout = busLineDetailAppBarLayout;
    this.busLineDetailCoordinator = busLineDetailCoordinator;
    this.busLineDetailInfoText = busLineDetailInfoText;
    this.busLineDetailMapButton = busLineDetailMapButton;
    this.busLineDetailProgress = busLineDetailProgress;
    this.busLineDetailToolbarCollapsing = busLineDetailToolbarCollapsing;
    this.busLineName = busLineName;
    this.busStopList = busStopList;
    this.layoutStops = layoutStops;
    this.statusBarBackground = statusBarBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBusLineDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBusLineDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used directly in the attach branch, so calling this with attachToParent true
    // and a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_bus_line_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBusLineDetailBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view to report it.
    int id;
    missingId: {
      id = R.id.bottom_app_bar;
      // findChildViewById is generic, so this assignment is an unchecked cast; a view of another
      // type under this id throws ClassCastException rather than returning null.
      BottomAppBar bottomAppBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomAppBar == null) {
        break missingId;
      }

      id = R.id.bus_line_detail_app_bar_layout;
      AppBarLayout busLineDetailAppBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (busLineDetailAppBarLayout == null) {
        break missingId;
      }

      id = R.id.bus_line_detail_coordinator;
      CoordinatorLayout busLineDetailCoordinator = ViewBindings.findChildViewById(rootView, id);
      if (busLineDetailCoordinator == null) {
        break missingId;
      }

      id = R.id.bus_line_detail_info_text;
      TextView busLineDetailInfoText = ViewBindings.findChildViewById(rootView, id);
      if (busLineDetailInfoText == null) {
        break missingId;
      }

      id = R.id.bus_line_detail_map_button;
      FloatingActionButton busLineDetailMapButton = ViewBindings.findChildViewById(rootView, id);
      if (busLineDetailMapButton == null) {
        break missingId;
      }

      id = R.id.bus_line_detail_progress;
      ProgressBar busLineDetailProgress = ViewBindings.findChildViewById(rootView, id);
      if (busLineDetailProgress == null) {
        break missingId;
      }

      id = R.id.bus_line_detail_toolbar_collapsing;
      CollapsingToolbarLayout busLineDetailToolbarCollapsing = ViewBindings.findChildViewById(rootView, id);
      if (busLineDetailToolbarCollapsing == null) {
        break missingId;
      }

      id = R.id.bus_line_name;
      TextView busLineName = ViewBindings.findChildViewById(rootView, id);
      if (busLineName == null) {
        break missingId;
      }

      id = R.id.bus_stop_list;
      BusStopList busStopList = ViewBindings.findChildViewById(rootView, id);
      if (busStopList == null) {
        break missingId;
      }

      id = R.id.layout_stops;
      // This child is kept as a plain View here; the nested bind below casts it to LinearLayout
      // and looks for first_stop_name and last_stop_name inside it, so the view under this id must
      // have that shape.
      View layoutStops = ViewBindings.findChildViewById(rootView, id);
      if (layoutStops == null) {
        break missingId;
      }
      // A failure inside the nested bind throws from there, so the message names first_stop_name
      // or last_stop_name instead of layout_stops, and status_bar_background is then never
      // checked.
      LayoutStopInfoSmallBinding binding_layoutStops = LayoutStopInfoSmallBinding.bind(layoutStops);

      id = R.id.status_bar_background;
      StatusBarView statusBarBackground = ViewBindings.findChildViewById(rootView, id);
      if (statusBarBackground == null) {
        break missingId;
      }

      // The nested binding, not the raw layoutStops view, fills the layoutStops slot; the cast
      // requires a ConstraintLayout root.
      return new FragmentBusLineDetailBinding((ConstraintLayout) rootView, bottomAppBar, busLineDetailAppBarLayout, busLineDetailCoordinator, busLineDetailInfoText, busLineDetailMapButton, busLineDetailProgress, busLineDetailToolbarCollapsing, busLineName, busStopList, binding_layoutStops, statusBarBackground);
    }
    // Worked case: if the map button is missing, the lookups from bottom_app_bar through
    // bus_line_detail_info_text succeed, id is left at R.id.bus_line_detail_map_button, and the
    // message names that id; the views after it are not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
