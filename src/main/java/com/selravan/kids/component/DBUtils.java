package com.selravan.kids.component;

import android.content.Context;
import android.net.Uri;

import com.selravan.kids.util.ChatUtil;

public class DBUtils {
    /** The user's unread rows about the watch in a push.db table. */
    public static int getMsgCount(Context context, String userid, String terminalid, Uri tableUri) {
        return ChatUtil.getDataCount(context.getContentResolver().query(tableUri, new String[]{"_id"},
                "terminalid = ? and userid = ? and isread = 0", new String[]{terminalid, userid}, null));
    }
}
