package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stands in for Google Drive's REST API (v3) as program B's Drive backup calls it: files of the
 * account's app data folder listed by name, a file made from its metadata, its content put
 * (uploadType=media) and read back (alt=media). The account is the bearer token of the request (the
 * app can get no OAuth token here, so it sends the account's address); a request
 * without one is refused. Each file is kept in the object store, bucket "drive", as
 * "account/id" (content) and "account/id.json" (metadata).
 */
final class DriveFiles {

    private static final String BUCKET = "drive";
    private static final Pattern NAME_QUERY = Pattern.compile("\\s*name\\s*=\\s*'([^']*)'\\s*");

    private final ObjectStore store;

    DriveFiles(ObjectStore store) {
        this.store = store;
    }

    static boolean handles(String path) {
        return path.startsWith("/drive/v3/files") || path.startsWith("/upload/drive/v3/files");
    }

    void handle(Exchange ex, String path, Map<String, String> query) throws IOException {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        String account = auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : "";
        if (account.isEmpty() || account.contains("/") || account.startsWith(".")) {
            error(ex, 401, "Login Required.");
            return;
        }
        String id = path.replaceFirst("^/(upload/)?drive/v3/files/?", "");
        String method = ex.getRequestMethod();
        if (id.isEmpty() && "GET".equals(method)) {
            list(ex, account, query);
        } else if (id.isEmpty() && "POST".equals(method)) {
            JsonObject meta = JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            meta.addProperty("id", UUID.randomUUID().toString().replace("-", ""));
            if (!meta.has("parents")) {
                meta.add("parents", new JsonArray());
            }
            store.write(BUCKET, account + "/" + meta.get("id").getAsString(), new byte[0]);
            sendMeta(ex, account, meta);
        } else if (meta(account, id) == null) {
            error(ex, 404, "File not found: " + id + ".");
        } else if ("PATCH".equals(method) && "media".equals(query.get("uploadType"))) {
            store.write(BUCKET, account + "/" + id, ex.getRequestBody().readAllBytes());
            sendMeta(ex, account, meta(account, id));
        } else if ("GET".equals(method) && "media".equals(query.get("alt"))) {
            LocalServer.send(ex, 200, "application/octet-stream", store.read(BUCKET, account + "/" + id));
        } else {
            error(ex, 400, "Unsupported request.");
        }
    }

    /** Files of the account, of the app data folder when spaces says so, with the name q asks for. */
    private void list(Exchange ex, String account, Map<String, String> query) throws IOException {
        String q = query.getOrDefault("q", "");
        Matcher name = NAME_QUERY.matcher(q);
        if (!q.isEmpty() && !name.matches()) {
            error(ex, 400, "Invalid Value: q");
            return;
        }
        boolean appData = query.getOrDefault("spaces", "drive").contains("appDataFolder");
        JsonArray files = new JsonArray();
        for (String key : store.list(BUCKET, account + "/").keySet()) {
            if (!key.endsWith(".json")) {
                continue;
            }
            JsonObject meta = meta(account, key.substring(account.length() + 1, key.length() - 5));
            boolean inAppData = meta.getAsJsonArray("parents").toString().contains("\"appDataFolder\"");
            if (inAppData == appData && (q.isEmpty() || name.group(1).equals(meta.get("name").getAsString()))) {
                files.add(meta);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("files", files);
        LocalServer.send(ex, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** The file's metadata with its modifiedTime (that of its content), or null when there is no such file. */
    private JsonObject meta(String account, String id) throws IOException {
        byte[] json = id.isEmpty() || id.contains("/") ? null : store.read(BUCKET, account + "/" + id + ".json");
        if (json == null) {
            return null;
        }
        JsonObject meta = JsonParser.parseString(new String(json, StandardCharsets.UTF_8)).getAsJsonObject();
        meta.addProperty("modifiedTime", ObjectStore.isoDate(store.file(BUCKET, account + "/" + id).lastModified()));
        return meta;
    }

    private void sendMeta(Exchange ex, String account, JsonObject meta) throws IOException {
        meta.remove("modifiedTime");
        store.write(BUCKET, account + "/" + meta.get("id").getAsString() + ".json", meta.toString().getBytes(StandardCharsets.UTF_8));
        LocalServer.send(ex, 200, "application/json", meta(account, meta.get("id").getAsString()).toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void error(Exchange ex, int status, String message) throws IOException {
        JsonObject error = new JsonObject();
        error.addProperty("code", status);
        error.addProperty("message", message);
        JsonObject answer = new JsonObject();
        answer.add("error", error);
        LocalServer.send(ex, status, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
    }
}
