package com.lorvevio.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.lorvevio.provider.contract.LikeContract;
import com.lorvevio.provider.contract.MessageContract;
import com.lorvevio.provider.contract.TopicContract;

/**
 * Serves topics, their messages and likes from one SQLite database under the
 * com.lorvevio.provider.Blur authority; the match codes used in every switch are the ones
 * registered in the static block at the bottom.
 */
public class BlurProvider extends ContentProvider {
	private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
	private BlurDatabaseHelper dbHelper;

	/**
	 * Stamps every like with the topic id from the URI, overwriting any topic_id the caller put
	 * in, and mutates the caller's ContentValues in place.
	 */
	private int bulkInsertTopicLikes(Long topicId, ContentValues[] values) {
		int insertedRows = 0;
		// wrap bulk insert in a transaction
		SQLiteDatabase localDb = dbHelper.getWritableDatabase();		
		localDb.beginTransaction();
		
		try {
			for (ContentValues value : values) {
				value.put("topic_id", topicId);
				
				long rowId = localDb.insertWithOnConflict(
						"likes", 
						null /* don't set null fields */, 
						value, 
						SQLiteDatabase.CONFLICT_IGNORE);
				// With CONFLICT_IGNORE a duplicate cloud_id makes insertWithOnConflict return -1
				// instead of throwing, so duplicates are skipped and simply not counted.
				if (rowId > 0)
					insertedRows++;
			}
			localDb.setTransactionSuccessful();
		} catch (SQLiteException e) {
			Log.e("Blur", "Could not write to DB: " + e.getMessage());
			// An exception skips setTransactionSuccessful, so endTransaction rolls back every row;
			// the count is reset to match the empty result.
			insertedRows = 0;
		} finally {
			localDb.endTransaction();
		}

		// if any rows inserted, notify changes
		if (insertedRows > 0) {
			// Likes live under topic URIs, so observers of the topic list are told, since its rows
			// can change with them.
			getContext().getContentResolver().notifyChange(
					TopicContract.CONTENT_URI, null);			
		}
		
		return insertedRows;
	}

	/**
	 * All rows go in as one transaction: either every non-duplicate topic is stored or, on an
	 * SQLite error, none are and 0 is returned.
	 */
	private int bulkInsertTopics(ContentValues values[]) {
		int insertedRows = 0;
		// wrap bulk insert in a transaction
		SQLiteDatabase localDb = dbHelper.getWritableDatabase();		
		localDb.beginTransaction();
		
		try {
			// insert every client topic
			for (ContentValues contentValues : values) {
				long rowId = localDb.insertWithOnConflict(
						"topics", 
						null /* don't set null fields */, 
						contentValues, 
						SQLiteDatabase.CONFLICT_IGNORE);
				if (rowId > 0)
					insertedRows++;
			}
			localDb.setTransactionSuccessful();
		} catch (SQLiteException e) {
			Log.e("Blur", "Could not write to DB: " + e.getMessage());
			insertedRows = 0;
		} finally {
			localDb.endTransaction();
		}
		
		// if any rows inserted, notify changes
		if (insertedRows > 0) {
			getContext().getContentResolver().notifyChange(
					TopicContract.CONTENT_URI, null);			
		}
		
		return insertedRows;
	}

	/**
	 * Returns null both when the row was ignored as a duplicate and when the write failed, so
	 * callers cannot tell the two apart.
	 */
	private Uri insertTopic(ContentValues values) {
		Uri uriResult = null;
		
		try {
			SQLiteDatabase localDb = dbHelper.getWritableDatabase();
	
			long rowId = localDb.insertWithOnConflict(
					"topics", 
					null /* don't set null fields */, 
					values, 
					SQLiteDatabase.CONFLICT_IGNORE);
	
			if (rowId > 0) {
				uriResult = ContentUris.withAppendedId(TopicContract.CONTENT_URI, rowId);
				getContext().getContentResolver().notifyChange(uriResult, null);
			}
		} catch (SQLiteException e) {
			Log.e("Blur", "Could not write to DB: " + e.getMessage());
		}
		
		return uriResult;
	}

