/*
 * Stand-in for the maker's repackaged RxEasyHttp entry class (qcom.zhouyou.http, not served by any registry), on
 * okhttp3 3.14 and RxJava 2. Written from the callers; only the members they use.
 */
package qcom.zhouyou.http;

import android.app.Application;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import qcom.zhouyou.http.exception.ApiException;
import qcom.zhouyou.http.model.HttpHeaders;
import qcom.zhouyou.http.request.DownloadRequest;
import qcom.zhouyou.http.request.GetRequest;
import qcom.zhouyou.http.request.PostRequest;
import qcom.zhouyou.http.utils.HttpLog;

/**
 * Process-wide HTTP settings (base URL, common headers, interceptors, timeouts) and the request factories.
 */
public final class EasyHttp {
    public static final long DEFAULT_MILLISECONDS = 60000;

    private static volatile EasyHttp instance;
    private static Application context;

    private String baseUrl;
    private String sessionId;
    private final HttpHeaders commonHeaders = new HttpHeaders();
    private final List<Interceptor> interceptors = new ArrayList<>();
    private final List<Interceptor> networkInterceptors = new ArrayList<>();
    private Consumer<ApiException> apiExceptionListener;
    private OkHttpClient okHttpClient;

    private EasyHttp() {
    }

    public static EasyHttp getInstance() {
        if (instance == null) {
            synchronized (EasyHttp.class) {
                if (instance == null) {
                    instance = new EasyHttp();
                }
            }
        }
        return instance;
    }

    public static void init(Application app) {
        context = app;
    }

    public static Context getContext() {
        // Throws IllegalStateException before init; RxEasyHttp throws ExceptionInInitializerError
        // instead.
        if (context == null) {
            throw new IllegalStateException("call EasyHttp.init(Application) first");
        }
        return context;
    }

    /** Turns the request log on or off under the given tag. */
    public EasyHttp debug(String tag, boolean isPrintException) {
        // Only the HttpLog flags are set here; RxEasyHttp also adds a body-level logging
        // interceptor to its client when isPrintException is true.
        HttpLog.customTagPrefix = tag;
        HttpLog.allowD = isPrintException;
        HttpLog.allowI = isPrintException;
        HttpLog.allowE = isPrintException;
        return this;
    }

    public synchronized EasyHttp setBaseUrl(String baseUrl) {
        // A null base URL is accepted here; RxEasyHttp rejects it with a null check.
        this.baseUrl = baseUrl;
        return this;
    }

    public static String getBaseUrl() {
        return getInstance().baseUrl;
    }

    public synchronized EasyHttp addInterceptor(Interceptor interceptor) {
        interceptors.add(interceptor);
        okHttpClient = null;
        return this;
    }

    public synchronized EasyHttp addNetworkInterceptor(Interceptor interceptor) {
        networkInterceptors.add(interceptor);
        okHttpClient = null;
        return this;
    }

    /** Merges into the common headers; a null value removes that header. */
    public synchronized EasyHttp addCommonHeaders(HttpHeaders headers) {
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.headersMap.entrySet()) {
                if (e.getValue() == null) {
                    commonHeaders.headersMap.remove(e.getKey());
                } else {
                    commonHeaders.put(e.getKey(), e.getValue());
                }
            }
        }
        return this;
    }

    public synchronized HttpHeaders getCommonHeaders() {
        // A copy is returned, so changes by callers do not reach the common headers; RxEasyHttp
        // returns its own instance.
        HttpHeaders copy = new HttpHeaders();
        copy.put(commonHeaders);
        return copy;
    }

    /** Called with every request failure before the request's own callback. */
    public EasyHttp setApiExceptionListener(Consumer<ApiException> listener) {
        this.apiExceptionListener = listener;
        return this;
    }

    public void dispatchApiException(ApiException e) {
        Consumer<ApiException> l = apiExceptionListener;
        if (l != null) {
            try {
                l.accept(e);
            } catch (Exception ex) {
                HttpLog.e("apiExceptionListener: " + ex);
            }
        }
    }

    public static String getSessionId() {
        return getInstance().sessionId;
    }

    /** Kept for the session and sent as the "sessionId" header. */
    public EasyHttp setSessionId(String sessionId) {
        this.sessionId = sessionId;
        HttpHeaders h = new HttpHeaders();
        h.put("sessionId", sessionId);
        return addCommonHeaders(h);
    }

    public synchronized OkHttpClient getOkHttpClient() {
        // One client is built and reused until an interceptor is added; RxEasyHttp builds a fresh
        // client from its builder on each call.
        if (okHttpClient == null) {
            OkHttpClient.Builder b = new OkHttpClient.Builder()
                    .connectTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS)
                    .readTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS)
                    .writeTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS);
            for (Interceptor i : interceptors) {
                b.addInterceptor(i);
            }
            for (Interceptor i : networkInterceptors) {
                b.addNetworkInterceptor(i);
            }
            okHttpClient = b.build();
        }
        return okHttpClient;
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    /** The maker's plain request: a GET. */
    public static GetRequest request(String url) {
        return new GetRequest(url);
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    public static DownloadRequest downLoad(String url) {
        return new DownloadRequest(url);
    }

    public static void cancelSubscription(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
