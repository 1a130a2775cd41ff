package com.galtetix.notelist.data.bean;

import android.graphics.drawable.Drawable;

/**
 * A background sticker ready to draw: its picture, its place (1 topCenter, 2 topLeft, 3 topRight,
 * 4 bottomCenter, 5 bottomLeft, 6 bottomRight), whether it floats, and its width ratios.
 */
public class NoteBgImageBean {
    public Drawable img;
    public int position;
    public boolean isFloat;
    public float portWidthRatio;
    public float landWidthRatio;

    public NoteBgImageBean() {
    }
}
