package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

/**
 * Stand-in for the app's backend (the real one can't be had): a plain in-memory HTTP server on
 * 127.0.0.1 for every endpoint the app calls through ApiUrls and WebUrls. It starts from
 * backend-data.json; users, messages, purchases, machines, references and admin logs live in memory,
 * and every answer is computed from the request and that state. A request names its user with the
 * "user_id" header (or "email" before registration).
 */
public class BackendServer {
    private final Gson gson = new Gson();
    private final HttpServer server;
    private JsonObject data;
    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    private final List<JsonObject> messages = new ArrayList<>();
    private final List<JsonObject> purchases = new ArrayList<>();
    private final List<JsonObject> userMachines = new ArrayList<>();
    private final List<JsonObject> adminLogs = new ArrayList<>();
    private int nextId = 1;

    public BackendServer(int port) throws IOException {
        reset();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** Back to the data file's state. */
    public synchronized void reset() {
        try (InputStream in = BackendServer.class.getResourceAsStream("backend-data.json")) {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        users.clear();
        messages.clear();
        purchases.clear();
        userMachines.clear();
        adminLogs.clear();
        nextId = 1;
    }

    /** The app config: a test may change it. */
    public synchronized JsonObject config() {
        return data.getAsJsonObject("config");
    }

    /** A stored user by id (or null): a test may change it. */
    public synchronized JsonObject user(String id) {
        return users.get(id);
    }

    /** A catalog product by id: a test may change it. */
    public synchronized JsonObject product(int id) {
        for (JsonElement p : data.getAsJsonArray("products")) {
            if (p.getAsJsonObject().get("id").getAsInt() == id) {
                return p.getAsJsonObject();
            }
        }
        return null;
    }

    /** A registered user as the app sees it; creates it like register does. */
    public synchronized JsonObject register(String name, String email, String photoUrl) {
        for (JsonObject u : users.values()) {
            if (email != null && email.equals(str(u, "email"))) {
                return u;
            }
        }
        JsonObject u = new JsonObject();
        String id = String.valueOf(nextId++);
        u.addProperty("id", id);
        u.addProperty("name", name);
        u.addProperty("email", email);
        u.addProperty("photo_url", photoUrl);
        u.addProperty("gold", data.getAsJsonObject("new_user").get("gold").getAsInt());
        u.addProperty("tip", data.getAsJsonObject("new_user").get("tip").getAsInt());
        u.addProperty("ref_count", 0);
        u.addProperty("token", "t" + id);
        JsonObject admins = data.getAsJsonObject("admins");
        u.addProperty("auth", admins.has(email) ? admins.get(email).getAsInt() : 0);
        u.addProperty("_key", Integer.parseInt(id));
        u.add("extras", new JsonArray());
        u.addProperty("created_at", "2026-01-01 00:00:00");
        u.addProperty("updated_at", "2026-01-01 00:00:00");
        users.put(id, u);
        return u;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = new HashMap<>();
        parseQuery(exchange.getRequestURI().getRawQuery(), params);
        if ("POST".equals(exchange.getRequestMethod())) {
            parseQuery(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), params);
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        try {
            if (path.startsWith("/imgs/")) {
                send(exchange, 200, "image/png", png(name));
                return;
            }
            Object answer;
            synchronized (this) {
                answer = answer(name, params, caller(exchange));
            }
            if (answer == null) {
                sendJson(exchange, 404, error("unknown endpoint " + path));
            } else {
                sendJson(exchange, 200, answer);
            }
        } catch (Refused e) {
            sendJson(exchange, 400, error(e.getMessage()));
        }
    }

    private JsonObject caller(HttpExchange exchange) {
        String id = exchange.getRequestHeaders().getFirst("user_id");
        if (id != null && users.containsKey(id)) {
            return users.get(id);
        }
        String email = exchange.getRequestHeaders().getFirst("email");
        for (JsonObject u : users.values()) {
            if (email != null && email.equals(str(u, "email"))) {
                return u;
            }
        }
        return null;
    }

    private Object answer(String endpoint, Map<String, String> p, JsonObject me) {
        switch (endpoint) {
            case "register":
                return register(p.get("name"), p.get("email"), p.get("photo_url"));
            case "appConfig":
                return config();
            case "getProducts":
                return products(p.get("types"));
            case "buyProduct":
                return buyProduct(need(me), Integer.parseInt(p.get("id")));
            case "getUserMessage":
                return filter(messages, "user_id", need(me).get("id").getAsString(), true);
            case "getReference":
                return reference(need(me));
            case "addReference":
                return addReference(need(me), p.get("id"));
            case "getUserExtras":
                return extras(need(me));
            case "collectUserExtra":
                return collectExtras(need(me));
            case "getMachines":
                return machines(need(me));
            case "buyMachine":
                return buyMachine(need(me), Integer.parseInt(p.get("id")));
            case "collectMachine":
                return collectMachine(need(me), Integer.parseInt(p.get("id")));
            case "best_gold.php":
                return topList("gold");
            case "ref_top5.php":
                return topList("ref_count");
            case "purchase_history.php":
                return reversed(purchases);
            case "admin_dc.php":
                return adminAction(admin(me), p);
            case "admin_logs.php":
                admin(me);
                return reversed(adminLogs);
            case "admin_userdetail.php":
                admin(me);
                JsonObject owner = findUser(p.get("user_id"));
                return owner == null ? new JsonArray()
                        : filter(filter(data.getAsJsonArray("sources"), "user_id", owner.get("id").getAsString(), false), "type", p.get("type"), false);
            default:
                return null;
        }
    }

    private JsonArray products(String type) {
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("products")) {
            if (e.getAsJsonObject().get("type").getAsString().equals(type)) {
                out.add(e);
            }
        }
        return out;
    }

    private JsonObject buyProduct(JsonObject me, int id) {
        JsonObject product = product(id);
        if (product == null) {
            throw new Refused("no such product");
        }
        int price = product.get("gold").getAsInt();
        if (product.get("on_stock").getAsBoolean() && product.get("normal_stock").getAsInt() <= 0) {
            throw new Refused("out of stock");
        }
        if (me.get("gold").getAsInt() < price) {
            throw new Refused("not enough gold");
        }
        me.addProperty("gold", me.get("gold").getAsInt() - price);
        me.addProperty("tip", me.get("tip").getAsInt() + product.get("tip").getAsInt());
        if (product.get("on_stock").getAsBoolean()) {
            product.addProperty("normal_stock", product.get("normal_stock").getAsInt() - 1);
        }
        JsonObject message = new JsonObject();
        message.addProperty("id", messages.size() + 1);
        message.addProperty("user_id", me.get("id").getAsInt());
        message.addProperty("title", str(product, "title"));
        message.addProperty("message", "CODE-" + id + "-" + me.get("id").getAsString() + "-" + (messages.size() + 1));
        message.addProperty("type", "product");
        message.addProperty("time", System.currentTimeMillis() / 1000);
        messages.add(message);
        JsonObject purchase = new JsonObject();
        purchase.addProperty("id", me.get("id").getAsString());
        purchase.addProperty("name", str(me, "name"));
        purchase.addProperty("photo_url", String.valueOf(str(me, "photo_url")));
        purchase.addProperty("with_cash", "0");
        purchase.addProperty("title_tr", str(product, "title"));
        purchases.add(purchase);
        return me;
    }

    private JsonObject reference(JsonObject me) {
        JsonObject out = new JsonObject();
        out.addProperty("have_reference", me.has("reference_id"));
        out.addProperty("reference_count", me.get("ref_count").getAsInt());
        return out;
    }

    private JsonObject addReference(JsonObject me, String referrerId) {
        JsonObject referrer = users.get(referrerId);
        if (referrer != null && referrer != me && !me.has("reference_id")) {
            me.addProperty("reference_id", referrerId);
            referrer.addProperty("ref_count", referrer.get("ref_count").getAsInt() + 1);
            addGold(referrer, config().get("referans_eden").getAsInt());
            addGold(me, config().get("referans_edilen").getAsInt());
        }
        return reference(me);
    }

    private JsonArray extras(JsonObject me) {
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("extras")) {
            JsonObject extra = e.getAsJsonObject();
            String type = str(extra, "type");
            boolean owned = me.getAsJsonArray("extras").contains(new JsonPrimitive(type));
            JsonObject item = new JsonObject();
            item.addProperty("id", out.size() + 1);
            item.addProperty("user_id", me.get("id").getAsInt());
            item.addProperty("type", type);
            item.add("product", extra.get("product"));
            item.addProperty("is_owned", owned);
            item.addProperty("ready", owned && !collected(me, type) ? extra.get("daily").getAsInt() : 0);
            out.add(item);
        }
        return out;
    }

