/*
 * Handles voice and picture chat over raw sockets, plus local storage of chat messages and device
 * notices. Chat rows live in the "chat" SQLite table, reached through MySqlitOpenHelper. Notice
 * rows live in eight content-provider tables, each mapped to a CustomData type code: 1 auth-pass,
 * 2 auth-phone, 3 owner change, 4 charger, 5 low battery, 6 fencing, 7 SOS, 9 detach.
 * markRead(CustomData) uses these codes to route updates back to the right table. Voice transfers
 * run as Runnables handed to NetUtil.execute. Each Runnable sets the ChatMsg status to 2 on
 * success or 1 on failure, then posts the message to the caller's Handler.
 */
package com.selravan.kids.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.format.Time;

import cn.brinobex.product.util.ProductUtil;

import com.android.volley.socket.DnsUtil;
import com.android.volley.socket.IOUtil;
import com.android.volley.socket.SocketAddressSwitcher;
import com.android.volley.socket.SocketStack;
import com.selravan.kids.R;
import com.selravan.kids.base.MyConstants;
import com.selravan.kids.bean.ChatMsg;
import com.selravan.kids.bean.CustomData;
import com.selravan.kids.bean.StringMessage;
import com.selravan.kids.component.MyContentProvider;
import com.selravan.kids.component.MySqlitOpenHelper;
import com.selravan.kids.component.command.LoadPicCommand;
import com.selravan.kids.config.userdefault.AppDefault;
import com.selravan.kids.network.socket.response.QueryUserTerminalInfoResult;
import com.selravan.kids.network.socket.response.TerminallistResult;

import common.utils.NetUtil;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import okio.BufferedSource;
import okio.Okio;

import org.json.JSONObject;

public class ChatUtil {
	/**
	 * Message.what value set by SendVoiceRunnable when it hands the updated ChatMsg back to the
	 * Handler.
	 */
	public static final int SEND_VOICE = 1;
	/**
	 * Message.what value set by GetVoiceRunnable when it hands the downloaded ChatMsg back to the
	 * Handler.
	 */
	public static final int GET_VOICE = 2;

	/**
	 * Reads the current server address from the "server_config" file under the app files
	 * directory, then queues the upload. The Message is obtained here, so the reply goes to this
	 * Handler's thread and carries the same ChatMsg with its status changed.
	 */
	public static void sendVoice(Context context, ChatMsg msg, Handler handler) {
		SocketAddressSwitcher s = new SocketAddressSwitcher(context.getFilesDir() + "/server_config");
		String ip = s.getServerAddress().ip;
		NetUtil.execute(new SendVoiceRunnable(msg, handler.obtainMessage(), ip));
	}

	/**
	 * Same address lookup as sendVoice. msg.content must hold the server-side message id, because
	 * GetVoiceRunnable sends it as "msgid" and replaces it with a local file path on success.
	 */
	public static void getVoice(Context context, ChatMsg msg, Handler handler) {
		SocketAddressSwitcher s = new SocketAddressSwitcher(context.getFilesDir() + "/server_config");
		String ip = s.getServerAddress().ip;
		NetUtil.execute(new GetVoiceRunnable(msg, handler.obtainMessage(), ip));
	}

	/**
	 * Inserts through the provider rather than the helper, and writes no duration; updateMsg fills
	 * it in later. The epoch-millisecond time is stored as text in the R.string.data_format_1
	 * pattern. getSecondsFromDate parses it back when rows are read, so that pattern must stay one
	 * it accepts.
	 */
	public static void saveMsg(Context context, ChatMsg msg, ContentResolver resolver) {
		ContentValues values = new ContentValues();
		values.put("fromid", msg.from);
		values.put("toid", msg.to);
		String time = converMillsToDate(context, msg.time);
		values.put("time", time);
		values.put("content", msg.content);
		values.put("status", msg.status);
		values.put("isread", msg.isread);
		values.put("type", msg.type);
		resolver.insert(MyContentProvider.CHAT_URI, values);
	}

	/**
	 * Formats with the device default locale and time zone, so the stored text depends on the
	 * device settings at save time.
	 */
	private static String converMillsToDate(Context context, long millis) {
		SimpleDateFormat format = new SimpleDateFormat(context.getString(R.string.data_format_1));
		Date date = new Date(millis);
		String time = format.format(date);
		return time;
	}

	/**
	 * Writes status and duration back after a transfer, matching the row on msg._id, which must be
	 * the table id returned by a query.
	 */
	public static void updateMsg(ChatMsg msg, Context context) {
		ContentValues values = new ContentValues();
		values.put("status", msg.status);
		values.put("duration", msg.duration);
		MySqlitOpenHelper helper = MySqlitOpenHelper.getInstance(context);
		SQLiteDatabase database = helper.getWritableDatabase();
		database.update("chat", values, "_id = ?", new String[] {msg._id});
	}

	/**
	 * Unlike updateMsg, this also stores content, which is needed after a download, when
	 * GetVoiceRunnable has replaced the message id with the local file path.
	 */
	public static void updateMsg2(ChatMsg msg, Context context) {
		ContentValues values = new ContentValues();
		values.put("status", msg.status);
		values.put("duration", msg.duration);
		values.put("content", msg.content);
		MySqlitOpenHelper helper = MySqlitOpenHelper.getInstance(context);
		SQLiteDatabase database = helper.getWritableDatabase();
		database.update("chat", values, "_id = ?", new String[] {msg._id});
	}

	public static void markRead(String msgId, Context context) {
		ContentValues values = new ContentValues();
		values.put("isread", 1);
		MySqlitOpenHelper helper = MySqlitOpenHelper.getInstance(context);
		SQLiteDatabase database = helper.getWritableDatabase();
		database.update("chat", values, "_id = ?", new String[] {msgId});
	}

