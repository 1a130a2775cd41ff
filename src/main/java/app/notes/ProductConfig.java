/*
 * Holds fixed product data for the notes app: font and date-format choices, color values, country,
 * language and locale lists, font files, in-app product ids and preference keys. Almost everything
 * is a static constant or list built once when the class loads. The one method, isPromoPeriod,
 * compares the clock against a fixed window.
 */
package app.notes;

import java.util.Date;
import java.util.List;
import java.util.Locale;

import kotlin.collections.CollectionsKt;

public final class ProductConfig {

    /**
     * Four entries, and the first two name the same file as FONT_MOAROPE.
     */
    public static String FONT_NAMES[] = {
            "moarope.ttf",
            "moarope.ttf",
            "lobstertwo.ttf",
            "ubuntu.ttf",
    };

    /**
     * Seven opaque six-digit hex colors, starting with white and black.
     */
    public static String COLOR_PALETTE[] = {
            "#ffffff",
            "#000000",
            "#E75E58",
            "#F5C543",
            "#57BE6A",
            "#4FABF8",
            "#6467E7"
    };
    /**
     * Nine patterns, each lined up by index with DATE_FORMATS_SHORT, whose entry is the same
     * pattern with the year dropped. For example, index 6 dd.MM.yyyy pairs with dd.MM.
     */
    public static String DATE_FORMATS[] = {
            "yyyy-MM-dd",
            "yyyy.MM.dd",
            "yyyy-dd-MM",
            "yyyy/MM/dd",
            "MM-dd-yyyy",
            "MM/dd/yyyy",
            "dd.MM.yyyy",
            "dd-MM-yyyy",
            "dd/MM/yyyy"
    };
    /**
     * Short patterns repeat because two long formats can drop to the same month-day form. For
     * example, yyyy-MM-dd and MM-dd-yyyy both give MM-dd.
     */
    public static String DATE_FORMATS_SHORT[] = {
            "MM-dd",
            "MM.dd",
            "dd-MM",
            "MM/dd",
            "MM-dd",
            "MM/dd",
            "dd.MM",
            "dd-MM",
            "dd/MM"
    };


    public static final String COLOR_WHITE = "#ffffff";
    /**
     * These eight-digit values put an alpha pair ahead of the RGB digits, the #AARRGGBB form, so
     * unlike the six-digit white they are partly transparent.
     */
    public static final String COLOR_PEACH = "#7AFFA88D";
    public static final String COLOR_YELLOW = "#7AFEE05C";
    public static final String COLOR_ORANGE = "#7AFEF52E";
    public static final String COLOR_GOLD = "#B3FCDD86";



    /**
     * Twenty-seven two-letter region codes in no sorted order, so a membership check has to scan
     * the list rather than use a sorted search.
     */
    public static final List<String> COUNTRY_CODES = CollectionsKt.listOf(
            "DE",
            "TW",
            "US",
            "KR",
            "ID",
            "MX",
            "BR",
            "HU",
            "MY",
            "PE",
            "NL",
            "IT",
            "CA",
            "AU",
            "PT",
            "JP",
            "CH",
            "SG",
            "HK",
            "BE",
            "IL",
            "NZ",
            "IE",
            "FI",
            "CN",
            "GB",
            "FR"
    );

    public static final int NOTIFICATION_REQUEST_CODE = 10001;
    public static final  String FONT_MOAROPE  = "moarope.ttf";
    public static final String SEPARATOR = "-#-";

    public static final String LOCAL_FONTS_TEST_FILE = "local_fonts_test.json";

    /**
     * Sixteen language codes. The region markers group them in threes by position, with en alone
     * as the sixteenth.
     */
    public static final List<String> LANGUAGE_CODES = CollectionsKt.listOf(
            //region 1-3
            "pt",
            "ar",
            "fr",
            //endregion
            //region 4-6
            "ru",
            "in",
            "th",
            //endregion
            //region 7-9
            "es",
            "it",
            "tr",
            //endregion
            //region 10-12
            "de",
            "zh",
            "pl",
            //endregion
            //region 13-15
            "ko",
            "ja",
            "nl",
            //endregion
            //region 16
            "en"
            //endregion
    );

    /**
     * Twenty-eight entries, numbered by the region markers. Entry one is null rather than a
     * Locale, so code reading by index must handle null at position zero. Two entries use Locale's
     * ready-made constants for traditional and simplified Chinese.
     */
    public static final List<Locale> LOCALES = CollectionsKt.listOf(
            //region 1-5
            null,
            new Locale("es"),
            new Locale("en"),
            new Locale("de"),
            new Locale("fil"),
            //endregion
            //region 6-10
            new Locale("fr"),
            new Locale("in"),
            new Locale("it"),
            new Locale("ms"),
            new Locale("pt"),
            //endregion
            //region 11-15
            new Locale("te"),
            new Locale("hi"),
            new Locale("th"),
            new Locale("ko"),
            new Locale("ru"),
            //endregion
            //region 16-20
            Locale.TAIWAN,
            Locale.SIMPLIFIED_CHINESE,
            new Locale("ja"),
            new Locale("vi"),
            new Locale("tr"),
            //endregion
            //region 21-25
            new Locale("ar"),
            new Locale("fa"),
            new Locale("nl"),
            new Locale("pl"),
            new Locale("ro"),
            //endregion
            //region 26-28
            new Locale("hu"),
            new Locale("uk"),
            new Locale("el")
            //endregion
    );

