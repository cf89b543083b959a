/*
 * Binds the layout_youtube layout, which has a LinearLayout root and exposes a thumbnail
 * ImageView, a MaterialCardView and a label TextView. The inflate overloads create the root and
 * delegate to bind. bind requires all three views and throws an exception naming the first one
 * that is absent.
 */
package pl.dormeren.bialapodlaska.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import pl.dormeren.bialapodlaska.R;

public final class LayoutYoutubeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView itemYoutubeThumb;

  @NonNull
  public final MaterialCardView youtubeContainer;

  @NonNull
  public final TextView youtubeLabel;

  private LayoutYoutubeBinding(@NonNull LinearLayout rootView, @NonNull ImageView itemYoutubeThumb,
      @NonNull MaterialCardView youtubeContainer, @NonNull TextView youtubeLabel) {
    this.rootView = rootView;
    this.itemYoutubeThumb = itemYoutubeThumb;
    this.youtubeContainer = youtubeContainer;
    this.youtubeLabel = youtubeLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutYoutubeBinding inflate(@NonNull LayoutInflater inflater) {
    // This yields a detached root; with no parent, the root's XML layout parameters are not
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutYoutubeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies LayoutParams here. Attachment happens in the addView
    // below, so attachToParent set to true with a null parent fails there.
    View root = inflater.inflate(R.layout.layout_youtube, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutYoutubeBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below when a required view is missing.
    int id;
    missingId: {
      id = R.id.item_youtube_thumb;
      ImageView itemYoutubeThumb = ViewBindings.findChildViewById(rootView, id);
      if (itemYoutubeThumb == null) {
        break missingId;
      }

      id = R.id.youtube_container;
      // MaterialCardView comes from the Material Components library. The view under this ID must
      // be that class or a subclass, or the assignment throws ClassCastException.
      MaterialCardView youtubeContainer = ViewBindings.findChildViewById(rootView, id);
      if (youtubeContainer == null) {
        break missingId;
      }

      id = R.id.youtube_label;
      TextView youtubeLabel = ViewBindings.findChildViewById(rootView, id);
      if (youtubeLabel == null) {
        break missingId;
      }

      // The bound root must be a LinearLayout, or this cast throws ClassCastException.
      return new LayoutYoutubeBinding((LinearLayout) rootView, itemYoutubeThumb, youtubeContainer,
          youtubeLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
