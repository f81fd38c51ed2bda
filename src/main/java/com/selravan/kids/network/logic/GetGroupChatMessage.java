package com.selravan.kids.network.logic;

import android.content.Context;

import com.selravan.kids.entities.GroupChatMessage;

import org.json.JSONObject;

/**
 * A group-chat message that arrived by push: read from the payload ("msgid", "terminalid",
 * "content", "time" in ms, "duration" of a voice), to be kept in the "data" database.
 */
public class GetGroupChatMessage {
    private final Context context;
    private final String userkey;
    private final String userid;
    private final JSONObject pushJson;

    public GetGroupChatMessage(Context context, String userkey, String userid, JSONObject pushJson) {
        this.context = context;
        this.userkey = userkey;
        this.userid = userid;
        this.pushJson = pushJson;
    }

    /** The message, or null when the payload has none. */
    public GroupChatMessage toMessage() {
        if (pushJson == null || pushJson.optString("msgid").isEmpty()) {
            return null;
        }
        return new GroupChatMessage(null, pushJson.optString("msgid"), pushJson.optString("terminalid"),
                pushJson.optString("content"), pushJson.optLong("time", System.currentTimeMillis()), 2,
                pushJson.optInt("duration"), false, false, !userid.equals(pushJson.optString("fromid")), null);
    }
}
