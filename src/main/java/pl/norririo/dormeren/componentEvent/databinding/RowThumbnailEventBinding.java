/*
 * Binds the row_thumbnail_event layout, whose root is a MaterialCardView, to typed fields for its
 * eight child views, including the LinearLayout that holds the name. Both inflate overloads
 * inflate without attaching, add the root to parent only when asked, and pass the result to bind.
 * bind resolves each child by id in a fixed order and either builds the binding or throws a
 * NullPointerException naming the first id it cannot find. getRoot returns the card that bind
 * received.
 */
package pl.norririo.dormeren.componentEvent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import pl.norririo.dormeren.commonUi.textView.SecondaryCardTextView;
import pl.norririo.dormeren.componentEvent.R;
import pl.norririo.dormeren.componentFavourites.ui.FavouritesListView;

public final class RowThumbnailEventBinding implements ViewBinding {
  /**
   * The view passed to bind, kept after the cast to MaterialCardView.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView itemCategoryImage;

  @NonNull
  public final SecondaryCardTextView itemDate;

  @NonNull
  public final FrameLayout itemFavouritesContainer;

  @NonNull
  public final FavouritesListView itemFavouritesIcon;

  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final TextView itemName;

  /**
   * The name container is looked up here, unlike in the plain event row, so this layout must
   * contain a view with that id as well.
   */
  @NonNull
  public final LinearLayout nameContainer;

  @NonNull
  public final MaterialCardView rowPhotoContainer;

  private RowThumbnailEventBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView itemCategoryImage, @NonNull SecondaryCardTextView itemDate,
      @NonNull FrameLayout itemFavouritesContainer,
      @NonNull FavouritesListView itemFavouritesIcon, @NonNull ImageView itemImage,
      @NonNull TextView itemName, @NonNull LinearLayout nameContainer,
      @NonNull MaterialCardView rowPhotoContainer) {
    this.rootView = rootView;
    this.itemCategoryImage = itemCategoryImage;
    this.itemDate = itemDate;
    this.itemFavouritesContainer = itemFavouritesContainer;
    this.itemFavouritesIcon = itemFavouritesIcon;
    this.itemImage = itemImage;
    this.itemName = itemName;
    this.nameContainer = nameContainer;
    this.rowPhotoContainer = rowPhotoContainer;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowThumbnailEventBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout parameters from the XML are not applied and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowThumbnailEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root gets layout parameters that suit it; with attach false the
    // result is the layout root, and it is added to parent just below if requested.
    View root = inflater.inflate(R.layout.row_thumbnail_event, parent, false);
    // A true attachToParent with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowThumbnailEventBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the error below can name the missing view.
    int id;
    missingId: {
      id = R.id.item_category_image;
      // Lookups run in this order and stop at the first null, so only the earliest missing view is
      // ever reported.
      ImageView itemCategoryImage = ViewBindings.findChildViewById(rootView, id);
      if (itemCategoryImage == null) {
        break missingId;
      }

      id = R.id.item_date;
      SecondaryCardTextView itemDate = ViewBindings.findChildViewById(rootView, id);
      if (itemDate == null) {
        break missingId;
      }

      id = R.id.item_favourites_container;
      FrameLayout itemFavouritesContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemFavouritesContainer == null) {
        break missingId;
      }

      id = R.id.item_favourites_icon;
      FavouritesListView itemFavouritesIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemFavouritesIcon == null) {
        break missingId;
      }

      id = R.id.item_image;
      ImageView itemImage = ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.item_name;
      TextView itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      id = R.id.name_container;
      LinearLayout nameContainer = ViewBindings.findChildViewById(rootView, id);
      if (nameContainer == null) {
        break missingId;
      }

      id = R.id.row_photo_container;
      MaterialCardView rowPhotoContainer = ViewBindings.findChildViewById(rootView, id);
      if (rowPhotoContainer == null) {
        break missingId;
      }

      // Runs once all eight children are found; a root that is not a MaterialCardView throws a
      // ClassCastException here, not the missing-view error.
      return new RowThumbnailEventBinding((MaterialCardView) rootView, itemCategoryImage, itemDate,
          itemFavouritesContainer, itemFavouritesIcon, itemImage, itemName, nameContainer,
          rowPhotoContainer);
    }
    // id still names the lookup that failed: with every child present except name_container, the
    // message names name_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
