/*
 * Holds process-wide login settings in one shared instance returned by getInstance: a token
 * supplier, a dispatcher for posting work, sets of ignored URLs and keys, and two listener lists.
 * The registration methods drop nulls. The notify methods pass one event to every registered
 * listener in registration order. Ready listeners sit in a plain list that is guarded by locking
 * on the list itself. Action listeners and the ignore sets use copy-on-write collections, so reads
 * need no lock.
 */
package com.pridelor.libbase.login;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

public class AuthConfig {
    public interface ReadyListener {
        void onReady();
    }

    public interface ActionListener {
        void onAction();
    }

    public interface TokenSupplier {
        String getToken();
    }

    public interface RunnableDispatcher {
        void post(Runnable runnable);
    }

    public final List<ActionListener> actionListeners = new CopyOnWriteArrayList<>();
    /**
     * Guarded by locking on this list object in addReadyListener, removeReadyListener and
     * notifyReady.
     */
    public ArrayList<ReadyListener> readyListeners = new ArrayList<>();
    public TokenSupplier tokenSupplier;
    public final Set<String> ignoredKeys = new CopyOnWriteArraySet<>();
    public final Set<String> ignoredUrls = new CopyOnWriteArraySet<>();
    public RunnableDispatcher runnableDispatcher;

    /**
     * Skips null and empty entries, and the set drops duplicates, so addIgnoredUrls("a", "", "a")
     * stores one entry. A null array itself throws NullPointerException from the loop.
     */
    public void addIgnoredUrls(String... urls) {
        for (String url : urls) {
            if (url == null || url.isEmpty()) {
                continue;
            }
            ignoredUrls.add(url);
        }
    }

    /**
     * Same filtering as addIgnoredUrls, applied to the key set.
     */
    public void addIgnoredKeys(String... keys) {
        for (String key : keys) {
            if (key == null || key.isEmpty()) {
                continue;
            }
            ignoredKeys.add(key);
        }
    }

    public void notifyReady() {
        List<ReadyListener> snapshot;
        // Copies the list under the lock and calls the listeners after releasing it, so a listener
        // can add or remove ready listeners from onReady without blocking or disturbing this loop.
        synchronized (readyListeners) {
            snapshot = new ArrayList<>(readyListeners);
        }
        for (ReadyListener listener : snapshot) {
            if (listener != null) {
                listener.onReady();
            }
        }
    }

    public void notifyActions() {
        // Iterates the copy-on-write list's snapshot, so listeners added or removed during
        // onAction take effect only on the next notify.
        for (ActionListener listener : actionListeners) {
            if (listener != null) {
                listener.onAction();
            }
        }
    }

    public static class AuthConfigHolder {
        /**
         * Built when AuthConfigHolder is first initialized; class initialization makes this
         * creation happen once, even with concurrent callers.
         */
        public static final AuthConfig INSTANCE = new AuthConfig();

        public static AuthConfig getInstance() {
            return INSTANCE;
        }
    }

    public AuthConfig() {
    }

    public static AuthConfig getInstance() {
        return AuthConfigHolder.getInstance();
    }

    public void addReadyListener(ReadyListener listener) {
        if (listener != null) {
            synchronized (readyListeners) {
                readyListeners.add(listener);
            }
        }
    }

    public void addActionListener(ActionListener listener) {
        if (listener != null) {
            actionListeners.add(listener);
        }
    }

    public TokenSupplier getTokenSupplier() {
        return tokenSupplier;
    }

    /**
     * Returns the live set rather than a copy, so callers see later additions and can modify it
     * directly.
     */
    public Set<String> getIgnoredUrls() {
        return ignoredUrls;
    }

    public Set<String> getIgnoredKeys() {
        return ignoredKeys;
    }

    public RunnableDispatcher getRunnableDispatcher() {
        return runnableDispatcher;
    }

    public void removeReadyListener(ReadyListener listener) {
        if (listener != null) {
            synchronized (readyListeners) {
                readyListeners.remove(listener);
            }
        }
    }

    public void removeActionListener(ActionListener listener) {
        if (listener != null) {
            actionListeners.remove(listener);
        }
    }

    public void setTokenSupplier(TokenSupplier tokenSupplier) {
        this.tokenSupplier = tokenSupplier;
    }

    public void setRunnableDispatcher(RunnableDispatcher dispatcher) {
        this.runnableDispatcher = dispatcher;
    }
}
