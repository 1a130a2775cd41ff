/*
 * Holds one font entry; its text fields start as empty strings, and a font counts as downloaded
 * only after setDownloaded(true), because neither constructor sets that flag.
 */
package com.galtetix.notelist.data.bean;

/**
 * A font the editor offers: its id, file name, shown name, preview images, and whether it is a VIP
 * font, ships with the app or has been downloaded.
 */
public class FontBean {

    public int fontId;
    public String fontName = "";
    public String showFontName = "";
    public String fontAvata = "";
    public String fontAvataDark = "";
    public boolean isVip;
    public boolean isLocal;
    public boolean isDownload;

    public FontBean() {
    }

    /**
     * Copies the arguments without checking them, so a null name passed here replaces the empty
     * default; isDownload stays false.
     */
    public FontBean(int fontId, String fontName, String showFontName, String fontAvata, String fontAvataDark,
                    boolean isVip, boolean isLocal) {
        this.fontId = fontId;
        this.fontName = fontName;
        this.showFontName = showFontName;
        this.fontAvata = fontAvata;
        this.fontAvataDark = fontAvataDark;
        this.isVip = isVip;
        this.isLocal = isLocal;
    }

    public int getFontId() {
        return fontId;
    }

    public String getFontName() {
        return fontName;
    }

    public String getShowFontName() {
        return showFontName;
    }

    public String getFontAvata() {
        return fontAvata;
    }

    public String getFontAvataDark() {
        return fontAvataDark;
    }

    public boolean isVip() {
        return isVip;
    }

    public boolean isLocal() {
        return isLocal;
    }

    public boolean isDownload() {
        return isDownload;
    }

    /**
     * The only setter in the class; every other field keeps its constructor value unless written
     * directly, since all fields are public.
     */
    public void setDownloaded(boolean downloaded) {
        isDownload = downloaded;
    }

    /**
     * Prints only the id, the file name and the download flag; the shown name, the previews and
     * the VIP and local flags are left out.
     */
    @Override
    public String toString() {
        return "FontBean{fontId=" + fontId + ", fontName='" + fontName + "', isDownload=" + isDownload + '}';
    }
}
