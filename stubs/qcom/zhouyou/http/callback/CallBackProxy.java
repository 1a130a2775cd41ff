/*
 * Stand-in for the maker's repackaged RxEasyHttp (qcom.zhouyou.http, not served by any registry): the envelope-type
 * carrier around a CallBack.
 */
package qcom.zhouyou.http.callback;

import java.lang.reflect.Type;

import qcom.zhouyou.http.model.ApiResult;
import qcom.zhouyou.http.utils.Utils;

/**
 * Names the envelope type E the body is parsed into (read from an anonymous subclass, e.g.
 * {@code new CallBackProxy<QApiResult<User>, User>(cb) {}}) and hands the envelope's data to the wrapped callback.
 */
public abstract class CallBackProxy<E extends ApiResult<R>, R> {
    public final CallBack<R> mCallBack;

    public CallBackProxy(CallBack<R> callBack) {
        this.mCallBack = callBack;
    }

    public CallBack<R> getCallBack() {
        return mCallBack;
    }

    /**
     * The envelope type with its data type resolved: a type variable left in it (a generic helper) is taken from the
     * callback. Without a readable envelope type the plain ApiResult of the callback's type is used.
     */
    public Type getType() {
        Type dataType = mCallBack != null ? mCallBack.getType() : Object.class;
        Type envelope = Utils.findTypeArgument(getClass(), CallBackProxy.class, 0);
        return Utils.resolveEnvelope(envelope, dataType);
    }
}
