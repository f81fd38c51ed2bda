/*
 * Picks the newest item of the SDK's call list as the active call.
 */
package com.selravan.kids.juphoon.util;

import com.juphoon.cloud.JCCallItem;
import com.selravan.kids.juphoon.video.JCManager;

import java.util.List;

public class JCCallUtils {
    /** The call in progress, or null. */
    public static JCCallItem getActiveCall() {
        List<JCCallItem> calls = JCManager.getInstance().call.getCallItems();
        // The last item in the list counts as active; an empty list gives null.
        return calls.isEmpty() ? null : calls.get(calls.size() - 1);
    }
}
