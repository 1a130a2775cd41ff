package notes.pro.android.notepad.ui.activities.widget;

import java.io.Serializable;

import notes.pro.android.notepad.ui.report.WidgetFirebaseReport;

/**
 * The "sidebar_select_widget_empty_note" extra: a note created from the sidebar widget list, with
 * the widget style picked and the report that follows the widget.
 */
public class EmptyNoteExtra implements Serializable {
    public final boolean fromSidebar;
    public final int selectWidgetPosition;
    public final boolean pointReport;
    public final WidgetFirebaseReport report;

    public EmptyNoteExtra(boolean fromSidebar, int selectWidgetPosition, boolean pointReport, WidgetFirebaseReport report) {
        this.fromSidebar = fromSidebar;
        this.selectWidgetPosition = selectWidgetPosition;
        this.pointReport = pointReport;
        this.report = report;
    }
}
