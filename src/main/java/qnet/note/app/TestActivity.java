/*
 * Writes a log line under the tag "testtest" on onCreate and on onResume, and sets no content view
 * of its own.
 */
package qnet.note.app;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public class TestActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("testtest", "TestActivity onCreate");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("testtest", "TestActivity onResume");
    }
}
