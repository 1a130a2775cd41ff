/*
 * Stand-in for the maker's repackaged RxEasyHttp (qcom.zhouyou.http, not served by any registry): request parameters.
 */
package qcom.zhouyou.http.model;

import java.util.LinkedHashMap;

/**
 * Holds only URL parameters; RxEasyHttp's HttpParams also carries file parameters.
 */
public class HttpParams {
    public final LinkedHashMap<String, String> urlParamsMap = new LinkedHashMap<>();

    public HttpParams() {
    }

    public void put(String key, String value) {
        if (key != null) {
            urlParamsMap.put(key, value);
        }
    }

    public void put(HttpParams params) {
        if (params != null) {
            urlParamsMap.putAll(params.urlParamsMap);
        }
    }

    public boolean isEmpty() {
        return urlParamsMap.isEmpty();
    }

    @Override
    public String toString() {
        return urlParamsMap.toString();
    }
}
