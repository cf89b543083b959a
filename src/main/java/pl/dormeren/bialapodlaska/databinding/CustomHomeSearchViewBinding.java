/*
 * Gives typed access to the custom_home_search_view layout: a ConstraintLayout holding a Barrier,
 * the home search query view, its label view and a SearchResultList. bind resolves the four
 * children in that order and stops at the first absent one, throwing with its resource name. Only
 * when all four are present does it cast the root and build the binding. Callers then reach the
 * children through the public fields and the root through getRoot.
 */
package pl.dormeren.bialapodlaska.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.norririo.library.globalSearchLibrary.searchListView.SearchResultList;
import pl.dormeren.bialapodlaska.R;
import pl.dormeren.bialapodlaska.ui.home.search.HomeSearchQueryLabelView;
import pl.dormeren.bialapodlaska.ui.home.search.HomeSearchQueryView;

public final class CustomHomeSearchViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Exposed like the other children, though a Barrier only positions the views constrained to it
   * and draws nothing itself.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final HomeSearchQueryView homeSearchQuery;

  @NonNull
  public final HomeSearchQueryLabelView homeSearchQueryLabel;

  @NonNull
  public final SearchResultList homeSearchResultList;

  private CustomHomeSearchViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrier, @NonNull HomeSearchQueryView homeSearchQuery,
      @NonNull HomeSearchQueryLabelView homeSearchQueryLabel,
      @NonNull SearchResultList homeSearchResultList) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.homeSearchQuery = homeSearchQuery;
    this.homeSearchQueryLabel = homeSearchQueryLabel;
    this.homeSearchResultList = homeSearchResultList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomHomeSearchViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomHomeSearchViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater for layout params only; the addView call below does the
    // attaching, and fails with NullPointerException for a null parent.
    View root = inflater.inflate(R.layout.custom_home_search_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomHomeSearchViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.home_search_query;
      // The generic lookup result is checked against the declared type on assignment, so a view
      // with this id but of another class throws ClassCastException here rather than taking the
      // missing-view path.
      HomeSearchQueryView homeSearchQuery = ViewBindings.findChildViewById(rootView, id);
      if (homeSearchQuery == null) {
        break missingId;
      }

      id = R.id.home_search_query_label;
      HomeSearchQueryLabelView homeSearchQueryLabel = ViewBindings.findChildViewById(rootView, id);
      if (homeSearchQueryLabel == null) {
        break missingId;
      }

      // Last lookup: with the first three found and this one absent, id still holds
      // home_search_result_list and the message names it.
      id = R.id.home_search_result_list;
      SearchResultList homeSearchResultList = ViewBindings.findChildViewById(rootView, id);
      if (homeSearchResultList == null) {
        break missingId;
      }

      // The root cast comes last, so a root that is not a ConstraintLayout surfaces only after all
      // four children are found.
      return new CustomHomeSearchViewBinding((ConstraintLayout) rootView, barrier, homeSearchQuery,
          homeSearchQueryLabel, homeSearchResultList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
