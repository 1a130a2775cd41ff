package affix;

/**
 * Actions of the attachment sheet (DialogUtils.showAttachmentActionDialog): view, share, delete.
 */
public interface AffixActionCallback {
    void onView();

    void onShare();

    void delete();
}
