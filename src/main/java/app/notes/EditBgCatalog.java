/*
 * Builds, once at class initialization, a fixed catalog of EditBgModel rows plus five short
 * Integer lists that point into it by row number. Each row carries an int, eleven strings (hex
 * colors such as #FFE0D3EB or resource-style names), three booleans and, in most rows, a trailing
 * number. The id lists hold only numbers, so the only tie between a list entry and its row is that
 * the two numbers are equal. The file declares no methods, so no lookup happens here. Renumbering
 * or dropping a row silently breaks any list entry that named it.
 */
package app.notes;

import java.util.Arrays;
import java.util.List;

import kotlin.collections.CollectionsKt;

import notes.pro.android.notepad.models.EditBgModel;

/**
 * Holds the EditBgModel catalog and four short lists that refer to its rows by their trailing
 * number. All fields are static and final, so their references never change after class
 * initialization. Whether the lists' contents can change depends on how each list was built.
 */
public final class EditBgCatalog {
    /**
     * Static fields initialize in the order they are declared, so this instance is built while
     * backgrounds and the four id lists are still null. The class declares no constructor, so Java
     * supplies an empty public one and nothing reads those fields during construction. A
     * constructor added later that reads them would see null unless this field moves below them.
     * Because that implicit constructor is public, this field is not the only possible instance
     * either.
     */
    public static final EditBgCatalog instance = new EditBgCatalog();