	/**
	 * The row is deleted before the file is touched, so a missing or undeletable file never blocks
	 * removal of the row. Any exception from the file step is swallowed.
	 */
	public static void deleteMsg(String filePath, String msgId, Context context) {
		MySqlitOpenHelper helper = MySqlitOpenHelper.getInstance(context);
		SQLiteDatabase database = helper.getWritableDatabase();
		database.delete("chat", "_id = ?", new String[] {msgId});
		try {
			File f = new File(filePath);
			if (f.exists()) {
				f.delete();
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Takes the table Uri from the caller, normally the CustomData.uri set by the get*Data
	 * methods.
	 */
	public static void deleteCustomMsg(Uri uri, String id, Context context) {
		ContentResolver resolver = context.getContentResolver();
		resolver.delete(uri, "_id = ?", new String[] {id});
	}

	/**
	 * Removes the conversation in both directions: rows from me to friend and rows from friend to
	 * me.
	 */
	public static void clear(String me, String friend, Context context) {
		MySqlitOpenHelper helper = MySqlitOpenHelper.getInstance(context);
		SQLiteDatabase database = helper.getWritableDatabase();
		database.delete("chat", "((fromid = ? and toid = ?) or (fromid = ? and toid = ?))", new String[] {me, friend, friend, me});
	}

	/**
	 * Returns only messages with _id above lastid, for loading what arrived since the last seen
	 * row. Rows come newest first, and each is inserted at index 0, so the list ends up oldest
	 * first. For example, ids 9, 8, 7 read in that order give the list 7, 8, 9. Null participants
	 * give an empty list.
	 */
	public static ArrayList<ChatMsg> queryMsg(String me, String friend, String lastid, Context context) {
		ArrayList<ChatMsg> msgList = new ArrayList<>();
		if (me == null || friend == null) {
			return msgList;
		}
		MySqlitOpenHelper helper = MySqlitOpenHelper.getInstance(context);
		SQLiteDatabase db = helper.getWritableDatabase();
		Cursor cursor = db.query("chat", null, "_id > ? and ((fromid = ? and toid = ?) or (fromid = ? and toid = ?))", new String[] {lastid, me, friend, friend, me}, null, null, "_id desc", null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				ChatMsg msg = new ChatMsg();
				// Columns are read by position, so the code assumes the chat table order _id,
				// fromid, toid, time, content, status, isread, duration, type.
				msg._id = cursor.getString(0);
				msg.from = cursor.getString(1);
				msg.to = cursor.getString(2);
				// stime and time both get the parsed value of the stored text time, in epoch
				// milliseconds.
				msg.stime = getSecondsFromDate(cursor.getString(3));
				msg.time = getSecondsFromDate(cursor.getString(3));
				msg.content = cursor.getString(4);
				msg.status = cursor.getInt(5);
				msg.isread = cursor.getInt(6);
				msg.duration = cursor.getInt(7);
				msg.type = cursor.getInt(8);
				msgList.add(0, msg);
			}
			cursor.close();
		}
		return msgList;
	}

	/**
	 * A limit of 0 skips the LIMIT clause, so this overload loads the whole conversation.
	 */
	public static List<ChatMsg> queryMsg(String me, String friend, Context context) {
		return queryMsg(me, friend, 0, 0, context);
	}

	/**
	 * Pages backwards from the newest message. With limit 20 and offset 40, the query takes the
	 * 41st to 60th newest rows, and the index-0 inserts return them oldest first. A limit of 0 or
	 * below returns every row, and offset is then ignored.
	 */
	public static List<ChatMsg> queryMsg(String me, String friend, int limit, int offset, Context context) {
		List<ChatMsg> msgList = new ArrayList<ChatMsg>();
		if (me == null || friend == null) {
			return msgList;
		}
		MySqlitOpenHelper helper = MySqlitOpenHelper.getInstance(context);
		SQLiteDatabase db = helper.getWritableDatabase();
		String sql = "select * from chat where (fromid = ? and toid = ?) or (fromid = ? and toid = ?) order by _id desc";
		String[] args = {me, friend, friend, me};
		// LIMIT and OFFSET are bound as string arguments, and the argument array is rebuilt so its
		// length matches the six placeholders.
		if (limit > 0) {
			sql += " limit ? offset ?";
			args = new String[] {me, friend, friend, me, String.valueOf(limit), String.valueOf(offset)};
		}
		Cursor cursor = db.rawQuery(sql, args);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				ChatMsg msg = new ChatMsg();
				msg._id = cursor.getString(0);
				msg.from = cursor.getString(1);
				msg.to = cursor.getString(2);
				msg.stime = getSecondsFromDate(cursor.getString(3));
				msg.time = getSecondsFromDate(cursor.getString(3));
				msg.content = cursor.getString(4);
				msg.status = cursor.getInt(5);
				msg.isread = cursor.getInt(6);
				msg.duration = cursor.getInt(7);
				msg.type = cursor.getInt(8);
				msgList.add(0, msg);
			}
			cursor.close();
		}
		return msgList;
	}

	/**
	 * Counts unread rows in either direction between the two ids. It returns 0 when any argument
	 * is null or the cursor is null.
	 */
	public static int getUnreadMsgCount(Context context, String chater, String reciver) {
		int unread = 0;
		if (context != null && chater != null && reciver != null) {
			MySqlitOpenHelper helper = MySqlitOpenHelper.getInstance(context);
			SQLiteDatabase db = helper.getWritableDatabase();
			String sql = "select _id from chat where isread = 0  and ((fromid = ? and toid = ?) or (fromid = ? and toid = ?))";
			Cursor cursor = db.rawQuery(sql, new String[] {chater, reciver, reciver, chater});
			if (cursor != null) {
				unread = cursor.getCount();
				cursor.close();
			}
		}
		return unread;
	}

	/**
	 * Returns whole seconds, rounded up. A 2300 ms clip gives ceil(2.3) = 3. If the source cannot
	 * be opened or prepared, the 1000 ms default stands and the result is 1.
	 */
	public static int getDuration(String path) {
		double duration = 1000;
		try {
			MediaPlayer player = new MediaPlayer();
			player.setDataSource(path);
			player.prepare();
			duration = player.getDuration();
			player.release();
		} catch (Exception e) {

		}
		return (int) Math.ceil(duration / 1000);
	}

	/**
	 * Counts unread owner-change rows for one terminal and user. The imei argument is matched
	 * against the terminalid column.
	 */
	public static int getOwnerChangeUnreadCount(Context context, String userid, String imei) {
		ContentResolver resolver = context.getContentResolver();
		Cursor cursor = resolver.query(MyContentProvider.OWNERCHANGE_URI, new String[] {"_id", "isread", "imei", "time", "date"},
				"terminalid = ? and userid = ? and isread = 0", new String[] {imei, userid}, null);
		return getDataCount(cursor);
	}

	/**
	 * Builds type-3 items for the notice list. The text comes from the user terminal's name rather
	 * than any column. A null terminal id, as judged by ProductUtil.isNull, yields an empty list.
	 */
	public static List<CustomData> getOwnerChangeData(Context context, TerminallistResult.Terminal terminal, AppDefault share, QueryUserTerminalInfoResult.Data userTerminal) {
		if (ProductUtil.isNull(terminal.terminalid)) {
			return new ArrayList<CustomData>();
		}
		ContentResolver resolver = context.getContentResolver();
		Cursor cursor = resolver.query(MyContentProvider.OWNERCHANGE_URI, new String[] {"_id", "isread", "imei", "time", "date"}, "terminalid = ? and userid = ?", new String[] {terminal.terminalid, share.getUserid()}, null);
		List<CustomData> list = new ArrayList<CustomData>();
		if (cursor != null) {
			while (cursor.moveToNext()) {
				CustomData data = new CustomData();
				data.uri = MyContentProvider.OWNERCHANGE_URI;
				data.type = 3;
				data._id = cursor.getString(0);
				data.isread = cursor.getInt(1);
				data.content = String.format(context.getString(R.string.push_ownerchange_desc),
						userTerminal.name);
				// Column 3 is "time" in this projection, and column 4 is the numeric "date".
				data.time = cursor.getString(3);
				data.date = cursor.getLong(4);
				data.stime = getSecondsFromDate(cursor.getString(3));
				list.add(data);
			}
			cursor.close();
		}
		return list;
	}

