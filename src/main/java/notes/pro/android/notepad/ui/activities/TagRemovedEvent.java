package notes.pro.android.notepad.ui.activities;

/** Posted by TagSettingActivity when a tag is deleted; the tag is then cut out of the notes. */
public class TagRemovedEvent {
    public final String tag;

    public TagRemovedEvent(String tag) {
        this.tag = tag;
    }
}
