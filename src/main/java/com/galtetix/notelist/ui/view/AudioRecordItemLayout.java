/*
 * Shows one saved audio clip as a list row: it finds its child views once its XML is inflated,
 * shows the clip's time text, swaps the play icon for a progress spinner while downloading, and
 * turns its AudioItem into JSON. The owner supplies the play and close click handlers.
 */
package com.galtetix.notelist.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.galtetix.notelist.R;
import com.galtetix.notelist.data.bean.AudioItem;

import notes.easy.android.mynotes.models.views.RecordWaveLoadingView;


public class AudioRecordItemLayout extends LinearLayout implements JsonDataProvider {
    /**
     * Play icon taken from the layout once it is inflated and put back when a download ends.
     */
    public Drawable playDrawable;
    public ImageView playButton;
    public TextView timeText;
    public ImageView closeButton;
    public RecordWaveLoadingView loadingView;
    public ProgressBar downloadProgress;
    public AudioItem audioItem;

    public ItemListener childListener;

    public interface ItemListener {

    }

    public AudioRecordItemLayout(Context context) {
        super(context);
        init(context);
    }

    public AudioRecordItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AudioRecordItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public final void init(Context context) {
    }

    /**
     * Children are looked up here because they exist only after the XML children are inflated; the
     * setters below need this to have run.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        findViewById(R.id.item_record_play_img);
        playButton = findViewById(R.id.item_record_play_img);
        timeText = findViewById(R.id.item_record_play_text);
        closeButton = findViewById(R.id.item_record_close);
        loadingView = findViewById(R.id.item_record_loading_view);
        downloadProgress = findViewById(R.id.item_record_downloading);
        if (playButton != null) {
            playDrawable = playButton.getDrawable();
        }
    }

    public AudioItem getAudioItem() {
        return audioItem;
    }

    /**
     * Null shows empty text; any call also clears the downloading state.
     */
    public void setAudioItem(AudioItem audioItem) {
        this.audioItem = audioItem;
        if (timeText != null) {
            timeText.setText(audioItem == null ? "" : audioItem.time);
        }
        setDownloading(false);
    }

    /**
     * While downloading the spinner shows and the play icon is blanked; afterwards the saved icon
     * returns.
     */
    public void setDownloading(boolean isDownloading) {
        if (downloadProgress != null) {
            downloadProgress.setVisibility(isDownloading ? VISIBLE : GONE);
        }
        if (playButton != null) {
            playButton.setImageDrawable(isDownloading ? null : playDrawable);
        }
    }

    /**
     * Gson writes a null audioItem as the text null.
     */
    @Override
    public String getJsonData() {
        return new Gson().toJson(audioItem);
    }

    public RecordWaveLoadingView getRecordLoadingView() {
        return loadingView;
    }

    /**
     * closeButton is found in onFinishInflate, so this must be called after inflation, as must the
     * play setter below.
     */
    public void setCloseButtonOnClickListener(OnClickListener listener) {
        closeButton.setOnClickListener(listener);
    }

    public void setPlayButtonOnClickListener(OnClickListener listener) {
        playButton.setOnClickListener(listener);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void setChildInterface(ItemListener childInterface) {
        this.childListener = childInterface;
    }
}
