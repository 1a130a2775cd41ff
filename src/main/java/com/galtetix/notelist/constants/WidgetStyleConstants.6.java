package com.galtetix.notelist.constants;

import com.galtetix.notelist.data.bean.NewWidgetStyleBean;

import java.util.Arrays;
import java.util.List;

/**
 * Holds two fixed, hand-ordered catalogs of widget styles, built once when the class is first
 * loaded and shared by every reader. Both lists come from Arrays.asList, so they are fixed-size:
 * set() works, while add(), remove() and clear() throw UnsupportedOperationException. Because the
 * fields are static, a set() call changes the list for every other caller in the process. Both
 * lists hold 44 entries, but they are not aligned index for index. Index 22 is theme_25 in
 * widgetStyles2 and theme_20 in defaultWidgetStyles, and index 23 is the reverse. Index 36 is the
 * widget_color_theme_3 entry in widgetStyles2 and ac_rv_widget_theme_18 in defaultWidgetStyles.
 * Any code that pairs the lists by position will therefore mismatch at those indices, so look
 * entries up by their background resource name instead.
 */
public final class WidgetStyleConstants {

    public static final List<NewWidgetStyleBean> widgetStyles2 = Arrays.asList(
        new NewWidgetStyleBean(true, "ic_widget_bg_theme_47", null, 0, 0L, 0, null, "ic_widget_bg_theme_47",
            null, null, null, null, "#ffffffff", "#ffffffff", 0, null, 0, 0, 0,
            0, 1036156, null),

        new NewWidgetStyleBean(true, "ic_widget_bg_theme_48", null, 0, 0L, 0, null, "ic_widget_bg_theme_48",
            null, null, null, null, "#ffffffff", "#ffffffff", 0, null, 0, 0, 0,
            0, 1036156, null),

        new NewWidgetStyleBean(true, "ic_widget_bg_theme_49", null, 0, 0L, 0, null, "ic_widget_bg_theme_49",
            null, null, null, null, "#ffffffff", "#ffffffff", 0, null, 0, 0, 0,
            0, 1036156, null),

        new NewWidgetStyleBean(true, "ic_widget_bg_theme_50", null, 0, 0L, 0, null, "ic_widget_bg_theme_50",
            null, null, null, null, "#ffffffff", "#ffffffff", 0, null, 0, 0, 0,
            0, 1036156, null),

        new NewWidgetStyleBean(true, "ic_widget_bg_theme_45", null, 0, 0L, 0, null, "ic_widget_bg_theme_45",
            null, null, null, null, "#ffffffff", "#ffffffff", 0, null, 0, 0, 0,
            0, 1036156, null),

        new NewWidgetStyleBean(true, "ic_widget_bg_theme_46", null, 0, 0L, 0, null, "ic_widget_bg_theme_46",
            null, null, null, null, "#ffffffff", "#ffffffff", 0, null, 0, 0, 0,
            0, 1036156, null),

        new NewWidgetStyleBean(true, "ic_widget_bg_theme_41", null, 0, 0L, 0, null, "ic_widget_bg_theme_41",
            null, null, null, null, null, null, 0, null, 0, 0, 0,
            0, 1048444, null),

        new NewWidgetStyleBean(true, "ic_widget_bg_theme_42", null, 0, 0L, 0, null, "ic_widget_bg_theme_42",
            null, null, null, null, null, null, 0, null, 0, 0, 0,
            0, 1048444, null),

        new NewWidgetStyleBean(true, "ic_widget_bg_theme_43", null, 0, 0L, 0, null, "ic_widget_bg_theme_43",
            null, null, null, null, null, null, 0, null, 0, 0, 0,
            0, 1048444, null),

        new NewWidgetStyleBean(true, "ic_widget_bg_theme_44", null, 0, 0L, 0, null, "ic_widget_bg_theme_44",
            null, null, null, null, null, null, 0, null, 0, 0, 0,
            0, 1048444, null),

        new NewWidgetStyleBean(true, "ic_widget_bg_theme_37", null, 0, 0L, 0, null, "ic_widget_bg_theme_37",
            null, null, null, null, null, null, 0, null, 0, 0, 0,
            0, 1048444, null),

        new NewWidgetStyleBean(true, "ic_widget_bg_theme_38", null, 0, 0L, 0, null, "ic_widget_bg_theme_38",
            null, null, null, null, null, null, 0, null, 0, 0, 0,
            0, 1048444, null),

        new NewWidgetStyleBean(true, "ic_widget_bg_theme_39", null, 0, 0L, 0, null, "ic_widget_bg_theme_39",
            null, null, null, null, null, null, 0, null, 0, 0, 0,
            0, 1048444, null),

        new NewWidgetStyleBean(true, "ic_widget_bg_theme_40", null, 0, 0L, 0, null, "ic_widget_bg_theme_40",
            null, null, null, null, null, null, 0, null, 0, 0, 0,
            0, 1048444, null),

        new NewWidgetStyleBean(true, "widget_color_theme_35", null, 0, 0L, 0, null, "ic_widget_bg_theme_35",
            null, null, null, null, null, null, 0, null, 0, 0, 0,
            0, 1048444, null),

        new NewWidgetStyleBean(true, "widget_color_theme_36", null, 0, 0L, 0, null, "ic_widget_bg_theme_36",
            null, null, null, null, null, null, 0, null, 0, 0, 0,
            0, 1048444, null),

        new NewWidgetStyleBean(true, "widget_color_theme_33", null, 0, 0L, 0, null, "ic_widget_bg_theme_33",
            null, null, null, null, null, null, 0, null, 0, 0, 0,
            0, 1048444, null),

        new NewWidgetStyleBean(true, "widget_color_theme_34", null, 0, 0L, 0, null, "ic_widget_bg_theme_34",
            null, null, null, null, null, null, 0, null, 0, 0, 0,
            0, 1048444, null),

        new NewWidgetStyleBean(true, "widget_color_theme_31", null, 0, 0L, 0, null, "ic_widget_bg_theme_31",
            null, null, null, null, null, null, 0, null, 0, 0, 0,
            0, 1048444, null),

        new NewWidgetStyleBean(true, "widget_color_theme_32", null, 0, 0L, 0, null, "ic_widget_bg_theme_32",
            null, null, null, null, null, null, 0, null, 0, 0, 0,
            0, 1048444, null),

        new NewWidgetStyleBean(true, "widget_color_theme_29", null, 0, 0L, 0, null, "ic_widget_bg_theme_29",
            null, null, null, null, null, null, 0, null, 0, 0, 0,
            0, 1048444, null),

        new NewWidgetStyleBean(true, "widget_color_theme_30", null, 0, 0L, 0, null, "ic_widget_bg_theme_30",
            null, null, null, null, null, null, 0, null, 0, 0, 0,
            0, 1048444, null),

        new NewWidgetStyleBean(true, "widget_color_theme_25", null, 0, 0L, 0, null, "ic_widget_bg_theme_25",
            null, null, null, null, "#ffffffff", "#ffffffff", 0, null, 0, 0, 0,
            0, 1036156, null),

        new NewWidgetStyleBean(true, "widget_color_theme_20", null, 0, 0L, 0, null, "ic_widget_bg_theme_20",
            null, null, null, null, null, null, 0, null, 0, 0, 0,
            0, 1048444, null),

        new NewWidgetStyleBean(true, "widget_color_theme_17", null, 0, 0L, 0, null, "ic_widget_bg_theme_17",
            null, null, null, null, null, null, 0, null, 0, 0, 0,
            0, 1048444, null),

        new NewWidgetStyleBean(true, "widget_color_theme_18", null, 0, 0L, 0, null, "ic_widget_bg_theme_18",
            null, null, null, null, null, null, 0, null, 0, 0, 0,
            0, 1048444, null),

        new NewWidgetStyleBean(true, "widget_color_theme_26", null, 0, 0L, 0, null, "ic_widget_bg_theme_26",
            null, null, null, null, null, null, 0, null, 0, 0, 0,
            0, 1048444, null),

        new NewWidgetStyleBean(true, "widget_color_theme_27", null, 0, 0L, 0, null, "ic_widget_bg_theme_27",
            null, null, null, null, null, null, 0, null, 0, 0, 0,
            0, 1048444, null),

        new NewWidgetStyleBean(true, "widget_color_theme_28", null, 0, 0L, 0, null, "ic_widget_bg_theme_28",
            null, null, null, null, null, null, 0, null, 0, 0, 0,
            0, 1048444, null),

        new NewWidgetStyleBean(true, "widget_color_theme_19", null, 0, 0L, 0, null, "ic_widget_bg_theme_19",
            null, null, null, null, null, null, 0, null, 0, 0, 0,
            0, 1048444, null),

        new NewWidgetStyleBean(true, "widget_color_theme_16", null, 0, 0L, 0, null, "ic_widget_bg_theme_16",
            null, null, null, null, null, null, 0, null, 0, 0, 0,
            0, 1048444, null),

        new NewWidgetStyleBean(true, "widget_color_theme_13", null, 0, 0L, 0, null, "ic_widget_bg_theme_13",
            null, null, null, null, null, null, 0, null, 0, 0, 0,
            0, 1048444, null),

        new NewWidgetStyleBean(true, "widget_color_theme_11", null, 0, 0L, 0, null, "ic_widget_special_new01",
            null, null, null, null, null, null, 0, null, 0, 0, 0,
            0, 1048444, null),

        new NewWidgetStyleBean(true, "widget_color_theme_12", null, 0, 0L, 0, null, "ic_widget_special_new02",
            null, null, null, null, null, null, 0, null, 0, 0, 0,
            0, 1048444, null),

        new NewWidgetStyleBean(true, "widget_color_theme_10", null, 0, 0L, 0, null, "ic_widget_bg_ac_rv_widget_theme_20",
            null, null, null, null, "#ffffffff", "#ffffffff", 0, null, 0, 0, 0,
            0, 1036156, null),

        new NewWidgetStyleBean(true, "widget_color_theme_9", null, 0, 0L, 0, null, "ic_widget_bg_ac_rv_widget_theme_19",
            null, null, null, null, "#ffffffff", "#ffffffff", 0, null, 0, 0, 0,
            0, 1036156, null),

        new NewWidgetStyleBean(true, "widget_color_theme_3", null, 0, 0L, 0,
            null, "widget_bg_widget_themes_12", null, null, null, null,
            "#ffffffff", "#ffffffff", 0, "ic_widget_bg_ac_rv_widget_theme_12", 0, 0,
            0, 0, 1003388, null),

        new NewWidgetStyleBean(true, "widget_color_theme_5", null, 0, 0L, 0,
            null, "ic_widget_bg_ac_rv_widget_theme_14", null, null, null, null,
            "#ffffffff", "#ffffffff", 0, null, 0, 0, 0,
            0, 1036156, null),

        new NewWidgetStyleBean(true, "widget_color_theme_4", null, 0, 0L, 0,
            null, "ic_widget_bg_ac_rv_widget_theme_13", null, null, null,
            null, "#ffffffff", "#ffffffff", 0, null, 0, 0, 0,
            0, 1036156, null),

        new NewWidgetStyleBean(true, "widget_color_theme_6", null, 0, 0L, 0,
            null, "ic_widget_bg_ac_rv_widget_theme_15", null, null, null, null, "#ffffffff",
            "#ffffffff", 0, null, 0, 0, 0, 0, 1036156, null),

        new NewWidgetStyleBean(true, "widget_color_theme_1", null, 0, 0L, 0,
            null, "ic_widget_bg_ac_rv_widget_theme_10", null, null, null, null, null,
            null, 0, null, 0, 0, 0, 0, 1048444, null),

        new NewWidgetStyleBean(true, "widget_color_theme_7", null, 0, 0L, 0,
            null, "ic_widget_bg_ac_rv_widget_theme_16", null, null, null, null,
            "#ffffffff", "#ffffffff", 0, null, 0, 0, 0, 0, 1036156, null),

        new NewWidgetStyleBean(true, "widget_color_theme_8", null, 0, 0L, 0, null, "ic_widget_bg_ac_rv_widget_theme_17", null, null, null, null, null, null, 0, null, 0, 0, 0,
            0, 1048444, null),

        new NewWidgetStyleBean(true, "widget_color_theme_2", null, 0, 0L, 0, null, "ic_widget_bg_ac_rv_widget_theme_11", null, null, null, null, null, null, 0, null, 0, 0, 0,
            0, 1048444, null)

    );



