/*
 * Holds the app's user settings and the fixed tables behind them: editor toolbar functions and
 * spacing, category colours, themes, date formats, image and create-note modes, picture quality,
 * calendar week start and language names. Each nested static class builds its option tables once
 * in static blocks from app resources and product flags. Its getters read the chosen value from
 * the default MMKV store, falling back to a resource-driven default, and its setters write it back
 * under the same key. Several classes map a displayed label back to a stored key or mode, so
 * labels and stored keys stay two separate things.
 */
package com.galtetix.notelist.ui.page.helper;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.LongSparseArray;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.onegravity.rteditor.fonts.FontManager;
import com.galtetix.notelist.App;
import com.galtetix.notelist.R;
import com.galtetix.notelist.data.bean.FontBean;
import com.tencent.mmkv.MMKV;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import app.notes.AppVariant;
import app.notes.ProductConfig;
import app.log2.AppContextHolder;
import notes.easy.android.mynotes.models.NoteFunctionBean;
import notes.easy.android.mynotes.models.ThemeColorBean;
import app.util3.SystemDarkMode;

/**
 * Enum singleton; INSTANCE and its config are created once, when the enum class is first
 * initialized. The nested static classes have their own initialization and don't depend on it.
 */
public enum SettingsHelper {
    INSTANCE;

    /**
     * Built once in the constructor and never reassigned, so every caller of getConfig shares this
     * one instance.
     */
    private SettingConfig mConfig;


    /**
     * Runs during enum class initialization, so the application context must already be registered
     * with AppContextHolder before SettingsHelper is first touched.
     */
    SettingsHelper() {
        mConfig = new SettingConfig(AppContextHolder.getAppContext());
    }

    public SettingConfig getConfig() {
        return mConfig;
    }

    /**
     * Returns true when either a pwd code or a pattern password is stored as a non-empty string; a
     * null config also yields false rather than throwing.
     */
    public static boolean isNoteLockEnable() {
        SettingConfig config = SettingsHelper.INSTANCE.getConfig();
        if (config == null) {
            return false;
        }
        String pwdCode = config.getPwdCode();
        String patternPassword = config.getPatternPassword();
        boolean hasPwdCode = !TextUtils.isEmpty(pwdCode);
        boolean hasPattern =  !TextUtils.isEmpty(patternPassword);
        return hasPwdCode  || hasPattern;
    }

    /**
     * Editor toolbar and text-layout settings: function ids, spacing and text-size option tables,
     * and MMKV-backed getters and setters for each chosen value.
     */
    public static class EditorSettings {
        /**
         * MMKV key holding the user's toolbar function order as a Gson JSON array; an empty string
         * means no custom order is stored.
         */
        public static final String FUNCTION_LIST_KEY = "function_list_json";
        /**
         * Function ids are the values stored in NoteFunctionBean and in the saved JSON, so
         * changing an existing number would misread orders saved before the change.
         */
        public static final int FUNCTION_FONT = 1;
        public static final int FUNCTION_BULLET = 2;
        public static final int FUNCTION_NUMBER = 3;
        public static final int FUNCTION_CHECKLIST = 4;
        public static final int FUNCTION_PICTURE = 5;
        public static final int FUNCTION_EMOJI = 6;
        public static final int FUNCTION_BACKGROUND = 7;
        public static final int FUNCTION_LINE_DIVIDER = 8;
        public static final int FUNCTION_TIMESTAMP = 9;
        public static final int FUNCTION_MORE_PICTURE = 10;
        public static final int FUNCTION_CAMERA = 11;
        public static final int FUNCTION_RECORD = 12;
        public static final int FUNCTION_FILE = 13;
        public static final int FUNCTION_MORE_TIME = 14;
        public static final int FUNCTION_MORE_DIVIDER = 15;
        public static final int FUNCTION_PROJECT = 16;
        public static final int FUNCTION_SHORT_LINE = 17;
        public static final int FUNCTION_BRACKET_NUMBER = 18;
        /**
         * Line-spacing multipliers offered to the user; getLineSpaceIndex matches against these
         * with exact float equality.
         */
        public static float[] LINE_SPACE_OPTIONS = new float[]{1.0f, 1.2f, 1.5f, 1.7f, 2.0f, 2.5f, 3.0f};
        /**
         * Paragraph-break spacing values; getBrSpaceIndex matches against these, and
         * brSpaceToPixels scales them into pixels.
         */
        public static float[] BR_SPACE_OPTIONS = new float[]{5f,10f,12f, 15f, 18f, 26f, 30f};
        public static float DEFAULT_LINE_SPACE = 1.7f;
        /**
         * The first entry of BR_SPACE_OPTIONS; brSpaceToPixels treats exactly this value as "no
         * extra spacing" and returns 0 for it.
         */
        public static float DEFAULT_BR_SPACE = 5F;
        /**
         * Fallback for getTextSize; the first static block below may replace it with the
         * editor_def_tv_size resource.
         */
        public static int defaultTextSize = 16;
        public static int[] TEXT_SIZE_OPTIONS = new int[]{12,14,16, 18, 20, 22, 24,26, 28,30,32, 34, 36,38,40};
        public static final String SYSTEM_FONT_KEY = "sys";

        static {
            // Static blocks run in textual order, so this resource override is already in place
            // before any getter can read defaultTextSize.
            if (App.getInstance().getResources().getInteger(R.integer.editor_def_tv_size) != defaultTextSize) {
                defaultTextSize = App.getInstance().getResources().getInteger(R.integer.editor_def_tv_size);
            }
        }

        /**
         * Not in any default list; getFunctionIcon maps it to the font icon like any other
         * unmatched id.
         */
        public static final int FUNCTION_NONE = 0;
        public static final String LINE_SPACE_KEY = "def_line_space";
        public static final String BR_SPACE_KEY = "def_br_space";
        public static final String TEXT_SIZE_KEY = "def_text_size";
        public static final String TEXT_FONT_KEY = "def_text_font";
        public static final String BG_KEY = "def_bg";
        /**
         * Default toolbar order, chosen once at class init from the product flags below.
         * Arrays.asList gives a fixed-size list, so callers that need to add items must copy it,
         * as loadFunctionList does.
         */
        public static List<NoteFunctionBean> editorFunctions;
        /**
         * Assigned only in the editor_fun_list_yanm branch below; on every other branch it stays
         * null.
         */
        public static List<NoteFunctionBean> extraEditorFunctions;

