/*
 * Runs a voice chat screen between the signed-in user and one terminal. setTerminal must be called
 * before afterViews; afterViews reads cached terminal and user data, builds mHandler, registers
 * one ContentObserver on several provider URIs and loads messages into chatMsgList, the list that
 * ChatListAdapter shows. A finished recording is saved through ChatUtil, and later loads pass each
 * message through processChatMsg, which starts pending sends or downloads. Their results return
 * through mHandler to updateSendMsg or updateGetMsg. Every path changes chatMsgList in place and
 * then notifies the adapter, and playback shares one MediaPlayer guarded by audio focus.
 */
package com.selravan.kids.ui.wechatInfo;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.ViewById;
import android.content.Context;
import android.content.res.Resources;
import android.database.ContentObserver;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.brinobex.product.util.ProductUiUtil;
import cn.brinobex.product.util.ProductUtil;

import com.bumptech.glide.Glide;
import com.selravan.kids.R;
import com.selravan.kids.base.MvpBaseActivity;
import com.selravan.kids.base.SimpleViewDelegate;
import com.selravan.kids.bean.AbstractorMessage;
import com.selravan.kids.bean.ChatMsg;
import com.selravan.kids.bean.StringMessage;
import com.selravan.kids.component.MyContentProvider;
import com.selravan.kids.config.ImageUriFactory;
import com.selravan.kids.config.userdefault.AppDefault;
import com.selravan.kids.config.userdefault.TerminalDefault;
import com.selravan.kids.config.userdefault.UserDefault;
import com.selravan.kids.config.userdefault.UserTerminalDefault;
import com.selravan.kids.network.NetworkModel;
import com.selravan.kids.network.socket.response.QueryUserTerminalInfoResult;
import com.selravan.kids.network.socket.response.TerminalConfigResult;
import com.selravan.kids.network.socket.response.TerminallistResult;
import com.selravan.kids.util.AppUtil;
import com.selravan.kids.util.ChatUtil;
import com.selravan.kids.util.ImageUtils;
import com.selravan.kids.util.Logger;
import com.selravan.kids.view.GlideImageView;
import com.selravan.kids.view.NavigationTitleView;
import com.selravan.kids.view.ScrollRecyclerView;
import com.selravan.kids.view.SpeechButtom;
import com.selravan.kids.view.adapter.chatInfo.ChatListAdapter;

import common.utils.DensityUtil;
import common.utils.NetUtil;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

@EBean
public class WechatInfoViewDelegateImp extends SimpleViewDelegate implements WechatInfoViewDelegate {

	/**
	 * Comes only from setTerminal; terminalid is both the chat partner in every query and the
	 * recipient of sent messages.
	 */
	private TerminallistResult.Terminal mTerminal = null;
	private TerminalConfigResult.Data config = null;//终端配置信息
	private UserTerminalDefault userTerminalDefault = null;//用户缓存的数据
	private AppDefault appDefault = null;//用户id
	private UserDefault mUserDefault = null;//用户详细信息
	private QueryUserTerminalInfoResult.Data info = null;//宝贝详细信息
	private NetworkModel networkModel = null;

	/**
	 * Terminal avatar path, copied into every received message by processChatMsg.
	 */
	private String header_left;
	/**
	 * String form of headUri, copied into every message the user sent.
	 */
	private String header_right;

	private Uri headUri;
	private Uri terminalHeader;

	@RootContext
	MvpBaseActivity context;

	/**
	 * The adapter holds this same list object, so loads clear and refill it in place instead of
	 * replacing it, which keeps the adapter in step.
	 */
	private List<AbstractorMessage> chatMsgList = new ArrayList<>();
	private Handler mHandler = null;
	private ContentObserver observer;

	private ChatListAdapter mChatListAdapter = null;
	/**
	 * Each query key returns at most LIMIT rows at offset, so one load holds up to 20 messages: 10
	 * received plus 10 sent.
	 */
	private static final int LIMIT = 10;
	private int offset = 0;

	private AudioManager mAudioManager = null;
	private AudioManager.OnAudioFocusChangeListener mOnAudioFocusChangeListener = null;
	private MediaPlayer mMediaPlayer = null;

	/**
	 * Hides the short-recording hint after a delay; cancelled on each new press and in onDestroy.
	 */
	private Timer mTimer = null;
	/**
	 * Set once the remaining-time countdown starts, so inRecording stops drawing the level image
	 * for the rest of that press.
	 */
	private boolean isWaitOut = false;