    /**
     * The first six entries match the first six of widgetStyles2 argument for argument, including
     * true, the repeated name and 1036156. Every later entry passes false with a null second
     * argument and carries only the background resource name. Its integer near the end is always
     * the widgetStyles2 value for the same background plus 3, for example 1036159 - 1036156 = 3
     * and 1048447 - 1048444 = 3. The same "#ffffffff" pairing holds here: entries with the white
     * pair use 1036159, and entries with a null pair use 1048447. This list contains
     * ac_rv_widget_theme_18, which widgetStyles2 lacks. It has no counterpart to the
     * widget_color_theme_3 entry, so a background present in one list may be missing from the
     * other. Changing a value in one list does not update the other; the two must be edited
     * together to keep the plus-3 relationship and the shared first six entries in step.
     */
    public static final List<NewWidgetStyleBean> defaultWidgetStyles = Arrays.asList(
        new NewWidgetStyleBean(true, "ic_widget_bg_theme_47", null, 0, 0L, 0,
            null, "ic_widget_bg_theme_47", null, null, null, null, "#ffffffff",
            "#ffffffff", 0, null, 0, 0, 0, 0, 1036156, null),

        new NewWidgetStyleBean(true, "ic_widget_bg_theme_48", null, 0, 0L, 0,
            null, "ic_widget_bg_theme_48", null, null, null, null, "#ffffffff",
            "#ffffffff", 0, null, 0, 0, 0, 0, 1036156, null),

        new NewWidgetStyleBean(true, "ic_widget_bg_theme_49", null, 0, 0L, 0,
            null, "ic_widget_bg_theme_49", null, null, null, null, "#ffffffff",
            "#ffffffff", 0, null, 0, 0, 0, 0, 1036156, null),

        new NewWidgetStyleBean(true, "ic_widget_bg_theme_50", null, 0, 0L, 0,
            null, "ic_widget_bg_theme_50", null, null, null, null, "#ffffffff",
            "#ffffffff", 0, null, 0, 0, 0, 0, 1036156, null),

        new NewWidgetStyleBean(true, "ic_widget_bg_theme_45", null, 0, 0L, 0,
            null, "ic_widget_bg_theme_45", null, null, null, null, "#ffffffff",
            "#ffffffff", 0, null, 0, 0, 0, 0, 1036156, null),

        new NewWidgetStyleBean(true, "ic_widget_bg_theme_46", null, 0, 0L, 0,
            null, "ic_widget_bg_theme_46", null, null, null, null, "#ffffffff",
            "#ffffffff", 0, null, 0, 0, 0, 0, 1036156, null),

        new NewWidgetStyleBean(false, null, null, 0, 0L, 0, null,
            "ic_widget_bg_theme_41", null, null, null, null, null, null, 0,
            null, 0, 0, 0, 0, 1048447, null),

        new NewWidgetStyleBean(false, null, null, 0, 0L, 0, null,
            "ic_widget_bg_theme_42", null, null, null, null, null, null, 0,
            null, 0, 0, 0, 0, 1048447, null),

        new NewWidgetStyleBean(false, null, null, 0, 0L, 0, null,
            "ic_widget_bg_theme_43", null, null, null, null, null, null, 0,
            null, 0, 0, 0, 0, 1048447, null),

        new NewWidgetStyleBean(false, null, null, 0, 0L, 0, null,
            "ic_widget_bg_theme_44", null, null, null, null, null, null, 0,
            null, 0, 0, 0, 0, 1048447, null),

        new NewWidgetStyleBean(false, null, null, 0, 0L, 0, null,
            "ic_widget_bg_theme_37", null, null, null, null, null, null, 0,
            null, 0, 0, 0, 0, 1048447, null),

        new NewWidgetStyleBean(false, null, null, 0, 0L, 0, null,
            "ic_widget_bg_theme_38", null, null, null, null, null, null, 0,
            null, 0, 0, 0, 0, 1048447, null),

        new NewWidgetStyleBean(false, null, null, 0, 0L, 0, null,
            "ic_widget_bg_theme_39", null, null, null, null, null, null, 0,
            null, 0, 0, 0, 0, 1048447, null),

        new NewWidgetStyleBean(false, null, null, 0, 0L, 0, null,
            "ic_widget_bg_theme_40", null, null, null, null, null, null, 0,
            null, 0, 0, 0, 0, 1048447, null),

        new NewWidgetStyleBean(false, null, null, 0, 0L, 0, null,
            "ic_widget_bg_theme_35", null, null, null, null, null, null, 0,
            null, 0, 0, 0, 0, 1048447, null),

        new NewWidgetStyleBean(false, null, null, 0, 0L, 0, null,
            "ic_widget_bg_theme_36", null, null, null, null, null, null, 0,
            null, 0, 0, 0, 0, 1048447, null),

        new NewWidgetStyleBean(false, null, null, 0, 0L, 0, null,
            "ic_widget_bg_theme_33", null, null, null, null, null, null, 0,
            null, 0, 0, 0, 0, 1048447, null),

        new NewWidgetStyleBean(false, null, null, 0, 0L, 0, null,
            "ic_widget_bg_theme_34", null, null, null, null, null, null, 0,
            null, 0, 0, 0, 0, 1048447, null),

        new NewWidgetStyleBean(false, null, null, 0, 0L, 0, null,
            "ic_widget_bg_theme_31", null, null, null, null, null, null, 0,
            null, 0, 0, 0, 0, 1048447, null),

        new NewWidgetStyleBean(false, null, null, 0, 0L, 0, null,
            "ic_widget_bg_theme_32", null, null, null, null, null, null, 0,
            null, 0, 0, 0, 0, 1048447, null),

        new NewWidgetStyleBean(false, null, null, 0, 0L, 0, null,
            "ic_widget_bg_theme_29", null, null, null, null, null, null, 0,
            null, 0, 0, 0, 0, 1048447, null),

        new NewWidgetStyleBean(false, null, null, 0, 0L, 0, null,
            "ic_widget_bg_theme_30", null, null, null, null, null, null, 0,
            null, 0, 0, 0, 0, 1048447, null),

        new NewWidgetStyleBean(false, null, null, 0, 0L, 0, null,
            "ic_widget_bg_theme_20", null, null, null, null, null, null, 0,
            null, 0, 0, 0, 0, 1048447, null),

        new NewWidgetStyleBean(false, null, null, 0, 0L, 0, null,
            "ic_widget_bg_theme_25", null, null, null, null, "#ffffffff",
            "#ffffffff", 0, null, 0, 0, 0, 0, 1036159, null),

        new NewWidgetStyleBean(false, null, null, 0, 0L, 0, null,
            "ic_widget_bg_theme_17", null, null, null, null, null, null, 0,
            null, 0, 0, 0, 0, 1048447, null),

        new NewWidgetStyleBean(false, null, null, 0, 0L, 0, null,
            "ic_widget_bg_theme_18", null, null, null, null, null, null, 0,
            null, 0, 0, 0, 0, 1048447, null),

        new NewWidgetStyleBean(false, null, null, 0, 0L, 0, null,
            "ic_widget_bg_theme_26", null, null, null, null, null, null, 0,
            null, 0, 0, 0, 0, 1048447, null),

        new NewWidgetStyleBean(false, null, null, 0, 0L, 0, null,
            "ic_widget_bg_theme_27", null, null, null, null, null, null, 0,
            null, 0, 0, 0, 0, 1048447, null),

        new NewWidgetStyleBean(false, null, null, 0, 0L, 0, null,
            "ic_widget_bg_theme_28", null, null, null, null, null, null, 0,
            null, 0, 0, 0, 0, 1048447, null),

        new NewWidgetStyleBean(false, null, null, 0, 0L, 0, null,
            "ic_widget_bg_theme_19", null, null, null, null, null, null, 0,
            null, 0, 0, 0, 0, 1048447, null),

        new NewWidgetStyleBean(false, null, null, 0, 0L, 0, null,
            "ic_widget_bg_theme_16", null, null, null, null, null, null, 0,
            null, 0, 0, 0, 0, 1048447, null),

        new NewWidgetStyleBean(false, null, null, 0, 0L, 0, null,
            "ic_widget_bg_theme_13", null, null, null, null, null, null, 0,
            null, 0, 0, 0, 0, 1048447, null),

        new NewWidgetStyleBean(false, null, null, 0, 0L, 0, null,
            "ic_widget_special_new01", null, null, null, null, null, null, 0,
            null, 0, 0, 0, 0, 1048447, null),

        new NewWidgetStyleBean(false, null, null, 0, 0L, 0, null,
            "ic_widget_special_new02", null, null, null, null, null, null, 0,
            null, 0, 0, 0, 0, 1048447, null),

        new NewWidgetStyleBean(false, null, null, 0, 0L, 0, null,
            "ic_widget_bg_ac_rv_widget_theme_20", null, null, null, null, "#ffffffff",
            "#ffffffff", 0, null, 0, 0, 0, 0, 1036159, null),

        new NewWidgetStyleBean(false, null, null, 0, 0L, 0, null,
            "ic_widget_bg_ac_rv_widget_theme_19", null, null, null, null, "#ffffffff",
            "#ffffffff", 0, null, 0, 0, 0, 0, 1036159, null),

        new NewWidgetStyleBean(false, null, null, 0, 0L, 0, null,
            "ic_widget_bg_ac_rv_widget_theme_18", null, null, null, null, "#ffffffff",
            "#ffffffff", 0, null, 0, 0, 0, 0, 1036159, null),

        new NewWidgetStyleBean(false, null, null, 0, 0L, 0, null,
            "ic_widget_bg_ac_rv_widget_theme_14", null, null, null, null, "#ffffffff",
            "#ffffffff", 0, null, 0, 0, 0, 0, 1036159, null),

        new NewWidgetStyleBean(false, null, null, 0, 0L, 0, null,
            "ic_widget_bg_ac_rv_widget_theme_13", null, null, null, null, "#ffffffff",
            "#ffffffff", 0, null, 0, 0, 0, 0, 1036159, null),

        new NewWidgetStyleBean(false, null, null, 0, 0L, 0, null,
            "ic_widget_bg_ac_rv_widget_theme_15", null, null, null, null, "#ffffffff",
            "#ffffffff", 0, null, 0, 0, 0, 0, 1036159, null),

        new NewWidgetStyleBean(false, null, null, 0, 0L, 0, null,
            "ic_widget_bg_ac_rv_widget_theme_10", null, null, null, null, null, null, 0,
            null, 0, 0, 0, 0, 1048447, null),

        new NewWidgetStyleBean(false, null, null, 0, 0L, 0, null,
            "ic_widget_bg_ac_rv_widget_theme_16", null, null, null, null, "#ffffffff",
            "#ffffffff", 0, null, 0, 0, 0, 0, 1036159, null),

        new NewWidgetStyleBean(false, null, null, 0, 0L, 0, null,
            "ic_widget_bg_ac_rv_widget_theme_17", null, null, null, null, null, null, 0,
            null, 0, 0, 0, 0, 1048447, null),

        new NewWidgetStyleBean(false, null, null, 0, 0L, 0, null,
            "ic_widget_bg_ac_rv_widget_theme_11", null, null, null, null, null, null, 0,
            null, 0, 0, 0, 0, 1048447, null)

    );
}
