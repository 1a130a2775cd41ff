/* Stand-in for the Android-RTEditor library (com.onegravity.rteditor), not served: only the members this project calls. */
package com.onegravity.rteditor;

import android.text.Spannable;

import com.onegravity.rteditor.spans.LinkSpan;

/** Events of an RTEditText (the editor's RTManager listens). */
public interface RTEditTextListener {
    void onFocusChanged(RTEditText editor, boolean focused);

    void onSelectionChanged(RTEditText editor, int start, int end);

    /** The text changed from before to after (snapshots with spans) and the selection moved. */
    void onTextChanged(RTEditText editor, Spannable before, Spannable after, int selStartBefore, int selEndBefore,
            int selStartAfter, int selEndAfter);

    void onRichTextEditingChanged(RTEditText editor, boolean useRichText);

    void onClick(RTEditText editor);

    void onClickLink(RTEditText editor, LinkSpan link);
}
