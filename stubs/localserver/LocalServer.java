package localserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stands in for the maker's HTTP API, its stats/config/log hosts and its object storage (Aliyun
 * OSS for notes and files, S3/MinIO for logs), on one loopback port. It answers only the
 * endpoints the app calls, over the app's protocol: JSON envelopes {code (600 = ok), msg, data},
 * with the query or JSON body encrypted when the request carries the header isEncrypt: 1, and
 * the response encrypted back (see {@link ApiCipher}).
 * <ul>
 * <li>SMS login: /api/v1/sms/send issues a random code (printed, and readable through
 * {@link #lastSmsCode}); /api/v1/user/login accepts a phone login only with that code.
 * Third-party and one-click sign-in are plain. Each identity keeps one user id.</li>
 * <li>Analytics: the stats host's config (data stats-config.json) turns reporting on; events posted to /i are kept
 * ({@link #eventKeys}).</li>
 * <li>Billing answers unpaid, VIP/member answers are non-member, ads are plain. The operation mode is
 * the one that sells VIP ("trial") with no trial granted.</li>
 * <li>Storage: /api/v1/getOssToken issues temporary credentials; object requests must carry an
 * issued security token. /api/v1/userCapacity reports the user's total (settable per user).</li>
 * <li>Google Drive: program B's Drive backup reaches its REST API here ({@link DriveFiles}).</li>
 * <li>The maker's data (app config, log config, privacy config, holidays per year, the store's version on sale,
 * static files such as fonts and backgrounds under files/) come from the data directory (default
 * stubs/localserver/data, property localserver.data); {@link #putData} adds or replaces one.</li>
 * </ul>
 * Start: {@code LocalServer.start(port)} (0 = a free port) then {@link #pointHostsHere()}, which
 * sets the system property app.server.url that the app's host settings read; or
 * {@code java localserver.LocalServer [port]}.
 */
public class LocalServer {

    public static final int SUCCESS = 600;
    /** The shared password of the app's encryption (com.pridelor.libbase.utils.UuidEncoder.DEFAULT_KEY). */
    public static final String CIPHER_PASSWORD = "YOUR_AES_PASSWORD";
    public static final String HOST_PROPERTY = "app.server.url";
    public static final long DEFAULT_CAPACITY_MB = 1024;

    private final ServerSocket serverSocket;
    private final ExecutorService executor;
    private final ObjectStore store;
    private final DriveFiles drive;
    private final File dataDir;
    private final ApiCipher cipher = new ApiCipher(CIPHER_PASSWORD);
    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();

    private final Map<String, byte[]> dataOverlay = new ConcurrentHashMap<>();
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private final Map<String, String> userIdsByIdentity = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> users = new ConcurrentHashMap<>();
    private final Map<String, Long> capacities = new ConcurrentHashMap<>();
    private final Set<String> securityTokens = ConcurrentHashMap.newKeySet();
    private final Map<String, String> orders = new ConcurrentHashMap<>();
    private final List<JsonObject> events = Collections.synchronizedList(new ArrayList<>());
    private final AtomicInteger lastUserId = new AtomicInteger(100000);

    private LocalServer(int port, File storeDir, File dataDir) throws IOException {
        this.store = new ObjectStore(storeDir);
        this.drive = new DriveFiles(store);
        this.dataDir = dataDir;
        serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "local-server");
            t.setDaemon(true);
            return t;
        });
        executor.execute(this::acceptLoop);
    }

    /** Starts on the given loopback port (0 = any free one), storing objects in a new temp dir. */
    public static LocalServer start(int port) throws IOException {
        return start(port, Files.createTempDirectory("local-server-store").toFile());
    }

    public static LocalServer start(int port, File storeDir) throws IOException {
        String data = System.getProperty("localserver.data", "stubs/localserver/data");
        return new LocalServer(port, storeDir, new File(data));
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("localserver.port", 8080);
        String storeDir = System.getProperty("localserver.store");
        LocalServer s = storeDir == null ? start(port) : start(port, new File(storeDir));
        System.out.println("Local server at " + s.getUrl() + " (objects in " + s.store.root() + ")");
        System.out.println("Run the app with -D" + HOST_PROPERTY + "=" + s.getUrl());
    }

    public String getUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    /** Points every fixed host of the app at this server (system property app.server.url). */
    public LocalServer pointHostsHere() {
        System.setProperty(HOST_PROPERTY, getUrl());
        return this;
    }

    public void stop() {
        try {
            serverSocket.close();
        } catch (IOException ignored) {
        }
        executor.shutdownNow();
        if (getUrl().equals(System.getProperty(HOST_PROPERTY))) {
            System.clearProperty(HOST_PROPERTY);
        }
    }

    /** The last SMS code issued for a phone number (what the phone would have received). */
    public String lastSmsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** Sets a user's total storage in MB (default {@value #DEFAULT_CAPACITY_MB}). */
    public void setCapacity(String userId, long megabytes) {
        capacities.put(userId, megabytes);
    }

    /** Adds or replaces one data file, e.g. "holidays/2026.json" or "files/buyImage/x.ttf". */
    public void putData(String path, byte[] content) {
        dataOverlay.put(path, content);
    }

    /** An object as stored, or null. */
    public byte[] getObject(String bucket, String key) throws IOException {
        return store.read(bucket, key);
    }

    /** The keys of the analytics events received, in order. */
    public ArrayList<String> eventKeys() {
        ArrayList<String> keys = new ArrayList<>();
        synchronized (events) {
            for (JsonObject event : events) {
                keys.add(event.get("key").getAsString());
            }
        }
        return keys;
    }

    /** Keys of a bucket under a prefix. */
    public ArrayList<String> listObjects(String bucket, String prefix) {
        return new ArrayList<>(store.list(bucket, prefix).keySet());
    }

    // ------------------------------------------------------------------ dispatch

    private void acceptLoop() {
        while (!serverSocket.isClosed()) {
            try {
                Socket socket = serverSocket.accept();
                executor.execute(() -> {
                    try {
                        socket.setSoTimeout(30_000);
                        Exchange ex = Exchange.read(socket);
                        if (ex != null) {
                            handle(ex);
                        }
                    } catch (Throwable t) {
                        if (Boolean.getBoolean("localserver.verbose")) {
                            t.printStackTrace();
                        }
                    } finally {
                        try {
                            socket.close();
                        } catch (IOException ignored) {
                        }
                    }
                });
            } catch (IOException closed) {
                return;
            } catch (RuntimeException rejected) {
                return;
            }
        }
    }

    private void handle(Exchange ex) throws IOException {
        if (Boolean.getBoolean("localserver.verbose")) {
            System.out.println("[local-server] " + ex.getRequestMethod() + " " + ex.getRequestURI() + " " + ex.getRequestHeaders());
        }
        try {
            String path = ex.getRequestURI().getPath();
            while (path.startsWith("//")) {
                path = path.substring(1);
            }
            if (DriveFiles.handles(path)) {
                drive.handle(ex, path, parseQuery(ex.getRequestURI().getRawQuery(), true));
                return;
            }
            String auth = header(ex, "Authorization");
            boolean oss = (auth != null && auth.startsWith("OSS ")) || header(ex, "x-oss-security-token") != null
                    || header(ex, "x-oss-date") != null;
            boolean s3 = (auth != null && auth.startsWith("AWS")) || header(ex, "x-amz-security-token") != null
                    || header(ex, "x-amz-date") != null;
            if (oss || s3) {
                String token = header(ex, oss ? "x-oss-security-token" : "x-amz-security-token");
                if (token == null || !securityTokens.contains(token)) {
                    ObjectStore.error(ex, 403, "InvalidAccessKeyId", "The security token you provided is invalid.", "0");
                    return;
                }
                store.handle(ex, path.substring(1), parseQuery(ex.getRequestURI().getRawQuery(), true), s3);
                return;
            }
            if (path.equals("/minio/health/ready")) {
                send(ex, 200, "text/plain", new byte[0]);
                return;
            }
            String name = path.replaceAll("^/+", "");
            if (name.equals("gateway/developer/app/publish/v1/get-online-version")) {
                // the app store's developer API: the version on sale (data store-version.json)
                JsonObject answer = new JsonObject();
                answer.addProperty("code", 0);
                answer.add("data", dataJsonOrEmpty("store-version.json"));
                send(ex, 200, "application/json", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (name.equals("i")) {
                // The stats host's Countly intake: each form (or query) field "events" is a JSON array of events, kept in order.
                Map<String, String> form = parseQuery(ex.getRequestURI().getRawQuery(), true);
                form.putAll(parseQuery(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), true));
                if (form.get("events") != null) {
                    for (JsonElement event : JsonParser.parseString(form.get("events")).getAsJsonArray()) {
                        events.add(event.getAsJsonObject());
                    }
                }
                send(ex, 200, "application/json", "{\"result\":\"Success\"}".getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (isApi(name)) {
                api(ex, name);
                return;
            }
            staticFile(ex, name);
        } catch (Throwable t) {
            t.printStackTrace();
            try {
                send(ex, 500, "text/plain", String.valueOf(t).getBytes(StandardCharsets.UTF_8));
            } catch (Throwable ignored) {
            }
        }
    }

    private static boolean isApi(String name) {
        return name.startsWith("api/") || name.startsWith("app/") || name.startsWith("vip/") || name.startsWith("pay/")
                || name.startsWith("feedback/") || name.startsWith("ad/") || name.startsWith("client/")
                || name.startsWith("v1/") || name.startsWith("privacy/");
    }

    /** Static data files (fonts, backgrounds ...), a font's preview picture, else a public object of the notes bucket. */
    private void staticFile(Exchange ex, String name) throws IOException {
        byte[] data = data("files/" + name);
        if (data == null) {
            data = fontPreview(name);
        }
        if (data == null && !name.isEmpty()) {
            data = store.read("qnet", name);
        }
        if (data == null) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(ex, 200, "application/octet-stream", data);
    }

    private static final java.util.regex.Pattern FONT_PREVIEW =
            java.util.regex.Pattern.compile("(.*/)?([a-z0-9]+)_regular(_dark)?\\.png");

    /**
     * The preview picture of a font the host serves ("neonder_regular.png", "neonder_regular_dark.png" for the dark
     * theme, beside "neonder.ttf"), as the font host's pictures are: the font's name written in the font itself.
     */
    private byte[] fontPreview(String name) throws IOException {
        java.util.regex.Matcher m = FONT_PREVIEW.matcher(name);
        byte[] ttf = m.matches() ? data("files/" + (m.group(1) == null ? "" : m.group(1)) + m.group(2) + ".ttf") : null;
        if (ttf == null) {
            return null;
        }
        java.awt.Font font;
        try {
            font = java.awt.Font.createFont(java.awt.Font.TRUETYPE_FONT, new java.io.ByteArrayInputStream(ttf)).deriveFont(36f);
        } catch (java.awt.FontFormatException e) {
            return null;
        }
        boolean dark = m.group(3) != null;
        java.awt.image.BufferedImage picture = new java.awt.image.BufferedImage(192, 96, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = picture.createGraphics();
        g.setColor(new java.awt.Color(dark ? 0x303030 : 0xFFFFFF));
        g.fillRect(0, 0, 192, 96);
        g.setRenderingHint(java.awt.RenderingHints.KEY_TEXT_ANTIALIASING, java.awt.RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setColor(new java.awt.Color(dark ? 0xFFFFFF : 0x212121));
        g.setFont(font);
        String title = Character.toUpperCase(m.group(2).charAt(0)) + m.group(2).substring(1);
        java.awt.FontMetrics metrics = g.getFontMetrics();
        g.drawString(title, (192 - metrics.stringWidth(title)) / 2, (96 - metrics.getHeight()) / 2 + metrics.getAscent());
        g.dispose();
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(picture, "png", out);
        return out.toByteArray();
    }

    private void api(Exchange ex, String name) throws IOException {
        boolean encrypted = "1".equals(header(ex, "isEncrypt"));
        String rawQuery = ex.getRequestURI().getRawQuery();
        Map<String, String> query;
        String plainQuery = encrypted ? cipher.decryptOrNull(rawQuery == null ? null : URLDecoder.decode(rawQuery.replace("+", "%2B"), "UTF-8")) : null;
        query = plainQuery != null ? parseQuery(plainQuery, false) : parseQuery(rawQuery, true);
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if (encrypted && !body.isEmpty()) {
            String plain = cipher.decryptOrNull(body);
            if (plain != null) {
                body = plain;
            }
        }
        JsonObject json = new JsonObject();
        if (!body.trim().isEmpty()) {
            try {
                JsonElement e = JsonParser.parseString(body);
                if (e.isJsonObject()) {
                    json = e.getAsJsonObject();
                }
            } catch (RuntimeException notJson) {
                for (Map.Entry<String, String> e : parseQuery(body, true).entrySet()) {
                    json.addProperty(e.getKey(), e.getValue());
                }
            }
        }
        for (Map.Entry<String, String> e : query.entrySet()) {
            if (!json.has(e.getKey())) {
                json.addProperty(e.getKey(), e.getValue());
            }
        }
        String userId = header(ex, "userId");
        JsonObject envelope = new JsonObject();
        try {
            JsonElement data = route(name, json, userId == null || userId.isEmpty() || "null".equals(userId) ? null : userId);
            envelope.addProperty("code", SUCCESS);
            envelope.addProperty("msg", "success");
            envelope.addProperty("message", "success");
            envelope.add("data", data == null ? JsonNull.INSTANCE : data);
        } catch (ApiError e) {
            envelope.addProperty("code", e.code);
            envelope.addProperty("msg", e.getMessage());
            envelope.addProperty("message", e.getMessage());
        }
        String out = gson.toJson(envelope);
        if (encrypted) {
            out = cipher.encrypt(out);
        }
        send(ex, 200, encrypted ? "text/plain" : "application/json", out.getBytes(StandardCharsets.UTF_8));
    }

    static final class ApiError extends Exception {
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    // ------------------------------------------------------------------ endpoints

    private JsonElement route(String name, JsonObject p, String userId) throws ApiError, IOException {
        if (name.startsWith("api/v1/holidays/year/")) {
            String year = name.substring("api/v1/holidays/year/".length());
            JsonElement holidays = dataJson("holidays/" + year + ".json");
            if (holidays == null) {
                throw new ApiError(404, "no holiday data for " + year);
            }
            return holidays;
        }
        switch (name) {
            // ---- sign-in and account
            case "api/v1/sms/send": {
                String phone = str(p, "phone");
                if (phone == null || phone.isEmpty()) {
                    throw new ApiError(400, "phone required");
                }
                String code = String.format(Locale.ROOT, "%06d", random.nextInt(1_000_000));
                smsCodes.put(phone, code);
                System.out.println("[local-server] SMS code for " + phone + ": " + code);
                return new JsonObject();
            }
            case "api/v1/user/login":
                return login(p);
            case "api/v1/user/rebind/verify":
                checkSmsCode(str(p, "phone"), first(p, "smsCode", "code", "credential"));
                return new JsonObject();
            case "api/v1/user/bind":
            case "api/v1/user/rebind/phone": {
                // A phone or third-party account that signs in another account is refused: 631 for a phone, 635 for
                // a third-party account (the codes the client shows its repeat-bind dialog for). Otherwise it now
                // signs in this account.
                JsonObject user = requireUser(userId);
                boolean third = "third_party".equals(str(p, "bindType"));
                String phone = str(p, "phone");
                if (!third) {
                    checkSmsCode(phone, first(p, "smsCode", "code", "credential"));
                }
                // Keyed as sign-in keys it: by the identifier (unionId) the client sends, else its openId.
                String identity = third ? "third:" + str(p, "platform") + ":" + first(p, "unionId", "identifier", "openId") : "phone:" + phone;
                String owner = userIdsByIdentity.get(identity);
                if (owner != null && !owner.equals(userId)) {
                    throw third ? new ApiError(635, "this account is bound to another user")
                            : new ApiError(631, "this phone is bound to another user");
                }
                if (third) {
                    user.addProperty("thirdPartyType", str(p, "platform"));
                    user.addProperty("thirdPartyNickname", str(p, "nickname"));
                    user.addProperty("thirdPartyAvatar", str(p, "avatar"));
                } else {
                    userIdsByIdentity.entrySet().removeIf(e -> e.getKey().startsWith("phone:") && e.getValue().equals(userId));
                    user.addProperty("maskedPhone", mask(phone));
                }
                userIdsByIdentity.put(identity, userId);
                return user;
            }
            case "api/v1/userInfo": {
                // The account reader names the nickname "nickname" (the login answer "nickName").
                JsonObject info = requireUser(userId).deepCopy();
                info.add("nickname", info.get("nickName"));
                return info;
            }
            case "api/v1/user/updateInfo": {
                // The app sends both fields and leaves the unchanged one empty; an avatar comes as base64 image data,
                // kept as a public object and answered with its address.
                JsonObject user = requireUser(userId);
                String nickname = first(p, "nickname", "nickName");
                if (nickname != null && !nickname.isEmpty()) {
                    user.addProperty("nickName", nickname);
                }
                String avatar = str(p, "avatar");
                if (avatar != null && !avatar.isEmpty()) {
                    String key = "avatar/" + user.get("uid").getAsString() + "-" + System.nanoTime() + ".png";
                    store.write("qnet", key, Base64.getMimeDecoder().decode(avatar));
                    user.addProperty("avatar", getUrl() + "/" + key);
                }
                return user;
            }
            case "api/v1/user/deregister":
                if (userId != null) {
                    users.remove(userId);
                    userIdsByIdentity.values().removeIf(userId::equals);
                }
                return new JsonObject();
            case "api/v1/user/last-login-type":
                return gson.toJsonTree("");
            case "api/v1/user/rebind/record": {
                // Whether the bound phone may be changed now (CheckPhoneBindBean): no limit here.
                JsonObject record = new JsonObject();
                record.addProperty("canRebind", true);
                record.addProperty("nextRebindDate", "");
                return record;
            }
            case "api/v1/user/device/check": {
                JsonObject check = new JsonObject();
                check.addProperty("bind", userId != null && users.containsKey(userId));
                return check;
            }
            case "api/v1/user/changeLimit":
            case "api/v1/user/unbind/third-party":
                return new JsonObject();
            // ---- membership and billing: never a member, never paid
            case "app/member/info":
                return dataJsonOrEmpty("pay-config.json");
            case "api/v1/goPay": {
                JsonElement goPay = dataJsonOrEmpty("go-pay.json");
                JsonObject offer = goPay.isJsonObject() ? goPay.getAsJsonObject().deepCopy() : new JsonObject();
                JsonObject status = new JsonObject();
                status.addProperty("vip", false);
                offer.add("userStatus", status);
                return offer;
            }
            case "api/v1/member/config": {
                JsonObject member = new JsonObject();
                member.addProperty("member", false);
                member.addProperty("vip", false);
                member.addProperty("isVip", false);
                member.addProperty("expireTime", 0);
                return member;
            }
            case "api/v1/order/create": {
                String orderNo = "local" + System.nanoTime();
                orders.put(orderNo, "unpaid");
                JsonObject order = new JsonObject();
                order.addProperty("orderNo", orderNo);
                order.addProperty("orderId", orderNo);
                return order;
            }
            case "api/v1/order/query": {
                JsonObject order = new JsonObject();
                order.addProperty("paid", false);
                order.addProperty("status", 0);
                order.addProperty("payStatus", 0);
                return order;
            }
            case "api/v1/goWxPay":
            case "api/v1/goAliPay":
            case "api/v1/goWxPayQrCode":
            case "api/v1/goAliPayQrCode":
                throw new ApiError(1001, "payment is not available on the local server");
            case "vip/getBannerInfo":
                // The pay entry's banner (BannerData: adLink, imageUrl): none.
                return new JsonObject();
            case "vip/userComments":
                return gson.toJsonTree(new ArrayList<>());
            case "pay/eventReport":
            case "pay/payReport":
            case "feedback/save":
                return new JsonObject();
            // ---- storage
            case "api/v1/getOssToken":
            case "client/logs/getOssToken":
                return issueToken();
            case "api/v1/userCapacity": {
                String uid = requireUser(userId).get("uid").getAsString();
                long capacity = capacities.getOrDefault(uid, DEFAULT_CAPACITY_MB);
                long used = (long) Math.ceil(store.sizeOf("qnet", "note/" + uid + "/") / 1024d / 1024d);
                JsonObject c = new JsonObject();
                c.addProperty("capacity", capacity);
                c.addProperty("useCapacity", used);
                c.addProperty("usableCapacity", capacity - used);
                return c;
            }
            // ---- the maker's data
            case "app/config":
                return dataJsonOrEmpty("app-config.json");
            case "client/logs/config":
                return dataJsonOrEmpty("log-config.json");
            case "privacy/update/getConfig":
                return dataJsonOrEmpty("privacy-config.json");
            case "v1/getConfig":
                return dataJsonOrEmpty("stats-config.json");
            case "ad/operation/model": {
                // The operation mode in which VIP is sold (AppConfigManager.TRIAL_MODE), with no trial granted: no
                // experience start time or period, so a new user's trial counts as over.
                JsonObject model = new JsonObject();
                model.addProperty("operatingModel", "trial");
                return model;
            }
            // ---- ads and stats: plain
            case "ad/gormore/config":
            case "ad/white/app/config":
            case "ad/client/review/device/push":
            case "v1/device/push":
            case "v1/vivo/callback":
                return new JsonObject();
            default:
                throw new ApiError(404, "unknown endpoint " + name);
        }
    }

    private JsonElement login(JsonObject p) throws ApiError {
        String type = str(p, "identityType");
        String identity;
        if ("phone".equals(type)) {
            String phone = str(p, "identifier");
            checkSmsCode(phone, str(p, "credential"));
            smsCodes.remove(phone);
            identity = "phone:" + phone;
        } else if ("third_party".equals(type)) {
            String id = first(p, "identifier", "openId");
            if (id == null || id.isEmpty()) {
                throw new ApiError(400, "identifier required");
            }
            identity = "third:" + str(p, "platform") + ":" + id;
        } else if ("one_click".equals(type) || "mobile_verify".equals(type)) {
            String id = first(p, "identifier", "credential");
            if (id == null || id.isEmpty()) {
                throw new ApiError(400, "credential required");
            }
            identity = type + ":" + id;
        } else {
            throw new ApiError(400, "unknown identityType " + type);
        }
        boolean[] created = {false};
        String uid = userIdsByIdentity.computeIfAbsent(identity, k -> {
            created[0] = true;
            // A deleted account's id is never given again: its stored notes stay its own.
            return String.valueOf(lastUserId.incrementAndGet());
        });
        JsonObject user = users.computeIfAbsent(uid, k -> {
            JsonObject u = new JsonObject();
            u.addProperty("uid", uid);
            u.addProperty("displayId", uid);
            u.addProperty("nickName", "user" + uid);
            u.addProperty("avatar", "");
            u.addProperty("userDirectory", uid);
            u.addProperty("member", false);
            return u;
        });
        if ("phone".equals(type)) {
            user.addProperty("maskedPhone", mask(str(p, "identifier")));
        } else if ("third_party".equals(type)) {
            String nick = str(p, "nickname");
            if (nick != null) {
                user.addProperty("thirdPartyNickname", nick);
            }
            String avatar = str(p, "avatar");
            if (avatar != null) {
                user.addProperty("thirdPartyAvatar", avatar);
            }
            user.addProperty("thirdPartyType", str(p, "platform"));
        }
        JsonObject answer = user.deepCopy();
        answer.addProperty("newUser", created[0]);
        return answer;
    }

    private void checkSmsCode(String phone, String code) throws ApiError {
        String issued = phone == null ? null : smsCodes.get(phone);
        if (issued == null || !issued.equals(code)) {
            throw new ApiError(1003, "wrong verification code");
        }
    }

    private JsonObject requireUser(String userId) throws ApiError {
        JsonObject user = userId == null ? null : users.get(userId);
        if (user == null) {
            throw new ApiError(617, "not logged in");
        }
        return user;
    }

    private JsonObject issueToken() {
        JsonObject t = new JsonObject();
        String token = hex(32);
        securityTokens.add(token);
        t.addProperty("accessKeyId", "STS." + hex(8));
        t.addProperty("accessKeySecret", hex(16));
        t.addProperty("securityToken", token);
        t.addProperty("expiration", ObjectStore.isoDate(System.currentTimeMillis() + 3_600_000L));
        return t;
    }

    // ------------------------------------------------------------------ helpers

    private byte[] data(String path) throws IOException {
        byte[] overlay = dataOverlay.get(path);
        if (overlay != null) {
            return overlay;
        }
        File f = new File(dataDir, path);
        if (path.contains("..") || !f.isFile()) {
            return null;
        }
        return Files.readAllBytes(f.toPath());
    }

    private JsonElement dataJson(String path) throws IOException {
        byte[] bytes = data(path);
        return bytes == null ? null : JsonParser.parseString(new String(bytes, StandardCharsets.UTF_8));
    }

    private JsonElement dataJsonOrEmpty(String path) throws IOException {
        JsonElement e = dataJson(path);
        return e == null ? new JsonObject() : e;
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    private static String mask(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : (e.isJsonPrimitive() ? e.getAsString() : e.toString());
    }

    private static String first(JsonObject o, String... names) {
        for (String n : names) {
            String v = str(o, n);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    private static String header(Exchange ex, String name) {
        return ex.getRequestHeaders().getFirst(name);
    }

    static Map<String, String> parseQuery(String query, boolean decode) {
        Map<String, String> out = new LinkedHashMap<>();
        if (query == null || query.isEmpty()) {
            return out;
        }
        for (String part : query.split("&")) {
            if (part.isEmpty()) {
                continue;
            }
            int eq = part.indexOf('=');
            String k = eq < 0 ? part : part.substring(0, eq);
            String v = eq < 0 ? "" : part.substring(eq + 1);
            if (decode) {
                try {
                    k = URLDecoder.decode(k, "UTF-8");
                    v = URLDecoder.decode(v, "UTF-8");
                } catch (Exception ignored) {
                }
            }
            out.put(k, v);
        }
        return out;
    }

    static void send(Exchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if ("HEAD".equals(ex.getRequestMethod())) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
            ex.sendResponseHeaders(status, -1);
            ex.close();
            return;
        }
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }
}
