/*
 * Holds one shared, mutable map of ZXing decode hints. The map allows every BarcodeFormat, sets
 * TRY_HARDER and reads text as UTF-8. It is filled once when the class loads, and the class cannot
 * be instantiated.
 */
package scanner;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.Map;

/**
 * Default decode hints: every barcode format, try harder, UTF-8 text.
 */
public final class Logger {

    public static final Map<DecodeHintType, Object> DEFAULT_HINTS = new EnumMap<>(DecodeHintType.class);

    static {
        // The list is built from BarcodeFormat.values(), so any format ZXing defines is allowed.
        DEFAULT_HINTS.put(DecodeHintType.POSSIBLE_FORMATS, Arrays.asList(BarcodeFormat.values()));
        DEFAULT_HINTS.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        DEFAULT_HINTS.put(DecodeHintType.CHARACTER_SET, "UTF-8");
    }

    private Logger() {
    }
}
