/*
 * Records audio into a file while driving a MediaRecorder through idle, recording and paused
 * states from three buttons, and hands the finished clip to a RecordListener. The record button
 * starts a fresh recorder on a file from FileUtils, then toggles between pause and resume. The
 * finish button stops the recorder and reports an AudioItem. The cancel button deletes the file,
 * asking first when time has been counted. Time from finished stretches is added up in
 * elapsedTime, startTime marks the running stretch, and a Handler runnable repaints the counter
 * and sound wave every 100 ms while recording.
 */
package com.galtetix.notelist.ui.view;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.google.gson.Gson;
import com.galtetix.notelist.R;
import com.galtetix.notelist.data.bean.AudioItem;
import com.galtetix.notelist.databinding.DialogActionRecordBinding;
import com.galtetix.notelist.ui.page.CustomDialog;
import com.blankj.utilcode.util.ToastUtils;

import java.io.File;

import app.files.FileUtils;


public class AudioRecordDialog extends FrameLayout implements JsonDataProvider {
    public Handler handler;
    public MediaRecorder recorder;
    public RecordListener listener;
    public State state = State.IDLE;
    /**
     * Wall-clock start of the running stretch, reset at each start and resume.
     */
    public long startTime = 0;
    /**
     * Milliseconds from finished stretches only; a stretch is added on pause or finish, and
     * stopRecording zeroes this after every stop.
     */
    public long elapsedTime = 0;
    public Runnable updateTimer;
    /**
     * Absolute path of the recorder's file; set only after a successful start and emptied again
     * when a start fails.
     */
    public String outputPath = "";
    public DialogActionRecordBinding binding;

    public enum State {RECORDING, PAUSE, IDLE}

    /**
     * 录音回调
     */
    public interface RecordListener {

        /**
         * Called when the user discards: at once when no time is counted, otherwise after the
         * deletion is confirmed.
         */
        void onDelete();


        /**
         * Receives the path, the shown counter text and the summed duration when the finish button
         * ends a session that had a recorder.
         */
        void onSaved(AudioItem audioItem);

        /**
         * Called instead of starting when RECORD_AUDIO is not granted.
         */
        void onPermissionDenied();
    }

    public AudioRecordDialog(Context context) {
        super(context);
        initViews(context);
    }

