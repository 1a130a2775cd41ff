/*
 * Static helpers for the rich-text editor and for app configuration flags. The paragraph-style
 * helpers turn a RootOperation.ParagraphStyle's alignment and indent level into Gravity flags,
 * EditAlignment values and pixel offsets, and treat a null style or alignment as start-aligned
 * with no indent. applyLineSpacing keeps at most one LineSpacingSpan over the whole Editable,
 * sized from the editor's paragraph-spacing setting. When debugLogging is on, debugDumpSpans logs
 * per-line and per-span state and uses isListLine to decide which lines count as list lines. The
 * cramped-indent checks compare the width left for text against one and a half glyph widths, and
 * the remaining methods read boolean or integer resources through the application context.
 */
package app.util3;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Editable;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.onegravity.rteditor.bean.EditAlignment;
import com.onegravity.rteditor.bean.RootOperation;
import com.onegravity.rteditor.bean.ToDoOperation;
import com.galtetix.notelist.R;
import com.galtetix.notelist.constants.Constants;
import com.galtetix.notelist.ui.page.helper.SettingsHelper;
import com.pridelor.libbase.BaseApplication;
import com.blankj.utilcode.util.SizeUtils;

import app.bitmap.DeviceUtils;
import app.richtext.span.LineSpacingSpan;
import app.richtext.span.TextSizeHelper;
import editor.span.SpanEffect;
import editor.span.SpanEffects;

public class EditorSpanUtils {
    /**
     * Gate for debugDumpSpans: while it is false, the dump returns before it reads any setting or
     * span.
     */
    public static boolean debugLogging = false;

    public static boolean isStartAligned(@Nullable RootOperation.ParagraphStyle paragraphStyle) {
        return paragraphStyle != null && paragraphStyle.getAlignment() != null && paragraphStyle.getAlignment() == EditAlignment.START;
    }

    public static boolean isEndAligned(@Nullable RootOperation.ParagraphStyle paragraphStyle) {
        return paragraphStyle != null && paragraphStyle.getAlignment() != null && paragraphStyle.getAlignment() == EditAlignment.END;
    }

    /**
     * A null style, a null alignment and any alignment other than CENTER_HORIZONTAL or END all
     * give Gravity.START.
     */
    public static int getGravity(@Nullable RootOperation.ParagraphStyle paragraphStyle) {
        if (paragraphStyle == null || paragraphStyle.getAlignment() == null) {
            return Gravity.START;
        }
        switch (paragraphStyle.getAlignment()) {
            case CENTER_HORIZONTAL:
                return Gravity.CENTER_HORIZONTAL;
            case END:
                return Gravity.END;
            case START:
            default:
                return Gravity.START;
        }
    }

    /**
     * Never returns null, because a missing style or alignment falls back to EditAlignment.START,
     * so callers can switch on the result directly.
     */
    @NonNull
    public static EditAlignment getAlignment(@Nullable RootOperation.ParagraphStyle paragraphStyle) {
        if (paragraphStyle == null || paragraphStyle.getAlignment() == null) {
            return EditAlignment.START;
        }
        return paragraphStyle.getAlignment();
    }

    public static String describeText(@Nullable CharSequence textSeq) {
        if (textSeq == null) return "null";
        return textSeq.toString()
            .replace("\u200B", "<ZW>")
            .replace("\uFEFF", "<BOM>")
            .replace("\n", "\\n");
    }

