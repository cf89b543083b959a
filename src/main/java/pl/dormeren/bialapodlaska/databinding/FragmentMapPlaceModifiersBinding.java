/*
 * Binds the map place modifiers layout, which holds a category list, a clear button and a confirm
 * button. The category list and confirm button use the same ids as the event modifiers screen,
 * while the clear button has its own id, and there is no sort group or status bar. bind looks
 * these up in that order and throws on the first one missing.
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

import pl.norririo.dormeren.componentCategories.CategoryHierarchyList;
import pl.dormeren.bialapodlaska.R;

public final class FragmentMapPlaceModifiersBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CategoryHierarchyList categoriesLayout;

  @NonNull
  public final MaterialButton mapPlaceModifiersClearButton;

  @NonNull
  public final MaterialButton modifiersConfirm;

  /**
   * Private; reached only from bind, after all three lookups have returned non-null.
   */
  private FragmentMapPlaceModifiersBinding(@NonNull ConstraintLayout rootView,
      @NonNull CategoryHierarchyList categoriesLayout,
      @NonNull MaterialButton mapPlaceModifiersClearButton,
      @NonNull MaterialButton modifiersConfirm) {
    this.rootView = rootView;
    this.categoriesLayout = categoriesLayout;
    this.mapPlaceModifiersClearButton = mapPlaceModifiersClearButton;
    this.modifiersConfirm = modifiersConfirm;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMapPlaceModifiersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater gets parent for layout parameters but never attaches. addView attaches only when
   * attachToParent is true, and that case needs a non-null parent.
   */
  @NonNull
  public static FragmentMapPlaceModifiersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_map_place_modifiers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * For example, with categories_layout present and map_place_modifiers_clear_button missing, id
   * stays R.id.map_place_modifiers_clear_button. modifiers_confirm is then skipped, and the
   * message carries that id's resource name.
   */
  @NonNull
  public static FragmentMapPlaceModifiersBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.categories_layout;
      CategoryHierarchyList categoriesLayout = ViewBindings.findChildViewById(rootView, id);
      if (categoriesLayout == null) {
        break missingId;
      }

      id = R.id.map_place_modifiers_clear_button;
      MaterialButton mapPlaceModifiersClearButton = ViewBindings.findChildViewById(rootView, id);
      if (mapPlaceModifiersClearButton == null) {
        break missingId;
      }

      id = R.id.modifiers_confirm;
      MaterialButton modifiersConfirm = ViewBindings.findChildViewById(rootView, id);
      if (modifiersConfirm == null) {
        break missingId;
      }

      // The cast happens last, after all lookups, so a root of another type raises
      // ClassCastException only when every view was found.
      return new FragmentMapPlaceModifiersBinding((ConstraintLayout) rootView, categoriesLayout,
          mapPlaceModifiersClearButton, modifiersConfirm);
    }
    // getResourceName converts the failing numeric id into package:type/entry form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
