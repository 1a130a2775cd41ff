package app.repository;

import android.text.TextUtils;

import com.pridelor.libbase.login.UserInfoManager;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

import app.util3.NoteTagUtil;

/**
 * 搜索history存储
 */
public class SearchHistoryStore {
    public static final String SEARCH_HISTORY_KEY = "data_search_history";
    public static final String TODO_SEARCH_HISTORY_KEY = "data_todo_search_history";
    public final String tagsKey = "data_tags";

    /**
     * Holder idiom: INSTANCE is created when InstanceHolder is first loaded, and the JVM's class
     * initialization makes that thread-safe without locking.
     */
    public static class InstanceHolder {
        public static final SearchHistoryStore INSTANCE = new SearchHistoryStore();

        public static SearchHistoryStore getInstance() {
            return INSTANCE;
        }
    }
    public static SearchHistoryStore getInstance() {
        return InstanceHolder.getInstance();
    }

    public List<String> getSearchHistory() {
        String history = MMKV.defaultMMKV().decodeString(SEARCH_HISTORY_KEY, "");
        // Returns a new empty list when nothing is stored, so callers get an empty list rather
        // than null.
        if (TextUtils.isEmpty(history)) {
            return new ArrayList<>();
        }
        return NoteTagUtil.splitTags(history);
    }

    public void addSearchHistory(String keyWord) {
        //保存的值不能重复，重复值不会被添加
        if (!TextUtils.isEmpty(keyWord) && !TextUtils.isEmpty(keyWord.trim())) {
            String history = MMKV.defaultMMKV().decodeString(SEARCH_HISTORY_KEY, "");
            if (!TextUtils.isEmpty(history)) {
                List<String> list = NoteTagUtil.splitTags(history);
                // Duplicates must match exactly, so "Cat" and "cat" count as two entries.
                if (!list.contains(keyWord)) {
                    // Appends with a trailing comma. For example, "a," plus "b" becomes "a,b,".
                    history = history + keyWord + ",";
                    MMKV.defaultMMKV().encode(SEARCH_HISTORY_KEY, history);
                }
            } else {
                MMKV.defaultMMKV().encode(SEARCH_HISTORY_KEY, keyWord + ",");
            }
        }
    }

    public void clearSearchHistory() {
        // After this, getSearchHistory returns an empty list.
        MMKV.defaultMMKV().encode(SEARCH_HISTORY_KEY, "");
    }

    public List<String> getTodoSearchHistory() {
        String history = MMKV.defaultMMKV().decodeString(TODO_SEARCH_HISTORY_KEY, "");
        if (TextUtils.isEmpty(history)) {
            return new ArrayList<>();
        }
        return NoteTagUtil.splitTags(history);
    }

    public void addTodoSearchHistory(String keyWord) {
        //保存的值不能重复，重复值不会被添加
        if (!TextUtils.isEmpty(keyWord) && !TextUtils.isEmpty(keyWord.trim())) {
            String history = MMKV.defaultMMKV().decodeString(TODO_SEARCH_HISTORY_KEY, "");
            if (!TextUtils.isEmpty(history)) {
                List<String> list = NoteTagUtil.splitTags(history);
                if (!list.contains(keyWord)) {
                    history = history + keyWord + ",";
                    MMKV.defaultMMKV().encode(TODO_SEARCH_HISTORY_KEY, history);
                }
            } else {
                MMKV.defaultMMKV().encode(TODO_SEARCH_HISTORY_KEY, keyWord + ",");
            }
        }
    }

    public void clearTodoSearchHistory() {
        MMKV.defaultMMKV().encode(TODO_SEARCH_HISTORY_KEY, "");
    }

    /**
     * 已登录时读取该用户的标签，否则读取默认标签
     */
    public String getTags() {
        String userId = "";
        String key = tagsKey;
        // When logged in, the key is the base key plus the openId, for example "data_tags" plus
        // "abc" gives "data_tagsabc". Otherwise the base key holds the default tags.
        if (UserInfoManager.getInstance().isLogin()) {
            userId = UserInfoManager.getInstance().getOpenId();
            key += userId;
        }
        return MMKV.defaultMMKV().decodeString(key, "");
    }

    public String getDefaultTags() {
        return MMKV.defaultMMKV().decodeString(tagsKey, "");
    }
    public void setDefaultTags(String tags) {
        MMKV.defaultMMKV().encode(tagsKey, tags);
    }

    public void setTags(String tags) {
        String userId = "";
        String key = tagsKey;
        if (UserInfoManager.getInstance().isLogin()) {
            userId = UserInfoManager.getInstance().getOpenId();
            key += userId;
        }
        MMKV.defaultMMKV().encode(key, tags);
    }

    public String getTagsByUser(String userId) {
        String key = tagsKey;
        // A null or empty userId falls back to the base key, the same key that getDefaultTags
        // reads.
        if (!TextUtils.isEmpty(userId)) {
            key += userId;
        }
        return MMKV.defaultMMKV().decodeString(key, "");
    }

    public void setTagsForUser(String tags, String userId) {
        String key = tagsKey;
        if (!TextUtils.isEmpty(userId)) {
            key += userId;
        }
        MMKV.defaultMMKV().encode(key, tags);
    }
}
