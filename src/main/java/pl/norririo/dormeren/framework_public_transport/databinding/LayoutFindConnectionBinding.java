/*
 * Binds layout_find_connection, a ConstraintLayout holding two stop-name texts and an ImageView
 * with the id revert. Its first_stop_name and last_stop_name ids are the same ones
 * LayoutStopInfoSmallBinding looks up. Here, though, the root must be a ConstraintLayout and the
 * revert image must be present too. inflate ends in bind, and bind throws naming the first id it
 * cannot find.
 */
package pl.norririo.dormeren.framework_public_transport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import pl.norririo.dormeren.framework_public_transport.R;

/** Holds the views of layout_find_connection. */
public final class LayoutFindConnectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView firstStopName;

  @NonNull
  public final TextView lastStopName;

  @NonNull
  public final ImageView revert;

  private LayoutFindConnectionBinding(@NonNull ConstraintLayout rootView, @NonNull TextView firstStopName, @NonNull TextView lastStopName, @NonNull ImageView revert) {
    this.rootView = rootView;
    this.firstStopName = firstStopName;
    this.lastStopName = lastStopName;
    this.revert = revert;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFindConnectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFindConnectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the root; attaching happens below only when attachToParent is
    // true, and then parent must not be null.
    View root = inflater.inflate(R.layout.layout_find_connection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFindConnectionBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view to report it.
    int id;
    missingId: {
      id = R.id.first_stop_name;
      TextView firstStopName = ViewBindings.findChildViewById(rootView, id);
      if (firstStopName == null) {
        break missingId;
      }

      id = R.id.last_stop_name;
      TextView lastStopName = ViewBindings.findChildViewById(rootView, id);
      if (lastStopName == null) {
        break missingId;
      }

      id = R.id.revert;
      // Checked last, so a layout that has both stop-name texts but no revert view fails here,
      // with revert named in the message.
      ImageView revert = ViewBindings.findChildViewById(rootView, id);
      if (revert == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root, so a tree that satisfies
      // LayoutStopInfoSmallBinding's LinearLayout root cannot be bound by this class.
      return new LayoutFindConnectionBinding((ConstraintLayout) rootView, firstStopName, lastStopName, revert);
    }
    // id holds the id of the lookup that broke out, for example R.id.last_stop_name when only the
    // first text is present.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
