/*
 * Stand-in for the maker's repackaged RxEasyHttp (qcom.zhouyou.http, not served by any registry).
 */
package qcom.zhouyou.http.callback;

/** A CallBack whose start and completion need no handling. */
public abstract class SimpleCallBack<T> extends CallBack<T> {
}
