/*
 * Pulls pending push updates for the signed-in account over a socket connection and stores them
 * locally as unread rows through content provider URIs. The constructor reads userid and userkey
 * from AppDefault once and builds the push request, so an instance keeps the credentials it was
 * created with. execute asks for per-terminal counts, then, for each terminal with a nonzero
 * counter, sends a follow-up user, terminal or chat request and passes the parsed result to the
 * matching saveToDB overload. After the loop it calls showNotification, which raises notifications
 * only when the app is in the background, and then posts StringMessage "5" on the EventBus.
 * execute returns 200 on success, 100 when there is no network or a VolleyError occurs, and 500
 * for any other exception.
 */
package com.selravan.kids.component.command;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.os.Build;

import com.android.volley.VolleyError;
import com.android.volley.socket.SocketClient;
import com.android.volley.socket.SocketNetwork;
import com.selravan.kids.R;
import com.selravan.kids.bean.StringMessage;
import com.selravan.kids.component.CmdManager;
import com.selravan.kids.component.DBUtils;
import com.selravan.kids.component.MyContentProvider;
import com.selravan.kids.config.userdefault.AppDefault;
import com.selravan.kids.config.userdefault.TerminalDefault;
import com.selravan.kids.config.userdefault.UserDefault;
import com.selravan.kids.config.userdefault.UserTerminalDefault;
import com.selravan.kids.network.Parser;
import com.selravan.kids.network.SocketRequest;
import com.selravan.kids.network.socket.request.GetPushNotificationParams;
import com.selravan.kids.network.socket.request.QueryChatMsgParams;
import com.selravan.kids.network.socket.request.TerminalReadParams;
import com.selravan.kids.network.socket.request.UserReadParams;
import com.selravan.kids.network.socket.response.GetPushNotificationResult;
import com.selravan.kids.network.socket.response.QueryChatMsgResult;
import com.selravan.kids.network.socket.response.TerminalReadResult;
import com.selravan.kids.network.socket.response.TerminallistResult;
import com.selravan.kids.network.socket.response.UserReadResult;
import com.selravan.kids.ui.main.MainActivity_;
import com.selravan.kids.util.AppUtil;
import com.selravan.kids.util.ChatUtil;
import com.selravan.kids.util.Logger;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/*
 * 获取推送信息
 */
public class GetPushDataCommand implements BaseCommand {

	/**
	 * Used for the network check, the content resolver, resources and notifications throughout
	 * this class.
	 */
	private Context context;
	private final SocketNetwork mSocketNetwork;
	private final AppDefault mAppDefault;
	private final String userid;
	private final String userkey;
	
	/**
	 * Built once in the constructor and reused on every execute call.
	 */
	private final GetPushNotificationParams getPushNotificationParams;

	public GetPushDataCommand(Context context) {
		this.context = context;
		
		//socket通信
		mSocketNetwork = SocketClient.initSocketNetwork(context);
		
		// 1.初始化参数
		mAppDefault = new AppDefault();

		// Captured once; a later change to the stored user in AppDefault is not seen by this
		// instance.
		userid = mAppDefault.getUserid();
		userkey = mAppDefault.getUserkey();
		
		// 2.获取推送信息请求参数
		getPushNotificationParams = new GetPushNotificationParams(userkey, userid);
	}

