package com.onegravity.rteditor.bean;

import android.util.Log;

import java.util.List;

import richtext.HtmlListUtils;

public class ToDoOperation extends RootOperation {

    public static int EDIT_TYPE;
    public static int TODO_TYPE_ADD = 1;
    public static int TODO_TYPE_DELETE = 2;
    public static int TODO_TYPE_MOVE = 3;
    public static int TODO_TYPE_TEXT = 4;
    public static int TODO_TYPE_CHECK = 5;
    public static int TODO_TYPE_EDIT2TODO = 6;
    public static int TODO_TYPE_TODO2EDIT = 7;
    public static int TODO_TYPE_USE_TODO_POSITION = 8;

    private String description; // 内容
    private int todoType; // 撤销还原类型
    private boolean isCompleted; // 是否复选
    private boolean isSub; // 是否是二级条目
    private boolean isWhole; // 是否所属父级条目
    private int indexOfParent; // 所属父级条目index
    /**
     * Stays -1 until setSubIndex is called, because the constructor does not set it;
     * indexOfParent, by contrast, starts at 0.
     */
    private int subIndex = -1; // 自身二级条目index
    private List<InsertItem> insertItems; // 插入条目
    private String replaceBulletText = "";
    private String spanText = "";
    private boolean ignorePushUnRedo; // 是否不需要保存撤销还原
    private List<Integer> dealIndex; // 发生改变条目的position
    private int swapOriPosition;
    private int operationWhat;

    private HtmlListUtils.LineInfo content;
    private String beforeJson;
    private String afterJson;

    private ToDoOperation(Builder builder) {
        // Passing 0 as itemId makes RootOperation draw a fresh id, so every build yields a
        // distinct itemId even from identical builders. The base text and description both take
        // builder.text, but only getText turns a null into "", while description keeps null as is.
        super(TODO_TYPE, builder.editTextId, builder.text, builder.position, 0);
        this.todoType = builder.todoType;
        this.description = builder.text;
        this.isCompleted = builder.isCompleted;
        this.isWhole = builder.isWhole;
        this.insertItems = builder.insertItems;
        this.replaceBulletText = builder.replaceBulletText;
        this.spanText = builder.spanText;
        this.ignorePushUnRedo = builder.ignorePushUnRedo;
        // unReFocusPosition and selection are public base fields assigned directly; unless the
        // builder was told otherwise, both are Integer.MAX_VALUE.
        this.unReFocusPosition = builder.focusPosition;
        this.selection = builder.selection;
        this.swapOriPosition = builder.swapOriPosition;
        // Goes through the inherited setter because paragraphStyle is private to RootOperation; a
        // builder with no style passes null.
        setParagraphStyle(builder.paragraphStyle);
    }

    public String getAfterJson() {
        return afterJson;
    }

    public String getBeforeJson() {
        return beforeJson;
    }

    public HtmlListUtils.LineInfo getContent() {
        return content;
    }

    public List<Integer> getDealIndex() {
        return dealIndex;
    }

    public String getDescription() {
        return description;
    }

    public int getIndexOfParent() {
        return indexOfParent;
    }

    public List<InsertItem> getInsertItems() {
        return insertItems;
    }

    public String getReplaceBulletText() {
        return replaceBulletText;
    }

    public String getSpanText() {
        return spanText;
    }

    public int getSubIndex() {
        return subIndex;
    }

    public int getSwapOriPosition() {
        return swapOriPosition;
    }

    public int getTodoType() {
        return todoType;
    }

    public boolean isCompleted() {
        return isCompleted;
    }

    public boolean isIgnorePushUnRedo() {
        return ignorePushUnRedo;
    }

    public boolean isSub() {
        return isSub;
    }

    public boolean isWhole() {
        return isWhole;
    }

    /**
     * Logs at error level under a fixed tag. It prints getText(), so a null text shows as empty,
     * and it does not print description.
     */
    public void printData() {
        Log.e("qnetnote", "editId=" + getEditId() + ", isCompleted=" + isCompleted + ", description=" + getText() + ", beforeJson=" + beforeJson + ", afterJson=" + afterJson);
    }

    public void setAfterJson(String afterJson) {
        this.afterJson = afterJson;
    }

    public void setBeforeJson(String beforeJson) {
        this.beforeJson = beforeJson;
    }

    public void setCompleted(boolean completed) {
        isCompleted = completed;
    }

    public void setContent(HtmlListUtils.LineInfo content) {
        this.content = content;
    }

