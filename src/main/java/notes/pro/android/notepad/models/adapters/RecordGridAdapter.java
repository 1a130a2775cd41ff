/*
 * Backs a list of audio recordings attached to a note, one row each with a play button, a delete
 * button, a wave progress view and a duration label. getView reads each row's length by loading
 * its source into durationPlayer. It also wires taps that update selectPosition and isPlaying and
 * then call notifyDataSetChanged, so the next bind picks the icons and starts or cancels the
 * polling runnable. playbackPlayer plays the selected recording, and its completion comes back
 * through responseToComplete. destoryPlay releases both players and drops the pending poll when
 * the host is finished with the adapter.
 */
package notes.pro.android.notepad.models.adapters;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;

import notes.pro.android.notepad.models.Attachment;
import notes.pro.android.notepad.analytics.EventTracker;
import notes.pro.android.notepad.utils.TimeUtils;
import notes.easy.android.mynotes.models.views.RecordWaveLoadingView;
import notes.pro.android.notepad.view.record.RecordAudioPlayer;

import qnet.note.app.R;

public class RecordGridAdapter extends BaseAdapter implements RecordAudioPlayer.CompletionListener {

    private static final String TAG = "RecordAudio";

    private List<Attachment> attachmentsList;
    private LayoutInflater inflater;
    /**
     * Shared by all rows but read only for the row at selectPosition during binding.
     */
    private boolean isPlaying = false;
    /**
     * durationPlayer only loads sources to read durations while binding rows. playbackPlayer does all playback, one
     * recording at a time.
     */
    private RecordAudioPlayer durationPlayer, playbackPlayer;
    /**
     * -1 means no row is selected; a play tap sets it and any delete tap resets it.
     */
    private int selectPosition = -1;
    private Handler handler = new Handler();
    /**
     * Holds the latest polling runnable so it can be removed before a new one is built, when a
     * paused row is rebound, and in destoryPlay.
     */
    private Runnable updateRunnale;
    private RecordGridActionInterface recordGridActionInterface;

    public RecordGridAdapter(Activity activity, List<Attachment> attachmentsList,
                             RecordGridActionInterface recordGridActionInterface) {
        this.recordGridActionInterface = recordGridActionInterface;
        // A null list becomes an empty list, so getCount returns 0 instead of throwing.
        this.attachmentsList = attachmentsList == null ? Collections.<Attachment>emptyList()
                : attachmentsList;
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Both players register this adapter as their completion listener.
        playbackPlayer = new RecordAudioPlayer(activity,this);
        durationPlayer = new RecordAudioPlayer(activity, this);

    }

    // Polls the playback position once a second to update the wave progress and elapsed time.
    private void initRunnable(final RecordWaveLoadingView waveLoadingView, final TextView textView, final long duration) {
        updateRunnale = new Runnable() {
            @Override
            public void run() {
                if (playbackPlayer != null){
                    long currentTime = playbackPlayer.getCurrentPosition();
                    Log.d(TAG, "run currentTime: "+ currentTime + "  "+ duration);
                    // At or past the end, the progress resets and the runnable stops re-posting; a
                    // duration of 0 always lands here, so the division below never divides by
                    // zero.
                    if(currentTime >= duration){
                        waveLoadingView.setProgress(0);
                        isPlaying = false;
                    }else {
                        // For example, currentTime 3000 and duration 12000 give 100 * 3000 / 12000
                        // = 25 percent.
                        int progress = (int) (100L * currentTime * 1.0f / duration);
                        waveLoadingView.setProgress(progress);
                        String timeString = TimeUtils.formatTime(currentTime);
                        textView.setText(timeString);
                        Log.d(TAG, "update View: "+progress + "  "+timeString);
                        // Re-posts itself every second until the position reaches the duration or
                        // playbackPlayer is cleared.
                        handler.postDelayed(this,1000);
                    }
                }
            }
        };
        handler.post(updateRunnale);
    }

    /**
     * Stops and releases both players and cancels any scheduled position poll.
     */
    public void destoryPlay(){
        if(durationPlayer != null) {
            durationPlayer.stop();
            durationPlayer.release();
        }
        if(playbackPlayer != null) {
            playbackPlayer.stop();
            playbackPlayer.release();
            // playbackPlayer is nulled so the polling runnable and openRecording stop touching it.
            playbackPlayer = null;
        }
        handler.removeCallbacks(updateRunnale);
    }

    @Override
    public int getCount() {
        return attachmentsList.size();
    }

