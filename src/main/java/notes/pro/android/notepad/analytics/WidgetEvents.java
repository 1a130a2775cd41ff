package notes.pro.android.notepad.analytics;

/** Event names of the widget picker: one per widget preview, and one per place a widget report came from. */
public final class WidgetEvents {
    public static final WidgetEvents instance = new WidgetEvents();

    private static final String[] POSITION_NAMES = {
            "widget_style_click_1", "widget_style_click_2", "widget_style_click_3", "widget_style_click_4",
            "widget_style_click_5", "widget_style_click_6", "widget_style_click_7", "widget_style_click_8",
            "widget_style_click_9", "widget_style_click_10", "widget_style_click_11", "widget_style_click_12"};

    /** Sources in the report's order: home page, calendar, editor, promotion, sidebar. */
    private static final String[] EVENT_NAMES = {
            "widget_style_click_homepage", "widget_style_click_calendar", "widget_style_click_edit",
            "widget_style_click_promote", "widget_style_click_sidebar"};

    private WidgetEvents() {
    }

    public String[] positionNames() {
        return POSITION_NAMES.clone();
    }

    public String[] eventNames() {
        return EVENT_NAMES.clone();
    }
}
