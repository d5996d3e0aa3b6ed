/*
 * Gives typed access to the login layout: a LinearLayout root holding an action button, cancel and
 * forget-password buttons, two third-party sign-in widgets (LoginButton and SignInButton) and
 * email, name and password fields. The inflate overloads inflate activity_login and pass the root
 * to bind. bind resolves the eight children in a fixed order and returns a holder only when every
 * one is present. Otherwise it throws with the resource name of the first missing id, so each
 * public field is non-null whenever an instance exists.
 */
package com.pelvevan.sigmaprayertimes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.login.widget.LoginButton;
import com.google.android.gms.common.SignInButton;
import com.pelvevan.sigmaprayertimes.R;
import com.pelvevan.sigmaprayertimes.views.button.CCButtonBold;
import com.pelvevan.sigmaprayertimes.views.edittext.CCEditText;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAction;

  @NonNull
  public final CCButtonBold btnCancel;

  @NonNull
  public final LoginButton btnFacebookLogin;

  @NonNull
  public final CCButtonBold btnForgetPassword;

  @NonNull
  public final SignInButton btnGoogleLogin;

  @NonNull
  public final CCEditText etEmail;

  @NonNull
  public final CCEditText etName;

  @NonNull
  public final CCEditText etPassword;

  /**
   * Private, so instances come only from bind, which checks every argument for null before calling
   * this.
   */
  private ActivityLoginBinding(@NonNull LinearLayout rootView, @NonNull Button btnAction,
      @NonNull CCButtonBold btnCancel, @NonNull LoginButton btnFacebookLogin,
      @NonNull CCButtonBold btnForgetPassword, @NonNull SignInButton btnGoogleLogin,
      @NonNull CCEditText etEmail, @NonNull CCEditText etName, @NonNull CCEditText etPassword) {
    this.rootView = rootView;
    this.btnAction = btnAction;
    this.btnCancel = btnCancel;
    this.btnFacebookLogin = btnFacebookLogin;
    this.btnForgetPassword = btnForgetPassword;
    this.btnGoogleLogin = btnGoogleLogin;
    this.etEmail = etEmail;
    this.etName = etName;
    this.etPassword = etPassword;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form for callers that will add the root themselves, for example with
    // setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is used only for layout params. The manual addView keeps the
    // returned binding rooted at the inflated LinearLayout. attachToParent true with a null parent
    // fails with NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups follow the constructor's parameter order. When several views are missing, only the
      // first in this order, starting at btn_action, appears in the message.
      id = R.id.btn_action;
      Button btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      CCButtonBold btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_facebook_login;
      // findChildViewById matches only on id and searches below rootView, not rootView itself. A
      // view of another class under this id fails at this assignment with ClassCastException
      // instead of reaching the missing-view path.
      LoginButton btnFacebookLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnFacebookLogin == null) {
        break missingId;
      }

      id = R.id.btn_forget_password;
      CCButtonBold btnForgetPassword = ViewBindings.findChildViewById(rootView, id);
      if (btnForgetPassword == null) {
        break missingId;
      }

      id = R.id.btn_google_login;
      SignInButton btnGoogleLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnGoogleLogin == null) {
        break missingId;
      }

      id = R.id.et_email;
      CCEditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.et_name;
      CCEditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.et_password;
      CCEditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      // The root cast happens only after all eight lookups pass. A root that is not a LinearLayout
      // throws ClassCastException here.
      return new ActivityLoginBinding((LinearLayout) rootView, btnAction, btnCancel,
          btnFacebookLogin, btnForgetPassword, btnGoogleLogin, etEmail, etName, etPassword);
    }
    // If et_name were the only absent view, id would still equal R.id.et_name. The exception text
    // would then end in "<package>:id/et_name".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
