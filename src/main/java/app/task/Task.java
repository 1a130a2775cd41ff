/*
 * A unit of work whose parameter and callback live in fields. Both must be set before start, which
 * calls run with the stored parameter on the current thread. Results leave through the callback;
 * onCancel does nothing unless overridden.
 */
package app.task;

public abstract class Task<Q extends Task.Param, P extends Task.Result> {


    public interface Result { }

    public interface Param {};


    public Q param;

    public Callback<P> callback;

    public Q getParam() {
        return param;
    }

    public Callback<P> getCallback() {
        return callback;
    }


    public abstract void run(Q q);

    public void start() {
        run(param);
    }

    public void setParam(Q param) {
        this.param = param;
    }

    public void setCallback(Callback<P> resultCallback) {
        this.callback = resultCallback;
    }



    public interface Callback<R>  {

        default void onCancel() {

        }

        void onSuccess(R result);


    }



}
