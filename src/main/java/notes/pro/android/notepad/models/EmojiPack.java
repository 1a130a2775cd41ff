/*
 * Mutable description of one emoji pack: its name, cover icon name, premium and new flags, and a
 * list of EmojiBean entries that starts empty. The fields are filled through setters, and toString
 * prints all of them, the list included.
 */
package notes.pro.android.notepad.models;

import java.util.ArrayList;
import java.util.List;

import notes.pro.android.notepad.ui.emoji.EmojiBean;

public class EmojiPack {
    private boolean packPremium;
    private String packName;
    private String coverIconName;
    private boolean newPack;
    /**
     * Initialized here so getEmojiList never returns null. The class has no setter for the list,
     * so its contents can change only through the list returned by getEmojiList.
     */
    private List<EmojiBean> emojiList = new ArrayList<>();

    public boolean isPackPremium() {
        return packPremium;
    }

    public List<EmojiBean> getEmojiList() {
        return emojiList;
    }

    public void setCoverIconName(String coverIconName) {
        this.coverIconName = coverIconName;
    }

    public void setNewPack(boolean newPack) {
        this.newPack = newPack;
    }

    public void setPackName(String packName) {
        this.packName = packName;
    }

    public void setPackPremium(boolean packPremium) {
        this.packPremium = packPremium;
    }

    @Override
    public String toString() {
        return "EmojiPack{" +
                "packName='" + packName + '\'' +
                ", coverIconName='" + coverIconName + '\'' +
                ", packPremium=" + packPremium +
                ", newPack=" + newPack +
                ", emojiList=" + emojiList +
                '}';
    }
}
