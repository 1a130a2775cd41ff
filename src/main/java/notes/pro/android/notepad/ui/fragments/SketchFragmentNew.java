/*
 * Runs the drawing board screen. onViewCreated wires every tool button, size bar and colour list
 * to the BrushView, then starts on the solid pen. BrushView reports its steps back through the
 * StepCallback methods, which count them and refresh the undo/redo icons. Colours from the three
 * colour lists end in onColorPicked, which sets the brush colour and keeps a recent list stored in
 * preferences. The done and save buttons go through finishWithDrawing, which writes a PNG only
 * when there is something to keep and returns its path as the result; it and the abandon button
 * reset the two static fields before the activity finishes.
 */
package notes.pro.android.notepad.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.ArrayUtils;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.analytics.EventTracker;
import notes.pro.android.notepad.draw.BezierThreeView;
import notes.pro.android.notepad.draw.BrushView;
import notes.pro.android.notepad.ui.adapters.ColorPickerAdapter;
import notes.pro.android.notepad.ui.adapters.RecentColorDrawAdapter;
import notes.pro.android.notepad.ui.adapters.SelectColorDrawAdapter;
import notes.pro.android.notepad.view.AdContainer;
import notes.pro.android.notepad.view.DrawRoundLineView;
import notes.pro.android.notepad.view.WaveView;
import notes.pro.android.notepad.view.bubble.BubbleHelper;

import qnet.note.app.R;

/**
 * The drawing screen of DrawActivity: pens (pen, marker, pencil, fountain pen, dotted; VIP pens
 * behind the VIP check), eraser, sizes, colours, undo/redo. saveSketch() writes the drawing as a
 * PNG and leaves its path in editDraws for the editor; sourceUri (from the gallery) is drawn on.
 */