    /**
     * Rows are mostly grouped by the leading digit of their trailing number (100xx, then 200xx, up
     * to 900xx), but the order is not strictly ascending: 60022 precedes 60021, and a run of
     * 4003x, 3002x and 8002x rows sits at the end. Rows built with fourteen arguments carry no
     * explicit number. Seven rows (img_special21 through img_special4) all pass 0, so a lookup by
     * 0 matches several rows. The 40038 and 40039 rows differ only in that number. The first
     * string is a hex color in some rows and a name in others, so readers must handle both forms.
     */
    public static final List<EditBgModel> backgrounds = CollectionsKt.listOf(
            new EditBgModel(7, "#FFE0D3EB", "", "", "", "img_special32_bg", "", "0", "", "img_special32_select", "spring_view_02", false, false, false, 10001),
            new EditBgModel(9, "#FF97C8E7", "", "", "", "#FF97C8E7", "anime_bg_pic_06", "", "", "anime_view_06", "anime06", true, false, false, 10002),
            new EditBgModel(9, "#FF9DC5DF", "", "", "", "#FF9DC5DF", "anime_bg_pic_05", "", "", "anime_view_05", "anime05", true, false, false, 10003),
            new EditBgModel(9, "#FFBEE9FD", "", "", "", "#FFBEE9FD", "anime_bg_pic_12", "", "", "anime_view_12", "landscape_bg_42", true, false, false, 10004),
            new EditBgModel(7, "#FFAFDAFF", "", "", "", "img_special26_bg", "", "", "", "img_special26_select", "anime_view_04", true, false, false, 10005),
            new EditBgModel(9, "#FF82DEFB", "", "", "", "#FF82DEFB", "anime_bg_pic_10", "", "", "anime_view_10", "landscape_bg_40", true, false, false, 10006),
            new EditBgModel(9, "#FF9BD0C7", "", "", "", "#FF9BD0C7", "anime_bg_pic_07", "", "", "anime_view_07", "anime07", false, false, false, 10007),
            new EditBgModel(7, "#FFF6EFE8", "", "", "", "img_special33_bg", "img_special33_img", "0", "", "img_special33_select", "spring_view_03", true, false, false, 10008),
            new EditBgModel(7, "#FFD8F2F4", "", "", "", "img_special31_bg", "img_special31_img", "0", "", "img_special31_select", "spring_view_01", true, false, false, 10009),
            new EditBgModel(9, "#FFFEFF91", "", "wrap", "", "#fffeff91", "img_special_summer01_bottom", "shape_round_16dp_white_edit", "", "img_special_summer01_select", "summer01", true, false, true, 10010),
            new EditBgModel(9, "#FF9BD8FF", "", "", "", "#FF9BD8FF", "anime_bg_pic_11", "", "", "anime_view_11", "landscape_bg_41", true, false, false, 10011),
            new EditBgModel(9, "#FF82DEFC", "", "", "", "#FF82DEFC", "anime_bg_pic_09", "", "", "anime_view_09", "landscape_bg_39", true, false, false, 10012),
            new EditBgModel(5, "#FFC5F6FF", "", "", "", "#FFC5F6FF", "img_special_summer02_bottom", "", "", "img_special_summer02_select", "summer02", true, false, false, 10013),
            new EditBgModel(7, "#FF0068C0", "", "", "", "landscape_bg_10", "", "0", "", "landscape_view_10", "landscape_view_10", false, false, false, 10014),
            new EditBgModel(7, "#FF282A4E", "", "", "", "landscape_bg_12", "", "0", "", "landscape_view_12", "landscape_view_12", true, false, false, 10015),
            new EditBgModel(7, "#FFCADFFD", "", "", "", "landscape_bg_05", "", "0", "", "landscape_view_05", "landscape_view_05", true, false, false, 10016),
            new EditBgModel(7, "#FFE1EDEB", "", "", "", "landscape_bg_06", "", "0", "", "landscape_view_06", "landscape_view_06", true, false, false, 10017),
            new EditBgModel(7, "#FFD7E4E7", "", "", "", "landscape_bg_01", "", "0", "", "landscape_view_01", "landscape_view_01", true, false, false, 10018),
            new EditBgModel(7, "#FFAEE7DD", "", "", "", "landscape_bg15", "", "0", "", "land15_thmub", "landscape_bg_15", true, false, false, 10019),
            new EditBgModel(7, "#FFFDCAB3", "", "", "", "landscape_bg16", "", "0", "", "land16_thmub", "landscape_bg_16", true, false, false, 10020),
            new EditBgModel(7, "#FF0495AE", "", "", "", "landscape_bg17", "", "0", "", "land17_thmub", "landscape_bg_17", true, false, false),
            new EditBgModel(9, "#FF8CCFFF", "", "wrap", "", "#FF8CCFFF", "theme_summer_bg_05", "0", "", "theme_summer_view_05", "theme_summer_05", true, true, false, 10022),
            new EditBgModel(9, "#FFD1D8E4", "", "wrap", "", "#FFD1D8E4", "img_anima_bottom21", "0", "", "anima21_thumb", "anima_03", true, false, false, 10023),
            new EditBgModel(9, "#FFEEF8FB", "", "wrap", "", "#FFEEF8FB", "img_anima_bottom20", "0", "", "anima20_thumb", "anima_02", true, false, false, 10024),
            new EditBgModel(9, "#FFE1E3E9", "", "wrap", "", "#FFE1E3E9", "img_anima_bottom19", "0", "", "anima19_thumb", "anima_01", true, false, false, 10025),
            new EditBgModel(9, "#FF007AD9", "", "wrap", "", "#FF007AD9", "img_anima_bottom22", "0", "", "anima22_thumb", "anima_04", true, false, false),
            new EditBgModel(9, "#FF4A92B3", "", "wrap", "", "#FF4A92B3", "landscape_bottom_25", "0", "", "landscape_bg_25", "landscape_bg_25", true, false, false, 10027),
            new EditBgModel(9, "#FFCEDBFF", "", "wrap", "", "#FFCEDBFF", "landscape_bottom_26", "0", "", "landscape_bg_26", "landscape_bg_26", true, false, false, 10028),
            new EditBgModel(7, "#FF114e75", "", "", "", "img_land_bg_12", "", "0", "", "img_land12_thmub", "img_land_bg_12", true, false, false),
            new EditBgModel(7, "grid_color_bg24", "", "", "", "landscape_bg_07", "", "0", "", "landscape_view_07", "landscape_view_07", true, false, false, 10031),
            new EditBgModel(7, "#FF696DB2", "", "", "", "landscape_bg18", "", "0", "", "land18_thmub", "landscape_bg_18", true, false, false, 10032),
            new EditBgModel(7, "#FF445A9D", "", "", "", "landscape_bg_09", "", "0", "", "landscape_view_09", "landscape_view_09", true, false, false, 10033),
            new EditBgModel(7, "#00769C", "", "", "", "dream_bg_04", "", "0", "", "dream_view_bg_04", "dream_bg_04", true, false, false, 10034),
            new EditBgModel(7, "#FF106E7B", "", "", "", "landscape_bg_08", "", "0", "", "landscape_view_08", "landscape_view_08", true, false, false, 10035),
            new EditBgModel(9, "#FF174A64", "", "wrap", "", "shape_land29_bg", "landscape_bottom_29", "0", "", "landscape_bg_29", "landscape_bg_29", true, false, false, 10036),
            new EditBgModel(9, "#FFFCF1E6", "", "left", "img_landscape_31_top", "#FFFCF1E6", "img_landscape_31", "0", "", "img_landview_31", "img_landscape_31", true, false, false, 10037),
            new EditBgModel(9, "#FFFCFFD4", "", "left", "img_landscape_32_top", "#FFFCFFD4", "img_landscape_32", "0", "", "img_landview_32", "img_landscape_32", true, false, false, 10038),
            new EditBgModel(9, "#FFE4F2FF", "", "wrap", "img_landscape_33_top", "#FFE4F2FF", "img_landscape_33", "0", "", "img_landview_33", "img_landscape_33", true, false, false, 10039),
            new EditBgModel(7, "#FFBDDEFF", "", "", "", "img_dream_bg_05", "img_dream_bg_bottom_05", "0", "", "dream_view_05", "dream_05", true, false, false, 10040),
            new EditBgModel(7, "#FF104687", "", "", "", "img_special_music04_bg", "img_special_music04", "0", "", "img_music_select04", "music_view_04", false, false, false, 20001),
            new EditBgModel(7, "#FF0C1D66", "", "", "", "darking_bg02", "darking_bottom02", "0", "", "darking_select02", "darking_view_02", false, false, false, 20002),
            new EditBgModel(9, "#FF0F0E2E", "", "wrap", "", "#FF0F0E2E", "img_dream_bottom_07", "0", "", "dream_view_07", "dream_07", true, false, false, 20003),
            new EditBgModel(5, "#FF030F38", "", "", "", "#FF05173E", "darking_bottom04", "", "", "darking_select04", "darking_view_04", true, false, false, 20004),
            new EditBgModel(7, "#FF2B2789", "", "", "", "img_special25_bg", "", "", "", "img_special25_select", "anime_view_03", true, false, false, 20005),
            new EditBgModel(9, "#2C3668", "", "", "", "dream_bg_03", "dream_bg_bottom_03", "", "", "dream_view_bg_03", "dream_bg_03", true, false, false, 20006),
            new EditBgModel(9, "#FF071A38", "", "wrap", "", "#FF071A38", "img_dream_bottom_08", "0", "", "dream_view_08", "dream_08", true, false, false, 20007),
            new EditBgModel(9, "#FF121022", "", "wrap", "", "#FF121022", "img_dream_bottom_06", "0", "", "dream_view_06", "dream_06", true, false, false, 20008),
            new EditBgModel(5, "#FF05173F", "", "", "", "#FF05173F", "darking_bottom03", "", "", "darking_select03", "darking_view_03", true, false, false, 20009),
            new EditBgModel(7, "#FF0E177F", "", "", "", "darking_bg01", "", "0", "", "darking_select01", "darking_view_01", true, false, false, 20010),
            new EditBgModel(9, "#FF08122B", "", "wrap", "", "#FF08122B", "theme_summer_bg_06", "0", "", "theme_summer_view_06", "theme_summer_06", true, true, false, 20011),
            new EditBgModel(7, "#FF14175F", "", "", "", "anime_bg8", "anime_bg_pic_08", "", "", "anime_view_08", "anime08", true, false, false, 20012),
            new EditBgModel(2, "grid_bg12_home", "", "0", "grid_bg12", "0", "0", "0", "", "", "grid_view_08", false, false, false, 30001),
            new EditBgModel(2, "grid_bg7_home", "", "0", "grid_bg7", "0", "0", "0", "", "", "grid_view_03", false, false, false, 30002),
            new EditBgModel(2, "grid_bg9_home", "", "0", "grid_bg9", "0", "0", "0", "", "", "grid_view_05", true, false, false, 30003),
            new EditBgModel(2, "grid_bg19_home", "#FEFBFF", "0", "grid_bg19", "0", "0", "0", "", "grid_bg19_select", "grid_view_10", true, false, false, 30004),
            new EditBgModel(2, "grid_bg18_home", "#FEFBF0", "0", "grid_bg18", "0", "0", "0", "", "grid_bg18_select", "grid_view_09", true, false, false, 30005),
            new EditBgModel(2, "grid_bg_17", "", "0", "grid_bg_17", "0", "0", "0", "", "grid_view_17", "grid_view_17", true, false, false, 30006),
            new EditBgModel(2, "grid_bg_15", "", "0", "grid_bg_15", "0", "0", "0", "", "grid_view_15", "grid_view_15", true, false, false, 30007),
            new EditBgModel(2, "grid_bg_16", "", "0", "grid_bg_16", "0", "0", "0", "", "grid_view_16", "grid_view_16", true, false, false, 30008),
            new EditBgModel(2, "grid_bg10_home", "", "0", "grid_bg10", "0", "0", "0", "", "", "grid_view_06", true, false, false, 30009),
            new EditBgModel(2, "grid_color_bg29", "grid_color_bg29", "0", "grid_bg28", "0", "0", "0", "", "grid_bg28", "landscape_bg_35", true, false, false, 30010),
            new EditBgModel(2, "grid_color_bg30", "grid_color_bg30", "0", "grid_bg29", "0", "0", "0", "", "grid_bg29", "landscape_bg_36", true, false, false, 30011),
            new EditBgModel(2, "grid_color_bg32", "grid_color_bg32", "0", "grid_bg27", "0", "0", "0", "", "grid_bg27", "landscape_bg_38", true, false, false, 30012),
            new EditBgModel(2, "grid_bg_19_small", "#2F2F2F", "0", "grid_bg_19_small", "0", "0", "0", "", "grid_bg_19", "grid_bg_19", true, false, false, 30013),
            new EditBgModel(2, "grid_bg20_view", "", "0", "grid_bg20_view", "0", "0", "0", "", "", "grid_view_20", true, false, false, 30014),
            new EditBgModel(2, "grid_home_view_21", "", "0", "grid_home_view_21", "0", "0", "0", "", "grid_bg21_view", "grid_view_21", true, false, false, 30015),
            new EditBgModel(2, "grid_color_bg12", "grid_color_bg12", "0", "graident_line", "0", "0", "0", "", "graident_line", "graident_line", true, false, false, 30016),
            new EditBgModel(6, "grid_bg3", "", "", "", "0", "0", "0", "grid_bg3", "grid_bg3", "paper_view_01", false, false, false, 30017),
            new EditBgModel(6, "grid_bg4", "", "", "", "0", "0", "0", "grid_bg4", "grid_bg4", "paper_view_02", false, false, false, 30018),
            new EditBgModel(2, "grid_bg6_home", "", "0", "grid_bg6", "0", "0", "0", "", "", "grid_view_02", true, false, false, 30019),
            new EditBgModel(2, "grid_bg8_home", "", "0", "grid_bg8", "0", "0", "0", "", "", "grid_view_04", true, false, false, 30020),
            new EditBgModel(2, "grid_bg20_home", "", "0", "grid_bg20", "0", "0", "0", "", "", "grid_view_11", false, false, false, 30021),
            new EditBgModel(2, "grid_bg21_home", "", "0", "grid_bg21", "0", "0", "0", "", "", "grid_view_12", true, false, false, 30022),
            new EditBgModel(2, "grid_bg22_home", "", "0", "grid_bg22", "0", "0", "0", "", "", "grid_view_13", true, false, false, 30023),
            new EditBgModel(2, "grid_bg23_home", "", "0", "grid_bg23", "0", "0", "0", "", "", "grid_view_14", false, false, false, 30024),
            new EditBgModel(2, "grid_bg11_home", "", "0", "grid_bg11", "0", "0", "0", "", "", "grid_view_07", false, false, false, 30025),
            new EditBgModel(2, "grid_bg5_home", "", "0", "grid_bg5", "0", "0", "0", "", "", "grid_view_01", true, false, false, 30026),
            new EditBgModel(2, "grid_bg_18", "", "0", "grid_bg_18", "0", "0", "0", "", "grid_view_18", "grid_view_18", false, false, false, 30027),
            new EditBgModel(2, "grid_color_bg31", "", "0", "landscape_bg_37", "0", "0", "0", "", "grid_bg26", "landscape_bg_37", true, false, false, 30028),
            new EditBgModel(0, "#ffffffff", "#ffffffff", "0", "0", "0", "0", "0", "", "", "#ffffffff", false, false, false, 40001),
            new EditBgModel(0, "#B394C8FF", "#B394C8FF", "0", "0", "0", "0", "0", "", "", "#B394C8FF", false, false, false, 40003),
            new EditBgModel(0, "#B396E0C2", "#B396E0C2", "0", "0", "0", "0", "0", "", "", "#B396E0C2", false, false, false, 40004),
            new EditBgModel(0, "#B3FFCCAA", "#B3FFCCAA", "0", "0", "0", "0", "0", "", "", "#B3FFCCAA", false, false, false, 40005),
            new EditBgModel(0, "#B3FFACBC", "#B3FFACBC", "0", "0", "0", "0", "0", "", "", "#B3FFACBC", false, false, false, 40006),
            new EditBgModel(1, "grid_color_bg12", "", "grid_color_bg12", "", "0", "0", "0", "", "", "gradtion_view_12", false, false, false, 40007),
            new EditBgModel(1, "grid_color_bg3", "", "grid_color_bg3", "", "0", "0", "0", "", "", "gradtion_view_03", true, false, true, 40008),
            new EditBgModel(7, "grid_color_bg_28", "", "", "", "gradtion_bg_24", "", "0", "", "gradtion_view_24", "gradtion_view_24", true, false, false, 40009),
            new EditBgModel(1, "grid_color_bg11", "", "grid_color_bg11", "", "0", "0", "0", "", "", "gradtion_view_11", true, false, false, 40010),
            new EditBgModel(1, "grid_color_bg19", "", "grid_color_bg19", "", "0", "0", "0", "", "", "gradtion_view_19", true, false, false, 40011),
            new EditBgModel(1, "grid_color_bg13", "", "grid_color_bg13", "", "0", "0", "0", "", "", "gradtion_view_13", true, false, false, 40012),
            new EditBgModel(1, "grid_color_bg18", "", "grid_color_bg18", "", "0", "0", "0", "", "", "gradtion_view_18", true, false, false, 40013),
            new EditBgModel(1, "grid_color_bg2", "", "grid_color_bg2", "", "0", "0", "0", "", "", "gradtion_view_02", true, false, true, 40014),
            new EditBgModel(1, "grid_color_bg8", "", "grid_color_bg8", "", "0", "0", "0", "", "", "gradtion_view_08", true, false, false, 40015),
            new EditBgModel(7, "grid_color_bg_27", "", "", "", "gradtion_bg_23", "", "0", "", "gradtion_view_23", "gradtion_view_23", true, false, false, 40016),
            new EditBgModel(1, "grid_color_bg6", "", "grid_color_bg6", "", "0", "0", "0", "", "", "gradtion_view_06", true, false, false, 40017),
            new EditBgModel(1, "grid_color_bg9", "", "grid_color_bg9", "", "0", "0", "0", "", "", "gradtion_view_09", true, false, false, 40018),
            new EditBgModel(1, "grid_color_bg10", "", "grid_color_bg10", "", "0", "0", "0", "", "", "gradtion_view_10", false, false, false, 40019),
            new EditBgModel(1, "grid_color_bg5", "", "grid_color_bg5", "", "0", "0", "0", "", "", "gradtion_view_05", false, false, false, 40020),
            new EditBgModel(7, "grid_color_bg_26", "", "", "", "gradtion_bg_22", "", "0", "", "gradtion_view_22", "gradtion_view_22", true, false, false, 40021),
            new EditBgModel(1, "grid_color_bg17", "", "grid_color_bg17", "", "0", "0", "0", "", "", "gradtion_view_17", true, false, false, 40022),
            new EditBgModel(1, "grid_color_bg15", "", "grid_color_bg15", "", "0", "0", "0", "", "", "gradtion_view_15", true, false, false, 40023),
            new EditBgModel(1, "grid_color_bg14", "", "grid_color_bg14", "", "0", "0", "0", "", "", "gradtion_view_14", true, false, false, 40024),
            new EditBgModel(1, "grid_color_bg16", "", "grid_color_bg16", "", "0", "0", "0", "", "", "gradtion_view_16", false, false, false, 40025),
            new EditBgModel(0, "#B3DEB9FC", "#B3DEB9FC", "0", "0", "0", "0", "0", "", "", "#B3DEB9FC", false, false, false, 40026),
            new EditBgModel(1, "grid_color_bg4", "", "grid_color_bg4", "", "0", "0", "0", "", "", "gradtion_view_04", true, false, false, 40027),
            new EditBgModel(1, "grid_color_bg20", "", "grid_color_bg20", "", "0", "0", "0", "", "", "gradtion_view_20", true, false, false, 40028),
            new EditBgModel(1, "grid_color_bg1", "", "grid_color_bg1", "", "0", "0", "0", "", "", "gradtion_view_01", true, false, false, 40029),
            new EditBgModel(1, "grid_color_bg7", "", "grid_color_bg7", "", "0", "0", "0", "", "", "gradtion_view_07", true, false, false, 40030),
            new EditBgModel(0, "#B3B7B7FF", "#B3B7B7FF", "0", "0", "0", "0", "0", "", "", "#B3B7B7FF", false, false, false, 40031),
            new EditBgModel(7, "grid_bg13_home", "", "", "", "img_special17_bg", "img_special17_img", "", "", "img_special17_select", "school_view_03", false, false, false, 50001),
            new EditBgModel(5, "#FFF0E7F3", "", "", "", "#FFF0E7F3", "img_special16_img", "0", "", "img_special16_select", "school_view_02", false, false, false, 50002),
            new EditBgModel(7, "grid_bg_school13", "", "", "", "img_school_bg", "img_school_bottom13", "", "", "img_school_thumb13", "school_view_13", false, false, false, 50003),
            new EditBgModel(9, "#FF2472F4", "", "wrap", "", "#FF2472F4", "img_special_school01_bottom", "0", "", "img_special_school01_select", "school_view_09", true, false, true, 50004),
            new EditBgModel(7, "#0A000000", "", "", "", "img_special38_bg", "img_special38_img", "0", "", "img_special38_select", "school_view_08", true, false, false, 50005),
            new EditBgModel(7, "grid_bg15_home", "", "", "", "img_special35_bg", "img_special35_img", "0", "", "img_special35_select", "school_view_05", true, false, false, 50006),
            new EditBgModel(7, "grid_bg14_home", "", "", "", "img_special18_bg", "img_special18_img", "0", "", "img_special18_select", "school_view_04", true, false, false, 50007),
            new EditBgModel(9, "grid_bg_paper02", "", "wrap", "img_paper_bg_top02", "grid_bg_img_paper_bg02", "img_paper_bottom02", "0", "", "paper_thumb02", "paper_bg02", true, false, false, 50008),
            new EditBgModel(9, "grid_bg_paper03", "", "left", "img_paper_bg_top03", "grid_bg_img_paper_bg03", "img_paper_bottom03", "0", "", "paper_thumb03", "paper_bg03", true, false, false, 50009),
            new EditBgModel(7, "grid_bg17_home", "", "", "", "img_special37_bg", "img_special37_img", "0", "", "img_special37_select", "school_view_07", true, false, false, 50010),
            new EditBgModel(3, "#FFEDEFEF", "", "", "", "#FFEDEFEF", "img_special15_img", "", "", "img_special15_select", "school_view_01", true, false, false, 50011),
            new EditBgModel(3, "grid_bg_paper01", "", "", "", "grid_bg_img_paper_bg01", "img_paper_bottom01", "", "", "paper_thumb01", "paper_bg01", true, false, false, 50012),
            new EditBgModel(9, "grid_bg_paper04", "", "left", "img_paper_bg_top04", "grid_bg_img_paper_bg04", "img_paper_bottom04", "0", "", "paper_thumb04", "paper_bg4", true, false, false, 50013),
            new EditBgModel(9, "#FFF78DAD", "", "wrap", "", "#FFF78DAD", "img_special_school03_bottom", "shape_round_16dp_pink3", "", "img_special_school03_select", "school_view_11", true, false, false, 50014),
            new EditBgModel(9, "#FFD39AF5", "", "wrap", "", "#FFD39AF5", "img_special_school04_bottom", "shape_round_16dp_pink2", "", "img_special_school04_select", "school_view_12", true, false, false, 50015),
            new EditBgModel(4, "#FFF8D672", "", "", "", "img_school_bg14", "img_school_bottom14", "shape_round_16dp_ffe89a", "", "img_school_thumb14", "school_view_14", true, false, false, 50016),
            new EditBgModel(7, "grid_bg16_home", "", "", "", "img_special36_bg", "img_special36_img", "0", "", "img_special36_select", "school_view_06", true, false, false, 50017),
            new EditBgModel(5, "#FF287D5B", "", "", "", "#FF287D5B", "img_special_school02_bottom", "", "", "img_special_school02_select", "school_view_10", false, false, false, 50018),
            new EditBgModel(7, "grid_bg_school15", "", "", "", "img_school_bg15", "img_school_bottom15", "", "", "img_school_thumb15", "school_view_15", true, false, false, 50019),
            new EditBgModel(9, "#FF202024", "", "wrap", "", "#FF202024", "img_school_bottom16", "0", "", "img_school_thumb16", "school_view_16", true, false, false, 50020),
            new EditBgModel(4, "#FFC5EFD6", "", "", "", "img_special20_bg", "img_special20_img", "shape_round_16dp_green", "", "img_special20_select", "anime_view_02", true, false, false, 50021),
            new EditBgModel(5, "#FFFFEB5A", "", "", "", "#FFFFEB5A", "img_special_music03", "", "", "img_music_select03", "music_view_03", true, false, false, 50022),
            new EditBgModel(9, "#FFFF85BE", "", "wrap", "", "#FFFF85BE", "img_special_music02", "shape_round_16dp_ffe8cb", "", "img_music_select02", "music_view_02", true, false, true, 50023),
            new EditBgModel(3, "#FFF7E0FB", "", "", "", "img_special23_bg", "img_special23_img", "", "", "img_special23_select", "shopping_view_05", false, false, false, 60001),
            new EditBgModel(3, "#FFF5D9C8", "", "", "", "#FFF5D9C8", "img_special14_img", "0", "", "img_special14_select", "shopping_view_04", false, false, false, 60002),
            new EditBgModel(9, "#FFF9E7C8", "", "", "", "#FFF9E7C8", "shopping_bg_pic_22", "", "", "shopping_view_22", "shopping_22", true, false, false, 60003),
            new EditBgModel(3, "#FFF5C28E", "", "", "", "img_shopping_bg16", "img_shopping_bottom16", "", "", "img_shopping_thumb16", "shopping_view_16", true, false, true, 60004),
            new EditBgModel(4, "#FFF7DFBA", "", "", "", "img_special22_bg", "img_special22_img", "shape_round_16dp_white_edit", "", "img_special22_select", "shopping_view_06", true, false, false, 60005),
            new EditBgModel(3, "#FFFFD5DC", "", "", "", "#FFFFD5DC", "img_special11_img", "", "", "img_special11_select", "shopping_view_01", true, false, false, 60006),
            new EditBgModel(3, "#FFF4B9E2", "", "", "", "img_special24_bg", "img_special24_img", "", "", "img_special24_select", "shopping_view_08", true, false, false, 60007),
            new EditBgModel(3, "#FFFFDCCD", "", "", "", "#FFFFDCCD", "img_special_shopping10", "0", "", "shopping10_select", "shopping_view_10", true, false, false, 60008),
            new EditBgModel(9, "#FFFDF1DB", "", "", "", "#FFFDF1DB", "shopping_bg_pic_21", "", "", "shopping_view_21", "shopping_21", false, false, false, 60009),
            new EditBgModel(3, "#FFE7EBDE", "", "", "", "#FFE7EBDE", "img_special13_img", "", "", "img_special13_select", "shopping_view_03", true, false, false, 60010),
            new EditBgModel(3, "#FFFFF1A6", "", "", "", "#FFFFF1A6", "img_shopping_bg13", "0", "", "img_shopping_thumb13", "shopping_view_13", true, false, false, 60011),
            new EditBgModel(9, "#ffffea84", "", "wrap", "", "#ffffea84", "img_shopping_bottom17", "shape_round_16dp_fcf9de", "", "img_shopping_thumb17", "shopping_view_17", true, false, false, 60012),
            new EditBgModel(3, "#FFABE6E3", "", "", "", "#FFABE6E3", "img_shopping_bg14", "0", "", "img_shopping_thumb14", "shopping_view_14", false, false, false, 60013),
            new EditBgModel(3, "#FFFFF7DA", "", "", "", "#FFFFF7DA", "img_shopping_bottom19", "0", "", "shopping19_select", "shopping_view_19", false, false, false, 60014),
            new EditBgModel(3, "#FFFBE6CA", "", "", "", "#FFFBE6CA", "img_shopping_bottom17_n", "0", "", "shopping17_select", "shopping_view_17", true, false, false, 60015),
            new EditBgModel(3, "#FFFFDECB", "", "", "", "#FFFFDECB", "img_special12_img", "0", "", "img_special12_select", "shopping_view_02", true, false, false, 60016),
            new EditBgModel(3, "#FFFACAD2", "", "", "", "#FFFACAD2", "img_special_shopping12", "0", "", "shopping12_select", "shopping_view_12", true, false, false, 60022),
            new EditBgModel(3, "#FFbcfdeb", "", "", "", "#FFbcfdeb", "img_shopping_bottom20", "0", "", "shopping20_select", "shopping_view_20", false, false, false, 60021),
            new EditBgModel(3, "#FFFFB8B4", "", "", "", "#FFFFB8B4", "img_special_pet01", "", "", "img_pet_select01", "pet_view_01", false, false, false, 70001),
            new EditBgModel(3, "#FFECF8E0", "", "", "", "#FFECF8E0", "child_bottom02", "", "", "child_view_02", "child_select02", false, false, false, 70002),
            new EditBgModel(3, "#FFE4D1F2", "", "", "", "#FFE4D1F2", "img_mother_bottom_02", "0", "", "img_mum_thumb02", "mum_02", false, false, false, 70003),
            new EditBgModel(9, "#fffff4e3", "", "wrap", "", "#fffff4e3", "img_special_birth01_bottom", "0", "", "birthday_view_01", "birth_view_01", false, false, false, 70004),
            new EditBgModel(7, "#FFFFF3F3", "", "", "", "img_special_birth02_bg", "img_special_birth02_bottom", "0", "", "birthday_view_02", "birth_view_02", true, false, false, 70005),
            new EditBgModel(9, "#ffffb4ce", "", "wrap", "", "#ffffb4ce", "img_special_birth03_bottom", "shape_round_16dp_birth03", "", "birthday_view_03", "birth_view_03", true, false, true, 70006),
            new EditBgModel(7, "#FFEED2DA", "", "", "", "img_special_birth04_bg", "img_special_birth04_bottom", "0", "", "birthday_view_04", "birth_view_04", true, false, false, 70007),
            new EditBgModel(5, "#FFFDFFE6", "", "", "", "#FFFDFFE6", "img_special_easter01_bottom", "0", "", "easter_select01", "easter_view_01", true, false, false, 70008),
            new EditBgModel(3, "#FFF9DFCD", "", "", "", "#FFF9DFCD", "img_special_easter02_bottom", "0", "", "easter_select02", "easter_view_02", true, false, false, 70009),
            new EditBgModel(9, "#FFDFCEFA", "", "wrap", "", "#FFDFCEFA", "img_special_easter03_bottom", "shape_round_16dp_f8ee", "", "easter_select03", "easter_view_03", true, false, false, 70010),
            new EditBgModel(9, "#fff2a635", "", "right", "", "#fff2a635", "img_special_easter04_bottom", "shape_round_16dp_f4ead", "", "easter_select04", "easter_view_04", true, false, false, 70011),
            new EditBgModel(9, "#FFECB6BA", "", "left", "", "img_special_love03_bg", "img_special_love03_bottom", "0", "", "lover_view_thumb_03", "love_view_03", false, false, false, 70012),
            new EditBgModel(7, "#FFFEFFF0", "", "", "", "img_special_stpatrick01_bg", "img_special_stpatrick01_bottom", "0", "", "img_special_sp_select01", "stpatric01", true, false, false, 70013),
            new EditBgModel(9, "#ffe9e0d1", "", "wrap", "", "#ffe9e0d1", "img_special_stpatrick02_bottom", "shape_round_16dp_white_edit", "", "img_special_sp_select02", "stpatrick02", true, false, false, 70014),
            new EditBgModel(9, "#ffdef2cc", "", "wrap", "", "#ffdef2cc", "img_special_stpatrick03_bottom", "shape_round_16dp_white_edit", "", "img_special_sp_select03", "stpatrick03", true, false, false, 70015),
            new EditBgModel(4, "#ff254d2e", "", "", "", "img_special_stpatrick04_bg", "img_special_stpatrick04_bottom", "shape_round_16dp_254", "", "img_special_sp_select04", "stpatrick04", true, false, false, 70016),
            new EditBgModel(3, "#FFC3BEDF", "", "", "", "#FFC3BEDF", "img_special5_img", "0", "", "img_special5_select", "special_view_07", true, false, true, 70017),
            new EditBgModel(4, "#CCF7CEE1", "", "", "", "img_special2_bg", "img_special2_img", "shape_round_16dp_white_edit", "", "img_special2_select", "special_view_04", true, false, false, 70018),
            new EditBgModel(4, "#ABBC5C", "", "", "", "img_special3_bg", "img_special3_img", "shape_round_16dp_white_edit", "", "img_special3_select", "special_view_05", true, false, false, 70019),
            new EditBgModel(5, "#FFFFC670", "", "", "", "#FFFFC670", "img_special_pet03", "", "", "img_pet_select03", "pet_view_03", false, false, true, 70020),
            new EditBgModel(9, "#FFC3AE9D", "", "wrap", "", "#FFC3AE9D", "img_special_pet04", "shape_round_16dp_ddcfc3", "", "img_pet_select04", "pet_view_04", false, false, false, 70021),
            new EditBgModel(7, "#FFFFFFFF", "", "", "", "img_mother_bg_01", "", "", "", "img_mum_thumb01", "mum_01", true, false, false, 70022),
            new EditBgModel(3, "#FFFFE5D0", "", "", "", "#FFFFE5D0", "img_special_pet02", "", "", "img_pet_select02", "pet_view_02", true, false, false, 70023),
            new EditBgModel(3, "#FFFAE295", "", "", "", "#FFFAE295", "child_bottom01", "", "", "child_view_01", "child_select01", true, false, false, 70024),
            new EditBgModel(3, "#FFBAE7FC", "", "", "", "#FFBAE7FC", "child_bottom03", "", "", "child_view_03", "child_select03", false, false, false, 70025),
            new EditBgModel(9, "#FFF1B9E7", "", "", "", "img_special_love04_bg", "img_special_love04_bottom", "shape_round_16dp_love04", "", "lover_view_thumb_04", "love_view_04", true, false, false, 70026),
            new EditBgModel(3, "#FF8383D7", "", "", "", "#FF8383D7", "child_bottom04", "", "", "child_view_04", "child_select04", true, false, false, 70027),
            new EditBgModel(9, "#ffffd5cd", "", "left", "", "#ffffd5cd", "img_special_love01_bottom", "0", "", "lover_view_thumb_01", "love_view_01", false, false, false, 70028),
            new EditBgModel(9, "#fff9a5af", "", "left", "", "#fff9a5af", "img_special_love02_bottom", "shape_round_16dp_love02", "", "lover_view_thumb_02", "love_view_02", false, false, false, 70029),
            new EditBgModel(3, "#FFD7F3F5", "", "", "", "#FFD7F3F5", "fatherday_bg_pic_03", "", "", "fatherday_view_03", "fatherday_03", true, false, true, 70030),
            new EditBgModel(7, "#FF010334", "", "", "", "newyear_bg_01", "", "0", "", "newyear_view_01", "newyear_bg_01", true, false, false, 70031),
            new EditBgModel(7, "#FF15103A", "", "", "", "newyear_bg_02", "", "0", "", "newyear_view_02", "newyear_bg_02", true, false, false, 70032),
            new EditBgModel(7, "#FFEEE2Dc", "", "", "", "newyear_bg_03", "", "0", "", "newyear_view_03", "newyear_bg_03", true, false, false, 70033),
            new EditBgModel(7, "#FFFFECE3", "", "", "", "newyear_bg_04", "", "0", "", "newyear_view_04", "newyear_bg_04", true, false, false),
            new EditBgModel(3, "#FFFCF5B8", "", "", "", "#FFFCF5B8", "fatherday_bg_pic_01", "", "", "fatherday_view_01", "fatherday_01", true, false, false, 70035),
            new EditBgModel(3, "#FFFBE7D6", "", "", "", "#FFFBE7D6", "fatherday_bg_pic_02", "", "", "fatherday_view_02", "fatherday_02", true, false, false, 70036),
            new EditBgModel(3, "#FFC6F5D3", "", "", "", "#FFC6F5D3", "fatherday_bg_pic_04", "", "", "fatherday_view_04", "fatherday_04", true, false, false, 70037),
            new EditBgModel(4, "#CCA17E", "", "", "", "img_special6_bg", "img_special6_img", "shape_round_16dp_white_edit", "", "img_special6_select", "special_view_08", true, false, false, 70038),
            new EditBgModel(3, "#FFFFDFEA", "", "", "", "#FFFFDFEA", "img_mother_bottom_04", "0", "", "img_mum_thumb04", "mum_04", true, false, false, 70039),
            new EditBgModel(3, "#FFFFD6C9", "", "", "", "#FFFFD6C9", "img_mother_bottom_03", "0", "", "img_mum_thumb03", "mum_03", false, false, false, 70040),
            new EditBgModel(3, "#FFF2E8EF", "", "", "", "#FFF2E8EF", "img_special7_img", "", "", "img_special7_select", "cute_view_02", false, false, false, 80001),
            new EditBgModel(3, "#FFB2C4F4", "", "", "", "#FFB2C4F4", "img_special8_img", "", "", "img_special8_select", "cute_view_03", false, false, false, 80002),
            new EditBgModel(3, "#FFFFE1E0", "", "", "", "#FFFFE1E0", "img_special1_img", "0", "", "img_special1_select", "cute_view_01", true, false, false, 80003),
            new EditBgModel(3, "#FFEAF5ED", "", "", "", "#FFEAF5ED", "img_special10_img", "", "", "img_special10_select", "cute_view_05", true, false, false, 80004),
            new EditBgModel(3, "#FFF7F0DD", "", "", "", "#FFF7F0DD", "img_special9_img", "", "", "img_special9_select", "cute_view_04", true, false, false, 80005),
            new EditBgModel(7, "#FFF3EBE9", "", "", "", "img_special34_bg", "", "0", "", "img_special34_select", "spring_view_04", false, false, false, 80006),
            new EditBgModel(4, "#FFFFF0D6", "", "", "", "img_special19_bg", "img_special19_img", "shape_round_16dp_orange", "", "img_special19_select", "anime_view_01", false, false, false, 80007),
            new EditBgModel(9, "#FF9EEEF7", "", "wrap", "", "#ff9eeef7", "img_special_summer03_bottom", "shape_round_16dp_e6fd", "", "img_special_summer03_select", "summer03", true, false, true, 80008),
            new EditBgModel(9, "#FF9FD988", "", "wrap", "", "#ff9fd988", "img_special_summer04_bottom", "shape_round_16dp_f8ff", "", "img_special_summer04_select", "summer04", true, false, false, 80009),
            new EditBgModel(3, "#FFFEDFE9", "", "", "", "#FFFEDFE9", "img_special_music01", "", "", "img_music_select01", "music_view_01", false, false, false, 80010),
            new EditBgModel(9, "#FFFEE9F0", "", "wrap", "", "#FFFEE9F0", "theme_summer_bg_07", "0", "", "theme_summer_view_07", "theme_summer_07", true, true, false, 80011),
            new EditBgModel(9, "#FFFEF1CA", "", "wrap", "", "#FFFEF1CA", "theme_summer_bg_08", "0", "", "theme_summer_view_08", "theme_summer_08", true, true, false, 80012),
            new EditBgModel(4, "#FFFBE9C9", "", "", "", "img_special29_bg", "img_special29_img", "shape_round_16dp_yellow2", "", "img_special29_select", "sports_view_03", false, false, false, 90001),
            new EditBgModel(4, "#FF6EB49F", "", "", "", "img_special28_bg", "img_special28_img", "shape_round_16dp_green2", "", "img_special28_select", "sports_view_02", false, false, false, 90002),
            new EditBgModel(7, "#FFAEE2F6", "", "", "", "img_special27_bg", "img_special27_img", "0", "", "img_special27_select", "sports_view_01", false, false, false, 90003),
            new EditBgModel(4, "#FFECB4B4", "", "", "", "img_special30_bg", "img_special30_img", "shape_round_16dp_pink", "", "img_special30_select", "sports_view_04", true, false, false, 90004),
            new EditBgModel(9, "grid_color_bg12", "", "wrap", "", "grid_color_bg12", "img_dream_bottom_08", "0", "", "dream_view_08", "dream_08", true, false, false),
            new EditBgModel(9, "#FFB6D4F3", "", "wrap", "", "#FFB6D4F3", "landscape_bottom_23", "0", "", "landscape_bg_23", "landscape_bg_23", true, false, false),
            new EditBgModel(9, "#FFADC4CE", "", "wrap", "", "#FFADC4CE", "landscape_bottom_24", "0", "", "landscape_bg_24", "landscape_bg_24", true, false, false),
            new EditBgModel(3, "#FFFFEDEE", "", "", "", "#FFFFEDEE", "img_special_shopping11", "0", "", "shopping11_select", "shopping_view_11", true, false, false),
            new EditBgModel(3, "#FFF2CADE", "", "", "", "#FFF2CADE", "img_special_shopping11_n", "", "", "shopping11_select_n", "shopping_view_11", true, false, false),
            new EditBgModel(9, "#FFFDF3E1", "", "", "", "#FFFDF3E1", "olympics_bg_pic_01", "", "", "olympics_view_01", "olympic_bg1", true, false, false),
            new EditBgModel(3, "#FFBEE2FF", "", "", "", "#FFBEE2FF", "shopping_bg_pic_24", "0", "", "shopping_view_24", "shopping_24", true, false, false),
            new EditBgModel(9, "#E1C0F5", "", "", "", "dream_bg_01", "dream_bg_bottom_01", "", "", "dream_view_bg_01", "dream_bg_01", true, false, false),
            new EditBgModel(7, "#C3AEFF", "", "", "", "dream_bg_02", "", "0", "", "dream_view_bg_02", "dream_bg_02", true, false, false),
            new EditBgModel(9, "#FFFFE18D", "", "wrap", "", "#FFFFE18D", "landscape_bottom_30", "0", "", "landscape_bg_30", "landscape_bg_30", true, false, false),
            new EditBgModel(3, "#FFECF6FF", "", "", "", "#FFEDF5FF", "img_landscape_34", "", "", "img_landview_34", "img_landview_34", true, false, false),
            new EditBgModel(7, "grid_color_bg_25", "", "", "", "gradtion_bg_21", "", "0", "", "gradtion_view_21", "gradtion_view_21", true, false, false),
            new EditBgModel(9, "#FF000048", "", "wrap", "", "#FF000048", "landscape_bottom_28", "0", "", "landscape_bg_28", "landscape_bg_28", true, false, false),
            new EditBgModel(9, "#FFFBB4C5", "", "wrap", "", "shape_land28_bg", "landscape_bottom_27", "0", "", "landscape_bg_27", "landscape_bg_27", true, false, false),
            new EditBgModel(9, "#FFFFC68E", "", "", "", "#FFFFC68E", "olympics_bg_pic_02", "", "", "olympics_view_02", "olympic_bg2", false, false, false),
            new EditBgModel(9, "#FFE1F8EE", "", "", "", "#FFE1F8EE", "olympics_bg_pic_03", "", "", "olympics_view_03", "olympic_bg3", true, false, false),
            new EditBgModel(9, "#FFB1D0FB", "", "", "", "#FFB1D0FB", "olympics_bg_pic_04", "", "", "olympics_view_04", "olympic_bg4", true, false, false),
            new EditBgModel(7, "grid_color_bg23", "", "", "", "landscape_bg_03", "", "0", "", "landscape_view_03", "landscape_view_03", true, false, false),
            new EditBgModel(7, "grid_color_bg21", "", "grid_color_bg21", "", "landscape_bg_02", "", "0", "", "landscape_view_02", "landscape_view_02", false, false, false),
            new EditBgModel(3, "#FFFFE290", "", "", "", "#FFFFE290", "img_special_shopping09", "0", "", "shopping09_select", "shopping_view_09", false, false, false),
            new EditBgModel(4, "#FFF8D381", "", "", "", "img_special21_bg", "img_special21_img", "shape_round_16dp_white_edit", "", "img_special21_select", "shopping_view_07", true, false, false, 0),
            new EditBgModel(3, "#FFB4E2BB", "", "", "", "img_shopping_bg15", "img_shopping_bottom15", "", "", "img_shopping_thumb15", "shopping_view_15", false, false, false, 0),
            new EditBgModel(4, "#FFD5EAF5", "", "", "", "christmas_bg_03", "", "shape_round_16dp_christmas_03", "", "christmas_bg_view_03", "christmas_bg_03", true, false, false, 0),
            new EditBgModel(4, "#FF9DCFB5", "", "", "", "christmas_bg_02", "", "shape_round_16dp_christmas_02", "", "christmas_bg_view_02", "christmas_bg_02", true, false, false, 0),
            new EditBgModel(7, "#FFF7BBBD", "", "", "", "christmas_bg_04", "christmas_bg_pic_04", "", "", "christmas_bg_view_04", "christmas_bg_04", true, false, false, 0),
            new EditBgModel(9, "#FF255951", "", "", "", "christmas_bg_01", "christmas_bg_pic_01", "shape_round_16dp_christmas_01", "", "christmas_bg_view_01", "christmas_bg_01", true, false, false, 0),
            new EditBgModel(5, "#FF8ADAFA", "", "", "", "#FF8ADAFA", "img_special4_img", "0", "", "img_special4_select", "special_view_06", true, false, false, 0),
            new EditBgModel(0, "", "#fffde6e6", "0", "0", "0", "0", "", "", "", "#fffde6e6", false, false, false, 40032),
            new EditBgModel(0, "", "#ffe4ecf6", "0", "0", "0", "0", "", "", "", "#ffe4ecf6", false, false, false, 40033),
            new EditBgModel(0, "", "#ffece9ff", "0", "0", "0", "0", "", "", "", "#ffece9ff", false, false, false, 40034),
            new EditBgModel(0, "", "#fffcf0ce", "0", "0", "0", "0", "", "", "", "#fffcf0ce", false, false, false, 40035),
            new EditBgModel(0, "", "#ffffe9d9", "0", "0", "0", "0", "", "", "", "#ffffe9d9", false, false, false, 40036),
            new EditBgModel(0, "", "#ffe3eefd", "0", "0", "0", "0", "", "", "", "#ffe3eefd", false, false, false, 40037),
            new EditBgModel(0, "", "#ffE8E8E8", "0", "0", "0", "0", "", "", "", "#ffE8E8E8", false, false, false, 40038),
            new EditBgModel(0, "", "#ffE8E8E8", "0", "0", "0", "0", "", "", "", "#ffE8E8E8", false, false, false, 40039),
            new EditBgModel(2, "grid_bg_hot_02_big", "", "0", "grid_bg_hot_02_small", "0", "0", "0", "", "", "grid_view_19", false, false, false, 30029),
            new EditBgModel(2, "grid_bg_hot_03_big", "", "0", "grid_bg_hot_03_small", "0", "0", "0", "", "", "grid_view_22", false, false, false, 30030),
            new EditBgModel(3, "#FFFFECBC", "", "", "", "#FFFFECBC", "shopping_bg_pic_23", "0", "", "shopping_view_23", "shopping_23", true, false, false, 80025),
            new EditBgModel(3, "#FFFBE691", "", "", "", "#FFFBE691", "img_shopping_bottom18", "0", "", "shopping18_select", "shopping_view_18", true, false, false, 80026)
    );

