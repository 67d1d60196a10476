/*
 * Binds a message cursor to list rows grouped under sticky date headers, and handles like and
 * share taps on those rows. Rows whose created_at values fall on the same day get the same header
 * id, so the list draws one header per day. bindView stores each row's cursor position in the view
 * tags, and onClick reads that tag back to reach the row's message. Likes are shown at once: the
 * counter and icon color change right away, and the message's local id goes into likedIds to block
 * a second tap. onLikeResult resets both when the send fails.
 */
package com.lorvevio.presentation.message;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.provider.BaseColumns;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.CursorAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorvevio.NotificationConstants;
import com.lorvevio.R;
import com.lorvevio.api.model.Message;
import com.lorvevio.data.likes.LikeCallback;
import com.lorvevio.data.likes.LikeStore;
import com.lorvevio.data.messages.MessageStore;
import com.lorvevio.provider.contract.MessageContract;
import com.lorvevio.util.DateLabels;
import com.lorvevio.util.FontHelper;
import com.lorvevio.util.NetworkUtils;
import com.lorvevio.util.TileColorAssigner;
import com.google.api.client.util.DateTime;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class TopicMessagesAdapter extends CursorAdapter implements
		View.OnClickListener, LikeCallback, StickyListHeadersAdapter {

	private final Context context;

	private TileColorAssigner nicknameColors = null;
	private LikeStore likeSender = null;
	/**
	 * Holds the local ids liked since the last failed like result; it is checked along with the
	 * cursor's current like flag, so a like cannot be sent twice before the cursor reflects it.
	 */
	private List<Long> likedIds = null;
	/**
	 * The view from the most recent like tap, used only to anchor error snackbars.
	 */
	private View lastClickedView = null;

	public TopicMessagesAdapter(Context context, Cursor cursor) {
		super(context, cursor, 0);

		this.context = context;

		this.nicknameColors = TileColorAssigner.getOrCreate(context,
				"nickname_colors");
		this.likeSender = new LikeStore(context);
		this.likedIds = new ArrayList<>();
	}

	@Override
	public View getHeaderView(int position, View itemView, ViewGroup root) {
		DateHeaderHolder holder = null;

		if (itemView == null) {
			itemView = LayoutInflater.from(context).inflate(
					R.layout.list_header_message, root, false);

			holder = new DateHeaderHolder();
			holder.dayText = (TextView) itemView
					.findViewById(R.id.list_header_message_day);
			holder.dateText = (TextView) itemView
					.findViewById(R.id.list_header_message_date);

			itemView.setTag(holder);
		} else {
			holder = (DateHeaderHolder) itemView.getTag();
		}

		Cursor cursor = getCursor();
		DateTime date = null;

		// When the cursor is missing or cannot move to the position, date stays null and is still
		// passed to DateLabels.
		if (cursor != null && cursor.moveToPosition(position)) {
			long createdAt = cursor.getLong(cursor
					.getColumnIndex("created_at"));
			date = new DateTime(createdAt);
		}

		holder.dateText.setText(DateLabels.formatDate(context, date));

		// The day label reads today or yesterday on those days and is cleared otherwise, since a
		// recycled header may still hold an older label.
		if (DateLabels.isToday(date)) {
			holder.dayText.setText(R.string.today);
		} else if (DateLabels.isYesterday(context, date)) {
			holder.dayText.setText(R.string.yesterday);
		} else {
			holder.dayText.setText("");
		}

		return itemView;
	}

	@Override
	public long getHeaderId(int position) {
		final Cursor cursor = getCursor();
		long startOfDay = 0;

		// Returns 0 when the row cannot be read, so all such rows share one header id.
		if (cursor != null && cursor.moveToPosition(position)) {
			long createdAt = cursor.getLong(cursor
					.getColumnIndex("created_at"));
			startOfDay = DateLabels.startOfDay(new Date(createdAt)).getTime();
		}

		return startOfDay;
	}

	@Override
	public void bindView(View itemView, Context context, Cursor cursor) {
		// The bound row's position becomes the tag value that onClick and the progress-bar check
		// below read back.
		int position = cursor.getPosition();
		final Message message = MessageStore.fromCursor(cursor);
		final MessageViewHolder holder = (MessageViewHolder) itemView.getTag();

		holder.nickname.setText(message.getOwner());
		holder.nickname.setTextColor(nicknameColors.colorFor(message.getOwner()));
		holder.messageText.setText(message.getText());
		holder.messageTime.setText(DateLabels.formatTime(context,
				message.getCreatedDate()));

		// Used by onClick method when handling view events.
		holder.nickname.setTag(Integer.valueOf(position));
		holder.likeIcon.setTag(Integer.valueOf(position));
		holder.shareIcon.setTag(Integer.valueOf(position));

		if (message.getCurrentLike().intValue() > 0) {
			holder.likeIcon.setTextColor(ContextCompat.getColor(
					context, R.color.main_color_500));
		} else {
			holder.likeIcon.setTextColor(ContextCompat.getColor(context,
					R.color.main_color_100));
		}

		// A like count of 3 shows x3; a count of zero shows nothing.
		if (message.getLikeCount().intValue() > 0) {
			holder.likeCounter.setText("x"
					+ Integer.toString(message.getLikeCount().intValue()));
		} else {
			holder.likeCounter.setText("");
		}

		if (message.getStatus().equals(MessageContract.STATUS_QUEUED)) {
			// Tag that view with current row index so we can only stop the
			// progress for indicated row index afterward.
			holder.sendingProgress.setVisibility(View.VISIBLE);
			holder.sendingProgress.setTag(Integer.valueOf(position));
		} else if (holder.sendingProgress.getVisibility() != View.GONE) {
			holder.sendingProgress.setVisibility(View.GONE);

			// Stop showing progress only if the tag we got back corresponds to
			// current position. In case, we are recycling the previous view
			// bound to this view.
			if (((Integer) holder.sendingProgress.getTag()).intValue() == position) {
				// Reset progress bar tag.
				holder.sendingProgress.setTag(Integer.valueOf(-1));

				holder.sendingOkIcon.setVisibility(View.VISIBLE);
				// The tick icon is hidden again 2000 ms later by HideSendingOkIconTask.
				holder.sendingOkIcon.postDelayed(new HideSendingOkIconTask(this,
						holder), 2000L);
			}
		}
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup root) {
		// Listeners and the message font are set here once per inflated row, not on each bind.
		View convertView = LayoutInflater.from(context).inflate(
				R.layout.message_list_view_item, root, false);

		MessageViewHolder holder = new MessageViewHolder();
		holder.nickname = (TextView) convertView
				.findViewById(R.id.list_item_sticky_header_nickname);
		holder.messageTime = (TextView) convertView
				.findViewById(R.id.list_item_sticky_header_message_time);
		holder.likeIcon = (TextView) convertView
				.findViewById(R.id.list_item_sticky_header_social_icon_like);
		holder.likeCounter = (TextView) convertView
				.findViewById(R.id.list_item_sticky_header_social_icon_like_counter);
		holder.shareIcon = (TextView) convertView
				.findViewById(R.id.list_item_sticky_header_social_icon_share);
		holder.sendingOkIcon = (TextView) convertView
				.findViewById(R.id.list_item_sticky_header_sending_ok);
		holder.sendingProgress = (ProgressBar) convertView
				.findViewById(R.id.list_item_sticky_header_sending_progress);
		holder.messageText = (TextView) convertView
				.findViewById(R.id.list_item_sticky_header_message_text);

		holder.nickname.setOnClickListener(this);
		holder.likeIcon.setOnClickListener(this);
		holder.shareIcon.setOnClickListener(this);

		// Apply custom font to message text.
		FontHelper.applyFont(context, 1, holder.messageText);

		convertView.setTag(holder);

		return convertView;
	}

	@Override
	public long getItemId(int position) {
		Cursor cursor = getCursor();
		long messageId = 0;

		// Falls back to id 0 when the row cannot be read; the _ID column is what backs
		// hasStableIds.
		if (cursor != null && cursor.moveToPosition(position)) {
			messageId = cursor.getLong(cursor
					.getColumnIndex(BaseColumns._ID));
		}

		return messageId;
	}

	@Override
	public Object getItem(int position) {
		Cursor cursor = getCursor();

		if (cursor != null && cursor.moveToPosition(position)) {
			return MessageStore.fromCursor(cursor);
		} else {
			return null;
		}
	}

	@Override
	public void onClick(View view) {
		// Every clickable view carries an Integer position tag set in bindView; nickname taps
		// reach the default branch and do nothing.
		final int position = ((Integer) view.getTag()).intValue();
		final Cursor cursor = getCursor();

		switch (view.getId()) {
		case R.id.list_item_sticky_header_social_icon_like:
			if (cursor != null && cursor.moveToPosition(position)) {
				likeMessage(MessageStore.fromCursor(cursor), view);
			}
			break;

		case R.id.list_item_sticky_header_social_icon_share:
			shareMessage((Message) getItem(position));
			break;

		default:
			break;
		}
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	private void shareMessage(Message msg) {
		final Intent intent = new Intent(Intent.ACTION_SEND);

		intent.setType("text/plain");
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

		intent.putExtra(Intent.EXTRA_SUBJECT,
				context.getString(R.string.share_message_title));

		// The shared text has the form owner says: "text", followed by the share_message_link
		// string.
		intent.putExtra(Intent.EXTRA_TEXT, msg.getOwner() + " says: \""
				+ msg.getText() + "\""
				+ context.getString(R.string.share_message_link));

		context.startActivity(intent);
	}

	private void likeMessage(Message message, View currentView) {
		lastClickedView = currentView;

		// Both the stored like flag and likedIds must show no like, which also covers likes whose
		// cursor row has not been updated yet; otherwise the already-liked message is shown.
		if (message.getCurrentLike().intValue() < 1
				&& !likedIds.contains(message.getLocalId())) {
			if (NetworkUtils.isNetworkAvailable(context)) {
				// The counter is found through the like icon's parent, so the icon and its counter
				// must share a parent in the row layout.
				final View likeRow = (View) currentView.getParent();

				// Bump the like counter right away.
				((TextView) likeRow
						.findViewById(R.id.list_item_sticky_header_social_icon_like_counter))
						.setText("x" + (message.getLikeCount().intValue() + 1));

				// Highlight "Like" icon to indicate user like it.
				((TextView) currentView).setTextColor(ContextCompat.getColor(
						context, R.color.material_light_blue_A700));

				// The id is recorded before sending, so a quick second tap is blocked while the
				// like is in flight; the result comes back to this adapter's onLikeResult.
				likedIds.add(message.getLocalId());
				likeSender.sendLike(message.getTopicId(), message.getLocalId(), this);
			} else {
				showErrorSnackbar(R.string.error_check_network);
				Log.i("Blur", "No internet is available like message.");
			}
		} else {
			showErrorSnackbar(R.string.like_already_like);
		}
	}

	@Override
	public void onLikeResult(int state) {
		// Any state other than resultOk rebinds rows from the cursor, which replaces the bumped
		// counter and icon color, lets the like be tapped again, and shows the network error.
		if (state != NotificationConstants.resultOk) {
			likedIds.clear();
			notifyDataSetChanged();
			showErrorSnackbar(R.string.error_check_network);
		}
	}

	private void showErrorSnackbar(int messageResId) {
		if (lastClickedView != null) {
			// The snackbar is anchored to the third ancestor of the last tapped view, and no
			// snackbar appears until a like has been tapped.
			ViewParent rootView = ((View) lastClickedView.getParent()).getParent()
					.getParent();
			Snackbar.make((View) rootView, messageResId, Snackbar.LENGTH_LONG)
					.show();
		}
	}
}
