/*
 * Key-value cache that keeps one serialized file per key in a DiskLruCache, writing and reading
 * values through the given Serializer. If opening the cache fails, the exception is printed and
 * cache stays null; after that, every operation returns false or null. Expiry is judged from the
 * entry file's last-modified time, not from a stored timestamp.
 */
package app.cache;

import util.Checks;
import com.jakewharton.disklrucache.DiskLruCache;
import data.serial.Serializer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;

public class DiskCache extends BaseCache {

    public DiskLruCache cache;
    public Serializer converter;
    private final int appVersion;

    public DiskCache(Serializer converter, File diskDir, int appVersion, long diskSize) {
        this.converter = Checks.checkNotNull(converter, "diskConverter ==null");
        this.appVersion = appVersion;
        try {
            // One value per entry: every key maps to stream index 0, which doGet, doPut and
            // doIsExpired all use.
            this.cache = DiskLruCache.open(diskDir, appVersion, 1, diskSize);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean doClear() {
        if (cache == null) {
            return false;
        }
        try {
            File dir = cache.getDirectory();
            long maxSize = cache.getMaxSize();
            // delete removes the directory's contents and closes the cache, so the cache is
            // reopened on the same directory with the same max size. If reopening throws, cache is
            // left null.
            cache.delete();
            cache = null;
            cache = DiskLruCache.open(dir, appVersion, 1, maxSize);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean doContains(String key) {
        if (cache == null) {
            return false;
        }
        try {
            return cache.get(key) != null;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }


    @Override
    public <T> T doGet(Type type, String key) {
        if (cache == null) {
            return null;
        }
        try {
            // Reading goes through an Editor. edit returns null while another edit of the same key
            // is open, which makes this method return null.
            DiskLruCache.Editor editor = cache.edit(key);
            if (editor == null) {
                return null;
            }
            InputStream in = editor.newInputStream(0);
            if (in != null) {
                T value = converter.read(in, type);
                Checks.close(in);
                editor.commit();
                return value;
            } else {
                editor.abort();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public boolean doRemove(String key) {
        if (cache == null) {
            return false;
        }
        try {
            return cache.remove(key);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public <T> boolean doPut(String key, T value) {
        if (cache == null) {
            return false;
        }
        try {
            DiskLruCache.Editor editor = cache.edit(key);
            if (editor == null) {
                return false;
            }

            OutputStream out = editor.newOutputStream(0);
            if (out != null) {
                // The entry is committed whatever write returns; the return value is the
                // serializer's own result.
                boolean written = converter.write(out, value);
                Checks.close(out);
                editor.commit();
                return written;
            } else {
                editor.abort();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }

    @Override
    public boolean doIsExpired(String key, long expireTime) {
        if (cache == null) {
            return false;
        }
        // A negative expireTime means no expiry. Otherwise the entry's value-0 file, named key
        // plus ".0" in the cache directory, is checked.
        return expireTime > -1 && isExpired(new File(cache.getDirectory(), key + ".0"), expireTime);
    }

    public final boolean isExpired(File source, long expireTime) {
        if (!source.exists()) {
            return false;
        }
        // expireTime is in seconds: with 60, a file modified 61000 ms ago gives 61000 > 60000 and
        // is expired. A missing file never counts as expired.
        long diff = System.currentTimeMillis() - source.lastModified();
        return diff > (expireTime * 1000L);
    }

}
