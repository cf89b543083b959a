/*
 * Binds the place detail screen to typed fields: app bars, lists, labels, the scroll container and
 * two nested layout bindings. inflate builds the tree and passes it to bind, which looks up each
 * child in order and throws on the first one it cannot find. The title and YouTube children are
 * found as plain Views and then wrapped by their own binding classes, so those fields hold binding
 * objects, not views. The root ConstraintLayout is exposed both through getRoot and as
 * placeDetailRootView.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.bottomappbar.BottomAppBar;

import pl.norririo.dormeren.commonAudio.AudioLayout;
import pl.norririo.dormeren.commonModel.model.event.AppEventList;
import pl.norririo.dormeren.commonModel.model.trip.AppTripList;
import pl.norririo.dormeren.componentCategories.chips.CategoryChipList;
import pl.norririo.dormeren.componentFavourites.ui.FavouritesView;
import pl.norririo.dormeren.guideUi.description.DescriptionView;
import pl.dormeren.bialapodlaska.R;

public final class FragmentPlaceDetailBinding implements ViewBinding {
  /**
   * The same object as placeDetailRootView; both come from casting the view passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AudioLayout audioLayout;

  @NonNull
  public final BottomAppBar bottomAppBar;

  @NonNull
  public final TextView categoriesLabel;

  @NonNull
  public final CategoryChipList categoriesList;

  @NonNull
  public final AppEventList eventsInPlace;

  @NonNull
  public final TextView eventsInPlaceLabel;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final DescriptionView placeDescription;

  @NonNull
  public final AppBarLayout placeDetailAppBarLayout;

  @NonNull
  public final CoordinatorLayout placeDetailCoordinator;

  @NonNull
  public final ConstraintLayout placeDetailRootView;

  @NonNull
  public final NestedScrollView placeDetailScroll;

  @NonNull
  public final LinearLayout placeDetailScrollInside;

  @NonNull
  public final FavouritesView placeFavouritesButton;

  @NonNull
  public final FrameLayout placePhotoPagerContainer;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final AppTripList relatedRoutes;

  @NonNull
  public final TextView relatedRoutesLabel;

  /**
   * A nested binding, not a View: its children are reached through this object, and the view found
   * for title_layout is what it wraps.
   */
  @NonNull
  public final LayoutPlaceDetailNameBinding titleLayout;

  @NonNull
  public final CollapsingToolbarLayout toolbarCollapsing;

  /**
   * Also a nested binding, built from the view with id youtube_layout the same way as titleLayout.
   */
  @NonNull
  public final LayoutYoutubeBinding youtubeLayout;

  /**
   * Private; only bind constructs it, and only after every lookup and both nested binds have
   * returned, so none of the twenty-one fields are null.
   */
  private FragmentPlaceDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull AudioLayout audioLayout, @NonNull BottomAppBar bottomAppBar,
      @NonNull TextView categoriesLabel, @NonNull CategoryChipList categoriesList,
      @NonNull AppEventList eventsInPlace, @NonNull TextView eventsInPlaceLabel,
      @NonNull LinearLayout infoLayout, @NonNull DescriptionView placeDescription,
      @NonNull AppBarLayout placeDetailAppBarLayout,
      @NonNull CoordinatorLayout placeDetailCoordinator,
      @NonNull ConstraintLayout placeDetailRootView, @NonNull NestedScrollView placeDetailScroll,
      @NonNull LinearLayout placeDetailScrollInside,
      @NonNull FavouritesView placeFavouritesButton,
      @NonNull FrameLayout placePhotoPagerContainer, @NonNull ProgressBar progress,
      @NonNull AppTripList relatedRoutes, @NonNull TextView relatedRoutesLabel,
      @NonNull LayoutPlaceDetailNameBinding titleLayout,
      @NonNull CollapsingToolbarLayout toolbarCollapsing,
      @NonNull LayoutYoutubeBinding youtubeLayout) {
    this.rootView = rootView;
    this.audioLayout = audioLayout;
    this.bottomAppBar = bottomAppBar;
    this.categoriesLabel = categoriesLabel;
    this.categoriesList = categoriesList;
    this.eventsInPlace = eventsInPlace;
    this.eventsInPlaceLabel = eventsInPlaceLabel;
    this.infoLayout = infoLayout;
    this.placeDescription = placeDescription;
    this.placeDetailAppBarLayout = placeDetailAppBarLayout;
    this.placeDetailCoordinator = placeDetailCoordinator;
    this.placeDetailRootView = placeDetailRootView;
    this.placeDetailScroll = placeDetailScroll;
    this.placeDetailScrollInside = placeDetailScrollInside;
    this.placeFavouritesButton = placeFavouritesButton;
    this.placePhotoPagerContainer = placePhotoPagerContainer;
    this.progress = progress;
    this.relatedRoutes = relatedRoutes;
    this.relatedRoutesLabel = relatedRoutesLabel;
    this.titleLayout = titleLayout;
    this.toolbarCollapsing = toolbarCollapsing;
    this.youtubeLayout = youtubeLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlaceDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller places getRoot() in a container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlaceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies LayoutParams here; attaching is done by the explicit
    // addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_place_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlaceDetailBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported in the exception below.
    int id;
    // Each step stores its id before looking the view up, so after a break id names the first
    // missing child. The order below is the order of the checks, so with several children missing,
    // the earliest one listed is reported.
    missingId: {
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

      id = R.id.categories_label;
      TextView categoriesLabel = ViewBindings.findChildViewById(rootView, id);
      if (categoriesLabel == null) {
        break missingId;
      }

      id = R.id.categories_list;
      CategoryChipList categoriesList = ViewBindings.findChildViewById(rootView, id);
      if (categoriesList == null) {
        break missingId;
      }

      id = R.id.events_in_place;
      AppEventList eventsInPlace = ViewBindings.findChildViewById(rootView, id);
      if (eventsInPlace == null) {
        break missingId;
      }

      id = R.id.events_in_place_label;
      TextView eventsInPlaceLabel = ViewBindings.findChildViewById(rootView, id);
      if (eventsInPlaceLabel == null) {
        break missingId;
      }

      id = R.id.info_layout;
      LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.place_description;
      DescriptionView placeDescription = ViewBindings.findChildViewById(rootView, id);
      if (placeDescription == null) {
        break missingId;
      }

      id = R.id.place_detail_app_bar_layout;
      AppBarLayout placeDetailAppBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (placeDetailAppBarLayout == null) {
        break missingId;
      }

      id = R.id.place_detail_coordinator;
      CoordinatorLayout placeDetailCoordinator = ViewBindings.findChildViewById(rootView, id);
      if (placeDetailCoordinator == null) {
        break missingId;
      }

      // The root itself, obtained by a cast and not a lookup, so it cannot break out. Everything
      // checked after this point is still looked up under the root.
      ConstraintLayout placeDetailRootView = (ConstraintLayout) rootView;

      id = R.id.place_detail_scroll;
      NestedScrollView placeDetailScroll = ViewBindings.findChildViewById(rootView, id);
      if (placeDetailScroll == null) {
        break missingId;
      }

      id = R.id.place_detail_scroll_inside;
      LinearLayout placeDetailScrollInside = ViewBindings.findChildViewById(rootView, id);
      if (placeDetailScrollInside == null) {
        break missingId;
      }

      id = R.id.place_favourites_button;
      FavouritesView placeFavouritesButton = ViewBindings.findChildViewById(rootView, id);
      if (placeFavouritesButton == null) {
        break missingId;
      }

      id = R.id.place_photo_pager_container;
      FrameLayout placePhotoPagerContainer = ViewBindings.findChildViewById(rootView, id);
      if (placePhotoPagerContainer == null) {
        break missingId;
      }

      // Uses the id R.id.progress, the same constant name the panorama layout uses; each binding
      // searches only within its own root.
      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // This id is spelled R.id.relatedRoutes, unlike the underscored ids around it, so the layout
      // must keep that exact spelling for the lookup to succeed.
      id = R.id.relatedRoutes;
      AppTripList relatedRoutes = ViewBindings.findChildViewById(rootView, id);
      if (relatedRoutes == null) {
        break missingId;
      }

      id = R.id.related_routes_label;
      TextView relatedRoutesLabel = ViewBindings.findChildViewById(rootView, id);
      if (relatedRoutesLabel == null) {
        break missingId;
      }

      id = R.id.title_layout;
      // Looked up as a plain View, because the field stores a binding built from it, not the view
      // itself.
      View titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }
      // Runs only after the null check, so the nested bind always receives an existing view; any
      // check it makes covers that subtree, not this root.
      LayoutPlaceDetailNameBinding binding_titleLayout = LayoutPlaceDetailNameBinding.bind(titleLayout);

      id = R.id.toolbar_collapsing;
      CollapsingToolbarLayout toolbarCollapsing = ViewBindings.findChildViewById(rootView, id);
      if (toolbarCollapsing == null) {
        break missingId;
      }

      id = R.id.youtube_layout;
      // Same pattern as title_layout: locate the container, stop if it is absent, then wrap it in
      // its own binding.
      View youtubeLayout = ViewBindings.findChildViewById(rootView, id);
      if (youtubeLayout == null) {
        break missingId;
      }
      LayoutYoutubeBinding binding_youtubeLayout = LayoutYoutubeBinding.bind(youtubeLayout);

      // The root is cast once more for the private field; the same object was already passed as
      // placeDetailRootView.
      return new FragmentPlaceDetailBinding((ConstraintLayout) rootView, audioLayout, bottomAppBar,
          categoriesLabel, categoriesList, eventsInPlace, eventsInPlaceLabel, infoLayout,
          placeDescription, placeDetailAppBarLayout, placeDetailCoordinator, placeDetailRootView,
          placeDetailScroll, placeDetailScrollInside, placeFavouritesButton,
          placePhotoPagerContainer, progress, relatedRoutes, relatedRoutesLabel, binding_titleLayout,
          toolbarCollapsing, binding_youtubeLayout);
    }
    // getResourceName gives a "package:type/entry" string, so a missing audio layout gives a
    // message ending in "id/audio_layout".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
