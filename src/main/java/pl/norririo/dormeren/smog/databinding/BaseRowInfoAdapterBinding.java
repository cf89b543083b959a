/*
 * Holds the ConstraintLayout root of base_row_info_adapter and its five children: one ImageView
 * and four TextViews found by parent_distance, parent_title, row_smog_info and row_smog_value.
 * Both inflate overloads produce a fresh root and pass it to bind, which resolves the five ids one
 * after another and builds the binding only when all are present. Each child reference is final
 * and public, so code using the row reaches those views through this object instead of searching
 * the hierarchy again.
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

public final class BaseRowInfoAdapterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView parentDistance;

  @NonNull
  public final TextView parentTitle;

  @NonNull
  public final TextView rowSmogInfo;

  @NonNull
  public final TextView rowSmogValue;

  private BaseRowInfoAdapterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView, @NonNull TextView parentDistance,
      @NonNull TextView parentTitle, @NonNull TextView rowSmogInfo,
      @NonNull TextView rowSmogValue) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.parentDistance = parentDistance;
    this.parentTitle = parentTitle;
    this.rowSmogInfo = rowSmogInfo;
    this.rowSmogValue = rowSmogValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseRowInfoAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the row is detached and has no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseRowInfoAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root returned here is the layout's own ConstraintLayout, never the parent, because
    // attachToRoot is false. That is what lets bind cast it.
    View root = inflater.inflate(R.layout.base_row_info_adapter, parent, false);
    // A true flag with a null parent fails at addView, so callers that attach must pass the
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseRowInfoAdapterBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id so the error can name it.
    int id;
    missingId: {
      // The checks run in this order. If both imageView and row_smog_info are absent, the error
      // names imageView, since the first failed lookup ends the block and later ids are never
      // tried.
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

      id = R.id.row_smog_info;
      TextView rowSmogInfo = ViewBindings.findChildViewById(rootView, id);
      if (rowSmogInfo == null) {
        break missingId;
      }

      id = R.id.row_smog_value;
      TextView rowSmogValue = ViewBindings.findChildViewById(rootView, id);
      if (rowSmogValue == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens last, so a root of another type fails with
      // ClassCastException only after all five children were found.
      return new BaseRowInfoAdapterBinding((ConstraintLayout) rootView, imageView, parentDistance,
          parentTitle, rowSmogInfo, rowSmogValue);
    }
    // The message joins the fixed prefix with the package-qualified name of the id that failed,
    // for example one ending in id/row_smog_value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
