package com.galtetix.notelist.ui.widget;

import app.widget.NoteWidgetProvider;

/**
 * Note widget of type 6 (the position WidgetCustomizeActivity and DesktopSelectNotesListActivity
 * pass as select_widget_position).
 */
public class WidgetNoteProvider3x3_04 extends NoteWidgetProvider {

    @Override
    public int getWidgetPosition() {
        return 6;
    }
}
