/*
 * Records microphone audio while a non-cancellable dialog shows a running timer. show() builds the
 * dialog and calls start(); the stop button calls stop(true) and cancel calls stop(false), so
 * closing the dialog from either button goes through stop(). The listener hears onRecordStart
 * after a successful start, onAudioStop on every stop, and onRecordStop only when a file was kept,
 * by which time Companion holds it. Companion is a single static instance, so the last kept file
 * is shared by all dialogs.
 */
package notes.pro.android.notepad.view.record;

import android.app.AlertDialog;
import android.content.Context;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.widget.Chronometer;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import qnet.note.app.R;

/**
 * The recording panel of the editor: starts recording when shown (MediaRecorder, AMR into a file of
 * the app's files/records folder, opened here as the platform's recorder does for a path), "stop"
 * ends it and hands the file over through getLastRecording().
 */
public class RecordDialog {

    public interface RecordListener {
        void onRecordStart();

        void onAudioStop();

        void onRecordStop();
    }

    /**
     * Static holder of the last kept file; getLastRecording() is read once onRecordStop has fired.
     */
    public static final Companion Companion = new Companion();

    public static final class Companion {
        /**
         * Overwritten by each kept recording; a discarded one leaves the previous value in place.
         */
        private File lastRecording;

        private Companion() {
        }

        /** The file of the last finished recording, or null. */
        public File getLastRecording() {
            return lastRecording;
        }

        public RecordDialog show(Context context, RecordListener listener) {
            RecordDialog dialog = new RecordDialog(context, listener);
            dialog.show();
            return dialog;
        }
    }

    private final Context context;
    private final RecordListener listener;
    private MediaRecorder recorder;
    private File output;
    /** The output file, opened here and handed to the recorder as a descriptor. */
    private RandomAccessFile outputFile;
    private AlertDialog dialog;

    RecordDialog(Context context, RecordListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * The folder is created on demand under the app's private files directory.
     */
    static File recordsDir(Context context) {
        File dir = new File(context.getFilesDir(), "records");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    void show() {
        final Chronometer chronometer = new Chronometer(context);
        chronometer.setTextSize(24);
        chronometer.setPadding(48, 48, 48, 48);
        dialog = new AlertDialog.Builder(context)
                .setTitle(R.string.bn_record_title)
                .setView(chronometer)
                .setPositiveButton(R.string.bn_record_stop, (d, which) -> stop(true))
                .setNegativeButton(R.string.bn_cancel, (d, which) -> stop(false))
                .setCancelable(false)
                .create();
        dialog.show();
        // If start() fails the dialog still shows with a stopped timer; either button then only
        // dismisses it, since output is null.
        if (start()) {
            chronometer.setBase(SystemClock.elapsedRealtime());
            chronometer.start();
        }
    }

    boolean start() {
        // Named by the current time in milliseconds, so each recording gets a new file.
        output = new File(recordsDir(context), "record_" + System.currentTimeMillis() + ".amr");
        try {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            outputFile = new RandomAccessFile(output, "rw");
            recorder.setOutputFile(outputFile.getFD());
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            releaseRecorder();
            output.delete();
            output = null;
            return false;
        }
        if (listener != null) {
            listener.onRecordStart();
        }
        return true;
    }

    /** Ends the recording; keep=true hands the file to the listener, false throws it away. */
    void stop(boolean keep) {
        // Taken before releaseRecorder() clears the field; it tells whether a recording actually
        // ran.
        boolean recorded = recorder != null;
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                // MediaRecorder.stop() throws when no valid audio was captured, for example a stop
                // right after start, so the file is dropped instead of kept.
                keep = false;
            }
        }
        releaseRecorder();
        if (listener != null) {
            listener.onAudioStop();
        }
        if (recorded && keep && output != null) {
            Companion.lastRecording = output;
            if (listener != null) {
                listener.onRecordStop();
            }
        } else if (output != null) {
            output.delete();
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * The recorder is released before the file it writes through is closed.
     */
    private void releaseRecorder() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
        if (outputFile != null) {
            try {
                outputFile.close();
            } catch (IOException e) {
                // Already closed.
            }
            outputFile = null;
        }
    }
}
