/*
 * Draws a note background in an image view by trying three sources in turn in setNoteBg: a custom
 * picture file under the app's external files folder, then the thumbnail file, then a
 * top-to-bottom gradient built from the background's colour strings. The first source found wins
 * and the rest are skipped.
 */
package notes.easy.android.mynotes.models.views;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.galtetix.notelist.data.bean.NoteBgBean;

import java.io.File;

/**
 * Shows a note background: the note's own picture, else the background's thumbnail picture when
 * its folder holds it, else its gradient colours, else nothing.
 */
public class NoteBgEditView extends AppCompatImageView {

    public NoteBgEditView(Context context) {
        super(context);
    }

    public NoteBgEditView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NoteBgEditView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setNoteBg(NoteBgBean noteBg) {
        // Clears both image and background first, so a reused view shows nothing of an earlier
        // note when noteBg is null or no source matches.
        setImageDrawable(null);
        setBackground(null);
        if (noteBg == null) {
            return;
        }
        // a note's own picture (ResNoteBgManager.getNoteBg, sticky type 10), kept in the app's files
        String ownName = noteBg.getCustom() == null ? null : noteBg.getCustom().getCustomBg();
        File own = ownName == null ? null : new File(getContext().getExternalFilesDir(null), ownName);
        if (own != null && own.isFile()) {
            setImageBitmap(BitmapFactory.decodeFile(own.getAbsolutePath()));
            return;
        }
        String thumbnail = noteBg.getThumbnail();
        if (thumbnail != null && !thumbnail.isEmpty()) {
            String bgPath = noteBg.getBgPath();
            // With no folder the thumbnail is taken as a full path; otherwise it is a file name
            // inside bgPath.
            File file = bgPath == null || bgPath.isEmpty() ? new File(thumbnail) : new File(bgPath, thumbnail);
            if (file.exists()) {
                setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
                return;
            }
        }
        NoteBgBean.Background bg = noteBg.getBg();
        String[] colors = bg == null ? null : bg.getGradientColors();
        if (colors != null && colors.length > 0) {
            // Pads the array to at least two entries by repeating the last colour: for {"#FF0000"}
            // parsed holds red twice, giving a flat fill, while longer arrays are copied one to
            // one. Color.parseColor throws on a string it cannot read.
            int[] parsed = new int[Math.max(2, colors.length)];
            for (int i = 0; i < parsed.length; i++) {
                parsed[i] = Color.parseColor(colors[Math.min(i, colors.length - 1)]);
            }
            setBackground(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, parsed));
        }
    }
}
