package com.selravan.kids.config.userdefault;

import com.selravan.kids.network.socket.response.QueryUserTerminalInfoResult;

/**
 * What the phone keeps of one binding of a user to a watch: the watch's info and avatar.
 */
public class UserTerminalDefault {
    private static final String INFO = "info";
    private static final String ICON_PATH = "iconpath";
    private static final String HEADER = "header";
    private final PrefsStore store;

    public UserTerminalDefault(String userterminalid) {
        store = new PrefsStore("userterminal_" + userterminalid);
    }

    public QueryUserTerminalInfoResult.Data getInfo() {
        return store.get(INFO, QueryUserTerminalInfoResult.Data.class);
    }

    public void setInfo(QueryUserTerminalInfoResult.Data info) {
        store.set(INFO, info);
    }

    public String getIconPath() {
        return store.getString(ICON_PATH);
    }

    public void setIconPath(String iconPath) {
        store.setString(ICON_PATH, iconPath);
    }

    /** The user's own picture for this watch. */
    public void setHeader(String headerPath) {
        store.setString(HEADER, headerPath);
    }
}