        static {
            // Picks exactly one default list: the Riji variant first, then the split-equally
            // resource flag, then the yanm flag, otherwise the general default. Each branch
            // assigns editorFunctions.
            if (AppVariant.isRijiApp()) {
                editorFunctions = Arrays.asList(
                        new NoteFunctionBean(FUNCTION_FONT, "字体"),
                        new NoteFunctionBean(FUNCTION_CHECKLIST, "待办"),
                        new NoteFunctionBean(FUNCTION_PICTURE, "图片"),
                        new NoteFunctionBean(FUNCTION_BACKGROUND, "背景"),
                        new NoteFunctionBean(FUNCTION_BULLET, "圆点列表"),
                        new NoteFunctionBean(FUNCTION_NUMBER, "编号列表"),
                        new NoteFunctionBean(FUNCTION_EMOJI, "表情")
                );
            } else {
                // Five-item list, for the layout that splits the toolbar evenly.
                if (App.getInstance().getResources().getBoolean(R.bool.editor_fun_split_equally)) {
                    editorFunctions = Arrays.asList(
                            new NoteFunctionBean(FUNCTION_FONT, "字体"),
                            new NoteFunctionBean(FUNCTION_CHECKLIST, "待办"),
                            new NoteFunctionBean(FUNCTION_PICTURE, "图片"),
                            new NoteFunctionBean(FUNCTION_BACKGROUND, "背景"),
                            new NoteFunctionBean(FUNCTION_EMOJI, "表情")
                    );
                } else {
                    // Ten-item main list plus a separate extra list of bullet and numbering styles
                    // for this flag.
                    if (App.getInstance().getResources().getBoolean(R.bool.editor_fun_list_yanm)) {
                        editorFunctions = Arrays.asList(
                                new NoteFunctionBean(FUNCTION_FONT, "字体"),
                                new NoteFunctionBean(FUNCTION_PICTURE, "图片"),
                                new NoteFunctionBean(FUNCTION_BACKGROUND, "背景"),
                                new NoteFunctionBean(FUNCTION_CHECKLIST, "待办"),
                                new NoteFunctionBean(FUNCTION_PROJECT, "项目符号"),
                                new NoteFunctionBean(FUNCTION_EMOJI, "表情"),
                                new NoteFunctionBean(FUNCTION_TIMESTAMP, "时间戳"),
                                new NoteFunctionBean(FUNCTION_LINE_DIVIDER, "分割线"),
                                new NoteFunctionBean(FUNCTION_RECORD, "录音"),
                                new NoteFunctionBean(FUNCTION_FILE, "文件")
                        );
                        // These four list styles live outside editorFunctions, so loadFunctionList
                        // never adds them to a saved order.
                        extraEditorFunctions = Arrays.asList(
                                new NoteFunctionBean(FUNCTION_BULLET, "项目符号"),
                                new NoteFunctionBean(FUNCTION_SHORT_LINE, "短划线"),
                                new NoteFunctionBean(FUNCTION_NUMBER, "序号1"),
                                new NoteFunctionBean(FUNCTION_BRACKET_NUMBER, "序号2")
                        );
                    } else {
                        //默认
                        editorFunctions = Arrays.asList(
                                new NoteFunctionBean(FUNCTION_FONT, "字体"),
                                new NoteFunctionBean(FUNCTION_CHECKLIST, "待办"),
                                new NoteFunctionBean(FUNCTION_PICTURE, "图片"),
                                new NoteFunctionBean(FUNCTION_BACKGROUND, "背景"),
                                new NoteFunctionBean(FUNCTION_EMOJI, "表情"),
                                new NoteFunctionBean(FUNCTION_BULLET, "圆点列表"),
                                new NoteFunctionBean(FUNCTION_NUMBER, "编号列表"),
                                new NoteFunctionBean(FUNCTION_TIMESTAMP, "时间戳"),
                                new NoteFunctionBean(FUNCTION_LINE_DIVIDER, "分割线")
                        );
                }
                }
            }
        }

        /**
         * Linear search with exact float equality; an unmatched value returns index 0. For
         * example, 12f gives 2, while 11f gives 0.
         */
        public static int getBrSpaceIndex(float brSpace) {
            for (int i = 0; i < BR_SPACE_OPTIONS.length; i++) {
                if (BR_SPACE_OPTIONS[i] == brSpace) {
                    return i;
                }
            }
            return 0;
        }

        /**
         * Converts the stored break spacing into pixels. The default value 5 short-circuits to 0;
         * any other value is multiplied by the pixel size of size_3dp, so if that dimension
         * resolves to 9 px, 10f becomes 90 px.
         */
        public static float brSpaceToPixels(float brSpace) {
            if (brSpace == DEFAULT_BR_SPACE) {
                return 0;
            }
            // getDimensionPixelSize rounds the dimension to whole pixels, so the scale factor is
            // an integer.
            int dp = App.getInstance().getResources().getDimensionPixelSize(R.dimen.size_3dp);
            return brSpace * dp;
        }

        /**
         * Returns "xitong" when no FontBean in FontManager.FONTS has this id, including when it is
         * empty.
         */
        public static String getFontName(int value) {
            if (!FontManager.FONTS.isEmpty()) {
                for (FontBean bean : FontManager.FONTS) {
                    if (bean.getFontId() == value) {
                        return bean.getFontName();
                    }
                }
            }
            return "xitong";
        }

        /**
         * Same id lookup as getFontName but returns the display name; when FONTS has no match the
         * fixed fallback label below is returned.
         */
        public static String getFontShowName(int value) {
            if (!FontManager.FONTS.isEmpty()) {
                for (FontBean bean : FontManager.FONTS) {
                    if (bean.getFontId() == value) {
                        return bean.getShowFontName();
                    }
                }
            }
            return "系统默认";
        }

        /**
         * Exact float match against LINE_SPACE_OPTIONS, returning 0 on no match; for example, the
         * default 1.7f gives index 3.
         */
        public static int getLineSpaceIndex(float lineSpace) {
            for (int i = 0; i < LINE_SPACE_OPTIONS.length; i++) {
                if (LINE_SPACE_OPTIONS[i] == lineSpace) {
                    return i;
                }
            }
            return 0;
        }

        /**
         * Maps a function id to its toolbar drawable through a plain if/else chain; the order of
         * checks has no effect because every id is distinct.
         */
        public static int getFunctionIcon(int functionId) {
            if (functionId == FUNCTION_FONT) {
                return R.drawable.ic_font_svg;
            } else if (functionId == FUNCTION_BULLET) {
                return R.drawable.ic_bullet_svg;
            } else if (functionId == FUNCTION_SHORT_LINE) {
                return R.drawable.ic_bullet_svg_short;
            } else if (functionId == FUNCTION_BRACKET_NUMBER) {
                return R.drawable.ic_number_svg_bracket;
            } else if (functionId == FUNCTION_NUMBER) {
                return R.drawable.ic_number_svg;
            } else if (functionId == FUNCTION_CHECKLIST) {
                return R.drawable.ic_checklist_svg;
            } else if (functionId == FUNCTION_PROJECT) {
                return R.drawable.ic_project_svg;
            } else if (functionId == FUNCTION_PICTURE) {
                return R.drawable.ic_add_pic_black;
            } else if (functionId == FUNCTION_EMOJI) {
                return R.drawable.ic_bottom_emoji;
            } else if (functionId == FUNCTION_BACKGROUND) {
                return R.drawable.ic_change_theme;
            } else if (functionId == FUNCTION_LINE_DIVIDER) {
                return R.drawable.ic_note_insert_divider;
            } else if (functionId == FUNCTION_TIMESTAMP) {
                return R.drawable.ic_note_insert_time;
            } else if (functionId == FUNCTION_MORE_PICTURE) {
                return R.drawable.ic_more_fun_pic;
            } else if (functionId == FUNCTION_CAMERA) {
                return R.drawable.ic_more_fun_camera;
            } else if (functionId == FUNCTION_RECORD) {
                // The record and file functions switch to their SVG drawables when the
                // edit_note_svg_function resource flag is true.
                if (App.getInstance().getResources().getBoolean(R.bool.edit_note_svg_function)) {
                    return R.drawable.ic_more_fun_record_svg;
                }
                return R.drawable.ic_more_fun_record;
            } else if (functionId == FUNCTION_FILE) {
                if (App.getInstance().getResources().getBoolean(R.bool.edit_note_svg_function)) {
                    return R.drawable.ic_more_fun_file_svg;
                }
                return R.drawable.ic_more_fun_file;
            } else if (functionId == FUNCTION_MORE_TIME) {
                return R.drawable.ic_more_fun_time;
            } else if (functionId == FUNCTION_MORE_DIVIDER) {
                return R.drawable.ic_more_fun_divider;
            } else { // FUNCTION_FONT 默认字体
                // Reached for any id not checked above, including FUNCTION_NONE and unknown ids
                // from older saved lists.
                return R.drawable.ic_font_svg;
            }
        }

