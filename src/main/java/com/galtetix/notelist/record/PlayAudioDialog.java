/*
 * Shows a bottom dialog that plays one note's audio file, with a waveform, a running time and
 * delete, share and download buttons. show creates a fresh AudioPlayer. buildDialog then inflates
 * the layout, decrypts the file when a user is logged in, prepares the player and wires up the
 * controls. While playing, a Timer ticks every updateIntervalMs and posts position updates to the
 * UI thread, mapping the position to a waveform chunk. Tapping a chunk pauses playback and seeks
 * to the start of that chunk. Dismissing the dialog stops and releases the player, clears the
 * waveform and notifies the caller through RecordActionInterface.
 */
package com.galtetix.notelist.record;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtetix.notelist.R;
import com.galtetix.notelist.data.bean.NoteResourceBean;
import com.galtetix.notelist.ui.page.CustomDialog;
import com.galtetix.notelist.ui.view.AudioRecordWaveView2;
import com.pridelor.libbase.login.UserInfoManager;

import app.util3.DateHelper;
import app.util3.NoteFileCrypto;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class PlayAudioDialog {
    public final Context context;
    public CustomDialog dialog;
    public AudioRecordWaveView2 waveView;
    public AudioPlayer audioPlayer;
    public Timer progressTimer;
    public ImageView playButton;
    public TextView timeText;
    public TextView statusText;
    /**
     * Tracks whether start was last requested; the play button toggles on this flag, not on the
     * player's own state.
     */
    public boolean playing = false;
    public int progress = 0;
    /**
     * Period of the progress timer in milliseconds; 50 ms gives about 20 updates per second.
     */
    public int updateIntervalMs = 50;


    public PlayAudioDialog(Context context) {
        this.context = context;

        // A Timer starts its own background thread when created; startProgressTimer cancels this
        // one and replaces it.
        progressTimer = new Timer();
    }

    /**
     * Called from the Timer thread or from a chunk tap; posting through timeText moves every view
     * and player read onto the UI thread.
     */
    public final void updateProgress() {
        try {
            // timeText has to be set by buildDialog before the first call; otherwise post throws,
            // and the exception is printed.
            timeText.post(() -> {
                // The player can be released between posting and running, hence the check inside
                // the runnable.
                if (audioPlayer == null) {
                    return;
                }
                int currentPosition = audioPlayer.getCurrentPosition();

                TextView timeText = this.timeText;
                if (timeText != null) {
                    timeText.setText(DateHelper.formatDuration(currentPosition));
                }

                AudioRecordWaveView2 waveView = this.waveView;
                if (waveView == null) {
                    return;
                }

                int chunkCount = waveView.getMaxChunkCount();
                int duration = audioPlayer.getDuration();

                // With a 60000 ms duration and 120 chunks, each chunk spans 500 ms, so position
                // 12345 maps to chunk 24. The floor of 1 avoids division by zero when there are
                // more chunks than milliseconds. The clamp keeps positions at or past the end on
                // the last chunk.
                if (chunkCount > 0 && duration > 0) {
                    int chunkDuration = Math.max(1, duration / chunkCount);
                    int currentChunkIndex = currentPosition / chunkDuration;
                    currentChunkIndex = Math.max(Math.min(currentChunkIndex, chunkCount - 1), 0);
                    waveView.moveCursorTo(currentChunkIndex);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void startProgressTimer() {

        // A cancelled Timer cannot be scheduled again, so each start creates a new one.
        if (progressTimer != null) {
            progressTimer.cancel();
        }
        // reset
        progressTimer = new Timer();


        // Fixed-rate scheduling with a zero delay, so the first update runs immediately.
        progressTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                AudioPlayer audioPlayer = PlayAudioDialog.this.audioPlayer;
                if (audioPlayer == null) {
                    return;
                }
                updateProgress();
            }
        }, 0, updateIntervalMs);
    }

    public final void stopProgressTimer() {
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
    }

    public final void stopPlayback() {
        // The timer stops first so that no tick reaches the released player; afterwards
        // audioPlayer is null until show is called again.
        stopProgressTimer();
        if (audioPlayer != null) {
            audioPlayer.stop();
            audioPlayer.release();
            audioPlayer = null;
        }
    }

    public final void seekPlayback(int progress) {
        if (audioPlayer != null) {
            audioPlayer.seekTo(progress);
        }
    }

    public final void pausePlayback() {
        // Requires a live player, since isPlaying is called before any null check; when the player
        // is not playing, this returns without touching the UI.
        boolean playing = audioPlayer.isPlaying();
        if(!playing){
            return;
        }
        this.playing = false;
        if (audioPlayer != null) {
            audioPlayer.pause();
        }
        stopProgressTimer();

        if (playButton != null) {
            int play_drawable = R.drawable.ic_record_play_blue;
            playButton.setImageResource(play_drawable);
        }

        if (statusText != null) {
            statusText.setText(R.string.play);
            statusText.setTextColor(context.getResources().getColor(R.color.color_8A001C30));
        }

    }

    public final void startPlayback() {


        // Sets the flag, restarts the timer and switches the button to pause even when no player
        // exists.
        playing = true;

        if (audioPlayer != null) {
            audioPlayer.start();
        }
        startProgressTimer();

        if (playButton != null) {
            int play_drawable = R.drawable.ic_record_pasue_blue;
            playButton.setImageResource(play_drawable);
        }

        if (statusText != null) {
            statusText.setText(R.string.pause);
            statusText.setTextColor(context.getResources().getColor(R.color.vip_price_selected_color));
        }

    }

    public void show(RecordActionInterface recordActionInterface, NoteResourceBean noteResourceBean) {
        playing = false;
        // On completion, the flag and the icon return to play only if the button exists; the timer
        // keeps running and the status text is left unchanged.
        audioPlayer = new AudioPlayer(context, new AudioPlayer.CompletionListener() {
            @Override
            public void onCompletion() {
                if (playButton != null) {
                    playing = false;
                    playButton.setImageResource(R.drawable.ic_record_play_blue);
                }
            }
        });

        buildDialog(context, recordActionInterface, noteResourceBean);
    }

    public final void buildDialog(Context context, RecordActionInterface recordActionInterface, NoteResourceBean noteResourceBean) {
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(context)
                .inflate(R.layout.dialog_audio_paly, null);

        waveView = linearLayout.findViewById(R.id.dialog_record_sound_wave);
        waveView.setShowCursor(true);
        // draw random data
        waveView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself, so chunks are added only once, after the first
                // layout pass.
                waveView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // build drawing data
                for (int i = 0; i < waveView.getMaxChunkCount(); i++) {
                    waveView.addChunk((int) (Math.random() * 10000));
                }
            }
        });

        waveView.setAudioCommand(new AudioRecordWaveView2.AudioCommand() {
            @Override
            public void play() {

            }

            @Override
            public void pause() {
                pausePlayback();
            }

            @Override
            public void onChunkClick(int chunk) {
                pausePlayback();

                // For example, a 60000 ms duration over 120 chunks gives 500 ms per chunk, so
                // chunk 7 seeks to 3500 ms. A chunk count of zero would throw ArithmeticException
                // here.
                int duration = audioPlayer.getDuration();
                int maxChunkCount = waveView.getMaxChunkCount();
                int chunkDuration = duration / maxChunkCount; // always round down
                int seekValue = (chunk * chunkDuration);
                seekPlayback(seekValue);

                // Refreshes the time and the cursor at once, because no timer runs after a pause.
                updateProgress();
            }
        });


        timeText = linearLayout.findViewById(R.id.dialog_record_time);
        statusText = linearLayout.findViewById(R.id.dialog_record_recording_tv);

        TextView timeText2 = linearLayout.findViewById(R.id.dialog_record_time_end);


        File mAudioFile = noteResourceBean.getFile();
        // Decryption is applied to the file before its Uri is built; with no logged-in user, the
        // file is played as stored.
        if (UserInfoManager.getInstance().isLogin()) {
            NoteFileCrypto.decrypt(mAudioFile,UserInfoManager.getInstance().getOpenId());
        }

        Uri fileUri = Uri.fromFile(mAudioFile);

        try {
            // With sourceType 0, prepareSource prints its own failures and launches no external
            // player; the end time then shows the cached duration, which is 0 for a fresh player.
            audioPlayer.prepareSource(fileUri, 0, null);
            timeText2.setText(DateHelper.formatDuration(audioPlayer.getDuration()));
        } catch (Exception e) {
            Log.e("======", "showAudioPlayDialog3: " + e.toString());
        }


        View delView = linearLayout.findViewById(R.id.dialog_record_delete_btn);
        View shareView = linearLayout.findViewById(R.id.dialog_record_share_btn);
        View downloadView = linearLayout.findViewById(R.id.dialog_record_download_btn);
        playButton = linearLayout.findViewById(R.id.dialog_record_recording_btn);

        // The three action buttons only report the bean to the caller; they do not stop playback
        // or close the dialog themselves.
        delView.setOnClickListener((v) -> recordActionInterface.onDelete(noteResourceBean));

        shareView.setOnClickListener((v) -> recordActionInterface.onShare(noteResourceBean));

        downloadView.setOnClickListener((v) -> recordActionInterface.onDownload(noteResourceBean));

        progress = 0;

        playButton.setOnClickListener((v) -> onPlayButtonClick(v));

        dialog = new CustomDialog.Builder(context)
                .setCustomView(linearLayout)
                .setCancelable2(true)
                .setGravity(Gravity.CENTER | Gravity.BOTTOM)
                .setStyle(CustomDialog.Style.STYLE_PADDING_32_ONLY_PAD)
                .setDismissListener((dialog) -> onDialogDismissed(recordActionInterface, dialog))
                .build()
                .showInActivity();
    }

    private void onDialogDismissed(RecordActionInterface recordActionInterface, CustomDialog dialog) {
        // stopPlayback already cancels the timer, so the later stopProgressTimer finds it null and
        // does nothing.
        stopPlayback();
        waveView.clear();
        stopProgressTimer();
        recordActionInterface.dismiss();
    }

    private void onPlayButtonClick(View v) {
        if (playing) {
            pausePlayback();
        } else {
            startPlayback();
        }
    }

    public void dismissDialog() {
        // Does nothing before buildDialog has created the dialog.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Callbacks from the dialog to its host; dismiss is called only after the player has been
     * stopped and released and the waveform cleared.
     */
    public interface RecordActionInterface {
        void onDownload(NoteResourceBean noteResourceBean);

        void onDelete(NoteResourceBean noteResourceBean);

        void onShare(NoteResourceBean noteResourceBean);

        void dismiss();
    }

}
