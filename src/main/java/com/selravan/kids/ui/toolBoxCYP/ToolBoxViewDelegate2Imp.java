/*
 * Drives the tool box screen for one watch: it loads cached user, watch, per-user-watch info and
 * watch config, then lists the tools the model returns and turns each tap into a screen launch or
 * a confirmed socket request. setTerminalId and setToolBoxModel2 must run before afterViews,
 * because afterViews calls init, which reads mToolBoxModel2, mAppDefault and config. Tool taps go
 * through one adapter listener that switches on the item type code. Most actions are gated by a
 * config flag equal to 1 or by mTerminal.isowner equal to 1. Deleting a watch can branch into
 * picking a new owner, and the chosen member leaves through the subject returned by onChangeOwner
 * rather than a request sent here.
 */
package com.selravan.kids.ui.toolBoxCYP;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.brinobex.product.util.ProductUiUtil;

import com.android.volley.VolleyError;
import com.selravan.kids.R;
import com.selravan.kids.base.MvpBaseActivity;
import com.selravan.kids.base.SimpleViewDelegate;
import com.selravan.kids.bean.FamilyMember;
import com.selravan.kids.bean.StringMessage;
import com.selravan.kids.bean.ToolBoxItem;
import com.selravan.kids.config.userdefault.AppDefault;
import com.selravan.kids.config.userdefault.TerminalDefault;
import com.selravan.kids.config.userdefault.UserDefault;
import com.selravan.kids.config.userdefault.UserTerminalDefault;
import com.selravan.kids.network.NetworkListener;
import com.selravan.kids.network.NetworkModel;
import com.selravan.kids.network.SocketRequest;
import com.selravan.kids.network.socket.request.DeleteTerminalParams;
import com.selravan.kids.network.socket.request.QueryWatcherListParams;
import com.selravan.kids.network.socket.request.ResetTerminalParams;
import com.selravan.kids.network.socket.request.ResetWatchParams;
import com.selravan.kids.network.socket.request.SearchParams;
import com.selravan.kids.network.socket.request.ShutDownParams;
import com.selravan.kids.network.socket.response.BasicResult;
import com.selravan.kids.network.socket.response.DeleteTerminalResult;
import com.selravan.kids.network.socket.response.QueryUserTerminalInfoResult;
import com.selravan.kids.network.socket.response.QueryWatcherListResult;
import com.selravan.kids.network.socket.response.TerminalConfigResult;
import com.selravan.kids.network.socket.response.TerminallistResult;
import com.selravan.kids.ui.bloodMon.itemAct.BloodMonItemActivity_;
import com.selravan.kids.ui.locationMode.LocationModeActivity_;
import com.selravan.kids.ui.phonebook.RecyclerItemClickListener;
import com.selravan.kids.ui.safeArea.SafeAreaActivity_;
import com.selravan.kids.ui.watchAlarmClock.WatchAlarmClockActivity_;
import com.selravan.kids.ui.watchClassSilence.WatchClassSilenceActivity_;
import com.selravan.kids.ui.watchTime.WatchTimeActivity_;
import com.selravan.kids.ui.watchVolum.WatchVolumeActivity;
import com.selravan.kids.util.Logger;
import com.selravan.kids.view.DividerItemDecoration;
import com.selravan.kids.view.NavigationTitleView;
import com.selravan.kids.view.OnToolBoxItemListener;
import com.selravan.kids.view.adapter.ChangeOwnerAdapter;
import com.selravan.kids.view.adapter.ToolBoxItem2Adapter;
import com.selravan.kids.view.dialog.CustomDialog;
import com.selravan.kids.view.dialog.DetermineDialog;

import common.utils.ContactUtil;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