	/**
	 * Same count as the owner-change version, against the charger table.
	 */
	public static int getIsChagerUnreadCount(Context context, String userid, String imei) {
		ContentResolver resolver = context.getContentResolver();
		Cursor cursor = resolver.query(MyContentProvider.ISCHAGER_URI, new String[] {"_id", "isread", "userterminalname", "ischager", "time", "date"},
				"terminalid = ? and userid = ? and isread = 0", new String[] {imei, userid}, null);
		return getDataCount(cursor);
	}

	/**
	 * Type-4 items. In this projection "time" is column 4 and "date" column 5, one place later
	 * than in the owner-change table.
	 */
	public static List<CustomData> getIsChagerData(Context context, TerminallistResult.Terminal terminal, AppDefault share, QueryUserTerminalInfoResult.Data userTerminal) {
		if (ProductUtil.isNull(terminal.terminalid)) {
			return new ArrayList<CustomData>();
		}
		ContentResolver resolver = context.getContentResolver();
		Cursor cursor = resolver.query(MyContentProvider.ISCHAGER_URI, new String[] {"_id", "isread", "userterminalname", "ischager", "time", "date"}, "terminalid = ? and userid = ?", new String[] {terminal.terminalid, share.getUserid()}, null);
		List<CustomData> list = new ArrayList<CustomData>();
		if (cursor != null) {
			while (cursor.moveToNext()) {
				CustomData data = new CustomData();
				data.uri = MyContentProvider.ISCHAGER_URI;
				data.type = 4;
				data._id = cursor.getString(0);
				data.isread = cursor.getInt(1);
				data.content = String.format(context.getString(R.string.push_chager_desc),
						userTerminal.name);
				data.time = cursor.getString(4);
				data.date = cursor.getLong(5);
				data.stime = getSecondsFromDate(cursor.getString(4));
				list.add(data);
			}
			cursor.close();
		}
		return list;
	}

	/**
	 * Counts unread low-battery rows. The ordering given has no effect on the count.
	 */
	public static int getIsLowbatUnreadCount(Context context, String userid, String imei) {
		ContentResolver resolver = context.getContentResolver();
		Cursor cursor = resolver.query(MyContentProvider.ISLOWBAT_URI, new String[] {"_id", "isread", "userterminalname", "islowbat", "time", "date"},
				"terminalid = ? and userid = ? and isread = 0", new String[] {imei, userid}, "_id desc");
		return getDataCount(cursor);
	}

	/**
	 * Type-5 items, with the same column positions as the charger table.
	 */
	public static List<CustomData> getIsLowbatData(Context context, TerminallistResult.Terminal terminal, AppDefault share, QueryUserTerminalInfoResult.Data userTerminal) {
		if (ProductUtil.isNull(terminal.terminalid)) {
			return new ArrayList<CustomData>();
		}
		ContentResolver resolver = context.getContentResolver();
		Cursor cursor = resolver.query(MyContentProvider.ISLOWBAT_URI, new String[] {"_id", "isread", "userterminalname", "islowbat", "time", "date"}, "terminalid = ? and userid = ?", new String[] {terminal.terminalid, share.getUserid()}, null);
		List<CustomData> list = new ArrayList<CustomData>();
		if (cursor != null) {
			while (cursor.moveToNext()) {
				CustomData data = new CustomData();
				data.uri = MyContentProvider.ISLOWBAT_URI;
				data.type = 5;
				data._id = cursor.getString(0);
				data.isread = cursor.getInt(1);
				data.content = String.format(context.getString(R.string.push_lowbat_desc), userTerminal.name);
				data.time = cursor.getString(4);
				data.date = cursor.getLong(5);
				data.stime = getSecondsFromDate(cursor.getString(4));
				list.add(data);
			}
			cursor.close();
		}
		return list;
	}

	/**
	 * Counts unread fencing rows for one terminal and user.
	 */
	public static int getPushFencingUnreadCount(Context context, String userid, String imei) {
		ContentResolver resolver = context.getContentResolver();
		Cursor cursor = resolver.query(MyContentProvider.PUSHFENCING_URI, new String[] {"_id", "isread", "userterminalname", "notice", "time", "pushdesc", "fencingid", "fencingname", "date", "origilng", "origilat"},
				"terminalid = ? and userid = ? and isread = 0", new String[] {imei, userid}, "_id desc");
		return getDataCount(cursor);
	}

	/**
	 * Type-6 items. The notice column decides the wording: 1 picks the entering text, and any
	 * other value picks the leaving text. Both texts take the terminal name and the fence name.
	 */
	public static List<CustomData> getPushFencingData(Context context, TerminallistResult.Terminal terminal, AppDefault share, QueryUserTerminalInfoResult.Data userTerminal) {
		if (ProductUtil.isNull(terminal.terminalid)) {
			return new ArrayList<CustomData>();
		}
		ContentResolver resolver = context.getContentResolver();
		Cursor cursor = resolver.query(MyContentProvider.PUSHFENCING_URI, new String[] {"_id", "isread", "userterminalname", "notice", "time", "pushdesc", "fencingid", "fencingname", "date", "origilng", "origilat"}, "terminalid = ? and userid = ?", new String[] {terminal.terminalid, share.getUserid()}, null);
		List<CustomData> list = new ArrayList<CustomData>();
		if (cursor != null) {
			while (cursor.moveToNext()) {
				CustomData data = new CustomData();
				data.uri = MyContentProvider.PUSHFENCING_URI;
				data.type = 6;
				data._id = cursor.getString(0);
				data.isread = cursor.getInt(1);
				data.fencingid = cursor.getString(6);
				data.fencingname = cursor.getString(7);
				// Coordinates are read with getInt, so the stored origilat and origilng values are
				// treated as integers here.
				data.origilat = cursor.getInt(10);
				data.origilng = cursor.getInt(9);
				data.notice = cursor.getInt(3);
				if (cursor.getInt(3) == 1) {
					data.content = String.format(context.getString(R.string.puth_fencing_in_desc), userTerminal.name, data.fencingname);
				} else {
					data.content = String.format(context.getString(R.string.puth_fencing_out_desc), userTerminal.name, data.fencingname);
				}
				data.time = cursor.getString(4);
				data.date = cursor.getLong(8);
				data.stime = getSecondsFromDate(cursor.getString(4));
				list.add(data);
			}
			cursor.close();
		}
		return list;
	}

