/*
 * Binds the layout_trip_detail_name layout: a ConstraintLayout root with a LocationView, a name
 * TextView, an included trip-info row, a LinearLayout, a category ImageView and a plain View.
 * inflate creates the root and passes it to bind, which checks the six required children in order.
 * The included row is bound further through RowTripInfoDetailBinding, so callers reach its views
 * through itemTripInfoLayout. A single missing child stops binding with an exception naming its
 * ID.
 */
package pl.dormeren.bialapodlaska.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.norririo.dormeren.commonUi.LocationView;
import pl.norririo.dormeren.guideUi.databinding.RowTripInfoDetailBinding;
import pl.dormeren.bialapodlaska.R;

public final class LayoutTripDetailNameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LocationView itemLocationInfo;

  @NonNull
  public final TextView itemName;

  /**
   * This holds a nested binding for the included row rather than the row's raw View; that
   * binding's root is the view found under item_trip_info_layout.
   */
  @NonNull
  public final RowTripInfoDetailBinding itemTripInfoLayout;

  @NonNull
  public final LinearLayout textLayout;

  @NonNull
  public final ImageView tripDetailCategoryImage;

  @NonNull
  public final View tripDetailDragView;

  private LayoutTripDetailNameBinding(@NonNull ConstraintLayout rootView,
      @NonNull LocationView itemLocationInfo, @NonNull TextView itemName,
      @NonNull RowTripInfoDetailBinding itemTripInfoLayout, @NonNull LinearLayout textLayout,
      @NonNull ImageView tripDetailCategoryImage, @NonNull View tripDetailDragView) {
    this.rootView = rootView;
    this.itemLocationInfo = itemLocationInfo;
    this.itemName = itemName;
    this.itemTripInfoLayout = itemTripInfoLayout;
    this.textLayout = textLayout;
    this.tripDetailCategoryImage = tripDetailCategoryImage;
    this.tripDetailDragView = tripDetailDragView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTripDetailNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTripDetailNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies LayoutParams. Attaching happens through
    // addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_trip_detail_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTripDetailNameBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below when a required view is missing.
    int id;
    missingId: {
      id = R.id.item_location_info;
      LocationView itemLocationInfo = ViewBindings.findChildViewById(rootView, id);
      if (itemLocationInfo == null) {
        break missingId;
      }

      id = R.id.item_name;
      TextView itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      id = R.id.item_trip_info_layout;
      View itemTripInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemTripInfoLayout == null) {
        break missingId;
      }
      // The included row is bound as soon as it is found, before the remaining lookups run. If a
      // later child is missing, this nested binding is discarded along with the thrown exception.
      RowTripInfoDetailBinding itemTripInfoLayoutBinding = RowTripInfoDetailBinding.bind(itemTripInfoLayout);

      id = R.id.text_layout;
      LinearLayout textLayout = ViewBindings.findChildViewById(rootView, id);
      if (textLayout == null) {
        break missingId;
      }

      id = R.id.trip_detail_category_image;
      ImageView tripDetailCategoryImage = ViewBindings.findChildViewById(rootView, id);
      if (tripDetailCategoryImage == null) {
        break missingId;
      }

      id = R.id.trip_detail_drag_view;
      View tripDetailDragView = ViewBindings.findChildViewById(rootView, id);
      if (tripDetailDragView == null) {
        break missingId;
      }

      return new LayoutTripDetailNameBinding((ConstraintLayout) rootView, itemLocationInfo,
          itemName, itemTripInfoLayoutBinding, textLayout, tripDetailCategoryImage,
          tripDetailDragView);
    }
    // For example, if item_name is present but item_trip_info_layout is absent, id still holds
    // R.id.item_trip_info_layout and the message carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
