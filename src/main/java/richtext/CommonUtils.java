package richtext;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.onegravity.rteditor.api.RTApi;

import java.io.Closeable;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.Bidi;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;


public abstract class CommonUtils {
    public static final int BASE_DP_SIZE = 28;

    /**
     * Float.MAX_VALUE, and -1 for cachedBaseSizePx, mean "not computed yet". Nothing here resets
     * them, so display or font-scale changes after the first read are not picked up.
     */
    public static float cachedDensity = Float.MAX_VALUE;
    public static float cachedScaledDensity = Float.MAX_VALUE;
    public static int cachedBaseSizePx = -1; // 懒加载计算结果

    /**
     * Rebuilds the URL with its parameters grouped by first-seen key and values re-encoded as
     * UTF-8. Keys stay in decoded form. Example: ?a=1&b=x%20y&a=3 becomes ?a=1&a=3&b=x+y, because
     * URLEncoder writes a space as '+'. On an encoding or URI error, the parsed URI string is
     * returned instead.
     */
    public static String normalizeUrl(String url) {
        Uri uri = Uri.parse(url);
        try {
            Map<String, List<String>> queryParams = parseQueryParams(uri);
            StringBuilder sb = new StringBuilder();
            for (String key : queryParams.keySet()) {
                for (String value : queryParams.get(key)) {
                    if (sb.length() > 0) {
                        sb.append("&");
                    }
                    // DO encode
                    sb.append(key + "=" + URLEncoder.encode(value, "UTF-8"));
                }
            }
            String query = (sb.length() > 0) ? "?" + sb : "";
            // The query is passed as null and appended afterwards. The multi-argument URI
            // constructor always quotes '%', so giving it the already encoded values would turn
            // %2B into %252B.
            URI normUrl = new URI(uri.getScheme(), uri.getAuthority(), uri.getPath(), null, uri.getFragment());
            return normUrl + query;
        } catch (UnsupportedEncodingException | URISyntaxException e) {
            return uri.toString();
        }
    }
    /**
     * 获取屏幕逻辑密度
     */
    public static float getDensity() {
        // Checking and filling happen under one class lock, so concurrent first calls read the
        // display once.
        synchronized (CommonUtils.class) {
            if (cachedDensity == Float.MAX_VALUE) {
                cachedDensity = getDisplayMetrics().density;
            }
            return cachedDensity;
        }
    }

    /**
     * 获取屏幕缩放密度
     */
    public static float getScaledDensity() {
        synchronized (CommonUtils.class) {
            if (cachedScaledDensity == Float.MAX_VALUE) {
                // scaledDensity = density * 字体缩放比例
                cachedScaledDensity = getDisplayMetrics().density * getFontScale();
            }
            return cachedScaledDensity;
        }
    }

    /**
     * 获取屏幕 DisplayMetrics 对象
     * <p>
     * xdpi : 水平方向每英寸的像素数
     * ydpi : 垂直方向每英寸的像素数
     * density : 逻辑密度
     * widthPixels : 水平方向的像素数
     * heightPixels : 垂直方向的像素数
     */
    public static DisplayMetrics getDisplayMetrics() {
        // Queries the default display on every call. Only the callers cache the result.
        WindowManager windowManager = (WindowManager) RTApi.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();

        @SuppressWarnings("deprecation")
                Display defaultDisplay = windowManager.getDefaultDisplay();
        defaultDisplay.getMetrics(metrics);
        return metrics;
    }

    /**
     * 获取字体缩放比例 : 1.0 为标准字体
     *
     * @return the ratio of the font
     */
    public static float getFontScale() {
        Resources resources = RTApi.getApplicationContext().getResources();
        return resources.getConfiguration().fontScale;
    }

    /**
     * 获取基准尺寸 (BASE_DP_SIZE dp) 对应的像素值
     */
    public static int getBaseSizePx() {
        if (cachedBaseSizePx == -1) {
            // 将基准DP大小转换为像素
            cachedBaseSizePx = Math.round(getDensity() * BASE_DP_SIZE);
        }
        return cachedBaseSizePx;
    }

