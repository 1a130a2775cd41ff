package app.events;

import com.galtetix.notelist.constants.Constants;
import com.galtetix.notelist.data.bean.Note;

import java.util.List;

/**
 * A request for a page of a note list and its answer: action 4 loads a page, 5 re-sorts, 6 reloads
 * from the database; notes holds the page found.
 */
public class NoteLoadEvent {
    public int action;
    public Constants.SortType sortType;
    public long categoryId;
    public int startIndex;
    public int endIndex;
    public boolean categoryLock;
    public boolean hasNoMore;
    public List<Note> notes;
}