	/**
	 * 执行
	 * @return
	 */
	public int execute() {
		// Without a network nothing is requested, and the caller gets 100, the same code as a
		// VolleyError.
		if (AppUtil.checkNet(context)) { // 判断是否有网络
			// 根据socket通信输出的结果，解析，存入数据库
			List<GetPushNotificationResult.MessageCount> mcList = null;
			// A failure partway through the terminal loop stops the remaining terminals. Rows
			// already inserted for earlier terminals stay, but no notification is shown and event
			// "5" is not posted.
			try {
				// 1.获取推送信息
				SocketRequest<GetPushNotificationParams> mSocketRequest = new SocketRequest<GetPushNotificationParams>(
						getPushNotificationParams, null);
				// The call returns the raw response string synchronously, and Parser maps it onto
				// the typed result.
				String responseData = mSocketNetwork.performRequest(mSocketRequest);
				GetPushNotificationResult getPushNotificationResult = Parser.parse(responseData, GetPushNotificationResult.class);
				
				// A null result or terminallist throws inside the try block, so execute returns
				// 500.
				mcList = getPushNotificationResult.result.terminallist;
				for (GetPushNotificationResult.MessageCount mc : mcList) {
					// 1>用户信息 3>终端信息 5>聊天信息
					if (mc.usercount != 0) {
						String terminalid = mc.terminalid;
						UserReadParams userReadParams = new UserReadParams(userkey, userid, terminalid);
						SocketRequest<UserReadParams> mSocketRequest2 = new SocketRequest<UserReadParams>(userReadParams, null);

						String responseData2 = mSocketNetwork.performRequest(mSocketRequest2);
						UserReadResult userReadResult = Parser.parse(responseData2, UserReadResult.class);
						saveToDB(userReadResult);
					}
					if (mc.terminalcount != 0) {
						String terminalid = mc.terminalid;
						TerminalReadParams terminalReadParams = new TerminalReadParams(userkey, userid, terminalid);
						SocketRequest<TerminalReadParams> mSocketRequest3 = new SocketRequest<TerminalReadParams>(terminalReadParams, null);

						String responseData3 = mSocketNetwork.performRequest(mSocketRequest3);
						TerminalReadResult terminalReadResult = Parser.parse(responseData3, TerminalReadResult.class);
						saveToDB(terminalReadResult);
					}
					// One chat query returns both voice and image lists, so either counter alone
					// is enough to fetch them.
					if (mc.chatcount != 0 || mc.imgcount != 0) {
						String terminalid = mc.terminalid;
						// Arguments are passed as userid, userkey here, the reverse order of the
						// other params constructors in this method.
						QueryChatMsgParams queryChatMsgParams = new QueryChatMsgParams(userid, userkey, terminalid);
						SocketRequest<QueryChatMsgParams> mSocketRequest5 = new SocketRequest<QueryChatMsgParams>(queryChatMsgParams, null);

						String responseData5 = mSocketNetwork.performRequest(mSocketRequest5);
						QueryChatMsgResult queryChatMsgResult = Parser.parse(responseData5, QueryChatMsgResult.class);
						saveToDB(queryChatMsgResult);
					}
				}
				
				//显示通知
				showNotification();
				// Posted only on the success path, after notifications have been raised.
				EventBus.getDefault().post(new StringMessage("5"));
				
				return 200;
			} catch (VolleyError e) {
				// A VolleyError maps to 100, the same as having no network; other exceptions are
				// logged and give 500.
				return 100;
			} catch (Exception e) {
				e.printStackTrace();
				return 500;
			}
		}
		return 100;
	}

	/**
	 * 聊天信息，存入数据库
	 * @param queryChatMsgResult
	 */
	private void saveToDB(QueryChatMsgResult queryChatMsgResult) {
		// The voice and image lists are handled independently, so one response can add rows of
		// both kinds.
		QueryChatMsgResult.Result resultData = queryChatMsgResult.result;
		// voice
		if (resultData.voice != null)
			saveVoiceMsgToDB(resultData);
		// img
		if (resultData.img != null)
			saveImageMsgToDB(resultData);
	}

	/**
	 * One item goes through insert and several go through bulkInsert. An empty list writes
	 * nothing.
	 */
	private void saveVoiceMsgToDB(QueryChatMsgResult.Result resultData) {
		int itemCount = resultData.voice.size();
		if (itemCount == 1) {
			QueryChatMsgResult.Voice voice = resultData.voice.get(0);
			ContentValues values = new ContentValues();
			// Rows run from the terminal (fromid) to the user (toid). content holds the message
			// id, not the message body.
			values.put("fromid", resultData.terminalid);
			values.put("toid", userid);
			values.put("time", voice.datetime);
			values.put("content", voice.msgid);
			values.put("status", 0);
			values.put("isread", 0);
			// Category 0 is stored as type 0 and every other category as type 2. For example,
			// category 1 gives type 2. Image rows use type 3.
			int type = 0;
			if (voice.category == 0) {
				type = 0;
			} else {
				type = 2;
			}
			values.put("type", type);
			context.getContentResolver().insert(MyContentProvider.CHAT_URI, values);
		} else if (itemCount > 1) {
			// Builds the same columns as the single-item branch, one ContentValues per voice
			// entry.
			ContentValues[] bulkValues = new ContentValues[itemCount];
			for (int i = 0; i < itemCount; i++) {
				QueryChatMsgResult.Voice voice = resultData.voice.get(i);
				bulkValues[i] = new ContentValues();
				bulkValues[i].put("fromid", resultData.terminalid);
				bulkValues[i].put("toid", userid);
				bulkValues[i].put("time", voice.datetime);
				bulkValues[i].put("content", voice.msgid);
				bulkValues[i].put("status", 0);
				bulkValues[i].put("isread", 0);

				int type = 0;
				if (voice.category == 0) {
					type = 0;
				} else {
					type = 2;
				}
				bulkValues[i].put("type", type);
			}
			context.getContentResolver().bulkInsert(MyContentProvider.CHAT_URI, bulkValues);
		}
	}

