/*
 * Gives typed access to the fragment_article_detail layout. Its ConstraintLayout root contains an
 * app bar, a collapsing toolbar, a coordinator, a nested scroll view with an inner LinearLayout, a
 * photo pager container, an AudioLayout, a DescriptionView, a bottom app bar, two text views and a
 * progress bar. bind resolves twelve children in a fixed order, stops at the first absent id and
 * throws with its resource name. Partway through it also keeps the root as articleDetailRootView.
 * The private constructor then stores all fourteen references, rootView included, in final fields.
 */
package pl.dormeren.bialapodlaska.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.bottomappbar.BottomAppBar;

import pl.norririo.dormeren.commonAudio.AudioLayout;
import pl.norririo.dormeren.guideUi.description.DescriptionView;
import pl.dormeren.bialapodlaska.R;

public final class FragmentArticleDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DescriptionView articleDescription;

  @NonNull
  public final AppBarLayout articleDetailAppBarLayout;

  @NonNull
  public final CoordinatorLayout articleDetailCoordinator;

  /**
   * Same object as rootView: bind takes it from the cast root, not from a child lookup.
   */
  @NonNull
  public final ConstraintLayout articleDetailRootView;

  @NonNull
  public final NestedScrollView articleDetailScroll;

  @NonNull
  public final LinearLayout articleDetailScrollInside;

  @NonNull
  public final FrameLayout articlePhotoPagerContainer;

  @NonNull
  public final AudioLayout audioLayout;

  @NonNull
  public final BottomAppBar bottomAppBar;

  /**
   * Typed as AppCompatTextView, narrower than the TextView used for name, so the view under the
   * date id must be at least that class or bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatTextView date;

  @NonNull
  public final TextView name;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final CollapsingToolbarLayout toolbarCollapsing;

  /**
   * Receives both rootView and articleDetailRootView, which bind fills with the same view; the
   * remaining twelve arguments follow the order of the lookups.
   */
  private FragmentArticleDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull DescriptionView articleDescription,
      @NonNull AppBarLayout articleDetailAppBarLayout,
      @NonNull CoordinatorLayout articleDetailCoordinator,
      @NonNull ConstraintLayout articleDetailRootView,
      @NonNull NestedScrollView articleDetailScroll,
      @NonNull LinearLayout articleDetailScrollInside,
      @NonNull FrameLayout articlePhotoPagerContainer, @NonNull AudioLayout audioLayout,
      @NonNull BottomAppBar bottomAppBar, @NonNull AppCompatTextView date, @NonNull TextView name,
      @NonNull ProgressBar progress, @NonNull CollapsingToolbarLayout toolbarCollapsing) {
    this.rootView = rootView;
    this.articleDescription = articleDescription;
    this.articleDetailAppBarLayout = articleDetailAppBarLayout;
    this.articleDetailCoordinator = articleDetailCoordinator;
    this.articleDetailRootView = articleDetailRootView;
    this.articleDetailScroll = articleDetailScroll;
    this.articleDetailScrollInside = articleDetailScrollInside;
    this.articlePhotoPagerContainer = articlePhotoPagerContainer;
    this.audioLayout = audioLayout;
    this.bottomAppBar = bottomAppBar;
    this.date = date;
    this.name = name;
    this.progress = progress;
    this.toolbarCollapsing = toolbarCollapsing;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentArticleDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentArticleDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; addView below does the attaching and throws
    // NullPointerException for a null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_article_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentArticleDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in the alphabetical order of the field names; each failure breaks out with id
      // still set to the id that failed.
      id = R.id.article_description;
      DescriptionView articleDescription = ViewBindings.findChildViewById(rootView, id);
      if (articleDescription == null) {
        break missingId;
      }

      id = R.id.article_detail_app_bar_layout;
      AppBarLayout articleDetailAppBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (articleDetailAppBarLayout == null) {
        break missingId;
      }

      id = R.id.article_detail_coordinator;
      CoordinatorLayout articleDetailCoordinator = ViewBindings.findChildViewById(rootView, id);
      if (articleDetailCoordinator == null) {
        break missingId;
      }

      // The cast sits between lookups. If the first three children exist and the root is not a
      // ConstraintLayout, it throws ClassCastException before article_detail_scroll is searched.
      // If any of the first three is missing, the NullPointerException comes first.
      ConstraintLayout articleDetailRootView = (ConstraintLayout) rootView;

      id = R.id.article_detail_scroll;
      NestedScrollView articleDetailScroll = ViewBindings.findChildViewById(rootView, id);
      if (articleDetailScroll == null) {
        break missingId;
      }

      id = R.id.article_detail_scroll_inside;
      LinearLayout articleDetailScrollInside = ViewBindings.findChildViewById(rootView, id);
      if (articleDetailScrollInside == null) {
        break missingId;
      }

      id = R.id.article_photo_pager_container;
      FrameLayout articlePhotoPagerContainer = ViewBindings.findChildViewById(rootView, id);
      if (articlePhotoPagerContainer == null) {
        break missingId;
      }

      id = R.id.audio_layout;
      AudioLayout audioLayout = ViewBindings.findChildViewById(rootView, id);
      if (audioLayout == null) {
        break missingId;
      }

      id = R.id.bottom_app_bar;
      BottomAppBar bottomAppBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomAppBar == null) {
        break missingId;
      }

      // E.g. with the eight views before this one found and date absent, the message names date,
      // and name, progress and toolbar_collapsing are never searched.
      id = R.id.date;
      AppCompatTextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means all twelve children were found.
      id = R.id.toolbar_collapsing;
      CollapsingToolbarLayout toolbarCollapsing = ViewBindings.findChildViewById(rootView, id);
      if (toolbarCollapsing == null) {
        break missingId;
      }

      // rootView is cast again here even though articleDetailRootView already holds the same cast
      // object, so both fields point to one view.
      return new FragmentArticleDetailBinding((ConstraintLayout) rootView, articleDescription,
          articleDetailAppBarLayout, articleDetailCoordinator, articleDetailRootView,
          articleDetailScroll, articleDetailScrollInside, articlePhotoPagerContainer, audioLayout,
          bottomAppBar, date, name, progress, toolbarCollapsing);
    }
    // Only reached through a break, so id is always one of the twelve looked-up ids, never the
    // root's.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
