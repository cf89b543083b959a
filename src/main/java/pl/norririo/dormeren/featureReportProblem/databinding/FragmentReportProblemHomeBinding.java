/*
 * Binds the report-problem home screen. inflate builds the fragment_report_problem_home layout and
 * hands it to bind. bind resolves seven child views by id and reuses the CoordinatorLayout root as
 * an eighth field. All of them are exposed as final fields, and the first id not found stops bind
 * with a NullPointerException that names it.
 */
package pl.norririo.dormeren.featureReportProblem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomappbar.BottomAppBar;

import pl.norririo.dormeren.commonUi.statusBar.StatusBarView;
import pl.norririo.dormeren.featureReportProblem.R;

public final class FragmentReportProblemHomeBinding implements ViewBinding {
  /**
   * Returned by getRoot, and identical to reportProblemHomeRoot.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final BottomAppBar bottomAppBar;

  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final TextView myForms;

  /**
   * Typed as a plain View, so a view of any class with id my_forms_holder satisfies bind. The same
   * holds for newFormHolder.
   */
  @NonNull
  public final View myFormsHolder;

  @NonNull
  public final TextView newForm;

  @NonNull
  public final View newFormHolder;

  @NonNull
  public final CoordinatorLayout reportProblemHomeRoot;

  @NonNull
  public final StatusBarView statusBarBackground;

  private FragmentReportProblemHomeBinding(@NonNull CoordinatorLayout rootView,
      @NonNull BottomAppBar bottomAppBar, @NonNull Guideline guideline1, @NonNull TextView myForms,
      @NonNull View myFormsHolder, @NonNull TextView newForm, @NonNull View newFormHolder,
      @NonNull CoordinatorLayout reportProblemHomeRoot,
      @NonNull StatusBarView statusBarBackground) {
    this.rootView = rootView;
    this.bottomAppBar = bottomAppBar;
    this.guideline1 = guideline1;
    this.myForms = myForms;
    this.myFormsHolder = myFormsHolder;
    this.newForm = newForm;
    this.newFormHolder = newFormHolder;
    this.reportProblemHomeRoot = reportProblemHomeRoot;
    this.statusBarBackground = statusBarBackground;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReportProblemHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReportProblemHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The parent only supplies layout params, and attaching
    // happens below, so the returned view is the layout's own root.
    View root = inflater.inflate(R.layout.fragment_report_problem_home, parent, false);
    // If attachToParent is true and parent is null, this ends in a NullPointerException at
    // addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks ids in the order bottom_app_bar, guideline1, my_forms, my_forms_holder, new_form,
   * new_form_holder, status_bar_background. A view with a matching id but the wrong class fails
   * with ClassCastException on assignment instead of producing the missing-view message.
   */
  @NonNull
  public static FragmentReportProblemHomeBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with id set to that view's id.
    int id;
    missingId: {
      id = R.id.bottom_app_bar;
      BottomAppBar bottomAppBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomAppBar == null) {
        break missingId;
      }

      id = R.id.guideline1;
      Guideline guideline1 = ViewBindings.findChildViewById(rootView, id);
      if (guideline1 == null) {
        break missingId;
      }

      id = R.id.my_forms;
      TextView myForms = ViewBindings.findChildViewById(rootView, id);
      if (myForms == null) {
        break missingId;
      }

      id = R.id.my_forms_holder;
      View myFormsHolder = ViewBindings.findChildViewById(rootView, id);
      if (myFormsHolder == null) {
        break missingId;
      }

      id = R.id.new_form;
      TextView newForm = ViewBindings.findChildViewById(rootView, id);
      if (newForm == null) {
        break missingId;
      }

      id = R.id.new_form_holder;
      View newFormHolder = ViewBindings.findChildViewById(rootView, id);
      if (newFormHolder == null) {
        break missingId;
      }

      // The root fills this field without a lookup. The cast throws ClassCastException when the
      // root is not a CoordinatorLayout.
      CoordinatorLayout reportProblemHomeRoot = (CoordinatorLayout) rootView;

      id = R.id.status_bar_background;
      StatusBarView statusBarBackground = ViewBindings.findChildViewById(rootView, id);
      if (statusBarBackground == null) {
        break missingId;
      }

      return new FragmentReportProblemHomeBinding((CoordinatorLayout) rootView, bottomAppBar,
          guideline1, myForms, myFormsHolder, newForm, newFormHolder, reportProblemHomeRoot,
          statusBarBackground);
    }
    // For example, a layout lacking new_form arrives here with id equal to R.id.new_form, and the
    // message ends with id/new_form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
