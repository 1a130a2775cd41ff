package com.galtetix.notelist.constants;

import com.galtetix.notelist.data.bean.NewWidgetStyleBean;

import java.util.Arrays;
import java.util.List;

/**
 * Lists of widget style beans.
 */
public final class WidgetStyleConstants {

    /** Main widget style list. */
    public static final List<NewWidgetStyleBean> widgetStyles = Arrays.asList(
            new NewWidgetStyleBean(true, "ic_widget_bg_theme_47", null, 0, 0L, 0, null, "ic_widget_bg_theme_47", null, null, null, null, "#ffffffff", "#ffffffff", 0, null, 0, 0, 0, 0, 1036156, null),
            new NewWidgetStyleBean(true, "ic_widget_bg_theme_48", null, 0, 0L, 0, null, "ic_widget_bg_theme_48", null, null, null, null, "#ffffffff", "#ffffffff", 0, null, 0, 0, 0, 0, 1036156, null),
            new NewWidgetStyleBean(true, "ic_widget_bg_theme_49", null, 0, 0L, 0, null, "ic_widget_bg_theme_49", null, null, null, null, "#ffffffff", "#ffffffff", 0, null, 0, 0, 0, 0, 1036156, null),
            new NewWidgetStyleBean(true, "ic_widget_bg_theme_50", null, 0, 0L, 0, null, "ic_widget_bg_theme_50", null, null, null, null, "#ffffffff", "#ffffffff", 0, null, 0, 0, 0, 0, 1036156, null),
            new NewWidgetStyleBean(true, "ic_widget_bg_theme_45", null, 0, 0L, 0, null, "ic_widget_bg_theme_45", null, null, null, null, "#ffffffff", "#ffffffff", 0, null, 0, 0, 0, 0, 1036156, null),
            new NewWidgetStyleBean(true, "ic_widget_bg_theme_46", null, 0, 0L, 0, null, "ic_widget_bg_theme_46", null, null, null, null, "#ffffffff", "#ffffffff", 0, null, 0, 0, 0, 0, 1036156, null),
            new NewWidgetStyleBean(true, "ic_widget_bg_theme_41", null, 0, 0L, 0, null, "ic_widget_bg_theme_41", null, null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048444, null),
            new NewWidgetStyleBean(true, "ic_widget_bg_theme_42", null, 0, 0L, 0, null, "ic_widget_bg_theme_42", null, null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048444, null),
            new NewWidgetStyleBean(true, "ic_widget_bg_theme_43", null, 0, 0L, 0, null, "ic_widget_bg_theme_43", null, null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048444, null),
            new NewWidgetStyleBean(true, "ic_widget_bg_theme_44", null, 0, 0L, 0, null, "ic_widget_bg_theme_44", null, null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048444, null),
            new NewWidgetStyleBean(true, "ic_widget_bg_theme_37", null, 0, 0L, 0, null, "ic_widget_bg_theme_37", null, null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048444, null),
            new NewWidgetStyleBean(true, "ic_widget_bg_theme_38", null, 0, 0L, 0, null, "ic_widget_bg_theme_38", null, null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048444, null),
            new NewWidgetStyleBean(true, "ic_widget_bg_theme_39", null, 0, 0L, 0, null, "ic_widget_bg_theme_39", null, null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048444, null),
            new NewWidgetStyleBean(true, "ic_widget_bg_theme_40", null, 0, 0L, 0, null, "ic_widget_bg_theme_40", null, null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048444, null),
            new NewWidgetStyleBean(true, "widget_color_theme_35", null, 0, 0L, 0, null, "ic_widget_bg_theme_35", null, null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048444, null),
            new NewWidgetStyleBean(true, "widget_color_theme_36", null, 0, 0L, 0, null, "ic_widget_bg_theme_36", null, null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048444, null),
            new NewWidgetStyleBean(true, "widget_color_theme_33", null, 0, 0L, 0, null, "ic_widget_bg_theme_33", null, null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048444, null),
            new NewWidgetStyleBean(true, "widget_color_theme_34", null, 0, 0L, 0, null, "ic_widget_bg_theme_34", null, null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048444, null),
            new NewWidgetStyleBean(true, "widget_color_theme_31", null, 0, 0L, 0, null, "ic_widget_bg_theme_31", null, null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048444, null),
            new NewWidgetStyleBean(true, "widget_color_theme_32", null, 0, 0L, 0, null, "ic_widget_bg_theme_32", null, null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048444, null),
            new NewWidgetStyleBean(true, "widget_color_theme_29", null, 0, 0L, 0, null, "ic_widget_bg_theme_29", null, null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048444, null),
            new NewWidgetStyleBean(true, "widget_color_theme_30", null, 0, 0L, 0, null, "ic_widget_bg_theme_30", null, null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048444, null),
            new NewWidgetStyleBean(true, "widget_color_theme_25", null, 0, 0L, 0, null, "ic_widget_bg_theme_25", null, null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048444, null),
            new NewWidgetStyleBean(true, "widget_color_theme_17", null, 0, 0L, 0, null, "ic_widget_bg_theme_17", null, null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048444, null),
            new NewWidgetStyleBean(true, "widget_color_theme_28", null, 0, 0L, 0, null, "ic_widget_bg_theme_28", null, null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048444, null),
            new NewWidgetStyleBean(true, "widget_color_theme_20", null, 0, 0L, 0, null, "ic_widget_bg_theme_20", null, null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048444, null),
            new NewWidgetStyleBean(true, "widget_color_theme_27", null, 0, 0L, 0, null, "ic_widget_bg_theme_27", null, null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048444, null),
            new NewWidgetStyleBean(true, "widget_color_theme_26", null, 0, 0L, 0, null, "ic_widget_bg_theme_26", null, null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048444, null),
            new NewWidgetStyleBean(true, "widget_color_theme_21", null, 0, 0L, 0, null, "ic_widget_bg_theme_21", null, null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048444, null),
            new NewWidgetStyleBean(true, "widget_color_theme_18", null, 0, 0L, 0, null, "ic_widget_bg_theme_18", null, null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048444, null),
            new NewWidgetStyleBean(true, "widget_color_theme_19", null, 0, 0L, 0, null, "ic_widget_bg_theme_19", null, null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048444, null),
            new NewWidgetStyleBean(true, "widget_color_theme_23", null, 0, 0L, 0, null, "ic_widget_bg_theme_23", null, null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048444, null),
            new NewWidgetStyleBean(true, "widget_color_theme_22", null, 0, 0L, 0, null, "ic_widget_bg_theme_22", null, null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048444, null),
            new NewWidgetStyleBean(true, "widget_color_theme_24", null, 0, 0L, 0, null, "ic_widget_bg_theme_24", null, null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048444, null)
    );

