/*
 * Suppresses repeated clicks through static state shared by every caller: one last view id and one
 * last click time, updated on each check under the class lock.
 */
package app.util3;

/**
 * Description: 防连点
 */

public class ClickThrottle {

    public static final int ID_88 = 88;
    public static final int ID_89 = 89;
    public static final int ID_90 = 90;
    public static final int ID_91 = 91;
    public static final int ID_2858 = 2858;

    public static int lastViewId;
    public static long lastClickTime;
    public static final int THROTTLE_MS = 500;


    public static synchronized boolean isRepeatClick(int viewId, int throttle) {
        if (lastViewId == viewId) {
            long now = System.currentTimeMillis();
            // The window is inclusive and slides: with 500 ms, taps on one id at 0, 300 and 900 ms
            // give false, true, false, because each call resets the time.
            boolean clicked = (now - lastClickTime) <= throttle ? true : false;
            lastClickTime = now;
            return clicked;
        } else {
            // A new id always passes and becomes the tracked one.
            lastViewId = viewId;
            lastClickTime = System.currentTimeMillis();
            return false;
        }
    }

    public static synchronized boolean isRepeatClick(int viewId) {
        return isRepeatClick(viewId, THROTTLE_MS);
    }

    public static synchronized boolean isWithinWindow(int throttle) {
        long now = System.currentTimeMillis();
        boolean clicked = now - lastClickTime <= throttle;
        lastClickTime = now;
        return clicked;
    }

    public static void reset() {
        lastClickTime = 0L;
    }
}
