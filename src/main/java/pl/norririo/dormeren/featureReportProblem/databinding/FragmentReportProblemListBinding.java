/*
 * Binds the report-problem list screen. It inflates fragment_report_problem_list, finds eight
 * required children of the ConstraintLayout root and exposes them as final fields. Both inflate
 * overloads end in bind, which can also wrap an existing view. bind stops at the first id it
 * cannot find and throws with that id's resource name. Every public field comes from a lookup, so
 * getRoot is the only way to reach the root.
 */
package pl.norririo.dormeren.featureReportProblem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import pl.norririo.dormeren.commonUi.statusBar.StatusBarView;
import pl.norririo.dormeren.featureReportProblem.R;
import pl.norririo.dormeren.featureReportProblem.list.ReportList;

public final class FragmentReportProblemListBinding implements ViewBinding {
  /**
   * Reachable only through getRoot, because no public field refers to the root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomAppBar bottomAppBar;

  @NonNull
  public final TextView emptyList;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final ProgressBar progress;

  /**
   * Named recyclerView but typed as ReportList. bind requires the view with id recycler_view to be
   * a ReportList, or it fails with ClassCastException.
   */
  @NonNull
  public final ReportList recyclerView;

  @NonNull
  public final ExtendedFloatingActionButton reportProblemForm;

  @NonNull
  public final StatusBarView statusBarBackground;

  @NonNull
  public final MaterialButton tryAgainButton;

  /**
   * Private, so bind builds instances only after every lookup has succeeded.
   */
  private FragmentReportProblemListBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomAppBar bottomAppBar, @NonNull TextView emptyList, @NonNull TextView errorText,
      @NonNull ProgressBar progress, @NonNull ReportList recyclerView,
      @NonNull ExtendedFloatingActionButton reportProblemForm,
      @NonNull StatusBarView statusBarBackground, @NonNull MaterialButton tryAgainButton) {
    this.rootView = rootView;
    this.bottomAppBar = bottomAppBar;
    this.emptyList = emptyList;
    this.errorText = errorText;
    this.progress = progress;
    this.recyclerView = recyclerView;
    this.reportProblemForm = reportProblemForm;
    this.statusBarBackground = statusBarBackground;
    this.tryAgainButton = tryAgainButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReportProblemListBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): there is no parent to supply layout params,
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReportProblemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the return value as the layout root, which bind
    // needs. A parent, when given, only shapes the root's layout params.
    View root = inflater.inflate(R.layout.fragment_report_problem_list, parent, false);
    // A null parent with attachToParent true fails here at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in alphabetical id order from bottom_app_bar to try_again_button. When several
   * views are absent, only the earliest in that order is named.
   */
  @NonNull
  public static FragmentReportProblemListBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with id set to that view's id.
    int id;
    missingId: {
      id = R.id.bottom_app_bar;
      BottomAppBar bottomAppBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomAppBar == null) {
        break missingId;
      }

      id = R.id.empty_list;
      TextView emptyList = ViewBindings.findChildViewById(rootView, id);
      if (emptyList == null) {
        break missingId;
      }

      id = R.id.error_text;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      ReportList recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.report_problem_form;
      ExtendedFloatingActionButton reportProblemForm = ViewBindings.findChildViewById(rootView, id);
      if (reportProblemForm == null) {
        break missingId;
      }

      id = R.id.status_bar_background;
      StatusBarView statusBarBackground = ViewBindings.findChildViewById(rootView, id);
      if (statusBarBackground == null) {
        break missingId;
      }

      id = R.id.try_again_button;
      MaterialButton tryAgainButton = ViewBindings.findChildViewById(rootView, id);
      if (tryAgainButton == null) {
        break missingId;
      }

      // The root is cast, not checked, so a root that is not a ConstraintLayout throws
      // ClassCastException only after all eight lookups have passed.
      return new FragmentReportProblemListBinding((ConstraintLayout) rootView, bottomAppBar,
          emptyList, errorText, progress, recyclerView, reportProblemForm, statusBarBackground,
          tryAgainButton);
    }
    // For example, a layout without empty_list leaves id at R.id.empty_list, giving a message that
    // ends in id/empty_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
