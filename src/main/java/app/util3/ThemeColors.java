/*
 * Resolves a theme attribute to a color int and falls back to a given color resource when the
 * attribute cannot give one.
 */
package app.util3;

import android.content.Context;
import android.util.TypedValue;

import androidx.annotation.AttrRes;
import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

public class ThemeColors {

    /**
     * 解析主题属性颜色值，处理颜色资源与颜色值的兼容性
     *
     * @param context       上下文环境，用于获取主题和颜色资源
     * @param attributeId   主题属性ID，用于查询主题特定的属性
     * @param defaultColorRes 默认颜色资源ID，当属性无法解析出有效颜色时使用
     * @return 解析得到的颜色值
     */
    public static int resolveThemeColor(Context context, @AttrRes int attributeId,
                                        @ColorRes int defaultColorRes) {
        // 创建一个TypedValue对象，用于存储主题属性的值
        TypedValue tv = new TypedValue();
        // 尝试从当前主题中解析出指定的属性
        boolean resolved = context.getTheme().resolveAttribute(attributeId, tv, true);

        // 如果未解析到相应属性，使用默认的颜色资源进行回退
        if (!resolved) {
            // With resolveRefs set to true, references are followed, so false here means the theme
            // lacks the attribute.
            return ContextCompat.getColor(context, defaultColorRes);
        }

        // 如果属性值类型为颜色类型，直接返回该颜色
        if (tv.type >= TypedValue.TYPE_FIRST_COLOR_INT
                && tv.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            // Covers literal colors in the theme, where data already holds the ARGB value.
            return tv.data;
        }

        // 如果属性值为颜色资源，尝试获取该资源并返回颜色值
        if (tv.resourceId != 0) {
            try {
                // Reached when the attribute resolved to a resource, such as a color state list,
                // whose default color is returned; a resource that is not a color throws and falls
                // back.
                return ContextCompat.getColor(context, tv.resourceId);
            } catch (Exception ignored) {
                // 忽略异常，以下使用默认颜色资源进行回退
            }
        }

        // 如果无法解析出有效的颜色值，使用默认的颜色资源进行回退
        return ContextCompat.getColor(context, defaultColorRes);
    }
}