	/**
	 * The topic id from the URI is written into the caller's values before insertion, replacing
	 * any topic_id already there.
	 */
	private Uri insertMessage(Long topicId, ContentValues values) {
		Uri uriResult = null;
		
		values.put("topic_id", topicId);
		
		try {
			SQLiteDatabase localDb = dbHelper.getWritableDatabase();
			long rowId = localDb.insertWithOnConflict(
					"messages", 
					null /* don't set null values */, 
					values, 
					SQLiteDatabase.CONFLICT_IGNORE);
	
			if (rowId > 0) {
				// The returned URI nests the new row under its topic, e.g. topic 3 and row 17 give
				// the messages URI for topic 3 with 17 appended.
				uriResult = ContentUris.withAppendedId(MessageContract.forTopic(topicId), rowId);
				getContext().getContentResolver().notifyChange(uriResult, null);
			}
		} catch (SQLiteException e) {
			Log.e("Blur", "Could not write to DB: " + e.getMessage());
		}
		
		return uriResult;
	}

	/**
	 * The topic and message ids only shape the returned URI; the row itself gets whatever topic_id
	 * and message_id the caller put in values.
	 */
	private Uri insertLike(Long topicId, Long messageId, ContentValues values) {
		Uri uriResult = null;
		
		try {
			SQLiteDatabase localDb = dbHelper.getWritableDatabase();
			long rowId = localDb.insertWithOnConflict(
					"likes", 
					null /* don't set null values */, 
					values, 
					SQLiteDatabase.CONFLICT_IGNORE);
	
			if (rowId > 0) {
				uriResult = 
						ContentUris.withAppendedId(LikeContract.forTopicMessage(topicId, messageId), rowId);
				getContext().getContentResolver().notifyChange(uriResult, null);
			}
		} catch (SQLiteException e) {
			Log.e("Blur", "Could not write to DB: " + e.getMessage());
		}
		
		return uriResult;
	}

	/**
	 * Same all-or-nothing transaction as the topic bulk insert, with each message tied to the
	 * topic from the URI.
	 */
	private int bulkInsertMessages(Long topicId, ContentValues[] values) {
		int insertedRows = 0;
		// wrap bulk insert in a transaction
		SQLiteDatabase localDb = dbHelper.getWritableDatabase();		
		localDb.beginTransaction();
		
		try {
			// insert every client message
			for (ContentValues contentValues : values) {
				// add topic id to the values
				contentValues.put("topic_id", topicId);
				
				long rowId = localDb.insertWithOnConflict(
						"messages", 
						null /* don't set null fields */, 
						contentValues, 
						SQLiteDatabase.CONFLICT_IGNORE);
				if (rowId > 0)
					insertedRows++;
			}
			localDb.setTransactionSuccessful();
		} catch (SQLiteException e) {
			Log.e("Blur", "Could not write to DB: " + e.getMessage());
			insertedRows = 0;
		} finally {
			localDb.endTransaction();
		}
		
		// if any rows inserted, notify changes
		if (insertedRows > 0) {
			getContext().getContentResolver().notifyChange(
					MessageContract.forTopic(topicId), null);			
		}
		
		return insertedRows;
	}


