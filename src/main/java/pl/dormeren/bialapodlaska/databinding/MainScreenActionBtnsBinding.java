/*
 * Binds the main_screen_action_btns layout: a ConstraintLayout root with a language flag
 * ImageView, its LanguageIconView container, and two FrameLayouts, openMenu and openSearch. It can
 * be inflated on its own. LogoBinding also calls bind on the same layout included in the logo
 * layout, and that path binds an existing view instead of inflating. bind looks up all four
 * children in order and throws an exception naming the first one missing.
 */
package pl.dormeren.bialapodlaska.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.dormeren.bialapodlaska.R;
import pl.dormeren.bialapodlaska.ui.home.language.LanguageIconView;

public final class MainScreenActionBtnsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView languageFlag;

  /**
   * The view under language_flag_container must be a LanguageIconView or a subclass, or the
   * lookup's assignment throws ClassCastException.
   */
  @NonNull
  public final LanguageIconView languageFlagContainer;

  @NonNull
  public final FrameLayout openMenu;

  @NonNull
  public final FrameLayout openSearch;

  private MainScreenActionBtnsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView languageFlag, @NonNull LanguageIconView languageFlagContainer,
      @NonNull FrameLayout openMenu, @NonNull FrameLayout openSearch) {
    this.rootView = rootView;
    this.languageFlag = languageFlag;
    this.languageFlagContainer = languageFlagContainer;
    this.openMenu = openMenu;
    this.openSearch = openSearch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainScreenActionBtnsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainScreenActionBtnsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only provides LayoutParams. The addView below attaches when
    // asked and needs a non-null parent.
    View root = inflater.inflate(R.layout.main_screen_action_btns, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainScreenActionBtnsBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below when a required view is missing.
    int id;
    missingId: {
      id = R.id.language_flag;
      ImageView languageFlag = ViewBindings.findChildViewById(rootView, id);
      if (languageFlag == null) {
        break missingId;
      }

      // This is checked after language_flag, so if both views are missing the error names
      // language_flag.
      id = R.id.language_flag_container;
      LanguageIconView languageFlagContainer = ViewBindings.findChildViewById(rootView, id);
      if (languageFlagContainer == null) {
        break missingId;
      }

      id = R.id.open_menu;
      FrameLayout openMenu = ViewBindings.findChildViewById(rootView, id);
      if (openMenu == null) {
        break missingId;
      }

      id = R.id.open_search;
      FrameLayout openSearch = ViewBindings.findChildViewById(rootView, id);
      if (openSearch == null) {
        break missingId;
      }

      // When bind is called from LogoBinding, rootView is the included view, so that view must
      // also be a ConstraintLayout for this cast to succeed.
      return new MainScreenActionBtnsBinding((ConstraintLayout) rootView, languageFlag,
          languageFlagContainer, openMenu, openSearch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
