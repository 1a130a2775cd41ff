package notes.pro.android.notepad.ui.activities;

import android.content.Context;

/** Posted by TagSettingActivity when a tag is renamed; the notes carrying it are then rewritten. */
public class TagRenamedEvent {
    public final Context context;
    public final String oldTag;
    public final String newTag;

    public TagRenamedEvent(Context context, String oldTag, String newTag) {
        this.context = context;
        this.oldTag = oldTag;
        this.newTag = newTag;
    }
}
