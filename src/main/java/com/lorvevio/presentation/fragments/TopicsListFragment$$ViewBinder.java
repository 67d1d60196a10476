/*
 * Connects TopicsListFragment's views. mViewEmpty is kept as a plain View, and mTxtFirstEmpty is
 * cast to its declared type. The new-topic button gets a CallNewTopicClickListener that calls the
 * fragment's callNewTopicActivity. unbind clears only the two fields, because the button is not
 * held in a field.
 */
package com.lorvevio.presentation.fragments;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.lorvevio.R;

public class TopicsListFragment$$ViewBinder<T extends TopicsListFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topic_list_group_empty, "field 'mViewEmpty'");
    // No cast is needed, because the field is declared as View.
    target.mViewEmpty = view;
    view = finder.findRequiredView(source, R.id.topic_list_label_empty1, "field 'mTxtFirstEmpty'");
    target.mTxtFirstEmpty = finder.castView(view, R.id.topic_list_label_empty1, "field 'mTxtFirstEmpty'");
    // The description names the target method for the error raised when the button is missing.
    view = finder.findRequiredView(source, R.id.topic_list_button_new_topic, "method 'callNewTopicActivity'");
    view.setOnClickListener(new CallNewTopicClickListener(this, target));
  }

  @Override public void unbind(T target) {
    target.mViewEmpty = null;
    target.mTxtFirstEmpty = null;
  }
}
