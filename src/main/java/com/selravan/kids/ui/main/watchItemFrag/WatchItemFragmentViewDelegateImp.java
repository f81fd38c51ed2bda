/*
 * Drives one watch's page: a pull-to-refresh list whose index 0 holds a WatchHeadInfo header,
 * followed by WatchMessageInfo rows. The header is rebuilt from locally stored user, terminal and
 * config data, then filled in by the step-count, location and last-chat streams, and each change
 * redraws the shared list through one adapter. The call button either dials the watch, sends a
 * remote-monitor command and then dials, or starts a video call through JCSDK/JCManager, depending
 * on the terminal config. Apply messages from other users open a dialog whose answer is sent to
 * the server and written to the local content provider.
 */
package com.selravan.kids.ui.main.watchItemFrag;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import cn.brinobex.product.util.ProductUiUtil;
import cn.brinobex.product.util.ProductUtil;

import com.android.volley.VolleyError;
import com.selravan.kids.R;
import com.selravan.kids.base.MvpBaseActivity;
import com.selravan.kids.base.MyConstants;
import com.selravan.kids.base.SimpleViewDelegate;
import com.selravan.kids.bean.ChatMsg;
import com.selravan.kids.bean.CustomData;
import com.selravan.kids.bean.StringMessage;
import com.selravan.kids.bean.WatchHeadInfo;
import com.selravan.kids.bean.WatchItem;
import com.selravan.kids.bean.WatchMessageInfo;
import com.selravan.kids.component.MyContentProvider;
import com.selravan.kids.config.userdefault.AppDefault;
import com.selravan.kids.config.userdefault.TerminalDefault;
import com.selravan.kids.config.userdefault.UserDefault;
import com.selravan.kids.config.userdefault.UserTerminalDefault;
import com.selravan.kids.juphoon.JCSDK;
import com.selravan.kids.juphoon.util.JCCallUtils;
import com.selravan.kids.juphoon.video.JCManager;
import com.selravan.kids.network.NetworkListener;
import com.selravan.kids.network.SetMonitorRunnable;
import com.selravan.kids.network.SocketRequest;
import com.selravan.kids.network.socket.request.AuthPhoneParams;
import com.selravan.kids.network.socket.request.SetMonitorParams;
import com.selravan.kids.network.socket.request.VideoCallInfoParams;
import com.selravan.kids.network.socket.response.BasicResult;
import com.selravan.kids.network.socket.response.CallUpResult;
import com.selravan.kids.network.socket.response.LocationResult;
import com.selravan.kids.network.socket.response.Phone;
import com.selravan.kids.network.socket.response.QueryUserTerminalInfoResult;
import com.selravan.kids.network.socket.response.TerminalConfigResult;
import com.selravan.kids.network.socket.response.TerminallistResult;
import com.selravan.kids.network.socket.response.VideoCallInfoResult;
import com.selravan.kids.util.AppUtil;
import com.selravan.kids.util.CommonUtil;
import com.selravan.kids.util.ImageUtils;
import com.selravan.kids.util.Logger;
import com.selravan.kids.util.PermissionUtils;
import com.selravan.kids.util.login.LoginUtil;
import com.selravan.kids.util.video.CallUpAsrClient;
import com.selravan.kids.util.video.CallUpWatchClient;
import com.selravan.kids.util.video.HeartRateActiveResult2;
import com.selravan.kids.util.watch.LocationFencingModel;
import com.selravan.kids.util.watch.step.OnStepCountCallListener;
import com.selravan.kids.util.watch.step.PedometerPresenter;
import com.selravan.kids.view.adapter.watchItem.OnClickCallListener;
import com.selravan.kids.view.adapter.watchItem.WatchItemAdapter;
import com.selravan.kids.view.dialog.CallDialog;
import com.selravan.kids.view.dialog.DetermineDialog;
import com.selravan.kids.view.pulltorefresh.PullToRefreshLayout;
import com.selravan.kids.view.pulltorefresh.PullableRecyclerView;
import com.google.gson.Gson;
import com.juphoon.cloud.JCCall;
import com.juphoon.cloud.MediaConfig;
import com.tbruyelle.rxpermissions2.RxPermissions;

import common.utils.NetUtil;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.ViewById;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