    /**
     * Logs each line's list state and whether its line break would be spaced, then logs every
     * TextSizeHelper and LineSpacingSpan with its range and flags or spacing.
     */
    public static void debugDumpSpans(@Nullable Spannable textSeq, String tag) {
        if (!debugLogging || textSeq == null) return;

        int len = textSeq.length();
        int brSpacePx = (int) SettingsHelper.EditorSettings.getBrSpacePixels();

        Log.d("PSPACE", "==== [" + tag + "] len=" + len + " spacing=" + brSpacePx + " ====");

        int lineStart = 0;
        // The loop runs up to i == len so that the last line, which has no trailing newline, is
        // also reported; lineStart then moves just past each newline.
        for (int i = 0; i <= len; i++) {
            boolean isNewline = (i < len && textSeq.charAt(i) == '\n');
            if (isNewline || i == len) {
                int lineEnd = i;
                boolean thisIsList = isListLine(textSeq, lineStart);
                // Checked only for a real newline with text after it, so a trailing newline is
                // never treated as followed by a list line.
                boolean nextIsList = isNewline && (i + 1 < len) && isListLine(textSeq, i + 1);
                // A break is spaced only when the setting is positive, the line ends in a newline,
                // and this line and the next are not both list lines; two adjacent bullet lines
                // give spaced=false.
                boolean shouldAdd = brSpacePx > 0 && isNewline && !(thisIsList && nextIsList);

                CharSequence lineText = textSeq.subSequence(lineStart, lineEnd);
                String lineDesc = lineText.toString().replace("\u200B", "<ZW>");
                Log.d("PSPACE", "  line[" + lineStart + "," + lineEnd + ")"
                    + " list=" + thisIsList
                    + " nextList=" + nextIsList
                    + " endNl=" + isNewline
                    + " => spaced=" + shouldAdd
                    + " | \"" + lineDesc + "\"");

                lineStart = i + 1;
            }
        }

        TextSizeHelper[] listSpans = textSeq.getSpans(0, len, TextSizeHelper.class);
        for (TextSizeHelper span : listSpans) {
            int start = textSeq.getSpanStart(span);
            int end = textSeq.getSpanEnd(span);
            int flags = textSeq.getSpanFlags(span);
            Log.d("PSPACE", "  LIST " + span.getClass().getSimpleName()
                + " [" + start + "," + end + "]"
                + " flags=" + Integer.toHexString(flags));
        }

        LineSpacingSpan[] psSpans = textSeq.getSpans(0, len, LineSpacingSpan.class);
        for (LineSpacingSpan sp : psSpans) {
            Log.d("PSPACE", "  PSPAN ["
                + textSeq.getSpanStart(sp) + "," + textSeq.getSpanEnd(sp) + "]"
                + " spacing=" + sp.getSpacing());
        }
    }

    /**
     * A line is a list line when some TextSizeHelper covers its start and runs past it; a query
     * with an empty range can also return spans that merely end at lineStart, and the spanEnd >
     * lineStart check drops those.
     */
    public static boolean isListLine(@NonNull Spannable textSeq, int lineStart) {
        TextSizeHelper[] spans = textSeq.getSpans(lineStart, lineStart, TextSizeHelper.class);
        for (TextSizeHelper s : spans) {
            int spanEnd = textSeq.getSpanEnd(s);
            if (spanEnd > lineStart) return true;
        }
        return false;
    }