	private void saveImageMsgToDB(QueryChatMsgResult.Result resultData) {
		int itemCount = resultData.img.size();
		if (itemCount == 1) {
			QueryChatMsgResult.Img img = resultData.img.get(0);
			ContentValues values = new ContentValues();
			values.put("fromid", resultData.terminalid);
			values.put("toid", userid);
			values.put("time", img.datetime);
			values.put("content", img.msgid);
			// The image type is stored in the "duration" column.
			values.put("duration", img.imgType);
			values.put("status", 0);
			values.put("isread", 0);
			values.put("type", 3);
			context.getContentResolver().insert(MyContentProvider.CHAT_URI, values);
		} else if (itemCount > 1) {
			// Same columns as the single-image branch, with type fixed to 3.
			ContentValues[] bulkValues = new ContentValues[itemCount];
			for (int i = 0; i < itemCount; i++) {
				QueryChatMsgResult.Img img = resultData.img.get(i);
				bulkValues[i] = new ContentValues();
				bulkValues[i].put("fromid", resultData.terminalid);
				bulkValues[i].put("toid", userid);
				bulkValues[i].put("time", img.datetime);
				bulkValues[i].put("content", img.msgid);
				bulkValues[i].put("duration", img.imgType);
				bulkValues[i].put("status", 0);
				bulkValues[i].put("isread", 0);
				bulkValues[i].put("type", 3);
			}
			context.getContentResolver().bulkInsert(MyContentProvider.CHAT_URI, bulkValues);
		}
	}

