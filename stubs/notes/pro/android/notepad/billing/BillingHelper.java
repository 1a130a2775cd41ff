package notes.pro.android.notepad.billing;

import android.app.Activity;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import de.greenrobot.event.EventBus;
import notes.pro.android.notepad.App;
import notes.pro.android.notepad.async.event.BillingEvent;

/**
 * Google Play billing of the subscriptions and the lifetime purchase.
 * Stand-in: no store is reachable here, so no product is offered and no purchase is found: every
 * user is unpaid. Only a test may record a purchase, through {@link #setPurchasedForTest}.
 */
public class BillingHelper {
    public static final String SKU_MONTH = "month";
    public static final String SKU_YEAR = "year";
    public static final String SKU_LIFETIME = "lifetime";

    private static final Set<String> purchases = Collections.synchronizedSet(new HashSet<>());

    private final Activity activity;

    public BillingHelper(Activity activity) {
        this.activity = activity;
    }

    /** For tests only: the store reports this product as bought. */
    public static void setPurchasedForTest(String sku) {
        purchases.add(sku);
    }

    /** Reloads the product list; the stand-in store has no products. */
    public void refresh() {
    }

    /** Stores the subscriptions the store reports as bought. */
    public void checkPurchases() {
        synchronized (purchases) {
            if (purchases.contains(SKU_MONTH)) {
                App.userConfig.setHasMSubscribe(true);
            }
            if (purchases.contains(SKU_YEAR)) {
                App.userConfig.setHasYSubscribe(true);
            }
            if (purchases.contains(SKU_LIFETIME)) {
                App.userConfig.setHasLifetime(true);
            }
            // The subscriptions bought (a lifetime purchase is none) go to the list the subscription screen shows.
            org.json.JSONArray subs = new org.json.JSONArray();
            for (String sku : new String[]{SKU_MONTH, SKU_YEAR}) {
                if (purchases.contains(sku)) {
                    try {
                        subs.put(new org.json.JSONObject().put("productId", new org.json.JSONArray().put(sku)).put("autoRenewing", true));
                    } catch (org.json.JSONException ignored) {
                    }
                }
            }
            App.cache.write(subs.toString());
        }
        EventBus.getDefault().post(new BillingEvent("EVT_BILLING_SUBS_DATA_UPDATED"));
    }

    /** Shows the plans of the store; with no products there is nothing to show. */
    public void showPlanDialog() {
    }

    /** Shows a discounted plan of the store; with no products there is nothing to show. */
    public void showDiscountDialog(String sku, int discount, int expireDays, String source) {
    }

    private boolean editColorMode;

    /** Starts buying plan of the given type; the stand-in store has no products, so nothing is bought. */
    public void startPurchase(String offerToken, int type, int plan, String source) {
    }

    public void launchPurchase(String offerToken, int type, int plan, String source) {
        startPurchase(offerToken, type, plan, source);
    }

    public void report(String offerToken, int type, int plan, String source) {
        startPurchase(offerToken, type, plan, source);
    }

    /** Connects to the store and loads the products; the stand-in store has none. */
    public void initBilling(boolean editColorMode) {
        this.editColorMode = editColorMode;
        refresh();
    }

    public void start() {
        refresh();
    }

    public void connect() {
        refresh();
    }

    public void refreshProducts() {
        refresh();
    }

    public void refreshPrices() {
        refresh();
    }

    /** Asks the store for the bought products and stores them. */
    public void queryPurchases() {
        checkPurchases();
    }

    public void refreshPurchases() {
        checkPurchases();
    }

    public void restore() {
        checkPurchases();
    }

    public void startRestore() {
        checkPurchases();
    }

    /** The purchase is started from the editor's colour page (reported with the purchase). */
    public void setEditMode(boolean editColorMode) {
        this.editColorMode = editColorMode;
    }

    public void setEditColorMode(boolean editColorMode) {
        this.editColorMode = editColorMode;
    }

    public void setEditColorPage(boolean editColorMode) {
        this.editColorMode = editColorMode;
    }

    public void setEditPageBgColor(boolean editColorMode) {
        this.editColorMode = editColorMode;
    }

    public void restorePurchases() {
        checkPurchases();
    }

    /** Ends a restore: the bought products found are stored. */
    public void finishRestore() {
        checkPurchases();
    }
}
