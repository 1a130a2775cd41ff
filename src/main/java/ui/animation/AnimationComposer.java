/*
 * Builds and runs a view animation from a Techniques entry. The Builder collects the animator the
 * technique supplies, plus timing, repeat, pivot and listener settings, and into(view) copies them
 * into a composer and starts it at once. start() prepares the animator for the target, sets the
 * pivot, pushes the settings, attaches listeners and plays. The returned AnimationController lets
 * the caller cancel the animation and optionally restore the view. Only duration, listeners and
 * repeat count have Builder setters; the other settings keep their defaults unless the public
 * fields are set directly.
 */
package ui.animation;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.Interpolator;

import androidx.core.view.ViewCompat;

import com.galtetix.notelist.ui.widget.animation.Techniques;

import java.util.ArrayList;
import java.util.List;

public class AnimationComposer {
    public BaseAnimator animator;
    public Interpolator interpolator;
    public long duration;
    public long startDelay;
    public boolean repeated;
    public int repeatCount;
    public int repeatMode;
    public float pivotX;
    public float pivotY;
    public List<Animator.AnimatorListener> listeners;
    public View target;

    public AnimationComposer(final Builder builder) {
        animator = Builder.getAnimator(builder);
        duration = Builder.getDuration(builder);
        startDelay = Builder.getStartDelay(builder);
        repeated = Builder.isRepeated(builder);
        repeatCount = Builder.getRepeatCount(builder);
        repeatMode = Builder.getRepeatMode(builder);
        interpolator = Builder.getInterpolator(builder);
        pivotX = Builder.getPivotX(builder);
        pivotY = Builder.getPivotY(builder);
        // The builder's list object itself is stored, not a copy, so both share the same
        // listeners.
        listeners = Builder.getListeners(builder);
        target = Builder.getTarget(builder);
    }

    public final BaseAnimator start() {
        // setup must run first: it resets the view and has the subclass add its animators to the
        // set, and startAnimation later walks those children to apply the repeat settings.
        animator.setup(target);
        // Float.MAX_VALUE means no pivot was set; use the view's center
        if (pivotX == Float.MAX_VALUE) {
            // Uses the measured size, so the view must already be measured. With a measured width
            // of 200 the pivot is 100; with an unmeasured view the pivot is 0.
            ViewCompat.setPivotX(target, target.getMeasuredWidth() / 2.0f);
        } else {
            target.setPivotX(pivotX);
        }
        if (pivotY == Float.MAX_VALUE) {
            ViewCompat.setPivotY(target, target.getMeasuredHeight() / 2.0f);
        } else {
            target.setPivotY(pivotY);
        }
        // The interpolator is null unless it was set on the builder's field directly, and it is
        // passed to the AnimatorSet as it is.
        animator.setDuration(duration)
                .setRepeatCount(repeatCount)
                .setRepeatMode(repeatMode)
                .setInterpolator(interpolator)
                .setStartDelay(startDelay);
        // An empty list skips the loop, and no listener is attached.
        if (listeners.size() > 0) {
            for (Animator.AnimatorListener l : listeners) {
                animator.addListener(l);
            }
        }
        // Starts straight away, subject to the start delay set on the AnimatorSet above.
        animator.play();
        return animator;
    }

    public static Builder with(Techniques technique) {
        return new Builder(technique);
    }

    public static final class Builder {
        public BaseAnimator animator;
        public Interpolator interpolator;
        public List<Animator.AnimatorListener> listeners = new ArrayList<>();
        /**
         * Defaults are 1000 ms, no delay, no repeat and RESTART mode; Float.MAX_VALUE marks a
         * pivot as unset so start() centres it.
         */
        public long duration = 1000;
        public long startDelay = 0;
        public boolean repeated = false;
        public int repeatCount = 0;
        public int repeatMode = ValueAnimator.RESTART;
        public float pivotX = Float.MAX_VALUE;
        public float pivotY = Float.MAX_VALUE;
        public View target;

        public Builder(Techniques technique) {
            this.animator = technique.getAnimator();
        }

        public static BaseAnimator getAnimator(Builder builder) {
            return builder.animator;
        }

        public static Interpolator getInterpolator(Builder builder) {
            return builder.interpolator;
        }

        public static List<Animator.AnimatorListener> getListeners(Builder builder) {
            return builder.listeners;
        }

        public static long getDuration(Builder builder) {
            return builder.duration;
        }

        public static int getRepeatCount(Builder builder) {
            return builder.repeatCount;
        }

        public static long getStartDelay(Builder builder) {
            return builder.startDelay;
        }

        public static boolean isRepeated(Builder builder) {
            return builder.repeated;
        }

        public static int getRepeatMode(Builder builder) {
            return builder.repeatMode;
        }

        public static float getPivotX(Builder builder) {
            return builder.pivotX;
        }

        public static float getPivotY(Builder builder) {
            return builder.pivotY;
        }

        public static View getTarget(Builder builder) {
            return builder.target;
        }

        public Builder setDuration(long duration) {
            this.duration = duration;
            return this;
        }

        public Builder addListener(Animator.AnimatorListener listener) {
            this.listeners.add(listener);
            return this;
        }

        /**
         * Sets the target and starts the animation immediately, so no setter called after into has
         * any effect on this run.
         */
        public AnimationController into(View target) {
            this.target = target;
            return new AnimationController(startAnimation(new AnimationComposer(this)), this.target);
        }

        public Builder setRepeatCount(int repeatCount) {
            // -1 matches ValueAnimator.INFINITE. For example, 3 sets repeated to true, 0 leaves it
            // false, and -2 throws.
            if (repeatCount < -1) {
                throw new RuntimeException("Can not be less than -1, -1 is infinite loop");
            }
            repeated = repeatCount != 0;
            this.repeatCount = repeatCount;
            return this;
        }
    }

    public static BaseAnimator startAnimation(AnimationComposer composer) {
        return composer.start();
    }

    public static final class AnimationController {
        public BaseAnimator animator;

        public View target;

        public AnimationController(BaseAnimator baseAnimator, View target) {
            this.target = target;
            this.animator = baseAnimator;
        }

        /**
         * Cancels the whole set. With true, resetView restores alpha, scale, translation and
         * rotation, but not the pivot set in start().
         */
        public void cancel(boolean resetToOriginalState) {
            animator.cancel();
            if (resetToOriginalState) {
                animator.resetView(target);
            }
        }

        public void cancelAndReset() {
            cancel(true);
        }
    }
}
