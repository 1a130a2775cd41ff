package notes.easy.android.mynotes.models;

import android.content.Context;
import android.text.Spannable;
import android.text.Spanned;

import com.galtetix.notelist.R;
import com.galtetix.notelist.ui.view.MaterialSpan;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Emoji in note text: each {@code <emoji src="...">} tag is drawn as its emoji picture. */
public class EmojiManager {

    public static final Pattern EMOJI_TAG = Pattern.compile("<emoji src=\"(.*?)\">");

    /** Puts a MaterialSpan over every emoji tag of the text; text that cannot hold spans stays as it is. */
    public static void parseCharSequence(CharSequence text) {
        if (!(text instanceof Spannable)) {
            return;
        }
        Spannable spannable = (Spannable) text;
        Matcher matcher = EMOJI_TAG.matcher(text);
        while (matcher.find()) {
            MaterialSpan span = new MaterialSpan();
            span.setMaterialName(matcher.group(1));
            spannable.setSpan(span, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * The picture packs of the emoji picker, in the order of R.array.emoji_packs: pack "shopping"
     * holds the drawables emoji_shopping_1, emoji_shopping_2 ... as far as they go. Each emoji goes
     * into the note as its tag, {@code <emoji src="emoji_shopping_1">}.
     */
    public static List<EmojiPack> getEmojiPackList(Context context) {
        List<EmojiPack> packs = new ArrayList<>();
        for (String name : context.getResources().getStringArray(R.array.emoji_packs)) {
            EmojiPack pack = new EmojiPack();
            for (int i = 1; ; i++) {
                String iconName = "emoji_" + name + "_" + i;
                if (context.getResources().getIdentifier(iconName, "drawable", context.getPackageName()) == 0) {
                    break;
                }
                pack.getEmojiList().add(new EmojiBean(iconName, "<emoji src=\"" + iconName + "\">"));
            }
            packs.add(pack);
        }
        return packs;
    }
}
