/*
 * Gives typed access to the views of the activity_app layout: the root CoordinatorLayout, a bottom
 * sheet FrameLayout and a menu FragmentContainerView. Both inflate overloads end in bind, which
 * callers holding an already inflated view may also call directly. bind checks each required child
 * in turn and throws on the first one missing, so every instance holds real views in all its
 * fields.
 */
package pl.dormeren.bialapodlaska.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.dormeren.bialapodlaska.R;

public final class ActivityAppBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Same object as rootView, because bind passes the cast root for both constructor parameters.
   */
  @NonNull
  public final CoordinatorLayout appRoot;

  @NonNull
  public final FrameLayout bottomSheet;

  @NonNull
  public final FragmentContainerView menuContainer;

  private ActivityAppBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout appRoot, @NonNull FrameLayout bottomSheet,
      @NonNull FragmentContainerView menuContainer) {
    this.rootView = rootView;
    this.appRoot = appRoot;
    this.bottomSheet = bottomSheet;
    this.menuContainer = menuContainer;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lets the inflater build layout params for the root; attaching happens below,
    // so passing true with a null parent fails in addView with a NullPointerException.
    View root = inflater.inflate(R.layout.activity_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of another type throws ClassCastException
      // rather than the missing-view error.
      CoordinatorLayout root = (CoordinatorLayout) rootView;

      // id is set before each lookup so that after a break it names the view not found, e.g.
      // menu_container when bottom_sheet exists but the menu container does not.
      id = R.id.bottom_sheet;
      FrameLayout bottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) {
        break missingId;
      }

      id = R.id.menu_container;
      FragmentContainerView menuContainer = ViewBindings.findChildViewById(rootView, id);
      if (menuContainer == null) {
        break missingId;
      }

      return new ActivityAppBinding(root, root, bottomSheet, menuContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
