/*
 * Holds one undo/redo record for the editor's item list: an int type from the constants below,
 * plus the data that kind of step needs. Each constructor fills only the fields for one kind of
 * step (text edit, move, paragraph style) and leaves the rest at Java defaults, so a reader should
 * check getType before relying on a field. Item and edit ids come from the nested IdGenerator, a
 * single counter shared by every instance in the process. ParagraphStyle and SearchResult are
 * nested holders attached to a record through setters, and getItemType fulfils ItemType by
 * returning the same type as getType.
 */
package com.onegravity.rteditor.bean;

import itemtype.ItemType;

import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public class RootOperation implements ItemType {
    public static int TITLE_TYPE = 0;
    public static int EDITOR_TYPE = 1;
    public static int IMAGES_TYPE = 2;
    public static int TODO_TYPE = 3;
    public static int MOVE_TYPE = 4;
    public static int FILE_TYPE = 5;
    public static int RECORD_TYPE = 6;
    public static int DIVIDER_TYPE = 7;
    public static int INDENT_TYPE = 8;

    /**
     * fromIndex and toIndex are set only by the move constructor or by the setters; every other
     * record leaves them at 0.
     */
    private int fromIndex;
    private int toIndex;
    private long editId; // 编辑内容ID
    private int type; // 映射对应的撤销还原值
    private int position; // 在RecyclerView中的位置
    private String text; // 编辑内容
    private long itemId; // 用于item对比是否为同个
    private List<SearchResult> searchResultList; // 搜索结果列表
    private List<SearchResult> needCleanResultList; // 需要恢复颜色列表
    private ParagraphStyle paragraphStyle; // 段落样式
    public int selection;
    public int unReFocusPosition; // 无法重新获取焦点
    private boolean stayCurrentFocus; // 是否保持焦点不能变动
    public boolean needPushEditor = false;

    /**
     * Sets only the type, so itemId and editId stay 0 and text stays null, which getText reports
     * as an empty string.
     */
    public RootOperation(int type) {
        this.type = type;
    }

    /**
     * 用于编辑类型撤销还原操作数据
     *
     * @param type   撤销操作类型
     * @param text   编辑内容
     * @param editId 编辑对象ID
     */
    public RootOperation(int type, String text, long editId) {
        // Always draws a fresh itemId, so two records built with the same text and editId still
        // differ by itemId; position stays 0.
        this.type = type;
        this.text = text;
        this.editId = editId;
        this.itemId = RootOperation.IdGenerator.next();
    }

    /**
     * 用于编辑类型撤销还原操作数据
     *
     * @param editId   编辑对象ID
     * @param text     编辑内容
     * @param position RecyclerView当前位置
     * @param itemId   条目ID，为0时自动生成
     */
    public RootOperation(int type, long editId, String text, int position, long itemId) {
        this.type = type;
        this.editId = editId;
        this.text = text;
        this.position = position;
        // 0 means "not assigned": IdGenerator starts at 1, so a generated id never equals it.
        // Example: itemId 0 with the counter at 7 yields 7 and moves the counter to 8, while
        // itemId 42 is kept as is.
        this.itemId = itemId == 0 ? RootOperation.IdGenerator.next() : itemId;
    }

    /**
     * 用于移动类型撤销还原操作数据
     *
     * @param type      撤销操作类型
     * @param fromIndex 移动的起始位置
     * @param toIndex   移动的结束位置
     */
    public RootOperation(int type, int fromIndex, int toIndex) {
        this.type = type;
        this.fromIndex = fromIndex;
        this.toIndex = toIndex;
        // editId and itemId are drawn from the counter one after the other, so they are
        // consecutive and distinct: with the counter at 5, editId becomes 5 and itemId 6.
        this.editId = RootOperation.IdGenerator.next();
        this.itemId = RootOperation.IdGenerator.next();
    }

    /**
     * 用于段落样式(对齐方式、缩进)的撤销还原操作数据
     */
    public RootOperation(int type, int position, ParagraphStyle paragraphStyle) {
        // Neither id is assigned here, so both stay 0, and text stays null.
        this.position = position;
        this.type = type;
        this.paragraphStyle = paragraphStyle;
    }

    public long getEditId() {
        return editId;
    }

    public int getFromIndex() {
        return fromIndex;
    }

    public long getItemId() {
        return itemId;
    }

    /**
     * Returns the same field as getType, so a later setType also changes what ItemType callers
     * see.
     */
    @Override
    public int getItemType() {
        return type;
    }

    public List<SearchResult> getNeedCleanResultList() {
        return needCleanResultList;
    }

    public ParagraphStyle getParagraphStyle() {
        return paragraphStyle;
    }

    public int getPosition() {
        return position;
    }

    public List<SearchResult> getSearchResultList() {
        return searchResultList;
    }

    public int getSelection() {
        return selection;
    }

    public String getText() {
        // Never returns null: a record built without text, or after setText(null), yields "" while
        // the field itself stays null.
        return this.text == null ? "" : this.text;
    }

    public int getToIndex() {
        return toIndex;
    }

    public int getType() {
        return type;
    }

    public int getUnReFocusPosition() {
        return unReFocusPosition;
    }

    public boolean isNeedPushEditor() {
        return needPushEditor;
    }

    public boolean isStayCurrentFocus() {
        return stayCurrentFocus;
    }

    public void setEditId(long editId) {
        this.editId = editId;
    }

    public void setFromIndex(int fromIndex) {
        this.fromIndex = fromIndex;
    }

    public void setNeedCleanResultList(List<SearchResult> needCleanResultList) {
        this.needCleanResultList = needCleanResultList;
    }

    public void setNeedPushEditor(boolean needPushEditor) {
        this.needPushEditor = needPushEditor;
    }

    public void setParagraphStyle(ParagraphStyle paragraphStyle) {
        this.paragraphStyle = paragraphStyle;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setSearchResultList(List<SearchResult> searchResultList) {
        this.searchResultList = searchResultList;
    }

    public void setSelection(int selection) {
        this.selection = selection;
    }

    public void setStayCurrentFocus(boolean stayCurrentFocus) {
        this.stayCurrentFocus = stayCurrentFocus;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setToIndex(int toIndex) {
        this.toIndex = toIndex;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUnReFocusPosition(int unReFocusPosition) {
        this.unReFocusPosition = unReFocusPosition;
    }

    public static final class IdGenerator {
        /**
         * Starts at 1, and getAndIncrement returns the value before adding one, so the first id is
         * 1. Because the counter is atomic, threads drawing ids at the same time each get a
         * different value, and because it is static, ids are unique across all records rather than
         * per instance.
         */
        private static final AtomicLong sNextId = new AtomicLong(1);

        public static long next() {
            return sNextId.getAndIncrement();
        }
    }

    /**
     * Holds the alignment or indent of one paragraph step. Each constructor sets only one or two
     * fields, and, per their field comments, the ori fields hold the value from the previous step.
     */
    public static class ParagraphStyle {
        private int indentLevel; // 当前操作缩进级别
        private int paragraphLevel; // 当前操作段落级别
        private int rowLevel; // 当前操作行级别
        private EditAlignment alignment; // 当前操作对齐方式
        private EditAlignment oriAlignment; // 上一次操作对齐方式
        /**
         * Stays -1 unless the (indentLevel, oriIndentLevel) constructor or setOriIndentLevel
         * changes it; every other constructor leaves it at -1, while indentLevel defaults to 0.
         */
        private int oriIndentLevel = -1; // 上一次段落缩进级别

        public ParagraphStyle() {

        }

        public ParagraphStyle(EditAlignment alignment) {
            this.alignment = alignment;
        }

        public ParagraphStyle(int indentLevel) {
            this.indentLevel = indentLevel;
        }

        public ParagraphStyle(EditAlignment alignment, EditAlignment oriAlignment) {
            this.alignment = alignment;
            this.oriAlignment = oriAlignment;
        }

        public ParagraphStyle(int indentLevel, int oriIndentLevel) {
            this.indentLevel = indentLevel;
            this.oriIndentLevel = oriIndentLevel;
        }

        public ParagraphStyle(int indentLevel, EditAlignment alignment) {
            this.indentLevel = indentLevel;
            this.alignment = alignment;
        }

        public EditAlignment getAlignment() {
            return alignment;
        }

        public int getIndentLevel() {
            return indentLevel;
        }

        public EditAlignment getOriAlignment() {
            return oriAlignment;
        }

        public int getOriIndentLevel() {
            return oriIndentLevel;
        }

        public int getParagraphLevel() {
            return paragraphLevel;
        }

        public int getRowLevel() {
            return rowLevel;
        }

        public void setAlignment(EditAlignment alignment) {
            this.alignment = alignment;
        }

        public void setIndentLevel(int indentLevel) {
            this.indentLevel = indentLevel;
        }

        public void setOriAlignment(EditAlignment oriAlignment) {
            this.oriAlignment = oriAlignment;
        }

        public void setOriIndentLevel(int oriIndentLevel) {
            this.oriIndentLevel = oriIndentLevel;
        }

        public void setParagraphLevel(int paragraphLevel) {
            this.paragraphLevel = paragraphLevel;
        }

        public void setRowLevel(int rowLevel) {
            this.rowLevel = rowLevel;
        }
    }

    /**
     * Marks a matched range within the item at position; start and end are stored as given, with
     * no check that start is at most end.
     */
    public static class SearchResult {
        public int position;
        public int start;
        public int end;

        public SearchResult(int position, int start, int end) {
            this.position = position;
            this.start = start;
            this.end = end;
        }

        public int getEnd() {
            return end;
        }

        public int getPosition() {
            return position;
        }

        public int getStart() {
            return start;
        }

        public void setEnd(int end) {
            this.end = end;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public void setStart(int start) {
            this.start = start;
        }
    }
}
