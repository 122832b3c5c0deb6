// Plain stand-in for the game's server (the real one is not part of the project): one small HTTP
// server on 127.0.0.1 that keeps accounts in memory and answers the app's tasks under
// /puzzle/api/account/*.php with the JSON their handleResponse reads. Needs only Gson:
//   java -cp target/classes:gson.jar gameserver.GameServer 8080
// The tasks post hand-built JSON ({"AccountFields": {...}} or {"ScoreFields": {...}}) labelled as a
// form, so the body is read raw and parsed leniently; numbers and booleans may come as strings.
package gameserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves every request from one handler on the loopback address. Account data sits in the accounts
 * map and the id counters, guarded by this object's lock. Picture bytes sit in a concurrent map
 * because the handler reads them without taking that lock.
 */
public class GameServer {
    static final String API = "/puzzle/api/account/";
    static final String PICTURES = "/pictures/";

    /**
     * One player. An empty authToken means signed out, because byToken never matches an empty
     * token.
     */
    static class Account {
        int id;
        String username = "", password = "", email = "", facebookId = "", authToken = "";
        String picture = ""; // an outside URL, or "/pictures/<name>" for one this server serves
        boolean facebook;
        int level = 1;       // the highest level open to the player
        long point, topScore;
    }

    private final int requestedPort;
    private HttpServer server;
    private ExecutorService executor;
    /**
     * Kept in insertion order, which is id order. It is touched only by synchronized methods or by
     * helpers they call (byName, byToken, keepPicture, ranked).
     */
    private final Map<Integer, Account> accounts = new LinkedHashMap<>(); // guarded by this
    private final Map<String, byte[]> pictures = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    /**
     * Ids start at 1, so the 0 that toLong gives for a missing or bad id never finds an account.
     * nextPicture is bumped inside keepPicture, under the same lock.
     */
    private int nextId = 1, nextPicture = 1;

    public GameServer(int port) {
        requestedPort = port;
    }

    public void start() throws IOException {
        // A backlog of 0 lets the system choose its default. A requested port of 0 binds a free
        // port, which port() then reports.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), requestedPort), 0);
        server.createContext("/", this::handle);
        // The handler threads are daemons, so they alone do not keep the JVM alive.
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "game-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.start();
    }

    /**
     * Stops at once without waiting for open exchanges and interrupts running handlers. The fields
     * are cleared so port() falls back to the requested number and start() can run again.
     */
    public void stop() {
        if (server != null) server.stop(0);
        if (executor != null) executor.shutdownNow();
        server = null;
        executor = null;
    }

    public int port() {
        return server != null ? server.getAddress().getPort() : requestedPort;
    }

