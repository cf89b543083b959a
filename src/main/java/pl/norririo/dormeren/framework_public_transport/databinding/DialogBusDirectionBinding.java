/*
 * Gives typed, non-null access to the three children of the dialog_bus_direction layout, which are
 * an info text, a BusDirectionList and a progress bar under a FrameLayout root. Both inflate
 * overloads build the tree and pass its root to bind. A caller holding an already inflated root
 * can call bind directly. bind looks each child up by id in a fixed order and builds the holder
 * only when all three exist; otherwise it throws a NullPointerException naming the first id it
 * could not find.
 */
package pl.norririo.dormeren.framework_public_transport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import pl.norririo.dormeren.framework_public_transport.R;
import pl.norririo.dormeren.publicTransportCommon.busDirection.BusDirectionList;

/** Holds the views of dialog_bus_direction. */
public final class DialogBusDirectionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView busDirectionInfo;

  @NonNull
  public final BusDirectionList busDirectionList;

  @NonNull
  public final ProgressBar busDirectionProgress;

  /**
   * Private, so every instance comes from bind and holds only views that bind found.
   */
  private DialogBusDirectionBinding(@NonNull FrameLayout rootView, @NonNull TextView busDirectionInfo, @NonNull BusDirectionList busDirectionList, @NonNull ProgressBar busDirectionProgress) {
    this.rootView = rootView;
    this.busDirectionInfo = busDirectionInfo;
    this.busDirectionList = busDirectionList;
    this.busDirectionProgress = busDirectionProgress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBusDirectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBusDirectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach even when a parent is given, so the parent only supplies
    // layout params for the root; attaching is done by hand below, which requires a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_bus_direction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBusDirectionBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view to report it.
    int id;
    missingId: {
      id = R.id.bus_direction_info;
      TextView busDirectionInfo = ViewBindings.findChildViewById(rootView, id);
      if (busDirectionInfo == null) {
        break missingId;
      }

      id = R.id.bus_direction_list;
      BusDirectionList busDirectionList = ViewBindings.findChildViewById(rootView, id);
      if (busDirectionList == null) {
        break missingId;
      }

      id = R.id.bus_direction_progress;
      ProgressBar busDirectionProgress = ViewBindings.findChildViewById(rootView, id);
      if (busDirectionProgress == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout; any other root type throws
      // ClassCastException here, after all three child lookups have succeeded.
      return new DialogBusDirectionBinding((FrameLayout) rootView, busDirectionInfo, busDirectionList, busDirectionProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
