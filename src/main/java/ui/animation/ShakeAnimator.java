/*
 * Moves the view on translationY from 20 to -20 and back to 20 px, where it ends.
 */
package ui.animation;

import android.animation.ObjectAnimator;
import android.view.View;

public class ShakeAnimator extends BaseAnimator {
    @Override
    public void applyAnimation(View target) {
        getAnimatorSet().playTogether(ObjectAnimator.ofFloat(target, "translationY", 20.0f, -20.0f, 20.0f));
    }
}
