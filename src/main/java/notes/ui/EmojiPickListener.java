package notes.ui;

import notes.easy.android.mynotes.models.EmojiBean;

/**
 * Callbacks for emoji selection changes and for clearing the selection.
 */
public interface EmojiPickListener {

	/**
	 * Triggered when emoji icon is selected
	 */
	void onEmojiSelected(EmojiBean emoji, boolean selected);

	/**
	 * Trigger when the emoji icon is empty
	 */
	void onCleared();

}