    private JsonObject collectExtras(JsonObject me) {
        for (JsonElement e : extras(me)) {
            JsonObject item = e.getAsJsonObject();
            if (item.get("ready").getAsInt() > 0) {
                addGold(me, item.get("ready").getAsInt());
                if (!me.has("collected_extras")) {
                    me.add("collected_extras", new JsonArray());
                }
                me.getAsJsonArray("collected_extras").add(str(item, "type"));
            }
        }
        return me;
    }

    private boolean collected(JsonObject me, String type) {
        return me.has("collected_extras") && me.getAsJsonArray("collected_extras").contains(new JsonPrimitive(type));
    }

    private JsonArray machines(JsonObject me) {
        JsonArray owned = new JsonArray();
        JsonArray rest = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("machines")) {
            JsonObject machine = e.getAsJsonObject().deepCopy();
            machine.addProperty("img", server != null ? "http://127.0.0.1:" + server.getAddress().getPort()
                    + "/imgs/machines/" + machine.get("id").getAsInt() + ".png" : null);
            JsonObject um = userMachine(me, machine.get("id").getAsInt());
            if (um != null) {
                machine.add("user_machine", withRemaining(um));
                owned.add(machine);
            } else {
                rest.add(machine);
            }
        }
        owned.addAll(rest);
        return owned;
    }

    private JsonObject userMachine(JsonObject me, int machineId) {
        for (JsonObject um : userMachines) {
            if (um.get("user_id").getAsString().equals(me.get("id").getAsString()) && um.get("machine_id").getAsInt() == machineId) {
                return um;
            }
        }
        return null;
    }

    private JsonObject withRemaining(JsonObject um) {
        long remaining = um.get("next_time").getAsLong() - System.currentTimeMillis() / 1000;
        um.addProperty("remaining", Math.max(-1, remaining));
        um.addProperty("is_ready", remaining <= 0);
        return um;
    }

    private JsonObject buyMachine(JsonObject me, int id) {
        JsonObject machine = null;
        for (JsonElement e : data.getAsJsonArray("machines")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                machine = e.getAsJsonObject();
            }
        }
        if (machine == null || userMachine(me, id) != null) {
            throw new Refused("machine not for sale");
        }
        int price = machine.get("price").getAsInt();
        if (me.get("gold").getAsInt() < price) {
            throw new Refused("not enough gold");
        }
        me.addProperty("gold", me.get("gold").getAsInt() - price);
        long now = System.currentTimeMillis() / 1000;
        JsonObject um = new JsonObject();
        um.addProperty("id", userMachines.size() + 1);
        um.addProperty("user_id", me.get("id").getAsInt());
        um.addProperty("machine_id", id);
        um.addProperty("created_time", now);
        um.addProperty("next_time", now + machine.get("hour").getAsLong() * 3600);
        um.addProperty("destroy_time", now + machine.get("period").getAsLong() * 86400);
        um.addProperty("collected", 0);
        userMachines.add(um);
        JsonObject out = withRemaining(um).deepCopy();
        out.add("user", me);
        return out;
    }

    private JsonObject collectMachine(JsonObject me, int userMachineId) {
        for (JsonObject um : userMachines) {
            if (um.get("id").getAsInt() == userMachineId && um.get("user_id").getAsString().equals(me.get("id").getAsString())) {
                JsonObject out = withRemaining(um).deepCopy();
                if (um.get("is_ready").getAsBoolean()) {
                    int gold = 0;
                    int hours = 0;
                    for (JsonElement e : data.getAsJsonArray("machines")) {
                        if (e.getAsJsonObject().get("id").getAsInt() == um.get("machine_id").getAsInt()) {
                            gold = e.getAsJsonObject().get("gold").getAsInt();
                            hours = e.getAsJsonObject().get("hour").getAsInt();
                        }
                    }
                    addGold(me, gold);
                    um.addProperty("collected", um.get("collected").getAsInt() + gold);
                    um.addProperty("next_time", System.currentTimeMillis() / 1000 + hours * 3600L);
                    out = withRemaining(um).deepCopy();
                    out.add("user", me);
                }
                return out;
            }
        }
        throw new Refused("no such machine");
    }

    private JsonObject topList(String field) {
        List<JsonObject> sorted = new ArrayList<>(users.values());
        sorted.sort((a, b) -> b.get(field).getAsInt() - a.get(field).getAsInt());
        JsonArray posts = new JsonArray();
        for (JsonObject u : sorted) {
            JsonObject row = new JsonObject();
            row.addProperty("id", u.get("id").getAsString());
            row.addProperty("name", str(u, "name"));
            row.addProperty("photo_url", str(u, "photo_url"));
            row.addProperty("auth", u.get("auth").getAsString());
            row.addProperty("gold", u.get("gold").getAsString());
            row.addProperty("CountOf", u.get("ref_count").getAsString());
            posts.add(row);
        }
        JsonObject out = new JsonObject();
        out.add("posts", posts);
        return out;
    }

    private JsonObject admin(JsonObject me) {
        int auth = need(me).get("auth").getAsInt();
        if (auth != 20 && auth != 99) {
            throw new Refused("not an admin");
        }
        return me;
    }

    /** The user with this id, else the one with this name, else null. */
    private JsonObject findUser(String key) {
        JsonObject found = users.get(key);
        for (JsonObject u : users.values()) {
            if (found == null && key != null && key.equals(str(u, "name"))) {
                found = u;
            }
        }
        return found;
    }

    /** type 0: find by id, 1: find by name, 2: add GP, 3: ban, 4: add tips. */
    private JsonObject adminAction(JsonObject admin, Map<String, String> p) {
        String type = p.get("type");
        JsonObject target = findUser(p.get("user"));
        JsonObject out = new JsonObject();
        if (target == null) {
            out.addProperty("msg", "user not found");
            return out;
        }
        String msg = "user found";
        if ("2".equals(type) || "4".equals(type)) {
            String field = "2".equals(type) ? "gold" : "tip";
            target.addProperty(field, target.get(field).getAsInt() + Integer.parseInt(p.get("gp")));
            msg = ("2".equals(type) ? "GP" : "tips") + " sent: " + p.get("gp");
        } else if ("3".equals(type)) {
            target.addProperty("banned", true);
            msg = "user banned";
        }
        out.addProperty("msg", msg);
        if (!"0".equals(type) && !"1".equals(type)) {
            // An action answers with its message only; finding a user answers with the card.
            JsonObject log = new JsonObject();
            log.addProperty("admin_id", str(admin, "name"));
            log.addProperty("islem", msg);
            log.addProperty("user_id", target.get("id").getAsString());
            log.addProperty("info", p.get("info"));
            adminLogs.add(log);
            return out;
        }
        out.addProperty("name", str(target, "name"));
        out.addProperty("uniq_id", target.get("id").getAsString());
        out.addProperty("gold", target.get("gold").getAsString());
        out.addProperty("tip", target.get("tip").getAsString());
        out.addProperty("updated_at", str(target, "updated_at"));
        out.addProperty("created_at", str(target, "created_at"));
        out.addProperty("CountOf", target.get("ref_count").getAsString());
        return out;
    }

    private static void addGold(JsonObject user, int amount) {
        user.addProperty("gold", user.get("gold").getAsInt() + amount);
    }

    private static JsonObject need(JsonObject me) {
        if (me == null) {
            throw new Refused("unknown user");
        }
        return me;
    }

    private static JsonArray filter(Iterable<? extends JsonElement> items, String field, String value, boolean newestFirst) {
        JsonArray out = new JsonArray();
        for (JsonElement e : items) {
            if (e.getAsJsonObject().get(field).getAsString().equals(value)) {
                out.add(e);
            }
        }
        return newestFirst ? reversed(out) : out;
    }

    private static JsonArray reversed(Iterable<? extends JsonElement> items) {
        List<JsonElement> list = new ArrayList<>();
        items.forEach(list::add);
        JsonArray out = new JsonArray();
        for (int i = list.size() - 1; i >= 0; i--) {
            out.add(list.get(i));
        }
        return out;
    }

    private static String str(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : null;
    }

    private static JsonObject error(String message) {
        JsonObject out = new JsonObject();
        out.addProperty("error", message);
        return out;
    }

    private static void parseQuery(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private void sendJson(HttpExchange exchange, int status, Object body) throws IOException {
        send(exchange, status, "application/json", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    /** A 64x64 PNG of one colour picked from the name, stored uncompressed (about 16 KB). */
    private static byte[] png(String name) throws IOException {
        int size = 64;
        int rgb = name.hashCode() | 0x404040;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < size; y++) {
            raw.write(0);
            for (int x = 0; x < size; x++) {
                raw.write(rgb >> 16);
                raw.write(rgb >> 8);
                raw.write(rgb);
                raw.write(255);
            }
        }
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(idat, new Deflater(Deflater.NO_COMPRESSION))) {
            raw.writeTo(z);
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        byte[] header = {0, 0, 0, (byte) size, 0, 0, 0, (byte) size, 8, 6, 0, 0, 0};
        chunk(png, "IHDR", header);
        chunk(png, "IDAT", idat.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] body) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        writeInt(out, body.length);
        out.write(t, 0, 4);
        out.write(body, 0, body.length);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(body);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }

    /** A request the backend turns down (400 with {"error": ...}). */
    private static class Refused extends RuntimeException {
        Refused(String message) {
            super(message);
        }
    }
}
