/*
 * Binds the message list, post button, new-message container and message text field of
 * TopicMessagesActivity, and sends post button clicks through NewMessageClickListener. Lookups are
 * by id in source, and a missing view or a wrong type raises an error naming the quoted field.
 */
package com.lorvevio.presentation;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.lorvevio.R;

public class TopicMessagesActivity$$ViewBinder<T extends TopicMessagesActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topic_messages_listview_messages, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.topic_messages_listview_messages, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.topic_messages_btn_new_message, "field 'mBtnNewPost' and method 'newMessageButton'");
    target.mBtnNewPost = finder.castView(view, R.id.topic_messages_btn_new_message, "field 'mBtnNewPost'");
    // NewMessageClickListener gets this binder and the target; its doClick calls the target's
    // newMessageButton with the clicked view.
    view.setOnClickListener(new NewMessageClickListener(this, target));
    view = finder.findRequiredView(source, R.id.topic_messages_container_new_message, "field 'mContainerNewMessage'");
    target.mContainerNewMessage = finder.castView(view, R.id.topic_messages_container_new_message, "field 'mContainerNewMessage'");
    view = finder.findRequiredView(source, R.id.message_text, "field 'mTxtNewMessage'");
    target.mTxtNewMessage = finder.castView(view, R.id.message_text, "field 'mTxtNewMessage'");
  }

  /**
   * Clears the four fields set in bind; the post button keeps its listener.
   */
  @Override public void unbind(T target) {
    target.mListView = null;
    target.mBtnNewPost = null;
    target.mContainerNewMessage = null;
    target.mTxtNewMessage = null;
  }
}
