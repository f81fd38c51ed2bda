/*
 * Both queries do their reads on the io scheduler and deliver on the main thread, so a view can
 * subscribe and update widgets directly. getLastChat reports a missing chat as an error, so a
 * subscriber needs an error handler to tell "no chat" from a message. getWatchMessageList collects
 * each notice kind through ChatUtil into one list, then orders it by stime.
 */
package com.selravan.kids.ui.main.watchItemFrag;

import com.selravan.kids.base.Model;
import com.selravan.kids.base.MvpBaseActivity;
import com.selravan.kids.bean.ChatMsg;
import com.selravan.kids.bean.CustomData;
import com.selravan.kids.config.userdefault.AppDefault;
import com.selravan.kids.network.socket.response.QueryUserTerminalInfoResult;
import com.selravan.kids.network.socket.response.TerminallistResult;
import com.selravan.kids.util.ChatUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.NoSuchElementException;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * A watch page's data from push.db: the last chat message and the notices.
 */
public class WatchItemFragmentModel implements Model {

    /** The last chat message; an error when there is none (RxJava 2 can't emit null). */
    public Observable<ChatMsg> getLastChat(MvpBaseActivity context, String userid, TerminallistResult.Terminal terminal) {
        // fromCallable defers the read until subscription, and each new subscription reads again.
        return Observable.fromCallable(() -> {
            ChatMsg last = ChatUtil.queryLastMsgItem(userid, terminal.terminalid, context);
            if (last == null) {
                // The exception type marks the empty case, so a subscriber can tell it from other
                // read failures.
                throw new NoSuchElementException("no chat");
            }
            return last;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /** Every notice of the watch, newest first. */
    public Observable<List<CustomData>> getWatchMessageList(MvpBaseActivity context, TerminallistResult.Terminal terminal,
                                                            AppDefault share, QueryUserTerminalInfoResult.Data info) {
        return Observable.fromCallable(() -> {
            List<CustomData> list = new ArrayList<>();
            // info must be non-null, as every kind reads it; a null would end the observable with
            // an error instead of a list.
            list.addAll(ChatUtil.getAuthPhoneData(context, share.getUserid(), terminal.terminalid, info.name));
            list.addAll(ChatUtil.getAuthPassData(context, terminal, share, info));
            list.addAll(ChatUtil.getOwnerChangeData(context, terminal, share, info));
            list.addAll(ChatUtil.getIsChagerData(context, terminal, share, info));
            list.addAll(ChatUtil.getIsLowbatData(context, terminal, share, info));
            list.addAll(ChatUtil.getPushFencingData(context, terminal, share, info));
            list.addAll(ChatUtil.getSosmsgData(context, terminal, share, info));
            list.addAll(ChatUtil.getDetachmsgData(context, terminal, share, info));
            // Long.compare(b, a) sorts descending: stime 200 comes before 100. Collections.sort is
            // stable, so entries with the same stime keep the order in which their kinds were
            // added.
            Collections.sort(list, (a, b) -> Long.compare(b.stime, a.stime));
            return list;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
