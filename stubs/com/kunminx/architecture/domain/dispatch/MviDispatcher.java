package com.kunminx.architecture.domain.dispatch;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import com.kunminx.architecture.domain.message.MutableResult;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for KunMinX architecture's MviDispatcher (the mvi-dispatcher library is not served).
 * An event sent in goes to the subclass's handler {@link #onHandle}; whatever the handler hands to
 * {@link #sendResult} reaches every observer registered through one of the output names, once, on the main
 * thread. Results are delivered through the served unpeek-livedata MutableResult, so an observer
 * registered later does not receive results the observers of that time already had. A result sent
 * while nobody observes (a page that hands an event on before its receiver exists, as the home
 * screen does with its launch intent) is kept, the last {@link #QUEUE_MAX_LENGTH} of them, and
 * handed in order to the next observer once its owner is started.
 *
 * @param <E> the event type, used both as input and as result
 */
public class MviDispatcher<E> extends ViewModel {

    private final MutableResult<E> result = new MutableResult<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** How many results sent while nobody observes are kept for the next observer. */
    public static final int QUEUE_MAX_LENGTH = 10;

    private final ArrayDeque<E> unobserved = new ArrayDeque<>();

    /**
     * Handles one event. Subclasses override it and call {@link #sendResult} with the result; by default
     * nothing is sent.
     */
    public void onHandle(E event) {
    }

    /**
     * Sends a result to the observers. Off the main thread the result is posted to it, one post per
     * result, so none is coalesced.
     */
    public void sendResult(E event) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver(event);
        } else {
            mainHandler.post(() -> deliver(event));
        }
    }

    private void deliver(E event) {
        if (result.hasObservers()) {
            result.setValue(event);
        } else {
            if (unobserved.size() == QUEUE_MAX_LENGTH) {
                unobserved.poll();
            }
            unobserved.add(event);
        }
    }

    public void input(E event) {
        onHandle(event);
    }

    public void dispatch(E event) {
        input(event);
    }

    public void send(E event) {
        input(event);
    }

    public void post(E event) {
        input(event);
    }

    public void sendMessage(E event) {
        input(event);
    }

    public void request(E event) {
        input(event);
    }

    public void search(E event) {
        input(event);
    }

    public void notifyResult(E event) {
        sendResult(event);
    }

    public void output(@NonNull LifecycleOwner owner, @NonNull Observer<? super E> observer) {
        result.observe(owner, observer);
        if (unobserved.isEmpty() || owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            return;
        }
        List<E> held = new ArrayList<>(unobserved);
        unobserved.clear();
        owner.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event lifecycleEvent) {
                Lifecycle.State state = source.getLifecycle().getCurrentState();
                if (state.isAtLeast(Lifecycle.State.STARTED)) {
                    source.getLifecycle().removeObserver(this);
                    for (E event : held) {
                        observer.onChanged(event);
                    }
                } else if (state == Lifecycle.State.DESTROYED) {
                    source.getLifecycle().removeObserver(this);
                }
            }
        });
    }

    public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super E> observer) {
        output(owner, observer);
    }

    public void observeMessages(@NonNull LifecycleOwner owner, @NonNull Observer<? super E> observer) {
        output(owner, observer);
    }

    public void observeResult(@NonNull LifecycleOwner owner, @NonNull Observer<? super E> observer) {
        output(owner, observer);
    }

    public void register(@NonNull LifecycleOwner owner, @NonNull Observer<? super E> observer) {
        output(owner, observer);
    }

    public void observeInActivity(@NonNull AppCompatActivity activity, @NonNull Observer<? super E> observer) {
        output(activity, observer);
    }
}
