/*
 * Keeps one watch's data in the preference file "terminal_" plus its id. The config and fence ids
 * are stored as Gson JSON, and today's steps as plain text.
 */
package com.selravan.kids.config.userdefault;

import com.google.gson.reflect.TypeToken;
import com.selravan.kids.network.socket.response.TerminalConfigResult;

import java.util.ArrayList;
import java.util.List;

/**
 * What the phone keeps of one watch: its config and the ids of its fences.
 */
public class TerminalDefault {
    private static final String CONFIG = "config";
    private static final String FENCING_IDS = "fencingids";
    private static final String STEPS = "steps";
    private final PrefsStore store;

    public TerminalDefault(String terminalid) {
        // Two instances built with the same id share the same file.
        store = new PrefsStore("terminal_" + terminalid);
    }

    public TerminalConfigResult.Data getConfig() {
        return store.get(CONFIG, TerminalConfigResult.Data.class);
    }

    public void setConfig(TerminalConfigResult.Data config) {
        store.set(CONFIG, config);
    }

    public List<String> getFencingIds() {
        // The anonymous TypeToken keeps the List<String> element type, which a plain List.class
        // would lose.
        List<String> ids = store.get(FENCING_IDS, new TypeToken<List<String>>() {
        }.getType());
        // Never null: when nothing is stored it returns a fresh empty list, and adding to that
        // list stores nothing until setFencingIds.
        return ids == null ? new ArrayList<>() : ids;
    }

    public void setFencingIds(List<String> ids) {
        store.set(FENCING_IDS, ids);
    }

    /** Steps today as last counted, or null. */
    public String getStepsToday() {
        // Raw text rather than JSON, so it goes through getString instead of get.
        return store.getString(STEPS);
    }

    public void setStepsToday(String steps) {
        store.setString(STEPS, steps);
    }
}
