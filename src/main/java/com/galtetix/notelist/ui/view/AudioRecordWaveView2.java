/*
 * Draws a recording as a row of vertical rounded bars, one per clamped amplitude sample, kept in a
 * list trimmed to the number of chunks that fit the padded width. While recording, callers feed
 * samples through updateAmplitude or addChunk. During playback they turn the cursor on and move it
 * with moveCursorTo; onDraw then colours every bar up to the cursor chunk as played and draws a
 * thin line through it. Touches act only once the cursor is shown and an AudioCommand is set: a
 * press pauses and a release reports the tapped chunk.
 */
package com.galtetix.notelist.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Bar wave of a recording: one bar (chunk) per amplitude sample, as many as fit the width. While
 * recording, updateAmplitude appends samples (the oldest drop off when full); while playing, the
 * cursor marks the chunk being heard and a tap on a chunk asks the AudioCommand to seek there.
 */
public class AudioRecordWaveView2 extends View {

    /**
     * Callback the host sets through setAudioCommand; this view calls pause on a press and
     * onChunkClick on a release, and never calls play itself.
     */
    public interface AudioCommand {
        void play();

        void pause();

        void onChunkClick(int chunk);
    }

    /** MediaRecorder.getMaxAmplitude() tops out at 32767. */
    private static final int MAX_AMPLITUDE = 32767;

    private final Paint chunkPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint playedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint cursorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Clamped amplitudes in arrival order; index 0 is the oldest sample and the leftmost bar.
     */
    private final List<Integer> chunks = new ArrayList<>();
    private final float chunkWidth;
    private final float chunkSpace;
    private final float minHeight;
    private boolean showCursor;
    /**
     * Read only while showCursor is on; bars at or below this index are painted with the played
     * colour.
     */
    private int cursorChunk = 0;
    private AudioCommand audioCommand;

    public AudioRecordWaveView2(Context context) {
        this(context, null);
    }

    public AudioRecordWaveView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AudioRecordWaveView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // All three sizes are 2dp in px, so a bar plus its gap takes 4dp; at density 3 that is a
        // 12px pitch per chunk.
        float density = getResources().getDisplayMetrics().density;
        chunkWidth = 2 * density;
        chunkSpace = 2 * density;
        minHeight = 2 * density;
        chunkPaint.setColor(Color.parseColor("#CCCCCC"));
        chunkPaint.setStrokeCap(Paint.Cap.ROUND);
        chunkPaint.setStrokeWidth(chunkWidth);
        playedPaint.setColor(Color.parseColor("#4FABF8"));
        playedPaint.setStrokeCap(Paint.Cap.ROUND);
        playedPaint.setStrokeWidth(chunkWidth);
        cursorPaint.setColor(Color.parseColor("#4FABF8"));
        cursorPaint.setStrokeWidth(density);
    }

    /** How many chunks fit the current width (0 before layout). */
    public int getMaxChunkCount() {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // Whole chunks only; e.g. 300px of content at a 12px pitch gives 25 chunks.
        return width <= 0 ? 0 : (int) (width / (chunkWidth + chunkSpace));
    }

    public void addChunk(int amplitude) {
        // Clamping to 0..32767 keeps every bar within half the content height.
        chunks.add(Math.max(0, Math.min(MAX_AMPLITUDE, amplitude)));
        int max = getMaxChunkCount();
        // The max > 0 test keeps all samples before the first layout, when the width is still 0;
        // the next addChunk after layout trims the list down to max.
        while (max > 0 && chunks.size() > max) {
            chunks.remove(0);
        }
        invalidate();
    }

    public void updateAmplitude(int amplitude) {
        addChunk(amplitude);
    }

    public void moveCursorTo(int chunk) {
        cursorChunk = chunk;
        invalidate();
    }

    public void setShowCursor(boolean showCursor) {
        this.showCursor = showCursor;
        invalidate();
    }

    public void setAudioCommand(AudioCommand audioCommand) {
        this.audioCommand = audioCommand;
    }

    public void clear() {
        chunks.clear();
        cursorChunk = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        // Bars grow up and down from the vertical centre; a sample of 16384 in a 100px content
        // height gives a half of about 25px.
        float maxHalf = (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float x = getPaddingLeft() + chunkWidth / 2;
        for (int i = 0; i < chunks.size(); i++) {
            // The minHeight floor keeps silence visible as a short 2dp mark instead of nothing.
            float half = Math.max(minHeight / 2, maxHalf * chunks.get(i) / MAX_AMPLITUDE);
            canvas.drawLine(x, centerY - half, x, centerY + half,
                    showCursor && i <= cursorChunk ? playedPaint : chunkPaint);
            x += chunkWidth + chunkSpace;
        }
        if (showCursor) {
            // Same x formula as the bar loop, so the line passes through the centre of the cursor
            // chunk.
            float cx = getPaddingLeft() + cursorChunk * (chunkWidth + chunkSpace) + chunkWidth / 2;
            canvas.drawLine(cx, getPaddingTop(), cx, getHeight() - getPaddingBottom(), cursorPaint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a cursor or a command, touches go to the plain View handling.
        if (!showCursor || audioCommand == null) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            audioCommand.pause();
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int max = getMaxChunkCount();
            if (max > 0) {
                // x is mapped back to a chunk by dividing by the pitch; e.g. x 40px with 4px
                // padding at a 12px pitch gives chunk 3, which is then clamped to 0..max-1.
                int chunk = (int) ((event.getX() - getPaddingLeft()) / (chunkWidth + chunkSpace));
                audioCommand.onChunkClick(Math.max(0, Math.min(chunk, max - 1)));
            }
            return true;
        }
        // Moves and other actions are consumed so the gesture stays with this view until release.
        return true;
    }
}
