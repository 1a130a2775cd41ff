package com.pridelor.libbase.ui;

/**
 * The selector's shared scan settings: which media kind the folder scan collects.
 */
public final class PictureSelectionConfig {
    private static final PictureSelectionConfig INSTANCE = new PictureSelectionConfig();

    public int mediaType = MediaTypes.TYPE_IMAGE;

    private PictureSelectionConfig() {
    }

    public static PictureSelectionConfig getInstance() {
        return INSTANCE;
    }
}