    public void setDealIndex(List<Integer> dealIndex) {
        this.dealIndex = dealIndex;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIgnorePushUnRedo(boolean ignorePushUnRedo) {
        this.ignorePushUnRedo = ignorePushUnRedo;
    }

    public void setIndexOfParent(int indexOfParent) {
        this.indexOfParent = indexOfParent;
    }

    public void setInsertItems(List<InsertItem> insertItems) {
        this.insertItems = insertItems;
    }

    public void setReplaceBulletText(String replaceBulletText) {
        this.replaceBulletText = replaceBulletText;
    }

    public void setSpanText(String spanText) {
        this.spanText = spanText;
    }

    public void setSub(boolean sub) {
        isSub = sub;
    }

    public void setSubIndex(int subIndex) {
        this.subIndex = subIndex;
    }

    public void setSwapOriPosition(int swapOriPosition) {
        this.swapOriPosition = swapOriPosition;
    }

    public void setTodoType(int todoType) {
        this.todoType = todoType;
    }

    public void setWhole(boolean whole) {
        isWhole = whole;
    }

    /**
     * Collects the settings for one record, and each setter returns the builder for chaining.
     * build may be called more than once: each call makes a new record with a new itemId, but all
     * of them share the same insertItems list and paragraphStyle object.
     */
    public static class Builder {
        private long editTextId;
        private int position;
        private int todoType;
        /**
         * Starts as "" rather than null, so a builder that never calls text gives both getText and
         * getDescription an empty string; calling text(null) puts null into description.
         */
        private String text = "";
        private boolean isCompleted;
        private boolean isWhole;
        private List<InsertItem> insertItems;
        /**
         * Integer.MAX_VALUE, not 0, is what the record receives when the caller sets neither
         * selection nor focusPosition, so an explicit 0 can be told apart from an unset value.
         */
        private int selection = Integer.MAX_VALUE;
        private int focusPosition = Integer.MAX_VALUE;
        private String replaceBulletText = "";
        private String spanText = "";
        private boolean ignorePushUnRedo;
        private int swapOriPosition;

        /**
         * Unlike the other builder fields, this one is public, so it can also be set directly
         * without calling paragraphStyle.
         */
        public ParagraphStyle paragraphStyle;

        public ToDoOperation build() {
            return new ToDoOperation(this);
        }

        public Builder completed(boolean isChecked) {
            this.isCompleted = isChecked;
            return this;
        }

        public Builder editTextId(long editTextId) {
            this.editTextId = editTextId;
            return this;
        }

        public Builder focusPosition(int focusPosition) {
            this.focusPosition = focusPosition;
            return this;
        }

        public Builder ignorePushUnRedo(boolean ignorePushUnRedo) {
            this.ignorePushUnRedo = ignorePushUnRedo;
            return this;
        }

        public Builder insertItems(List<InsertItem> insertItems) {
            this.insertItems = insertItems;
            return this;
        }

        public Builder paragraphStyle(ParagraphStyle paragraphStyle) {
            this.paragraphStyle = paragraphStyle;
            return this;
        }

        public Builder position(int position) {
            this.position = position;
            return this;
        }

        public Builder replaceBulletText(String replaceBulletText) {
            this.replaceBulletText = replaceBulletText;
            return this;
        }

        public Builder selection(int selection) {
            this.selection = selection;
            return this;
        }

        public Builder spanText(String spanText) {
            this.spanText = spanText;
            return this;
        }

        public Builder swapOriPosition(int swapOriPosition) {
            this.swapOriPosition = swapOriPosition;
            return this;
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        public Builder todoType(int todoType) {
            this.todoType = todoType;
            return this;
        }

        public Builder whole(boolean whole) {
            isWhole = whole;
            return this;
        }
    }

    /**
     * Describes one item to add: its type, the index to insert at, its text and its edit id, all
     * stored as given without checks.
     */
    public static class InsertItem {
        private int type;
        private int insertIndex;
        private String text;
        private long editId;

        public InsertItem(int type, int insertIndex, String text, long editId) {
            this.type = type;
            this.insertIndex = insertIndex;
            this.text = text;
            this.editId = editId;
        }

        public long getEditId() {
            return editId;
        }

        public int getInsertIndex() {
            return insertIndex;
        }

        public String getText() {
            return text;
        }

        public int getType() {
            return type;
        }

        public void setEditId(long editId) {
            this.editId = editId;
        }

        public void setInsertIndex(int insertIndex) {
            this.insertIndex = insertIndex;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
