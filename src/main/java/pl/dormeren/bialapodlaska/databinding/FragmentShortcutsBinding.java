/*
 * Gives typed access to fragment_shortcuts: a LinearLayout root holding a label and another
 * LinearLayout. inflate builds the view tree and passes its root to bind. bind finds the two
 * children by id and builds the binding only when both exist; otherwise it throws
 * NullPointerException naming the first absent id, checking shortcut_label before shortcut_layout.
 */
package pl.dormeren.bialapodlaska.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.dormeren.bialapodlaska.R;

/**
 * Typed references for R.layout.fragment_shortcuts: the label and the layout the shortcut rows are
 * added to.
 */
public final class FragmentShortcutsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView shortcutLabel;

  @NonNull
  public final LinearLayout shortcutLayout;

  private FragmentShortcutsBinding(@NonNull LinearLayout rootView, @NonNull TextView shortcutLabel,
      @NonNull LinearLayout shortcutLayout) {
    this.rootView = rootView;
    this.shortcutLabel = shortcutLabel;
    this.shortcutLayout = shortcutLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShortcutsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShortcutsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, then added by hand only when attachToParent is true; that path requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_shortcuts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShortcutsBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block, so the constructor below runs only when both views
    // were found.
    missingId: {
      id = R.id.shortcut_label;
      TextView shortcutLabel = ViewBindings.findChildViewById(rootView, id);
      if (shortcutLabel == null) {
        break missingId;
      }

      id = R.id.shortcut_layout;
      LinearLayout shortcutLayout = ViewBindings.findChildViewById(rootView, id);
      if (shortcutLayout == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast; shortcutLayout is a separate LinearLayout
      // child, not the root.
      return new FragmentShortcutsBinding((LinearLayout) rootView, shortcutLabel, shortcutLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