        /**
         * Returns a mutable list: a copy of the defaults when nothing is stored, otherwise the
         * saved order with any default function missing from it appended at the end. Saved entries
         * that are not in the current defaults are kept as they are.
         */
        public static List<NoteFunctionBean> loadFunctionList() {
            MMKV mmkv = MMKV.defaultMMKV();
            String json = mmkv.decodeString(FUNCTION_LIST_KEY, "");
            // An empty string is both the decode default and what clearFunctionList writes, so
            // either case falls back to the defaults.
            if (json == null || json.isEmpty()) {
                return new ArrayList<>(editorFunctions);
            } else {
                Gson gson = new Gson();
                Type listType = new TypeToken<List<NoteFunctionBean>>(){}.getType();
                // Gson builds a fresh ArrayList here, which is why items can be appended to it
                // below.
                List<NoteFunctionBean> loadList = gson.fromJson(json, listType);
                // For each default function, scans the loaded list by function id; for example, a
                // saved order of [4, 1] with defaults [1, 4, 5] becomes [4, 1, 5].
                for (NoteFunctionBean functionBean : editorFunctions) {
                    boolean isHas = false;
                    for (NoteFunctionBean bean : loadList) {
                        if (bean.getFunctionId() == functionBean.getFunctionId()) {
                            isHas = true;
                            break;
                        }
                    }
                    if (!isHas) {
                        // Appending keeps the user's saved order first and places newly available
                        // functions after it.
                        loadList.add(functionBean);
                    }
                }
                return loadList;
            }
        }

        /**
         * Serialises the whole list, order included, to JSON under FUNCTION_LIST_KEY, overwriting
         * any earlier order.
         */
        public static void saveFunctionList(List<NoteFunctionBean> readyList) {
            Gson gson = new Gson();
            String json = gson.toJson(readyList);
            MMKV mmkv = MMKV.defaultMMKV();
            mmkv.encode(FUNCTION_LIST_KEY, json);
        }

        /**
         * Raw stored break spacing; DEFAULT_BR_SPACE when nothing has been set.
         */
        public static float getBrSpace() {
            MMKV mmkv = MMKV.defaultMMKV();
            return mmkv.decodeFloat(BR_SPACE_KEY, DEFAULT_BR_SPACE);
        }

        /**
         * Combines the stored value with brSpaceToPixels, so the default spacing produces 0
         * pixels.
         */
        public static float getBrSpacePixels() {
            return brSpaceToPixels(getBrSpace());
        }

        /**
         * Stored font id, 0 when none is set; getFontName and getFontShowName turn an id into a
         * name.
         */
        public static int getTextFont() {
            MMKV mmkv = MMKV.defaultMMKV();
            return mmkv.decodeInt(TEXT_FONT_KEY, 0);
        }

        /**
         * Falls back to defaultTextSize, which may already be overridden from resources.
         */
        public static int getTextSize() {
            MMKV mmkv = MMKV.defaultMMKV();
            return mmkv.decodeInt(TEXT_SIZE_KEY, defaultTextSize);
        }

        /**
         * Alias for getFontShowName.
         */
        public static String getFontLabel(int value) {
            return getFontShowName(value);
        }

        /**
         * Stored line-spacing multiplier, DEFAULT_LINE_SPACE when unset.
         */
        public static float getLineSpace() {
            MMKV mmkv = MMKV.defaultMMKV();
            return mmkv.decodeFloat(LINE_SPACE_KEY, DEFAULT_LINE_SPACE);
        }

        /**
         * Unlike break spacing, the default value is not special-cased here; it is always scaled.
         */
        public static float getLineSpacePixels() {
            return spaceToPixels(getLineSpace());
        }

        /**
         * Multiplies by the whole-pixel size of size_3dp; with a 9 px dimension, 1.7f gives 15.3
         * px.
         */
        public static float spaceToPixels(float space) {
            int dp = App.getInstance().getResources().getDimensionPixelSize(R.dimen.size_3dp);
            return space * dp;
        }

        /**
         * Writes an empty string rather than removing the key; loadFunctionList treats that as
         * "use defaults".
         */
        public static void clearFunctionList() {
            MMKV mmkv = MMKV.defaultMMKV();
            mmkv.encode(FUNCTION_LIST_KEY, "");
        }

        /**
         * The setters below write raw values without checking them against the option tables; the
         * index getters map unknown values to 0.
         */
        public static void setBrSpace(float space) {
            MMKV mmkv = MMKV.defaultMMKV();
            mmkv.encode(BR_SPACE_KEY, space);
        }

        public static void setTextFont(int fontId) {
            MMKV mmkv = MMKV.defaultMMKV();
            mmkv.encode(TEXT_FONT_KEY, fontId);
        }

        public static void setTextSize(int textSize) {
            MMKV mmkv = MMKV.defaultMMKV();
            mmkv.encode(TEXT_SIZE_KEY, textSize);
        }

        public static void setLineSpace(float lineSpace) {
            MMKV mmkv = MMKV.defaultMMKV();
            mmkv.encode(LINE_SPACE_KEY, lineSpace);
        }
    }

    /**
     * Category colour tables keyed by category id, with currentColors pointing at the active set
     * chosen from product flags and the current theme.
     */
    public static class CategoryColorSettings {
        public static final int CATEGORY_COLOR_COUNT = 7;
        /**
         * Ids 1 to 6 mapped to colour resource ids, not resolved colour ints.
         */
        public static LongSparseArray<Integer> defaultColors = new LongSparseArray<>();
        public static int defaultCategoryId = 1;
        /**
         * Points at one of the three tables below; it is reassigned only by applyColorSet, so it
         * must be called again after the theme changes.
         */
        public static LongSparseArray<Integer> currentColors;
        /**
         * Alternate set used when theme 2 is selected.
         */
        public static LongSparseArray<Integer> simpleColors = new LongSparseArray<>();
        /**
         * Filled only when the yanmen_category_color flag is on, and only with ids whose resource
         * actually exists.
         */
        public static LongSparseArray<Integer> yanmenColors = new LongSparseArray<>();