    /**
     * Nine font files, three each for the en, ja and kr name prefixes.
     */
    public static final List<String> FONT_FILES = CollectionsKt.listOf(
            "enfont28.ttf",
            "enfont29.ttf",
            "enfont30.ttf",
            "jafont27.ttf",
            "jafont28.ttf",
            "jafont29.ttf",
            "krfont27.ttf",
            "krfont28.ttf",
            "krfont29.ttf"
    );

    /**
     * Each id here and in YEARLY_PRODUCT_IDS also has its own named constant further down, so the
     * lists and the constants must be edited together.
     */
    public static final List<String> MONTHLY_PRODUCT_IDS = CollectionsKt.listOf(
            "monthly_v1",
            "monthly_test",
            "monthly_v1_20221111"
    );

    public static final List<String> YEARLY_PRODUCT_IDS = CollectionsKt.listOf(
            "yearly_v1",
            "yearly_v1_20221111",
            "yearly_v1_special",
            "yearly_v1_special_10off",
            "yearly_v1_special_30off",
            "yearly_90off_20221111",
            "yearly_70off_20221112",
            "yearly_50off_20221113",
            "yearly_v1_special_10off_free_trial",
            "yearly_v1_free_trial",
            "yearly_free_trial_20221111"
    );

    public static final String REMOVE_ADS_ALLTIME = "removeads_alltime2";

    /**
     * Twenty plan keys whose values repeat, so a key alone does not identify a position in the
     * list.
     */
    public static final List<String> TRIAL_PLAN_KEYS = CollectionsKt.listOf(
            "normal1",
            "normal2",
            "normal1",
            "freetrial1",
            "10off1",
            "30off1",
            "50off1",
            "normal2",
            "freetrial2",
            "10off2",
            "30off2",
            "50off2",
            "normal1",
            "10off1",
            "30off1",
            "50off1",
            "normal2",
            "10off2",
            "30off2",
            "50off2"
    );

    static {
        // list of all product ids; it is built but not kept
        CollectionsKt.listOf(
                "monthly_v1",
                "monthly_v1_20221111",
                "yearly_v1",
                "yearly_v1_free_trial",
                "yearly_v1_special_10off",
                "yearly_v1_special_30off",
                "yearly_v1_special",
                "yearly_v1_20221111",
                "yearly_free_trial_20221111",
                "yearly_90off_20221111",
                "yearly_70off_20221112",
                "yearly_50off_20221113",
                "removeads_alltime2",
                "removeads_alltime_special_10off",
                "removeads_alltime_special_30off",
                "removeads_alltime_special",
                "lifetime_price_test_20221111",
                "lifetime_90off_20221111",
                "lifetime_70off_20221111",
                "lifetime_50off_20221111"
        );
    }

    public static final String MONTHLY_V1 = "monthly_v1";
    public static final String MONTHLY_TEST = "monthly_test";
    public static final String MONTHLY_V1_20221111 = "monthly_v1_20221111";
    public static final String REMOVE_ADS_SPECIAL_10OFF = "removeads_alltime_special_10off";
    public static final String REMOVE_ADS_SPECIAL_30OFF = "removeads_alltime_special_30off";

    public static final String YEARLY_V1 = "yearly_v1";
    public static final String YEARLY_50OFF = "yearly_50off_20221113";
    public static final String YEARLY_70OFF = "yearly_70off_20221112";
    public static final String YEARLY_90OFF = "yearly_90off_20221111";
    public static final String YEARLY_V1_FREE_TRIAL = "yearly_v1_free_trial";
    public static final String YEARLY_FREE_TRIAL_20221111 = "yearly_free_trial_20221111";
    public static final String YEARLY_V1_20221111 = "yearly_v1_20221111";
    public static final String YEARLY_V1_SPECIAL_10OFF = "yearly_v1_special_10off";
    public static final String YEARLY_V1_SPECIAL_10OFF_FREE_TRIAL = "yearly_v1_special_10off_free_trial";
    public static final String YEARLY_V1_SPECIAL_30OFF = "yearly_v1_special_30off";
    public static final String YEARLY_V1_SPECIAL = "yearly_v1_special";

    public static final String REMOVE_ADS_SPECIAL = "removeads_alltime_special";

    public static final String LIFETIME_50OFF = "lifetime_50off_20221111";
    public static final String LIFETIME_70OFF = "lifetime_70off_20221111";
    public static final String LIFETIME_90OFF = "lifetime_90off_20221111";
    public static final String LIFETIME_PRICE_TEST = "lifetime_price_test_20221111";
    public static final String KEY_COLOR_HISTORY = "key_color_history";
    public static final String PREF_RINGTONE_CHOOSE = "easynotes.rington.choose";
    public static final String SPLASH_SWITCH_KEY = "splash_switch";

    public static final String HASH_PREFIX = "#";
    public static final String RESOURCE_SEPARATOR = "r";

    public static final String SNOOZE_DELAY_SETTING_KEY = "settings_notification_snooze_delay";

    /**
     * True only when the current time lies between the two Date strings, both ends inclusive.
     * Date(String) parses them in the default time zone, and the clock is read separately for each
     * bound.
     */
    public static boolean isPromoPeriod() {
        return System.currentTimeMillis() >= new Date("2023/1/18 00:00:01").getTime() &&
                System.currentTimeMillis() <= new Date("2023/1/31 23:59:59").getTime();
    }

    /**
     * A single shared instance; every member is static, so it carries no state of its own.
     */
    public static final ProductConfig INSTANCE = new ProductConfig();
}
