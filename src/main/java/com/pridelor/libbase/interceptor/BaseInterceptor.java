/*
 * OkHttp interceptor that lets subclasses add common parameters to GET and POST requests before
 * they are sent. intercept records the request URL in the shared url field, then rebuilds the
 * request through encodeGetRequest or encodePostRequest. Each path gathers the existing parameters
 * into a TreeMap and hands it to the subclass's filterParams. The encode and sort flags have
 * chaining setters that return the subclass type R.
 */
package com.pridelor.libbase.interceptor;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import qcom.zhouyou.http.utils.HttpLog;
import qcom.zhouyou.http.utils.HttpUtil;
import qcom.zhouyou.http.utils.Utils;

/**
 * 在请求发送前为 GET/POST 请求统一追加参数。
 */
public abstract class BaseInterceptor<R extends BaseInterceptor> implements Interceptor {
    /**
     * Set by intercept before encoding. For GET it holds the URL without its query; for POST it
     * holds the full URL. encodePostRequest reads it for logging, so it must be set first.
     */
    public HttpUrl url;
    public boolean encodeParams = false;
    public boolean sortParams = false;
    public boolean logEnabled = false;

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        if (request.method().equals("GET")) {
            // Other methods, such as PUT or DELETE, go through unchanged.
            url = HttpUrl.get(stripQuery(request.url().url().toString()));
            request = encodeGetRequest(request);
        } else if (request.method().equals("POST")) {
            url = request.url();
            request = encodePostRequest(request);
        }

        return chain.proceed(request);
    }

    public final Request encodeGetRequest(Request request) throws UnsupportedEncodingException {
        HttpUrl httpUrl = request.url();
        // The builder starts from the original URL, so the existing query stays as is and only new
        // pairs are appended.
        HttpUrl.Builder httpUrlBuilder = httpUrl.newBuilder();
        //获取原始参数名称列表
        Set<String> querySet = httpUrl.queryParameterNames();
        List<String> queryNameList = new ArrayList<>();
        queryNameList.addAll(querySet);
        //每个参数取第一个值
        TreeMap<String, String> newParams = new TreeMap<>();
        for (int i = 0; i < queryNameList.size(); i++) {
            String paramValue = "";
            // When a name repeats, only its first value enters the map given to filterParams.
            if (httpUrl.queryParameterValues(queryNameList.get(i)) != null && httpUrl.queryParameterValues(queryNameList.get(i)).size() > 0) {
                paramValue = httpUrl.queryParameterValues(queryNameList.get(i)).get(0);
            }
            newParams.put(queryNameList.get(i), paramValue);
        }
        //原有参数名，已存在的参数不再追加
        List<String> excludeParams = queryNameList;
        //过滤去添加参数
        newParams = filterParams(newParams);
        Utils.checkNotNull(newParams, "newParams==null");
        for (Map.Entry<String, String> entry : newParams.entrySet()) {
            String entryValue = entry.getValue();
            // Keys already in the query are skipped, so a subclass can only add parameters here
            // and cannot change existing ones. For ?a=1, a filter that adds b="x y" yields
            // ?a=1&b=x+y.
            if (!excludeParams.contains(entry.getKey())) {
                // The value is encoded by hand with UTF-8 and added as already encoded, so OkHttp
                // does not encode it again.
                String valueEncode = URLEncoder.encode(entryValue, HttpUtil.UTF8.name());
                httpUrlBuilder.addEncodedQueryParameter(entry.getKey(), valueEncode);
            }
        }
        httpUrl = httpUrlBuilder.build();
        return request.newBuilder().url(httpUrl).build();
    }

    public final Request encodePostRequest(Request request) throws UnsupportedEncodingException {
        if (request.body() instanceof FormBody) {
            FormBody.Builder formBodyBuilder = new FormBody.Builder();
            FormBody requestBody = (FormBody) request.body();
            // The form is rebuilt from the map, so fields go out in key order, and a repeated
            // field name keeps only its last value.
            TreeMap<String, String> newParams = new TreeMap<>();
            for (int i = 0; i < requestBody.size(); i++) {
                newParams.put(requestBody.name(i), requestBody.value(i));
            }
            newParams = filterParams(newParams);
            Utils.checkNotNull(newParams, "newParams==null");

            for (Map.Entry<String, String> entry : newParams.entrySet()) {
                String entryValue = entry.getValue();
                formBodyBuilder.add(entry.getKey(), entryValue);
            }
            // Logs the URL with the final form parameters appended; a null url here would throw.
            HttpLog.i(HttpUtil.createUrlFromParams(url.url().toString(), newParams));
            FormBody newFormBody = formBodyBuilder.build();
            request = request.newBuilder().post(newFormBody).build();
        } else if (request.body() instanceof MultipartBody) {
            MultipartBody multipartBody = (MultipartBody) request.body();
            // The rebuilt body is always typed multipart/form-data, whatever type the original
            // had.
            MultipartBody.Builder multipartBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            List<MultipartBody.Part> partLis = multipartBody.parts();
            List<MultipartBody.Part> newPartlis;
            newPartlis = new ArrayList<>();
            newPartlis.addAll(partLis);

            // filterParams gets an empty map here, so it can only add fields. These go out as
            // extra form-data parts after all original parts.
            TreeMap<String, String> newParams = new TreeMap<>();
            newParams = filterParams(newParams);

            for (Map.Entry<String, String> entry : newParams.entrySet()) {
                MultipartBody.Part addPart = MultipartBody.Part.createFormData(entry.getKey(), entry.getValue());
                newPartlis.add(addPart);
            }

            for (MultipartBody.Part part : newPartlis) {
                multipartBuilder.addPart(part);
            }
            MultipartBody newRequestBody = multipartBuilder.build();
            request = request.newBuilder().post(newRequestBody).build();
        }
        return request;
    }

    public final String stripQuery(String url) {
        return "".equals(url) || !url.contains("?") ? url : url.substring(0, url.indexOf('?'));
    }

    /**
     * Gets the current parameters in key order and returns the map to send; a null result fails
     * the checkNotNull on the GET and form paths.
     */
    public abstract TreeMap<String, String> filterParams(TreeMap<String, String> args);

    public HttpUrl getUrl() {
        return url;
    }

    public boolean isEncodeParams() {
        return encodeParams;
    }

    /**
     * Returns this cast to R so the setters can be chained on the concrete subclass.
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
