package notes.pro.android.notepad.utils;

import java.util.Locale;

/** A price as shown on the paywalls: the store's currency symbol and the amount with two decimals. */
public final class PriceFormatter {
    private PriceFormatter() {
    }

    public static String format(String symbol, double amount) {
        return (symbol == null ? "" : symbol) + String.format(Locale.US, "%.2f", amount);
    }
}
