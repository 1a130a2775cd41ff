package notes.pro.android.notepad.ui.activities;

import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the gallery screens: asks for permissions and reports which were granted or denied,
 * and hands saved files to the media scanner.
 */
public class QnetBaseActivity extends BaseActivity {

    private static final int REQUEST_PERMISSIONS = 0x51;

    /** Asks for the permissions not held yet; when all are held they are reported granted at once. */
    public void requestPermission(String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(this, p) != PackageManager.PERMISSION_GRANTED) {
                missing.add(p);
            }
        }
        if (missing.isEmpty()) {
            onPermissionsGranted(permissions);
        } else {
            ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), REQUEST_PERMISSIONS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_PERMISSIONS) {
            return;
        }
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED ? granted : denied).add(permissions[i]);
        }
        if (!granted.isEmpty()) {
            onPermissionsGranted(granted.toArray(new String[0]));
        }
        if (!denied.isEmpty()) {
            onPermissionsDenied(denied.toArray(new String[0]));
        }
    }

    public void onPermissionsGranted(String... permissions) {
    }

    public void onPermissionsDenied(String... permissions) {
    }

    /** Lets the media store find a file written to shared storage. */
    public void scanMediaFile(String path) {
        MediaScannerConnection.scanFile(this, new String[]{path}, null, null);
    }
}
