/*
 * Holds one font option: its name, light and dark preview image names, display order, and VIP and
 * local flags. All are set by the constructor and are read-only afterwards.
 */
package notes.pro.android.notepad.models;

public class FontBean {
    private String fontName = "";
    private String fontAvata = "";
    private String fontAvataDark  = "";
    private int order = 0;
    private boolean isVip;
    private boolean isLocal;

    /**
     * The empty-string and zero field defaults are always replaced by these arguments, so a null
     * passed here is stored as null.
     */
    public FontBean(String fontName, String fontAvata, String fontAvataDark,int order, boolean isVip, boolean isLocal) {
        this.fontName = fontName;
        this.fontAvata = fontAvata;
        this.fontAvataDark = fontAvataDark;
        this.order = order;
        this.isVip = isVip;
        this.isLocal = isLocal;
    }

    public String getFontAvata() {
        return fontAvata;
    }

    public String getFontAvataDark() {
        return fontAvataDark;
    }

    public String getFontName() {
        return fontName;
    }

    public int getOrder() {
        return order;
    }

    public boolean isLocal() {
        return isLocal;
    }

    public boolean isVip() {
        return isVip;
    }
}
