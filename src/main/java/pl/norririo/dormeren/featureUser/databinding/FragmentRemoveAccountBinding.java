/*
 * Binds the remove-account layout. inflate builds the views, and bind looks up the single
 * remove_account button inside the root, throwing at once if it is absent. The root must be a
 * LinearLayout, since bind casts it.
 */
package pl.norririo.dormeren.featureUser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import pl.norririo.dormeren.featureUser.R;

/**
 * Binding of fragment_remove_account: the confirmation that removes the account.
 */
public final class FragmentRemoveAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton removeAccount;

  private FragmentRemoveAccountBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton removeAccount) {
    this.rootView = rootView;
    this.removeAccount = removeAccount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRemoveAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRemoveAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the addView below attaches it only when asked. parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_remove_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRemoveAccountBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets a missing view break out to a single error path that reports which
    // ID was not found.
    missingId: {
      id = R.id.remove_account;
      MaterialButton removeAccount = ViewBindings.findChildViewById(rootView, id);
      if (removeAccount == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root throws a
      // ClassCastException.
      return new FragmentRemoveAccountBinding((LinearLayout) rootView, removeAccount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name of the missing ID, so the failure shows which view the
    // layout lacks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
