// Stand-in watch server's state and commands (see WatchServer): accounts, watches (devices, seeded
// from seed.json), bindings of users to watches, and what later requests read back. Each command
// answers from what earlier ones stored.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;

public class ServerState {
    static final Gson GSON = new Gson();
    public static final String HEARTBEAT_OK = "{\"code\":0,\"desc\":\"\",\"result\":\"OK\"}";

    public static class Account {
        public String userid, username, password, phone, areacode, userkey;
    }

    public static class Binding {
        public String userid, userterminalid, relation;
        public int isowner;
    }

    public static class Watch {
        public String terminalid, imei, cid, phone, areacode, name, birthday;
        public int gender, pettype, height, weight, lat, lng, video_jf, confirmstate = 1, whiteListKey;
        public String workmode = "1@1";
        public List<Binding> bindings = new ArrayList<>();
    }

    final Map<String, Account> accounts = new LinkedHashMap<>();
    final Map<String, Watch> watches = new LinkedHashMap<>();
    final Map<String, Function<JsonObject, String>> commands = new LinkedHashMap<>();
    public final FileStore files = new FileStore(this);
    public final List<String> received = new ArrayList<>();
    private final AtomicInteger ids = new AtomicInteger(5000);

    public ServerState(File seed) throws IOException {
        JsonObject root = JsonParser.parseString(new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement e : root.getAsJsonArray("accounts")) {
            Account account = GSON.fromJson(e, Account.class);
            accounts.put(account.userid, account);
        }
        for (JsonElement e : root.getAsJsonArray("watches")) {
            JsonObject o = e.getAsJsonObject();
            Watch watch = GSON.fromJson(o, Watch.class);
            watch.bindings = new ArrayList<>();
            watches.put(watch.terminalid, watch);
            if (o.has("owner")) {
                JsonObject owner = o.getAsJsonObject("owner");
                bind(watch, owner.get("userid").getAsString(), owner.get("relation").getAsString(), 1);
            }
        }
        commands.put("heartbeat", r -> account(r) == null ? error(5, "not logged in") : HEARTBEAT_OK);
        commands.put("login", this::login);
        commands.put("terminallist", this::terminalList);
        commands.put("queryuserterminalinfo", this::userTerminalInfo);
        commands.put("terminalconfig", this::terminalConfig);
        commands.put("addterminal", this::addTerminal);
    }

    // ---------------------------------------------------------------- helpers