	/**
	 * 终端信息，存入数据库
	 * @param terminalreadResult
	 */
	private void saveToDB(final TerminalReadResult terminalreadResult) {
		// Each kind of terminal event goes to its own URI as rows with isread 0, tagged with the
		// user and the terminal.
		final ContentResolver mResolver = context.getContentResolver();
		TerminalReadResult.Result result = terminalreadResult.result;
		
		// 儿童手表上的充电信息
		int count = result.ischager.size();
		if (count > 0) {
			ContentValues[] values = new ContentValues[count];
			for (int i = 0; i < count; i++) {
				TerminalReadResult.IsChager ischagerData = result.ischager.get(i);
				values[i] = new ContentValues();
				values[i].put("isread", 0);
				values[i].put("userterminalname", result.userterminalname);
				// Booleans are stored as 1 or 0.
				values[i].put("ischager", (ischagerData.ischager)?1:0);
				// changeTimeZone returns its argument unchanged, so the time is stored as
				// received.
				values[i].put("time", changeTimeZone(ischagerData.time));
				values[i].put("userid", userid);
				values[i].put("terminalid", result.terminalid);

				// Removes dashes, spaces and colons from the time. A time in the form yyyy-MM-dd
				// HH:mm:ss becomes the 14-digit yyyyMMddHHmmss string.
				String date = ischagerData.time.replaceAll("-", "").replaceAll(" ", "").replaceAll(":", "");
				values[i].put("date", date);
			}
			mResolver.bulkInsert(MyContentProvider.ISCHAGER_URI, values);
		}

		// 儿童手表上的低电量信息
		count = result.islowbat.size();
		if (count > 0) {
			ContentValues[] values = new ContentValues[count];
			for (int i = 0; i < count; i++) {
				TerminalReadResult.IsLowbat islowbatData = result.islowbat.get(i);
				values[i] = new ContentValues();
				values[i].put("isread", 0);
				values[i].put("userterminalname", result.userterminalname);
				values[i].put("islowbat", (islowbatData.islowbat)?1:0);
				values[i].put("time", changeTimeZone(islowbatData.time));
				values[i].put("userid", userid);
				values[i].put("terminalid", result.terminalid);

				String date = islowbatData.time.replaceAll("-", "").replaceAll(" ", "").replaceAll(":", "");
				values[i].put("date", date);
			}
			mResolver.bulkInsert(MyContentProvider.ISLOWBAT_URI, values);
		}

		// 手表触发电子围栏信息
		count = result.pushfencing.size();
		if (count > 0) {
			// Sorting oldest first matters because the loop below replays enter and leave events
			// into the stored fence-id list. The latest event for each fence decides whether it
			// stays.
			result.pushfencing = sort(result.pushfencing);// 以时间从新为电子围栏排序
			TerminalDefault mTerminalDefault = new TerminalDefault(result.terminalid);
			// The list holds the fence ids the terminal is stored as being in. It is read, changed
			// by the loop and written back.
			List<String> mList = mTerminalDefault.getFencingIds();
			ContentValues[] values = new ContentValues[count];
			for (int i = 0; i < count; i++) {
				TerminalReadResult.PushFencing pushfencingData = result.pushfencing.get(i);
				values[i] = new ContentValues();
				values[i].put("isread", 0);
				values[i].put("userterminalname", result.userterminalname);
				values[i].put("time", pushfencingData.time);
				values[i].put("origilng", pushfencingData.origilng);
				values[i].put("origilat", pushfencingData.origilat);
				values[i].put("fencingid", pushfencingData.fencingid);
				values[i].put("fencingname", pushfencingData.fencingname);
				values[i].put("notice", pushfencingData.notice);
				values[i].put("pushdesc", pushfencingData.pushdesc);
				values[i].put("userid", userid);
				values[i].put("terminalid", result.terminalid);
				String date = pushfencingData.time.replaceAll("-", "").replaceAll(" ", "").replaceAll(":", "");
				values[i].put("date", date);

				// 电子围栏区域的状态
				if (1 == pushfencingData.notice) {// 进入/出电子围栏区域
					if (!mList.contains(pushfencingData.fencingid)) {
						mList.add(pushfencingData.fencingid);
					}
				} else {// 离开电子围栏区域
					mList.remove(pushfencingData.fencingid);
				}
			}
			// The ids are saved and event "17" is posted before the fencing rows are inserted.
			mTerminalDefault.setFencingIds(mList);
			EventBus.getDefault().post(new StringMessage("17",result.terminalid));
			mResolver.bulkInsert(MyContentProvider.PUSHFENCING_URI, values);
		}

		// 手表上的SOS信息
		count = result.sosmsg.size();
		if (count > 0) {
			ContentValues[] values = new ContentValues[count];
			for (int i = 0; i < count; i++) {
				TerminalReadResult.Sosmsg sosmsgData = result.sosmsg.get(i);
				values[i] = new ContentValues();
				values[i].put("isread", 0);
				values[i].put("userterminalname", result.userterminalname);
				values[i].put("origilng", sosmsgData.origilng);
				values[i].put("origilat", sosmsgData.origilat);
				values[i].put("pushdesc", sosmsgData.pushdesc);
				values[i].put("time", sosmsgData.time);
				values[i].put("userid", userid);
				values[i].put("terminalid", result.terminalid);

				String date = sosmsgData.time.replaceAll("-", "").replaceAll(" ", "").replaceAll(":", "");
				values[i].put("date", date);

			}
			mResolver.bulkInsert(MyContentProvider.SOSMSG_URI, values);
			// Runs after the SOS rows are stored and sends CmdManager.SOS_READ for this terminal.
			sosReceived(result.terminalid);
		}

		// 防拆
		if (result.isdetached != null) {
			// The detach list may be absent, so it is the only list here that is checked for null.
			count = result.isdetached.size();
			if (count > 0) {
				ContentValues[] values = new ContentValues[count];
				for (int i = 0; i < count; i++) {
					TerminalReadResult.IsDetached isdetachedata = result.isdetached.get(i);
					values[i] = new ContentValues();
					values[i].put("userid", userid);
					values[i].put("terminalid", result.terminalid);
					values[i].put("isread", 0);
					values[i].put("userterminalname", result.userterminalname);
					// Unlike the charge and low-battery rows, the fencing, SOS and detach times
					// skip changeTimeZone. This makes no difference while changeTimeZone returns
					// its input.
					values[i].put("isdetached", isdetachedata.isdetached);
					values[i].put("time", isdetachedata.time);
					String date = isdetachedata.time.replaceAll("-", "").replaceAll(" ", "").replaceAll(":", "");
					values[i].put("date", date);
					values[i].put("origilng", isdetachedata.origilng);
					values[i].put("origilat", isdetachedata.origilat);
				}
				mResolver.bulkInsert(MyContentProvider.DETACH_NOTICE_URI, values);
			}
		}
	}

