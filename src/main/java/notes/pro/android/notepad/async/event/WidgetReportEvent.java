package notes.pro.android.notepad.async.event;

/** Carries the drawer item (navigation item, section name or category) a widget report is about. */
public class WidgetReportEvent {
    public Object item;

    public WidgetReportEvent(Object item) {
        this.item = item;
    }
}