	/**
	 * Counts unread SOS rows for one terminal and user.
	 */
	public static int getSosmsgUnreadCount(Context context, String userid, String imei) {
		ContentResolver resolver = context.getContentResolver();
		Cursor cursor = resolver.query(MyContentProvider.SOSMSG_URI, new String[] {"_id", "isread", "userterminalname", "origilng", "origilat", "pushdesc", "time", "date"},
				"terminalid = ? and userid = ? and isread = 0", new String[] {imei, userid}, "_id desc");
		return getDataCount(cursor);
	}

	/**
	 * Type-7 items, with time at column 6, date at 7, and coordinates at 3 (lng) and 4 (lat).
	 */
	public static List<CustomData> getSosmsgData(Context context, TerminallistResult.Terminal terminal, AppDefault share, QueryUserTerminalInfoResult.Data userTerminal) {
		ContentResolver resolver = context.getContentResolver();
		Cursor cursor = resolver.query(MyContentProvider.SOSMSG_URI, new String[] {"_id", "isread", "userterminalname", "origilng", "origilat", "pushdesc", "time", "date"}, "terminalid = ? and userid = ?", new String[] {terminal.terminalid, share.getUserid()}, null);
		List<CustomData> list = new ArrayList<CustomData>();
		if (cursor != null) {
			while (cursor.moveToNext()) {
				CustomData data = new CustomData();
				data.uri = MyContentProvider.SOSMSG_URI;
				data.type = 7;
				data._id = cursor.getString(0);
				data.isread = cursor.getInt(1);
				data.content = String.format(context.getString(R.string.push_sos_desc), userTerminal.name);
				data.time = cursor.getString(6);
				data.date = cursor.getLong(7);
				data.origilat = cursor.getInt(4);
				data.origilng = cursor.getInt(3);
				data.stime = getSecondsFromDate(cursor.getString(6));
				list.add(data);
			}
			cursor.close();
		}
		return list;
	}

	/**
	 * Counts unread detach rows for one terminal and user.
	 */
	public static int getDetachmsgUnreadCount(Context context, String userid, String imei) {
		ContentResolver resolver = context.getContentResolver();
		Cursor cursor = resolver.query(MyContentProvider.DETACH_NOTICE_URI, new String[] {
				"_id", "isread", "userterminalname", "isdetached", "time", "date", "origilng", "origilat"},
				"terminalid = ? and userid = ? and isread = 0", new String[] {imei, userid}, "_id desc");
		return getDataCount(cursor);
	}

	/**
	 * Type-9 items. markRead(CustomData) routes type 9 to the detach table by type code, not by
	 * uri.
	 */
	public static List<CustomData> getDetachmsgData(Context context,
			TerminallistResult.Terminal terminal, AppDefault share, QueryUserTerminalInfoResult.Data userTerminal) {
		if (ProductUtil.isNull(terminal.terminalid)) {
			return new ArrayList<CustomData>();
		}
		ContentResolver resolver = context.getContentResolver();
		Cursor cursor = resolver.query(MyContentProvider.DETACH_NOTICE_URI, new String[]{"_id", "isread", "userterminalname", "isdetached", "time", "date", "origilng", "origilat"}, "terminalid = ? and userid = ?", new String[]{terminal.terminalid, share.getUserid()}, null);
		ArrayList<CustomData> data = new ArrayList<>();
		if (cursor != null) {
			while (cursor.moveToNext()) {
				CustomData d = new CustomData();
				d.type = 9;
				d._id = cursor.getString(0);
				d.isread = cursor.getInt(1);
				d.content = String.format(context.getString(R.string.push_detached_desc), userTerminal.name);
				d.time = cursor.getString(4);
				d.stime = getSecondsFromDate(cursor.getString(4));
				d.date = cursor.getLong(5);
				d.origilng = cursor.getInt(6);
				d.origilat = cursor.getInt(7);
				data.add(d);
			}
			cursor.close();
		}
		return data;
	}

	/**
	 * Counts unread auth-pass rows for one terminal and user.
	 */
	public static int getAuthPassUnreadCount(Context context, String userid, String imei) {
		ContentResolver resolver = context.getContentResolver();
		Cursor cursor = resolver.query(MyContentProvider.AUTHPASS_URI, new String[] {"_id", "isread", "ispass", "imei", "time", "date"},
				"terminalid = ? and userid = ? and isread = 0", new String[] {imei, userid}, "_id desc");
		return getDataCount(cursor);
	}

	/**
	 * Type-1 items. Unlike the other notice types, the shown text is the raw "ispass" column
	 * value, not a formatted resource string.
	 */
	public static List<CustomData> getAuthPassData(Context context, TerminallistResult.Terminal terminal, AppDefault share, QueryUserTerminalInfoResult.Data userTerminal) {
		if (ProductUtil.isNull(terminal.terminalid)) {
			return new ArrayList<CustomData>();
		}
		ContentResolver resolver = context.getContentResolver();
		Cursor cursor = resolver.query(MyContentProvider.AUTHPASS_URI, new String[] {"_id", "isread", "ispass", "imei", "time", "date"}, "terminalid = ? and userid = ?", new String[] {terminal.terminalid, share.getUserid()}, null);
		List<CustomData> list = new ArrayList<CustomData>();
		if (cursor != null) {
			while (cursor.moveToNext()) {
				CustomData data = new CustomData();
				data.uri = MyContentProvider.AUTHPASS_URI;
				data.type = 1;
				data._id = cursor.getString(0);
				data.isread = cursor.getInt(1);
				data.content = cursor.getString(2);
				data.time = cursor.getString(4);
				data.date = cursor.getLong(5);
				data.stime = getSecondsFromDate(cursor.getString(4));
				list.add(data);
			}
			cursor.close();
		}
		return list;
	}

	/**
	 * Counts unread auth-phone rows for one terminal and user.
	 */
	public static int getAuthPhoneUnreadCount(Context context, String userid, String imei) {
		ContentResolver resolver = context.getContentResolver();
		Cursor cursor = resolver.query(MyContentProvider.AUTHPHONE_URI, new String[] {"_id", "isread", "isauth", "imei", "time", "logid", "phone", "date"},
				"terminalid = ? and userid = ? and isread = 0", new String[] {imei, userid}, "_id desc");
		return getDataCount(cursor);
	}

