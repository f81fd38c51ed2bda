/*
 * Opens and versions push.db, the SQLite file that MyContentProvider reads and writes. getInstance
 * hands out one helper per process, built from the context passed on the first call. On a fresh
 * install, onCreate builds all eleven tables at schema version 6. For an older file, onUpgrade
 * adds only the tables that file's version lacked, so both paths end with the same set of tables.
 */
package com.selravan.kids.component;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MySqlitOpenHelper extends SQLiteOpenHelper {
	/**
	 * Filled once under double-checked locking in getInstance; later calls return it and ignore
	 * their own context.
	 */
	private static MySqlitOpenHelper helper = null;

	public static MySqlitOpenHelper getInstance(Context context) {
		if (helper == null) {
			synchronized (MySqlitOpenHelper.class) {
				if (helper==null) {
					helper = new MySqlitOpenHelper(context);
				}
			}
		}
		return helper;
	}

	private MySqlitOpenHelper(Context context) {
		// Version 6: raising it makes SQLiteOpenHelper call onUpgrade the next time an older file
		// is opened.
		super(context, "push.db", null, 6);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The pieces are joined with no added spaces, so each piece must end with a comma or
		// closing parenthesis for the statement to parse.
		String sql = "CREATE TABLE authpass"
				+ "( _id integer primary key autoincrement,"
				+ "userid text,"
				+ "terminalid text,"
				+ "isread integer, "
				+ "ispass integer,"
				+ "imei text ,"
				+ "time text," + "date text)";
		db.execSQL(sql);
		String sql2 = "CREATE TABLE authphone"
				+ "( _id integer primary key autoincrement,"
				+ "userid text,"
				+ "terminalid text,"
				+ "isread integer, "
				+ "isauth integer,"
				+ "imei text ,"
				+ "time text,"
				+ "logid text,"
				+ "phone text,"
				+ "date text)";
		db.execSQL(sql2);
		String sql3 = "CREATE TABLE ownerchange"
				+ "( _id integer primary key autoincrement,"
				+ "userid text,"
				+ "terminalid text,"
				+ "isread integer,"
				+ "imei text ,"
				+ "time text,"
				+ "date text)";
		db.execSQL(sql3);
		String sql11 = "CREATE TABLE kickuser"
				+ "( _id integer primary key autoincrement,"
				+ "userid text,"
				+ "terminalid text,"
				+ "isread integer,"
				+ "imei text ,"
				+ "time text,"
				+ "date text)";
		db.execSQL(sql11);
		String sql4 = "CREATE TABLE ischager"
				+ "( _id integer primary key autoincrement,"
				+ "userid text,"
				+ "terminalid text,"
				+ "isread integer,"
				+ "userterminalname text,"
				+ "ischager integer ,"
				+ "time text,"
				+ "date text)";
		db.execSQL(sql4);

		String sql5 = "CREATE TABLE islowbat"
				+ "( _id integer primary key autoincrement,"
				+ "userid text,"
				+ "terminalid text,"
				+ "isread integer,"
				+ "userterminalname text,"
				+ "islowbat integer ,"
				+ "time text,"
				+ "date text)";
		db.execSQL(sql5);

		String sql6 = "CREATE TABLE pushfencing"
				+ "( _id integer primary key autoincrement,"
				+ "userid text,"
				+ "terminalid text,"
				+ "isread integer,"
				+ "origilng integer,"
				+ "origilat integer, "
				+ " userterminalname text,"
				+ "notice integer ,"
				+ "time text,"
				+ "pushdesc text,"
				+ "fencingid text,"
				+ "fencingname text,"
				+ "date text)";
		db.execSQL(sql6);

		String sql7 = "CREATE TABLE sosmsg"
				+ "( _id integer primary key autoincrement,"
				+ "userid text,"
				+ "terminalid text,"
				+ "isread integer,"
				+ "userterminalname text,"
				+ "origilng integer ,"
				+ "origilat integer,"
				+ "pushdesc text ,"
				+ "time text,"
				+ "date text)";
		db.execSQL(sql7);
		String sql8 = "CREATE TABLE chat"
				+ "( _id integer primary key autoincrement,"
				+ "fromid text,"
				+ "toid text,"
				+ "time text,"
				+ "content text,"
				+ "status integer,"
				+ "isread integer,"
				+ "duration integer,"
				+ "type integer)";
		db.execSQL(sql8);

		String sql9 = "CREATE TABLE detachnotice"
				+ "( _id integer primary key autoincrement,"
				+ "userid text,"
				+ "terminalid text,"
				+ "isread integer,"
				+ "userterminalname text,"
				+ "isdetached integer ,"
				+ "time text,"
				+ "date text,"
				+ "origilng integer,"
				+ "origilat integer)";
		db.execSQL(sql9);

		// billsms has no matcher entry in MyContentProvider, so it cannot be reached through that
		// provider's URIs.
		String sql10 = "CREATE TABLE billsms"
				+ "( _id integer primary key autoincrement,"
				+ "userid text,"
				+ "terminalid text,"
				+ "smsjson text)";
		db.execSQL(sql10);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// The steps nest by version, and each outer step runs for every older version it covers.
		// From version 2 it creates kickuser, chat, detachnotice and billsms; from 3, chat,
		// detachnotice and billsms; from 4, detachnotice and billsms; from 5, billsms alone.
		// Existing tables keep their rows and are not altered.
		if (oldVersion<5) {
			if (oldVersion<4) {
				if (oldVersion<3) {
					// These statements repeat the ones in onCreate, so that upgraded and new
					// databases end with the same columns.
					String sql11 = "CREATE TABLE kickuser"
							+ "( _id integer primary key autoincrement,"
							+ "userid text,"
							+ "terminalid text,"
							+ "isread integer,"
							+ "imei text ,"
							+ "time text,"
							+ "date text)";
					db.execSQL(sql11);
				}
				String sql8 = "CREATE TABLE chat"
						+ "( _id integer primary key autoincrement,"
						+ "fromid text,"
						+ "toid text,"
						+ "time text,"
						+ "content text,"
						+ "status integer,"
						+ "isread integer,"
						+ "duration integer,"
						+ "type integer)";
				db.execSQL(sql8);
			}
			String sql9 = "CREATE TABLE detachnotice"
					+ "( _id integer primary key autoincrement,"
					+ "userid text,"
					+ "terminalid text,"
					+ "isread integer,"
					+ "userterminalname text,"
					+ "isdetached integer ,"
					+ "time text,"
					+ "date text,"
					+ "origilng integer,"
					+ "origilat integer)";
			db.execSQL(sql9);
		}
		String sql10 = "CREATE TABLE billsms"
				+ "( _id integer primary key autoincrement,"
				+ "userid text,"
				+ "terminalid text,"
				+ "smsjson text)";
		db.execSQL(sql10);
	}
}
