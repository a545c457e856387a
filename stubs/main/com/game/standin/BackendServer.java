/*
 * Stand-in for the SDK's backend (every path of ReqRetrofitClient, ReqRetrofitClientFinal and UploadUtil)
 * and for the game's own server (the withdraw-create url that Notice_User_Info hands to
 * UnityPlayerActivity.postMethod), both unreachable here. A JDK HttpServer on 127.0.0.1 answering in the
 * envelope HttpurlTools unwraps, {"code":0,"message":...,"data":...}, from state kept in memory: users,
 * tokens, codes sent, KYC, balances, orders, withdrawals, records and uploads. Config data (currencies,
 * goods, pay and withdrawal ways, templates by temId) comes from templates.json beside it in stubs/resources.
 */
package com.game.standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

/**
 * Answers every request through one handler: handle merges the query string and any JSON body into
 * one object, serves stored uploads under /files/ and generated PNGs under /img/, answers /game/
 * withdraw creates and the /pay/page HTML, and hands every other path to api, whose result is
 * wrapped as code 0. A thrown Fail becomes its own code and message, and any other runtime error
 * becomes code 400. api maps the token header to a user; a few paths run without one, and the rest
 * call need and then run while holding that user's lock. State lives in shared concurrent maps:
 * identities map a login key such as "email:" plus an address to a uid, tokens map issued tokens
 * to uids, and orders are keyed by pay key. After a user is created, balances change only through
 * change, which refuses to go below zero and writes a currency record. The public methods
 * sentCode, setKycStatus, credit, settleWithdrawal and userState let a test act as the back
 * office.
 */
public class BackendServer {
    /** The key UnityPlayerActivity signs the game server's withdraw create with. */
    public static final String SIGN_KEY = "YOUR_SIGN_KEY";

    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final String base;
    private final JsonObject conf;
    private final Map<Integer, User> users = new ConcurrentHashMap<>();
    private final Map<String, Integer> tokens = new ConcurrentHashMap<>();
    private final Map<String, Integer> identities = new ConcurrentHashMap<>();
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> orders = new ConcurrentHashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final AtomicInteger seq = new AtomicInteger(10000);
    private final SecureRandom random = new SecureRandom();