	/**
	 * Counts by stepping through every row, then closes the cursor, so callers must not use the
	 * cursor afterwards. A null cursor counts as 0.
	 */
	public static int getDataCount(Cursor cursor) {
		int count = 0;
		if (cursor != null) {
			while (cursor.moveToNext()) {
				count++;
			}
			cursor.close();
		}
		return count;
	}

	/**
	 * Type-2 items, newest first. Here the terminal id and the title for the text come straight
	 * from the caller instead of from Terminal and AppDefault.
	 */
	public static List<CustomData> getAuthPhoneData(Context context, String userid, String imei, String title) {
		if (ProductUtil.isNull(imei)) {
			return new ArrayList<CustomData>();
		}
		ContentResolver resolver = context.getContentResolver();
		Cursor cursor = resolver.query(MyContentProvider.AUTHPHONE_URI, new String[] {"_id", "isread", "isauth", "imei", "time", "logid", "phone", "date"},
				"terminalid = ? and userid = ?", new String[] {imei, userid}, "_id desc");

		List<CustomData> list = new ArrayList<CustomData>();
		if (cursor != null) {
			while (cursor.moveToNext()) {
				CustomData data = new CustomData();
				data.uri = MyContentProvider.AUTHPHONE_URI;
				data.type = 2;
				data._id = cursor.getString(0);
				data.status = cursor.getInt(2);
				data.imei = cursor.getString(3);
				data.phone = cursor.getString(6);
				// isauth selects the wording: 0, 1 and 2 each have their own resource string,
				// filled with the phone number and title. Any other value leaves content as
				// CustomData initializes it.
				switch (data.status) {
				case 0:
					data.content = String.format(context.getString(R.string.push_push_authphone_desc_1),
							cursor.getString(6), title);
					break;
				case 1:
					data.content = String.format(context.getString(R.string.push_push_authphone_desc_2),
							cursor.getString(6), title);
					break;
				case 2:
					data.content = String.format(context.getString(R.string.push_push_authphone_desc_3),
							cursor.getString(6), title);
					break;
				}
				data.isread = cursor.getInt(1);
				data.time = cursor.getString(4);
				data.date = cursor.getLong(7);
				data.logid = cursor.getString(5);
				data.stime = getSecondsFromDate(cursor.getString(4));
				list.add(data);
			}
			cursor.close();
		}
		return list;
	}

	/**
	 * Parses a stored time string into epoch milliseconds in the default time zone. It accepts a
	 * year-first or a day-first layout, with the minutes and seconds parts optional.
	 */
	private static long getSecondsFromDate(String time) {
		time.split("-");
		int year = 1970;
		int moth = 01;
		int day = 01;
		int hour = 00;
		int min = 00;
		int sec = 00;
		// 2014-12-23 14:38
		Calendar calendar = Calendar.getInstance();
		// A '-' at index 2 means a day-first layout, because a year-first string has a digit
		// there. In "dd-MM-yyyy HH:mm" the day is at 0..2, the month at 3..5, the year at 6..10
		// and the hour at 11..13.
		if ("-".equals(time.substring(2, 3))) {
			// 23-12-2014 14:38
			year = Integer.parseInt(time.substring(6, 10));
			moth = Integer.parseInt(time.substring(3, 5));
			day = Integer.parseInt(time.substring(0, 2));
			hour = Integer.parseInt(time.substring(11, 13));
		} else {
			year = Integer.parseInt(time.substring(0, 4));
			moth = Integer.parseInt(time.substring(5, 7));
			day = Integer.parseInt(time.substring(8, 10));
			hour = Integer.parseInt(time.substring(11, 13));
		}
		// A string of "yyyy-MM-dd HH:mm" is 16 characters, so minutes come from 14..16. Seconds
		// are read only when a ":ss" tail makes the string longer than 17. A string ending at the
		// hour keeps minutes and seconds at 0.
		if (time.length() > 14) {
			min = Integer.parseInt(time.substring(14, 16));
			if (time.length() > 17) {
				sec = Integer.parseInt(time.substring(17, time.length()));
			}
		}
		// Calendar months are zero-based, hence moth - 1. The millisecond field is not set here,
		// so it keeps whatever Calendar.getInstance captured.
		calendar.set(year, moth - 1, day, hour, min, sec);
		return calendar.getTimeInMillis();
	}

	/**
	 * Does nothing when the item is already read. Otherwise it sets isread to 1 in the table
	 * matched to the item's type code. Type codes outside the switch are left unchanged.
	 */
	public static void markRead(CustomData data, Context context) {
		if (data.isread == 0) {
			ContentValues values = new ContentValues();
			values.put("isread", 1);
			switch (data.type) {
			case 1:
				context.getContentResolver().update(MyContentProvider.AUTHPASS_URI, values, "_id = ?", new String[] {data._id});
				break;
			case 2:
				context.getContentResolver().update(MyContentProvider.AUTHPHONE_URI, values, "_id = ?", new String[] {data._id});
				break;
			case 3:
				context.getContentResolver().update(MyContentProvider.OWNERCHANGE_URI, values, "_id = ?", new String[] {data._id});
				break;
			case 4:
				context.getContentResolver().update(MyContentProvider.ISCHAGER_URI, values, "_id = ?", new String[] {data._id});
				break;
			case 5:
				context.getContentResolver().update(MyContentProvider.ISLOWBAT_URI, values, "_id = ?", new String[] {data._id});
				break;
			case 6:
				context.getContentResolver().update(MyContentProvider.PUSHFENCING_URI, values, "_id = ?", new String[] {data._id});
				break;
			case 7:
				context.getContentResolver().update(MyContentProvider.SOSMSG_URI, values, "_id = ?", new String[] {data._id});
				break;
			case 9:
				context.getContentResolver().update(MyContentProvider.DETACH_NOTICE_URI, values, "_id = ?", new String[] {data._id});
				break;
			}
		}
	}

	private static void clearTextMsg(Context context) {
		context.getContentResolver().delete(MyContentProvider.AUTHPASS_URI, "isread = ?", new String[] {"1"});
		context.getContentResolver().delete(MyContentProvider.AUTHPHONE_URI, "isread = ?", new String[] {"1"});
		context.getContentResolver().delete(MyContentProvider.OWNERCHANGE_URI, "isread = ?", new String[] {"1"});
		context.getContentResolver().delete(MyContentProvider.ISCHAGER_URI, "isread = ?", new String[] {"1"});
		context.getContentResolver().delete(MyContentProvider.ISLOWBAT_URI, "isread = ?", new String[] {"1"});
		context.getContentResolver().delete(MyContentProvider.PUSHFENCING_URI, "isread = ?", new String[] {"1"});
		context.getContentResolver().delete(MyContentProvider.SOSMSG_URI, "isread = ?", new String[] {"1"});
		context.getContentResolver().delete(MyContentProvider.DETACH_NOTICE_URI, "isread = ?", new String[] {"1"});
	}