        static {
            defaultColors.put(1L ,R.color.category_color1);
            defaultColors.put(2L ,R.color.category_color2);
            defaultColors.put(3L ,R.color.category_color3);
            defaultColors.put(4L ,R.color.category_color4);
            defaultColors.put(5L ,R.color.category_color5);
            defaultColors.put(6L ,R.color.category_color6);
            simpleColors.put(1L ,R.color.category_simple_color1);
            simpleColors.put(2L ,R.color.category_simple_color2);
            simpleColors.put(3L ,R.color.category_simple_color3);
            simpleColors.put(4L ,R.color.category_simple_color4);
            simpleColors.put(5L ,R.color.category_simple_color5);
            simpleColors.put(6L ,R.color.category_simple_color6);

            // Looks up category_yanmen_color1 through 7 by name at runtime; getIdentifier returns
            // 0 for missing names, and those ids are skipped.
            if (isYanmenColorEnabled()) {
                Resources resources = App.getInstance().getResources();
                String packageName = App.getInstance().getPackageName();
                for (int i = 1; i <= CATEGORY_COLOR_COUNT; i++) {
                    int colorRes = resources.getIdentifier("category_yanmen_color" + i, "color", packageName);
                    if (colorRes != 0) {
                        // The int loop index widens to the long key.
                        yanmenColors.put(i, colorRes);
                    }
                }
            }

            // Must run after all three tables are filled. It reads
            // ThemeSettings.getCurrentThemeId, which initializes ThemeSettings and reads MMKV
            // during this class's initialization.
            applyColorSet();
        }

        /**
         * The yanmen flag takes priority over the theme; otherwise only theme 2 selects the simple
         * set.
         */
        public static void applyColorSet() {
            if (isYanmenColorEnabled()) {
                currentColors = yanmenColors;
            } else if (ThemeSettings.getCurrentThemeId() == ThemeSettings.THEME_INDEX_2) {
                currentColors = simpleColors;
            } else {
                currentColors = defaultColors;
            }
        }

        /**
         * Resolves a category id to a colour int through three fallbacks: the id itself, then
         * defaultCategoryId, then category_color1. With defaultColors active, id 7 has no entry
         * and so gets id 1's colour.
         */
        public static int getCategoryColor(int categoryId) {
            Integer colorRes = null;
            // Zero and negative ids skip the direct lookup and go straight to the default
            // category.
            if (categoryId <= 0) {
                colorRes = currentColors.get(defaultCategoryId);
            } else {
                colorRes = currentColors.get(categoryId);
            }
            if (colorRes == null) {
                colorRes = currentColors.get(defaultCategoryId);
            }
            // Only reached if the active table has no entry for defaultCategoryId either, such as
            // an empty yanmen set.
            if (colorRes == null) {
                colorRes = R.color.category_color1;
            }
            // Converts the resource id into an actual colour int from the app context.
            return ContextCompat.getColor(App.getInstance(), colorRes);
        }

        /**
         * Reverse lookup in the active table, returning the first key whose stored value equals
         * the argument. The stored values are colour resource ids, and the result falls back to
         * defaultCategoryId when none matches.
         */
        public static long getCategoryIdForColor(int color) {
            for (int i = 0; i < currentColors.size(); i++) {
                if (currentColors.valueAt(i) == color) {
                    return currentColors.keyAt(i);
                }
            }
            return defaultCategoryId;
        }

        /**
         * Read from resources on every call; it is a build resource, not a user setting.
         */
        public static boolean isYanmenColorEnabled() {
            return App.getInstance().getResources().getBoolean(R.bool.yanmen_category_color);
        }
    }

    /**
     * Theme metadata built from parallel resource arrays, plus the stored theme id, the
     * follow-system flag, and the derived style and colour choices.
     */
    public static class ThemeSettings {

        /**
         * MMKV key for the selected theme id; getCurrentThemeId falls back to defaultThemeId.
         */
        public static final String THEME_ID_KEY = "theme_id";
        /**
         * When true and the system is in dark mode, the dark style overrides the selected theme.
         */
        public static final String FOLLOW_SYSTEM_KEY = "theme_follow_sys";
        public static final int THEME_INDEX_1 = 1;
        public static final int THEME_INDEX_2 = 2;
        public static final int THEME_INDEX_3 = 3;
        public static final int THEME_INDEX_4 = 4;
        public static final int THEME_INDEX_5 = 5;

        /**
         * One theme's id, colour, style, preview drawable, name and dark flag, taken from index i
         * of the parallel metadata arrays.
         */
        public static class ThemeOption {
            public final int themeId;
            public final int colorRes;
            public final int styleRes;
            public final int previewRes;
            public final String name;
            public final boolean dark;

            public ThemeOption(int themeId, int colorRes, int styleRes, int previewRes, String name, boolean dark) {
                this.themeId = themeId;
                this.colorRes = colorRes;
                this.styleRes = styleRes;
                this.previewRes = previewRes;
                this.name = name;
                this.dark = dark;
            }
        }

        /**
         * Filled in the first static block below; the later blocks depend on it, so their textual
         * order matters.
         */
        public static List<ThemeOption> themeOptions = new ArrayList<>();

        static {
            // The names and dark arrays are indexed by position in theme_meta_ids, so they must be
            // at least as long or the loop throws ArrayIndexOutOfBoundsException.
            Resources res = App.getInstance().getResources();

            int[] themeIdsRes = res.getIntArray(R.array.theme_meta_ids);
            String[] themeNames = res.getStringArray(R.array.theme_meta_names);
            int[] themeDark = res.getIntArray(R.array.theme_meta_dark);
            // getResourceId falls back to the given default for any index that holds no resource
            // reference.
            TypedArray colorResArray = res.obtainTypedArray(R.array.theme_meta_colors);
            TypedArray styleResArray = res.obtainTypedArray(R.array.theme_meta_styles);
            TypedArray previewResArray = res.obtainTypedArray(R.array.theme_meta_covers);

            themeOptions = new ArrayList<>();
            for (int i = 0; i < themeIdsRes.length; i++) {
                // Only the value 1 marks a theme as dark; any other integer means light.
                boolean isDark = themeDark[i] == 1;
                themeOptions.add(new ThemeOption(
                        themeIdsRes[i],
                        colorResArray.getResourceId(i, R.color.theme_color1),
                        styleResArray.getResourceId(i, R.style.MyMaterialTheme_Base),
                        previewResArray.getResourceId(i, R.drawable.style_01),
                        themeNames[i],
                        isDark
                ));
            }
            // Each TypedArray is recycled once the loop has copied the ids it needs, so none is
            // read afterwards.
            colorResArray.recycle();
            styleResArray.recycle();
            previewResArray.recycle();
        }

