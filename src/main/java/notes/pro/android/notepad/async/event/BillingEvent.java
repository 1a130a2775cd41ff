package notes.pro.android.notepad.async.event;

/** Billing and subscription events: an event type, an optional message and the product it concerns. */
public class BillingEvent {
    public String type;
    public String message;
    public String productId;

    public BillingEvent(String type) {
        this.type = type;
    }

    public BillingEvent(String type, String productId) {
        this.type = type;
        this.productId = productId;
    }
}
