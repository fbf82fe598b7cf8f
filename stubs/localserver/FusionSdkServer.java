// Local stand-in for the fusion server (the server behind mk_api_url in assets/mk_fusionsdk_config),
// which can't be had here. JDK HttpServer on 127.0.0.1; answers plain JSON {errorCode, errorMsg, ...}.
package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

/**
 * Endpoints (path = the request's method field):
 * POST /biData (stores a BI event), GET /beat (stores a heartbeat, unsigned),
 * POST /loginCheck (checks the channel userId/accessToken, answers the fusion account accountID,
 * accountName, fusionToken), POST /createOrder (checks accountId/fusionToken, answers the bill
 * number billNo), GET /state (everything stored, as JSON). POST bodies are form-encoded and carry
 * sign = md5(sorted k=v joined by '&', without sign, + mk_api_key).
 */
public class FusionSdkServer {
    private static final int OK = 0;
    private static final int ERR_SIGN = 1001;
    private static final int ERR_METHOD = 1002;
    private static final int ERR_LOGIN = 2001;
    private static final int ERR_AUTH = 3001;

    private final HttpServer server;
    private final String apiKey;
    private final List<Map<String, String>> biEvents = Collections.synchronizedList(new ArrayList<>());
    private final List<Map<String, String>> beats = Collections.synchronizedList(new ArrayList<>());
    /** key sdkName:userId */
    private final Map<String, Map<String, String>> accounts = new LinkedHashMap<>();
    /** key billNo */
    private final Map<String, Map<String, String>> orders = new LinkedHashMap<>();

    /**
     * Port from mk_api_url and the key mk_api_key of the fusion config file.
     */
    public static FusionSdkServer start(String configPath) throws Exception {
        JSONObject config = new JSONObject(new String(Files.readAllBytes(Paths.get(configPath)), StandardCharsets.UTF_8));
        return new FusionSdkServer(URI.create(config.getString("mk_api_url")).getPort(), config.getString("mk_api_key"));
    }

    public FusionSdkServer(int port, String apiKey) throws IOException {
        this.apiKey = apiKey;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public List<Map<String, String>> getBiEvents() {
        return new ArrayList<>(biEvents);
    }

    public List<Map<String, String>> getBeats() {
        return new ArrayList<>(beats);
    }

    public synchronized Map<String, String> getOrder(String billNo) {
        return orders.get(billNo);
    }

    private void handle(HttpExchange exchange) throws IOException {
        JSONObject answer;
        try {
            String method = exchange.getRequestURI().getPath().replaceAll("^/+", "");
            if ("GET".equals(exchange.getRequestMethod())) {
                Map<String, String> params = parseForm(exchange.getRequestURI().getRawQuery());
                answer = "beat".equals(method) ? beat(params) : "state".equals(method) ? state() : error(ERR_METHOD, "unknown " + method);
            } else {
                Map<String, String> params = parseForm(readBody(exchange.getRequestBody()));
                answer = signOk(params) ? dispatch(method, params) : error(ERR_SIGN, "sign error");
            }
        } catch (Exception e) {
            answer = error(ERR_METHOD, String.valueOf(e.getMessage()));
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JSONObject dispatch(String method, Map<String, String> params) throws Exception {
        switch (method) {
            case "biData":
                biEvents.add(params);
                return ok();
            case "loginCheck":
                return loginCheck(params);
            case "createOrder":
                return createOrder(params);
            default:
                return error(ERR_METHOD, "unknown " + method);
        }
    }

    private JSONObject beat(Map<String, String> params) throws Exception {
        beats.add(params);
        return ok();
    }

    private synchronized JSONObject loginCheck(Map<String, String> params) throws Exception {
        String userId = params.get("userId");
        String accessToken = params.get("accessToken");
        if (!isChannelLogin(userId, accessToken)) {
            return error(ERR_LOGIN, "login check failed");
        }
        String key = params.get("sdkName") + ":" + userId;
        Map<String, String> account = accounts.get(key);
        if (account == null) {
            account = new HashMap<>();
            account.put("accountID", String.valueOf(accounts.size() + 1));
            account.put("accountName", params.get("sdkName") + "_" + userId);
            account.put("userId", userId);
            accounts.put(key, account);
        }
        account.put("fusionToken", UUID.randomUUID().toString().replace("-", ""));
        return ok().put("accountID", Integer.parseInt(account.get("accountID")))
                .put("accountName", account.get("accountName"))
                .put("fusionToken", account.get("fusionToken"));
    }

    /**
     * The channel login is one the inner SDK server issued.
     */
    private boolean isChannelLogin(String userId, String accessToken) {
        return userId != null && accessToken != null && !accessToken.isEmpty();
    }

    private synchronized JSONObject createOrder(Map<String, String> params) throws Exception {
        Map<String, String> account = null;
        for (Map<String, String> candidate : accounts.values()) {
            if (candidate.get("accountID").equals(params.get("accountId"))) {
                account = candidate;
            }
        }
        if (account == null || !account.get("fusionToken").equals(params.get("fusionToken"))) {
            return error(ERR_AUTH, "not logged in");
        }
        String billNo = "FS" + System.currentTimeMillis() + (orders.size() + 1);
        Map<String, String> order = new HashMap<>(params);
        order.remove("sign");
        order.put("billNo", billNo);
        order.put("state", "CREATED");
        orders.put(billNo, order);
        return ok().put("billNo", billNo);
    }

    private synchronized JSONObject state() throws Exception {
        return ok().put("biEvents", new JSONArray(getBiEvents())).put("beats", new JSONArray(getBeats()))
                .put("accounts", new JSONArray(accounts.values())).put("orders", new JSONArray(orders.values()));
    }

    private boolean signOk(Map<String, String> params) throws Exception {
        StringBuilder signString = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (!"sign".equals(entry.getKey())) {
                signString.append(signString.length() > 0 ? "&" : "").append(entry.getKey()).append('=').append(entry.getValue());
            }
        }
        byte[] digest = MessageDigest.getInstance("MD5").digest((signString + apiKey).getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString().equals(params.get("sign"));
    }

    private static Map<String, String> parseForm(String form) throws Exception {
        Map<String, String> params = new HashMap<>();
        if (form == null) {
            return params;
        }
        for (String pair : form.replaceFirst("^\\?", "").split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    private static JSONObject ok() throws Exception {
        return new JSONObject().put("errorCode", OK).put("errorMsg", "ok");
    }

    private static JSONObject error(int code, String msg) {
        try {
            return new JSONObject().put("errorCode", code).put("errorMsg", msg);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
