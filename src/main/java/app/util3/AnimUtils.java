/*
 * Fades views in and out with ViewPropertyAnimator and switches their visibility around the alpha
 * change.
 */
package app.util3;

import android.view.View;

public class AnimUtils {
    public static void fadeIn(View view, long duration) {
        // Alpha is zeroed before the view becomes VISIBLE so it never shows a frame at full
        // opacity; setListener(null) drops any listener left from an earlier animation.
        view.setAlpha(0f);
        view.setVisibility(View.VISIBLE);
        view.animate()
                .alpha(1f)
                .setDuration(duration)
                .setListener(null)
                .start();
    }

    public static void fadeOut(View view, long duration) {
        view.animate()
                .alpha(0f)
                .setDuration(duration)
                .withEndAction(() -> hideView(view) )
                .start();
    }

    public static void hideView(View view) {
        view.setVisibility(View.GONE);
    }
}
