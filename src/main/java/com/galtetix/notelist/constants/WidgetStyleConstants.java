package com.galtetix.notelist.constants;

import com.galtetix.notelist.data.bean.NewWidgetStyleBean;

import java.util.Arrays;
import java.util.List;

// Predefined widget style presets. In each NewWidgetStyleBean call the last two arguments are the
// default-argument mask and its marker: only the arguments whose bits are clear in the mask are used.
public final class WidgetStyleConstants {
    /**
     * The lists below are static and built once, in declaration order, when the class initializes.
     * Each comes from Arrays.asList, so it has a fixed size: add or remove throws
     * UnsupportedOperationException, while set replaces a preset for every reader.
     */
    public static final WidgetStyleConstants INSTANCE = new WidgetStyleConstants();
    /**
     * 1044415 leaves only bits 6 and 12 clear (1048575 - 1044415 = 4160 = 4096 + 64). Each entry
     * keeps just its argument 6 name and the "#ffffffff" in argument 12. The leading false is
     * masked off, so the bean default applies instead.
     */
    public static final List<NewWidgetStyleBean> acThemeTitleStyles = Arrays.asList(new NewWidgetStyleBean[]{new NewWidgetStyleBean(false,
            null, null, 0, 0L, 0, "widget_title_ac_themes_1", null, null, null, null, null, "#ffffffff", null, 0, null,
            0, 0, 0, 0, 1044415, null),
            new NewWidgetStyleBean(false, null, null, 0, 0L, 0, "widget_title_ac_themes_2", null, null, null, null,
            null, "#ffffffff", null, 0, null, 0, 0, 0, 0, 1044415, null),
            new NewWidgetStyleBean(false, null, null, 0, 0L, 0, "widget_title_ac_themes_3", null, null, null, null,
            null, "#ffffffff", null, 0, null, 0, 0, 0, 0, 1044415, null),
            new NewWidgetStyleBean(false, null, null, 0, 0L, 0, "widget_title_ac_themes_4", null, null, null, null,
            null, "#ffffffff", null, 0, null, 0, 0, 0, 0, 1044415, null),
            new NewWidgetStyleBean(false, null, null, 0, 0L, 0, "widget_title_ac_themes_5", null, null, null, null,
            null, "#ffffffff", null, 0, null, 0, 0, 0, 0, 1044415, null),
            new NewWidgetStyleBean(false, null, null, 0, 0L, 0, "widget_title_ac_themes_6", null, null, null, null,
            null, "#ffffffff", null, 0, null, 0, 0, 0, 0, 1044415, null),
            new NewWidgetStyleBean(false, null, null, 0, 0L, 0, "widget_title_ac_themes_7", null, null, null, null,
            null, "#ffffffff", null, 0, null, 0, 0, 0, 0, 1044415, null),
            new NewWidgetStyleBean(false, null, null, 0, 0L, 0, "widget_title_ac_themes_8", null, null, null, null,
            null, "#ffffffff", null, 0, null, 0, 0, 0, 0, 1044415, null)});
    /**
     * 1048508 clears bits 0, 1 and 6 (the difference is 67 = 64 + 2 + 1). Unlike
     * acThemeTitleStyles, the true/false flag is passed through here: entries 1 and 3 are false
     * and the rest are true.
     */
    public static final List<NewWidgetStyleBean> rvThemeHeaderStyles = Arrays.asList(new NewWidgetStyleBean[]{new NewWidgetStyleBean(false,
            "widget_title_header_1", null, 0, 0L, 0, "widget_title_rv_themes_1", null, null, null, null, null, null,
            null, 0, null, 0, 0, 0, 0, 1048508, null),
            new NewWidgetStyleBean(true, "widget_title_header_2", null, 0, 0L, 0, "widget_title_rv_themes_2", null,
            null, null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048508, null),
            new NewWidgetStyleBean(false, "widget_title_header_3", null, 0, 0L, 0, "widget_title_rv_themes_3", null,
            null, null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048508, null),
            new NewWidgetStyleBean(true, "widget_title_header_4", null, 0, 0L, 0, "widget_title_rv_themes_4", null,
            null, null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048508, null),
            new NewWidgetStyleBean(true, "widget_title_header_5", null, 0, 0L, 0, "widget_title_rv_themes_5", null,
            null, null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048508, null),
            new NewWidgetStyleBean(true, "widget_title_header_6", null, 0, 0L, 0, "widget_title_rv_themes_6", null,
            null, null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048508, null),
            new NewWidgetStyleBean(true, "widget_title_header_7", null, 0, 0L, 0, "widget_title_rv_themes_7", null,
            null, null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048508, null),
            new NewWidgetStyleBean(true, "widget_title_header_8", null, 0, 0L, 0, "widget_title_rv_themes_8", null,
            null, null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048508, null)});
    /**
     * 1044284 clears bits 0, 1, 6, 7 and 12. The argument 1 names and the flags repeat
     * rvThemeHeaderStyles entry for entry, false only for the first and third. Every entry shares
     * "widget_title_widget_themes_white" in argument 7.
     */
    public static final List<NewWidgetStyleBean> widgetThemeStyles = Arrays.asList(new NewWidgetStyleBean[]{new NewWidgetStyleBean(false,
            "widget_title_header_1", null, 0, 0L, 0, "widget_title_widget_themes_1", "widget_title_widget_themes_white",
            null, null, null, null, "#ffffffff", null, 0, null, 0, 0, 0, 0, 1044284, null),
            new NewWidgetStyleBean(true, "widget_title_header_2", null, 0, 0L, 0, "widget_title_widget_themes_2",
            "widget_title_widget_themes_white", null, null, null, null, "#ffffffff", null, 0, null, 0, 0, 0, 0, 1044284,
            null),
            new NewWidgetStyleBean(false, "widget_title_header_3", null, 0, 0L, 0, "widget_title_widget_themes_3",
            "widget_title_widget_themes_white", null, null, null, null, "#ffffffff", null, 0, null, 0, 0, 0, 0, 1044284,
            null),
            new NewWidgetStyleBean(true, "widget_title_header_4", null, 0, 0L, 0, "widget_title_widget_themes_4",
            "widget_title_widget_themes_white", null, null, null, null, "#ffffffff", null, 0, null, 0, 0, 0, 0, 1044284,
            null),
            new NewWidgetStyleBean(true, "widget_title_header_5", null, 0, 0L, 0, "widget_title_widget_themes_5",
            "widget_title_widget_themes_white", null, null, null, null, "#ffffffff", null, 0, null, 0, 0, 0, 0, 1044284,
            null),
            new NewWidgetStyleBean(true, "widget_title_header_6", null, 0, 0L, 0, "widget_title_widget_themes_6",
            "widget_title_widget_themes_white", null, null, null, null, "#ffffffff", null, 0, null, 0, 0, 0, 0, 1044284,
            null),
            new NewWidgetStyleBean(true, "widget_title_header_7", null, 0, 0L, 0, "widget_title_widget_themes_7",
            "widget_title_widget_themes_white", null, null, null, null, "#ffffffff", null, 0, null, 0, 0, 0, 0, 1044284,
            null),
            new NewWidgetStyleBean(true, "widget_title_header_8", null, 0, 0L, 0, "widget_title_widget_themes_8",
            "widget_title_widget_themes_white", null, null, null, null, "#ffffffff", null, 0, null, 0, 0, 0, 0, 1044284,
            null)});
    /**
     * Eleven presets whose argument 0 flag is never used: every mask here sets bit 0, so each
     * literal false is replaced by the bean default. A mask decodes by subtracting it from 1048575
     * (all 20 bits set). For example, 1048575 - 1036095 = 12480 = 8192 + 4096 + 128 + 64, which
     * clears bits 13, 12, 7 and 6, so the first entry keeps only arguments 6, 7, 12 and 13.
     * 1015615 also clears bit 15, which is why the third entry keeps "ic_widget_btm_bg_04".
     * Changing an argument without clearing its bit has no effect.
     */
    public static final List<NewWidgetStyleBean> themeColorStyles = Arrays.asList(new NewWidgetStyleBean[]{new NewWidgetStyleBean(false,
            null, null, 0, 0L, 0, "#FF2C3668", "ic_widget_title_rv_theme_10", null, null, null, null, "#ffffffff",
            "#ffffffff", 0, null, 0, 0, 0, 0, 1036095, null),
            new NewWidgetStyleBean(false, null, null, 0, 0L, 0, "#FFB3D3FD", "ic_widget_title_rv_theme_11", null, null,
            null, null, null, null, 0, null, 0, 0, 0, 0, 1048383, null),
            new NewWidgetStyleBean(false, null, null, 0, 0L, 0, "#FFC9E1E5", "#FFD9E7E9", null, null, null, null, null,
            null, 0, "ic_widget_btm_bg_04", 0, 0, 0, 0, 1015615, null),
            new NewWidgetStyleBean(false, null, null, 0, 0L, 0, "#FF8EBAD3", "ic_widget_title_widget_themes_15", null,
            null, null, null, "#ffffffff", null, 0, null, 0, 0, 0, 0, 1044287, null),
            new NewWidgetStyleBean(false, null, null, 0, 0L, 0, "ic_widget_title_widget_themes_14_title", "#FF2B2F87",
            null, null, null, null, "#ffffffff", "#ffffffff", 0, null, 0, 0, 0, 0, 1036095, null),
            new NewWidgetStyleBean(false, null, null, 0, 0L, 0, "ic_widget_themes_bg_top_1_02", "#FFE6F6FF", null, null,
            null, null, "#ffffffff", null, 0, null, 0, 0, 0, 0, 1044287, null),
            new NewWidgetStyleBean(false, null, null, 0, 0L, 0, "#FF91CFD3", "#FFEDEFEF", null, null, null, null,
            "#ffffffff", null, 0, "ic_widget_title_widget_themes_16", 0, 0, 0, 0, 1011519, null),
            new NewWidgetStyleBean(false, null, null, 0, 0L, 0, "#FFFFC7C5", "#FFFFE1E0", null, null, null, null,
            "#ffffffff", null, 0, "ic_widget_title_widget_themes_17", 0, 0, 0, 0, 1011519, null),
            new NewWidgetStyleBean(false, null, null, 0, 0L, 0, "ic_widget_themes_bg_top_1_03", "#FFFFF4FD", null, null,
            null, null, "#ffffffff", null, 0, null, 0, 0, 0, 0, 1044287, null),
            new NewWidgetStyleBean(false, null, null, 0, 0L, 0, "ic_widget_themes_bg_top_1_01", "#FFECFFEF", null, null,
            null, null, "#ffffffff", null, 0, null, 0, 0, 0, 0, 1044287, null),
            new NewWidgetStyleBean(false, null, null, 0, 0L, 0, "widget_title_ac_themes_1", "#FFCFE2FC", null, null,
            null, null, "#ffffffff", null, 0, null, 0, 0, 0, 0, 1044287, null)});
    /**
     * 1048444 clears only bits 0, 1 and 7. Argument 6 is masked and takes the bean default, so
     * these presets carry a flag, a name and an argument 7 icon. All flags are true.
     */
    public static final List<NewWidgetStyleBean> rvThemeStyles = Arrays.asList(new NewWidgetStyleBean[]{new NewWidgetStyleBean(true,
            "widget_title_theme_10", null, 0, 0L, 0, null, "ic_widget_title_rv_theme_10", null, null, null, null, null,
            null, 0, null, 0, 0, 0, 0, 1048444, null),
            new NewWidgetStyleBean(true, "widget_title_theme_11", null, 0, 0L, 0, null, "ic_widget_title_rv_theme_11",
            null, null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048444, null),
            new NewWidgetStyleBean(true, "widget_title_theme_3", null, 0, 0L, 0, null, "ic_widget_title_rv_theme_03",
            null, null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048444, null),
            new NewWidgetStyleBean(true, "widget_title_theme_7", null, 0, 0L, 0, null, "ic_widget_title_rv_theme_07",
            null, null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048444, null),
            new NewWidgetStyleBean(true, "widget_title_theme_6", null, 0, 0L, 0, null, "ic_widget_title_rv_theme_06",
            null, null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048444, null),
            new NewWidgetStyleBean(true, "widget_title_theme_5", null, 0, 0L, 0, null, "ic_widget_title_rv_theme_05",
            null, null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048444, null),
            new NewWidgetStyleBean(true, "widget_title_theme_8", null, 0, 0L, 0, null, "ic_widget_title_rv_theme_08",
            null, null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048444, null),
            new NewWidgetStyleBean(true, "widget_title_theme_9", null, 0, 0L, 0, null, "ic_widget_title_rv_theme_09",
            null, null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048444, null),
            new NewWidgetStyleBean(true, "widget_title_theme_4", null, 0, 0L, 0, null, "ic_widget_title_rv_theme_04",
            null, null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048444, null),
            new NewWidgetStyleBean(true, "widget_title_theme_2", null, 0, 0L, 0, null, "ic_widget_title_rv_theme_02",
            null, null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048444, null),
            new NewWidgetStyleBean(true, "widget_title_theme_1", null, 0, 0L, 0, null, "ic_widget_title_rv_theme_01",
            null, null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048444, null)});
    /**
     * Each mask here is the matching themeColorStyles mask minus 3 (for example 1036095 - 3 =
     * 1036092), which also clears bits 0 and 1. These eleven entries therefore use the same
     * optional positions plus the flag and the argument 1 name. The names run theme_10, 11, 3, 7,
     * 6, 5, 8, 9, 4, 2, 1, the same order as rvThemeStyles, so reordering one list alone breaks
     * that index-for-index match.
     */
    public static final List<NewWidgetStyleBean> widgetTitleThemeStyles = Arrays.asList(new NewWidgetStyleBean[]{new NewWidgetStyleBean(true,
            "widget_title_theme_10", null, 0, 0L, 0, "widget_title_widget_themes_18_title",
            "ic_widget_title_rv_theme_10", null, null, null, null, "#ffffffff", "#ffffffff", 0, null, 0, 0, 0, 0,
            1036092, null),
            new NewWidgetStyleBean(true, "widget_title_theme_11", null, 0, 0L, 0, "widget_title_widget_themes_19_title",
            "ic_widget_title_rv_theme_11", null, null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048380, null),
            new NewWidgetStyleBean(true, "widget_title_theme_3", null, 0, 0L, 0, "widget_title_widget_themes_11_title",
            "widget_title_widget_themes_11", null, null, null, null, null, null, 0, "ic_widget_btm_bg_04", 0, 0, 0, 0,
            1015612, null),
            new NewWidgetStyleBean(true, "widget_title_theme_7", null, 0, 0L, 0, "widget_title_widget_themes_15_title",
            "ic_widget_title_widget_themes_15", null, null, null, null, "#ffffffff", null, 0, null, 0, 0, 0, 0, 1044284,
            null),
            new NewWidgetStyleBean(true, "widget_title_theme_6", null, 0, 0L, 0,
            "ic_widget_title_widget_themes_14_title", "widget_title_widget_themes_14", null, null, null, null,
            "#ffffffff", "#ffffffff", 0, null, 0, 0, 0, 0, 1036092, null),
            new NewWidgetStyleBean(true, "widget_title_theme_5", null, 0, 0L, 0, "ic_widget_themes_bg_top_1_02",
            "widget_title_widget_themes_13", null, null, null, null, "#ffffffff", null, 0, null, 0, 0, 0, 0, 1044284,
            null),
            new NewWidgetStyleBean(true, "widget_title_theme_8", null, 0, 0L, 0, "widget_title_widget_themes_16_title",
            "widget_title_widget_themes_16", null, null, null, null, "#ffffffff", null, 0,
            "ic_widget_title_widget_themes_16", 0, 0, 0, 0, 1011516, null),
            new NewWidgetStyleBean(true, "widget_title_theme_9", null, 0, 0L, 0, "widget_title_widget_themes_17_title",
            "widget_title_widget_themes_17", null, null, null, null, "#ffffffff", null, 0,
            "ic_widget_title_widget_themes_17", 0, 0, 0, 0, 1011516, null),
            new NewWidgetStyleBean(true, "widget_title_theme_4", null, 0, 0L, 0, "ic_widget_themes_bg_top_1_03",
            "widget_title_widget_themes_12", null, null, null, null, "#ffffffff", null, 0, null, 0, 0, 0, 0, 1044284,
            null),
            new NewWidgetStyleBean(true, "widget_title_theme_2", null, 0, 0L, 0, "ic_widget_themes_bg_top_1_01",
            "widget_title_widget_themes_10", null, null, null, null, "#ffffffff", null, 0, null, 0, 0, 0, 0, 1044284,
            null),
            new NewWidgetStyleBean(true, "widget_title_theme_1", null, 0, 0L, 0, "widget_title_widget_themes_1",
            "widget_title_widget_themes_9", null, null, null, null, "#ffffffff", null, 0, null, 0, 0, 0, 0, 1044284,
            null)});
    /**
     * 1048191 clears bits 7 and 8, so only the first two entries carry an argument 8 value.
     * 1048447 keeps argument 7 alone. The last two use 1036159, which adds the argument 12 and 13
     * colours. Every flag is masked off.
     */
    public static final List<NewWidgetStyleBean> widgetBgStyles = Arrays.asList(new NewWidgetStyleBean[]{new NewWidgetStyleBean(false,
            null, null, 0, 0L, 0, null, "ic_widget_bg_ac_rv_theme_01", "grid_bg9_home", null, null, null, null, null, 0,
            null, 0, 0, 0, 0, 1048191, null),
            new NewWidgetStyleBean(false, null, null, 0, 0L, 0, null, "ic_widget_bg_ac_rv_theme_02", "grid_bg8_home",
            null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048191, null),
            new NewWidgetStyleBean(false, null, null, 0, 0L, 0, null, "widget_bg_ac_or_rv_themes_3", null, null, null,
            null, null, null, 0, null, 0, 0, 0, 0, 1048447, null),
            new NewWidgetStyleBean(false, null, null, 0, 0L, 0, null, "widget_bg_ac_or_rv_themes_4", null, null, null,
            null, null, null, 0, null, 0, 0, 0, 0, 1048447, null),
            new NewWidgetStyleBean(false, null, null, 0, 0L, 0, null, "widget_bg_ac_or_rv_themes_5", null, null, null,
            null, null, null, 0, null, 0, 0, 0, 0, 1048447, null),
            new NewWidgetStyleBean(false, null, null, 0, 0L, 0, null, "widget_bg_ac_or_rv_themes_6", null, null, null,
            null, null, null, 0, null, 0, 0, 0, 0, 1048447, null),
            new NewWidgetStyleBean(false, null, null, 0, 0L, 0, null, "widget_bg_ac_or_rv_themes_7", null, null, null,
            null, null, null, 0, null, 0, 0, 0, 0, 1048447, null),
            new NewWidgetStyleBean(false, null, null, 0, 0L, 0, null, "widget_bg_ac_or_rv_themes_8", null, null, null,
            null, "#ffffffff", "#ffffffff", 0, null, 0, 0, 0, 0, 1036159, null),
            new NewWidgetStyleBean(false, null, null, 0, 0L, 0, null, "widget_bg_ac_or_rv_themes_9", null, null, null,
            null, "#ffffffff", "#ffffffff", 0, null, 0, 0, 0, 0, 1036159, null)});
    /**
     * These are the same nine argument 7 backgrounds as widgetBgStyles, with a flag and an
     * argument 1 name added: 1048188 is 1048191 - 3. The last seven use 1048444, which keeps only
     * arguments 0, 1 and 7. So unlike the last two widgetBgStyles entries, none of these takes the
     * argument 12 or 13 colours.
     */
    public static final List<NewWidgetStyleBean> colorBgStyles = Arrays.asList(new NewWidgetStyleBean[]{new NewWidgetStyleBean(true,
            "widget_color_bg_1", null, 0, 0L, 0, null, "ic_widget_bg_ac_rv_theme_01", "grid_bg9_home", null, null, null,
            null, null, 0, null, 0, 0, 0, 0, 1048188, null),
            new NewWidgetStyleBean(true, "widget_color_bg_2", null, 0, 0L, 0, null, "ic_widget_bg_ac_rv_theme_02",
            "grid_bg8_home", null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048188, null),
            new NewWidgetStyleBean(false, "widget_color_bg_3", null, 0, 0L, 0, null, "widget_bg_ac_or_rv_themes_3",
            null, null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048444, null),
            new NewWidgetStyleBean(true, "widget_color_bg_4", null, 0, 0L, 0, null, "widget_bg_ac_or_rv_themes_4", null,
            null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048444, null),
            new NewWidgetStyleBean(false, "widget_color_bg_5", null, 0, 0L, 0, null, "widget_bg_ac_or_rv_themes_5",
            null, null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048444, null),
            new NewWidgetStyleBean(true, "widget_color_bg_6", null, 0, 0L, 0, null, "widget_bg_ac_or_rv_themes_6", null,
            null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048444, null),
            new NewWidgetStyleBean(true, "widget_color_bg_7", null, 0, 0L, 0, null, "widget_bg_ac_or_rv_themes_7", null,
            null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048444, null),
            new NewWidgetStyleBean(true, "widget_color_bg_8", null, 0, 0L, 0, null, "widget_bg_ac_or_rv_themes_8", null,
            null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048444, null),
            new NewWidgetStyleBean(true, "widget_color_bg_9", null, 0, 0L, 0, null, "widget_bg_ac_or_rv_themes_9", null,
            null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048444, null)});
}
