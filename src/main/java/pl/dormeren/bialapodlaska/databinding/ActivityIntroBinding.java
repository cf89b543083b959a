/*
 * Gives typed access to the views of the activity_intro layout: a root CoordinatorLayout, the same
 * bottom_sheet and menu_container ids that ActivityAppBinding looks up, plus a FrameLayout for
 * intro content. Both inflate overloads inflate the layout and pass it to bind. bind resolves the
 * three children in a fixed order and throws a NullPointerException carrying the resource name of
 * the first absent one. A binding is returned only when all three are found.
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

public final class ActivityIntroBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Holds the same object as rootView; bind uses the cast root for both.
   */
  @NonNull
  public final CoordinatorLayout appIntroRoot;

  @NonNull
  public final FrameLayout bottomSheet;

  @NonNull
  public final FrameLayout introFragmentContainer;

  @NonNull
  public final FragmentContainerView menuContainer;

  private ActivityIntroBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout appIntroRoot, @NonNull FrameLayout bottomSheet,
      @NonNull FrameLayout introFragmentContainer,
      @NonNull FragmentContainerView menuContainer) {
    this.rootView = rootView;
    this.appIntroRoot = appIntroRoot;
    this.bottomSheet = bottomSheet;
    this.introFragmentContainer = introFragmentContainer;
    this.menuContainer = menuContainer;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIntroBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container and is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater; the view is added by hand below, which
    // throws NullPointerException if true is passed with a null parent.
    View root = inflater.inflate(R.layout.activity_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIntroBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Casting first means a root that is not a CoordinatorLayout fails with ClassCastException
      // before any child is searched.
      CoordinatorLayout root = (CoordinatorLayout) rootView;

      id = R.id.bottom_sheet;
      FrameLayout bottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) {
        break missingId;
      }

      // If bottom_sheet is found but this container is not, the break leaves id at
      // intro_fragment_container, so the message names it and menu_container is never searched.
      id = R.id.intro_fragment_container;
      FrameLayout introFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (introFragmentContainer == null) {
        break missingId;
      }

      id = R.id.menu_container;
      FragmentContainerView menuContainer = ViewBindings.findChildViewById(rootView, id);
      if (menuContainer == null) {
        break missingId;
      }

      return new ActivityIntroBinding(root, root, bottomSheet, introFragmentContainer,
          menuContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
