/*
 * TopicsListFragment$$ViewBinder attaches this to the new-topic button. Each click is forwarded to
 * the fragment's callNewTopicActivity, and DebouncingOnClickListener filters out rapid repeat
 * taps.
 */
package com.lorvevio.presentation.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CallNewTopicClickListener extends DebouncingOnClickListener {
  final TopicsListFragment$$ViewBinder binder;
  final TopicsListFragment fragment;
  CallNewTopicClickListener(TopicsListFragment$$ViewBinder binder, TopicsListFragment fragment) {
    this.binder = binder;
    this.fragment = fragment;
  }
  @Override
  public void doClick(View view) {
    fragment.callNewTopicActivity();
  }
}
