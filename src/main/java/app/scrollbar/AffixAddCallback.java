package app.scrollbar;

/**
 * Choices of the add-attachment sheet (DialogUtils.showAddAffixDialog).
 */
public interface AffixAddCallback {
    void onAddImage();

    void onAddFile();

    void onAddAudio();
}
