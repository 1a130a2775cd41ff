/*
 * Keeps a shared list of no-argument listeners and calls each one in insertion order when
 * notifyListeners runs. The nested holder supplies the shared instance.
 */
package com.pridelor.libbase.appbase.event;

import java.util.ArrayList;

public class EventDispatcher {
    public ArrayList<Listener> listeners;

    public EventDispatcher() {
        listeners = new ArrayList<>();
    }

    public static class DispatcherHolder{
        /**
         * Created when the holder class is first used, and getInstance on either class returns
         * this object.
         */
        public static EventDispatcher instance = new EventDispatcher();
        public static EventDispatcher getInstance() {
            return instance;
        }
    }

    public static EventDispatcher getInstance() {
        return EventDispatcher.DispatcherHolder.getInstance();
    }


    public void addListener(Listener listener) {
        if (listener != null) {
            // Duplicates are kept, so a listener added twice is called twice and remove drops only
            // one copy.
            listeners.add(listener);
        }
    }

    public void removeListener(Listener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    public void notifyListeners() {
        // Adding or removing listeners from inside onEvent would make this for-each throw
        // ConcurrentModificationException.
        for (Listener listener : listeners) {
            listener.onEvent();
        }
    }

    public interface Listener {
        void onEvent();
    }
}
