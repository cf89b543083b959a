/*
 * Binds the report-problem map screen. inflate builds fragment_report_problem_map, and bind
 * resolves four child views by id: a ConstraintLayout, the user location button, the map view and
 * the select_position button. The CoordinatorLayout root also serves as mapRoot. The first id not
 * found aborts bind with a NullPointerException carrying that id's resource name.
 */
package pl.norririo.dormeren.featureReportProblem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationButton;
import pl.norririo.mapboxEngine.MapboxView;
import pl.norririo.dormeren.featureReportProblem.R;

public final class FragmentReportProblemMapBinding implements ViewBinding {
  /**
   * The same object as mapRoot; getRoot returns it.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final UserLocationButton locationButton;

  @NonNull
  public final CoordinatorLayout mapRoot;

  /**
   * Must be a MapboxView. A view of a different class under map_view makes bind throw
   * ClassCastException.
   */
  @NonNull
  public final MapboxView mapView;

  @NonNull
  public final MaterialButton selectPosition;

  private FragmentReportProblemMapBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull UserLocationButton locationButton,
      @NonNull CoordinatorLayout mapRoot, @NonNull MapboxView mapView,
      @NonNull MaterialButton selectPosition) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.locationButton = locationButton;
    this.mapRoot = mapRoot;
    this.mapView = mapView;
    this.selectPosition = selectPosition;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReportProblemMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReportProblemMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params, and any attaching is done by the addView below.
    View root = inflater.inflate(R.layout.fragment_report_problem_map, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReportProblemMapBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with id set to that view's id.
    int id;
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

      // Taken from the root without a lookup, between the second and third checks. A root of the
      // wrong class therefore fails here before map_view is searched.
      CoordinatorLayout mapRoot = (CoordinatorLayout) rootView;

      id = R.id.map_view;
      MapboxView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.select_position;
      MaterialButton selectPosition = ViewBindings.findChildViewById(rootView, id);
      if (selectPosition == null) {
        break missingId;
      }

      return new FragmentReportProblemMapBinding((CoordinatorLayout) rootView, constraintLayout,
          locationButton, mapRoot, mapView, selectPosition);
    }
    // For example, without select_position the block is left after three successful lookups, and
    // the message names id/select_position.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
