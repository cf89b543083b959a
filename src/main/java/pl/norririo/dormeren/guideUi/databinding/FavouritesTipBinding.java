/*
 * Wraps the favourites_tip layout, whose root is a LinearLayout with no child views to look up.
 * inflate creates the view and hands it to bind, which only checks and casts the root.
 */
package pl.norririo.dormeren.guideUi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import pl.norririo.dormeren.guideUi.R;

/**
 * Binds the favourites_tip layout, the hint of the favourites screen; a tap on its root hides it.
 */
public final class FavouritesTipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private FavouritesTipBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FavouritesTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the attach below happens once and only when asked.
    // attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.favourites_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FavouritesTipBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // A root that is not a LinearLayout fails this cast.
    return new FavouritesTipBinding((LinearLayout) rootView);
  }
}