        /**
         * This initializer runs after the first static block and is then replaced by the
         * def_theme_id resource in the next one.
         */
        public static int defaultThemeId = THEME_INDEX_1;
        /**
         * LinkedHashMap keeps theme_meta_ids order; a duplicate id would keep its first position
         * with the last option.
         */
        public static final Map<Integer, ThemeOption> themeById = new LinkedHashMap<>();

        static {
            // Must be set before the next block, which uses it to mark the default ThemeColorBean.
            defaultThemeId = App.getInstance().getResources().getInteger(R.integer.def_theme_id);
            for (ThemeOption option : themeOptions) {
                themeById.put(option.themeId, option);
            }
        }

        /**
         * Pickable theme list: ids from theme_id_list when that array is non-empty, otherwise
         * every id in theme metadata order.
         */
        public static List<ThemeColorBean> themeColorBeans;
        public static List<Integer> themePreviewRes;
        public static List<Integer> themeIds;
        static {
            int[] configuredIds = App.getInstance().getResources().getIntArray(R.array.theme_id_list);
            List<Integer> ids = new ArrayList<>();
            // An empty theme_id_list falls back to all metadata themes.
            if (configuredIds.length > 0) {
                for (int id : configuredIds) {
                    ids.add(id);
                }
            } else {
                for (ThemeOption option : themeOptions) {
                    ids.add(option.themeId);
                }
            }

            themeColorBeans = new ArrayList<>();
            themePreviewRes = new ArrayList<>();
            themeIds = new ArrayList<>();
            // The three lists are built in step, so the same index refers to the same theme in
            // each.
            for (int id : ids) {
                ThemeOption option = themeById.get(id);
                // Ids with no metadata entry are dropped from all three lists together.
                if (option == null) continue;
                themeIds.add(id);
                themePreviewRes.add(option.previewRes);
                // The default flag is true only for the entry whose id equals defaultThemeId.
                themeColorBeans.add(new ThemeColorBean(
                        id,
                        option.colorRes,
                        option.name,
                        id == defaultThemeId,
                        option.previewRes
                ));
            }
        }

        /**
         * Position of the id in the raw theme_id_list resource, not in themeIds; an unlisted id,
         * or an empty array, gives 0.
         */
        public static int getThemeIndex(int themeId) {
            int[] themeIds = App.getInstance().getResources().getIntArray(R.array.theme_id_list);
            for (int i = 0; i < themeIds.length; i++) {
                if (themeIds[i] == themeId) return i;
            }
            return 0;
        }

        /**
         * Unknown ids return the fixed fallback string below.
         */
        public static String getThemeName(int themeId) {
            ThemeOption option = themeById.get(themeId);
            return option != null ? option.name : "\u68d5";
        }

        /**
         * Unknown ids fall back to theme_color1, matching the fallback used when themeOptions was
         * built.
         */
        public static int getThemeColorRes(int themeId) {
            ThemeOption option = themeById.get(themeId);
            return option != null ? option.colorRes : R.color.theme_color1;
        }


        /**
         * Unknown ids fall back to the style_01 preview.
         */
        public static int getThemePreviewRes(int selectThemeId) {
            ThemeOption option = themeById.get(selectThemeId);
            return option != null ? option.previewRes : R.drawable.style_01;
        }


        /**
         * The dark style wins whenever follow-system is on and the system is dark; otherwise the
         * selected theme's style is used, or the base style for an unknown id.
         */
        public static int getCurrentThemeStyleRes() {
            boolean isDarkThemeStyle = isFollowSystem() && SystemDarkMode.isDarkMode();
            if(isDarkThemeStyle){
                return R.style.MyMaterialTheme_Base_Dark;
            }
            ThemeOption option = themeById.get(getCurrentThemeId());
            return option != null ? option.styleRes : R.style.MyMaterialTheme_Base;
        }

        /**
         * Only stores the flag; getCurrentThemeStyleRes and the other readers pick it up on their
         * next call.
         */
        public static void setFollowSystem(boolean follow) {
            MMKV.defaultMMKV().encode(FOLLOW_SYSTEM_KEY, follow);
        }

        /**
         * Name of the stored theme; it ignores the follow-system override.
         */
        public static String getCurrentThemeName() {
            return getThemeName(getCurrentThemeId());
        }

        public static int getCurrentThemeColorRes() {
            return getThemeColorRes(getCurrentThemeId());
        }

        /**
         * Unlike getCurrentThemeColorRes, this switches to theme 5's colour while follow-system is
         * on and the system is dark.
         */
        public static int getActiveThemeColorRes() {
            if (isFollowSystem() && SystemDarkMode.isDarkMode()) {
                return getThemeColorRes(THEME_INDEX_5);
            }
            return getCurrentThemeColorRes();
        }

        /**
         * Reports the stored theme's own dark flag; an id with no metadata entry returns true.
         */
        public static boolean isCurrentThemeDark() {
            ThemeOption option = themeById.get(getCurrentThemeId());
            return option == null || option.dark;
        }

        /**
         * True when system dark mode is being followed, or when the style in use is the dark
         * style.
         */
        public static boolean isDarkModeActive() {
            return (SystemDarkMode.isDarkMode() && isFollowSystem()) || isDarkStyleSelected();
        }

        /**
         * Every call reads MMKV, so a setThemeId is seen immediately.
         */
        public static int getCurrentThemeId() {
            MMKV mmkv = MMKV.defaultMMKV();
            return mmkv.decodeInt(THEME_ID_KEY, defaultThemeId);
        }

        /**
         * Compares style resource ids, so a selected theme whose styleRes is the dark style also
         * counts.
         */
        public static boolean isDarkStyleSelected() {
            return getCurrentThemeStyleRes() == R.style.MyMaterialTheme_Base_Dark;
        }

        /**
         * Defaults to false when the key was never written.
         */
        public static boolean isFollowSystem() {
            MMKV mmkv = MMKV.defaultMMKV();
            return mmkv.decodeBool(FOLLOW_SYSTEM_KEY, false);
        }

        /**
         * Stores the id without checking it; unknown ids are handled by the fallbacks in the
         * getters.
         */
        public static void setThemeId(int themeId) {
            MMKV mmkv = MMKV.defaultMMKV();
            mmkv.encode(THEME_ID_KEY, themeId);
        }

        /**
         * Inverse of getThemeIndex, returning defaultThemeId when the index is past the end. A
         * negative index still passes the length check and throws.
         */
        public static int getThemeIdAt(int index) {
            int[] themeIdsRes = App.getInstance().getResources().getIntArray(R.array.theme_id_list);
            if (themeIdsRes.length > index) {
                return themeIdsRes[index];
            }
            return defaultThemeId;
        }
    }

