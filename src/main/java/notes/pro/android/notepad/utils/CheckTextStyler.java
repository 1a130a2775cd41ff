package notes.pro.android.notepad.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StrikethroughSpan;

import java.util.ArrayList;
import java.util.List;

import notes.pro.android.notepad.models.EmojiPack;
import notes.pro.android.notepad.ui.emoji.EmojiBean;

import qnet.note.app.R;

/**
 * Styles checklist text for the note previews: a line ticked with "[x]" is struck through.
 */
public class CheckTextStyler {

    private static final String CHECKED = "[x]";

    /** Strikes through every line of text that starts with the ticked mark. */
    public static void style(SpannableStringBuilder text) {
        int start = 0;
        int length = text.length();
        while (start < length) {
            int end = start;
            while (end < length && text.charAt(end) != '\n') {
                end++;
            }
            if (end - start >= CHECKED.length() && text.subSequence(start, start + CHECKED.length()).toString().equals(CHECKED)) {
                text.setSpan(new StrikethroughSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            start = end + 1;
        }
    }

    /** The same styling for one checklist row's text. */
    public static void applyStyle(SpannableStringBuilder text) {
        style(text);
    }

    /** The emoji panel's premium packs, named by b_emoji_packs; each pack's emoji from b_emoji_pack_<name>. */
    public static List<EmojiPack> getEmojiPackList(Context context) {
        List<EmojiPack> packs = new ArrayList<>();
        for (String name : context.getResources().getStringArray(R.array.b_emoji_packs)) {
            EmojiPack pack = new EmojiPack();
            pack.setPackName(name);
            pack.setCoverIconName("b_emoji_" + name + "_1");
            pack.setPackPremium(true);
            int id = context.getResources().getIdentifier("b_emoji_pack_" + name, "array", context.getPackageName());
            String[] codes = id == 0 ? new String[0] : context.getResources().getStringArray(id);
            for (int i = 0; i < codes.length; i++) {
                String code = codes[i];
                pack.getEmojiList().add(new EmojiBean(name + "_" + (i + 1),
                        new String(Character.toChars(Integer.parseInt(code.substring(2), 16))), "b_emoji_" + name + "_" + (i + 1)));
            }
            packs.add(pack);
        }
        return packs;
    }
}
