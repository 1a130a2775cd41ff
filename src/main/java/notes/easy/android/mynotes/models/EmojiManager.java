package notes.easy.android.mynotes.models;

import android.text.Spannable;
import android.text.Spanned;

import com.galtetix.notelist.ui.view.MaterialSpan;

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
}