public class SketchFragmentNew extends BaseFragment implements BrushView.StepCallback,
        SelectColorDrawAdapter.ColorPickListener, RecentColorDrawAdapter.ColorListener, ColorPickerAdapter.OnColorSelectListener {

    /** Path of the last saved drawing, handed back to the editor ("edit_draws"). */
    public static String editDraws;
    /** An image to draw on (set by the gallery before DrawActivity starts). */
    public static Uri sourceUri;

    /**
     * Sketches go in this subfolder of the app's private files directory; saveSketch creates the
     * folder when it is missing.
     */
    public static final String SKETCH_DIR = "sketches";

    /** The preset pen colours (black, the brush's starting colour, first); the last cell is the custom slot. */
    static final List<Integer> PRESET_COLORS = Arrays.asList(R.color.black, R.color.color_666666, R.color.red_ff0000,
            R.color.red_FF5785, R.color.color_FF62A2F8, R.color.check_normal, 0);
    /** The preferences key of the colours picked last, newest first: decimal colour ints, comma-separated. */
    static final String RECENT_DRAW_COLORS = "recentDrawColors";

    // Bound by SketchFragmentNew_ViewBinding.
    ImageView undo;
    ImageView redo;
    ImageView imgBack;
    TextView tvDone;
    ImageView icPencil;
    ImageView icMakerPen;
    ImageView icEraser;
    ImageView bgContainer;
    ImageView icQianPen;
    ImageView icFountainPen;
    View pencilLayout;
    DrawRoundLineView drawRoundLineView2;
    ImageView imgEraserRound2;
    AppCompatSeekBar seekBar2;
    AppCompatSeekBar seekBarMaker;
    AppCompatSeekBar seekBarEraser;
    AppCompatSeekBar seekBarQianbi;
    AppCompatSeekBar seekBarFountainPen;
    AppCompatSeekBar seekBarDottePen;
    RecyclerView recyclerView2;
    RecyclerView recentRecycleView;
    View drawBubbleLayout;
    View drawLineLayout;
    View drawBottomLayout;
    RecyclerView colorPickerCycleView;
    LinearLayout colorPickerContainer;
    LinearLayout displayContainer;
    TextView eraseView;
    RelativeLayout vipSelectedView;
    RelativeLayout vipActionView;
    AppCompatSeekBar mColorSeekbar;
    ImageView mProgressBg;
    ImageView coverView;
    ImageView vipPenImageView;
    BrushView mBrushView;
    BezierThreeView mBezierView;
    ImageView mFountainDisplayView;
    CardView backView;
    View grayBg;
    View guideBg;
    ImageView cancelGridColor;
    View guideDialog;
    View guid_dialog_arrow_view;
    ConstraintLayout guideAddImg;
    ConstraintLayout imgBottomLayout;
    ConstraintLayout imgTopLayout;
    WaveView waveView;
    WaveView waveAddImg;
    ImageView imgAddView;
    ImageView abandonImg;
    ImageView saveImg;
    ImageView dotteImg;
    LinearLayout strokeView;
    TextView scaleTextView;
    LinearLayout drawingToolsBar;
    ImageView toolsSwitchView;
    ImageView normalDraw;
    ImageView lineDraw;
    ImageView circleDraw;
    ImageView recDraw;
    ImageView guide_img_bg;
    AdContainer adContainer;

    /**
     * Public flag that only a successful saveSketch sets to true; nothing in this class sets it
     * back.
     */
    public boolean drawChanged;
    /**
     * Raised only in onStepChanged and zeroed only in onStepReset; hasChanges reads it to decide
     * whether finishing needs a save.
     */
    private int stepCount;
    /**
     * Holds the decimal text of each colour int, newest first. It is loaded from preferences in
     * onViewCreated and changed in place by onColorPicked, which then tells the recent adapter to
     * redraw.
     */
    private final List<String> recentColors = new ArrayList<>();
    /**
     * Set in onCreateView and released in onDestroyView, so the bound view fields are let go when
     * the view is destroyed.
     */
    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bn_fragment_sketch, container, false);
        // ButterKnife fills the view fields here, so none of them may be used before onCreateView
        // has returned.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered before the selectPen and updateUndoRedo calls at the end of this method.
        mBrushView.setStepCallback(this);
        // The drawing tip bubble: while it shows, a touch on the board only hides it.
        mBrushView.setView(drawBubbleLayout);
        // A gallery image becomes the background; with no sourceUri the background view keeps what
        // the layout gives it.
        if (sourceUri != null) {
            bgContainer.setImageURI(sourceUri);
        }
        undo.setOnClickListener(v -> undo());
        // Redo has no wrapper method like undo(), so the icon refresh is repeated here.
        redo.setOnClickListener(v -> {
            mBrushView.redo();
            updateUndoRedo();
        });
        // Leaves through the activity's own back handling; this handler itself does not touch
        // editDraws or sourceUri.
        imgBack.setOnClickListener(v -> requireActivity().onBackPressed());
        tvDone.setOnClickListener(v -> finishWithDrawing());
        saveImg.setOnClickListener(v -> finishWithDrawing());
        // Leaves without saving and without setting a result. Clearing both statics first means
        // the next drawing screen neither shows this image nor returns this path.
        abandonImg.setOnClickListener(v -> {
            editDraws = null;
            sourceUri = null;
            requireActivity().finish();
        });
        // Each pen goes through selectPen, which may refuse a VIP pen. The eraser handler below
        // skips selectPen and has no VIP check.
        icPencil.setOnClickListener(v -> selectPen(icPencil, BrushView.BrushType.SOLID));
        icMakerPen.setOnClickListener(v -> selectPen(icMakerPen, BrushView.BrushType.MARKPEN));
        icQianPen.setOnClickListener(v -> selectPen(icQianPen, BrushView.BrushType.PENCIL));
        dotteImg.setOnClickListener(v -> selectPen(dotteImg, BrushView.BrushType.DOTTED));
        icFountainPen.setOnClickListener(v -> selectPen(icFountainPen, BrushView.BrushType.FOUNTAINPEN));
        icEraser.setOnClickListener(v -> {
            markSelected(icEraser);
            mBrushView.setEraseBrush();
        });
        // These handlers only call setDrawingState; the selected tool icon and its size bar stay
        // as they are.
        normalDraw.setOnClickListener(v -> mBrushView.setDrawingState(BrushView.DrawingState.NORMAL));
        lineDraw.setOnClickListener(v -> mBrushView.setDrawingState(BrushView.DrawingState.LINE));
        circleDraw.setOnClickListener(v -> mBrushView.setDrawingState(BrushView.DrawingState.CIRCLE));
        recDraw.setOnClickListener(v -> mBrushView.setDrawingState(BrushView.DrawingState.RECTANGLE));
        // Only the solid pen's size passes through BrushView.toBrushWidth. The other bars hand
        // their raw progress straight to BrushView.
        seekBar2.setOnSeekBarChangeListener(new SizeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mBrushView.setBrushSize(BrushView.toBrushWidth(progress));
            }
        });
        seekBarMaker.setOnSeekBarChangeListener(new SizeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mBrushView.setBrushMarkPenSize(progress);
            }
        });
        seekBarQianbi.setOnSeekBarChangeListener(new SizeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mBrushView.setBrushPencilSize(progress);
            }
        });
        seekBarFountainPen.setOnSeekBarChangeListener(new SizeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mBrushView.setBrushFountainSize(progress);
            }
        });
        seekBarDottePen.setOnSeekBarChangeListener(new SizeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mBrushView.setBrushDotteSize(progress);
            }
        });
        seekBarEraser.setOnSeekBarChangeListener(new SizeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mBrushView.setEraseSize(progress);
            }
        });
        // This bar sets opacity, not colour: its progress goes straight to setOpacity.
        mColorSeekbar.setOnSeekBarChangeListener(new SizeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mBrushView.setOpacity(progress);
            }
        });
        // Reads back the comma-joined text that onColorPicked writes, keeping its newest-first
        // order, before the recent adapter is built from the list.
        recentColors.addAll(Arrays.asList(TextUtils.split(preferences.getString(RECENT_DRAW_COLORS, ""), ",")));
        recyclerView2.setAdapter(new SelectColorDrawAdapter(requireContext(), PRESET_COLORS, 0, this));
        recentRecycleView.setAdapter(new RecentColorDrawAdapter(requireContext(), recentColors, -1, this));
        // The int array resource is boxed with ArrayUtils.toObject because Arrays.asList on an
        // int[] would give a one-element list holding the array itself.
        colorPickerCycleView.setAdapter(new ColorPickerAdapter(requireContext(),
                Arrays.asList(ArrayUtils.toObject(getResources().getIntArray(R.array.color_picker_list))), 304, -1, this));
        cancelGridColor.setOnClickListener(v -> onPanelToggled(false));
        // The board shows once a pen is set: the solid pen to start with.
        selectPen(icPencil, BrushView.BrushType.SOLID);
        // Sets the icons' full or dimmed alpha for the board's starting undo/redo state.
        updateUndoRedo();
    }

    /**
     * The empty start and stop handlers let each bar listener above override only
     * onProgressChanged.
     */
    private abstract static class SizeListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    /** The fountain pen and the dotted pen are VIP pens. */
    static boolean isVipPen(BrushView.BrushType type) {
        return type == BrushView.BrushType.FOUNTAINPEN || type == BrushView.BrushType.DOTTED;
    }

    /**
     * Returns false and changes nothing when a VIP pen is tapped without VIP, showing the
     * "draw_pens" bubble instead. Otherwise it marks the icon, sets the brush and logs the pen.
     * Example: a non-VIP user taps dotteImg, so isVipPen(DOTTED) is true and App.isVip() is false;
     * the bubble shows and the icons and brush stay as they were.
     */
    public boolean selectPen(ImageView icon, BrushView.BrushType type) {
        if (isVipPen(type) && !App.isVip()) {
            BubbleHelper.show(requireActivity(), App.userConfig, "draw_pens");
            return false;
        }
        markSelected(icon);
        // SOLID, and any type not listed here, falls to setSolidBrush.
        switch (type) {
            case PENCIL:
                mBrushView.setPencilBrush();
                break;
            case DOTTED:
                mBrushView.setDottedBrush();
                break;
            case MARKPEN:
                mBrushView.setMarkPenBrush();
                break;
            case FOUNTAINPEN:
                mBrushView.setFountainPenBrush();
                break;
            default:
                mBrushView.setSolidBrush();
                break;
        }
        // Logged only after the brush has changed, with the enum name (for example "PENCIL") as
        // the value.
        EventTracker.getInstance().logEvent("draw_pen_click", "key_pen", type.name());
        return true;
    }

    /** Marks the tool in use; the size row shows that tool's size bar. */
    private void markSelected(ImageView selected) {
        // The two arrays are matched by index, so a tool added to one must go at the same place in
        // the other; for example, index 5 pairs icEraser with seekBarEraser.
        ImageView[] icons = {icPencil, icMakerPen, icQianPen, dotteImg, icFountainPen, icEraser};
        SeekBar[] sizes = {seekBar2, seekBarMaker, seekBarQianbi, seekBarDottePen, seekBarFountainPen, seekBarEraser};
        for (int i = 0; i < icons.length; i++) {
            // Every tool is set, not just the new one, so the earlier choice is cleared and only
            // the chosen tool's size bar stays visible.
            icons[i].setSelected(icons[i] == selected);
            sizes[i].setVisibility(icons[i] == selected ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Only changes the brush; unlike onColorPicked, it leaves the recent list untouched.
     */
    public void setColor(int color) {
        mBrushView.setBrushColor(color);
    }

    /** A picked colour (a preset, or through onColorSelected): the brush takes it and it leads the recent row. */
    @Override
    public void onColorPicked(int color) {
        setColor(color);
        // Removing the colour first keeps each one listed once: with recents [A,B,C], picking B
        // gives [B,A,C]. A new colour on a full list of six becomes the first item, and the
        // seventh, oldest one is dropped.
        recentColors.remove(String.valueOf(color));
        recentColors.add(0, String.valueOf(color));
        if (recentColors.size() > 6) {
            recentColors.remove(6);
        }
        // apply() writes in the background. The saved text is the list joined by commas, which
        // onViewCreated splits back apart.
        preferences.edit().putString(RECENT_DRAW_COLORS, TextUtils.join(",", recentColors)).apply();
        recentRecycleView.getAdapter().notifyDataSetChanged();
    }

    /** A colour of the recent row or the grid: picked, and the presets row marks its custom slot. */
    @Override
    public void onColorSelected(int color) {
        onColorPicked(color);
        // A new presets adapter is built with -1 instead of the 0 used in onViewCreated, so the
        // row is redrawn for a colour that came from outside it.
        recyclerView2.setAdapter(new SelectColorDrawAdapter(requireContext(), PRESET_COLORS, -1, this));
    }

    /** Shows or hides the colour panel with its grid. */
    @Override
    public void onPanelToggled(boolean expanded) {
        colorPickerContainer.setVisibility(expanded ? View.VISIBLE : View.GONE);
    }

    @Override
    public void openColorPicker() {
        onPanelToggled(true);
    }

    /** Strokes that can still be taken back (back undoes them one by one). */
    public boolean hasDrawing() {
        // Null-safe, so it can still be asked after the view is gone, when it answers false.
        return mBrushView != null && mBrushView.isUndoAvailable();
    }

    /** Something was drawn in this session (steps made) or an image is being drawn on. */
    public boolean hasChanges() {
        // True after a single step or with an image loaded, even when nothing is left to undo;
        // finishWithDrawing checks it together with hasDrawing.
        return stepCount > 0 || sourceUri != null;
    }

    public void undo() {
        mBrushView.undo();
        updateUndoRedo();
    }

    public int getStepCount() {
        return stepCount;
    }

    private void updateUndoRedo() {
        // Dimmed icons (alpha 0.4) still take clicks; only their look follows BrushView's
        // undo/redo availability.
        undo.setAlpha(mBrushView.isUndoAvailable() ? 1f : 0.4f);
        redo.setAlpha(mBrushView.isRedoAvailable() ? 1f : 0.4f);
    }

    /**
     * Writes the drawing to files/sketches as a PNG; editDraws gets its path. When it can't be
     * written the user is told and false is returned, so the caller keeps the screen open.
     */
    public boolean saveSketch() {
        // A null capture ends the save before any folder or file is made.
        Bitmap bitmap = mBrushView.captureView(mBrushView);
        if (bitmap == null) {
            Toast.makeText(requireContext(), R.string.sketch_save_failed, Toast.LENGTH_SHORT).show();
            return false;
        }
        File dir = new File(requireContext().getFilesDir(), SKETCH_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Saves made in different milliseconds get different file names.
        File file = new File(dir, "sketch_" + System.currentTimeMillis() + ".png");
        // try-with-resources closes the stream both on success and when an IOException is thrown.
        try (OutputStream out = new FileOutputStream(file)) {
            // A false return from compress is turned into an IOException, so it takes the same
            // path as a write error. The quality value 100 is ignored for PNG, which is lossless.
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                throw new IOException("PNG not written: " + file);
            }
            editDraws = file.getAbsolutePath();
            drawChanged = true;
            return true;
        } catch (IOException e) {
            // Clearing editDraws means no earlier path is left behind after a failed write.
            editDraws = null;
            Toast.makeText(requireContext(), R.string.sketch_save_failed, Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    private void finishWithDrawing() {
        Activity activity = requireActivity();
        // A save is tried only when there is something to keep. If it fails, the method returns
        // here and the screen stays open behind the toast. With no changes and nothing to undo, no
        // file is written and the result follows editDraws as it already stands.
        if ((hasChanges() || hasDrawing()) && !saveSketch()) {
            return;
        }
        Intent data = new Intent();
        data.putExtra("edit_draws", editDraws);
        // RESULT_OK when editDraws holds a saved path and RESULT_CANCELED when it is null; the
        // "edit_draws" extra is put in either case.
        activity.setResult(editDraws != null ? Activity.RESULT_OK : Activity.RESULT_CANCELED, data);
        // Reset only after the Intent has taken the string, so the result keeps the path.
        editDraws = null;
        sourceUri = null;
        activity.finish();
    }

    @Override
    public void onStepChanged() {
        stepCount++;
        updateUndoRedo();
    }

    @Override
    public void onStepReset() {
        // With the count at zero, hasChanges depends on sourceUri alone.
        stepCount = 0;
        updateUndoRedo();
    }

    @Override
    public void onStepScale(float scale) {
        // Rounds the scale times 100: a scale of 1.5 shows "150%" and 0.333 shows "33%".
        scaleTextView.setText(Math.round(scale * 100) + "%");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check, together with the reset below, makes a second call skip unbind.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
