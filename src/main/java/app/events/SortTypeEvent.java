package app.events;

import com.galtetix.notelist.constants.Constants;
import com.galtetix.notelist.data.bean.Note;

import java.util.List;

/**
 * A request to load and filter a note list, and its answer in notes.
 */
public class SortTypeEvent {
    public Constants.SortType sortType;
    public Constants.NoteListType listType;
    public String filterTagName;
    public long filterDate;
    public int requestType;
    public boolean isSkipped;
    public List<Note> notes;

    public SortTypeEvent(Constants.SortType sortType) {
        this.sortType = sortType;
    }
}
