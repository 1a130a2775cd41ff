/*
 * Sends tasks to a ThreadDispatcher and routes their results back through it. execute stores the
 * parameter, swaps the caller's callback for a CallbackWrapper, then queues start on the
 * dispatcher. When the task calls the wrapper, onSuccess and onCancel are re-posted through
 * postSuccess and postCancel, so with the default dispatcher they run on the Handler's thread.
 */
package app.task;

public class TaskRunner {

    public final ThreadDispatcher dispatcher;

    public static TaskRunner instance;


    public TaskRunner(ThreadDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    /**
     * Synchronized lazy creation, so concurrent first calls still build only one runner. The first
     * caller's thread is where the default dispatcher's Handler is bound.
     */
    public static synchronized TaskRunner getInstance() {
        if (instance == null) {
            instance = new TaskRunner(new DefaultThreadDispatcher());
        }
        return instance;
    }



    public <T extends Task.Param, R extends Task.Result> void execute(Task<T, R> task, T param, Task.Callback<R> callback) {
        // The fields are written before submission, and handing the work to an executor makes
        // those writes visible to the worker thread.
        task.setParam(param);
        task.setCallback(new CallbackWrapper<>(callback, this));
        dispatcher.execute(() -> task.start());
    }

    public static void notifySuccess(TaskRunner owner, Task.Result result, Task.Callback callback) {
        owner.postSuccess(result, callback);
    }

    public static void notifyCancel(TaskRunner owner, Task.Callback callback) {
        owner.postCancel(callback);
    }

    /**
     * May wrap a null callback; results for it are then dropped when delivered.
     */
    public static final class CallbackWrapper<V extends Task.Result> implements Task.Callback<V> {

        public final Task.Callback<V> callback;

        public final TaskRunner owner;

        public CallbackWrapper(Task.Callback<V> callback, TaskRunner owner) {
            this.callback = callback;
            this.owner = owner;
        }

        @Override
        public void onCancel() {
            notifyCancel(owner, callback);
        }

        @Override
        public void onSuccess(V result) {
            notifySuccess(owner, result, callback);
        }
    }

    public final <V extends Task.Result> void postSuccess(V result, Task.Callback<V> callback) {
        dispatcher.postSuccess(result, callback);
    }

    public final <V extends Task.Result> void postCancel(Task.Callback<V> callback) {
        dispatcher.postCancel(callback);
    }
}
