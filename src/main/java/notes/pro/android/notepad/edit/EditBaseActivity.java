/*
 * Runs a photo editing screen. On creation it applies a theme and asks the subclass for the image
 * through getSourceBitmap. With an image it builds the layout and shows it; without one it closes
 * at once. Tool clicks go through onClick, which switches the edit mode via the subclass,
 * recolours the tool icons and labels, and shows or hides the colour strip and bottom bar. The
 * editing work itself (modes, undo/redo, rotation, colour, save, cancel) is left to abstract
 * methods. This class keeps the undo/redo buttons' dimming in step with the image's history lists
 * and runs two seek bars for alpha and effect strength.
 */
package notes.pro.android.notepad.edit;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.analytics.EventTracker;
import notes.pro.android.notepad.edit.photo.EditMode;
import notes.pro.android.notepad.edit.view.PhotoView;
import notes.pro.android.notepad.models.listeners.OnDrawChangedListener;
import notes.pro.android.notepad.ui.activities.BaseActivity;
import notes.pro.android.notepad.ui.adapters.EditColorDrawAdapter;
import notes.pro.android.notepad.utils.BitmapEffectUtils;
import notes.pro.android.notepad.utils.ThemeUtils;
import notes.pro.android.notepad.view.DialogHelper2;

import qnet.note.app.R;

/**
 * getSourceBitmap must work before any view exists, because onCreate calls it before
 * setContentView. It is also called again on every move of the amount bar.
 */
public abstract class EditBaseActivity extends BaseActivity implements DialogInterface.OnDismissListener, DialogInterface.OnShowListener, View.OnClickListener, PhotoTextEditDialog.TextSubmitListener, PhotoView.PhotoEditListener, OnDrawChangedListener, EditColorDrawAdapter.OnColorSelectListener, DialogHelper2.DialogHelperCallback {
    protected PhotoView photoView;
    public Dialog dialog;
    private View panelContainer;
    private ViewSwitcher panelSwitcher, mainSwitcher;
    public ConstraintLayout rootLayout;
    public LinearLayout mainContainer, toolbarContainer, toolPanel;
    private LinearLayout bottomBar;
    private TextView penLabel, cropLabel, textLabel, opacityLabel, amountLabel, highlightLabel;
    public TextView titleText;
    private ImageView penIcon, cropIcon, textIcon, highlightIcon, rotateLeftButton, rotateRightButton;
    private Bitmap sourceBitmap;
    private ImageButton undoButton, redoButton;
    private SeekBar opacitySeekBar, amountSeekBar;
    private RecyclerView colorList;
    private EditColorDrawAdapter colorAdapter;
    /**
     * Holds the last alpha applied from the opacity bar. It stays 0 until the bar first moves,
     * even though the view starts fully opaque.
     */
    public float opacity = 0;
    /**
     * Holds the last effect strength, at least 1 once the bar has moved. It stays 0 until then.
     */
    public int amount = 0;
    /**
     * Created on the first showTextDialog call and reused after that, so its listeners are
     * attached only once.
     */
    private PhotoTextEditDialog textEditDialog;


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The theme is set before setContentView so the layout inflates with it.
        applyTheme();

        // The result is kept and also decides whether the screen opens at all.
        sourceBitmap = getSourceBitmap();

