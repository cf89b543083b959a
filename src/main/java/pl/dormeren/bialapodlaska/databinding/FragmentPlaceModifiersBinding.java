/*
 * Gives typed handles to the views of the place-modifiers fragment layout. Both inflate overloads
 * inflate the layout and hand its root to bind. bind looks up the five child views by id and
 * builds the binding only when all of them are found. Otherwise it throws an error that names the
 * first id it could not find. getRoot returns the same root view that bind received.
 */
package pl.dormeren.bialapodlaska.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import pl.norririo.dormeren.commonUi.checkableText.CheckableTextGroup;
import pl.norririo.dormeren.commonUi.statusBar.StatusBarView;
import pl.norririo.dormeren.componentCategories.CategoryHierarchyList;
import pl.dormeren.bialapodlaska.R;

/**
 * Typed view references for R.layout.fragment_place_modifiers. Every public field is non-null once
 * built, because bind throws before the constructor runs if any of the five views is absent.
 */
public final class FragmentPlaceModifiersBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CategoryHierarchyList categoriesLayout;

  @NonNull
  public final MaterialButton placeModifiersClearButton;

  @NonNull
  public final CheckableTextGroup placeModifiersSortLayout;

  @NonNull
  public final MaterialButton modifiersConfirm;

  @NonNull
  public final StatusBarView statusBarBackground;

  private FragmentPlaceModifiersBinding(@NonNull ConstraintLayout rootView,
      @NonNull CategoryHierarchyList categoriesLayout,
      @NonNull MaterialButton placeModifiersClearButton,
      @NonNull CheckableTextGroup placeModifiersSortLayout,
      @NonNull MaterialButton modifiersConfirm, @NonNull StatusBarView statusBarBackground) {
    this.rootView = rootView;
    this.categoriesLayout = categoriesLayout;
    this.placeModifiersClearButton = placeModifiersClearButton;
    this.placeModifiersSortLayout = placeModifiersSortLayout;
    this.modifiersConfirm = modifiersConfirm;
    this.statusBarBackground = statusBarBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlaceModifiersBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout's root layout params come from no container and the view is
    // returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlaceModifiersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes inflate return the layout's own root rather than
    // the parent, so bind sees the expected view; attachToParent true therefore requires a
    // non-null parent for the addView below.
    View root = inflater.inflate(R.layout.fragment_place_modifiers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlaceModifiersBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Lookups run in this fixed order, so when several views are missing only the first is
      // reported: with categories_layout present and place_modifiers_clear_button absent, id holds
      // the clear button's id at the break.
      id = R.id.categories_layout;
      CategoryHierarchyList categoriesLayout = ViewBindings.findChildViewById(rootView, id);
      if (categoriesLayout == null) {
        break missingId;
      }

      id = R.id.place_modifiers_clear_button;
      MaterialButton placeModifiersClearButton = ViewBindings.findChildViewById(rootView, id);
      if (placeModifiersClearButton == null) {
        break missingId;
      }

      id = R.id.place_modifiers_sort_layout;
      CheckableTextGroup placeModifiersSortLayout = ViewBindings.findChildViewById(rootView, id);
      if (placeModifiersSortLayout == null) {
        break missingId;
      }

      id = R.id.modifiers_confirm;
      MaterialButton modifiersConfirm = ViewBindings.findChildViewById(rootView, id);
      if (modifiersConfirm == null) {
        break missingId;
      }

      id = R.id.status_bar_background;
      StatusBarView statusBarBackground = ViewBindings.findChildViewById(rootView, id);
      if (statusBarBackground == null) {
        break missingId;
      }

      // The cast requires the bound view to be a ConstraintLayout; any other root fails here with
      // a ClassCastException after all five lookups succeeded.
      return new FragmentPlaceModifiersBinding((ConstraintLayout) rootView, categoriesLayout,
          placeModifiersClearButton, placeModifiersSortLayout, modifiersConfirm,
          statusBarBackground);
    }
    // getResourceName turns the numeric id into its package:type/name form for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
