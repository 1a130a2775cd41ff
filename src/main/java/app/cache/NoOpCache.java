/*
 * A cache that keeps nothing: writes, removes and clears report false and lookups miss, so
 * BaseCache.get returns null without ever calling doGet.
 */
package app.cache;

import java.lang.reflect.Type;

public class NoOpCache extends BaseCache {

    @Override
    public <T> T doGet(Type type, String key) {
        return null;
    }

    @Override
    public <T> boolean doPut(String key, T value) {
        return false;
    }

    @Override
    public boolean doRemove(String key) {
        return false;
    }

    @Override
    public boolean doContains(String key) {
        return false;
    }

    @Override
    public boolean doIsExpired(String key, long expireTime) {
        return false;
    }

    @Override
    public boolean doClear() {
        return false;
    }

}
