/*
 * Lets a subclass add request parameters before an OkHttp call continues down the chain. intercept
 * sends GET requests to processGetRequest and POST requests to processPostRequest; any other
 * method passes through unchanged. Both paths collect the current parameters into a name-sorted
 * TreeMap, hand it to buildParams and rebuild the request from the map it returns. Each call also
 * overwrites the shared url field, so it describes only the most recent GET or POST request. The
 * setters return this cast to R so calls can be chained.
 */
package net.landevex;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.Response;

import qcom.zhouyou.http.utils.HttpLog;
import qcom.zhouyou.http.utils.HttpUtil;
import qcom.zhouyou.http.utils.Utils;

public abstract class ParamsInterceptor<R extends ParamsInterceptor> implements Interceptor {

	/**
	 * Set in intercept: for GET it is the address with the query removed, for POST it is the full
	 * request address, and for other methods it keeps its previous value.
	 */
	public HttpUrl url;
	public boolean sortEnabled = false;
	public boolean logEnabled = false;
	public boolean encodeEnabled = false;

	public final Request processGetRequest(Request request) throws UnsupportedEncodingException {
		HttpUrl.Builder httpUrlBuilder = request.url().newBuilder();
		HttpUrl httpUrl = request.url();
		Set<String> paramsName = httpUrl.queryParameterNames();
		List<String> decodedParams = new ArrayList<>();
		decodedParams.addAll(paramsName);
		TreeMap<String, String> params = new TreeMap<>();
		for (int i = 0; i < decodedParams.size(); i++) {
			// Only the first value of a repeated name is kept, so for ?a=1&a=2 the map gets a=1. A
			// name with no values gets an empty string.
			String paramValue = httpUrl.queryParameterValues(decodedParams.get(i)) != null && (httpUrl.queryParameterValues(decodedParams.get(i)).size() > 0) ? httpUrl.queryParameterValues(decodedParams.get(i)).get(0) : "";
			params.put(decodedParams.get(i), paramValue);
		}
		// Names already in the query are not added again. The check compares whole names
		// against the listed query parameter names.
		TreeMap<String, String> newParams = buildParams(params);
		Utils.checkNotNull(newParams, "newParams==null");
		for (Map.Entry<String, String> entry : newParams.entrySet()) {
			String value = entry.getValue();
			// Names already in the query are skipped even if buildParams changed their value, so
			// only new names reach the URL.
			if (!decodedParams.contains(entry.getKey())) {
				httpUrlBuilder.addQueryParameter(entry.getKey(), value);
			}
		}
		return request.newBuilder().url(httpUrlBuilder.build()).build();
	}

	public final Request processPostRequest(Request request) throws UnsupportedEncodingException {
		if (request.body() instanceof FormBody) {
			FormBody.Builder bodyBuilder = new FormBody.Builder();
			FormBody formBody = (FormBody) request.body();

			TreeMap<String, String> params = new TreeMap<>();
			for (int i = 0; i < formBody.size(); ++i) {
				// Names and values are taken in percent-encoded form, so buildParams sees encoded
				// text. addEncoded at 319 writes them back unchanged, which means any values the
				// subclass adds must already be encoded.
				params.put(formBody.encodedName(i), formBody.encodedValue(i));
			}

			TreeMap<String, String> newParams = buildParams(params);
			Utils.checkNotNull(newParams, "newParams==null");
			// The form is rebuilt only from the returned map, so any name that buildParams leaves
			// out is dropped from the body.
			for (Map.Entry<String, String> entry : newParams.entrySet()) {
				String key = entry.getKey();
				String value = entry.getValue();
				bodyBuilder.addEncoded(key, value);
			}
			// The logged address is taken from this request.
			if (logEnabled) {
				HttpLog.i(HttpUtil.createUrlFromParams(request.url().url().toString(), newParams));
			}
			formBody = bodyBuilder.build();
			return request.newBuilder().post(formBody).build();
		} else if (request.body() instanceof MultipartBody) {
			MultipartBody oldMultipartBody = (MultipartBody) request.body();
			// The rebuilt body is always of form type, and the new builder creates its own
			// boundary instead of reusing the old one.
			MultipartBody.Builder multipartBodyBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
			List<MultipartBody.Part> oldParts = oldMultipartBody.parts();
			List<MultipartBody.Part> newParts = new ArrayList<>();
			newParts.addAll(oldParts);

			TreeMap<String, String> treeMap = new TreeMap<>();
			// buildParams receives an empty map here, so it cannot see the existing parts. Its
			// entries are appended after all the original parts, and this path does not check the
			// result for null.
			treeMap = buildParams(treeMap);
			for (Map.Entry<String, String> entry : treeMap.entrySet()) {
				MultipartBody.Part part = MultipartBody.Part.createFormData(entry.getKey(), entry.getValue());
				newParts.add(part);
			}
			for (MultipartBody.Part newPart : newParts) {
				multipartBodyBuilder.addPart(newPart);
			}
			oldMultipartBody = multipartBodyBuilder.build();
			return request.newBuilder().post(oldMultipartBody).build();
		}
		// Other body types, and POST requests with no body, are sent on unchanged.
		return request;
	}

	public final String stripQuery(String url) {
		if (!"".equals(url) && url.contains("?")) {
			return url.substring(0, url.indexOf('?'));
		}
		return url;
	}

	@Override
	public Response intercept(Chain chain) throws IOException {
		Request originalRequest = chain.request();
		Request processedRequest;
		if (originalRequest.method().equals("GET")) {
			url = HttpUrl.parse(stripQuery(originalRequest.url().url().toString()));
			processedRequest = processGetRequest(originalRequest);
		} else if (originalRequest.method().equals("POST")) {
			url = originalRequest.url();
			processedRequest = processPostRequest(originalRequest);
		} else {
			processedRequest = originalRequest;
		}
		return chain.proceed(processedRequest);
	}

	/**
	 * Must return a non-null map. The GET and form paths fail through checkNotNull otherwise.
	 */
	public abstract TreeMap<String, String> buildParams(TreeMap<String, String> oldParams);

	public HttpUrl getUrl() {
		return url;
	}

	public boolean isEncodeEnabled() {
		return encodeEnabled;
	}

	public boolean isSortEnabled() {
		return sortEnabled;
	}

	public boolean isLogEnabled() {
		return logEnabled;
	}

	public R setSortEnabled(boolean sortEnabled) {
		this.sortEnabled = sortEnabled;
		// Unchecked cast: R must be the subclass itself for chaining to type-check at the caller.
		return (R) this;
	}

	public R setLogEnabled(boolean logEnabled) {
		this.logEnabled = logEnabled;
		return (R) this;
	}
	public R setEncodeEnabled(boolean encodeEnabled) {
		this.encodeEnabled = encodeEnabled;
		return (R) this;
	}
}
