/*
 * Gives typed access to the two TextViews of base_row_child_station, name_text and value_text,
 * under a FrameLayout root. inflate builds the row and binds it, and bind can also be called on an
 * existing row view. bind requires both children and a FrameLayout root, and never returns a
 * partly filled binding.
 */
package pl.norririo.dormeren.smog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.norririo.dormeren.smog.R;

public final class BaseRowChildStationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView valueText;

  private BaseRowChildStationBinding(@NonNull FrameLayout rootView, @NonNull TextView nameText,
      @NonNull TextView valueText) {
    this.rootView = rootView;
    this.nameText = nameText;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseRowChildStationBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the row is neither attached nor given layout params from
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseRowChildStationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view returned is always the row's own FrameLayout, because attachToRoot is false. With
    // true it would be the parent, and the cast in bind would then see the wrong view.
    View root = inflater.inflate(R.layout.base_row_child_station, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseRowChildStationBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.value_text;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      // The cast runs only after both lookups succeed, so a root of the wrong type throws
      // ClassCastException, not the missing-view error.
      return new BaseRowChildStationBinding((FrameLayout) rootView, nameText, valueText);
    }
    // getResourceName throws Resources.NotFoundException if the id has no entry. Otherwise it
    // yields the package-qualified name, for example one ending in id/value_text when only
    // value_text is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
