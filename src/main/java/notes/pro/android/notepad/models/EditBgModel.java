/*
 * Describes one editing background as a type, a set of strings (home, pure, gradient, grid, image
 * layers, special image, dialog selection image, report string), premium, new and ad flags and an
 * optional background id. Both constructors store their arguments as given. The longer one
 * delegates to the shorter one and then sets bgId, so a model built with the shorter one keeps
 * bgId at 0. Only the VIP flag can change after construction.
 */
package notes.pro.android.notepad.models;

public class EditBgModel {
    private int type = 0;

    public int getType() {
        return type;
    }

    public String getPureString() {
        return pureString;
    }

    private String homeBgString;

    public String getColorGradient() {
        return colorGradient;
    }

    private String pureString;
    private String colorGradient;
    private String gridImg;

    private String colorImgBg;
    private String colorImg;
    private String colorImgInside;
    private String reportString;
    private String colorSpecialImg;
    private String dialogSelectImg;
    private boolean isVip = false;
    private boolean isNew = false;
    private boolean isWatchAd = false;
    /** The background's id (Note.bgId); 0 when the model names none. */
    private int bgId;

    /**
     * The parameter order differs from the field order: colorSpecialImg comes before
     * dialogSelectImg and reportString, so callers must pass them in this order. Each argument is
     * stored without checks, so a null string is kept as null.
     */
    public EditBgModel(int type, String homeBgString, String pureString, String colorGradient, String gridImg, String colorImgBg,
                       String colorImg, String colorImgInside,
                       String colorSpecialImg,
                       String dialogSelectImg,
                       String reportString, boolean isVip, boolean isNew, boolean isWatchAd) {
        this.type = type;
        this.homeBgString = homeBgString;
        this.pureString = pureString;
        this.colorGradient = colorGradient;
        this.gridImg = gridImg;
        this.colorImgBg = colorImgBg;
        this.colorImg = colorImg;
        this.colorImgInside = colorImgInside;
        this.dialogSelectImg = dialogSelectImg;
        this.reportString = reportString;
        this.isVip = isVip;
        this.isNew = isNew;
        this.isWatchAd = isWatchAd;
        this.colorSpecialImg = colorSpecialImg;
    }

    /** The same, with the background's id. */
    public EditBgModel(int type, String homeBgString, String pureString, String colorGradient, String gridImg, String colorImgBg,
                       String colorImg, String colorImgInside,
                       String colorSpecialImg,
                       String dialogSelectImg,
                       String reportString, boolean isVip, boolean isNew, boolean isWatchAd, int bgId) {
        // Delegating first sets every shared field exactly as the short constructor does, and only
        // then adds bgId on top.
        this(type, homeBgString, pureString, colorGradient, gridImg, colorImgBg, colorImg, colorImgInside, colorSpecialImg,
                dialogSelectImg, reportString, isVip, isNew, isWatchAd);
        this.bgId = bgId;
    }

    public int getBgId() {
        return bgId;
    }

    public String getGridImg() {
        return gridImg;
    }

    public String getColorImgBg() {
        return colorImgBg;
    }

    public String getColorImg() {
        return colorImg;
    }

    public String getColorImgInside() {
        return colorImgInside;
    }

    public String getReportString() {
        return reportString;
    }

    public boolean isVip() {
        return isVip;
    }

    /**
     * The only mutator in the class; every other value stays as it was passed to the constructor.
     */
    public void setVip(boolean vip) {
        isVip = vip;
    }

    public boolean isNew() {
        return isNew;
    }

    public String getColorSpecialImg() {
        return colorSpecialImg;
    }

    public String getDialogSelectImg() {
        return dialogSelectImg;
    }

    public String getHomeBgString() {
        return homeBgString;
    }
}
