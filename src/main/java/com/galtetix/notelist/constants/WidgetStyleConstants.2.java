package com.galtetix.notelist.constants;

import com.galtetix.notelist.data.bean.NewWidgetStyleBean;

import java.util.Arrays;
import java.util.List;

/**
 * Holds only static, pre-built style lists. Every list comes from Arrays.asList, so it has a fixed
 * size: add or remove throws UnsupportedOperationException, but set() replaces an element in place
 * and is seen by every reader of the shared field. Resource names are plain strings, so the
 * compiler checks none of them against any resource. A list's order is its only index, so
 * inserting or reordering entries shifts the position of every later entry.
 */
public final class WidgetStyleConstants {


    /**
     * In this list the first two entries set the ninth argument and leave the eighth null, while
     * the rest do the reverse. The first argument is false only for entries 3 and 5. Only entries
     * 8 and 9 use the fourteen-argument overload carrying two "#ffffffff" strings.
     */
    public static final List<NewWidgetStyleBean> colorBgStyles2 = Arrays.asList(
            new NewWidgetStyleBean(true, "widget_color_bg_1", null, 0, 0, 0, null, null, "grid_bg9_home"),
            new NewWidgetStyleBean(true, "widget_color_bg_2", null, 0, 0, 0, null, null, "grid_bg8_home"),
            new NewWidgetStyleBean(false, "widget_color_bg_3", null, 0, 0, 0, null, "widget_bg_widget_themes_3", null),
            new NewWidgetStyleBean(true, "widget_color_bg_4", null, 0, 0, 0, null, "widget_bg_widget_themes_4", null),
            new NewWidgetStyleBean(false, "widget_color_bg_5", null, 0, 0, 0, null, "widget_bg_widget_themes_5", null),
            new NewWidgetStyleBean(true, "widget_color_bg_6", null, 0, 0, 0, null, "widget_bg_widget_themes_6", null),
            new NewWidgetStyleBean(true, "widget_color_bg_7", null, 0, 0, 0, null, "widget_bg_widget_themes_7", null),
            new NewWidgetStyleBean(true, "widget_color_bg_8", null, 0, 0, 0, null, "widget_bg_widget_themes_8", null, null, null, null, "#ffffffff", "#ffffffff"),
            new NewWidgetStyleBean(true, "widget_color_bg_9", null, 0, 0, 0, null, "widget_bg_widget_themes_9", null, null, null, null, "#ffffffff", "#ffffffff")
    );

    /**
     * The eighth argument here reuses resource names that also appear in themeStyles, but the
     * trailing arguments differ between the two lists. For example,
     * "ic_widget_bg_ac_rv_widget_theme_20" gets the two white strings here but the nine-argument
     * form in themeStyles, so editing an entry in one list does not carry over to the other. Three
     * entries ("_theme_10", "_theme_17", "_theme_11") use an eleven-argument overload without the
     * colour strings, while their neighbours pass them. Every entry passes false first and null
     * second.
     */
    public static final List<NewWidgetStyleBean> iconBgStyles = Arrays.asList(
            new NewWidgetStyleBean(false, null, null, 0, 0, 0, null, "ic_widget_bg_theme_19", null),
            new NewWidgetStyleBean(false, null, null, 0, 0, 0, null, "ic_widget_bg_theme_20", null),
            new NewWidgetStyleBean(false, null, null, 0, 0, 0, null, "ic_widget_bg_theme_17", null),
            new NewWidgetStyleBean(false, null, null, 0, 0, 0, null, "ic_widget_bg_theme_18", null),
            new NewWidgetStyleBean(false, null, null, 0, 0, 0, null, "ic_widget_bg_theme_16", null),
            new NewWidgetStyleBean(false, null, null, 0, 0, 0, null, "ic_widget_bg_theme_13", null),
            new NewWidgetStyleBean(false, null, null, 0, 0, 0, null, "ic_widget_special_new01", null),
            new NewWidgetStyleBean(false, null, null, 0, 0, 0, null, "ic_widget_special_new02", null),
            new NewWidgetStyleBean(false, null, null, 0, 0, 0, null, "ic_widget_bg_ac_rv_widget_theme_20", null, null, null, null, "#ffffffff", "#ffffffff"),
            new NewWidgetStyleBean(false, null, null, 0, 0, 0, null, "ic_widget_bg_ac_rv_widget_theme_19", null, null, null, null, "#ffffffff", "#ffffffff"),
            new NewWidgetStyleBean(false, null, null, 0, 0, 0, null, "ic_widget_bg_ac_rv_widget_theme_18", null, null, null, null, "#ffffffff", "#ffffffff"),
            new NewWidgetStyleBean(false, null, null, 0, 0, 0, null, "ic_widget_bg_ac_rv_widget_theme_14", null, null, null, null, "#ffffffff", "#ffffffff"),
            new NewWidgetStyleBean(false, null, null, 0, 0, 0, null, "ic_widget_bg_ac_rv_widget_theme_13", null, null, null, null, "#ffffffff", "#ffffffff"),
            new NewWidgetStyleBean(false, null, null, 0, 0, 0, null, "ic_widget_bg_ac_rv_widget_theme_15", null, null, null, null, "#ffffffff", "#ffffffff"),
            new NewWidgetStyleBean(false, null, null, 0, 0, 0, null, "ic_widget_bg_ac_rv_widget_theme_10", null, null, null),
            new NewWidgetStyleBean(false, null, null, 0, 0, 0, null, "ic_widget_bg_ac_rv_widget_theme_16", null, null, null, null, "#ffffffff", "#ffffffff"),
            new NewWidgetStyleBean(false, null, null, 0, 0, 0, null, "ic_widget_bg_ac_rv_widget_theme_17", null, null, null),
            new NewWidgetStyleBean(false, null, null, 0, 0, 0, null, "ic_widget_bg_ac_rv_widget_theme_11", null, null, null)
    );

