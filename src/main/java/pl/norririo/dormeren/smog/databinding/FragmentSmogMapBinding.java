/*
 * Binds the smog map layout, a CoordinatorLayout root holding a constraint layout, a user-location
 * button and a map view. inflate hands the inflated root to bind, which looks up the three
 * children in order and stops at the first missing one. Such a failure raises a
 * NullPointerException naming that id. The mapRoot field is the root view itself rather than a
 * looked-up child.
 */
package pl.norririo.dormeren.smog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationButton;
import pl.norririo.mapboxEngine.MapboxView;
import pl.norririo.dormeren.smog.R;

public final class FragmentSmogMapBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final UserLocationButton locationButton;

  @NonNull
  public final CoordinatorLayout mapRoot;

  @NonNull
  public final MapboxView mapView;

  private FragmentSmogMapBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull UserLocationButton locationButton,
      @NonNull CoordinatorLayout mapRoot, @NonNull MapboxView mapView) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.locationButton = locationButton;
    this.mapRoot = mapRoot;
    this.mapView = mapView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSmogMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSmogMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout root, which bind needs; a passed
    // parent still supplies its layout params.
    View root = inflater.inflate(R.layout.fragment_smog_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSmogMapBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // The labeled block leaves id set to the lookup that failed; only full success returns from
    // inside it.
    missingId: {
      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.location_button;
      UserLocationButton locationButton = ViewBindings.findChildViewById(rootView, id);
      if (locationButton == null) {
        break missingId;
      }

      // No lookup is needed because this is the root view itself, so id is not updated here and a
      // missing view can never be blamed on it; a non-CoordinatorLayout root fails with
      // ClassCastException.
      CoordinatorLayout mapRoot = (CoordinatorLayout) rootView;

      id = R.id.map_view;
      MapboxView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      // rootView and mapRoot are the same object, so getRoot() and the mapRoot field return the
      // same view.
      return new FragmentSmogMapBinding((CoordinatorLayout) rootView, constraintLayout,
          locationButton, mapRoot, mapView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
