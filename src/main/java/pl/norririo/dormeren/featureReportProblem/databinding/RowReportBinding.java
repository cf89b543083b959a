/*
 * Binds one report card: a MaterialCardView root holding an image, a location view, name and
 * status text views, a text container and a your-report label. Callers either inflate the row
 * layout, optionally attaching it to a parent, or bind an existing root. On both paths bind checks
 * six child ids in a fixed order and constructs the binding only when all are found. getRoot
 * returns the card itself, typed as MaterialCardView.
 */
package pl.norririo.dormeren.featureReportProblem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import pl.norririo.dormeren.commonUi.LocationView;
import pl.norririo.dormeren.featureReportProblem.R;

public final class RowReportBinding implements ViewBinding {
  /**
   * Kept private; getRoot exposes it with its MaterialCardView type.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView reportImage;

  @NonNull
  public final LocationView reportLocationInfo;

  @NonNull
  public final TextView reportName;

  @NonNull
  public final TextView reportStatus;

  @NonNull
  public final LinearLayout textLayout;

  @NonNull
  public final TextView yourReport;

  /**
   * Each argument has already been checked non-null by bind.
   */
  private RowReportBinding(@NonNull MaterialCardView rootView, @NonNull ImageView reportImage,
      @NonNull LocationView reportLocationInfo, @NonNull TextView reportName,
      @NonNull TextView reportStatus, @NonNull LinearLayout textLayout,
      @NonNull TextView yourReport) {
    this.rootView = rootView;
    this.reportImage = reportImage;
    this.reportLocationInfo = reportLocationInfo;
    this.reportName = reportName;
    this.reportStatus = reportStatus;
    this.textLayout = textLayout;
    this.yourReport = yourReport;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowReportBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Six lookups in field order; if report_image is absent, the later five are never tried and
    // the message names report_image.
    missingId: {
      id = R.id.report_image;
      ImageView reportImage = ViewBindings.findChildViewById(rootView, id);
      if (reportImage == null) {
        break missingId;
      }

      id = R.id.report_location_info;
      LocationView reportLocationInfo = ViewBindings.findChildViewById(rootView, id);
      if (reportLocationInfo == null) {
        break missingId;
      }

      id = R.id.report_name;
      TextView reportName = ViewBindings.findChildViewById(rootView, id);
      if (reportName == null) {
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

      id = R.id.your_report;
      TextView yourReport = ViewBindings.findChildViewById(rootView, id);
      if (yourReport == null) {
        break missingId;
      }

      // A ClassCastException results if the bound root is not a MaterialCardView.
      return new RowReportBinding((MaterialCardView) rootView, reportImage, reportLocationInfo,
          reportName, reportStatus, textLayout, yourReport);
    }
    // Reached only after a break, when id holds the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
