/*
 * Plain mutable snapshot of an editor session that bundles operation history, status flags, the
 * edited Note and its layout view; no field is initialized by default.
 */
package app.events;

import android.widget.LinearLayout;

import com.onegravity.rteditor.bean.RootOperation;
import com.galtetix.notelist.data.bean.Note;

import java.util.List;

public class EditorState {
    public List<RootOperation> rootOperations;
    public boolean isEditing;
    public boolean isLocked;
    public boolean isDirty;
    public Note note;

    public boolean isChecked;
    public LinearLayout editorLayout;
}
