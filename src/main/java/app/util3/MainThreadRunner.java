package app.util3;

import android.os.Handler;
import android.os.Looper;

public class MainThreadRunner {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void runOnMain(Runnable task) {
        if (isMainThread()) {
            task.run();
        } else {
            mainHandler.post(task);
        }
    }

    public static boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }
}
