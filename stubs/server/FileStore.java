// Stand-in watch server's file port (see WatchServer): voice messages between users and watches.
// A request's first byte is its type: 4 upload voice ([4][header length, 4 bytes][JSON header]
// [voice]), 3/5 get/delete voice and 6/7 get/delete image ([type][JSON {userkey, userid, msgid}]).
// A reply starts with the request's type when it worked, with 0 when not.
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FileStore {
    /** A voice or image message waiting for its receiver. */
    public static class Message {
        public String msgid, terminalid, userid, datetime;
        public boolean image;
        public byte[] data;
    }

    private final ServerState state;
    /** Messages from the watch to a user, by id. */
    final Map<String, Message> toUsers = new LinkedHashMap<>();
    /** Voice the users sent to each watch, which the watch (a device) holds. */
    public final List<Message> toWatches = new ArrayList<>();

    FileStore(ServerState state) {
        this.state = state;
    }

    /** How many messages from the watch wait for the user. */
    synchronized int waiting(String terminalid, String userid) {
        int n = 0;
        for (Message m : toUsers.values()) {
            n += m.terminalid.equals(terminalid) && m.userid.equals(userid) ? 1 : 0;
        }
        return n;
    }

    synchronized byte[] handle(byte[] request) {
        return new byte[]{0};
    }
}
