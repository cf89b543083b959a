/*
 * Binds the home layout to typed fields. The root itself becomes homeFragmentRoot. The global
 * search view and scroll view are looked up directly. Four regions are found as plain views and
 * each is wrapped by its own binding type, and the search view is found last. bind checks each of
 * the seven lookups in order and throws on the first missing id, so an instance exists only when
 * all of them succeed. The nested bindings let callers reach the logo, its background and the
 * recommended places and trips sections through their own fields.
 */
package pl.dormeren.bialapodlaska.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.norririo.library.globalSearchUiLibrary.DefaultGlobalSearchView;
import pl.dormeren.bialapodlaska.R;
import pl.dormeren.bialapodlaska.ui.home.search.SearchView;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same instance as rootView, since bind passes the root view for both.
   */
  @NonNull
  public final ConstraintLayout homeFragmentRoot;

  @NonNull
  public final DefaultGlobalSearchView homeGlobalSearch;

  @NonNull
  public final ScrollView homeScrollView;

  /**
   * A nested binding over the logo view rather than the view itself. The same holds for logoBg,
   * recommendedPlaces and recommendedTrips.
   */
  @NonNull
  public final LogoBinding logo;

  @NonNull
  public final LogoBackgroundBinding logoBg;

  @NonNull
  public final RecommendedPlacesBinding recommendedPlaces;

  @NonNull
  public final RecommendedTripsBinding recommendedTrips;

  @NonNull
  public final SearchView searchView;

  /**
   * Private; bind is the only caller, and it passes only values that have passed their null
   * checks.
   */
  private FragmentHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout homeFragmentRoot,
      @NonNull DefaultGlobalSearchView homeGlobalSearch, @NonNull ScrollView homeScrollView,
      @NonNull LogoBinding logo, @NonNull LogoBackgroundBinding logoBg,
      @NonNull RecommendedPlacesBinding recommendedPlaces,
      @NonNull RecommendedTripsBinding recommendedTrips, @NonNull SearchView searchView) {
    this.rootView = rootView;
    this.homeFragmentRoot = homeFragmentRoot;
    this.homeGlobalSearch = homeGlobalSearch;
    this.homeScrollView = homeScrollView;
    this.logo = logo;
    this.logoBg = logoBg;
    this.recommendedPlaces = recommendedPlaces;
    this.recommendedTrips = recommendedTrips;
    this.searchView = searchView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is told not to attach, so parent only gives the new root its layout parameters.
   * addView attaches it only when attachToParent is true, and that case requires a non-null
   * parent.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // This cast comes before any lookup. A root that is not a ConstraintLayout therefore throws
      // ClassCastException ahead of any missing-view error.
      ConstraintLayout homeFragmentRoot = (ConstraintLayout) rootView;

      id = R.id.home_global_search;
      DefaultGlobalSearchView homeGlobalSearch = ViewBindings.findChildViewById(rootView, id);
      if (homeGlobalSearch == null) {
        break missingId;
      }

      id = R.id.home_scroll_view;
      ScrollView homeScrollView = ViewBindings.findChildViewById(rootView, id);
      if (homeScrollView == null) {
        break missingId;
      }

      id = R.id.logo;
      // Found as a plain View and handed to LogoBinding.bind below; the wrapped binding, not this
      // view, is what gets stored.
      View logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }
      LogoBinding binding_logo = LogoBinding.bind(logo);

      id = R.id.logo_bg;
      View logoBg = ViewBindings.findChildViewById(rootView, id);
      if (logoBg == null) {
        break missingId;
      }
      LogoBackgroundBinding binding_logoBg = LogoBackgroundBinding.bind(logoBg);

      id = R.id.recommended_places;
      View recommendedPlaces = ViewBindings.findChildViewById(rootView, id);
      if (recommendedPlaces == null) {
        break missingId;
      }
      RecommendedPlacesBinding binding_recommendedPlaces = RecommendedPlacesBinding.bind(recommendedPlaces);

      id = R.id.recommended_trips;
      View recommendedTrips = ViewBindings.findChildViewById(rootView, id);
      if (recommendedTrips == null) {
        break missingId;
      }
      RecommendedTripsBinding binding_recommendedTrips = RecommendedTripsBinding.bind(recommendedTrips);

      // The last lookup. For example, if only search_view is absent, all four nested bindings have
      // already been built when the block exits with id set to R.id.search_view.
      id = R.id.search_view;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      return new FragmentHomeBinding((ConstraintLayout) rootView, homeFragmentRoot,
          homeGlobalSearch, homeScrollView, binding_logo, binding_logoBg, binding_recommendedPlaces,
          binding_recommendedTrips, searchView);
    }
    // Converts the id left in id, which is the one that failed, into its package:type/entry name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
