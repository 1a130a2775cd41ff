/*
 * Serves every SharedPreferences read from an in-memory map that is filled from the app's default
 * preferences at construction. A listener on the backing store then copies each later stored
 * change into the map. The one shared CacheEditor writes puts and removes straight into the map,
 * so readers see them before any save. apply and commit push the recorded removals first and then
 * rewrite every cached entry to the backing store.
 */
package com.galtetix.notelist.ui.page.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.pridelor.libbase.qlog.QLog;

import app.log2.FireflyLogger;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 包裹 SharedPreferences 只在初始获取和变更写入 SP
 */
public class CachePreferences implements SharedPreferences {
  /**
   * ConcurrentHashMap takes no null keys or values, so every key and every put value must be
   * non-null.
   */
  public final ConcurrentHashMap<String, Object> cache;
  public final SharedPreferences backingPrefs;
  public final CacheEditor editor;
  /**
   * Held in a field because SharedPreferences keeps registered listeners only weakly; without this
   * reference the listener could be collected and the map would stop following stored changes.
   */
  public final OnSharedPreferenceChangeListener changeListener;

  public CachePreferences(Context context) {
    backingPrefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    cache = new ConcurrentHashMap<>();
    editor = new CacheEditor();
    Map<String, ?> all = backingPrefs.getAll();
    for (Map.Entry<String, ?> entry : all.entrySet()) {
      FireflyLogger.verbose("====getKey===" + entry.getKey());
      FireflyLogger.verbose("====getValue===" + entry.getValue());
      cache.put(entry.getKey(), entry.getValue());
    }

    changeListener = (sharedPreferences, key) -> updateCache(sharedPreferences, key);
    backingPrefs.registerOnSharedPreferenceChangeListener(changeListener);
  }

  /**
   * Re-reads the key from the store: a present value replaces the cached one and an absent one
   * drops it, so removals made elsewhere also reach the map.
   */
  private void updateCache(SharedPreferences sp, String key) {
    Object value = sp.getAll().get(key);
    FireflyLogger.verbose(
        "==========onSharedPreferenceChanged========" + key + " , " + value);
    QLog.debugWithTag("demonote", "onSharedPreferenceChanged：" + key + " , " + value);
    if (value != null) {
      cache.put(key, value);
    } else {
      cache.remove(key);
    }
  }

  @Override public boolean contains(String key) {
    return cache.containsKey(key);
  }

  /**
   * Returns the same editor every time, so all callers share one set of pending removals.
   */
  @Override public CacheEditor edit() {
    return editor;
  }

  /**
   * This is the live map, not a snapshot.
   */
  @Override public Map<String, ?> getAll() {
    return cache;
  }

  /**
   * Matches the exact boxed type, so a missing key or a value of another type gives defValue; the
   * float, int and long getters follow the same rule, e.g. an Integer 1 read with getLong returns
   * defValue.
   */
  @Override public boolean getBoolean(String key, boolean defValue) {
    Object val = cache.get(key);
    return val instanceof Boolean ? (Boolean) val : defValue;
  }

  @Override public float getFloat(String key, float defValue) {
    Object val = cache.get(key);
    return val instanceof Float ? (Float) val : defValue;
  }

  @Override public int getInt(String key, int defValue) {
    Object val = cache.get(key);
    return val instanceof Integer ? (Integer) val : defValue;
  }

  @Override public long getLong(String key, long defValue) {
    Object val = cache.get(key);
    return val instanceof Long ? (Long) val : defValue;
  }

  @Override public String getString(String key, String defValue) {
    // The key must hold a String or be absent; a value of another type fails the cast with
    // ClassCastException.
    return (String) cache.getOrDefault(key, defValue);
  }

  @Override public Set<String> getStringSet(String key, Set<String> defValues) {
    return (Set<String>) cache.getOrDefault(key, defValues);
  }

  /**
   * Listeners attach to the backing store, so they fire after a save reaches it, not on an editor
   * put alone.
   */
  @Override public void registerOnSharedPreferenceChangeListener(
      OnSharedPreferenceChangeListener listener) {
    backingPrefs.registerOnSharedPreferenceChangeListener(listener);
  }

  @Override public void unregisterOnSharedPreferenceChangeListener(
      OnSharedPreferenceChangeListener listener) {
    backingPrefs.unregisterOnSharedPreferenceChangeListener(listener);
  }

  public class CacheEditor implements Editor {
    /**
     * Keys removed since the last save. Removing a key from the map leaves no entry for the save
     * loop to see, so removed keys are tracked here.
     */
    private final Set<String> removedKeys = ConcurrentHashMap.newKeySet();

    @Override public void apply() {
      Editor editor = backingPrefs.edit();
      // The concurrent key set allows removal during iteration, so each pushed key leaves the set
      // before the next save.
      for (String key : removedKeys) {
        editor.remove(key);
        removedKeys.remove(key);
      }
      // Every cached entry is rewritten, not only the changed ones; values outside these six types
      // are skipped.
      for (Map.Entry<String, Object> entry : cache.entrySet()) {
        String key = entry.getKey();
        Object val = entry.getValue();
        if (val instanceof String) {
          editor.putString(key, (String) val);
        } else if (val instanceof Set) {
          editor.putStringSet(key, (Set<String>) val);
        } else if (val instanceof Integer) {
          editor.putInt(key, (Integer) val);
        } else if (val instanceof Long) {
          editor.putLong(key, (Long) val);
        } else if (val instanceof Float) {
          editor.putFloat(key, (Float) val);
        } else if (val instanceof Boolean) {
          editor.putBoolean(key, (Boolean) val);
        }
      }
      editor.apply();
    }

    /**
     * Same steps as apply, but the write is synchronous and the backing store's result is
     * returned.
     */
    @Override public boolean commit() {
      Editor editor = backingPrefs.edit();
      for (String key : removedKeys) {
        editor.remove(key);
        removedKeys.remove(key);
      }
      for (Map.Entry<String, Object> entry : cache.entrySet()) {
        String key = entry.getKey();
        Object val = entry.getValue();
        if (val instanceof String) {
          editor.putString(key, (String) val);
        } else if (val instanceof Set) {
          editor.putStringSet(key, (Set<String>) val);
        } else if (val instanceof Integer) {
          editor.putInt(key, (Integer) val);
        } else if (val instanceof Long) {
          editor.putLong(key, (Long) val);
        } else if (val instanceof Float) {
          editor.putFloat(key, (Float) val);
        } else if (val instanceof Boolean) {
          editor.putBoolean(key, (Boolean) val);
        }
      }
      return editor.commit();
    }

    @Override public CacheEditor clear() {
      cache.clear();
      return this;
    }

    @Override public CacheEditor putBoolean(String key, boolean value) {
      cache.put(key, value);
      return this;
    }

    @Override public CacheEditor putFloat(String key, float value) {
      cache.put(key, value);
      return this;
    }

    @Override public CacheEditor putInt(String key, int value) {
      cache.put(key, value);
      return this;
    }

    @Override public CacheEditor putLong(String key, long value) {
      cache.put(key, value);
      return this;
    }

    @Override public CacheEditor putString(String key, String value) {
      cache.put(key, value);
      return this;
    }

    @Override public CacheEditor putStringSet(String key, Set<String> values) {
      cache.put(key, values);
      return this;
    }

    /**
     * The key is recorded first so that the next save also removes it from the backing store.
     */
    @Override public CacheEditor remove(String key) {
      removedKeys.add(key);
      cache.remove(key);
      return this;
    }
  }
}
