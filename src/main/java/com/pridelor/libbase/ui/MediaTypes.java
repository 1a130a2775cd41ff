/*
 * Three int codes for the media kind, each also returned by a getter. MediaFolderLoader treats any
 * code other than image or video as all kinds.
 */
package com.pridelor.libbase.ui;

/**
 * Media kinds the image selector can scan for.
 */
public final class MediaTypes {
    public static final int TYPE_ALL = 0;
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;

    private MediaTypes() {
    }

    public static int imageType() {
        return TYPE_IMAGE;
    }

    public static int videoType() {
        return TYPE_VIDEO;
    }

    public static int allType() {
        return TYPE_ALL;
    }
}