    public AudioRecordDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public AudioRecordDialog(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * If the permission check itself throws, this returns true, so recording is still tried and
     * any failure is handled in startRecording.
     */
    public final boolean hasRecordPermission() {
        try {
            return ContextCompat.checkSelfPermission(getContext(),
                    Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return true;
    }

    /**
     * Reset and release run in separate tries, so a failing reset does not skip release; null is
     * ignored.
     */
    public final void releaseRecorder(MediaRecorder rec) {
        if (rec == null) {
            return;
        }
        try {
            rec.reset();
        } catch (Throwable t) {
            t.printStackTrace();
        }
        try {
            rec.release();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * The field is cleared before release, so no other method can reach a recorder that is being
     * torn down.
     */
    public final void releaseCurrentRecorder() {
        MediaRecorder prev = recorder;
        recorder = null;
        releaseRecorder(prev);
    }

    /**
     * Returns true only when a new recorder is running; on false either the listener heard
     * onPermissionDenied or a failure toast was shown.
     */
    public final boolean startRecording() {
        if (!hasRecordPermission()) {
            if (listener != null) {
                listener.onPermissionDenied();
            }
            return false;
        }
        MediaRecorder rec = null;
        File output = null;
        try {
            // Any recorder left from an earlier session is released before a new one is built.
            releaseCurrentRecorder();

            output = FileUtils.getRecordFile();
            if (output == null) {
                ToastUtils.showShort(getResources().getString(R.string.record_start_fail));
                return false;
            }
            // Parent folders and the empty file are created first, so setOutputFile gets a path
            // that exists.
            File parent = output.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            output.createNewFile();

            // MediaRecorder needs its source, then the format, then the encoder and its settings,
            // then the file, then prepare before start; another order throws.
            rec = new MediaRecorder();
            rec.setAudioSource(MediaRecorder.AudioSource.MIC);
            rec.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            rec.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            rec.setAudioEncodingBitRate(96000);
            rec.setAudioSamplingRate(44100);
            rec.setOutputFile(output.getAbsolutePath());
            rec.prepare();
            rec.start();
            // The fields are set only after start succeeds, so a failure leaves neither a
            // half-built recorder nor a stale path behind.
            recorder = rec;
            outputPath = output.getAbsolutePath();
            return true;
        } catch (Throwable t) {
            t.printStackTrace();
            releaseRecorder(rec);
            recorder = null;
            outputPath = "";
            if (output != null) {
                try {
                    output.delete();
                } catch (Throwable ignored) {
                }
            }
            ToastUtils.showShort(getResources().getString(R.string.record_start_fail));
            return false;
        }
    }

    public void pauseRecorder() {
        try {
            if (recorder != null) {
                recorder.pause();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public final void resumeRecorder() {
        try {
            if (recorder != null) {
                recorder.resume();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * The listener hears onSaved only when a recorder existed and isCancel is false, so a second
     * call reports nothing. elapsedTime is zeroed on every path, so callers must first add the
     * running stretch, as onStopClick does.
     */
    public void stopRecording(boolean isCancel) {
        handler.removeCallbacks(updateTimer);

        MediaRecorder rec = recorder;
        recorder = null;
        if (rec != null) {
            try {
                // stop() can throw; release still follows so the recorder is not kept.
                rec.stop();
            } catch (Throwable t) {
                t.printStackTrace();
            }
            releaseRecorder(rec);
        }

        if (listener != null && !isCancel && rec != null) {
            AudioItem audioItem = new AudioItem();
            audioItem.path = outputPath;
            // The time text is copied from the on-screen counter, which the timer refreshes every
            // 100 ms.
            audioItem.time = binding.recordTime.getText().toString();
            audioItem.duration = elapsedTime;
            listener.onSaved(audioItem);
        }

        elapsedTime = 0;
    }

    /**
     * Confirmation is asked only when elapsedTime is above zero; otherwise the listener is told at
     * once.
     */
    private void onDeleteClick(View v) {
        if (elapsedTime > 0) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_one_title, null);
            TextView dialogTitle = view.findViewById(R.id.dialog_title);
            dialogTitle.setText(R.string.delete_recording);
            CustomDialog dialog = new CustomDialog.Builder(getContext())
                    .setCustomView(view)
                    .setStyle(CustomDialog.Style.STYLE_PADDING_32)
                    .build().showInActivity();

            view.findViewById(R.id.dialog_cancel).setOnClickListener(v1 -> {
                dialog.dismiss();
            });

            // Confirming stops without a save report, deletes the recorded file and then tells the
            // listener.
            view.findViewById(R.id.dialog_ok).setOnClickListener(v12 -> {
                state = State.IDLE;
                stopRecording(true);
                File file = new File(outputPath);
                file.delete();
                if (listener != null) {
                    listener.onDelete();
                }
                dialog.dismiss();
            });
        } else {
            if (listener != null) {
                listener.onDelete();
            }
        }
    }

    /**
     * The running stretch is added only while recording, because a pause has already added its
     * own; 4000 ms before a pause plus 2500 ms since resume gives a duration of 6500.
     */
    private void onStopClick(View v) {
        if (state == State.RECORDING) {
            elapsedTime += (System.currentTimeMillis() - startTime);
        }
        state = State.IDLE;
        stopRecording(false);
    }

    /**
     * IDLE starts a new recording, RECORDING pauses and PAUSE resumes; color is the label's first
     * text colour, put back whenever recording runs.
     */
    private void onRecordClick(int color, View v) {
        if (state == State.RECORDING) {
            state = State.PAUSE;
            handler.removeCallbacks(updateTimer);
            binding.recordingBtn.setImageResource(R.drawable.ic_record_blue);

            pauseRecorder();
            // The stretch since startTime is added to the total so that resume can restart
            // startTime.
            elapsedTime += (System.currentTimeMillis() - startTime);
            binding.recordingTv.setText(R.string.pause);
            binding.recordingTv.setTextColor(getResources().getColor(R.color.red_ff0000));
        } else if (state == State.PAUSE) {
            state = State.RECORDING;
            binding.recordingBtn.setImageResource(R.drawable.ic_record_pasue_blue);
            // startTime restarts here so that time spent paused is not counted.
            startTime = System.currentTimeMillis();

            resumeRecorder();
            // A zero delay posts the first tick at once so the counter refreshes without waiting
            // 100 ms.
            handler.postDelayed(updateTimer, 0);
            binding.recordingTv.setText(R.string.recording);
            binding.recordingTv.setTextColor(color);
        } else {
            // State stays IDLE when the start fails, so the next tap tries again.
            if (!startRecording()) {
                return;
            }
            state = State.RECORDING;

            binding.recordingBtn.setImageResource(R.drawable.ic_record_pasue_blue);
            startTime = System.currentTimeMillis();
            handler.postDelayed(updateTimer, 0);
            binding.recordingTv.setText(R.string.recording);
            binding.recordingTv.setTextColor(color);
        }
    }

    /**
     * Partial seconds are dropped and minutes have no cap: 125900 ms is 125 s, shown as 02:05.
     */
    public final void updateTimeText(long totalElapsedMs) {
        int totalSeconds = (int) (totalElapsedMs / 1000);
        int minutes = totalSeconds / 60;
        int seconds = totalSeconds % 60;
        binding.recordTime.setText(String.format("%02d:%02d", minutes, seconds));
    }

    public final void initViews(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_action_record, this, true);
        // The label colour as inflated is kept so that recording can restore it after the red
        // pause colour.
        final int colorAccent = binding.recordingTv.getCurrentTextColor();
        binding.recordingBtn.setOnClickListener(v -> onRecordClick(colorAccent, v));
        binding.cancelBtn.setOnClickListener(this::onDeleteClick);
        binding.finishBtn.setOnClickListener(this::onStopClick);

        handler = new Handler();
        // The tick reposts itself only while RECORDING, so pausing or stopping ends the loop; it
        // reposts before reading the recorder, so a null recorder or an amplitude error does not
        // stop the counter.
        updateTimer = new Runnable() {
            @Override
            public void run() {
                if (state == State.RECORDING) {
                    long curTime = System.currentTimeMillis();
                    // With 3000 ms already counted and 1200 ms since startTime, the counter shows
                    // 00:04.
                    long totalElapsedMs = elapsedTime + (curTime - startTime);
                    updateTimeText(totalElapsedMs);
                    handler.postDelayed(this, 100);
                    if (recorder == null) {
                        return;
                    }
                    try {
                        binding.soundWave.updateAmplitude(recorder.getMaxAmplitude());
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }
            }
        };
    }

    /**
     * Leaving the window ends the session without a save report, so the recorder is released.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        state = State.IDLE;
        stopRecording(true);
    }

    public String getOutputFile() {
        return outputPath;
    }

    /**
     * The duration is elapsedTime as counted so far, without the running stretch.
     */
    @Override
    public String getJsonData() {
        AudioItem audioItem = new AudioItem();
        audioItem.path = outputPath;
        audioItem.time = binding.recordTime.getText().toString();
        audioItem.duration = elapsedTime;
        return new Gson().toJson(audioItem);
    }

    /**
     * Sets the listener for delete, save and permission events; while it is null, no events are
     * sent.
     */
    public void setChildInterface(RecordListener childInterface) {
        this.listener = childInterface;
    }
}
