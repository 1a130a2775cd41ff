/*
 * Shows and hides the soft keyboard through InputMethodManager. showKeyboardIfHidden first checks
 * whether the view is the active input target. If it is not, requestFocusAndShow focuses the view
 * and posts the show request to the main looper 200 ms later.
 */
package app.util3;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {
    public static void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        try {
            InputMethodManager imm = (InputMethodManager)
                    view.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
            // isActive() without an argument asks whether the input method is serving any view;
            // hiding is keyed to the view's window token, which is null while the view is
            // detached.
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isKeyboardActive(View view) {
        if (view == null) {
            return false;
        }
        InputMethodManager imm = (InputMethodManager)
                view.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
        // True when this particular view is the input method's active target, which is used here
        // as the test for a visible keyboard.
        return imm.isActive(view);
    }

    public static void showKeyboard(Context context, View view) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void showKeyboardIfHidden(View view) {
        if (view == null) {
            return;
        }
        if (!isKeyboardActive(view)) {
            Context context = view.getContext();
            requestFocusAndShow(view, context);
        }
    }

    public static void requestFocusAndShow(View view, final Context context) {
        view.requestFocus();
        // The delay gives the focus change time to settle before the request; SHOW_IMPLICIT lets
        // the system decline to show the keyboard.
        new Handler(Looper.getMainLooper()).postDelayed(() -> showKeyboard(context, view), 200);
    }
}
