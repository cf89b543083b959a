/*
 * Gives the map screen typed access to its three views, a MapboxView, a UserLocationButton and an
 * ExtendedFloatingActionButton, all inside a FrameLayout root. inflate creates the tree and passes
 * the root to bind. bind resolves location_button, map_view and navigate in that order and builds
 * the holder only if all three exist. The first missing id is reported in a NullPointerException.
 */
package pl.norririo.dormeren.framework_public_transport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import pl.norririo.dormeren.framework_public_transport.R;
import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationButton;
import pl.norririo.mapboxEngine.MapboxView;

/** Holds the views of fragment_public_transport_map. */
public final class FragmentPublicTransportMapBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final UserLocationButton locationButton;

  @NonNull
  public final MapboxView mapView;

  @NonNull
  public final ExtendedFloatingActionButton navigate;

  private FragmentPublicTransportMapBinding(@NonNull FrameLayout rootView, @NonNull UserLocationButton locationButton, @NonNull MapboxView mapView, @NonNull ExtendedFloatingActionButton navigate) {
    this.rootView = rootView;
    this.locationButton = locationButton;
    this.mapView = mapView;
    this.navigate = navigate;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPublicTransportMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPublicTransportMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and added only when attachToParent is true, which then
    // requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_public_transport_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPublicTransportMapBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view to report it.
    int id;
    missingId: {
      id = R.id.location_button;
      // The lookup searches only beneath rootView, and its generic result is cast to
      // UserLocationButton at this assignment, so a view of another type under this id throws
      // ClassCastException.
      UserLocationButton locationButton = ViewBindings.findChildViewById(rootView, id);
      if (locationButton == null) {
        break missingId;
      }

      id = R.id.map_view;
      MapboxView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.navigate;
      ExtendedFloatingActionButton navigate = ViewBindings.findChildViewById(rootView, id);
      if (navigate == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout.
      return new FragmentPublicTransportMapBinding((FrameLayout) rootView, locationButton, mapView, navigate);
    }
    // Worked case: if map_view is absent, the location button lookup succeeds, id stays at
    // R.id.map_view, and the message names it; navigate is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
