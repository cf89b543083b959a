/*
 * Binds the category list layout, whose root is a CoordinatorLayout, to typed fields. inflate
 * builds the tree from R.layout.fragment_category_list without attaching it, optionally adds it to
 * the parent and passes the root to bind. bind looks up ten children in a fixed order, including
 * four separate CategoryHierarchyList instances that differ only by id. It builds the binding only
 * when all ten are present.
 */
package pl.dormeren.bialapodlaska.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomappbar.BottomAppBar;

import pl.norririo.dormeren.commonUi.statusBar.StatusBarView;
import pl.norririo.dormeren.componentCategories.CategoryHierarchyList;
import pl.dormeren.bialapodlaska.R;

public final class FragmentCategoryListBinding implements ViewBinding {
  /**
   * The CoordinatorLayout root, distinct from categoryListRoot, which is a NestedScrollView found
   * among its descendants.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final BottomAppBar bottomAppBar;

  /**
   * Typed only as View, so callers that need a specific widget type must cast it themselves.
   */
  @NonNull
  public final View categoryAll;

  /**
   * Each of the four hierarchy lists is a separate view with its own id, and all share one type,
   * so swapping their ids in the layout would swap which field a caller configures without any
   * error.
   */
  @NonNull
  public final CategoryHierarchyList categoryListHierarchy;

  @NonNull
  public final CategoryHierarchyList categoryListHierarchyNoncheckable;

  @NonNull
  public final CategoryHierarchyList categoryListHierarchySingle;

  @NonNull
  public final CategoryHierarchyList categoryListHierarchySingleNoncheckable;

  @NonNull
  public final NestedScrollView categoryListRoot;

  @NonNull
  public final TextView checkableExpandable;

  @NonNull
  public final TextView checkableSingle;

  @NonNull
  public final StatusBarView statusBarBackground;

  private FragmentCategoryListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull BottomAppBar bottomAppBar, @NonNull View categoryAll,
      @NonNull CategoryHierarchyList categoryListHierarchy,
      @NonNull CategoryHierarchyList categoryListHierarchyNoncheckable,
      @NonNull CategoryHierarchyList categoryListHierarchySingle,
      @NonNull CategoryHierarchyList categoryListHierarchySingleNoncheckable,
      @NonNull NestedScrollView categoryListRoot, @NonNull TextView checkableExpandable,
      @NonNull TextView checkableSingle, @NonNull StatusBarView statusBarBackground) {
    this.rootView = rootView;
    this.bottomAppBar = bottomAppBar;
    this.categoryAll = categoryAll;
    this.categoryListHierarchy = categoryListHierarchy;
    this.categoryListHierarchyNoncheckable = categoryListHierarchyNoncheckable;
    this.categoryListHierarchySingle = categoryListHierarchySingle;
    this.categoryListHierarchySingleNoncheckable = categoryListHierarchySingleNoncheckable;
    this.categoryListRoot = categoryListRoot;
    this.checkableExpandable = checkableExpandable;
    this.checkableSingle = checkableSingle;
    this.statusBarBackground = statusBarBackground;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCategoryListBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false leave the root detached, with no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCategoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that bind sees the layout root; if attachToParent is
    // true, the parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.fragment_category_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCategoryListBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block and is reported by its resource name.
    int id;
    // The order of checks matters only for the message: with both bottom_app_bar and
    // checkable_single missing, the first check breaks out and only bottom_app_bar is named.
    missingId: {
      id = R.id.bottom_app_bar;
      BottomAppBar bottomAppBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomAppBar == null) {
        break missingId;
      }

      id = R.id.category_all;
      View categoryAll = ViewBindings.findChildViewById(rootView, id);
      if (categoryAll == null) {
        break missingId;
      }

      id = R.id.category_list_hierarchy;
      // The generic lookup is assigned straight to CategoryHierarchyList, so a view of another
      // type under this id fails with ClassCastException rather than reaching the null check.
      CategoryHierarchyList categoryListHierarchy = ViewBindings.findChildViewById(rootView, id);
      if (categoryListHierarchy == null) {
        break missingId;
      }

      id = R.id.category_list_hierarchy_noncheckable;
      CategoryHierarchyList categoryListHierarchyNoncheckable = ViewBindings.findChildViewById(rootView, id);
      if (categoryListHierarchyNoncheckable == null) {
        break missingId;
      }

      id = R.id.category_list_hierarchy_single;
      CategoryHierarchyList categoryListHierarchySingle = ViewBindings.findChildViewById(rootView, id);
      if (categoryListHierarchySingle == null) {
        break missingId;
      }

      id = R.id.category_list_hierarchy_single_noncheckable;
      CategoryHierarchyList categoryListHierarchySingleNoncheckable = ViewBindings.findChildViewById(rootView, id);
      if (categoryListHierarchySingleNoncheckable == null) {
        break missingId;
      }

      id = R.id.category_list_root;
      NestedScrollView categoryListRoot = ViewBindings.findChildViewById(rootView, id);
      if (categoryListRoot == null) {
        break missingId;
      }

      id = R.id.checkable_expandable;
      TextView checkableExpandable = ViewBindings.findChildViewById(rootView, id);
      if (checkableExpandable == null) {
        break missingId;
      }

      id = R.id.checkable_single;
      TextView checkableSingle = ViewBindings.findChildViewById(rootView, id);
      if (checkableSingle == null) {
        break missingId;
      }

      id = R.id.status_bar_background;
      StatusBarView statusBarBackground = ViewBindings.findChildViewById(rootView, id);
      if (statusBarBackground == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a CoordinatorLayout; all
      // ten lookups have passed by this point.
      return new FragmentCategoryListBinding((CoordinatorLayout) rootView, bottomAppBar,
          categoryAll, categoryListHierarchy, categoryListHierarchyNoncheckable,
          categoryListHierarchySingle, categoryListHierarchySingleNoncheckable, categoryListRoot,
          checkableExpandable, checkableSingle, statusBarBackground);
    }
    // Reached only through a break; id names the first view that was not found, formatted by
    // getResourceName as package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
