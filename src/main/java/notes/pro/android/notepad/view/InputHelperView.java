/*
 * A bottom editing toolbar for a note editor. It inflates a row of tool buttons and a horizontal
 * tool list, and turns every tap into a call on a ToolActionListener that the host supplies
 * through setInterface. When text is selected it swaps the tool list for a selection bar with font
 * size, font color, highlight grid and fill, align and lock toggles. It keeps at most one tool
 * marked red through BottomToolsAdadpter and records each marker's state in UserConfig. It also
 * shows a clipboard paste hint that hides itself after a timer, and autosave status text driven by
 * runnables posted on a Handler from the host.
 */
package notes.pro.android.notepad.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.concurrent.TimeUnit;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.analytics.EventTracker;
import notes.pro.android.notepad.constant.ColorConstants;
import notes.pro.android.notepad.constant.UserConfig;
import notes.pro.android.notepad.edit.bullet.BulletStyle;
import notes.pro.android.notepad.models.adapters.BottomToolsAdadpter;
import notes.pro.android.notepad.models.adapters.HighLightAdadpter1;
import notes.pro.android.notepad.ui.fragments.DetailFragment;
import notes.pro.android.notepad.utils.ScreenUtils;
import notes.pro.android.notepad.utils.ClipboardUtils;
import notes.pro.android.notepad.utils.DeviceUtils;
import notes.pro.android.notepad.utils.ThemeUtils;
import notes.pro.android.notepad.utils.KeyboardUtils;
import notes.pro.android.notepad.utils.ColorUtils;
import notes.pro.android.notepad.view.record.RecordDialog;
import notes.pro.android.notepad.view.record.VoiceInputDialog;

import qnet.note.app.R;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Receives clicks on its own buttons through onClick and taps on the tool list through
 * actionSelected, which uses positions 0 to 9. Several tools can be reached both ways, and both
 * routes set the same UserConfig click flags.
 */
public class InputHelperView extends FrameLayout implements View.OnClickListener, BottomToolsAdadpter.ActionItemClickListener {
    /**
     * Point sizes the selection bar can step through, from index 0 (12) to index 8 (40);
     * fontSizeIndex selects the current entry.
     */
    private int[] fontSizes;
    private LinearLayout bottomGapLayout;
    private WaveView bottomWave;
    private LinearLayout selectionLayout;
    private LinearLayout toolsLayout;
    private ImageView alignButton;
    private ImageView themeButton;
    private ImageView fillButton;
    private ImageView lockButton;
    private ImageView highlightButton;
    private ImageView drawButton;
    private ImageView picButton;
    private ImageView checklistButton;
    private ImageView recordButton;
    private ImageView fontButton;
    private RelativeLayout fontColorLayout;
    private View fontColorView;
    private TextView fontSizeText;
    private ImageView sizeDownButton;
    private ImageView sizeUpButton;
    private ImageView bulletButton;
    private ImageView numberButton;
    /**
     * Host callback. Some paths call it without a null check, so it must be set before the user
     * can tap and before the runnables posted in initView run.
     */
    private ToolActionListener listener;
    private Context context;
    private ImageView emojiButton;
    private WaveView emojiWave;
    /**
     * Toggle flags for the fill, align and lock buttons. Each is flipped after its click is
     * handled and reset to false when the selection bar opens.
     */
    private boolean fillOn;
    private boolean alignOn;
    private boolean lockOn;
    /**
     * True while no clipboard hide timer has been started; it stops a repeated show from starting
     * a second timer.
     */
    private boolean clipboardCanShow;
    private View clipboardView;
    private TextView clipboardText;
    private View displayColorView;
    private WaveView paintWave;
    /**
     * Only stored through setIsShowOnceBtn; nothing in this class reads it.
     */
    boolean showOnce;
    /**
     * Lock value kept for the host through setIsLocked and getIsLocked, separate from lockOn,
     * which only follows the lock button.
     */
    private boolean locked;
    private RecyclerView toolRecycle;
    private HighLightAdadpter1 highLightAdapter;
    private BottomToolsAdadpter toolsAdapter;
    /**
     * Handler received in startAutosave; the autosave runnables post their follow-up steps to it.
     */
    private Handler handler;
    private TextView savingText;
    private UserConfig userConfig;
    /**
     * Starts at index 3, which is 18 in fontSizes, until showSelectionTools sets it from the
     * selected text.
     */
    private int fontSizeIndex = 3;
    private HighLightAdadpter1.HighLightListener1 highLightListener;
    private RecyclerView highLightRecycle;
    private LinearLayout fontSettingLayout;
    /**
     * Clipboard hide timer, kept so cancelClipboardTimer can stop it early.
     */
    private Subscription clipboardSubscription;

    /**
     * All three constructors set up the same defaults and autosave runnables before initView,
     * because initView and later posts depend on them.
     */
    public InputHelperView(Context context) {
        super(context);
        this.locked = false;
        this.showOnce = false;
        this.fillOn = false;
        this.alignOn = false;
        this.lockOn = false;
        this.clipboardCanShow = true;
        this.fontSizes = new int[]{12, 14, 16, 18, 20, 24, 30, 36, 40};
        // First autosave step: it shows the vj text and, 2000 ms later, hands over to
        // savedHideTask on the same handler.
        this.savingShowTask = new Runnable() {
            @Override
            public void run() {
                EventTracker.getInstance().logEvent("edit_autosaving_show");
                InputHelperView.this.savingText.setVisibility(View.VISIBLE);
                InputHelperView.this.savingText.setText(InputHelperView.this.context.getResources().getString(R.string.vj));
                InputHelperView.this.handler.postDelayed(InputHelperView.this.savedHideTask, 2000L);
            }
        };
        this.savedHideTask = new AutosaveHideTask();
        // The attribute set is not passed on; initView ignores its second argument.
        this.initView(context, null);
    }

