/*
 * Separates where task work runs from where success and cancel callbacks are delivered.
 */
package app.task;

public interface ThreadDispatcher {

    void execute(Runnable runnable);

    <V extends Task.Result> void postSuccess(V result, Task.Callback<V> callback);

    <V extends Task.Result> void postCancel(Task.Callback<V> callback); // 也是主线程

}
