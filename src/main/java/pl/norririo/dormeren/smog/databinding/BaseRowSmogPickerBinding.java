/*
 * Binds the base_row_smog_picker layout: a RelativeLayout root holding a CheckBox, an ImageView
 * and three TextViews. Every instance is created through bind, whether from inflate or from a
 * caller's existing view. bind builds the object only after all five children are found, in the
 * order checkbox, imageView, parent_distance, parent_title, row_smog_value. A missing child raises
 * a NullPointerException carrying that child's resource name. A root that is not a RelativeLayout
 * raises ClassCastException after the lookups.
 */
package pl.norririo.dormeren.smog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.norririo.dormeren.smog.R;

public final class BaseRowSmogPickerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Final, so the binding always refers to the CheckBox found at bind time, though that CheckBox's
   * checked state can still be changed through it.
   */
  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView parentDistance;

  @NonNull
  public final TextView parentTitle;

  @NonNull
  public final TextView rowSmogValue;

  private BaseRowSmogPickerBinding(@NonNull RelativeLayout rootView, @NonNull CheckBox checkbox,
      @NonNull ImageView imageView, @NonNull TextView parentDistance,
      @NonNull TextView parentTitle, @NonNull TextView rowSmogValue) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.imageView = imageView;
    this.parentDistance = parentDistance;
    this.parentTitle = parentTitle;
    this.rowSmogValue = rowSmogValue;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseRowSmogPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the row is neither attached nor given layout
    // params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseRowSmogPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false, root is the RelativeLayout from the layout and never the
    // parent, which keeps the cast in bind valid.
    View root = inflater.inflate(R.layout.base_row_smog_picker, parent, false);
    // attachToParent true needs a non-null parent, since addView is invoked on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseRowSmogPickerBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.checkbox;
      // findChildViewById is generic, so a view with the checkbox id that is not a CheckBox fails
      // here with ClassCastException rather than breaking to the missing-id error.
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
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

      // The constructor receives only views that were found, so every public field of the result
      // is non-null.
      return new BaseRowSmogPickerBinding((RelativeLayout) rootView, checkbox, imageView,
          parentDistance, parentTitle, rowSmogValue);
    }
    // If parent_distance is the first id not found, the message ends in the package-qualified name
    // "...:id/parent_distance", while checkbox and imageView were already resolved.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
