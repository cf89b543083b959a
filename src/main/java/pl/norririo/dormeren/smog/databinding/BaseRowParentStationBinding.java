/*
 * Binds base_row_parent_station: a ConstraintLayout root with six required children. These are the
 * arrow and imageView ImageViews, a divider typed only as View, and three TextViews for
 * parent_distance, parent_title and row_smog_value. inflate creates the row, optionally adds it to
 * a parent, and delegates to bind. bind resolves the six ids in declaration order and throws on
 * the first one absent. Several of these ids are also used by other row bindings here, but each
 * lookup is relative to the root passed in, so a binding finds only views inside its own row.
 */
package pl.norririo.dormeren.smog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.norririo.dormeren.smog.R;

public final class BaseRowParentStationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrow;

  /**
   * Typed as a plain View, so any view class with the divider id is accepted; only its presence is
   * checked.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView parentDistance;

  @NonNull
  public final TextView parentTitle;

  @NonNull
  public final TextView rowSmogValue;

  private BaseRowParentStationBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView arrow,
      @NonNull View divider, @NonNull ImageView imageView, @NonNull TextView parentDistance,
      @NonNull TextView parentTitle, @NonNull TextView rowSmogValue) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.divider = divider;
    this.imageView = imageView;
    this.parentDistance = parentDistance;
    this.parentTitle = parentTitle;
    this.rowSmogValue = rowSmogValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseRowParentStationBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false give a detached row with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseRowParentStationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the row itself, which the ConstraintLayout
    // cast in bind needs. Attachment happens separately below.
    View root = inflater.inflate(R.layout.base_row_parent_station, parent, false);
    // addView is called directly on parent, so attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseRowParentStationBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.divider;
      // No cast to a widget class is involved, so this lookup fails only when no view with the
      // divider id exists under the root.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.parent_distance;
      TextView parentDistance = ViewBindings.findChildViewById(rootView, id);
      if (parentDistance == null) {
        break missingId;
      }

      id = R.id.parent_title;
      TextView parentTitle = ViewBindings.findChildViewById(rootView, id);
      if (parentTitle == null) {
        break missingId;
      }

      id = R.id.row_smog_value;
      TextView rowSmogValue = ViewBindings.findChildViewById(rootView, id);
      if (rowSmogValue == null) {
        break missingId;
      }

      // The cast runs after all six lookups, so a non-ConstraintLayout root throws
      // ClassCastException rather than the missing-view error.
      return new BaseRowParentStationBinding((ConstraintLayout) rootView, arrow, divider, imageView,
          parentDistance, parentTitle, rowSmogValue);
    }
    // For a row lacking only arrow, the first check fails and the message ends in the
    // package-qualified name "...:id/arrow". The other five ids are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
