/*
 * Shifts the view down on translationY from 0 to 1 px on screens that ScreenUtils judges small
 * from the app context, and to 5 px otherwise.
 */
package ui.animation;

import android.animation.ObjectAnimator;
import android.view.View;

import app.log2.AppContextHolder;

import com.galtetix.notelist.util.ScreenUtils;

public class NudgeDownAnimator extends BaseAnimator {
    @Override
    public void applyAnimation(View target) {
        if (ScreenUtils.isSmallScreen(AppContextHolder.getAppContext())) {
            getAnimatorSet().playTogether(ObjectAnimator.ofFloat(target, "translationY", 0.0f, 1.0f));
        } else {
            getAnimatorSet().playTogether(ObjectAnimator.ofFloat(target, "translationY", 0.0f, 5.0f));
        }
    }
}
