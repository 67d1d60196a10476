/*
 * Binds InviteFragment's three view fields to views in its inflated layout, then clears them
 * again. bind finds each id with findRequiredView, which fails if the view is missing, and casts
 * the view to the field's type. unbind nulls the fields so the fragment holds no views after its
 * view is torn down.
 */
package com.lorvevio.presentation.fragments;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.lorvevio.R;

public class InviteFragment$$ViewBinder<T extends InviteFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // The quoted field name is only the description used in the error raised when the lookup or
    // cast fails.
    view = finder.findRequiredView(source, R.id.invite_label_message, "field 'txtInviteMessage'");
    target.txtInviteMessage = finder.castView(view, R.id.invite_label_message, "field 'txtInviteMessage'");
    view = finder.findRequiredView(source, R.id.invite_email_input_inner, "field 'editEmail'");
    target.editEmail = finder.castView(view, R.id.invite_email_input_inner, "field 'editEmail'");
    view = finder.findRequiredView(source, R.id.invite_send, "field 'btnSendInvite'");
    target.btnSendInvite = finder.castView(view, R.id.invite_send, "field 'btnSendInvite'");
  }

  @Override public void unbind(T target) {
    target.txtInviteMessage = null;
    target.editEmail = null;
    target.btnSendInvite = null;
  }
}
