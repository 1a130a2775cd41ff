package app.events;

/**
 * A calendar message: its type code and the day it concerns.
 */
public class CalendarEvent {
    public int type;
    public int day;
    public long timeMillis;

    public CalendarEvent(int type) {
        this.type = type;
    }
}
