/*
 * Binds the home_search_query_view layout, whose views are inflated directly into a required
 * parent that then acts as the root. inflate attaches the views and calls bind. bind must find a
 * go-back ImageView, an action ImageView and an EditText, in that order, before the constructor
 * stores them.
 */
package pl.dormeren.bialapodlaska.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.dormeren.bialapodlaska.R;

public final class HomeSearchQueryViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView homeSearchQueryGoBackArrow;

  @NonNull
  public final ImageView queryActionView;

  @NonNull
  public final EditText queryEditTextView;

  private HomeSearchQueryViewBinding(@NonNull View rootView,
      @NonNull ImageView homeSearchQueryGoBackArrow, @NonNull ImageView queryActionView,
      @NonNull EditText queryEditTextView) {
    this.rootView = rootView;
    this.homeSearchQueryGoBackArrow = homeSearchQueryGoBackArrow;
    this.queryActionView = queryActionView;
    this.queryEditTextView = queryEditTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeSearchQueryViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is mandatory because the views are attached to it and it is returned as the root, so
    // null fails fast with the message parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.home_search_query_view, parent);
    return bind(parent);
  }

  @NonNull
  public static HomeSearchQueryViewBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below when a required view is missing.
    int id;
    missingId: {
      id = R.id.home_search_query_go_back_arrow;
      ImageView homeSearchQueryGoBackArrow = ViewBindings.findChildViewById(rootView, id);
      if (homeSearchQueryGoBackArrow == null) {
        break missingId;
      }

      id = R.id.query_action_view;
      ImageView queryActionView = ViewBindings.findChildViewById(rootView, id);
      if (queryActionView == null) {
        break missingId;
      }

      // findChildViewById is generic, so its result takes the EditText type from this assignment;
      // a view with this ID of any other type would throw ClassCastException here.
      id = R.id.query_edit_text_view;
      EditText queryEditTextView = ViewBindings.findChildViewById(rootView, id);
      if (queryEditTextView == null) {
        break missingId;
      }

      return new HomeSearchQueryViewBinding(rootView, homeSearchQueryGoBackArrow, queryActionView,
          queryEditTextView);
    }
    // This is reached only after a break, and id names the failed lookup. For example, it is
    // query_action_view when the arrow exists but the action view does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
