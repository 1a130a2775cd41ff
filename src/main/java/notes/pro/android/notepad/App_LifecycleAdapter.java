/*
 * Adapts lifecycle events for an App instance: on ON_START, outside the catch-all pass, it calls
 * App.onMoveToForeground once.
 */
package notes.pro.android.notepad;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class App_LifecycleAdapter implements GeneratedAdapter {
    final App mReceiver;

    App_LifecycleAdapter(App receiver) {
        this.mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // When a logger is given, approveCall can refuse a repeat call of the same method name;
        // with no logger the call always runs.
        if (!onAny && event == Lifecycle.Event.ON_START && (!hasLogger || logger.approveCall("onMoveToForeground", 1))) {
            this.mReceiver.onMoveToForeground();
        }
    }
}
