package com.galtetix.notelist.ui.view;

import app.log2.FireflyLogger;
import app.scrollbar.CheckListDragListener;
import app.scrollbar.DragStartTouchListener;

import android.animation.LayoutTransition;
import android.content.ClipData;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.StrikethroughSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.DragEvent;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;

import com.google.gson.Gson;
import com.onegravity.rteditor.RTEditText;
import com.onegravity.rteditor.RTManager;
import com.galtetix.notelist.R;
import com.galtetix.notelist.data.bean.TodoItem;
import com.galtetix.notelist.ui.page.EditNoteFragment;
import com.pridelor.libbase.qlog.QLog;

import richtext.HtmlListUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;


public class TodoListDetailView extends LinearLayout implements JsonDataProvider, TextView.OnEditorActionListener {
    public boolean serializing;
    /**
     * Read when rows and the add row are created to pick their colours; setDark updates it along
     * with existing rows.
     */
    public boolean darkMode;
    public CheckListDragListener dragListener;
    /**
     * While true, the focus, check and text-change listeners of every row return at once, so
     * programmatic changes neither restyle text nor fire callbacks.
     */
    public boolean suppressEvents = false;

    /**
     * Only tested for emptiness in initView: when empty, one blank row is created there.
     */
    public String jsonData;
    /**
     * Passed as the first argument of every ChildInterface callback and added into each edit
     * text's generated id.
     */
    public int parentIndex;
    public static final String TAG = "TodoListDetailView";

    public RTManager rtManager;
    /**
     * When null, all item callbacks are skipped and only the views change.
     */
    public ChildInterface childInterface ;

    public HtmlListUtils.LineInfo rtContent; // saved state for RTE

    // 对外接口
    public interface ChildInterface
    {
        /**
         * index is the row's child position before removal; the delete icon reports -1 when the
         * row was the only child.
         */
        void onItemDeleted(int parentIndex,int index, String text, boolean sele);

        void onItemChecked(int parentIndex,int index, boolean b);

        void onItemAdded(int parentIndex,int index);

        void onItemMoved(int parentIndex,int fromPos, int toPos);
    }

    /**
     * Fields are assigned before initView because initView reads jsonData to decide whether to add
     * a blank row, and createCheckItem registers each editor with rtManager.
     */
    public TodoListDetailView(Context context, String jsondata,  boolean dark,
                              int parentIndex,  RTManager manager, HtmlListUtils.LineInfo rtContent) {
        super(context);
        this.jsonData = jsondata;
        this.parentIndex = parentIndex;
        this.rtManager = manager;

        this.rtContent = rtContent;
        if(this.rtContent== null) this.rtContent = new HtmlListUtils.LineInfo();

        initView(context, dark);

    }

    /**
     * jsonData is still null here, so initView always adds one blank row; rtManager is null, so
     * that row's editor is not registered.
     */
    public TodoListDetailView(Context context, AttributeSet attrs, boolean dark) {
        super(context, attrs);
        initView(context, dark);
    }

    public TodoListDetailView(Context context, AttributeSet attrs, int defStyleAttr, boolean dark) {
        super(context, attrs, defStyleAttr);
        initView(context, dark);
    }

    /**
     * Java's split drops trailing empty strings, so "a\n\n" gives one item and "\n\n" gives none,
     * which returns "" instead of "[]"; text with no newline gives a single item.
     */
    public static String textToJson(String text) {
        String[] lines = text.split("\n");
        List<TodoItem> list = new ArrayList<>();
        for (String line : lines) {
            TodoItem item = new TodoItem();
            item.setCompleted(false);
            item.setDescription(line);
            list.add(item);
        }
        if (list.size() == 0) {
            return "";
        }
        String json = new Gson().toJson(list);
        FireflyLogger.verbose(json);
        return json;
    }


