/*
 * Gives typed access to the dialog_open_push layout: a ConstraintLayout root with a close
 * ImageView, two TextViews, a ProgressBar and a MaterialButton. Inflation and direct binding both
 * end in bind, which looks the five children up in a fixed order and throws a NullPointerException
 * naming the first absent id. The resulting object only carries references. Filling the texts,
 * toggling the progress bar and handling the buttons are left to its callers.
 */
package pl.dormeren.bialapodlaska.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import pl.dormeren.bialapodlaska.R;

public final class DialogOpenPushBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView databaseInfo;

  @NonNull
  public final ProgressBar loadingDatabase;

  @NonNull
  public final TextView notificationText;

  @NonNull
  public final MaterialButton openDetail;

  private DialogOpenPushBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeButton, @NonNull TextView databaseInfo,
      @NonNull ProgressBar loadingDatabase, @NonNull TextView notificationText,
      @NonNull MaterialButton openDetail) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.databaseInfo = databaseInfo;
    this.loadingDatabase = loadingDatabase;
    this.notificationText = notificationText;
    this.openDetail = openDetail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOpenPushBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOpenPushBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only layout params come from the parent here; attaching is done by addView below, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_open_push, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOpenPushBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in this order and the search stops at the first miss, so if close_button is
      // absent the other four ids are never searched.
      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.database_info;
      TextView databaseInfo = ViewBindings.findChildViewById(rootView, id);
      if (databaseInfo == null) {
        break missingId;
      }

      id = R.id.loading_database;
      // If the two TextView lookups before this one succeed and this view is absent, id is left at
      // loading_database and the thrown message names it.
      ProgressBar loadingDatabase = ViewBindings.findChildViewById(rootView, id);
      if (loadingDatabase == null) {
        break missingId;
      }

      id = R.id.notification_text;
      TextView notificationText = ViewBindings.findChildViewById(rootView, id);
      if (notificationText == null) {
        break missingId;
      }

      id = R.id.open_detail;
      // Declared as MaterialButton, so a view under open_detail of a plainer button class fails
      // this assignment with ClassCastException.
      MaterialButton openDetail = ViewBindings.findChildViewById(rootView, id);
      if (openDetail == null) {
        break missingId;
      }

      // The root is cast only here, after all five children are found.
      return new DialogOpenPushBinding((ConstraintLayout) rootView, closeButton, databaseInfo,
          loadingDatabase, notificationText, openDetail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
