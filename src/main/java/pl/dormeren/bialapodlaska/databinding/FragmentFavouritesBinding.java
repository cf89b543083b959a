/*
 * Binds the favourites layout to sixteen public fields. Fifteen come from id lookups under the
 * root. One of these, the tip area, is wrapped in its own nested binding, while favouritesRoot is
 * simply the root view itself. Lookups run in field order and stop at the first missing view,
 * reporting its resource name in a NullPointerException. Through the resulting holder, callers
 * reach the event, place and trip lists, the empty-state image and message, the progress bar,
 * tabs, app bars, map button and navigation icons without further searching.
 */
package pl.dormeren.bialapodlaska.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import pl.norririo.dormeren.commonModel.model.event.AppEventList;
import pl.norririo.dormeren.commonModel.model.place.AppPlaceList;
import pl.norririo.dormeren.commonModel.model.trip.AppTripList;
import pl.norririo.dormeren.guideUi.databinding.FavouritesTipBinding;
import pl.dormeren.bialapodlaska.R;

public final class FragmentFavouritesBinding implements ViewBinding {
  /**
   * The same object as favouritesRoot, because both come from the single view passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomAppBar bottomAppBar;

  @NonNull
  public final ImageView favEmptyImage;

  @NonNull
  public final TextView favEmptyMessage;

  @NonNull
  public final AppEventList favouritesEventList;

  @NonNull
  public final AppPlaceList favouritesPlaceList;

  @NonNull
  public final ProgressBar favouritesProgress;

  /**
   * Never searched for: bind casts the root view itself into this field, so it is the same
   * instance getRoot returns.
   */
  @NonNull
  public final ConstraintLayout favouritesRoot;

  @NonNull
  public final AppTripList favouritesTripList;

  @NonNull
  public final FloatingActionButton mapIcon;

  @NonNull
  public final ImageView navigateBike;

  @NonNull
  public final ImageView navigateFoot;

  @NonNull
  public final ImageView navigateMap;

  @NonNull
  public final AppBarLayout placeDetailAppBarLayout;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * Holds the nested binding built over the tip view, not the raw view, so the tip's parts are
   * reached through this object's own members.
   */
  @NonNull
  public final FavouritesTipBinding tipRoot;

  @NonNull
  public final CollapsingToolbarLayout toolbarCollapsing;

