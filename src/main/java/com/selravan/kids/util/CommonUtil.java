package com.selravan.kids.util;

import java.util.UUID;

public class CommonUtil {
    /** A new room for one video call. */
    public static String getAsrRoomId() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