    /**
     * Each value equals the trailing number of exactly one row in backgrounds. 20005 is the
     * img_special25 row, 20004 is darking_bottom04, 20006 is dream_bg_03 and 20008 is
     * img_dream_bottom_06. A value that matches no row, or that only a fourteen-argument row would
     * carry, gives a lookup nothing or several rows. These are boxed Integers above 127, so
     * compare them with equals or after unboxing, not with ==. The order (20005 before 20004) is
     * not sorted, so code that keeps this order shows them as written here.
     */
    public static final List<Integer> defaultIds = CollectionsKt.listOf(
            20005, 20004, 20006, 20008
    );

    /**
     * Unlike the other id lists, this one crosses groups. 30004, 30005 and 30015 are rows whose
     * first int is 2 (grid_bg19_home, grid_bg18_home, grid_home_view_21), and 50008 is the
     * grid_bg_paper02 row whose first int is 9. A row's number does not fix its first int, so code
     * must read each row's fields rather than infer them from the number. Each value matches
     * exactly one row, and the same boxing rule applies: compare with equals.
     */
    public static final List<Integer> newIds = CollectionsKt.listOf(
            30004, 30005, 30015, 50008
    );

    /**
     * All four values fall in the 500xx group: 50011 is #FFEDEFEF with school_view_01, 50006 is
     * grid_bg15_home, 50007 is grid_bg14_home and 50010 is grid_bg17_home. Each matches exactly
     * one row. As with the other lists, a changed or removed row number in backgrounds leaves a
     * value here that finds nothing.
     */
    public static final List<Integer> hotIds = CollectionsKt.listOf(
            50011, 50006, 50007, 50010
    );

    /**
     * All four values fall in the 600xx group: 60006 is img_special11_img, 60015 is
     * img_shopping_bottom17_n, 60016 is img_special12_img and 60004 is img_shopping_bg16. Each
     * matches exactly one row. The list order is not the row order: 60004 comes first in
     * backgrounds but last here.
     */
    public static final List<Integer> trendIds = CollectionsKt.listOf(
            60006, 60015, 60016, 60004
    );

    /**
     * Unlike the lists above, this one comes from Arrays.asList, so it is fixed-size. add and
     * remove throw UnsupportedOperationException, while set is allowed and changes the list for
     * every reader of this static field. Each value equals the trailing number of exactly one row:
     * 10016 is landscape_bg_05, 10018 is landscape_bg_01, 10027 is landscape_bottom_25 and 10020
     * is landscape_bg16. The values are boxed Integers well above 127, outside the range
     * Integer.valueOf is required to cache. Two separately boxed 10016s need not be the same
     * object, so test membership with equals, as List.contains does, and never with ==. The order
     * is kept as written, not sorted.
     */
    public static final List<Integer> recommendIds = Arrays.asList(
            10016, 10018, 10027, 10020
    );
}
