/*
 * Binds the views of the event list screen's layout to typed fields. inflate inflates the layout
 * and passes the root to bind. bind looks up each required child by id in a fixed order and throws
 * a NullPointerException naming the first one it cannot find. The root also serves as the
 * evensRoot field, so the layout's root must be a CoordinatorLayout.
 */
package pl.norririo.dormeren.componentEvent.databinding;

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
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;
import pl.norririo.dormeren.commonModel.model.event.AppEventList;
import pl.norririo.dormeren.commonUi.CollapsingFilterView;
import pl.norririo.dormeren.commonUi.statusBar.StatusBarView;
import pl.norririo.dormeren.componentEvent.R;

/** Holds the views of fragment_event_list; bind throws when one of them is missing. */
public final class FragmentEventListBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final BottomAppBar bottomAppBar;

  @NonNull
  public final TextView emptyList;

  @NonNull
  public final CoordinatorLayout evensRoot;

  @NonNull
  public final AppEventList eventsEventList;

  @NonNull
  public final CollapsingFilterView filterView;

  @NonNull
  public final StatusBarView statusBarBackground;

  private FragmentEventListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull BottomAppBar bottomAppBar, @NonNull TextView emptyList,
      @NonNull CoordinatorLayout evensRoot, @NonNull AppEventList eventsEventList,
      @NonNull CollapsingFilterView filterView, @NonNull StatusBarView statusBarBackground) {
    this.rootView = rootView;
    this.bottomAppBar = bottomAppBar;
    this.emptyList = emptyList;
    this.evensRoot = evensRoot;
    this.eventsEventList = eventsEventList;
    this.filterView = filterView;
    this.statusBarBackground = statusBarBackground;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEventListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no container layout params apply and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEventListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added afterwards, so bind gets the layout's own root
    // rather than the parent. Passing attachToParent as true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_event_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEventListBinding bind(@NonNull View rootView) {
    // id holds the id being looked up, so after a break it still names the view that was missing.
    int id;
    // Any lookup that returns null breaks out of this block to the exception below; the block
    // returns a binding only when every lookup succeeds.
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

      // The root is cast, not looked up, so a root of another type fails with ClassCastException
      // rather than with the missing-view message.
      CoordinatorLayout evensRoot = (CoordinatorLayout) rootView;

      id = R.id.events_event_list;
      AppEventList eventsEventList = ViewBindings.findChildViewById(rootView, id);
      if (eventsEventList == null) {
        break missingId;
      }

      id = R.id.filter_view;
      CollapsingFilterView filterView = ViewBindings.findChildViewById(rootView, id);
      if (filterView == null) {
        break missingId;
      }

      id = R.id.status_bar_background;
      StatusBarView statusBarBackground = ViewBindings.findChildViewById(rootView, id);
      if (statusBarBackground == null) {
        break missingId;
      }

      return new FragmentEventListBinding((CoordinatorLayout) rootView, bottomAppBar, emptyList,
          evensRoot, eventsEventList, filterView, statusBarBackground);
    }
    // getResourceName turns the numeric id into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
