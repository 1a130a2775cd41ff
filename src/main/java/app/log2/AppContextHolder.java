/*
 * Holds a static Context set once by init; getAppContext throws until then.
 */
package app.log2;

import android.annotation.SuppressLint;
import android.content.Context;

public class AppContextHolder {

    @SuppressLint("StaticFieldLeak")
    public static Context appContext;

    public static Context getAppContext() {
        if (appContext == null) {
            throw new IllegalStateException("ContextProvider is not initialized, call initialize() method first.");
        }
        return appContext;
    }

    public static void init(Context context) {
        if (appContext == null) {
            // Keeps the application context of the argument; later calls leave the first value in
            // place.
            appContext = context.getApplicationContext();
        }
    }
}
