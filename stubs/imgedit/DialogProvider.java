// Stand-in for minetsh imaging (me.minetsh.imaging, not served here): lets the app show its own
// "leave without saving?" dialog in the image editor.
package imgedit;

import android.content.Context;

public interface DialogProvider {

    void showExitDialog(Context context, ExitCallback callback);
}
