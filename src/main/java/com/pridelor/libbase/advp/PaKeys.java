/*
 * Holds analytics event names, each formed by joining PREFIX to a short code so that all of them
 * share one namespace. The joins are compile-time constant expressions, so the values are inlined
 * into the classes that use them, and changing them requires recompiling those classes.
 */
package com.pridelor.libbase.advp;

public class PaKeys {
    /**
     * Changing this renames every key below, which would report the same events under new names.
     */
    public static final String PREFIX = "pa_";
    public static final String SCROLL_STAY = PREFIX + "spp";
    public static final String INTERSTITIAL_ACTION = PREFIX + "iaac";

    public static final String CHARGING = PREFIX + "chg";

    public static final String BATTERY = PREFIX + "bat";

    public static final String DO_NOT_DISTURB = PREFIX + "dnd";
    public static final String RESUME_STATE = PREFIX + "rs";
    public static final String RESUME_EVENT = PREFIX + "re";
    public static final String PAPK = PREFIX + "papk";
    public static final String EXTRA_PAPK = PREFIX + "e_papk";
    public static final String MEDIA_SIZE = PREFIX + "mesz";
    public static final String CA_URL = PREFIX + "caurl";

    public static final String INSTALL = PREFIX + "insti";
    public static final String DSP = PREFIX + "dsp";

    public static final String ANGLE_CHANGE = PREFIX + "angleChg";

    public static final String TT = PREFIX + "tt";
    public static final String VSR = PREFIX + "vsr";

    public static final String DEVICE = PREFIX + "dev";
    public static final String VIDEO_FPS = PREFIX + "v_fps";
}
