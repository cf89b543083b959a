/*
 * Binds the views of view_detail_description after they are inflated straight into a parent. The
 * parent serves as root, since the layout has no root view of its own. inflate attaches the layout
 * and calls bind on the parent. bind looks up six views in a fixed order and returns a binding
 * only when all are found; otherwise it throws, naming the first missing id.
 */
package pl.norririo.dormeren.guideUi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import pl.norririo.dormeren.guideUi.R;
import pl.norririo.dormeren.guideUi.description.OpenScheduleView;
import pl.norririo.dormeren.guideUi.description.ParametersView;
import pl.norririo.dormeren.guideUi.description.SocialsView;

/**
 * Binds the view_detail_description layout, whose views go straight into a parent (the
 * description view), so the parent acts as the root.
 */
public final class ViewDetailDescriptionBinding implements ViewBinding {
  /**
   * The parent passed to inflate, not a view of this layout; getRoot returns it.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView descriptionView;

  @NonNull
  public final OpenScheduleView openSchedule;

  @NonNull
  public final ParametersView parameters;

  @NonNull
  public final MaterialButton readMoreButton;

  @NonNull
  public final View readMoreMask;

  @NonNull
  public final SocialsView socials;

  private ViewDetailDescriptionBinding(@NonNull View rootView, @NonNull TextView descriptionView,
      @NonNull OpenScheduleView openSchedule, @NonNull ParametersView parameters,
      @NonNull MaterialButton readMoreButton, @NonNull View readMoreMask,
      @NonNull SocialsView socials) {
    this.rootView = rootView;
    this.descriptionView = descriptionView;
    this.openSchedule = openSchedule;
    this.parameters = parameters;
    this.readMoreButton = readMoreButton;
    this.readMoreMask = readMoreMask;
    this.socials = socials;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDetailDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Parent is required here because the layout has no root of its own to return.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's views to parent immediately.
    inflater.inflate(R.layout.view_detail_description, parent);
    // Lookups start from parent, where the inflated views now sit.
    return bind(parent);
  }

  @NonNull
  public static ViewDetailDescriptionBinding bind(@NonNull View rootView) {
    // id keeps the id looked up last, so the thrown message names the missing view.
    int id;
    missingId: {
      // The order of lookups decides which missing id is reported: description, schedule,
      // parameters, button, mask, socials.
      id = R.id.description_view;
      TextView descriptionView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionView == null) {
        break missingId;
      }

      id = R.id.open_schedule;
      // The variable's type sets the result type, so a view of another class under this id fails
      // the cast.
      OpenScheduleView openSchedule = ViewBindings.findChildViewById(rootView, id);
      if (openSchedule == null) {
        break missingId;
      }

      id = R.id.parameters;
      ParametersView parameters = ViewBindings.findChildViewById(rootView, id);
      if (parameters == null) {
        break missingId;
      }

      id = R.id.read_more_button;
      MaterialButton readMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (readMoreButton == null) {
        break missingId;
      }

      id = R.id.read_more_mask;
      View readMoreMask = ViewBindings.findChildViewById(rootView, id);
      if (readMoreMask == null) {
        break missingId;
      }

      id = R.id.socials;
      SocialsView socials = ViewBindings.findChildViewById(rootView, id);
      if (socials == null) {
        break missingId;
      }

      return new ViewDetailDescriptionBinding(rootView, descriptionView, openSchedule, parameters,
          readMoreButton, readMoreMask, socials);
    }
    // Only the first missing view is named, even when several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
