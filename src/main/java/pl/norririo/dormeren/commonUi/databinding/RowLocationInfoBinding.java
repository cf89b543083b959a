/*
 * Binds the three views of the row_location_info layout to typed fields. inflate adds the layout's
 * views straight into the given parent and then binds that parent, so getRoot() returns the parent
 * itself rather than a newly made view. bind looks up each child id in a fixed order and either
 * builds the binding or throws for the first id it cannot find.
 */
package pl.norririo.dormeren.commonUi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.norririo.dormeren.commonUi.R;

public final class RowLocationInfoBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView itemDistanceArrow;

  @NonNull
  public final TextView itemDistanceText;

  @NonNull
  public final ConstraintLayout locationRootLayout;

  private RowLocationInfoBinding(@NonNull View rootView, @NonNull ImageView itemDistanceArrow,
      @NonNull TextView itemDistanceText, @NonNull ConstraintLayout locationRootLayout) {
    this.rootView = rootView;
    this.itemDistanceArrow = itemDistanceArrow;
    this.itemDistanceText = itemDistanceText;
    this.locationRootLayout = locationRootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RowLocationInfoBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The layout is added directly into parent, so there is nothing to hold it without one; a null
    // parent fails at once with the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new views to parent, and bind then searches from
    // parent, which is why parent becomes the root.
    inflater.inflate(R.layout.row_location_info, parent);
    return bind(parent);
  }

  @NonNull
  public static RowLocationInfoBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the error below can name the missing view.
    int id;
    missingId: {
      id = R.id.item_distance_arrow;
      ImageView itemDistanceArrow = ViewBindings.findChildViewById(rootView, id);
      if (itemDistanceArrow == null) {
        break missingId;
      }

      id = R.id.item_distance_text;
      TextView itemDistanceText = ViewBindings.findChildViewById(rootView, id);
      if (itemDistanceText == null) {
        break missingId;
      }

      id = R.id.location_root_layout;
      ConstraintLayout locationRootLayout = ViewBindings.findChildViewById(rootView, id);
      if (locationRootLayout == null) {
        break missingId;
      }

      return new RowLocationInfoBinding(rootView, itemDistanceArrow, itemDistanceText,
          locationRootLayout);
    }
    // Reached only through a break, so id still holds the id that failed: if the arrow and the
    // text are found but location_root_layout is not, the message names location_root_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
