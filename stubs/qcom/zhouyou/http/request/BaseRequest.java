/*
 * Stand-in for the maker's repackaged RxEasyHttp (qcom.zhouyou.http, not served by any registry): the request builder
 * base, on okhttp3 and RxJava 2. Written from the callers; only the members they use.
 */
package qcom.zhouyou.http.request;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import qcom.zhouyou.http.EasyHttp;
import qcom.zhouyou.http.callback.CallBack;
import qcom.zhouyou.http.callback.CallBackProxy;
import qcom.zhouyou.http.exception.ApiException;
import qcom.zhouyou.http.model.ApiResult;
import qcom.zhouyou.http.model.HttpHeaders;
import qcom.zhouyou.http.model.HttpParams;
import qcom.zhouyou.http.utils.HttpLog;

/**
 * One request: URL (relative ones are resolved against EasyHttp's base URL), parameters, headers (on top of the
 * common ones), timeouts and retries. execute() sends it on an I/O thread and reports on the main thread, or runs it
 * on the calling thread when syncRequest(true) was set.
 */
@SuppressWarnings("unchecked")
public abstract class BaseRequest<R extends BaseRequest<R>> {
    protected final String url;
    protected String baseUrl;
    protected final HttpParams params = new HttpParams();
    protected final HttpHeaders headers = new HttpHeaders();
    protected long readTimeOut;
    protected long writeTimeOut;
    protected long connectTimeout;
    protected int retryCount = 3;
    protected long retryDelay = 500;
    protected boolean sign;
    protected boolean syncRequest;
    protected boolean flag;

    protected BaseRequest(String url) {
        this.url = url;
    }

