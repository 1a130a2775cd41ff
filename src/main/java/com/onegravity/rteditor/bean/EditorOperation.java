/*
 * Holds one undo/redo step of the editor as values set through the nested Builder. These are a
 * type code from the EDITOR_TYPE_ constants, the text before and after, the index range and target
 * item of a merge, and the selection to restore. The private constructor copies every Builder
 * value and hands the block's id, text and position to RootOperation under EDITOR_TYPE. Of the
 * fields declared here, only goneView can change afterwards.
 */
package com.onegravity.rteditor.bean;

/**
 * A text block of the note editor, and the undo/redo record of a change to one (typed text,
 * added, deleted or merged blocks).
 */
public class EditorOperation extends RootOperation {

    /** No selection to restore. */
    public static final int INIT_SELECTION = Integer.MAX_VALUE;

    /**
     * These are the values for editorType. The builder's default of 0 makes an operation
     * EDITOR_TYPE_TEXT unless editorType() is called.
     */
    public static final int EDITOR_TYPE_TEXT = 0;
    public static final int EDITOR_TYPE_ADD = 1;
    public static final int EDITOR_TYPE_DELETE = 2;
    public static final int EDITOR_TYPE_MERGE = 3;
    public static final int EDITOR_TYPE_MERGE_ADD = 4;

    private int editorType; // 撤销还原类型
    private String beforeText; // 改变前的内容
    private String afterText; // 改变后的内容
    private int fromTextIndex; // 合并文本的起始位置
    private int toTextIndex; // 合并文本的结束位置
    private int editIndex; // 合并到的条目
    /**
     * Starts at INIT_SELECTION, but the constructor overwrites it with the builder's value. That
     * value has the same default, so an unset selection stays INIT_SELECTION.
     */
    private int selectStart = INIT_SELECTION;
    private int selectEnd = INIT_SELECTION;
    private boolean goneView; // 插入后暂不显示

    private EditorOperation(Builder builder) {
        // itemId 0 makes the base constructor generate a fresh id.
        super(EDITOR_TYPE, builder.editTextId, builder.text, builder.position, 0);
        this.editorType = builder.editorType;
        this.beforeText = builder.beforeText;
        this.afterText = builder.afterText;
        this.fromTextIndex = builder.fromTextIndex;
        this.toTextIndex = builder.toTextIndex;
        this.editIndex = builder.editIndex;
        this.selectStart = builder.selectStart;
        this.selectEnd = builder.selectEnd;
        this.goneView = builder.goneView;
        // selection and unReFocusPosition are not declared in this class, so they are
        // RootOperation fields, filled here from the builder.
        this.selection = builder.selection;
        this.unReFocusPosition = builder.focusPosition;
        // Passed through even when the builder's paragraphStyle was never set and is still null.
        setParagraphStyle(builder.paragraphStyle);
    }

    public int getEditorType() {
        return editorType;
    }

    public String getBeforeText() {
        return beforeText;
    }

    public String getAfterText() {
        return afterText;
    }

    public int getFromTextIndex() {
        return fromTextIndex;
    }

    public int getToTextIndex() {
        return toTextIndex;
    }

    public int getEditIndex() {
        return editIndex;
    }

    public int getSelectStart() {
        return selectStart;
    }

    public int getSelectEnd() {
        return selectEnd;
    }

    public boolean isGoneView() {
        return goneView;
    }

    public void setGoneView(boolean goneView) {
        this.goneView = goneView;
    }

    /**
     * Every setter returns this same builder, so calls chain. Values left unset keep the defaults
     * below: numbers at 0 and beforeText and afterText at null.
     */
    public static class Builder {
        private long editTextId;
        private int position;
        /**
         * text starts as an empty string rather than null, so an operation built without text()
         * gives RootOperation an empty block text.
         */
        private String text = "";
        private int editorType;
        private String beforeText;
        private String afterText;
        private int fromTextIndex;
        private int toTextIndex;
        private int editIndex;
        private int selectStart = INIT_SELECTION;
        private int selectEnd = INIT_SELECTION;
        private int selection = INIT_SELECTION;
        /**
         * Integer.MAX_VALUE is the same number as INIT_SELECTION, so an unset focus position reads
         * the same as an unset selection.
         */
        private int focusPosition = Integer.MAX_VALUE;
        private boolean goneView;
        /**
         * Public, unlike the other builder fields, so it can be set directly as well as through
         * paragraphStyle().
         */
        public ParagraphStyle paragraphStyle;

        /**
         * Can be called more than once. Each call returns a new EditorOperation built from the
         * builder's current values.
         */
        public EditorOperation build() {
            return new EditorOperation(this);
        }

        public Builder editTextId(long editTextId) {
            this.editTextId = editTextId;
            return this;
        }

        public Builder position(int position) {
            this.position = position;
            return this;
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        public Builder editorType(int editorType) {
            this.editorType = editorType;
            return this;
        }

        public Builder beforeText(String beforeText) {
            this.beforeText = beforeText;
            return this;
        }

        public Builder afterText(String afterText) {
            this.afterText = afterText;
            return this;
        }

        public Builder fromTextIndex(int fromTextIndex) {
            this.fromTextIndex = fromTextIndex;
            return this;
        }

        public Builder toTextIndex(int toTextIndex) {
            this.toTextIndex = toTextIndex;
            return this;
        }

        public Builder editIndex(int editIndex) {
            this.editIndex = editIndex;
            return this;
        }

        public Builder selectStart(int selectStart) {
            this.selectStart = selectStart;
            return this;
        }

        public Builder selectEnd(int selectEnd) {
            this.selectEnd = selectEnd;
            return this;
        }

        public Builder selection(int selection) {
            this.selection = selection;
            return this;
        }

        public Builder focusPosition(int focusPosition) {
            this.focusPosition = focusPosition;
            return this;
        }

        public Builder goneView(boolean goneView) {
            this.goneView = goneView;
            return this;
        }

        public Builder paragraphStyle(ParagraphStyle paragraphStyle) {
            this.paragraphStyle = paragraphStyle;
            return this;
        }
    }
}
