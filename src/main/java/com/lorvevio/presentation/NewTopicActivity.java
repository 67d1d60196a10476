/*
 * Lets the user create a topic from a title. A watcher, built with the configured maximum title
 * length, keeps the counter label current. The confirm action builds a Topic from the trimmed
 * title, the session's nickname and subgroup and the current time, then hands it to
 * TopicStore.createTopic. The answer comes back through onTopic: a null topic offers a retry,
 * anything else opens the topic's messages and closes this screen. The progress view stays visible
 * from the send until that answer arrives.
 */
package com.lorvevio.presentation;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.google.api.client.util.DateTime;
import com.lorvevio.R;
import com.lorvevio.api.model.Topic;
import com.lorvevio.session.AccountManager;
import com.lorvevio.topics.TopicCallback;
import com.lorvevio.topics.TopicStore;

/**
 * Creates a topic in the user's subgroup from a title, then opens it.
 */
public class NewTopicActivity extends AppCompatActivity implements TopicCallback {
    TextView txtTopicLetter;
    TextView txtTopicTitleLength;
    private EditText editTitle;
    private View progress;

    /**
     * Both stores are created in onCreate, and onNewTopicClicked uses both, so a send must not
     * happen before onCreate.
     */
    private TopicStore topicStore = null;
    private AccountManager session = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_topic);

        txtTopicLetter = (TextView) findViewById(R.id.new_topic_label_letter);
        txtTopicTitleLength = (TextView) findViewById(R.id.new_topic_label_title_length);
        editTitle = (EditText) findViewById(R.id.new_topic_edit_title);
        progress = findViewById(R.id.new_topic_progress);

        int maxLength = getResources().getInteger(R.integer.config_topic_title_max_length);
        // The counter starts at the full maximum because the field starts empty.
        txtTopicTitleLength.setText(String.valueOf(maxLength));
        editTitle.addTextChangedListener(new TopicTitleTextWatcher(this, maxLength));

        topicStore = new TopicStore(this);
        session = new AccountManager(this);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(R.string.new_topic);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_new_topic, menu);

        // The confirm item has a custom action view, whose clicks are routed back by hand.
        MenuItem item = menu.findItem(R.id.confirm);
        item.getActionView().setOnClickListener(new MenuItemClickListener(this, item));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.confirm) {
            onNewTopicClicked();
            return true;
        } else if (item.getItemId() == android.R.id.home) {
            // The up arrow, shown as a close icon, leaves without creating anything.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Sends the topic to the server; a blank title only shakes the field.
     */
    void onNewTopicClicked() {
        // Trimmed, so a title of only spaces counts as blank, and leading or trailing spaces are
        // never sent.
        String title = editTitle.getText().toString().trim();
        if (title.isEmpty()) {
            editTitle.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));
            return;
        }

        Topic topic = new Topic();
        topic.setTitle(title);
        topic.setOwner(session.getNickname());
        // The creation time is taken from the device clock at the moment of sending.
        topic.setCreatedDate(new DateTime(System.currentTimeMillis()));
        topic.setSubgroup(session.getSubgroup());

        // The progress view is hidden again only in onTopic, on success or failure alike.
        progress.setVisibility(View.VISIBLE);
        topicStore.createTopic(topic, this);
    }

    @Override
    public void onTopic(Topic topic) {
        progress.setVisibility(View.GONE);

        if (topic == null) {
            // The snackbar stays until it is acted on; the title is still in the field, so the
            // retry sends it again.
            Snackbar.make(findViewById(android.R.id.content), R.string.generic_error_short, Snackbar.LENGTH_INDEFINITE)
                    .setAction(R.string.try_again, new NewTopicClickListener(this))
                    .show();
            return;
        }

        Intent intent = new Intent(this, TopicMessagesActivity.class);
        intent.putExtra("topic_title", topic.getTitle());
        // The messages screen gets the topic's local id, as returned by the store.
        intent.putExtra("topic_id", topic.getLocalId());
        startActivity(intent);
        // Closing this form means going back from the topic does not return to it.
        finish();
    }
}
