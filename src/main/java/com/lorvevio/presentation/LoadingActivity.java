/*
 * Startup flow built from a chain of asynchronous callbacks: onTopicsLoaded keeps the fetched
 * topic list and calls requestConfig, onSubscriptionResult either finishes at once for an empty
 * list or starts the message sync, and MessageStore reports back through onProgress and
 * onFinished. The topic list, the two counters and the Handler are shared across these callbacks,
 * so each step reads what the previous one stored. Each of the three failure branches shows an
 * indefinite Snackbar whose retry listener belongs to that stage.
 */
package com.lorvevio.presentation;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvevio.NotificationConstants;
import com.lorvevio.R;
import com.lorvevio.session.AccountManager;
import com.lorvevio.session.LoginStateStore;
import com.lorvevio.session.SubscriptionCallback;
import com.lorvevio.data.messages.MessageStore;
import com.lorvevio.data.messages.MessageSyncListener;
import com.lorvevio.topics.TopicListCallback;
import com.lorvevio.topics.TopicStore;
import com.lorvevio.api.model.Topic;

import java.util.List;

/**
 * Startup screen that fetches topics, sets the login state and enables GCM, then syncs
 * messages for each topic while showing a counter before handing off.
 */
public class LoadingActivity extends android.support.v7.app.AppCompatActivity implements MessageSyncListener, SubscriptionCallback, TopicListCallback {
	/**
	 * Package-visible, unlike the other fields; it is created in onCreate and used by
	 * requestConfig to move the login state.
	 */
	LoginStateStore loginStateStore = null;
	private ViewGroup progressGroup = null;
	private TextView progressLabel = null, waitLabel = null;
	/**
	 * totalItems is fixed when a sync starts; currentItem is the number shown next and is reset to
	 * 1 by every startProcessing call.
	 */
	private int totalItems = 0, currentItem = 1;
	private Handler handler = null;
	/**
	 * Topics from the last successful fetch; stays null until onTopicsLoaded gets a non-null list,
	 * and onSubscriptionResult treats null the same as empty.
	 */
	private List<Topic> items = null;

	/**
	 * TopicStore answers through onTopicsLoaded on this activity.
	 */
	final void startSync() {
		new TopicStore(this).fetchTopics(this);
	}

	final void requestConfig() {
		// The login state moves to 6 before GCM is enabled; the result comes back
		// through onSubscriptionResult.
		loginStateStore.setLoginState(6);
		new AccountManager(this).enableGcm(this);
	}

	/**
	 * Only reached with a non-empty list, so the label starts at 1 of N, for example 1/3 for three
	 * topics.
	 */
	final void startProcessing() {
		totalItems = items.size();
		currentItem = 1;
		progressLabel.setText(getString(R.string.loading_progress, currentItem, totalItems));
		new MessageStore(this).sync(items, this);
	}

	/**
	 * Fades the progress group from transparent to opaque over 500 ms after a 100 ms pause.
	 */
	private void animateIn() {
		ObjectAnimator animator = ObjectAnimator.ofFloat(progressGroup, "alpha", 0, 1);
		animator.setStartDelay(100);
		animator.setDuration(500);
		animator.start();
	}

	@Override
	public void onSubscriptionResult(int state) {
		// Any state other than resultOk counts as failure and retries only the config step,
		// leaving the fetched topics in place.
		if (NotificationConstants.resultOk == state) {
			if (items == null || items.size() == 0)
				onFinished(true);
			else
				startProcessing();
		} else {
			Snackbar.make(findViewById(android.R.id.content), R.string.generic_error_short, Snackbar.LENGTH_INDEFINITE)
				.setAction(R.string.try_again, new LoadingRetryConfigOnClickListener(this)).show();
		}
	}

	@Override
	public void onProgress(Long id, int total) {
		// Post-increment shows the current count and then advances it, so with three topics
		// successive calls show 1/3, 2/3, 3/3.
		progressLabel.setText(getString(R.string.loading_progress, currentItem++, totalItems));
	}

	@Override
	public void onTopicsLoaded(List<Topic> items) {
		// Null is the failure signal; an empty but non-null list still goes on to requestConfig.
		if (items != null) {
			this.items = items;
			requestConfig();
		} else
			Snackbar.make(findViewById(android.R.id.content), R.string.generic_error_short, Snackbar.LENGTH_INDEFINITE)
				.setAction(R.string.try_again, new LoadingRetryOnClickListener(this)).show();
	}

	@Override
	public void onFinished(boolean success) {
		if (success) {
			waitLabel.setText(R.string.loading_done);
			// Waits 2000 ms on the shared handler before StartMainActivityRunnable runs, so the
			// done message stays on screen.
			handler.postDelayed(new StartMainActivityRunnable(this), 2000);
		} else
			Snackbar.make(findViewById(android.R.id.content), R.string.generic_error_short, Snackbar.LENGTH_INDEFINITE)
				.setAction(R.string.try_again, new LoadingRetryProcessingOnClickListener(this)).show();
	}

	@Override
	public void onBackPressed() {
		// disable going back
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_loading);

		progressGroup = (ViewGroup) findViewById(R.id.loading_group_progress);
		progressLabel = (TextView) findViewById(R.id.loading_label_progress);
		waitLabel = (TextView) findViewById(R.id.loading_label_wait);
		loginStateStore = new LoginStateStore(this);

		// onFinished posts to this handler, so it has to exist before any callback can arrive.
		handler = new Handler();
		handler.postDelayed(new LoadingRunnable(this), 2000);

		animateIn();
	}
}
