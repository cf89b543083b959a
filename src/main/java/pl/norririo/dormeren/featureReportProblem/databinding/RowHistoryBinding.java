/*
 * Binds the four text views of one history row under a LinearLayout root: date, status value,
 * comment label and comment value. The inflate overloads inflate the row layout and pass its root
 * to bind. bind looks up each id and throws a NullPointerException naming the first one that is
 * absent; otherwise it builds the instance, so every public field is non-null. No state is held
 * beyond the view references in final fields.
 */
package pl.norririo.dormeren.featureReportProblem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.norririo.dormeren.featureReportProblem.R;

public final class RowHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView historyCommentLabel;

  @NonNull
  public final TextView historyCommentValue;

  @NonNull
  public final TextView historyDate;

  @NonNull
  public final TextView historyStatusValue;

  /**
   * Reached only from bind, which has already verified each argument.
   */
  private RowHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull TextView historyCommentLabel, @NonNull TextView historyCommentValue,
      @NonNull TextView historyDate, @NonNull TextView historyStatusValue) {
    this.rootView = rootView;
    this.historyCommentLabel = historyCommentLabel;
    this.historyCommentValue = historyCommentValue;
    this.historyDate = historyDate;
    this.historyStatusValue = historyStatusValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for a row with no parent, which has no parent layout parameters until it is added to
   * a container.
   */
  @NonNull
  public static RowHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowHistoryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Lookups follow field order, not screen order; for example, if history_date and
    // history_status_value are both missing, the message names history_date.
    missingId: {
      id = R.id.history_comment_label;
      TextView historyCommentLabel = ViewBindings.findChildViewById(rootView, id);
      if (historyCommentLabel == null) {
        break missingId;
      }

      id = R.id.history_comment_value;
      TextView historyCommentValue = ViewBindings.findChildViewById(rootView, id);
      if (historyCommentValue == null) {
        break missingId;
      }

      id = R.id.history_date;
      TextView historyDate = ViewBindings.findChildViewById(rootView, id);
      if (historyDate == null) {
        break missingId;
      }

      id = R.id.history_status_value;
      TextView historyStatusValue = ViewBindings.findChildViewById(rootView, id);
      if (historyStatusValue == null) {
        break missingId;
      }

      // If the root is not a LinearLayout, this cast throws ClassCastException.
      return new RowHistoryBinding((LinearLayout) rootView, historyCommentLabel, historyCommentValue,
          historyDate, historyStatusValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
