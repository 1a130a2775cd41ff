package com.onegravity.rteditor.bean;

/**
 * The note's title as the first entry of a note's operation list.
 */
public class TitleOperation extends RootOperation {

    public TitleOperation(String title, int position) {
        super(TITLE_TYPE, 0L, title, position, 0L);
    }
}
