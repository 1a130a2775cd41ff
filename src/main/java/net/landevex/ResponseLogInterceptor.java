/*
 * Logs every response body and lets a subclass swap text or JSON responses. The body is fully
 * buffered and then read from a clone, so the original response can still be read afterwards. It
 * is decoded with the content-type charset, or UTF-8 when none is given.
 */
package net.landevex;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import qcom.zhouyou.http.utils.HttpLog;
import qcom.zhouyou.http.utils.HttpUtil;

public abstract class ResponseLogInterceptor implements Interceptor {

	public final boolean isReadableType(MediaType mediaType) {
		if (mediaType == null) {
			return false;
		}
		if (mediaType.type() != null && mediaType.type().equals("text")) {
			return true;
		}
		// For example, application/json and text/html pass, while image/png or a null type do not.
		return mediaType.subtype() != null && mediaType.subtype().equals("json");
	}

	public abstract boolean shouldReplace(Response response, String responseBodyStr);

	public abstract Response replaceResponse(Chain chain, String responseBodyStr);

	@Override
	public Response intercept(Chain chain) throws IOException {
		Request request = chain.request();
		Response response = chain.proceed(request);
		ResponseBody responseBody = response.body();
		BufferedSource source = responseBody.source();
		// Asks for the whole body so the buffer holds all of it before cloning.
		source.request(Long.MAX_VALUE);
		Buffer buffer = source.buffer();
		Charset charset = HttpUtil.UTF8;
		MediaType contentType = responseBody.contentType();
		if (contentType != null) {
			charset = contentType.charset(charset);
		}
		String responseBodyStr = buffer.clone().readString(charset);
		HttpLog.i("网络拦截器:" + responseBodyStr + " host:" + request.url().toString());
		// The log line above runs before this check, so binary bodies are decoded and logged too.
		if (!isReadableType(contentType)) {
			return response;
		}
		if (shouldReplace(response, responseBodyStr)) {
			return replaceResponse(chain, responseBodyStr);
		}
		return response;
	}
}
