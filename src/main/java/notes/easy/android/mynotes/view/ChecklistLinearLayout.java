/*
 * Fills a vertical stack of six pre-inflated checklist rows with to-do items, showing only as many
 * as fit a given pixel height. updateItems hides every row and then walks the items in order. For
 * each item it turns the description into emoji-aware text, measures it with a StaticLayout built
 * like the row's TextView, and adds its height to a running total. Rows that fit are bound in full
 * through bindItem, and the first one that overflows gets only the lines that still fit and ends
 * the pass. bindItem styles the checkbox and text from completion state, theme, dark background
 * and the search keyword stored by updateItems.
 */
package notes.easy.android.mynotes.view;

import android.content.Context;
import android.graphics.Paint;
import android.os.Build;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.galtetix.notelist.App;
import com.galtetix.notelist.R;
import com.galtetix.notelist.data.bean.TodoItem;
import com.galtetix.notelist.domain.request.NoteRequest;
import com.galtetix.notelist.ui.page.helper.SettingsHelper;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.utils.DisplayUtils;

import app.log2.AppContextHolder;

import java.util.ArrayList;
import java.util.List;

import app.util3.ThemeColors;
import app.util3.NoteParseUtils;

/**
 * 待办事项列表布局，最多展示6条
 */
public class ChecklistLinearLayout extends LinearLayout {

    public static final String TAG = "ChecklistLinearLayout";
    /**
     * Number of rows inflated up front; items at or beyond this index are still measured but never
     * bound.
     */
    public static final int MAX_ITEM_COUNT = 6;
    public final LayoutInflater inflater;
    /**
     * Rows in child order; index i of this list shows item i.
     */
    public final List<View> childViews = new ArrayList<>();

    public boolean darkBg;
    public String searchText;
    /**
     * Row cap set by updateItems; bindItem skips indices at or above it, unlike its own maxLines
     * argument, which caps one row's text lines.
     */
    public int maxLines;


    public ChecklistLinearLayout(Context context) {
        this(context,null);
    }

    public ChecklistLinearLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ChecklistLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setOrientation(VERTICAL);

