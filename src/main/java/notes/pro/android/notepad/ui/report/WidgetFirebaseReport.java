package notes.pro.android.notepad.ui.report;

import java.io.Serializable;

/**
 * Where a widget was added from (home page, home screen, sidebar) and how far it got; handed to the widget screens as
 * the "widget_firebase_report" extra. A place it did not come from is empty.
 */
public class WidgetFirebaseReport implements Serializable {
    private String homepage = "";
    private boolean homepageAdd;
    private boolean homepageAddOk;
    private String homescreen = "";
    private boolean homescreenAdd;
    private boolean homescreenAddOk;
    private String sidebar = "";
    private boolean sidebarAdd;
    private boolean sidebarAddOk;
    private String calendar = "";
    private boolean calendarAdd;
    private boolean calendarAddOk;
    /** Whether the widget screen that got this report has been shown. */
    private boolean reportShow;

    public String getHomepage() { return homepage; }
    public void setHomepage(String homepage) { this.homepage = homepage; }
    public boolean getHomepageAdd() { return homepageAdd; }
    public void setHomepageAdd(boolean homepageAdd) { this.homepageAdd = homepageAdd; }
    public boolean getHomepageAddOk() { return homepageAddOk; }
    public void setHomepageAddOk(boolean homepageAddOk) { this.homepageAddOk = homepageAddOk; }
    public String getHomescreen() { return homescreen; }
    public void setHomescreen(String homescreen) { this.homescreen = homescreen; }
    public boolean getHomescreenAdd() { return homescreenAdd; }
    public void setHomescreenAdd(boolean homescreenAdd) { this.homescreenAdd = homescreenAdd; }
    public boolean getHomescreenAddOk() { return homescreenAddOk; }
    public void setHomescreenAddOk(boolean homescreenAddOk) { this.homescreenAddOk = homescreenAddOk; }
    public String getSidebar() { return sidebar; }
    public void setSidebar(String sidebar) { this.sidebar = sidebar; }
    public boolean getSidebarAdd() { return sidebarAdd; }
    public void setSidebarAdd(boolean sidebarAdd) { this.sidebarAdd = sidebarAdd; }
    public boolean getSidebarAddOk() { return sidebarAddOk; }
    public void setSidebarAddOk(boolean sidebarAddOk) { this.sidebarAddOk = sidebarAddOk; }
    public boolean getReportShow() { return reportShow; }
    public void setReportShow(boolean reportShow) { this.reportShow = reportShow; }
    public String getCalendar() { return calendar; }
    public void setCalendar(String calendar) { this.calendar = calendar; }
    public boolean getCalendarAdd() { return calendarAdd; }
    public void setCalendarAdd(boolean calendarAdd) { this.calendarAdd = calendarAdd; }
    public boolean getCalendarAddOk() { return calendarAddOk; }
    public void setCalendarAddOk(boolean calendarAddOk) { this.calendarAddOk = calendarAddOk; }

    /** The editor or promotion entry the widget was added from; empty when it came from elsewhere. */
    private String edit = "";
    private String promote = "";

    public String getEdit() { return edit; }
    public void setEdit(String edit) { this.edit = edit; }
    public String getPromote() { return promote; }
    public void setPromote(String promote) { this.promote = promote; }
}
