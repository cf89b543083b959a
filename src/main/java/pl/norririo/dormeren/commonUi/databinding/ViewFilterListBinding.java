/*
 * Holds typed references to the three views of the filter list layout and checks that each exists.
 * inflate adds the layout's views to the given parent, and bind then looks them up under it; bind
 * can also be called on a view that already holds them. If a required view is missing, bind throws
 * with that view's resource name.
 */
package pl.norririo.dormeren.commonUi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.norririo.dormeren.commonUi.R;

/**
 * Binds the view_filter_list layout, whose views go straight into a parent (the list filter view),
 * so the parent acts as the root.
 */
public final class ViewFilterListBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView listFilterCategoryIcon;

  @NonNull
  public final TextView listFilterCategoryTitle;

  @NonNull
  public final View listFilterOpenButton;

  private ViewFilterListBinding(@NonNull View rootView, @NonNull ImageView listFilterCategoryIcon,
      @NonNull TextView listFilterCategoryTitle, @NonNull View listFilterOpenButton) {
    this.rootView = rootView;
    this.listFilterCategoryIcon = listFilterCategoryIcon;
    this.listFilterCategoryTitle = listFilterCategoryTitle;
    this.listFilterOpenButton = listFilterOpenButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFilterListBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at runtime for Java callers, so a null parent is rejected here
    // before inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Passing the parent attaches the inflated views to it, which is where bind then searches.
    inflater.inflate(R.layout.view_filter_list, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewFilterListBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it names the view that was not found; a
    // missing title leaves id at list_filter_category_title.
    missingId: {
      id = R.id.list_filter_category_icon;
      ImageView listFilterCategoryIcon = ViewBindings.findChildViewById(rootView, id);
      if (listFilterCategoryIcon == null) {
        break missingId;
      }

      id = R.id.list_filter_category_title;
      TextView listFilterCategoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (listFilterCategoryTitle == null) {
        break missingId;
      }

      id = R.id.list_filter_open_button;
      View listFilterOpenButton = ViewBindings.findChildViewById(rootView, id);
      if (listFilterOpenButton == null) {
        break missingId;
      }

      return new ViewFilterListBinding(rootView, listFilterCategoryIcon, listFilterCategoryTitle,
          listFilterOpenButton);
    }
    // The numeric id is turned into its resource name so the message says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
