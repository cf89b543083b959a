/*
 * Binds the home_search_query_label_view layout, whose views are inflated straight into a parent
 * the caller supplies, so that parent becomes the root. inflate adds the layout's views to the
 * parent and hands the parent to bind. bind looks up four required children, three ImageViews and
 * a TextView, and passes them to the private constructor. A binding exists only when all four are
 * found.
 */
package pl.dormeren.bialapodlaska.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.dormeren.bialapodlaska.R;

public final class HomeSearchQueryLabelViewBinding implements ViewBinding {
  /**
   * When the binding is built through inflate, this is the caller's parent container, because the
   * layout's views are added into it rather than under a root of their own.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView homeSearchLabelActionView;

  @NonNull
  public final ImageView homeSearchLabelGoBackArrow;

  @NonNull
  public final TextView homeSearchLabelTextView;

  @NonNull
  public final ImageView labelPhotoView;

  private HomeSearchQueryLabelViewBinding(@NonNull View rootView,
      @NonNull ImageView homeSearchLabelActionView,
      @NonNull ImageView homeSearchLabelGoBackArrow, @NonNull TextView homeSearchLabelTextView,
      @NonNull ImageView labelPhotoView) {
    this.rootView = rootView;
    this.homeSearchLabelActionView = homeSearchLabelActionView;
    this.homeSearchLabelGoBackArrow = homeSearchLabelGoBackArrow;
    this.homeSearchLabelTextView = homeSearchLabelTextView;
    this.labelPhotoView = labelPhotoView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeSearchQueryLabelViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is required because the views are attached directly to it and it then serves as the
    // root, so a null parent fails here with the message parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument form attaches the inflated views to parent, so bind can then find them
    // among parent's descendants.
    inflater.inflate(R.layout.home_search_query_label_view, parent);
    return bind(parent);
  }

  @NonNull
  public static HomeSearchQueryLabelViewBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below when a required view is missing.
    int id;
    missingId: {
      id = R.id.home_search_label_action_view;
      ImageView homeSearchLabelActionView = ViewBindings.findChildViewById(rootView, id);
      if (homeSearchLabelActionView == null) {
        break missingId;
      }

      id = R.id.home_search_label_go_back_arrow;
      ImageView homeSearchLabelGoBackArrow = ViewBindings.findChildViewById(rootView, id);
      if (homeSearchLabelGoBackArrow == null) {
        break missingId;
      }

      id = R.id.home_search_label_text_view;
      TextView homeSearchLabelTextView = ViewBindings.findChildViewById(rootView, id);
      if (homeSearchLabelTextView == null) {
        break missingId;
      }

      id = R.id.label_photo_view;
      ImageView labelPhotoView = ViewBindings.findChildViewById(rootView, id);
      if (labelPhotoView == null) {
        break missingId;
      }

      return new HomeSearchQueryLabelViewBinding(rootView, homeSearchLabelActionView,
          homeSearchLabelGoBackArrow, homeSearchLabelTextView, labelPhotoView);
    }
    // id still holds the ID of the lookup that failed, so the message names the first missing view
    // in lookup order. For example, if the action view is found but the go-back arrow is not,
    // getResourceName yields the full name of home_search_label_go_back_arrow.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