    @Override
    public Attachment getItem(int i) {
        return attachmentsList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so rows are told apart by position only.
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parentViewGroup) {
        final Attachment at = (Attachment) getItem(position);
        AttachmentHolder attachmentHolder;
        // A holder is built once per inflated view and cached in its tag, so recycled views skip
        // the findViewById lookups.
        if (view == null) {

            view = inflater.inflate(R.layout.ft, parentViewGroup, false);
            attachmentHolder = new AttachmentHolder();
            attachmentHolder.playImg = (ImageView) view.findViewById(R.id.xz);
            attachmentHolder.closeImg = (ImageView) view.findViewById(R.id.xx);
            attachmentHolder.waveLoadingView = (RecordWaveLoadingView) view.findViewById(R.id.xy);
            attachmentHolder.playText = (TextView) view.findViewById(R.id.y0);
            view.setTag(attachmentHolder);
        } else {
            attachmentHolder = (AttachmentHolder) view.getTag();
        }
        // Tapping the duration label removes the recording as well.
        attachmentHolder.playText.setOnClickListener(view1 -> {
            recordGridActionInterface.closeImgClick(at);
            EventTracker.getInstance().logEvent("record_in_notes_delete");
            selectPosition = -1;
            notifyDataSetChanged();
        });
        // Delegates the removal to the host and clears the selection, so no row keeps a play state
        // after the list shifts.
        attachmentHolder.closeImg.setOnClickListener(view12 -> {
            recordGridActionInterface.closeImgClick(at);
            EventTracker.getInstance().logEvent("record_in_notes_delete");
            selectPosition = -1;
            notifyDataSetChanged();
        });
        attachmentHolder.playImg.setOnClickListener(v -> {
            recordGridActionInterface.playImgClick(at.getUri());
            // A tap on a different row restarts the shared player playbackPlayer on the new recording. A tap
            // on the selected row toggles pause and play. isPlaying is set at once, so the rebind
            // shows the pause icon during the 200 ms before playback starts.
            if (selectPosition != position) {
                attachmentHolder.playImg.postDelayed(() -> openRecording(at.getUri()), 200);
                isPlaying = true;
            } else {
                if(playbackPlayer != null && playbackPlayer.isPlaying()) {
                        playbackPlayer.pause();
                        attachmentHolder.playImg.setImageResource(R.drawable.a8c);
                        isPlaying = false;
                }else {
                    playbackPlayer.play();
                    attachmentHolder.playImg.setImageResource(R.drawable.a8b);
                    isPlaying = true;
                }
            }
            if (isPlaying){
                EventTracker.getInstance().logEvent("record_in_notes_play");
            }else {
                EventTracker.getInstance().logEvent("record_in_notes_pause");
            }

            // The rebind runs on a later layout pass, so it already sees the selectPosition
            // assigned on the next line.
            notifyDataSetChanged();
            selectPosition = position;
        });
        // Stays 0 if loading the source fails, in which case the poll stops on its first run.
        long duration = 0;
        if (durationPlayer != null) {
            try {
                // Every bind reloads the source to read its length, so each notifyDataSetChanged
                // reloads every visible row.
                durationPlayer.setSource(attachmentsList.get(position).getUri(),0, null);
                duration = durationPlayer.getDuration();
                final long playTextDuration = duration;
                attachmentHolder.playText.post(() -> attachmentHolder.playText.setText(TimeUtils.formatTime(playTextDuration)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        final long finalDuration = duration;
        // For a playing row, the old poll is removed before a new one starts, so only one chain
        // updates the views. For a paused row, the 600 ms delay outlasts the 200 ms start delay,
        // so a poll scheduled by an earlier bind is cancelled too.
        if (selectPosition == position) {
            if (isPlaying){
                attachmentHolder.playImg.setImageResource(R.drawable.a8b);
                attachmentHolder.playImg.postDelayed(() -> {
                    handler.removeCallbacks(updateRunnale);
                    initRunnable(attachmentHolder.waveLoadingView,attachmentHolder.playText, finalDuration);
                 },200);
            }else {
                attachmentHolder.playImg.postDelayed(() -> handler.removeCallbacks(updateRunnale),600);
                attachmentHolder.playImg.setImageResource(R.drawable.a8c);
            }
        } else {
            // Rows that are not selected always show zero progress and the play icon.
            attachmentHolder.waveLoadingView.setProgress(0);
            attachmentHolder.playImg.setImageResource(R.drawable.a8c);
        }
        return view;
    }

    /**
     * Stops the current recording before loading the new one; does nothing once destoryPlay has
     * cleared playbackPlayer.
     */
    void openRecording(Uri recordUri) {
        if (playbackPlayer != null) {
            playbackPlayer.stop();
            playbackPlayer.setSource(recordUri, 1, null);
            playbackPlayer.play();
        }
    }

    /**
     * Caches the four child views of a row.
     */
    public static class AttachmentHolder {
        ImageView playImg;
        ImageView closeImg;
        RecordWaveLoadingView waveLoadingView;
        TextView playText;
    }


    @Override
    public void responseToComplete() {
        isPlaying = false;
        notifyDataSetChanged();
    }

    /**
     * closeImgClick fires for taps on either the duration label or the close icon. playImgClick
     * fires on every play-button tap, before the adapter's own play or pause handling.
     */
    public interface RecordGridActionInterface{
        void closeImgClick(Attachment at);
        void playImgClick(Uri at);
    }
}
