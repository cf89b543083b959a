/*
 * Gives the sign-up screen typed, non-null access to the thirteen views of its form. The form has
 * login, email, password and confirmation fields, each with its TextInputLayout, plus buttons, a
 * progress bar and the form-wide error text. inflate builds the tree from
 * R.layout.fragment_user_sign_up, and bind resolves every view by id before constructing the
 * binding. If any lookup fails, bind throws with the missing view's resource name, so a binding
 * never holds a null view.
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
 * Binding of fragment_user_sign_up: the sign-up form of the user panel.
 */
public final class FragmentUserSignUpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton cancel;

  /**
   * Second entry of the password; its layout, confirmPasswordLayout, can show a field error of its
   * own.
   */
  @NonNull
  public final TextInputEditText confirmPassword;

  @NonNull
  public final TextInputLayout confirmPasswordLayout;

  /**
   * Email field of the form; its error text is shown on emailLayout.
   */
  @NonNull
  public final TextInputEditText email;

  @NonNull
  public final TextInputLayout emailLayout;

  /**
   * Shows the error for the whole form, as opposed to errors shown on one field's layout.
   */
  @NonNull
  public final TextView errorView;

  @NonNull
  public final TextInputEditText password;

  @NonNull
  public final TextInputLayout passwordLayout;

  @NonNull
  public final MaterialButton signUpButton;

  /**
   * Progress indicator shown while the sign-up request is running.
   */
  @NonNull
  public final ProgressBar signUpProgress;

  @NonNull
  public final MaterialButton toSignInButton;

  @NonNull
  public final TextInputEditText userLogin;

  @NonNull
  public final TextInputLayout userLoginLayout;

  /**
   * Private, so the only way to get an instance is through bind, which has already checked every
   * argument against null.
   */
  private FragmentUserSignUpBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton cancel, @NonNull TextInputEditText confirmPassword, @NonNull TextInputLayout confirmPasswordLayout, @NonNull TextInputEditText email, @NonNull TextInputLayout emailLayout, @NonNull TextView errorView, @NonNull TextInputEditText password, @NonNull TextInputLayout passwordLayout, @NonNull MaterialButton signUpButton, @NonNull ProgressBar signUpProgress, @NonNull MaterialButton toSignInButton, @NonNull TextInputEditText userLogin, @NonNull TextInputLayout userLoginLayout) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.confirmPassword = confirmPassword;
    this.confirmPasswordLayout = confirmPasswordLayout;
    this.email = email;
    this.emailLayout = emailLayout;
    this.errorView = errorView;
    this.password = password;
    this.passwordLayout = passwordLayout;
    this.signUpButton = signUpButton;
    this.signUpProgress = signUpProgress;
    this.toSignInButton = toSignInButton;
    this.userLogin = userLogin;
    this.userLoginLayout = userLoginLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserSignUpBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout params are not taken from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserSignUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached and added by hand afterwards. This way the layout's own root, not
    // the parent, is what bind receives.
    View root = inflater.inflate(R.layout.fragment_user_sign_up, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true fails here, so a parent is required
      // whenever attaching.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserSignUpBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a break out of this block leaves id naming the
    // missing view. The thirteen lookups run in the alphabetical order of the ids.
    missingId: {
      id = R.id.cancel;
      // Searches the root's descendants; the declared type is enforced by a cast, so a mismatched
      // view class throws ClassCastException instead of breaking out.
      MaterialButton cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.confirm_password;
      TextInputEditText confirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (confirmPassword == null) {
        break missingId;
      }

      id = R.id.confirm_password_layout;
      TextInputLayout confirmPasswordLayout = ViewBindings.findChildViewById(rootView, id);
      if (confirmPasswordLayout == null) {
        break missingId;
      }

      id = R.id.email;
      TextInputEditText email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.email_layout;
      TextInputLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      id = R.id.error_view;
      TextView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.password;
      TextInputEditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.password_layout;
      TextInputLayout passwordLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordLayout == null) {
        break missingId;
      }

      id = R.id.sign_up_button;
      MaterialButton signUpButton = ViewBindings.findChildViewById(rootView, id);
      if (signUpButton == null) {
        break missingId;
      }

      id = R.id.sign_up_progress;
      ProgressBar signUpProgress = ViewBindings.findChildViewById(rootView, id);
      if (signUpProgress == null) {
        break missingId;
      }

      id = R.id.to_sign_in_button;
      MaterialButton toSignInButton = ViewBindings.findChildViewById(rootView, id);
      if (toSignInButton == null) {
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

      // Reached only when all thirteen views were found; the cast requires the layout's root
      // element to be a LinearLayout.
      return new FragmentUserSignUpBinding((LinearLayout) rootView, cancel, confirmPassword, confirmPasswordLayout, email, emailLayout, errorView, password, passwordLayout, signUpButton, signUpProgress, toSignInButton, userLogin, userLoginLayout);
    }
    // Converts the leftover id into its package:type/entry name, e.g. one ending in
    // id/email_layout when the email layout is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