@EBean
public class WatchItemFragmentViewDelegateImp extends SimpleViewDelegate implements WatchItemFragmentViewDelegate {
    /**
     * The host activity. It supplies the loading overlay, toasts, the permission request,
     * disposable tracking, the content resolver and server requests.
     */
    @RootContext
    MvpBaseActivity context;
    @ViewById
    public PullToRefreshLayout mRefreshLayout;
    @ViewById
    public PullableRecyclerView mRecyclerView;
    /**
     * Kept so the subscription can be registered with the activity's disposables. It ends when the
     * activity clears them.
     */
    private Disposable locationFencingsubscription;
    private Disposable locationAddressSubscription;
    /**
     * Only one last-chat query is kept alive. updateChat disposes the previous one before starting
     * another.
     */
    private Disposable chatDisposable = null;
    /**
     * The header row, created lazily by initHeadInfo. The same instance is placed at index 0 of
     * mWatchItemList, so setting fields on it and redrawing updates the screen.
     */
    private WatchHeadInfo headInfo = null;
    /**
     * Stays null until updateInfo (or updateChat) creates it. startMonitor, updateVideoCallInfo,
     * justalkLogin, updateWatchMessage and anthPhone read it directly, so they rely on updateInfo
     * having run with a terminal set.
     */
    private AppDefault mAppDefault = null;
    private UserDefault mUserDefault = null;
    private WatchItemFragmentModel model = null;
    private CallDialog mCallDialog = null;
    private DetermineDialog applyDialog = null;
    private String terminalId = "";
    /**
     * Loaded in afterViews from LoginUtil. The two callUp methods overwrite both names with the
     * terminal's relation and name, but only when both are already non-empty.
     */
    private String displayName = "";//自己的名字
    private String peerDisplayName = "";//对方的名字
    /**
     * This list instance is passed to the adapter when the adapter is built, so every add, set or
     * remove here is what the RecyclerView shows after the next notify.
     */
    private List<WatchItem> mWatchItemList = new ArrayList<>();
    /**
     * Built once, on the first updateRecyclerView. Later calls only push new terminal data and
     * notify.
     */
    private WatchItemAdapter mWatchItemAdapter = null;
    private TerminalDefault mTerminalDefault;
    /**
     * Config snapshot taken in updateInfo. clickCallBut and clickCallDialog read video_jf and
     * monitor from it.
     */
    private TerminalConfigResult.Data config;
    private QueryUserTerminalInfoResult.Data terminalInfoData;
    private Gson mGson = null;
    private WatchItemFragment fragment;
    private LocationFencingModel locationFencingModel;
    /**
     * Non-null only while a monitor request is pending. The three monitor callbacks act only when
     * it is set and then clear it, so a later duplicate callback does nothing.
     */
    private Phone callPhone = null;

    /**
     * 计步
     **/
    private PedometerPresenter mPedometerPresenter;

    //watch
    private TerminallistResult.Terminal mTerminal;
    /**
     * Set true when a video call is started, and cleared by cleanVideoCall on failure paths.
     */
    private boolean isVideoCall = false; //是否是视频通话
    private boolean canUploadAsrState = true;//是否可以查询阿里语音状态

    public WatchItemFragmentViewDelegateImp() {
        mGson = new Gson();
    }

    @Override
    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    @Override
    public void setTerminal(TerminallistResult.Terminal mTerminal) {
        this.mTerminal = mTerminal;
    }