    /**
     * Used when the view is inflated from XML.
     */
    public InputHelperView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.locked = false;
        this.showOnce = false;
        this.fillOn = false;
        this.alignOn = false;
        this.lockOn = false;
        this.clipboardCanShow = true;
        this.fontSizes = new int[]{12, 14, 16, 18, 20, 24, 30, 36, 40};
        this.savingShowTask = new Runnable() {
            @Override
            public void run() {
                EventTracker.getInstance().logEvent("edit_autosaving_show");
                InputHelperView.this.savingText.setVisibility(View.VISIBLE);
                InputHelperView.this.savingText.setText(InputHelperView.this.context.getResources().getString(R.string.vj));
                InputHelperView.this.handler.postDelayed(InputHelperView.this.savedHideTask, 2000L);
            }
        };
        this.savedHideTask = new AutosaveHideTask();
        this.initView(context, null);
    }

    /**
     * Used when the view is inflated with a default style attribute.
     */
    public InputHelperView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.locked = false;
        this.showOnce = false;
        this.fillOn = false;
        this.alignOn = false;
        this.lockOn = false;
        this.clipboardCanShow = true;
        this.fontSizes = new int[]{12, 14, 16, 18, 20, 24, 30, 36, 40};
        this.savingShowTask = new Runnable() {
            @Override
            public void run() {
                EventTracker.getInstance().logEvent("edit_autosaving_show");
                InputHelperView.this.savingText.setVisibility(View.VISIBLE);
                InputHelperView.this.savingText.setText(InputHelperView.this.context.getResources().getString(R.string.vj));
                InputHelperView.this.handler.postDelayed(InputHelperView.this.savedHideTask, 2000L);
            }
        };
        this.savedHideTask = new AutosaveHideTask();
        this.initView(context, null);
    }

    /**
     * Inflates the layout into this view, then finds each control and attaches this view as its
     * click listener. It also posts the offset calculations so they run after layout, when
     * on-screen positions and widths are known.
     */
    private void initView(final Context context, Object attrs) {
        this.context = context;
        // Passing true attaches the inflated layout directly under this FrameLayout, so the
        // findViewById calls below search that content.
        LayoutInflater.from(context).inflate(R.layout.fh, this, true);
        this.savingText = (TextView) findViewById(R.id.acc);
        (this.clipboardView = findViewById(R.id.is)).setOnClickListener(this);
        this.clipboardText = (TextView) findViewById(R.id.alx);
        this.fontSizeText = (TextView) findViewById(R.id.aec);
        this.fontColorLayout = (RelativeLayout) findViewById(R.id.r_);
        this.fontColorView = findViewById(R.id.ra);
        this.fontColorLayout.setOnClickListener(this);
        this.themeButton = (ImageView) findViewById(R.id.a7i);
        this.bulletButton = (ImageView) findViewById(R.id.gd);
        this.numberButton = (ImageView) findViewById(R.id.a6y);
        (this.toolRecycle = (RecyclerView) findViewById(R.id.akt))
                .setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // Adapter mode 0; taps on list items come back through actionSelected.
        BottomToolsAdadpter adapter = this.toolsAdapter = new BottomToolsAdadpter(context, 0, this);
        this.toolRecycle.setAdapter(adapter);
        this.bulletButton.setOnClickListener(this);
        this.numberButton.setOnClickListener(this);
        // The post delays the call until after the button is laid out; before that,
        // getLocationOnScreen and getWidth would report zero.
        this.themeButton.post(new Runnable() {
            @Override
            public void run() {
                updateThemeOffset(context);
            }
        });
        this.fillButton = (ImageView) findViewById(R.id.fi);
        this.bottomGapLayout = (LinearLayout) findViewById(R.id.w3);
        // On tablets the bottom gap strip gets a fixed width: 728 dp in landscape and 488 dp in
        // portrait.
        if (ScreenUtils.isTablet(context)) {
            this.bottomGapLayout.getLayoutParams().width = ScreenUtils.dpToPx(ScreenUtils.isLandscape(context) ? 728 : 488);
        }
        this.displayColorView = findViewById(R.id.ms);
        this.alignButton = (ImageView) findViewById(R.id.wf);
        this.lockButton = (ImageView) findViewById(R.id.an6);
        (this.sizeDownButton = (ImageView) findViewById(R.id.rj)).setOnClickListener(this);
        (this.sizeUpButton = (ImageView) findViewById(R.id.r6)).setOnClickListener(this);
        this.highlightButton = (ImageView) findViewById(R.id.rd);
        this.bottomWave = (WaveView) findViewById(R.id.aq4);
        this.emojiWave = (WaveView) findViewById(R.id.ob);
        this.paintWave = (WaveView) findViewById(R.id.nr);
        this.highlightButton.setOnClickListener(this);
        this.fillButton.setOnClickListener(this);
        this.alignButton.setOnClickListener(this);
        this.lockButton.setOnClickListener(this);
        this.picButton = (ImageView) findViewById(R.id.id_if);
        this.checklistButton = (ImageView) findViewById(R.id.i6);
        (this.fontButton = (ImageView) findViewById(R.id.rc)).setOnClickListener(this);
        this.recordButton = (ImageView) findViewById(R.id.ac_);
        this.selectionLayout = (LinearLayout) findViewById(R.id.ac5);
        this.toolsLayout = (LinearLayout) findViewById(R.id.a3b);
        this.highLightRecycle = (RecyclerView) findViewById(R.id.te);
        this.fontSettingLayout = (LinearLayout) findViewById(R.id.rh);
        // -1 is the adapter's starting argument; the grid has six columns.
        HighLightAdadpter1 highLight = this.highLightAdapter = new HighLightAdadpter1(context, -1);
        this.highLightRecycle.setAdapter(highLight);
        this.highLightRecycle.setLayoutManager(new GridLayoutManager(context, 6));
        (this.drawButton = (ImageView) findViewById(R.id.ng)).post(new Runnable() {
            @Override
            public void run() {
                updateDrawOffset(context);
            }
        });
        this.emojiButton = (ImageView) findViewById(R.id.ie);
        // The emoji offset is only computed on phones; on tablets no position is sent to the
        // listener from here.
        if (!ScreenUtils.isTablet(context)) {
            this.emojiButton.post(new Runnable() {
                @Override
                public void run() {
                    updateEmojiOffset(context);
                }
            });
        }
        this.emojiButton.setOnClickListener(this);
        this.themeButton.setOnClickListener(this);
        this.picButton.setOnClickListener(this);
        this.checklistButton.setOnClickListener(this);
        this.recordButton.setOnClickListener(this);
        this.drawButton.setOnClickListener(this);
        // UserConfig stores the per-tool click flags and red marker states that the methods below
        // read and write.
        this.userConfig = UserConfig.Companion.getInstance(context);
    }

    /**
     * Called after a delay from the draw tool entry in the tool list; it asks the host to hide its
     * wave.
     */
    public void notifyDrawSelected() {
        this.listener.hideWave();
    }

    /**
     * Computes where the host should place its theme pointer from the button's x position on
     * screen. On a phone it measures from the right edge: with a screen width of 1080, x of 900
     * and width of 96, the result is 1080 - 900 - 48 = 132, with y 0.
     */
    public void updateThemeOffset(final Context context) {
        final int[] array = new int[2];
        this.themeButton.getLocationOnScreen(array);
        final int n = array[0];
        if (!ScreenUtils.isTablet(context)) {
            this.listener.setOffset(ScreenUtils.getScreenWidth() - n - this.themeButton.getWidth() / 2, 0);
        } else if (DeviceUtils.isFolded()) {
            // Folded device: measures from the left edge and uses half the button width as y.
            this.listener.setOffset(n - this.themeButton.getWidth() / 2, this.themeButton.getWidth() / 2);
        } else {
            // Unfolded tablet: measures from the screen height rather than the width, with half
            // the button width as y.
            this.listener.setOffset(ScreenUtils.getScreenHeight() - n - this.themeButton.getWidth() / 2, this.themeButton.getWidth() / 2);
        }
    }

    /**
     * In landscape it only asks the host to scroll to the start. Otherwise it asks the host to
     * show a popup aligned with the draw button.
     */
    public void updateDrawOffset(final Context context) {
        if (ScreenUtils.isLandscape(context)) {
            this.listener.scrollToStart();
        } else {
            final int[] array = new int[2];
            this.drawButton.getLocationOnScreen(array);
            final int n = array[0];
            if (ScreenUtils.isTablet(context)) {
                // The tablet y value is 1.5 times the button's right edge plus 13 dp. For example,
                // a right edge of 200 gives 400 - 100 = 300 px plus dpToPx(13).
                this.listener.showPopupAt(ScreenUtils.getScreenHeight() - n - this.drawButton.getWidth() / 2, this.drawButton.getRight() * 2 - this.drawButton.getRight() / 2 + ScreenUtils.dpToPx(13));
            } else {
                this.listener.showPopupAt(ScreenUtils.getScreenWidth() - n - this.drawButton.getWidth() / 2, 0);
            }
        }
    }

    /**
     * Sends the emoji button and its distance from the right screen edge, so the host can anchor
     * its emoji panel.
     */
    public void updateEmojiOffset(final Context context) {
        final int[] array = new int[2];
        this.emojiButton.getLocationOnScreen(array);
        this.listener.showAt(this.emojiButton, ScreenUtils.getScreenWidth(context) - array[0], 0);
    }

    /**
     * Called after a delay from the draw button's click; it asks the host to hide its wave.
     */
    public void notifyDrawClicked() {
        this.listener.hideWave();
    }

    /**
     * x is one and a half button widths, for example 96 + 48 = 144 for a 96 px button, with the
     * caller's y passed through.
     */
    public void alignToEmojiButton(final int y) {
        this.listener.showAt(this.emojiButton, this.emojiButton.getWidth() + this.emojiButton.getWidth() / 2, y);
    }

    /**
     * Handles taps on the tool list. It first clears the bottom gap tint, then dispatches on
     * position: 0 font, 1 color picker, 2 record, 3 draw, 4 picture, 5 emoji, 6 theme, 7 align, 8
     * dot bullets, 9 numbered bullets. Any other position does nothing.
     */
    @Override
    public void actionSelected(final int position) {
        this.setBottomGapView(false);
        switch (position) {
            case 0: {
                this.userConfig.setFontBtnClick(true);
                if (this.listener != null) {
                    this.listener.showFontTool();
                }
                EventTracker.getInstance().logEvent("edit_tool_all");
                EventTracker.getInstance().logEvent("edit_tool_font");
                break;
            }
            case 1: {
                this.userConfig.setChecklistBtnClick(true);
                if (this.listener != null) {
                    this.listener.showColorPicker();
                }
                break;
            }
            case 2: {
                this.userConfig.setRecordBtnClick(true);
                if (this.listener != null) {
                    this.listener.showRecordPanel();
                }
                EventTracker.getInstance().logEvent("edit_tool_record");
                EventTracker.getInstance().logEvent("edit_tool_all");
                // The red-marker click event is logged only when the record tool, index 2, holds
                // the marker.
                if (this.toolsAdapter != null && this.toolsAdapter.getCurrentRedIndex() == 2) {
                    EventTracker.getInstance().logEvent("time_red_record_click");
                }
                break;
            }
            case 3: {
                // Hides the keyboard first, then tells the host 100 ms later through
                // notifyDrawSelected, so the notification follows the hide request.
                KeyboardUtils.hideKeyboard(this.drawButton);
                this.userConfig.setDrawBtnClick(true);
                this.drawButton.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        notifyDrawSelected();
                    }
                }, 100L);
                EventTracker.getInstance().logEvent("edit_tool_draw");
                EventTracker.getInstance().logEvent("edit_tool_all");
                break;
            }
            case 4: {
                this.userConfig.setChoosePicBtnClick(true);
                if (this.listener != null) {
                    this.listener.openPicker();
                }
                EventTracker.getInstance().logEvent("edit_tool_pic");
                EventTracker.getInstance().logEvent("edit_tool_all");
                if (this.toolsAdapter != null && this.toolsAdapter.getCurrentRedIndex() == 4) {
                    EventTracker.getInstance().logEvent("time_red_pic_click");
                }
                break;
            }
            case 5: {
                this.userConfig.setEmojiBtnClick(true);
                if (this.listener != null) {
                    this.listener.showEmojiPanel();
                }
                EventTracker.getInstance().logEvent("edit_tool_emoji_click");
                EventTracker.getInstance().logEvent("edit_tool_all");
                break;
            }
            case 6: {
                if (this.listener != null) {
                    this.listener.openThemePicker();
                }
                break;
            }
            case 7: {
                if (this.listener != null) {
                    this.listener.openAlignTool();
                }
                break;
            }
            case 8: {
                if (this.listener != null) {
                    this.listener.applyBullet(new BulletStyle("Dots"));
                }
                EventTracker.getInstance().logEvent("edit_tool_bullet_click");
                EventTracker.getInstance().logEvent("edit_tool_all");
                break;
            }
            case 9: {
                if (this.listener != null) {
                    this.listener.applyBullet(new BulletStyle("digital"));
                }
                EventTracker.getInstance().logEvent("edit_tool_numbers_click");
                EventTracker.getInstance().logEvent("edit_tool_all");
                break;
            }
            default:
                break;
        }
    }

    /**
     * Only acts while a timer is still subscribed. It then stops the timer, allows a new timer and
     * hides the hint, so calling it twice is harmless.
     */
    public void cancelClipboardTimer() {
        if (this.clipboardSubscription != null && !this.clipboardSubscription.isUnsubscribed()) {
            this.clipboardSubscription.unsubscribe();
            this.clipboardCanShow = true;
            this.setClipboardViewVisible(false);
        }
    }

    /**
     * Runnables for the autosave text, created in every constructor. They are public so hosts can
     * remove them from their own handler.
     */
    public Runnable savingShowTask;
    public Runnable savedHideTask;

    /**
     * Hides the status text at once and removes both autosave runnables from the given handler.
     * Pass the same handler that was given to startAutosave, or nothing is removed.
     */
    public void clearPendingCallbacks(final Handler handler) {
        this.savingText.setVisibility(View.INVISIBLE);
        if (this.savedHideTask != null) {
            handler.removeCallbacks(this.savedHideTask);
        }
        if (this.savingShowTask != null) {
            handler.removeCallbacks(this.savingShowTask);
        }
    }

    /**
     * Returns only the value last set through setIsLocked; the lock button does not change it.
     */
    public boolean getIsLocked() {
        return this.locked;
    }

    /**
     * Handles clicks on the buttons wired up in initView. Before dispatching on the view id, every
     * click clears the bottom and emoji gap tints and stops and hides the paint wave.
     */
    @Override
    public void onClick(final View view) {
        // These resets run before the id check, so even the clipboard and size buttons clear any
        // guide wave.
        this.setBottomGapView(false);
        this.setEmojiBottomGapView(false);
        if (this.paintWave != null) {
            this.paintWave.stop();
            this.paintWave.setVisibility(View.INVISIBLE);
        }
        final int id = view.getId();
        // Fill toggle. While off it shows the u0 drawable and tells the listener to show its
        // guide; while on it shows the qe color and hides the guide. The flag flips afterwards, so
        // fillOn always matches the last call made.
        if (id == R.id.fi) {
            if (this.fillOn) {
                this.fillButton.setBackgroundResource(R.color.qe);
                this.listener.setGuideVisible(false);
            } else {
                this.fillButton.setBackgroundResource(R.drawable.u0);
                this.listener.setGuideVisible(true);
            }
            this.fillOn = !this.fillOn;
        } else if (id == R.id.gd) {
            if (this.listener != null) {
                this.listener.applyBullet(new BulletStyle("Dots"));
            }
        } else if (id == R.id.i6) {
            this.userConfig.setChecklistBtnClick(true);
            this.listener.showColorPicker();
        } else if (id == R.id.ie) {
            this.userConfig.setEmojiBtnClick(true);
            this.setEmojiBottomGapView(false);
            if (this.userConfig.getTimeEditEmojiRed() == 1) {
                this.setEmojiImgRed(false);
                EventTracker.getInstance().logEvent("time_red_emoji_click");
            }
            this.listener.showEmojiPanel();
            EventTracker.getInstance().logEvent("edit_tool_emoji_click");
            EventTracker.getInstance().logEvent("edit_tool_all");
        } else if (id == R.id.id_if) {
            this.userConfig.setChoosePicBtnClick(true);
            if (this.userConfig.getTimeEditPicRed() == 1) {
                this.setPicImgRed(false);
                EventTracker.getInstance().logEvent("time_red_pic_click");
            }
            EventTracker.getInstance().logEvent("edit_tool_pic");
            EventTracker.getInstance().logEvent("edit_tool_all");
            this.listener.openPicker();
        } else if (id == R.id.is) {
            this.listener.pasteClipboard();
            EventTracker.getInstance().logEvent("edit_autopaste_click");
        } else if (id == R.id.ng) {
            this.userConfig.setDrawBtnClick(true);
            this.setPaintBottomGapView(false);
            if (this.userConfig.getTimeEditSketchRed() == 1) {
                this.updateDrawRed(false, false);
                EventTracker.getInstance().logEvent("time_red_draw_click");
            }
            KeyboardUtils.hideKeyboard(this.drawButton);
            this.drawButton.postDelayed(new Runnable() {
                @Override
                public void run() {
                    notifyDrawClicked();
                }
            }, 100L);
            EventTracker.getInstance().logEvent("edit_tool_draw");
            EventTracker.getInstance().logEvent("edit_tool_all");
        } else if (id == R.id.r6) {
            EventTracker.getInstance().logEvent("edit_select_font_size_plus");
            // The upper bound stops at index 8 (40). From the default index 3 (18), one tap gives
            // index 4 (20), which updates the label and is sent to the listener.
            if (this.fontSizeIndex < 8) {
                ++this.fontSizeIndex;
                this.fontSizeText.setText(String.valueOf(this.fontSizes[this.fontSizeIndex]));
                this.listener.setFontSize(this.fontSizes[this.fontSizeIndex]);
            }
        } else if (id == R.id.r_) {
            EventTracker.getInstance().logEvent("edit_select_font_color_click");
            if (this.listener != null) {
                this.listener.openFontColor(2);
            }
        } else if (id == R.id.rb || id == R.id.rd) {
            // Toggle the highlight color grid
            if (this.highLightRecycle.getVisibility() == View.VISIBLE) {
                // A tap while the grid is visible resets the adapter's selection and hides the
                // grid; the return skips the opening steps below.
                if (this.highLightAdapter != null) {
                    this.highLightAdapter.setSelected();
                    this.highLightAdapter.notifyDataSetChanged();
                }
                this.highLightRecycle.setVisibility(View.INVISIBLE);
                return;
            }
            // Opening the grid sends the listener a fixed translucent tint, shows the grid in
            // place of the font settings, and selects the adapter's default entry.
            this.listener.setHighlightTint("#7AFFA88D");
            this.highLightRecycle.setVisibility(View.VISIBLE);
            this.fontSettingLayout.setVisibility(View.INVISIBLE);
            if (this.highLightAdapter != null) {
                this.highLightAdapter.setDefaultSelected();
                this.highLightAdapter.notifyDataSetChanged();
            }
        } else if (id == R.id.rc) {
            this.userConfig.setFontBtnClick(true);
            if (this.userConfig.getTimeEditFontRed() == 1) {
                this.setFontImgRed(false);
                EventTracker.getInstance().logEvent("time_red_font_click");
            }
            this.listener.showFontTool();
            EventTracker.getInstance().logEvent("edit_tool_all");
            EventTracker.getInstance().logEvent("edit_tool_font");
        } else if (id == R.id.rj) {
            // Steps down only while above index 0 (12). Unlike the plus button, the minus event is
            // logged after the change, and it is logged even at the minimum.
            if (this.fontSizeIndex > 0) {
                --this.fontSizeIndex;
                this.fontSizeText.setText(String.valueOf(this.fontSizes[this.fontSizeIndex]));
                this.listener.setFontSize(this.fontSizes[this.fontSizeIndex]);
            }
            EventTracker.getInstance().logEvent("edit_select_font_size_minus");
        } else if (id == R.id.wf) {
            if (this.alignOn) {
                this.alignButton.setBackgroundResource(R.color.qe);
                this.listener.setAlignEnabled(false);
            } else {
                this.alignButton.setBackgroundResource(R.drawable.u0);
                this.listener.setAlignEnabled(true);
            }
            this.alignOn = !this.alignOn;
        } else if (id == R.id.a6y) {
            if (this.listener != null) {
                this.listener.applyBullet(new BulletStyle("digital"));
            }
        } else if (id == R.id.a7i) {
            if (this.userConfig.getTimeEditBgRed() == 1) {
                this.setThemeImgRed(false);
                EventTracker.getInstance().logEvent("time_red_color_click");
            }
            this.listener.openThemePicker();
        } else if (id == R.id.ac_) {
            this.userConfig.setRecordBtnClick(true);
            if (this.userConfig.getTimeEditRecRed() == 1) {
                this.setRecordImgRed(false);
                EventTracker.getInstance().logEvent("time_red_record_click");
            }
            EventTracker.getInstance().logEvent("edit_tool_record");
            EventTracker.getInstance().logEvent("edit_tool_all");
            this.listener.showRecordPanel();
        } else if (id == R.id.an6) {
            if (this.lockOn) {
                this.lockButton.setBackgroundResource(R.color.qe);
                this.listener.setLocked(false);
            } else {
                this.lockButton.setBackgroundResource(R.drawable.u0);
                this.listener.setLocked(true);
            }
            this.lockOn = !this.lockOn;
        } else {
            // Ids not handled above end here with an exception, so any new clickable control needs
            // its own branch.
            throw new IllegalStateException("Unexpected value: " + view.getId());
        }
    }

    /**
     * Shows or clears the translucent black backing of the bottom gap and starts or stops its
     * wave. In the condition, && binds tighter than ||, so theme state 1 alone, or state 2 with a
     * UI mode of 33, gives the wave a light center color. The wave is hidden with INVISIBLE, which
     * keeps its layout space.
     */
    public void setBottomGapView(final boolean show) {
        if (bottomGapLayout != null) {
            bottomGapLayout.setBackgroundColor(Color.parseColor(show ? "#50000000" : "#00000000"));
        }
        if (bottomWave != null) {
            if (show) {
                if (App.userConfig.getThemeState() == 1 || App.userConfig.getThemeState() == 2 && ThemeUtils.getUiMode(App.getAppContext()) == 33) {
                    bottomWave.setCenterColor(Color.parseColor("#29FFFFFF"));
                }
                bottomWave.start();
            } else {
                bottomWave.stop();
            }
            bottomWave.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Shows the clipboard hint with light or dark styling chosen from the given color. If no timer
     * is running, it also starts a hide timer. Color strings are matched through
     * ColorConstants.ColorMatcher.
     */
    public void setClipboardViewDisplayTime(final String color) {
        if (ColorConstants.ColorMatcher.isDarkColor(color)) {
            clipboardView.setBackgroundResource(R.drawable.qi);
            clipboardText.setTextColor(context.getResources().getColor(R.color.so));
        } else {
            clipboardView.setBackgroundResource(R.drawable.qh);
            clipboardText.setTextColor(context.getResources().getColor(R.color.bd));
        }
        setClipboardViewVisible(true);
        EventTracker.getInstance().logEvent("edit_autopaste_show");
        if (clipboardCanShow) {
            // interval(0, 1 s).take(6) emits ticks 0 to 5. Tick 5 arrives about five seconds after
            // subscribing, and it hides the hint, clears the clipboard through the listener and
            // allows the next timer.
            clipboardCanShow = false;
            // Hide the clipboard hint after five seconds
            clipboardSubscription = Observable.interval(0L, 1L, TimeUnit.SECONDS).take(6).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Long>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(final Throwable t) {
                }

                @Override
                public void onNext(final Long tick) {
                    this.onTick(tick);
                }

                public void onTick(final Long tick) {
                    // Only the final tick acts; ticks 0 to 4 are ignored.
                    if (tick == 5L) {
                        InputHelperView.this.clipboardCanShow = true;
                        InputHelperView.this.setClipboardViewVisible(false);
                        InputHelperView.this.listener.clearClipboard();
                    }
                }
            });
        }
    }

    /**
     * The clipboard is read again on every show. If its text is empty the method returns without
     * changing visibility, so the hint is only shown when there is text to paste.
     */
    public void setClipboardViewVisible(final boolean visible) {
        if (visible) {
            clipboardText.setText(ClipboardUtils.getClipboardText(context));
            if (TextUtils.isEmpty(clipboardText.getText())) {
                return;
            }
            clipboardView.setVisibility(View.VISIBLE);
        } else {
            clipboardView.setVisibility(View.GONE);
        }
    }

    /**
     * An empty or null color falls back to a fixed peach color. Any other string goes to
     * Color.parseColor, which throws IllegalArgumentException for text it cannot parse.
     */
    public void setDisplayColor(final String color) {
        if (TextUtils.isEmpty(color)) {
            displayColorView.setBackgroundColor(Color.parseColor("#FFA88D"));
        } else {
            displayColorView.setBackgroundColor(Color.parseColor(color));
        }
    }

    /**
     * The adapter keeps one red tool index, and -1 means none. With b true and the draw button
     * never clicked, or with force true, index 3 is marked only if no other tool holds the marker,
     * and state 1 is stored. Otherwise the marker is cleared only if draw holds it, and state 2 is
     * stored.
     */
    public void updateDrawRed(final boolean b, final boolean force) {
        // force overrides the click check: true with any b marks draw whenever no tool is red.
        if (b && !this.userConfig.getDrawBtnClick() || force) {
            if (this.toolsAdapter != null && this.toolsAdapter.getCurrentRedIndex() == -1) {
                this.toolsAdapter.updateCurrentToolRed(3);
                this.userConfig.setTimeEditSketchRed(1);
            }
            return;
        }
        // Unlike the other setters, this clears the marker only when the draw tool holds it, so
        // another tool's marker stays in place.
        if (this.toolsAdapter != null && this.toolsAdapter.getCurrentRedIndex() == 3) {
            this.toolsAdapter.updateCurrentToolRed(-1);
        }
        this.userConfig.setTimeEditSketchRed(2);
    }

    /**
     * Emoji version of setBottomGapView with the same tint and color test, except that the wave is
     * hidden with GONE.
     */
    public void setEmojiBottomGapView(final boolean show) {
        if (bottomGapLayout != null) {
            bottomGapLayout.setBackgroundColor(Color.parseColor(show ? "#50000000" : "#00000000"));
        }
        if (emojiWave != null) {
            if (show) {
                if (App.userConfig.getThemeState() == 1 || App.userConfig.getThemeState() == 2 && ThemeUtils.getUiMode(App.getAppContext()) == 33) {
                    emojiWave.setCenterColor(Color.parseColor("#29FFFFFF"));
                }
                emojiWave.start();
            } else {
                emojiWave.stop();
            }
            emojiWave.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Marks emoji, index 5, only if it was never clicked and no tool holds the marker, then stores
     * state 1. Passing false clears any tool's marker, whichever it is, and stores state 2.
     */
    public void setEmojiImgRed(final boolean red) {
        if (red && !this.userConfig.getEmojiBtnClick()) {
            if (this.toolsAdapter != null && this.toolsAdapter.getCurrentRedIndex() == -1) {
                this.toolsAdapter.updateCurrentToolRed(5);
                this.userConfig.setTimeEditEmojiRed(1);
            }
            return;
        }
        if (this.toolsAdapter != null) {
            this.toolsAdapter.updateCurrentToolRed(-1);
        }
        this.userConfig.setTimeEditEmojiRed(2);
    }

    /**
     * Disabling marks adapter position 0, which actionSelected routes to the font tool; enabling
     * passes -1 so no position is disabled.
     */
    public void setEnable(final boolean enabled) {
        if (this.toolsAdapter != null) {
            this.toolsAdapter.setDisableIndex(enabled ? -1 : 0);
        }
    }

    /**
     * Font version of the marker logic, at index 0: set only when unclicked and no other marker
     * exists, and cleared unconditionally on false.
     */
    public void setFontImgRed(final boolean red) {
        if (red && !this.userConfig.getFontBtnClick()) {
            if (this.toolsAdapter != null && this.toolsAdapter.getCurrentRedIndex() == -1) {
                this.toolsAdapter.updateCurrentToolRed(0);
                this.userConfig.setTimeEditFontRed(1);
            }
            return;
        }
        if (this.toolsAdapter != null) {
            this.toolsAdapter.updateCurrentToolRed(-1);
        }
        this.userConfig.setTimeEditFontRed(2);
    }

    /**
     * Passes the index straight to the adapter, which decides which tool shows a guide wave.
     */
    public void setGuideWithWave(final int index) {
        if (this.toolsAdapter != null) {
            this.toolsAdapter.updateWaveState(index);
        }
    }

    /**
     * Stored as well as passed on, although only the adapter created in initView receives it here.
     */
    public void setHightListener(final HighLightAdadpter1.HighLightListener1 highLightListener) {
        this.highLightListener = highLightListener;
        if (this.highLightAdapter != null) {
            this.highLightAdapter.setListsner(highLightListener);
        }
    }

    /**
     * Must be called before layout and any click, because the posted offset runnables and most
     * click branches call the listener.
     */
    public void setInterface(final ToolActionListener listener) {
        this.listener = listener;
    }

    /**
     * Only changes the value that getIsLocked returns; the toolbar's appearance does not change.
     */
    public void setIsLocked(final boolean locked) {
        this.locked = locked;
    }

    /**
     * Stores the flag without further effect in this class.
     */
    public void setIsShowOnceBtn(final boolean showOnce) {
        this.showOnce = showOnce;
    }

    public void setLockUi(final boolean locked) {
    }

    /**
     * Paint version of setBottomGapView, with GONE when hidden. Every call, showing or hiding,
     * also stores state 2 for the draw marker in UserConfig.
     */
    public void setPaintBottomGapView(final boolean show) {
        if (bottomGapLayout != null) {
            bottomGapLayout.setBackgroundColor(Color.parseColor(show ? "#50000000" : "#00000000"));
        }
        if (paintWave != null) {
            if (show) {
                if (App.userConfig.getThemeState() == 1 || App.userConfig.getThemeState() == 2 && ThemeUtils.getUiMode(App.getAppContext()) == 33) {
                    paintWave.setCenterColor(Color.parseColor("#29FFFFFF"));
                }
                paintWave.start();
            } else {
                paintWave.stop();
            }
            paintWave.setVisibility(show ? View.VISIBLE : View.GONE);
        }
        this.userConfig.setTimeEditSketchRed(2);
    }

    /**
     * Picture version of the marker logic, at index 4: set when unclicked and no marker exists,
     * cleared unconditionally on false.
     */
    public void setPicImgRed(final boolean red) {
        if (red && !this.userConfig.getChoosePicBtnClick()) {
            if (this.toolsAdapter != null && this.toolsAdapter.getCurrentRedIndex() == -1) {
                this.toolsAdapter.updateCurrentToolRed(4);
                this.userConfig.setTimeEditPicRed(1);
            }
            return;
        }
        if (this.toolsAdapter != null) {
            this.toolsAdapter.updateCurrentToolRed(-1);
        }
        this.userConfig.setTimeEditPicRed(2);
    }

    /**
     * Record version of the marker logic, at index 2, with the same rules as the picture and emoji
     * setters.
     */
    public void setRecordImgRed(final boolean red) {
        if (red && !this.userConfig.getRecordBtnClick()) {
            if (this.toolsAdapter != null && this.toolsAdapter.getCurrentRedIndex() == -1) {
                this.toolsAdapter.updateCurrentToolRed(2);
                this.userConfig.setTimeEditRecRed(1);
            }
            return;
        }
        if (this.toolsAdapter != null) {
            this.toolsAdapter.updateCurrentToolRed(-1);
        }
        this.userConfig.setTimeEditRecRed(2);
    }

    /**
     * Passes the index straight to the adapter without the checks the other setters make, so it
     * can replace an existing marker; -1 clears it.
     */
    public void setRedOfRecycleTool(final int currentRedIndex) {
        this.toolsAdapter.updateCurrentToolRed(currentRedIndex);
    }

    /**
     * true selects color sf and false selects dm for the autosave status text.
     */
    public void setSavingTextColor(final boolean b) {
        this.savingText.setTextColor(this.context.getResources().getColor(b ? R.color.sf : R.color.dm));
    }

    /**
     * Theme version of the marker logic, at index 6. Unlike the other tools it has no click flag
     * check, so true marks theme whenever no marker exists.
     */
    public void setThemeImgRed(final boolean red) {
        if (red) {
            if (this.toolsAdapter != null && this.toolsAdapter.getCurrentRedIndex() == -1) {
                this.toolsAdapter.updateCurrentToolRed(6);
                this.userConfig.setTimeEditBgRed(1);
            }
            return;
        }
        if (this.toolsAdapter != null) {
            this.toolsAdapter.updateCurrentToolRed(-1);
        }
        this.userConfig.setTimeEditBgRed(2);
    }

    /**
     * Posting waits for the emoji button to be measured, so alignToEmojiButton reads a real width.
     */
    public void setToParentViewLeftMargin(final int y) {
        this.emojiButton.post(new Runnable() {
            @Override
            public void run() {
                alignToEmojiButton(y);
            }
        });
    }

    /**
     * Opens the record dialog and forwards its start, audio stop and record stop events to the
     * listener; record stop becomes stopRecord. The keyboard is hidden after the dialog is asked
     * to show.
     */
    public void showRecordDialog() {
        RecordDialog.Companion.show(this.context, new RecordDialog.RecordListener() {
            @Override
            public void onRecordStart() {
                InputHelperView.this.listener.onRecordStart();
            }

            @Override
            public void onAudioStop() {
                InputHelperView.this.listener.onAudioStop();
            }

            @Override
            public void onRecordStop() {
                InputHelperView.this.listener.stopRecord();
            }
        });
        KeyboardUtils.hideKeyboard(this.checklistButton);
    }

    /**
     * Opens the voice input dialog with the caller's offline preference and hides the keyboard;
     * cancel and dismiss have no effect here.
     */
    public void showVoiceInput(final boolean preferOffline) {
        new VoiceInputDialog().show(preferOffline, this.context, new VoiceInputDialog.VoiceInputListener() {
            @Override
            public void onResult(String text) {
                InputHelperView.this.listener.setPanelColor(text);
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onDismiss() {
            }
        });
        KeyboardUtils.hideKeyboard(this.checklistButton);
    }

    /**
     * Stores the handler for the later steps and starts the sequence. The vj text appears after 2
     * s, switches to vi at 4 s and is hidden at 7 s.
     */
    public void startAutosave(final Handler handler) {
        this.handler = handler;
        handler.postDelayed(this.savingShowTask, 2000L);
    }

    /**
     * Switches between the tool list and the selection bar. When opened, it applies the
     * selection's color and font size and resets fill, align, lock and highlight to off.
     */
    public void showSelectionTools(final boolean show, final String color, final int fontSize) {
        int index = 0;
        // Closing hides the selection bar only if it is visible, resetting the highlight selection
        // first; the tool list is shown again in every case.
        if (!show) {
            if (this.selectionLayout.getVisibility() == View.VISIBLE) {
                if (this.highLightAdapter != null) {
                    this.highLightAdapter.setSelected();
                    this.highLightAdapter.notifyDataSetChanged();
                }
                this.selectionLayout.setVisibility(View.GONE);
            }
            this.toolRecycle.setVisibility(View.VISIBLE);
            return;
        }
        // A color beginning with "#" is parsed as a color string. Anything else is read as a
        // signed ARGB integer, so "-16777216" (0xFF000000) gives opaque black.
        if (!TextUtils.isEmpty(color)) {
            if (color.startsWith("#")) {
                this.fontColorView.setBackgroundColor(Color.parseColor(color));
            } else {
                try {
                    this.fontColorView.setBackgroundColor(Integer.parseInt(color));
                } catch (Exception e) {
                    // Not a numeric color; keep the current background
                }
            }
        }
        if (this.selectionLayout.getVisibility() != View.VISIBLE) {
            // The show event is logged only on the switch from hidden to visible, not on repeated
            // calls while the bar is already open.
            EventTracker.getInstance().logEvent("edit_select_show");
        }
        this.selectionLayout.setVisibility(View.VISIBLE);
        this.fontSettingLayout.setVisibility(View.VISIBLE);
        this.toolRecycle.setVisibility(View.GONE);
        // The toggles are reset together with their backgrounds below, so each toggle starts from
        // off.
        this.fillOn = false;
        this.alignOn = false;
        this.lockOn = false;
        if (this.highLightAdapter != null) {
            this.highLightAdapter.setSelected();
            this.highLightAdapter.notifyDataSetChanged();
        }
        this.fillButton.setBackgroundResource(R.color.qe);
        this.alignButton.setBackgroundResource(R.color.qe);
        this.lockButton.setBackgroundResource(R.color.qe);
        this.highLightRecycle.setVisibility(View.GONE);
        // The matching position in DetailFragment.FONT_SIZES becomes the index into fontSizes. If
        // nothing matches within fontSizes.length entries, the previous index is kept.
        if (fontSize > 0) {
            for (; index < this.fontSizes.length; index++) {
                if (fontSize == DetailFragment.FONT_SIZES[index]) {
                    this.fontSizeIndex = index;
                    break;
                }
            }
        } else {
            // Without a size, index 2 is used, which is 16 in fontSizes.
            this.fontSizeIndex = 2;
        }
        final int current = this.fontSizeIndex;
        // Range check on the index before it is used for the label; the listener is not told the
        // size here.
        if (current >= 0 && current <= 8) {
            this.fontSizeText.setText(String.valueOf(this.fontSizes[current]));
        }
    }

    /**
     * Second autosave step, posted by savingShowTask. It swaps the text to vi and hides it 3000 ms
     * later on the same handler.
     */
    public class AutosaveHideTask implements Runnable {
        AutosaveHideTask() {
        }

        public void hideSavingText() {
            InputHelperView.this.savingText.setVisibility(View.INVISIBLE);
        }

        @Override
        public void run() {
            EventTracker.getInstance().logEvent("edit_autosaved_show");
            // The label was made visible by savingShowTask, so only its text changes here.
            InputHelperView.this.savingText.setText(InputHelperView.this.context.getResources().getString(R.string.vi));
            InputHelperView.this.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    AutosaveHideTask.this.hideSavingText();
                }
            }, 3000L);
        }
    }

    /**
     * Callbacks the host implements. This view calls them for tool actions, popup positioning,
     * clipboard paste and clearing, and record dialog events.
     */
    public interface ToolActionListener {
        void applyBullet(final BulletStyle style);

        void clearClipboard();

        void hideWave();

        void onAudioStop();

        void onRecordStart();

        void openAlignTool();

        void openFontColor(final int type);

        void openPicker();

        void openThemePicker();

        void pasteClipboard();

        void scrollToStart();

        void setAlignEnabled(final boolean enabled);

        void setFontSize(final int size);

        void setGuideVisible(final boolean visible);

        void setHighlightTint(final String color);

        void setLocked(final boolean locked);

        void setOffset(final int x, final int y);

        void setPanelColor(final String text);

        void showAt(final View anchor, final int x, final int y);

        void showColorPicker();

        void showEmojiPanel();

        void showFontTool();

        void showPopupAt(final int x, final int y);

        /**
         * Called from both the record button and tool list position 2.
         */
        boolean showRecordPanel();

        void stopRecord();
    }
}