    /** Alternative widget style list. */
    public static final List<NewWidgetStyleBean> altWidgetStyles = Arrays.asList(
            new NewWidgetStyleBean(true, "ic_widget_bg_theme_47", null, 0, 0L, 0, null, "ic_widget_bg_theme_47", null, null, null, null, "#ffffffff", "#ffffffff", 0, null, 0, 0, 0, 0, 1036156, null),
            new NewWidgetStyleBean(true, "ic_widget_bg_theme_48", null, 0, 0L, 0, null, "ic_widget_bg_theme_48", null, null, null, null, "#ffffffff", "#ffffffff", 0, null, 0, 0, 0, 0, 1036156, null),
            new NewWidgetStyleBean(true, "ic_widget_bg_theme_49", null, 0, 0L, 0, null, "ic_widget_bg_theme_49", null, null, null, null, "#ffffffff", "#ffffffff", 0, null, 0, 0, 0, 0, 1036156, null),
            new NewWidgetStyleBean(true, "ic_widget_bg_theme_50", null, 0, 0L, 0, null, "ic_widget_bg_theme_50", null, null, null, null, "#ffffffff", "#ffffffff", 0, null, 0, 0, 0, 0, 1036156, null),
            new NewWidgetStyleBean(true, "ic_widget_bg_theme_45", null, 0, 0L, 0, null, "ic_widget_bg_theme_45", null, null, null, null, "#ffffffff", "#ffffffff", 0, null, 0, 0, 0, 0, 1036156, null),
            new NewWidgetStyleBean(true, "ic_widget_bg_theme_46", null, 0, 0L, 0, null, "ic_widget_bg_theme_46", null, null, null, null, "#ffffffff", "#ffffffff", 0, null, 0, 0, 0, 0, 1036156, null),
            new NewWidgetStyleBean(true, "ic_widget_bg_theme_41", null, 0, 0L, 0, null, "ic_widget_bg_theme_41", null, null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048444, null),
            new NewWidgetStyleBean(true, "ic_widget_bg_theme_42", null, 0, 0L, 0, null, "ic_widget_bg_theme_42", null, null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048444, null),
            new NewWidgetStyleBean(true, "ic_widget_bg_theme_43", null, 0, 0L, 0, null, "ic_widget_bg_theme_43", null, null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048444, null),
            new NewWidgetStyleBean(true, "ic_widget_bg_theme_44", null, 0, 0L, 0, null, "ic_widget_bg_theme_44", null, null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048444, null),
            new NewWidgetStyleBean(true, "ic_widget_bg_theme_37", null, 0, 0L, 0, null, "ic_widget_bg_theme_37", null, null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048444, null),
            new NewWidgetStyleBean(true, "ic_widget_bg_theme_38", null, 0, 0L, 0, null, "ic_widget_bg_theme_38", null, null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048444, null),
            new NewWidgetStyleBean(true, "ic_widget_bg_theme_39", null, 0, 0L, 0, null, "ic_widget_bg_theme_39", null, null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048444, null),
            new NewWidgetStyleBean(true, "ic_widget_bg_theme_40", null, 0, 0L, 0, null, "ic_widget_bg_theme_40", null, null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048444, null),
            new NewWidgetStyleBean(true, "widget_color_theme_35", null, 0, 0L, 0, null, "ic_widget_bg_theme_35", null, null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048444, null),
            new NewWidgetStyleBean(true, "widget_color_theme_36", null, 0, 0L, 0, null, "ic_widget_bg_theme_36", null, null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048444, null),
            new NewWidgetStyleBean(true, "widget_color_theme_33", null, 0, 0L, 0, null, "ic_widget_bg_theme_33", null, null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048444, null),
            new NewWidgetStyleBean(true, "widget_color_theme_34", null, 0, 0L, 0, null, "ic_widget_bg_theme_34", null, null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048444, null),
            new NewWidgetStyleBean(true, "widget_color_theme_31", null, 0, 0L, 0, null, "ic_widget_bg_theme_31", null, null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048444, null),
            new NewWidgetStyleBean(true, "widget_color_theme_32", null, 0, 0L, 0, null, "ic_widget_bg_theme_32", null, null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048444, null),
            new NewWidgetStyleBean(true, "widget_color_theme_29", null, 0, 0L, 0, null, "ic_widget_bg_theme_29", null, null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048444, null),
            new NewWidgetStyleBean(true, "widget_color_theme_30", null, 0, 0L, 0, null, "ic_widget_bg_theme_30", null, null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048444, null),
            new NewWidgetStyleBean(true, "widget_color_theme_25", null, 0, 0L, 0, null, "ic_widget_bg_theme_25", null, null, null, null, "#ffffffff", "#ffffffff", 0, null, 0, 0, 0, 0, 1036156, null),
            new NewWidgetStyleBean(true, "widget_color_theme_17", null, 0, 0L, 0, null, "ic_widget_bg_theme_17", null, null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048444, null),
            new NewWidgetStyleBean(true, "widget_color_theme_28", null, 0, 0L, 0, null, "ic_widget_bg_theme_28", null, null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048444, null),
            new NewWidgetStyleBean(true, "widget_color_theme_20", null, 0, 0L, 0, null, "ic_widget_bg_theme_20", null, null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048444, null),
            new NewWidgetStyleBean(true, "widget_color_theme_27", null, 0, 0L, 0, null, "ic_widget_bg_theme_27", null, null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048444, null),
            new NewWidgetStyleBean(true, "widget_color_theme_26", null, 0, 0L, 0, null, "ic_widget_bg_theme_26", null, null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048444, null),
            new NewWidgetStyleBean(true, "widget_color_theme_19", null, 0, 0L, 0, null, "ic_widget_bg_theme_19", null, null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048444, null),
            new NewWidgetStyleBean(true, "widget_color_theme_18", null, 0, 0L, 0, null, "ic_widget_bg_theme_18", null, null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048444, null),
            new NewWidgetStyleBean(true, "widget_color_theme_16", null, 0, 0L, 0, null, "ic_widget_bg_theme_16", null, null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048444, null),
            new NewWidgetStyleBean(true, "widget_color_theme_13", null, 0, 0L, 0, null, "ic_widget_bg_theme_13", null, null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048444, null),
            new NewWidgetStyleBean(true, "widget_color_theme_11", null, 0, 0L, 0, null, "ic_widget_special_new01", null, null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048444, null),
            new NewWidgetStyleBean(true, "widget_color_theme_12", null, 0, 0L, 0, null, "ic_widget_special_new02", null, null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048444, null),
            new NewWidgetStyleBean(true, "widget_color_theme_10", null, 0, 0L, 0, null, "ic_widget_bg_ac_rv_widget_theme_20", null, null, null, null, "#ffffffff", "#ffffffff", 0, null, 0, 0, 0, 0, 1036156, null),
            new NewWidgetStyleBean(true, "widget_color_theme_9", null, 0, 0L, 0, null, "ic_widget_bg_ac_rv_widget_theme_19", null, null, null, null, "#ffffffff", "#ffffffff", 0, null, 0, 0, 0, 0, 1036156, null),
            new NewWidgetStyleBean(true, "widget_color_theme_3", null, 0, 0L, 0, null, "widget_bg_widget_themes_12", null, null, null, null, "#ffffffff", "#ffffffff", 0, "ic_widget_bg_ac_rv_widget_theme_12", 0, 0, 0, 0, 1003388, null),
            new NewWidgetStyleBean(true, "widget_color_theme_5", null, 0, 0L, 0, null, "ic_widget_bg_ac_rv_widget_theme_14", null, null, null, null, "#ffffffff", "#ffffffff", 0, null, 0, 0, 0, 0, 1036156, null),
            new NewWidgetStyleBean(true, "widget_color_theme_4", null, 0, 0L, 0, null, "ic_widget_bg_ac_rv_widget_theme_13", null, null, null, null, "#ffffffff", "#ffffffff", 0, null, 0, 0, 0, 0, 1036156, null),
            new NewWidgetStyleBean(true, "widget_color_theme_6", null, 0, 0L, 0, null, "ic_widget_bg_ac_rv_widget_theme_15", null, null, null, null, "#ffffffff", "#ffffffff", 0, null, 0, 0, 0, 0, 1036156, null),
            new NewWidgetStyleBean(true, "widget_color_theme_1", null, 0, 0L, 0, null, "ic_widget_bg_ac_rv_widget_theme_10", null, null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048444, null),
            new NewWidgetStyleBean(true, "widget_color_theme_7", null, 0, 0L, 0, null, "ic_widget_bg_ac_rv_widget_theme_16", null, null, null, null, "#ffffffff", "#ffffffff", 0, null, 0, 0, 0, 0, 1036156, null),
            new NewWidgetStyleBean(true, "widget_color_theme_8", null, 0, 0L, 0, null, "ic_widget_bg_ac_rv_widget_theme_17", null, null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048444, null),
            new NewWidgetStyleBean(true, "widget_color_theme_2", null, 0, 0L, 0, null, "ic_widget_bg_ac_rv_widget_theme_11", null, null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048444, null)
    );
}