@EBean
public class ToolBoxViewDelegate2Imp extends SimpleViewDelegate implements ToolBoxViewDelegate2 {
    /**
     * Raw id passed in by the caller; it is used for the cache lookup and sent as an extra only to
     * the volume screen.
     */
    private String terminalId = "";
    private AppDefault mAppDefault = null;
    private UserDefault mUserDefault = null;
    /**
     * Cached entry for this watch from the user's stored list; null means the id was not found,
     * and the activity is then finished.
     */
    private TerminallistResult.Terminal mTerminal = null;
    /**
     * Loaded in afterViews from the same UserTerminalDefault key as watchData; its name fills the
     * owner-transfer confirmation text.
     */
    private QueryUserTerminalInfoResult.Data mInfo = null;
    private TerminalDefault terminalDefault = null;
    /**
     * Per-watch feature flags and settings; each gated tool only acts when its flag equals 1.
     */
    private TerminalConfigResult.Data config = null;

    private ToolBoxModel2 mToolBoxModel2 = null;
    /**
     * The adapter is built around this exact list instance, so reloads clear and refill it in
     * place instead of assigning a new list.
     */
    private List<ToolBoxItem> classList = new ArrayList<>();
    private ToolBoxItem2Adapter mToolBoxClassAdapter = null;

    private NetworkModel networkModel = null;

    /**
     * Read once in setTerminalId; its name becomes terminalName and fills the restart, close,
     * delete and reset dialog texts.
     */
    private QueryUserTerminalInfoResult.Data watchData = null;

    /**
     * The four DetermineDialogs are created on first use and reused afterwards; the three
     * CustomDialogs are rebuilt every time they are shown. onDestroy dismisses any of them still
     * showing.
     */
    private DetermineDialog findWatchDialog = null;// 找到手表弹窗
    private DetermineDialog closeWatchDialog = null;// 关闭手表弹窗
    private DetermineDialog restartWatchDialog = null;// 重启手表弹窗
    private DetermineDialog deleteWatchDialog = null;// 删除手表弹窗
    private DetermineDialog resetWatchDialog = null;// 恢复出厂设置弹窗
    private CustomDialog confirmDialog = null;// 确认删除手表弹窗
    private CustomDialog changeOwnerDialog = null;// 管理员切换弹窗
    private CustomDialog confirmChangeOwnerDialog = null;// 确认移交管理员弹窗

    @ViewById
    public NavigationTitleView mTitleView;
    @ViewById
    public RecyclerView mRecyclerView;

    @RootContext
    MvpBaseActivity context;
    /**
     * Suffix used by getFamilyMemberName when a watcher has no name set for the watch.
     */
    @StringRes
    String default_relation;
    /**
     * Separator placed between the watch name and a watcher's given name in getFamilyMemberName.
     */
    @StringRes
    String phone_book_de;
    /**
     * Watch name copied from watchData; it is the prefix of every name getFamilyMemberName builds.
     */
    private String terminalName;

    /**
     * Must run before the views are bound. If the id is not in the stored list it finishes the
     * activity and returns early, leaving networkModel, watchData, config and terminalName null;
     * afterViews checks mTerminal for that case.
     */
    @Override
    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;

        mAppDefault = new AppDefault();
        mUserDefault = new UserDefault(mAppDefault.getUserid());

        mTerminal = mUserDefault.getTerminalItem(this.terminalId);
        if (mTerminal == null) {
            context.finish();
            return;
        }

        networkModel = context.getNetworkModel();

        // The per-user info is keyed by userterminalid, while the config below is keyed by
        // terminalid.
        UserTerminalDefault userTerminalDefault = new UserTerminalDefault(mTerminal.userterminalid);
        watchData = userTerminalDefault.getInfo();

        terminalDefault = new TerminalDefault(mTerminal.terminalid);
        config = terminalDefault.getConfig();

