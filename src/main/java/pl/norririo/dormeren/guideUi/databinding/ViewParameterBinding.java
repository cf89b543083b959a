/*
 * Holds direct references to the four child views of the view_parameter layout, so callers need
 * not look them up again. Unlike a layout that has its own root, inflate adds the layout's content
 * straight into the given parent and then binds that parent, so getRoot returns the parent itself.
 * bind checks each required child in a fixed order and fails with the resource name of the first
 * one absent, so an instance exists only when all four views were found.
 */
package pl.norririo.dormeren.guideUi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.norririo.dormeren.guideUi.R;

public final class ViewParameterBinding implements ViewBinding {
  /**
   * This is the parent passed to inflate, or whatever view was handed to bind, so it is typed as a
   * plain View rather than a layout-specific class.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout iconNameContainer;

  @NonNull
  public final ImageView paramIcon;

  @NonNull
  public final TextView paramName;

  @NonNull
  public final TextView paramValue;

  private ViewParameterBinding(@NonNull View rootView, @NonNull LinearLayout iconNameContainer,
      @NonNull ImageView paramIcon, @NonNull TextView paramName, @NonNull TextView paramValue) {
    this.rootView = rootView;
    this.iconNameContainer = iconNameContainer;
    this.paramIcon = paramIcon;
    this.paramName = paramName;
    this.paramValue = paramValue;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewParameterBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is required because the content is added into it and the parent is then searched. A
    // null parent throws here, with the message "parent", before any inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The return value is ignored. With a non-null root, the two-argument inflate attaches the
    // content and returns that root, which is the same parent bound on the next line.
    inflater.inflate(R.layout.view_parameter, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewParameterBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.icon_name_container;
      LinearLayout iconNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (iconNameContainer == null) {
        break missingId;
      }

      id = R.id.param_icon;
      ImageView paramIcon = ViewBindings.findChildViewById(rootView, id);
      if (paramIcon == null) {
        break missingId;
      }

      id = R.id.param_name;
      TextView paramName = ViewBindings.findChildViewById(rootView, id);
      if (paramName == null) {
        break missingId;
      }

      id = R.id.param_value;
      TextView paramValue = ViewBindings.findChildViewById(rootView, id);
      if (paramValue == null) {
        break missingId;
      }

      return new ViewParameterBinding(rootView, iconNameContainer, paramIcon, paramName, paramValue);
    }
    // If only param_icon is absent, id still holds its value here, so the message ends in the
    // package-qualified name "...:id/param_icon".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