    public static void main(String[] args) throws IOException {
        // With no argument the port is 8080. An argument that is not a whole number throws
        // NumberFormatException before anything starts.
        GameServer s = new GameServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        s.start();
        System.out.println("Game server stand-in on http://127.0.0.1:" + s.port() + API);
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        // Any request that is not answered here ends as 404: a path outside both prefixes, an
        // unknown picture name, or an API name answer() does not know. A RuntimeException becomes
        // a 500 carrying its text, and the exchange is closed in every case.
        try {
            String path = ex.getRequestURI().getPath();
            String host = ex.getRequestHeaders().getFirst("Host");
            // The host the client used is echoed into picture URLs, so they point back at the same
            // address and port.
            if (host == null || host.isEmpty()) host = "127.0.0.1:" + port();
            if (path.startsWith(PICTURES)) {
                // For example, "/pictures/3-1.jpg" looks up the key "3-1.jpg".
                byte[] data = pictures.get(path.substring(PICTURES.length()));
                if (data != null) {
                    send(ex, 200, "image/jpeg", data);
                    return;
                }
            } else if (path.startsWith(API)) {
                // The body is read as raw text whatever Content-Type says, so form-labelled JSON
                // still arrives intact.
                String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                JsonObject answer = answer(path.substring(API.length()), body, query(ex, "userId"), host);
                if (answer != null) {
                    send(ex, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
                    return;
                }
            }
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private JsonObject answer(String name, String body, String userIdParam, String host) {
        // These two are read-only and ignore the body. Only the leaderboard uses the userId query
        // parameter.
        if (name.equals("leaderboard.php")) return leaderboard(toLong(userIdParam), host);
        if (name.equals("levels.php")) return levels(host);
        JsonObject f = fields(body);
        switch (name) {
            case "create.php": return create(f, host);
            case "signin.php": return signIn(f, host);
            case "update.php": return update(f, host);
            case "check_profile.php": return checkProfile(f, host);
            case "logout.php": return logout(f);
            case "set_score.php": return setScore(f);
            default: return null;
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    /**
     * The value is not URL-decoded. For "a=1&userId=5", the result is "5"; an absent key gives "".
     */
    private static String query(HttpExchange ex, String key) {
        String q = ex.getRequestURI().getQuery();
        Matcher m = Pattern.compile("(?:^|&)" + key + "=([^&]*)").matcher(q == null ? "" : q);
        return m.find() ? m.group(1) : "";
    }

    // ---- lenient reading of the request JSON ----

    /** The inner object of {"AccountFields": {...}} (or the body itself); empty if it is not JSON. */
    static JsonObject fields(String body) {
        // Unwraps a single-key wrapper. {"AccountFields":{"username":"a"}} gives {"username":"a"},
        // but {"username":"a"} comes back as is. A body that is empty or not a JSON object yields
        // an empty object, so every field then reads as "".
        try {
            JsonElement e = JsonParser.parseString(body);
            JsonObject o = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            if (o.size() == 1) {
                JsonElement inner = o.entrySet().iterator().next().getValue();
                if (inner.isJsonObject()) return inner.getAsJsonObject();
            }
            return o;
        } catch (RuntimeException ex) {
            return new JsonObject();
        }
    }

    /** A field as trimmed text ("" when absent); numbers and booleans may come as strings. */
    static String str(JsonObject f, String key) {
        JsonElement e = f.get(key);
        if (e == null || e.isJsonNull()) return "";
        // A nested object or array comes back as its JSON text. A number or boolean comes back as
        // its string form, such as "true".
        return (e.isJsonPrimitive() ? e.getAsString() : e.toString()).trim();
    }

    static long toLong(String s) {
        try {
            // Goes through double, so "3", "3.0" and "3.7" all give 3, and "1e3" gives 1000. Text
            // that does not parse, including "", gives 0.
            return (long) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static long num(JsonObject f, String key) {
        return toLong(str(f, key));
    }

    // ---- answers ----

    static JsonObject fail(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("result", false);
        o.addProperty("message", message);
        return o;
    }

    static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("result", true);
        return o;
    }

    static JsonObject ok(Account a, String host) {
        JsonObject o = ok();
        o.add("account", accountJson(a, host));
        return o;
    }

    static String pictureUrl(Account a, String host) {
        return a.picture.startsWith("/") ? "http://" + host + a.picture : a.picture;
    }

    /**
     * The field names and types follow what the app reads. topScore and level go out as strings
     * while point stays a number. topDuration is always "0", and topUserLevel repeats level.
     */
    static JsonObject accountJson(Account a, String host) {
        JsonObject o = new JsonObject();
        o.addProperty("isFacebookAccount", a.facebook);
        o.addProperty("email", a.email);
        o.addProperty("authToken", a.authToken);
        o.addProperty("accountId", a.id);
        o.addProperty("profilePicture", pictureUrl(a, host));
        o.addProperty("username", a.username);
        o.addProperty("topScore", String.valueOf(a.topScore));
        o.addProperty("topDuration", "0");
        o.addProperty("topUserLevel", String.valueOf(a.level));
        o.addProperty("level", String.valueOf(a.level));
        o.addProperty("point", a.point);
        return o;
    }

    // ---- accounts (all under this object's lock) ----

    private String newToken() {
        // 16 random bytes encode to a 22-character URL-safe string without padding.
        byte[] b = new byte[16];
        random.nextBytes(b);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }

    private Account byName(String username) {
        // Names match regardless of case, so "Ann" and "ann" count as the same username.
        for (Account a : accounts.values())
            if (a.username.equalsIgnoreCase(username)) return a;
        return null;
    }

    private Account byToken(long id, String token) {
        // Both the id and a non-empty matching token are required. A signed-out account therefore
        // matches nothing.
        Account a = accounts.get((int) id);
        return a != null && !token.isEmpty() && a.authToken.equals(token) ? a : null;
    }

    /** What to keep for a sent picture: an http URL as is, Base64 JPEG data as a served file; else null. */
    private String keepPicture(String value, Account a) {
        // A null result means there is nothing to keep. update then leaves the old picture, and
        // create stores "".
        if (value.isEmpty()) return null;
        if (value.startsWith("http://") || value.startsWith("https://")) {
            int i = value.indexOf(PICTURES); // one of ours comes back as it was given
            return i >= 0 && pictures.containsKey(value.substring(i + PICTURES.length())) ? value.substring(i) : value;
        }
        try {
            // The MIME decoder skips line breaks in the data. Only bytes opening with the JPEG
            // start marker FF D8 are stored; for example, account 4 with counter 7 gets "4-7.jpg".
            byte[] data = Base64.getMimeDecoder().decode(value);
            if (data.length > 2 && (data[0] & 0xff) == 0xFF && (data[1] & 0xff) == 0xD8) {
                String name = a.id + "-" + (nextPicture++) + ".jpg";
                pictures.put(name, data);
                return PICTURES + name;
            }
        } catch (IllegalArgumentException e) { // not Base64: ignored
        }
        return null;
    }

    synchronized JsonObject create(JsonObject f, String host) {
        // Only the text "true", in any case, marks a Facebook account.
        boolean facebook = str(f, "isFacebookAccount").equalsIgnoreCase("true");
        String facebookId = str(f, "facebookID");
        if (facebook && !facebookId.isEmpty()) {
            for (Account a : accounts.values()) {
                // A known Facebook id is treated as a sign-in. It gets a fresh token and the
                // stored account, whatever username was sent.
                if (a.facebook && a.facebookId.equals(facebookId)) { // known: a sign-in
                    a.authToken = newToken();
                    return ok(a, host);
                }
            }
        }
        String username = str(f, "username"), password = str(f, "password");
        if (username.isEmpty()) return fail("Please enter a username.");
        // Facebook accounts may have no password. Such an account cannot use signIn, which rejects
        // an empty password.
        if (!facebook && password.isEmpty()) return fail("Please enter a password.");
        if (byName(username) != null) return fail("This username is already taken.");
        Account a = new Account();
        a.id = nextId++;
        a.facebook = facebook;
        a.facebookId = facebook ? facebookId : "";
        a.username = username;
        a.password = password;
        a.email = str(f, "email");
        String picture = keepPicture(str(f, "profilePicture"), a);
        a.picture = picture != null ? picture : "";
        a.authToken = newToken();
        accounts.put(a.id, a);
        return ok(a, host);
    }

    synchronized JsonObject signIn(JsonObject f, String host) {
        Account a = byName(str(f, "username"));
        String password = str(f, "password");
        if (a == null || password.isEmpty() || !a.password.equals(password))
            return fail("Wrong username or password.");
        // Each sign-in replaces the token, so a token handed out earlier stops working.
        a.authToken = newToken();
        return ok(a, host);
    }

    synchronized JsonObject update(JsonObject f, String host) {
        Account a = byToken(num(f, "accountId"), str(f, "authToken"));
        if (a == null) return fail("Please sign in again.");
        String username = str(f, "username");
        // Blank fields leave the stored values as they are. Renaming to one's own name in another
        // case passes, since other is then this account.
        if (!username.isEmpty()) {
            Account other = byName(username);
            if (other != null && other != a) return fail("This username is already taken.");
            a.username = username;
        }
        String password = str(f, "password"), email = str(f, "email");
        if (!password.isEmpty()) a.password = password;
        if (!email.isEmpty()) a.email = email;
        String picture = keepPicture(str(f, "profilePicture"), a);
        if (picture != null) a.picture = picture;
        return ok(a, host);
    }

    synchronized JsonObject checkProfile(JsonObject f, String host) {
        // userId is preferred when present; otherwise accountId is used.
        long id = f.has("userId") ? num(f, "userId") : num(f, "accountId");
        Account a = byToken(id, str(f, "authToken"));
        return a != null ? ok(a, host) : fail("Please sign in again.");
    }

    synchronized JsonObject logout(JsonObject f) {
        Account a = byToken(num(f, "accountId"), str(f, "authToken"));
        if (a == null) return fail("Please sign in again.");
        // Signing out clears the token, so later calls with the old token are refused.
        a.authToken = "";
        return ok();
    }

    /** gameType is the level just solved: the next one opens; score adds to the points. */
    synchronized JsonObject setScore(JsonObject f) {
        Account a = byToken(num(f, "userId"), str(f, "authToken"));
        if (a == null) return fail("Please sign in again.");
        // A negative score counts as 0.
        long solved = num(f, "gameType"), score = Math.max(0, num(f, "score"));
        // At level 3, solving gameType 5 raises the level to 6, while solving 1 leaves it at 3.
        a.level = (int) Math.max(a.level, solved + 1);
        a.point += score;
        // topScore holds the best single score, while point is the running total.
        a.topScore = Math.max(a.topScore, score);
        return ok();
    }

    /** Players best first: by point, then level, then who came first. */
    private List<Account> ranked() {
        List<Account> list = new ArrayList<>(accounts.values());
        // For A (point 10, level 2, id 1) and B (point 10, level 4, id 2), B ranks first. On a
        // full tie, the lower id wins.
        list.sort(Comparator.comparingLong((Account a) -> -a.point)
                .thenComparingInt(a -> -a.level).thenComparingInt(a -> a.id));
        return list;
    }

    synchronized JsonObject leaderboard(long userId, String host) {
        List<Account> list = ranked();
        JsonArray board = new JsonArray();
        int myRank = 0;
        for (int i = 0; i < list.size(); i++) {
            Account a = list.get(i);
            // The rank stays 0 when the userId matches no account, for example when the parameter
            // is missing.
            if (a.id == userId) myRank = i + 1;
            JsonObject e = new JsonObject();
            e.addProperty("userId", a.id);
            e.addProperty("username", a.username);
            e.addProperty("level", String.valueOf(a.level));
            e.addProperty("point", a.point);
            e.addProperty("order", i + 1);
            e.addProperty("profilePicture", pictureUrl(a, host));
            board.add(e);
        }
        JsonObject status = new JsonObject();
        for (String kind : new String[] {"Easy", "Medium", "Hard"}) {
            // All three kinds get the same rank and the same count, the total number of accounts.
            status.addProperty("top" + kind + "Status", myRank);
            status.addProperty(kind.toLowerCase() + "Count", list.size());
        }
        JsonObject o = ok();
        // The timestamp uses the server's local time.
        o.addProperty("lastUpdatedDate", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        o.add("myStatus", status);
        o.add("leaderboard", board);
        return o;
    }

    synchronized JsonObject levels(String host) {
        Map<Integer, List<Account>> byLevel = new TreeMap<>();
        // The TreeMap orders levels ascending. Within a level, players keep their ranked order,
        // and usernames and profiles are parallel arrays in that order.
        for (Account a : ranked()) byLevel.computeIfAbsent(a.level, k -> new ArrayList<>()).add(a);
        JsonArray levels = new JsonArray();
        for (Map.Entry<Integer, List<Account>> entry : byLevel.entrySet()) {
            JsonArray usernames = new JsonArray(), profiles = new JsonArray();
            for (Account a : entry.getValue()) {
                usernames.add(a.username);
                profiles.add(pictureUrl(a, host));
            }
            JsonObject l = new JsonObject();
            l.addProperty("levelId", entry.getKey());
            l.addProperty("totalCount", entry.getValue().size());
            l.add("usernames", usernames);
            l.add("profiles", profiles);
            levels.add(l);
        }
        JsonObject o = ok();
        o.add("levels", levels);
        return o;
    }
}
