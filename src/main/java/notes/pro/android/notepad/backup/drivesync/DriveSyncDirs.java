package notes.pro.android.notepad.backup.drivesync;

import android.app.Activity;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.pridelor.libbase.utils.ServerHosts;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import de.greenrobot.event.EventBus;
import notes.pro.android.notepad.App;
import notes.pro.android.notepad.async.event.ReloadNotesEvent;
import notes.pro.android.notepad.backup.BackupAccountManager;
import notes.pro.android.notepad.db.DbHelper;
import notes.pro.android.notepad.models.Attachment;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Google Drive backup, restore and sync of the notes, and the local zip backup and restore (mode 0).
 * A backup is the notes database and the notes' attachment files in a zip; pictures are stored smaller
 * unless the backup's "original quality" switch is on (Drive's or the local one's). On Drive it is one
 * file, {@value #BACKUP_NAME}, in the app data folder of the signed-in Google account, reached through
 * Drive's REST API (v3); the account's address is the bearer token (no OAuth token service can be had
 * here), and ServerHosts points the API's host at this machine's replacement (stubs/localserver). A sync
 * merges the Drive copy into the notes (a note missing here or changed there later comes in, with the
 * attachment files missing here) and uploads the result. When Drive can't be reached the run ends with
 * a network error.
 */
public class DriveSyncDirs {
    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_NETWORK_ERROR = 1;
    public static final int RESULT_IO_ERROR = 2;
    public static final int RESULT_PART_FAILED = 3;

    /** A sync is running. */
    public static volatile boolean isSyncing;
    /** A sync was started and its result not yet shown. */
    public static volatile boolean isSyncLocked;
    /** A sync should run at the next chance. */
    public static volatile boolean pendingSync;

    private static final DriveSyncDirs INSTANCE = new DriveSyncDirs();

    public static DriveSyncDirs getInstance() {
        return INSTANCE;
    }

    /** Syncs the notes with Drive (direction 1: both ways). */
    public void startSync(int direction, Uri uri, Activity activity, DriveSyncCallback callback) {
        isSyncing = true;
        if (callback != null) {
            callback.onSyncStateChanged(true, direction);
        }
        final Context context = activity.getApplicationContext();
        new Thread(() -> {
            int code;
            int merged = 0;
            try {
                JSONObject backup = findBackup();
                if (backup != null) {
                    File remote = new File(context.getCacheDir(), "drive_" + DB_ENTRY);
                    boolean found;
                    try (OutputStream out = new FileOutputStream(remote)) {
                        found = unzipDb(new ByteArrayInputStream(download(backup)), out);
                    }
                    try {
                        merged = found ? merge(remote) : 0;
                    } finally {
                        remote.delete();
                    }
                }
                upload(writeBackup(context, context.getCacheDir(), App.userConfig.getBackupImageQuality()), backup);
                code = RESULT_SUCCESS;
            } catch (Offline e) {
                code = RESULT_NETWORK_ERROR;
            } catch (IOException | RuntimeException e) {
                code = RESULT_IO_ERROR;
            }
            final SyncResult result = new SyncResult(code, merged, 0);
            MAIN.post(() -> {
                isSyncing = false;
                pendingSync = false;
                if (result.getTotalCount() > 0) {
                    EventBus.getDefault().post(new ReloadNotesEvent());
                }
                if (callback != null) {
                    callback.onSyncStateChanged(false, direction);
                    if (!result.isSuccess()) {
                        callback.onSyncError(direction);
                    }
                    callback.onSyncComplete(result);
                }
            });
        }).start();
    }

    /** Name of the database file inside a local backup zip. */
    static final String DB_ENTRY = "notes.db";
    /** Folder of the attachment files (from App.storageDir) inside a backup zip. */
    static final String FILES_ENTRY = "attachments/";

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Time of the signed-in account's Drive backup, 0 when it has none, null when Drive can't be asked. */
    public static Long fetchLastBackupTime() {
        try {
            JSONObject backup = findBackup();
            return backup == null ? 0L : driveTime().parse(backup.getString("modifiedTime")).getTime();
        } catch (IOException | JSONException | ParseException e) {
            return null;
        }
    }

    /** The folder local backups are written to. */
    public static File getLocalBackupDir(Context context) {
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        return new File(base, "backup");
    }

    /** Backs the notes up: mode 0 to a local zip, mode 1 to Drive. */
    public void startBackup(int mode, Activity activity, DriveSyncCallback callback) {
        final Context context = activity.getApplicationContext();
        new Thread(() -> {
            int error;
            try {
                if (mode == 0) {
                    writeLocalBackup(context);
                } else {
                    JSONObject backup = findBackup();
                    upload(writeBackup(context, context.getCacheDir(), App.userConfig.getBackupImageQuality()), backup);
                }
                error = 0;
            } catch (Offline e) {
                error = notes.pro.android.notepad.R.string.y7;
            } catch (IOException e) {
                error = notes.pro.android.notepad.R.string.y6;
            }
            final int result = error;
            MAIN.post(() -> {
                if (callback != null) {
                    callback.onUploadProgress(100);
                    callback.onComplete(result == 0, result);
                }
            });
        }).start();
    }

    /** Restores the notes: mode 0 from the local zip at uri, mode 1 from Drive. */
    public void startRestore(int mode, Uri uri, Activity activity, DriveSyncCallback callback) {
        final Context context = activity.getApplicationContext();
        new Thread(() -> {
            int code;
            try {
                InputStream in;
                if (mode == 0) {
                    in = uri == null ? null : context.getContentResolver().openInputStream(uri);
                } else {
                    JSONObject backup = findBackup();
                    in = backup == null ? null : new ByteArrayInputStream(download(backup));
                }
                code = in != null && readBackup(context, in) ? RESULT_SUCCESS : RESULT_IO_ERROR;
            } catch (Offline e) {
                code = RESULT_NETWORK_ERROR;
            } catch (IOException e) {
                code = RESULT_IO_ERROR;
            }
            final SyncResult result = new SyncResult(code, 1, code == RESULT_SUCCESS ? 0 : 1);
            MAIN.post(() -> {
                if (callback != null) {
                    callback.onDownloadProgress(100);
                    callback.onResult(result);
                }
            });
        }).start();
    }

    /** Zips the notes database into a new file of the backup folder and returns it. */
    static File writeLocalBackup(Context context) throws IOException {
        return writeBackup(context, getLocalBackupDir(context), App.userConfig.getBackupImageQualityL());
    }

    /**
     * Zips the notes database and the notes' attachment files (pictures smaller unless original) into a
     * new file of the folder and returns it.
     */
    static File writeBackup(Context context, File dir, boolean original) throws IOException {
        List<Attachment> attachments = DbHelper.getInstance().getAllAttachments();
        DbHelper.getInstance().close();
        File db = context.getDatabasePath(DB_ENTRY);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("no backup folder " + dir);
        }
        String stamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        File zip = new File(dir, "notes_backup_" + stamp + ".zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
             InputStream in = new FileInputStream(db)) {
            out.putNextEntry(new ZipEntry(DB_ENTRY));
            copy(in, out);
            out.closeEntry();
            Set<String> names = new HashSet<>();
            for (Attachment attachment : attachments) {
                File file = new File(App.storageDir, new File(String.valueOf(attachment.getUri().getPath())).getName());
                if (!file.isFile() || !names.add(file.getName())) {
                    continue;
                }
                out.putNextEntry(new ZipEntry(FILES_ENTRY + file.getName()));
                byte[] smaller = original ? null : smaller(file);
                if (smaller != null) {
                    out.write(smaller);
                } else {
                    try (InputStream data = new FileInputStream(file)) {
                        copy(data, out);
                    }
                }
                out.closeEntry();
            }
        }
        return zip;
    }

    /** The file's picture re-encoded, at most 1280 px a side; null when it is no picture or that is no smaller. */
    private static byte[] smaller(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > 1280) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(file.getName().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 75, out);
        bitmap.recycle();
        return out.size() > 0 && out.size() < file.length() ? out.toByteArray() : null;
    }

    /** Puts the database of the zip read from raw in place of the current one; false when it holds none. */
    static boolean readBackup(Context context, InputStream raw) throws IOException {
        File db = context.getDatabasePath(DB_ENTRY);
        File tmp = new File(db.getParentFile(), DB_ENTRY + ".restore");
        boolean found;
        try (OutputStream out = new FileOutputStream(tmp)) {
            found = unzipDb(raw, out);
        }
        if (!found) {
            tmp.delete();
            return false;
        }
        synchronized (DbHelper.class) {
            DbHelper.getInstance().close();
            new File(db.getPath() + "-journal").delete();
            new File(db.getPath() + "-wal").delete();
            new File(db.getPath() + "-shm").delete();
            if (!tmp.renameTo(db)) {
                tmp.delete();
                return false;
            }
            DbHelper.getInstance(true);
        }
        return true;
    }

    /**
     * Copies the notes database of the zip read from raw to out and puts its attachment files missing here
     * in App.storageDir, where the notes point; false when the zip holds no database.
     */
    private static boolean unzipDb(InputStream raw, OutputStream out) throws IOException {
        boolean found = false;
        try (ZipInputStream in = new ZipInputStream(raw)) {
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                File file = new File(App.storageDir, new File(entry.getName()).getName());
                if (DB_ENTRY.equals(entry.getName())) {
                    copy(in, out);
                    found = true;
                } else if (entry.getName().startsWith(FILES_ENTRY) && !file.exists()
                        && (App.storageDir.isDirectory() || App.storageDir.mkdirs())) {
                    try (OutputStream data = new FileOutputStream(file)) {
                        copy(in, data);
                    }
                }
            }
        }
        return found;
    }

    /**
     * Brings the notes of a Drive copy of the database in: those missing here and those changed there
     * later than here, with the folders and attachments missing here. Returns how many notes came in.
     */
    private static int merge(File remote) {
        SQLiteDatabase db = DbHelper.getInstance().getDatabase(true);
        db.execSQL("ATTACH DATABASE ? AS drive", new Object[]{remote.getPath()});
        try {
            db.execSQL("INSERT OR REPLACE INTO notes SELECT r.* FROM drive.notes r LEFT JOIN notes l ON l.creation = r.creation"
                    + " WHERE l.creation IS NULL OR r.last_modification > l.last_modification");
            int merged = (int) DatabaseUtils.longForQuery(db, "SELECT changes()", null);
            db.execSQL("INSERT OR IGNORE INTO categories SELECT * FROM drive.categories");
            db.execSQL("INSERT OR IGNORE INTO attachments SELECT * FROM drive.attachments");
            return merged;
        } finally {
            db.execSQL("DETACH DATABASE drive");
        }
    }

    // ---- Drive's REST API (v3), on behalf of the signed-in account

    static final String FILES = "https://www.googleapis.com/drive/v3/files";
    static final String UPLOAD = "https://www.googleapis.com/upload/drive/v3/files";
    /** The backup's name in the account's app data folder. */
    static final String BACKUP_NAME = "notes_backup.zip";
    private static final OkHttpClient HTTP = new OkHttpClient();

    /** Drive could not be reached or refused the request. */
    static final class Offline extends IOException {
        Offline(String message) {
            super(message);
        }
    }

    /** Drive's time format (RFC 3339, UTC). */
    static SimpleDateFormat driveTime() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    /** Sends a request to Drive for the signed-in account and returns the answer's body. */
    private static byte[] call(String url, String method, RequestBody body) throws Offline {
        GoogleSignInAccount account = BackupAccountManager.getSignedInAccount(App.getAppContext());
        if (account == null || account.getEmail() == null) {
            throw new Offline("not signed in");
        }
        Request request = new Request.Builder().url(ServerHosts.resolve(url))
                .header("Authorization", "Bearer " + account.getEmail()).method(method, body).build();
        try (Response response = HTTP.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new Offline("Drive answered " + response.code());
            }
            return response.body().bytes();
        } catch (Offline e) {
            throw e;
        } catch (IOException | RuntimeException e) {
            throw new Offline(String.valueOf(e));
        }
    }

    /** The backup file (id, name, modifiedTime) in the app data folder, or null when there is none. */
    static JSONObject findBackup() throws IOException {
        String query = URLEncoder.encode("name = '" + BACKUP_NAME + "'", "UTF-8");
        try {
            JSONArray files = new JSONObject(new String(call(FILES + "?spaces=appDataFolder&fields=files(id,name,modifiedTime)&q="
                    + query, "GET", null), "UTF-8")).getJSONArray("files");
            return files.length() == 0 ? null : files.getJSONObject(0);
        } catch (JSONException e) {
            throw new Offline(String.valueOf(e));
        }
    }

    private static byte[] download(JSONObject backup) throws IOException {
        return call(FILES + "/" + backup.optString("id") + "?alt=media", "GET", null);
    }

    /** Puts the zip in the backup file found before (made first when there was none) and deletes the zip. */
    private static void upload(File zip, JSONObject backup) throws IOException {
        try {
            if (backup == null) {
                String meta = new JSONObject().put("name", BACKUP_NAME).put("parents", new JSONArray().put("appDataFolder")).toString();
                backup = new JSONObject(new String(call(FILES, "POST",
                        RequestBody.create(MediaType.get("application/json; charset=UTF-8"), meta)), "UTF-8"));
            }
            call(UPLOAD + "/" + backup.getString("id") + "?uploadType=media", "PATCH",
                    RequestBody.create(MediaType.get("application/zip"), zip));
        } catch (JSONException e) {
            throw new Offline(String.valueOf(e));
        } finally {
            zip.delete();
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
    }

    /** Outcome of a run: its code and, for a partial failure, how many items failed of how many. */
    public static class SyncResult {
        private final int code;
        private final int totalCount;
        private final int failedCount;

        public SyncResult(int code, int totalCount, int failedCount) {
            this.code = code;
            this.totalCount = totalCount;
            this.failedCount = failedCount;
        }

        public boolean isSuccess() {
            return code == RESULT_SUCCESS;
        }

        public boolean isNetworkError() {
            return code == RESULT_NETWORK_ERROR;
        }

        public boolean isIoError() {
            return code == RESULT_IO_ERROR;
        }

        public boolean isPartFailed() {
            return code == RESULT_PART_FAILED;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public int getFailedCount() {
            return failedCount;
        }
    }
}
