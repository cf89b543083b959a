/*
 * Binds the row_event layout, whose root is a MaterialCardView, to typed fields for its seven
 * child views. Both inflate overloads inflate without attaching, add the root to parent only when
 * asked, and pass the result to bind. bind looks each child up by id in a fixed order and either
 * builds the binding or throws a NullPointerException naming the first id it cannot find. getRoot
 * returns the card that bind received.
 */
package pl.norririo.dormeren.componentEvent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import pl.norririo.dormeren.commonUi.textView.SecondaryCardTextView;
import pl.norririo.dormeren.componentEvent.R;
import pl.norririo.dormeren.componentFavourites.ui.FavouritesListView;

public final class RowEventBinding implements ViewBinding {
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
   * A second card found among the root's descendants, separate from rootView.
   */
  @NonNull
  public final MaterialCardView rowPhotoContainer;

  private RowEventBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView itemCategoryImage, @NonNull SecondaryCardTextView itemDate,
      @NonNull FrameLayout itemFavouritesContainer,
      @NonNull FavouritesListView itemFavouritesIcon, @NonNull ImageView itemImage,
      @NonNull TextView itemName, @NonNull MaterialCardView rowPhotoContainer) {
    this.rootView = rootView;
    this.itemCategoryImage = itemCategoryImage;
    this.itemDate = itemDate;
    this.itemFavouritesContainer = itemFavouritesContainer;
    this.itemFavouritesIcon = itemFavouritesIcon;
    this.itemImage = itemImage;
    this.itemName = itemName;
    this.rowPhotoContainer = rowPhotoContainer;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowEventBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters from the XML are not applied and the row is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the root take layout parameters suited to
    // parent while the add is left to the next step; the returned view is the layout root, not
    // parent.
    View root = inflater.inflate(R.layout.row_event, parent, false);
    // When attachToParent is true, parent must not be null, or addView fails with a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowEventBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the error below can name the missing view.
    int id;
    missingId: {
      id = R.id.item_category_image;
      // The lookups run in this order; the first one that returns null ends the block and the
      // later ids are never tried.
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

      id = R.id.row_photo_container;
      MaterialCardView rowPhotoContainer = ViewBindings.findChildViewById(rootView, id);
      if (rowPhotoContainer == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; a root that is not a MaterialCardView then
      // fails here with a ClassCastException instead of the missing-view error.
      return new RowEventBinding((MaterialCardView) rootView, itemCategoryImage, itemDate,
          itemFavouritesContainer, itemFavouritesIcon, itemImage, itemName, rowPhotoContainer);
    }
    // id holds the id of the failed lookup: if the category image and the date are found but
    // item_favourites_container is not, the message names item_favourites_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
