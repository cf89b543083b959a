/*
 * Exposes the views of the report-problem layout as typed, non-null fields so callers can reach
 * each widget without repeated id lookups. Callers either inflate the layout through one of the
 * two inflate methods or pass an existing view tree to bind; both paths end in bind. bind looks up
 * every required child by its resource id, in a fixed order. It builds the holder only when all of
 * them are found; otherwise it throws a NullPointerException that names the first missing id. The
 * instance holds no state beyond these references, which are assigned once in the private
 * constructor and never change.
 */
package pl.norririo.dormeren.featureReportProblem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.jaredrummler.materialspinner.MaterialSpinner;

import pl.norririo.dormeren.commonUi.statusBar.StatusBarView;
import pl.norririo.dormeren.featureReportProblem.R;

/**
 * Instances come only from bind, because the constructor is private, so every public field here
 * refers to a view that was actually found under the root passed to bind.
 */
public final class FragmentReportProblemBinding implements ViewBinding {
  /**
   * The layout's top-level view, kept private and returned through getRoot; bind obtains it by
   * casting the view it was given, so that view must be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Like all public fields below, this is final and set once; it points to a child of rootView,
   * not a copy, so changes made through it show in the displayed layout.
   */
  @NonNull
  public final TextView addPhotoHeader;

  @NonNull
  public final LinearLayout addPhotoLayout;

  @NonNull
  public final BottomAppBar bottomAppBar;

  @NonNull
  public final ProgressBar categoriesProgress;

  @NonNull
  public final CardView categoryLayout;

  /**
   * The two MaterialSpinner fields, parentCategories and childCategories, are separate widgets
   * found by their own ids; nothing in this class links their contents.
   */
  @NonNull
  public final MaterialSpinner childCategories;

  /**
   * Each TextInputEditText here has a matching TextInputLayout field, found under its own id, so
   * code can read or edit the text through one field and set container state such as an error
   * through the other.
   */
  @NonNull
  public final TextInputEditText emailAdress;

  @NonNull
  public final TextInputLayout emailAdressLayout;

  @NonNull
  public final TextView emptyCategoryError;

  @NonNull
  public final TextView emptyLocationError;

  @NonNull
  public final LinearLayout errorLayout;

  /**
   * A CoordinatorLayout found under rootView by id; it is a descendant view, distinct from the
   * ConstraintLayout returned by getRoot.
   */
  @NonNull
  public final CoordinatorLayout fragmentBugRoot;

  @NonNull
  public final CardView fromGallery;

  @NonNull
  public final LinearLayout lastLocation;

  @NonNull
  public final TextView locationCoordinates;

  @NonNull
  public final TextView locationHeader;

  @NonNull
  public final TextView locationInfoText;

  @NonNull
  public final CardView myLocation;

  @NonNull
  public final MaterialSpinner parentCategories;

  @NonNull
  public final TextInputEditText phoneNumber;

  @NonNull
  public final TextInputLayout phoneNumberLayout;

  @NonNull
  public final FrameLayout photoLayout;

  @NonNull
  public final LinearLayout pickLocationLayout;

  @NonNull
  public final CardView pickOnMap;

  @NonNull
  public final TextInputEditText problemDescription;

  @NonNull
  public final TextInputLayout problemDescriptionLayout;

  @NonNull
  public final TextInputEditText problemName;

  @NonNull
  public final TextInputLayout problemNameLayout;

  @NonNull
  public final TextView problemPhotoError;

  @NonNull
  public final ImageButton removePhoto;

  @NonNull
  public final ImageView reportPhoto;

  @NonNull
  public final ScrollView scroll;

  @NonNull
  public final CheckBox sendEmail;

  @NonNull
  public final LinearLayout sendEmailLayout;

  @NonNull
  public final MaterialButton sendProblem;

  @NonNull
  public final ProgressBar sendingProgress;

  /**
   * Typed with the project's own StatusBarView, so the view with this id must be, or extend, that
   * class for the generic lookup in bind to assign it without a ClassCastException.
   */
  @NonNull
  public final StatusBarView statusBarBackground;

  @NonNull
  public final CardView subcategoryLayout;

  @NonNull
  public final CardView takePhoto;

  @NonNull
  public final MaterialButton tryAgainLoadCategories;

  @NonNull
  public final TextInputEditText userName;

  @NonNull
  public final TextInputLayout userNameLayout;

