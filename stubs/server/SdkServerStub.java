/*
 * A stand-in for the SDK's own server (every path of com.ixtania.gamesdk.config.Api), for runs and
 * tests on this machine. It listens on 127.0.0.1 on a free port and keeps accounts, sessions,
 * bindings, mail codes and orders in memory. Requests arrive as RequestTask sends them (GET query
 * or POST form, with the common fields and "sign"); every reply is
 * {"status": "success"|"fail", "data": {...}}, a failure carrying "error_code" and "error".
 * Nothing is mailed: the last code "sent" to an address is read with mailCode(email).
 */
package server;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public final class SdkServerStub {

    /** Server codes, as the SDK maps them. */
    public static final int SOCIAL_UNKNOWN = 10001;
    public static final int SESSION_INVALID = 10002;
    public static final int PARAM_MISSING = 10003;
    public static final int SOCIAL_TAKEN = 10007;
    public static final int ALREADY_BOUND = 10008;
    public static final int MAIL_UNKNOWN = 10011;
    public static final int PASSWORD_WRONG = 10012;
    public static final int CODE_WRONG = 10013;
    public static final int BAD_SIGN = 10015;
    public static final int ORDER_UNKNOWN = 10016;
    public static final int ORDER_PAID = 10017;
    /** verifyGoogle's "environment": every purchase seen here is a test purchase. */
    public static final int TEST_ENVIRONMENT = 1;

    /** RequestTask signs with SignUtil's rule: md5(md5(sorted "k=v" joined by '&') + secret). */
    private static final String SIGN_SECRET = "YOUR_SIGN_SECRET";

    private static final class Account {
        final String id;
        String email;
        String password;
        boolean fresh = true;
        final Map<Integer, String> socials = new HashMap<>();
        final List<String> bindings = new ArrayList<>(Collections.singletonList("0"));

        Account(String id) {
            this.id = id;
        }
    }

    private static final class Order {
        String id, userId, productId, amount, currency, extData, googleOrderId, token;
    }

    private static final class Fail extends Exception {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private final Random random = new Random();
    private HttpServer server;
    /**
     * User ids come from one counter for every kind of account: device, email and social accounts
     * alike. The first account is 100001, the next 100002, and so on.
     */
    private int nextUserId = 100001;
    private int nextOrderId = 1;
    private boolean googleLoginOpen = true;
    private final Map<String, Account> sessions = new HashMap<>();
    private final Map<String, Account> devices = new HashMap<>();
    private final Map<String, Account> emails = new HashMap<>();
    private final Map<String, Account> socials = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, String> codeKeys = new HashMap<>();
    private final Map<String, String> lastCodes = new HashMap<>();
    private final Map<String, Order> orders = new HashMap<>();
    private final Set<String> consumed = new HashSet<>();
    private final Map<String, Deque<Fail>> failures = new HashMap<>();
    private final Map<String, Map<String, String>> lastParams = new HashMap<>();
    private final Map<String, String> lastQueries = new HashMap<>();

    /** Starts listening on 127.0.0.1 on a free port, once, and returns the port. */
    public synchronized int start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", this::handle);
            server.start();
        }
        return server.getAddress().getPort();
    }

    /** Not synchronized: HttpServer.stop waits for a request in handle(), which may need the lock. */
    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public synchronized String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    // ---- test hooks ----

    /** Each call makes one more request to path answer "fail" with code and message. */
    public synchronized void failNext(String path, int code, String message) {
        failures.computeIfAbsent(path, k -> new ArrayDeque<>()).add(new Fail(code, message));
    }

    /** The last mail code sent to email (any type), or null. */
    public synchronized String mailCode(String email) {
        return lastCodes.get(key(email));
    }

    /** Creates an account that logs in with email and password; returns its user id. */
    public synchronized String createEmailAccount(String email, String password) {
        Account account = newAccount();
        account.email = email;
        account.password = password;
        account.bindings.add("1");
        emails.put(key(email), account);
        return account.id;
    }

    /** Creates an account bound to a social token (type 6 Facebook, 7 Google); returns its user id. */
    public synchronized String createSocialAccount(int type, String pass) {
        Account account = newAccount();
        bindSocial(account, type, pass);
        return account.id;
    }

    /** The parameters of the last request to path, common fields and sign included, or null. */
    public synchronized Map<String, String> lastParams(String path) {
        Map<String, String> params = lastParams.get(path);
        return params == null ? null : new LinkedHashMap<>(params);
    }

    /** The URL query of the last request to path, or null when it had none. */
    public synchronized String lastQuery(String path) {
        return lastQueries.get(path);
    }

    /** The Google-login flag that /system/config returns (on by default). */
    public synchronized void setGoogleLoginOpen(boolean open) {
        googleLoginOpen = open;
    }

    // ---- HTTP ----

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = new LinkedHashMap<>();
        decode(exchange.getRequestURI().getRawQuery(), params);
        decode(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
        JSONObject reply = new JSONObject();
        synchronized (this) {
            // The parameters are recorded before the queued failure and the sign check, so
            // lastParams and lastQuery also show requests that were then answered with "fail".
            lastParams.put(path, params);
            lastQueries.put(path, exchange.getRequestURI().getRawQuery());
            try {
                Deque<Fail> queued = failures.get(path);
                if (queued != null && !queued.isEmpty()) {
                    // A queued failure is served before the sign is checked, so failNext also
                    // applies to a badly signed request; poll removes the entry, so each failNext
                    // call fails exactly one request to that path.
                    throw queued.poll();
                }
                checkSign(params);
                reply.put("data", answer(path, params));
                reply.put("status", "success");
            } catch (Fail fail) {
                JSONObject data = new JSONObject();
                data.put("error_code", fail.code);
                data.put("error", fail.getMessage());
                reply.put("data", data);
                reply.put("status", "fail");
            }
        }
        byte[] body = reply.toJSONString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JSONObject answer(String path, Map<String, String> p) throws Fail {
        JSONObject data = new JSONObject();
        Account account;
        switch (path) {
            case "/system/config":
                if (p.get("appid") == null || p.get("appid").isEmpty()) {
                    throw new Fail(BAD_SIGN, "unknown app");
                }
                data.put("google_login_open", googleLoginOpen);
                return data;
            case "/user/login/getUser":
                String udid = p.get("udid");
                account = udid == null ? null : devices.get(udid);
                if (account == null) {
                    account = newAccount();
                    if (udid != null) {
                        devices.put(udid, account);
                    }
                }
                return session(account);
            case "/user/login/newUser":
                account = newAccount();
                if (p.get("udid") != null) {
                    devices.put(p.get("udid"), account);
                }
                return session(account);
            case "/user/login":
                account = user(p);
                data.put("session_id", p.get("session_id"));
                data.put("userid", account.id);
                data.put("token", hex(16));
                data.put("is_new", account.fresh);
                data.put("bindings", new ArrayList<>(account.bindings));
                // is_new is true only on an account's first /user/login; every later login of the
                // same account reports false.
                account.fresh = false;
                return data;
            case "/user/login/getSocialId":
                account = socials.get(need(p, "type") + ":" + need(p, "pass"));
                if (account == null) {
                    throw new Fail(SOCIAL_UNKNOWN, "social account does not exist");
                }
                return session(account);
            case "/user/login/getMailUser":
                return session(login(need(p, "email"), need(p, "password")));
            case "/user/account/bind":
                account = user(p);
                int type = number(need(p, "type"));
                Account holder = socials.get(type + ":" + need(p, "pass"));
                if (holder != null && holder != account) {
                    throw new Fail(SOCIAL_TAKEN, "social account is bound to another user");
                }
                if (account.socials.containsKey(type)) {
                    throw new Fail(ALREADY_BOUND, "account already has this binding");
                }
                bindSocial(account, type, p.get("pass"));
                return data;
            case "/user/account/bindMail":
                account = user(p);
                String email = need(p, "email");
                if (emails.containsKey(key(email))) {
                    throw new Fail(SOCIAL_TAKEN, "email is already bound");
                }
                if (account.email != null) {
                    throw new Fail(ALREADY_BOUND, "account already has an email");
                }
                takeCodeKey(1, email, need(p, "email_code_key"));
                account.email = email;
                account.password = need(p, "password");
                account.bindings.add("1");
                emails.put(key(email), account);
                return data;
            case "/user/account/getBindInfo":
                account = user(p);
                data.put("email", account.email);
                data.put("facebook", account.socials.get(6));
                data.put("google", account.socials.get(7));
                return data;
            case "/user/account/udpPassword":
                account = user(p);
                if (account.email == null || !key(account.email).equals(key(need(p, "email")))) {
                    throw new Fail(MAIL_UNKNOWN, "email is not this account's");
                }
                if (!account.password.equals(need(p, "password"))) {
                    throw new Fail(PASSWORD_WRONG, "wrong password");
                }
                account.password = need(p, "new_password");
                return data;
            case "/user/account/resetPassword":
                account = emails.get(key(need(p, "email")));
                if (account == null) {
                    throw new Fail(MAIL_UNKNOWN, "email does not exist");
                }
                takeCodeKey(2, p.get("email"), need(p, "email_code_key"));
                account.password = need(p, "password");
                return data;
            case "/system/email/sendCode":
                email = need(p, "email");
                type = number(need(p, "type"));
                if (type == 2 && !emails.containsKey(key(email))) {
                    throw new Fail(MAIL_UNKNOWN, "email does not exist");
                }
                if (type == 1 && emails.containsKey(key(email))) {
                    throw new Fail(SOCIAL_TAKEN, "email is already bound");
                }
                String code = String.format(Locale.US, "%06d", random.nextInt(1000000));
                codes.put(type + ":" + key(email), code);
                lastCodes.put(key(email), code);
                return data;
            case "/system/email/checkCode":
                String slot = number(need(p, "type")) + ":" + key(need(p, "email"));
                if (!need(p, "code").equals(codes.get(slot))) {
                    throw new Fail(CODE_WRONG, "wrong or expired code");
                }
                codes.remove(slot);
                String codeKey = hex(16);
                codeKeys.put(slot, codeKey);
                data.put("email_code_key", codeKey);
                return data;
            case "/system/email/checkMail":
                data.put("isBind", emails.containsKey(key(need(p, "email"))));
                return data;
            case "/pay/trade/orderId":
                Order order = new Order();
                order.userId = user(p).id;
                order.productId = need(p, "product_id");
                order.amount = need(p, "amount");
                order.currency = need(p, "currency");
                order.extData = p.get("ext_data");
                // The order id is "T", then the current millis, then the counter padded to four
                // digits, so the first order ends in "0001".
                order.id = String.format(Locale.US, "T%d%04d", System.currentTimeMillis(), nextOrderId++);
                orders.put(order.id, order);
                data.put("order_id", order.id);
                return data;
            case "/pay/trade/verifyGoogle":
                account = user(p);
                order = orders.get(need(p, "order_id"));
                if (order == null || !order.userId.equals(account.id) || !order.productId.equals(need(p, "product_id"))) {
                    throw new Fail(ORDER_UNKNOWN, "order does not exist");
                }
                String token = need(p, "order_token");
                // The first verify stores the token. Verifying again with the same token succeeds
                // again, while a different token gets ORDER_PAID.
                if (order.token != null && !order.token.equals(token)) {
                    throw new Fail(ORDER_PAID, "order is already paid");
                }
                order.token = token;
                order.googleOrderId = need(p, "g_order_id");
                data.put("order_id", order.id);
                data.put("amount", order.amount);
                data.put("currency", order.currency);
                data.put("environment", TEST_ENVIRONMENT);
                data.put("ext_data", order.extData);
                return data;
            case "/pay/trade/consumeGoogle":
                user(p);
                need(p, "g_order_id");
                need(p, "product_id");
                consumed.add(need(p, "order_token"));
                return data;
            default:
                throw new Fail(404, "unknown path " + path);
        }
    }

    // ---- accounts ----

    private Account newAccount() {
        return new Account(String.valueOf(nextUserId++));
    }

    /** Opens a new session for account. */
    private JSONObject session(Account account) {
        String sessionId = hex(16);
        sessions.put(sessionId, account);
        JSONObject data = new JSONObject();
        data.put("session_id", sessionId);
        data.put("userid", account.id);
        return data;
    }

    private Account user(Map<String, String> p) throws Fail {
        Account account = sessions.get(need(p, "session_id"));
        if (account == null) {
            throw new Fail(SESSION_INVALID, "session is invalid");
        }
        return account;
    }

    private Account login(String email, String password) throws Fail {
        Account account = emails.get(key(email));
        if (account == null) {
            throw new Fail(MAIL_UNKNOWN, "email does not exist");
        }
        if (!account.password.equals(password)) {
            throw new Fail(PASSWORD_WRONG, "wrong password");
        }
        return account;
    }

    private void bindSocial(Account account, int type, String pass) {
        account.socials.put(type, pass);
        account.bindings.add(String.valueOf(type));
        socials.put(type + ":" + pass, account);
    }

    private void takeCodeKey(int type, String email, String codeKey) throws Fail {
        String slot = type + ":" + key(email);
        if (!codeKey.equals(codeKeys.get(slot))) {
            throw new Fail(CODE_WRONG, "email code key is invalid");
        }
        codeKeys.remove(slot);
    }

    // ---- request helpers ----

    private void checkSign(Map<String, String> p) throws Fail {
        List<String> pairs = new ArrayList<>();
        for (Map.Entry<String, String> entry : p.entrySet()) {
            // Every received field except sign enters the hash, from the URL query and the form
            // body alike. When a name is sent in both, the body's value counts, because decode
            // reads the body second into the same map.
            if (!entry.getKey().equals("sign")) {
                pairs.add(entry.getKey() + "=" + entry.getValue());
            }
        }
        Collections.sort(pairs);
        String expected = md5Hex(md5Hex(String.join("&", pairs)) + SIGN_SECRET);
        if (!expected.equals(p.get("sign"))) {
            throw new Fail(BAD_SIGN, "invalid sign");
        }
    }

    private static String need(Map<String, String> p, String name) throws Fail {
        String value = p.get(name);
        if (value == null || value.isEmpty()) {
            throw new Fail(PARAM_MISSING, "missing " + name);
        }
        return value;
    }

    private static int number(String value) throws Fail {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            throw new Fail(PARAM_MISSING, "not a number: " + value);
        }
    }

    private static String key(String email) {
        return email.trim().toLowerCase(Locale.ROOT);
    }

    private String hex(int bytes) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < bytes; i++) {
            builder.append(String.format("%02x", random.nextInt(256)));
        }
        return builder.toString();
    }

    private static void decode(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            // A pair without '=' is stored with an empty value, which need() then rejects as
            // missing.
            into.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static String md5Hex(String value) {
        try {
            StringBuilder builder = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(value.getBytes(StandardCharsets.UTF_8))) {
                builder.append(String.format("%02x", b & 0xFF));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
