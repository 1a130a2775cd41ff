/*
 * Fades the view in while translationX goes from half its laid-out width to 0; a view 300 px wide
 * starts 150 px right.
 */
package ui.animation;

import android.animation.ObjectAnimator;
import android.view.View;

public class FadeInFromRightAnimator extends BaseAnimator {
    @Override
    public void applyAnimation(View target) {
        int bounceDistance = target.getWidth() / 2;
        getAnimatorSet().playTogether(ObjectAnimator.ofFloat(target, "alpha", 0.0f, 1.0f), ObjectAnimator.ofFloat(target, "translationX", bounceDistance, 0.0f));
    }
}
