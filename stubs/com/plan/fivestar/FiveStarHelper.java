package com.plan.fivestar;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Stand-in for the "five star" rating-dialog library: a plain dialog that asks for one to five
 * stars (or later) and reports the choice to the listener.
 */
public final class FiveStarHelper {
    public static final FiveStarHelper INSTANCE = new FiveStarHelper();

    public interface RateListener {
        void onShow();

        void onOneStar();

        void onTwoStar();

        void onThreeStar();

        void onFourStar();

        void onFiveStar();

        void onRated();

        void onLater();
    }

    private FiveStarHelper() {
    }

    /** Shows the dialog; title and message are string resources, darkTheme picks the dark look. */
    public void showDialog(Activity activity, String source, int variant, RateListener listener, int title, int message, boolean darkTheme) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        CharSequence[] stars = {"\u2605", "\u2605\u2605", "\u2605\u2605\u2605", "\u2605\u2605\u2605\u2605", "\u2605\u2605\u2605\u2605\u2605"};
        AlertDialog.Builder builder = new AlertDialog.Builder(activity,
                darkTheme ? AlertDialog.THEME_DEVICE_DEFAULT_DARK : AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        if (title != 0) {
            builder.setTitle(title);
        }
        builder.setItems(stars, (dialog, which) -> {
            switch (which) {
                case 0:
                    listener.onOneStar();
                    break;
                case 1:
                    listener.onTwoStar();
                    break;
                case 2:
                    listener.onThreeStar();
                    break;
                case 3:
                    listener.onFourStar();
                    break;
                default:
                    listener.onFiveStar();
                    break;
            }
            listener.onRated();
        });
        builder.setNegativeButton(android.R.string.cancel, (dialog, which) -> listener.onLater());
        builder.show();
        listener.onShow();
    }
}