    /**
     * Date display choices. Each choice is stored as a sample date string that acts as its key,
     * mapped to an index into ProductConfig's pattern arrays.
     */
    public static class DateFormatSettings {
        /**
         * These sample strings are both the stored value and the map key; they are reassigned in
         * the static block when mabu_date_type is set.
         */
        public static String DATE_FORMAT_YMD_DASH = "2025-12-31";
        public static String DATE_FORMAT_YMD_DOT = "2025.12.31";
        public static String DATE_FORMAT_YDM_DASH = "2025-31-12";
        public static String DATE_FORMAT_YMD_SLASH = "2025/12/31";
        public static String DATE_FORMAT_MDY_DASH = "12-31-2025";
        public static String DATE_FORMAT_MDY_SLASH = "12/31/2025";
        public static String DATE_FORMAT_DMY_DOT = "31.12.2025";
        public static String DATE_FORMAT_DMY_DASH = "31-12-2025";
        public static String DATE_FORMAT_DMY_SLASH = "31/12/2025";
        /**
         * Initialized here from the original sample string; the static block may change it through
         * def_data_type.
         */
        public static  String defaultDateType = DATE_FORMAT_YMD_DASH;
        /**
         * Insertion order follows the indices 0 to 8, which line up with
         * ProductConfig.DATE_FORMATS and DATE_FORMATS_SHORT.
         */
        public static final Map<String, Integer> dateTypeIndexMap = new LinkedHashMap<>();
        static {
             // Swaps in a different set of sample strings before the map is built, so map keys and
             // stored values then use this set, and a value stored from the other set maps to
             // index 0.
             if (App.getInstance().getResources().getBoolean(R.bool.mabu_date_type)) {
                        DATE_FORMAT_YMD_DASH = "2026-12-31";
                        DATE_FORMAT_YMD_DOT = "2026.12.31";
                        DATE_FORMAT_YDM_DASH = "2026-31-12";
                        DATE_FORMAT_YMD_SLASH = "2026/12/31";
                        DATE_FORMAT_MDY_DASH = "12-31-2026";
                        DATE_FORMAT_MDY_SLASH = "12/31/2026";
                        DATE_FORMAT_DMY_DOT = "31.12.2026";
                        DATE_FORMAT_DMY_DASH = "31-12-2026";
                        DATE_FORMAT_DMY_SLASH = "31/12/2026";
            }
            // The index is the position used in both ProductConfig pattern arrays.
            dateTypeIndexMap.put(DATE_FORMAT_YMD_DASH, 0);
            dateTypeIndexMap.put(DATE_FORMAT_YMD_DOT, 1);
            dateTypeIndexMap.put(DATE_FORMAT_YDM_DASH, 2);
            dateTypeIndexMap.put(DATE_FORMAT_YMD_SLASH, 3);
            dateTypeIndexMap.put(DATE_FORMAT_MDY_DASH, 4);
            dateTypeIndexMap.put(DATE_FORMAT_MDY_SLASH, 5);
            dateTypeIndexMap.put(DATE_FORMAT_DMY_DOT, 6);
            dateTypeIndexMap.put(DATE_FORMAT_DMY_DASH, 7);
            dateTypeIndexMap.put(DATE_FORMAT_DMY_SLASH, 8);

            // A non-zero def_data_type picks the sample string with that index; for example, 4
            // selects DATE_FORMAT_MDY_DASH. A value with no match leaves the default unchanged.
            if (App.getInstance().getResources().getInteger(R.integer.def_data_type) != 0) {
                for (Map.Entry<String, Integer> e : dateTypeIndexMap.entrySet()) {
                    // Objects.equals compares the boxed map value with the autoboxed resource
                    // integer by value.
                    if (Objects.equals(e.getValue(), App.getInstance().getResources().getInteger(R.integer.def_data_type))) {
                        defaultDateType = e.getKey();
                    }
                }
            }
        }

        /**
         * Reads the stored sample string and converts it with indexOfDateType, so an unknown
         * string gives 0.
         */
        public static int getDateTypeIndex() {
            MMKV mmkv = MMKV.defaultMMKV();
            String currentKey = mmkv.decodeString("setting_date_type", defaultDateType);
            return indexOfDateType(currentKey);
        }

        /**
         * Known sample strings map to the full pattern at their index; any other string is used
         * directly as a SimpleDateFormat pattern, which throws IllegalArgumentException if it is
         * not a valid pattern.
         */
        public static SimpleDateFormat createParseFormat(String dateType) {
            Integer index = dateTypeIndexMap.get(dateType);
            if (index != null) {
                String pattern = ProductConfig.DATE_FORMATS[index];
                return new SimpleDateFormat(pattern);
            }
            return new SimpleDateFormat(dateType);
        }

        /**
         * Same lookup as createParseFormat but reads the short pattern array.
         */
        public static SimpleDateFormat createDisplayFormat(String dateType) {
            Integer index = dateTypeIndexMap.get(dateType);
            if (index != null) {
                String pattern = ProductConfig.DATE_FORMATS_SHORT[index];
                return new SimpleDateFormat(pattern);
            }
            return new SimpleDateFormat(dateType);
        }

        /**
         * Unknown or null strings fall back to index 0.
         */
        public static int indexOfDateType(String dateType) {
            Integer index = dateTypeIndexMap.get(dateType);
            return index != null ? index : 0;
        }

        /**
         * Returns the stored sample string, not a SimpleDateFormat pattern; pass it to
         * createParseFormat or createDisplayFormat to get a formatter.
         */
        public static String getDateType() {
            MMKV mmkv = MMKV.defaultMMKV();
            return mmkv.decodeString("setting_date_type", defaultDateType);
        }

        /**
         * Stores the value as given; indexOfDateType and the two create methods handle unknown
         * values.
         */
        public static void setDateType(String dateType) {
            MMKV mmkv = MMKV.defaultMMKV();
            mmkv.encode("setting_date_type", dateType);
        }
    }

    /**
     * Fixed display names for language choices, each written in its own language except Default,
     * Vietnamese and Dutch.
     */
    public static class LanguageNames {
        public static final String LANGUAGE_UKRAINIAN = "Українська";
        public static final String LANGUAGE_GREEK = "Ελληνικά";
        public static final String LANGUAGE_DEFAULT = "Default";
        public static final String LANGUAGE_PORTUGUESE = "Português";
        public static final String LANGUAGE_TELUGU = "తెలుగు";
        public static final String LANGUAGE_HINDI = "हिंदी";
        public static final String LANGUAGE_THAI = "ภาษาไทย";
        public static final String LANGUAGE_KOREAN = "한국어";
        public static final String LANGUAGE_RUSSIAN = "P\u0443\u0441\u0441\u043a\u0438\u0439";
        public static final String LANGUAGE_TRADITIONAL_CHINESE = "繁體中文";
        public static final String LANGUAGE_SIMPLIFIED_CHINESE = "简体中文";
        public static final String LANGUAGE_JAPANESE = "日本語";
        public static final String LANGUAGE_VIETNAMESE = "Vietnamese";
        public static final String LANGUAGE_TURKISH = "Türkçe";
        public static final String LANGUAGE_ARABIC = "العربية";
        public static final String LANGUAGE_PERSIAN = "فارسی";
        public static final String LANGUAGE_ENGLISH = "English";
        public static final String LANGUAGE_DEUTSCH = "Deutsch";
        public static final String LANGUAGE_FILIPINO = "Filipino";
        public static final String LANGUAGE_INDONESIA = "Indonesia";
        public static final String LANGUAGE_FRENCH = "Français";
        public static final String LANGUAGE_ITALIANO = "Italiano";
        public static final String LANGUAGE_MALAY = "Melayu";
        public static final String LANGUAGE_POLISH = "Polskie";
        public static final String LANGUAGE_SPANISH = "Español";
        public static final String LANGUAGE_ROMANIAN = "Română";
        public static final String LANGUAGE_HUNGARIAN = "Maghiară";
        public static final String LANGUAGE_DUTCH = "Dutch";
    }

