/*
 * Binds the event detail layout to typed fields, including two nested bindings for included
 * sub-layouts. inflate builds the tree from R.layout.fragment_event_detail unattached, optionally
 * adds it to the parent and calls bind. bind resolves nineteen ids in a fixed order. For
 * title_layout and youtube_layout it finds the included view and hands it to that layout's own
 * binding class, storing the resulting binding rather than the view. The root itself fills two
 * fields, rootView and eventDetailRootView.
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
import pl.norririo.dormeren.commonModel.model.place.AppPlaceList;
import pl.norririo.dormeren.componentCategories.chips.CategoryChipList;
import pl.norririo.dormeren.componentEvent.databinding.LayoutEventDetailNameBinding;
import pl.norririo.dormeren.componentFavourites.ui.FavouritesView;
import pl.norririo.dormeren.guideUi.description.DescriptionView;
import pl.dormeren.bialapodlaska.R;

public final class FragmentEventDetailBinding implements ViewBinding {
  /**
   * Private and returned by getRoot; the same object is also exposed as eventDetailRootView.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout addToCalendar;

  @NonNull
  public final AudioLayout audioLayout;

  @NonNull
  public final BottomAppBar bottomAppBar;

  @NonNull
  public final TextView categoriesLabel;

  @NonNull
  public final CategoryChipList categoriesList;

  @NonNull
  public final DescriptionView eventDescription;

  @NonNull
  public final AppBarLayout eventDetailAppBarLayout;

  /**
   * A CoordinatorLayout nested inside the root, not the root itself, which is a ConstraintLayout.
   */
  @NonNull
  public final CoordinatorLayout eventDetailCoordinator;

  @NonNull
  public final ProgressBar eventDetailProgress;

  /**
   * Not a separate child: bind assigns the root itself, so this field and getRoot refer to one
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout eventDetailRootView;

  @NonNull
  public final NestedScrollView eventDetailScroll;

  @NonNull
  public final LinearLayout eventDetailScrollInside;

  @NonNull
  public final FavouritesView eventFavouritesButton;

  @NonNull
  public final FrameLayout eventPhotoPagerContainer;

  @NonNull
  public final AppPlaceList eventRelatedPlaces;

  @NonNull
  public final TextView eventRelatedPlacesLabel;

  @NonNull
  public final LinearLayout infoLayout;

  /**
   * Holds the binding built from the included title_layout view, not the view itself.
   */
  @NonNull
  public final LayoutEventDetailNameBinding titleLayout;

  @NonNull
  public final CollapsingToolbarLayout toolbarCollapsing;

  /**
   * Likewise holds the binding for the included youtube_layout view; LayoutYoutubeBinding is not
   * imported, so it lives in this same package, unlike the title binding.
   */
  @NonNull
  public final LayoutYoutubeBinding youtubeLayout;

  private FragmentEventDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout addToCalendar, @NonNull AudioLayout audioLayout,
      @NonNull BottomAppBar bottomAppBar, @NonNull TextView categoriesLabel,
      @NonNull CategoryChipList categoriesList, @NonNull DescriptionView eventDescription,
      @NonNull AppBarLayout eventDetailAppBarLayout,
      @NonNull CoordinatorLayout eventDetailCoordinator, @NonNull ProgressBar eventDetailProgress,
      @NonNull ConstraintLayout eventDetailRootView, @NonNull NestedScrollView eventDetailScroll,
      @NonNull LinearLayout eventDetailScrollInside, @NonNull FavouritesView eventFavouritesButton,
      @NonNull FrameLayout eventPhotoPagerContainer, @NonNull AppPlaceList eventRelatedPlaces,
      @NonNull TextView eventRelatedPlacesLabel, @NonNull LinearLayout infoLayout,
      @NonNull LayoutEventDetailNameBinding titleLayout,
      @NonNull CollapsingToolbarLayout toolbarCollapsing, @NonNull LayoutYoutubeBinding youtubeLayout) {
    this.rootView = rootView;
    this.addToCalendar = addToCalendar;
    this.audioLayout = audioLayout;
    this.bottomAppBar = bottomAppBar;
    this.categoriesLabel = categoriesLabel;
    this.categoriesList = categoriesList;
    this.eventDescription = eventDescription;
    this.eventDetailAppBarLayout = eventDetailAppBarLayout;
    this.eventDetailCoordinator = eventDetailCoordinator;
    this.eventDetailProgress = eventDetailProgress;
    this.eventDetailRootView = eventDetailRootView;
    this.eventDetailScroll = eventDetailScroll;
    this.eventDetailScrollInside = eventDetailScrollInside;
    this.eventFavouritesButton = eventFavouritesButton;
    this.eventPhotoPagerContainer = eventPhotoPagerContainer;
    this.eventRelatedPlaces = eventRelatedPlaces;
    this.eventRelatedPlacesLabel = eventRelatedPlacesLabel;
    this.infoLayout = infoLayout;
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
  public static FragmentEventDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false give a detached root without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEventDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches here, so bind gets the layout's own root; when attachToParent is true, parent
    // must be non-null because addView runs on it.
    View root = inflater.inflate(R.layout.fragment_event_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEventDetailBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block and is reported by its resource name.
    int id;
    // Each lookup that returns null breaks out with id still set to that lookup's id. For example,
    // if event_detail_progress is absent, the first eight lookups have passed, the remaining ones
    // never run, and the message names event_detail_progress.
    missingId: {
      id = R.id.add_to_calendar;
      FrameLayout addToCalendar = ViewBindings.findChildViewById(rootView, id);
      if (addToCalendar == null) {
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

      id = R.id.event_description;
      DescriptionView eventDescription = ViewBindings.findChildViewById(rootView, id);
      if (eventDescription == null) {
        break missingId;
      }

      id = R.id.event_detail_app_bar_layout;
      // Every lookup searches from the same root and covers its descendants, so views nested
      // inside the coordinator or app bar are still found here.
      AppBarLayout eventDetailAppBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (eventDetailAppBarLayout == null) {
        break missingId;
      }

      id = R.id.event_detail_coordinator;
      CoordinatorLayout eventDetailCoordinator = ViewBindings.findChildViewById(rootView, id);
      if (eventDetailCoordinator == null) {
        break missingId;
      }

      id = R.id.event_detail_progress;
      ProgressBar eventDetailProgress = ViewBindings.findChildViewById(rootView, id);
      if (eventDetailProgress == null) {
        break missingId;
      }

      // Taken from the root instead of a lookup; the cast throws ClassCastException if the layout
      // root is not a ConstraintLayout, and because it runs mid-sequence, the views after it are
      // then never checked.
      ConstraintLayout eventDetailRootView = (ConstraintLayout) rootView;

      id = R.id.event_detail_scroll;
      NestedScrollView eventDetailScroll = ViewBindings.findChildViewById(rootView, id);
      if (eventDetailScroll == null) {
        break missingId;
      }

      id = R.id.event_detail_scroll_inside;
      LinearLayout eventDetailScrollInside = ViewBindings.findChildViewById(rootView, id);
      if (eventDetailScrollInside == null) {
        break missingId;
      }

      id = R.id.event_favourites_button;
      FavouritesView eventFavouritesButton = ViewBindings.findChildViewById(rootView, id);
      if (eventFavouritesButton == null) {
        break missingId;
      }

      id = R.id.event_photo_pager_container;
      FrameLayout eventPhotoPagerContainer = ViewBindings.findChildViewById(rootView, id);
      if (eventPhotoPagerContainer == null) {
        break missingId;
      }

      id = R.id.event_related_places;
      AppPlaceList eventRelatedPlaces = ViewBindings.findChildViewById(rootView, id);
      if (eventRelatedPlaces == null) {
        break missingId;
      }

      id = R.id.event_related_places_label;
      TextView eventRelatedPlacesLabel = ViewBindings.findChildViewById(rootView, id);
      if (eventRelatedPlacesLabel == null) {
        break missingId;
      }

      id = R.id.info_layout;
      LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.title_layout;
      // Fetched as a plain View because only its presence is checked here; the view is then passed
      // to LayoutEventDetailNameBinding.bind, whose result is what gets stored.
      View titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }
      // Called only after the null check, so the nested bind always receives a non-null view; any
      // exception it raises leaves this bind unchanged, since nothing here catches it.
      LayoutEventDetailNameBinding binding_titleLayout = LayoutEventDetailNameBinding.bind(titleLayout);

      id = R.id.toolbar_collapsing;
      CollapsingToolbarLayout toolbarCollapsing = ViewBindings.findChildViewById(rootView, id);
      if (toolbarCollapsing == null) {
        break missingId;
      }

      id = R.id.youtube_layout;
      // Same pattern as title_layout: presence is checked here, then the view is handed to
      // LayoutYoutubeBinding.bind.
      View youtubeLayout = ViewBindings.findChildViewById(rootView, id);
      if (youtubeLayout == null) {
        break missingId;
      }
      LayoutYoutubeBinding binding_youtubeLayout = LayoutYoutubeBinding.bind(youtubeLayout);

      // All nineteen lookups have passed; the root is cast again here and also supplied as
      // eventDetailRootView, so both fields hold the same object.
      return new FragmentEventDetailBinding((ConstraintLayout) rootView, addToCalendar, audioLayout,
          bottomAppBar, categoriesLabel, categoriesList, eventDescription, eventDetailAppBarLayout,
          eventDetailCoordinator, eventDetailProgress, eventDetailRootView, eventDetailScroll,
          eventDetailScrollInside, eventFavouritesButton, eventPhotoPagerContainer,
          eventRelatedPlaces, eventRelatedPlacesLabel, infoLayout, binding_titleLayout,
          toolbarCollapsing, binding_youtubeLayout);
    }
    // Reached only through a break, so id is the first missing one; getResourceName renders it as
    // package:id/entry text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