    /**
     * Leaves exactly one LineSpacingSpan over 0..len with the current setting, or none at all when
     * the setting is zero or negative or the text is empty.
     */
    public static void applyLineSpacing(@Nullable Editable editable) {
        if (editable == null) return;

        final int brSpacePx = (int) SettingsHelper.EditorSettings.getBrSpacePixels();
        final int len = editable.length();

        LineSpacingSpan[] oldSpans = editable.getSpans(0, len, LineSpacingSpan.class);

        if (brSpacePx <= 0) {
            for (LineSpacingSpan old : oldSpans) {
                editable.removeSpan(old);
            }
            return;
        }

        if (len == 0) {
            for (LineSpacingSpan old : oldSpans) {
                editable.removeSpan(old);
            }
            return;
        }

        // Returns early when the single existing span already has the right spacing and full
        // range, which avoids a remove and re-add that would fire span-change callbacks on the
        // Editable.
        if (oldSpans.length == 1
            && oldSpans[0].getSpacing() == brSpacePx
            && editable.getSpanStart(oldSpans[0]) == 0
            && editable.getSpanEnd(oldSpans[0]) == len) {
            return;
        }

        // Every other state, such as several spans, a stale spacing or a range that no longer
        // reaches the end after an edit, is rebuilt from scratch.
        for (LineSpacingSpan old : oldSpans) {
            editable.removeSpan(old);
        }
        // SPAN_INCLUSIVE_INCLUSIVE makes the span grow when text is typed at either end, so the
        // whole-text range survives inserts until the next call.
        editable.setSpan(new LineSpacingSpan(brSpacePx), 0, len, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
    }

    /**
     * Indent level times SizeUtils.dp2px(Constants.retryDelaySeconds), with a null style giving 0;
     * this matches getIndentWidth(ParagraphStyle).
     */
    public static int getIndentPixels(@Nullable RootOperation.ParagraphStyle paragraphStyle) {
        if (paragraphStyle == null) return 0;
        return paragraphStyle.getIndentLevel() * SizeUtils.dp2px(Constants.retryDelaySeconds);
    }

    public static void refreshLineSpacing(@Nullable Editable editable) {
        applyLineSpacing(editable);
    }

    public static boolean isStartAlignedStyle(@Nullable RootOperation.ParagraphStyle paragraphStyle) {
        return isStartAligned(paragraphStyle);
    }

    public static boolean isEndAlignedStyle(@Nullable RootOperation.ParagraphStyle paragraphStyle) {
        return isEndAligned(paragraphStyle);
    }

    public static boolean isCrampedIndent(@Nullable RootOperation effectRootOp, @NonNull EditText editText, int level) {
        if (effectRootOp instanceof ToDoOperation) {
            return isTodoCramped(editText, level);
        }
        return isPlainCramped(editText, level);
    }

    /**
     * True when one more indent step would leave under 1.5 glyph widths of content. Before layout
     * it falls back to the measured width, and it returns false while the width is unknown or the
     * text is empty.
     */
    public static boolean isPlainCramped(@Nullable EditText editText, int level) {
        if (editText == null) return false;

        int width = editText.getWidth();
        if (width <= 0) {
            width = editText.getMeasuredWidth();
        }
        if (width <= 0) return false;

        Paint paint = editText.getPaint();
        int paddingStart = editText.getPaddingStart();
        int paddingEnd = editText.getPaddingEnd();
        if (TextUtils.isEmpty(editText.getText())) return false;

        float charWidth = paint.measureText("测");
        int contentWidth = width - paddingStart - paddingEnd;

        int indentThis = getIndentWidth(level);
        int indentNext = getIndentWidth(level + 1);
        // Because the indent is linear, the delta is always one dp2px(Constants.retryDelaySeconds)
        // step, whatever the level.
        int indentDelta = indentNext - indentThis;

        // For example, 300 px of content, a 30 px step and a 20 px glyph give 270 < 30, which is
        // false, so the line is not cramped.
        return contentWidth - indentDelta < charWidth * 1.5f;
    }

    /**
     * Works from the screen width rather than the view's width, subtracting both side paddings,
     * the drag handle, the checkbox margin, the checkbox, the next level's indent and the delete
     * button.
     */
    public static boolean isTodoCramped(@NonNull EditText editText, int level) {
        int screenWidth = com.galtetix.notelist.util.ScreenUtils.getScreenWidth();
        int horizontalPadding = com.galtetix.notelist.App.getInstance().getResources().getDimensionPixelSize(R.dimen.edit_note_padding_start);
        int availableWidth = screenWidth - horizontalPadding * 2;

        int dragWidth = com.galtetix.notelist.App.getInstance().getResources().getDimensionPixelSize(R.dimen.edit_note_todo_drag_size);
        int checkBoxMargin = com.galtetix.notelist.App.getInstance().getResources().getDimensionPixelSize(R.dimen.edit_note_todo_checkbox_margin_start);
        // The checkbox is taken to be as wide as the drag handle.
        int checkBoxWidth = dragWidth;
        int indentWidth = getIndentWidth(level + 1);
        int delWidth = com.galtetix.notelist.App.getInstance().getResources().getDimensionPixelSize(R.dimen.edit_note_todo_del_size);

        int textAvailableWidth = availableWidth - (dragWidth + checkBoxMargin + checkBoxWidth + indentWidth) - delWidth;

        Paint paint = editText.getPaint();
        float charWidth = paint.measureText("测");

        return textAvailableWidth < charWidth * 1.5f;
    }


    /**
     * Resolves the attribute with references followed and returns TypedValue.data; if the theme
     * lacks the attribute, it logs the context class and returns Color.BLACK.
     */
    public static int resolveThemeColor(@NonNull Context context, int attrResId) {
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = context.getTheme();
        boolean resolved = theme.resolveAttribute(attrResId, typedValue, true);

        if (!resolved) {
            Log.e("StyleUtils", "resolveAttribute failed, context=" + context.getClass().getSimpleName());
            return Color.BLACK;
        }

        return typedValue.data;
    }


    // 教程笔记显示控制
    public static boolean isTutorialNoteEnabled() {
        return BaseApplication.getAppContext().getResources().getBoolean(R.bool.tutorial_note);
    }

    // 隐藏设置小部件控制
    public static boolean isDialogShowToAppStore(Context context) {
        // True when the resource flag is set or when DeviceUtils.isRestrictedAppStore(context)
        // returns true; the context is used only for that second check.
        return BaseApplication.getAppContext().getResources().getBoolean(R.bool.hide_setting_widget)
            || DeviceUtils.isRestrictedAppStore(context);
    }

    // 排序弹窗样式控制
    public static boolean isSortDialogBottom() {
        return BaseApplication.getAppContext().getResources().getBoolean(R.bool.dialog_sort_bottom);
    }

    // 视图选择弹窗样式控制
    public static boolean isViewSelectDialogBottom() {
        return BaseApplication.getAppContext().getResources().getBoolean(R.bool.dialog_view_select_bottom);
    }

    // 日历显示待办控制
    public static boolean isCalendarShowTodo() {
        return BaseApplication.getAppContext().getResources().getBoolean(R.bool.calendar_todo);
    }

    // 编辑器滚动功能控制
    public static boolean isEditorScrollEnabled() {
        return BaseApplication.getAppContext().getResources().getBoolean(R.bool.edit_function_scroll);
    }

    // 无分类模式控制
    public static boolean isNoCategoryMode() {
        return BaseApplication.getAppContext().getResources().getBoolean(R.bool.none_category_type);
    }

    // 主页框架方式 - 顶部是否显示
    public static boolean isHomeFrameworkShowTop() {
        // home_framework_mode 0 shows only the top, 1 only the bottom and 2 both; any other value
        // shows neither.
        int value = BaseApplication.getAppContext().getResources().getInteger(R.integer.home_framework_mode);
        return value == 0 || value == 2;
    }

    // 主页框架方式 - 底部是否显示
    public static boolean isHomeFrameworkShowBottom() {
        int value = BaseApplication.getAppContext().getResources().getInteger(R.integer.home_framework_mode);
        return value == 1 || value == 2;
    }

    // 帮助按钮控制
    public static boolean isHelpBtnShow() {
        return BaseApplication.getAppContext().getResources().getBoolean(R.bool.home_help);
    }

    // 搜索按钮控制
    public static boolean isSearchBtnShow() {
        return BaseApplication.getAppContext().getResources().getBoolean(R.bool.home_search);
    }

    // 同步按钮控制
    public static boolean isSyncBtnShow() {
        return BaseApplication.getAppContext().getResources().getBoolean(R.bool.home_sync);
    }

    /**
     * Compares by identity against the four list effects in SpanEffects.
     */
    public static boolean isListEffect(@NonNull SpanEffect<?, ?> effect) {
        return effect == SpanEffects.NUMBER || effect == SpanEffects.BULLET || effect == SpanEffects.BULLET_SHORT || effect == SpanEffects.BRACKET_NUMBER;
    }

    /**
     * A plain substring check for bare opening tags, so a tag with attributes, such as <ol
     * start=...>, does not match.
     */
    public static boolean containsListTag(@NonNull String html) {
        return html.contains("<ol>") || html.contains("<ul>") || html.contains("<sl>") || html.contains("<bl>");
    }

    /**
     * Delegates to the int overload and treats a null style as level 0.
     */
    public static int getIndentWidth(@Nullable RootOperation.ParagraphStyle paragraphStyle) {
        return getIndentWidth(paragraphStyle == null ? 0 : paragraphStyle.getIndentLevel());
    }

    /**
     * Linear in level, so level 2 is twice dp2px(Constants.retryDelaySeconds); there is no clamp,
     * and a negative level gives a negative width.
     */
    public static int getIndentWidth(int level) {
        return level * SizeUtils.dp2px(Constants.retryDelaySeconds);
    }
}
