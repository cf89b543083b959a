/*
 * Binds the recommended_articles layout, a ConstraintLayout root holding a label TextView, a
 * FrameLayout see-more control and an AppArticleList. The inflate overloads produce the root and
 * call bind. bind resolves the three required children in order and builds the binding when all of
 * them exist. Otherwise it throws with the missing view's resource name.
 */
package pl.dormeren.bialapodlaska.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.norririo.dormeren.commonModel.model.article.AppArticleList;
import pl.dormeren.bialapodlaska.R;

public final class RecommendedArticlesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView articleThumbnailLabel;

  @NonNull
  public final FrameLayout recommendedArticleListSeeMoreButton;

  /**
   * AppArticleList is a view type imported from the commonModel package; the view under
   * recommended_articles_list must be of that type, or the lookup throws ClassCastException.
   */
  @NonNull
  public final AppArticleList recommendedArticlesList;

  private RecommendedArticlesBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView articleThumbnailLabel,
      @NonNull FrameLayout recommendedArticleListSeeMoreButton,
      @NonNull AppArticleList recommendedArticlesList) {
    this.rootView = rootView;
    this.articleThumbnailLabel = articleThumbnailLabel;
    this.recommendedArticleListSeeMoreButton = recommendedArticleListSeeMoreButton;
    this.recommendedArticlesList = recommendedArticlesList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecommendedArticlesBinding inflate(@NonNull LayoutInflater inflater) {
    // This leaves the root detached, so the caller must add getRoot() to a container. Without a
    // parent, the root's layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecommendedArticlesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies LayoutParams here. The addView below attaches when attachToParent is
    // true, and that requires a non-null parent.
    View root = inflater.inflate(R.layout.recommended_articles, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecommendedArticlesBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below when a required view is missing.
    int id;
    missingId: {
      id = R.id.article_thumbnail_label;
      TextView articleThumbnailLabel = ViewBindings.findChildViewById(rootView, id);
      if (articleThumbnailLabel == null) {
        break missingId;
      }

      id = R.id.recommended_article_list_see_more_button;
      FrameLayout recommendedArticleListSeeMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (recommendedArticleListSeeMoreButton == null) {
        break missingId;
      }

      id = R.id.recommended_articles_list;
      AppArticleList recommendedArticlesList = ViewBindings.findChildViewById(rootView, id);
      if (recommendedArticlesList == null) {
        break missingId;
      }

      return new RecommendedArticlesBinding((ConstraintLayout) rootView, articleThumbnailLabel,
          recommendedArticleListSeeMoreButton, recommendedArticlesList);
    }
    // id holds the lookup that failed. For example, with the label present but the see-more
    // FrameLayout absent, the message names recommended_article_list_see_more_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
