/*
 * Builds fixed, read-only lists of AnimatorCallback entries for the background picker and exposes
 * them by page group and by country. The private helpers grid and colour fill in the constructor
 * arguments that are the same for every entry of one kind, and list wraps each group so it can't
 * be altered. Groups holds the lists. Every country class points at Groups.GROUP_A, so each
 * country, GROUP_B and GROUP_C all share one list object. The lists are built when their class is
 * first loaded.
 */
package notes.pro.android.notepad.constant;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import notes.pro.android.notepad.ui.model.AnimatorCallback;

/**
 * The entries of the note background picker's pages (DialogColorFragment): the hot page by region
 * or country, and the groups of the other pages. Names are the earlier version's backgrounds
 * (grid pictures "grid_bg...", pure colours "#aarrggbb"), keyed by their report names; VIP
 * entries are closed to unpaid users.
 */
public final class TabConfig {
    /**
     * Holds only static members, so the private constructor stops anyone from making an instance.
     */
    private TabConfig() {
    }

    /**
     * Every entry made here gets 2 as its first argument, an empty colour and false as its last
     * argument. The picture name and the report key differ, so grid_bg12 is reported as
     * grid_view_08.
     */
    private static AnimatorCallback grid(String name, String key, boolean vip) {
        return new AnimatorCallback(2, name, "", key, vip, false);
    }

    /**
     * Passes the colour both as the colour and as the key, so a pure-colour entry is reported
     * under its own colour string: "#B3FCDD86" reports as "#B3FCDD86".
     */
    private static AnimatorCallback colour(String colour, boolean vip) {
        return new AnimatorCallback(0, "", colour, colour, vip, false);
    }

    /**
     * Arrays.asList gives a fixed-size view of the varargs array, and the unmodifiable wrapper
     * makes add, set and remove throw UnsupportedOperationException. A caller that wants to filter
     * or reorder a group must copy it first.
     */
    private static List<AnimatorCallback> list(AnimatorCallback... items) {
        return Collections.unmodifiableList(Arrays.asList(items));
    }

    /**
     * The fields are initialised in declaration order when Groups loads. GROUP_B and GROUP_C must
     * stay below GROUP_A, because Java rejects a forward reference to a static field by its simple
     * name.
     */
    public static final class Groups {
        private Groups() {
        }

        /** Hot backgrounds. */
        public static final List<AnimatorCallback> GROUP_A = list(
                grid("grid_bg12", "grid_view_08", false),
                grid("grid_bg7", "grid_view_03", false),
                grid("grid_bg20", "grid_view_11", false),
                grid("grid_bg9", "grid_view_05", true),
                grid("grid_bg10", "grid_view_06", true),
                grid("grid_bg6", "grid_view_02", true));
        /**
         * This is the same list object as GROUP_A, not a copy, so GROUP_B == GROUP_A holds and
         * both pages show identical entries.
         */
        public static final List<AnimatorCallback> GROUP_B = GROUP_A;
        public static final List<AnimatorCallback> GROUP_C = GROUP_A;

        /** Pure colours: the search palette's (ColorAdapter), so searching by colour finds the note. */
        public static final List<AnimatorCallback> GROUP_D = list(
                colour("#ffffffff", false),
                colour("#B3FCDD86", false),
                colour("#B3FFACBC", false),
                colour("#B394C8FF", false),
                colour("#B3FFCCAA", false),
                colour("#B3DEB9FC", false),
                colour("#B3B7B7FF", false),
                colour("#B396E0C2", false));

        /** Paper. */
        public static final List<AnimatorCallback> GROUP_E = list(
                new AnimatorCallback(6, "grid_bg3", "", "paper_view_01", false, false),
                new AnimatorCallback(6, "grid_bg4", "", "paper_view_02", false, false));

        /**
         * The first two entries are open to everyone and the last two are VIP.
         */
        public static final List<AnimatorCallback> GROUP_F = list(
                grid("grid_bg11", "grid_view_07", false),
                grid("grid_bg23", "grid_view_14", false),
                grid("grid_bg21", "grid_view_12", true),
                grid("grid_bg22", "grid_view_13", true));

        /**
         * Only the first entry is free; the other three are VIP. The picture names here use
         * "grid_bg_" with an underscore before the number and are passed through exactly as
         * written.
         */
        public static final List<AnimatorCallback> GROUP_G = list(
                grid("grid_bg_18", "grid_view_18", false),
                grid("grid_bg_15", "grid_view_15", true),
                grid("grid_bg_16", "grid_view_16", true),
                grid("grid_bg_17", "grid_view_17", true));

        /**
         * Both entries are VIP, so an unpaid user can open nothing on this page.
         */
        public static final List<AnimatorCallback> GROUP_H = list(
                grid("grid_bg5", "grid_view_01", true),
                grid("grid_bg8", "grid_view_04", true));

        /**
         * Both entries are free.
         */
        public static final List<AnimatorCallback> GROUP_I = list(
                grid("grid_bg_hot_02_small", "grid_view_19", false),
                grid("grid_bg_hot_03_small", "grid_view_22", false));
    }

    /**
     * Each country class exposes GROUP_A itself. To give one country its own hot page, point its
     * field at a different list; the other countries are left unchanged.
     */
    public static final class US {
        public static final List<AnimatorCallback> items = Groups.GROUP_A;
    }

    public static final class TW {
        public static final List<AnimatorCallback> items = Groups.GROUP_A;
    }

    public static final class MX {
        public static final List<AnimatorCallback> items = Groups.GROUP_A;
    }

    /**
     * This field is named hotItems where the other countries use items, so code that picks a
     * country's list by field name needs its own case for BR.
     */
    public static final class BR {
        public static final List<AnimatorCallback> hotItems = Groups.GROUP_A;
    }

    public static final class GB {
        public static final List<AnimatorCallback> items = Groups.GROUP_A;
    }

    public static final class ID {
        public static final List<AnimatorCallback> items = Groups.GROUP_A;
    }

    public static final class PH {
        public static final List<AnimatorCallback> items = Groups.GROUP_A;
    }

    public static final class TH {
        public static final List<AnimatorCallback> items = Groups.GROUP_A;
    }

    public static final class JP {
        public static final List<AnimatorCallback> items = Groups.GROUP_A;
    }

    public static final class IN {
        public static final List<AnimatorCallback> items = Groups.GROUP_A;
    }
}
