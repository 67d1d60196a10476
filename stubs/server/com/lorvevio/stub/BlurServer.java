// Stand-in for the blurServices v1 backend, which can't be had here; for tests and local runs only.
// An HTTP server (the JDK's com.sun.net.httpserver, Gson) with in-memory state at
// http://127.0.0.1:<port>/_ah/api/blurServices/v1/ that answers every endpoint a request class in
// com.lorvevio.api names, in the JSON shapes of com.lorvevio.api.model and with errors in Google's
// JSON error shape. It prints each registration's PIN (it sends no mail) and records, per GCM
// registration id, the pushes GCM would deliver (MESSAGE_PAYLOAD / TOPIC_PAYLOAD extras).
package com.lorvevio.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.time.Instant;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.zip.GZIPInputStream;

import static java.nio.charset.StandardCharsets.UTF_8;

public class BlurServer {
    static final String BASE = "/_ah/api/blurServices/v1/";
    static final DateTimeFormatter RFC3339 =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);
    static final DateTimeFormatter PUSH_DATE =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'").withZone(ZoneOffset.UTC);

    /** A refusal, answered as HTTP status code with Google's JSON error body. */
    public static class ApiError extends RuntimeException {
        final int code;
        final String reason;

        ApiError(int code, String reason, String message) {
            super(message);
            this.code = code;
            this.reason = reason;
        }
    }

    static class Reg { long id; String email, domain, deviceId, gcmRegId, nickname; int pin, status; }
    static class Group { long id; String name, countryISO, domain; final Set<Long> regs = new LinkedHashSet<>(); }
    static class Topic { long id, subgroupId, created; String title, owner; }
    static class Msg { long id, topicId, created; String owner, text; int likes; }
    static class Like { long id, messageId, topicId, created; String phoneId; }

    private final HttpServer http;
    private final Random random = new Random();
    private long nextId = 1;
    private final Map<Long, Reg> regs = new LinkedHashMap<>();
    private final Map<String, Set<String>> nicknames = new HashMap<>();
    private final Map<Long, Group> groups = new LinkedHashMap<>();
    private final Map<Long, Topic> topics = new LinkedHashMap<>();
    private final Map<Long, Msg> messages = new LinkedHashMap<>();
    private final List<Like> likes = new ArrayList<>();
    private final List<Map<String, String>> invitations = new ArrayList<>();
    private final Map<String, List<Map<String, String>>> pushes = new HashMap<>();

    private BlurServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext(BASE, this::handle);
    }

    // ---- API for tests and the start runner ----

    public static BlurServer start(int port) throws IOException {
        BlurServer server = new BlurServer(port);
        server.http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    /** The PIN of the newest registration of this email, null when there is none. */
    public synchronized String pinFor(String email) {
        String pin = null;
        for (Reg r : regs.values()) if (r.email.equals(email)) pin = String.valueOf(r.pin);
        return pin;
    }

    /** The pushes recorded for this GCM registration id, oldest first; each is the intent's extras. */
    public synchronized List<Map<String, String>> pushesFor(String gcmRegId) {
        return new ArrayList<>(pushes.getOrDefault(gcmRegId, Collections.emptyList()));
    }

    /** The invitations sent, each with domainName, email and locale. */
    public synchronized List<Map<String, String>> invitations() {
        return new ArrayList<>(invitations);
    }

    /** Registers, enables and names a user as the app's sign-in would; returns the registration id. */
    public synchronized long registerUser(String email, String deviceId, String gcmRegId, String nickname) {
        Reg r = insert(deviceId, email, gcmRegId);
        saveNickname(r.domain, nickname);
        r.nickname = nickname;
        r.status = 1;
        return r.id;
    }

    public synchronized long createSubgroup(String domain, String name, String countryISO) {
        for (Group g : groups.values())
            if (g.domain.equals(domain) && g.countryISO.equalsIgnoreCase(countryISO) && g.name.equalsIgnoreCase(name)) throw new ApiError(409, "conflict", "Subgroup name already taken: " + name);
        Group g = new Group();
        g.id = nextId++;
        g.domain = domain;
        g.name = name;
        g.countryISO = countryISO;
        groups.put(g.id, g);
        return g.id;
    }

    /** Moves the registration into the subgroup; returns the subgroup's userCount. */
    public synchronized int joinSubgroup(long registrationId, long subgroupId) {
        Reg r = reg(registrationId);
        Group g = group(subgroupId);
        if (!g.domain.equals(r.domain)) throw new ApiError(403, "forbidden", "Subgroup of another domain");
        for (Group other : groups.values()) other.regs.remove(r.id);
        g.regs.add(r.id);
        return g.regs.size();
    }

    public synchronized long saveTopic(long subgroupId, String owner, String title) {
        Group g = group(subgroupId);
        Topic t = new Topic();
        t.id = nextId++;
        t.subgroupId = g.id;
        t.owner = owner;
        t.title = title;
        t.created = System.currentTimeMillis();
        topics.put(t.id, t);
        push(g, owner, "TOPIC_PAYLOAD", topicPush(t));
        return t.id;
    }

    public synchronized long saveMessage(long topicId, String owner, String text) {
        Topic t = topics.get(topicId);
        if (t == null) throw new ApiError(404, "notFound", "No topic " + topicId);
        Msg m = new Msg();
        m.id = nextId++;
        m.topicId = t.id;
        m.owner = owner;
        m.text = text;
        m.created = System.currentTimeMillis();
        messages.put(m.id, m);
        push(groups.get(t.subgroupId), owner, "MESSAGE_PAYLOAD", messagePush(m));
        return m.id;
    }

    /** One like per device and message; returns the like's id. */
    private long like(long messageId, String phoneId) {
        Msg m = messages.get(messageId);
        if (m == null) throw new ApiError(404, "notFound", "No message " + messageId);
        for (Like l : likes)
            if (l.messageId == messageId && l.phoneId.equals(phoneId)) throw new ApiError(409, "conflict", "Already liked");
        Like l = new Like();
        l.id = nextId++;
        l.messageId = m.id;
        l.topicId = m.topicId;
        l.phoneId = phoneId;
        l.created = System.currentTimeMillis();
        likes.add(l);
        m.likes++;
        return l.id;
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        start(port);
        System.out.println("blurServices stand-in at http://127.0.0.1:" + port + BASE);
        Thread.currentThread().join();
    }

    // ---- rules behind the endpoints ----

    private Reg insert(String deviceId, String email, String gcmRegId) {
        int at = email.indexOf('@');
        if (at < 1 || at == email.length() - 1) throw new ApiError(403, "forbidden", "Not a valid email: " + email);
        Reg r = null;
        for (Reg old : regs.values()) if (old.email.equals(email) && old.deviceId.equals(deviceId)) r = old;
        if (r == null) {
            r = new Reg();
            r.id = nextId++;
            r.email = email;
            r.domain = email.substring(at + 1).toLowerCase(Locale.ROOT);
            r.deviceId = deviceId;
            regs.put(r.id, r);
        }
        r.gcmRegId = gcmRegId;
        r.pin = 1000 + random.nextInt(9000);
        System.out.println("blurServices stand-in: PIN " + r.pin + " for " + email + " (registration " + r.id + ")");
        return r;
    }

    private JsonObject saveNickname(String domain, String nickname) {
        if (!nicknames.computeIfAbsent(domain, d -> new HashSet<>()).add(nickname.toLowerCase(Locale.ROOT)))
            throw new ApiError(409, "conflict", "Nickname already taken: " + nickname);
        JsonObject member = new JsonObject();
        member.add("domain", domain(domain));
        member.addProperty("nickname", nickname);
        return member;
    }

    private Group leave(long registrationId, long subgroupId) {
        Group g = group(subgroupId);
        if (!g.regs.remove(registrationId)) throw new ApiError(404, "notFound", "Registration " + registrationId + " is not in subgroup " + subgroupId);
        return g;
    }

    private JsonObject resync(long since, long registrationId, long subgroupId) {
        Reg r = reg(registrationId);
        Group g = group(subgroupId);
        for (Topic t : topics.values())
            if (t.subgroupId == g.id && t.created > since) record(r, "TOPIC_PAYLOAD", topicPush(t));
        for (Msg m : messages.values())
            if (topics.get(m.topicId).subgroupId == g.id && m.created > since) record(r, "MESSAGE_PAYLOAD", messagePush(m));
        JsonObject result = new JsonObject();
        result.addProperty("resultOk", true);
        return result;
    }

    private void push(Group g, String owner, String key, JsonObject payload) {
        for (long id : g.regs) {
            Reg r = regs.get(id);
            if (!Objects.equals(owner, r.nickname)) record(r, key, payload);
        }
    }

    private void record(Reg r, String key, JsonObject payload) {
        System.out.println("blurServices stand-in: push to " + r.gcmRegId + " " + key + " " + payload);
        pushes.computeIfAbsent(r.gcmRegId, k -> new ArrayList<>())
                .add(Collections.singletonMap(key, URLEncoder.encode(payload.toString(), UTF_8)));
    }

    private Reg reg(long id) {
        Reg r = regs.get(id);
        if (r == null) throw new ApiError(404, "notFound", "No registration " + id);
        return r;
    }

    private Group group(long id) {
        Group g = groups.get(id);
        if (g == null) throw new ApiError(404, "notFound", "No subgroup " + id);
        return g;
    }

    // ---- HTTP ----

    private synchronized void handle(HttpExchange ex) throws IOException {
        int status = 200;
        JsonElement out;
        try {
            byte[] raw = ex.getRequestBody().readAllBytes();
            if ("gzip".equals(ex.getRequestHeaders().getFirst("Content-Encoding")))
                raw = new GZIPInputStream(new ByteArrayInputStream(raw)).readAllBytes();
            String text = new String(raw, UTF_8).trim();
            JsonObject body = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
            Map<String, String> q = new HashMap<>();
            String query = ex.getRequestURI().getRawQuery();
            if (query != null)
                for (String pair : query.split("&")) {
                    int eq = pair.indexOf('=');
                    q.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), UTF_8),
                            eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), UTF_8));
                }
            out = route(ex.getRequestMethod(), ex.getRequestURI().getPath().substring(BASE.length()), q, body);
        } catch (ApiError e) {
            status = e.code;
            out = error(e);
        }
        if (out == null) {
            ex.sendResponseHeaders(204, -1);
        } else {
            byte[] bytes = out.toString().getBytes(UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
            ex.sendResponseHeaders(status, bytes.length);
            ex.getResponseBody().write(bytes);
        }
        ex.close();
    }

    /** Answers one endpoint; null means 204 with no body. */
    private JsonElement route(String method, String path, Map<String, String> q, JsonObject b) {
        String[] p = path.split("/");
        if (method.equals("GET") && p.length == 3 && path.startsWith("message/bytopic/")) {
            List<JsonObject> items = new ArrayList<>();
            for (Msg m : messages.values()) if (m.topicId == Long.parseLong(p[2])) items.add(json(m));
            return page(items);
        }
        if (method.equals("POST") && p.length == 3 && p[0].equals("message") && p[2].equals("like")) {
            long id = like(Long.parseLong(p[1]), param(q, "phoneId"));
            for (Like l : likes) if (l.id == id) return json(l);
        }
        switch (method + " " + path) {
            case "POST registration/insert":
                return json(insert(param(q, "deviceId"), param(q, "email"), param(q, "gcmRegId")), false);
            case "POST registration/validate_pin": {
                Reg r = reg(Long.parseLong(param(q, "regId")));
                if (!r.deviceId.equals(param(q, "deviceId")) || !String.valueOf(r.pin).equals(param(q, "pin"))) return null;
                r.gcmRegId = param(q, "gcmRegId");
                return json(r, true);
            }
            case "GET registration/validate_device": {
                Reg r = regs.get(Long.parseLong(param(q, "regId")));
                return r != null && r.deviceId.equals(param(q, "deviceId")) ? json(r, false) : null;
            }
            case "POST registration/enable_gcm": {
                Reg r = reg(Long.parseLong(param(q, "regId")));
                r.status = 1;
                return json(r, false);
            }
            case "POST registration/invite": {
                Map<String, String> invitation = new LinkedHashMap<>();
                for (String k : new String[]{"domainName", "email", "locale"}) invitation.put(k, param(q, k));
                invitations.add(invitation);
                return null;
            }
            case "POST domain/nickname/save":
                return saveNickname(param(q, "domain"), param(q, "nickname"));
            case "GET subgroup/listByDomain": {
                List<JsonObject> items = new ArrayList<>();
                for (Group g : groups.values()) if (g.domain.equals(param(q, "domain"))) items.add(json(g));
                return page(items);
            }
            case "POST subgroup/save":
                return json(groups.get(createSubgroup(str(b.getAsJsonObject("domain"), "name"), str(b, "name"), str(b, "countryISO"))));
            case "POST subgroup/join":
                joinSubgroup(Long.parseLong(param(q, "registration_id")), b.get("id").getAsLong());
                return json(groups.get(b.get("id").getAsLong()));
            case "POST subgroup/leave":
                return json(leave(Long.parseLong(param(q, "registration_id")), b.get("id").getAsLong()));
            case "POST subgroup/get": {
                Group g = group(Long.parseLong(param(q, "id")));
                if (!g.domain.equals(str(b, "name"))) throw new ApiError(404, "notFound", "No subgroup " + g.id + " in " + str(b, "name"));
                return json(g);
            }
            case "POST topic/by_subgroup": {
                List<JsonObject> items = new ArrayList<>();
                for (Topic t : topics.values()) if (t.subgroupId == b.get("id").getAsLong()) items.add(json(t));
                return page(items);
            }
            case "POST topic/save":
                return json(topics.get(saveTopic(b.getAsJsonObject("subgroup").get("id").getAsLong(), str(b, "owner"), str(b, "title"))));
            case "POST message/save":
                return json(messages.get(saveMessage(b.get("topicId").getAsLong(), str(b, "owner"), str(b, "text"))));
            case "POST message/listLikeByTopicTime": {
                long since = OffsetDateTime.parse(param(q, "lastLikeSync")).toInstant().toEpochMilli();
                List<JsonObject> items = new ArrayList<>();
                for (Like l : likes) if (l.topicId == Long.parseLong(param(q, "topicId")) && l.created > since) items.add(json(l));
                return page(items);
            }
            case "POST gcm/resync":
                return resync(OffsetDateTime.parse(param(q, "lastMessageDate")).toInstant().toEpochMilli(),
                        Long.parseLong(param(q, "registrationId")), Long.parseLong(param(q, "subGroupId")));
        }
        throw new ApiError(404, "notFound", "No endpoint " + method + " " + path);
    }

    private static String param(Map<String, String> q, String name) {
        String value = q.get(name);
        if (value == null) throw new ApiError(400, "required", "Required parameter: " + name);
        return value;
    }

    private static String str(JsonObject o, String name) {
        return o.get(name).getAsString();
    }

    /** A list in the *List model shape. */
    private static JsonObject page(List<JsonObject> all) {
        JsonArray items = new JsonArray();
        for (JsonObject item : all) items.add(item);
        JsonObject list = new JsonObject();
        list.add("items", items);
        return list;
    }

    // ---- JSON in the model shapes (@JsonString longs as strings, DateTime as RFC 3339) ----

    private static JsonObject domain(String name) {
        JsonObject o = new JsonObject();
        o.addProperty("name", name);
        return o;
    }

    private static JsonObject json(Reg r, boolean withPin) {
        JsonObject o = new JsonObject();
        o.addProperty("id", String.valueOf(r.id));
        o.add("domain", domain(r.domain));
        o.addProperty("regId", r.gcmRegId);
        o.addProperty("regStatus", r.status);
        if (withPin) o.addProperty("regPIN", r.pin);
        return o;
    }

    private static JsonObject json(Group g) {
        JsonObject o = new JsonObject();
        o.addProperty("id", String.valueOf(g.id));
        o.addProperty("name", g.name);
        o.addProperty("countryISO", g.countryISO);
        o.addProperty("userCount", g.regs.size());
        return o;
    }

    private static JsonObject json(Topic t) {
        JsonObject o = new JsonObject();
        o.addProperty("id", String.valueOf(t.id));
        o.addProperty("title", t.title);
        o.addProperty("owner", t.owner);
        o.addProperty("createdDate", RFC3339.format(Instant.ofEpochMilli(t.created)));
        return o;
    }

    private static JsonObject json(Msg m) {
        JsonObject o = new JsonObject();
        o.addProperty("id", String.valueOf(m.id));
        o.addProperty("topicId", String.valueOf(m.topicId));
        o.addProperty("owner", m.owner);
        o.addProperty("text", m.text);
        o.addProperty("createdDate", RFC3339.format(Instant.ofEpochMilli(m.created)));
        o.addProperty("status", 1);
        o.addProperty("likeCount", m.likes);
        return o;
    }

    private static JsonObject json(Like l) {
        JsonObject o = new JsonObject();
        o.addProperty("id", String.valueOf(l.id));
        o.addProperty("messageId", String.valueOf(l.messageId));
        o.addProperty("topicId", String.valueOf(l.topicId));
        o.addProperty("deviceId", l.phoneId);
        o.addProperty("likeDate", RFC3339.format(Instant.ofEpochMilli(l.created)));
        return o;
    }

    /** Push payloads as GcmService/PushHandler read them: numbers for ids, createdDate ending in 'Z'. */
    private static JsonObject topicPush(Topic t) {
        JsonObject o = new JsonObject();
        o.addProperty("id", t.id);
        o.addProperty("createdDate", PUSH_DATE.format(Instant.ofEpochMilli(t.created)));
        o.addProperty("owner", t.owner);
        o.addProperty("title", t.title);
        return o;
    }

    private static JsonObject messagePush(Msg m) {
        JsonObject o = new JsonObject();
        o.addProperty("id", m.id);
        o.addProperty("topicId", m.topicId);
        o.addProperty("createdDate", PUSH_DATE.format(Instant.ofEpochMilli(m.created)));
        o.addProperty("owner", m.owner);
        o.addProperty("text", m.text);
        return o;
    }

    private static JsonObject error(ApiError e) {
        JsonObject item = new JsonObject();
        item.addProperty("domain", "global");
        item.addProperty("reason", e.reason);
        item.addProperty("message", e.getMessage());
        JsonArray errors = new JsonArray();
        errors.add(item);
        JsonObject inner = new JsonObject();
        inner.addProperty("code", e.code);
        inner.addProperty("message", e.getMessage());
        inner.add("errors", errors);
        JsonObject o = new JsonObject();
        o.add("error", inner);
        return o;
    }
}
