/*
 * Shows a note's checklist as a short preview in which each row pairs a checkbox view with a text
 * view, held within a total line budget. setConfig stores the items, width and note, and
 * setMaxLine sets the budget and then runs updateLayout. updateLayout flattens each item's HTML
 * with Jsoup into plain text with bullets, numbers and emoji tags, measures it with a shared
 * TextPaint, and shows rows until the budget is spent, clipping the last row. setCheckColor stores
 * the dark flag that updateLayout later reads for checked rows and checkbox shapes, so it belongs
 * before the layout pass. reset returns every row to an empty, hidden, unchecked state.
 */
package notes.easy.android.mynotes.view;

import android.content.Context;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.graphics.TypefaceCompat;

import com.galtetix.notelist.App;
import com.galtetix.notelist.R;
import com.galtetix.notelist.data.bean.Note;
import com.galtetix.notelist.domain.request.NoteRequest;

import org.jsoup.Jsoup;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.select.NodeVisitor;

import notes.easy.android.mynotes.models.CheckListItem;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.nodes.TextNode;
import org.jsoup.select.NodeTraversor;

public class CheckListView extends LinearLayout {

    /**
     * Six pre-inflated rows are kept across these three parallel lists; index i of each list
     * belongs to the same row, and updateLayout binds item i to index i.
     */
    public List<View> itemViews = new ArrayList<>();
    public List<View> checkBoxes = new ArrayList<>();
    public List<TextView> textViews = new ArrayList<>();

    /**
     * Measuring paint for updateLayout's line counts; it is separate from each TextView's own
     * paint, so the counts hold only as far as the two agree on size and font.
     */
    public TextPaint textPaint;
    public float lineSpacingMult;
    public Context context;
    /**
     * Copy of the list given to setConfig; each entry's line count is overwritten during
     * updateLayout.
     */
    public List<CheckListItem> items = new ArrayList<>();
    public boolean grid;
    public Note note;
    public int width;
    /**
     * Total line budget across all shown rows; it starts at 0, and with 0 the updateLayout loop
     * binds nothing.
     */
    public int maxLine;
    /**
     * Set by setCheckColor and read by updateLayout when it picks checked text colors and
     * unchecked checkbox shapes.
     */
    public boolean dark;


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
     * Clears the items and puts each row back to blank: unchecked shape, empty text, a 6-line cap,
     * plain anti-aliased paint without strike-through, and hidden. Width, note and maxLine are
     * left as they are.
     */
    public void reset(){
        items.clear();
        for (View checkBox : checkBoxes) {
            checkBox.setBackgroundResource(R.drawable.shape_checklist_unchecked);
        }
        for (TextView textView : textViews) {
            textView.setText("");
            textView.setMaxLines(6);
            // Clearing the flags first drops any strike-through left by a checked row, and
            // anti-aliasing is then turned back on.
            textView.getPaint().setFlags(0);
            textView.getPaint().setAntiAlias(true);
            textView.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
        }
        for (View v : itemViews) {
            v.setVisibility(View.GONE);
        }

    }

    /**
     * Inflates six rows and registers all of them in the lists, but only the first three are added
     * as children of this layout.
     */
    public final void initViews(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        // Inflated with no parent, so addView later supplies this layout's default params for each
        // row.
        View item1 = LayoutInflater.from(context).inflate(R.layout.layout_checklist_item, null, false);
        View item2 = LayoutInflater.from(context).inflate(R.layout.layout_checklist_item, null, false);
        View item3 = LayoutInflater.from(context).inflate(R.layout.layout_checklist_item, null, false);
        View item4 = LayoutInflater.from(context).inflate(R.layout.layout_checklist_item, null, false);
        View item5 = LayoutInflater.from(context).inflate(R.layout.layout_checklist_item, null, false);
        View item6 = LayoutInflater.from(context).inflate(R.layout.layout_checklist_item, null, false);

        View v1 = item1.findViewById(R.id.checklist_checkbox);
        View v2 = item2.findViewById(R.id.checklist_checkbox);
        View v3 = item3.findViewById(R.id.checklist_checkbox);
        View v4 = item4.findViewById(R.id.checklist_checkbox);
        View v5 = item5.findViewById(R.id.checklist_checkbox);
        View v6 = item6.findViewById(R.id.checklist_checkbox);
        TextView text1 = (TextView) item1.findViewById(R.id.checklist_textview);
        TextView text2 = (TextView) item2.findViewById(R.id.checklist_textview);
        TextView text3 = (TextView) item3.findViewById(R.id.checklist_textview);
        TextView text4 = (TextView) item4.findViewById(R.id.checklist_textview);
        TextView text5 = (TextView) item5.findViewById(R.id.checklist_textview);
        TextView text6 = (TextView) item6.findViewById(R.id.checklist_textview);
        itemViews.add(item1);
        itemViews.add(item2);
        itemViews.add(item3);
        itemViews.add(item4);
        itemViews.add(item5);
        itemViews.add(item6);

        checkBoxes.add(v1);
        checkBoxes.add(v2);
        checkBoxes.add(v3);
        checkBoxes.add(v4);
        checkBoxes.add(v5);
        checkBoxes.add(v6);
        textViews.add(text1);
        textViews.add(text2);
        textViews.add(text3);
        textViews.add(text4);
        textViews.add(text5);
        textViews.add(text6);
        addView(item1);
        addView(item2);
        addView(item3);


        textPaint = new TextPaint();
        // 14sp text in the Manrope medium font, with a spacing multiplier of 1 and no extra
        // spacing, used by both StaticLayout passes in updateLayout.
        textPaint.setTextSize(context.getResources().getDimensionPixelOffset(R.dimen.text_14sp));
        textPaint.setTypeface(TypefaceCompat.createFromResourcesFontFile(context, context.getResources(), R.font.manrope_medium, "", 0));
        lineSpacingMult = 1.0f;

    }

