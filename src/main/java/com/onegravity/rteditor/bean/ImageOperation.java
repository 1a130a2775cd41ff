/*
 * Holds the data for one image edit step in the editor: a single image path or a list of images
 * with their indexes, the text around the image, and lists of items to insert and delete. Builder
 * supplies most fields and the private constructor copies them. It always passes
 * RootOperation.IMAGES_TYPE as the root type, along with edit text id, text, position and item id.
 * Move indexes and the sub-item fields have no builder setters and stay at 0 or false until their
 * own setters are called.
 */
package com.onegravity.rteditor.bean;

import android.util.Log;

import java.util.List;

public class ImageOperation extends RootOperation {

    /**
     * Int codes 1, 2 and 3, for add, delete and move, that imageType can hold. This class does not
     * check imageType against them, and its default of 0 matches none of them.
     */
    public static int IMAGE_TYPE_ADD = 1;
    public static int IMAGE_TYPE_DELETE = 2;
    public static int IMAGE_TYPE_MOVE = 3;


    /**
     * 图片地址
     */
    private String imagePath;

    /**
     * 原文
     */
    private String oriText;

    /**
     * 图片类型
     */
    private int imageType = 0;

    /**
     * Plain list references from the builder or setters: no copy is taken, and either may be null.
     */
    private List<String> imageList;

    private List<Integer> indexList;

    private boolean withLastText;

    /**
     * startPosition, startText and endText come from the builder. The two strings default to
     * empty, so they are never null unless a caller passes null.
     */
    private int startPosition;
    private String startText = "";
    private String endText = "";

    /**
     * These move indexes are declared here, override the superclass accessors, and are set only
     * through setFromIndex and setToIndex, never by the builder.
     */
    private int fromIndex;
    private int toIndex;

    /**
     * isSub, subIndex and indexOfParent are likewise filled only by their setters and default to
     * false and 0.
     */
    private boolean isSub;
    private int subIndex;
    private int indexOfParent;

    /**
     * Stored by reference from the builder and null unless set.
     */
    private List<InsertItem> insertItems;
    private List<DeleteItem> deleteItems;


    /**
     * Private, so instances come only from Builder.build(). Builder strings start empty and lists
     * start null, and those defaults pass straight through.
     */
    private ImageOperation(Builder builder) {
        // The root type is fixed to IMAGES_TYPE, so this builder has no root type setter. Text
        // goes to the superclass, not to a field here.
        super(RootOperation.IMAGES_TYPE, builder.editTextId, builder.text, builder.position, builder.itemId);

        this.startPosition = builder.startPosition;
        this.imageType = builder.imageType;
        this.imagePath = builder.imagePath;
        this.imageList = builder.imageList;
        this.indexList = builder.indexList;
        this.withLastText = builder.withLastText;

        this.startText = builder.startText;
        this.endText = builder.endText;

        this.insertItems = builder.insertItems;
        this.deleteItems = builder.deleteItems;
        this.oriText = builder.oriText;

        // unReFocusPosition and selection are inherited members, so they are assigned after super
        // has run.
        this.unReFocusPosition = builder.unReFocusPosition;
        this.selection = builder.selection;

    }

    public List<DeleteItem> getDeleteItems() {
        return deleteItems;
    }

    public String getEndText() {
        return endText;
    }

    /**
     * Returns the field declared here, and setFromIndex below is its only writer.
     */
    @Override
    public int getFromIndex() {
        return fromIndex;
    }

    public List<String> getImageList() {
        return imageList;
    }

    public String getImagePath() {
        return imagePath;
    }

    public int getImageType() {
        return imageType;
    }

    public List<Integer> getIndexList() {
        return indexList;
    }

    public int getIndexOfParent() {
        return indexOfParent;
    }

    public List<InsertItem> getInsertItems() {
        return insertItems;
    }

    public String getOriText() {
        return oriText;
    }

    public int getStartPosition() {
        return startPosition;
    }

    public String getStartText() {
        return startText;
    }

    public int getSubIndex() {
        return subIndex;
    }

    @Override
    public int getToIndex() {
        return toIndex;
    }

    public boolean isSub() {
        return isSub;
    }

    public boolean isWithLastText() {
        return withLastText;
    }

    /**
     * Logs at error level under a fixed tag: the path, the list size (0 when null) and only the
     * first list entry, or an empty string when the list is null or empty. With a list of "a.png"
     * and "b.png" it prints imageListSize=2, imageList=a.png.
     */
    public void printData() {
        Log.e("qnetnote", "imagePath=" + imagePath + ", imageListSize=" + (imageList != null ? imageList.size() : 0) + ", imageList=" + (imageList != null && !imageList.isEmpty() ? imageList.get(0) : ""));
    }

    public void setDeleteItems(List<DeleteItem> deleteItems) {
        this.deleteItems = deleteItems;
    }

    public void setEndText(String endText) {
        this.endText = endText;
    }

    @Override
    public void setFromIndex(int fromIndex) {
        this.fromIndex = fromIndex;
    }

    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setImageType(int imageType) {
        this.imageType = imageType;
    }

