/*
 * A MutableLiveData that gives each value only to observers active when it is set or attaching
 * within a delay window. observe and observeForever wrap each observer in an ObserverWrapper keyed
 * by the original in observerMap. setValue and the wrappers share the skipInitial, pending and
 * forceDispatch flags: the first wrapper to receive a value opens delivery. After delay
 * milliseconds a Timer task posts a forced null that the wrappers swallow, which closes it.
 */
package com.pridelor.libbase.bridge;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;
import androidx.arch.core.internal.SafeIterableMap;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.Timer;
import java.util.TimerTask;

public class UnPeekLiveData<T> extends MutableLiveData<T> {

    /**
     * Maps each caller's observer to the wrapper actually registered with LiveData, so
     * removeObserver can find it.
     */
    @SuppressLint("RestrictedApi")
    protected SafeIterableMap<Observer<? super T>, ObserverWrapper> observerMap = new SafeIterableMap<>();

    /**
     * skipInitial false means a new value awaits its first delivery; pending true means later
     * wrappers may still receive it.
     */
    private boolean skipInitial = true;
    private boolean forceDispatch;
    private boolean pending;
    private TimerTask expireTask;
    /**
     * Milliseconds a value stays deliverable before the forced null clears it.
     */
    private int delay = 1000;
    private Timer timer = new Timer();
    /**
     * When false, setValue ignores null unless it is the forced refresh.
     */
    private boolean hasDispatched;

    private void forceRefresh() {
        forceDispatch = true;
        super.postValue(null);
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
        ObserverWrapper wrapper = new ObserverWrapper<>(observer);
        observerMap.putIfAbsent(observer, wrapper);
        super.observe(owner, wrapper);
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void observeForever(@NonNull Observer<? super T> observer) {
        ObserverWrapper wrapper = new ObserverWrapper<>(observer);
        observerMap.putIfAbsent(observer, wrapper);
        super.observeForever(wrapper);
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void removeObserver(@NonNull Observer<? super T> observer) {
        ObserverWrapper<T> wrapper = observerMap.remove(observer);
        if (wrapper == null) {
            // LiveData itself removes the wrapper it holds, for example when an owner is
            // destroyed, so the map entry is cleared by the wrapped observer.
            if (observer instanceof ObserverWrapper) {
                observerMap.remove(((ObserverWrapper) observer).observer);
                super.removeObserver(observer);
            }
            return;
        }
        super.removeObserver(wrapper);
    }

    @Override
    public void setValue(T value) {
        if (!hasDispatched && value == null && !forceDispatch) {
            return;
        }
        skipInitial = false;
        pending = false;
        super.setValue(value);
        // Resets the flags here as well, covering a forced null that no active wrapper consumed.
        if (forceDispatch) {
            forceDispatch = false;
            skipInitial = true;
            pending = false;
        }
        // Each set restarts the window; with the default 1000, an observer attaching 500 ms after
        // setValue("a") still gets "a", one attaching after 1000 ms gets nothing.
        if (expireTask != null) {
            expireTask.cancel();
            timer.purge();
        }
        expireTask = new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer thread; forceRefresh uses postValue, so the null is set on the
                // main thread.
                refreshObservers(UnPeekLiveData.this);
            }
        };
        timer.schedule(expireTask, delay);
    }

    public static class Builder<T> {
        private int delay = 1000;
        private boolean hasDispatched;

        public Builder() {
        }

        public UnPeekLiveData<T> build() {
            UnPeekLiveData<T> liveData = new UnPeekLiveData<>();
            liveData.setDelay(delay);
            liveData.setHasDispatched(hasDispatched);
            return liveData;
        }

        public Builder<T> setHasDispatched(boolean hasDispatched) {
            this.hasDispatched = hasDispatched;
            return this;
        }

        public Builder<T> setDelay(int delay) {
            this.delay = delay;
            return this;
        }
    }


    private static void refreshObservers(UnPeekLiveData liveData) {
        liveData.forceRefresh();
    }

    private void setSkipInitial(boolean skipInitial) {
        this.skipInitial = skipInitial;
    }

    private void setPending(boolean pending) {
        this.pending = pending;
    }

    private boolean getSkipInitial() {
        return skipInitial;
    }

    private boolean getPending() {
        return pending;
    }

    private boolean getForceDispatch() {
        return forceDispatch;
    }

    private void setForceDispatch(boolean forceDispatch) {
        this.forceDispatch = forceDispatch;
    }

    private void setDelay(int delay) {
        this.delay = delay;
    }

    private void setHasDispatched(boolean hasDispatched) {
        this.hasDispatched = hasDispatched;
    }

    class ObserverWrapper<T> implements Observer<T> {

        private Observer<T> observer;

        public ObserverWrapper(Observer<T> observer) {
            this.observer = observer;
        }

        @Override
        public void onChanged(T t) {
            // The forced null replaces the stored value, closes delivery and reaches no wrapped
            // observer.
            if (getForceDispatch()) {
                setSkipInitial(true);
                setPending(false);
                setForceDispatch(false);
                return;
            }
            // The first wrapper to see a new value marks it pending, so other wrappers in the same
            // dispatch also receive it.
            if (!getSkipInitial()) {
                setSkipInitial(true);
                setPending(true);
                observer.onChanged(t);
                return;
            }
            if (getPending()) {
                observer.onChanged(t);
            }
        }
    }
}
