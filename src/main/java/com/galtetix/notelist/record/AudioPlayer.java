/*
 * Wraps one MediaPlayer for a context, forwards playback calls to it, and reports completion
 * through CompletionListener. prepareSource has to succeed before start, seek or the cached
 * duration mean anything, as the MediaPlayer state machine requires. If preparing fails for a
 * source of type 1 with a file path, the file is handed to an external audio viewer through the
 * app's FileProvider. After release, none of the other calls may be used.
 */
package com.galtetix.notelist.record;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import java.io.File;

public class AudioPlayer {
    public Context context;
    public MediaPlayer mediaPlayer;
    /**
     * Milliseconds, read once after prepare; a failed prepare leaves it at its previous value,
     * which is 0 for a new player.
     */
    public int duration;

    public AudioPlayer(Context context, CompletionListener completionListener) {
        this.context = context;
        mediaPlayer = new MediaPlayer();
        // The listener is only invoked when playback completes, so a null listener fails at that
        // moment, not at construction.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                completionListener.onCompletion();
            }
        });
    }

    public interface CompletionListener {
        void onCompletion();
    }

    public void prepareSource(Uri sourceUri, int sourceType, String audioFilePath) {
        try {
            //uri记得重置
            mediaPlayer.reset();
            mediaPlayer.setDataSource(context, sourceUri);
            // prepare is synchronous and blocks the calling thread until the source is ready.
            mediaPlayer.prepare();
            duration = mediaPlayer.getDuration();
        } catch (Exception e) {
            // Only sourceType 1 with a non-empty path falls back to an external player; any other
            // failure is just printed.
            if (sourceType == 1 && !TextUtils.isEmpty(audioFilePath)) {
                // The path first becomes the intent's action string and is replaced by ACTION_VIEW
                // on the next line.
                Intent intent = new Intent(audioFilePath);
                intent.setAction(Intent.ACTION_VIEW);
                File file = new File(audioFilePath);
                Uri uri;
                // The authority must match a FileProvider declared in the manifest or
                // getUriForFile throws; that throw is outside the inner try, so it leaves
                // prepareSource.
                uri = FileProvider.getUriForFile(context,context.getPackageName() + ".fileprovider", file);

                intent.setDataAndType(uri, "audio/*");
                try {
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    context.startActivity(intent);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
            e.printStackTrace();
        }
    }

    public void release() {
        mediaPlayer.release();
    }

    /**
     * Returns the same position as getCurrentPosition, widened to long.
     */
    public long getPosition() {
        return mediaPlayer.getCurrentPosition();
    }

    public int getDuration() {
        return duration;
    }

    public int getCurrentPosition() {
        return mediaPlayer.getCurrentPosition();
    }

    public boolean isPlaying() {
        return mediaPlayer.isPlaying();
    }

    public void pause() {
        mediaPlayer.pause();
    }

    public void start() {
        mediaPlayer.start();
    }

    public void seekTo(int msec) {
        mediaPlayer.seekTo(msec);
    }

    public void enableLooping() {
        mediaPlayer.setLooping(true);
    }


    public void setVolume(float leftVolume, float rightVolume) {
        mediaPlayer.setVolume(leftVolume, rightVolume);
    }

    public void stop() {
        mediaPlayer.stop();
    }
}
