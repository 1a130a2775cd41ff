package com.galtetix.notelist.data.bean;

/**
 * One to-do row shown by a note widget: its text and status (1 completed, 0 open).
 */
public class WidgetCheckListBean {

    public String text;
    public int status;

    public WidgetCheckListBean(String text, int status) {
        this.text = text;
        this.status = status;
    }

    public String getText() {
        return text;
    }

    public int getStatus() {
        return status;
    }
}
