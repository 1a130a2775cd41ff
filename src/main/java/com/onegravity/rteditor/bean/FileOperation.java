/*
 * Holds the data for one file edit step: the file, the text before the change, and lists of items
 * to insert and delete. Instances come only from Builder. Building copies every builder field and
 * passes root type, edit text id, position and item id up to RootOperation with empty text.
 * Getters and setters then expose the subclass fields, while selection and unReFocusPosition are
 * set as inherited members.
 */
package com.onegravity.rteditor.bean;

import java.util.List;

public class FileOperation extends RootOperation {

    /**
     * Int codes 1 and 2, for add and delete, that fileType can hold. Nothing in this class
     * compares fileType against them.
     */
    public static int FILE_TYPE_ADD = 1;
    public static int FILE_TYPE_DELETE = 2;

    /**
     * Typed as Object, so any file representation can be stored and callers must cast it on read.
     */
    private Object file;
    private String oriText;

    /**
     * Kept here as well as passed to the superclass constructor. setRootType changes only this
     * copy, so getRootType and the superclass value can differ after it is called.
     */
    private int rootType;

    private int fileType;

    /**
     * Both lists are stored by reference, so later changes the caller makes to them show through
     * the getters.
     */
    private List<InsertItem> insertItems;
    private List<DeleteItem> deleteItems;

    /**
     * Private, so the only way to create one is Builder.build(). Any builder field left unset
     * arrives as 0 or null.
     */
    private FileOperation(Builder builder) {
        // The text argument is always empty for file operations, while oriText holds a separate
        // string.
        super(builder.rootType, builder.editTextId, "", builder.position, builder.itemId);
        this.rootType = builder.rootType;
        this.file = builder.file;
        this.oriText = builder.oriText;
        this.insertItems = builder.insertItems;
        this.deleteItems = builder.deleteItems;

        this.fileType = builder.fileType;
        // selection and unReFocusPosition are not declared in this class, so they are written to
        // the inherited members after super has run.
        this.selection = builder.selection;
        this.unReFocusPosition = builder.unReFocusPosition;
    }

    public List<DeleteItem> getDeleteItems() {
        return deleteItems;
    }

    public Object getFile() {
        return file;
    }

    public int getFileType() {
        return fileType;
    }

    public List<InsertItem> getInsertItems() {
        return insertItems;
    }

    public String getOriText() {
        return oriText;
    }

    public int getRootType() {
        return rootType;
    }

    public void setDeleteItems(List<DeleteItem> deleteItems) {
        this.deleteItems = deleteItems;
    }

    public void setFile(Object file) {
        this.file = file;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public void setInsertItems(List<InsertItem> insertItems) {
        this.insertItems = insertItems;
    }

    public void setOriText(String oriText) {
        this.oriText = oriText;
    }

    public void setRootType(int rootType) {
        this.rootType = rootType;
    }

    /**
     * Fluent builder: each setter stores one value and returns this, so calls chain, e.g. new
     * Builder().rootType(t).file(f).fileType(FILE_TYPE_ADD).build(). build() may be called more
     * than once, and every result shares the same list instances.
     */
    public static class Builder {
        private int rootType;
        private Object file;
        private String oriText;
        private List<InsertItem> insertItems;
        private List<DeleteItem> deleteItems;
        private long editTextId;
        private long itemId;
        private int position;
        private int fileType;
        private int selection;
        private int unReFocusPosition;

        public FileOperation build() {
            return new FileOperation(this);
        }

        public Builder deleteItems(List<DeleteItem> deleteItems) {
            this.deleteItems = deleteItems;
            return this;
        }

        public Builder editTextId(long editTextId) {
            this.editTextId = editTextId;
            return this;
        }

        public Builder file(Object file) {
            this.file = file;
            return this;
        }

        public Builder fileType(int fileType) {
            this.fileType = fileType;
            return this;
        }

        public Builder insertItems(List<InsertItem> insertItems) {
            this.insertItems = insertItems;
            return this;
        }

        public Builder itemId(long itemId) {
            this.itemId = itemId;
            return this;
        }

        public Builder oriText(String oriText) {
            this.oriText = oriText;
            return this;
        }

        public Builder position(int position) {
            this.position = position;
            return this;
        }

        public Builder rootType(int rootType) {
            this.rootType = rootType;
            return this;
        }

        public Builder selection(int selection) {
            this.selection = selection;
            return this;
        }

        public Builder unReFocusPosition(int unReFocusPosition) {
            this.unReFocusPosition = unReFocusPosition;
            return this;
        }

    }

    /**
     * Describes one piece of a delete step. It holds either a text span given by startText and
     * endText or a file object, plus its type, insertIndex and the id of the edit text it belongs
     * to.
     */
    public static class DeleteItem {
        private int type;
        private int insertIndex;
        private String startText;
        private String endText;
        private Object file;
        private long editId;

        /**
         * Text form: file stays null.
         */
        public DeleteItem(int type, int insertIndex, String startText, String endText, long editId) {
            this.type = type;
            this.insertIndex = insertIndex;
            this.startText = startText;
            this.endText = endText;
            this.editId = editId;
        }

        /**
         * File form: startText and endText stay null.
         */
        public DeleteItem(int type, int insertIndex, Object file, long editId) {
            this.type = type;
            this.insertIndex = insertIndex;
            this.file = file;
            this.editId = editId;
        }

        public long getEditId() {
            return editId;
        }

        public String getEndText() {
            return endText;
        }

        public Object getFile() {
            return file;
        }

        public int getInsertIndex() {
            return insertIndex;
        }

        public String getStartText() {
            return startText;
        }

        public int getType() {
            return type;
        }

        public void setEditId(long editId) {
            this.editId = editId;
        }

        public void setEndText(String endText) {
            this.endText = endText;
        }

        public void setFile(Object file) {
            this.file = file;
        }

        public void setInsertIndex(int insertIndex) {
            this.insertIndex = insertIndex;
        }

        public void setStartText(String startText) {
            this.startText = startText;
        }

        public void setType(int type) {
            this.type = type;
        }

    }

    /**
     * Mirror of DeleteItem for the insert side, with the same two constructor forms. The two
     * classes share no common type, so a list of one cannot hold the other.
     */
    public static class InsertItem {
        private int type;
        private int insertIndex;
        private String startText;
        private String endText;
        private Object file;
        private long editId;

        public InsertItem(int type, int insertIndex, String startText, String endText, long editId) {
            this.type = type;
            this.insertIndex = insertIndex;
            this.startText = startText;
            this.endText = endText;
            this.editId = editId;
        }

        public InsertItem(int type, int insertIndex, Object file, long editId) {
            this.type = type;
            this.insertIndex = insertIndex;
            this.file = file;
            this.editId = editId;
        }

        public long getEditId() {
            return editId;
        }

        public String getEndText() {
            return endText;
        }

        public Object getFile() {
            return file;
        }

        public int getInsertIndex() {
            return insertIndex;
        }

        public String getStartText() {
            return startText;
        }

        public int getType() {
            return type;
        }

        public void setEditId(long editId) {
            this.editId = editId;
        }

        public void setEndText(String endText) {
            this.endText = endText;
        }

        public void setFile(Object file) {
            this.file = file;
        }

        public void setInsertIndex(int insertIndex) {
            this.insertIndex = insertIndex;
        }

        public void setStartText(String startText) {
            this.startText = startText;
        }

        public void setType(int type) {
            this.type = type;
        }

    }

}
