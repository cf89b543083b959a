/*
 * Wraps a single-row layout that exposes its root ConstraintLayout and one report name TextView.
 * inflate creates the row and hands it to bind, which throws if the text view is absent, so a
 * returned binding always holds both views.
 */
package pl.norririo.dormeren.featureReportProblem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.norririo.dormeren.featureReportProblem.R;

public final class ReportInfoWindowRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView reportName;

  private ReportInfoWindowRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView reportName) {
    this.rootView = rootView;
    this.reportName = reportName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReportInfoWindowRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReportInfoWindowRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attaching nothing gives the root layout parameters derived from the
    // parent; attaching happens only through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.report_info_window_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReportInfoWindowRowBinding bind(@NonNull View rootView) {
    // With only one required child, a plain if takes the place of the labeled block that the other
    // bindings use.
    int id = R.id.report_name;
    TextView reportName = ViewBindings.findChildViewById(rootView, id);
    if (reportName == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Throws ClassCastException when rootView is not a ConstraintLayout.
    return new ReportInfoWindowRowBinding((ConstraintLayout) rootView, reportName);
  }
}
