/* Stand-in for the Android-RTEditor library (com.onegravity.rteditor), not served: only the members this project calls. */
package com.onegravity.rteditor.api;

import android.app.Activity;

/** Gives the editor access to the hosting activity. */
public interface RTProxy {
    Activity getActivity();
}
