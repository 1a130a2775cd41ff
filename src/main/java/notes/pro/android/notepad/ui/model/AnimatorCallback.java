package notes.pro.android.notepad.ui.model;

/**
 * The colour-picker entry under the name the colour lists use; the same model as BgModel.
 */
public class AnimatorCallback extends BgModel {
    public AnimatorCallback(int type, String bgName, String pureString, String colorKey) {
        super(type, bgName, pureString, colorKey);
    }
}