    /**
     * Image display mode in the editor, stored as an int mode and chosen in the UI by its
     * localized label.
     */
    public static class ImageModeSettings {
        public static final int MODE_BIG = 1;
        public static final int MODE_CENTER = 2;
        public static final int MODE_LITTLE = 3;

        /**
         * Order here fixes the indices returned by getModeIndex and the order of modeLabels.
         */
        public static final List<ImageModeOption> modeOptions = new ArrayList<>();
        /**
         * Keyed by labels resolved once at class init, so setModeByLabel only recognizes labels
         * equal to those strings.
         */
        public static final Map<String, Integer> labelToMode = new LinkedHashMap<>();
        public static final List<String> modeLabels = new ArrayList<>();
        /**
         * Becomes MODE_BIG when the edit_note_big_pic flag is on.
         */
        public static int defaultMode = MODE_CENTER;

        static {
            // Each option holds a label resource id plus a sub-label already resolved to a string.
            modeOptions.add(new ImageModeOption(MODE_BIG, R.string.img_mode_big, App.getInstance().getString(R.string.img_mode_big_sub)));
            modeOptions.add(new ImageModeOption(MODE_CENTER, R.string.img_mode_center, App.getInstance().getString(R.string.img_mode_center_sub)));
            modeOptions.add(new ImageModeOption(MODE_LITTLE, R.string.img_mode_little, App.getInstance().getString(R.string.img_mode_little_sub)));

            // Builds the label map and label list in the same order as modeOptions.
            for (ImageModeOption option : modeOptions) {
                String label = App.getInstance().getString(option.labelRes);
                labelToMode.put(label, option.mode);
                modeLabels.add(label);
            }
            if (App.getInstance().getResources().getBoolean(R.bool.edit_note_big_pic)) {
                defaultMode = MODE_BIG;
            }
        }

        /**
         * Position of the stored mode in modeOptions; an unknown stored mode gives 0.
         */
        public static int getModeIndex() {
            int currentMode = getMode();
            for (int i = 0; i < modeOptions.size(); i++) {
                if (modeOptions.get(i).mode == currentMode) {
                    return i;
                }
            }
            return 0;
        }

        /**
         * Returns the sub-label, not the main label, with the first option's sub-label as the
         * fallback.
         */
        public static String getModeLabel() {
            int currentMode = getMode();
            for (int i = 0; i < modeOptions.size(); i++) {
                if (modeOptions.get(i).mode == currentMode) {
                    return modeOptions.get(i).subLabel;
                }
            }
            return modeOptions.get(0).subLabel;
        }

        /**
         * Unknown labels are ignored and the stored mode stays unchanged.
         */
        public static void setModeByLabel(String label) {
            Integer mode = labelToMode.get(label);
            if (mode != null) {
                MMKV mmkv = MMKV.defaultMMKV();
                mmkv.encode("editor_image_mode", mode);
            }
        }

        /**
         * Defaults to defaultMode, as adjusted at class init.
         */
        public static int getMode() {
            MMKV mmkv = MMKV.defaultMMKV();
            return mmkv.decodeInt("editor_image_mode", defaultMode);
        }

        /**
         * Immutable description of one image mode.
         */
        public static class ImageModeOption {
            public final int mode;
            public final int labelRes;
            public final String subLabel;

            public ImageModeOption(int mode, int labelRes, String subLabel) {
                this.mode = mode;
                this.labelRes = labelRes;
                this.subLabel = subLabel;
            }
        }
    }

    public static class CreateNoteModeSettings {
        public static final int MODE_WITH_TODO = 1;
        public static final int MODE_ONLY_NOTE = 2;
        public static final int MODE_ONLY_TODO = 3;

        public static final List<CreateNoteModeOption> modeOptions = new ArrayList<>();
        public static final Map<String, Integer> labelToMode = new LinkedHashMap<>();
        public static final List<String> modeLabels = new ArrayList<>();
        /**
         * The home_float_menu branch below assigns this same value.
         */
        public static int defaultMode = MODE_ONLY_NOTE;

        static {
            // Sub-labels are resolved to strings now; main labels stay resource ids until the loop
            // below.
            modeOptions.add(new CreateNoteModeOption(MODE_WITH_TODO, R.string.create_note_mode_with_todo, App.getInstance().getString(R.string.create_note_mode_with_todo_sub)));
            modeOptions.add(new CreateNoteModeOption(MODE_ONLY_NOTE, R.string.create_note_mode_only_note, App.getInstance().getString(R.string.create_note_mode_only_note_sub)));
            modeOptions.add(new CreateNoteModeOption(MODE_ONLY_TODO, R.string.create_note_mode_only_todo, App.getInstance().getString(R.string.create_note_mode_only_todo_sub)));

            // Label map and label list follow modeOptions order.
            for (CreateNoteModeOption option : modeOptions) {
                String label = App.getInstance().getString(option.labelRes);
                labelToMode.put(label, option.mode);
                modeLabels.add(label);
            }

            if ( App.getInstance().getResources().getBoolean(R.bool.home_float_menu)) {
                defaultMode = MODE_ONLY_NOTE;
            }
        }

        /**
         * Index of the stored mode, or 0 when the stored value is not a known mode.
         */
        public static int getModeIndex() {
            int currentMode = getMode();
            for (int i = 0; i < modeOptions.size(); i++) {
                if (modeOptions.get(i).mode == currentMode) {
                    return i;
                }
            }
            return 0;
        }

        /**
         * Returns the sub-label of the stored mode, or the first option's sub-label when the
         * stored value is not a known mode.
         */
        public static String getModeLabel() {
            int currentMode = getMode();
            for (int i = 0; i < modeOptions.size(); i++) {
                if (modeOptions.get(i).mode == currentMode) {
                    return modeOptions.get(i).subLabel;
                }
            }
            return modeOptions.get(0).subLabel;
        }

        /**
         * A label with no entry in labelToMode writes nothing.
         */
        public static void setModeByLabel(String label) {
            Integer mode = labelToMode.get(label);
            if (mode != null) {
                MMKV mmkv = MMKV.defaultMMKV();
                mmkv.encode("create_note_type", mode);
            }
        }

        /**
         * Reads create_note_type, falling back to defaultMode.
         */
        public static int getMode() {
            MMKV mmkv = MMKV.defaultMMKV();
            return mmkv.decodeInt("create_note_type", defaultMode);
        }

