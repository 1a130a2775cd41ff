package notes.pro.android.notepad.utils;

import java.util.ArrayList;
import java.util.List;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.ui.emoji.EmojiBean;

import qnet.note.app.R;

/** The free emoji of the panel's first page, from the array b_emoji_recommend ("U+1F600" code points). */
public final class EmojiBeanLoader {
    private EmojiBeanLoader() {
    }

    public static List<EmojiBean> load() {
        List<EmojiBean> list = new ArrayList<>();
        for (String code : App.getAppContext().getResources().getStringArray(R.array.b_emoji_recommend)) {
            list.add(new EmojiBean(code, fromCode(code), null));
        }
        return list;
    }

    /** "U+1F600" -> the emoji it names. */
    static String fromCode(String code) {
        return new String(Character.toChars(Integer.parseInt(code.substring(2), 16)));
    }
}
