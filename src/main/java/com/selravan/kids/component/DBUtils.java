package com.selravan.kids.component;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public class DBUtils {
    /** The user's unread rows about the watch in a push.db table. */
    public static int getMsgCount(Context context, String userid, String terminalid, Uri tableUri) {
        try (Cursor cursor = context.getContentResolver().query(tableUri, new String[]{"_id"},
                "terminalid = ? and userid = ? and isread = 0", new String[]{terminalid, userid}, null)) {
            return cursor == null ? 0 : cursor.getCount();
        }
    }
}
