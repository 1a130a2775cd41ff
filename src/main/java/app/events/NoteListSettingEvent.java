package app.events;

import com.galtetix.notelist.constants.Constants;

/**
 * A command between the note list pages and their host, by type code (for example 3 sort changed,
 * 7 selection changed, 15 batch mode ended, 16 batch mode started).
 */
public class NoteListSettingEvent {
    public int type;
    public int count;
    public boolean allSelected;
    public boolean allPinned;
    public boolean batchMode;
    public int viewType;
    public Constants.SortType sortType;

    public NoteListSettingEvent(int type) {
        this.type = type;
    }
}
