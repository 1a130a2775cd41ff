/*
 * Base for each animation. A subclass fills the shared AnimatorSet with its ObjectAnimators in
 * applyAnimation, while this class stores duration, repeat count and repeat mode and forwards
 * interpolator, start delay and listeners straight to the set. setup must run before play, so that
 * the set already has children when startAnimation copies the repeat settings onto them, sets the
 * duration and starts the set.
 */
package ui.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.view.View;
import android.view.animation.Interpolator;

import androidx.core.view.ViewCompat;

public abstract class BaseAnimator {
    /**
     * There is one set per instance, and each call to setup adds the subclass's animators to it
     * through playTogether.
     */
    public AnimatorSet animatorSet = new AnimatorSet();
    public long duration = 1000;
    public int repeatCount = 0;
    public int repeatMode = ValueAnimator.RESTART;

    public abstract void applyAnimation(View view);

    /**
     * Restores alpha and scale to 1 and translation and rotation to 0. setup calls it so that each
     * run starts from a neutral view, whatever an earlier run left behind.
     */
    public void resetView(View target) {
        ViewCompat.setAlpha(target, 1.0f);
        ViewCompat.setScaleX(target, 1.0f);
        ViewCompat.setScaleY(target, 1.0f);
        ViewCompat.setTranslationX(target, 0.0f);
        ViewCompat.setTranslationY(target, 0.0f);
        ViewCompat.setRotation(target, 0.0f);
        ViewCompat.setRotationY(target, 0.0f);
        ViewCompat.setRotationX(target, 0.0f);
    }

    public BaseAnimator setup(View target) {
        resetView(target);
        applyAnimation(target);
        return this;
    }

    @SuppressLint("WrongConstant")
    public void startAnimation() {
        // Repeat settings go onto each child animator, not the set itself
        for (Animator child : animatorSet.getChildAnimations()) {
            // AnimatorSet has no repeat setter of its own. ObjectAnimator extends ValueAnimator,
            // so each animator a subclass adds passes this check.
            if (child instanceof ValueAnimator) {
                ValueAnimator valueAnimator = (ValueAnimator) child;
                valueAnimator.setRepeatCount(repeatCount);
                valueAnimator.setRepeatMode(repeatMode);
            }
        }
        // AnimatorSet.setDuration overrides every child's duration, so with the default 1000 ms
        // each child runs 1000 ms per repetition.
        animatorSet.setDuration(duration);
        animatorSet.start();
    }

    public BaseAnimator setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public BaseAnimator setInterpolator(Interpolator interpolator) {
        this.animatorSet.setInterpolator(interpolator);
        return this;
    }

    public BaseAnimator setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
        return this;
    }

    public BaseAnimator setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
        return this;
    }

    public BaseAnimator setStartDelay(long startDelay) {
        getAnimatorSet().setStartDelay(startDelay);
        return this;
    }

    public BaseAnimator addListener(Animator.AnimatorListener listener) {
        this.animatorSet.addListener(listener);
        return this;
    }

    public void play() {
        startAnimation();
    }

    public void cancel() {
        this.animatorSet.cancel();
    }

    public AnimatorSet getAnimatorSet() {
        return this.animatorSet;
    }
}
