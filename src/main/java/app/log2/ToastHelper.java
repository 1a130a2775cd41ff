/*
 * Lets callers show a toast without a Context of their own by passing AppContextHolder's
 * application context to ToastUtils2.
 */
package app.log2;

import com.pridelor.libbase.utils.ToastUtils2;

/** Short toasts on the application context. */
public class ToastHelper {

    public static void show(CharSequence text) {
        ToastUtils2.show(AppContextHolder.getAppContext(), text);
    }

    public static void showToast(CharSequence text) {
        ToastUtils2.showToast(AppContextHolder.getAppContext(), text);
    }
}
