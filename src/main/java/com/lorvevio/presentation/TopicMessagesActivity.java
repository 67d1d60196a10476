package com.lorvevio.presentation;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorvevio.R;
import com.lorvevio.api.model.Message;
import com.lorvevio.data.likes.LikeStore;
import com.lorvevio.data.likes.LikesCallback;
import com.lorvevio.data.messages.MessageStore;
import com.lorvevio.core.notification.NotificationHelper;
import com.lorvevio.presentation.message.TopicMessagesAdapter;
import com.lorvevio.presentation.components.fab.CustomFloatingActionButton;
import com.lorvevio.session.AccountManager;
import com.rockerhieu.emojicon.EmojiconEditText;
import com.rockerhieu.emojicon.EmojiconsFragment;

import java.util.Calendar;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * Shows one topic's messages through a cursor loader and lets the user queue new messages with
 * emoji input.
 */
public class TopicMessagesActivity extends android.support.v7.app.AppCompatActivity implements LoaderCallbacks<Cursor>, LikesCallback,
        com.rockerhieu.emojicon.EmojiconGridFragment.OnEmojiconClickedListener, com.rockerhieu.emojicon.EmojiconsFragment.OnEmojiconBackspaceClickedListener {
    @Bind(R.id.topic_messages_listview_messages)
    StickyListHeadersListView mListView;
    @Bind(R.id.topic_messages_btn_new_message)
    CustomFloatingActionButton mBtnNewPost;
    @Bind(R.id.topic_messages_container_new_message)
    ViewGroup mContainerNewMessage;
    @Bind(R.id.message_text)
    EmojiconEditText mTxtNewMessage;

    // Class fields
    private long topicId = 0;
    private TopicMessagesAdapter messagesAdapter = null;
    private MessageStore messageStore = null;
    private LikeStore likeStore = null;
    private AccountManager session = null;

    /**
     * Sends the new message to the currently opened topic
     * @param text Message text
     */
    void sendMessage(String text) {
        String nickname = session.getNickname();
        // Whitespace is trimmed first, so input made only of spaces is dropped and no message is
        // queued.
        text = text.trim();
        if (!TextUtils.isEmpty(text)) {
            Message msg = new Message();
            msg.setTopicId(this.topicId);
            msg.setOwner(nickname);
            msg.setText(text);
            // The creation time is taken from the device clock in milliseconds.
            msg.setCreatedDate(new com.google.api.client.util.DateTime(Calendar.getInstance().getTimeInMillis()));

            // Add the message to the queue
            messageStore.queueMessage(this.topicId, msg);
        }
    }

    /**
     * Called when the activity loads to set up the emoji controls
     */
    private void setupEmojiControls() {
        ImageView emojiToggle = (ImageView)findViewById(R.id.message_emoji_button);
        ViewGroup emojicons = (ViewGroup)findViewById(R.id.message_emoji_container);

        // Start the animation
        AnimationDrawable myAni = (AnimationDrawable)emojiToggle.getBackground();
        myAni.start();

        emojiToggle.setOnClickListener(new EmojiToggleClickListener(this, emojicons));
        mTxtNewMessage.setOnClickListener(new HideViewOnClickListener(this, emojicons));
        mTxtNewMessage.setOnFocusChangeListener(new HideViewOnFocusChangeListener(this, emojicons));

        // Associate the "send" button in the bottom bar with the sendMessage method
        Button btnSend = (Button)findViewById(R.id.message_send_btn);
        btnSend.setOnClickListener(new SendMessageOnClickListener(this, emojicons));

        Button btnCancel = (Button)findViewById(R.id.message_cancel_btn);
        btnCancel.setOnClickListener(new HideViewAndResetOnClickListener(this, emojicons));
    }

    /**
     * Hide the "add new message" layout and show the FAB button
     */
    final void hideNewMessageBar() {
        mTxtNewMessage.setText("");

        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        // The window token is null when nothing has focus. In that case hiding the keyboard has
        // nothing to act on.
        imm.hideSoftInputFromWindow((getCurrentFocus() == null)?null:getCurrentFocus().getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);

        Animation translate = AnimationUtils.loadAnimation(this, R.anim.slide_out_bottom);
        // The listener hides the container only after the slide-out ends, so the animation stays
        // visible.
        translate.setAnimationListener(new HideContainerOnAnimationEndListener(this));
        mContainerNewMessage.startAnimation(translate);
        mBtnNewPost.setVisibility(View.VISIBLE);
    }

    @Override
    public android.support.v4.content.Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Open the cursor to iterate over topic messages
        return messageStore.createLoader(this.topicId, false);
    }

    @Override
    public void onLoaderReset(android.support.v4.content.Loader<Cursor> loader) {
        // Releases the old cursor when the loader resets, so the adapter no longer reads from it.
        messagesAdapter.swapCursor(null);
    }

    @Override
    public void onLoadFinished(android.support.v4.content.Loader<Cursor> loader, Cursor data) {
        // Mark the newly sent messages as non-sending and only swap in
        // an open cursor when none of them were pending
        int count = messageStore.markSent(this.topicId);
        // While markSent reports pending messages, the new cursor is not swapped in. A closed or
        // null cursor is never handed to the adapter.
        if (count <= 0 && data != null && !data.isClosed()) {
            messagesAdapter.swapCursor(data);
        }
    }

    @Override
    public void onEmojiconClicked(com.rockerhieu.emojicon.emoji.Emojicon emojicon) {
        EmojiconsFragment.input(mTxtNewMessage, emojicon);
    }

    @OnClick(R.id.topic_messages_btn_new_message)
    public void newMessageButton(View view) {
        // The null check guards against a click arriving after unbind.
        if (mContainerNewMessage != null) {
            mContainerNewMessage.setVisibility(View.VISIBLE);
            mBtnNewPost.setVisibility(View.INVISIBLE);

            // Load and start the animation
            Animation translate = AnimationUtils.loadAnimation(this, R.anim.slide_in_bottom);
            mContainerNewMessage.startAnimation(translate);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_messages);
        ButterKnife.bind(this);

        Bundle extras = getIntent().getExtras();
        String title = null;
        // Both extras are required. Without them topicId stays 0 and the title stays null.
        if (extras != null && extras.containsKey("topic_title") && extras.containsKey("topic_id")) {
            // Get the passed title
            title = extras.getString("topic_title", "");
            this.topicId = extras.getLong("topic_id");
        }

        // Create the stores and the adapter
        this.messageStore = new MessageStore(this);
        this.session = new AccountManager(this);
        this.likeStore = new LikeStore(this);

        // Mark any pending messages as sent
        this.messageStore.markSent(this.topicId);
        this.messagesAdapter = new TopicMessagesAdapter(this, null);
        mListView.setFitsSystemWindows(true);
        mListView.setAdapter(this.messagesAdapter);

        // Show up navigation
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(title);
        }

        // Fetch the likes newer than the last one stored
        this.likeStore.fetchLikes(this.topicId, this);

        // Setup emojis
        setupEmojiControls();

        // Attach the FAB to the list
        mBtnNewPost.attachToListView(mListView.getWrappedList());

        // Loader id 0 is used, and this activity is the callback that receives onCreateLoader, so the stores
        // and the adapter must already exist.
        getSupportLoaderManager().initLoader(0, null, this);
    }

    @Override
    public void onEmojiconBackspaceClicked(View view) {
        EmojiconsFragment.backspace(mTxtNewMessage);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Clear the current topic id
        NotificationHelper.setCurrentTopicId(null);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Cancel pending notifications
        NotificationHelper helper = new NotificationHelper(getApplicationContext());
        helper.cancelAllNotifications();

        // Register the current topic id
        NotificationHelper.setCurrentTopicId(this.topicId);
    }
}