	/**
	 * An isauth of 3 removes the pending log entry. Otherwise the value is stored on every
	 * still-pending row (isauth 0) for this imei and phone. An incoming 0 is stored as 2, which
	 * keeps the row from matching the pending filter again. Any value other than 0 also posts a
	 * StringMessage "16" with the terminal id on the default EventBus, before the update runs.
	 */
	public static void processLocalAuthPhoneData(String logid, String imei, String phone, int isauth, final Context context, TerminallistResult.Terminal t) {
		if (isauth == 3) {
			context.getContentResolver().delete(MyContentProvider.AUTHPHONE_URI, "logid = ?", new String[] {logid});
		} else {
			if (isauth == 0) {
				isauth = 2;
			}else {
				EventBus.getDefault().post(new StringMessage("16", t.terminalid));
			}
			ContentValues values = new ContentValues();
			values.put("isauth", isauth);
			context.getContentResolver().update(MyContentProvider.AUTHPHONE_URI, values, "isauth = ? and imei = ? and phone = ?", new String[] {"0", imei, phone});
		}
	}

	/**
	 * Compares year, month and day-of-month of the given time with those of the current day minus
	 * one. Both are taken in the default time zone, so hour and minute play no part.
	 */
	public static boolean isYestory(long time) {
		Time t1 = new Time();
		t1.set(time);
		int year = t1.year;
		int moth = t1.month;
		int day = t1.monthDay;

		// Yesterday's date, rolled back across a month or year boundary by normalize.
		t1.set(System.currentTimeMillis());
		t1.monthDay--;
		t1.normalize(true);

		return year == t1.year && moth == t1.month && day == t1.monthDay;
	}

	/**
	 * True only when the given time falls in the calendar year just before the current one. A time
	 * from two years back gives false.
	 */
	public static boolean isLastYear(long time) {
		Time t1 = new Time();
		t1.set(time);
		int year = t1.year;
		t1.set(System.currentTimeMillis());
		return (year + 1 == t1.year);
	}

	/**
	 * True only when the cid is a pet cid and the app language is simplified Chinese.
	 */
	static boolean isPetCidAndSimpleChinese(String cid) {
		return AppDefault.isPetCid(cid) && LanguageUtil.getInstance().isSimpleChineseLanuage();
	}

	/**
	 * True only when the cid is a pet cid and the app language is traditional Chinese.
	 */
	static boolean isPetCidAndTraditiaonalChinese(String cid) {
		return AppDefault.isPetCid(cid) && LanguageUtil.getInstance().isTraditionalChineseLanuage();
	}

	/**
	 * Merges the conversation under the plain user id with the one under the user id plus "@@". It
	 * sorts the result with AppUtil.sortChatMsg and returns the final element. It returns null
	 * when ProductUtil.isNull rejects the merged list.
	 */
	public static ChatMsg queryLastMsgItem(String userid, String imei, Context context) {
		List<ChatMsg> msgs = new ArrayList<>();
		msgs.addAll(queryMsg(userid, imei, context));
		msgs.addAll(queryMsg(userid + "@@", imei, context));
		msgs = AppUtil.sortChatMsg(msgs);
		if (!ProductUtil.isNull(msgs)) {
			return msgs.get(msgs.size() - 1);
		}
		return null;
	}

	/**
	 * Returns a list holding at most the single newest message of the conversation, or an empty
	 * list for null ids or no rows.
	 */
	public static List<ChatMsg> queryLastMsg(String me, String friend, Context context) {
		List<ChatMsg> msgList = new ArrayList<ChatMsg>();
		if (me == null || friend == null) {
			return msgList;
		}
		MySqlitOpenHelper helper = MySqlitOpenHelper.getInstance(context);
		SQLiteDatabase db = helper.getWritableDatabase();
		String sql = "select * from chat where (fromid = ? and toid = ?) or (fromid = ? and toid = ?) order by _id desc limit 0,1";
		Cursor cursor = db.rawQuery(sql, new String[] {me, friend, friend, me});
		if (cursor != null) {
			while (cursor.moveToNext()) {
				ChatMsg msg = new ChatMsg();
				msg._id = cursor.getString(0);
				msg.from = cursor.getString(1);
				msg.to = cursor.getString(2);
				msg.stime = getSecondsFromDate(cursor.getString(3));
				msg.time = getSecondsFromDate(cursor.getString(3));
				msg.content = cursor.getString(4);
				msg.status = cursor.getInt(5);
				msg.isread = cursor.getInt(6);
				msg.duration = cursor.getInt(7);
				msg.type = cursor.getInt(8);
				msgList.add(0, msg);
			}
			cursor.close();
		}
		return msgList;
	}

	/**
	 * Runs without a selection, so every row in all eight notice tables becomes read, whatever the
	 * user or terminal.
	 */
	public static void markWatchRead(Context context) {
		ContentResolver resolver = context.getContentResolver();
		ContentValues values = new ContentValues();
		values.put("isread", 1);
		resolver.update(MyContentProvider.AUTHPASS_URI, values, null, null);
		resolver.update(MyContentProvider.AUTHPHONE_URI, values, null, null);
		resolver.update(MyContentProvider.OWNERCHANGE_URI, values, null, null);
		resolver.update(MyContentProvider.ISCHAGER_URI, values, null, null);
		resolver.update(MyContentProvider.ISLOWBAT_URI, values, null, null);
		resolver.update(MyContentProvider.PUSHFENCING_URI, values, null, null);
		resolver.update(MyContentProvider.SOSMSG_URI, values, null, null);
		resolver.update(MyContentProvider.DETACH_NOTICE_URI, values, null, null);
	}

	/**
	 * Sums the eight unread counts for the terminal under the stored user id. Each call opens and
	 * closes its own cursor.
	 */
	public static int getUnreadWatchMsgCount(Context context, TerminallistResult.Terminal terminal, AppDefault share) {
		int count = 0;
		count += ChatUtil.getOwnerChangeUnreadCount(context, share.getUserid(), terminal.terminalid);
		count += ChatUtil.getIsChagerUnreadCount(context, share.getUserid(), terminal.terminalid);
		count += ChatUtil.getIsLowbatUnreadCount(context, share.getUserid(), terminal.terminalid);
		count += ChatUtil.getPushFencingUnreadCount(context, share.getUserid(), terminal.terminalid);
		count += ChatUtil.getSosmsgUnreadCount(context, share.getUserid(), terminal.terminalid);
		count += ChatUtil.getAuthPassUnreadCount(context, share.getUserid(), terminal.terminalid);
		count += ChatUtil.getDetachmsgUnreadCount(context, share.getUserid(), terminal.terminalid);
		count += ChatUtil.getAuthPhoneUnreadCount(context, share.getUserid(), terminal.terminalid);
		return count;
	}