    static class User {
        int uid, lastLoginType, kycStatus = 1;
        String email, password, inviter, kycInfo;
        final Map<Integer, BigDecimal> balances = new TreeMap<>();
        final List<JsonObject> payRecords = new ArrayList<>(), withdrawals = new ArrayList<>(), currencyRecords = new ArrayList<>();
    }

    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        InputStream in = BackendServer.class.getResourceAsStream("templates.json");
        String text = in != null ? new String(in.readAllBytes(), StandardCharsets.UTF_8)
                : Files.readString(Path.of("stubs/resources/com/game/standin/templates.json"));
        conf = JsonParser.parseString(text.replace("{base}", base)).getAsJsonObject();
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        server.start();
    }

    /** Starts on 127.0.0.1:port. */
    public static BackendServer start(int port) throws IOException {
        return new BackendServer(port);
    }

    // What the back office and the outside world do: a code that reached a phone or mailbox, KYC review,
    // winnings from play, a withdrawal paid out or rejected, and a look at a user.

    public String sentCode(String phoneOrEmail) {
        String code = codes.get("sms:" + phoneOrEmail);
        return code != null ? code : codes.get("email:" + phoneOrEmail);
    }

    public void setKycStatus(int uid, int status) {
        user(uid).kycStatus = status;
    }

    public void credit(int uid, int currencyId, BigDecimal amount, String remark) {
        change(user(uid), currencyId, amount, remark);
    }

    public void settleWithdrawal(String gameOrderNum, boolean paid) {
        for (User u : users.values()) {
            synchronized (u) {
                for (JsonObject w : u.withdrawals) {
                    if (gameOrderNum.equals(w.get("gameOrderNum").getAsString()) && w.get("withdrawalStatus").getAsInt() == 2) {
                        w.addProperty("withdrawalStatus", paid ? 0 : 1);
                        if (!paid) {
                            change(u, w.get("currencyId").getAsInt(), w.get("withdrawalAmount").getAsBigDecimal(), "Withdrawal refunded");
                        }
                    }
                }
            }
        }
    }

    public JsonObject userState(int uid) {
        User u = user(uid);
        synchronized (u) {
            return new Gson().toJsonTree(u).getAsJsonObject();
        }
    }

    private User user(int uid) {
        User u = users.get(uid);
        if (u == null) {
            throw new Fail(1004, "No such user");
        }
        return u;
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] body = ex.getRequestBody().readAllBytes();
        try {
            if (path.startsWith("/files/") || path.startsWith("/img/")) {
                byte[] bytes = path.startsWith("/img/") ? image(path) : files.get(path.substring(7));
                send(ex, bytes == null ? 404 : 200, path.endsWith(".png") ? "image/png" : "application/octet-stream", bytes == null ? new byte[0] : bytes);
                return;
            }
            JsonObject q = new JsonObject();
            String query = ex.getRequestURI().getRawQuery();
            for (String pair : query == null ? new String[0] : query.split("&")) {
                String[] kv = pair.split("=", 2);
                q.addProperty(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (body.length > 0 && type.startsWith("application/json")) {
                JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject().entrySet().forEach(e -> q.add(e.getKey(), e.getValue()));
            }
            if (path.startsWith("/game/")) {
                json(ex, gameWithdrawCreate(q));
            } else if (path.equals("/pay/page")) {
                send(ex, 200, "text/html; charset=utf-8", payPage(q, ex.getRequestMethod().equals("POST")).getBytes(StandardCharsets.UTF_8));
            } else {
                json(ex, obj("code", 0, "message", "success", "data", api(path, q, ex.getRequestHeaders().getFirst("token"), type, body)));
            }
        } catch (Fail f) {
            json(ex, obj("code", f.code, "message", f.getMessage()));
        } catch (RuntimeException e) {
            json(ex, obj("code", 400, "message", "Bad request: " + e.getMessage()));
        }
    }

    private JsonElement api(String path, JsonObject q, String token, String type, byte[] body) {
        Integer uid = token == null ? null : tokens.get(token);
        User me = uid == null ? null : users.get(uid);
        switch (path) {
            case "/account/account/login":
                return login(q, me);
            case "/sms/code/send1":
                return sendCode("sms:", str(q, "phone"), "^\\+?\\d{6,15}$");
            case "/account/abroad/getCode":
                if (bool(q, "bind")) {
                    need(me);
                }
                return sendCode("email:", str(q, "eamil"), "^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$");
            case "/account/abroad/checkCode":
                checkCode("email:" + str(q, "eamil"), str(q, "code"), false);
                return obj("eamil", str(q, "eamil"));
            case "/account/abroad/register":
                return register(q, me);
            case "/account/abroad/passEdit":
                return passEdit(q);
            case "/account/google/check":
                return googleOrder(q, false);
            case "/account/google/callback":
                return googleOrder(q, true);
            case "/account/channel/list":
                return channels(q);
            case "/account/config/customConfig":
                return template(q);
        }
        need(me);
        synchronized (me) {
            switch (path) {
                case "/sms/code/send":
                    return sendCode("sms:", str(q, "phone"), "^\\+?\\d{6,15}$");
                case "/proxy/user/bindShare":
                    return bindShare(me, str(q, "code"));
                case "/proxy/kycInfo/getAuthenticationStatus":
                    return obj("status", me.kycStatus);
                case "/proxy/kycInfo/store":
                    return kycStore(me, q);
                case "/proxy/upload/awsFileSDK":
                    return upload(type, body);
                case "/currency/account/queryUser":
                    return accounts(me);
                case "/currency/account/userCurrency":
                    return currencyRecords(me, q);
                case "/account/pay/payAmount":
                    return conf.getAsJsonObject("templates").get("88");
                case "/account/pay/create":
                    return payCreate(me, q);
                case "/account/pay/sdk":
                    return googlePay(me, q);
                case "/account/pay/record":
                    return page(me.payRecords, q);
                case "/proxy/withdrawal/getWithdrawalAmount":
                    return obj("withdrawalAmount", balance(me, withdrawCurrency()));
                case "/proxy/withdrawal/getDealWay":
                    return obj("payWayList", conf.get("dealWays"));
                case "/proxy/withdrawal/apply":
                    return withdrawApply(me, q);
                case "/proxy/withdrawal/listWithdrawalHistory":
                    return page(me.withdrawals, q);
                case "/proxy/withdrawal/lastWithdrawalStatus":
                    return lastWithdrawal(me, -1);
                case "/proxy/withdrawal/checkWithdrawalStatus":
                    JsonObject check = lastWithdrawal(me, (int) num(q, "withdrawalType"));
                    boolean pending = check.has("lastWithdrawalStatus") && check.get("lastWithdrawalStatus").getAsInt() == 2;
                    check.addProperty("withdrawalQualification", me.kycStatus == 2 && !pending ? 1 : 0);
                    return check;
            }
        }
        throw new Fail(404, "No such path: " + path);
    }

    // Login: 9999 guest (device part of the open id), 3007 phone + SMS code, 3001 Facebook, 3005 LINE,
    // 3006 Google, 1000 auto login by a token issued before, 1001 e-mail and password. With bind, the
    // identity joins the user of the session token.
    private JsonElement login(JsonObject q, User me) {
        int type = (int) num(q, "loginType");
        String key;
        switch (type) {
            case 1000:
                Integer uid = tokens.get(str(q, "openId"));
                if (uid == null) {
                    throw new Fail(1003, "Login expired, please log in again");
                }
                return loginData(users.get(uid), users.get(uid).lastLoginType);
            case 1001:
                User u = users.get(identities.getOrDefault("email:" + str(q, "userName"), -1));
                if (u == null || !u.password.equals(str(q, "passWord"))) {
                    throw new Fail(1005, "Wrong e-mail or password");
                }
                return loginData(u, type);
            case 9999:
                String openId = str(q, "openId");
                key = "guest:" + openId.substring(Math.max(0, openId.length() - 32));
                break;
            case 3007:
                checkCode("sms:" + str(q, "userName"), str(q, "code"), true);
                key = "phone:" + str(q, "userName");
                break;
            case 3001:
                JsonObject ext = JsonParser.parseString(str(q, "extension").isEmpty() ? "{}" : str(q, "extension")).getAsJsonObject();
                key = str(ext, "token").isEmpty() ? "" : "fb:" + str(ext, "id");
                break;
            case 3005:
                key = str(q, "accessToken").isEmpty() ? "" : "line:" + str(q, "accessToken");
                break;
            case 3006:
                key = str(q, "accessToken").isEmpty() ? "" : "google:" + str(q, "accessToken");
                break;
            default:
                throw new Fail(1001, "Unsupported login type " + type);
        }
        if (key.isEmpty() || key.endsWith(":")) {
            throw new Fail(1002, "Sign-in token missing");
        }
        if (bool(q, "bind")) {
            need(me);
            if (identities.getOrDefault(key, me.uid) != me.uid) {
                throw new Fail(1006, "This account is already bound to another user");
            }
            identities.put(key, me.uid);
            return loginData(me, type);
        }
        return loginData(users.get(identities.computeIfAbsent(key, k -> newUser().uid)), type);
    }

    private User newUser() {
        User u = new User();
        u.uid = seq.incrementAndGet();
        for (JsonElement c : conf.getAsJsonArray("currencies")) {
            u.balances.put(c.getAsJsonObject().get("currencyId").getAsInt(), BigDecimal.ZERO);
        }
        users.put(u.uid, u);
        return u;
    }

    private JsonObject loginData(User u, int type) {
        String token = hex(20);
        tokens.put(token, u.uid);
        u.lastLoginType = type;
        return obj("uid", u.uid, "userToken", token, "sdkToken", md5(token + u.uid), "lastLoginType", type,
                "mark", conf.get("mark").getAsString(), "channelData", obj("uid", u.uid).toString());
    }

    private JsonElement sendCode(String kind, String target, String pattern) {
        if (!target.matches(pattern)) {
            throw new Fail(1010, "Invalid " + (kind.equals("sms:") ? "phone number" : "e-mail") + ": " + target);
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(kind + target, code);
        System.out.println("[backend stand-in] code for " + target + ": " + code);
        return obj("target", target, "expireSeconds", 300);
    }

    private void checkCode(String key, String code, boolean use) {
        if (code.isEmpty() || !code.equals(codes.get(key))) {
            throw new Fail(1011, "Wrong or expired verification code");
        }
        if (use) {
            codes.remove(key);
        }
    }

    private JsonElement register(JsonObject q, User me) {
        String email = str(q, "email");
        if (!email.matches("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$") || identities.containsKey("email:" + email)) {
            throw new Fail(1012, "E-mail invalid or already registered");
        }
        User u = bool(q, "bind") ? need(me) : newUser();
        u.password = password(q);
        u.email = email;
        identities.put("email:" + email, u.uid);
        return loginData(u, 1001);
    }

    private JsonElement passEdit(JsonObject q) {
        String email = str(q, "eamil");
        checkCode("email:" + email, str(q, "code"), true);
        User u = users.get(identities.getOrDefault("email:" + email, -1));
        if (u == null) {
            throw new Fail(1013, "No account with this e-mail");
        }
        u.password = password(q);
        return loginData(u, 1001);
    }

    private String password(JsonObject q) {
        String p = str(q, "passWord");
        if (p.length() < 6 || !p.equals(str(q, "rePassWord"))) {
            throw new Fail(1014, "Passwords must match and have at least 6 characters");
        }
        return p;
    }

    private JsonElement bindShare(User me, String code) {
        User inviter = users.get(code.matches("\\d+") ? Integer.parseInt(code) : -1);
        if (inviter == null || inviter == me || me.inviter != null) {
            throw new Fail(1020, inviter == null ? "Unknown invitation code" : "Invitation code cannot be bound");
        }
        me.inviter = code;
        return obj("message", "Bound to inviter " + code);
    }

    private JsonElement kycStore(User me, JsonObject q) {
        if (me.kycStatus == 0 || me.kycStatus == 2) {
            throw new Fail(1030, me.kycStatus == 0 ? "Your documents are already under review" : "Already verified");
        }
        JsonObject info = JsonParser.parseString(str(q, "info")).getAsJsonObject();
        for (JsonElement e : conf.getAsJsonObject("templates").getAsJsonArray("95")) {
            JsonObject item = e.getAsJsonObject();
            String value = str(info, str(item, "oneParam"));
            if ((bool(item, "required") && value.isEmpty())
                    || (!value.isEmpty() && !str(item, "regularExpression").isEmpty() && !value.matches(str(item, "regularExpression")))
                    || (num(item, "type") == 2 && !value.isEmpty() && !files.containsKey(value.substring(value.lastIndexOf('/') + 1)))) {
                throw new Fail(1031, "Missing or invalid: " + str(item, "title"));
            }
        }
        me.kycInfo = info.toString();
        me.kycStatus = 0;
        return obj("status", 0);
    }

    private JsonElement upload(String type, byte[] body) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
        int head = text.indexOf("filename=\"");
        int start = text.indexOf("\r\n\r\n", head) + 4;
        int end = text.indexOf("\r\n" + boundary, start);
        if (head < 0 || start < 4 || end < 0) {
            throw new Fail(1040, "No file in upload");
        }
        String name = seq.incrementAndGet() + "-" + text.substring(head + 10, text.indexOf('"', head + 10)).replaceAll("[^A-Za-z0-9._-]", "_");
        files.put(name, Arrays.copyOfRange(body, start, end));
        return new com.google.gson.JsonPrimitive(base + "/files/" + name);
    }

    private JsonElement accounts(User me) {
        JsonArray list = new JsonArray();
        for (JsonElement c : conf.getAsJsonArray("currencies")) {
            JsonObject a = c.deepCopy().getAsJsonObject();
            a.addProperty("currency", balance(me, a.get("currencyId").getAsInt()));
            a.addProperty("locks", false);
            list.add(a);
        }
        return list;
    }

    private JsonElement currencyRecords(User me, JsonObject q) {
        JsonObject filter = q.has("filter") ? q.getAsJsonObject("filter") : new JsonObject();
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject r : me.currencyRecords) {
            if ((!filter.has("resultType") || filter.get("resultType").getAsBoolean() == r.get("resultType").getAsBoolean())
                    && r.get("createTime").getAsString().startsWith(str(filter, "createTime"))) {
                hits.add(r);
            }
        }
        return page(hits, q);
    }

    // Adds amount (negative to take) to a balance and writes the currency record.
    private BigDecimal change(User u, int currencyId, BigDecimal amount, String remark) {
        synchronized (u) {
            BigDecimal before = balance(u, currencyId);
            if (before.add(amount).signum() < 0) {
                throw new Fail(1050, "Insufficient balance");
            }
            u.balances.put(currencyId, before.add(amount));
            JsonObject account = obj("currencyId", currencyId, "currency", amount);
            for (JsonElement c : conf.getAsJsonArray("currencies")) {
                if (c.getAsJsonObject().get("currencyId").getAsInt() == currencyId) {
                    account.add("name", c.getAsJsonObject().get("name"));
                }
            }
            JsonArray accounts = new JsonArray();
            accounts.add(account);
            u.currencyRecords.add(obj("remark", remark, "createTime", now(), "currencyBoList", accounts, "resultType", amount.signum() >= 0));
            return before;
        }
    }

    private BigDecimal balance(User u, int currencyId) {
        return u.balances.getOrDefault(currencyId, BigDecimal.ZERO);
    }

    // The currency given (0: the first) that allows recharge or withdraw.
    private int currencyWith(String flag, int currencyId) {
        for (JsonElement c : conf.getAsJsonArray("currencies")) {
            int id = c.getAsJsonObject().get("currencyId").getAsInt();
            if ((currencyId == 0 || id == currencyId) && c.getAsJsonObject().get(flag).getAsInt() == 1) {
                return id;
            }
        }
        throw new Fail(1051, "Currency " + currencyId + " does not allow " + flag);
    }

    private int withdrawCurrency() {
        return currencyWith("withdraw", 0);
    }

    // Pay create: a new order answers with its pay ways; naming a way (with the fields it asks for)
    // answers with a pay URL on this server. The pay key ties the second step to the order.
    private JsonElement payCreate(User me, JsonObject q) {
        JsonObject order = orders.get(str(q, "payKey"));
        if (order == null) {
            BigDecimal amount = q.has("amount") && !str(q, "amount").isEmpty() ? new BigDecimal(str(q, "amount")) : goodsPrice(str(q, "goodsId"));
            if (amount.signum() <= 0) {
                throw new Fail(1060, "Invalid amount");
            }
            for (JsonObject o : orders.values()) {
                if (!str(q, "mchOrderId").isEmpty() && str(q, "mchOrderId").equals(str(o, "mchOrderId"))) {
                    throw new Fail(1061, "Order " + str(q, "mchOrderId") + " already exists");
                }
            }
            order = obj("orderId", "P" + seq.incrementAndGet(), "payKey", hex(8), "uid", me.uid, "amount", amount,
                    "currencyId", currencyWith("recharge", (int) num(q, "currencyId")), "goodsId", str(q, "goodsId"), "mchOrderId", str(q, "mchOrderId"));
            orders.put(order.get("payKey").getAsString(), order);
        } else if (order.get("uid").getAsInt() != me.uid || order.has("paid")) {
            throw new Fail(1062, "Order cannot be paid");
        }
        if (str(q, "transactionWay").isEmpty()) {
            return obj("orderId", str(order, "orderId"), "payKey", str(order, "payKey"), "payWayList", conf.get("payWays"));
        }
        checkFields(conf.getAsJsonArray("payWays"), str(q, "transactionWay"), str(q, "userInfo"));
        order.addProperty("transactionWay", str(q, "transactionWay"));
        return obj("orderId", str(order, "orderId"), "payKey", str(order, "payKey"),
                "payParams", obj("payUrl", base + "/pay/page?orderId=" + str(order, "orderId")));
    }

    // A pay way or deal way by ident, and the fields it requires filled in userInfo as its patterns say.
    private void checkFields(JsonArray ways, String ident, String userInfo) {
        for (JsonElement w : ways) {
            if (str(w.getAsJsonObject(), "ident").equals(ident)) {
                JsonObject info = JsonParser.parseString(userInfo.isEmpty() ? "{}" : userInfo).getAsJsonObject();
                for (JsonElement f : w.getAsJsonObject().getAsJsonArray("dealInfoList")) {
                    JsonObject field = f.getAsJsonObject();
                    String value = str(info, str(field, "oneParam"));
                    if ((num(field, "types") == 0 && value.isEmpty())
                            || (!value.isEmpty() && !str(field, "regularExpression").isEmpty() && !value.matches(str(field, "regularExpression")))) {
                        throw new Fail(1063, str(field, "errorMessage"));
                    }
                }
                return;
            }
        }
        throw new Fail(1064, "Unknown way: " + ident);
    }

    private BigDecimal goodsPrice(String goodsId) {
        JsonObject goods = conf.getAsJsonObject("goods").getAsJsonObject(goodsId);
        if (goods == null) {
            throw new Fail(1065, "Unknown goods " + goodsId);
        }
        return goods.get("price").getAsBigDecimal();
    }

    private JsonObject findOrder(String orderId) {
        for (JsonObject o : orders.values()) {
            if (str(o, "orderId").equals(orderId)) {
                return o;
            }
        }
        throw new Fail(1066, "Unknown order " + orderId);
    }

    // The pay page the pay URL opens: GET shows the order, POST pays it into the balance.
    private String payPage(JsonObject q, boolean pay) {
        JsonObject order = findOrder(str(q, "orderId"));
        if (pay) {
            paid(order);
        }
        return "<html><body><h1>Order " + str(order, "orderId") + ": " + conf.get("mark").getAsString() + str(order, "amount")
                + (order.has("paid") ? " paid</h1>" : "</h1><form method=\"post\"><button>Pay</button></form>") + "</body></html>";
    }

    private void paid(JsonObject order) {
        synchronized (order) {
            if (order.has("paid")) {
                throw new Fail(1067, "Order " + str(order, "orderId") + " already paid");
            }
            User u = user(order.get("uid").getAsInt());
            BigDecimal amount = order.get("amount").getAsBigDecimal();
            BigDecimal before = change(u, order.get("currencyId").getAsInt(), amount, "Add cash " + str(order, "orderId"));
            synchronized (u) {
                u.payRecords.add(obj("orderId", str(order, "orderId"), "amount", amount, "beforeAmount", before, "updateTime", now()));
            }
            order.addProperty("paid", true);
        }
    }

    // Google Play: /account/pay/sdk makes the order, check verifies a purchase against it, callback ships it.
    private JsonElement googlePay(User me, JsonObject q) {
        String goodsId = str(q, "goodsId");
        BigDecimal price = goodsPrice(goodsId);
        JsonObject order = obj("orderId", "G" + seq.incrementAndGet(), "uid", me.uid, "goodsId", goodsId, "currencyId", currencyWith("recharge", 0),
                "amount", str(q, "amount").isEmpty() ? price : new BigDecimal(str(q, "amount")), "mchOrderId", str(q, "mchOrderId"));
        orders.put(hex(8), order);
        return obj("goodsId", goodsId, "goodsName", str(conf.getAsJsonObject("goods").getAsJsonObject(goodsId), "goodsName"), "orderId", str(order, "orderId"));
    }

    private JsonElement googleOrder(JsonObject q, boolean ship) {
        JsonObject order = findOrder(str(q, "orderId"));
        JsonObject purchase = JsonParser.parseString(str(q, "purchaseData").isEmpty() ? "{}" : str(q, "purchaseData")).getAsJsonObject();
        if (str(q, "signature").isEmpty() || !str(purchase, "productId").equals(str(order, "goodsId")) || !purchase.has("purchaseState") || num(purchase, "purchaseState") != 0) {
            throw new Fail(1070, "Purchase not paid or does not match the order");
        }
        if (ship) {
            paid(order);
        }
        return obj("orderId", str(order, "orderId"), "goodsId", str(order, "goodsId"), "shipped", order.has("paid"));
    }

    private JsonElement channels(JsonObject q) {
        BigDecimal price = new BigDecimal(str(q, "price"));
        if (price.signum() <= 0) {
            throw new Fail(1080, "Invalid price");
        }
        JsonArray list = conf.getAsJsonArray("channels").deepCopy();
        for (JsonElement c : list) {
            c.getAsJsonObject().addProperty("price", price.toPlainString());
            c.getAsJsonObject().addProperty("remark", str(q, "currency"));
        }
        return list;
    }

    private JsonElement template(JsonObject q) {
        String temId = str(q, "temId");
        if (!conf.getAsJsonObject("templates").has(temId)) {
            throw new Fail(1090, "No config template " + temId);
        }
        return obj("temId", Integer.parseInt(temId), "temDatas", conf.getAsJsonObject("templates").get(temId));
    }

    private JsonElement withdrawApply(User me, JsonObject q) {
        if (me.kycStatus != 2) {
            throw new Fail(1100, "Verify your identity (KYC) first");
        }
        String orderNum = str(q, "gameOrderNum");
        for (JsonObject w : me.withdrawals) {
            if (str(w, "gameOrderNum").equals(orderNum)) {
                throw new Fail(1101, "Order " + orderNum + " already used");
            }
        }
        BigDecimal amount = new BigDecimal(str(q, "withdrawalAccount"));
        if (orderNum.isEmpty() || amount.signum() <= 0) {
            throw new Fail(1102, "Invalid withdrawal");
        }
        checkFields(conf.getAsJsonArray("dealWays"), str(q, "withdrawalWay"), str(q, "userInfo"));
        int currencyId = currencyWith("withdraw", (int) num(q, "currencyId"));
        BigDecimal before = change(me, currencyId, amount.negate(), "Withdrawal " + orderNum);
        String after = before.subtract(amount).toPlainString();
        JsonObject w = obj("gameOrderNum", orderNum, "withdrawalAmount", amount, "withdrawalAccountBefore", before, "gameBalance", after,
                "agentBalance", after, "withdrawalType", (int) num(q, "withdrawalType"), "withdrawalStatus", 2, "currencyId", currencyId,
                "createTime", now(), "withdrawalWay", str(q, "withdrawalWay"), "actualAmount", str(q, "actualAmount"), "userInfo", str(q, "userInfo"));
        me.withdrawals.add(w);
        return w;
    }

    private JsonObject lastWithdrawal(User me, int type) {
        JsonObject d = new JsonObject();
        for (JsonObject w : me.withdrawals) {
            if (type < 0 || num(w, "withdrawalType") == type) {
                d.add("lastWithdrawalStatus", w.get("withdrawalStatus"));
            }
        }
        return d;
    }

    // The game's server: withdraw create, signed as UnityPlayerActivity.signParams signs; answers in
    // "message" the order that SdkWithdrawlInfoAdapter reads (orderId, actualAmount as the fee, currencySymbol).
    private JsonObject gameWithdrawCreate(JsonObject q) {
        Map<String, Object> params = new HashMap<>();
        q.entrySet().forEach(e -> params.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString()));
        String sign = String.valueOf(params.remove("sign"));
        StringBuilder text = new StringBuilder("key=" + SIGN_KEY);
        new TreeMap<>(params).forEach((k, v) -> text.append('&').append(k).append('=').append(v));
        BigDecimal amount = str(q, "withdrawalAmount").matches("\\d+(\\.\\d+)?") ? new BigDecimal(str(q, "withdrawalAmount")) : BigDecimal.ZERO;
        if (!md5(text.toString()).equals(sign)) {
            return obj("code", 403, "message", "Sign check failed");
        } else if (amount.signum() <= 0 || str(q, "userId").isEmpty()) {
            return obj("code", 1, "message", "Invalid withdrawal amount or user");
        }
        String fee = amount.multiply(conf.get("withdrawFeeRate").getAsBigDecimal()).setScale(2, RoundingMode.HALF_UP).toPlainString();
        return obj("code", 0, "message", obj("orderId", "W" + seq.incrementAndGet(), "actualAmount", fee, "currencySymbol", conf.get("mark").getAsString()).toString());
    }

    private JsonObject page(List<JsonObject> all, JsonObject q) {
        int count = Math.max(1, (int) num(q, "count")), offset = Math.max(1, (int) num(q, "offset"));
        List<JsonObject> newest = new ArrayList<>(all);
        Collections.reverse(newest);
        JsonArray items = new JsonArray();
        newest.subList(Math.min(newest.size(), (offset - 1) * count), Math.min(newest.size(), offset * count)).forEach(items::add);
        return obj("offset", offset, "count", count, "total", all.size(), "items", items);
    }

    private byte[] image(String path) throws IOException {
        BufferedImage img = new BufferedImage(320, 120, BufferedImage.TYPE_INT_RGB);
        Graphics g = img.createGraphics();
        g.setColor(new Color(path.hashCode() | 0x404040));
        g.fillRect(0, 0, 320, 120);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static User need(User me) {
        if (me == null) {
            throw new Fail(401, "Please log in first");
        }
        return me;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        String s = e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        return s.equals("null") ? "" : s;
    }

    private static double num(JsonObject o, String key) {
        return str(o, key).isEmpty() ? 0 : Double.parseDouble(str(o, key));
    }

    private static boolean bool(JsonObject o, String key) {
        return str(o, key).equals("true");
    }

    private static JsonObject obj(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            o.add((String) keysAndValues[i], new Gson().toJsonTree(keysAndValues[i + 1]));
        }
        return o;
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) {
            s.append(String.format("%02x", x));
        }
        return s.toString();
    }

    private static String md5(String text) {
        try {
            StringBuilder s = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                s.append(String.format("%02x", x));
            }
            return s.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static void json(HttpExchange ex, JsonObject reply) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }
}
