/*
 * Serves OSS- and S3-style object requests from plain files without reading any Authorization
 * header or signature, so unsigned or badly signed requests are served, where the real services
 * refuse them; object requests ignore their query parameters, so a multipart part PUT overwrites
 * the whole object.
 */
package localserver;


import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Object storage in path style (/bucket/key) as the Aliyun OSS SDK and the AWS S3 SDK reach an
 * endpoint given as an IP address: put, get (with Range), head, list with prefix/marker/max-keys,
 * delete and multi-delete. Objects are files under one directory, one folder per bucket, so what
 * was uploaded is kept and returned.
 */
final class ObjectStore {

    private final File root;
    private final Object lock = new Object();

    ObjectStore(File root) {
        this.root = root;
        root.mkdirs();
    }

    File root() {
        return root;
    }

    /** Total size of the objects of a bucket whose keys start with prefix. */
    long sizeOf(String bucket, String prefix) {
        long total = 0;
        for (Map.Entry<String, File> e : list(bucket, prefix).entrySet()) {
            total += e.getValue().length();
        }
        return total;
    }

    byte[] read(String bucket, String key) throws IOException {
        File f = file(bucket, key);
        return f != null && f.isFile() ? Files.readAllBytes(f.toPath()) : null;
    }

    void write(String bucket, String key, byte[] data) throws IOException {
        File f = file(bucket, key);
        if (f == null) {
            throw new IOException("bad key " + key);
        }
        synchronized (lock) {
            f.getParentFile().mkdirs();
            File tmp = new File(f.getParentFile(), f.getName() + ".part-" + UUID.randomUUID());
            Files.write(tmp.toPath(), data);
            if (!tmp.renameTo(f)) {
                Files.write(f.toPath(), data);
                tmp.delete();
            }
        }
    }

    boolean delete(String bucket, String key) {
        File f = file(bucket, key);
        synchronized (lock) {
            return f != null && f.isFile() && f.delete();
        }
    }

    /** Keys (sorted) of a bucket starting with prefix, mapped to their files. */
    TreeMap<String, File> list(String bucket, String prefix) {
        TreeMap<String, File> out = new TreeMap<>();
        File dir = new File(root, bucket);
        synchronized (lock) {
            collect(dir, "", prefix == null ? "" : prefix, out);
        }
        return out;
    }