        terminalName = watchData.name;
    }

    @Override
    public void setToolBoxModel2(ToolBoxModel2 toolBoxModel2) {
        mToolBoxModel2 = toolBoxModel2;
    }

    @AfterViews
    void afterViews() {
        // setTerminalId has already closed the screen when the watch is not in the cached list.
        if (mTerminal == null) {
            return;
        }
        if (classList == null) {
            classList = new ArrayList<>();
        }
        // Empties the list before the async reload so no stale tools are shown under the loading
        // indicator.
        classList.clear();
        UserTerminalDefault userTerminalDefault = new UserTerminalDefault(mTerminal.userterminalid);
        // Refreshed here rather than reused from watchData; both come from the same store entry.
        mInfo = userTerminalDefault.getInfo();
        updateReset();
        init();
    }

    /**
     * 初始化
     */
    @Override
    public void init() {
        // Shows loading, then subscribes to the model's tool list for this user key, config and
        // watch. Each emitted list replaces the shown items. An error toasts and closes the screen
        // instead of leaving an empty list, and only completion hides the loading indicator.
        context.showLoading();
        mToolBoxModel2.getToolList(mAppDefault.getUserkey(), config, mTerminal).subscribe(new Observer<List<ToolBoxItem>>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Hands the subscription to the activity, which holds it alongside the activity's
                // other subscriptions.
                context.addDisposable(d);
            }

            @Override
            public void onNext(List<ToolBoxItem> toolBoxItems) {
                if (classList == null) {
                    classList = new ArrayList<>();
                }
                // Cleared and refilled in place because the adapter holds this same list;
                // reassigning the field would leave the adapter showing the old list.
                classList.clear();
                classList.addAll(toolBoxItems);
                // Creates the adapter on the first emission and only notifies it on later ones.
                updateList();
            }

            @Override
            public void onError(Throwable e) {
                ProductUiUtil.toast(context, context.getString(R.string.tool_box_error));
                context.finish();
            }

            @Override
            public void onComplete() {
                context.closeLoading();
            }
        });
    }

    /**
     * The first call binds a new adapter over classList and installs the tap listener once; later
     * calls only call notifyDataSetChanged, which is enough because classList was changed in
     * place.
     */
    private void updateList() {
        if (mToolBoxClassAdapter == null) {
            mToolBoxClassAdapter = new ToolBoxItem2Adapter(context, classList);
            mRecyclerView.setAdapter(mToolBoxClassAdapter);
            mToolBoxClassAdapter.setOnToolBoxItemListener(new OnToolBoxItemListener() {
                @Override
                public void clickItem(ToolBoxItem itemData) {
                    // Null items and type codes of 0 or below are ignored; codes 1 to 18 map to
                    // one action each, and any other code falls to default and does nothing. For
                    // example, type 12 calls findWatch, which still does nothing unless
                    // config.search_terminal is 1.
                    if (itemData != null && itemData.getType() > 0) {
                        switch (itemData.getType()) {
                            case 1:
                                classMute();
                                break;
                            case 2:
                                voiceReminder();
                                break;
                            case 3:
                                watchAlarmClock();
                                break;
                            case 4:
                                watchVolume();
                                break;
                            case 5:
                                safeArea();
                                break;
                            case 6:
                                locationMode();
                                break;
                            case 7:
                                fallAlarm();
                                break;
                            case 8:
                                bloodPressure();
                                break;
                            case 9:
                                heartRate();
                                break;
                            case 10:
                                wifi();
                                break;
                            case 11:
                                trafficCharge();
                                break;
                            case 12:
                                findWatch();
                                break;
                            case 13:
                                restartWatch();
                                break;
                            case 14:
                                closeWatch();
                                break;
                            case 15:
                                deleteWatch();
                                break;
                            case 16:
                                watchTime();
                                break;
                            case 17:
                                resetWatch();
                                break;
                            case 18:
                                bloodOxygen();
                                break;
                            default:
                                break;
                        }
                    }
                }
            });
        } else {
            mToolBoxClassAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tool_box_2;
    }

    /**
     * Dismisses every dialog that is still showing.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (findWatchDialog != null && findWatchDialog.isShowing()) {
            findWatchDialog.dismiss();
        }
        if (restartWatchDialog != null && restartWatchDialog.isShowing()) {
            restartWatchDialog.dismiss();
        }
        if (deleteWatchDialog != null && deleteWatchDialog.isShowing()) {
            deleteWatchDialog.dismiss();
        }
        if (closeWatchDialog != null && closeWatchDialog.isShowing()) {
            closeWatchDialog.dismiss();
        }
        if (resetWatchDialog != null && resetWatchDialog.isShowing()) {
            resetWatchDialog.dismiss();
        }
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
        if (changeOwnerDialog != null && changeOwnerDialog.isShowing()) {
            changeOwnerDialog.dismiss();
        }
        if (confirmChangeOwnerDialog != null && confirmChangeOwnerDialog.isShowing()) {
            confirmChangeOwnerDialog.dismiss();
        }
    }

    /**
     * 找到手表请求
     */
    private void findWatchRequest() {
        // Sends the search command with user key, user id and watch id. Both outcomes close the
        // loading indicator and toast; the success body is not inspected, so any delivered
        // response counts as success.
        context.showLoading();
        SearchParams params = new SearchParams(mAppDefault.getUserkey(),
                mAppDefault.getUserid(), mTerminal.terminalid);
        networkModel.loadDataFromServer(new SocketRequest<BasicResult>(
                params, new NetworkListener<BasicResult>() {
            @Override
            public void onError(VolleyError error) {
                context.closeLoading();
                ProductUiUtil.toast(context, context.getString(R.string.find_watch_error));
            }

            @Override
            public void onSuccess(BasicResult res) {
                context.closeLoading();
                ProductUiUtil.toast(context, context.getString(R.string.find_watch_success));
            }
        }));
    }

    /**
     * 重启手表请求
     */
    private void restartWatchRequest() {
        // Same shape as findWatchRequest with reset parameters: loading closes on either outcome,
        // and any delivered response is treated as success.
        context.showLoading();
        ResetWatchParams params = new ResetWatchParams(mAppDefault.getUserkey(),
                mAppDefault.getUserid(), mTerminal.terminalid);
        networkModel.loadDataFromServer(new SocketRequest<BasicResult>(
                params, new NetworkListener<BasicResult>() {
            @Override
            public void onError(VolleyError error) {
                context.closeLoading();
                ProductUiUtil.toast(context, context.getString(R.string.restart_watch_error));
            }

            @Override
            public void onSuccess(BasicResult res) {
                context.closeLoading();
                ProductUiUtil.toast(context, context.getString(R.string.restart_watch_success));
            }
        }));
    }

    /**
     * 关闭手表请求
     */
    private void closeWatchRequest() {
        // Same shape again with shutdown parameters; the response body is not checked.
        context.showLoading();
        ShutDownParams params = new ShutDownParams(mAppDefault.getUserkey(),
                mAppDefault.getUserid(), mTerminal.terminalid);
        networkModel.loadDataFromServer(new SocketRequest<BasicResult>(
                params, new NetworkListener<BasicResult>() {

            @Override
            public void onError(VolleyError error) {
                context.closeLoading();
                ProductUiUtil.toast(context, context.getString(R.string.close_watch_error));
            }

            @Override
            public void onSuccess(BasicResult res) {
                context.closeLoading();
                ProductUiUtil.toast(context, context.getString(R.string.close_watch_success));
            }
        }));
    }

    /**
     * 删除手表请求
     */
    private void deleteWatchRequest() {
        // On a delivered response, code 0 with ownerstatus 2 only tells the user to transfer admin
        // first and keeps the screen open. Code 0 otherwise toasts success, posts a StringMessage
        // of "1" on the default EventBus and finishes. Any nonzero code shows the delete error.
        context.showLoading();
        DeleteTerminalParams params = new DeleteTerminalParams(mAppDefault.getUserkey(),
                mAppDefault.getUserid(), mTerminal.terminalid);
        networkModel.loadDataFromServer(new SocketRequest<DeleteTerminalResult>(
                params, new NetworkListener<DeleteTerminalResult>() {
            @Override
            public void onError(VolleyError error) {
                context.closeLoading();
                ProductUiUtil.toast(context, context.getString(R.string.delete_watch_error));
            }

            @Override
            public void onSuccess(DeleteTerminalResult res) {
                context.closeLoading();
                if (res.code == 0) {
                    if (res.ownerstatus == 2) {
                        ProductUiUtil.toast(context, context.getString(R.string.transfer_admin_before));
                    } else {
                        ProductUiUtil.toast(context, context.getString(R.string.delete_watch_success));
                        // Posted before finishing so EventBus subscribers see the message while
                        // this activity is still open.
                        EventBus.getDefault().post(new StringMessage("1"));
                        context.finish();
                    }
                } else {
                    ProductUiUtil.toast(context, context.getString(R.string.delete_watch_error));
                }
            }
        }));
    }

    /**
     * 恢复出厂设置请求
     */
    private void resetWatchRequest() {
        // A transport error shows the generic no-connection text rather than a reset-specific one.
        // Code 0 posts the same "1" message as delete and finishes without a success toast, and
        // any other code shows the reset error.
        context.showLoading();
        // 输入用户手表ID
        ResetTerminalParams params = new ResetTerminalParams(mAppDefault.getUserkey(),
                mAppDefault.getUserid(), mTerminal.terminalid);
        networkModel.loadDataFromServer(new SocketRequest<BasicResult>(params, new NetworkListener<BasicResult>() {
            @Override
            public void onError(VolleyError error) {
                context.closeLoading();
                ProductUiUtil.toast(context, context.getString(R.string.app_no_connection));
            }

            @Override
            public void onSuccess(BasicResult basicResult) {
                context.closeLoading();
                if (basicResult.code == 0) {
                    EventBus.getDefault().post(new StringMessage("1"));
                    context.finish();
                } else {
                    ProductUiUtil.toast(context, context.getString(R.string.reset_watch_error));
                }
            }
        }));
    }

    /**
     * 班级静音
     */
    private void classMute() {
        // Gated on config.silent being exactly 1; any other value makes the tap do nothing, with
        // no message.
        if (config.silent != 1) return;
        WatchClassSilenceActivity_.intent(context).terminal(mTerminal).start();
    }

    /**
     * 闹钟设置
     */
    private void watchAlarmClock() {
        // Gated on config.alarm being exactly 1, silently otherwise.
        if (config.alarm != 1) return;
        WatchAlarmClockActivity_.intent(context).terminal(mTerminal).start();
    }

    /**
     * 点击手表音量
     */
    private void watchVolume() {
        // Unlike the other launches this has no config gate and passes the raw terminalId string
        // under the "terminalId" extra instead of the terminal object.
        Intent mIntent = new Intent(context, WatchVolumeActivity.class);
        mIntent.putExtra("terminalId", terminalId);
        context.startActivity(mIntent);
        Logger.i("点击手表音量");
    }

    /**
     * 点击手表时间
     */
    private void watchTime() {
        // Gated on config.time_set being exactly 1, silently otherwise.
        if (config.time_set != 1) return;
        WatchTimeActivity_.intent(context).terminal(mTerminal).start();
    }

    /**
     * 语音提醒
     */
    private void voiceReminder() {
    }

    /**
     * 安全区域
     */
    private void safeArea() {
        // Gated on config.gps being exactly 1.
        if (config.gps != 1) return;

        SafeAreaActivity_.intent(context).terminal(mTerminal).start();
    }

    /**
     * 摔倒警告
     */
    private void fallAlarm() {
    }

    /**
     * 模式功能
     */
    private void locationMode() {
        // An empty workmode, or one equal to "0@0", makes the tap do nothing; any other value
        // opens the screen. The terminal is passed through the builder's mTerminal method rather
        // than terminal.
        if (TextUtils.isEmpty(config.workmode) || "0@0".equals(config.workmode)) return;

        LocationModeActivity_.intent(context).mTerminal(mTerminal).start();
    }

    /**
     * 计步流量
     */
    private void trafficCharge() {
    }

    /**
     * 血压记录
     */
    private void bloodPressure() {
        // Blood pressure, oxygen and heart rate all open the same activity; only the selectType
        // value differs: 2 here, 3 for oxygen and 1 for heart rate.
        BloodMonItemActivity_.intent(context).selectType(2).terminal(mTerminal).start();

    }

    /**
     * 血氧记录
     */
    private void bloodOxygen() {
        BloodMonItemActivity_.intent(context).selectType(3).terminal(mTerminal).start();

    }

    /**
     * 心率记录
     */
    private void heartRate() {
        BloodMonItemActivity_.intent(context).selectType(1).terminal(mTerminal).start();
    }

    /**
     * wifi设置
     */
    private void wifi() {
    }

    /**
     * 找到手表
     */
    private void findWatch() {
        // Gated on config.search_terminal being 1. The dialog and its confirm listener are built
        // once, and show is skipped when the dialog is already up, so repeated taps never stack
        // dialogs.
        if (config.search_terminal != 1) return;
        if (findWatchDialog == null) {
            findWatchDialog = new DetermineDialog(context)
                    .setTitle(context.getString(R.string.find_watch))
                    .setContent(context.getString(R.string.find_watch_content))
                    .setDetermine(context.getString(R.string.find_watch_dialog_but));
            findWatchDialog.setOnClickDetermineListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    findWatchRequest();
                }
            });
        }
        if (!findWatchDialog.isShowing()) {
            findWatchDialog.show();
        }
    }

    /**
     * 重启手表
     */
    private void restartWatch() {
        // The owner check comes before the config check, so a non-owner always gets the admin-only
        // toast, while an owner on a watch with reboot not equal to 1 gets no feedback at all.
        if (mTerminal.isowner != 1) {
            ProductUiUtil.toast(context, R.string.only_admin_can_reboot);
            return;
        }

        if (config.reboot != 1) return;
        if (restartWatchDialog == null) {
            // Formatted only when the dialog is first built; the cached dialog keeps this text for
            // later taps.
            String content = String.format(context.getString(R.string.restart_watch_content), watchData.name);
            restartWatchDialog = new DetermineDialog(context)
                    .setTitle(context.getString(R.string.restart_watch))
                    .setContent(content)
                    .setDetermine(context.getString(R.string.restart_watch_dialog_but));
            restartWatchDialog.setOnClickDetermineListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    restartWatchRequest();
                }
            });
        }
        if (!restartWatchDialog.isShowing()) {
            restartWatchDialog.show();
        }
    }

    /**
     * 关闭手表
     */
    private void closeWatch() {
        // Owner-only like restart, but with no config flag gate.
        if (mTerminal.isowner != 1) {
            ProductUiUtil.toast(context, R.string.only_admin_can_close);
            return;
        }

        if (closeWatchDialog == null) {
            String content = String.format(context.getString(R.string.close_watch_content), watchData.name);
            closeWatchDialog = new DetermineDialog(context)
                    .setTitle(context.getString(R.string.close_watch))
                    .setContent(content)
                    .setDetermine(context.getString(R.string.close_watch_dialog_but));
            closeWatchDialog.setOnClickDetermineListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeWatchRequest();
                }
            });
        }
        if (!closeWatchDialog.isShowing()) {
            closeWatchDialog.show();
        }
    }

    /**
     * 删除手表
     */
    private void deleteWatch() {
        // Chooses between plain deletion and an owner handover using the size of the model's
        // watch-other list. An owner with size 1, or a non-owner with size above 1, gets the plain
        // delete dialog. Every other case goes to the handover path: an owner with size 3, an
        // owner with size 0 or a non-owner with size 1.
        int size = mToolBoxModel2.getWatchOtherList().size();
        if ((mTerminal.isowner == 1 && size == 1)
                || (mTerminal.isowner != 1 && size > 1)) { // 直接删除
            if (deleteWatchDialog == null) {
                String content = String.format(context.getString(R.string.delete_watch_content), watchData.name);
                deleteWatchDialog = new DetermineDialog(context)
                        .setTitle(context.getString(R.string.delete_watch))
                        .setContent(content)
                        .setDetermine(context.getString(R.string.delete_str));
                deleteWatchDialog.setOnClickDetermineListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteWatchRequest();
                    }
                });
            }
            if (!deleteWatchDialog.isShowing()) {
                deleteWatchDialog.show();
            }
        } else {
            // Rebuilt on every tap. Confirming dismisses it first and then loads the watcher list,
            // which leads to the owner picker; cancel has no listener.
            confirmDialog = new CustomDialog.Builder(context)
                    .setTitle(R.string.notice)
                    .setText(R.string.change_owner_and_delete)
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.determine, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            confirmDialog.dismiss();
                            getWatcherList(); // 删除手表获取手表关注人
                        }
                    })
                    .build();
            confirmDialog.show();
        }
    }

    /**
     * 恢复出厂设置
     */
    private void resetWatch() {
        // Owner-only with no config gate. Unlike the other three confirmation dialogs, no
        // determine label is set on this one.
        if (mTerminal.isowner != 1) {
            ProductUiUtil.toast(context, R.string.only_admin_can_reset);
            return;
        }

        if (resetWatchDialog == null) {
            String content = String.format(context.getString(R.string.reset_watch_content), watchData.name);
            resetWatchDialog = new DetermineDialog(context)
                    .setTitle(context.getString(R.string.reset_watch_title))
                    .setContent(content);
            resetWatchDialog.setOnClickDetermineListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    resetWatchRequest();
                }
            });
        }
        if (!resetWatchDialog.isShowing()) {
            resetWatchDialog.show();
        }
    }

    private void updateReset() {

    }

    private void getWatcherList() {
        // Requests the watchers with user key and watch id only. A transport error or a nonzero
        // code shows the no-connection toast. On success each watcher becomes a FamilyMember, only
        // non-owners are kept, and the result is stored on mTerminal before the picker opens.
        context.showLoading();
        networkModel.loadDataFromServer(new SocketRequest<QueryWatcherListResult>(
                new QueryWatcherListParams(mAppDefault.getUserkey(),
                        mTerminal.terminalid), new NetworkListener<QueryWatcherListResult>() {
            @Override
            public void onError(VolleyError error) {
                context.closeLoading();
                ProductUiUtil.toast(context, context.getString(R.string.app_no_connection));
            }

            @Override
            public void onSuccess(QueryWatcherListResult res) {
                context.closeLoading();
                if (res.code != 0) {
                    ProductUiUtil.toast(context, context.getString(R.string.app_no_connection));
                } else {
                    List<QueryWatcherListResult.Data> watcherList = res.result;
                    ArrayList<FamilyMember> familyList = new ArrayList<>();
                    String username = mAppDefault.getUsername();
                    FamilyMember familyMember = null;
                    for (int i = 0; i < watcherList.size(); i++) {
                        familyMember = new FamilyMember();
                        QueryWatcherListResult.Data data = watcherList.get(i);
                        // The watcher's name for the watch becomes relation, and phonename is
                        // built from it by getFamilyMemberName.
                        familyMember.relation = data.phone.phonename; // 手表称呼
                        familyMember.phonename = getFamilyMemberName(familyMember.relation); // 关系人
                        familyMember.phonenumber = data.phone.phonenumber; // 电话号码
                        familyMember.username = data.username; // 手机号码
                        familyMember.areacode = data.areacode;
                        // Suffix match, not equality. For example, a watcher username "xx12345" is
                        // marked as the current user when the stored username is "12345".
                        if (familyMember.username.endsWith(username)) { // 本人
                            familyMember.displayName = context.getString(R.string.me);
                            familyMember.isSelf = true;
                        } else { // 不是本人
                            // Other watchers are named from the device contacts, which can be an
                            // empty string (see getContectName).
                            familyMember.displayName = getContectName(familyMember.phonenumber);
                        }
                        // The owner entry is left out, so it can never be picked as the new owner;
                        // the current user's own entry stays if it is not the owner.
                        if (data.isowner != 1) { // 非管理员加入列表
                            familyMember.category = 2;
                            familyList.add(familyMember);
                        }
                    }
                    // Overwrites the list on the shared cached terminal object, replacing any
                    // earlier list.
                    mTerminal.watcherList = familyList;
                    showChangeOwnerDialog(mTerminal);
                }
            }
        }));
    }

    /**
     * Returns an empty string whenever READ_CONTACTS is not granted. In that case it starts an
     * asynchronous permission request with request code 1, which does not change this call's
     * result, so every non-self watcher in a pass issues its own request.
     */
    private String getContectName(String phoneNumber) {
        String name = "";
        if (ContextCompat.checkSelfPermission(context,
                Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.READ_CONTACTS}, 1);
        } else {
            name = ContactUtil.getContactName(context, phoneNumber);
        }
        return name;
    }

    /**
     * 获取家庭成员显示的名字
     *
     * @param relation 手表称呼
     * @return 家庭成员显示的名字
     */
    private String getFamilyMemberName(String relation) {
        // Builds the watch name plus default_relation when relation is empty, otherwise the watch
        // name plus phone_book_de plus relation. For example, watch "Tom" with relation "Dad"
        // yields "Tom" + phone_book_de + "Dad". A null relation is not equal to "", so
        // StringBuilder appends the text "null" after the separator.
        StringBuilder familyMemberName = new StringBuilder(terminalName);
        if ("".equals(relation)) {// 关注人未填写手表称呼
            familyMemberName.append(default_relation);
        } else {
            familyMemberName.append(phone_book_de);
            familyMemberName.append(relation);
        }
        return familyMemberName.toString();
    }

    private void showChangeOwnerDialog(final TerminallistResult.Terminal terminal) {
        // The dialog_invite layout's root view must itself be a RecyclerView for this cast to
        // succeed.
        RecyclerView recyclerView = (RecyclerView) View.inflate(context, R.layout.dialog_invite, null);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new DividerItemDecoration(context));
        final ChangeOwnerAdapter adapter = new ChangeOwnerAdapter(context.getLayoutInflater());
        // A null list is replaced with an empty one, so the adapter always gets a list and the
        // picker shows empty instead of failing.
        if (terminal.watcherList == null) {
            terminal.watcherList = new ArrayList<>();
        }
        adapter.setData(terminal.watcherList);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(context, recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // changeOwnerDialog is assigned only after this listener is built, so the null
                // check covers taps that arrive before it exists. A tap closes the picker and
                // opens the confirmation for that row's member; long presses do nothing.
                if (changeOwnerDialog != null) {
                    changeOwnerDialog.dismiss();
                    showConfirmChangeOwnerDialog(terminal, adapter.getItemData(position));
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
        changeOwnerDialog = new CustomDialog.Builder(context)
                .setTitle(R.string.change_owner_dialog_title)
                .setCustomView(recyclerView)
                .setNegativeButton(R.string.cancel, null)
                .build();
        changeOwnerDialog.show();
    }

    private void showConfirmChangeOwnerDialog(TerminallistResult.Terminal terminal, final FamilyMember itemData) {
        // The message names the chosen member's username and the watch name from mInfo. Confirming
        // marks the member with deleteTerminal = true and emits it on changeOwnerSubject; any
        // handover request is left to whoever subscribes through onChangeOwner.
        String message = String.format(context.getString(R.string.confirm_change_owner), itemData.username, mInfo.name);
        confirmChangeOwnerDialog = new CustomDialog.Builder(context)
                .setTitle(R.string.tips)
                .setText(message)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.determine, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmChangeOwnerDialog.dismiss();
                        itemData.deleteTerminal = true;
                        changeOwnerSubject.onNext(itemData);
                    }
                })
                .build();
        confirmChangeOwnerDialog.show();
    }

    /**
     * A PublishSubject replays nothing, so a subscriber only receives members confirmed after it
     * subscribes.
     */
    PublishSubject<FamilyMember> changeOwnerSubject = PublishSubject.create();

    /**
     * Returns the subject itself typed as an Observable, so callers can subscribe but cannot emit
     * through this return type.
     */
    @Override
    public Observable<FamilyMember> onChangeOwner() {
        return changeOwnerSubject;
    }
}
