package com.selravan.kids.ui.phonebook;

import com.selravan.kids.base.Model;
import com.selravan.kids.bean.FamilyMember;
import com.selravan.kids.network.socket.response.QueryWatcherListResult;
import com.selravan.kids.network.socket.response.TerminallistResult;

import org.androidannotations.annotations.EBean;

import java.util.List;

/**
 * The phone book's rules.
 */
@EBean
public class PhoneBookModel implements Model {
    public static final int KICK = 0;
    public static final int UNBIND = 1;
    public static final int HAND_OVER_THEN_UNBIND = 2;
    public static final int NOT_ALLOWED = -1;
    private List<QueryWatcherListResult.Data> watcherList;

    public void setWatcherList(List<QueryWatcherListResult.Data> watcherList) {
        this.watcherList = watcherList;
    }

    /**
     * What deleting the entry means: one's own entry unbinds the watch (an admin with other
     * watchers hands the role over first); the admin removes anyone else after confirming; others
     * may not.
     */
    public int canDelete(TerminallistResult.Terminal terminal, FamilyMember member) {
        if (member.isSelf) {
            boolean others = watcherList != null && watcherList.size() > 1;
            return terminal.isowner == 1 && others ? HAND_OVER_THEN_UNBIND : UNBIND;
        }
        return terminal.isowner == 1 && member.category != 1 ? KICK : NOT_ALLOWED;
    }
}
