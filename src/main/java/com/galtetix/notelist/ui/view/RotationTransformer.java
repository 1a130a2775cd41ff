/*
 * ViewPager page transformer that holds pages in place, swings them around a pivot below the page
 * and fades them toward a minimum alpha.
 */
package com.galtetix.notelist.ui.view;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class RotationTransformer implements ViewPager.PageTransformer {

    public int angle;
    public float pivotFactor;
    public float minAlpha;

    public RotationTransformer(int degree) {
        this(degree, 0.7f);
    }

    public RotationTransformer(int degree, float alpha) {
        angle = degree;
        // degree / 2 is integer division: 15 gives 7, and tan 7° ≈ 0.123, so pivotFactor ≈ 0.061
        // and the pivot sits about 0.061 page widths below the bottom edge.
        pivotFactor = (float) Math.tan(Math.toRadians(degree / 2)) / 2;
        minAlpha = alpha;
    }

    @Override
    public void transformPage(View page, float position) {
        int pageWidth = page.getWidth();
        int pageHeight = page.getHeight();

        page.setPivotX(pageWidth / 2f);
        page.setPivotY((float) (pageHeight + pivotFactor * pageWidth));

        if (position < -1) { // [-Infinity,-1)
            // This page is way off-screen to the left.
            page.setRotation(0);
            page.setAlpha(0);
        } else if (position <= 1) { // [-1,1]
            // Cancels the pager's sliding offset so the page moves only by rotation; with angle
            // 150, position 1 turns the page 30°.
            page.setTranslationX(-pageWidth * position);
            page.setRotation((180 - angle) * position);

            // Alpha is 1 - |position|/3 with a floor of minAlpha: position 1 gives 0.667, which is
            // raised to the default 0.7.
            float diff = 1f - Math.abs(position) / 3f;
            float alpha = Math.max(minAlpha, diff);
            page.setAlpha(alpha);
        } else { // (1,+Infinity]
            page.setRotation(0);
            page.setAlpha(0);
        }
    }
}