    static String ok(Object result) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", 0);
        reply.put("desc", "");
        reply.put("result", result);
        return GSON.toJson(reply);
    }

    static String error(int code, String desc) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", code);
        reply.put("desc", desc);
        return GSON.toJson(reply);
    }

    static String str(JsonObject r, String key) {
        JsonElement e = r.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static int num(JsonObject r, String key) {
        JsonElement e = r.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    static Map<String, Object> map(Object... pairs) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            m.put((String) pairs[i], pairs[i + 1]);
        }
        return m;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    String newId() {
        return String.valueOf(ids.incrementAndGet());
    }

    /** The requesting user: by its key from login, else by its id. */
    synchronized Account account(JsonObject r) {
        String key = str(r, "userkey");
        for (Account a : accounts.values()) {
            if (key != null && key.equals(a.userkey)) {
                return a;
            }
        }
        String id = str(r, "userid");
        return id == null ? null : accounts.get(id);
    }

    Binding binding(Watch watch, String userid) {
        for (Binding b : watch.bindings) {
            if (b.userid.equals(userid)) {
                return b;
            }
        }
        return null;
    }

    Binding owner(Watch watch) {
        for (Binding b : watch.bindings) {
            if (b.isowner == 1) {
                return b;
            }
        }
        return null;
    }

    Binding bind(Watch watch, String userid, String relation, int isowner) {
        Binding b = new Binding();
        b.userid = userid;
        b.userterminalid = watch.terminalid + "-" + userid;
        b.relation = relation;
        b.isowner = isowner;
        watch.bindings.add(b);
        return b;
    }

    public synchronized String command(JsonObject request) {
        String cmd = str(request, "cmd");
        received.add(cmd);
        Function<JsonObject, String> handler = cmd == null ? null : commands.get(cmd);
        return handler == null ? error(99, "unknown command " + cmd) : handler.apply(request);
    }

    /** How many requests of this command arrived. */
    public synchronized int count(String cmd) {
        int n = 0;
        for (String c : received) {
            n += c != null && c.equals(cmd) ? 1 : 0;
        }
        return n;
    }

    public synchronized Watch watch(String terminalid) {
        return watches.get(terminalid);
    }

    // ---------------------------------------------------------------- account and watch list

    private String login(JsonObject r) {
        String username = str(r, "username");
        for (Account a : accounts.values()) {
            if (a.username.equals(username) && a.password.equals(str(r, "userpwd"))) {
                if (a.userkey == null) {
                    a.userkey = "key" + a.userid + "-" + newId();
                }
                return ok(map("userid", a.userid, "userkey", a.userkey, "products", "[]",
                        "checktrackinfo", "0", "videouserid", "v" + a.userid));
            }
        }
        return error(1, "wrong user name or password");
    }

    private String terminalList(JsonObject r) {
        Account a = account(r);
        if (a == null) {
            return error(5, "not logged in");
        }
        List<Object> list = new ArrayList<>();
        for (Watch w : watches.values()) {
            Binding b = binding(w, a.userid);
            if (b != null) {
                list.add(map("terminalid", w.terminalid, "userterminalid", b.userterminalid,
                        "videoterminalid", "v" + w.terminalid, "isowner", b.isowner, "chatCount", files.waiting(w.terminalid, a.userid)));
            }
        }
        return ok(list);
    }

    Map<String, Object> info(Watch w, Binding b) {
        return map("name", w.name, "relation", b.relation, "areacode", w.areacode, "mobile", w.phone,
                "birthday", w.birthday, "gender", w.gender, "pettype", w.pettype, "height", w.height, "weight", w.weight);
    }

    private String userTerminalInfo(JsonObject r) {
        List<Object> list = new ArrayList<>();
        for (String id : String.valueOf(str(r, "userterminalid")).split(",")) {
            for (Watch w : watches.values()) {
                for (Binding b : w.bindings) {
                    if (b.userterminalid.equals(id)) {
                        list.add(info(w, b));
                    }
                }
            }
        }
        return ok(list);
    }

    private String terminalConfig(JsonObject r) {
        Watch w = watches.get(str(r, "terminalid"));
        if (w == null) {
            return error(2, "no such watch");
        }
        return ok(map("imei", w.imei, "workmode", w.workmode, "shake", 1, "confirmstate", w.confirmstate,
                "whiteListKey", w.whiteListKey, "silent", 1, "alarm", 1, "time_set", 1, "gps", 1,
                "search_terminal", 1, "reboot", 1, "monitor", 1, "video_jf", w.video_jf));
    }

    /**
     * By cid or by wid (the imei): an unowned watch makes the user its admin; an owned one waits
     * for the admin when it asks for consent, else binds the user as a watcher.
     */
    private String addTerminal(JsonObject r) {
        Account a = accounts.get(str(r, "userid"));
        if (a == null) {
            return error(5, "not logged in");
        }
        String cid = str(r, "cid"), imei = str(r, "imei");
        Watch watch = null;
        for (Watch w : watches.values()) {
            if ((cid != null && !cid.isEmpty() && cid.equals(w.cid)) || (imei != null && !imei.isEmpty() && imei.equals(w.imei))) {
                watch = w;
            }
        }
        if (watch == null) {
            return error(2, "no such watch");
        }
        if (binding(watch, a.userid) != null) {
            return error(3, "already bound");
        }
        Binding owner = owner(watch);
        if (owner != null && watch.confirmstate == 1) {
            return ok(map("confirmstate", 0, "isOwner", 0, "ownerphone", accounts.get(owner.userid).phone));
        }
        Binding b = bind(watch, a.userid, str(r, "relation"), owner == null ? 1 : 0);
        return ok(map("confirmstate", 1, "isOwner", b.isowner, "terminalid", watch.terminalid, "userterminalid", b.userterminalid));
    }
}
