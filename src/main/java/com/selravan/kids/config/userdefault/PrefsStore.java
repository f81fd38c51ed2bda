/*
 * Wraps one named preference file. get and set go through Gson, while getString and setString
 * store raw text, so a key should be read the same way it was written.
 */
package com.selravan.kids.config.userdefault;

import com.selravan.kids.component.MyApplication;

import java.lang.reflect.Type;

import common.utils.BufferedSharedPreferences;
import common.utils.GsonFactory;

/**
 * A preference file of one user, watch or binding, holding Gson JSON values.
 */
class PrefsStore {
    private final BufferedSharedPreferences sp;

    PrefsStore(String name) {
        // The name is that of one user, watch or binding, so each has its own file.
        sp = MyApplication.getInstance().getSp(name);
    }

    <T> T get(String key, Type type) {
        String json = sp.getString(key, null);
        // A missing key gives null; the caller picks T by assignment.
        return json == null ? null : GsonFactory.newInstance().<T>fromJson(json, type);
    }

    void set(String key, Object value) {
        // Null removes the key, so a later get returns null again.
        if (value == null) {
            sp.remove(key);
        } else {
            sp.saveString(key, GsonFactory.newInstance().toJson(value));
        }
    }

    String getString(String key) {
        return sp.getString(key, null);
    }

    void setString(String key, String value) {
        sp.saveString(key, value);
    }
}
