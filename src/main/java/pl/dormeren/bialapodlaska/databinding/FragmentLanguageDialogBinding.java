/*
 * Binds the language dialog layout. inflate builds it, and bind finds a label and a linear layout
 * under the root, checking the label first. On the first id it cannot find, bind throws a
 * NullPointerException carrying that id's resource name. The root must be a ConstraintLayout, and
 * it is cast only after both lookups succeed.
 */
package pl.dormeren.bialapodlaska.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.dormeren.bialapodlaska.R;

public final class FragmentLanguageDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView languageLabel;

  @NonNull
  public final LinearLayout languageLayout;

  private FragmentLanguageDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView languageLabel, @NonNull LinearLayout languageLayout) {
    this.rootView = rootView;
    this.languageLabel = languageLabel;
    this.languageLayout = languageLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLanguageDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null because addView is called on it. Otherwise
   * parent only lends layout parameters to the inflated root.
   */
  @NonNull
  public static FragmentLanguageDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_language_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLanguageDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // If language_label is missing, the block exits at once with id set to it, and language_layout
    // is never searched. If only language_layout is missing, id ends as that id instead.
    missingId: {
      id = R.id.language_label;
      TextView languageLabel = ViewBindings.findChildViewById(rootView, id);
      if (languageLabel == null) {
        break missingId;
      }

      id = R.id.language_layout;
      LinearLayout languageLayout = ViewBindings.findChildViewById(rootView, id);
      if (languageLayout == null) {
        break missingId;
      }

      return new FragmentLanguageDialogBinding((ConstraintLayout) rootView, languageLabel,
          languageLayout);
    }
    // The resource name lookup happens only on this failure path, using whichever id broke out of
    // the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
