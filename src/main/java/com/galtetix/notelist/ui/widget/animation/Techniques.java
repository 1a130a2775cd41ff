package com.galtetix.notelist.ui.widget.animation;

import ui.animation.BaseAnimator;
import ui.animation.BounceFadeAnimator;
import ui.animation.FadeInFromRightAnimator;
import ui.animation.FadeOutToLeftAnimator;
import ui.animation.ShakeAnimator;

/**
 * The animations AnimationComposer plays, each made by one animator of ui.animation.
 */
public enum Techniques {
    FadeOutLeft(FadeOutToLeftAnimator.class),
    FadeInRight(FadeInFromRightAnimator.class),
    Bounce(ShakeAnimator.class),
    BounceInUp(BounceFadeAnimator.class);

    private final Class<? extends BaseAnimator> animatorClass;

    Techniques(Class<? extends BaseAnimator> animatorClass) {
        this.animatorClass = animatorClass;
    }

    /** A new animator each time: an animator holds the state of one run. */
    public BaseAnimator getAnimator() {
        try {
            return animatorClass.newInstance();
        } catch (Exception e) {
            throw new Error("Can not init animatorClazz instance");
        }
    }
}
