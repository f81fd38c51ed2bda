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
        public int battery = 80, positiontype = 1, steps, status = 1;
        /** In another call: the watch refuses video calls. */
        public boolean busy;
        public String workmode = "1@1";
        /** The watch's tools; the seed names those a watch lacks. */
        public int shake = 1, silent = 1, alarm = 1, time_set = 1, gps = 1, search_terminal = 1, reboot = 1, monitor = 1;
        public List<Binding> bindings = new ArrayList<>();
        public List<JsonObject> whitelist = new ArrayList<>();
        public List<JsonObject> friends = new ArrayList<>();
        public List<JsonObject> silences = new ArrayList<>();
        public List<JsonObject> fences = new ArrayList<>();
    }

    /** A request to bind an owned watch, waiting for its admin. */
    static class BindRequest {
        String logid, terminalid, userid, relation;
    }

    /** Kinds of notices read by "userread" (about the user) and "terminalread" (from the device). */
    static final List<String> USER_NOTICES = java.util.Arrays.asList("authpass", "authphone", "ownerchange", "kickuser");
    static final List<String> DEVICE_NOTICES = java.util.Arrays.asList("ischager", "islowbat", "pushfencing", "sosmsg", "isdetached");

    final Map<String, Account> accounts = new LinkedHashMap<>();
    final Map<String, Watch> watches = new LinkedHashMap<>();
    final Map<String, Function<JsonObject, String>> commands = new LinkedHashMap<>();
    final Map<String, BindRequest> bindRequests = new LinkedHashMap<>();
    /** Pending notices: "userid/terminalid" → kind → items. */
    final Map<String, Map<String, List<Object>>> notices = new LinkedHashMap<>();
    final Map<String, String> mailCodes = new LinkedHashMap<>();
    public final Map<String, String> pushClientIds = new LinkedHashMap<>();
    public final List<String> videoStates = new ArrayList<>();
    /** Whether video calls are bought; the purchase check stays in force: not bought. */
    public boolean videoBought = false;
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
            watches.put(watch.terminalid, watch);
            if (o.has("owner")) {
                JsonObject owner = o.getAsJsonObject("owner");
                bind(watch, owner.get("userid").getAsString(), owner.get("relation").getAsString(), 1);
            }
            if (o.has("pending")) {
                for (JsonElement e2 : o.getAsJsonArray("pending")) {
                    JsonObject event = e2.getAsJsonObject();
                    deviceEvent(watch.terminalid, event.get("kind").getAsString(), event);
                }
            }
        }
        commands.put("heartbeat", r -> account(r) == null ? error(5, "not logged in") : HEARTBEAT_OK);
        commands.put("login", this::login);
        commands.put("terminallist", this::terminalList);
        commands.put("queryuserterminalinfo", this::userTerminalInfo);
        commands.put("terminalconfig", this::terminalConfig);
        commands.put("addterminal", this::addTerminal);
        commands.put("authphone", this::authPhone);
        commands.put("videocallinfo", r -> ok(map("ifbuy", videoBought ? "1" : "0")));
        commands.put("heartrateactive", r -> watchCommand(r, w -> ok(map("iflogin", w.video_jf > 0 && w.status != 2 ? 1 : 0, "state", w.status))));
        commands.put("callupwatch", r -> watchCommand(r, w -> ok(map("state", w.status == 2 ? 3 : w.busy ? 2 : 0))));
        commands.put("setmonitor", r -> watchCommand(r, w -> w.status == 2 ? error(3, "watch off") : ok("")));
        commands.put("location", r -> watchCommand(r, w -> ok(java.util.Collections.singletonList(map("origilat", w.lat, "origilng", w.lng,
                "battery", w.battery, "positiontype", w.positiontype, "status", w.status, "datetime", System.currentTimeMillis())))));
        commands.put("querystep", r -> watchCommand(r, w -> ok(map("steps", w.steps, "time", now()))));
        commands.put("querywatcherlist", r -> watchCommand(r, this::watchers));
        commands.put("querywhitelist", r -> watchCommand(r, w -> ok(w.whitelist)));
        commands.put("queryfriend", r -> watchCommand(r, w -> ok(map("friends", w.friends))));
        commands.put("updateconfirmstate", r -> adminCommand(r, w -> {
            w.confirmstate = num(r, "confirmstate");
            return ok("");
        }));
        commands.put("updatewhitelistkey", r -> adminCommand(r, w -> {
            w.whiteListKey = num(r, "whitelistkey");
            return ok("");
        }));
        commands.put("deletewhitelist", r -> watchCommand(r, w -> removeById(w.whitelist, "phoneid", str(r, "phoneid"))));
        commands.put("deletefriend", r -> watchCommand(r, w -> removeById(w.friends, "friendid", str(r, "phoneid"))));
        commands.put("changeterminalowner", this::changeOwner);
        commands.put("kickterminaluser", this::kick);
        commands.put("deleteterminal", this::deleteTerminal);
        commands.put("searchterminal", r -> watchCommand(r, w -> ok("")));
        commands.put("rebootterminal", r -> adminCommand(r, w -> ok("")));
        commands.put("shutdown", r -> adminCommand(r, w -> {
            w.status = 2;
            return ok("");
        }));
        commands.put("resetterminal", r -> adminCommand(r, w -> {
            w.bindings.clear();
            return ok("");
        }));
        commands.put("querysilence", r -> watchCommand(r, w -> reply("terminalid", w.terminalid, "result", w.silences)));
        commands.put("updatesilence", r -> watchCommand(r, w -> {
            for (JsonObject silence : w.silences) {
                if (silence.get("silenceid").getAsString().equals(str(r, "silenceid"))) {
                    silence.addProperty("isopen", num(r, "isopen"));
                    return ok("");
                }
            }
            return error(4, "no such period");
        }));
        commands.put("fencinglist", r -> watchCommand(r, w -> ok(w.fences)));
        commands.put("savefencing", r -> watchCommand(r, w -> {
            JsonObject fence = fence(r);
            fence.addProperty("fencingid", newId());
            w.fences.add(fence);
            return ok("");
        }));
        commands.put("updatefencing", r -> watchCommand(r, w -> {
            for (int i = 0; i < w.fences.size(); i++) {
                if (w.fences.get(i).get("fencingid").getAsString().equals(str(r, "fencingid"))) {
                    JsonObject fence = fence(r);
                    for (String key : fence.keySet()) {
                        if (r.has(key)) {
                            w.fences.get(i).add(key, fence.get(key));
                        }
                    }
                    return ok("");
                }
            }
            return error(4, "no such fence");
        }));
        commands.put("updateuserterminalinfo", this::updateInfo);
        commands.put("getmailvalidcode", r -> {
            String code = String.format("%06d", new java.util.Random().nextInt(1000000));
            mailCodes.put(str(r, "mail"), code);
            return ok("");
        });
        commands.put("getvalidatecodemailhandler", r -> mailCodes.containsKey(str(r, "mail"))
                ? ok(mailCodes.get(str(r, "mail"))) : error(4, "no code for this address"));
        commands.put("mailregister", this::register);
        commands.put("updateuserbyvalidcodehandler", this::resetPassword);
        commands.put("getpushnotification", this::pushCounts);
        commands.put("userread", r -> readNotices(r, USER_NOTICES));
        commands.put("terminalread", r -> readNotices(r, DEVICE_NOTICES));
        commands.put("querychatmsg", this::chatMessages);
        commands.put("updatepushnotificationforgetui", r -> {
            Account a = account(r);
            if (a == null) {
                return error(5, "not logged in");
            }
            pushClientIds.put(a.userid, str(r, "user_id"));
            return ok("");
        });
        commands.put("sosread", r -> watchCommand(r, w -> ok("")));
        commands.put("uploadasrvideostate", r -> watchCommand(r, w -> {
            videoStates.add(w.terminalid + ":" + num(r, "state"));
            return ok("");
        }));
    }

    // ---------------------------------------------------------------- helpers

    static String ok(Object result) {
        return reply("result", result);
    }

    /** A success reply with these fields beside code and desc. */
    static String reply(Object... fields) {
        Map<String, Object> reply = map("code", 0, "desc", "");
        reply.putAll(map(fields));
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
        return ok(map("imei", w.imei, "workmode", w.workmode, "shake", w.shake, "confirmstate", w.confirmstate,
                "whiteListKey", w.whiteListKey, "silent", w.silent, "alarm", w.alarm, "time_set", w.time_set, "gps", w.gps,
                "search_terminal", w.search_terminal, "reboot", w.reboot, "monitor", w.monitor, "video_jf", w.video_jf));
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
            BindRequest request = new BindRequest();
            request.logid = newId();
            request.terminalid = watch.terminalid;
            request.userid = a.userid;
            request.relation = str(r, "relation");
            bindRequests.put(request.logid, request);
            notice(owner.userid, watch.terminalid, "authphone", map("version", true, "imei", watch.imei, "time", now(),
                    "logid", request.logid, "phone", a.phone));
            return ok(map("confirmstate", 0, "isOwner", 0, "ownerphone", accounts.get(owner.userid).phone));
        }
        Binding b = bind(watch, a.userid, str(r, "relation"), owner == null ? 1 : 0);
        return ok(map("confirmstate", 1, "isOwner", b.isowner, "terminalid", watch.terminalid, "userterminalid", b.userterminalid));
    }

    // ---------------------------------------------------------------- watches, watchers and notices

    /** A command of a bound user about a watch. */
    private String watchCommand(JsonObject r, Function<Watch, String> action) {
        Account a = account(r);
        Watch w = watches.get(str(r, "terminalid"));
        if (a == null) {
            return error(5, "not logged in");
        }
        if (w == null || binding(w, a.userid) == null) {
            return error(2, "no such watch");
        }
        return action.apply(w);
    }

    /** A command only the watch's admin may give. */
    private String adminCommand(JsonObject r, Function<Watch, String> action) {
        return watchCommand(r, w -> binding(w, account(r).userid).isowner == 1 ? action.apply(w) : error(6, "admin only"));
    }

    private String removeById(List<JsonObject> items, String key, String id) {
        return items.removeIf(item -> item.get(key).getAsString().equals(id)) ? ok("") : error(4, "no such entry");
    }

    private String watchers(Watch w) {
        List<Object> list = new ArrayList<>();
        for (Binding b : w.bindings) {
            Account a = accounts.get(b.userid);
            list.add(map("phone", map("phonename", b.relation, "phonenumber", a.phone), "username", a.username,
                    "areacode", a.areacode, "isowner", b.isowner));
        }
        return ok(list);
    }

    private Account byUsername(String username) {
        for (Account a : accounts.values()) {
            if (a.username.equals(username)) {
                return a;
            }
        }
        return null;
    }

    /** Raises a notice for a user about a watch. */
    void notice(String userid, String terminalid, String kind, Object item) {
        notices.computeIfAbsent(userid + "/" + terminalid, k -> new LinkedHashMap<>())
                .computeIfAbsent(kind, k -> new ArrayList<>()).add(item);
    }

    /**
     * The device reports something (ischager, islowbat, pushfencing, sosmsg, isdetached): each
     * watcher gets the notice. Fields of the event override the defaults.
     */
    public synchronized void deviceEvent(String terminalid, String kind, JsonObject fields) {
        Watch w = watches.get(terminalid);
        JsonObject item = new JsonObject();
        item.addProperty("time", now());
        switch (kind) {
            case "ischager":
                item.addProperty("ischager", true);
                break;
            case "islowbat":
                item.addProperty("islowbat", true);
                break;
            case "isdetached":
                item.addProperty("isdetached", 1);
                break;
            default:
                break;
        }
        item.addProperty("origilat", w.lat);
        item.addProperty("origilng", w.lng);
        item.addProperty("pushdesc", "");
        for (Map.Entry<String, JsonElement> e : fields.entrySet()) {
            if (!e.getKey().equals("kind")) {
                item.add(e.getKey(), e.getValue());
            }
        }
        for (Binding b : w.bindings) {
            notice(b.userid, terminalid, kind, item);
        }
    }

    private String authPhone(JsonObject r) {
        Account admin = account(r);
        BindRequest request = bindRequests.get(str(r, "logid"));
        if (admin == null) {
            return error(5, "not logged in");
        }
        if (request == null) {
            return error(4, "no such request");
        }
        Watch w = watches.get(request.terminalid);
        Binding own = binding(w, admin.userid);
        if (own == null || own.isowner != 1) {
            return error(6, "admin only");
        }
        bindRequests.remove(request.logid);
        boolean pass = num(r, "ispass") == 1;
        if (pass) {
            bind(w, request.userid, request.relation, 0);
        }
        notice(request.userid, w.terminalid, "authpass", map("ispass", pass, "imei", w.imei, "time", now()));
        return ok("");
    }

    private String changeOwner(JsonObject r) {
        return adminCommand(r, w -> {
            Account next = byUsername(str(r, "username"));
            Binding nextBinding = next == null ? null : binding(w, next.userid);
            if (nextBinding == null) {
                return error(4, "not a watcher");
            }
            binding(w, account(r).userid).isowner = 0;
            nextBinding.isowner = 1;
            notice(next.userid, w.terminalid, "ownerchange", map("imei", w.imei, "time", now()));
            return ok("");
        });
    }

    private String kick(JsonObject r) {
        return adminCommand(r, w -> {
            Account kicked = byUsername(str(r, "username"));
            if (kicked == null || !w.bindings.remove(binding(w, kicked.userid))) {
                return error(4, "not a watcher");
            }
            notice(kicked.userid, w.terminalid, "kickuser", map("imei", w.imei, "time", now()));
            return ok("");
        });
    }

    /** Unbinds the user; an admin whom others follow must hand the role over first (ownerstatus 2). */
    private String deleteTerminal(JsonObject r) {
        return watchCommand(r, w -> {
            Binding own = binding(w, account(r).userid);
            if (own.isowner == 1 && w.bindings.size() > 1) {
                return reply("ownerstatus", 2);
            }
            w.bindings.remove(own);
            return ok("");
        });
    }

    private JsonObject fence(JsonObject r) {
        JsonObject fence = new JsonObject();
        for (String key : new String[]{"fencingdesc", "fencingname"}) {
            fence.addProperty(key, str(r, key));
        }
        for (String key : new String[]{"fencingtype", "notice", "maptype", "fencingcode"}) {
            fence.addProperty(key, num(r, key));
        }
        return fence;
    }

    private String updateInfo(JsonObject r) {
        Account a = account(r);
        for (Watch w : watches.values()) {
            for (Binding b : w.bindings) {
                if (b.userterminalid.equals(str(r, "userterminalid")) && a != null && b.userid.equals(a.userid)) {
                    JsonObject info = r.getAsJsonObject("info");
                    w.name = str(info, "name");
                    w.birthday = str(info, "birthday");
                    w.areacode = str(info, "areacode");
                    w.phone = str(info, "mobile");
                    w.gender = num(info, "gender");
                    w.pettype = num(info, "pettype");
                    w.height = num(info, "height");
                    w.weight = num(info, "weight");
                    b.relation = str(info, "relation");
                    return ok("");
                }
            }
        }
        return error(2, "no such watch");
    }

    private String register(JsonObject r) {
        String mail = str(r, "username");
        if (mail == null || !str(r, "validcode").equals(mailCodes.get(mail))) {
            return error(7, "wrong code");
        }
        if (byUsername(mail) != null) {
            return error(8, "already registered");
        }
        Account a = new Account();
        a.userid = newId();
        a.username = mail;
        a.password = str(r, "userpwd");
        a.phone = str(r, "phone");
        a.areacode = "86";
        accounts.put(a.userid, a);
        mailCodes.remove(mail);
        return ok("");
    }

    private String resetPassword(JsonObject r) {
        String mail = str(r, "phone");
        Account a = byUsername(mail);
        if (a == null || !str(r, "validcode").equals(mailCodes.get(mail))) {
            return error(7, "wrong code");
        }
        a.password = str(r, "newpwd");
        a.userkey = null;
        mailCodes.remove(mail);
        return ok("");
    }

    private int count(String userid, String terminalid, List<String> kinds) {
        Map<String, List<Object>> pending = notices.get(userid + "/" + terminalid);
        int n = 0;
        for (String kind : kinds) {
            n += pending == null || !pending.containsKey(kind) ? 0 : pending.get(kind).size();
        }
        return n;
    }

    private String pushCounts(JsonObject r) {
        Account a = account(r);
        if (a == null) {
            return error(5, "not logged in");
        }
        java.util.Set<String> ids = new java.util.LinkedHashSet<>();
        for (Watch w : watches.values()) {
            if (binding(w, a.userid) != null) {
                ids.add(w.terminalid);
            }
        }
        for (String key : notices.keySet()) {
            if (key.startsWith(a.userid + "/")) {
                ids.add(key.substring(key.indexOf('/') + 1));
            }
        }
        List<Object> list = new ArrayList<>();
        for (String id : ids) {
            int voice = 0, img = 0;
            for (FileStore.Message m : files.waitingFor(id, a.userid)) {
                voice += m.image || m.listed ? 0 : 1;
                img += m.image && !m.listed ? 1 : 0;
            }
            list.add(map("terminalid", id, "usercount", count(a.userid, id, USER_NOTICES),
                    "terminalcount", count(a.userid, id, DEVICE_NOTICES), "chatcount", voice, "imgcount", img));
        }
        return ok(map("terminallist", list));
    }

    /** The pending notices of these kinds, each list present; they are cleared once read. */
    private String readNotices(JsonObject r, List<String> kinds) {
        Account a = account(r);
        if (a == null) {
            return error(5, "not logged in");
        }
        String terminalid = str(r, "terminalid");
        Map<String, List<Object>> pending = notices.getOrDefault(a.userid + "/" + terminalid, new LinkedHashMap<>());
        Map<String, Object> result = map("terminalid", terminalid);
        Watch w = watches.get(terminalid);
        result.put("userterminalname", w == null ? "" : w.name);
        for (String kind : kinds) {
            result.put(kind, pending.containsKey(kind) ? pending.remove(kind) : new ArrayList<>());
        }
        return ok(result);
    }

    private String chatMessages(JsonObject r) {
        Account a = account(r);
        if (a == null) {
            return error(5, "not logged in");
        }
        List<Object> voice = new ArrayList<>();
        List<Object> img = new ArrayList<>();
        for (FileStore.Message m : files.waitingFor(str(r, "terminalid"), a.userid)) {
            if (m.listed) {
                continue;
            }
            m.listed = true;
            if (m.image) {
                img.add(map("datetime", m.datetime, "msgid", m.msgid, "imgType", 0));
            } else {
                voice.add(map("datetime", m.datetime, "msgid", m.msgid, "category", 0));
            }
        }
        return ok(map("terminalid", str(r, "terminalid"), "voice", voice, "img", img));
    }
}
