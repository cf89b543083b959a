/*
 * Binds the three required child views of the place filter layout to typed fields. It either
 * inflates the layout or looks the views up in an existing one. If any view is missing, binding
 * fails at once with the resource name of the first one not found.
 */
package pl.norririo.componentMainMap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.norririo.componentMainMap.R;
import pl.norririo.dormeren.componentCategories.CategoryHierarchyList;

/**
 * Holds the views of fragment_main_map_place_filter: the place category tree with its select-all
 * and deselect-all buttons.
 */
public final class FragmentMainMapPlaceFilterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CategoryHierarchyList categoriesLayout;

  @NonNull
  public final View deselectAll;

  @NonNull
  public final View selectAll;

  private FragmentMainMapPlaceFilterBinding(@NonNull ConstraintLayout rootView,
      @NonNull CategoryHierarchyList categoriesLayout, @NonNull View deselectAll,
      @NonNull View selectAll) {
    this.rootView = rootView;
    this.categoriesLayout = categoriesLayout;
    this.deselectAll = deselectAll;
    this.selectAll = selectAll;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainMapPlaceFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainMapPlaceFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false, so the parent's layout parameters apply but the
    // view is added explicitly below. When attachToParent is true, parent must not be null, or
    // addView throws.
    View root = inflater.inflate(R.layout.fragment_main_map_place_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainMapPlaceFilterBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so a break out of this block leaves id
    // naming the view that was not found.
    missingId: {
      id = R.id.categories_layout;
      CategoryHierarchyList categoriesLayout = ViewBindings.findChildViewById(rootView, id);
      if (categoriesLayout == null) {
        break missingId;
      }

      id = R.id.deselect_all;
      View deselectAll = ViewBindings.findChildViewById(rootView, id);
      if (deselectAll == null) {
        break missingId;
      }

      id = R.id.select_all;
      View selectAll = ViewBindings.findChildViewById(rootView, id);
      if (selectAll == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root fails with
      // ClassCastException.
      return new FragmentMainMapPlaceFilterBinding((ConstraintLayout) rootView, categoriesLayout,
          deselectAll, selectAll);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
