/*
 * Loads a value-to-key emoji table from an XML resource once per process and turns bracketed
 * "[&...]" markers in text into <emoji src="..."> tags. getMap, init and findKey all go through
 * ensureLoaded. On first use it parses the resource under a class lock and publishes an
 * unmodifiable map through a volatile field, so later calls read it without locking.
 * replaceEmojiToHtml takes that map as a parameter and looks each marker up whole, brackets
 * included.
 */
package notes.easy.android.datamigrate.utils;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.galtetix.notelist.R;
import com.pridelor.libbase.qlog.QLog;

import org.xmlpull.v1.XmlPullParser;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmojiParseUtils {

    private static final String TAG = "EmojiValueToKeyUtils";
    /**
     * Null until the first load; volatile so a map set under the lock is seen by threads that read
     * it without locking.
     */
    private static volatile Map<String, String> VALUE_TO_KEY;

    /**
     * Matches "[&" followed by any run of characters other than ']' and then ']'; unlike
     * replaceEmojiToHtml, it sets no length limit.
     */
    public static final Pattern PATTERN = Pattern.compile("\\[&[^\\]]*\\]");

    private EmojiParseUtils() {

    }

    public static Map<String, String> getMap(Context ctx) {
        return ensureLoaded(ctx.getApplicationContext());
    }

    public static Matcher matchEmoji(CharSequence crs) {
        return PATTERN.matcher(crs);
    }

    public static void init(Context ctx) {
        ensureLoaded(ctx.getApplicationContext());
    }

    private static Map<String, String> ensureLoaded(Context appCtx) {
        // Reading the volatile field once into a local keeps the fast path to a single read; the
        // second check inside the lock stops two threads that both saw null from parsing twice.
        Map<String, String> m = VALUE_TO_KEY;
        if (m != null) return m;
        synchronized (EmojiParseUtils.class) {
            if (VALUE_TO_KEY == null) {
                VALUE_TO_KEY = Collections.unmodifiableMap(parseOnce(appCtx));
            }
            return VALUE_TO_KEY;
        }
    }

    public static String findKey(Context ctx, String value) {
        return ensureLoaded(ctx.getApplicationContext()).get(value);
    }

    private static Map<String, String> parseOnce(Context ctx) {
        Map<String, String> map = new LinkedHashMap<>(512);
        // Each <entry key="K">V</entry> element adds V -> K, so the map is keyed by the text that
        // appears in notes; a later entry with the same text replaces the earlier one.
        XmlResourceParser parser = ctx.getResources().getXml(R.xml.qnet_emoji_map);
        try {
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    String name = parser.getName();
                    if ("entry".equals(name)) {
                        String key = parser.getAttributeValue(null, "key");
                        // nextText leaves the parser on the entry's end tag, so the next() below
                        // moves past it.
                        String value = parser.nextText();
                        if (key != null && value != null) {
                            map.put(value, key);
                        }
                    }
                }
                eventType = parser.next();
            }
        } catch (Exception e) {
            QLog.debugWithTag(TAG, "parseOnce error : " + e.getMessage());
        } finally {
            parser.close();
        }
        return map;
    }

    public static String replaceEmojiToHtml(String text, Map<String, String> map) {
        if (text == null || text.isEmpty() || map == null || map.isEmpty()) return text;

        final int len = text.length();
        // 快速路径：不含 [&，直接原样
        if (text.indexOf("[&") < 0) return text;

        StringBuilder builder = new StringBuilder((int) (len * 1.1));
        int i = 0;
        while (i < len) {
            // 找下一个可能的起点
            int idx = text.indexOf("[&", i);
            if (idx < 0) {
                builder.append(text, i, len);
                break;
            }
            // 顺带拷贝中间未匹配部分
            builder.append(text, i, idx);

            // 尝试在有限窗口内找 ']'
            final int maxScan = 20;
            int start = idx + 2;
            int end = -1;
            int scanLimit = Math.min(start + maxScan, len);
            for (int j = start; j < scanLimit; j++) {
                if (text.charAt(j) == ']') {
                    end = j;
                    break;
                }
            }
            if (end < 0) {
                // 没找到 ]，当普通字符追加，前进一格
                builder.append(text, idx, Math.min(idx + 1, len));
                // Only the '[' is emitted here; the next indexOf starts at the '&' and may find a
                // later "[&".
                i = idx + 1;
                continue;
            }

            // 拿到候选 token（包含头尾）
            String tk = text.substring(idx, end + 1);
            String key = map.get(tk);
            if (key != null) {
                // With the map holding "[&ab]" -> "k1", "x[&ab]y" becomes x<emoji src="k1">y; the
                // marker is replaced whole and no closing tag is written.
                builder.append("<emoji src=\"").append(key).append("\">");
                i = end + 1;
            } else {
                // 不在 map 中，按原样拷贝这段 token，继续向后扫描
                builder.append(tk);
                i = end + 1;
            }
        }
        return builder.toString();
    }

    /**
     * 仅用于测试：重置静态缓存
     */
    public static void resetForTests() {
        VALUE_TO_KEY = null;
    }
}
