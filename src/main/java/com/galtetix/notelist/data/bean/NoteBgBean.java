package com.galtetix.notelist.data.bean;

import com.google.gson.Gson;

import java.io.File;

/**
 * A note background as its resource description gives it (Gson): the colour or picture behind the
 * text, a custom picture, ruled lines, the stickers placed on phones and on tablets, and the frame
 * around the text. bgPath is the folder its pictures are unpacked into. Id 10 is the user's own
 * picture.
 */
public class NoteBgBean {

    private int id;
    private boolean vip;
    private boolean darkBg;
    private String thumbnail;
    private String bgPath;
    private Background bg;
    private Custom custom;
    private Line line;
    private PadImages[] padImages;
    private PhoneImages[] phoneImages;
    private Frame frame;

    public NoteBgBean() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isVip() {
        return vip;
    }

    public boolean isDarkBg() {
        return darkBg;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getBgPath() {
        return bgPath;
    }

    public Background getBg() {
        return bg;
    }

    public Custom getCustom() {
        return custom;
    }

    public Line getLine() {
        return line;
    }

    public PadImages[] getPadImages() {
        return padImages;
    }

    public PhoneImages[] getPhoneImages() {
        return phoneImages;
    }

    public Frame getFrame() {
        return frame;
    }

    /**
     * True when every picture this background names is in its folder.
     */
    public boolean isImagesReady() {
        if (!exists(thumbnail) || (bg != null && !exists(bg.bgName))) {
            return false;
        }
        if (padImages != null) {
            for (PadImages image : padImages) {
                if (image != null && !exists(image.imageName)) {
                    return false;
                }
            }
        }
        if (phoneImages != null) {
            for (PhoneImages image : phoneImages) {
                if (image != null && !exists(image.imageName)) {
                    return false;
                }
            }
        }
        return true;
    }

    private boolean exists(String name) {
        if (name == null || name.isEmpty()) {
            return true;
        }
        File file = bgPath == null || bgPath.isEmpty() ? new File(name) : new File(bgPath, name);
        return file.exists();
    }

    /** A deep copy. */
    public NoteBgBean copy() {
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(this), NoteBgBean.class);
    }

    /** The colour or picture behind the text: a picture name, or gradient colours. */
    public static class Background {
        private String bgName;
        private String bgType;
        private String[] gradientColors;
        private String orientation;

        public String getBgName() {
            return bgName;
        }

        /** "clamp" (stretched once) or "repeat" (tiled). */
        public String getBgType() {
            return bgType;
        }

        public String[] getGradientColors() {
            return gradientColors;
        }

        public String getOrientation() {
            return orientation;
        }
    }

    /** The user's own picture, a file under the external files dir. */
    public static class Custom {
        private String customBg;

        public Custom() {
        }

        public Custom(String customBg) {
            this.customBg = customBg;
        }

        public String getCustomBg() {
            return customBg;
        }
    }

    /** Ruled lines: style "line" (type "solid" or "dash"), "grid" or "point"; sizes in dp. */
    public static class Line {
        private String lineColor;
        private String lineStyle;
        private String lineType;
        private float lineSpacing;
        private float lineWidth;
        private float lineLength;
        private float lineGap;
        private boolean followEdit;

        public String getLineColor() {
            return lineColor;
        }

        public String getLineStyle() {
            return lineStyle;
        }

        public String getLineType() {
            return lineType;
        }

        public float getLineSpacing() {
            return lineSpacing;
        }

        public float getLineWidth() {
            return lineWidth;
        }

        public float getLineLength() {
            return lineLength;
        }

        public float getLineGap() {
            return lineGap;
        }

        /** Whether the lines follow the editor's line height. */
        public boolean isFollowEdit() {
            return followEdit;
        }
    }

    /** A sticker on tablets: picture, place ("topLeft" ... "bottomRight"), width ratios. */
    public static class PadImages {
        private String imageName;
        private String imagePosition;
        private boolean isFloat;
        private float imagePortraitRatio;
        private float imageLandscapeRatio;

        public String getImageName() {
            return imageName;
        }

        public String getImagePosition() {
            return imagePosition;
        }

        public boolean isFloat() {
            return isFloat;
        }

        public float getImagePortraitRatio() {
            return imagePortraitRatio;
        }

        public float getImageLandscapeRatio() {
            return imageLandscapeRatio;
        }
    }

    /** A sticker on phones: picture, place and width ratio. */
    public static class PhoneImages {
        private String imageName;
        private String imagePosition;
        private boolean isFloat;
        private float imageWidthRatio;

        public String getImageName() {
            return imageName;
        }

        public String getImagePosition() {
            return imagePosition;
        }

        public boolean isFloat() {
            return isFloat;
        }

        public float getImageWidthRatio() {
            return imageWidthRatio;
        }
    }

    /** The rounded frame behind the text and its colour. */
    public static class Frame {
        private String editBgColor;

        public String getEditBgColor() {
            return editBgColor;
        }
    }
}
