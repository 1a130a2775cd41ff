/*
 * Skeleton of a key-value cache: subclasses implement the do* storage calls, and the final methods
 * wrap them in one shared read-write lock. Reads take the read lock; put, remove and clear take
 * the write lock. get runs three separately locked steps (presence, expiry, read), so another
 * thread can change the entry between them.
 */
package app.cache;

import util.Checks;

import java.lang.reflect.Type;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public abstract class BaseCache {
    public final ReadWriteLock lock = new ReentrantReadWriteLock();

    public abstract <T> T doGet(Type type, String key);

    public abstract <T> boolean doPut(String key, T value);

    public abstract boolean doRemove(String key);

    public abstract boolean doContains(String key);

    /**
     * @param expireTime 过期时间，单位秒
     */
    public abstract boolean doIsExpired(String key, long expireTime);

    public abstract boolean doClear();

    public final boolean contains(String key) {
        lock.readLock().lock();
        try {
            return doContains(key);
        } finally {
            lock.readLock().unlock();
        }
    }

    /**
     * Returns null for a missing or expired key, and an expired entry is also removed. doIsExpired
     * runs without holding the lock.
     */
    public final <T> T get(Type type, String key, long expireTime) {
        Checks.checkNotNull(key, "key == null");

        if (!contains(key)) {
            return null;
        }

        if (doIsExpired(key, expireTime)) {
            remove(key);
            return null;
        }

        lock.readLock().lock();
        try {
            return doGet(type, key);
        } finally {
            lock.readLock().unlock();
        }
    }


    public final <T> boolean put(String key, T value) {
        Checks.checkNotNull(key, "key == null");

        // A null value deletes the key, so put(key, null) returns the result of remove.
        if (value == null) {
            return remove(key);
        }

        lock.writeLock().lock();
        try {
            return doPut(key, value);
        } finally {
            lock.writeLock().unlock();
        }
    }

    public final boolean remove(String key) {
        lock.writeLock().lock();
        try {
            return doRemove(key);
        } finally {
            lock.writeLock().unlock();
        }
    }

    public final boolean clear() {
        lock.writeLock().lock();
        try {
            return doClear();
        } finally {
            lock.writeLock().unlock();
        }
    }
}
