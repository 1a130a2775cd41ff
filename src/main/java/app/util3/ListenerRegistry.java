/*
 * Holds listeners in a copy-on-write list and ignores null or duplicate adds. notifyAll iterates a
 * snapshot, so listeners added or removed during a callback affect only later calls.
 */
package app.util3;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 轻量监听器注册表（无锁读、COW）。线程安全，遍历无并发修改异常。
 */
public final class ListenerRegistry<T> {
    public final CopyOnWriteArrayList<T> listeners = new CopyOnWriteArrayList<>();

    public void add(T listener) { if (listener != null) listeners.addIfAbsent(listener); }
    public void remove(T listener) { if (listener != null) listeners.remove(listener); }
    public void clear() { listeners.clear(); }
    public int size() { return listeners.size(); }

    public interface Consumer2<T> { void accept(T t); }

    /**
     * A listener that throws ends the loop, and the listeners after it are not called.
     */
    public void notifyAll(Consumer2<T> action) {
        if (action == null) return;
        for (T l : listeners) {
            action.accept(l);
        }
    }
}