  /**
   * Takes one argument per field, in the same order as the field declarations; all are marked
   * non-null because bind calls it only after every lookup has succeeded.
   */
  private FragmentReportProblemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addPhotoHeader, @NonNull LinearLayout addPhotoLayout,
      @NonNull BottomAppBar bottomAppBar, @NonNull ProgressBar categoriesProgress,
      @NonNull CardView categoryLayout, @NonNull MaterialSpinner childCategories,
      @NonNull TextInputEditText emailAdress, @NonNull TextInputLayout emailAdressLayout,
      @NonNull TextView emptyCategoryError, @NonNull TextView emptyLocationError,
      @NonNull LinearLayout errorLayout, @NonNull CoordinatorLayout fragmentBugRoot,
      @NonNull CardView fromGallery, @NonNull LinearLayout lastLocation,
      @NonNull TextView locationCoordinates, @NonNull TextView locationHeader,
      @NonNull TextView locationInfoText, @NonNull CardView myLocation,
      @NonNull MaterialSpinner parentCategories, @NonNull TextInputEditText phoneNumber,
      @NonNull TextInputLayout phoneNumberLayout, @NonNull FrameLayout photoLayout,
      @NonNull LinearLayout pickLocationLayout, @NonNull CardView pickOnMap,
      @NonNull TextInputEditText problemDescription,
      @NonNull TextInputLayout problemDescriptionLayout, @NonNull TextInputEditText problemName,
      @NonNull TextInputLayout problemNameLayout, @NonNull TextView problemPhotoError,
      @NonNull ImageButton removePhoto, @NonNull ImageView reportPhoto, @NonNull ScrollView scroll,
      @NonNull CheckBox sendEmail, @NonNull LinearLayout sendEmailLayout,
      @NonNull MaterialButton sendProblem, @NonNull ProgressBar sendingProgress,
      @NonNull StatusBarView statusBarBackground, @NonNull CardView subcategoryLayout,
      @NonNull CardView takePhoto, @NonNull MaterialButton tryAgainLoadCategories,
      @NonNull TextInputEditText userName, @NonNull TextInputLayout userNameLayout) {
    // Plain reference assignments with no validation; the checks have already been done in bind.
    this.rootView = rootView;
    this.addPhotoHeader = addPhotoHeader;
    this.addPhotoLayout = addPhotoLayout;
    this.bottomAppBar = bottomAppBar;
    this.categoriesProgress = categoriesProgress;
    this.categoryLayout = categoryLayout;
    this.childCategories = childCategories;
    this.emailAdress = emailAdress;
    this.emailAdressLayout = emailAdressLayout;
    this.emptyCategoryError = emptyCategoryError;
    this.emptyLocationError = emptyLocationError;
    this.errorLayout = errorLayout;
    this.fragmentBugRoot = fragmentBugRoot;
    this.fromGallery = fromGallery;
    this.lastLocation = lastLocation;
    this.locationCoordinates = locationCoordinates;
    this.locationHeader = locationHeader;
    this.locationInfoText = locationInfoText;
    this.myLocation = myLocation;
    this.parentCategories = parentCategories;
    this.phoneNumber = phoneNumber;
    this.phoneNumberLayout = phoneNumberLayout;
    this.photoLayout = photoLayout;
    this.pickLocationLayout = pickLocationLayout;
    this.pickOnMap = pickOnMap;
    this.problemDescription = problemDescription;
    this.problemDescriptionLayout = problemDescriptionLayout;
    this.problemName = problemName;
    this.problemNameLayout = problemNameLayout;
    this.problemPhotoError = problemPhotoError;
    this.removePhoto = removePhoto;
    this.reportPhoto = reportPhoto;
    this.scroll = scroll;
    this.sendEmail = sendEmail;
    this.sendEmailLayout = sendEmailLayout;
    this.sendProblem = sendProblem;
    this.sendingProgress = sendingProgress;
    this.statusBarBackground = statusBarBackground;
    this.subcategoryLayout = subcategoryLayout;
    this.takePhoto = takePhoto;
    this.tryAgainLoadCategories = tryAgainLoadCategories;
    this.userName = userName;
    this.userNameLayout = userNameLayout;
  }

  /**
   * Satisfies the ViewBinding contract by handing back the ConstraintLayout that bind received,
   * which is the view a fragment or activity would display.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and without attaching, so the root view gets no layout params from
   * any container until a caller adds it somewhere.
   */
  @NonNull
  public static FragmentReportProblemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, because the code calls
   * parent.addView on it directly.
   */
  @NonNull
  public static FragmentReportProblemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attaching, even when attachToParent is true. With attachToRoot set
    // to true, LayoutInflater.inflate returns the parent rather than the inflated root, and bind
    // needs the root itself. Passing parent here still lets the inflater build layout params
    // suited to that parent.
    View root = inflater.inflate(R.layout.fragment_report_problem, parent, false);
    // Attaching by hand after inflation gives the same result as letting the inflater attach,
    // while keeping root pointing at the layout's own top-level view.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate variants funnel into bind, so a layout missing any required id fails the same
    // way whichever entry point is used.
    return bind(root);
  }

  /**
   * Accepts any view tree, inflated by this class or elsewhere, as long as it contains every
   * required id and its root is a ConstraintLayout; otherwise it throws a NullPointerException or
   * a ClassCastException.
   */
  @NonNull
  public static FragmentReportProblemBinding bind(@NonNull View rootView) {
    // Each lookup breaks out of the labeled block on the first missing view, leaving its id in "id".
    int id;
    missingId: {
      // Lookups run in a fixed order that mirrors the field order. If several ids are missing,
      // only the first in this sequence is reported; for example, with both scroll and user_name
      // absent, the message names scroll, because user_name is never reached.
      id = R.id.add_photo_header;
      TextView addPhotoHeader = ViewBindings.findChildViewById(rootView, id);
      if (addPhotoHeader == null) {
        break missingId;
      }

      id = R.id.add_photo_layout;
      LinearLayout addPhotoLayout = ViewBindings.findChildViewById(rootView, id);
      if (addPhotoLayout == null) {
        break missingId;
      }

      id = R.id.bottom_app_bar;
      BottomAppBar bottomAppBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomAppBar == null) {
        break missingId;
      }

      id = R.id.categories_progress;
      ProgressBar categoriesProgress = ViewBindings.findChildViewById(rootView, id);
      if (categoriesProgress == null) {
        break missingId;
      }

      id = R.id.category_layout;
      CardView categoryLayout = ViewBindings.findChildViewById(rootView, id);
      if (categoryLayout == null) {
        break missingId;
      }

      id = R.id.child_categories;
      MaterialSpinner childCategories = ViewBindings.findChildViewById(rootView, id);
      if (childCategories == null) {
        break missingId;
      }

      id = R.id.email_adress;
      TextInputEditText emailAdress = ViewBindings.findChildViewById(rootView, id);
      if (emailAdress == null) {
        break missingId;
      }

      id = R.id.email_adress_layout;
      TextInputLayout emailAdressLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailAdressLayout == null) {
        break missingId;
      }

      id = R.id.empty_category_error;
      TextView emptyCategoryError = ViewBindings.findChildViewById(rootView, id);
      if (emptyCategoryError == null) {
        break missingId;
      }

      id = R.id.empty_location_error;
      TextView emptyLocationError = ViewBindings.findChildViewById(rootView, id);
      if (emptyLocationError == null) {
        break missingId;
      }

      id = R.id.error_layout;
      LinearLayout errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }

      // The CoordinatorLayout is looked up like any other child, and the lookup is performed from
      // rootView, so it must lie under the ConstraintLayout that bind received.
      id = R.id.fragment_bug_root;
      CoordinatorLayout fragmentBugRoot = ViewBindings.findChildViewById(rootView, id);
      if (fragmentBugRoot == null) {
        break missingId;
      }

      id = R.id.from_gallery;
      CardView fromGallery = ViewBindings.findChildViewById(rootView, id);
      if (fromGallery == null) {
        break missingId;
      }

      id = R.id.last_location;
      LinearLayout lastLocation = ViewBindings.findChildViewById(rootView, id);
      if (lastLocation == null) {
        break missingId;
      }

      id = R.id.location_coordinates;
      TextView locationCoordinates = ViewBindings.findChildViewById(rootView, id);
      if (locationCoordinates == null) {
        break missingId;
      }

      id = R.id.location_header;
      TextView locationHeader = ViewBindings.findChildViewById(rootView, id);
      if (locationHeader == null) {
        break missingId;
      }

      id = R.id.location_info_text;
      TextView locationInfoText = ViewBindings.findChildViewById(rootView, id);
      if (locationInfoText == null) {
        break missingId;
      }

      id = R.id.my_location;
      CardView myLocation = ViewBindings.findChildViewById(rootView, id);
      if (myLocation == null) {
        break missingId;
      }

      id = R.id.parent_categories;
      MaterialSpinner parentCategories = ViewBindings.findChildViewById(rootView, id);
      if (parentCategories == null) {
        break missingId;
      }

      id = R.id.phone_number;
      TextInputEditText phoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumber == null) {
        break missingId;
      }

      id = R.id.phone_number_layout;
      TextInputLayout phoneNumberLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberLayout == null) {
        break missingId;
      }

      id = R.id.photo_layout;
      FrameLayout photoLayout = ViewBindings.findChildViewById(rootView, id);
      if (photoLayout == null) {
        break missingId;
      }

      id = R.id.pick_location_layout;
      LinearLayout pickLocationLayout = ViewBindings.findChildViewById(rootView, id);
      if (pickLocationLayout == null) {
        break missingId;
      }

      id = R.id.pick_on_map;
      CardView pickOnMap = ViewBindings.findChildViewById(rootView, id);
      if (pickOnMap == null) {
        break missingId;
      }

      id = R.id.problem_description;
      TextInputEditText problemDescription = ViewBindings.findChildViewById(rootView, id);
      if (problemDescription == null) {
        break missingId;
      }

      id = R.id.problem_description_layout;
      TextInputLayout problemDescriptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (problemDescriptionLayout == null) {
        break missingId;
      }

      id = R.id.problem_name;
      TextInputEditText problemName = ViewBindings.findChildViewById(rootView, id);
      if (problemName == null) {
        break missingId;
      }

      id = R.id.problem_name_layout;
      TextInputLayout problemNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (problemNameLayout == null) {
        break missingId;
      }

      id = R.id.problem_photo_error;
      TextView problemPhotoError = ViewBindings.findChildViewById(rootView, id);
      if (problemPhotoError == null) {
        break missingId;
      }

      id = R.id.remove_photo;
      ImageButton removePhoto = ViewBindings.findChildViewById(rootView, id);
      if (removePhoto == null) {
        break missingId;
      }

      id = R.id.report_photo;
      ImageView reportPhoto = ViewBindings.findChildViewById(rootView, id);
      if (reportPhoto == null) {
        break missingId;
      }

      id = R.id.scroll;
      ScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.send_email;
      CheckBox sendEmail = ViewBindings.findChildViewById(rootView, id);
      if (sendEmail == null) {
        break missingId;
      }

      id = R.id.send_email_layout;
      LinearLayout sendEmailLayout = ViewBindings.findChildViewById(rootView, id);
      if (sendEmailLayout == null) {
        break missingId;
      }

      id = R.id.send_problem;
      MaterialButton sendProblem = ViewBindings.findChildViewById(rootView, id);
      if (sendProblem == null) {
        break missingId;
      }

      id = R.id.sending_progress;
      ProgressBar sendingProgress = ViewBindings.findChildViewById(rootView, id);
      if (sendingProgress == null) {
        break missingId;
      }

      // findChildViewById is generic, so the declared local type decides the cast; a view with
      // this id that is not a StatusBarView would fail here with a ClassCastException rather than
      // a null.
      id = R.id.status_bar_background;
      StatusBarView statusBarBackground = ViewBindings.findChildViewById(rootView, id);
      if (statusBarBackground == null) {
        break missingId;
      }

      id = R.id.subcategory_layout;
      CardView subcategoryLayout = ViewBindings.findChildViewById(rootView, id);
      if (subcategoryLayout == null) {
        break missingId;
      }

      id = R.id.take_photo;
      CardView takePhoto = ViewBindings.findChildViewById(rootView, id);
      if (takePhoto == null) {
        break missingId;
      }

      id = R.id.try_again_load_categories;
      MaterialButton tryAgainLoadCategories = ViewBindings.findChildViewById(rootView, id);
      if (tryAgainLoadCategories == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextInputEditText userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // This is the last required lookup; passing it means all 42 child views were found and the
      // block can finish with a return instead of a break.
      id = R.id.user_name_layout;
      TextInputLayout userNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (userNameLayout == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter order exactly. Many parameters
      // share a type (several TextView, CardView and LinearLayout views), so swapping two of them
      // would still compile but would wire fields to the wrong views. The cast of rootView happens
      // only here, after all child lookups succeed.
      return new FragmentReportProblemBinding((ConstraintLayout) rootView, addPhotoHeader,
          addPhotoLayout, bottomAppBar, categoriesProgress, categoryLayout, childCategories,
          emailAdress, emailAdressLayout, emptyCategoryError, emptyLocationError, errorLayout,
          fragmentBugRoot, fromGallery, lastLocation, locationCoordinates, locationHeader,
          locationInfoText, myLocation, parentCategories, phoneNumber, phoneNumberLayout,
          photoLayout, pickLocationLayout, pickOnMap, problemDescription, problemDescriptionLayout,
          problemName, problemNameLayout, problemPhotoError, removePhoto, reportPhoto, scroll,
          sendEmail, sendEmailLayout, sendProblem, sendingProgress, statusBarBackground,
          subcategoryLayout, takePhoto, tryAgainLoadCategories, userName, userNameLayout);
    }
    // Reached only through a break out of missingId, so id holds the resource id of the view that
    // was not found. getResourceName turns it into its package:type/entry name; for a missing
    // scroll view, the entry part is scroll. That name is more useful in the message than the raw
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException signals the missing view instead of letting the binding hold a null
    // field, so code that uses a field never has to null-check it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
