/*
 * Wraps the recommended_events layout so callers get its root ConstraintLayout and three required
 * child views as typed final fields. Both inflate overloads end in bind, and callers that already
 * hold an inflated view can call bind directly. bind looks up each required child in a fixed order
 * and stops at the first one that is absent. Because of this, a constructed instance only ever
 * holds non-null references.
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

import pl.norririo.dormeren.commonModel.model.event.AppEventList;
import pl.dormeren.bialapodlaska.R;

public final class RecommendedEventsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView eventThumbnailLabel;

    @NonNull
    public final FrameLayout recommendedEventListSeeMoreButton;

    /**
     * bind assigns whatever view carries recommended_events_list to this AppEventList field, so a
     * view of another class under that ID fails with ClassCastException inside bind.
     */
    @NonNull
    public final AppEventList recommendedEventsList;

    private RecommendedEventsBinding(@NonNull ConstraintLayout rootView,
                                     @NonNull TextView eventThumbnailLabel,
                                     @NonNull FrameLayout recommendedEventListSeeMoreButton,
                                     @NonNull AppEventList recommendedEventsList) {
        this.rootView = rootView;
        this.eventThumbnailLabel = eventThumbnailLabel;
        this.recommendedEventListSeeMoreButton = recommendedEventListSeeMoreButton;
        this.recommendedEventsList = recommendedEventsList;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecommendedEventsBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the inflated root gets no layout params from a container and
        // stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecommendedEventsBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches here; a given parent only supplies layout params. With
        // attachToRoot true, LayoutInflater would return the parent instead of the layout root,
        // and bind needs the layout root.
        View root = inflater.inflate(R.layout.recommended_events, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecommendedEventsBinding bind(@NonNull View rootView) {
        // id keeps the last ID tried, so after a break the error names the exact view that was
        // missing.
        int id;
        missingId:
        {
            id = R.id.event_thumbnail_label;
            // Searches the descendants of rootView, not rootView itself; null means no child
            // carries this ID.
            TextView eventThumbnailLabel = ViewBindings.findChildViewById(rootView, id);
            if (eventThumbnailLabel == null) {
                break missingId;
            }

            id = R.id.recommended_event_list_see_more_button;
            FrameLayout recommendedEventListSeeMoreButton = ViewBindings.findChildViewById(rootView, id);
            if (recommendedEventListSeeMoreButton == null) {
                break missingId;
            }

            id = R.id.recommended_events_list;
            AppEventList recommendedEventsList = ViewBindings.findChildViewById(rootView, id);
            if (recommendedEventsList == null) {
                break missingId;
            }

            // Throws ClassCastException if the layout root is not a ConstraintLayout.
            return new RecommendedEventsBinding((ConstraintLayout) rootView, eventThumbnailLabel,
                    recommendedEventListSeeMoreButton, recommendedEventsList);
        }
        // Only reached through a break. Turns the numeric ID into its resource name in
        // package:type/entry form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
