package com.onegravity.rteditor.bean;

import android.text.StaticLayout;

/** A laid-out text block (title, date or paragraph), shifted by its indent. */
public class ShareText extends ShareEntry {
    public StaticLayout staticLayout;
    public int startPadding;
}
