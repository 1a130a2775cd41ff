package com.galtetix.notelist.ui.view;

import android.text.style.BackgroundColorSpan;

/**
 * Background highlight of a search hit in the editor; its own type so that only search
 * highlights are removed when the search ends.
 */
public class SearchHighlightSpan extends BackgroundColorSpan {

    public SearchHighlightSpan(int color) {
        super(color);
    }
}
