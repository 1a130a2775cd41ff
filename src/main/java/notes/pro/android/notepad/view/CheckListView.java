/*
 * Shows a compact preview of a note's checklist in six fixed rows, each made of a checkbox view
 * and a text view inflated from one layout. setConfig copies the items and records the note and
 * mode. updateItems then measures how many lines each item wraps to with a StaticLayout and fills
 * rows in order until a line budget is spent, cutting the last row short. Measuring needs the
 * view's width, so updateItems does nothing before layout, and onLayout reruns it on the first
 * layout and whenever the width changes. reset returns every row to a hidden, unchecked state so
 * the view can be filled again.
 */
package notes.pro.android.notepad.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.graphics.TypefaceCompat;

import java.util.ArrayList;
import java.util.List;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.models.CheckListItem;
import notes.pro.android.notepad.models.Note;
import notes.pro.android.notepad.utils.CheckTextStyler;

import qnet.note.app.R;

public class CheckListView extends LinearLayout {
    private TextPaint textPaint;
    private float lineSpacingAdd;
    private float lineSpacingMultiplier;
    private boolean attachmentMode;

    /**
     * Parallel lists: the same index in rootViews, checkViews and textViews is one row, and row i
     * shows items[i]; updateItems relies on this alignment.
     */
    public List<View> rootViews = new ArrayList<>();
    public List<View> checkViews = new ArrayList<>();
    public List<TextView> textViews = new ArrayList<>();
    public List<CheckListItem> items = new ArrayList<>();

    /**
     * Width last used for measuring in onLayout; 0 means no width has been applied yet, which
     * makes the next layout with a note run updateItems.
     */
    private int attachmentPaths;
    private Note note;
    private Context context;

    private boolean darkMode;

    public CheckListView(Context context) {
        this(context, null);
    }

