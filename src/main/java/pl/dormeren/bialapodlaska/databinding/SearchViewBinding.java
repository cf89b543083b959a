/*
 * Binds the search_view layout, exposing its root ConstraintLayout, a CustomHomeSearchView and an
 * ImageView as final fields. Both inflate overloads inflate the layout and hand the root to bind.
 * bind requires both children and throws NullPointerException naming the first missing ID.
 */
package pl.dormeren.bialapodlaska.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.dormeren.bialapodlaska.R;
import pl.dormeren.bialapodlaska.ui.home.search.CustomHomeSearchView;

public final class SearchViewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CustomHomeSearchView customHomeSearch;

    @NonNull
    public final ImageView searchLogo;

    private SearchViewBinding(@NonNull ConstraintLayout rootView,
                              @NonNull CustomHomeSearchView customHomeSearch,
                              @NonNull ImageView searchLogo) {
        this.rootView = rootView;
        this.customHomeSearch = customHomeSearch;
        this.searchLogo = searchLogo;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SearchViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the view is neither attached nor given container layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SearchViewBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflated layout root as the result. Attachment is handled
        // separately, and it needs a non-null parent.
        View root = inflater.inflate(R.layout.search_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SearchViewBinding bind(@NonNull View rootView) {
        // Tracks the ID currently being resolved, so the message after a break names the missing
        // view.
        int id;
        missingId:
        {
            id = R.id.custom_home_search;
            // The search view is checked first; if both children are missing, only
            // custom_home_search is reported.
            CustomHomeSearchView customHomeSearch = ViewBindings.findChildViewById(rootView, id);
            if (customHomeSearch == null) {
                break missingId;
            }

            id = R.id.search_logo;
            ImageView searchLogo = ViewBindings.findChildViewById(rootView, id);
            if (searchLogo == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout; any other type throws ClassCastException here.
            return new SearchViewBinding((ConstraintLayout) rootView, customHomeSearch,
                    searchLogo);
        }
        // getResourceName gives a package:id/entry name, for example one ending in id/search_logo
        // when the logo is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
