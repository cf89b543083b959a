/*
 * Binds the smog-list screen layout, whose root is a ConstraintLayout, to thirteen typed child
 * views held in public final fields. Control flows from inflate to bind to the private
 * constructor. bind looks up every required id beneath the root in a fixed order and builds the
 * binding only when all are found. The first missing view stops the lookups and raises a
 * NullPointerException naming that id.
 */
package pl.norririo.dormeren.smog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.norririo.dormeren.commonUi.statusBar.StatusBarView;
import pl.norririo.dormeren.smog.R;

public final class FragmentSmogListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final Button errorButton;

  @NonNull
  public final RelativeLayout errorLayout;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final ImageView logoAirly;

  @NonNull
  public final ImageButton mapButton;

  @NonNull
  public final TextView panelInfo;

  @NonNull
  public final TextView panelTitle;

  @NonNull
  public final Button pickStationButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView smogList;

  @NonNull
  public final StatusBarView statusBarBackground;

  @NonNull
  public final ConstraintLayout topLayout;

  /**
   * Private, so bind is the only creator and every field is non-null once it returns.
   */
  private FragmentSmogListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout bottomLayout, @NonNull Button errorButton,
      @NonNull RelativeLayout errorLayout, @NonNull TextView errorText,
      @NonNull ImageView logoAirly, @NonNull ImageButton mapButton, @NonNull TextView panelInfo,
      @NonNull TextView panelTitle, @NonNull Button pickStationButton,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView smogList,
      @NonNull StatusBarView statusBarBackground, @NonNull ConstraintLayout topLayout) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.errorButton = errorButton;
    this.errorLayout = errorLayout;
    this.errorText = errorText;
    this.logoAirly = logoAirly;
    this.mapButton = mapButton;
    this.panelInfo = panelInfo;
    this.panelTitle = panelTitle;
    this.pickStationButton = pickStationButton;
    this.progressBar = progressBar;
    this.smogList = smogList;
    this.statusBarBackground = statusBarBackground;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSmogListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater does not create layout params for the root, so its layout
    // attributes from the XML are ignored until a parent later assigns params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSmogListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent here only supplies layout params for the root even though attachToRoot is
    // false; the returned view is the layout's own root, which is what bind expects.
    View root = inflater.inflate(R.layout.fragment_smog_list, parent, false);
    if (attachToParent) {
      // Requires a non-null parent; attachToParent true with a null parent throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSmogListBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // Every failed check breaks out of this labeled block with id still holding the id that was
    // not found, and success returns from inside the block, so the code after it runs only on
    // failure. For example, if bottom_layout, error_button and error_layout are found but
    // error_text is not, id equals R.id.error_text when the break happens.
    missingId: {
      id = R.id.bottom_layout;
      // findChildViewById searches the descendants of the root; the result is cast to the declared
      // type, so a view of another class under this id fails with ClassCastException rather than
      // being reported as missing.
      RelativeLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.error_button;
      Button errorButton = ViewBindings.findChildViewById(rootView, id);
      if (errorButton == null) {
        break missingId;
      }

      id = R.id.error_layout;
      RelativeLayout errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.error_text;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.logo_airly;
      ImageView logoAirly = ViewBindings.findChildViewById(rootView, id);
      if (logoAirly == null) {
        break missingId;
      }

      id = R.id.map_button;
      ImageButton mapButton = ViewBindings.findChildViewById(rootView, id);
      if (mapButton == null) {
        break missingId;
      }

      id = R.id.panel_info;
      TextView panelInfo = ViewBindings.findChildViewById(rootView, id);
      if (panelInfo == null) {
        break missingId;
      }

      id = R.id.panel_title;
      TextView panelTitle = ViewBindings.findChildViewById(rootView, id);
      if (panelTitle == null) {
        break missingId;
      }

      id = R.id.pick_station_button;
      Button pickStationButton = ViewBindings.findChildViewById(rootView, id);
      if (pickStationButton == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.smog_list;
      RecyclerView smogList = ViewBindings.findChildViewById(rootView, id);
      if (smogList == null) {
        break missingId;
      }

      id = R.id.status_bar_background;
      StatusBarView statusBarBackground = ViewBindings.findChildViewById(rootView, id);
      if (statusBarBackground == null) {
        break missingId;
      }

      id = R.id.top_layout;
      ConstraintLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      // The root itself is cast here, so a layout whose root is not a ConstraintLayout fails with
      // ClassCastException after all lookups succeed.
      return new FragmentSmogListBinding((ConstraintLayout) rootView, bottomLayout, errorButton,
          errorLayout, errorText, logoAirly, mapButton, panelInfo, panelTitle, pickStationButton,
          progressBar, smogList, statusBarBackground, topLayout);
    }
    // getResourceName gives the full resource name in package:type/entry form, which makes the
    // message say which id is absent from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
