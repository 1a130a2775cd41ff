/*
 * Fades the view out while moving it left by half its width; a view 300 px wide ends at
 * translationX -150.
 */
package ui.animation;

import android.animation.ObjectAnimator;
import android.view.View;

public class FadeOutToLeftAnimator extends BaseAnimator {
    @Override
    public void applyAnimation(View target) {
        int bounceDistance = target.getWidth() / 2;
        getAnimatorSet().playTogether(ObjectAnimator.ofFloat(target, "alpha", 1.0f, 0.0f), ObjectAnimator.ofFloat(target, "translationX", 0.0f, -bounceDistance));
    }
}
