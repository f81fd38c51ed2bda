/*
 * Exposes the notification tables of push.db to content resolvers under one authority. The
 * UriMatcher maps each path segment to an integer code, and every operation switches on that code
 * to reach the table of the same name; an unmatched URI touches nothing. Inserts and bulk inserts
 * then notify observers: CHAT_URI for chat rows, MSG_URI for every other table except kickuser,
 * which sends no notice. Deletes and updates notify nobody. All operations share the single
 * writable handle opened in onCreate.
 */
package com.selravan.kids.component;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class MyContentProvider extends ContentProvider {

	/**
	 * MSG_URI is this base URI with no path; it has no matcher entry, so a query on it returns
	 * null, and it serves as the notice target for most tables.
	 */
	private static final String path = "content://push.com.selravan.kidsys.cyp";
	public static final Uri MSG_URI = Uri.parse(path);// 通知
	public static final Uri AUTHPASS_URI = Uri.parse(path + "/authpass");// 通知
	public static final Uri AUTHPHONE_URI = Uri.parse(path + "/authphone");// 通知
	public static final Uri OWNERCHANGE_URI = Uri.parse(path + "/ownerchange");// 通知
	public static final Uri KICKUSER_URI = Uri.parse(path + "/kickuser");// 通知
	public static final Uri ISCHAGER_URI = Uri.parse(path + "/ischager");// 通知
	public static final Uri ISLOWBAT_URI = Uri.parse(path + "/islowbat");// 通知
	public static final Uri PUSHFENCING_URI = Uri.parse(path + "/pushfencing");// 通知
	public static final Uri SOSMSG_URI = Uri.parse(path + "/sosmsg");// 通知
	public static final Uri CHAT_URI = Uri.parse(path + "/chat");// 通知
	public static final Uri DETACH_NOTICE_URI = Uri.parse(path + "/detachnotice");// 通知

	/**
	 * Codes run from 1 to 10 but do not follow table order (kickuser is 8, chat is 9), so a new
	 * table needs a fresh code added to every switch below.
	 */
	private static UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
	private SQLiteDatabase db;

	static {
		matcher.addURI("push.com.selravan.kidsys.cyp", "authpass", 1);
		matcher.addURI("push.com.selravan.kidsys.cyp", "authphone", 2);
		matcher.addURI("push.com.selravan.kidsys.cyp", "ownerchange", 3);
		matcher.addURI("push.com.selravan.kidsys.cyp", "kickuser", 8);
		matcher.addURI("push.com.selravan.kidsys.cyp", "ischager", 4);
		matcher.addURI("push.com.selravan.kidsys.cyp", "islowbat", 5);
		matcher.addURI("push.com.selravan.kidsys.cyp", "pushfencing", 6);
		matcher.addURI("push.com.selravan.kidsys.cyp", "sosmsg", 7);
		matcher.addURI("push.com.selravan.kidsys.cyp", "chat", 9);
		matcher.addURI("push.com.selravan.kidsys.cyp", "detachnotice", 10);
	}

	@Override
	public boolean onCreate() {
		// The handle comes from the MySqlitOpenHelper singleton, so this provider and any other
		// user of that helper share one database connection.
		db = MySqlitOpenHelper.getInstance(getContext()).getWritableDatabase();
		return false;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		Cursor cursor = null;
		// Unmatched Uris have no case here, so for them the cursor stays null.
		switch (matcher.match(uri)) {
		case 1:
			// Grouping and having are passed as null; projection, selection, arguments and sort
			// order go to SQLite unchanged.
			cursor = db.query("authpass", projection, selection, selectionArgs, null, null, sortOrder);
			break;
		case 2:
			cursor = db.query("authphone", projection, selection, selectionArgs, null, null, sortOrder);
			break;
		case 3:
			cursor = db.query("ownerchange", projection, selection, selectionArgs, null, null, sortOrder);
			break;
		case 8:
			cursor = db.query("kickuser", projection, selection, selectionArgs, null, null, sortOrder);
			break;
		case 4:
			cursor = db.query("ischager", projection, selection, selectionArgs, null, null, sortOrder);
			break;
		case 5:
			cursor = db.query("islowbat", projection, selection, selectionArgs, null, null, sortOrder);
			break;
		case 6:
			cursor = db.query("pushfencing", projection, selection, selectionArgs, null, null, sortOrder);
			break;
		case 7:
			cursor = db.query("sosmsg", projection, selection, selectionArgs, null, null, sortOrder);
			break;
		case 9:
			cursor = db.query("chat", projection, selection, selectionArgs, null, null, sortOrder);
			break;
		case 10:
			cursor = db.query("detachnotice", projection, selection, selectionArgs, null, null, sortOrder);
			break;
		}
		return cursor;
	}

	@Override
	public Uri insert( Uri uri,  ContentValues values) {
		// The row id from db.insert is discarded, and the incoming uri is returned unchanged
		// whether or not a row was added or the uri matched.
		switch (matcher.match(uri)) {
		case 1:
			db.insert("authpass", "", values);
			// Observers of MSG_URI are notified for every table except chat, which notifies
			// CHAT_URI, and kickuser, which notifies nothing.
			getContext().getContentResolver().notifyChange(MSG_URI, null);
			break;
		case 2:
			db.insert("authphone", "", values);
			getContext().getContentResolver().notifyChange(MSG_URI, null);
			break;
		case 3:
			db.insert("ownerchange", "", values);
			getContext().getContentResolver().notifyChange(MSG_URI, null);
			break;
		case 8:
			db.insert("kickuser", "", values);
			break;
		case 4:
			db.insert("ischager", "", values);
			getContext().getContentResolver().notifyChange(MSG_URI, null);
			break;
		case 5:
			db.insert("islowbat", "", values);
			getContext().getContentResolver().notifyChange(MSG_URI, null);
			break;
		case 6:
			db.insert("pushfencing", "", values);
			getContext().getContentResolver().notifyChange(MSG_URI, null);
			break;
		case 7:
			db.insert("sosmsg", "", values);
			getContext().getContentResolver().notifyChange(MSG_URI, null);
			break;
		case 9:
			db.insert("chat", "", values);
			getContext().getContentResolver().notifyChange(CHAT_URI, null);
			break;
		case 10:
			db.insert("detachnotice", "", values);
			getContext().getContentResolver().notifyChange(MSG_URI, null);
			break;
		}
		return uri;
	}

	@Override
	public int bulkInsert( Uri uri,  ContentValues[] values) {
		// Stays 0 for an unmatched URI; for a matched table the notice is sent even when
		// bulkInsertLocale returns 0.
		int count = 0;
		switch (matcher.match(uri)) {
		case 1:
			count = bulkInsertLocale("authpass", values);
			getContext().getContentResolver().notifyChange(MSG_URI, null);
			break;
		case 2:
			count = bulkInsertLocale("authphone", values);
			getContext().getContentResolver().notifyChange(MSG_URI, null);
			break;
		case 3:
			count = bulkInsertLocale("ownerchange", values);
			getContext().getContentResolver().notifyChange(MSG_URI, null);
			break;
		case 8:
			count = bulkInsertLocale("kickuser", values);
			break;
		case 4:
			count = bulkInsertLocale("ischager", values);
			getContext().getContentResolver().notifyChange(MSG_URI, null);
			break;
		case 5:
			count = bulkInsertLocale("islowbat", values);
			getContext().getContentResolver().notifyChange(MSG_URI, null);
			break;
		case 6:
			count = bulkInsertLocale("pushfencing", values);
			getContext().getContentResolver().notifyChange(MSG_URI, null);
			break;
		case 7:
			count = bulkInsertLocale("sosmsg", values);
			getContext().getContentResolver().notifyChange(MSG_URI, null);
			break;
		case 9:
			count = bulkInsertLocale("chat", values);
			getContext().getContentResolver().notifyChange(CHAT_URI, null);
			break;
		case 10:
			count = bulkInsertLocale("detachnotice", values);
			getContext().getContentResolver().notifyChange(MSG_URI, null);
			break;
		}
		return count;
	}

	/**
	 * Inserts all rows in one transaction, all or nothing. The first insert that returns -1
	 * triggers a return of 0 before setTransactionSuccessful, so endTransaction in the finally
	 * block rolls back every row already added. With three values where the second fails, nothing
	 * is stored and 0 is returned. An empty array commits an empty transaction and returns 0.
	 */
	private int bulkInsertLocale(String table, ContentValues[] values) {
		if (table!=null) {
			int len = values.length;
			db.beginTransaction();
			try {
				for (int i = 0; i < len; i++) {
					long id = db.insert(table,"",values[i]);
					if (id<0) {
						return 0;
					}
				}
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
			return values.length;
		}else {
			return 0;
		}
	}

	@Override
	public int delete( Uri uri,  String selection,  String[] selectionArgs) {
		// Returns the number of rows SQLite removed; a null selection removes every row of the
		// table, and an unmatched URI returns 0 without touching anything.
		int count = 0;
		switch (matcher.match(uri)) {
		case 1:
			count = db.delete("authpass",selection,selectionArgs);
			break;
		case 2:
			count = db.delete("authphone",selection,selectionArgs);
			break;
		case 3:
			count = db.delete("ownerchange",selection,selectionArgs);
			break;
		case 8:
			count = db.delete("kickuser",selection,selectionArgs);
			break;
		case 4:
			count = db.delete("ischager",selection,selectionArgs);
			break;
		case 5:
			count = db.delete("islowbat",selection,selectionArgs);
			break;
		case 6:
			count = db.delete("pushfencing",selection,selectionArgs);
			break;
		case 7:
			count = db.delete("sosmsg",selection,selectionArgs);
			break;
		case 9:
			count = db.delete("chat",selection,selectionArgs);
			break;
		case 10:
			count = db.delete("detachnotice",selection,selectionArgs);
			break;

		}
		return count;
	}

	@Override
	public int update( Uri uri,  ContentValues values,  String selection,
			String[] selectionArgs) {
		// Returns the number of rows SQLite changed, or 0 for an unmatched URI; like delete, it
		// sends no change notice.
		int count = 0;
		switch (matcher.match(uri)) {
		case 1:
			count = db.update("authpass",values,selection,selectionArgs);
			break;
		case 2:
			count = db.update("authphone",values,selection,selectionArgs);
			break;
		case 3:
			count = db.update("ownerchange",values,selection,selectionArgs);
			break;
		case 8:
			count = db.update("kickuser",values,selection,selectionArgs);
			break;
		case 4:
			count = db.update("ischager",values,selection,selectionArgs);
			break;
		case 5:
			count = db.update("islowbat",values,selection,selectionArgs);
			break;
		case 6:
			count = db.update("pushfencing",values,selection,selectionArgs);
			break;
		case 7:
			count = db.update("sosmsg",values,selection,selectionArgs);
			break;
		case 9:
			count = db.update("chat",values,selection,selectionArgs);
			break;
		case 10:
			count = db.update("detachnotice",values,selection,selectionArgs);
			break;

		}
		return count;
	}

	@Override
	public String getType( Uri uri) {
		// No MIME type is reported for any URI.
		return null;
	}

}
