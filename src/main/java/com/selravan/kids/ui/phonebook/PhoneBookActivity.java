/*
 * Shows and edits the people linked to one watch terminal, which arrives as an extra: the owner,
 * backup admins, white-list numbers and, when the terminal's config has shake set to 1, chat
 * friends. afterViews loads the cached user, terminal and config data, then initData sends socket
 * requests whose replies decrement a shared counter. When the counter reaches zero, processData
 * builds grouped FamilyMember lists and hands them to the view delegate. Events from the view
 * delegate lead to server calls that toggle the confirm state or white-list key, hand over
 * ownership, kick admins, remove white-list entries or friends, or unbind the terminal. Kicks,
 * removals and ownership changes reload through initData on success, while an unbind closes the
 * screen.
 */
package com.selravan.kids.ui.phonebook;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.volley.VolleyError;
import com.selravan.kids.R;
import com.selravan.kids.base.Model;
import com.selravan.kids.base.MvpBaseActivity;
import com.selravan.kids.base.ViewDelegate;
import com.selravan.kids.bean.FamilyMember;
import com.selravan.kids.bean.StringMessage;
import com.selravan.kids.config.userdefault.AppDefault;
import com.selravan.kids.config.userdefault.TerminalDefault;
import com.selravan.kids.config.userdefault.UserDefault;
import com.selravan.kids.config.userdefault.UserTerminalDefault;
import com.selravan.kids.network.NetworkListener;
import com.selravan.kids.network.NetworkModel;
import com.selravan.kids.network.SocketRequest;
import com.selravan.kids.network.socket.request.BasicParams;
import com.selravan.kids.network.socket.request.ChangeTerminalOwnerParams;
import com.selravan.kids.network.socket.request.DeleteFriendParams;
import com.selravan.kids.network.socket.request.DeleteTerminalParams;
import com.selravan.kids.network.socket.request.DeleteWhiteListParams;
import com.selravan.kids.network.socket.request.KickTermimalUserParams;
import com.selravan.kids.network.socket.request.QueryFriendParams;
import com.selravan.kids.network.socket.request.QueryWatcherListParams;
import com.selravan.kids.network.socket.request.QueryWhiteListParams;
import com.selravan.kids.network.socket.request.TerminalListParams;
import com.selravan.kids.network.socket.request.UpdateConfirmStateParams;
import com.selravan.kids.network.socket.request.UpdateWhiteListKeyParams;
import com.selravan.kids.network.socket.response.BasicResult;
import com.selravan.kids.network.socket.response.QueryFriendResult;
import com.selravan.kids.network.socket.response.QueryUserTerminalInfoResult;
import com.selravan.kids.network.socket.response.QueryWatcherListResult;
import com.selravan.kids.network.socket.response.QueryWhiteListResult;
import com.selravan.kids.network.socket.response.TerminalConfigResult;
import com.selravan.kids.network.socket.response.TerminallistResult;
import com.selravan.kids.util.Logger;
import com.selravan.kids.view.pulltorefresh.PullToRefreshLayout;
import com.tbruyelle.rxpermissions2.RxPermissions;

import common.utils.ContactUtil;
import common.utils.PromptUtil;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.res.StringRes;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * AndroidAnnotations generates a subclass that injects the string resources, beans and extra
 * declared below, and calls afterViews once the views are bound.
 */
@EActivity
public class PhoneBookActivity extends MvpBaseActivity {

    /**
     * Text appended after the terminal name when a member's relation is empty; see
     * getFamilyMemberName.
     */
    @StringRes
    String default_relation;
    /**
     * Text placed between the terminal name and a non-empty relation.
     */
    @StringRes
    String phone_book_de;

    @Bean
    PhoneBookModel model;
    @Bean(PhoneBookViewDelegateImp.class)
    PhoneBookViewDelegate viewDelegate;