	/**
	 * Selection sort by time, oldest first. Each pass scans for the earliest remaining entry,
	 * appends it to the new list and removes it from the input, so the caller's list is emptied.
	 * For times 3, 1, 2 it picks 1, then 2, then 3. Because compareDate uses a strict
	 * greater-than, equal times keep their original order. The cost is quadratic in the list size.
	 */
	private List<TerminalReadResult.PushFencing> sort(List<TerminalReadResult.PushFencing> pushfenceList) {
		List<TerminalReadResult.PushFencing> mList = new ArrayList<TerminalReadResult.PushFencing>();
		while (!pushfenceList.isEmpty()) {
			TerminalReadResult.PushFencing pushfenceData = pushfenceList.get(0);
			int i, size = pushfenceList.size();
			for (i = 1; i < size; i++) {
				TerminalReadResult.PushFencing pushfenceDataTemp = pushfenceList.get(i);
				if (compareDate(pushfenceData, pushfenceDataTemp)) {
					pushfenceData = pushfenceDataTemp;
				}
			}
			mList.add(pushfenceData);
			pushfenceList.remove(pushfenceData);
		}
		return mList;
	}

	/**
	 * Returns true only when the first entry is strictly later. Both times are stripped of
	 * separators and parsed as long, so "12:30" becomes 1230. A time with other characters throws
	 * NumberFormatException, and execute then returns 500.
	 */
	private boolean compareDate(TerminalReadResult.PushFencing pushfenceData1,TerminalReadResult.PushFencing pushfenceData2) {
		String time1 = pushfenceData1.time;
		String time2 = pushfenceData2.time;

		time1 = time1.replaceAll("-", "").replaceAll(" ", "").replaceAll(":", "");
		time2 = time2.replaceAll("-", "").replaceAll(" ", "").replaceAll(":", "");

		long time1L = Long.parseLong(time1);
		long time2L = Long.parseLong(time2);

		if (time1L > time2L)
			return true;
		else
			return false;
	}

