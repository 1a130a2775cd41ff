/*
 * Mutable holder for a selectable option made of a title, a resource id and a selected flag.
 */
package com.galtetix.notelist.data.bean;

public class ViewSelectBean {
    private int resId;
    private String title;
    private boolean select;

    /**
     * The constructor takes title, resId and select in that order, which is not the field order.
     */
    public ViewSelectBean(String title, int resId, boolean select) {
        this.title = title;
        this.resId = resId;
        this.select = select;
    }

    public int getResId() {
        return resId;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelect() {
        return select;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
