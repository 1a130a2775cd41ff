/*
 * Sends blocking POST requests for the store version checkers and returns the response body as
 * UTF-8 text. post turns a map into a JSON body and postForm turns it into a URL-encoded form.
 * Both hand the bytes, a content type and optional headers to send. send resolves the URL through
 * ServerHosts, writes the body, then reads whichever stream the status code selects.
 */
package com.pridelor.libbase.appupdate.utils;

import com.pridelor.libbase.utils.ServerHosts;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Blocking HTTP posts of the store version checkers: a JSON body or a form, the response body returned as text.
 * The store hosts go through {@link ServerHosts}.
 */
public final class HttpUtils {
    /**
     * Applied to the connect and to each read separately, so one call can take longer than 15
     * seconds in total.
     */
    public static final int TIMEOUT_MS = 15000;

    private HttpUtils() {
    }

    public static String post(String url, Map<String, Object> body, Map<String, String> headers) throws IOException {
        String json = new JSONObject(body).toString();
        return send(url, json.getBytes(StandardCharsets.UTF_8), "application/json;charset=UTF-8", headers);
    }

    public static String postForm(String url, Map<String, Object> params, Map<String, String> headers) throws IOException {
        // Entries are joined in the map's iteration order, and an empty map sends an empty body.
        // Example: {q="a b", n=1} in that order becomes q=a+b&n=1, and a null value is sent as the
        // text null.
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> e : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
        }
        return send(url, sb.toString().getBytes(StandardCharsets.UTF_8), "application/x-www-form-urlencoded;charset=UTF-8", headers);
    }

    private static String send(String url, byte[] body, String contentType, Map<String, String> headers) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(ServerHosts.resolve(url)).openConnection();
        try {
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            conn.setDoOutput(true);
            // Set before the caller's headers, so a Content-Type entry in headers replaces it.
            conn.setRequestProperty("Content-Type", contentType);
            if (headers != null) {
                for (Map.Entry<String, String> h : headers.entrySet()) {
                    conn.setRequestProperty(h.getKey(), h.getValue());
                }
            }
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body);
            }
            int code = conn.getResponseCode();
            // A status of 400 or above reads the error stream, so an error body comes back as text
            // just like a success. Callers get no status code and must tell the two apart from the
            // body.
            InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            // Null when the connection offers no stream for this status, for example an error
            // response with no body.
            if (in == null) {
                return null;
            }
            try (InputStream is = in) {
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                byte[] b = new byte[4096];
                int n;
                while ((n = is.read(b)) != -1) {
                    buf.write(b, 0, n);
                }
                return buf.toString("UTF-8");
            }
        } finally {
            // Runs on every path, including when writing the body or reading the response throws.
            conn.disconnect();
        }
    }
}
