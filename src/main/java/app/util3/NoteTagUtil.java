/*
 * Keeps a tag list as one comma-terminated string in SearchHistoryStore, such as "work,home,",
 * either as a global list or as one list per user id. splitTags and joinTags convert between that
 * string and a list, skipping empty entries. The add, remove and rename methods read the stored
 * string, change it and write the whole string back.
 */
package app.util3;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.repository.SearchHistoryStore;

public class NoteTagUtil {

    public static void addTag(String tag) {
        if (TextUtils.isEmpty(tag) || TextUtils.isEmpty(tag.trim())) {
            return;
        }
        String history = SearchHistoryStore.getInstance().getTags();
        if (!TextUtils.isEmpty(history)) {
            List<String> tags = splitTags(history);
            if (tags.contains(tag)) {
                return;
            }
            // Appending keeps the trailing-comma form, so "a," plus "b" becomes "a,b,"; the
            // contains check above compares the tag exactly, without trimming.
            history += tag + ",";
            SearchHistoryStore.getInstance().setTags(history);
        } else {
            SearchHistoryStore.getInstance().setTags(tag + ",");
        }
    }

    /**
     * Same steps as addTag, but reading and writing the list stored for userId.
     */
    public static void addTagForUser(String tag, String userId) {
        if (TextUtils.isEmpty(tag) || TextUtils.isEmpty(tag.trim())) {
            return;
        }
        String history = SearchHistoryStore.getInstance().getTagsByUser(userId);
        if (!TextUtils.isEmpty(history)) {
            List<String> tags = splitTags(history);
            if (tags.contains(tag)) {
                return;
            }
            history += tag + ",";
            SearchHistoryStore.getInstance().setTagsForUser( history,userId);
        } else {
            SearchHistoryStore.getInstance().setTagsForUser( tag + ",",userId);
        }
    }

    /**
     * A null or empty list gives ""; otherwise each non-empty entry is followed by a comma, so [a,
     * "", b] gives "a,b,".
     */
    public static String joinTags(List<String> tags) {
        String result = "";
        if (tags != null && !tags.isEmpty()) {
            StringBuilder ret = new StringBuilder();
            Iterator<String> iterator = tags.iterator();

            while(iterator.hasNext()) {
                String str = iterator.next();
                if (!TextUtils.isEmpty(str)) {
                    ret.append(str).append(",");
                }
            }
            result = ret.toString();
        }

        return result;
    }


    public static void removeTag(String tag) {
        if (TextUtils.isEmpty(tag) || TextUtils.isEmpty(tag.trim())) {
            return;
        }
        String history = SearchHistoryStore.getInstance().getTags();
        if (TextUtils.isEmpty(history)) {
            return;
        }
        List<String> tags = splitTags(history);
        // List.remove drops only the first equal entry, and nothing is written when the tag is
        // absent.
        boolean remove = tags.remove(tag);
        if (remove) {
            SearchHistoryStore.getInstance().setTags(joinTags(tags));
        }
    }

    public static List<String> splitTags(String tags) {
        if (TextUtils.isEmpty(tags)) {
            return new ArrayList<>();
        }
        // split drops trailing empty strings and the loop skips empty ones in the middle, so
        // "a,,b," gives [a, b].
        String[] tagsArray = tags.split(",");
        List<String> tagList = new ArrayList<>(tagsArray.length);
        for (String str : tagsArray) {
            if(!TextUtils.isEmpty(str)){
                tagList.add(str);
            }
        }

        return tagList;
    }

    public static void renameTag(String oldTag, String newTag) {
        if (TextUtils.isEmpty(newTag) || TextUtils.isEmpty(newTag.trim())) {
            return;
        }

        String history = SearchHistoryStore.getInstance().getTags();
        if (TextUtils.isEmpty(history)) {
            return;
        }
        List<String> tags = splitTags(history);
        // set replaces an element without changing the list's size, so the loop can go on; an
        // already replaced slot no longer matches, so indexOf reaches each duplicate of oldTag in
        // turn.
        for (String t : tags) {
            if (t.equals(oldTag)) {
                int index = tags.indexOf(oldTag);
                tags.set(index, newTag);
            }
        }
        // Written back even when oldTag was not found, which rewrites the stored string without
        // empty entries.
        SearchHistoryStore.getInstance().setTags(joinTags(tags));
    }

    public static void saveTagsForUser(List<String> tags, String userId) {
        // A null or empty list leaves the stored value unchanged rather than clearing it.
        if (tags == null || tags.isEmpty()) {
            return;
        }
        SearchHistoryStore.getInstance().setTagsForUser(joinTags(tags), userId);
    }

}