    /**
     * The terminal being edited, supplied by the launching intent. This screen updates its isowner
     * and watcherList in place.
     */
    @Extra
    TerminallistResult.Terminal terminal;
    /**
     * Groups shown by the view, in the order owner, backup admins, white list, friends. Empty
     * groups are left out, so a group's index does not map to a fixed category.
     */
    private ArrayList<ArrayList<FamilyMember>> listItems = new ArrayList<>();
    private UserDefault mUserDefault = null;
    /**
     * Lets onResume skip reloading config on the first resume, because afterViews has just read
     * it.
     */
    private boolean first = true;
    private NetworkModel networkModel;
    /**
     * Number of counted list queries still pending; see initData and subThreadCount.
     */
    private int threadCount;
    private String username;
    private List<QueryWatcherListResult.Data> watcherList;
    private List<QueryWhiteListResult.Data> whiteList;
    /**
     * Friend entries that arrived before the counted queries finished. processData takes them and
     * sets this back to null.
     */
    private ArrayList<FamilyMember> friends;
    private String userkey;
    private String userid;
    /**
     * Backup admins from the last processData run, also stored on terminal.watcherList.
     */
    private ArrayList<FamilyMember> mBackupAdmin;
    /**
     * True while a reload comes from pull-to-refresh or a permission grant, so initData skips the
     * progress dialog; processData clears it.
     */
    private boolean isUserRefresh;
    private QueryUserTerminalInfoResult.Data info;
    private String terminalName;
    private TerminalConfigResult.Data config;
    private AppDefault appDefault;
    private TerminalDefault terminalDefault;
    private UserTerminalDefault userTerminalDefault;
    /**
     * Carries familyMember.deleteTerminal from changeOwner into its reply handler, so an unbind
     * follows the handover only when the member asked for it.
     */
    private boolean deleteTerminal;
    CompositeDisposable compositeDisposable;


    @Override
    public ViewDelegate getViewDelegate() {
        return viewDelegate;
    }

    @Override
    public Model getModel() {
        return model;
    }

