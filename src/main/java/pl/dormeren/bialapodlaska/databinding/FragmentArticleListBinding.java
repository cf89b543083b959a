/*
 * Holds typed references to the views of the article list layout so that callers reach them
 * without their own lookups. The two inflate methods build the view tree from
 * R.layout.fragment_article_list and hand its root to bind. bind finds each of the seven required
 * children by id and stores it in a public final field. A caller that already has an inflated tree
 * may call bind directly. Construction succeeds only when every child is present; otherwise bind
 * throws and no binding exists.
 */
package pl.dormeren.bialapodlaska.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.tabs.TabLayout;

import pl.norririo.dormeren.commonModel.model.article.AppArticleList;
import pl.norririo.dormeren.commonUi.CollapsingFilterView;
import pl.norririo.dormeren.commonUi.statusBar.StatusBarView;
import pl.dormeren.bialapodlaska.R;

public final class FragmentArticleListBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot; it is the same object that bind received, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppArticleList articleListRecyclerView;

  @NonNull
  public final TabLayout articleListTabLayout;

  @NonNull
  public final TextView articlesEmptyList;

  @NonNull
  public final BottomAppBar bottomAppBar;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final StatusBarView statusBarBackground;

  @NonNull
  public final CollapsingFilterView toolbarCollapsing;

  private FragmentArticleListBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppArticleList articleListRecyclerView, @NonNull TabLayout articleListTabLayout,
      @NonNull TextView articlesEmptyList, @NonNull BottomAppBar bottomAppBar,
      @NonNull ProgressBar progress, @NonNull StatusBarView statusBarBackground,
      @NonNull CollapsingFilterView toolbarCollapsing) {
    this.rootView = rootView;
    this.articleListRecyclerView = articleListRecyclerView;
    this.articleListTabLayout = articleListTabLayout;
    this.articlesEmptyList = articlesEmptyList;
    this.bottomAppBar = bottomAppBar;
    this.progress = progress;
    this.statusBarBackground = statusBarBackground;
    this.toolbarCollapsing = toolbarCollapsing;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentArticleListBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent and false leaves the root detached and without layout params taken
    // from any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentArticleListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, even when attachToParent is true, so the returned root is
    // the layout's own root and not the parent; passing parent still lets it build layout params
    // suited to that parent.
    View root = inflater.inflate(R.layout.fragment_article_list, parent, false);
    // When attachToParent is true the parent must not be null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentArticleListBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block and is reported by its resource name.
    int id;
    // Checks run in a fixed order and stop at the first missing view, with id left holding that
    // view's id; for example, if the recycler view is found but article_list_tab_layout is not,
    // the later five lookups never run and the error names the tab layout.
    missingId: {
      id = R.id.article_list_recycler_view;
      AppArticleList articleListRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (articleListRecyclerView == null) {
        break missingId;
      }

      id = R.id.article_list_tab_layout;
      TabLayout articleListTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (articleListTabLayout == null) {
        break missingId;
      }

      id = R.id.articles_empty_list;
      TextView articlesEmptyList = ViewBindings.findChildViewById(rootView, id);
      if (articlesEmptyList == null) {
        break missingId;
      }

      id = R.id.bottom_app_bar;
      BottomAppBar bottomAppBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomAppBar == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.status_bar_background;
      StatusBarView statusBarBackground = ViewBindings.findChildViewById(rootView, id);
      if (statusBarBackground == null) {
        break missingId;
      }

      id = R.id.toolbar_collapsing;
      CollapsingFilterView toolbarCollapsing = ViewBindings.findChildViewById(rootView, id);
      if (toolbarCollapsing == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the cast throws ClassCastException if the
      // layout's root is not a ConstraintLayout.
      return new FragmentArticleListBinding((ConstraintLayout) rootView, articleListRecyclerView,
          articleListTabLayout, articlesEmptyList, bottomAppBar, progress, statusBarBackground,
          toolbarCollapsing);
    }
    // getResourceName turns the numeric id into text of the form package:id/entry for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
