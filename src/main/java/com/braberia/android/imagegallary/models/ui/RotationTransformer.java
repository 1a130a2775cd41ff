/*
 * Swings pages like spokes of a wheel whose pivot lies below the page. Each visible page is
 * shifted back by its own offset, rotated and faded, while pages more than one position away are
 * hidden.
 */
package com.braberia.android.imagegallary.models.ui;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

public class RotationTransformer implements ViewPager.PageTransformer {

    private float pivotYFactor;
    private int angle;
    private float minAlpha;

    public RotationTransformer(int angle) {
        this(angle, 0.7f);
    }

    public RotationTransformer(int angle, float minAlpha) {
        this.angle = angle;
        // angle / 2 is integer division, so odd angles round down. For example, angle 90 gives
        // tan(45°) = 1, halved to 0.5, which puts the pivot half a page width below the bottom
        // edge.
        this.pivotYFactor = (float) java.lang.Math.tan(java.lang.Math.toRadians(angle / 2));
        pivotYFactor /= 2;
        this.minAlpha = minAlpha;
    }

    @Override
    public void transformPage(@NonNull View view, float position) {

        final int width = view.getWidth();
        final int height = view.getHeight();

        view.setPivotX(width / 2f);
        view.setPivotY(height + pivotYFactor * width);

        // The negated comparison also sends NaN positions to the hidden branch.
        if (position < -1 || !(position <= 1)) {
            view.setRotation(0);
            view.setAlpha(0);
        } else {
            view.setTranslationX(-position * width);
            view.setRotation((180 - angle) * position);
            // Fading is gentle: position 0.6 gives 1 - 0.2 = 0.8, and at position 1 the value
            // 0.667 is raised to the default floor of 0.7.
            view.setAlpha(Math.max(minAlpha, 1 - Math.abs(position / 3)));
        }
    }
}
