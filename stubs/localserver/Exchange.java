package localserver;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One HTTP/1.1 request and its response on a socket (one exchange per connection). Response
 * header names are sent exactly as set: the storage SDKs look some of them up case-sensitively
 * (Content-Length, ETag).
 */
final class Exchange {

    /** Header map with case-insensitive lookup that keeps the names as given. */
    static final class Headers {
        private final LinkedHashMap<String, String> map = new LinkedHashMap<>();

        String getFirst(String name) {
            for (Map.Entry<String, String> e : map.entrySet()) {
                if (e.getKey().equalsIgnoreCase(name)) {
                    return e.getValue();
                }
            }
            return null;
        }

        void set(String name, String value) {
            map.keySet().removeIf(k -> k.equalsIgnoreCase(name));
            map.put(name, value);
        }

        Map<String, String> asMap() {
            return map;
        }

        @Override
        public String toString() {
            return map.toString();
        }
    }

    private final Socket socket;
    private final String method;
    private final URI uri;
    private final Headers requestHeaders = new Headers();
    private final Headers responseHeaders = new Headers();
    private final byte[] body;
    private OutputStream out;
    private boolean sent;

    private Exchange(Socket socket, String method, URI uri, byte[] body) {
        this.socket = socket;
        this.method = method;
        this.uri = uri;
        this.body = body;
    }

    /** Reads one request from the socket, or returns null when the peer sent nothing. */
    static Exchange read(Socket socket) throws IOException {
        InputStream in = new BufferedInputStream(socket.getInputStream());
        String requestLine = line(in);
        if (requestLine == null || requestLine.isEmpty()) {
            return null;
        }
        String[] parts = requestLine.split(" ");
        List<String[]> headers = new ArrayList<>();
        String h;
        while ((h = line(in)) != null && !h.isEmpty()) {
            int colon = h.indexOf(':');
            if (colon > 0) {
                headers.add(new String[]{h.substring(0, colon).trim(), h.substring(colon + 1).trim()});
            }
        }
        Headers requestHeaders = new Headers();
        for (String[] kv : headers) {
            requestHeaders.map.put(kv[0], kv[1]);
        }
        byte[] body;
        String length = requestHeaders.getFirst("Content-Length");
        String transfer = requestHeaders.getFirst("Transfer-Encoding");
        if (transfer != null && transfer.toLowerCase().contains("chunked")) {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            while (true) {
                String size = line(in);
                int n = Integer.parseInt(size.split(";")[0].trim(), 16);
                if (n == 0) {
                    while ((h = line(in)) != null && !h.isEmpty()) {
                        // trailers
                    }
                    break;
                }
                b.write(readN(in, n));
                line(in);
            }
            body = b.toByteArray();
        } else if (length != null) {
            body = readN(in, Integer.parseInt(length.trim()));
        } else {
            body = new byte[0];
        }
        Exchange ex = new Exchange(socket, parts[0], URI.create(parts.length > 1 ? parts[1] : "/"), body);
        ex.requestHeaders.map.putAll(requestHeaders.map);
        return ex;
    }

    private static byte[] readN(InputStream in, int n) throws IOException {
        byte[] b = new byte[n];
        int off = 0;
        while (off < n) {
            int r = in.read(b, off, n - off);
            if (r < 0) {
                throw new IOException("unexpected end of request body");
            }
            off += r;
        }
        return b;
    }

    private static String line(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1) {
            if (c == '\n') {
                break;
            }
            if (c != '\r') {
                b.write(c);
            }
        }
        if (c == -1 && b.size() == 0) {
            return null;
        }
        return b.toString(StandardCharsets.ISO_8859_1.name());
    }

    String getRequestMethod() {
        return method;
    }

    URI getRequestURI() {
        return uri;
    }

    Headers getRequestHeaders() {
        return requestHeaders;
    }

    Headers getResponseHeaders() {
        return responseHeaders;
    }

    InputStream getRequestBody() {
        return new ByteArrayInputStream(body);
    }

    /**
     * Sends the status line and headers. length: the body size, or -1 for no body (a HEAD answer
     * keeps a Content-Length set by the caller).
     */
    void sendResponseHeaders(int status, long length) throws IOException {
        if (sent) {
            return;
        }
        sent = true;
        if (length >= 0) {
            responseHeaders.set("Content-Length", String.valueOf(length));
        } else if (responseHeaders.getFirst("Content-Length") == null) {
            responseHeaders.set("Content-Length", "0");
        }
        responseHeaders.set("Date", ObjectStore.httpDate(System.currentTimeMillis()));
        responseHeaders.set("Connection", "close");
        StringBuilder sb = new StringBuilder("HTTP/1.1 ").append(status).append(' ').append(reason(status)).append("\r\n");
        for (Map.Entry<String, String> e : responseHeaders.map.entrySet()) {
            sb.append(e.getKey()).append(": ").append(e.getValue()).append("\r\n");
        }
        sb.append("\r\n");
        out = socket.getOutputStream();
        out.write(sb.toString().getBytes(StandardCharsets.ISO_8859_1));
        out.flush();
    }

    OutputStream getResponseBody() {
        return new OutputStream() {
            @Override
            public void write(int b) throws IOException {
                out.write(b);
            }

            @Override
            public void write(byte[] b, int off, int len) throws IOException {
                out.write(b, off, len);
            }

            @Override
            public void close() throws IOException {
                Exchange.this.close();
            }
        };
    }

    void close() {
        try {
            if (out != null) {
                out.flush();
            }
            socket.close();
        } catch (IOException ignored) {
        }
    }

    private static String reason(int status) {
        switch (status) {
            case 200: return "OK";
            case 204: return "No Content";
            case 206: return "Partial Content";
            case 403: return "Forbidden";
            case 404: return "Not Found";
            case 405: return "Method Not Allowed";
            default: return status >= 500 ? "Server Error" : "Status";
        }
    }
}