  /**
   * Private; only bind calls it, and only after every lookup has returned non-null.
   */
  private FragmentFavouritesBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomAppBar bottomAppBar, @NonNull ImageView favEmptyImage,
      @NonNull TextView favEmptyMessage, @NonNull AppEventList favouritesEventList,
      @NonNull AppPlaceList favouritesPlaceList, @NonNull ProgressBar favouritesProgress,
      @NonNull ConstraintLayout favouritesRoot, @NonNull AppTripList favouritesTripList,
      @NonNull FloatingActionButton mapIcon, @NonNull ImageView navigateBike,
      @NonNull ImageView navigateFoot, @NonNull ImageView navigateMap,
      @NonNull AppBarLayout placeDetailAppBarLayout, @NonNull TabLayout tabLayout,
      @NonNull FavouritesTipBinding tipRoot,
      @NonNull CollapsingToolbarLayout toolbarCollapsing) {
    this.rootView = rootView;
    this.bottomAppBar = bottomAppBar;
    this.favEmptyImage = favEmptyImage;
    this.favEmptyMessage = favEmptyMessage;
    this.favouritesEventList = favouritesEventList;
    this.favouritesPlaceList = favouritesPlaceList;
    this.favouritesProgress = favouritesProgress;
    this.favouritesRoot = favouritesRoot;
    this.favouritesTripList = favouritesTripList;
    this.mapIcon = mapIcon;
    this.navigateBike = navigateBike;
    this.navigateFoot = navigateFoot;
    this.navigateMap = navigateMap;
    this.placeDetailAppBarLayout = placeDetailAppBarLayout;
    this.tabLayout = tabLayout;
    this.tipRoot = tipRoot;
    this.toolbarCollapsing = toolbarCollapsing;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFavouritesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is told not to attach, so parent supplies layout parameters only. addView does
   * the attaching afterwards when requested, so a null parent with attachToParent true fails at
   * that call.
   */
  @NonNull
  public static FragmentFavouritesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_favourites, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fifteen lookups run top to bottom in this order. For example, with the first six present but
   * favourites_trip_list absent, id ends as R.id.favourites_trip_list. The map icon and every
   * later view are then never searched, and the message names the trip list id.
   */
  @NonNull
  public static FragmentFavouritesBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.bottom_app_bar;
      BottomAppBar bottomAppBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomAppBar == null) {
        break missingId;
      }

      id = R.id.fav_empty_image;
      ImageView favEmptyImage = ViewBindings.findChildViewById(rootView, id);
      if (favEmptyImage == null) {
        break missingId;
      }

      id = R.id.fav_empty_message;
      TextView favEmptyMessage = ViewBindings.findChildViewById(rootView, id);
      if (favEmptyMessage == null) {
        break missingId;
      }

      id = R.id.favourites_event_list;
      AppEventList favouritesEventList = ViewBindings.findChildViewById(rootView, id);
      if (favouritesEventList == null) {
        break missingId;
      }

      id = R.id.favourites_place_list;
      AppPlaceList favouritesPlaceList = ViewBindings.findChildViewById(rootView, id);
      if (favouritesPlaceList == null) {
        break missingId;
      }

      id = R.id.favourites_progress;
      ProgressBar favouritesProgress = ViewBindings.findChildViewById(rootView, id);
      if (favouritesProgress == null) {
        break missingId;
      }

      // This cast sits mid-sequence. A root that is not a ConstraintLayout throws
      // ClassCastException here, after the first six lookups have passed but before the trip list
      // is searched.
      ConstraintLayout favouritesRoot = (ConstraintLayout) rootView;

      id = R.id.favourites_trip_list;
      AppTripList favouritesTripList = ViewBindings.findChildViewById(rootView, id);
      if (favouritesTripList == null) {
        break missingId;
      }

      id = R.id.map_icon;
      FloatingActionButton mapIcon = ViewBindings.findChildViewById(rootView, id);
      if (mapIcon == null) {
        break missingId;
      }

      id = R.id.navigate_bike;
      ImageView navigateBike = ViewBindings.findChildViewById(rootView, id);
      if (navigateBike == null) {
        break missingId;
      }

      id = R.id.navigate_foot;
      ImageView navigateFoot = ViewBindings.findChildViewById(rootView, id);
      if (navigateFoot == null) {
        break missingId;
      }

      id = R.id.navigate_map;
      ImageView navigateMap = ViewBindings.findChildViewById(rootView, id);
      if (navigateMap == null) {
        break missingId;
      }

      id = R.id.place_detail_app_bar_layout;
      AppBarLayout placeDetailAppBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (placeDetailAppBarLayout == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tip_root;
      // Fetched as a plain View because it is only handed to FavouritesTipBinding.bind, whose
      // result is what gets stored.
      View tipRoot = ViewBindings.findChildViewById(rootView, id);
      if (tipRoot == null) {
        break missingId;
      }
      // Runs before toolbar_collapsing is looked up, so the nested binding is already built even
      // if that last lookup then fails.
      FavouritesTipBinding binding_tipRoot = FavouritesTipBinding.bind(tipRoot);

      id = R.id.toolbar_collapsing;
      CollapsingToolbarLayout toolbarCollapsing = ViewBindings.findChildViewById(rootView, id);
      if (toolbarCollapsing == null) {
        break missingId;
      }

      // The root is cast a second time here. The earlier cast into favouritesRoot already
      // succeeded, so the first argument and favouritesRoot are the same view.
      return new FragmentFavouritesBinding((ConstraintLayout) rootView, bottomAppBar, favEmptyImage,
          favEmptyMessage, favouritesEventList, favouritesPlaceList, favouritesProgress,
          favouritesRoot, favouritesTripList, mapIcon, navigateBike, navigateFoot, navigateMap,
          placeDetailAppBarLayout, tabLayout, binding_tipRoot, toolbarCollapsing);
    }
    // Reached only by a break, so id holds the last id assigned, which is the one whose lookup
    // returned null. That id is converted to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
