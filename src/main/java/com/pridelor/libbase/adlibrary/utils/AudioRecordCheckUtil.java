package com.pridelor.libbase.adlibrary.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.AudioRecordingConfiguration;
import android.media.MediaRecorder;
import android.os.Build;

import com.pridelor.libbase.qlog.QLog;

import java.util.List;

public class AudioRecordCheckUtil {

    public static final String AUDIO_RECORD_CHECK_TAG = "AudioRecordCheckUtilTAG";

    /**
     * Returns true only when some active recording uses a source other than voice recognition or
     * voice communication; before Android Q, on a null service, an empty list or any exception it
     * returns false.
     */
    public static boolean hasActiveAudioRecording(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            try {
                AudioManager manager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                if (manager == null) return false;

                List<AudioRecordingConfiguration> configs = manager.getActiveRecordingConfigurations();
                if (configs == null || configs.isEmpty()) return false;

                for (AudioRecordingConfiguration config : configs) {
                    int audioSource = config.getClientAudioSource();
                    QLog.debugWithTag(AUDIO_RECORD_CHECK_TAG, "audioSource : " + audioSource);
                    // Voice recognition and voice communication clients are skipped, so a call or
                    // speech input alone never counts as recording.
                    if (audioSource != MediaRecorder.AudioSource.VOICE_RECOGNITION &&
                            audioSource != MediaRecorder.AudioSource.VOICE_COMMUNICATION
                    ) {
                        return true;
                    }
                }
                return false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }
}
