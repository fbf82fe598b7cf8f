// Local stand-in for the SDK's own server (the one behind ku_sdk_url in ku_sdk_config.json).
// The real server can't be had here. This one keeps its state in memory for one run and answers
// the way the client in com.jz.overseasdk.net decodes: XOR 0x0A of the Base64 of the JSON.
package localserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One server per port, on 127.0.0.1. Start it with {@link #startFromConfig(String)}, giving the
 * text of ku_sdk_config.json; later calls for the same port get the running instance back.
 */
public class KuSdkServer {

    /** The stand-in Play Billing signs a purchase with this key: see {@link #purchaseSignature}. */
    public static final String PURCHASE_SIGN_KEY = "local-play-billing-stand-in-key";

    static final int LOGIN_GUEST = 1, LOGIN_SDK = 2, LOGIN_FACEBOOK = 3, LOGIN_GOOGLE = 4,
            LOGIN_LINE = 5, LOGIN_TOKEN = 6, LOGIN_TWITTER = 8;
    static final int PAY_SUBSCRIPTION = 3;

    // Codes the client treats specially (KuWorkManager.doLogin): no other meaning is given to them.
    static final int ACCOUNT_MISSING = 10014, WRONG_PASSWORD = 10032, BAD_TOKEN = 10009,
            ACCOUNT_CANCELLED = 10011, ACCOUNT_BANNED = 10012;
    // This server's own refusals.
    static final int BAD_SIGN = 20001, BAD_REQUEST = 20002, NAME_TAKEN = 20003,
            ALREADY_LINKED = 20004, ORDER_MISMATCH = 20005, BAD_PURCHASE = 20006, NOT_VERIFIED = 20007;

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final SecureRandom RANDOM = new SecureRandom();

    /** An account as this server holds it. */
    public static final class Account {
        public final int userId;
        public String username;
        public int loginUserType;
        /** true once the account has a name and password of the user's own choosing */
        public boolean named;
        public boolean cancelled;
        /** login type (3 Facebook, 4 Google, 5 Line, 8 Twitter) to that platform's account id */
        public final Map<Integer, String> links = new TreeMap<>();
        public final String loginToken = randomHex(16);
        public String loginAccessToken = "";
        public int logins;
        public String userStatus = "0", blackMessage = "";
        String salt = "", passwordHash = "";

        Account(int userId, String username, int loginUserType) {
            this.userId = userId;
            this.username = username;
            this.loginUserType = loginUserType;
        }

        boolean passwordIs(String password) {
            return !passwordHash.isEmpty() && passwordHash.equals(sha256Hex(salt + password));
        }

        void setPassword(String password) {
            salt = randomHex(8);
            passwordHash = sha256Hex(salt + password);
        }

        int isBind() {
            return named || links.size() > (links.containsKey(loginUserType) ? 1 : 0) ? 1 : 2;
        }
    }

    /** An order made by /createOrder; state CREATED, then VERIFIED, then DELIVERED. */
    public static final class Order {
        public final String orderId;
        public final int userId;
        public final Map<String, String> request;
        public final String productId;
        public final int payType;
        public String state = "CREATED";
        public String purchaseToken = "", googleOrderId = "";

        Order(String orderId, int userId, Map<String, String> request) {
            this.orderId = orderId;
            this.userId = userId;
            this.request = request;
            this.productId = request.get("productId");
            this.payType = toInt(request.get("payType"), 0);
        }
    }

    private static final class Refusal extends RuntimeException {
        final int code;

        Refusal(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private final int port;
    private final String base;
    private final HttpServer http;
    private final ExecutorService workers;
    private final Map<String, String> apiKeys = new HashMap<>();
    private final List<Account> accounts = new ArrayList<>();
    private final List<Order> orders = new ArrayList<>();
    private final List<Map<String, String>> roleReports = new ArrayList<>();
    private final List<Map<String, String>> actionReports = new ArrayList<>();
    private final List<Map<String, String>> beats = new ArrayList<>();
    private final Map<String, String> pushTokens = new LinkedHashMap<>();
    private int minBuildVersion;
    private String downloadUrl = "", versionName = "", packageSize = "";

    /**
     * Starts the server on the port of ku_sdk_url, or returns the one already running there, and
     * registers the config's ku_sdk_gameid with its ku_sdk_apikey.
     */
    public static synchronized KuSdkServer startFromConfig(String kuSdkConfigJson) {
        JsonObject config = JsonParser.parseString(kuSdkConfigJson).getAsJsonObject();
        Map<String, String> lower = new HashMap<>();
        for (Map.Entry<String, JsonElement> e : config.entrySet()) {
            lower.put(e.getKey().toLowerCase(), e.getValue().isJsonNull() ? "" : e.getValue().getAsString());
        }
        int port = URI.create(lower.get("ku_sdk_url")).getPort();
        // A test sandbox loads this class in a class loader of its own: the JVM-wide owner of the
        // port is kept in the system properties, and one from another loader is stopped here.
        KuSdkServer server;
        String owner = KuSdkServer.class.getName() + "." + port;
        Object running = System.getProperties().get(owner);
        if (running instanceof KuSdkServer) {
            server = (KuSdkServer) running;
        } else {
            if (running != null) {
                try {
                    running.getClass().getMethod("stop").invoke(running);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
            try {
                server = new KuSdkServer(port);
            } catch (IOException e) {
                throw new IllegalStateException("port " + port + " can't be had", e);
            }
            System.getProperties().put(owner, server);
        }
        synchronized (server) {
            server.apiKeys.put(lower.get("ku_sdk_gameid"), lower.get("ku_sdk_apikey"));
        }
        return server;
    }

    private KuSdkServer(int port) throws IOException {
        this.port = port;
        base = "http://127.0.0.1:" + port;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        workers = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "KuSdkServer");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(workers);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Frees the port; startFromConfig starts a new server there afterwards. */
    public void stop() {
        System.getProperties().remove(KuSdkServer.class.getName() + "." + port, this);
        http.stop(0);
        workers.shutdown();
    }

    /**
     * Signature the stand-in Play Billing gives a purchase, and the one /googleOrderVerify
     * accepts: Base64(SHA-256(originalJson + PURCHASE_SIGN_KEY)), standard alphabet with padding.
     */
    public static String purchaseSignature(String originalJson) {
        return Base64.getEncoder().encodeToString(digest("SHA-256", originalJson + PURCHASE_SIGN_KEY));
    }

    // ---------------------------------------------------------------- what a run can read or set

    public synchronized List<Account> accounts() {
        return new ArrayList<>(accounts);
    }

    public synchronized List<Order> orders() {
        return new ArrayList<>(orders);
    }

    /** Each /reportRole request's fields, plus userId. */
    public synchronized List<Map<String, String>> roleReports() {
        return new ArrayList<>(roleReports);
    }

    /** Each /reportAction request's fields, plus userId when its loginToken names an account. */
    public synchronized List<Map<String, String>> actionReports() {
        return new ArrayList<>(actionReports);
    }

    /** Each heartbeat's query fields, plus userid and roleid read from jsonString. */
    public synchronized List<Map<String, String>> beats() {
        return new ArrayList<>(beats);
    }

    /** userId (or "device:" + deviceImei without a login) to its latest fcmToken. */
    public synchronized Map<String, String> pushTokens() {
        return new LinkedHashMap<>(pushTokens);
    }

    /** Logins of this account then succeed with userStatus "1" (ban dialog, logout). */
    public synchronized void banAccount(int userId, String message) {
        Account a = find(userId);
        a.userStatus = "1";
        a.blackMessage = message;
    }

    /** A client below this buildVersionNum gets version_status 1 (forced update) from /initApp. */
    public synchronized void setMinVersion(int buildVersionNum, String downloadUrl, String versionName, String size) {
        this.minBuildVersion = buildVersionNum;
        this.downloadUrl = downloadUrl;
        this.versionName = versionName;
        this.packageSize = size;
    }

    // ---------------------------------------------------------------- transport

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String lang = String.valueOf(ex.getRequestHeaders().getFirst("language"));
        try {
            if (path.equals("/bi") || path.startsWith("/bi/")) {
                reply(ex, encode(beat(parseForm(ex.getRequestURI().getRawQuery()))), "text/plain");
            } else if (path.equals("/web/clause")) {
                reply(ex, page(2, lang), "text/html");
            } else if (path.equals("/share/page")) {
                reply(ex, sharePage(), "text/html");
            } else if (path.equals("/webpay")) {
                reply(ex, webPayPage(parseForm(ex.getRequestURI().getRawQuery()).get("orderId")), "text/html");
            } else {
                String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                Map<String, String> req = parseBody(body);
                if (path.equals("/agreement")) {
                    boolean ok;
                    synchronized (this) {
                        ok = !req.containsKey("requestSign") || signOk(req);
                    }
                    reply(ex, ok ? page(toInt(req.get("type"), 1), lang) : errorPage(), "text/html");
                } else {
                    String ip = ex.getRemoteAddress().getAddress().getHostAddress();
                    reply(ex, encode(api(path, req, ip)), "text/plain");
                }
            }
        } catch (RuntimeException e) {
            reply(ex, encode(error(BAD_REQUEST, String.valueOf(e.getMessage()))), "text/plain");
        }
    }

    private static void reply(HttpExchange ex, String text, String type) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Body = each char of the standard Base64 of the UTF-8 JSON XORed with 0x0A. */
    static String encode(Map<String, Object> response) {
        char[] chars = Base64.getEncoder().encodeToString(GSON.toJson(response).getBytes(StandardCharsets.UTF_8)).toCharArray();
        for (int i = 0; i < chars.length; i++) {
            chars[i] ^= 0x0A;
        }
        return new String(chars);
    }

    /** "parames=" + URL-encoded JSON (the client's form); a bare JSON object or a k=v form also do. */
    static Map<String, String> parseBody(String body) {
        String text = body.trim();
        if (!text.startsWith("{")) {
            Map<String, String> form = parseForm(text);
            if (!form.containsKey("parames")) {
                return form;
            }
            text = form.get("parames");
        }
        Map<String, String> map = new HashMap<>();
        if (text.isEmpty()) {
            return map;
        }
        for (Map.Entry<String, JsonElement> e : JsonParser.parseString(text).getAsJsonObject().entrySet()) {
            if (!e.getValue().isJsonNull()) {
                JsonElement v = e.getValue();
                map.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
            }
        }
        return map;
    }

    static Map<String, String> parseForm(String text) {
        Map<String, String> map = new HashMap<>();
        if (text == null) {
            return map;
        }
        for (String pair : text.replaceFirst("^[/?]+", "").split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    /**
     * requestSign = md5hex(signString + apiKey), signString = the entries but requestSign, keys in
     * ascending order, "k=v" joined with "&". A value sent as "null" may have been a Java null,
     * which the client leaves out of the sign string, so that reading is tried too.
     */
    private boolean signOk(Map<String, String> req) {
        String key = apiKeys.get(req.get("mobileGameId"));
        String sign = req.get("requestSign");
        return key != null && sign != null
                && (sign.equals(signOf(req, key, true)) || sign.equals(signOf(req, key, false)));
    }

    private static String signOf(Map<String, String> req, String apiKey, boolean keepNullText) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(req).entrySet()) {
            if (e.getKey().equals("requestSign") || (!keepNullText && "null".equals(e.getValue()))) {
                continue;
            }
            sb.append(sb.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
        }
        return hex(digest("MD5", sb + apiKey));
    }

    // ---------------------------------------------------------------- endpoints

    private synchronized Map<String, Object> api(String path, Map<String, String> req, String ip) {
        if (!apiKeys.containsKey(req.get("mobileGameId"))) {
            return error(BAD_SIGN, "unknown mobileGameId");
        }
        if (!signOk(req)) {
            return error(BAD_SIGN, "requestSign does not match");
        }
        try {
            switch (path) {
                case "/initApp":
                    return initApp(req, ip);
                case "/registerAccount":
                    return register(req);
                case "/loginApplication":
                    return login(req);
                case "/changePassword":
                    return changePassword(req);
                case "/bindAccount":
                    return bind(req);
                case "/cancelledAccount":
                    active(req).cancelled = true;
                    return ok("account cancelled");
                case "/reportRole":
                    return report(roleReports, req, String.valueOf(active(req).userId));
                case "/reportAction": {
                    Account a = byToken(text(req, "loginToken"));
                    return report(actionReports, req, a == null ? "" : String.valueOf(a.userId));
                }
                case "/pushToken": {
                    Account a = byToken(text(req, "loginToken"));
                    pushTokens.put(a == null ? "device:" + text(req, "deviceImei") : String.valueOf(a.userId), text(req, "fcmToken"));
                    return ok("ok");
                }
                case "/createOrder":
                    return createOrder(req);
                case "/googleOrderVerify":
                    return verify(req);
                case "/googlePayNotify":
                    return notifyPay(req);
                case "/share": {
                    Map<String, Object> m = ok("ok");
                    m.put("share_url", base + "/share/page?game=" + req.get("mobileGameId"));
                    m.put("des", "Play with me!");
                    return m;
                }
                default:
                    return error(BAD_REQUEST, "no such api: " + path);
            }
        } catch (Refusal r) {
            return error(r.code, r.getMessage());
        }
    }

    private Map<String, Object> initApp(Map<String, String> req, String ip) {
        Map<String, Object> m = ok("ok");
        if (toInt(req.get("buildVersionNum"), 0) < minBuildVersion) {
            m.put("version_status", 1);
            m.put("download_url", downloadUrl);
            m.put("version_name", versionName);
            m.put("size", packageSize);
            return m;
        }
        m.put("version_status", 0);
        m.put("huai_snid", String.valueOf(toInt(req.get("mobileChannel"), 2)));
        m.put("huai_gameid", req.get("mobileGameId"));
        m.put("huai_everytime", 60);
        // The client requests huai_biurl + "/?" + query.
        m.put("huai_biurl", base + "/bi");
        m.put("ipStr", ip);
        m.put("creative", "");
        m.put("channelName", "google");
        m.put("facebookEvent", 1);
        return m;
    }

    private Map<String, Object> register(Map<String, String> req) {
        String name = text(req, "username");
        int type = toInt(req.get("registerType"), LOGIN_GUEST);
        Account a;
        String password;
        if (name.isEmpty()) {
            do {
                name = "game_sdk_" + digits(8);
            } while (byName(name) != null);
            password = digits(8);
            a = newAccount(name, type);
        } else {
            try {
                password = new String(Base64.getMimeDecoder().decode(text(req, "password")), StandardCharsets.UTF_8);
            } catch (IllegalArgumentException e) {
                throw new Refusal(BAD_REQUEST, "password is not Base64");
            }
            checkNewName(name, password, null);
            a = newAccount(name, type);
            a.named = true;
        }
        a.setPassword(password);
        Map<String, Object> m = loggedIn(a, String.valueOf(a.userId));
        m.put("password", password);
        return m;
    }

    private Map<String, Object> login(Map<String, String> req) {
        int type = toInt(req.get("loginUserType"), -1);
        String ext = text(req, "userExt");
        Account a;
        if (type == LOGIN_TOKEN) {
            a = byToken(text(req, "loginToken"));
            if (a == null) {
                throw new Refusal(BAD_TOKEN, "loginToken is not valid");
            }
        } else if (ext.startsWith("{") && isPlatform(type)) {
            String accountId = text(parseBody(ext), "accountID");
            if (accountId.isEmpty()) {
                throw new Refusal(BAD_REQUEST, "userExt has no accountID");
            }
            a = byLink(type, accountId);
            if (a == null) {
                String name = text(parseBody(ext), "accountName");
                while (name.isEmpty() || byName(name) != null) {
                    name = "game_sdk_" + digits(8);
                }
                a = newAccount(name, type);
                a.links.put(type, accountId);
            }
        } else {
            a = byName(text(req, "username"));
            if (a == null) {
                throw new Refusal(ACCOUNT_MISSING, "account does not exist");
            }
            if (!a.passwordIs(text(req, "password"))) {
                throw new Refusal(WRONG_PASSWORD, "wrong password");
            }
        }
        if (a.cancelled) {
            throw new Refusal(ACCOUNT_CANCELLED, "account has been cancelled");
        }
        // The password-login callback casts userId with (int); the others take String.valueOf.
        return loggedIn(a, a.userId);
    }

    private Map<String, Object> changePassword(Map<String, String> req) {
        Account a = active(req);
        String password = text(req, "nPassword");
        if (!a.username.equals(text(req, "username"))) {
            throw new Refusal(BAD_REQUEST, "username is not the logged-in account");
        }
        if (password.length() < 6) {
            throw new Refusal(BAD_REQUEST, "password needs at least 6 characters");
        }
        a.setPassword(password);
        return ok("password changed");
    }

    private Map<String, Object> bind(Map<String, String> req) {
        Account a = active(req);
        int type = toInt(req.get("bindType"), LOGIN_SDK);
        if (type == LOGIN_SDK) {
            String name = text(req, "username");
            if (a.named) {
                throw new Refusal(ALREADY_LINKED, "account already has a name");
            }
            checkNewName(name, text(req, "password"), a);
            a.username = name;
            a.setPassword(text(req, "password"));
            a.named = true;
            a.loginUserType = LOGIN_SDK;
        } else if (isPlatform(type)) {
            String accountId = text(parseBody(text(req, "userExt")), "accountID");
            if (accountId.isEmpty()) {
                throw new Refusal(BAD_REQUEST, "userExt has no accountID");
            }
            Account owner = byLink(type, accountId);
            if ((owner != null && owner != a) || (a.links.containsKey(type) && !accountId.equals(a.links.get(type)))) {
                throw new Refusal(ALREADY_LINKED, "that account is bound elsewhere");
            }
            a.links.put(type, accountId);
        } else {
            throw new Refusal(BAD_REQUEST, "unknown bindType");
        }
        Map<String, Object> m = userFields(a, String.valueOf(a.userId));
        m.put("requestMessage", "bound");
        m.put("loginUserType", type);
        return m;
    }

    private Map<String, Object> createOrder(Map<String, String> req) {
        Account a = active(req);
        if (text(req, "productId").isEmpty() || toInt(req.get("totalCoin"), -1) < 0) {
            throw new Refusal(BAD_REQUEST, "productId and totalCoin are needed");
        }
        Order o = new Order("KU" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (orders.size() + 1001),
                a.userId, new HashMap<>(req));
        orders.add(o);
        Map<String, Object> m = ok("order created");
        m.put("orderId", o.orderId);
        // Products named by -Dstub.webpay.products (comma separated) are paid on the web pay page.
        if (Arrays.asList(System.getProperty("stub.webpay.products", "").split(",")).contains(o.productId)) {
            m.put("ou", base + "/webpay?orderId=" + o.orderId);
        }
        return m;
    }

    /** Accepts a purchase signed by the stand-in billing that names an order of this user and product. */
    private Map<String, Object> verify(Map<String, String> req) {
        Account a = active(req);
        String json = text(req, "signedData");
        if (!purchaseSignature(json).equals(text(req, "signature"))) {
            throw new Refusal(BAD_PURCHASE, "purchase signature does not match");
        }
        Map<String, String> p = purchase(json);
        Order o = order(p);
        String account = text(p, "obfuscatedAccountId");
        if (o.userId != a.userId || (!account.isEmpty() && !account.equals(String.valueOf(a.userId)))) {
            throw new Refusal(ORDER_MISMATCH, "order belongs to another user");
        }
        if (!o.purchaseToken.isEmpty() && !o.purchaseToken.equals(p.get("purchaseToken"))) {
            throw new Refusal(BAD_PURCHASE, "order was paid by another purchase");
        }
        if (o.state.equals("CREATED")) {
            o.state = "VERIFIED";
            o.purchaseToken = p.get("purchaseToken");
            o.googleOrderId = text(p, "orderId");
        }
        Map<String, Object> m = ok("verified");
        m.put("productType", o.payType == PAY_SUBSCRIPTION ? PAY_SUBSCRIPTION : 1);
        return m;
    }

    /** Delivers a verified order once: prs 1 the first time, 0 on repeats. */
    private Map<String, Object> notifyPay(Map<String, String> req) {
        // Any live login may resend a stored notice; the order was tied to its buyer at verify.
        Account a = byToken(text(req, "loginToken"));
        if (a == null) {
            throw new Refusal(BAD_TOKEN, "loginToken is not valid");
        }
        Map<String, String> p = purchase(text(req, "payData"));
        Order o = order(p);
        if (!o.orderId.equals(text(req, "orderID"))) {
            throw new Refusal(ORDER_MISMATCH, "orderID is not the order the purchase was made for");
        }
        if (o.state.equals("CREATED") || !o.purchaseToken.equals(p.get("purchaseToken"))) {
            throw new Refusal(NOT_VERIFIED, "purchase was not verified for this order");
        }
        Map<String, Object> m = ok("delivered");
        m.put("prs", o.state.equals("VERIFIED") ? 1 : 0);
        o.state = "DELIVERED";
        return m;
    }

    /** A heartbeat GET: stored when snid and gameid are the ones /initApp gave out. */
    private synchronized Map<String, Object> beat(Map<String, String> query) {
        if (!apiKeys.containsKey(query.get("gameid")) || toInt(query.get("snid"), 0) == 0) {
            return error(BAD_REQUEST, "unknown snid or gameid");
        }
        Map<String, String> record = new HashMap<>(query);
        try {
            Map<String, String> json = parseBody(text(query, "jsonString"));
            record.put("userid", text(json, "userid"));
            record.put("roleid", text(parseBody(text(json, "extra")), "roleid"));
        } catch (RuntimeException e) {
            return error(BAD_REQUEST, "jsonString is not JSON");
        }
        beats.add(record);
        return ok("ok");
    }

    // ---------------------------------------------------------------- helpers

    private static Map<String, Object> loggedIn(Account a, Object userId) {
        a.logins++;
        a.loginAccessToken = randomHex(16);
        Map<String, Object> m = userFields(a, userId);
        m.put("loginAccessToken", a.loginAccessToken);
        m.put("loginUserType", a.loginUserType);
        return m;
    }

    private static Map<String, Object> userFields(Account a, Object userId) {
        Map<String, Object> m = ok("ok");
        m.put("userId", userId);
        m.put("username", a.username);
        m.put("loginToken", a.loginToken);
        m.put("isBind", a.isBind());
        m.put("account", a.named ? "1" : "0");
        m.put("google", a.links.containsKey(LOGIN_GOOGLE) ? "1" : "0");
        m.put("facebook", a.links.containsKey(LOGIN_FACEBOOK) ? "1" : "0");
        m.put("twitter", a.links.containsKey(LOGIN_TWITTER) ? "1" : "0");
        m.put("userStatus", a.userStatus);
        m.put("blackMessage", a.blackMessage);
        return m;
    }

    private Map<String, Object> report(List<Map<String, String>> list, Map<String, String> req, String userId) {
        Map<String, String> record = new HashMap<>(req);
        record.put("userId", userId);
        list.add(record);
        return ok("ok");
    }

    private Account newAccount(String name, int type) {
        Account a = new Account(100001 + accounts.size(), name, type);
        accounts.add(a);
        return a;
    }

    private void checkNewName(String name, String password, Account self) {
        if (name.length() < 6 || name.length() > 18 || password.length() < 6) {
            throw new Refusal(BAD_REQUEST, "name needs 6 to 18 characters, password at least 6");
        }
        Account owner = byName(name);
        if (owner != null && owner != self) {
            throw new Refusal(NAME_TAKEN, "name is taken");
        }
    }

    /** The account of the request's loginToken, refused when unknown, cancelled or banned. */
    private Account active(Map<String, String> req) {
        Account a = byToken(text(req, "loginToken"));
        if (a == null) {
            throw new Refusal(BAD_TOKEN, "loginToken is not valid");
        }
        if (a.cancelled) {
            throw new Refusal(ACCOUNT_CANCELLED, "account has been cancelled");
        }
        if (!a.userStatus.equals("0")) {
            throw new Refusal(ACCOUNT_BANNED, a.blackMessage);
        }
        return a;
    }

    private Account byToken(String token) {
        for (Account a : accounts) {
            if (a.loginToken.equals(token)) {
                return a;
            }
        }
        return null;
    }

    private Account byName(String name) {
        for (Account a : accounts) {
            if (a.username.equals(name)) {
                return a;
            }
        }
        return null;
    }

    private Account byLink(int type, String accountId) {
        for (Account a : accounts) {
            if (accountId.equals(a.links.get(type))) {
                return a;
            }
        }
        return null;
    }

    private Account find(int userId) {
        for (Account a : accounts) {
            if (a.userId == userId) {
                return a;
            }
        }
        throw new IllegalArgumentException("no account " + userId);
    }

    private static Map<String, String> purchase(String json) {
        try {
            Map<String, String> p = parseBody(json);
            if (!p.containsKey("productId") && p.containsKey("productIds")) {
                p.put("productId", JsonParser.parseString(p.get("productIds")).getAsJsonArray().get(0).getAsString());
            }
            if (text(p, "purchaseToken").isEmpty()) {
                throw new Refusal(BAD_PURCHASE, "purchase has no purchaseToken");
            }
            return p;
        } catch (IllegalStateException | com.google.gson.JsonParseException e) {
            throw new Refusal(BAD_PURCHASE, "purchase data is not JSON");
        }
    }

    /** The order the purchase names (obfuscatedProfileId), for the same product. */
    private Order order(Map<String, String> purchase) {
        for (Order o : orders) {
            if (o.orderId.equals(purchase.get("obfuscatedProfileId"))) {
                if (!o.productId.equals(purchase.get("productId"))) {
                    throw new Refusal(ORDER_MISMATCH, "product does not match the order");
                }
                for (Order other : orders) {
                    if (other != o && other.purchaseToken.equals(purchase.get("purchaseToken"))) {
                        throw new Refusal(BAD_PURCHASE, "purchase already paid another order");
                    }
                }
                return o;
            }
        }
        throw new Refusal(ORDER_MISMATCH, "no such order");
    }

    private static boolean isPlatform(int type) {
        return type == LOGIN_FACEBOOK || type == LOGIN_GOOGLE || type == LOGIN_LINE || type == LOGIN_TWITTER;
    }

    private static Map<String, Object> ok(String message) {
        return error(0, message);
    }

    private static Map<String, Object> error(int code, String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("requestCode", code);
        m.put("requestMessage", message == null ? "" : message);
        return m;
    }

    private static String text(Map<String, String> map, String key) {
        String v = map.get(key);
        return v == null || v.equals("null") ? "" : v;
    }

    static int toInt(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(RANDOM.nextInt(10));
        }
        return sb.toString();
    }

    private static String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        return hex(b);
    }

    private static String sha256Hex(String s) {
        return hex(digest("SHA-256", s));
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    private static byte[] digest(String algorithm, String s) {
        try {
            return MessageDigest.getInstance(algorithm).digest(s.getBytes(StandardCharsets.UTF_8));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- pages

    /** type 1 privacy policy, 2 terms of service; Chinese for a zh* language header, else English. */
    private static String page(int type, String language) {
        boolean zh = language.toLowerCase().startsWith("zh");
        String title = type == 2 ? (zh ? "服务条款" : "Terms of Service") : (zh ? "隐私政策" : "Privacy Policy");
        String text = type == 2
                ? (zh ? "使用本游戏即表示您同意遵守游戏规则，不作弊，不滥用他人账号。"
                : "By playing you agree to follow the game rules, not to cheat and not to use another person's account.")
                : (zh ? "我们只保存登录和支付所需的账号与设备信息，不会出售给第三方。"
                : "We keep only the account and device data that sign-in and payment need, and never sell it.");
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title>"
                + "<style>body{font-family:sans-serif;margin:16px;color:#222}h1{font-size:20px}</style></head>"
                + "<body><h1>" + title + "</h1><p>" + text + "</p></body></html>";
    }

    private static String errorPage() {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body><p>Request not signed for this game.</p></body></html>";
    }

    /** The web pay page of an order: its buttons call the pay screen's JavaScript interface. */
    private synchronized String webPayPage(String orderId) {
        for (Order o : orders) {
            if (o.orderId.equals(orderId)) {
                String bridge = "KuWebCommonActivity.";
                return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Order " + o.orderId + "</title></head>"
                        + "<body onload=\"" + bridge + "showCloseBtn()\"><h1>Order " + o.orderId + "</h1>"
                        + "<p>" + o.productId + ": " + text(o.request, "totalCoin") + " cents</p>"
                        + "<button onclick=\"" + bridge + "onGooglePay('" + o.productId + "')\">Pay with Google Play</button>"
                        + "<button onclick=\"" + bridge + "closePage()\">Close</button></body></html>";
            }
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body><p>No such order.</p></body></html>";
    }

    private String sharePage() {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta property=\"og:title\" content=\"Play with me!\">"
                + "<meta property=\"og:url\" content=\"" + base + "/share/page\"></head><body><p>Play with me!</p></body></html>";
    }
}
