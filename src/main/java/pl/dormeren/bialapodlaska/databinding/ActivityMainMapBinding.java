/*
 * Gives typed access to the activity_main_map layout, whose root is a FrameLayout holding a bottom
 * sheet and a container for map content. Both inflate overloads route through bind, which searches
 * for the two children in order and throws naming the first absent id. The root is reachable
 * twice, through getRoot and the public root field.
 */
package pl.dormeren.bialapodlaska.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.dormeren.bialapodlaska.R;

public final class ActivityMainMapBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout bottomSheet;

  @NonNull
  public final FrameLayout mainMapFragmentContainer;

  /**
   * The same FrameLayout as rootView; bind casts the root once for this field and again for
   * rootView.
   */
  @NonNull
  public final FrameLayout root;

  private ActivityMainMapBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout bottomSheet,
      @NonNull FrameLayout mainMapFragmentContainer, @NonNull FrameLayout root) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.mainMapFragmentContainer = mainMapFragmentContainer;
    this.root = root;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for layout params; attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_main_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainMapBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bottom_sheet;
      FrameLayout bottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) {
        break missingId;
      }

      // Reached only when bottom_sheet was found; if this lookup fails, id stays at
      // main_map_fragment_container and the exception names it.
      id = R.id.main_map_fragment_container;
      FrameLayout mainMapFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainMapFragmentContainer == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed, so a layout missing a child reports the
      // missing id even when its root is of another type.
      FrameLayout root = (FrameLayout) rootView;

      return new ActivityMainMapBinding((FrameLayout) rootView, bottomSheet,
          mainMapFragmentContainer, root);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