    private void collect(File dir, String path, String prefix, TreeMap<String, File> out) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            // Files whose name contains ".part-" are never listed, so an object with such a key is
            // stored and readable but absent from listings.
            if (f.getName().contains(".part-")) {
                continue;
            }
            String key = path + f.getName();
            if (f.isDirectory()) {
                String sub = key + "/";
                if (sub.startsWith(prefix) || prefix.startsWith(sub)) {
                    collect(f, sub, prefix, out);
                }
            } else if (key.startsWith(prefix)) {
                out.put(key, f);
            }
        }
    }

    /** The file of the key, or null when the key is not a plain path inside the bucket. */
    File file(String bucket, String key) {
        // Keys with an empty segment, "." or "..", or a trailing slash are refused here (reads
        // miss, writes throw), unlike S3, which takes any key as a plain string.
        if (bucket == null || bucket.isEmpty() || key == null || key.isEmpty() || key.endsWith("/")) {
            return null;
        }
        for (String part : (bucket + "/" + key).split("/")) {
            if (part.isEmpty() || part.equals(".") || part.equals("..")) {
                return null;
            }
        }
        return new File(new File(root, bucket), key);
    }

    // ---------------------------------------------------------------- HTTP side

    /**
     * Answers one storage request. path is the decoded path without the leading slash
     * ("bucket/key" or "bucket"); s3 selects the AWS flavour of headers.
     */
    void handle(Exchange ex, String path, Map<String, String> query, boolean s3) throws IOException {
        String method = ex.getRequestMethod();
        int slash = path.indexOf('/');
        String bucket = slash < 0 ? path : path.substring(0, slash);
        String key = slash < 0 ? "" : path.substring(slash + 1);
        String requestId = UUID.randomUUID().toString().replace("-", "").toUpperCase(Locale.ROOT).substring(0, 24);
        ex.getResponseHeaders().set(s3 ? "x-amz-request-id" : "x-oss-request-id", requestId);
        ex.getResponseHeaders().set("Server", s3 ? "MinIO" : "AliyunOSS");

        if (key.isEmpty()) {
            if ("GET".equals(method)) {
                listObjects(ex, bucket, query);
            } else if ("POST".equals(method) && query.containsKey("delete")) {
                deleteMultiple(ex, bucket, ex.getRequestBody().readAllBytes());
            } else if ("PUT".equals(method) || "HEAD".equals(method)) {
                // PUT and HEAD on a bucket always answer 200 and create it, and listing a missing
                // bucket gives an empty list, where the real services answer 404 NoSuchBucket.
                new File(root, bucket).mkdirs();
                empty(ex, 200);
            } else {
                error(ex, 405, "MethodNotAllowed", "The specified method is not allowed against this resource.", requestId);
            }
            return;
        }
        switch (method) {
            case "PUT": {
                byte[] body = ex.getRequestBody().readAllBytes();
                String sha = ex.getRequestHeaders().getFirst("x-amz-content-sha256");
                String encoding = ex.getRequestHeaders().getFirst("Content-Encoding");
                // Chunk signatures of streaming uploads are dropped without being checked.
                if ((sha != null && sha.startsWith("STREAMING-")) || (encoding != null && encoding.contains("aws-chunked"))) {
                    body = decodeAwsChunked(body);
                }
                write(bucket, key, body);
                // The ETag is uppercase hex; OSS uses that form, while S3 sends lowercase hex.
                ex.getResponseHeaders().set("ETag", "\"" + md5(body) + "\"");
                empty(ex, 200);
                break;
            }
            case "GET":
            case "HEAD": {
                File f = file(bucket, key);
                if (f == null || !f.isFile()) {
                    if ("HEAD".equals(method)) {
                        empty(ex, 404);
                    } else {
                        error(ex, 404, "NoSuchKey", "The specified key does not exist.", requestId);
                    }
                    return;
                }
                byte[] data = Files.readAllBytes(f.toPath());
                ex.getResponseHeaders().set("ETag", "\"" + md5(data) + "\"");
                ex.getResponseHeaders().set("Last-Modified", httpDate(f.lastModified()));
                // Content-Type is always application/octet-stream and no user metadata comes back,
                // whatever the upload sent, unlike both services, which keep them.
                ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
                ex.getResponseHeaders().set("Accept-Ranges", "bytes");
                ex.getResponseHeaders().set(s3 ? "x-amz-object-type" : "x-oss-object-type", "Normal");
                int status = 200;
                int from = 0;
                int to = data.length - 1;
                String range = ex.getRequestHeaders().getFirst("Range");
                if (range != null && range.startsWith("bytes=") && data.length > 0) {
                    String[] r = range.substring(6).split("-", -1);
                    if (!r[0].isEmpty()) {
                        from = Integer.parseInt(r[0].trim());
                        if (r.length > 1 && !r[1].trim().isEmpty()) {
                            to = Math.min(to, Integer.parseInt(r[1].trim()));
                        }
                    } else if (r.length > 1 && !r[1].trim().isEmpty()) {
                        from = Math.max(0, data.length - Integer.parseInt(r[1].trim()));
                    }
                    if (from <= to) {
                        status = 206;
                        ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + data.length);
                    } else {
                        from = 0;
                        to = data.length - 1;
                    }
                }
                int length = to - from + 1;
                if ("HEAD".equals(method)) {
                    ex.getResponseHeaders().set("Content-Length", String.valueOf(data.length));
                    ex.sendResponseHeaders(status, -1);
                    ex.close();
                } else {
                    ex.sendResponseHeaders(status, length == 0 ? -1 : length);
                    try (OutputStream os = ex.getResponseBody()) {
                        os.write(data, from, Math.max(length, 0));
                    }
                }
                break;
            }
            case "DELETE":
                delete(bucket, key);
                empty(ex, 204);
                break;
            default:
                error(ex, 405, "MethodNotAllowed", "The specified method is not allowed against this resource.", requestId);
        }
    }

    private void listObjects(Exchange ex, String bucket, Map<String, String> query) throws IOException {
        String prefix = query.getOrDefault("prefix", "");
        String marker = query.getOrDefault("marker", "");
        // The delimiter is echoed but never applied, so keys are not grouped into CommonPrefixes
        // as the real listing does.
        String delimiter = query.getOrDefault("delimiter", "");
        int maxKeys = 1000;
        try {
            maxKeys = Math.max(1, Math.min(1000, Integer.parseInt(query.getOrDefault("max-keys", "1000"))));
        } catch (NumberFormatException ignored) {
        }
        TreeMap<String, File> all = list(bucket, prefix);
        // Only the version-1 marker is read; a ListObjectsV2 request (list-type=2) gets this
        // version-1 answer without KeyCount or continuation token.
        List<String> keys = new ArrayList<>(marker.isEmpty() ? all.keySet() : all.tailMap(marker, false).keySet());
        boolean truncated = keys.size() > maxKeys;
        if (truncated) {
            keys = keys.subList(0, maxKeys);
        }
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<ListBucketResult>");
        sb.append("<Name>").append(xml(bucket)).append("</Name>");
        sb.append("<Prefix>").append(xml(prefix)).append("</Prefix>");
        sb.append("<Marker>").append(xml(marker)).append("</Marker>");
        sb.append("<MaxKeys>").append(maxKeys).append("</MaxKeys>");
        sb.append("<Delimiter>").append(xml(delimiter)).append("</Delimiter>");
        sb.append("<IsTruncated>").append(truncated).append("</IsTruncated>");
        if (truncated) {
            sb.append("<NextMarker>").append(xml(keys.get(keys.size() - 1))).append("</NextMarker>");
        }
        for (String key : keys) {
            File f = all.get(key);
            byte[] data = Files.readAllBytes(f.toPath());
            sb.append("<Contents><Key>").append(xml(key)).append("</Key>");
            sb.append("<LastModified>").append(isoDate(f.lastModified())).append("</LastModified>");
            sb.append("<ETag>&quot;").append(md5(data)).append("&quot;</ETag>");
            sb.append("<Type>Normal</Type><Size>").append(data.length).append("</Size>");
            sb.append("<StorageClass>Standard</StorageClass>");
            sb.append("<Owner><ID>local</ID><DisplayName>local</DisplayName></Owner></Contents>");
        }
        sb.append("</ListBucketResult>");
        sendXml(ex, 200, sb.toString());
    }

    private void deleteMultiple(Exchange ex, String bucket, byte[] body) throws IOException {
        String text = new String(body, StandardCharsets.UTF_8);
        boolean quiet = text.contains("<Quiet>true</Quiet>");
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<DeleteResult>");
        Matcher m = Pattern.compile("<Key>(.*?)</Key>", Pattern.DOTALL).matcher(text);
        while (m.find()) {
            String key = unxml(m.group(1));
            delete(bucket, key);
            if (!quiet) {
                sb.append("<Deleted><Key>").append(xml(key)).append("</Key></Deleted>");
            }
        }
        sb.append("</DeleteResult>");
        sendXml(ex, 200, sb.toString());
    }

    static void error(Exchange ex, int status, String code, String message, String requestId) throws IOException {
        sendXml(ex, status, "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>" + code + "</Code><Message>"
                + xml(message) + "</Message><RequestId>" + requestId + "</RequestId><HostId>127.0.0.1</HostId></Error>");
    }

    private static void sendXml(Exchange ex, int status, String xml) throws IOException {
        byte[] bytes = xml.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/xml");
        if ("HEAD".equals(ex.getRequestMethod())) {
            ex.sendResponseHeaders(status, -1);
            ex.close();
            return;
        }
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static void empty(Exchange ex, int status) throws IOException {
        if ("HEAD".equals(ex.getRequestMethod())) {
            ex.getResponseHeaders().set("Content-Length", "0");
        }
        ex.sendResponseHeaders(status, -1);
        ex.close();
    }

    /** Body of an S3 streaming-signature upload: "hex-size;chunk-signature=...\r\n" data "\r\n" ... "0;...". */
    static byte[] decodeAwsChunked(byte[] body) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int pos = 0;
        while (pos < body.length) {
            int lineEnd = indexOf(body, pos);
            if (lineEnd < 0) {
                break;
            }
            String header = new String(body, pos, lineEnd - pos, StandardCharsets.US_ASCII);
            int semi = header.indexOf(';');
            int size = Integer.parseInt((semi < 0 ? header : header.substring(0, semi)).trim(), 16);
            pos = lineEnd + 2;
            if (size == 0) {
                break;
            }
            out.write(body, pos, size);
            pos += size + 2;
        }
        return out.toByteArray();
    }

    private static int indexOf(byte[] b, int from) {
        for (int i = from; i < b.length - 1; i++) {
            if (b[i] == '\r' && b[i + 1] == '\n') {
                return i;
            }
        }
        return -1;
    }

    static String md5(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String httpDate(long time) {
        SimpleDateFormat f = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("GMT"));
        return f.format(new Date(time));
    }

    static String isoDate(long time) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(time));
    }

    static String xml(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&apos;");
    }

    static String unxml(String s) {
        return s.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&apos;", "'").replace("&amp;", "&");
    }

    static byte[] readAll(InputStream in) throws IOException {
        return in.readAllBytes();
    }
}
