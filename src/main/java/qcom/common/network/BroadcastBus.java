package qcom.common.network;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The maker's app-wide bus: registered receivers get each posted event through {@link Receiver#onReceive(Object)}
 * when they implement {@link Receiver}; others are only kept registered.
 */
public class BroadcastBus {

    public interface Receiver {
        void onReceive(Object event);
    }

    private static final BroadcastBus INSTANCE = new BroadcastBus();
    private final List<Object> subscribers = new CopyOnWriteArrayList<>();

    public static BroadcastBus getInstance() {
        return INSTANCE;
    }

    public void register(Object subscriber) {
        if (subscriber != null && !subscribers.contains(subscriber)) {
            subscribers.add(subscriber);
        }
    }

    public void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    public boolean isRegistered(Object subscriber) {
        return subscribers.contains(subscriber);
    }

    public void post(Object event) {
        for (Object subscriber : subscribers) {
            if (subscriber instanceof Receiver) {
                ((Receiver) subscriber).onReceive(event);
            }
        }
    }
}
