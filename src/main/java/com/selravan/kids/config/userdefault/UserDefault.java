package com.selravan.kids.config.userdefault;

import com.google.gson.reflect.TypeToken;
import com.selravan.kids.bean.User;
import com.selravan.kids.network.socket.response.TerminallistResult;

import java.util.ArrayList;
import java.util.List;

/**
 * What the phone keeps of one user: the watches bound to it.
 */
public class UserDefault {
    private static final String TERMINALS = "terminals";
    private static final String INFO = "info";
    private static final String MAP_UI = "mapui";
    private final PrefsStore store;

    public UserDefault(String userid) {
        store = new PrefsStore("user_" + userid);
    }

    public List<TerminallistResult.Terminal> getTerminals() {
        List<TerminallistResult.Terminal> list = store.get(TERMINALS, new TypeToken<List<TerminallistResult.Terminal>>() {
        }.getType());
        return list == null ? new ArrayList<>() : list;
    }

    public void setTerminals(List<TerminallistResult.Terminal> terminals) {
        store.set(TERMINALS, terminals);
    }

    public TerminallistResult.Terminal getTerminalItem(String terminalid) {
        for (TerminallistResult.Terminal terminal : getTerminals()) {
            if (terminal.terminalid.equals(terminalid)) {
                return terminal;
            }
        }
        return null;
    }

    /** Replaces the stored watch of the same id, or adds it. */
    public void saveTerminal(TerminallistResult.Terminal terminal) {
        List<TerminallistResult.Terminal> list = getTerminals();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).terminalid.equals(terminal.terminalid)) {
                list.set(i, terminal);
                setTerminals(list);
                return;
            }
        }
        list.add(terminal);
        setTerminals(list);
    }

    /** The user's own info, or null. */
    public User getInfo() {
        return store.get(INFO, User.class);
    }

    /** The map type the user chose on the safe-area map (MapUtil's types), or null. */
    public String getMapUISettings() {
        return store.getString(MAP_UI);
    }

    public void setMapUISettings(String mapType) {
        store.setString(MAP_UI, mapType);
    }
}
