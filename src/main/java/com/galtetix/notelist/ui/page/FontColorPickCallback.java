/*
 * Receives the color picked in the custom dialog and applies it with the originating listener's
 * fragment and beforeText, posting the same event key as a preset. Unlike presets, a transparent
 * value is passed on unchanged.
 */
package com.galtetix.notelist.ui.page;

import com.galtetix.notelist.ui.page.adapter.FontColorAdadpter;

import app.bitmap.NoteEventHelper;

public class FontColorPickCallback implements  FontColorAdadpter.ColorSelectListener {
    public final FontColorListener listener;

    public FontColorPickCallback(FontColorListener listener) {
        this.listener = listener;
    }

    @Override
    public void onColorSelected(String colorHex, int pos) {
        EditNoteFragment.applyFontColor(listener.fragment, colorHex, listener.beforeText);
        NoteEventHelper.postEventWithKey("ct_e_fnt_c");
    }

    @Override
    public void onCustomColorSelected(int pos) {

    }

    @Override
    public void onClear() {
    }
}