	/**
	 * Uploads one recorded voice file, then reports back through the Message it was given. The
	 * Message is sent exactly once, after the socket is closed, whether the upload worked or not.
	 */
	static class SendVoiceRunnable implements Runnable {
		private Message message;
		private ChatMsg msg;
		private String ip;

		public SendVoiceRunnable(ChatMsg msg, Message message, String ip) {
			this.message = message;
			this.msg = msg;
			this.ip = ip;
		}

		@Override
		public void run() {
			sendToServerSecret();
		}

		/**
		 * The frame is laid out as: command byte 4, then 4 bytes from IOUtil.wrapInt for the
		 * header length, then the JSON header, then the raw file bytes. With a 50-byte header and
		 * a 1000-byte file, length is 1 + 4 + 50 + 1000 = 1055. The header sits at offsets 5..54
		 * and the voice at 55 onward.
		 */
		private void sendToServerSecret() {
			AppDefault share = new AppDefault();
			Logger.i("ip=" + ip);
			Socket socket = null;
			try {
				// Connects to the file port of the chosen server. Reads block for at most 15
				// seconds before an exception sets status 1.
				socket = new Socket(DnsUtil.getAddress(ip), LoadPicCommand.FILE_PORT);
				socket.setSoTimeout(15 * 1000);

				byte[] header = new JSONObject().put("userkey", share.getUserkey()).put("userid", share.getUserid())
						.put("terminalid", msg.to).put("time", msg.time)
						.toString().getBytes();
				File voice = new File(msg.content);
				int headerlen = header.length;
				// The file length is cast to int, so the whole file must fit in one array, and it
				// is read completely into memory.
				int voiceLen = (int) voice.length();
				int length = 1 + 4 + headerlen + voiceLen;
				byte[] lenBuffer = IOUtil.wrapInt(headerlen);
				byte[] voiceBuffer;
				try (BufferedSource source = Okio.buffer(Okio.source(voice))) {
					voiceBuffer = source.readByteArray();
				}
				byte[] tempBuffer = new byte[length];
				tempBuffer[0] = 4;
				System.arraycopy(lenBuffer, 0, tempBuffer, 1, 4);
				System.arraycopy(header, 0, tempBuffer, 5, headerlen);
				System.arraycopy(voiceBuffer, 0, tempBuffer, 5 + headerlen,
						voiceLen);

				SocketStack.send(socket, tempBuffer);
				byte[] result = SocketStack.receive(socket);
				socket.close();
				// The reply's first byte must echo command 4 for success. Only then is the
				// duration measured from the local file and stored with status 2.
				if (result[0] == 4) {
					msg.status = 2;
					msg.duration = getDuration(msg.content);
					Logger.i("发送消息，成功");
				} else {
					msg.status = 1;
					Logger.i("发送消息，异常1");
				}
			} catch (Exception e) {
				e.printStackTrace();
				Logger.i("发送消息，异常2");
				msg.status = 1;
			} finally {
				// Closing again after the close in the try block has no effect, and this one also
				// covers the exception path.
				if (socket != null) {
					try {
						socket.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			message.obj = msg;
			message.what = SEND_VOICE;
			message.sendToTarget();
		}

		/**
		 * Another framing for the upload: a 4-byte big-endian total length, command byte 4, a
		 * 4-byte big-endian header length, the JSON header, then the file bytes written
		 * separately.
		 */
		private void sendToServerNormal() {
			AppDefault share = new AppDefault();
			Socket socket = null;
			try {
				socket = new Socket(DnsUtil.getAddress(ip), LoadPicCommand.FILE_PORT);
				socket.setSoTimeout(15 * 1000);

				byte[] header = new JSONObject().put("userkey", share.getUserkey()).put("userid", share.getUserid())
						.put("terminalid", msg.to).put("time", msg.time)
						.toString().getBytes();
				File voice = new File(msg.content);
				int headerlen = header.length;
				int voiceLen = (int) voice.length();
				byte[] lenBuffer = new byte[4];
				byte[] headBuffer = new byte[4];
				byte[] voiceBuffer = new byte[voiceLen];
				int length = 1 + 4 + headerlen
						+ (int) voice.length();
				// The loop writes byte i of the value at index 3 - i, giving
				// most-significant-byte-first order. A length of 1055 becomes 0, 0, 4, 31.
				for (int i = 3; i >= 0; i--) {
					lenBuffer[Math.abs(i - 3)] = (byte) (length >> (i * 8));
				}
				for (int i = 3; i >= 0; i--) {
					headBuffer[Math.abs(i - 3)] = (byte) (headerlen >> (i * 8));
				}
				FileInputStream fis = new FileInputStream(voice);
				fis.read(voiceBuffer);
				fis.close();

				byte[] tempBuffer = new byte[headerlen + 9];
				// 将长度数据放入buffer
				System.arraycopy(lenBuffer, 0, tempBuffer, 0, 4);
				// 将类型数据放入buffer
				tempBuffer[4] = 4;
				// 放入json数据
				System.arraycopy(headBuffer, 0, tempBuffer, 5, 4);
				System.arraycopy(header, 0, tempBuffer, 9, headerlen);

				DataOutputStream out = new DataOutputStream(
						socket.getOutputStream());
				out.write(tempBuffer);
				out.write(voiceBuffer);
				byte[] result = new byte[5];
				DataInputStream in = new DataInputStream(socket.getInputStream());
				in.read(result);
				socket.close();
				// Success here is judged by the fifth byte of the reply, the command position
				// after the 4-byte length.
				if (result[4] == 4) {
					msg.status = 2;
					msg.duration = getDuration(msg.content);
				} else {
					msg.status = 1;
				}
			} catch (Exception e) {
				e.printStackTrace();
				msg.status = 1;
			} finally {
				if (socket != null) {
					try {
						socket.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			message.obj = msg;
			message.what = SEND_VOICE;
			message.sendToTarget();
		}
	}

	/**
	 * Downloads one voice clip or picture by server message id, saves it under a random UUID name,
	 * then asks the server to delete its copy. The message type picks the command pair and the
	 * folder.
	 */
	static class GetVoiceRunnable implements Runnable {
		private ChatMsg msg;
		private Message message;
		private String ip;
		private byte cmdGet;
		private byte cmdDel;

		public GetVoiceRunnable(ChatMsg msg, Message message, String ip) {
			this.msg = msg;
			this.message = message;
			this.ip = ip;
			// Type 3 uses get 6 and delete 7 and saves under IMG_PATH. Any other type uses get 3
			// and delete 5, saves under CHAT_PATH and measures the clip duration.
			if (msg.type == 3) {
				cmdGet = 6;
				cmdDel = 7;
			} else {
				cmdGet = 3;
				cmdDel = 5;
			}
		}

		@Override
		public void run() {
			getVoiceSecret();
		}

		/**
		 * The request is the command byte followed by a JSON header of user key, user id and
		 * msgid, sent through SocketStack.
		 */
		private void getVoiceSecret() {
			AppDefault share = new AppDefault();
			Socket socket = null;
			try {
				socket = new Socket(DnsUtil.getAddress(ip), LoadPicCommand.FILE_PORT);
				socket.setSoTimeout(15 * 1000);
				byte[] header = new JSONObject()
						.put("userkey", share.getUserkey())
						.put("userid", share.getUserid())
						.put("msgid", msg.content).toString().getBytes();

				byte[] tempBuffer = new byte[header.length + 1];
				// 将类型数据放入buffer
				tempBuffer[0] = cmdGet;
				// 放入json数据
				System.arraycopy(header, 0, tempBuffer, 1, header.length);
				SocketStack.send(socket, tempBuffer);
				byte[] result = SocketStack.receive(socket);
				FileOutputStream fos = null;
				// A reply whose first byte equals the get command is treated as the file: bytes
				// from index 1 to the end are written out. Any other first byte sets status 1 and
				// writes nothing.
				if (result[0] == cmdGet) {
					String localPath;
					if (cmdGet == 3) {
						// Creates the target folder on first use, because FileOutputStream fails
						// when the parent directory does not exist.
						File file = new File(MyConstants.CHAT_PATH);
						if (!file.exists()) {
							file.mkdirs();
						}
						localPath = MyConstants.CHAT_PATH
								+ "/"
								+ UUID.randomUUID().toString();
					} else {
						File file = new File(MyConstants.IMG_PATH);
						if (!file.exists()) {
							file.mkdirs();
						}
						localPath = MyConstants.IMG_PATH + "/"
								+ UUID.randomUUID().toString();
					}
					fos = new FileOutputStream(localPath);
					fos.write(result, 1, result.length-1);
					fos.flush();
					fos.close();
					// content now holds the local path instead of the server id, so callers should
					// persist it with updateMsg2.
					msg.content = localPath;
					msg.status = 2;
					if (cmdGet == 3) {
						msg.duration = getDuration(localPath);
					}
					// resend the request with the delete command
					tempBuffer[0] = cmdDel;
					SocketStack.send(socket, tempBuffer);
				} else {
					msg.status = 1;
				}
				socket.close();
			} catch (Exception e) {
				msg.status = 1;
			} finally {
				if (socket != null) {
					try {
						socket.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			message.obj = msg;
			message.what = GET_VOICE;
			message.sendToTarget();
		}

		/**
		 * Another framing for the download: a 4-byte big-endian length of 1 + header size, the
		 * command byte at index 4, then the JSON header.
		 */
		private void getVoiceNormal() {
			AppDefault share = new AppDefault();
			Logger.i("ip=" + ip);
			Socket socket = null;
			try {
				socket = new Socket(DnsUtil.getAddress(ip), LoadPicCommand.FILE_PORT);
				socket.setSoTimeout(15 * 1000);
				byte[] header = new JSONObject()
						.put("userkey", share.getUserkey())
						.put("userid", share.getUserid())
						.put("msgid", msg.content).toString().getBytes();

				int headerLen = header.length;
				int length = 1 + headerLen;
				byte[] lenBuffer = new byte[4];
				// 将长度数据放入buffer
				for (int i = 3; i >= 0; i--) {
					lenBuffer[Math.abs(i - 3)] = (byte) (length >> (i * 8));
				}

				byte[] tempBuffer = new byte[5 + headerLen];
				// 将长度数据放入buffer
				System.arraycopy(lenBuffer, 0, tempBuffer, 0, 4);
				// 将类型数据放入buffer
				tempBuffer[4] = cmdGet;
				// 放入json数据
				System.arraycopy(header, 0, tempBuffer, 5, headerLen);

				DataOutputStream out = new DataOutputStream(
						socket.getOutputStream());
				out.write(tempBuffer);
				byte[] lengthBuffer = new byte[5];
				DataInputStream dis = new DataInputStream(
						socket.getInputStream());
				dis.read(lengthBuffer);
				// The reply starts with a 4-byte length and the command byte. A mismatched command
				// byte sets status 1 without reading further.
				if (lengthBuffer[4] == cmdGet) {
					int len = ((lengthBuffer[0] & 0xff) << 24)
							| ((lengthBuffer[1] & 0xff) << 16)
							| ((lengthBuffer[2] & 0xff) << 8)
							| (lengthBuffer[3] & 0xff) - 1;
					// A negative value stops before any buffer is sized from it.
					if (len < 0) {
						throw new IOException("invalid length: " + len);
					}
					ByteArrayOutputStream data = new ByteArrayOutputStream();
					byte[] buffer = new byte[4096];
					int count = 0;
					int temp;
					// Reads in chunks of up to 4096 bytes until len bytes arrive or the stream
					// ends. A short stream therefore yields a file smaller than len.
					while (count < len
							&& (temp = dis.read(buffer, 0, Math.min(buffer.length, len - count))) != -1) {
						data.write(buffer, 0, temp);
						count += temp;
					}
					String localPath;
					if (cmdGet == 3) {
						File file = new File(MyConstants.CHAT_PATH);
						if (!file.exists()) {
							file.mkdirs();
						}
						localPath = MyConstants.CHAT_PATH
								+ "/"
								+ UUID.randomUUID().toString();
					} else {
						File file = new File(MyConstants.IMG_PATH);
						if (!file.exists()) {
							file.mkdirs();
						}
						localPath = MyConstants.IMG_PATH + "/"
								+ UUID.randomUUID().toString();
					}
					FileOutputStream fos = new FileOutputStream(localPath);
					fos.write(data.toByteArray());
					fos.flush();
					fos.close();
					msg.content = localPath;
					msg.status = 2;
					if (cmdGet == 3) {
						msg.duration = getDuration(localPath);
					}
					Logger.i("获取消息，成功");
					// Sends the delete command with the same header once the file is saved.
					tempBuffer[4] = cmdDel;
					out.write(tempBuffer);
				} else {
					msg.status = 1;
					Logger.i("获取消息，失败1");
				}
				socket.close();
			} catch (Exception e) {
				e.printStackTrace();
				msg.status = 1;
				Logger.i("获取消息，失败2" + e.getMessage());
			} finally {
				if (socket != null) {
					try {
						socket.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			message.obj = msg;
			message.what = GET_VOICE;
			message.sendToTarget();
		}
	}
}
