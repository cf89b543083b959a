/*
 * Binds the logo_background layout, a MotionLayout root with two required ImageViews, background
 * and sgPhoto. Inflation passes the root to bind, which looks up both views. bind returns a
 * binding only if each view is present, and otherwise throws with the missing view's resource
 * name.
 */
package pl.dormeren.bialapodlaska.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.dormeren.bialapodlaska.R;

public final class LogoBackgroundBinding implements ViewBinding {
  @NonNull
  private final MotionLayout rootView;

  @NonNull
  public final ImageView background;

  @NonNull
  public final ImageView sgPhoto;

  private LogoBackgroundBinding(@NonNull MotionLayout rootView, @NonNull ImageView background,
      @NonNull ImageView sgPhoto) {
    this.rootView = rootView;
    this.background = background;
    this.sgPhoto = sgPhoto;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LogoBackgroundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LogoBackgroundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies LayoutParams only. Attaching is done by addView when requested, and that
    // path needs parent to be non-null.
    View root = inflater.inflate(R.layout.logo_background, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LogoBackgroundBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below when a required view is missing.
    int id;
    missingId: {
      id = R.id.background;
      ImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.sg_photo;
      ImageView sgPhoto = ViewBindings.findChildViewById(rootView, id);
      if (sgPhoto == null) {
        break missingId;
      }

      // The cast requires the root to be a MotionLayout; a root of any other type throws
      // ClassCastException.
      return new LogoBackgroundBinding((MotionLayout) rootView, background, sgPhoto);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
