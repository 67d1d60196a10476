/*
 * ButterKnife binder for ChangeNicknameDialog. bind looks up each view of the inflated nickname
 * layout by id, casts it and stores it in the matching package-private field, and unbind sets the
 * same five fields back to null.
 */
package com.lorvevio.presentation.fragments.dialog;

import android.view.View;

import butterknife.ButterKnife;

import com.lorvevio.R;

public class ChangeNicknameDialog$$ViewBinder<T extends com.lorvevio.presentation.fragments.dialog.ChangeNicknameDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the layout has no such id, and castView fails when the view has
    // the wrong type; either error names the quoted field.
    view = finder.findRequiredView(source, R.id.dialog_confirm_action, "field 'mTxtAction'");
    target.mTxtAction = finder.castView(view, R.id.dialog_confirm_action, "field 'mTxtAction'");
    view = finder.findRequiredView(source, R.id.dialog_confirm_progress, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.dialog_confirm_progress, "field 'mProgressBar'");
    view = finder.findRequiredView(source, R.id.login_edit_nickname, "field 'editNickname'");
    target.editNickname = finder.castView(view, R.id.login_edit_nickname, "field 'editNickname'");
    view = finder.findRequiredView(source, R.id.login_label_nickname_length, "field 'txtNicknameLength'");
    target.txtNicknameLength = finder.castView(view, R.id.login_label_nickname_length, "field 'txtNicknameLength'");
    view = finder.findRequiredView(source, R.id.nickname_error_msg, "field 'errorTxt'");
    target.errorTxt = finder.castView(view, R.id.nickname_error_msg, "field 'errorTxt'");
  }

  /**
   * After this runs, any code that still touches the dialog's view fields gets null.
   */
  @Override public void unbind(T target) {
    target.mTxtAction = null;
    target.mProgressBar = null;
    target.editNickname = null;
    target.txtNicknameLength = null;
    target.errorTxt = null;
  }
}
