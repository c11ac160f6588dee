/*
 * Stand-in for the app's backend and for Qiniu's form upload, which can't be had here: a JDK HTTP
 * server on this machine keeping users, records, feedback and uploaded files in memory.
 * App requests are form posts to /<name> ("record/list", ...) with the token in the "token"
 * header, answered as JSON {code, msg, data}: code 200 on success (2000 for appVersionUpdate),
 * another code with a msg when refused. A multipart post to / is a Qiniu form upload.
 * Manual run: BackendServer [port] [latestVersionName]
 */
package com.soldalix.backend;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class BackendServer {

    static final String APP_NAME = "tizhongxiaoji";

    private static class User {
        String nickname = "微信用户";
        String avatar = "";
        String initWeight = "";
        String targetWeight = "";
        final List<Record> records = new ArrayList<>();
    }

    private static class Record {
        int id;
        double weight;
        Date time;
    }

    /** A refused request: its code and msg go back to the app. */
    private static class Refused extends Exception {
        final int code;

        Refused(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private final HttpServer server;
    private final String latestVersion;
    private final String uploadSecret = UUID.randomUUID().toString();
    private final Gson gson = new Gson();
    private final Map<String, User> usersByCode = new HashMap<>();
    private final Map<String, User> usersByToken = new HashMap<>();
    private final List<String> feedback = new ArrayList<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private int nextRecordId = 1;

    public BackendServer(int port, String latestVersion) throws IOException {
        this.latestVersion = latestVersion;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized List<String> getFeedback() {
        return new ArrayList<>(feedback);
    }

    public synchronized byte[] getUpload(String key) {
        return uploads.get(key);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        byte[] body = exchange.getRequestBody().readAllBytes();
        String path = exchange.getRequestURI().getPath().substring(1);
        String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (path.isEmpty() && contentType.startsWith("multipart/form-data")) {
            handleUpload(exchange, contentType, body);
            return;
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        try {
            Map<String, String> form = parseForm(new String(body, StandardCharsets.UTF_8));
            Object data = answer(path, exchange.getRequestHeaders().getFirst("token"), form);
            answer.put("code", path.equals("appVersionUpdate") ? 2000 : 200);
            answer.put("msg", "success");
            answer.put("data", data);
        } catch (Refused refused) {
            answer.put("code", refused.code);
            answer.put("msg", refused.getMessage());
        }
        send(exchange, 200, gson.toJson(answer));
    }

    private Object answer(String path, String token, Map<String, String> form) throws Refused {
        switch (path) {
            case "login":
                return login(required(form, "code"));
            case "appVersionUpdate":
                return appVersion(required(form, "app"));
        }
        User user = token == null ? null : usersByToken.get(token);
        if (user == null) {
            throw new Refused(401, "登录已失效，请重新登录");
        }
        switch (path) {
            case "my":
                return my(user);
            case "user/edit":
                editUser(user, form);
                return null;
            case "logout":
                usersByToken.remove(token);
                return null;
            case "record/list":
                return recordList(user);
            case "record/record":
                record(user, parseInt(required(form, "id")), parseWeight(required(form, "weight")));
                return null;
            case "record/delete":
                user.records.remove(findRecord(user, parseInt(required(form, "id"))));
                return null;
            case "feedback":
                feedback.add(required(form, "content"));
                return null;
            case "qiniu/token":
                return uploadToken();
            default:
                throw new Refused(404, "接口不存在");
        }
    }

    private Map<String, Object> login(String code) {
        User user = usersByCode.computeIfAbsent(code, c -> new User());
        String token = UUID.randomUUID().toString();
        usersByToken.put(token, user);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("token", token);
        data.put("user_info", userInfo(user));
        return data;
    }

    private Map<String, Object> userInfo(User user) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("nickname", user.nickname);
        info.put("avatar", user.avatar);
        info.put("init_weight", user.initWeight);
        info.put("target_weight", user.targetWeight);
        return info;
    }

    private Map<String, Object> my(User user) {
        Map<String, Object> info = userInfo(user);
        info.put("count", recordDays(user).size());
        info.put("now", round(sumOfChanges(user)));
        return Map.of("userInfo", info);
    }

    private void editUser(User user, Map<String, String> form) throws Refused {
        if (form.isEmpty()) {
            throw new Refused(400, "没有要修改的内容");
        }
        for (Map.Entry<String, String> field : form.entrySet()) {
            String value = field.getValue();
            switch (field.getKey()) {
                case "nickname":
                    user.nickname = value;
                    break;
                case "avatar":
                    user.avatar = value;
                    break;
                case "init_weight":
                    user.initWeight = String.valueOf(positiveWeight(value));
                    break;
                case "target_weight":
                    user.targetWeight = String.valueOf(positiveWeight(value));
                    break;
                default:
                    throw new Refused(400, "不能修改 " + field.getKey());
            }
        }
    }

    /**
     * Groups by day, newest day and newest record first; now is the initial weight plus every
     * change, count the number of days with records.
     */
    private Map<String, Object> recordList(User user) {
        SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        List<Record> records = new ArrayList<>(user.records);
        records.sort((a, b) -> a.time.equals(b.time) ? b.id - a.id : b.time.compareTo(a.time));
        Map<String, List<Map<String, Object>>> days = new LinkedHashMap<>();
        for (Record record : records) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", record.id);
            row.put("weight", record.weight);
            row.put("time", timeFormat.format(record.time));
            days.computeIfAbsent(dayFormat.format(record.time), d -> new ArrayList<>()).add(row);
        }
        List<Map<String, Object>> list = new ArrayList<>();
        days.forEach((day, rows) -> list.add(Map.of("time", day, "list", rows)));
        double initWeight = user.initWeight.isEmpty() ? 0 : Double.parseDouble(user.initWeight);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("now", round(initWeight + sumOfChanges(user)));
        data.put("count", days.size());
        data.put("list", list);
        return data;
    }

    private void record(User user, int id, double weight) throws Refused {
        if (id == 0) {
            Record record = new Record();
            record.id = nextRecordId++;
            record.time = new Date();
            record.weight = weight;
            user.records.add(record);
        } else {
            findRecord(user, id).weight = weight;
        }
    }

    private Record findRecord(User user, int id) throws Refused {
        for (Record record : user.records) {
            if (record.id == id) {
                return record;
            }
        }
        throw new Refused(404, "记录不存在");
    }

    private Map<String, Object> appVersion(String app) throws Refused {
        if (!APP_NAME.equals(app)) {
            throw new Refused(404, "未知的应用");
        }
        InetSocketAddress address = server.getAddress();
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("versionName", latestVersion);
        data.put("versionDesc", "体重小记 V" + latestVersion);
        data.put("downloadUrl", "http://" + address.getHostString() + ":" + address.getPort() + "/download/" + APP_NAME + "-" + latestVersion + ".apk");
        return data;
    }

    /**
     * A Qiniu upload token: accessKey:signature:encodedPolicy, the policy naming a scope and a
     * deadline an hour from now, signed with this server's secret.
     */
    private String uploadToken() {
        long deadline = System.currentTimeMillis() / 1000 + 3600;
        String policy = "{\"scope\":\"avatar\",\"deadline\":" + deadline + "}";
        String encodedPolicy = Base64.getUrlEncoder().encodeToString(policy.getBytes(StandardCharsets.UTF_8));
        // The first field is fixed here, whereas a Qiniu token carries the account's access key.
        return "stand-in:" + sign(encodedPolicy) + ":" + encodedPolicy;
    }

    private void handleUpload(HttpExchange exchange, String contentType, byte[] body) throws IOException {
        Map<String, byte[]> parts = parseMultipart(body, contentType.substring(contentType.indexOf("boundary=") + 9));
        byte[] token = parts.get("token");
        byte[] file = parts.get("file");
        exchange.getResponseHeaders().set("X-Reqid", UUID.randomUUID().toString());
        if (token == null || !validUploadToken(new String(token, StandardCharsets.UTF_8))) {
            send(exchange, 401, "{\"error\":\"bad token\"}");
            return;
        }
        if (file == null || file.length == 0) {
            send(exchange, 400, "{\"error\":\"no file\"}");
            return;
        }
        // This is a hex SHA-1 of the file, unlike Qiniu, whose hash is the file's etag, a URL-safe
        // Base64 value.
        String hash = sha1Hex(file);
        String key = parts.containsKey("key") ? new String(parts.get("key"), StandardCharsets.UTF_8) : hash;
        uploads.put(key, file);
        send(exchange, 200, gson.toJson(Map.of("key", key, "hash", hash)));
    }

    private boolean validUploadToken(String token) {
        String[] fields = token.split(":");
        // Only the HMAC signature and the deadline are checked; the access key field and the scope
        // are not. Qiniu uses the access key to find the signing secret and stores the file into
        // the bucket the scope names.
        if (fields.length != 3 || !sign(fields[2]).equals(fields[1])) {
            return false;
        }
        String policy = new String(Base64.getUrlDecoder().decode(fields[2]), StandardCharsets.UTF_8);
        long deadline = gson.fromJson(policy, JsonPolicy.class).deadline;
        return deadline > System.currentTimeMillis() / 1000;
    }

    private static class JsonPolicy {
        long deadline;
    }

    private String sign(String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(uploadSecret.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return Base64.getUrlEncoder().encodeToString(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String sha1Hex(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(data)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Each part's name and bytes: a part runs from after its blank header line to the CRLF before
     * the next boundary.
     */
    static Map<String, byte[]> parseMultipart(byte[] body, String boundary) {
        Map<String, byte[]> parts = new HashMap<>();
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headersStart = start + delimiter.length + 2;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            int next = indexOf(body, delimiter, headersStart);
            if (headersEnd < 0 || next < 0) {
                break;
            }
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            int nameStart = headers.indexOf("name=\"") + 6;
            String name = headers.substring(nameStart, headers.indexOf('"', nameStart));
            byte[] content = new byte[next - 2 - (headersEnd + 4)];
            System.arraycopy(body, headersEnd + 4, content, 0, content.length);
            parts.put(name, content);
            start = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static String required(Map<String, String> form, String name) throws Refused {
        String value = form.get(name);
        if (value == null || value.isEmpty()) {
            throw new Refused(400, "缺少参数 " + name);
        }
        return value;
    }

    private static int parseInt(String value) throws Refused {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            throw new Refused(400, "参数格式错误");
        }
    }

    /** A signed change such as "+2.0" or "-1.5"; zero changes nothing and is refused. */
    private static double parseWeight(String value) throws Refused {
        try {
            double weight = Double.parseDouble(value);
            if (weight != 0 && !Double.isNaN(weight) && !Double.isInfinite(weight)) {
                return weight;
            }
        } catch (NumberFormatException ignored) {
        }
        throw new Refused(400, "体重格式错误");
    }

    private static double positiveWeight(String value) throws Refused {
        double weight = parseWeight(value);
        if (weight < 0) {
            throw new Refused(400, "体重格式错误");
        }
        return weight;
    }

    private static double sumOfChanges(User user) {
        double sum = 0;
        for (Record record : user.records) {
            sum += record.weight;
        }
        return sum;
    }

    private static TreeSet<String> recordDays(User user) {
        SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
        TreeSet<String> days = new TreeSet<>();
        for (Record record : user.records) {
            days.add(dayFormat.format(record.time));
        }
        return days;
    }

    private static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        String version = args.length > 1 ? args[1] : "1.0.0";
        new BackendServer(port, version).start();
        System.out.println("Backend stand-in on http://127.0.0.1:" + port + "/, latest version " + version);
    }
}
