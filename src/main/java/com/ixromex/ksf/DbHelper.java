/*
 * Records, in a local SQLite database, which items a user has liked or disliked, plus the text of
 * received push notifications. The nested CreateTable builds all three tables when the database
 * file is first created, and the schema version is fixed at one. The like and dislike methods
 * share two conventions. A category code from 0 to 3 picks which id column is written or matched.
 * A flag of 0 picks the likes table, and any other value picks the dislikes table. Most public
 * methods open the database, run one query or insert, and close it before returning.
 */
package com.ixromex.ksf;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.ixromex.ksf.bean.NotificationBean;

import java.util.ArrayList;
import java.util.Collections;

/**
 * DBhelper Database acting as Model of application here We can perform any Db
 * Search , Insertion or deletion operation.
 * 
 */
@SuppressWarnings({ "unused", "deprecation" })
public class DbHelper extends SQLiteOpenHelper {

	public static final String TABLE_LIKES = "tbl_likes";
	public static final String TABLE_DISLIKES = "tbl_dislikes";
	public static final String TABLE_NOTIFICATIONS = "tbl_notification";

	/* ######################constant for all column ################ */

	/* database version */
	private static final int DATABASE_VERSION = 1;
	/* Database name */
	private static final String DATABASE_NAME = "KansasFair.db";

	Context context;

	// category types: 0 = buzz , 1 = forum , 2 = news , 3 = events

	private static final String KEY_BUZZ_ID = "buzz_id";
	// Each like or dislike row sets user_id and only the one id column that matches its category
	// code, leaving the other id columns NULL.
	private static final String KEY_Forum_ID = "forum_id";
	private static final String KEY_NEWS_ID = "news_id";
	private static final String KEY_EVENTS_ID = "events_id";
	private static final String KEY_USER_ID = "user_id";
	private static final String KEY_MESSAGE = "message";

	/**
	 * 
	 * @param context
	 *            Database helper constructor
	 */
	public DbHelper(Context context) {
		// The database file is not opened here; it is created or opened on the first
		// getWritableDatabase call, which is when onCreate runs.
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		System.out.println("Database : constructor :");
		this.context = context;

	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		System.out.println("Database : create :");
		// Runs only when the database file does not yet exist; an existing file keeps the tables
		// it was created with.
		createAllTable(db);

	}