	private PopupWindow window = null;
	private View rightCleanChat = null;//右上角清空聊天点击区域
	/**
	 * Stay 0 if the dimension lookup in afterViews fails.
	 */
	private int rightCleanChatShowX = 0;//清空聊天弹窗x偏移量-屏幕右边相对
	private int rightCleanChatShowY = 0;//清空聊天弹窗y偏移量-屏幕右边相对

	@Override
	public int getLayoutId() {
		return R.layout.activity_wechat_info;
	}

	@ViewById
	public ScrollRecyclerView chatList;
	@ViewById
	public TextView noChatHistory;

	@ViewById
	public NavigationTitleView mTitleView;
	@ViewById
	public GlideImageView remoteCamera;

	@ViewById
	public SpeechButtom mSpeechButtom;
	@ViewById
	public ImageView voiceDec;//录音分贝展示
	@ViewById
	public TextView voiceText;
	@ViewById
	public View voiceLayout;//语音布局
	@ViewById
	public View voiceCancel;//移除取消发送布局
	@ViewById
	public TextView speechText;
	@ViewById
	public View voiceDecLayout;//正在录音布局
	@ViewById
	public View voiceLess;// 录音小于1S
	@ViewById
	public TextView voiceOutTime;//正在录音剩余时间

	/**
	 * The observer is unregistered first so provider changes cannot re-query after teardown;
	 * stopPlayVoice then releases the player and gives up audio focus.
	 */
	@Override
	public void onDestroy() {
		if (observer != null) {
			context.getContentResolver().unregisterContentObserver(observer);
		}
		cancleTimer();
		dismissPopup();
		stopPlayVoice();
		mMediaPlayer = null;
		cancelReceiverMode();
		super.onDestroy();
	}

	@Click(R.id.remoteCamera)
	public void clickRemoteCamera() {

	}

