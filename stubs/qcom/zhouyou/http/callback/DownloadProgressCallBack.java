/*
 * Stand-in for the maker's repackaged RxEasyHttp (qcom.zhouyou.http, not served by any registry): download callback.
 */
package qcom.zhouyou.http.callback;

import qcom.zhouyou.http.exception.ApiException;

/** Progress and result of a download; onComplete receives the saved file's path. */
public abstract class DownloadProgressCallBack<T> extends CallBack<T> {

    public abstract void update(long bytesRead, long contentLength, boolean done);

    public abstract void onComplete(String path);

    @Override
    public void onSuccess(T t) {
    }

    @Override
    public abstract void onError(ApiException e);
}
