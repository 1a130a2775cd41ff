/*
 * Handles choices from the font-color list. A preset color is applied to the fragment at once,
 * while the custom entry opens a color-picker dialog. That dialog returns its result through a
 * FontColorPickCallback, which reuses this listener's fragment and beforeText.
 */
package com.galtetix.notelist.ui.page;

import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;

import com.galtetix.notelist.ui.page.adapter.FontColorAdadpter;
import com.galtetix.notelist.ui.page.helper.SettingsHelper;

import app.bitmap.NoteEventHelper;

import notelist.dialogs.DialogUtils;

public class FontColorListener implements FontColorAdadpter.ColorSelectListener {
    public final EditNoteFragment fragment;
    public final String beforeText;

    public FontColorListener(EditNoteFragment fragment, String beforeText) {
        this.fragment = fragment;
        this.beforeText = beforeText;
    }

    @Override
    public void onColorSelected(String colorHex, int pos) {
        String sel = colorHex;
        // The fully transparent preset is replaced by a readable theme color: light gray #d9d9d9
        // in dark mode, near-black #1a1a1a otherwise.
        if(TextUtils.equals(colorHex, "#00000000")){
            if(SettingsHelper.ThemeSettings.isDarkModeActive()) {
                sel = "#d9d9d9";
            }else {
                sel = "#1a1a1a";
            }
        }
        EditNoteFragment.applyFontColor(fragment, sel, beforeText);
        NoteEventHelper.postEventWithKey("ct_e_fnt_c");
    }

    @Override
    public void onCustomColorSelected(int pos) {
        // The dialog starts from the color shown on the underline, and the cast requires that
        // background to be a ColorDrawable.
        ColorDrawable colorDrawable = (ColorDrawable) EditNoteFragment.getFontSelectBinding(fragment).fontColorUnderline.getBackground();
        DialogUtils.showColorPicker(EditNoteFragment.getContext(fragment), new FontColorPickCallback(this), colorDrawable.getColor());
    }

    @Override
    public void onClear() {
    }
}
