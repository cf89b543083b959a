/*
 * Binds the menu layout to typed fields: a logo, a close control, containers and nine MenuButton
 * entries. inflate builds the tree and passes it to bind. bind checks the children one at a time
 * in order and fails at the first id it does not find. The root is a ConstraintLayout and is
 * exposed twice: privately through getRoot and publicly as rootMenu.
 */
package pl.dormeren.bialapodlaska.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.norririo.dormeren.commonUi.menu.MenuButton;
import pl.dormeren.bialapodlaska.R;

public final class FragmentMenuBinding implements ViewBinding {
  /**
   * Holds the same object as rootMenu; both come from the single cast of the view passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView appLogo;

  @NonNull
  public final FrameLayout closeButton;

  @NonNull
  public final LinearLayout linearContainer;

  /**
   * The nine MenuButton fields share one type, so the correct field goes with the correct button
   * only because each is looked up by its own id.
   */
  @NonNull
  public final MenuButton menuArticles;

  @NonNull
  public final MenuButton menuEvents;

  @NonNull
  public final MenuButton menuFavourites;

  @NonNull
  public final MenuButton menuNews;

  @NonNull
  public final MenuButton menuPlaces;

  @NonNull
  public final MenuButton menuPublicTransport;

  @NonNull
  public final MenuButton menuReportProblem;

  @NonNull
  public final MenuButton menuSettings;

  @NonNull
  public final MenuButton menuTrips;

  @NonNull
  public final ConstraintLayout rootMenu;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Private; bind calls it once all lookups succeed, which keeps every field non-null.
   */
  private FragmentMenuBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView appLogo,
      @NonNull FrameLayout closeButton, @NonNull LinearLayout linearContainer,
      @NonNull MenuButton menuArticles, @NonNull MenuButton menuEvents,
      @NonNull MenuButton menuFavourites, @NonNull MenuButton menuNews,
      @NonNull MenuButton menuPlaces, @NonNull MenuButton menuPublicTransport,
      @NonNull MenuButton menuReportProblem, @NonNull MenuButton menuSettings,
      @NonNull MenuButton menuTrips, @NonNull ConstraintLayout rootMenu,
      @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.appLogo = appLogo;
    this.closeButton = closeButton;
    this.linearContainer = linearContainer;
    this.menuArticles = menuArticles;
    this.menuEvents = menuEvents;
    this.menuFavourites = menuFavourites;
    this.menuNews = menuNews;
    this.menuPlaces = menuPlaces;
    this.menuPublicTransport = menuPublicTransport;
    this.menuReportProblem = menuReportProblem;
    this.menuSettings = menuSettings;
    this.menuTrips = menuTrips;
    this.rootMenu = rootMenu;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching; the caller adds getRoot() to a container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies LayoutParams here; attaching happens separately below,
    // so inflate never attaches twice.
    View root = inflater.inflate(R.layout.fragment_menu, parent, false);
    if (attachToParent) {
      // If this is reached with a null parent, it throws before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMenuBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported in the exception below.
    int id;
    // id is assigned before each lookup, so a break leaves it naming the view that was missing;
    // with several missing, only the first in this order is reported.
    missingId: {
      id = R.id.app_logo;
      ImageView appLogo = ViewBindings.findChildViewById(rootView, id);
      if (appLogo == null) {
        break missingId;
      }

      id = R.id.close_button;
      FrameLayout closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.linear_container;
      LinearLayout linearContainer = ViewBindings.findChildViewById(rootView, id);
      if (linearContainer == null) {
        break missingId;
      }

      id = R.id.menu_articles;
      MenuButton menuArticles = ViewBindings.findChildViewById(rootView, id);
      if (menuArticles == null) {
        break missingId;
      }

      id = R.id.menu_events;
      MenuButton menuEvents = ViewBindings.findChildViewById(rootView, id);
      if (menuEvents == null) {
        break missingId;
      }

      id = R.id.menu_favourites;
      MenuButton menuFavourites = ViewBindings.findChildViewById(rootView, id);
      if (menuFavourites == null) {
        break missingId;
      }

      id = R.id.menu_news;
      MenuButton menuNews = ViewBindings.findChildViewById(rootView, id);
      if (menuNews == null) {
        break missingId;
      }

      id = R.id.menu_places;
      MenuButton menuPlaces = ViewBindings.findChildViewById(rootView, id);
      if (menuPlaces == null) {
        break missingId;
      }

      id = R.id.menu_public_transport;
      MenuButton menuPublicTransport = ViewBindings.findChildViewById(rootView, id);
      if (menuPublicTransport == null) {
        break missingId;
      }

      id = R.id.menu_report_problem;
      MenuButton menuReportProblem = ViewBindings.findChildViewById(rootView, id);
      if (menuReportProblem == null) {
        break missingId;
      }

      id = R.id.menu_settings;
      MenuButton menuSettings = ViewBindings.findChildViewById(rootView, id);
      if (menuSettings == null) {
        break missingId;
      }

      id = R.id.menu_trips;
      MenuButton menuTrips = ViewBindings.findChildViewById(rootView, id);
      if (menuTrips == null) {
        break missingId;
      }

      // rootMenu is the root view itself and needs no lookup, so it cannot trigger the
      // missing-view break. The cast happens after the button checks, so a missing button is
      // reported before a wrongly typed root would throw a ClassCastException.
      ConstraintLayout rootMenu = (ConstraintLayout) rootView;

      // scroll_view is still checked after the root cast, so a layout without it fails here even
      // if every button is present.
      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // rootView is cast a second time for the private root field; it is the same object as
      // rootMenu.
      return new FragmentMenuBinding((ConstraintLayout) rootView, appLogo, closeButton,
          linearContainer, menuArticles, menuEvents, menuFavourites, menuNews, menuPlaces,
          menuPublicTransport, menuReportProblem, menuSettings, menuTrips, rootMenu, scrollView);
    }
    // The resource name turns the numeric id into a readable "package:id/entry" string for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