    @Override
    public void setFragment(WatchItemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void setModel(WatchItemFragmentModel model) {
        this.model = model;
    }

    @Override
    public String getTerminalId() {
        return terminalId;
    }

    /**
     * 获取视频terminalId
     **/
    @Override
    public String getVideoTerminalId() {
        // Returns an empty string when no terminal has been set.
        if (null != mTerminal) {
            return mTerminal.videoterminalid;
        }
        return "";
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    @Override
    public String getPeerDisplayName() {
        return terminalInfoData.name;
    }

    @Override
    public void updateChat() {
        // Disposing the older query keeps a late result from it from overwriting the header after
        // a newer query has started.
        if (null != chatDisposable && !chatDisposable.isDisposed()) {
            chatDisposable.dispose();
        }
        // Created here when needed, so updateChat can run even if updateInfo has not yet built the
        // defaults.
        if (null == mAppDefault) {
            mAppDefault = new AppDefault();
        }
        // A success passes the chat to setChatMsg. An error passes null, which clears the header's
        // chat text instead of leaving old text in place.
        chatDisposable = model.getLastChat(context, mAppDefault.getUserid(), mTerminal)
                .subscribe(new Consumer<ChatMsg>() {
                    @Override
                    public void accept(ChatMsg chat) throws Exception {
                        setChatMsg(chat);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        setChatMsg(null);
                    }
                });
        // Also registered with the fragment, so the query is disposed together with the fragment's
        // other subscriptions.
        fragment.addDisposable(chatDisposable);
    }

    /**
     * updateInfo runs before the listeners below are attached, because they read headInfo,
     * mAppDefault and terminalInfoData, which updateInfo fills.
     */
    @AfterViews
    void afterViews() {
        /** 刷新 **/
        mRefreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // updateInfo only reads stored data synchronously, so the refresh is reported
                // finished with SUCCEED right away. The last-chat query it triggers completes
                // later.
                updateInfo();
                mRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
            }

            // The list has no paging, so load-more does nothing.
            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            }
        });

        updateInfo();

        /** 手表监听步数 **/
        mPedometerPresenter = new PedometerPresenter(context, mTerminal);
        // Step updates that arrive before the header exists are dropped. A redraw happens only
        // when the value changes: a count of 1200 against a stored "1200" causes none. gpsTime is
        // not consulted.
        mPedometerPresenter.setOnStepCountCallListener(new OnStepCountCallListener() {
            @Override
            public void updateStepCount(int stepCount, String gpsTime) {
                if (headInfo == null) {
                    return;
                }
                String stepNum = String.valueOf(stepCount);
                if (!stepNum.equals(headInfo.getStepNum())) {
                    headInfo.setStepNum(stepNum);
                    updateHeardList();
                }
            }
        });
        /** 监听地址变换，无围栏 **/
        locationFencingModel = new LocationFencingModel(context);
        // The emitted value is only logged, and the subscription is not stored or registered.
        locationFencingModel.showPhoneLocation()
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        Logger.i("showPhoneLocation=" + s);
                    }
                });
        // Each new address is stored on the header by updateTerminal, which then redraws.
        locationAddressSubscription = locationFencingModel.addressChange()
                .subscribe(new Consumer<LocationResult.Data>() {
                    @Override
                    public void accept(LocationResult.Data terminal) throws Exception {
                        updateTerminal(terminal);
                    }
                });
        context.addDisposable(locationAddressSubscription);
        //监听多围栏
        locationFencingsubscription = locationFencingModel.locationChange(terminalId)
                .subscribe(new Consumer<String>() {
                    // A fence change for terminalId reloads all stored data, then reinserts the
                    // header and redraws.
                    @Override
                    public void accept(String s) throws Exception {
                        updateInfo();
                        updateHeardList();
                    }
                });
        context.addDisposable(locationFencingsubscription);

        //视频相关
        displayName = LoginUtil.getDiaplayName();
        // These names can be replaced later by callUpWatch or callUpAsrWatch.
        peerDisplayName = LoginUtil.getPeerDisplayName();
        //更新watchItem留言信息
        updateWatchMessage();
        //Justalk SDK 初始化登录
        if (null != mTerminal && MyConstants.VideoCallEnabled) {
            // The video SDK login starts only when a terminal is set and video calling is enabled
            // in MyConstants.
            justalkLogin();
        }
    }

    /**
     * 更新数据信息
     **/
    @Override
    public void updateInfo() {
        // Without a terminal nothing is loaded. On a first call, headInfo's fields, config and
        // terminalInfoData stay empty or null.
        if (null == mTerminal) {
            return;
        }
        initHeadInfo();
        // New default objects are built on each refresh, so values stored since the last refresh
        // are read again.
        mAppDefault = new AppDefault();
        mUserDefault = new UserDefault(mAppDefault.getUserid());
        mTerminalDefault = new TerminalDefault(mTerminal.terminalid);
        config = mTerminalDefault.getConfig();
        // Per-user terminal info is keyed by userterminalid, while the config and step data above
        // are keyed by terminalid.
        UserTerminalDefault terminalDefault = new UserTerminalDefault(mTerminal.userterminalid);
        terminalInfoData = terminalDefault.getInfo();
        // Runs last because it needs both config and terminalInfoData loaded.
        setHeadData();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Both objects are created in afterViews, so onStart assumes afterViews has already run.
        // Each start is paired with a stop in onStop.
        locationFencingModel.start();
        mPedometerPresenter.start();
    }

    @Override
    public void onStop() {
        // Location and step listening stop before super.onStop, mirroring the start order in
        // onStart.
        locationFencingModel.stop();
        mPedometerPresenter.stop();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the step listener so no updates reach this delegate after destroy.
        mPedometerPresenter.removeListener();
    }

    /**
     * 初始化头部信息
     **/
    private void initHeadInfo() {
        if (headInfo == null) {
            headInfo = new WatchHeadInfo();
        }
    }

    /**
     * 设置头部信息
     **/
    private void setHeadData() {
        // Fills every stored header field, then calls updateChat. The header is inserted into the
        // list and drawn only when the chat query answers, through setChatMsg, or when the step,
        // location or image paths redraw it.
        initHeadInfo();
        headInfo.setName(terminalInfoData.name);
        headInfo.setStepNum(mTerminalDefault.getStepsToday());
        // The IMEI comes from a fresh getConfig call, not from the cached config field.
        headInfo.setImei(mTerminalDefault.getConfig().imei);
        headInfo.setGender(terminalInfoData.gender);
        headInfo.setPettype(terminalInfoData.pettype);
        String heardUrl = ImageUtils.getHeader(context, mTerminal.terminalid, mTerminal.userterminalid,
                terminalInfoData.gender, terminalInfoData.pettype);
        headInfo.setImage(heardUrl);
        headInfo.setConfig(config);
        // This chat count from mTerminal is provisional. setChatMsg replaces it with the count
        // from the stored terminal item.
        headInfo.setCharCount(mTerminal.chatCount);
        headInfo.setTerminalid(mTerminal.terminalid);
        updateChat();
    }

    /**
     * 设置头部最后一条聊天信息
     **/
    private void setChatMsg(ChatMsg chat) {
        // If the stored terminal list no longer holds this terminal, the chat result is dropped
        // and the list is not redrawn.
        TerminallistResult.Terminal terminalItem = mUserDefault.getTerminalItem(mTerminal.terminalid);
        if (terminalItem == null) {
            return;
        }
        initHeadInfo();
        headInfo.setCharCount(terminalItem.chatCount);
        // A null chat, which the query error path sends, clears both the content and the time.
        if (chat == null) {
            headInfo.setChatContent("");
            headInfo.setChatTime("");
        } else {
            headInfo.setChatTime(AppUtil.getChatTime(context, chat.time));
            String showTxt = "";
            // Types 0 and 2 show the voice label, type 1 shows the raw text, type 3 shows the
            // image label, and any other type shows "...".
            switch (chat.type) {
                case 0:
                    showTxt = context.getString(R.string.last_chat_msg_voice);
                    break;
                case 1:
                    showTxt = chat.content;
                    break;
                case 2:
                    showTxt = context.getString(R.string.last_chat_msg_voice);
                    break;
                case 3:
                    showTxt = context.getString(R.string.last_chat_msg_image);
                    break;
                default:
                    showTxt = "...";
                    break;
            }
            // An empty text, such as a type-1 message with empty content, leaves the previous chat
            // content on the header.
            if (!ProductUtil.isNull(showTxt)) {
                headInfo.setChatContent(showTxt);
            }
        }
        updateHeardList();
    }

    /**
     * recyclerview 都是以对应点来更新的
     */
    private void updateHeardList() {
        initHeadInfo();
        // The header only ever enters the list at index 0, so it is replaced when index 0 already
        // holds a WatchHeadInfo and inserted otherwise. This keeps a single header in front of the
        // message rows.
        if (mWatchItemList.size() > 0 && mWatchItemList.get(0) != null && mWatchItemList.get(0) instanceof WatchHeadInfo) {
            mWatchItemList.set(0, headInfo);
        } else {
            mWatchItemList.add(0, headInfo);
        }
        updateRecyclerView();
    }

    /**
     * 改在这里面更新recyclerview数据
     *
     */
    private void updateRecyclerView() {
        // The first call creates the adapter over the shared list, routes its call button to
        // clickCallBut and attaches it. Later calls refresh the terminal references and redraw
        // everything.
        if (mWatchItemAdapter == null) {
            mWatchItemAdapter = new WatchItemAdapter(context, fragment, mWatchItemList, terminalInfoData, mTerminal);
            mWatchItemAdapter.setSelectedTerminal(mTerminal);
            mWatchItemAdapter.setOnClickCallListener(new OnClickCallListener() {
                @Override
                public void clickCall() {
                    clickCallBut();
                }
            });
            mRecyclerView.setAdapter(mWatchItemAdapter);
        } else {
            mWatchItemAdapter.setSelectedTerminal(mTerminal);
            mWatchItemAdapter.setTerminalData(terminalInfoData);
            mWatchItemAdapter.setTerminal(mTerminal);
            mWatchItemAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 更新数据
     **/
    private void updateTerminal(LocationResult.Data location) {
        if (mWatchItemList == null) {
            mWatchItemList = new ArrayList<>();
        }
        // Relies on headInfo having been created, which updateInfo in afterViews does before the
        // location subscription exists, provided mTerminal was set.
        headInfo.setLocationResult(location);
        updateHeardList();
    }

    /**
     * 更新头像
     **/
    @Override
    public void updateImage() {
        // Recomputes the avatar URL from the same terminal ids, gender and pettype as setHeadData,
        // so a changed picture appears without a full refresh.
        initHeadInfo();
        String heardUrl = ImageUtils.getHeader(context, mTerminal.terminalid, mTerminal.userterminalid,
                terminalInfoData.gender, terminalInfoData.pettype);
        headInfo.setImage(heardUrl);
        updateHeardList();
    }

    /**
     * 点击拨打语音
     **/
    private void clickCallBut() {
        // Example: video_jf 0 opens the dialer straight away. With video_jf 2 and video enabled,
        // the server is asked for the purchase state first. With video_jf 2 and video disabled,
        // the dialog opens with isBuy false.
        if (config.video_jf > 0) {
            if (MyConstants.VideoCallEnabled) {
                updateVideoCallInfo();
            } else {
                clickCallDialog(false); //默认为false等到获取视频信息时候再更新
            }
        } else {
            dialPhone(terminalInfoData.areacode, terminalInfoData.mobile);
        }
    }

    /**
     * 语音对话框
     **/
    private void clickCallDialog(boolean isBuy) {
        // Built once and reused. The listener reads terminalInfoData when clicked, so it uses the
        // data from the latest refresh.
        if (mCallDialog == null) {
            mCallDialog = new CallDialog(context, new CallDialog.OnCallListener() {

                @Override
                public void clickCall() {
                    dialPhone(terminalInfoData.areacode, terminalInfoData.mobile);
                }

                @Override
                public void clickRemoteListening() {
                    //远程监听
                    startMonitor(terminalInfoData.areacode, terminalInfoData.mobile);
                }

                @Override
                public void clickVideoCall() {
                    //视频通话
                    startVideoCall();
                }
            });
        }
        // An open dialog is dismissed first so it is shown again with the options set below.
        if (mCallDialog.isShowing()) {
            mCallDialog.dismiss();
        }
        Logger.i("MyConstants.VideoCallEnabled---" + MyConstants.VideoCallEnabled);
        Logger.i("mTerminalDefault.getConfig().video_jf==" + mTerminalDefault.getConfig().video_jf);
        Logger.i("isBuy==" + isBuy);
        // The video option appears only when video is enabled and the stored video_jf is non-zero.
        // Remote listening appears only when config.monitor is 1.
        mCallDialog.setShowVideoCall(
                MyConstants.VideoCallEnabled && (mTerminalDefault.getConfig().video_jf != 0),
                isBuy, config.monitor == 1);
        mCallDialog.show();
    }

    /**
     * 拨打电话
     **/
    private void dialPhone(String areacode, String phone) {
        // Example: area code "86" and phone "0013800" drop the leading "00" and give
        // "tel:+8613800". Phone "13800" with area code "86" gives the same URI, and with an empty
        // area code gives "tel:13800".
        Uri uri; // 地址
        if (phone.startsWith("00")) {
            phone = areacode + phone.substring(2, phone.length());
            uri = Uri.parse("tel:" + "+" + phone); // 地址
        } else {
            if (areacode.length() > 0) {
                uri = Uri.parse("tel:" + "+" + areacode + phone);
            } else {
                uri = Uri.parse("tel:" + phone);
            }
        }
        //1.通过Intent对象，指定动作为打电话
        Intent intent = new Intent(Intent.ACTION_DIAL, uri);
        // ACTION_DIAL only opens the dialer with the number filled in. Any failure to start it,
        // such as no dialer app, is ignored without a message.
        try {
            //2.将intent的通知，用于告诉系统去开启一个activity来完成打电话动作
            context.startActivity(intent);
        } catch (Exception e) {
            //当调用系统程序出错时予以屏蔽
        }
    }

    /**
     * ********************************** 远程监听 *******************************************
     **/
    void startMonitor(String areaCode, String mobile) {
        // The params are built before the network check, but are used only when a connection
        // exists.
        SetMonitorParams params = new SetMonitorParams(
                mAppDefault.getUserkey(), mAppDefault.getUserid(), mTerminal.terminalid,
                mAppDefault.getUsername());
        // With a network, the number is remembered in callPhone and the monitor command runs
        // through NetUtil.execute. The outcome arrives through monitorSuccess, monitorError or
        // monitorPowerOff.
        if (NetUtil.checkNet(context)) {
            context.showLoading();
            callPhone = new Phone(areaCode, mobile);
            NetUtil.execute(new SetMonitorRunnable(params, callPhone, mTerminal));
        } else {
            // Without a network, any pending number is cleared so a later monitor callback does
            // nothing.
            callPhone = null;
            ProductUiUtil.toast(context, R.string.app_no_connection);
        }
    }

    /**
     * 远程监听指令下发成功 跟 请求后台成功
     **/
    @Override
    public void monitorSuccess() {
        // Dials the number remembered by startMonitor, then clears it so a repeated success cannot
        // dial twice.
        if (null != callPhone) {
            context.closeLoading();
            dialPhone(callPhone.phonename, callPhone.phonenumber);
            callPhone = null;
        }
    }

    /**
     * 远程监听请求后台失败
     **/
    @Override
    public void monitorError() {
        // Closes the loading overlay, drops the pending number and reports the failure.
        if (null != callPhone) {
            context.closeLoading();
            callPhone = null;
            ProductUiUtil.toast(context, R.string.cannot_monitor_by_error);
        }
    }

    /**
     * 远程监听指令下发 失败 手表关机
     **/

    @Override
    public void monitorPowerOff() {
        // Same as monitorError, but with the message for a watch that is switched off.
        if (null != callPhone) {
            context.closeLoading();
            callPhone = null;
            ProductUiUtil.toast(context, R.string.cannot_monitor_by_power_off);
        }
    }

    /***************************** 视频功能 *************************************/
    @Override
    public boolean isVideoCall() {
        return isVideoCall;
    }

    @Override
    public void setVideoCall(boolean videoCall) {
        // Set true only after a call has been placed or is being placed, and cleared on failure.
        isVideoCall = videoCall;
    }

    @Override
    public void cleanVideoCall() {
        isVideoCall = false;
    }

    //获取是否支持视频 状态
    private void updateVideoCallInfo() {
        // A request error shows the no-connection toast. A non-zero result code shows the
        // video-info error. Code 0 opens the call dialog with isBuy true only when ifbuy equals
        // "1".
        context.showLoading();
        VideoCallInfoParams params = new VideoCallInfoParams(mAppDefault.getUserkey(),
                mAppDefault.getUserid(),
                mTerminal
                        .terminalid);
        SocketRequest<VideoCallInfoResult> request = new SocketRequest<>(params,
                new NetworkListener<VideoCallInfoResult>() {
                    @Override
                    public void onError(VolleyError error) {
                        context.closeLoading();
                        ProductUiUtil.toast(context, R.string.app_no_connection);
                    }

                    @Override
                    public void onSuccess(VideoCallInfoResult result) {
                        context.closeLoading();
                        if (result.code != 0) {//0X0000 成功
                            Logger.i("视频功能=" + result.desc + " " + result.code);
                            ProductUiUtil.toast(context, R.string.get_video_call_info_error);
                        } else {
                            Logger.i("ifbuy = " + result.result.ifbuy);
                            // Any ifbuy value other than "1" counts as not bought.
                            boolean ifBuy = result.result.ifbuy.equals("1");
                            mTerminalDefault.setConfig(mTerminalDefault.getConfig());
                            clickCallDialog(ifBuy);
                        }
                    }
                });

        // The request is sent through the activity. Both callbacks close the loading overlay shown
        // above.
        context.loadDataFromServer(request);
    }

    /**
     * 开始视频通话
     * 1.检查网络 2.检查是否登录 3.检查权限
     */
    public void startVideoCall() {
        // Checks run in order: network, SDK login, then permissions. Each failed check stops the
        // call.
        if (!NetUtil.checkNet(context)) {
            ProductUiUtil.toast(context, R.string.app_no_connection);
            return;
        }
        //检查是否登录
        if (!JCSDK.getInstance().isLogin()) {
            // When the SDK is not logged in, it logs out and starts a fresh login, then returns,
            // so the user has to press video call again once login succeeds.
            ProductUiUtil.toast(context, R.string.video_disconnect);
            ProductUiUtil.toast(context, R.string.video_connect_again);
            JCSDK jcsdk = JCSDK.getInstance();
            if (null != jcsdk) {
                jcsdk.logout();
            }
            //Justalk SDK 初始化登录
            justalkLogin();
            return;
        }
        //检查权限
        String[] mPermissions = {
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO,
        };

        // With both permissions already held, the call starts at once. Otherwise RxPermissions
        // asks for both and emits true only when all are granted. A denial does nothing.
        boolean ishas = PermissionUtils.checkPermission(context, mPermissions);
        if (!ishas) {//没有权限
            new RxPermissions(context)
                    .request(Manifest.permission.CAMERA,
                            Manifest.permission.RECORD_AUDIO)
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean granted) throws Exception {
                            if (granted) {
                                // A video_jf of 3 selects callUpAsrWatch. Every other value uses
                                // callUpWatch.
                                if (mTerminalDefault.getConfig().video_jf == 3) {//阿里视频手表
                                    callUpAsrWatch();
                                } else {
                                    callUpWatch();
                                }
                            }
                        }
                    });

        } else {//有权限开启视频
            if (mTerminalDefault.getConfig().video_jf == 3) {//阿里视频手表
                callUpAsrWatch();
            } else {
                callUpWatch();
            }
        }
    }

    /**
     * Justalk Sdk初始化登录
     */
    private void justalkLogin() {
        // A null video user id only logs. Any non-null value, even an empty one, is passed to
        // login.
        String videoUserid = mAppDefault.getVideouserid();
        if (null != videoUserid) {
            Logger.i("Justalk 开始登录 videouserid =  " + videoUserid);
            JCSDK.getInstance().login(videoUserid, "http:cn.router.justalkcloud.com:8080");
        } else {
            Logger.i("Justalk 登录失败 videouserid为空");
        }
    }

    /**
     * 手表视频拨打方案
     */
    private void callUpWatch() {
        // Reads the user key and id from a fresh AppDefault, then asks the server about the watch
        // before any video call is placed.
        AppDefault appDefault = new AppDefault();
        String userkey = appDefault.getUserkey();
        String userid = appDefault.getUserid();
        String terminalid = mTerminal.terminalid;

        // The names are overwritten only when both are already non-empty.
        if (!displayName.equals("") && !peerDisplayName.equals("")) {
            displayName = terminalInfoData.relation;
            peerDisplayName = terminalInfoData.name;
        }

        CallUpWatchClient client = new CallUpWatchClient(userkey, userid, terminalid);
        Observable<HeartRateActiveResult2.Result> observable = client.queryHeartRate();

        observable.subscribe(new Observer<HeartRateActiveResult2.Result>() {
            @Override
            public void onSubscribe(Disposable d) {
                // The subscription is tracked by the activity, and the loading overlay stays up
                // until a result, error or completion arrives.
                context.addDisposable(d);
                context.showLoading();
            }

            @Override
            public void onNext(HeartRateActiveResult2.Result t) {
                context.closeLoading();
                // iflogin 1 means the watch can be called. The SDK gets the display names and both
                // terminal ids, then JCSDK.call is tried, and its boolean decides the video flag.
                // Otherwise only state 2 gives feedback, a power-off toast.
                if (t.iflogin == 1) {
                    JCManager.getInstance().client.setDisplayName(LoginUtil.getDiaplayName());
                    JCSDK.getInstance().setPeerDisplayName(LoginUtil.getPeerDisplayName());
                    JCSDK.getInstance().setVideoTerminalid(mTerminal.videoterminalid);
                    JCSDK.getInstance().setTerminalid(mTerminal.terminalid);
                    //开始拨打视频电话
                    String roomId = CommonUtil.getAsrRoomId();
                    if (JCSDK.getInstance().call(mTerminal.videoterminalid, "AndroidAPP",
                            roomId)) {
                        setVideoCall(true);
                        Logger.i("拨打视频通话成功");
                    } else {
                        cleanVideoCall();
                        Logger.i("拨打视频通话失败");
                    }
                } else if (t.state == 2) {
                    ProductUiUtil.toast(context, R.string.video_call_power_off);
                    cleanVideoCall();
                }
            }

            // An error closes the loading view as completion does, shows video_call_error and
            // clears the video flag.
            @Override
            public void onError(Throwable e) {
                onComplete();
                ProductUiUtil.toast(context, R.string.video_call_error);
                cleanVideoCall();
            }

            @Override
            public void onComplete() {
                context.closeLoading();
            }
        });
    }

    /**
     * 阿里云手表视频拨打方案
     * 需要手动调用挂机
     */
    private void callUpAsrWatch() {
        // In this path the media call is placed first and the server is told afterwards, using the
        // same room id. Server states other than connection and answer end the active call, which
        // is why the call has to be hung up by hand here.
        AppDefault appDefault = new AppDefault();
        String userkey = appDefault.getUserkey();
        String userid = appDefault.getUserid();
        final String terminalid = mTerminal.terminalid;
        String muid = mTerminal.videoterminalid;

        if (!displayName.equals("") && !peerDisplayName.equals("")) {
            displayName = terminalInfoData.relation;
            peerDisplayName = terminalInfoData.name;
        }

        String roomId = CommonUtil.getAsrRoomId();

        JCManager.getInstance().client.setDisplayName(displayName);
        // Applies the media preset for mode 4 before dialing.
        JCManager.getInstance().call.updateMediaConfig(MediaConfig.generateByMode(4));
        Logger.i("roomId---" + roomId);
        // The flag is set before calling so it is already true while the call is being set up.
        // Failure branches clear it.
        setVideoCall(true);
        boolean is = JCManager.getInstance().call.call(muid, true, new JCCall.CallParam(
                "AsrAPP", roomId));
        // Only a placed call triggers the server notification, carrying userkey, userid, terminal
        // id and the room id.
        if (is) {//可以拨打视频，需要上传服务器挂机使用
            CallUpAsrClient asrClient = new CallUpAsrClient();
            Observable<CallUpResult.Result> observable = asrClient.callupWatch(userkey, userid, terminalid, roomId);
            observable.subscribe(new Observer<CallUpResult.Result>() {
                @Override
                public void onSubscribe(Disposable d) {
                    context.addDisposable(d);
                    context.showLoading();
                }

                @Override
                public void onNext(CallUpResult.Result t) {
                    context.closeLoading();
                    Logger.i("result.state==" + t.state);
                    // State -1 changes nothing: the terminal id is not set and the call is not
                    // ended.
                    if (t.state == -1) {

                    } else {
                        //赋值 terminalid
                        JCSDK.getInstance().setTerminalid(terminalid);
                        // Reset to false, then set true again only for the connection and answer
                        // states.
                        canUploadAsrState = false;
                        if (t.state == CallUpResult.STATE_CONNECTION) {
                            Logger.i("收到指令等待接听");
                            canUploadAsrState = true;
                        } else if (t.state == CallUpResult.STATE_ANSWER) {
                            Logger.i("用户已接听正在登录菊风 ");
                            canUploadAsrState = true;
                        } else {
                            // Reject, power-off and any other state each show their own toast,
                            // then end the active call.
                            if (t.state == CallUpResult.STATE_REJECT) {
                                Toast.makeText(context, "您拨打的用户正忙!", Toast.LENGTH_SHORT)
                                        .show();
                            } else if (t.state == CallUpResult.STATE_POWER_OFF) {
                                Toast.makeText(context, "手表已经关机!", Toast.LENGTH_SHORT)
                                        .show();
                            } else {
                                Toast.makeText(context, "未知异常", Toast.LENGTH_SHORT)
                                        .show();
                            }
                            Logger.i("这里挂断了~~~~~~~~~~~~~~~~~~~~~~~~");
                            JCManager.getInstance().call.term(JCCallUtils.getActiveCall(), 0, null);
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // A request error closes the loading overlay, clears the video flag and ends
                    // the active call.
                    context.closeLoading();
                    Logger.i("网络异常");
                    cleanVideoCall();
                    JCManager.getInstance().call.term(JCCallUtils.getActiveCall(), 0, null);
                }

                @Override
                public void onComplete() {
                    context.closeLoading();
                }
            });
        } else {
            // When JCManager could not place the call, the flag set just before is cleared and a
            // failure toast is shown.
            Logger.i("拨打失败");
            cleanVideoCall();
            Toast.makeText(context, "拨打失败!", Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /***************************** 更新手表留言信息 ****************************************/

    /**
     * 获取wacthMessageList
     */
    @Override
    public void updateWatchMessage() {
        // The model's message list replaces the current message rows. The subscription is tracked
        // by the activity.
        context.addDisposable(model.getWatchMessageList(context, mTerminal, mAppDefault, terminalInfoData)
                .subscribe(new Consumer<List<CustomData>>() {
                    @Override
                    public void accept(List<CustomData> customDatas) throws Exception {
                        setWatchMessageList(customDatas);
                    }
                }));
    }

    /**
     * Old message rows are removed from the end toward the front, so each remove leaves the
     * indices still to visit unchanged. Example: [header, msgA, msgB] plus new [msgC] becomes
     * [header, msgC]. If nothing was removed and nothing was added, the list is not redrawn.
     */
    private void setWatchMessageList(List<CustomData> customDatas) {
        //删除之前的留言
        boolean isModify = false; //判断recyclerview数据是否变化了
        for (int i = mWatchItemList.size() - 1; i >= 0; i--) {
            WatchItem watchItem = mWatchItemList.get(i);
            if (null != watchItem && watchItem instanceof WatchMessageInfo) {
                mWatchItemList.remove(i);
                isModify = true;
            }
        }

        //重新添加留言
        if (!ProductUtil.isNull(customDatas)) {
            // Null entries are skipped, so they never reach the adapter.
            for (CustomData customData : customDatas) {
                if (null != customData) {
                    mWatchItemList.add(new WatchMessageInfo(customData, false));
                    isModify = true;
                }
            }
        }


        if (isModify) {
            updateRecyclerView();
        }
    }

    /**
     * 其他用户发起留言批复的申请
     *
     * @param customData 保存好友信息为用户发起的申请的信息
     */
    @Override
    public void otherApply(final CustomData customData) {
        // The dialog is reused and cannot be dismissed by back or an outside touch, so the user
        // must agree (sent as 1) or refuse (sent as 0).
        if (null == applyDialog) {
            applyDialog = new DetermineDialog(context);
        }
        if (applyDialog.isShowing()) {
            applyDialog.dismiss();
        }
        applyDialog.setCancelable(false);
        applyDialog.setCanceledOnTouchOutside(false);
        // customData is final and captured by both buttons, so the answer is sent for the apply
        // shown in the dialog.
        applyDialog.setTitle(context.getString(R.string.apply_watch_title))
                .setContent(customData.content)
                .setCancel(context.getString(R.string.apply_refuse))
                .setDetermine(context.getString(R.string.apply_agree))
                .setOnClickDetermineListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        anthPhone(customData, 1);
                    }
                })
                .setOnClickCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        anthPhone(customData, 0);
                    }
                })
                .show();
    }

    /**
     * 更新好友状态
     */
    private void anthPhone(final CustomData customData, final int isauth) {
        // Sends the phone, IMEI, choice and logid of the apply. A network error only shows a toast
        // and does not reload the messages.
        context.showLoading();
        AuthPhoneParams params = new AuthPhoneParams(mAppDefault.getUserkey(),
                mAppDefault.getUserid(), customData.phone, customData.imei, isauth, customData
                .logid);
        SocketRequest<BasicResult> request = new SocketRequest<>(params, new
                NetworkListener<BasicResult>() {
                    @Override
                    public void onError(VolleyError error) {
                        context.closeLoading();
                        ProductUiUtil.toast(context, R.string.app_no_connection);
                    }

                    @Override
                    public void onSuccess(BasicResult result) {
                        context.closeLoading();
                        // Code 0: the local rows are marked read, with isauth 2 for a refusal and
                        // 1 for an agreement. An agreement also posts StringMessage "16" with the
                        // terminal id on EventBus.
                        if (result.code == 0) {//0X0000 成功
                            ProductUiUtil.toast(context, R.string.main_operate_success);
                            //更新本地待处理的申请状态为成功，并已查看
                            ContentValues values = new ContentValues();
                            values.put("isread", 1);
                            if (isauth == 0) {
                                values.put("isauth", 2);
                            } else {
                                values.put("isauth", 1);
                                //更新用户类型数据
                                EventBus.getDefault().post(new StringMessage("16", mTerminal
                                        .terminalid));
                            }
                            // Only rows still pending (isauth "0") for this IMEI and phone are
                            // updated, so records that were already answered keep their state.
                            context.getContentResolver()
                                    .update(MyContentProvider.AUTHPHONE_URI, values,
                                            "isauth = ? and imei = ? and phone = ?", new
                                                    String[]{"0", customData.imei, customData
                                                    .phone});
                        } else {
                            // Any non-zero server code deletes the local apply record with this
                            // logid.
                            context.getContentResolver()
                                    .delete(MyContentProvider.AUTHPHONE_URI, "logid = ?",
                                            new String[]{customData.logid});
                        }
                        // Reloads the message rows in both result branches, so the answered apply
                        // leaves or changes in the list.
                        updateWatchMessage();
                    }

                });
        context.loadDataFromServer(request);
    }

    @Override
    public int getLayoutId() {
        // Layout that supplies mRefreshLayout and mRecyclerView for the @ViewById fields.
        return R.layout.fragment_watch_item;
    }
}
