// Stand-in watch server's file port (see WatchServer): voice and picture messages between users and
// watches, and the watches' avatars. A request's first byte is its type:
//   4 upload voice   [4][header length, 4 bytes][JSON {userkey, userid, terminalid, time}][voice]
//   3/5 get/delete voice, 6/7 get/delete picture   [type][JSON {userkey, userid, msgid}]
//   8 get avatar     [8][JSON {userkey, userterminalid}]
//   9 upload avatar  [9][header length, 4 bytes][JSON {userkey, userterminalid}][picture]
// A reply starts with the request's type when it worked (a get adds the file), else with 0.
package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FileStore {
    /** A voice or picture message; from the watch to a user, or from a user to the watch. */
    public static class Message {
        public String msgid, terminalid, userid, datetime;
        public boolean image;
        /** Listed to its user by "querychatmsg" (once); it waits until fetched. */
        public boolean listed;
        public byte[] data;
    }

    private static final byte[] FAILED = {0};
    private final ServerState state;
    /** Messages from the watches to users, by id, until fetched and deleted. */
    final Map<String, Message> toUsers = new LinkedHashMap<>();
    /** Voice the users sent, which the watches (devices) hold. */
    public final List<Message> toWatches = new ArrayList<>();
    /** Avatars by watch id. */
    final Map<String, byte[]> avatars = new LinkedHashMap<>();

    FileStore(ServerState state) {
        this.state = state;
    }

    /** How many messages from the watch wait for the user. */
    int waiting(String terminalid, String userid) {
        return waitingFor(terminalid, userid).size();
    }

    List<Message> waitingFor(String terminalid, String userid) {
        List<Message> list = new ArrayList<>();
        for (Message m : toUsers.values()) {
            if (m.terminalid.equals(terminalid) && m.userid.equals(userid)) {
                list.add(m);
            }
        }
        return list;
    }

    /** The watch sends a voice or picture message to each of its watchers. */
    public void watchSends(String terminalid, byte[] data, boolean image) {
        synchronized (state) {
            for (ServerState.Binding b : state.watch(terminalid).bindings) {
                Message m = message(terminalid, b.userid, data, image);
                toUsers.put(m.msgid, m);
            }
        }
    }

    private Message message(String terminalid, String userid, byte[] data, boolean image) {
        Message m = new Message();
        m.msgid = state.newId();
        m.terminalid = terminalid;
        m.userid = userid;
        m.datetime = ServerState.now();
        m.image = image;
        m.data = data;
        return m;
    }

    public byte[] avatar(String terminalid) {
        synchronized (state) {
            return avatars.get(terminalid);
        }
    }

    private static byte[] reply(int type, byte[] data) {
        byte[] reply = new byte[data.length + 1];
        reply[0] = (byte) type;
        System.arraycopy(data, 0, reply, 1, data.length);
        return reply;
    }

    private static JsonObject json(byte[] bytes, int from, int to) {
        return JsonParser.parseString(new String(bytes, from, to - from, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** The watch id of a user's binding, or null. */
    private String terminalOf(String userterminalid) {
        for (ServerState.Watch w : state.watches.values()) {
            for (ServerState.Binding b : w.bindings) {
                if (b.userterminalid.equals(userterminalid)) {
                    return w.terminalid;
                }
            }
        }
        return null;
    }

    /** Runs under the state's lock (see WatchServer). */
    byte[] handle(byte[] request) {
        try {
            int type = request[0];
            if (type == 4 || type == 9) {
                int headerLength = ByteBuffer.wrap(request, 1, 4).getInt();
                JsonObject header = json(request, 5, 5 + headerLength);
                byte[] data = Arrays.copyOfRange(request, 5 + headerLength, request.length);
                ServerState.Account account = state.account(header);
                if (account == null) {
                    return FAILED;
                }
                if (type == 9) {
                    String terminalid = terminalOf(ServerState.str(header, "userterminalid"));
                    if (terminalid == null) {
                        return FAILED;
                    }
                    avatars.put(terminalid, data);
                } else {
                    toWatches.add(message(ServerState.str(header, "terminalid"), account.userid, data, false));
                }
                return new byte[]{(byte) type};
            }
            JsonObject body = json(request, 1, request.length);
            if (type == 8) {
                byte[] avatar = avatars.get(terminalOf(ServerState.str(body, "userterminalid")));
                return avatar == null ? FAILED : reply(8, avatar);
            }
            Message m = toUsers.get(ServerState.str(body, "msgid"));
            ServerState.Account account = state.account(body);
            boolean image = type == 6 || type == 7;
            if (m == null || account == null || !m.userid.equals(account.userid) || m.image != image) {
                return FAILED;
            }
            if (type == 3 || type == 6) {
                return reply(type, m.data);
            }
            if (type == 5 || type == 7) {
                toUsers.remove(m.msgid);
                return new byte[]{(byte) type};
            }
        } catch (RuntimeException e) {
            return FAILED;
        }
        return FAILED;
    }
}