    /**
     * Only stores the configuration and logs whether note is null; nothing is redrawn until
     * updateLayout runs, for example through setMaxLine.
     */
    public void setConfig(List<CheckListItem> items, boolean grid, int width, Note note) {
        this.items.clear();
        this.items.addAll(items);
        this.grid = grid;
        this.width = width;
        this.note = note;
        Log.v("CheckListView", "setConfig "+(note == null));

    }

    /**
     * Binds items to rows until maxLine lines are used. Each row is measured at maxWidth, the view
     * width less 8dp and 14dp of margins, and its line count is added to lines; the row that
     * crosses the budget is clipped to the lines left, which also ends the loop.
     */
    public void updateLayout() {
        // With no width or no note there is nothing to measure against, so the rows keep their
        // earlier binding.
        if(width == 0 || note == null) return;
        int marginStartAndEnd = App.getInstance().getResources().getDimensionPixelOffset(R.dimen.size_8dp)
                + App.getInstance().getResources().getDimensionPixelOffset(R.dimen.size_14dp);
        int maxWidth = width - marginStartAndEnd;
        for (int i = 0; i < items.size(); i++) {
            CheckListItem item = items.get(i);
            // Measures item.getText() as it is, markup included; rows that are bound below are
            // measured again on the flattened text shown.
            StaticLayout layout = new StaticLayout(item.getText(), textPaint, maxWidth, Layout.Alignment.ALIGN_NORMAL, lineSpacingMult, 0.0f, false);
            int lineCount = layout.getLineCount();
            item.setLine(lineCount);
        }
        // Rows beyond the last one this loop reaches keep whatever visibility they had; reset is
        // what hides them.
        int lines = 0;
        int i = 0;
            // Ends when the budget is met or passed, or when items run out, in which case lines is
            // forced to maxLine.
            while (lines < maxLine) {
                if (i < items.size()) {
                    CheckListItem item = items.get(i);
                    TextView textView = textViews.get(i);
                    View checkBox = checkBoxes.get(i);
                     // Flattens the item's HTML into plain text. Text nodes are appended trimmed,
                     // so whitespace between inline elements is dropped; <br> and each closing
                     // </li> add a newline; list items get a bullet inside <ul> and a running
                     // number otherwise; emoji elements are written back as an <emoji src> tag.
                     // For example <ol><li>a</li><li>b</li></ol> gives 1. a, newline, 2. b,
                     // newline.
                     Document doc = Jsoup.parse(item.getText());
                    StringBuilder buf = new StringBuilder();
                    NodeTraversor.traverse(new NodeVisitor() {
                        public boolean inList = false;
                        public boolean inOrderedList = false;
                        public int orderedIndex = 1;

                        @Override
                        public void tail(Node node, int depth) {
                            if (node instanceof Element && ((Element) node).tagName().equals("li")) {
                                // 列表项尾
                                buf.append("\n");
                            }
                            else if(node instanceof Element && ((Element) node).tagName().equals("ul")) {
                                // 无序列表尾
                                inList = false;
                            }
                            else if(node instanceof Element && ((Element) node).tagName().equals("ol")) {
                                // 有序列表尾
                                inOrderedList = false;
                                // Resetting the counter on </ol> makes each ordered list start
                                // again at 1.
                                orderedIndex = 1;
                            }
                        }

                        @Override
                        public void head(Node node, int depth) {
                                if (node instanceof TextNode) {
                                    buf.append(((TextNode) node).text().trim());
                                } else if(node instanceof Element && ((Element) node).tagName().equals("emoji")) {
                                    Element el = (Element) node;
                                    buf.append("<emoji src=\"").append(el.attr("src")).append("\">");
                                } else if (node instanceof Element && ((Element) node).tagName().equals("li")) {
                                    // 列表项头
                                    if(inList){
                                        // inList is cleared on </ul>, so an item that follows a
                                        // closed nested unordered list is numbered again and
                                        // continues the same counter.
                                        buf.append("• ");
                                    }
                                    else {
                                        buf.append(orderedIndex+". ");
                                        orderedIndex++;
                                    }
                                }
                                else if(node instanceof Element && ((Element) node).tagName().equals("ul")) {
                                    // 无序列表头
                                    inList = true;
                                }
                                else if(node instanceof Element && ((Element) node).tagName().equals("ol")) {
                                    // 有序列表头
                                    inOrderedList = true;
                                }else if (node instanceof Element && ((Element) node).tagName().equals("br")) {
                                    // 换行标签转为换行符
                                    buf.append("\n");
                                }
                        }
                    }, doc);
                    // The flattened text goes through NoteRequest.trimTrailingNewline and then
                    // buildEmojiSpannable, and it is set as spannable so those spans are kept.
                    textView.setText(NoteRequest.buildEmojiSpannable(NoteRequest.trimTrailingNewline(buf.toString())), TextView.BufferType.SPANNABLE);
                    // Replaces the raw-markup count from the first loop with one measured on the
                    // text now shown, which is the count the budget uses.
                    item.setLine(new StaticLayout(textView.getText(), textPaint, maxWidth, Layout.Alignment.ALIGN_NORMAL, lineSpacingMult, 0.0f, false).getLineCount());

                    if (item.isChecked()) {
                        checkBox.setBackgroundResource(R.drawable.ic_checkbox10sp);
                        // Checked rows draw struck through; the flags are set in full, so whatever
                        // an earlier binding left on this reused paint is replaced.
                        textView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                        if (dark) {
                            textView.setTextColor(context.getResources().getColor(R.color.theme_text_white_five));
                        } else {
                            textView.setTextColor(context.getResources().getColor(R.color.theme_text_black_five));
                        }
                    } else {
                        if (dark) {
                            checkBox.setBackgroundResource(R.drawable.shape_checklist_unchecked_light);
                        } else {
                            checkBox.setBackgroundResource(R.drawable.shape_checklist_unchecked);
                        }
                    }
                    // Unchecked rows drop any strike-through left by an earlier binding; their
                    // text color is left as setCheckColor set it.
                    if (!item.isChecked()) {
                        textView.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
                    }
                    lines += item.getLine();
                    // Example: maxLine 5, earlier rows used 3 and this row needs 4, so lines
                    // becomes 7 and the row is capped at 4 - (7 - 5) = 2 lines.
                    if (lines > maxLine) {
                        textView.setMaxLines(item.getLine() - (lines - maxLine));
                    }
                    itemViews.get(i).setVisibility(View.VISIBLE);
                } else {
                    // 条目已全部展示，结束循环
                    lines = maxLine;
                }
                i++;
            }
        // Hides the children at positions maxLine and later; those below keep the visibility set
        // in the loop.
        for (int j = maxLine; j < getChildCount(); j++) {
            View childAt = getChildAt(j);
            childAt.setVisibility(View.GONE);
        }
        invalidate();
    }


    /**
     * Records the dark flag for the next updateLayout and at once gives every row the secondary
     * text color, which updateLayout then overrides for checked rows.
     */
    public void setCheckColor(boolean dark) {
        this.dark = dark;
        if (checkBoxes.size() < 1) return;
        if (dark) {
            for (int i = 0; i < textViews.size(); i++) {
                textViews.get(i).setTextColor(App.instance.getResources().getColor(R.color.theme_text_white_secondary));
            }
        } else {
            for (int i = 0; i < textViews.size(); i++) {
                textViews.get(i).setTextColor(App.instance.getResources().getColor(R.color.theme_text_black_secondary));
            }
        }


    }

    /**
     * Setting the budget rebinds the rows at once, so setConfig needs to have run first or nothing
     * is bound.
     */
    public void setMaxLine(int maxLine) {
        this.maxLine = maxLine;
        updateLayout();
    }


}