    public R baseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return (R) this;
    }

    public R params(String key, String value) {
        params.put(key, value);
        return (R) this;
    }

    public R params(HttpParams httpParams) {
        params.put(httpParams);
        return (R) this;
    }

    public R addParam(String key, String value) {
        return params(key, value);
    }

    public R headers(String key, String value) {
        headers.put(key, value);
        return (R) this;
    }

    public R headers(HttpHeaders httpHeaders) {
        headers.put(httpHeaders);
        return (R) this;
    }

    public R readTimeOut(long millis) {
        this.readTimeOut = millis;
        return (R) this;
    }

    public R readTimeout(long millis) {
        return readTimeOut(millis);
    }

    public R writeTimeOut(long millis) {
        this.writeTimeOut = millis;
        return (R) this;
    }

    public R writeTimeout(long millis) {
        return writeTimeOut(millis);
    }

    public R connectTimeout(long millis) {
        this.connectTimeout = millis;
        return (R) this;
    }

    /** Sets the connect, read and write timeouts at once. */
    public R timeout(long millis) {
        connectTimeout = millis;
        readTimeOut = millis;
        writeTimeOut = millis;
        return (R) this;
    }

    /** How often a request that failed on the network is sent again (0 = once only). */
    public R retryCount(int retryCount) {
        if (retryCount < 0) {
            throw new IllegalArgumentException("retryCount must be >= 0");
        }
        this.retryCount = retryCount;
        return (R) this;
    }

    public R setRetryCount(int retryCount) {
        return retryCount(retryCount);
    }

    public R retryDelay(long millis) {
        this.retryDelay = millis;
        return (R) this;
    }

    public R sign(boolean sign) {
        this.sign = sign;
        return (R) this;
    }

    public R syncRequest(boolean syncRequest) {
        this.syncRequest = syncRequest;
        return (R) this;
    }

    public R setFlag(boolean flag) {
        this.flag = flag;
        return (R) this;
    }

    public String getUrl() {
        return url;
    }

    public HttpParams getParams() {
        return params;
    }

    public HttpHeaders getHeaders() {
        return headers;
    }

    /** The full URL: absolute URLs stay, others are resolved against the request's or EasyHttp's base URL. */
    public HttpUrl resolveUrl() {
        HttpUrl absolute = HttpUrl.parse(url);
        if (absolute != null) {
            return absolute;
        }
        String base = !TextUtils.isEmpty(baseUrl) ? baseUrl : EasyHttp.getBaseUrl();
        HttpUrl baseHttpUrl = base == null ? null : HttpUrl.parse(base);
        if (baseHttpUrl == null) {
            throw new IllegalStateException("no base URL for " + url);
        }
        HttpUrl resolved = baseHttpUrl.resolve(url);
        if (resolved == null) {
            throw new IllegalArgumentException("bad URL " + url);
        }
        return resolved;
    }

    /** Common headers first, then this request's; a null value removes the name. */
    protected void applyHeaders(Request.Builder builder) {
        HttpHeaders all = new HttpHeaders();
        all.put(EasyHttp.getInstance().getCommonHeaders());
        all.put(headers);
        for (Map.Entry<String, String> e : all.headersMap.entrySet()) {
            if (e.getValue() != null) {
                builder.header(e.getKey(), e.getValue());
            }
        }
    }

    protected abstract Request buildRequest();

    protected OkHttpClient client() {
        OkHttpClient client = EasyHttp.getInstance().getOkHttpClient();
        if (readTimeOut <= 0 && writeTimeOut <= 0 && connectTimeout <= 0) {
            return client;
        }
        OkHttpClient.Builder b = client.newBuilder();
        if (readTimeOut > 0) b.readTimeout(readTimeOut, TimeUnit.MILLISECONDS);
        if (writeTimeOut > 0) b.writeTimeout(writeTimeOut, TimeUnit.MILLISECONDS);
        if (connectTimeout > 0) b.connectTimeout(connectTimeout, TimeUnit.MILLISECONDS);
        return b.build();
    }

    /** Sends the request and returns the body text; a non-2xx status is an ApiException. */
    protected String fetchBody() throws IOException, ApiException {
        Request request = buildRequest();
        HttpLog.i("--> " + request.method() + " " + request.url());
        try (Response response = client().newCall(request).execute()) {
            ResponseBody body = response.body();
            String text = body == null ? "" : body.string();
            HttpLog.i("<-- " + response.code() + " " + request.url() + " " + text);
            if (!response.isSuccessful()) {
                throw new ApiException(ApiException.HTTP_ERROR, "HTTP " + response.code());
            }
            return text;
        }
    }

    /** Parses the body into the envelope type; a missing envelope or one that is not ok is an ApiException. */
    protected static Object parseEnvelope(String body, Type envelopeType) throws ApiException {
        // A String callback reads the whole envelope itself (code, message and data).
        if (envelopeType instanceof ParameterizedType
                && ((ParameterizedType) envelopeType).getActualTypeArguments()[0] == String.class) {
            return body;
        }
        ApiResult<?> result;
        try {
            result = new Gson().fromJson(body, envelopeType);
        } catch (RuntimeException e) {
            throw new ApiException(e, ApiException.PARSE_ERROR);
        }
        if (result == null) {
            throw new ApiException(ApiException.PARSE_ERROR, "empty response");
        }
        if (!result.isOk()) {
            throw new ApiException(result.getCode(), result.getMsg());
        }
        return result.getData();
    }

    protected <T> Observable<T> withRetry(Observable<T> source) {
        final int times = retryCount;
        return source.retryWhen(errors -> errors.zipWith(Observable.range(1, times + 1), (e, i) -> {
            if (i > times || !(e instanceof IOException)) {
                throw e instanceof Exception ? (Exception) e : new RuntimeException(e);
            }
            return i;
        }).flatMap(i -> Observable.timer(retryDelay, TimeUnit.MILLISECONDS)));
    }

    protected <T> Observable<T> schedule(Observable<T> source) {
        if (syncRequest) {
            return source;
        }
        return source.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /** Parses the body as a plain ApiResult of the callback's type. */
    public <T> Disposable execute(CallBack<T> callBack) {
        return execute(callBack, qcom.zhouyou.http.utils.Utils.resolveEnvelope(null, callBack.getType()));
    }

    /** Parses the body into the proxy's envelope type and hands its data to the proxy's callback. */
    public <T> Disposable execute(CallBackProxy<? extends ApiResult<T>, T> proxy) {
        return execute(proxy.getCallBack(), proxy.getType());
    }

    private <T> Disposable execute(final CallBack<T> callBack, final Type envelopeType) {
        Observable<Object[]> source = withRetry(Observable.fromCallable(() -> new Object[]{parseEnvelope(fetchBody(), envelopeType)}));
        return schedule(source).subscribeWith(new DisposableObserver<Object[]>() {
            @Override
            protected void onStart() {
                if (callBack != null) callBack.onStart();
            }

            @Override
            public void onNext(Object[] holder) {
                if (callBack != null) callBack.onSuccess((T) holder[0]);
            }

            @Override
            public void onError(Throwable e) {
                ApiException apiException = ApiException.handleException(e);
                EasyHttp.getInstance().dispatchApiException(apiException);
                if (callBack != null) callBack.onError(apiException);
            }

            @Override
            public void onComplete() {
                if (callBack != null) callBack.onCompleted();
            }
        });
    }
}
