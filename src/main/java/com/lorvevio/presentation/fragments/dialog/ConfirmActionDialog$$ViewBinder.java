/*
 * ButterKnife binder for ConfirmActionDialog. bind looks up the title, action and progress views
 * by id in the inflated layout and assigns each one to the dialog's field, and unbind sets the
 * same three fields to null.
 */
package com.lorvevio.presentation.fragments.dialog;

import android.view.View;

import butterknife.ButterKnife;

import com.lorvevio.R;

public class ConfirmActionDialog$$ViewBinder<T extends com.lorvevio.presentation.fragments.dialog.ConfirmActionDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing or wrongly typed view fails here, and the error names the quoted field.
    view = finder.findRequiredView(source, R.id.dialog_confirm_title, "field 'mTxtTitle'");
    target.mTxtTitle = finder.castView(view, R.id.dialog_confirm_title, "field 'mTxtTitle'");
    view = finder.findRequiredView(source, R.id.dialog_confirm_action, "field 'mTxtAction'");
    target.mTxtAction = finder.castView(view, R.id.dialog_confirm_action, "field 'mTxtAction'");
    view = finder.findRequiredView(source, R.id.dialog_confirm_progress, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.dialog_confirm_progress, "field 'mProgressBar'");
  }

  @Override public void unbind(T target) {
    target.mTxtTitle = null;
    target.mTxtAction = null;
    target.mProgressBar = null;
  }
}
