/*
 * Editor helpers for TextView undo and redo, and for an emoji list loaded from a string-array
 * resource.
 */
package app.util3;

import android.widget.TextView;

import com.galtetix.notelist.App;
import com.galtetix.notelist.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import notes.easy.android.mynotes.models.EmojiBean;

public class EditorUtils {

    public static final void clearUndoHistory(TextView view) {
        try {
            // Reaches the private mEditor field and its forgetUndoRedo method by reflection; if
            // either is absent or inaccessible, the exception is printed and the history stays.
            Field editorField = TextView.class.getDeclaredField("mEditor");
            editorField.setAccessible(true);
            Object editor = editorField.get(view);
            Method clearUndoMethod = editor.getClass().getDeclaredMethod("forgetUndoRedo");
            clearUndoMethod.setAccessible(true);
            clearUndoMethod.invoke(editor);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static List<EmojiBean> getEmojiList() {
        // Each entry goes through emojiFromCode, so one malformed entry makes the whole call throw
        // NumberFormatException.
        String[] str = App.appInstance.getResources().getStringArray(R.array.photo_editor_emoji);
        ArrayList<EmojiBean> emojiBeans = new ArrayList<>();
        for (String emoji : str) {
            emojiBeans.add(new EmojiBean(emojiFromCode(emoji)));
        }
        return emojiBeans;
    }

    public static String emojiFromCode(String str) throws NumberFormatException {
        // Drops the first two characters and reads the rest as a hex code point, so 'U+1F600'
        // gives 0x1F600, which toChars turns into a surrogate pair.
        return new String(Character.toChars(Integer.parseInt(str.substring(2), 16)));
    }

    public static final void redo(TextView textView) {
        textView.onTextContextMenuItem(android.R.id.redo);
    }

    public static final void undo(TextView textView) {
        textView.onTextContextMenuItem(android.R.id.undo);
    }
}
