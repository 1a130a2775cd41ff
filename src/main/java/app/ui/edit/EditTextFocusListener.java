/*
 * Callback that reports focus changes and clicks, each with the EditText involved.
 */
package app.ui.edit;

import android.widget.EditText;

public interface EditTextFocusListener {
    // 焦点变化事件
    void onFocusChange(EditText editText,boolean hasFocus);
    void onClick(EditText editText);

}
