// Local stand-in for the fusion server (the one behind mk_api_url in assets/mk_fusionsdk_config).
// The real server can't be had here. This one keeps its state in memory for one run, checks logins
// against the inner SDK's server replacement (KuSdkServer) in the same process, and answers plain
// JSON {errorCode, errorMsg, ...} the way com.welbelix.fusionsdk.inf.ApiRequestCallback reads it.
package localserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

/**
 * Endpoints, the path being the request's method field:
 * POST /biData stores a BI event; GET /beat stores a heartbeat (unsigned, as the client sends it);
 * POST /loginCheck takes a channel login (userId, accessToken) that KuSdkServer issued and answers
 * the fusion account (accountID, accountName, fusionToken); POST /createOrder takes that account
 * (accountId, fusionToken) and answers a new bill number (billNo); GET /state answers all it holds.
 * POST bodies are forms signed with sign = md5hex(the fields but sign, keys ascending, k=v joined
 * with '&', + mk_api_key).
 */
public class FusionSdkServer {

    static final int BAD_SIGN = 30001, BAD_REQUEST = 30002, BAD_LOGIN = 30003, NOT_LOGGED_IN = 30004;

    private static final Gson GSON = new Gson();

    private final int port;
    private final HttpServer http;
    private final String apiKey;
    private final KuSdkServer kuServer;
    private final List<Map<String, String>> biEvents = new ArrayList<>();
    private final List<Map<String, String>> beats = new ArrayList<>();
    /** sdkName:userId to the fusion account (accountID, accountName, userId, fusionToken) */
    private final Map<String, Map<String, String>> accounts = new LinkedHashMap<>();
    /** billNo to the order's request fields, plus billNo */
    private final Map<String, Map<String, String>> orders = new LinkedHashMap<>();

    /**
     * Starts the server on the port of mk_api_url with mk_api_key, given the text of
     * mk_fusionsdk_config, checking logins against kuServer. A server of an earlier run on that
     * port (also one of another test sandbox's class loader) is stopped first.
     */
    public static synchronized FusionSdkServer startFromConfig(String fusionConfigJson, KuSdkServer kuServer) {
        JsonObject config = JsonParser.parseString(fusionConfigJson).getAsJsonObject();
        int port = URI.create(config.get("mk_api_url").getAsString()).getPort();
        String owner = FusionSdkServer.class.getName() + "." + port;
        Object running = System.getProperties().get(owner);
        if (running != null) {
            try {
                running.getClass().getMethod("stop").invoke(running);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        try {
            FusionSdkServer server = new FusionSdkServer(port, config.get("mk_api_key").getAsString(), kuServer);
            System.getProperties().put(owner, server);
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("port " + port + " can't be had", e);
        }
    }

    private FusionSdkServer(int port, String apiKey, KuSdkServer kuServer) throws IOException {
        this.port = port;
        this.apiKey = apiKey;
        this.kuServer = kuServer;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public void stop() {
        System.getProperties().remove(FusionSdkServer.class.getName() + "." + port, this);
        http.stop(0);
    }

    // ---------------------------------------------------------------- what a run can read

    public synchronized List<Map<String, String>> biEvents() {
        return new ArrayList<>(biEvents);
    }

    public synchronized List<Map<String, String>> beats() {
        return new ArrayList<>(beats);
    }

    public synchronized List<Map<String, String>> orders() {
        return new ArrayList<>(orders.values());
    }

    // ---------------------------------------------------------------- transport

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, Object> answer;
        try {
            if ("GET".equals(ex.getRequestMethod())) {
                answer = get(path, KuSdkServer.parseForm(ex.getRequestURI().getRawQuery()));
            } else {
                answer = post(path, KuSdkServer.parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            }
        } catch (RuntimeException e) {
            answer = error(BAD_REQUEST, String.valueOf(e.getMessage()));
        }
        byte[] bytes = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private synchronized Map<String, Object> get(String path, Map<String, String> req) {
        switch (path) {
            case "/beat":
                beats.add(req);
                return ok();
            case "/state": {
                Map<String, Object> m = ok();
                m.put("biEvents", biEvents);
                m.put("beats", beats);
                m.put("accounts", accounts.values());
                m.put("orders", orders.values());
                return m;
            }
            default:
                return error(BAD_REQUEST, "no such api: " + path);
        }
    }

    private synchronized Map<String, Object> post(String path, Map<String, String> req) {
        if (!signOk(req)) {
            return error(BAD_SIGN, "sign does not match");
        }
        switch (path) {
            case "/biData":
                biEvents.add(req);
                return ok();
            case "/loginCheck":
                return loginCheck(req);
            case "/createOrder":
                return createOrder(req);
            default:
                return error(BAD_REQUEST, "no such api: " + path);
        }
    }

    // ---------------------------------------------------------------- endpoints

    private Map<String, Object> loginCheck(Map<String, String> req) {
        String userId = String.valueOf(req.get("userId"));
        String accessToken = req.get("accessToken");
        KuSdkServer.Account kuAccount = null;
        for (KuSdkServer.Account a : kuServer.accounts()) {
            if (String.valueOf(a.userId).equals(userId) && !a.loginAccessToken.isEmpty() && a.loginAccessToken.equals(accessToken)) {
                kuAccount = a;
            }
        }
        if (kuAccount == null) {
            return error(BAD_LOGIN, "no such channel login");
        }
        String key = req.get("sdkName") + ":" + userId;
        Map<String, String> account = accounts.get(key);
        if (account == null) {
            account = new HashMap<>();
            account.put("accountID", String.valueOf(accounts.size() + 1));
            account.put("userId", userId);
            accounts.put(key, account);
        }
        account.put("accountName", kuAccount.username);
        account.put("fusionToken", UUID.randomUUID().toString().replace("-", ""));
        Map<String, Object> m = ok();
        m.put("accountID", Integer.parseInt(account.get("accountID")));
        m.put("accountName", account.get("accountName"));
        m.put("fusionToken", account.get("fusionToken"));
        return m;
    }

    private Map<String, Object> createOrder(Map<String, String> req) {
        boolean loggedIn = false;
        for (Map<String, String> account : accounts.values()) {
            loggedIn |= account.get("accountID").equals(req.get("accountId")) && account.get("fusionToken").equals(req.get("fusionToken"));
        }
        if (!loggedIn) {
            return error(NOT_LOGGED_IN, "not logged in");
        }
        String billNo = String.format("FS%d%04d", System.currentTimeMillis(), orders.size() + 1);
        Map<String, String> order = new HashMap<>(req);
        order.remove("sign");
        order.put("billNo", billNo);
        orders.put(billNo, order);
        Map<String, Object> m = ok();
        m.put("billNo", billNo);
        return m;
    }

    // ---------------------------------------------------------------- helpers

    private boolean signOk(Map<String, String> req) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(req).entrySet()) {
            if (!e.getKey().equals("sign")) {
                sb.append(sb.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
            }
        }
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest((sb + apiKey).getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString().equals(req.get("sign"));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, Object> ok() {
        return error(0, "ok");
    }

    private static Map<String, Object> error(int code, String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("errorCode", code);
        m.put("errorMsg", message);
        return m;
    }
}
