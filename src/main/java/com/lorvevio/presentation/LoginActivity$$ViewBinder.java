/*
 * Copies views from a layout into the matching package-visible fields of a LoginActivity and
 * clears them again. bind looks each view up by resource id through Butter Knife's Finder and
 * casts it to the field's type, and unbind sets the same fifteen fields back to null. bind can
 * only succeed once a layout holding all these ids is set, which LoginActivity does by calling
 * ButterKnife.bind after setContentView.
 */
package com.lorvevio.presentation;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.lorvevio.R;

/**
 * Bounded by LoginActivity, so the same binder serves that class and any subclass.
 */
public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ViewBinder<T> {
  /**
   * source is where the views are searched; the quoted text after each id names the field so that
   * a missing or mistyped view is reported by its field name.
   */
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws instead of returning null when the id is absent, so every one of
    // these views must exist in the layout.
    view = finder.findRequiredView(source, R.id.login_label_main_message, "field 'txtMainMessage'");
    // castView narrows the found View to the declared field type, such as FloatLabeledEditText or
    // CircularProgressButton.
    target.txtMainMessage = finder.castView(view, R.id.login_label_main_message, "field 'txtMainMessage'");
    view = finder.findRequiredView(source, R.id.login_label_cancel, "field 'txtLoginCancel'");
    target.txtLoginCancel = finder.castView(view, R.id.login_label_cancel, "field 'txtLoginCancel'");
    // Email step: container, input, send button and error label; the code and nickname steps below
    // follow the same pattern, and the nickname step adds its length label.
    view = finder.findRequiredView(source, R.id.login_layout_email, "field 'emailLayout'");
    target.emailLayout = finder.castView(view, R.id.login_layout_email, "field 'emailLayout'");
    view = finder.findRequiredView(source, R.id.login_edit_email, "field 'editEmail'");
    target.editEmail = finder.castView(view, R.id.login_edit_email, "field 'editEmail'");
    view = finder.findRequiredView(source, R.id.login_button_send_email, "field 'btnEmailSend'");
    target.btnEmailSend = finder.castView(view, R.id.login_button_send_email, "field 'btnEmailSend'");
    view = finder.findRequiredView(source, R.id.login_label_email_error, "field 'txtEmailError'");
    target.txtEmailError = finder.castView(view, R.id.login_label_email_error, "field 'txtEmailError'");
    view = finder.findRequiredView(source, R.id.login_layout_pincode, "field 'layoutPinCode'");
    target.layoutPinCode = finder.castView(view, R.id.login_layout_pincode, "field 'layoutPinCode'");
    view = finder.findRequiredView(source, R.id.login_edit_pincode, "field 'editPinCode'");
    target.editPinCode = finder.castView(view, R.id.login_edit_pincode, "field 'editPinCode'");
    view = finder.findRequiredView(source, R.id.login_button_send_pincode, "field 'btnPinCode'");
    target.btnPinCode = finder.castView(view, R.id.login_button_send_pincode, "field 'btnPinCode'");
    view = finder.findRequiredView(source, R.id.login_label_pincode_error, "field 'txtPinCodeError'");
    target.txtPinCodeError = finder.castView(view, R.id.login_label_pincode_error, "field 'txtPinCodeError'");
    view = finder.findRequiredView(source, R.id.login_layout_nickname, "field 'layoutNickname'");
    target.layoutNickname = finder.castView(view, R.id.login_layout_nickname, "field 'layoutNickname'");
    view = finder.findRequiredView(source, R.id.login_edit_nickname, "field 'editNickname'");
    target.editNickname = finder.castView(view, R.id.login_edit_nickname, "field 'editNickname'");
    view = finder.findRequiredView(source, R.id.login_label_nickname_length, "field 'txtNicknameLength'");
    target.txtNicknameLength = finder.castView(view, R.id.login_label_nickname_length, "field 'txtNicknameLength'");
    view = finder.findRequiredView(source, R.id.login_button_send_nickname, "field 'btnNicknameSend'");
    target.btnNicknameSend = finder.castView(view, R.id.login_button_send_nickname, "field 'btnNicknameSend'");
    view = finder.findRequiredView(source, R.id.login_label_nickname_error, "field 'txtNicknameError'");
    target.txtNicknameError = finder.castView(view, R.id.login_label_nickname_error, "field 'txtNicknameError'");
  }

  /**
   * Drops every reference set in bind, so the views are no longer held through the activity's
   * fields.
   */
  @Override public void unbind(T target) {
    target.txtMainMessage = null;
    target.txtLoginCancel = null;
    target.emailLayout = null;
    target.editEmail = null;
    target.btnEmailSend = null;
    target.txtEmailError = null;
    target.layoutPinCode = null;
    target.editPinCode = null;
    target.btnPinCode = null;
    target.txtPinCodeError = null;
    target.layoutNickname = null;
    target.editNickname = null;
    target.txtNicknameLength = null;
    target.btnNicknameSend = null;
    target.txtNicknameError = null;
  }
}
