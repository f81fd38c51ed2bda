/*
 * View side of the toolbox: it is given the watch id and the model, and emits the member picked in
 * onChangeOwner.
 */
package com.selravan.kids.ui.toolBoxCYP;

import com.selravan.kids.base.ViewDelegate;
import com.selravan.kids.bean.FamilyMember;

import io.reactivex.Observable;

/**
 * The toolbox's view.
 */
public interface ToolBoxViewDelegate2 extends ViewDelegate {
    void setTerminalId(String terminalId);

    void setToolBoxModel2(ToolBoxModel2 model);

    void init();

    Observable<FamilyMember> onChangeOwner();

    void onDestroy();
}