        /**
         * Immutable description of one create-note mode.
         */
        public static class CreateNoteModeOption {
            public final int mode;
            public final int labelRes;
            public final String subLabel;

            public CreateNoteModeOption(int mode, int labelRes, String subLabel) {
                this.mode = mode;
                this.labelRes = labelRes;
                this.subLabel = subLabel;
            }
        }
    }

    /**
     * Uploaded picture quality, stored as a string key and turned into a quality percentage
     * through qualityOptions.
     */
    public static class PicQualitySettings {
        public static final String ORIGINAL_QUALITY_KEY = "original";
        public static final String HIGH_QUALITY_KEY = "hight";
        public static final String MEDIUM_QUALITY_KEY = "center";
        public static final String LOW_QUALITY_KEY = "low";

        /**
         * Order here fixes getQualityIndex; the keys and percentages are 100, 80, 60 and 30 from
         * first to last.
         */
        public static final List<PicQualityOption> qualityOptions = new ArrayList<>();
        public static final Map<String, String> labelToQualityKey = new LinkedHashMap<>();

        static {
            // The int is the percentage returned by getQualityValue for that key.
            qualityOptions.add(new PicQualityOption(ORIGINAL_QUALITY_KEY, 100, R.string.settings_pic_quality_ori));
            qualityOptions.add(new PicQualityOption(HIGH_QUALITY_KEY, 80, R.string.settings_pic_quality1));
            qualityOptions.add(new PicQualityOption(MEDIUM_QUALITY_KEY, 60, R.string.settings_pic_quality2));
            qualityOptions.add(new PicQualityOption(LOW_QUALITY_KEY, 30, R.string.settings_pic_quality3));

            // Labels are resolved at class init and map back to the stored key.
            for (PicQualityOption option : qualityOptions) {
                labelToQualityKey.put(App.getInstance().getString(option.labelRes), option.key);
            }
        }

        /**
         * Label for the stored key, or the original-quality label when the key is unknown.
         */
        public static String getQualityLabel() {
            String key = getQualityKey();
            for (PicQualityOption option : qualityOptions) {
                if (TextUtils.equals(option.key, key)) {
                    return App.getInstance().getString(option.labelRes);
                }
            }
            return App.getInstance().getString(R.string.settings_pic_quality_ori);
        }

        /**
         * Index of the stored key in qualityOptions, or 0 when unknown.
         */
        public static int getQualityIndex() {
            String key = getQualityKey();
            for (int i = 0; i < qualityOptions.size(); i++) {
                if (TextUtils.equals(qualityOptions.get(i).key, key)) {
                    return i;
                }
            }
            return 0;
        }

        /**
         * For example, a stored key of center gives 60; an unknown key gives 100, the same as
         * original.
         */
        public static int getQualityValue() {
            String key = getQualityKey();
            for (PicQualityOption option : qualityOptions) {
                if (TextUtils.equals(option.key, key)) {
                    return option.quality;
                }
            }
            return 100;
        }

        /**
         * Returns null when the label is not one of the labels resolved at class init.
         */
        public static String getQualityKeyForLabel(String label) {
            return labelToQualityKey.get(label);
        }

        /**
         * Defaults to the original-quality key when nothing has been stored.
         */
        public static String getQualityKey() {
            MMKV mmkv = MMKV.defaultMMKV();
            return mmkv.decodeString("upload_pic_quality", ORIGINAL_QUALITY_KEY);
        }

        /**
         * Stores the key without checking it; the getters handle unknown keys with their
         * fallbacks.
         */
        public static void setQualityKey(String key) {
            MMKV mmkv = MMKV.defaultMMKV();
            mmkv.encode("upload_pic_quality", key);
        }

        /**
         * Immutable triple of stored key, quality percentage and label resource.
         */
        public static class PicQualityOption {
            public final String key;
            public final int quality;
            public final int labelRes;

            public PicQualityOption(String key, int quality, int labelRes) {
                this.key = key;
                this.quality = quality;
                this.labelRes = labelRes;
            }
        }
    }

    /**
     * First day of the calendar week, stored as one of three string keys and shown through the
     * calendar_start_week_string_array labels.
     */
    public static class CalendarWeekSettings {
        public static final String weekSundayKey = "calendar_start_week_sunday";
        public static final String weekMondayKey = "calendar_start_week_monday";
        public static final String weekSaturdayKey = "calendar_start_week_saturday";
        /**
         * Not read by the getters below, which default to the def_calendar_start_week resource
         * instead.
         */
        public static final String weekDefaultKey = weekMondayKey;

        /**
         * Sunday, Monday and Saturday map to indices 0, 1 and 2.
         */
        public static final Map<String, Integer> weekIndexMap = new HashMap<>();
        /**
         * Assigned once in the static block, in Sunday, Monday, Saturday order.
         */
        public static final Map<String, String> labelToWeekKey;

        static {
            weekIndexMap.put(weekSundayKey, 0);
            weekIndexMap.put(weekMondayKey, 1);
            weekIndexMap.put(weekSaturdayKey, 2);

            labelToWeekKey = new LinkedHashMap<>();
            // The label array must have at least three entries, matched by position to Sunday,
            // Monday and Saturday; fewer entries throw during class init.
            String[] labels = App.getInstance().getResources().getStringArray(R.array.calendar_start_week_string_array);
            labelToWeekKey.put(labels[0], weekSundayKey);
            labelToWeekKey.put(labels[1], weekMondayKey);
            labelToWeekKey.put(labels[2], weekSaturdayKey);
        }

        /**
         * Reads the stored key with the def_calendar_start_week resource as the fallback, then
         * maps it to its index.
         */
        public static int getWeekIndex() {
            MMKV mmkv = MMKV.defaultMMKV();
            String currentKey = mmkv.decodeString("setting_date_start",
                    App.getInstance().getResources().getString(R.string.def_calendar_start_week));
            Integer index = weekIndexMap.get(currentKey);
            // A key that is not in weekIndexMap yields 2.
            return index != null ? index : 2;
        }

        /**
         * Finds the label whose key equals the stored key by scanning the map in insertion order.
         */
        public static String getWeekLabel() {
            MMKV mmkv = MMKV.defaultMMKV();
            String currentKey = mmkv.decodeString("setting_date_start",
                    App.getInstance().getResources().getString(R.string.def_calendar_start_week));
            for (Map.Entry<String, String> entry : labelToWeekKey.entrySet()) {
                if (TextUtils.equals(entry.getValue(), currentKey)) {
                    return entry.getKey();
                }
            }
            // Reached when the stored key matches no label; returns the Saturday label string.
            return App.getInstance().getResources().getString(R.string.calendar_start_week_saturday);
        }

        /**
         * Returns null for a label that is not in the resource array.
         */
        public static String getWeekKeyForLabel(String label) {
            return labelToWeekKey.get(label);
        }

        /**
         * Stores the key without checking it; unknown keys fall back in getWeekIndex and
         * getWeekLabel.
         */
        public static void setWeekKey(String key) {
            MMKV mmkv = MMKV.defaultMMKV();
            mmkv.encode("setting_date_start", key);
        }
    }
}
