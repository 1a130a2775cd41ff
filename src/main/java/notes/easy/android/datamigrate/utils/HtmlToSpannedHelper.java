/*
 * Converts an HTML string into an Android Spanned by wrapping it in an HtmlDocument and running
 * one shared HtmlConverter. The converter uses an RTApi that is built once from the application
 * context and reused for every later call.
 */
package notes.easy.android.datamigrate.utils;

import android.content.Context;
import android.text.Spanned;

import app.richtext.format.HtmlDocument;

import com.onegravity.rteditor.api.RTApi;
import com.onegravity.rteditor.api.RTMediaFactoryImpl;
import com.onegravity.rteditor.api.RTProxyImpl;

import app.richtext.convert.HtmlConverter;

public final class HtmlToSpannedHelper {

    private static final HtmlConverter CONVERTER = new HtmlConverter();

    private static RTApi sRtApi;
    /**
     * Created lazily on first use and kept in a static field, built from the application context
     * so no Activity is held.
     */
    private static RTApi getRtApi(Context ctx) {
        if (sRtApi == null) {
            sRtApi = new RTApi(
                    ctx.getApplicationContext(),
                    new RTProxyImpl(null),
                    new RTMediaFactoryImpl(ctx.getApplicationContext(), true)
            );
        }
        return sRtApi;
    }


    /**
     * Html 转 Android 富文本
     */
    public static Spanned toSpanned(Context ctx, String html) {
        // A null input is converted as empty HTML.
        if (html == null) html = "";
        HtmlDocument doc = new HtmlDocument<>(html);
        RTApi api = getRtApi(ctx);
        return (Spanned) CONVERTER.convert(doc, api, null).getText();
    }

    private HtmlToSpannedHelper() { /* no-op */ }
}