	/**
	 * 用户信息，存入数据库
	 * @param userreadResult
	 */
	private void saveToDB(final UserReadResult userreadResult) {
		// Each kind of user event goes to its own URI. After its batch is stored, each kind posts
		// its own EventBus code.
		ContentResolver mResolver = context.getContentResolver();
		UserReadResult.Result result = userreadResult.result;
		
		// 关联信息
		int count = result.authpass.size();
		if (count > 0) {
			ContentValues[] values = new ContentValues[count];
			for (int i = 0; i < count; i++) {
				UserReadResult.AuthPass authpassData = result.authpass.get(i);
				values[i] = new ContentValues();
				values[i].put("isread", 0);
				values[i].put("ispass", (authpassData.ispass)?1:0);
				values[i].put("imei", authpassData.imei);
				values[i].put("time", changeTimeZone(authpassData.time));
				values[i].put("userid", userid);
				values[i].put("terminalid", result.terminalid);

				String date = authpassData.time.replaceAll("-", "").replaceAll(" ","").replaceAll(":", "");
				values[i].put("date", date);
				
				// 主动加入关联请求
				if (authpassData.ispass) {// 关联认证通过
					EventBus.getDefault().post(new StringMessage("12", authpassData.imei));
				} else {// 关联认证不通过
					EventBus.getDefault().post(new StringMessage("13", authpassData.imei));
				}
			}
			mResolver.bulkInsert(MyContentProvider.AUTHPASS_URI, values);
		}

		// 关联变更
		count = result.authphone.size();
		if (count > 0) {
			ContentValues[] values = new ContentValues[count];
			for (int i = 0; i < count; i++) {
				UserReadResult.AuthPhone authphoneData = result.authphone.get(i);
				values[i] = new ContentValues();
				values[i].put("isread", 0);
				// A true version is stored as isauth 0 and a false one as 3.
				values[i].put("isauth", authphoneData.version ? 0 : 3);
				values[i].put("imei", authphoneData.imei);
				values[i].put("time", changeTimeZone(authphoneData.time));
				values[i].put("logid", authphoneData.logid);
				values[i].put("phone", authphoneData.phone);
				values[i].put("userid", userid);
				values[i].put("terminalid", result.terminalid);

				String date = authphoneData.time.replaceAll("-", "").replaceAll(" ", "").replaceAll(":", "");
				values[i].put("date", date);
			}
			mResolver.bulkInsert(MyContentProvider.AUTHPHONE_URI, values);
			// A single "14" is posted per batch after insertion. The owner-change and kick batches
			// do the same with "7" and "8".
			EventBus.getDefault().post(new StringMessage("14", result.terminalid));
		}

		// 主控变更
		count = result.ownerchange.size();
		if (count > 0) {
			ContentValues[] values = new ContentValues[count];
			for (int i = 0; i < count; i++) {
				UserReadResult.OwnerChange ownerchangeData = result.ownerchange.get(i);
				values[i] = new ContentValues();
				values[i].put("isread", 0);
				values[i].put("imei", ownerchangeData.imei);
				values[i].put("time", changeTimeZone(ownerchangeData.time));
				values[i].put("userid", userid);
				values[i].put("terminalid", result.terminalid);
				String date = ownerchangeData.time.replaceAll("-", "").replaceAll(" ", "").replaceAll(":", "");
				values[i].put("date", date);
			}
			mResolver.bulkInsert(MyContentProvider.OWNERCHANGE_URI, values);
			EventBus.getDefault().post(new StringMessage("7", result.terminalid));
		}

		// 踢人通知
		count = result.kickuser.size();
		// Kick rows are inserted one at a time and carry no isread or date column.
		if (count > 0) {
			for (int i = 0; i < count; i++) {
				ContentValues values = new ContentValues();
				values.put("imei", result.kickuser.get(i).imei);
				values.put("userid", userid);
				values.put("terminalid", result.terminalid);
				values.put("time", changeTimeZone(result.kickuser.get(i).time));
				mResolver.insert(MyContentProvider.KICKUSER_URI, values);
			}
			EventBus.getDefault().post(new StringMessage("8", result.terminalid));
		}
	}

