/*
 * Butter Knife binding for LoginActivity: the constructor finds each required view of the login
 * layout by id and writes it to the matching field of the activity, and unbind() writes null back
 * to every field. The binding keeps the activity until unbind, which may run only once.
 */
package com.normevo.moselemsc.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.moselemsc.R;
import com.normevo.moselemsc.customviews.AnyEditTextView;
import com.normevo.moselemsc.customviews.AnyTextView;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; null after unbind(), which is how a second unbind is caught.
   */
  private LoginActivity target;

  /**
   * Without a view, the window's decor view is the root searched, so the activity's content must
   * already be set.
   */
  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    // Kept so unbind() can clear the same activity's fields later.
    this.target = target;

    // Each lookup throws when the id is missing from the layout or the view is not of the given
    // type; the quoted text names the field in that error. The viewLayout field takes the view
    // with the id linFieldsBox.
    target.viewLayout = Utils.findRequiredViewAsType(source, R.id.linFieldsBox, "field 'viewLayout'", ViewGroup.class);
    target.linBackground = Utils.findRequiredViewAsType(source, R.id.linBackground, "field 'linBackground'", RelativeLayout.class);
    target.btnSignIn = Utils.findRequiredViewAsType(source, R.id.btnSignIn, "field 'btnSignIn'", Button.class);
    target.btnSignUp = Utils.findRequiredViewAsType(source, R.id.btnSignUp, "field 'btnSignUp'", Button.class);
    target.btnLink1 = Utils.findRequiredViewAsType(source, R.id.btnLink1, "field 'btnLink1'", Button.class);
    target.btnLink2 = Utils.findRequiredViewAsType(source, R.id.btnLink2, "field 'btnLink2'", Button.class);
    target.btnLink3 = Utils.findRequiredViewAsType(source, R.id.btnLink3, "field 'btnLink3'", Button.class);
    // Declared as AnyTextView; the layout must use that class for this id or the binding fails.
    target.txtForgotPassword = Utils.findRequiredViewAsType(source, R.id.txtForgotPassword, "field 'txtForgotPassword'", AnyTextView.class);
    target.txtOR = Utils.findRequiredViewAsType(source, R.id.txtOR, "field 'txtOR'", TextView.class);
    target.imgEye = Utils.findRequiredViewAsType(source, R.id.imgEye, "field 'imgEye'", ImageView.class);
    // The input fields are bound as AnyEditTextView, the app's own edit text.
    target.edtUserName = Utils.findRequiredViewAsType(source, R.id.edtUserName, "field 'edtUserName'", AnyEditTextView.class);
    target.edtPassword = Utils.findRequiredViewAsType(source, R.id.edtPassword, "field 'edtPassword'", AnyEditTextView.class);
    target.edtFirstName = Utils.findRequiredViewAsType(source, R.id.edtFirstName, "field 'edtFirstName'", AnyEditTextView.class);
    target.edtLastName = Utils.findRequiredViewAsType(source, R.id.edtLastName, "field 'edtLastName'", AnyEditTextView.class);
    target.edtEmailAddress = Utils.findRequiredViewAsType(source, R.id.edtEmailAddress, "field 'edtEmailAddress'", AnyEditTextView.class);
    target.edtPhoneNo = Utils.findRequiredViewAsType(source, R.id.edtPhoneNo, "field 'edtPhoneNo'", AnyEditTextView.class);
    target.imgSettings = Utils.findRequiredViewAsType(source, R.id.imgSettings, "field 'imgSettings'", ImageView.class);
    target.imgBackground = Utils.findRequiredViewAsType(source, R.id.imgBackground, "field 'imgBackground'", ImageView.class);
    target.imgClubLogo = Utils.findRequiredViewAsType(source, R.id.imgClubLogo, "field 'imgClubLogo'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind() throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared.
    this.target = null;

    // Setting every field to null lets the views be released with the activity's layout.
    target.viewLayout = null;
    target.linBackground = null;
    target.btnSignIn = null;
    target.btnSignUp = null;
    target.btnLink1 = null;
    target.btnLink2 = null;
    target.btnLink3 = null;
    target.txtForgotPassword = null;
    target.txtOR = null;
    target.imgEye = null;
    target.edtUserName = null;
    target.edtPassword = null;
    target.edtFirstName = null;
    target.edtLastName = null;
    target.edtEmailAddress = null;
    target.edtPhoneNo = null;
    target.imgSettings = null;
    target.imgBackground = null;
    target.imgClubLogo = null;
  }
}
