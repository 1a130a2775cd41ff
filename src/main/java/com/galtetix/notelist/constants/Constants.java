/*
 * Gathers app-wide constants in one static holder: sentinel ids, color strings, action and key
 * strings, content block type names, alignment and level numbers, a display-name-to-language-code
 * map, and two enums that turn stored ints into list and sort kinds. Most members are final. The
 * exceptions are languageCodes and retryDelaySeconds, which any class can change at runtime.
 */
package com.galtetix.notelist.constants;

import java.util.HashMap;

public class Constants {


    /**
     * defaultId is positive, while invalidId, noneId and emptyId are distinct negatives. None of
     * the negative sentinels can equal a System.currentTimeMillis() id like the ones Note.copy
     * assigns. invalidId is an int while the others are long, so it widens to -2L when compared
     * with a long id.
     */
    public static final long defaultId = 1;
    public static final int invalidId = -2;
    public static final long noneId = -3;
    public static final long emptyId = -4;

    public static final String fontFileName = "moarope.ttf";

    public static final int debounceMillis = 300;

    /**
     * noColor holds the same string as transparentColor, so comparing a color against either one
     * gives the same result.
     */
    public static final String transparentColor = "#00000000";
    public static final String noColor = "#00000000";
    public static final String darkColor = "#1a1a1a";
    public static final String lightColor = "#d9d9d9";

    /**
     * Each overlay string repeats the six hex digits of darkColor or lightColor behind an extra
     * leading pair, 66.
     */
    public static final String darkOverlayColor = "#661a1a1a";
    public static final String lightOverlayColor = "#66d9d9d9";
    /**
     * colorPrefix is the first character of every color string above, so code can test or strip it
     * when handling hex colors.
     */
    public static final String colorPrefix = "#";

    public static final String reminderEditedAction = "galtetix.reminder.edited";
    public static final String reminderAddedAction = "galtetix.reminder.added";
    public static final String ringtoneChooseAction = "galtetix.rington.choose";

    public static final String separator = "-#-";
    public static final String keyType = "type";
    public static final String keyInsert = "insert";

    public static final String keyAlignment = "alignment";
    public static final String keyIndent = "indent";

    /**
     * The alignment values run 0, 1, 2, so a stored alignment outside that range matches none of
     * them.
     */
    public static final int alignLeft = 0;
    public static final int alignCenter = 1;
    public static final int alignRight = 2;
    public static final String keyIsSidebar = "is_sidebar";
    public static final String typeText = "text";
    public static final String typeImage = "image";
    public static final String typeAudio = "audio";
    public static final String typeTodo = "todo";
    public static final String typeAttach = "attach";
    public static final String typeDivider = "divider";
    /**
     * levelOne to levelThree equal their own numbers, so a level can be stored and compared as the
     * plain int.
     */
    public static final int levelOne = 1;
    public static final int levelTwo = 2;
    public static final int levelThree = 3;
    public static final int pickRequestCode = 101;

    public static final String sortTypeKey = "key_list_sort_type";
    public static final String showTypeKey = "key_list_show_type";
    public static final String defaultValue = "default";
    public static final String editImgSuccess = "EDIT_IMG_SUCCESS";
    public static final String backgroundBaseUrl = "https://assets.example/clientResource/noteBackground/";
    /**
     * The map is built with a double-brace initializer, so it is an anonymous HashMap subclass.
     * Its iteration order is not insertion order, so a list built by walking it will not keep the
     * entries in the order written here. The field is not final and the map is mutable, so any
     * caller can replace it or add entries.
     */
    public static HashMap<String, String> languageCodes = new HashMap<String, String>() {{
        put("Default", "");
        put("Español", "es");
        put("English", "en");
        put("Deutsch", "de");
        put("Filipino", "fil");
        put("Français", "fr");
        put("Indonesia", "id");
        put("Italiano", "it");
        put("Melayu", "ms");
        put("Português", "pt");
        put("తెలుగు", "te");
        put("हिंदी", "hi");
        put("ภาษาไทย", "th");
        put("한국어", "ko");
        put("P\u0443\u0441\u0441\u043a\u0438\u0439", "ru");
        put("繁體中文", "zh_TW");
        put("简体中文", "zh_CN");
        put("日本語", "ja");
        put("Vietnamese", "vi");
        put("Türkçe", "tr");
        put("العربية", "ar");
        put("فارسی", "fa");
        put("Dutch", "nl");
        put("Polskie", "pl");
        put("Română", "ro");
        put("Maghiară", "hu");
        put("Українська", "uk");
        put("Ελληνικά", "el");
    }};

    /**
     * This is not final, so any class can reassign it, and later readers see whatever value was
     * last written.
     */
    public static long retryDelaySeconds = 20;

    public static final int bufferSize = 4096;

    /**
     * Each constant carries an explicit int, 0 through 10, in declaration order. fromValue matches
     * on that int rather than on ordinal(), so a stored number keeps its meaning as long as each
     * constant keeps its value.
     */
    public enum NoteListType {
        DEFAULT(0),
        TRASH(1),
        ARCHIVE(2),
        FAVORITE(3),
        TAG(4),
        CATEGORY(5),
        ALARM(6),
        CALENDAR(7),
        WIDGET(8),
        LOCK(9),

        UNCATEGORIZED(10);//未分类

        private final int value;

        private NoteListType(int value) {
            this.value = value;
        }

        /**
         * Scans in declaration order and returns the first match; each value is unique, so
         * fromValue(9) yields LOCK and fromValue(10) yields UNCATEGORIZED. An unmatched value
         * throws IllegalArgumentException.
         */
        public static NoteListType fromValue(int value) {
            for (NoteListType sortType : NoteListType.values()) {
                if (sortType.getValue() == value) {
                    return sortType;
                }
            }
            throw new IllegalArgumentException("Unknown SortType value: " + value);
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Each sort kind has an explicit int, 0 through 7. Storing getValue() and reading it back with
     * fromValue round-trips, for example 4 maps to SORT_TYPE_NAME_ASC.
     */
    public enum SortType {
        SORT_TYPE_MODIFY_TIME_DESC(0),

        SORT_TYPE_MODIFY_TIME_ASC(1),

        SORT_TYPE_CREATE_TIME_DESC(2),

        SORT_TYPE_CREATE_TIME_ASC(3),

        SORT_TYPE_NAME_ASC(4),

        SORT_TYPE_NAME_DESC(5),

        SORT_TYPE_CUSTOM(6),
        SORT_TYPE_NONE(7);

        private final int value;

        private SortType(int value) {
            this.value = value;
        }

        /**
         * This is a linear scan over values(). For example, fromValue(6) returns SORT_TYPE_CUSTOM,
         * while fromValue(8) or a negative number reaches the throw. Callers reading an unchecked
         * stored int must be ready for IllegalArgumentException.
         */
        public static SortType fromValue(int value) {
            for (SortType sortType : SortType.values()) {
                if (sortType.getValue() == value) {
                    return sortType;
                }
            }
            throw new IllegalArgumentException("Unknown SortType value: " + value);
        }

        public int getValue() {
            return value;
        }
    }

    public static final int maxCount = 10000;


}
