/*
 * Binds the bus stop list layout, which holds a stop list, a progress bar, an info text, a sort
 * label, a collapsing toolbar, a status bar view and a bottom bar inside a ConstraintLayout root.
 * Callers either inflate through one of the two inflate overloads or pass an existing root to
 * bind. Every path creates the object in bind, which checks the seven children in a fixed order
 * and reports only the first missing one.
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

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.bottomappbar.BottomAppBar;

import pl.norririo.dormeren.commonUi.statusBar.StatusBarView;
import pl.norririo.dormeren.framework_public_transport.R;
import pl.norririo.dormeren.publicTransportCommon.busStop.BusStopList;

public final class FragmentBusStopListBinding implements ViewBinding {
  /**
   * Private root returned by getRoot; the public fields below are its descendants.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomAppBar bottomAppBar;

  @NonNull
  public final TextView busStopInfoText;

  @NonNull
  public final BusStopList busStopList;

  @NonNull
  public final ProgressBar busStopProgress;

  @NonNull
  public final TextView sortByText;

  @NonNull
  public final StatusBarView statusBarBackground;

  @NonNull
  public final CollapsingToolbarLayout toolbarCollapsing;

  private FragmentBusStopListBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomAppBar bottomAppBar, @NonNull TextView busStopInfoText,
      @NonNull BusStopList busStopList, @NonNull ProgressBar busStopProgress,
      @NonNull TextView sortByText, @NonNull StatusBarView statusBarBackground,
      @NonNull CollapsingToolbarLayout toolbarCollapsing) {
    this.rootView = rootView;
    this.bottomAppBar = bottomAppBar;
    this.busStopInfoText = busStopInfoText;
    this.busStopList = busStopList;
    this.busStopProgress = busStopProgress;
    this.sortByText = sortByText;
    this.statusBarBackground = statusBarBackground;
    this.toolbarCollapsing = toolbarCollapsing;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBusStopListBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form that creates a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBusStopListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached so the returned view is its own root; when
    // attachToParent is true it is added to parent explicitly, which then must not be null.
    View root = inflater.inflate(R.layout.fragment_bus_stop_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBusStopListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view to report it.
    int id;
    // A labelled block lets any failed lookup jump straight to the error path with id set to that
    // child's resource id.
    missingId: {
      id = R.id.bottom_app_bar;
      BottomAppBar bottomAppBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomAppBar == null) {
        break missingId;
      }

      id = R.id.bus_stop_info_text;
      TextView busStopInfoText = ViewBindings.findChildViewById(rootView, id);
      if (busStopInfoText == null) {
        break missingId;
      }

      id = R.id.bus_stop_list;
      // The declared type BusStopList has to match the view in the layout; a mismatched view type
      // would fail on this assignment.
      BusStopList busStopList = ViewBindings.findChildViewById(rootView, id);
      if (busStopList == null) {
        break missingId;
      }

      id = R.id.bus_stop_progress;
      ProgressBar busStopProgress = ViewBindings.findChildViewById(rootView, id);
      if (busStopProgress == null) {
        break missingId;
      }

      id = R.id.sort_by_text;
      TextView sortByText = ViewBindings.findChildViewById(rootView, id);
      if (sortByText == null) {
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

      // Only reached when all seven lookups returned views; the cast requires the layout root to
      // be a ConstraintLayout.
      return new FragmentBusStopListBinding((ConstraintLayout) rootView, bottomAppBar,
          busStopInfoText, busStopList, busStopProgress, sortByText, statusBarBackground,
          toolbarCollapsing);
    }
    // For example, if sort_by_text is missing, the bus stop, progress and info text lookups have
    // passed, id equals R.id.sort_by_text, and its resource name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
