/*
 * Binds the old-photo map layout. bind looks up each required child by id and fails with the
 * missing id's resource name, and the inflate overloads inflate the layout and then bind it.
 */
package pl.norririo.dormeren.featureOldPhoto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.norririo.library.compassView.CompassView;
import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationButton;
import pl.norririo.mapboxEngine.MapboxView;
import pl.norririo.dormeren.featureOldPhoto.R;

/** Typed references to the views with ids in fragment_old_photo_map. */
public final class FragmentOldPhotoMapBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MapboxView mapView;

  @NonNull
  public final CompassView compassView;

  @NonNull
  public final TextView distanceText;

  @NonNull
  public final View showPhoto;

  @NonNull
  public final UserLocationButton locationButton;

  /**
   * Private; instances come only from bind, after every view was found.
   */
  private FragmentOldPhotoMapBinding(@NonNull ConstraintLayout rootView, @NonNull MapboxView mapView,
      @NonNull CompassView compassView, @NonNull TextView distanceText, @NonNull View showPhoto,
      @NonNull UserLocationButton locationButton) {
    this.rootView = rootView;
    this.mapView = mapView;
    this.compassView = compassView;
    this.distanceText = distanceText;
    this.showPhoto = showPhoto;
    this.locationButton = locationButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOldPhotoMapBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument version, without a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOldPhotoMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the root gets layout params from parent; it is added by hand
    // when asked.
    View root = inflater.inflate(R.layout.fragment_old_photo_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOldPhotoMapBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it names the view that was missing.
    int id;
    // A labelled block: each break leaves it early, skipping the constructor, and falls through to
    // the exception.
    missingId: {
      id = R.id.map_view;
      // findChildViewById searches the views below rootView, not rootView itself.
      MapboxView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }
      id = R.id.compass_view;
      CompassView compassView = ViewBindings.findChildViewById(rootView, id);
      if (compassView == null) {
        break missingId;
      }
      id = R.id.distance_text;
      TextView distanceText = ViewBindings.findChildViewById(rootView, id);
      if (distanceText == null) {
        break missingId;
      }
      id = R.id.show_photo;
      View showPhoto = ViewBindings.findChildViewById(rootView, id);
      if (showPhoto == null) {
        break missingId;
      }
      id = R.id.location_button;
      UserLocationButton locationButton = ViewBindings.findChildViewById(rootView, id);
      if (locationButton == null) {
        break missingId;
      }
      // The root must be a ConstraintLayout; any other type throws ClassCastException here.
      return new FragmentOldPhotoMapBinding((ConstraintLayout) rootView, mapView, compassView,
          distanceText, showPhoto, locationButton);
    }
    // For example, a layout lacking compass_view gives a message ending in that id's full resource
    // name, of the form package:id/compass_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
