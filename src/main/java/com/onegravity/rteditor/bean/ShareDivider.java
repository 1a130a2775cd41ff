package com.onegravity.rteditor.bean;

/** A horizontal divider line. */
public class ShareDivider extends ShareEntry {
    public float strokeWidth;
    public int color;
}
