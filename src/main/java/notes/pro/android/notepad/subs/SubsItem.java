package notes.pro.android.notepad.subs;

import java.util.ArrayList;
import java.util.List;

/** A stored subscription of the store, as cached for the subscription list: its products and whether it renews. */
public class SubsItem {
    private List<String> productId = new ArrayList<>();
    private boolean autoRenewing;

    public List<String> getProductId() {
        return productId == null ? new ArrayList<>() : productId;
    }

    public boolean isAutoRenewing() {
        return autoRenewing;
    }
}
