/*
 * Turns the trip-filter layout into an object with one typed, non-null field per required child
 * view, so callers never look up ids themselves. Either inflate overload builds the view tree and
 * hands it to bind. bind looks up each child under the root in a fixed order, stops at the first
 * one it cannot find and throws with that view's resource name. Only when all eight lookups
 * succeed does it call the private constructor. The root itself is kept privately and returned
 * through getRoot.
 */
package pl.dormeren.bialapodlaska.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import pl.norririo.dormeren.componentCategories.CategoryHierarchyList;
import pl.norririo.dormeren.guideUi.trip.tripDistancePicker.ProgressRangePicker;
import pl.dormeren.bialapodlaska.R;

public final class FragmentMapTripModifiersBinding implements ViewBinding {
  /**
   * The root is private and reached only through getRoot, while every child below is a public
   * final field that is set once in the constructor.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CategoryHierarchyList categoriesLayout;

  /**
   * This and mapTripRangePicker have the same type, so bind tells them apart only by id; if the
   * two ids were swapped in the layout, the fields would be swapped with no error.
   */
  @NonNull
  public final ProgressRangePicker mapTripDurationPicker;

  @NonNull
  public final TextView mapTripDurationPickerLabel;

  @NonNull
  public final TextView mapTripModifiersCategoriesLabel;

  @NonNull
  public final MaterialButton mapTripModifiersClearButton;

  @NonNull
  public final MaterialButton mapTripModifiersConfirm;

  @NonNull
  public final ProgressRangePicker mapTripRangePicker;

  @NonNull
  public final TextView mapTripRangePickerLabel;

  private FragmentMapTripModifiersBinding(@NonNull ConstraintLayout rootView,
      @NonNull CategoryHierarchyList categoriesLayout,
      @NonNull ProgressRangePicker mapTripDurationPicker,
      @NonNull TextView mapTripDurationPickerLabel,
      @NonNull TextView mapTripModifiersCategoriesLabel,
      @NonNull MaterialButton mapTripModifiersClearButton,
      @NonNull MaterialButton mapTripModifiersConfirm,
      @NonNull ProgressRangePicker mapTripRangePicker, @NonNull TextView mapTripRangePickerLabel) {
    this.rootView = rootView;
    this.categoriesLayout = categoriesLayout;
    this.mapTripDurationPicker = mapTripDurationPicker;
    this.mapTripDurationPickerLabel = mapTripDurationPickerLabel;
    this.mapTripModifiersCategoriesLabel = mapTripModifiersCategoriesLabel;
    this.mapTripModifiersClearButton = mapTripModifiersClearButton;
    this.mapTripModifiersConfirm = mapTripModifiersConfirm;
    this.mapTripRangePicker = mapTripRangePicker;
    this.mapTripRangePickerLabel = mapTripRangePickerLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMapTripModifiersBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root gets no LayoutParams from a parent, and the
    // caller decides later where it goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMapTripModifiersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching: the parent is used only to build the root's
    // LayoutParams, and the explicit addView below does the attaching.
    View root = inflater.inflate(R.layout.fragment_map_trip_modifiers, parent, false);
    if (attachToParent) {
      // attachToParent set to true needs a non-null parent, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMapTripModifiersBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported in the exception below.
    int id;
    // Each step stores the id before its lookup, so breaking out of this labeled block leaves id
    // holding the first missing view; the checks run in the order written, and that order decides
    // which missing view gets reported.
    missingId: {
      id = R.id.categories_layout;
      CategoryHierarchyList categoriesLayout = ViewBindings.findChildViewById(rootView, id);
      if (categoriesLayout == null) {
        break missingId;
      }

      id = R.id.map_trip_duration_picker;
      ProgressRangePicker mapTripDurationPicker = ViewBindings.findChildViewById(rootView, id);
      if (mapTripDurationPicker == null) {
        break missingId;
      }

      id = R.id.map_trip_duration_picker_label;
      TextView mapTripDurationPickerLabel = ViewBindings.findChildViewById(rootView, id);
      if (mapTripDurationPickerLabel == null) {
        break missingId;
      }

      id = R.id.map_trip_modifiers_categories_label;
      TextView mapTripModifiersCategoriesLabel = ViewBindings.findChildViewById(rootView, id);
      if (mapTripModifiersCategoriesLabel == null) {
        break missingId;
      }

      id = R.id.map_trip_modifiers_clear_button;
      MaterialButton mapTripModifiersClearButton = ViewBindings.findChildViewById(rootView, id);
      if (mapTripModifiersClearButton == null) {
        break missingId;
      }

      id = R.id.map_trip_modifiers_confirm;
      MaterialButton mapTripModifiersConfirm = ViewBindings.findChildViewById(rootView, id);
      if (mapTripModifiersConfirm == null) {
        break missingId;
      }

      id = R.id.map_trip_range_picker;
      ProgressRangePicker mapTripRangePicker = ViewBindings.findChildViewById(rootView, id);
      if (mapTripRangePicker == null) {
        break missingId;
      }

      id = R.id.map_trip_range_picker_label;
      TextView mapTripRangePickerLabel = ViewBindings.findChildViewById(rootView, id);
      if (mapTripRangePickerLabel == null) {
        break missingId;
      }

      // The root is cast and not looked up, so a root that is not a ConstraintLayout fails here
      // with a ClassCastException and not with the missing-view error.
      return new FragmentMapTripModifiersBinding((ConstraintLayout) rootView, categoriesLayout,
          mapTripDurationPicker, mapTripDurationPickerLabel, mapTripModifiersCategoriesLabel,
          mapTripModifiersClearButton, mapTripModifiersConfirm, mapTripRangePicker,
          mapTripRangePickerLabel);
    }
    // getResourceName turns the int id into a "package:type/entry" string, so a missing range
    // picker gives a message ending in "id/map_trip_range_picker".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
