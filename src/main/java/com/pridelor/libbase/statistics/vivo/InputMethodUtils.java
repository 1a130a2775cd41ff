/*
 * Returns the package of the default input method. It matches the ID stored in the secure
 * "default_input_method" setting against the IDs in InputMethodManager's input method list. It
 * yields "" when nothing matches, when the list is null or empty, or when any step throws.
 */
package com.pridelor.libbase.statistics.vivo;

import android.content.Context;
import android.provider.Settings;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import java.util.List;

public class InputMethodUtils {
    public static String getDefaultInputMethodPackage(Context context) {
        String defaultInputMethodId;
        String str = "";
        try {
            defaultInputMethodId = Settings.Secure.getString(context.getContentResolver(), "default_input_method");
            List<InputMethodInfo> inputMethodList = ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).getInputMethodList();
            if (inputMethodList != null) {
                int size = inputMethodList.size();
                if (size > 0) {
                    for (int i = 0; i < size; i++) {
                        InputMethodInfo inputMethodInfo = inputMethodList.get(i);
                        // Calling equals on the list entry means a null setting value does not
                        // throw; it just never matches.
                        if (inputMethodInfo.getId().equals(defaultInputMethodId)) {
                            return inputMethodInfo.getPackageName();
                        }
                    }
                    return str;
                }
            }
            return str;
        } catch (Exception e) {
            return str;
        }
    }
}
