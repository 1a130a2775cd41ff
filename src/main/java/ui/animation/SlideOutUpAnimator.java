/*
 * Moves the view up on translationY from 0 to -50 px, with no change to alpha.
 */
package ui.animation;

import android.animation.ObjectAnimator;
import android.view.View;

public class SlideOutUpAnimator extends BaseAnimator {
    @Override
    public void applyAnimation(View target) {
        getAnimatorSet().playTogether(ObjectAnimator.ofFloat(target, "translationY", 0.0f, -50.0f));
    }
}
