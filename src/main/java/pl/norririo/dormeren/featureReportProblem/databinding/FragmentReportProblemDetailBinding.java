/*
 * Binds the report-detail screen. The inflate overloads build the fragment_report_problem_detail
 * layout and pass its root to bind, and bind can also wrap a view that already exists. bind fills
 * twenty-one public final fields: twenty come from lookups by id, and one is the ConstraintLayout
 * root itself. The first id it cannot find aborts the whole binding with a NullPointerException
 * that names that id. The title area is not kept as a view; it is wrapped in its own
 * LayoutReportProblemDetailNameBinding, so this object holds one nested binding.
 */
package pl.norririo.dormeren.featureReportProblem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import pl.norririo.dormeren.featureReportProblem.R;
import pl.norririo.dormeren.featureReportProblem.detail.history.HistoryList;

/**
 * Only bind can create instances, because the constructor is private. Every field is final, so a
 * binding keeps pointing at the views of the hierarchy it was built from, and a new inflation
 * needs a new binding.
 */
public final class FragmentReportProblemDetailBinding implements ViewBinding {
  /**
   * Returned by getRoot, and the same object as reportDetailRootView.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputEditText askQuestion;

  @NonNull
  public final TextInputLayout askQuestionLayout;

  @NonNull
  public final TextView askTheQuestionLabel;

  @NonNull
  public final BottomAppBar bottomAppBar;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final TextView historyHeader;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView reportDescription;

  @NonNull
  public final AppBarLayout reportDetailAppBarLayout;

  @NonNull
  public final CoordinatorLayout reportDetailCoordinator;

  /**
   * Typed as the custom HistoryList. A view with this id but another class makes bind fail with
   * ClassCastException rather than with the missing-view message.
   */
  @NonNull
  public final HistoryList reportDetailHistoryList;

  /**
   * Not found by id. bind fills it by casting the root, so this field and getRoot always return
   * the same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout reportDetailRootView;

  @NonNull
  public final NestedScrollView reportDetailScroll;

  @NonNull
  public final LinearLayout reportDetailScrollInside;

  @NonNull
  public final ImageView reportImage;

  @NonNull
  public final ImageView reportImageAfter;

  @NonNull
  public final TextView reportImageAfterLabel;

  @NonNull
  public final MaterialButton sendQuestion;

  /**
   * Holds a nested binding made from the view with id title_layout, not the view itself.
   */
  @NonNull
  public final LayoutReportProblemDetailNameBinding titleLayout;

  @NonNull
  public final CollapsingToolbarLayout toolbarCollapsing;

  @NonNull
  public final MaterialButton tryAgainButton;

