/*
 * Looks up the three text views of row_trip_info_detail once and keeps them as fields. Callers can
 * then write a trip's difficulty, duration and length without searching the view tree again.
 * inflate creates the row and passes it to bind. bind either returns a complete binding or throws,
 * naming the first view it could not find.
 */
package pl.norririo.dormeren.guideUi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.norririo.dormeren.guideUi.R;

/**
 * Holds the views of row_trip_info_detail: a trip's length, time and difficulty in one row.
 */
public final class RowTripInfoDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tripDifficulty;

  @NonNull
  public final TextView tripDuration;

  @NonNull
  public final TextView tripLength;

  private RowTripInfoDetailBinding(@NonNull LinearLayout rootView, @NonNull TextView tripDifficulty,
      @NonNull TextView tripDuration, @NonNull TextView tripLength) {
    this.rootView = rootView;
    this.tripDifficulty = tripDifficulty;
    this.tripDuration = tripDuration;
    this.tripLength = tripLength;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowTripInfoDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout parameters only. Attaching happens below, once, when asked, and needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.row_trip_info_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowTripInfoDetailBinding bind(@NonNull View rootView) {
    // id always holds the id looked up last, so after a break it names the view that was missing.
    int id;
    missingId: {
      // Lookups go in a fixed order: difficulty, duration, length. If both duration and length are
      // missing, only duration is reported.
      id = R.id.trip_difficulty;
      TextView tripDifficulty = ViewBindings.findChildViewById(rootView, id);
      if (tripDifficulty == null) {
        break missingId;
      }

      id = R.id.trip_duration;
      TextView tripDuration = ViewBindings.findChildViewById(rootView, id);
      if (tripDuration == null) {
        break missingId;
      }

      id = R.id.trip_length;
      TextView tripLength = ViewBindings.findChildViewById(rootView, id);
      if (tripLength == null) {
        break missingId;
      }

      return new RowTripInfoDetailBinding((LinearLayout) rootView, tripDifficulty, tripDuration,
          tripLength);
    }
    // The resource name turns the int id into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