	/**
	 * @param db
	 * @see This method will create All Required Insance of Tables on call
	 * 
	 */
	private void createAllTable(SQLiteDatabase db) {
		CreateTable.allTables(db);

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/* static inner class to create table */
	private static class CreateTable {

		public static void allTables(SQLiteDatabase db) {
			String CREATE_TABLE_LIKES;
			String CREATE_TABLE_DISLIKES;
			String CREATE_TABLE_NOTIFICATION;
			// Neither table has a key or unique constraint, so the same user and item can be
			// stored more than once; isItemAlreadyLikedOrDisliked only asks whether at least one
			// match exists.
			CREATE_TABLE_LIKES = "CREATE TABLE " + TABLE_LIKES + "("
					+ KEY_USER_ID + " TEXT," + KEY_BUZZ_ID + " TEXT,"
					+ KEY_NEWS_ID + " TEXT," + KEY_EVENTS_ID + " TEXT,"
					+ KEY_Forum_ID + " TEXT" + ")";
			db.execSQL(CREATE_TABLE_LIKES);

			CREATE_TABLE_DISLIKES = "CREATE TABLE " + TABLE_DISLIKES + "("
					+ KEY_USER_ID + " TEXT," + KEY_BUZZ_ID + " TEXT,"
					+ KEY_NEWS_ID + " TEXT," + KEY_EVENTS_ID + " TEXT,"
					+ KEY_Forum_ID + " TEXT" + ")";
			db.execSQL(CREATE_TABLE_DISLIKES);

			// Notifications keep only their text, with no sender or time column, so
			// getAllNotifications supplies the sender itself.
			CREATE_TABLE_NOTIFICATION = "CREATE TABLE " + TABLE_NOTIFICATIONS
					+ "(" + KEY_MESSAGE + " TEXT" + ")";
			db.execSQL(CREATE_TABLE_NOTIFICATION);

		}

	}

	/**
	 * @return true if the user already liked (I_OR_D == 0) or disliked the
	 *         item of the given category
	 */

	@SuppressLint("NewApi")
	public boolean isItemAlreadyLikedOrDisliked(String Id, int service_Id,
			String userId, int I_OR_D) {

		long count = 0;
		SQLiteDatabase mDatabase = this.getWritableDatabase();

		String TABLE = null;
		if (I_OR_D == 0) {
			TABLE = TABLE_LIKES;
		} else {
			TABLE = TABLE_DISLIKES;
		}

		// Example: service_Id 2, Id "17", userId "u5" counts rows where news_id = '17' and user_id
		// = 'u5'. Both values are bound as arguments, so they are compared as text. A code outside
		// 0 to 3 leaves count at 0, and the method returns false.
		switch (service_Id) {
		case 0:
			count = DatabaseUtils.queryNumEntries(mDatabase, TABLE,
					KEY_BUZZ_ID + " = ? and " + KEY_USER_ID + " = ?",
					new String[] { Id, userId });
			break;
		case 1:
			count = DatabaseUtils.queryNumEntries(mDatabase, TABLE,
					KEY_Forum_ID + " = ? and " + KEY_USER_ID + " = ?",
					new String[] { Id, userId });
			break;
		case 2:
			count = DatabaseUtils.queryNumEntries(mDatabase, TABLE,
					KEY_NEWS_ID + " = ? and " + KEY_USER_ID + " = ?",
					new String[] { Id, userId });
			break;
		case 3:
			count = DatabaseUtils.queryNumEntries(mDatabase, TABLE,
					KEY_EVENTS_ID + " = ? and " + KEY_USER_ID + " = ?",
					new String[] { Id, userId });
			break;

		default:
			break;
		}
		mDatabase.close();
		Log.v("count = ", "count = " + count);
		return count > 0;
	}

	public void insertLikeOrDislike(String Id, int userType, String user_Id,
			int I_OR_D) {

		SQLiteDatabase db = this.getWritableDatabase();

		String TABLE = null;
		ContentValues values = new ContentValues();
		values.put(KEY_USER_ID, user_Id);
		// userType is used as the same category code as service_Id above; a code outside 0 to 3
		// still inserts a row that holds only user_id.
		switch (userType) {
		case 0:
			values.put(KEY_BUZZ_ID, Id);
			break;
		case 1:
			values.put(KEY_Forum_ID, Id);
			break;
		case 2:
			values.put(KEY_NEWS_ID, Id);
			break;
		case 3:
			values.put(KEY_EVENTS_ID, Id);
			break;

		default:
			break;
		}

		if (I_OR_D == 0) {
			TABLE = TABLE_LIKES;
		} else {
			TABLE = TABLE_DISLIKES;
		}

		// Inserting Row

		db.insert(TABLE, null, values);
		db.close();

	}

	public void insertNotification(String notification) {

		// GcmBroadcastReceiver calls this with the title extra of each incoming message.
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(KEY_MESSAGE, notification);

		// Inserting Row

		db.insert(TABLE_NOTIFICATIONS, null, values);
		db.close();
		Log.v("Notification", "Notification Inserted");
	}

	public ArrayList<NotificationBean> getAllNotifications() {
		SQLiteDatabase db = this.getWritableDatabase();
		ArrayList<NotificationBean> notifiList = new ArrayList<NotificationBean>();
		String Query = "SELECT * FROM " + TABLE_NOTIFICATIONS;
		Cursor c = db.rawQuery(Query, null);
		// On an empty table moveToFirst finds no row and getCount is 0, so the loop is skipped and
		// an empty list is returned.
		c.moveToFirst();
		if (c.getCount() > 0) {
			do {
				NotificationBean bean = new NotificationBean();
				bean.setSender("Admin");
				bean.setNotification(c.getString(0));
				notifiList.add(bean);
			} while (c.moveToNext());
		}
		c.close();
		db.close();
		if (notifiList.size() > 0) {
			// Reverses the order in which the rows were read; rows returned as A, B, C reach the
			// caller as C, B, A.
			Collections.reverse(notifiList);
		}
		return notifiList;
	}

	public int totalNotification() {
		SQLiteDatabase db = this.getWritableDatabase();
		// Counts rows without reading them; the long result is narrowed to int.
		int numRows = (int) DatabaseUtils.queryNumEntries(db,
				TABLE_NOTIFICATIONS);
		
		db.close();
		return numRows;
	}

	public ArrayList<String> getAllOldTables() {
		SQLiteDatabase db = this.getWritableDatabase();
		ArrayList<String> tableList = new ArrayList<String>();
		String tableName = "";
		String query = "SELECT name FROM sqlite_master WHERE type='table'";

		Cursor c = db.rawQuery(query, null);
		c.moveToFirst();

		do {
			tableName = c.getString(0);
			tableList.add(tableName);
		} while (c.moveToNext());
		c.close();
		db.close();

		return tableList;

	}

	/*
	 * @return true / false in case if the table exists
	 */
	public boolean isTableExists(String tableName) {
		SQLiteDatabase mDatabase = this.getWritableDatabase();

		// The name is bound as an argument, DISTINCT collapses repeated tbl_name rows, and any row
		// at all means true; the cursor and the database are closed on each path.
		Cursor cursor = mDatabase
				.rawQuery(
						"select DISTINCT tbl_name from sqlite_master where tbl_name = ?",
						new String[] { tableName });
		if (cursor != null) {
			if (cursor.getCount() > 0) {
				cursor.close();
				mDatabase.close();
				return true;
			}
			cursor.close();
			mDatabase.close();
		} else {
			mDatabase.close();
		}
		return false;

	}

	/**
	 * @return true/false for particular Course id
	 */

	@SuppressLint("NewApi")
	public boolean courseExists(String course_id) {
		long count = 0;
		SQLiteDatabase mDatabase = this.getWritableDatabase();
		// Matches buzz_id in the likes table for any user, since there is no user_id condition.
		count = DatabaseUtils.queryNumEntries(mDatabase, TABLE_LIKES, KEY_BUZZ_ID
				+ " = ?", new String[] { course_id });

		return count > 0;
	}

}