  /**
   * Only stores references and does no null or type checks, because bind has already found every
   * view before it calls this.
   */
  private FragmentReportProblemDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText askQuestion, @NonNull TextInputLayout askQuestionLayout,
      @NonNull TextView askTheQuestionLabel, @NonNull BottomAppBar bottomAppBar,
      @NonNull TextView errorText, @NonNull TextView historyHeader, @NonNull ProgressBar progress,
      @NonNull TextView reportDescription, @NonNull AppBarLayout reportDetailAppBarLayout,
      @NonNull CoordinatorLayout reportDetailCoordinator,
      @NonNull HistoryList reportDetailHistoryList,
      @NonNull ConstraintLayout reportDetailRootView, @NonNull NestedScrollView reportDetailScroll,
      @NonNull LinearLayout reportDetailScrollInside, @NonNull ImageView reportImage,
      @NonNull ImageView reportImageAfter, @NonNull TextView reportImageAfterLabel,
      @NonNull MaterialButton sendQuestion,
      @NonNull LayoutReportProblemDetailNameBinding titleLayout,
      @NonNull CollapsingToolbarLayout toolbarCollapsing, @NonNull MaterialButton tryAgainButton) {
    this.rootView = rootView;
    this.askQuestion = askQuestion;
    this.askQuestionLayout = askQuestionLayout;
    this.askTheQuestionLabel = askTheQuestionLabel;
    this.bottomAppBar = bottomAppBar;
    this.errorText = errorText;
    this.historyHeader = historyHeader;
    this.progress = progress;
    this.reportDescription = reportDescription;
    this.reportDetailAppBarLayout = reportDetailAppBarLayout;
    this.reportDetailCoordinator = reportDetailCoordinator;
    this.reportDetailHistoryList = reportDetailHistoryList;
    this.reportDetailRootView = reportDetailRootView;
    this.reportDetailScroll = reportDetailScroll;
    this.reportDetailScrollInside = reportDetailScrollInside;
    this.reportImage = reportImage;
    this.reportImageAfter = reportImageAfter;
    this.reportImageAfterLabel = reportImageAfterLabel;
    this.sendQuestion = sendQuestion;
    this.titleLayout = titleLayout;
    this.toolbarCollapsing = toolbarCollapsing;
    this.tryAgainButton = tryAgainButton;
  }

  /**
   * Returns the view bind received, cast to ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReportProblemDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReportProblemDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build suitable layout params for the root.
    // Attaching is always left to the explicit addView below, so the return value is the layout
    // root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_report_problem_detail, parent, false);
    // Precondition: parent must be non-null when attachToParent is true; otherwise addView is
    // called on null and a NullPointerException follows.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree whose root is a ConstraintLayout holding these ids, whether it came
   * from inflate or elsewhere. Lookups run in a fixed order from ask_question to try_again_button,
   * and only the first missing view is reported. For example, if both progress and report_image
   * are absent, id ends as R.id.progress and the message names progress only.
   */
  @NonNull
  public static FragmentReportProblemDetailBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with id set to that view's id.
    int id;
    missingId: {
      id = R.id.ask_question;
      // findChildViewById is generic, so its result is cast to the declared type on assignment. A
      // view with the right id but an unrelated class throws ClassCastException here and never
      // reaches the missing-id path.
      TextInputEditText askQuestion = ViewBindings.findChildViewById(rootView, id);
      if (askQuestion == null) {
        break missingId;
      }

      id = R.id.ask_question_layout;
      TextInputLayout askQuestionLayout = ViewBindings.findChildViewById(rootView, id);
      if (askQuestionLayout == null) {
        break missingId;
      }

      id = R.id.ask_the_question_label;
      TextView askTheQuestionLabel = ViewBindings.findChildViewById(rootView, id);
      if (askTheQuestionLabel == null) {
        break missingId;
      }

      id = R.id.bottom_app_bar;
      BottomAppBar bottomAppBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomAppBar == null) {
        break missingId;
      }

      id = R.id.error_text;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.history_header;
      TextView historyHeader = ViewBindings.findChildViewById(rootView, id);
      if (historyHeader == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.report_description;
      TextView reportDescription = ViewBindings.findChildViewById(rootView, id);
      if (reportDescription == null) {
        break missingId;
      }

      id = R.id.report_detail_app_bar_layout;
      AppBarLayout reportDetailAppBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (reportDetailAppBarLayout == null) {
        break missingId;
      }

      id = R.id.report_detail_coordinator;
      CoordinatorLayout reportDetailCoordinator = ViewBindings.findChildViewById(rootView, id);
      if (reportDetailCoordinator == null) {
        break missingId;
      }

      id = R.id.report_detail_history_list;
      HistoryList reportDetailHistoryList = ViewBindings.findChildViewById(rootView, id);
      if (reportDetailHistoryList == null) {
        break missingId;
      }

      // This field gets no lookup or null check because the root itself is used. The cast throws
      // ClassCastException if the root is not a ConstraintLayout, and that happens only after the
      // eleven lookups above have succeeded.
      ConstraintLayout reportDetailRootView = (ConstraintLayout) rootView;

      id = R.id.report_detail_scroll;
      NestedScrollView reportDetailScroll = ViewBindings.findChildViewById(rootView, id);
      if (reportDetailScroll == null) {
        break missingId;
      }

      id = R.id.report_detail_scroll_inside;
      LinearLayout reportDetailScrollInside = ViewBindings.findChildViewById(rootView, id);
      if (reportDetailScrollInside == null) {
        break missingId;
      }

      id = R.id.report_image;
      ImageView reportImage = ViewBindings.findChildViewById(rootView, id);
      if (reportImage == null) {
        break missingId;
      }

      id = R.id.report_image_after;
      ImageView reportImageAfter = ViewBindings.findChildViewById(rootView, id);
      if (reportImageAfter == null) {
        break missingId;
      }

      id = R.id.report_image_after_label;
      TextView reportImageAfterLabel = ViewBindings.findChildViewById(rootView, id);
      if (reportImageAfterLabel == null) {
        break missingId;
      }

      id = R.id.send_question;
      MaterialButton sendQuestion = ViewBindings.findChildViewById(rootView, id);
      if (sendQuestion == null) {
        break missingId;
      }

      id = R.id.title_layout;
      // Looked up as a plain View because only its presence is checked here. The view is then
      // passed to LayoutReportProblemDetailNameBinding.bind, and only the resulting binding is
      // kept.
      View titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }
      // Runs before the last two lookups, so any failure inside the nested bind surfaces before
      // toolbar_collapsing and try_again_button are checked.
      LayoutReportProblemDetailNameBinding binding_titleLayout = LayoutReportProblemDetailNameBinding.bind(titleLayout);

      id = R.id.toolbar_collapsing;
      CollapsingToolbarLayout toolbarCollapsing = ViewBindings.findChildViewById(rootView, id);
      if (toolbarCollapsing == null) {
        break missingId;
      }

      id = R.id.try_again_button;
      MaterialButton tryAgainButton = ViewBindings.findChildViewById(rootView, id);
      if (tryAgainButton == null) {
        break missingId;
      }

      // Reached only when all twenty lookups found a view. The root is passed twice, once as
      // rootView and once as reportDetailRootView.
      return new FragmentReportProblemDetailBinding((ConstraintLayout) rootView, askQuestion,
          askQuestionLayout, askTheQuestionLabel, bottomAppBar, errorText, historyHeader, progress,
          reportDescription, reportDetailAppBarLayout, reportDetailCoordinator,
          reportDetailHistoryList, reportDetailRootView, reportDetailScroll,
          reportDetailScrollInside, reportImage, reportImageAfter, reportImageAfterLabel,
          sendQuestion, binding_titleLayout, toolbarCollapsing, tryAgainButton);
    }
    // getResourceName turns the numeric id into a readable name of the form package:id/entry. For
    // example, the name ends in id/progress when the progress view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception leaves bind before any instance is built, so callers get either every view or
    // none.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
