/*
 * Gives typed access to the fragment_accessibility_statement layout, whose only required child is
 * a WebView under the app_web_view id, the same id FragmentAboutAppBinding looks up. bind either
 * returns a binding holding the ConstraintLayout root and that WebView, or throws naming
 * app_web_view.
 */
package pl.dormeren.bialapodlaska.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.dormeren.bialapodlaska.R;

public final class FragmentAccessibilityStatementBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final WebView appWebView;

  private FragmentAccessibilityStatementBinding(@NonNull ConstraintLayout rootView,
      @NonNull WebView appWebView) {
    this.rootView = rootView;
    this.appWebView = appWebView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccessibilityStatementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccessibilityStatementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens below through addView, which needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.fragment_accessibility_statement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccessibilityStatementBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With a single lookup, the missing-view message can only ever name app_web_view.
      id = R.id.app_web_view;
      WebView appWebView = ViewBindings.findChildViewById(rootView, id);
      if (appWebView == null) {
        break missingId;
      }

      // The root is cast after the lookup, so a missing WebView is reported before a wrong root
      // type.
      return new FragmentAccessibilityStatementBinding((ConstraintLayout) rootView, appWebView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