    /**
     * Sets hint and text colours on any TextView; rows and the add-row label share it so both
     * modes stay consistent.
     */
    public static void applyThemeColors(boolean dark, TextView textView) {
        if (dark) {
            textView.setHintTextColor(Color.parseColor("#5CFFFFFF"));
            textView.setTextColor(Color.parseColor("#d9d9d9"));
        } else {
            textView.setHintTextColor(Color.parseColor("#3D000000"));
            textView.setTextColor(Color.parseColor("#1a1a1a"));
        }
    }

    /**
     * Ties the delete icon's visibility to the edit text's focus, so only the focused row shows
     * its icon.
     */
    private void updateDeleteIcon(ImageView delIcon, View v, boolean hasFocus) {
        Log.e("qnetnote", "setOnFocusChangeListener: "+ suppressEvents);
        if (suppressEvents) {
            return; // 只在createItem时，不会出发删除ICON
        }
        if (hasFocus) {
            delIcon.setVisibility(View.VISIBLE);
        } else {
            delIcon.setVisibility(View.GONE);
        }
    }

    /**
     * The watcher is detached around each restyle because addStrikethrough calls setText, which
     * would otherwise re-enter afterTextChanged and restyle again.
     */
    private void onCheckedChange(RTEditText editText, TextWatcher textWatcher, CompoundButton button, boolean isChecked) {
        Log.e("qnetnote", "setOnCheckedChangeListener: "+ suppressEvents);
        if (suppressEvents) {
            return; // 丢弃创建过程中事件
        }
        if (isChecked) {
            editText.removeTextChangedListener(textWatcher);
            addStrikethrough(editText);
            editText.addTextChangedListener(textWatcher);
        } else {
            editText.removeTextChangedListener(textWatcher);
            removeStrikeSpans(editText);
            editText.addTextChangedListener(textWatcher);
        }
        if(childInterface != null) {
            // The reported index is the position of the checkbox's parent inside its own parent,
            // found at event time so it follows rows moved by dragging.
            ViewGroup subView =  (ViewGroup)button.getParent();
            int subIndex =  ((ViewGroup)subView.getParent()).indexOfChild(subView);
            childInterface.onItemChecked(parentIndex,   subIndex, isChecked );
        }


    }

    private void onDeleteClicked(LinearLayout itemLayout, RTEditText editText, CheckBox checkbox, View v) {
        // 点击右侧x号 删除
        int index = -1;
        // With a single child the index stays -1, so the callback gets -1 for the last remaining
        // row; otherwise it is read before removeView shifts later rows up.
        if (getChildCount() == 1) {
            removeView(itemLayout);
            FireflyLogger.info("childInterface onDelClick:"+childInterface);

        } else {
            index = indexOfChild(itemLayout);
            removeView(itemLayout);
        }
        if(childInterface != null) {
            // Empty or null text is reported as "", never null.
            String text = "";
            if(editText.getText() != null &&
                    !TextUtils.isEmpty(editText.getText().toString()))
                text =  editText.getText().toString();

            childInterface.onItemDeleted(parentIndex,
                    index, text, checkbox.isChecked());
        }
    }

    /**
     * Strips every StrikethroughSpan over the whole text and leaves other spans in place.
     */
    public final void removeStrikeSpans(EditText editText) {
        Editable editable =  editText.getText();
        StrikethroughSpan[] spans =   editable.getSpans(0, editable.length(), StrikethroughSpan.class);
        for(StrikethroughSpan s : spans) editable.removeSpan(s);
    }

