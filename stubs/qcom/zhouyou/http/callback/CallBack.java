/*
 * Stand-in for the maker's repackaged RxEasyHttp (qcom.zhouyou.http, not served by any registry): result callback base.
 */
package qcom.zhouyou.http.callback;

import java.lang.reflect.Type;

import qcom.zhouyou.http.exception.ApiException;
import qcom.zhouyou.http.utils.Utils;

/**
 * Receives one request's result on the main thread (on the calling thread for a synchronous request).
 * The data type T is read from the subclass's type argument.
 */
public abstract class CallBack<T> {

    public void onStart() {
    }

    public void onCompleted() {
    }

    public abstract void onError(ApiException e);

    public abstract void onSuccess(T t);

    /** The type argument given for T by the subclass (Object when it cannot be read). */
    public Type getType() {
        return Utils.findTypeArgument(getClass(), CallBack.class, 0);
    }
}