    /**
     * 判断指定范围内的文本是否为右到左（RTL）方向；文本为空时按默认区域设置判断。
     *
     * @param s      要检查的字符序列
     * @param offset 起始偏移量
     * @param limit  结束偏移量
     * @return 如果字符为 RTL（从右到左），则返回 true；否则返回 false。
     */
    public static boolean isRtlAt(CharSequence s, int offset, int limit) {
        if (s == null || s.length() == 0) {
            return isRtlLocale(Locale.getDefault());
        }

        // An empty range is widened to the character before offset, or to the character after it
        // when offset is 0. Bidi always gets at least one character, e.g. offset = limit = 5
        // checks [4, 5).
        if (offset == limit) {
            offset = Math.max(0, offset - 1);
            if (offset == limit) limit = Math.min(s.length(), limit + 1);
        }

        try {
            // DIRECTION_DEFAULT_LEFT_TO_RIGHT makes a range with no strong directional character
            // count as left-to-right.
            return !new Bidi(s.subSequence(offset, limit).toString(), Bidi.DIRECTION_DEFAULT_LEFT_TO_RIGHT).baseIsLeftToRight();
        } catch (IndexOutOfBoundsException e) {
            return false;
        }
    }

    /**
     * Parse the query params of a URI
     */
    public static Map<String, List<String>> parseQueryParams(Uri uri) throws UnsupportedEncodingException {
        // LinkedHashMap keeps keys in first-seen order, and repeated keys collect their values in
        // one list. A param with no '=' or a leading '=' keeps its raw, undecoded text as the key
        // with value "". Example: "a=1&a&=x" gives a=[1, ""] and "=x"=[""].
        final Map<String, List<String>> params = new LinkedHashMap<>();

        String query = uri.getQuery();

        // No query gives an empty map, never null.
        if (query == null) return params;

        for (String param : query.split("&")) {
            String key = param;
            String value = "";
            int eqPos = param.indexOf("=");

            if (eqPos > 0) {
                key = URLDecoder.decode(param.substring(0, eqPos), "UTF-8");
            }

            if (!params.containsKey(key)) {
                params.put(key, new LinkedList<String>());
            }

            if (eqPos > 0 && param.length() > eqPos + 1) {
                value = URLDecoder.decode(param.substring(eqPos + 1), "UTF-8");
            }

            params.get(key).add(value);
        }
        return params;
    }

    /**
     * 安静地关闭IO流
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }

    public static String decodeUrl(String uri) {
        try {
            return URLDecoder.decode(uri, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return uri;
        }
    }

    /**
     * 判断是否为 RTL 语言位置。
     *
     * @param locale 要检查的区域设置
     * @return 如果从右到左（RTL）的语言位置，则返回 true；否则返回 false。
     */
    public static boolean isRtlLocale(Locale locale) {
        String displayName = locale.getDisplayName();
        final byte directionality = Character.getDirectionality(displayName.charAt(0));
        // Only the first character of the locale's display name is checked.
        return directionality == Character.DIRECTIONALITY_RIGHT_TO_LEFT || directionality == Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC;
    }

    /**
     * Converts pixels in an integer dp value. This is to calculate the size
     * of the buttons etc. which are set in an integer dp value. It is re-
     * commended to give everything in the layout in the metric dp value.
     * Uses {@link #getScaledDensity()} for the conversion.
     *
     * @param pix to be converted
     * @return converted integer dp value for a given integer pixel value
     */
    public static int px2dp(int pix) {
        // Uses the scaled density, so font scale changes the result. 300 px at density 3 gives 100
        // at font scale 1.0, but 67 at font scale 1.5.
        return Math.round((float) pix / getScaledDensity());
    }

    public static int sp2px(int sp) {
        // Example: 14 sp at a scaled density of 3.0 gives 42 px.
        return Math.round(sp * getScaledDensity());
    }
}
