/*
 * Wraps the dialog_timepicker layout in one object whose fields are all non-null. The layout is a
 * LinearLayout root holding a date picker, a time picker, a text view and two buttons. Both
 * inflate overloads inflate without attaching and hand the root to bind. bind looks up the five
 * children by id in the order datepicker, now, ok, timedate, timepicker, and the first lookup that
 * returns null becomes the id named in the NullPointerException.
 */
package pl.norririo.dormeren.framework_public_transport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import pl.norririo.dormeren.framework_public_transport.R;

/** Holds the views of dialog_timepicker. */
public final class DialogTimepickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DatePicker datepicker;

  @NonNull
  public final Button now;

  @NonNull
  public final Button ok;

  @NonNull
  public final TextView timedate;

  @NonNull
  public final TimePicker timepicker;

  private DialogTimepickerBinding(@NonNull LinearLayout rootView, @NonNull DatePicker datepicker, @NonNull Button now, @NonNull Button ok, @NonNull TextView timedate, @NonNull TimePicker timepicker) {
    this.rootView = rootView;
    this.datepicker = datepicker;
    this.now = now;
    this.ok = ok;
    this.timedate = timedate;
    this.timepicker = timepicker;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTimepickerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent there is no container to turn the root's layout attributes into layout
    // params, so they take effect only once the root is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTimepickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_timepicker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTimepickerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view to report it.
    int id;
    missingId: {
      id = R.id.datepicker;
      // findChildViewById searches beneath rootView and skips rootView itself, so an id that
      // matches only the root is reported as missing.
      DatePicker datepicker = ViewBindings.findChildViewById(rootView, id);
      if (datepicker == null) {
        break missingId;
      }

      id = R.id.now;
      Button now = ViewBindings.findChildViewById(rootView, id);
      if (now == null) {
        break missingId;
      }

      id = R.id.ok;
      Button ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.timedate;
      TextView timedate = ViewBindings.findChildViewById(rootView, id);
      if (timedate == null) {
        break missingId;
      }

      id = R.id.timepicker;
      TimePicker timepicker = ViewBindings.findChildViewById(rootView, id);
      if (timepicker == null) {
        break missingId;
      }

      // The LinearLayout cast fails with ClassCastException if the layout's root is another type,
      // even when all five children were found.
      return new DialogTimepickerBinding((LinearLayout) rootView, datepicker, now, ok, timedate, timepicker);
    }
    // Worked case: if ok is missing, id still holds R.id.ok, getResourceName returns a string of
    // the form package:id/ok, and that string is appended to the message; timedate and timepicker
    // are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