        if (sourceBitmap != null) {
            setContentView(R.layout.f8);
            bindViews();
            // onEditStateChanged is empty here. It runs after binding, so an override can safely
            // use the bound views.
            onEditStateChanged();

            // Apply bitmap once bindings are ready
            photoView.setImageBitmap(sourceBitmap);

            // The status bar gets this fixed dark colour whichever theme was applied.
            getWindow().setStatusBarColor(Color.parseColor("#262628"));
        } else {
            // With no bitmap the views are never bound. Methods that touch them, such as
            // scheduleHide or updateUndoRedo's buttons, must not run on this path.
            finish();
        }
    }

    private void applyTheme() {
        // Theme state 1 always picks h9. State 2 picks h9 only when getUiMode returns 33. Every
        // other combination falls to h8.
        if (App.userConfig.getThemeState() == 1
                || (App.userConfig.getThemeState() == 2 && (ThemeUtils.getUiMode(App.getAppContext()) == 33))) {
            setTheme(R.style.h9);
        } else {
            setTheme(R.style.h8);
        }
    }

    /**
     * Hides the bottom bar after a short delay.
     */
    public void scheduleHide() {
        EditBaseActivity host = this;
        // The runnable is posted to bottomBar, so it runs on the UI thread after 800 ms. If
        // bottomBar is gone by then, nothing hides it.
        bottomBar.postDelayed(
                new Runnable() {
                    private final EditBaseActivity activity;

                    {
                        activity = host;
                    }

                    @Override
                    public void run() {
                        activity.hideBottomBar();
                    }
                },
                800L
        );
    }

    public void hideBottomBar() {
        bottomBar.setVisibility(View.GONE);
        // Hiding the bar also resets the mode to CLIP, the same mode the crop button sets.
        setEditMode(EditMode.CLIP);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * An empty hook called once from onCreate after the views are bound.
     */
    public void onEditStateChanged() {
    }

    private void bindViews() {
        photoView = findViewById(R.id.ul);
        // Draw changes come back through onDrawChanged, which refreshes the undo/redo dimming.
        photoView.setDrawListener(this);
        photoView.setDismissLister(this);

        mainSwitcher = findViewById(R.id.apz);
        panelSwitcher = findViewById(R.id.aq0);
        rootLayout = findViewById(R.id.a8l);

        opacitySeekBar = findViewById(R.id.a7_);
        opacityLabel = findViewById(R.id.a79);
        amountLabel = findViewById(R.id.da);
        toolPanel = findViewById(R.id.aca);
        titleText = findViewById(R.id.acb);

        opacitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is inverted into alpha. For example, 0 gives 1.0, 25 gives 0.75 and 100
                // gives 0. The label shows the raw progress, so its percentage reads as
                // transparency, not opacity.
                float op = 1.0f - (((float) progress) / 100.0f);
                photoView.setAlpha(op);
                opacity = op;
                opacityLabel.setText(progress + "%");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                EventTracker.getInstance().logEvent("custom_pic_op_change");
            }
        });

        amountSeekBar = findViewById(R.id.d7);
        amountSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is clamped so the effect never receives 0. For example, 0 becomes 1 and
                // the label shows 4%, while 25 shows 100%.
                if (progress < 1) {
                    progress = 1;
                }
                // The effect is applied to whatever getSourceBitmap returns, not to the image
                // currently shown, so successive moves do not build on each other's output.
                photoView.setImageBitmap(BitmapEffectUtils.applyEffect(getApplicationContext(), getSourceBitmap(), progress));
                amountLabel.setText((progress * 4) + "%");
                amount = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                EventTracker.getInstance().logEvent("custom_pic_am_change");
            }
        });

        panelContainer = findViewById(R.id.zc);

        cropIcon = findViewById(R.id.kf);
        penIcon = findViewById(R.id.a8c);
        highlightIcon = findViewById(R.id.a1l);
        textIcon = findViewById(R.id.ajn);
        bottomBar = findViewById(R.id.an7);

        penLabel = findViewById(R.id.a8e);
        highlightLabel = findViewById(R.id.a1m);
        cropLabel = findViewById(R.id.kg);
        textLabel = findViewById(R.id.ajv);

        colorList = findViewById(R.id.jd);

        rotateLeftButton = findViewById(R.id.abt);
        rotateRightButton = findViewById(R.id.abu);
        rotateLeftButton.setOnClickListener(this);
        rotateRightButton.setOnClickListener(this);

        undoButton = findViewById(R.id.g9);
        redoButton = findViewById(R.id.g8);
        //disable by default
        undoButton.setAlpha(0.4f);
        redoButton.setAlpha(0.4f);

        colorAdapter = new EditColorDrawAdapter(this, this);
        colorList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        colorList.setAdapter(colorAdapter);
        // INVISIBLE keeps the strip's space in the layout, unlike GONE, so showing it later does
        // not shift the toolbar.
        colorList.setVisibility(View.INVISIBLE);

        mainContainer = findViewById(R.id.o5);
        toolbarContainer = findViewById(R.id.abv);


    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Each tool branch sets its own icon and label to the active look (green text) and resets
        // every other tool to the inactive look (#B3ffffff). When adding a tool, update all
        // branches.
        if (id == R.id.a8f) {//pen
            EventTracker.getInstance().logEvent("edit_pic_edit_pen");
            colorList.setVisibility(View.VISIBLE);
            bottomBar.setVisibility(View.VISIBLE);
            setEditMode(EditMode.DOODLE);

            penIcon.setImageResource(R.drawable.kw);
            penLabel.setTextColor(Color.parseColor("#2dbd5f"));

            cropIcon.setImageResource(R.drawable.ku);
            cropLabel.setTextColor(Color.parseColor("#B3ffffff"));

            highlightIcon.setImageResource(R.drawable.kx);
            highlightLabel.setTextColor(Color.parseColor("#B3ffffff"));

            textIcon.setImageResource(R.drawable.nh);
            textLabel.setTextColor(Color.parseColor("#B3ffffff"));
        } else if (id == R.id.a1n) {//highlight
            EventTracker.getInstance().logEvent("edit_pic_edit_highlight");
            colorList.setVisibility(View.VISIBLE);
            bottomBar.setVisibility(View.VISIBLE);
            // The highlight tool uses MARKPEN, which showPanelForMode maps to the same panel as
            // DOODLE.
            setEditMode(EditMode.MARKPEN);

            highlightIcon.setImageResource(R.drawable.ky);
            highlightLabel.setTextColor(Color.parseColor("#2dbd5f"));

            cropIcon.setImageResource(R.drawable.ku);
            cropLabel.setTextColor(Color.parseColor("#B3ffffff"));

            penIcon.setImageResource(R.drawable.kv);
            penLabel.setTextColor(Color.parseColor("#B3ffffff"));

            textIcon.setImageResource(R.drawable.nh);
            textLabel.setTextColor(Color.parseColor("#B3ffffff"));
        } else if (id == R.id.ajq) {//text
            EventTracker.getInstance().logEvent("edit_pic_text");
            // The text tool clears the mode and opens the dialog but leaves the colour strip and
            // bottom bar as they were.
            setEditMode(EditMode.NONE);
            showTextDialog();

            penIcon.setImageResource(R.drawable.kv);
            penLabel.setTextColor(Color.parseColor("#B3ffffff"));

            cropIcon.setImageResource(R.drawable.ku);
            cropLabel.setTextColor(Color.parseColor("#B3ffffff"));

            highlightIcon.setImageResource(R.drawable.kx);
            highlightLabel.setTextColor(Color.parseColor("#B3ffffff"));

            textIcon.setImageResource(R.drawable.ni);
            textLabel.setTextColor(Color.parseColor("#2dbd5f"));
        } else if (id == R.id.kh) {//crop
            EventTracker.getInstance().logEvent("edit_pic_edit_crop");
            // Crop hides both the colour strip and the bottom bar, then switches to CLIP.
            colorList.setVisibility(View.INVISIBLE);
            bottomBar.setVisibility(View.GONE);
            setEditMode(EditMode.CLIP);

            cropIcon.setImageResource(R.drawable.kt);
            cropLabel.setTextColor(Color.parseColor("#2dbd5f"));

            highlightIcon.setImageResource(R.drawable.kx);
            highlightLabel.setTextColor(Color.parseColor("#B3ffffff"));

            penIcon.setImageResource(R.drawable.kv);
            penLabel.setTextColor(Color.parseColor("#B3ffffff"));

            textIcon.setImageResource(R.drawable.nh);
            textLabel.setTextColor(Color.parseColor("#B3ffffff"));
        } else if (id == R.id.g9) {//undo
            undo();
            // The dimming is refreshed right after the subclass changes the history, so the
            // buttons match the new list sizes.
            updateUndoRedo();
        } else if (id == R.id.g8) {//redo
            redo();
            updateUndoRedo();
        } else if (id == R.id.amm) {//save
            EventTracker.getInstance().logEvent("edit_pic_edit_save");
            // The mode is forced to DOODLE before saveEdit runs, whichever tool was active.
            setEditMode(EditMode.DOODLE);
            saveEdit();
        } else if (id == R.id.amj) {//cancel
            EventTracker.getInstance().logEvent("edit_pic_edit_cancel");
            cancelEdit();
        } else if (id == R.id.abt) {//rotate-left
            EventTracker.getInstance().logEvent("edit_pic_rotate_left");
            // true means rotate left and false means rotate right.
            rotatePhoto(true);
        } else if (id == R.id.abu) {//rotate-right
            EventTracker.getInstance().logEvent("edit_pic_rotate_right");
            rotatePhoto(false);
        }
    }

    public abstract void rotatePhoto(boolean left);

    public abstract void saveEdit();

    public abstract void cancelEdit();

    @Override
    public void onDrawChanged() {
        updateUndoRedo();
    }

    /**
     * Reads the sizes of the image's undoList and redoList. An empty list dims its button to 0.4,
     * otherwise the button is fully opaque. Nothing happens while the view or its image is null.
     */
    private void updateUndoRedo() {
        if (photoView != null && photoView.getmImage() != null) {
            if (photoView.getmImage().redoList.size() < 1) {
                redoButton.setAlpha(0.4f);
            } else {
                redoButton.setAlpha(1.0f);
            }
            if (photoView.getmImage().undoList.size() < 1) {
                undoButton.setAlpha(0.4f);
            } else {
                undoButton.setAlpha(1.0f);
            }
        }
    }

    public abstract void undo();

    public abstract void redo();

    public abstract void setEditMode(EditMode doodle);

    public abstract Bitmap getSourceBitmap();

    public void showPanelForMode() {
        // DOODLE and MARKPEN show panel 0, MOSAIC shows panel 1, and NONE hides the container.
        // CLIP and any other mode hit default and leave the panel unchanged.
        switch (photoView.getMode()) {
            case DOODLE:
                showPanel(0);
                break;
            case MARKPEN:
                showPanel(0);
                break;
            case MOSAIC:
                showPanel(1);
                break;
            case NONE:
                showPanel(-1);
                break;
            default:
                break;
        }
    }

    public void showTextDialog() {
        // The dialog is built lazily with this activity as both context and submit listener. Later
        // calls only show it again.
        if (textEditDialog == null) {
            textEditDialog = new PhotoTextEditDialog(this, this);
            textEditDialog.setOnShowListener(this);
            textEditDialog.setOnDismissListener(this);
        }


        textEditDialog.show();
    }

    public void showPanel(int p) {
        // A negative index hides the container. Otherwise the switcher changes child first, then
        // the container is shown.
        if (p < 0) {
            panelContainer.setVisibility(View.GONE);
        } else {
            panelSwitcher.setDisplayedChild(p);
            panelContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        // The main switcher is hidden while a dialog these listeners are set on is showing. Here
        // that is the text dialog, and onDismiss restores it.
        mainSwitcher.setVisibility(View.GONE);
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        mainSwitcher.setVisibility(View.VISIBLE);
    }

    @Override
    public void onColorSelected(int color) {
        // The adapter's pick is passed straight to the subclass, which decides how the colour
        // reaches the view.
        setDrawColor(color);
    }

    public abstract void setDrawColor(int color);

    @Override
    public void onTextToolDisabled() {
        // The null checks cover calls that arrive before bindViews, or after onCreate finished
        // early without binding.
        if (textIcon != null && textLabel != null) {
            textIcon.setImageResource(R.drawable.nh);
            textLabel.setTextColor(Color.parseColor("#B3ffffff"));
        }
    }

    @Override
    public void onTextToolEnabled() {
        if (textIcon != null && textLabel != null) {
            textIcon.setImageResource(R.drawable.ni);
            // The enabled state uses blue, not the green that onClick gives the text tool when it
            // is tapped.
            textLabel.setTextColor(Color.parseColor("#62A2F8"));
        }
    }


}
