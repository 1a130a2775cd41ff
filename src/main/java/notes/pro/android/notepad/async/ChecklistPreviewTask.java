package notes.pro.android.notepad.async;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import notes.pro.android.notepad.models.CheckListItem;
import notes.pro.android.notepad.models.Note;
import notes.pro.android.notepad.view.CheckListView;

/**
 * Fills a list row's checklist preview: the note's content ("[x]milk\n[ ]eggs-#-", one item a
 * line, "-#-" also parting items, "[x]" checked, "[ ]" open) is parsed off the main thread, then
 * shown in the checklist view in place of the plain text.
 */
public class ChecklistPreviewTask extends AsyncTask<Note, Void, List<CheckListItem>> {

    public static final String ITEM_SEPARATOR = "-#-";
    public static final String CHECKED = "[x]";
    public static final String UNCHECKED = "[ ]";

    private final WeakReference<TextView> contentRef;
    private final WeakReference<CheckListView> checklistRef;
    private final Note note;

    public ChecklistPreviewTask(Context context, TextView title, TextView content, CheckListView checklist,
                                boolean expanded, Note note) {
        this.contentRef = new WeakReference<>(content);
        this.checklistRef = new WeakReference<>(checklist);
        this.note = note;
    }

    /** The items of a checklist content, in order; text without markers counts as open. */
    public static List<CheckListItem> parse(String content) {
        List<CheckListItem> items = new ArrayList<>();
        if (TextUtils.isEmpty(content)) {
            return items;
        }
        for (String piece : content.split(ITEM_SEPARATOR + "|\r?\n")) {
            String line = piece.trim();
            if (line.isEmpty()) {
                continue;
            }
            boolean checked = line.startsWith(CHECKED);
            if (checked) {
                line = line.substring(CHECKED.length());
            } else if (line.startsWith(UNCHECKED)) {
                line = line.substring(UNCHECKED.length());
            }
            items.add(new CheckListItem(line.trim(), checked));
        }
        return items;
    }

    @Override
    protected List<CheckListItem> doInBackground(Note... notes) {
        Note source = notes.length > 0 && notes[0] != null ? notes[0] : note;
        return parse(source.getContent());
    }

    @Override
    protected void onPostExecute(List<CheckListItem> items) {
        CheckListView checklist = checklistRef.get();
        TextView content = contentRef.get();
        if (checklist == null) {
            return;
        }
        checklist.setVisibility(View.VISIBLE);
        checklist.setConfig(items, false, note);
        if (content != null) {
            content.setVisibility(View.GONE);
        }
    }
}
