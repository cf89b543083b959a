/*
 * Binds the recommended_trips layout to typed fields: a label TextView, a see-more FrameLayout, an
 * AppTripList and the root ConstraintLayout. inflate inflates the layout and delegates to bind,
 * which checks the children one at a time and throws NullPointerException naming the first absent
 * ID. Because the constructor is private and bind only calls it after every lookup succeeds, no
 * instance exists with a null field.
 */
package pl.dormeren.bialapodlaska.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.norririo.dormeren.commonModel.model.trip.AppTripList;
import pl.dormeren.bialapodlaska.R;

public final class RecommendedTripsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView recommendedListLabel;

    /**
     * Holds the same object as rootView; bind takes it from the root rather than searching for a
     * child.
     */
    @NonNull
    public final ConstraintLayout recommendedListLayout;

    @NonNull
    public final FrameLayout recommendedListSeeMoreButton;

    /**
     * Must be declared as AppTripList or a subclass in the layout, or the assignment in bind
     * throws ClassCastException.
     */
    @NonNull
    public final AppTripList recommendedTripsList;

    private RecommendedTripsBinding(@NonNull ConstraintLayout rootView,
                                    @NonNull TextView recommendedListLabel,
                                    @NonNull ConstraintLayout recommendedListLayout,
                                    @NonNull FrameLayout recommendedListSeeMoreButton,
                                    @NonNull AppTripList recommendedTripsList) {
        this.rootView = rootView;
        this.recommendedListLabel = recommendedListLabel;
        this.recommendedListLayout = recommendedListLayout;
        this.recommendedListSeeMoreButton = recommendedListSeeMoreButton;
        this.recommendedTripsList = recommendedTripsList;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecommendedTripsBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience overload: inflates without a parent and leaves the view detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecommendedTripsBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false keeps root equal to the layout's top view, which is
        // what bind expects. The parent, if non-null, still supplies layout params.
        View root = inflater.inflate(R.layout.recommended_trips, parent, false);
        // A null parent combined with attachToParent true throws NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecommendedTripsBinding bind(@NonNull View rootView) {
        // Updated before each lookup, so the value at a break identifies the missing view.
        int id;
        missingId:
        {
            id = R.id.recommended_list_label;
            TextView recommendedListLabel = ViewBindings.findChildViewById(rootView, id);
            if (recommendedListLabel == null) {
                break missingId;
            }

            // Casting the root here means a non-ConstraintLayout root fails with
            // ClassCastException before the see-more button and list are checked.
            ConstraintLayout recommendedListLayout = (ConstraintLayout) rootView;

            id = R.id.recommended_list_see_more_button;
            FrameLayout recommendedListSeeMoreButton = ViewBindings.findChildViewById(rootView, id);
            if (recommendedListSeeMoreButton == null) {
                break missingId;
            }

            id = R.id.recommended_trips_list;
            AppTripList recommendedTripsList = ViewBindings.findChildViewById(rootView, id);
            // Only a view actually carrying recommended_trips_list satisfies this check; a null
            // result skips construction.
            if (recommendedTripsList == null) {
                break missingId;
            }

            return new RecommendedTripsBinding((ConstraintLayout) rootView, recommendedListLabel,
                    recommendedListLayout, recommendedListSeeMoreButton, recommendedTripsList);
        }
        // The numeric ID is turned into a readable resource name only on failure, so success costs
        // no resource lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
