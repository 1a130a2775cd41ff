/*
 * Moves the view up on translationY from 0 to -15 px on screens that ScreenUtils judges small from
 * the app context, and to -30 px otherwise.
 */
package ui.animation;

import android.animation.ObjectAnimator;
import android.view.View;

import app.log2.AppContextHolder;

import com.galtetix.notelist.util.ScreenUtils;

public class SlideUpAnimator extends BaseAnimator {
    @Override
    public void applyAnimation(View target) {
        if (ScreenUtils.isSmallScreen(AppContextHolder.getAppContext())) {
            getAnimatorSet().playTogether(ObjectAnimator.ofFloat(target, "translationY", 0.0f, -15.0f));
        } else {
            getAnimatorSet().playTogether(ObjectAnimator.ofFloat(target, "translationY", 0.0f, -30.0f));
        }
    }
}
