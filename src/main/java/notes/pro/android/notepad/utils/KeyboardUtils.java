package notes.pro.android.notepad.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Program B's name for the keyboard helper (app.util3.KeyboardUtils), with the call forms B uses
 * on top: showKeyboard(View), hideKeyboard(Activity) and hide(Activity).
 */
public class KeyboardUtils extends app.util3.KeyboardUtils {

    public static void showKeyboard(View view) {
        showKeyboard(view.getContext(), view);
    }

    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        if (focus == null) {
            focus = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public static void hide(Activity activity) {
        hideKeyboard(activity);
    }
}
