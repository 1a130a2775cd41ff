package com.pridelor.libbase.interceptor;

import bl.b0_2;
import bl.d0_2;
import bl.s_2;
import bl.v_2;
import bl.w_2;
import bl.y_2;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import lk.a_2;
import lk.b;
import lk.d;

/**
 * 在请求发送前为 GET/POST 请求统一追加参数。
 */
public abstract class BaseInterceptor<R extends BaseInterceptor> implements w_2 {
    /**
     * Holds the URL from the most recent GET (query removed) or POST intercepted by this instance.
     */
    public v_2 url;
    public boolean encodeParams = false;
    public boolean sortParams = false;
    public boolean logEnabled = false;

    @Override
    public d0_2 a(w_2.a_2 chain) throws IOException {
        b0_2 request = chain.request();
        // Only GET and POST are rewritten. Other methods pass through unchanged.
        if (request.g().equals("GET")) {
            url = v_2.u(stripQuery(request.k().S().toString()));
            request = encodeGetRequest(request);
        } else if (request.g().equals("POST")) {
            url = request.k();
            request = encodePostRequest(request);
        }

        return chain.a(request);
    }

    public final b0_2 encodeGetRequest(b0_2 request) throws UnsupportedEncodingException {
        v_2 httpUrl = request.k();
        v_2.a_2 httpUrlBuilder = httpUrl.s();
        //获取原始参数名称列表
        Set<String> querySet = httpUrl.I();
        List<String> queryNameList = new ArrayList<>();
        queryNameList.addAll(querySet);
        //每个参数取第一个值
        TreeMap<String, String> newParams = new TreeMap<>();
        for (int i = 0; i < queryNameList.size(); i++) {
            String paramValue = "";
            if (httpUrl.K(queryNameList.get(i)) != null && httpUrl.K(queryNameList.get(i)).size() > 0) {
                paramValue = httpUrl.K(queryNameList.get(i)).get(0);
            }
            newParams.put(queryNameList.get(i), paramValue);
        }
        //原有参数名，已存在的参数不再追加
        String excludeParams = Collections.singletonList(queryNameList).toString();
        //过滤去添加参数
        newParams = filterParams(newParams);
        d.b(newParams, "newParams==null");
        for (Map.Entry<String, String> entry : newParams.entrySet()) {
            String entryValue = entry.getValue();
            // Values are percent-encoded here before they reach the URL builder.
            String valueEncode = URLEncoder.encode(entryValue, b.a.name());
            if (!excludeParams.contains(entry.getKey())) {
                httpUrlBuilder.g(entry.getKey(), valueEncode);
            }
        }
        httpUrl = httpUrlBuilder.h();
        return request.h().q(httpUrl).b();
    }

    public final b0_2 encodePostRequest(b0_2 request) throws UnsupportedEncodingException {
        // The form is rebuilt from the filtered map in key order. Original fields missing from
        // that map are dropped, and repeated names keep only their last value.
        if (request.a() instanceof s_2) {
            s_2.a_2 formBodyBuilder = new s_2.a_2();
            s_2 requestBody = (s_2) request.a();
            TreeMap<String, String> newParams = new TreeMap<>();
            for (int i = 0; i < requestBody.l(); i++) {
                newParams.put(requestBody.i(i), requestBody.j(i));
            }
            newParams = filterParams(newParams);
            d.b(newParams, "newParams==null");

            for (Map.Entry<String, String> entry : newParams.entrySet()) {
                String entryValue = entry.getValue();
                formBodyBuilder.b(entry.getKey(), entryValue);
            }
            a_2.h(b.a(url.S().toString(), newParams));
            s_2 newFormBody = formBodyBuilder.c();
            request = request.h().l(newFormBody).b();
        } else if (request.a() instanceof y_2) {
            y_2 multipartBody = (y_2) request.a();
            y_2.a_2 multipartBuilder = new y_2.a_2().g(y_2.j);
            List<y_2.b> partLis = multipartBody.l();
            List<y_2.b> newPartlis;
            newPartlis = new ArrayList<>();
            newPartlis.addAll(partLis);

            TreeMap<String, String> newParams = new TreeMap<>();
            newParams = filterParams(newParams);

            for (Map.Entry<String, String> entry : newParams.entrySet()) {
                y_2.b addPart = y_2.b.d(entry.getKey(), entry.getValue());
                newPartlis.add(addPart);
            }

            for (y_2.b part : newPartlis) {
                multipartBuilder.d(part);
            }
            y_2 newRequestBody = multipartBuilder.f();
            request = request.h().l(newRequestBody).b();
        }
        return request;
    }

    public final String stripQuery(String url) {
        // "a/b?x=1" gives "a/b". A URL without '?' is returned unchanged.
        return "".equals(url) || !url.contains("?") ? url : url.substring(0, url.indexOf('?'));
    }

    public abstract TreeMap<String, String> filterParams(TreeMap<String, String> args);

    public v_2 getUrl() {
        return url;
    }

    public boolean isEncodeParams() {
        return encodeParams;
    }

    /**
     * Returns this cast to R so subclass setters can be chained.
     */
    public R setEncodeParams(boolean encodeParams) {
        this.encodeParams = encodeParams;
        return (R) this;
    }

    public boolean isSortParams() {
        return sortParams;
    }

    public R setSortParams(boolean sortParams) {
        this.sortParams = sortParams;
        return (R) this;
    }

    public boolean isLogEnabled() {
        return logEnabled;
    }

    public R setLogEnabled(boolean logEnabled) {
        this.logEnabled = logEnabled;
        return (R) this;
    }

}