        this.inflater = LayoutInflater.from(context);
        initItems();
    }

    public final void initItems() {
        for (int i = 0; i < MAX_ITEM_COUNT; i++) {
            addItemView();
        }
    }

    public final View addItemView() {
        // Inflated against this layout so the row keeps its root layout params, then attached
        // here.
        final View itemView = inflater.inflate(R.layout.layout_checklist_item, this, false);
        addView(itemView);
        childViews.add(itemView);
        return itemView;
    }


    /**
     * Shows row i and styles it. It returns early past the inflated rows or the row cap, so
     * callers may pass any index. A null builder leaves the row empty, as is done for blank
     * descriptions.
     */
    public final void bindItem(int i, TodoItem todoItem, int maxLines, SpannableStringBuilder builder) {
        if (i >= childViews.size() || i >= this.maxLines) return;

        final View itemView = childViews.get(i);

        if (itemView.getVisibility() == View.GONE) {
            itemView.setVisibility(VISIBLE);
        }

        View checkBox = itemView.findViewById(R.id.checklist_checkbox);
        TextView textView = itemView.findViewById(R.id.checklist_textview);

        // The per-row line cap comes from the height fit in updateItems, and is 1 for blank rows.
        if (textView.getMaxLines() != maxLines) textView.setMaxLines(maxLines);

        // When this flag is false, paint flags are left alone in both branches, so completed rows
        // are not struck through.
        final boolean isAllowDelWhenChecked = getContext().getResources().getBoolean(R.bool.editor_todo_delete);
        // set item checked
        if (todoItem.isCompleted()) {
            // Completed checkbox: the zong variant for that theme or in dark mode, else the
            // follow-theme variant when that flag is set, else the default.
            if (SettingsHelper.ThemeSettings.getCurrentThemeStyleRes() == R.style.MyMaterialTheme_Base_Zong || SettingsHelper.ThemeSettings.isDarkModeActive()) {
                checkBox.setBackgroundResource(R.drawable.ic_checkbox10sp_zong);
            } else {
                boolean isThemeColorTheme = getResources().getBoolean(R.bool.edit_note_todo_follow_theme);
                if(isThemeColorTheme) {
                    checkBox.setBackgroundResource(R.drawable.ic_checkbox10sp_follow_theme);
                } else {
                    checkBox.setBackgroundResource(R.drawable.ic_checkbox10sp);
                }
            }
            if (isAllowDelWhenChecked) textView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            // Replaced right after by the darkBg choice below.
            textView.setTextColor(AppContextHolder.getAppContext().getResources().getColor(R.color.theme_text_black_five));
            if (darkBg) {
                textView.setTextColor(App.instance.getResources().getColor(R.color.theme_text_white_five));
            } else {
                textView.setTextColor(App.instance.getResources().getColor(R.color.theme_text_black_five));
            }
        } else {
            if (darkBg) {
                checkBox.setBackgroundResource(R.drawable.shape_checklist_unchecked_white);
            } else {
                checkBox.setBackgroundResource(R.drawable.shape_checklist_unchecked);
            }
            // Clearing all flags removes strike-through left by an earlier binding of this reused
            // row, and anti-aliasing is then turned back on.
            if (isAllowDelWhenChecked){
                textView.getPaint().setFlags(0);
                textView.getPaint().setAntiAlias(true);
            }
            applyTextColor(darkBg, textView);
        }

        // With a non-empty search term, highlightKeyword sets the text in place of setText.
        if (builder == null) {
            textView.setText("");
        } else if (!TextUtils.isEmpty(searchText)) {
            NoteParseUtils.highlightKeyword(builder, textView, searchText);
        } else {
            textView.setText(builder);
        }
    }
    // 调整字体色
    public void applyTextColor(boolean darkBg, TextView content) {
        // Takes the color from a theme attribute through ThemeColors.resolveThemeColor, passing a
        // white secondary color for dark backgrounds and a black one otherwise.
        if (darkBg) {
            content.setTextColor(ThemeColors.resolveThemeColor(content.getContext(),
                    R.attr.home_list_content_black_color, R.color.theme_text_white_secondary));
        } else {
            content.setTextColor(ThemeColors.resolveThemeColor(content.getContext(),
                    R.attr.home_list_content_light_color, R.color.theme_text_black_secondary));
        }
    }

    /**
     * Builds a layout that copies the TextView's paint, font padding, line spacing, break
     * strategy, hyphenation and, where the platform has it, justification, so its height and line
     * count follow the view's own settings at the given width.
     */
    public static StaticLayout createStaticLayout(TextView v, CharSequence string, int width) {
        TextPaint textPaint = v.getPaint();
        StaticLayout.Builder builder =
                StaticLayout.Builder.obtain(string, 0, string.length(), textPaint, width);
        builder.setAlignment(Layout.Alignment.ALIGN_NORMAL);
        builder.setIncludePad(v.getIncludeFontPadding());
        builder.setLineSpacing(v.getLineSpacingExtra(), v.getLineSpacingMultiplier());

        int sdkVersion = Build.VERSION.SDK_INT;
        builder.setBreakStrategy(v.getBreakStrategy());
        builder.setHyphenationFrequency(v.getHyphenationFrequency());

        if (sdkVersion >= Build.VERSION_CODES.O) {
            builder.setJustificationMode(v.getJustificationMode());
        }

        if (sdkVersion >= Build.VERSION_CODES.P) {
            // Counts fallback fonts' line spacing, so lines that hold emoji or other fallback
            // glyphs are measured at their full height.
            builder.setUseLineSpacingFromFallbacks(true);
        }

        return builder.build();
    }

    /**
     * layoutWidth and layoutHeight are in pixels. Every row is measured with the first row's
     * TextView as a template, since all rows are inflated from the same layout.
     */
    public void updateItems(boolean darkBg, int layoutWidth, int layoutHeight, List<TodoItem> todoItemList, String searchText, int maxLines) {
        this.darkBg = darkBg;
        this.searchText = searchText;
        this.maxLines = maxLines;

        // Each pass starts with all rows hidden, and bindItem shows each row it fills.
        for (View childView : childViews) {
            if (childView.getVisibility() == View.VISIBLE) childView.setVisibility(GONE);
        }

        QLog.debugWithTag(TAG, "todoItemList : "+ todoItemList.toString());

        View itemView = childViews.get(0);

        TextView textView = itemView.findViewById(R.id.checklist_textview);

        QLog.debugWithTag(TAG, "initCheckList layout height : "+ layoutHeight);
        QLog.debugWithTag(TAG, "initCheckList layout width : "+ layoutWidth);

        if (!todoItemList.isEmpty()) {
            // Pixel height taken by rows so far, compared against layoutHeight.
            int usedHeight = 0;
            //只支持显示6条
            for (int i = 0; i < todoItemList.size(); i++) {
                TodoItem todoItem = todoItemList.get(i);
                // A blank description counts as 14dp and shows as one empty line; once the total
                // passes layoutHeight the loop stops and that row stays hidden.
                if (TextUtils.isEmpty(todoItem.getDescription())) {
                    // 空内容按14dp高度计算
                    int emptyHeight = DisplayUtils.dpToPx(AppContextHolder.getAppContext(),14.0f);
                    QLog.debugWithTag(TAG, "emptyHeight : "+ emptyHeight);
                    usedHeight += emptyHeight;
                    if (usedHeight > layoutHeight) break;

                    bindItem(i, todoItem, 1, null);
                } else {
                    if(todoItem.getDescription() == null) {
                        todoItem.setDescription("");
                    }
                    // 换行标签转为换行符，移除 emoji 以外的标签
                    String content = todoItem.getDescription().replaceAll("(?i)<br\\s*/?>", "\n");
                    content = content.replaceAll("<(?!emoji\\b)[^>]*?>", "");
                    content = content.replaceAll("&nbsp;"," ");
                    SpannableStringBuilder builder = NoteRequest.buildEmojiSpannable(NoteRequest.trimTrailingNewline(content));
                    // Only the first 500 characters are measured and shown.
                    if(builder.length() > 500) builder = new SpannableStringBuilder(builder.subSequence(0,500));


                    StaticLayout staticLayout = createStaticLayout(textView, builder, layoutWidth);
                    QLog.debugWithTag(TAG, "staticLayout height : "+staticLayout.getHeight());
                    QLog.debugWithTag(TAG, "staticLayout lineCount : "+staticLayout.getLineCount());
                    // 摆放以后超出最大高度,则计算可摆放行数
                    if (usedHeight + staticLayout.getHeight() > layoutHeight) {
                        int remainderHeight = layoutHeight - usedHeight;

                        QLog.debugWithTag(TAG, "remainderHeight : "+ remainderHeight);
                        int lineHeight = staticLayout.getHeight() / staticLayout.getLineCount();
                        QLog.debugWithTag(TAG, "单行高度 lineHeight : "+lineHeight);
                        int canAcceptLineCount = remainderHeight/lineHeight;

                        if (canAcceptLineCount > 0) {
                            QLog.debugWithTag(TAG, "最后还能装 : "+canAcceptLineCount + "行");
                            bindItem(i, todoItem, canAcceptLineCount, builder);
                            return;
                        }else {
                            QLog.debugWithTag(TAG, "一点都装不了了 : "+canAcceptLineCount);
                            return;
                        }
                    } else {
                        QLog.debugWithTag(TAG, "装得下直接添加view, 最大行数为 staticLayout.getLineCount()");

                        // The height is added even for rows past the cap or the six views, which
                        // bindItem skips.
                        final int lineCount = staticLayout.getLineCount();
                        bindItem(i, todoItem, lineCount, builder);
                        usedHeight += staticLayout.getHeight();
                    }
                }
            }

        } else {
            // An empty list leaves every row hidden.
            for (View childView : childViews) {
                if (childView.getVisibility() == View.VISIBLE) childView.setVisibility(GONE);
            }
        }
    }



}
