package notes.pro.android.notepad.view.record;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;

/**
 * Plays one recording attachment (MediaPlayer). setSource(uri, mode, ...) loads it: mode 0 only
 * prepares (to read the duration), mode 1 prepares for play(). The listener is told when playback
 * reaches the end.
 */
public class RecordAudioPlayer {

    public interface CompletionListener {
        void responseToComplete();
    }

    private final Context context;
    private final CompletionListener listener;
    private MediaPlayer player;
    private boolean prepared;

    public RecordAudioPlayer(Context context, CompletionListener listener) {
        this.context = context.getApplicationContext();
        this.listener = listener;
    }

    /** A source that cannot be read leaves the player empty: no duration, nothing to play. */
    public void setSource(Uri uri, int mode, MediaPlayer.OnPreparedListener onPrepared) {
        release();
        player = new MediaPlayer();
        player.setOnCompletionListener(mp -> {
            if (listener != null) {
                listener.responseToComplete();
            }
        });
        try {
            player.setDataSource(context, uri);
            player.prepare();
        } catch (Exception e) {
            Log.w("RecordAudioPlayer", "cannot play " + uri, e);
            release();
            return;
        }
        prepared = true;
        if (onPrepared != null) {
            onPrepared.onPrepared(player);
        }
    }

    public long getDuration() {
        return player != null && prepared ? player.getDuration() : 0;
    }

    public long getCurrentPosition() {
        return player != null && prepared ? player.getCurrentPosition() : 0;
    }

    public boolean isPlaying() {
        return player != null && prepared && player.isPlaying();
    }

    public void play() {
        if (player != null && prepared) {
            player.start();
        }
    }

    public void pause() {
        if (isPlaying()) {
            player.pause();
        }
    }

    public void stop() {
        if (player != null && prepared) {
            try {
                player.stop();
            } catch (IllegalStateException e) {
                // Not started.
            }
            prepared = false;
        }
    }

    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;
    }
}