	@Override
	public int bulkInsert(Uri uri, ContentValues[] values) {
		int result = 0;
		switch (uriMatcher.match(uri)) {
		case 1: // topic
			result = bulkInsertTopics(values);
			break;
		case 3: // topic/#/message
			// Path segments for "topic/#/message" are [topic, id, message], so index 1 is the
			// topic id; UriMatcher's # already guarantees digits.
			Long topicId = Long.parseLong(uri.getPathSegments().get(1));
			result = bulkInsertMessages(topicId, values);
			break;
		case 8: // topic/#/like
			// topicId is declared in the case above; Java switch scope lets this case reuse it.
			topicId = Long.parseLong(uri.getPathSegments().get(1));
			result = bulkInsertTopicLikes(topicId, values);
			break;
		default: {
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		}

		return result;
	}

	/**
	 * Only single-row URIs and wipe are accepted; the caller's where clause can only narrow the id
	 * match, never widen it.
	 */
	@Override
	public int delete(Uri uri, String where, String[] selectionArgs) {
		SQLiteDatabase localDb = dbHelper.getWritableDatabase();
		int deleteCount = 0;
		String idString = null;
		switch (uriMatcher.match(uri)) {
		case 2: // topic/#
			idString = uri.getLastPathSegment();
			deleteCount = localDb.delete(
					"topics", 
					"_id" 
						+ "=" 
						+ idString
						+ (!TextUtils.isEmpty(where) ? (" AND (" + where + ")") : ""),	
					selectionArgs);
			break;
		case 4: // topic/#/message/#
			idString = uri.getLastPathSegment();
			deleteCount = localDb.delete(
					"messages", 
					"_id" 
						+ "=" 
						+ idString
						+ (!TextUtils.isEmpty(where) ? (" AND (" + where + ")") : ""),
					selectionArgs);
			break;
		case 7: // topic/#/message/#/like/#
			idString = uri.getLastPathSegment();
			deleteCount = localDb.delete(
					"likes", 
					"_id" 
						+ "=" 
						+ idString
						+ (!TextUtils.isEmpty(where) ? (" AND (" + where + ")") : ""),
					selectionArgs);
			break;
		// Children are cleared before parents, likes then messages then topics; deleteCount stays
		// 0 for a wipe, so the return value does not reflect rows removed. Observers of the topics
		// and of the messages and likes under them are told as well.
		case 5: // wipe
			localDb.delete("likes", null, null);
			localDb.delete("messages", null, null);
			localDb.delete("topics", null, null);
			getContext().getContentResolver().notifyChange(TopicContract.CONTENT_URI, null);
			break;
		default:
			throw new IllegalArgumentException("Unknown or not supported URI " + uri);
		}

		// notify all listeners of changes and return itemCount
		getContext().getContentResolver().notifyChange(uri, null);

		return deleteCount;

	}

	/**
	 * Code 8 (topic/#/like) and wipe have no MIME type and throw here although other methods
	 * accept them.
	 */
	@Override
	public String getType(Uri uri) {
		// at the given URI pattern, provide the corresponding MIME type
		String type;
		switch (uriMatcher.match(uri)) {
		case 1:
			type = "vnd.android.cursor.dir/vnd.blur.topic";
			break;
		case 2:
			type = "vnd.android.cursor.item/vnd.blur.topic";
			break;
		case 3:
			type = "vnd.android.cursor.dir/vnd.blur.message";
			break;
		case 4:
			type = "vnd.android.cursor.item/vnd.blur.message";
			break;
		case 6:
			type = "vnd.android.cursor.dir/vnd.blur.like";
			break;
		case 7:
			type = "vnd.android.cursor.item/vnd.blur.like";
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		return type;
	}


	// The insert() method adds a new row to the
	// appropriate table, using the values
	// in the ContentValues argument.
	@Override
	public Uri insert(Uri uri, ContentValues values) {
		Uri uriResult = null;
		switch (uriMatcher.match(uri)) {
		case 1: {
			uriResult = insertTopic(values);
			break;
		}
		case 3: {
			Long topicId = Long.parseLong(uri.getPathSegments().get(1));
			uriResult = insertMessage(topicId, values);
			break;
		}
		// Segments for "topic/#/message/#/like" are [topic, id, message, id, like], so 1 is the
		// topic and 3 is the message.
		case 6:
			Long topicId = Long.parseLong(uri.getPathSegments().get(1));
			Long messageId = Long.parseLong(uri.getPathSegments().get(3));
			uriResult = insertLike(topicId, messageId, values);
			break;
		default: {
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		}

		return uriResult;

	}


	// Initializes the provider and opens the database right away.
	@Override
	public boolean onCreate() {
		// Opening the database here forces onCreate or onUpgrade of the helper to run at provider
		// start rather than on the first query.
		dbHelper = new BlurDatabaseHelper(getContext());
		
		dbHelper.getReadableDatabase();
		
		return true;
	}



	@Override
	public Cursor query(
			Uri uri, 
			String[] projection, 
			String where, 
			String[] selectionArgs, 
			String sortOrder) {
		SQLiteQueryBuilder builder = new SQLiteQueryBuilder();

		// use the matcher to find out what table we
		// are accessing and do some extra configuration
		switch (uriMatcher.match(uri)) {

		case 1:
			// topics_full is a view, so list and single-topic reads carry last message, unread
			// count and hot index columns.
			builder.setTables("topics_full");
			break;
		case 2:
			builder.setTables("topics_full");
			builder.appendWhere("_id" + "=" + uri.getPathSegments().get(1));
			break;
		case 3:
			builder.setTables("messages_full");
			// adding topic id to the WHERE clause
			Long topicId = Long.parseLong(uri.getPathSegments().get(1));
			// A topic id of 0 drops the filter and returns messages of every topic.
			if (topicId > 0)
				builder.appendWhere("topic_id" + "=" + topicId);
			break;
		case 4:
			builder.setTables("messages_full");
			// adding topic id, and message id to the WHERE clause
			builder.appendWhere("topic_id" + "=" + uri.getPathSegments().get(1));
			// appendWhere concatenates without a separator, so the explicit " AND " is required to
			// join the two conditions.
			builder.appendWhere(" AND " + "_id" + "=" + uri.getPathSegments().get(3));
			break;
		case 6:
			builder.setTables("likes");
			break;
		case 7:
			builder.setTables("likes");
			builder.appendWhere("_id" + "=" + uri.getLastPathSegment());
			break;
		default:
			throw new IllegalArgumentException("Unknown or not supported URI " + uri);
		}

		// execute the query
		SQLiteDatabase localDb = dbHelper.getReadableDatabase();
		Cursor cursor = builder.query(
				localDb, projection, where, selectionArgs, null, null, sortOrder);

		// notify listeners or updates
		cursor.setNotificationUri(getContext().getContentResolver(), uri);

		return cursor;
	}


	@Override
	public int update(Uri uri, ContentValues values, String where, String[] selectionArgs) {
		SQLiteDatabase localDb = dbHelper.getWritableDatabase();

		int updateCount = 0;
		String idString = null;
		String clause = null;
		switch (uriMatcher.match(uri)) {
		// A list update uses the caller's where unchanged; a null where updates every topic.
		case 1:
			updateCount = localDb.update(
					"topics", 
					values, 
					where, 
					selectionArgs);
			break;
		case 2:
			idString = uri.getLastPathSegment();
			clause = "_id" + "=" + idString;
			
			updateCount = localDb.update(
					"topics", 
					values, 
					clause
						+ (!TextUtils.isEmpty(where) ? (" AND (" + where + ")") : ""), selectionArgs);
			break;
		case 3:
			// adding topic id to the WHERE clause
			Long topicId = Long.parseLong(uri.getPathSegments().get(1));
			// As in query, topic id 0 means no topic filter, so the caller's where alone decides
			// which messages change.
			String topicClause = 
					(topicId > 0) ? 
							("topic_id" + "=" + topicId) : null;
			String messageClause = (topicClause != null)
					? topicClause + (!TextUtils.isEmpty(where) ? (" AND (" + where + ")") : "")
					: where;
			updateCount = localDb.update(
					"messages",
					values, 
					messageClause, 
					selectionArgs);
			break;
		case 4:
			// adding topic id, and message id to the WHERE clause
			String topicQuery = uri.getPathSegments().get(1);
			String messageQuery = uri.getPathSegments().get(3);
			
			updateCount = localDb.update(
					"messages",
					values, 
					"topic_id" 
						+ "=" 
						+ topicQuery 
						+ " AND " 
						+ "_id" 
						+ "=" 
						+ messageQuery 
						+ (!TextUtils.isEmpty(where) ? (" AND (" + where + ")") : ""), 
					selectionArgs);
			break;
		case 6:
			updateCount = localDb.update(
					"likes", 
					values, 
					where, 
					selectionArgs);
			break;
		case 7:
			idString = uri.getLastPathSegment();
			updateCount = localDb.update(
					"likes", 
					values,
					"_id" 
						+ "=" 
						+ idString 
						+ (!TextUtils.isEmpty(where) ? (" AND (" + where + ")") : ""), 
					selectionArgs);
			break;
		default:
			throw new IllegalArgumentException("Unknown or not supported URI " + uri);
		}
		
		// notify all listeners of changes
		if (updateCount > 0) {
			getContext().getContentResolver().notifyChange(uri, null);
		}

		return updateCount;
	}

	static {

		uriMatcher.addURI("com.lorvevio.provider.Blur", "topic", 1);

		uriMatcher.addURI("com.lorvevio.provider.Blur", "topic/#", 2);
		
		uriMatcher.addURI("com.lorvevio.provider.Blur", "topic/#/message", 3);
		
		uriMatcher.addURI("com.lorvevio.provider.Blur", "topic/#/message/#", 4);
		
		uriMatcher.addURI("com.lorvevio.provider.Blur", "wipe", 5);		
		
		uriMatcher.addURI(
				"com.lorvevio.provider.Blur", "topic/#/message/#/like", 6);
		
		uriMatcher.addURI(
				"com.lorvevio.provider.Blur", "topic/#/message/#/like/#", 7);
		
		uriMatcher.addURI(
				"com.lorvevio.provider.Blur", "topic/#/like", 8);
	};
}
