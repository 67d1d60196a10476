package com.lorvevio.presentation.fragments;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.ay;
import android.support.v4.app.bc;
import android.support.v4.b.u;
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

/**
 * Lists topics from a Cursor loader. An empty view is shown while the cursor has no rows.
 */
public class TopicsListFragment
        extends ay
        implements bc<Cursor> {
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
    public u<Cursor> a(int operationCode, Bundle extras) {
        // Every loader id returns the same query over all topics.
        return loaderFactory.queryAll();
    }

    @OnClick(R.id.topic_list_button_new_topic)
    public void callNewTopicActivity() {
        Intent getTopicsIntent = new Intent(m(), NewTopicActivity.class);
        a(getTopicsIntent);
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list_topics, container, false);

        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);

        // The store is created in a(Bundle) because d() starts the loader, which calls queryAll on
        // it.
        loaderFactory = new TopicStore(m());
    }

    @Override
    public void d(Bundle savedInstanceState) {
        super.d(savedInstanceState);

        mTxtFirstEmpty.setText(a(R.string.message_list_empty1, "\uD83D\uDE34"));
        FontHelper.applyFont(m(), 1, mTxtFirstEmpty);

        a().setEmptyView(mViewEmpty);

        // The adapter starts with no cursor, and rows appear once the loader delivers data.
        topicsAdapter = new TopicsAdapter(m(), null);
        a(topicsAdapter);
        // Loader id 0 is started with no extras.
        t().a(0, null, this);
    }

    @Override
    public void v() {
        super.v();
    }

    @Override
    public void h() {
        super.h();

        ButterKnife.unbind(this);
    }

    @Override
    public void a(ListView l, View v, int position, long id) {
        super.a(l, v, position, id);

        Topic selectedTopic = (Topic) topicsAdapter.getItem(position);
        Intent getTopicsIntent = new Intent(m(), TopicMessagesActivity.class);
        getTopicsIntent.putExtra("topic_title", selectedTopic.getTitle());
        // TopicMessagesActivity receives the local id, not a server id.
        getTopicsIntent.putExtra("topic_id", selectedTopic.getLocalId());
        a(getTopicsIntent);
    }

    @Override
    public void a(u<Cursor> loader, Cursor data) {
        // A closed or null cursor is ignored, so the adapter keeps whatever it showed before.
        if (data != null && !data.isClosed()) {
            topicsAdapter.swapCursor(data);
        }
    }

    @Override
    public void a(u<Cursor> loader) {
        // The cursor is dropped when the loader resets, so the adapter does not keep using it
        // after it is released.
        topicsAdapter.swapCursor(null);
    }
}
