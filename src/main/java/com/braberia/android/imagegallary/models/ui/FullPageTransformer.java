/*
 * Turns each page about its vertical axis in proportion to its offset: position 1 gives -30
 * degrees, position -1 gives 30.
 */
package com.braberia.android.imagegallary.models.ui;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

public class FullPageTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(@NonNull View view, float position) {
        view.setRotationY(position * -30f);
    }
}
