package com.pridelor.libbase.utils;

/**
 * Points the fixed hosts the code names at another server. When the system property
 * {@value #PROPERTY} holds a base URL (e.g. "http://127.0.0.1:8080"), {@link #resolve} swaps the
 * scheme, host and port of a URL for it and keeps the path and query; otherwise the URL is
 * returned as it is.
 */
public final class ServerHosts {

    public static final String PROPERTY = "app.server.url";

    private ServerHosts() {
    }

    public static String resolve(String url) {
        String base = System.getProperty(PROPERTY);
        if (base == null || base.trim().isEmpty() || url == null) {
            return url;
        }
        base = base.trim();
        if (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        int scheme = url.indexOf("://");
        if (scheme < 0) {
            return url;
        }
        int path = url.indexOf('/', scheme + 3);
        return base + (path < 0 ? "/" : url.substring(path));
    }
}
