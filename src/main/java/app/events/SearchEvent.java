/*
 * Mutable request and result object for note search and filtering. An action code chooses search
 * or filter, a type code chooses the scope, and the filter fields hold a category id or a tag
 * name. The notes list starts empty, and the index range defaults to 0.
 */
package app.events;

import com.galtetix.notelist.data.bean.Note;

import java.util.ArrayList;
import java.util.List;

public class SearchEvent {
    public static int ACTION_SEARCH = 1;
    public static int ACTION_FILTER = 2;

    public static int TYPE_ALL = 1;
    public static int TYPE_NOTE = 2;

    public long filterCategoryId;// 筛选分类的id
    public String filterTag;// 筛选标签名

    public String keyword;
    public int action;
    public int filterType;
    public List<Note> notes = new ArrayList<>();

    public int startIndex;
    public int endIndex;

    /**
     * Includes every field except the notes list.
     */
    @Override
    public String toString() {
        return "SearchEvent{" +
                "filterCategoryId=" + filterCategoryId +
                ", filterTag='" + filterTag + '\'' +
                ", keyword='" + keyword + '\'' +
                ", action=" + action +
                ", filterType=" + filterType +
                ", startIndex=" + startIndex +
                ", endIndex=" + endIndex +
                '}';
    }
}