    /**
     * Order matters here: networkModel, terminalDefault and config must be set before initData,
     * which reads config.shake and config.imei and sends its requests through networkModel. info
     * supplies terminalName, which goes into every entry's phonename.
     */
    @AfterViews
    void afterViews() {
        compositeDisposable = new CompositeDisposable();
        checkPermission();
        networkModel = getNetworkModel();
        appDefault = new AppDefault();
        userkey = appDefault.getUserkey();
        userid = appDefault.getUserid();
        mUserDefault = new UserDefault(appDefault.getUserid());
        viewDelegate.setTerminal(terminal);
        terminalDefault = new TerminalDefault(terminal.terminalid);
        config = terminalDefault.getConfig();
        userTerminalDefault = new UserTerminalDefault(terminal.userterminalid);
        info = userTerminalDefault.getInfo();
        terminalName = info.name;
        username = appDefault.getUsername();
        viewDelegate.setConfig(config);
        initData();
        // Pull-to-refresh ends the refresh animation right away and then reloads; the flag keeps
        // initData from also showing a progress dialog.
        Disposable disposable = viewDelegate.refresh().subscribe(new Consumer<PullToRefreshLayout>() {
            @Override
            public void accept(PullToRefreshLayout pullToRefreshLayout) throws Exception {
                isUserRefresh = true;
                pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                initData();
            }
        });
        compositeDisposable.add(disposable);
        disposable = viewDelegate.onUpdateConfirmState().subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                showProgress();
                AppDefault appDefault = new AppDefault();
                networkModel.loadDataFromServer(new SocketRequest(new UpdateConfirmStateParams(appDefault.getUserkey(), appDefault.getUserid(), terminal.terminalid, aBoolean ? 1 : 0), new NetworkListener<BasicResult>() {
                    @Override
                    public void onError(VolleyError error) {
                        hideProgress();
                        PromptUtil.toast(PhoneBookActivity.this, R.string.app_no_connection);
                    }

                    @Override
                    public void onSuccess(BasicResult response) {
                        hideProgress();
                        // On success the cached confirmstate is flipped from its current local
                        // value, 0 becoming 1 and any other value becoming 0, instead of being set
                        // from aBoolean, then saved through saveConfig.
                        if (response.code == 0) {
                            if (config.confirmstate == 0) {
                                saveConfig(1);
                            } else {
                                saveConfig(0);
                            }
                        }
                    }
                }));
            }
        });
        compositeDisposable.add(disposable);
        disposable = viewDelegate.onChangeOwner().subscribe(new Consumer<FamilyMember>() {
            @Override
            public void accept(FamilyMember familyMember) throws Exception {
                changeOwner(familyMember);
            }
        });
        compositeDisposable.add(disposable);

        disposable = viewDelegate.onDelete().subscribe(new Consumer<FamilyMember>() {
            @Override
            public void accept(FamilyMember familyMember) throws Exception {
                int canDelete = model.canDelete(terminal, familyMember);
                Logger.i("canDelete=" + canDelete);
                // KICK asks before removing the member, UNBIND unbinds this terminal at once,
                // HAND_OVER_THEN_UNBIND passes ownership first and then unbinds. Any other value
                // means the user lacks the right to delete.
                if (canDelete == PhoneBookModel.KICK) {
                    viewDelegate.showConfirmKickUserDialog(familyMember);
                } else if (canDelete == PhoneBookModel.UNBIND) {
                    delete();
                } else if (canDelete == PhoneBookModel.HAND_OVER_THEN_UNBIND) {
                    viewDelegate.changeOwnerAndDelete(terminal);
                } else {
                    PromptUtil.toast(PhoneBookActivity.this, R.string.only_admin_can_delete);
                }
            }
        });
        compositeDisposable.add(disposable);
        disposable = viewDelegate.doDelete().subscribe(new Consumer<FamilyMember>() {
            @Override
            public void accept(FamilyMember familyMember) throws Exception {
                // Category values come from processData and processFriends: 1 owner, 2 backup
                // admin, 3 white list, 4 chat friend.
                switch (familyMember.category) {
                    case 2:// 备份管理员
                        // Backup admins are removed by username, not by phoneid.
                        kickUser(familyMember.username);
                        break;
                    case 3: {// 白名单
                        deleteWhite(new DeleteWhiteListParams(userkey, userid, terminal.terminalid, familyMember.phoneid));
                        break;
                    }
                    case 4: {// 微聊好友
                        // Friends are removed through the same deleteWhite call, using friend
                        // params. The IMEI comes from the cached config, and the literal "imei" is
                        // sent in its place when config is null.
                        BasicParams basicParams = new DeleteFriendParams(userid, userkey, terminal.terminalid, config == null ? "imei" : config.imei, familyMember.phoneid);
                        deleteWhite(basicParams);
                        break;
                    }
                    case 1:// 创建者不能删除
                    default:
                        break;
                }

            }
        });
        compositeDisposable.add(disposable);

        // Same flow as the confirm-state switch, but it sends and flips whiteListKey.
        disposable = viewDelegate.onUpdateWhiteKey().subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                showProgress();
                AppDefault appDefault = new AppDefault();
                networkModel.loadDataFromServer(new SocketRequest(new UpdateWhiteListKeyParams(appDefault.getUserkey(), terminal.terminalid, aBoolean ? 1 : 0), new NetworkListener<BasicResult>() {
                    @Override
                    public void onError(VolleyError error) {
                        hideProgress();
                        PromptUtil.toast(PhoneBookActivity.this, R.string.app_no_connection);
                    }

                    @Override
                    public void onSuccess(BasicResult response) {
                        hideProgress();
                        if (response.code == 0) {
                            if (config.whiteListKey == 0) {
                                saveWhiteKey(1);
                            } else {
                                saveWhiteKey(0);
                            }
                        }
                    }
                }));
            }
        });
        // Registered through the base class's addDisposable instead of compositeDisposable.
        addDisposable(disposable);
    }

    /**
     * Updates the in-memory config and writes it back to the terminal's cached settings, so the
     * next onResume reads the new value.
     */
    private void saveConfig(int state) {
        config.confirmstate = state;
        terminalDefault.setConfig(config);
    }

    /**
     * Same as saveConfig, for the white-list key.
     */
    private void saveWhiteKey(int wk) {
        config.whiteListKey = wk;
        terminalDefault.setConfig(config);
    }

    private void initData() {
        // Progress is shown only for reloads that do not come from the user; pull-to-refresh and
        // permission-grant reloads set isUserRefresh first.
        if (!isUserRefresh) {
            showProgress();
        }
        // The ownership sync runs alongside the list queries but is not counted, so processData
        // does not wait for it.
        syncIsowner();
        // Only the watcher and white list queries are counted. The friend query runs outside this
        // counter, so processData fires once both counted requests have returned, whether or not
        // the friend list has arrived yet. A reload while a load is pending adds to the count, so
        // processData runs once, after the newest replies.
        threadCount += 2;
        // Friends are queried only when config.shake is 1. A failed or non-zero reply is ignored
        // and adds no friend group.
        if (config.shake == 1) {
            networkModel.loadDataFromServer(new SocketRequest(new QueryFriendParams(userid, userkey, terminal.terminalid, config.imei), new NetworkListener<QueryFriendResult>() {
                @Override
                public void onSuccess(QueryFriendResult response) {
                    if (response.code == 0) {
                        processFriends(response.result);
                    }
                }

                @Override
                public void onError(VolleyError error) {

                }
            }));
        }

        networkModel.loadDataFromServer(new SocketRequest(new QueryWatcherListParams(userkey, terminal.terminalid), new NetworkListener<QueryWatcherListResult>() {
            @Override
            public void onError(VolleyError error) {
                subThreadCount();
            }

            @Override
            public void onSuccess(QueryWatcherListResult response) {
                // A non-zero code keeps the previous watcherList; on a first load it stays null,
                // and processData then reports no connection.
                if (response.code == 0) {
                    watcherList = response.result;
                    model.setWatcherList(watcherList);
                }
                subThreadCount();
            }
        }));
        networkModel.loadDataFromServer(new SocketRequest(new QueryWhiteListParams(userkey, terminal.terminalid), new NetworkListener<QueryWhiteListResult>() {
            @Override
            public void onError(VolleyError error) {
                subThreadCount();
            }

            @Override
            public void onSuccess(QueryWhiteListResult response) {
                if (response.code == 0) {
                    whiteList = response.result;
                }
                subThreadCount();
            }
        }));
    }

    /**
     * Called once per counted reply, whether it succeeded or failed; the reply that brings the
     * count to zero builds the list. Example: with two queries pending, the watcher reply takes
     * the count to 1 and the white-list reply takes it to 0, which triggers processData.
     */
    private void subThreadCount() {
        threadCount--;
        if (threadCount == 0) {
            processData();
            hideProgress();
        }
    }

    /**
     * Rereads config so that values saved to the terminal's cached settings while away appear on
     * return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!first) {
            config = terminalDefault.getConfig();
        }
        first = false;
    }

    private void checkPermission() {
        // Below API 23, permissions are granted at install. The result of the RxPermissions
        // request is not observed here; reloads after a grant come from onRequestPermissionsResult
        // with request code 1, which getContectName uses.
        if (Build.VERSION.SDK_INT < 23)
            return;
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.READ_CONTACTS).subscribe();
    }

    /**
     * Fetches all of the user's terminals and, if the server's isowner for this terminalid differs
     * from the extra's, saves the server value. The loop variable shadows the field, hence
     * PhoneBookActivity.this.terminal. Failures are ignored.
     */
    private void syncIsowner() {
        networkModel.loadDataFromServer(new SocketRequest(new TerminalListParams(userkey, userid), new NetworkListener<TerminallistResult>() {
            @Override
            public void onSuccess(TerminallistResult response) {
                if (response.code == 0) {
                    List<TerminallistResult.Terminal> terminalList = response.result;
                    for (TerminallistResult.Terminal terminal : terminalList) {
                        if (terminal.terminalid.equals(PhoneBookActivity.this.terminal.terminalid)) {
                            if (terminal.isowner != PhoneBookActivity.this.terminal.isowner) {
                                saveIsowner(terminal.isowner);
                            }
                            break;
                        }
                    }
                }
            }

            @Override
            public void onError(VolleyError error) {

            }
        }));
    }

    /**
     * Updates the extra in place, saves it among the user's stored terminals and posts a
     * StringMessage with code "9" and the terminal id on EventBus.
     */
    private void saveIsowner(int isowner) {
        terminal.isowner = isowner;
        mUserDefault.saveTerminal(terminal);
        EventBus.getDefault().post(new StringMessage("9", terminal.terminalid));
    }


    /**
     * Request code 1 is the one getContectName uses. A grant triggers a reload without the
     * progress dialog, so contact names can be filled in.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        if (requestCode == 1) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                isUserRefresh = true;
                initData();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Builds category 4 entries from the friend reply. A null or empty list returns without
     * touching friends. If the counted queries have already finished, the group is appended to
     * listItems and pushed at once; otherwise it waits in friends for processData.
     */
    private void processFriends(QueryFriendResult.Result friendsResult) {
        if (friendsResult.friends == null || friendsResult.friends.isEmpty()) {
            return;
        }
        friends = new ArrayList<>();
        for (QueryFriendResult.Friend friend : friendsResult.friends) {
            FamilyMember bean = new FamilyMember();
            bean.category = 4;
            bean.phoneid = friend.friendid;
            bean.relation = friend.relation;
            bean.phonename = getFamilyMemberName(friend.relation);
            bean.phonenumber = friend.phonenumber;
            bean.displayName = getContectName(bean.phonenumber);
            friends.add(bean);
        }
        if (threadCount == 0) {
            listItems.add(friends);
            friends = null;
            viewDelegate.setContactList(listItems);
        }

    }

    /**
     * Example: terminalName "Tom" with relation "Dad" gives "Tom" + phone_book_de + "Dad", and an
     * empty relation gives "Tom" + default_relation. A null relation does not equal "", so
     * StringBuilder appends it as "null".
     */
    private String getFamilyMemberName(String relation) {
        StringBuilder name = new StringBuilder(terminalName);
        if ("".equals(relation)) {
            name.append(default_relation);
        } else {
            name.append(phone_book_de);
            name.append(relation);
        }
        return name.toString();
    }

    /**
     * Returns "" and requests READ_CONTACTS with request code 1 when the permission is missing;
     * the request is made on each call for as long as it stays missing. With the permission, it
     * looks the number up through ContactUtil.
     */
    private String getContectName(String phonenumber) {
        String contactName = "";
        int hasPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS);
        if (hasPermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, 1);
        } else {
            contactName = ContactUtil.getContactName(this, phonenumber);
        }
        return contactName;
    }

    /**
     * Merges the latest watcher, white-list and pending friend results into listItems and sends
     * them to the view.
     */
    private void processData() {
        if (isUserRefresh) {
            isUserRefresh = false;
            hideProgress();
        }
        // Both lists are set only by successful replies and are never cleared, so this branch is
        // taken only until each list has loaded once.
        if (whiteList == null || watcherList == null) {
            PromptUtil.toast(this, R.string.app_no_connection);
            return;
        }
        listItems.clear();
        ArrayList<FamilyMember> mCreator = new ArrayList<FamilyMember>();
        mBackupAdmin = new ArrayList<FamilyMember>();
        for (int i = 0; i < watcherList.size(); i++) {
            FamilyMember bean = new FamilyMember();
            QueryWatcherListResult.Data watcher = watcherList.get(i);
            bean.relation = watcher.phone.phonename;
            bean.phonename = getFamilyMemberName(bean.relation);
            bean.phonenumber = watcher.phone.phonenumber;
            bean.username = watcher.username;
            bean.areacode = watcher.areacode;
            // An entry whose username ends with the signed-in username is shown as the current
            // user instead of by its contact name.
            if (bean.username.endsWith(username)) {
                bean.displayName = getString(R.string.me);
                bean.isSelf = true;
            } else {

                bean.displayName = getContectName(bean.phonenumber);

            }
            // isowner 1 marks the owner (category 1); every other watcher is a backup admin
            // (category 2).
            if (watcher.isowner == 1) {
                bean.category = 1;
                mCreator.add(bean);
            } else {
                bean.category = 2;
                mBackupAdmin.add(bean);
            }
        }
        ArrayList<FamilyMember> mWihiteList = null;
        if (whiteList.size() > 0) {
            mWihiteList = new ArrayList<>();
            for (int i = 0; i < whiteList.size(); i++) {
                FamilyMember bean = new FamilyMember();
                QueryWhiteListResult.Data white = whiteList.get(i);
                bean.relation = white.phone.phonename;
                bean.phonename = getFamilyMemberName(bean.relation);
                bean.phonenumber = white.phone.phonenumber;
                bean.phoneid = white.phoneid;
                bean.username = white.username;
                bean.displayName = getContectName(bean.phonenumber);
                bean.category = 3;
                mWihiteList.add(bean);
            }
        }
        // Watchers and white-list entries share a limit of 30. Example: 20 watchers and 12
        // white-list entries give -2, clamped to 0, so the add button is hidden; 20 and 5 give 5,
        // so it stays visible. Friends are not counted.
        int maxCount = 30;
        int size = maxCount - watcherList.size() - whiteList.size();
        if (size < 0) {
            size = 0;
        }
        if (size <= 0) {
            viewDelegate.setAddContactBtnVisibility(View.INVISIBLE);
        } else {
            viewDelegate.setAddContactBtnVisibility(View.VISIBLE);
        }
        if (mCreator.size() > 0) {
            listItems.add(mCreator);
        }
        if (mBackupAdmin.size() > 0) {
            listItems.add(mBackupAdmin);
        }
        if (mWihiteList != null && mWihiteList.size() > 0) {
            listItems.add(mWihiteList);
        }
        // Friend entries that arrived before the counted replies are appended last and then
        // consumed.
        if (friends != null && friends.size() > 0) {
            listItems.add(friends);
            friends = null;
        }
        // Backup admins are kept on the terminal object passed in.
        terminal.watcherList = mBackupAdmin;
        viewDelegate.setContactList(listItems);
    }

    /**
     * Disposes every subscription added to compositeDisposable, so view events no longer reach
     * this activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request codes 100 and 200 returning RESULT_OK reload the contacts.
        if (resultCode == Activity.RESULT_OK && (requestCode == 100 || requestCode == 200)) {
            initData();// 更新联系人
        }
    }

    /**
     * Hands ownership of the terminal to familyMember, sending a timestamp formatted with the
     * data_format_1 pattern in the default locale.
     */
    private void changeOwner(FamilyMember familyMember) {
        deleteTerminal = familyMember.deleteTerminal;
        SimpleDateFormat sdf = new SimpleDateFormat(getString(R.string.data_format_1), Locale.getDefault());
        String dataTime = sdf.format(new Date(Calendar.getInstance(Locale.getDefault()).getTimeInMillis()));// 日期
        showProgress();
        AppDefault appDefault = new AppDefault();
        networkModel.loadDataFromServer(new SocketRequest(new ChangeTerminalOwnerParams(appDefault.getUserkey(), appDefault.getUserid(), terminal.terminalid, config.imei, familyMember.username, dataTime), new NetworkListener<BasicResult>() {
            @Override
            public void onError(VolleyError error) {
                hideProgress();
                PromptUtil.toast(PhoneBookActivity.this, R.string.app_no_connection);
                deleteTerminal = false;
            }

            @Override
            public void onSuccess(BasicResult response) {
                hideProgress();
                // After a successful handover the current user is no longer the owner, so isowner
                // is saved as 0 before reloading. If the member was flagged deleteTerminal, the
                // terminal is then unbound.
                if (response.code == 0) {
                    saveIsowner(0);
                    initData();
                    if (deleteTerminal) {
                        delete();
                    }
                }
                // Reset on both outcomes so a later handover does not inherit the flag.
                deleteTerminal = false;
            }
        }));
    }

    /**
     * Unbinds this terminal from the current user. On success it posts StringMessage "1" and
     * closes the screen; a non-zero code only hides progress.
     */
    private void delete() {
        networkModel.loadDataFromServer(new SocketRequest(new DeleteTerminalParams(userkey, userid, terminal.terminalid), new NetworkListener<BasicResult>() {
            @Override
            public void onError(VolleyError error) {
                hideProgress();
                PromptUtil.toast(PhoneBookActivity.this, R.string.app_no_connection);
            }

            @Override
            public void onSuccess(BasicResult response) {
                hideProgress();
                if (response.code == 0) {
                    EventBus.getDefault().post(new StringMessage("1"));
                    Logger.i("解绑成功");
                    finish();
                }
            }
        }));
    }

    /**
     * Removes one white-list entry or chat friend, depending on the params passed. On success it
     * posts StringMessage "1" and reloads; otherwise it shows delete_failed.
     */
    private void deleteWhite(BasicParams params) {
        showProgress();
        networkModel.loadDataFromServer(new SocketRequest(params, new NetworkListener<BasicResult>() {
            @Override
            public void onError(VolleyError error) {
                hideProgress();
                PromptUtil.toast(PhoneBookActivity.this, R.string.app_no_connection);
            }

            @Override
            public void onSuccess(BasicResult response) {
                hideProgress();
                if (response.code == 0) {
                    EventBus.getDefault().post(new StringMessage("1"));
                    initData();
                } else {
                    PromptUtil.toast(PhoneBookActivity.this, R.string.delete_failed);
                }
            }
        }));
    }

    /**
     * Removes a backup admin by username, with a timestamp in the same format as changeOwner.
     * Success and failure are handled as in deleteWhite.
     */
    private void kickUser(String username) {
        showProgress();
        SimpleDateFormat sdf = new SimpleDateFormat(getString(R.string.data_format_1), Locale.getDefault());
        String dataTime = sdf.format(new Date(Calendar.getInstance(Locale.getDefault()).getTimeInMillis()));// 日期
        BasicParams params = new KickTermimalUserParams(username, userkey, userid, terminal.terminalid, dataTime);
        networkModel.loadDataFromServer(new SocketRequest(params, new NetworkListener<BasicResult>() {
            @Override
            public void onError(VolleyError error) {
                hideProgress();
                PromptUtil.toast(PhoneBookActivity.this, R.string.app_no_connection);
            }

            @Override
            public void onSuccess(BasicResult response) {
                hideProgress();
                if (response.code == 0) {
                    EventBus.getDefault().post(new StringMessage("1"));
                    initData();
                } else {
                    PromptUtil.toast(PhoneBookActivity.this, R.string.delete_failed);
                }
            }
        }));
    }

}
