/*
 * Moves the view on translationY from its measured height below through -30, 10 and 20 px, while
 * alpha rises from 0 to 1.
 */
package ui.animation;

import android.animation.ObjectAnimator;
import android.view.View;

public class BounceFadeAnimator extends BaseAnimator {
    @Override
    public void applyAnimation(View target) {
        int bounceDistance = target.getMeasuredHeight();
        getAnimatorSet().playTogether(ObjectAnimator.ofFloat(target, "translationY", bounceDistance, -30.0f, 10.0f, 20.0f), ObjectAnimator.ofFloat(target, "alpha", 0.0f, 0.3f, 0.6f, 1.0f));
    }
}
