package notes.pro.android.notepad.ui.model;

/**
 * The colour-picker entry under the name the colour lists use; the same model as BgModel, with the
 * flags the picker pages badge it with: VIP only, and new.
 */
public class AnimatorCallback extends BgModel {
    private final boolean vip;
    private final boolean isNew;

    public AnimatorCallback(int type, String bgName, String pureString, String colorKey) {
        this(type, bgName, pureString, colorKey, false, false);
    }

    public AnimatorCallback(int type, String bgName, String pureString, String colorKey, boolean vip, boolean isNew) {
        super(type, bgName, pureString, colorKey);
        this.vip = vip;
        this.isNew = isNew;
    }

    public boolean isVip() {
        return vip;
    }

    /** The same flag under the name the sticker page reads. */
    public boolean isVipItem() {
        return vip;
    }

    public boolean isNew() {
        return isNew;
    }

    /** The picture of the entry (its background resource name). */
    public String getImageName() {
        return getBgName();
    }
}
