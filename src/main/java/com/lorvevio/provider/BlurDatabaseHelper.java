/*
 * Creates the SQLite schema for topics, messages and likes plus two read views, and leaves
 * versioning to SQLiteOpenHelper. The constructor reads a device id first, and onCreate later
 * passes it to the SQL builder for the messages view. onUpgrade only logs each version step and
 * changes no table.
 */
package com.lorvevio.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.lorvevio.session.AccountManager;
import com.lorvevio.provider.contract.MessageContract;

// implementation of a SQLiteOpenHelper subclass helps to 
// manage database creation and version management
public class BlurDatabaseHelper extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "blur.db";
	
	/**
	 * Raising this makes onUpgrade run on existing installs, and that method alters no table.
	 */
	private static final int DATABASE_VERSION = 1;
	private String deviceId = "";

	public BlurDatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		// Read here because onCreate runs later, when a missing database is first opened through
		// getReadableDatabase or getWritableDatabase, and it needs this value.
		deviceId = AccountManager.getDeviceId(context);
	}

	// Creates the tables and views the first time the database is accessed.
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table topics(" + 
				"_id" + " integer primary key autoincrement, " + 
				"cloud_id" + " integer unique, "+
				"title" + " text not null, " + 
				"created_at" + " integer, " + 
				"created_by" + " text not null);");

		db.execSQL("create table messages(" + 
				"_id" + " integer primary key autoincrement, "
				+ "cloud_id" + " integer unique, "
				+ "topic_id" + " integer not null," 
				+ "message_text" + " text not null,"
				+ "username" + " text not null,"
				+ "created_at" + " integer, "
				+ "status" +" integer);");
		
		db.execSQL("create table likes(" + 
				"_id" + " integer primary key autoincrement, " +
				"cloud_id" + " integer unique, "
				+ "topic_id" + " integer, " 
				+ "message_id" +" integer, "
				+ "like_date" + " integer, " 
				+ "device_id" + " text not null);");
		
		// For each topic, the MAX aggregate makes SQLite return the text of the latest message.
		// unread_count counts messages with status 2, and hot_index counts messages created within
		// one day, with created_at in milliseconds divided by 1000. The left joins leave these
		// columns null, not zero, for a topic with no matching messages.
		db.execSQL("CREATE VIEW topics_full AS " + 
			"SELECT " + 
				"topics.*, " + 
				"topic_last_message.last_message, " + 
				"topic_last_message.last_message_time, " + 
				"topic_unread_count.unread_count, " + 
				"topic_hot_index.hot_index " + 
			"FROM topics " + 
			" LEFT OUTER JOIN (" + 
				"SELECT topic_id, message_text AS last_message, MAX(messages.created_at) AS last_message_time FROM messages GROUP BY topic_id) " + 
			"AS topic_last_message ON topics._id = topic_last_message.topic_id " + 
			" LEFT OUTER JOIN (" + 
				"SELECT topic_id, COUNT(topic_id) AS unread_count FROM messages WHERE messages.[status] = " + 2 + " GROUP BY topic_id) " + 
			"AS topic_unread_count ON topics._id = topic_unread_count.topic_id " + 
			" LEFT OUTER JOIN (" + 
				"SELECT topic_id, COUNT(topic_id) AS hot_index FROM messages WHERE ((julianday(\'now\') - julianday(messages.[created_at]/1000, \'unixepoch\', \'localtime\')) <= 1) GROUP BY topic_id) " + 
			"AS topic_hot_index ON topics._id = topic_hot_index.topic_id;");
		
		db.execSQL(MessageContract.buildFullViewSql(deviceId));
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// i stays one ahead of oldVersion, so going from 1 to 3 logs the steps 1 to 2 and 2 to 3.
		int i = oldVersion + 1;
		while (oldVersion < newVersion) {
			Log.w(BlurDatabaseHelper.class.getSimpleName(), "Upgrading database from version " + oldVersion + " to " + i + ", which will maintain all old data");
			++oldVersion;
			++i;
		}
	}
}