    public void setIndexList(List<Integer> indexList) {
        this.indexList = indexList;
    }

    public void setIndexOfParent(int indexOfParent) {
        this.indexOfParent = indexOfParent;
    }

    public void setInsertItems(List<InsertItem> insertItems) {
        this.insertItems = insertItems;
    }

    public void setOriText(String oriText) {
        this.oriText = oriText;
    }

    public void setStartPosition(int startPosition) {
        this.startPosition = startPosition;
    }

    public void setStartText(String startText) {
        this.startText = startText;
    }

    public void setSub(boolean sub) {
        isSub = sub;
    }

    public void setSubIndex(int subIndex) {
        this.subIndex = subIndex;
    }

    @Override
    public void setToIndex(int toIndex) {
        this.toIndex = toIndex;
    }

    public void setWithLastText(boolean withLastText) {
        this.withLastText = withLastText;
    }

    /**
     * Fluent builder whose setters each store one value and return this. String fields start as
     * empty strings and lists as null, and there is no setter for fromIndex, toIndex or the
     * sub-item fields.
     */
    public static class Builder {
        private String text = "";
        private String oriText = "";
        private String imagePath = "";
        private int imageType;
        private List<String> imageList;
        private List<Integer> indexList;
        private boolean withLastText;
        private int position;
        private int startPosition;
        private String startText = "";
        private String endText = "";
        private List<InsertItem> insertItems;
        private List<DeleteItem> deleteItems;
        private long editTextId;
        private long itemId;
        private int selection;
        private int unReFocusPosition;

        public ImageOperation build() {
            return new ImageOperation(this);
        }

        public Builder deleteItems(List<DeleteItem> deleteItems) {
            this.deleteItems = deleteItems;
            return this;
        }

        public Builder editTextId(long editTextId) {
            this.editTextId = editTextId;
            return this;
        }

        public Builder endText(String endText) {
            this.endText = endText;
            return this;
        }

        public Builder imageList(List<String> imageList) {
            this.imageList = imageList;
            return this;
        }

        public Builder imageType(int imageType) {
            this.imageType = imageType;
            return this;
        }


        public Builder indexList(List<Integer> indexList) {
            this.indexList = indexList;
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

        /**
         * Named path, but it sets imagePath.
         */
        public Builder path(String imagePath) {
            this.imagePath = imagePath;
            return this;
        }

        public Builder position(int position) {
            this.position = position;
            return this;
        }

        public Builder selection(int selection) {
            this.selection = selection;
            return this;
        }


        public Builder startPosition(int startPosition) {
            this.startPosition = startPosition;
            return this;
        }

        public Builder startText(String startText) {
            this.startText = startText;
            return this;
        }

        /**
         * Text is handed to RootOperation through the constructor, not stored in a field of this
         * class.
         */
        public Builder text(String text) {
            this.text = text;
            return this;
        }

        public Builder unReFocusPosition(int unReFocusPosition) {
            this.unReFocusPosition = unReFocusPosition;
            return this;
        }

        public Builder withLastText(boolean withLastText) {
            this.withLastText = withLastText;
            return this;
        }

    }

    /**
     * One piece of an image delete step. It holds either a text span given by startText and
     * endText or an image path, plus its type, insertIndex and the id of the edit text it belongs
     * to.
     */
    public static class DeleteItem {
        private int type;
        private int insertIndex;
        private String startText;
        private String endText;
        private String imagePath;
        private long editId;

        /**
         * Text form: imagePath stays null.
         */
        public DeleteItem(int type, int insertIndex, String startText, String endText, long editId) {
            this.type = type;
            this.insertIndex = insertIndex;
            this.startText = startText;
            this.endText = endText;
            this.editId = editId;
        }

        /**
         * Image form: startText and endText stay null, and the path string is stored as given.
         */
        public DeleteItem(int type, int insertIndex, String imagePath, long editId) {
            this.type = type;
            this.insertIndex = insertIndex;
            this.imagePath = imagePath;
            this.editId = editId;
        }

        public long getEditId() {
            return editId;
        }

        public String getEndText() {
            return endText;
        }

        public String getImagePath() {
            return imagePath;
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

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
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
     * Insert-side counterpart of DeleteItem with the same two constructor forms. It is a separate
     * type from FileOperation.InsertItem, which holds an Object file instead of a path.
     */
    public static class InsertItem {
        private int type;
        private int insertIndex;
        private String startText;
        private String endText;
        private String imagePath;
        private long editId;

        /**
         * Text form: imagePath stays null.
         */
        public InsertItem(int type, int insertIndex, String startText, String endText, long editId) {
            this.type = type;
            this.insertIndex = insertIndex;
            this.startText = startText;
            this.endText = endText;
            this.editId = editId;
        }

        /**
         * Image form: startText and endText stay null.
         */
        public InsertItem(int type, int insertIndex, String imagePath, long editId) {
            this.type = type;
            this.insertIndex = insertIndex;
            this.imagePath = imagePath;
            this.editId = editId;
        }

        public long getEditId() {
            return editId;
        }

        public String getEndText() {
            return endText;
        }

        public String getImagePath() {
            return imagePath;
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

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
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
