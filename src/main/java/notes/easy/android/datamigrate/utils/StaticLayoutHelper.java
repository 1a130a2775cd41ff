package notes.easy.android.datamigrate.utils;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;

/**
 * Lays out text as the editor of the earlier version showed it (16sp, default line spacing), so
 * line numbers of its saved rules name the same lines.
 */
public class StaticLayoutHelper {

    public static final float TEXT_SIZE_SP = 16f;

    public static StaticLayout createLayout(Context context, CharSequence text, int width) {
        TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP,
                context.getResources().getDisplayMetrics()));
        return StaticLayout.Builder.obtain(text, 0, text.length(), paint, Math.max(1, width))
                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .setIncludePad(true)
                .build();
    }
}