	/**
	 * 显示通知栏信息
	 */
	private void showNotification() {
		Logger.i("AppUtil.isRunningForeground(context)="
				+ AppUtil.isRunningForeground(context));
		// Notifications are raised only while the app is not in the foreground.
		if (!AppUtil.isRunningForeground(context)) {
			NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			String flag = mAppDefault.getNotifycationPref();
			PendingIntent pendingIntent = null;
			String appName = context.getResources().getString(R.string.app_name);
			Bitmap bm = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
			String ticker = context.getString(R.string.new_message);
			UserDefault mUserDefault = new UserDefault(userid);
			List<TerminallistResult.Terminal> list = mUserDefault.getTerminals();
			Notification.Builder builder;
			if (list != null) {
				int notificationCount = 0;
				// key is both the notification id and the PendingIntent request code offset
				// (key+100). It counts 0, 1, 2 for each notification posted, so a later run reuses
				// these ids and replaces earlier notifications.
				int key = 0;
				int size = list.size();
				for (int i = 0; i < size; i++) {
					// 每个有未读消息的终端一条通知
					int count = getMsgCount(list.get(i).terminalid);
					
					if (count > 0) {
						notificationCount++;
						
						Intent intent = new Intent(Intent.ACTION_MAIN);
						intent.addCategory(Intent.CATEGORY_LAUNCHER);
						intent.setClass(context, MainActivity_.class);
						pendingIntent = PendingIntent.getActivity(context, key+100, intent, PendingIntent.FLAG_UPDATE_CURRENT);
						
						String name = new UserTerminalDefault(list.get(i).userterminalid).getInfo().name;
						String contentText = name + " " + context.getString(R.string.received_message1) + " " + count + " " + context.getString(R.string.received_message2);
						// From API 26 a channel is required. The same id "channel_1" is registered
						// on every pass.
						if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
							NotificationChannel channel = new NotificationChannel("channel_1","Notification",NotificationManager.IMPORTANCE_HIGH);
							if (notificationManager != null) {
								notificationManager.createNotificationChannel(channel);
							}
							builder = new Notification.Builder(context,"channel_1");
						}else{
							builder = new Notification.Builder(context);
						}
						builder.setContentTitle(context.getString(R.string.app_name))
								.setContentText(contentText);
						
							builder.setAutoCancel(true).setSmallIcon(R.drawable.ic_launcher).setLargeIcon(bm).setContentIntent(pendingIntent);
						
						Notification notification=null;
						// Only the first notification of a run gets sound or vibration from the
						// preference: "1" sound, "2" vibration, "3" both, anything else neither.
						// Later ones are built plainly with a ticker.
						if (notificationCount == 1) {	
							switch (flag) {
							case "1":// 只使用声音
								notification=builder.build();	
								notification.sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
								break;
							case "2":// 只使用震动
								notification=builder.setDefaults(Notification.DEFAULT_VIBRATE)
								.setVibrate(new long[] { 1000, 1000, 1000, 1000, 1000 }).build();
								break;
							case "3":// 既使用声音，又使用震动
								notification=builder.setDefaults(Notification.DEFAULT_VIBRATE)
								.setVibrate(new long[] { 1000, 1000, 1000, 1000, 1000 }).build();
								notification.sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
								break;
							default:
								notification=builder.build();
								break;
							}
						} else {		//多个终端消息
							notification= builder
									.setContentTitle(appName)
									.setContentText(contentText).setTicker(ticker)
									.setAutoCancel(true).setSmallIcon(R.drawable.ic_launcher)
									.setLargeIcon(bm).setContentIntent(pendingIntent)
									.build();
						}
						// key++ gives the next terminal's notification a new id, so notifications
						// from one run do not replace each other.
						notificationManager.notify(key++, notification);
					}
				}
			}
		}
	}

	/**
	 * 获取消息条目数
	 * @param terminalid
	 * @return
	 */
	private int getMsgCount(String terminalid) {
		// Sums the per-table counts that DBUtils reports for this user and terminal, plus
		// ChatUtil's unread chat count.
		return DBUtils.getMsgCount(context, userid, terminalid,MyContentProvider.AUTHPASS_URI)
				+ DBUtils.getMsgCount(context, userid, terminalid,MyContentProvider.AUTHPHONE_URI)
				+ DBUtils.getMsgCount(context, userid, terminalid,MyContentProvider.OWNERCHANGE_URI)
				+ DBUtils.getMsgCount(context, userid, terminalid,MyContentProvider.ISCHAGER_URI)
				+ DBUtils.getMsgCount(context, userid, terminalid,MyContentProvider.ISLOWBAT_URI)
				+ DBUtils.getMsgCount(context, userid, terminalid,MyContentProvider.PUSHFENCING_URI)
				+ DBUtils.getMsgCount(context, userid, terminalid,MyContentProvider.SOSMSG_URI)
				+ DBUtils.getMsgCount(context, userid, terminalid,MyContentProvider.DETACH_NOTICE_URI)
				+ ChatUtil.getUnreadMsgCount(context, userid, terminalid); // 聊天未读信息
	}

	/**
	 * 发送报警已读信息
	 * @param terminalid
	 */
	private void sosReceived(String terminalid) {
		// Delegates to CmdManager with the SOS_READ command for the given terminal.
		CmdManager.cmd(context, CmdManager.SOS_READ, terminalid);
	}
	
	/**
	 * Identity: returns the input time string unchanged.
	 */
	private String changeTimeZone(String beforeTime) {
		return beforeTime ;
	}
}
