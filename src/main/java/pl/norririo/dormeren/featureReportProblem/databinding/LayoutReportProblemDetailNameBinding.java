/*
 * Holds typed references to the views of the report-problem detail header, so callers can reach
 * them without repeated lookups. Callers get an instance from inflate, which builds the layout and
 * passes its root to bind, or they call bind on a root that is already inflated. bind resolves
 * every required child by id before it constructs the object, so every public field is non-null.
 */
package pl.norririo.dormeren.featureReportProblem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.norririo.dormeren.commonUi.LocationView;
import pl.norririo.dormeren.featureReportProblem.R;

public final class LayoutReportProblemDetailNameBinding implements ViewBinding {
  /**
   * getRoot returns this with its concrete ConstraintLayout type, so callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LocationView locationInfo;

  @NonNull
  public final AppCompatTextView name;

  @NonNull
  public final TextView reportStatus;

  @NonNull
  public final LinearLayout textLayout;

  /**
   * Private so that instances come only from bind, after each view has been checked.
   */
  private LayoutReportProblemDetailNameBinding(@NonNull ConstraintLayout rootView,
      @NonNull LocationView locationInfo, @NonNull AppCompatTextView name,
      @NonNull TextView reportStatus, @NonNull LinearLayout textLayout) {
    this.rootView = rootView;
    this.locationInfo = locationInfo;
    this.name = name;
    this.reportStatus = reportStatus;
    this.textLayout = textLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutReportProblemDetailNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater only so the root gets layout parameters from it; attaching is
   * done separately by addView, so a true attachToParent with a null parent fails there with a
   * NullPointerException.
   */
  @NonNull
  public static LayoutReportProblemDetailNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_report_problem_detail_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutReportProblemDetailNameBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // The checks run in field order, so if both name and text_layout are absent the exception
    // names name.
    missingId: {
      id = R.id.location_info;
      LocationView locationInfo = ViewBindings.findChildViewById(rootView, id);
      if (locationInfo == null) {
        break missingId;
      }

      id = R.id.name;
      AppCompatTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.report_status;
      TextView reportStatus = ViewBindings.findChildViewById(rootView, id);
      if (reportStatus == null) {
        break missingId;
      }

      id = R.id.text_layout;
      LinearLayout textLayout = ViewBindings.findChildViewById(rootView, id);
      if (textLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new LayoutReportProblemDetailNameBinding((ConstraintLayout) rootView, locationInfo,
          name, reportStatus, textLayout);
    }
    // getResourceName gives the full package:type/entry name, so the message identifies the exact
    // missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
