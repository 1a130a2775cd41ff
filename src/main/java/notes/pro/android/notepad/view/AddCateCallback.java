package notes.pro.android.notepad.view;

import notes.pro.android.notepad.ui.emoji.EmojiBean;

/**
 * Host of the emoji panel: an emoji picked (isPremium for emoji of the premium packs) and the
 * panel closed.
 */
public interface AddCateCallback {
    void onEmojiSelected(EmojiBean emojiBean, boolean isPremium);

    void onDismiss();
}
