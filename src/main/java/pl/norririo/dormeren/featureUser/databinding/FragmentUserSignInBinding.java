/*
 * Gives the sign-in screen typed, non-null access to the nine views of its form: login and
 * password fields with their layouts, buttons, progress bar and error text. inflate creates the
 * tree from R.layout.fragment_user_sign_in and passes it to bind. bind checks each id in turn and
 * either builds the binding or throws naming the first missing view. getRoot hands the
 * LinearLayout root to the fragment that shows it.
 */
package pl.norririo.dormeren.featureUser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import pl.norririo.dormeren.featureUser.R;

/**
 * Binding of fragment_user_sign_in: the sign-in form of the user panel.
 */
public final class FragmentUserSignInBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton cancel;

  @NonNull
  public final TextView errorView;

  /**
   * The text field inside passwordLayout; SignInFragment reads its text on sign-in and listens on
   * it for the keyboard's done action.
   */
  @NonNull
  public final TextInputEditText password;

  /**
   * Wrapper of the password field; its transition name is handed over as a shared element when
   * moving to the sign-up screen.
   */
  @NonNull
  public final TextInputLayout passwordLayout;

  @NonNull
  public final MaterialButton signInButton;

  /**
   * Shown in place of signInButton while a sign-in request is running.
   */
  @NonNull
  public final ProgressBar signInProgress;

  @NonNull
  public final MaterialButton toSignUpButton;

  @NonNull
  public final TextInputEditText userLogin;

  @NonNull
  public final TextInputLayout userLoginLayout;

  /**
   * Private, so instances come only from bind after every view has been found; all fields are
   * final.
   */
  private FragmentUserSignInBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton cancel, @NonNull TextView errorView, @NonNull TextInputEditText password, @NonNull TextInputLayout passwordLayout, @NonNull MaterialButton signInButton, @NonNull ProgressBar signInProgress, @NonNull MaterialButton toSignUpButton, @NonNull TextInputEditText userLogin, @NonNull TextInputLayout userLoginLayout) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.errorView = errorView;
    this.password = password;
    this.passwordLayout = passwordLayout;
    this.signInButton = signInButton;
    this.signInProgress = signInProgress;
    this.toSignUpButton = toSignUpButton;
    this.userLogin = userLogin;
    this.userLoginLayout = userLoginLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserSignInBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent; the caller adds getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserSignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that the returned view is the layout's own root, which bind needs,
    // rather than the parent.
    View root = inflater.inflate(R.layout.fragment_user_sign_in, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserSignInBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the alphabetical order of the ids, so when several views are missing only the
    // first, e.g. cancel before error_view, is reported.
    missingId: {
      id = R.id.cancel;
      MaterialButton cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.error_view;
      TextView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.password;
      // The generic return is cast to TextInputEditText; a view of another class under this id
      // throws ClassCastException rather than taking the missing-view path.
      TextInputEditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.password_layout;
      TextInputLayout passwordLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordLayout == null) {
        break missingId;
      }

      id = R.id.sign_in_button;
      MaterialButton signInButton = ViewBindings.findChildViewById(rootView, id);
      if (signInButton == null) {
        break missingId;
      }

      id = R.id.sign_in_progress;
      ProgressBar signInProgress = ViewBindings.findChildViewById(rootView, id);
      if (signInProgress == null) {
        break missingId;
      }

      id = R.id.to_sign_up_button;
      MaterialButton toSignUpButton = ViewBindings.findChildViewById(rootView, id);
      if (toSignUpButton == null) {
        break missingId;
      }

      id = R.id.user_login;
      TextInputEditText userLogin = ViewBindings.findChildViewById(rootView, id);
      if (userLogin == null) {
        break missingId;
      }

      id = R.id.user_login_layout;
      TextInputLayout userLoginLayout = ViewBindings.findChildViewById(rootView, id);
      if (userLoginLayout == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeeded; the root must be a LinearLayout or the cast
      // throws.
      return new FragmentUserSignInBinding((LinearLayout) rootView, cancel, errorView, password, passwordLayout, signInButton, signInProgress, toSignUpButton, userLogin, userLoginLayout);
    }
    // The id left over from the failing step is turned into its full resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