    /**
     * The numeric suffix of the second argument does not follow the third-to-last resource name
     * here. For example, "widget_color_theme_10" is paired with
     * "ic_widget_bg_ac_rv_widget_theme_20", and "widget_color_theme_11" with
     * "ic_widget_special_new01". Only the first block, 47 through 37-40, repeats the same name in
     * both slots. Every entry passes true first. Only the first six use the longer constructor
     * with the two "#ffffffff" strings (opaque white in #AARRGGBB form). The rest use the
     * nine-argument form.
     */
    public static final List<NewWidgetStyleBean> themeStyles = Arrays.asList(
            new NewWidgetStyleBean(true, "ic_widget_bg_theme_47", null, 0, 0, 0, null, "ic_widget_bg_theme_47", null, null, null, null, "#ffffffff", "#ffffffff"),
            new NewWidgetStyleBean(true, "ic_widget_bg_theme_48", null, 0, 0, 0, null, "ic_widget_bg_theme_48", null, null, null, null, "#ffffffff", "#ffffffff"),
            new NewWidgetStyleBean(true, "ic_widget_bg_theme_49", null, 0, 0, 0, null, "ic_widget_bg_theme_49", null, null, null, null, "#ffffffff", "#ffffffff"),
            new NewWidgetStyleBean(true, "ic_widget_bg_theme_50", null, 0, 0, 0, null, "ic_widget_bg_theme_50", null, null, null, null, "#ffffffff", "#ffffffff"),
            new NewWidgetStyleBean(true, "ic_widget_bg_theme_45", null, 0, 0, 0, null, "ic_widget_bg_theme_45", null, null, null, null, "#ffffffff", "#ffffffff"),
            new NewWidgetStyleBean(true, "ic_widget_bg_theme_46", null, 0, 0, 0, null, "ic_widget_bg_theme_46", null, null, null, null, "#ffffffff", "#ffffffff"),

            new NewWidgetStyleBean(true, "ic_widget_bg_theme_41", null, 0, 0, 0, null, "ic_widget_bg_theme_41", null),
            new NewWidgetStyleBean(true, "ic_widget_bg_theme_42", null, 0, 0, 0, null, "ic_widget_bg_theme_42", null),
            new NewWidgetStyleBean(true, "ic_widget_bg_theme_43", null, 0, 0, 0, null, "ic_widget_bg_theme_43", null),
            new NewWidgetStyleBean(true, "ic_widget_bg_theme_44", null, 0, 0, 0, null, "ic_widget_bg_theme_44", null),

            new NewWidgetStyleBean(true, "ic_widget_bg_theme_37", null, 0, 0, 0, null, "ic_widget_bg_theme_37", null),
            new NewWidgetStyleBean(true, "ic_widget_bg_theme_38", null, 0, 0, 0, null, "ic_widget_bg_theme_38", null),
            new NewWidgetStyleBean(true, "ic_widget_bg_theme_39", null, 0, 0, 0, null, "ic_widget_bg_theme_39", null),
            new NewWidgetStyleBean(true, "ic_widget_bg_theme_40", null, 0, 0, 0, null, "ic_widget_bg_theme_40", null),

            new NewWidgetStyleBean(true, "widget_color_theme_35", null, 0, 0, 0, null, "ic_widget_bg_theme_35", null),
            new NewWidgetStyleBean(true, "widget_color_theme_36", null, 0, 0, 0, null, "ic_widget_bg_theme_36", null),

            new NewWidgetStyleBean(true, "widget_color_theme_33", null, 0, 0, 0, null, "ic_widget_bg_theme_33", null),
            new NewWidgetStyleBean(true, "widget_color_theme_34", null, 0, 0, 0, null, "ic_widget_bg_theme_34", null),

            new NewWidgetStyleBean(true, "widget_color_theme_31", null, 0, 0, 0, null, "ic_widget_bg_theme_31", null),
            new NewWidgetStyleBean(true, "widget_color_theme_32", null, 0, 0, 0, null, "ic_widget_bg_theme_32", null),

            new NewWidgetStyleBean(true, "widget_color_theme_29", null, 0, 0, 0, null, "ic_widget_bg_theme_29", null),
            new NewWidgetStyleBean(true, "widget_color_theme_30", null, 0, 0, 0, null, "ic_widget_bg_theme_30", null),

            new NewWidgetStyleBean(true, "widget_color_theme_25", null, 0, 0, 0, null, "ic_widget_bg_theme_25", null),

            new NewWidgetStyleBean(true, "widget_color_theme_20", null, 0, 0, 0, null, "ic_widget_bg_theme_20", null),
            new NewWidgetStyleBean(true, "widget_color_theme_17", null, 0, 0, 0, null, "ic_widget_bg_theme_17", null),
            new NewWidgetStyleBean(true, "widget_color_theme_26", null, 0, 0, 0, null, "ic_widget_bg_theme_26", null),
            new NewWidgetStyleBean(true, "widget_color_theme_27", null, 0, 0, 0, null, "ic_widget_bg_theme_27", null),
            new NewWidgetStyleBean(true, "widget_color_theme_28", null, 0, 0, 0, null, "ic_widget_bg_theme_28", null),
            new NewWidgetStyleBean(true, "widget_color_theme_19", null, 0, 0, 0, null, "ic_widget_bg_theme_19", null),
            new NewWidgetStyleBean(true, "widget_color_theme_18", null, 0, 0, 0, null, "ic_widget_bg_theme_18", null),
            new NewWidgetStyleBean(true, "widget_color_theme_16", null, 0, 0, 0, null, "ic_widget_bg_theme_16", null),
            new NewWidgetStyleBean(true, "widget_color_theme_13", null, 0, 0, 0, null, "ic_widget_bg_theme_13", null),
            new NewWidgetStyleBean(true, "widget_color_theme_11", null, 0, 0, 0, null, "ic_widget_special_new01", null),
            new NewWidgetStyleBean(true, "widget_color_theme_12", null, 0, 0, 0, null, "ic_widget_special_new02", null),
            new NewWidgetStyleBean(true, "widget_color_theme_10", null, 0, 0, 0, null, "ic_widget_bg_ac_rv_widget_theme_20", null),
            new NewWidgetStyleBean(true, "widget_color_theme_9", null, 0, 0, 0, null, "ic_widget_bg_ac_rv_widget_theme_19", null),
            new NewWidgetStyleBean(true, "widget_color_theme_3", null, 0, 0, 0, null, "ic_widget_bg_ac_rv_widget_theme_18", null),
            new NewWidgetStyleBean(true, "widget_color_theme_5", null, 0, 0, 0, null, "ic_widget_bg_ac_rv_widget_theme_14", null),
            new NewWidgetStyleBean(true, "widget_color_theme_4", null, 0, 0, 0, null, "ic_widget_bg_ac_rv_widget_theme_13", null),
            new NewWidgetStyleBean(true, "widget_color_theme_6", null, 0, 0, 0, null, "ic_widget_bg_ac_rv_widget_theme_15", null),
            new NewWidgetStyleBean(true, "widget_color_theme_1", null, 0, 0, 0, null, "ic_widget_bg_ac_rv_widget_theme_10", null),
            new NewWidgetStyleBean(true, "widget_color_theme_7", null, 0, 0, 0, null, "ic_widget_bg_ac_rv_widget_theme_16", null),
            new NewWidgetStyleBean(true, "widget_color_theme_8", null, 0, 0, 0, null, "ic_widget_bg_ac_rv_widget_theme_17", null),
            new NewWidgetStyleBean(true, "widget_color_theme_2", null, 0, 0, 0, null, "ic_widget_bg_ac_rv_widget_theme_11", null)


    );

}
