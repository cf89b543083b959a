/*
 * Binds the public transport intro layout: departure labels, a find connection button, labels for
 * lines and stops, a status bar view, a bottom bar and an included block of connection fields.
 * Inflation goes through the inflate overloads into bind, which resolves the children by id in
 * order and aborts at the first one missing. The included block is found as a plain view and then
 * wrapped by LayoutFindConnectionBinding.bind. The intro binding therefore exposes it as a nested
 * binding rather than as a single view.
 */
package pl.norririo.dormeren.framework_public_transport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.button.MaterialButton;

import pl.norririo.dormeren.commonUi.statusBar.StatusBarView;
import pl.norririo.dormeren.framework_public_transport.R;

public final class FragmentPtIntroBinding implements ViewBinding {
  /**
   * Returned from getRoot; the other views and the nested binding all hang beneath it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomAppBar bottomAppBar;

  @NonNull
  public final TextView departureTime;

  @NonNull
  public final TextView departureTitle;

  @NonNull
  public final MaterialButton findConnection;

  @NonNull
  public final AppCompatTextView linesText;

  @NonNull
  public final StatusBarView statusBarBackground;

  /**
   * A nested binding for the included layout, built in bind from the view found under stops_layout
   * rather than stored as a raw view.
   */
  @NonNull
  public final LayoutFindConnectionBinding stopsLayout;

  @NonNull
  public final AppCompatTextView stopsText;

  private FragmentPtIntroBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomAppBar bottomAppBar, @NonNull TextView departureTime,
      @NonNull TextView departureTitle, @NonNull MaterialButton findConnection,
      @NonNull AppCompatTextView linesText, @NonNull StatusBarView statusBarBackground,
      @NonNull LayoutFindConnectionBinding stopsLayout, @NonNull AppCompatTextView stopsText) {
    this.rootView = rootView;
    this.bottomAppBar = bottomAppBar;
    this.departureTime = departureTime;
    this.departureTitle = departureTitle;
    this.findConnection = findConnection;
    this.linesText = linesText;
    this.statusBarBackground = statusBarBackground;
    this.stopsLayout = stopsLayout;
    this.stopsText = stopsText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPtIntroBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the view tree with no parent, so it is neither attached nor given layout params from
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPtIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the result is the layout root itself; the manual addView below then
    // requires parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_pt_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPtIntroBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view to report it.
    int id;
    // Lookups run in declaration order and each sets id first, so a break leaves id equal to the
    // first missing child.
    missingId: {
      id = R.id.bottom_app_bar;
      BottomAppBar bottomAppBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomAppBar == null) {
        break missingId;
      }

      id = R.id.departure_time;
      TextView departureTime = ViewBindings.findChildViewById(rootView, id);
      if (departureTime == null) {
        break missingId;
      }

      id = R.id.departure_title;
      TextView departureTitle = ViewBindings.findChildViewById(rootView, id);
      if (departureTitle == null) {
        break missingId;
      }

      id = R.id.find_connection;
      MaterialButton findConnection = ViewBindings.findChildViewById(rootView, id);
      if (findConnection == null) {
        break missingId;
      }

      id = R.id.lines_text;
      AppCompatTextView linesText = ViewBindings.findChildViewById(rootView, id);
      if (linesText == null) {
        break missingId;
      }

      id = R.id.status_bar_background;
      StatusBarView statusBarBackground = ViewBindings.findChildViewById(rootView, id);
      if (statusBarBackground == null) {
        break missingId;
      }

      id = R.id.stops_layout;
      // Looked up as a plain View because the included layout's root type is handled by the nested
      // binding, not here.
      View stopsLayout = ViewBindings.findChildViewById(rootView, id);
      if (stopsLayout == null) {
        break missingId;
      }
      // Runs before stops_text is checked, so the nested binding is built even if the following
      // lookup then fails; id still holds stops_layout during this call.
      LayoutFindConnectionBinding binding_stopsLayout = LayoutFindConnectionBinding.bind(stopsLayout);

      id = R.id.stops_text;
      AppCompatTextView stopsText = ViewBindings.findChildViewById(rootView, id);
      if (stopsText == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; the nested binding is passed in place of the
      // raw stops_layout view.
      return new FragmentPtIntroBinding((ConstraintLayout) rootView, bottomAppBar, departureTime,
          departureTitle, findConnection, linesText, statusBarBackground, binding_stopsLayout,
          stopsText);
    }
    // For example, with departure_title missing, only the bottom bar and departure time lookups
    // have run; id equals R.id.departure_title, and its resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
