/*
 * Lists topics from a cursor and opens a topic's messages on tap. onCreate builds the TopicStore
 * and onCreateView binds the views. onActivityCreated sets the empty view, attaches a
 * TopicsAdapter without a cursor and starts loader 0. The LoaderManager gets its loader from
 * onCreateLoader, which asks the store for queryAll. Each finished cursor is swapped into the
 * adapter by onLoadFinished. The new-topic button starts NewTopicActivity.
 */
package com.lorvevio.presentation.fragments;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorvevio.R;
import com.lorvevio.api.model.Topic;
import com.lorvevio.util.FontHelper;
import com.lorvevio.presentation.NewTopicActivity;
import com.lorvevio.presentation.TopicMessagesActivity;
import com.lorvevio.presentation.adapters.topics.TopicsAdapter;
import com.lorvevio.topics.TopicStore;

public class TopicsListFragment
        extends ListFragment
        implements LoaderManager.LoaderCallbacks<Cursor> {
    @Bind(R.id.topic_list_group_empty)
    View mViewEmpty;
    @Bind(R.id.topic_list_label_empty1)
    TextView mTxtFirstEmpty;
    private TopicsAdapter topicsAdapter = null;
    private TopicStore loaderFactory = null;

    public static TopicsListFragment newInstance() {
        return new TopicsListFragment();
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // id and args are ignored. Only loader 0 is started, so every load runs the full query.
        return loaderFactory.queryAll();
    }

    /**
     * The view binder turns this annotation into a CallNewTopicClickListener that calls the
     * method, so it must stay visible to the package.
     */
    @OnClick(R.id.topic_list_button_new_topic)
    public void callNewTopicActivity() {
        startActivity(new Intent(getActivity(), NewTopicActivity.class));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list_topics, container, false);

        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The store is created in onCreate(Bundle) because onActivityCreated() starts the loader, which calls queryAll on
        // it.
        loaderFactory = new TopicStore(getActivity());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mTxtFirstEmpty.setText(getString(R.string.message_list_empty1, "\uD83D\uDE34"));
        FontHelper.applyFont(getActivity(), 1, mTxtFirstEmpty);

        // The empty group is shown whenever the adapter has no rows, including before the first
        // load finishes.
        getListView().setEmptyView(mViewEmpty);

        // The null cursor leaves the list empty until onLoadFinished supplies data.
        topicsAdapter = new TopicsAdapter(getActivity(), null);
        setListAdapter(topicsAdapter);
        // initLoader reuses an existing loader with id 0 if one is already running, for example
        // after a configuration change.
        getLoaderManager().initLoader(0, null, this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        ButterKnife.unbind(this);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);

        // The cast requires the adapter's getItem to return a Topic for the tapped position.
        Topic selectedTopic = (Topic) topicsAdapter.getItem(position);
        Intent topicIntent = new Intent(getActivity(), TopicMessagesActivity.class);
        topicIntent.putExtra("topic_title", selectedTopic.getTitle());
        // The opened activity receives the topic's title and local id under these two keys.
        topicIntent.putExtra("topic_id", selectedTopic.getLocalId());
        startActivity(topicIntent);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // Null or already closed cursors are skipped. swapCursor does not close the previous
        // cursor, which the loader manages.
        if (data != null && !data.isClosed()) {
            topicsAdapter.swapCursor(data);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Drops the adapter's hold on the cursor before the loader releases it.
        topicsAdapter.swapCursor(null);
    }
}
