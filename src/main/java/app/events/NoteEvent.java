/*
 * Describes a change to the note set as an action code plus either the affected notes or their
 * ids. The static factories build each kind: add and delete fill notes, remove-ids fills ids, and
 * clear and restore carry no payload. Both lists start empty, so a consumer reading them finds an
 * empty list rather than null.
 */
package app.events;

import com.galtetix.notelist.data.bean.Note;

import java.util.ArrayList;
import java.util.List;

public class NoteEvent {
    public static final int ACTION_ADD = 1;// 新增
    public static final int ACTION_REMOVE_IDS = 2;// 移除
    public static final int ACTION_DELETE = 3;// 删除
    public static final int ACTION_RESTORE = 4;// 恢复
    public static final int ACTION_CLEAR = 5;// 清空

    public int action;
    /**
     * Filled only by the add and delete factories; it stays empty for the other actions.
     */
    public List<Note> notes = new ArrayList<>();
    public List<Long> ids = new ArrayList<>();

    public NoteEvent(int action) {
        this.action = action;
    }

    public static NoteEvent forAddNote(Note note) {
        NoteEvent event = new NoteEvent(ACTION_ADD);
        event.notes.add(note);
        return event;
    }

    public static NoteEvent forAddNotes(List<Note> notes) {
        NoteEvent event = new NoteEvent(ACTION_ADD);
        event.notes.addAll(notes);
        return event;
    }

    /**
     * Copies the given ids into the event's own list; a null list throws NullPointerException from
     * addAll.
     */
    public static NoteEvent forRemoveIds(List<Long> ids) {
        NoteEvent event = new NoteEvent(ACTION_REMOVE_IDS);
        event.ids.addAll(ids);
        return event;
    }

    public static NoteEvent forDeleteNote(Note note) {
        NoteEvent event = new NoteEvent(ACTION_DELETE);
        event.notes.add(note);
        return event;
    }

    public static NoteEvent forDeleteNotes(List<Note> notes) {
        NoteEvent event = new NoteEvent(ACTION_DELETE);
        event.notes.addAll(notes);
        return event;
    }

    public static NoteEvent forClearAll() {
        return new NoteEvent(ACTION_CLEAR);
    }

    public static NoteEvent forRestore() {
        return new NoteEvent(ACTION_RESTORE);
    }
}
