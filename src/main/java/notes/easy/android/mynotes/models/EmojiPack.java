package notes.easy.android.mynotes.models;

import java.util.ArrayList;
import java.util.List;

/** One picture pack of the editor's emoji picker: its emoji, shown as pictures. */
public class EmojiPack {
    private final List<EmojiBean> emojiList = new ArrayList<>();

    public List<EmojiBean> getEmojiList() {
        return emojiList;
    }
}
