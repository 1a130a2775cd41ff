package app.events;

/**
 * A page message: its type code and an optional argument.
 */
public class MessageEvent {
    public int type;
    public int arg;

    public MessageEvent(int type) {
        this.type = type;
    }

    public MessageEvent(int type, int arg) {
        this.type = type;
        this.arg = arg;
    }
}