    public final void styleEditText(Context context, EditText editText) {
        editText.setBackground(null); // 删除编辑框范围

        // The dimension is resolved to pixels, so the size is set in COMPLEX_UNIT_PX to avoid
        // scaling it a second time.
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX , getResources().getDimension(R.dimen.text_16sp)); // 16sp 字号
        Typeface typeface = ResourcesCompat.getFont(context, R.font.manrope_semi_bold); // 自定义字体
        editText.setTypeface(typeface);

    }

    @Override
    public boolean dispatchDragEvent(DragEvent event) {
        // A LinearLayout does not normally get its own onDragEvent when a child accepted the drag,
        // so STARTED and ENDED are fed to it here to record the positions; the returned value
        // stays the one from super.
        boolean result = super.dispatchDragEvent(event);
        if (result) {
            if (event.getAction() == DragEvent.ACTION_DRAG_STARTED ||
                    event.getAction() == DragEvent.ACTION_DRAG_ENDED) {

                onDragEvent(event);
            }
        }

        return result;
    }

    @Override
    public String getJsonData() {
        List<TodoItem> list = new ArrayList<>();
        try {
            // 上锁
            serializing = true;
            // Every child is cast to LinearLayout; rows without both tagged views, such as the add
            // row, are skipped, so only real items are written.
            for (int i = 0; i <  getChildCount(); i++) {
                View view = getChildAt(i);
                LinearLayout checkItem = (LinearLayout) view;
                CheckBox checkBox = (CheckBox) checkItem.findViewWithTag("checklistview_checkbox");
                EditText editText = (EditText) checkItem.findViewWithTag("checklistview_edittext");

                if (checkBox == null || editText == null) continue;
                TodoItem item = new TodoItem();
                try {
                    if (checkBox.isChecked()) {
                        item.setCompleted(true);
                    } else {
                        item.setCompleted(false);
                    }
                    // Only plain text is stored, so rich styling and strikethrough spans are not
                    // kept in the JSON.
                    item.setDescription(editText.getText().toString());
                    list.add(item);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            String json = new Gson().toJson(list);
            FireflyLogger.verbose(json);
            return json;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";


    }

    //region 获得当前焦点的子View
    public EditText focusedEdit;

    /**
     * Returns null when no row was created yet or the edit text's parent is not a CheckItemLayout.
     */
    public ViewGroup getSubParent() {
        ViewGroup viewGroup = null;
        if (focusedEdit != null) {
            ViewParent parent = focusedEdit.getParent();
            if (parent instanceof CheckItemLayout) {
                viewGroup = (ViewGroup) parent;
            }
        }
        return viewGroup;
    }

    public final void addCheckItem(View view) {
        addView(view);
        // Drag wiring must follow creation of dragListener, which initView does before adding its
        // first row.
        setupDragHandle(view);
    }

    public void insertCheckItem(View view, int index) {
        addView(view, index);
        setupDragHandle(view);
    }

    public final void addAddButton(Context context) {
        LinearLayout view = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.checbox_detail_content, null);
        // 点击View空白处创建新的ITEM
        View.OnClickListener onLastClicked =  new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new row goes at the add row's current position, so it lands just above it;
                // e.g. with rows 0 and 1 and the add row at 2, it is inserted at 2 and the add row
                // moves to 3.
                LinearLayout item = createCheckItem(context, 0);
                int index = indexOfChild(view);
                insertCheckItem(item, index);
                // Focuses the new row, since createCheckItem made its edit text the focusedEdit.
                focusEdit();
            }
        };
        view.findViewById(R.id.addchecklist).setOnClickListener(onLastClicked);
        view.findViewById(R.id.addchecklist_tv).setOnClickListener(onLastClicked);
        view.setVisibility(View.VISIBLE);
        view.setOnClickListener(onLastClicked);

        if(darkMode) {
            ((TextView)view.findViewById(R.id.addchecklist_tv)).setTextColor(Color.parseColor("#5CFFFFFF")) ;
        } else {
            ((TextView)view.findViewById(R.id.addchecklist_tv)).setTextColor(Color.parseColor("#3D000000")) ;
        }
        // The add row is appended last, so it stays after any rows added before this call.
        EditNoteFragment.setTopMargin(view, context);
        addView(view);
    }

    public final void addStrikethrough(EditText editText) {
        // Copying the current text keeps its existing spans; the new span then covers the full
        // length.
        SpannableString spannableString = new SpannableString(editText.getText());
        StrikethroughSpan strikethroughSpan = new StrikethroughSpan();
        spannableString.setSpan(strikethroughSpan, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        editText.setText(spannableString);
        // setText resets the cursor, so it is moved to the end to keep typing at the tail.
        editText.setSelection(spannableString.length());
    }

    /**
     * -1 means no recorded position; both are reset after a move is reported.
     */
    public int dragFromIndex = -1;
    public int dragToIndex = -1;

    /**
     * Rows without a tagged drag handle, such as the add row, get neither listener and cannot be
     * dragged.
     */
    public final void setupDragHandle(View view) {
        View handle = view.findViewWithTag("checklistview_draghandle");
        if (handle != null) {
            handle.setOnTouchListener(new DragStartTouchListener());
            view.setOnDragListener(dragListener);

        }
    }

    @Override
    public boolean onDragEvent(DragEvent event) {
        switch (event.getAction()) {
            case DragEvent.ACTION_DRAG_STARTED:
                // Get the start position when the drag starts
                View draggedView = (View) event.getLocalState(); // 当前拖动的控件
                // The local state is taken as the dragged row, so its starting child position is
                // recorded here.
                dragFromIndex = indexOfChild(draggedView);
                return true;
            case DragEvent.ACTION_DRAG_ENTERED:
                break;
            case DragEvent.ACTION_DRAG_EXITED:
                break;
            case DragEvent.ACTION_DRAG_LOCATION:
                break;
            case DragEvent.ACTION_DROP:
                // A drop without clip data stops here; one with data falls through into the ENDED
                // branch, as there is no break.
                ClipData clipData = event.getClipData();
                if (clipData == null || clipData.getItemCount() == 0) {
                    return false;
                }
            case DragEvent.ACTION_DRAG_ENDED:
                // Get the final position when the drag ends
                draggedView = (View) event.getLocalState(); // 当前拖动的控件
                // The end position is the dragged row's child index once the drag finishes; e.g. a
                // row started at 3 and ending at 1 reports onItemMoved(parentIndex, 3, 1).
                dragToIndex = indexOfChild(draggedView);
                // Check if the start and end positions are different
                if (dragFromIndex != -1 && dragToIndex != -1 && dragFromIndex != dragToIndex) {
                    notifyItemMoved(dragFromIndex, dragToIndex);
                    dragFromIndex = -1;
                    dragToIndex = -1;
                }
        }

        return super.onDragEvent(event);

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Handles IME Done and hardware Enter key-down alike; the final return true means every
        // other editor action is consumed as well.
        if (actionId == EditorInfo.IME_ACTION_DONE ||
                (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {

            // The edit text's parent is taken as the row and the grandparent as this list, so
            // index is the row's position here.
            ViewGroup layout = (ViewGroup)v.getParent().getParent();
            View subView = ((ViewGroup) v.getParent());
            int index = layout.indexOfChild(subView) ;
            CheckBox checkBox = subView.findViewById(R.id.checkBox);
            boolean isChecked = checkBox.isChecked();
            // Enter on an empty row removes it instead of adding a blank row below.
            if(StringUtils.isEmpty(v.getText().toString())) {
                // 如果文本框为空就删除此内容
                removeView(subView);
                if(childInterface != null)  childInterface.onItemDeleted(parentIndex,
                        index, "", isChecked);
                return true;

            }

            // With text, a new row is inserted right after the current one; e.g. Enter on row 1
            // creates and focuses row 2.
            int newIndex = index + 1;
            LinearLayout  item = createCheckItem(getContext(), newIndex);
            insertCheckItem(item, newIndex);
            focusEdit();
            if(childInterface != null)  childInterface.onItemAdded(parentIndex, newIndex);

            return true;
        }
        return true;
    }

    public void focusEdit() {
        if(focusedEdit != null) focusedEdit.requestFocus();
    }

    @NonNull
    public final LinearLayout createCheckItem( Context context
            , int subIndex ) {

        // Each call inflates a fresh row; the caller must add it to the layout.
        LinearLayout itemLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.checklistview_item, null);
        itemLayout.setTag("checklistview_item_bak");
        EditNoteFragment.setTopMargin(itemLayout, context);
        CheckBox checkBox = itemLayout.findViewById(R.id.checkBox);
        RTEditText editText = itemLayout.findViewById(R.id.editText);
        // The id depends on subIndex, which lets restoreItem look the edit text up again with the
        // same index.
        editText.setId(generateEditId(subIndex));
        if (rtManager != null) rtManager.registerEditor((RTEditText) editText, true);

        applyThemeColors(darkMode, editText);
        editText.setOnEditorActionListener(this);
        styleEditText(context, editText);
        // Makes the new row's edit text the target of focusEdit and getSubParent.
        this.focusedEdit = editText;

        ImageView delIcon =  (ImageView) itemLayout.findViewWithTag("checklistview_deleteicon");

        TextWatcher textWatcher = new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // After any edit the row's style is reapplied, so new text is struck through while the
            // box is checked and plain otherwise.
            public void afterTextChanged(Editable editable) {
                Log.e("qnetnote", "afterTextChanged: "+ suppressEvents);
                if (suppressEvents) {
                    return; // 丢弃创建过程中事件
                }
                editText.removeTextChangedListener(this);
                if (checkBox.isChecked()) {
                    addStrikethrough(editText);
                } else {
                    removeStrikeSpans(editText);
                }
                editText.addTextChangedListener(this);
            }
        };
        editText.addTextChangedListener(textWatcher);

        editText.setOnFocusChangeListener( (v, hasFocus) -> updateDeleteIcon(delIcon, v, hasFocus) );

        checkBox.setOnCheckedChangeListener( (b, ch) -> onCheckedChange(editText, textWatcher, b, ch));

        delIcon.setOnClickListener( (v) -> onDeleteClicked(itemLayout, editText, checkBox, v) );

        editText.setOnKeyListener(
                new OnKeyListener()
                {
                    // Backspace on an already empty field deletes the row; the index is read
                    // before removal so it matches the row's old position.
                    public boolean onKey(View v, int keyCode, KeyEvent event)
                    {
                        //删除键事件 删除空白的输入框
                        if( keyCode == KeyEvent.KEYCODE_DEL && event.getAction()
                                == KeyEvent.ACTION_DOWN
                                && editText.getText() != null
                                && editText.getText().length() == 0 )
                        {
                            ViewGroup parent = (ViewGroup) v.getParent();
                            if(childInterface != null) {
                                int index = indexOfChild( parent );
                                childInterface.onItemDeleted(parentIndex,
                                        index, "", checkBox.isChecked());
                            }
                            removeView(parent);
                            return true;
                        }
                        return false;
                    }
                } );

        return itemLayout;
    }
    //endregion

    public boolean isItemChecked(ViewGroup item) {
        // Returns false for a null row or one without a checkbox.
        if (item == null) return false;
        View cbView = item.findViewById(R.id.checkBox);
        if(cbView != null)
            return ((CheckBox)cbView).isChecked();
        return false;
    }

    public int indexOfItem(ViewGroup item ) {
        // Returns -1 for a null row or one not attached to a parent.
        if(item == null) return -1;
        ViewGroup parent = (ViewGroup) item.getParent();
        if(parent == null) return -1;
        return parent.indexOfChild(item);
    }

    /**
     * Rows created afterwards also pick up the new mode through darkMode.
     */
    public void setDark(boolean dark) {
        darkMode = dark;
        // 遍历一次 全部更新
        for(int i=0;i< getChildCount(); i++) {
            View child = getChildAt(i);
            if(child instanceof CheckItemLayout) {
                // The edit text is looked up by its tag, so it is found whatever position the row
                // was created with.
                applyThemeColors(dark, (TextView) child.findViewWithTag("checklistview_edittext"));
            } else if(child instanceof LinearLayout) {
                applyThemeColors(dark, (TextView)  child.findViewById(R.id.addchecklist_tv));
                ImageView icon = child.findViewById(R.id.addchecklist);
                if(dark) {
                    icon.setImageResource(R.drawable.ic_add_white);
                } else {
                    icon.setImageResource(R.drawable.ic_additem);
                }
            }
        }
    }

    /**
     * 根据code每次生成后 index会递增 确保每个不一样
     * @param subIndex
     * @return
     */
    public int generateEditId(int subIndex) {
        try {
            // 创建 MessageDigest 对象
            String code = "todo_sub_item";
            MessageDigest digest = MessageDigest.getInstance("SHA-256");

            // 使用 UTF-8 编码将字符串转换为字节数组
            byte[] hash = digest.digest(code.getBytes(StandardCharsets.UTF_8));

            // 将前 4 个字节转换为整数
            int hashCode = 0;
            for (int i = 0; i < 4 && i < hash.length; i++) {
                // Masking with 0xFF stops Java's signed bytes from sign-extending, so the first
                // four bytes combine big-endian into one int.
                hashCode = (hashCode << 8) | (hash[i] & 0xFF);
            }

            // 确保不取负数
            hashCode = Math.abs(hashCode)  % 10000000;

            // 确定给定范围内的下一个值
            hashCode = hashCode + (parentIndex + subIndex + 1);
            QLog.errorWithTag("qnetnote", "getTodoItemEditId: "+hashCode +"---subIndex："+subIndex);

            return hashCode;
        } catch (NoSuchAlgorithmException e) {
            // SHA-256 is required on every Java platform, so the checked exception is only wrapped
            // as unchecked.
            throw new RuntimeException(e);
        }
    }

    /**
     * Kept from initView so restoreItem can inflate rows without a context argument.
     */
    public Context context;

    public final void initView(Context context, boolean dark ) {
        this.context = context;
        darkMode = dark;
        setTag("checklistview_list");
        setOrientation(LinearLayout.VERTICAL);
        // Animates rows as they are added, removed or moved.
        setLayoutTransition(new LayoutTransition());

        dragListener = new CheckListDragListener();
        setOnDragListener(dragListener);
        // TextUtils.isEmpty is true for null, so the constructors that never set jsonData also
        // reach this branch.
        if(TextUtils.isEmpty(jsonData)) {
            LinearLayout itemLayout = createCheckItem(context, 0);
            addCheckItem(itemLayout);

        } else {
            suppressEvents = false;
        }
    }

    /**
     * Never null for views built with the rtContent constructor, which fills in an empty LineInfo.
     */
    public HtmlListUtils.LineInfo getRTContent() {
        return rtContent;
    }

    /**
     * Removes by child position and fires no callback.
     */
    public void removeItemAt(int index) {
        removeViewAt(index);
    }

    /**
     * 每条数据设置文字样式 + 勾选状态后，再插入到UI上
     * @param index
     * @param html
     * @param checked
     */
    public void restoreItem(int index, String html, boolean checked) {
        // Raised first so the checkbox and rich-text changes below leave the row's listeners
        // silent, restyling nothing and reporting nothing.
        suppressEvents = true;
        View view = createCheckItem(context, index);
        if(checked) {
            ((CheckBox)view.findViewById(R.id.checkBox)).setChecked(checked);
        }
        if(!TextUtils.isEmpty(html)) {
            ((RTEditText)view.findViewById(generateEditId(index))).setRichText(true, html);
        }
        focusEdit();
        insertCheckItem(view, index);
        // Cleared once the row is in place, so later user edits are handled normally.
        suppressEvents = false;
    }

    public void setChildInterface(ChildInterface childInterface) {
        this.childInterface = childInterface;
    }

    /**
     * Reports child positions, which may count the add row if it sits before the moved row.
     */
    public void notifyItemMoved(int oldPosition, int newPosition) {
        if(childInterface != null) {
            childInterface.onItemMoved(parentIndex, oldPosition, newPosition);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

}
