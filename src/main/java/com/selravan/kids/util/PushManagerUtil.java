package com.selravan.kids.util;

import com.selravan.kids.component.MyApplication;
import com.selravan.kids.entities.GroupChatMessage;
import com.selravan.kids.network.logic.GetGroupChatMessage;

/**
 * Keeps pushed group-chat messages.
 */
public class PushManagerUtil {
    public static void getPushData(GetGroupChatMessage pushed) {
        GroupChatMessage message = pushed.toMessage();
        if (message != null) {
            MyApplication.getInstance().getDefaultSession().getGroupChatMessageDao().insert(message);
        }
    }
}
