/*
 * Binds fragment_found_connections, a ConstraintLayout screen with a RecyclerView, a bottom app
 * bar, an info text, a progress bar and the nested stop-name holder. inflate always goes through
 * bind, which finds the five children by id and wraps the view under stops_layout in a
 * LayoutStopInfoSmallBinding. The holder shares the bottom_app_bar and stops_layout ids and the
 * lookup pattern with FragmentConnectionDetailBinding. It differs in having a RecyclerView instead
 * of a BusNodeList and in its own info and progress ids.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.bottomappbar.BottomAppBar;
import pl.norririo.dormeren.framework_public_transport.R;

/** Holds the views of fragment_found_connections. */
public final class FragmentFoundConnectionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomAppBar bottomAppBar;

  @NonNull
  public final RecyclerView busConnectionList;

  @NonNull
  public final TextView foundConnectionsInfoText;

  @NonNull
  public final ProgressBar foundConnectionsProgress;

  /**
   * Nested holder whose root is the view under R.id.stops_layout; its text fields are looked up
   * inside that view, not in this layout's top level.
   */
  @NonNull
  public final LayoutStopInfoSmallBinding stopsLayout;

  private FragmentFoundConnectionsBinding(@NonNull ConstraintLayout rootView, @NonNull BottomAppBar bottomAppBar, @NonNull RecyclerView busConnectionList, @NonNull TextView foundConnectionsInfoText, @NonNull ProgressBar foundConnectionsProgress, @NonNull LayoutStopInfoSmallBinding stopsLayout) {
    this.rootView = rootView;
    this.bottomAppBar = bottomAppBar;
    this.busConnectionList = busConnectionList;
    this.foundConnectionsInfoText = foundConnectionsInfoText;
    this.foundConnectionsProgress = foundConnectionsProgress;
    this.stopsLayout = stopsLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFoundConnectionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFoundConnectionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing a non-null parent with false gives the root layout params from that parent without
    // adding it; addView below does the adding when asked.
    View root = inflater.inflate(R.layout.fragment_found_connections, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFoundConnectionsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view to report it.
    int id;
    missingId: {
      id = R.id.bottom_app_bar;
      BottomAppBar bottomAppBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomAppBar == null) {
        break missingId;
      }

      id = R.id.bus_connection_list;
      // The generic lookup casts to RecyclerView at this assignment, so a view of another class
      // under this id throws ClassCastException instead of reaching the null check.
      RecyclerView busConnectionList = ViewBindings.findChildViewById(rootView, id);
      if (busConnectionList == null) {
        break missingId;
      }

      id = R.id.found_connections_info_text;
      TextView foundConnectionsInfoText = ViewBindings.findChildViewById(rootView, id);
      if (foundConnectionsInfoText == null) {
        break missingId;
      }

      id = R.id.found_connections_progress;
      ProgressBar foundConnectionsProgress = ViewBindings.findChildViewById(rootView, id);
      if (foundConnectionsProgress == null) {
        break missingId;
      }

      id = R.id.stops_layout;
      View stopsLayout = ViewBindings.findChildViewById(rootView, id);
      if (stopsLayout == null) {
        break missingId;
      }
      // Runs before the constructor call, so a stops_layout view without first_stop_name or
      // last_stop_name throws from the nested bind and names that inner id.
      LayoutStopInfoSmallBinding binding_stopsLayout = LayoutStopInfoSmallBinding.bind(stopsLayout);

      // The cast requires a ConstraintLayout root; any other type fails here after all five
      // children were found.
      return new FragmentFoundConnectionsBinding((ConstraintLayout) rootView, bottomAppBar, busConnectionList, foundConnectionsInfoText, foundConnectionsProgress, binding_stopsLayout);
    }
    // Worked case: a missing progress bar leaves id at R.id.found_connections_progress, and the
    // stops_layout lookup and nested bind are skipped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
