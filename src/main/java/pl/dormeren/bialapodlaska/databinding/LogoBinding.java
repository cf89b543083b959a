/*
 * Binds the logo layout, a MotionLayout root holding an ImageFilterView logo and an included block
 * of action buttons. bind finds both views, then wraps the included view with
 * MainScreenActionBtnsBinding.bind. As a result, one call checks the two outer IDs and the four
 * button IDs inside the block.
 */
package pl.dormeren.bialapodlaska.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.dormeren.bialapodlaska.R;

public final class LogoBinding implements ViewBinding {
  @NonNull
  private final MotionLayout rootView;

  @NonNull
  public final ImageFilterView appLogo;

  /**
   * This is a nested binding whose root is the view found under main_screen_action_btns.
   */
  @NonNull
  public final MainScreenActionBtnsBinding mainScreenActionBtns;

  private LogoBinding(@NonNull MotionLayout rootView, @NonNull ImageFilterView appLogo,
      @NonNull MainScreenActionBtnsBinding mainScreenActionBtns) {
    this.rootView = rootView;
    this.appLogo = appLogo;
    this.mainScreenActionBtns = mainScreenActionBtns;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LogoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LogoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.logo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LogoBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below when a required view is missing.
    int id;
    missingId: {
      id = R.id.app_logo;
      ImageFilterView appLogo = ViewBindings.findChildViewById(rootView, id);
      if (appLogo == null) {
        break missingId;
      }

      id = R.id.main_screen_action_btns;
      View mainScreenActionBtns = ViewBindings.findChildViewById(rootView, id);
      if (mainScreenActionBtns == null) {
        break missingId;
      }
      // The nested bind casts that view to ConstraintLayout and requires language_flag,
      // language_flag_container, open_menu and open_search beneath it. If any is missing, it
      // throws its own missing-view error.
      MainScreenActionBtnsBinding mainScreenActionBtnsBinding = MainScreenActionBtnsBinding.bind(mainScreenActionBtns);

      return new LogoBinding((MotionLayout) rootView, appLogo, mainScreenActionBtnsBinding);
    }
    // Only the outer lookups reach this point. For example, a missing app_logo reports app_logo,
    // and main_screen_action_btns is then never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
