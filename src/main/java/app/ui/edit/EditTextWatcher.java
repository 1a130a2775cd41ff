/*
 * Callback that reports text changes and clearing, each with the EditText involved.
 */
package app.ui.edit;

import android.widget.EditText;

public interface EditTextWatcher {

    // 文本变化监听（正在拼音输入不包括）
    void onTextChanged(EditText editText);

    // 文本清除监听
    void onTextCleared(EditText editText);

}
