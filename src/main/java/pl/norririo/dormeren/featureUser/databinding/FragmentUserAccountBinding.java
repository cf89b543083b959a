/*
 * Holds typed references to the views of the account layout so callers skip repeated lookups.
 * inflate builds the view tree from R.layout.fragment_user_account and hands it to bind. bind
 * looks up each required child by id and either returns a binding whose fields are all non-null or
 * throws. getRoot returns the root, cast to LinearLayout.
 */
package pl.norririo.dormeren.featureUser.databinding;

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
import com.google.android.material.button.MaterialButton;
import pl.norririo.dormeren.featureUser.R;
import pl.norririo.dormeren.featureUser.account.points.PointsAcquiredEventList;
import pl.norririo.dormeren.featureUser.account.points.UserPointsView;

/**
 * Binding of fragment_user_account: the signed-in user's account.
 */
public final class FragmentUserAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PointsAcquiredEventList pointsAcquiredEventList;

  @NonNull
  public final MaterialButton removeAccountButton;

  @NonNull
  public final MaterialButton signOutButton;

  @NonNull
  public final UserPointsView userAccountPoints;

  @NonNull
  public final ImageView userAvatar;

  @NonNull
  public final TextView usernameValue;

  /**
   * Private, so a binding comes only from bind, which has already checked that every view is
   * present; the final fields are set once here.
   */
  private FragmentUserAccountBinding(@NonNull LinearLayout rootView, @NonNull PointsAcquiredEventList pointsAcquiredEventList, @NonNull MaterialButton removeAccountButton, @NonNull MaterialButton signOutButton, @NonNull UserPointsView userAccountPoints, @NonNull ImageView userAvatar, @NonNull TextView usernameValue) {
    this.rootView = rootView;
    this.pointsAcquiredEventList = pointsAcquiredEventList;
    this.removeAccountButton = removeAccountButton;
    this.signOutButton = signOutButton;
    this.userAccountPoints = userAccountPoints;
    this.userAvatar = userAvatar;
    this.usernameValue = usernameValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for the three-argument inflate with no parent, so the root gets no layout params
    // from a parent and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated with attachToParent false and added by hand below. That way
    // inflate returns the layout's own root rather than the parent, and that root is what bind
    // searches and casts.
    View root = inflater.inflate(R.layout.fragment_user_account, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null whenever attachToParent is true, since addView is
      // called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserAccountBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block to the shared throw, with id still
    // holding the id that was not found. Reaching the return means all six views were found.
    missingId: {
      id = R.id.points_acquired_event_list;
      // findChildViewById searches the root's descendants. The generic result is cast to the
      // declared type, so a view of another class under this id throws ClassCastException instead
      // of breaking out.
      PointsAcquiredEventList pointsAcquiredEventList = ViewBindings.findChildViewById(rootView, id);
      if (pointsAcquiredEventList == null) {
        break missingId;
      }

      id = R.id.remove_account_button;
      MaterialButton removeAccountButton = ViewBindings.findChildViewById(rootView, id);
      if (removeAccountButton == null) {
        break missingId;
      }

      id = R.id.sign_out_button;
      MaterialButton signOutButton = ViewBindings.findChildViewById(rootView, id);
      if (signOutButton == null) {
        break missingId;
      }

      id = R.id.user_account_points;
      UserPointsView userAccountPoints = ViewBindings.findChildViewById(rootView, id);
      if (userAccountPoints == null) {
        break missingId;
      }

      id = R.id.user_avatar;
      ImageView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      id = R.id.username_value;
      TextView usernameValue = ViewBindings.findChildViewById(rootView, id);
      if (usernameValue == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a LinearLayout; bind given a root of another
      // type throws ClassCastException.
      return new FragmentUserAccountBinding((LinearLayout) rootView, pointsAcquiredEventList, removeAccountButton, signOutButton, userAccountPoints, userAvatar, usernameValue);
    }
    // getResourceName turns the failing id into its full package:type/entry name, so the message
    // names the exact missing view, for example one ending in id/user_avatar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
