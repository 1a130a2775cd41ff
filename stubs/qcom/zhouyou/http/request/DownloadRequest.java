/*
 * Stand-in for the maker's repackaged RxEasyHttp (qcom.zhouyou.http, not served by any registry): file download.
 */
package qcom.zhouyou.http.request;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import qcom.zhouyou.http.EasyHttp;
import qcom.zhouyou.http.callback.DownloadProgressCallBack;
import qcom.zhouyou.http.exception.ApiException;

/**
 * GETs the URL and streams the body into savePath/saveName (defaults: the app's download folder and the URL's last
 * segment), reporting progress on the main thread and the saved path through onComplete.
 */
public class DownloadRequest extends BaseRequest<DownloadRequest> {
    private String savePath;
    private String saveName;

    public DownloadRequest(String url) {
        super(url);
    }

    public DownloadRequest savePath(String savePath) {
        this.savePath = savePath;
        return this;
    }

    public DownloadRequest saveName(String saveName) {
        this.saveName = saveName;
        return this;
    }

    @Override
    protected Request buildRequest() {
        HttpUrl.Builder urlBuilder = resolveUrl().newBuilder();
        for (Map.Entry<String, String> e : params.urlParamsMap.entrySet()) {
            urlBuilder.addQueryParameter(e.getKey(), e.getValue() == null ? "" : e.getValue());
        }
        Request.Builder builder = new Request.Builder().url(urlBuilder.build()).get();
        applyHeaders(builder);
        return builder.build();
    }

    private File target(Request request) {
        String dir = savePath;
        if (TextUtils.isEmpty(dir)) {
            File d = EasyHttp.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            dir = (d != null ? d : EasyHttp.getContext().getFilesDir()).getAbsolutePath();
        }
        String name = saveName;
        if (TextUtils.isEmpty(name)) {
            java.util.List<String> segments = request.url().pathSegments();
            name = segments.isEmpty() || TextUtils.isEmpty(segments.get(segments.size() - 1))
                    ? "download_" + System.currentTimeMillis() : segments.get(segments.size() - 1);
        }
        return new File(dir, name);
    }

    private String download(DownloadProgressCallBack<?> callBack) throws IOException, ApiException {
        Request request = buildRequest();
        Handler main = new Handler(Looper.getMainLooper());
        try (Response response = client().newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new ApiException(ApiException.HTTP_ERROR, "HTTP " + response.code());
            }
            ResponseBody body = response.body();
            if (body == null) {
                throw new ApiException(ApiException.HTTP_ERROR, "empty body");
            }
            File file = target(request);
            File parent = file.getParentFile();
            if (parent != null && !parent.exists() && !parent.mkdirs()) {
                throw new IOException("cannot create " + parent);
            }
            long total = body.contentLength();
            long read = 0;
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                    read += n;
                    final long r = read;
                    post(main, () -> callBack.update(r, total, false));
                }
            }
            final long r = read;
            post(main, () -> callBack.update(r, total, true));
            return file.getAbsolutePath();
        }
    }

    private void post(Handler main, Runnable r) {
        if (syncRequest) {
            r.run();
        } else {
            main.post(r);
        }
    }

    public <T> Disposable execute(final DownloadProgressCallBack<T> callBack) {
        Observable<String> source = withRetry(Observable.fromCallable(() -> download(callBack)));
        return schedule(source).subscribeWith(new DisposableObserver<String>() {
            @Override
            protected void onStart() {
                callBack.onStart();
            }

            @Override
            public void onNext(String path) {
                callBack.onComplete(path);
            }

            @Override
            public void onError(Throwable e) {
                ApiException apiException = ApiException.handleException(e);
                EasyHttp.getInstance().dispatchApiException(apiException);
                callBack.onError(apiException);
            }

            @Override
            public void onComplete() {
                callBack.onCompleted();
            }
        });
    }
}
