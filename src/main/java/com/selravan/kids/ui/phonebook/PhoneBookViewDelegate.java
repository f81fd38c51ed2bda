/*
 * Contract for the phone book's view: the host supplies the terminal and config, and user actions
 * come back as Observables to subscribe to rather than callbacks. onDelete emits a delete request,
 * while doDelete emits only after the kick dialog is confirmed. changeOwnerAndDelete lets the
 * admin choose a successor, and that choice arrives on onChangeOwner.
 */
package com.selravan.kids.ui.phonebook;

import com.selravan.kids.base.ViewDelegate;
import com.selravan.kids.bean.FamilyMember;
import com.selravan.kids.network.socket.response.TerminalConfigResult;
import com.selravan.kids.network.socket.response.TerminallistResult;
import com.selravan.kids.view.pulltorefresh.PullToRefreshLayout;

import java.util.ArrayList;

import io.reactivex.Observable;

/**
 * The phone book's view: the family list and its switches, and what the user asks of them.
 */
public interface PhoneBookViewDelegate extends ViewDelegate {
    void setTerminal(TerminallistResult.Terminal terminal);

    void setConfig(TerminalConfigResult.Data config);

    Observable<PullToRefreshLayout> refresh();

    Observable<Boolean> onUpdateConfirmState();

    Observable<Boolean> onUpdateWhiteKey();

    Observable<FamilyMember> onChangeOwner();

    Observable<FamilyMember> onDelete();

    Observable<FamilyMember> doDelete();

    void showConfirmKickUserDialog(FamilyMember member);

    void changeOwnerAndDelete(TerminallistResult.Terminal terminal);

    void setAddContactBtnVisibility(int visibility);

    void setContactList(ArrayList<ArrayList<FamilyMember>> groups);
}