	@AfterViews
	void afterViews() {
		//参数错误，停止执行
		if (mTerminal == null) {
			Logger.i("参数错误");
			context.finish();
			return;
		}
		//终端配置信息
		config = new TerminalDefault(mTerminal.terminalid).getConfig();
		//用户数据缓存
		appDefault = new AppDefault();
		mUserDefault = new UserDefault(appDefault.getUserid());
		//获取宝贝详细信息
		userTerminalDefault = new UserTerminalDefault(mTerminal.userterminalid);
		info = userTerminalDefault.getInfo();

		networkModel = context.getNetworkModel();

		ProductUiUtil.gone(remoteCamera);//隐藏远程拍照

		//清空聊天弹窗偏移量
		try {
			Resources resources = context.getResources();
			rightCleanChatShowX = resources.getDimensionPixelOffset(R.dimen.chat_list_act_right_clean_chat_show_x);
			rightCleanChatShowY = resources.getDimensionPixelOffset(R.dimen.chat_list_act_right_clean_chat_show_y);
		} catch (Exception e) {
		}


		//语音输入
		initSpeech();

		// Kept so the empty-list state can hide the clear button and cleanAllChat can anchor its
		// popup to it.
		rightCleanChat = mTitleView.getRightIcon();//右上角清空聊天按钮

		mTitleView.setCenterText(info.name);//设值宝贝名称

		//右上角清空聊天点击监听
		mTitleView.setRightViewClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cleanAllChat();
			}
		});

		//设置宝贝头像
		header_left = ImageUtils.getHeader(context, mTerminal.terminalid, mTerminal.userterminalid, info.gender, info.pettype);
		terminalHeader = ImageUriFactory.getFileUri(header_left);
		//设置用户头像
		headUri = AppUtil.getUserHeadImageUri(context, mUserDefault.getInfo());
		// Received and sent messages get different avatars: header_left and terminalHeader versus
		// header_right and headUri.
		header_right = headUri.toString();

		// The handler is built before the observer and before getDataFromDB, because both the
		// observer and processChatMsg hand mHandler on. SEND_VOICE carries a finished send and
		// GET_VOICE a finished receive; any other what, or an obj that is not a ChatMsg, is
		// ignored.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
					case ChatUtil.SEND_VOICE://发送语音，修改页面数据
						if (msg.obj instanceof ChatMsg) {
							ChatMsg chatMsg = (ChatMsg) msg.obj;
							updateSendMsg(chatMsg);
						}
						break;
					case ChatUtil.GET_VOICE://接收语音，修改页面数据
						if (msg.obj instanceof ChatMsg) {
							ChatMsg chatMsg = (ChatMsg) msg.obj;
							updateGetMsg(chatMsg);
						}
						break;
				}
			}
		};

		// The no-argument Handler uses the looper of the thread running afterViews, and the
		// observer posts onChange to that handler, so re-queries run on that same thread.
		observer = new ContentObserver(mHandler) {
			@Override
			public void onChange(boolean selfChange) {
				getUnreadMsgFromDB();//获取未读的消息
			}
		};
		//注册内容资源变化监听接口
		context.getContentResolver().registerContentObserver(MyContentProvider.CHAT_URI, false, observer);
		context.getContentResolver().registerContentObserver(MyContentProvider.AUTHPASS_URI, false, observer);
		context.getContentResolver().registerContentObserver(MyContentProvider.AUTHPHONE_URI, false, observer);
		context.getContentResolver().registerContentObserver(MyContentProvider.KICKUSER_URI, false, observer);
		context.getContentResolver().registerContentObserver(MyContentProvider.OWNERCHANGE_URI, false, observer);
		context.getContentResolver().registerContentObserver(MyContentProvider.PUSHFENCING_URI, false, observer);
		context.getContentResolver().registerContentObserver(MyContentProvider.DETACH_NOTICE_URI, false, observer);

		// Order matters: load first, then updateChatList creates the adapter on a non-empty list,
		// and only then can the scroll happen, since the scroll methods skip while the adapter is
		// null.
		getDataFromDB();

		updateChatList();
		scrollBottom();
	}


	/**
	 * 更新聊天列表和样式
	 */
	private void updateChatList() {
		// An empty list shows the placeholder and hides both the list and the clear button. The
		// adapter is created lazily on the first non-empty call and receives mHandler; later calls
		// only refresh everything.
		if (ProductUtil.isNull(chatMsgList)) {
			ProductUiUtil.visible(noChatHistory);
			ProductUiUtil.gone(chatList);
			ProductUiUtil.gone(rightCleanChat);
		} else {
			ProductUiUtil.gone(noChatHistory);
			ProductUiUtil.visible(chatList);
			ProductUiUtil.visible(rightCleanChat);
			if (mChatListAdapter == null) {
				mChatListAdapter = new ChatListAdapter(context, chatMsgList, mHandler);
				//操作监听
				mChatListAdapter.setOnItemClickVoiceListener(new ChatListAdapter.OnItemClickVoiceListener() {
					@Override
					public void onItemClick(View v, int position, ChatMsg chatMsg) {
						clickItemVoice(position, chatMsg);
					}
				});
				//长按监听
				mChatListAdapter.setOnItemClickLongListener(new ChatListAdapter.OnItemClickLongListener() {
					@Override
					public boolean onItemLongClick(View v, int position, ChatMsg chatMsg) {
						longClickChat(position, chatMsg);
						// Returning true consumes the long press so it is not also treated as a
						// click.
						return true;
					}
				});
				chatList.setAdapter(mChatListAdapter);
			} else {
				mChatListAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * 跳转到末尾
	 */
	public void scrollBottom() {
		// With 12 messages this scrolls to position 11; an empty list returns early.
		if (ProductUtil.isNull(chatMsgList)) {
			return;
		}
		scrollPosi(chatMsgList.size() - 1);
	}

	/**
	 * 跳转到指定位置
	 */
	public void scrollPosi(int posi) {
		// Both checks are needed: the position must be in range, and with no adapter yet there is
		// nothing to scroll.
		if (ProductUtil.isCanUsePosition(chatMsgList, posi)) {
			if (mChatListAdapter != null) {
				chatList.scrollToPosition(posi);
			}
		}
	}

	/**
	 * 平滑跳转末尾
	 */
	public void scrollSmoothBottom() {
		if (ProductUtil.isNull(chatMsgList)) {
			return;
		}
		scrollSmoothPosi(chatMsgList.size() - 1);
	}

	/**
	 * 平滑跳转指定位置
	 */
	public void scrollSmoothPosi(int posi) {
		if (ProductUtil.isCanUsePosition(chatMsgList, posi)) {
			if (mChatListAdapter != null) {
				chatList.smoothMoveToPosition(posi);
			}
		}
	}

	@Override
	public void setTerminal(TerminallistResult.Terminal terminal) {
		mTerminal = terminal;
	}

	/**
	 * 初始化语音发送
	 */
	private void initSpeech() {
		// The button enforces these bounds and reports recordingTooShort, recordingOverLength or
		// recordingOutTime against them.
		mSpeechButtom.setMinLength(MIN_VOICE_LENGTH);
		mSpeechButtom.setMaxLength(MAX_VOICE_LENGTH);
		mSpeechButtom.setFocusable(true);
		mSpeechButtom.setFocusableInTouchMode(true);
		mSpeechButtom.setOnSpeechListener(new SpeechButtom.OnSpeechListener() {

			@Override
			public void touch() {
				// A new press clears the countdown flag and cancels any pending hide timer, so an
				// earlier hint cannot hide this recording's layout.
				isWaitOut = false;
				cancleTimer();
				//显示语音布局
				ProductUiUtil.visible(voiceLayout);
				moveIn();
				speechText.setText(context.getString(R.string.release_end));
			}

			@Override
			public void unTouch() {
				ProductUiUtil.gone(voiceLayout);
				speechText.setText(context.getString(R.string.hold_talk));
			}

			@Override
			public void recordingOutTime(int second) {//倒计时剩余多长时间
				//判断是否在view 未实现手势识别取消发送
				if (!mSpeechButtom.isTouchOnView()) {
					return;
				}
				//判断是否是第一次超出最大时间范围
				if (!isWaitOut) {
					isWaitOut = true;
				}
				//显示剩余时间
				showVoiceView(voiceOutTime);
				voiceOutTime.setText(String.valueOf(second));
			}

			@Override
			public void recordingTooShort() {//录音时间太短
				voiceHite(context.getString(R.string.voice_too_less));
			}

			@Override
			public void recordingOverLength() {
				showVoiceView(voiceLess);
				voiceText.setText(context.getString(R.string.voice_too_long));
			}

			@Override
			public void recordingSuccess(File file, int duration) {
				//file 录制的音频文件，duration 音频时长
				if (file.exists()) {
					sendVoice(file.getAbsolutePath());
				}
			}

			@Override
			public void moveOut() {
				showVoiceView(voiceCancel);
				voiceText.setText(context.getString(R.string.release_to_cancel));
			}

			@Override
			public void moveIn() {
				showVoiceView(voiceDec);
				voiceText.setText(context.getString(R.string.slide_up_to_cancel));
			}

			@Override
			public void inRecording(double db) {
				//判断是否在view 未实现手势识别取消发送
				//判断是否进入倒计时阶段，若进入则不再处理其他样式
				if (!mSpeechButtom.isTouchOnView() || isWaitOut) {
					return;
				}
				//否则修改分贝高度
				showVoiceView(voiceDecLayout);
				// Below 40 the image is cleared, and each 5-step band picks the next image. For
				// example, 52 fails the 50 test and passes the 55 test, giving volume_3; anything
				// above 70 gives volume_7.
				if (db < 40) {//噪音
					voiceDec.setImageBitmap(null);
				} else if (db <= 45) {
					Glide.with(context).load(R.drawable.chat_info_act_voice_volume_1).into(voiceDec);
				} else if (db <= 50) {
					Glide.with(context).load(R.drawable.chat_info_act_voice_volume_2).into(voiceDec);
				} else if (db <= 55) {
					Glide.with(context).load(R.drawable.chat_info_act_voice_volume_3).into(voiceDec);
				} else if (db <= 60) {
					Glide.with(context).load(R.drawable.chat_info_act_voice_volume_4).into(voiceDec);
				} else if (db <= 65) {
					Glide.with(context).load(R.drawable.chat_info_act_voice_volume_5).into(voiceDec);
				} else if (db <= 70) {
					Glide.with(context).load(R.drawable.chat_info_act_voice_volume_6).into(voiceDec);
				} else {
					Glide.with(context).load(R.drawable.chat_info_act_voice_volume_7).into(voiceDec);
				}
			}

			@Override
			public void cancleRecording() {

			}

			@Override
			public void recordingError() {

			}
		});
	}

	/**
	 * 处理录音成功，生成聊天信息并保存
	 *
	 * @param content 录音的音频路径
	 */
	private void sendVoice(String content) {
		// Sent rows are stored with "@@" appended to the user id, which is the second query key
		// used by getDataFromDB. The message is not added to chatMsgList here; it appears only
		// when a later load, such as the observer's onChange, re-queries.
		if (content != null) {//记录详细的信息并保存
			ChatMsg chat = new ChatMsg();

			chat.from = appDefault.getUserid() + "@@";
			chat.to = mTerminal.terminalid;
			chat.time = System.currentTimeMillis();
			chat.content = content;
			chat.isread = 1;

			ChatUtil.saveMsg(context, chat, context.getContentResolver());
		}
	}

	public static final int ISHAVEREAD = 0;
	public static final int MIN_VOICE_LENGTH = 1;
	public static final int MAX_VOICE_LENGTH = 15;

	/**
	 * 发送音频成功，修改页面发送音频的类
	 *
	 * @param msg
	 */
	public void updateSendMsg(ChatMsg msg) {
		//修改数据库数据
		ChatUtil.updateMsg(msg, context);
		//修改页面数据
		updateListMsg(msg);
	}

	/**
	 * 接收音频成功，修改页面接收音频的类
	 *
	 * @param msg
	 */
	public void updateGetMsg(ChatMsg msg) {
		//修改数据库数据
		ChatUtil.updateMsg2(msg, context);
		// 接收到信息后更新为已读状态
		if (msg.type == 3) {
			// Only type 3 messages are marked read, both in the database and on the local object,
			// so the list shows the change without a reload.
			ChatUtil.markRead(msg._id, context);
			msg.isread = 1;
		}
		//修改界面数据
		updateListMsg(msg);
	}

	/**
	 * 更新列表指定msg展示
	 *
	 * @param chatMsg 转换后的消息
	 */
	private void updateListMsg(ChatMsg chatMsg) {
		// Matches by _id because the message from the handler may not be the same object as the
		// list entry. Only status and duration are copied onto the list's own entry. If no entry
		// matches, listPosi stays -1 and nothing is refreshed.
		if (chatMsg == null || ProductUtil.isNull(chatMsgList)) {
			return;
		}
		int listPosi = -1;
		for (int i = 0; i < chatMsgList.size(); i++) {
			AbstractorMessage abstractorMessage = chatMsgList.get(i);
			if (abstractorMessage instanceof ChatMsg) {
				ChatMsg msg = (ChatMsg) abstractorMessage;
				if (msg._id.equals(chatMsg._id)) {
					msg.status = chatMsg.status;//说明发送或者接收成功
					msg.duration = chatMsg.duration;//修改了录音时长
					chatMsgList.set(i, msg);
					listPosi = i;
					break;
				}
			}
		}
		if (ProductUtil.isCanUsePosition(chatMsgList, listPosi)) {
			upadateListPosition(listPosi);
		}
	}

	/**
	 * 修改指定位置样式
	 *
	 * @param listPosi
	 */
	private void upadateListPosition(int listPosi) {
		// Before the adapter exists a full updateChatList is needed; after that a single-item
		// notify is enough.
		if (!ProductUtil.isCanUsePosition(chatMsgList, listPosi)) {
			return;
		}
		if (mChatListAdapter == null) {
			updateChatList();
		} else {
			mChatListAdapter.notifyItemChanged(listPosi);
		}
	}

	/**
	 * 从数据库中查找首次打开要加载的消息
	 */
	private void getDataFromDB() {
		// Loads received messages under the plain user id and sent ones under the id plus "@@",
		// runs each batch through processChatMsg, then sorts the merge. For example, 10 received
		// and 4 sent become 14 entries in sortChat order.
		if (chatMsgList == null) {
			chatMsgList = new ArrayList<>();
		}
		if (chatMsgList.size() != 0)
			chatMsgList.clear();

		List<ChatMsg> msg1 = ChatUtil.queryMsg(appDefault.getUserid(), mTerminal.terminalid, LIMIT, offset, context);
		chatMsgList.addAll(processChatMsg(msg1));
		List<ChatMsg> msg2 = ChatUtil.queryMsg(appDefault.getUserid() + "@@", mTerminal.terminalid, LIMIT, offset, context);
		chatMsgList.addAll(processChatMsg(msg2));

		List<ChatMsg> resultMsg = new ArrayList<>();
		List<AbstractorMessage> resultMsgTimeUp = AppUtil.sortChat(chatMsgList);//对新的消息进行排序

		// The sorted result is copied back into the same list object so the adapter keeps seeing
		// it.
		chatMsgList.clear();
		chatMsgList.addAll(resultMsgTimeUp);
	}

	/**
	 * 查询数据库中未读消息
	 */
	private void getUnreadMsgFromDB() {
		// Runs the same two queries into a temporary list. An empty result leaves the shown list
		// untouched; otherwise the list is replaced, refreshed and smooth-scrolled to the end.
		List<AbstractorMessage> resultMsgAfterRemove = new ArrayList<>();
		resultMsgAfterRemove.clear();

		List<ChatMsg> msg1 = ChatUtil.queryMsg(appDefault.getUserid(), mTerminal.terminalid, LIMIT, offset, context);
		resultMsgAfterRemove.addAll(processChatMsg(msg1));
		List<ChatMsg> msg2 = ChatUtil.queryMsg(appDefault.getUserid() + "@@", mTerminal.terminalid, LIMIT, offset, context);
		resultMsgAfterRemove.addAll(processChatMsg(msg2));

		List<ChatMsg> resultMsg = new ArrayList<>();
		if (!ProductUtil.isNull(resultMsgAfterRemove)) {
			List<AbstractorMessage> resultMsgTimeUp = AppUtil.sortChat(resultMsgAfterRemove);//对新的消息进行排序

			chatMsgList.clear();
			chatMsgList.addAll(resultMsgTimeUp);

			updateChatList();
			scrollSmoothBottom();
		}
	}

	/**
	 * 解析数据库数据，修改状态，展示图片等
	 */
	private List<ChatMsg> processChatMsg(List<ChatMsg> list) {
		// Changes each message in place and returns the same list. Because it runs on every load,
		// any message not yet at status 2 gets a send or download started again each time the list
		// is re-queried.
		for (ChatMsg msg : list) {
			// Only the database row is marked read here; the in-memory isread stays 0.
			if (msg.type == 3 && msg.status == 2 && msg.isread == 0) {
				ChatUtil.markRead(msg._id, context);
			}
			// A row counts as received when it is addressed to this user and its sender lacks the
			// "@@" suffix; every other row is treated as one the user sent.
			if (msg.to.equals(appDefault.getUserid()) && !msg.from.contains("@@")) { // 其他人发送的消息
				msg.isReceived = true;
				msg.picPath = header_left;
				msg.headUri = terminalHeader;
				//判断发送状态
				if (msg.status != 2) {
					if (NetUtil.checkNet(context)) {
						msg.status = 0;
						ChatUtil.getVoice(context, msg, mHandler);//开始下载音频
					} else {
						msg.status = 1;
					}
				}
			} else { // 自己发送的消息
				msg.picPath = header_right;
				msg.headUri = headUri;

				if (msg.from.contains("@@")) {
					// Drops the last two characters, so "u1@@" becomes "u1" for display.
					msg.from = msg.from.substring(0, msg.from.length() - 2);
				}
				//判断发送状态
				if (msg.status != 2) {
					if (NetUtil.checkNet(context)) {
						msg.status = 0;
						ChatUtil.sendVoice(context, msg, mHandler);//发送音频
					} else {
						msg.status = 1;
					}
				}
			}
		}
		return list;
	}

	/**
	 * 点击播放音频
	 *
	 * @param position
	 * @param chatMsg
	 */
	private void clickItemVoice(int position, ChatMsg chatMsg) {
		if (chatMsg == null) {
			return;
		}
		//判断当前状态
		switch (chatMsg.status) {
			case 1: //重新发送，之后同样提示
				if (chatMsg.isReceived) {
					ChatUtil.getVoice(context, chatMsg, mHandler);
				} else {
					ChatUtil.sendVoice(context, chatMsg, mHandler);
				}
			case 0: //加载或发送中
				if (chatMsg.isReceived) {
					ProductUiUtil.toast(context, context.getString(R.string.loading_voice));
				} else {
					ProductUiUtil.toast(context, context.getString(R.string.send_voice));
				}
				break;
			case 2: //发送或者保存成功
				// Playing an unread received message marks it read and posts a StringMessage
				// carrying the terminal id on EventBus.
				if (chatMsg.isReceived && chatMsg.isread == 0) {
					ChatUtil.markRead(chatMsg._id, context);
					chatMsg.isread = 1;
					updateChatList();
					EventBus.getDefault().post(new StringMessage("6", mTerminal.terminalid));
				}
				playVoice(chatMsg, position);
				break;
		}
	}

	/**
	 * 播放语音
	 *
	 * @param chatMsg
	 * @param position
	 */
	private void playVoice(final ChatMsg chatMsg, final int position) {
		// Only finished messages play. A current playback is stopped but the player is kept for
		// reuse, and all play flags are cleared before the new one is set.
		if (chatMsg == null || chatMsg.status != 2) {
			return;
		}

		try {
			if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
				mMediaPlayer.stop();//停止播放
			}
		} catch (Exception e) {
		}

		if (mAudioManager == null) {
			mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		}
		setDataPlayFalse();

		Log.e("void","playVioce: 1");

		//开启外放模式前初始化
		mAudioManager.setMode(AudioManager.MODE_NORMAL);

		if (mOnAudioFocusChangeListener == null) {
			mOnAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
				@Override
				public void onAudioFocusChange(int focusChange) {
					switch (focusChange) {
						case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK://瞬间失去焦点，可以降低音量
						case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT://瞬间失去焦点
						case AudioManager.AUDIOFOCUS_LOSS://失去焦点
							stopPlayVoice();
							break;
						default:
							break;
					}
				}
			};
		}

		//请求音频焦点
		int audioResult = mAudioManager.requestAudioFocus(mOnAudioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK);

		if (audioResult == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
			if (mMediaPlayer == null) {
				mMediaPlayer = new MediaPlayer();
				mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			}
			// The listeners are set on every play, so a reused player reports on this message.
			mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
				@Override
				public boolean onError(MediaPlayer mp, int what, int extra) {
					updateChatPlay(chatMsg, false, position);
					setDataPlayFalse();
					return false;
				}
			});
			mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				public void onCompletion(MediaPlayer mp) {
					cancelReceiverMode();
					mAudioManager.abandonAudioFocus(mOnAudioFocusChangeListener);
					updateChatPlay(chatMsg, false, position);
					setDataPlayFalse();
				}
			});
			// reset puts a reused player back to its idle state, which setDataSource requires. Any
			// exception in this block shows the error toast and clears the play state.
			try {
				mMediaPlayer.reset();
				mMediaPlayer.setDataSource(context, Uri.fromFile(new File(chatMsg.content)));

				// The item is marked as playing before preparing, so a failure path resets it
				// through updateChatPlay.
				updateChatPlay(chatMsg, true, position);
				try {
					// If the synchronous prepare throws, prepareAsync is tried, and start is
					// called afterwards in either case.
					mMediaPlayer.prepare();
				} catch (Exception e) {
					mMediaPlayer.prepareAsync();
				}
				mMediaPlayer.start();
			} catch (Exception e) {
				ProductUiUtil.toast(context, context.getString(R.string.play_voice_error));
				updateChatPlay(chatMsg, false, position);
				setDataPlayFalse();
			}
		} else {
			Logger.i("播放语音时获取音频焦点失败");
		}
	}

	/**
	 * 设置所有对象播放状态为未播放
	 */
	private void setDataPlayFalse() {
		// Clears isPlay only on type 0 or 2 messages, then redraws the whole list.
		if (!ProductUtil.isNull(chatMsgList)) {
			for (AbstractorMessage message : chatMsgList) {
				if (message != null && message instanceof ChatMsg) {
					ChatMsg msg = (ChatMsg) message;
					if (msg.type == 0 || msg.type == 2) {
						msg.isPlay = false;
					}
				}
			}
		}
		updateChatList();
	}

	/**
	 * 停止播放语音
	 */
	private void stopPlayVoice() {
		// mAudioManager is set whenever a player exists, because the player is only created in
		// playVoice after the manager is fetched.
		if (mMediaPlayer == null) {
			return;
		}
		try {
			if (mMediaPlayer.isPlaying()) {
				mMediaPlayer.stop();//停止播放
			}
		} catch (Exception e) {
		}

		// After release the player cannot be used, so the field is cleared and the next playVoice
		// builds a new one.
		mMediaPlayer.release();
		//已释放的播放器不能再使用，下次播放时重新创建
		mMediaPlayer = null;
		mAudioManager.abandonAudioFocus(mOnAudioFocusChangeListener);
	}

	/**
	 * 切换为扬声器模式
	 */
	private void cancelReceiverMode() {
		// Does nothing before the first playback, because the manager is fetched lazily there.
		if (mAudioManager != null) {
			mAudioManager.setSpeakerphoneOn(true);//设置是否使用扬声器
			mAudioManager.setMode(AudioManager.MODE_NORMAL);//模式修改为声音模式
		}
	}

	/**
	 * 录音时显示哪个view
	 *
	 * @param view 需要展示的页面
	 */
	private void showVoiceView(View view) {
		// At most one of the four views ends up visible. A view outside these four, such as
		// voiceDec passed by moveIn, hides all of them.
		if (view == voiceLess) {
			ProductUiUtil.visible(voiceLess);
		} else {
			ProductUiUtil.gone(voiceLess);
		}
		//该类可移动大小
		if (view == voiceCancel) {
			ViewGroup.LayoutParams params = voiceCancel.getLayoutParams();
			// The cancel view is reset to a 100 dp square every time it is shown.
			params.width = DensityUtil.dip2px(context, 100);
			params.height = DensityUtil.dip2px(context, 100);
			voiceCancel.setLayoutParams(params);
			Logger.i("修改尺寸");
			ProductUiUtil.visible(voiceCancel);
		} else {
			ProductUiUtil.gone(voiceCancel);
		}
		if (view == voiceDecLayout) {
			ProductUiUtil.visible(voiceDecLayout);
		} else {
			ProductUiUtil.gone(voiceDecLayout);
		}
		if (view == voiceOutTime) {
			ProductUiUtil.visible(voiceOutTime);
		} else {
			ProductUiUtil.gone(voiceOutTime);
		}
	}

	/**
	 * 提示录音时间太短
	 *
	 * @param hite 提示语
	 */
	private void voiceHite(String hite) {
		showVoiceView(voiceLess);
		voiceText.setText(hite);
		ProductUiUtil.visible(voiceLayout);
		cancleTimer();
		if (mTimer == null) {
			mTimer = new Timer();
		}
		// The TimerTask runs on the timer's own thread, so hiding the layout must go through
		// runOnUiThread, and only while the activity is still usable. The hint hides after 1600
		// ms.
		mTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				try {
					if (ProductUtil.canUseActivity(context)) {
						context.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								ProductUiUtil.gone(voiceLayout);
							}
						});
					}
				} catch (Exception e) {
				}
			}
		}, 1600);
	}

	/**
	 * 取消定时
	 */
	private void cancleTimer() {
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
	}

	/**
	 * 清空所有聊天记录
	 */
	private void cleanAllChat() {
		// The popup is built once and reused; the clear action deletes both query keys and then
		// reloads from the database.
		if (rightCleanChat == null) {//获取不到不显示清空
			return;
		}
		if (window == null) {
			View contentView = LayoutInflater.from(context).inflate(R.layout.clean_chat_popup_layout, null);
			window = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

			contentView.findViewById(R.id.clean_chat_popup_layout_clean_text).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismissPopup();
					ChatUtil.clear(appDefault.getUserid(), mTerminal.terminalid, context);
					ChatUtil.clear(appDefault.getUserid() + "@@", mTerminal.terminalid, context);
					getDataFromDB();
					updateChatList();
				}
			});
			// 设置PopupWindow的背景
			window.setBackgroundDrawable(new BitmapDrawable());
			// 设置PopupWindow是否能响应外部点击事件
			window.setOutsideTouchable(true);
			// 设置PopupWindow是否能获取焦点
			window.setFocusable(true);

			window.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					// Restores the window brightness that was dimmed to 0.4 when the popup was
					// shown.
					setBackGroundAlpha(1f);
				}
			});
		}
		if (!window.isShowing()) {
			setBackGroundAlpha(0.4f);
			window.showAsDropDown(rightCleanChat, rightCleanChatShowX, rightCleanChatShowY, Gravity.BOTTOM);
		}
	}

	/**
	 * 设置背景灰色区域的透明度
	 *
	 * @param bgAlpha
	 */
	private void setBackGroundAlpha(float bgAlpha) {
		// Dims the whole activity window, not only the area behind the popup.
		WindowManager.LayoutParams lp = context.getWindow().getAttributes();
		lp.alpha = bgAlpha;
		context.getWindow().setAttributes(lp);
	}

	/**
	 * 清除popup
	 */
	private void dismissPopup() {
		if (window != null && window.isShowing()) {
			window.dismiss();
		}
	}

	/**
	 * 修改单条消息的播放状态
	 *
	 * @param chatMsg  需要修改的model
	 * @param isPlay   是否是播放中
	 * @param position 在list中的位置
	 */
	private void updateChatPlay(ChatMsg chatMsg, boolean isPlay, int position) {
		// An unchanged flag returns early, which avoids a redundant item refresh.
		if (chatMsg.isPlay == isPlay) {
			return;
		}
		chatMsg.isPlay = isPlay;
		upadateListPosition(position);
	}

	/**
	 * 长按选择删除聊天对象
	 *
	 * @param position 当前操作的对象
	 * @param chatMsg
	 */
	private void longClickChat(final int position, final ChatMsg chatMsg) {
		// Deletion happens only when the dialog is confirmed; the position and message are those
		// captured at the long press.
		context.showDetermine(context.getString(R.string.delete_chat_title), context.getString(R.string.delete_chat_content),
				context.getString(R.string.delete_str), new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						deleteChat(position, chatMsg);
					}
				});
	}

	/**
	 * 删除当前聊天对象
	 *
	 * @param position 当前操作对象在list中的位置
	 * @param chatMsg  当前聊天的对象
	 */
	private void deleteChat(int position, ChatMsg chatMsg) {
		// Deletes by content path and id, then removes the list entry by object equality. The item
		// notify uses the position captured at the long press.
		ChatUtil.deleteMsg(chatMsg.content, chatMsg._id, context);
		chatMsgList.remove(chatMsg);
		if (ProductUtil.isNull(chatMsgList)) {
			ProductUiUtil.visible(noChatHistory);
			ProductUiUtil.gone(chatList);
			ProductUiUtil.gone(rightCleanChat);
		} else {
			ProductUiUtil.gone(noChatHistory);
			ProductUiUtil.visible(chatList);
			ProductUiUtil.visible(rightCleanChat);
		}
		if (mChatListAdapter == null) {
			updateChatList();
		} else {
			mChatListAdapter.notifyItemRemoved(position);
		}
	}
}
