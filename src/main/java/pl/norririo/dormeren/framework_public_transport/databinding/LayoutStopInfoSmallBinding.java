/*
 * Binds layout_stop_info_small, a LinearLayout holding a first and a last stop-name text. Besides
 * its own inflate methods, its bind is called by FragmentBusLineDetailBinding,
 * FragmentConnectionDetailBinding and FragmentFoundConnectionsBinding on the view each of them
 * finds under its own id. This class therefore fixes the shape those nested views must have.
 */
package pl.norririo.dormeren.framework_public_transport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import pl.norririo.dormeren.framework_public_transport.R;

/** Holds the views of layout_stop_info_small. */
public final class LayoutStopInfoSmallBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView firstStopName;

  @NonNull
  public final TextView lastStopName;

  private LayoutStopInfoSmallBinding(@NonNull LinearLayout rootView, @NonNull TextView firstStopName, @NonNull TextView lastStopName) {
    this.rootView = rootView;
    this.firstStopName = firstStopName;
    this.lastStopName = lastStopName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutStopInfoSmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutStopInfoSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only supplies layout params here; the root is added to it by the next
    // branch, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_stop_info_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutStopInfoSmallBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view to report it.
    int id;
    missingId: {
      id = R.id.first_stop_name;
      TextView firstStopName = ViewBindings.findChildViewById(rootView, id);
      if (firstStopName == null) {
        break missingId;
      }

      id = R.id.last_stop_name;
      TextView lastStopName = ViewBindings.findChildViewById(rootView, id);
      if (lastStopName == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; when another holder calls bind, that root is the
      // view it found under stops_layout or layout_stops.
      return new LayoutStopInfoSmallBinding((LinearLayout) rootView, firstStopName, lastStopName);
    }
    // With two lookups the reported id is either first_stop_name or last_stop_name; if both are
    // missing, only first_stop_name is named because its check runs first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
