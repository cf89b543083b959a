/*
 * Wraps an inflated layout whose root is a FrameLayout and exposes only that root. Both inflate
 * overloads go through bind, which just null-checks and casts the root.
 */
package pl.norririo.dormeren.smog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import pl.norririo.dormeren.smog.R;

public final class EmptyLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private EmptyLayoutBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root instead of the parent, so bind
    // gets the FrameLayout; attaching is done by hand afterwards, and a null parent with
    // attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.empty_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyLayoutBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not enforced at runtime, so a null from a Java caller is rejected
    // here.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a FrameLayout fails here with ClassCastException.
    return new EmptyLayoutBinding((FrameLayout) rootView);
  }
}
