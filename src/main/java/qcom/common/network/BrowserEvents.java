package qcom.common.network;

/**
 * Holds the one listener told when the user leaves the maker's in-app browser with the back key.
 */
public class BrowserEvents {

    public interface Listener {
        void onBackPressed();
    }

    private static final BrowserEvents INSTANCE = new BrowserEvents();
    private volatile Listener listener;

    public static BrowserEvents getInstance() {
        return INSTANCE;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public Listener getListener() {
        return listener;
    }
}
