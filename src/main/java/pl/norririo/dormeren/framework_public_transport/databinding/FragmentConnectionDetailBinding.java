/*
 * Holds the views of fragment_connection_detail under a ConstraintLayout root. These are a bottom
 * app bar, a BusNodeList, an info text, a progress bar and a nested stop-name holder. inflate
 * always ends in bind, which resolves five ids in order and fails on the first missing one. The
 * view under stops_layout is passed to LayoutStopInfoSmallBinding.bind, so callers reach its first
 * and last stop names through stopsLayout rather than looking them up themselves.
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
import pl.norririo.dormeren.framework_public_transport.R;
import pl.norririo.dormeren.publicTransportCommon.busConnections.BusNodeList;

/** Holds the views of fragment_connection_detail. */
public final class FragmentConnectionDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomAppBar bottomAppBar;

  @NonNull
  public final BusNodeList busNodeList;

  @NonNull
  public final TextView connectionDetailInfoText;

  @NonNull
  public final ProgressBar connectionDetailProgress;

  /**
   * Nested holder for the view under R.id.stops_layout; FragmentFoundConnectionsBinding reads the
   * same id in the same way.
   */
  @NonNull
  public final LayoutStopInfoSmallBinding stopsLayout;

  private FragmentConnectionDetailBinding(@NonNull ConstraintLayout rootView, @NonNull BottomAppBar bottomAppBar, @NonNull BusNodeList busNodeList, @NonNull TextView connectionDetailInfoText, @NonNull ProgressBar connectionDetailProgress, @NonNull LayoutStopInfoSmallBinding stopsLayout) {
    this.rootView = rootView;
    this.bottomAppBar = bottomAppBar;
    this.busNodeList = busNodeList;
    this.connectionDetailInfoText = connectionDetailInfoText;
    this.connectionDetailProgress = connectionDetailProgress;
    this.stopsLayout = stopsLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConnectionDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConnectionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself; when attachToParent is true the root is added
    // once, by the addView call below.
    View root = inflater.inflate(R.layout.fragment_connection_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConnectionDetailBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view to report it.
    int id;
    missingId: {
      id = R.id.bottom_app_bar;
      BottomAppBar bottomAppBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomAppBar == null) {
        break missingId;
      }

      id = R.id.bus_node_list;
      // A view of another class under bus_node_list passes the null check only to fail with
      // ClassCastException at this assignment, because the generic lookup casts to BusNodeList.
      BusNodeList busNodeList = ViewBindings.findChildViewById(rootView, id);
      if (busNodeList == null) {
        break missingId;
      }

      id = R.id.connection_detail_info_text;
      TextView connectionDetailInfoText = ViewBindings.findChildViewById(rootView, id);
      if (connectionDetailInfoText == null) {
        break missingId;
      }

      id = R.id.connection_detail_progress;
      ProgressBar connectionDetailProgress = ViewBindings.findChildViewById(rootView, id);
      if (connectionDetailProgress == null) {
        break missingId;
      }

      id = R.id.stops_layout;
      View stopsLayout = ViewBindings.findChildViewById(rootView, id);
      if (stopsLayout == null) {
        break missingId;
      }
      // If the view under stops_layout lacks either stop-name text, the nested bind throws with
      // that inner id, so the reported id can belong to the nested layout rather than to this one.
      LayoutStopInfoSmallBinding binding_stopsLayout = LayoutStopInfoSmallBinding.bind(stopsLayout);

      // The cast requires a ConstraintLayout root; the nested holder, not the raw stopsLayout
      // view, is what gets stored.
      return new FragmentConnectionDetailBinding((ConstraintLayout) rootView, bottomAppBar, busNodeList, connectionDetailInfoText, connectionDetailProgress, binding_stopsLayout);
    }
    // Worked case: for a missing info text, id ends at R.id.connection_detail_info_text, and the
    // progress bar and stops_layout lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