    public CheckListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews(context);
    }

    /**
     * Builds exactly six rows up front, so at most six items ever get a row.
     */
    private void initViews(Context context) {
        setOrientation(VERTICAL);
        View root1 = LayoutInflater.from(context).inflate(R.layout.gj, null, false);
        View root2 = LayoutInflater.from(context).inflate(R.layout.gj, null, false);
        View root3 = LayoutInflater.from(context).inflate(R.layout.gj, null, false);
        View root4 = LayoutInflater.from(context).inflate(R.layout.gj, null, false);
        View root5 = LayoutInflater.from(context).inflate(R.layout.gj, null, false);
        View root6 = LayoutInflater.from(context).inflate(R.layout.gj, null, false);

        View check1 = root1.findViewById(R.id.i2);
        View check2 = root2.findViewById(R.id.i2);
        View check3 = root3.findViewById(R.id.i2);
        View check4 = root4.findViewById(R.id.i2);
        View check5 = root5.findViewById(R.id.i2);
        View check6 = root6.findViewById(R.id.i2);

        TextView textView1 = root1.findViewById(R.id.i7);
        TextView textView2 = root2.findViewById(R.id.i7);
        TextView textView3 = root3.findViewById(R.id.i7);
        TextView textView4 = root4.findViewById(R.id.i7);
        TextView textView5 = root5.findViewById(R.id.i7);
        TextView textView6 = root6.findViewById(R.id.i7);

        rootViews.add(root1);
        rootViews.add(root2);
        rootViews.add(root3);
        rootViews.add(root4);
        rootViews.add(root5);
        rootViews.add(root6);

        checkViews.add(check1);
        checkViews.add(check2);
        checkViews.add(check3);
        checkViews.add(check4);
        checkViews.add(check5);
        checkViews.add(check6);

        textViews.add(textView1);
        textViews.add(textView2);
        textViews.add(textView3);
        textViews.add(textView4);
        textViews.add(textView5);
        textViews.add(textView6);

        addView(root1);
        addView(root2);
        addView(root3);
        addView(root4);
        addView(root5);
        addView(root6);

        // This paint is only used to measure wrapping in updateItems, so its size and font are set
        // to match the row text; if they diverged from the text views, line counts and truncation
        // would be off.
        textPaint = new TextPaint();
        textPaint.setTextSize(context.getResources().getDimensionPixelOffset(R.dimen.oj));
        textPaint.setTypeface(TypefaceCompat.createFromResourcesFontFile(
                context,
                context.getResources(),
                R.font.manrope_medium,
                "",
                0
        ));

        // The added spacing is used only in attachment mode and the multiplier only in list mode.
        lineSpacingAdd = context.getResources().getDimensionPixelOffset(R.dimen.mb);
        lineSpacingMultiplier = 1.06f;
    }

    /**
     * Clears the stored width as well as the items, so the next layout with a note measures again;
     * the flags are reset to anti-alias alone to drop any strike-through left by a checked item.
     */
    public void reset() {
        attachmentPaths = 0;
        items.clear();

        for (View checkBox : checkViews) {
            checkBox.setBackgroundResource(R.drawable.qd);
        }

        for (TextView textView : textViews) {
            textView.setText("");
            textView.setMaxLines(6);
            textView.getPaint().setFlags(0);
            textView.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
        }

        for (View root : rootViews) {
            root.setVisibility(GONE);
        }
    }

    /**
     * Copies savedItems, so later changes to the caller's list don't affect the rows; the
     * updateItems call here only takes effect if the view is already measured, otherwise onLayout
     * performs it.
     */
    public void setConfig(List<CheckListItem> savedItems, boolean isAttachment, Note note) {
        items.clear();
        items.addAll(savedItems);

        this.attachmentMode = isAttachment;
        this.note = note;

        Log.v("CheckListView", "setConfig " + (note == null));
        updateItems();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        Log.v("CheckListView", "onLayout1 " + getMeasuredWidth());
        Log.v("CheckListView", "onLayout1 mWidth " + attachmentPaths);
        Log.v("CheckListView", "onLayout1 mNote " + (note == null));

        // True on the first layout after a note is set, or when a new non-zero width differs from
        // the stored one. If the first layout measures 0, attachmentPaths stays 0 and the next
        // layout tries again.
        if (attachmentPaths == 0 && note != null
                || attachmentPaths != 0 && getMeasuredWidth() != 0 && attachmentPaths != getMeasuredWidth() && note != null
        ) {
            attachmentPaths = getMeasuredWidth();

            Log.v("CheckListView", "onLayout2 " + getMeasuredWidth());
            updateItems();
        }
    }

    public void updateItems() {
        if (getMeasuredWidth() != 0 && note != null) {
            int maxLine;
            float textMultiplier;
            float textPadding;

            // Line budget: attachment mode allows 6 lines when the note has no attachments and 2
            // when it has some, with added spacing and no multiplier; otherwise 3 lines with the
            // 1.06 multiplier and no added spacing.
            if (attachmentMode) {
                maxLine = note.getAttachmentsList().isEmpty() ? 6 : 2;
                textMultiplier = 1;
                textPadding = lineSpacingAdd;
            } else {
                maxLine = 3;
                textMultiplier = lineSpacingMultiplier;
                textPadding = 0;
            }
            // Wrapping width is the measured width minus the checkbox size and right padding; e.g.
            // a 600 px view with 48 and 16 leaves 536 px.
            int checkBox = App.getAppContext().getResources().getDimensionPixelOffset(R.dimen.nc);
            int rightPadding = App.getAppContext().getResources().getDimensionPixelOffset(R.dimen.ln);

            int mWidth = getMeasuredWidth();

            for (int i = 0; i < items.size(); i++) {
                // An item whose layout throws keeps whatever line count it had before.
                try {
                    CheckListItem item = items.get(i);
                    String text = item.getText();
                    StaticLayout staticLayout = new StaticLayout(text, textPaint, mWidth - checkBox - rightPadding, Layout.Alignment.ALIGN_NORMAL, textMultiplier, textPadding, false);
                    item.setLine(staticLayout.getLineCount());
                } catch (Exception ignored) {
                }
            }

            // Fill rows until the line budget is used up; the last row is cut to the remaining lines
            int lineCount = 0;
            int index = 0;
            // With a budget of 3 and items of 2 and 2 lines: row 0 brings lineCount to 2, row 1 to
            // 4, which exceeds 3, so row 1 is capped at 2 - (4 - 3) = 1 line and the loop ends.
            while (lineCount < maxLine) {

                if (index < items.size()) {
                    CheckListItem item = items.get(index);
                    TextView textView = textViews.get(index);
                    View view = checkViews.get(index);

                    String text = item.getText();
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
                    CheckTextStyler.applyStyle(spannableStringBuilder);

                    textView.setText(spannableStringBuilder, TextView.BufferType.SPANNABLE);

                    // Unchecked rows only change the box background and keep the text color
                    // setCheckColor last set; checked rows get strike-through and a color chosen
                    // by darkMode.
                    if (item.isChecked()) {
                        view.setBackgroundResource(R.drawable.adi);
                        textView.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
                        textView.setTextColor(darkMode ? context.getResources().getColor(R.color.s7) : context.getResources().getColor(R.color.d7));
                    } else {
                        view.setBackgroundResource(darkMode ? R.drawable.qe : R.drawable.qd);
                    }

                    int line = item.getLine();

                    lineCount += line;

                    if (lineCount > maxLine) {
                        textView.setMaxLines(line - (lineCount - maxLine));
                    }
                    rootViews.get(index).setVisibility(VISIBLE);
                } else {
                    // Out of items: forcing lineCount to the budget ends the loop, leaving the
                    // remaining rows as they were, hidden after reset.
                    lineCount = maxLine;
                }
                index++;
            }
        }
    }

    /**
     * Stores darkMode for the checkbox backgrounds and checked-item color used in updateItems, so
     * it should be called before the rows are filled; it also recolors every text view, overriding
     * a checked-item color set by an earlier updateItems.
     */
    public void setCheckColor(boolean darkMode) {
        this.darkMode = darkMode;

        if (checkViews.size() >= 1) {
            try {
                if (darkMode) {
                    for (int i = 0; i < textViews.size(); i++) {
                        textViews.get(i).setTextColor(Color.parseColor("#8AFFFFFF"));
                    }
                } else {
                    for (int i = 0; i < textViews.size(); i++) {
                        textViews.get(i).setTextColor(Color.parseColor("#7A000000"));
                    }
                }
            } catch (Exception ignored) {
            }
        }
    }
}
