package com.onegravity.rteditor.bean;

/** A picture, alone or in a grid row of perRow pictures at columnIndex. */
public class ShareImg extends ShareEntry {
    public float realHeight;
    public int perRow;
    public int columnIndex;
    public boolean isLastImage;
}
