/*
 * Shows an achievements screen with nine medals, three usage statistics and a medal detail dialog,
 * and reports what is shown and tapped to EventTracker. onCreate picks a dark or light theme from
 * App.userConfig, inflates the layout, prepares the window and toolbar, then paints the medals and
 * logs how many are lit. onResume repaints the medals and recomputes the statistics. The
 * statistics are gathered on App.executor and written to their TextViews through runOnUiThread.
 * Every view lookup goes through findViewCached, and the parallel lists lightIcons, darkIcons and
 * titles are read at medal number minus one when a medal is tapped.
 */
package notes.pro.android.notepad.ui.activities;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Ref;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.analytics.EventTracker;
import notes.pro.android.notepad.constant.UserConfig;
import notes.pro.android.notepad.db.DbHelper;
import notes.pro.android.notepad.models.Note;
import notes.pro.android.notepad.utils.StatusBarUtils;
import notes.pro.android.notepad.utils.ThemeUtils;
import notes.pro.android.notepad.view.DialogHelper2;
import notes.pro.android.notepad.view.ToolbarView;

import qnet.note.app.R;

/**
 * Acts as its own click listener: refreshMedals registers this on each of the nine medal
 * ImageViews, and onClick tells them apart by view id.
 */
public final class AchievementActivity extends BaseActivity
        implements View.OnClickListener {
    /**
     * Set true in onCreate when the dark theme is chosen; after that it only decides which status
     * bar color is applied.
     */
    private boolean darkTheme = false;
    /**
     * Increased by one in refreshMedals for every medal whose reached flag is true; onCreate sends
     * its value as medal_num right after the first refreshMedals pass.
     */
    private int medalCount = 0;
    /**
     * Assigned once in the constructor and read by refreshMedals, by onClick and, through
     * getUserConfig, by the statistics task on the executor thread.
     */
    private UserConfig userConfig;

    /**
     * Lit icon for each medal in medal order, so entry i-1 belongs to medal i; these are the same
     * drawables refreshMedals puts on a reached medal's ImageView. All three lists must keep nine
     * entries in the same order, because onClick reads index medalIndex - 1 from each; for
     * example, medal 5 reads entry 4, which is aa1 here.
     */
    private final List<Integer> lightIcons = kotlin.collections.CollectionsKt.listOf(
            new Integer[]{
                    R.drawable.a_t,
                    R.drawable.a_v,
                    R.drawable.a_x,
                    R.drawable.a_z,
                    R.drawable.aa1,
                    R.drawable.aa3,
                    R.drawable.aa5,
                    R.drawable.aa7,
                    R.drawable.aa9
            });
    /**
     * Unlit counterpart of lightIcons in the same order; onClick passes the tapped medal's entry
     * to the dialog next to the lit one.
     */
    private final List<Integer> darkIcons = kotlin.collections.CollectionsKt.listOf(
            new Integer[]{
                    R.drawable.a_s,
                    R.drawable.a_u,
                    R.drawable.a_w,
                    R.drawable.a_y,
                    R.drawable.aa0,
                    R.drawable.aa2,
                    R.drawable.aa4,
                    R.drawable.aa6,
                    R.drawable.aa8
            });
    /**
     * String resource for each medal's title, in the same order as the two icon lists.
     */
    private final List<Integer> titles = kotlin.collections.CollectionsKt.listOf(
            new Integer[]{
                    R.string.oq,
                    R.string.or,
                    R.string.os,
                    R.string.ot,
                    R.string.ou,
                    R.string.ov,
                    R.string.ow,
                    R.string.ox,
                    R.string.oy
            });

    /**
     * Runs before the activity is attached to a context, so the config is fetched with
     * App.getAppContext rather than with this.
     */
    public AchievementActivity() {
        super();
        Context appContext = App.getAppContext();
        this.userConfig = UserConfig.Companion.getInstance(appContext);
    }

    /**
     * Lets the content lay out under a transparent status bar; it is called from onCreate right
     * after setContentView.
     */
    private void setupWindow() {
        this.getWindow()
                .addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        View decorContent = this
                .getWindow()
                .getDecorView();
        decorContent.setFitsSystemWindows(true);
        View decorView = this.getWindow().getDecorView();
        // The stable and fullscreen layout flags keep the layout size fixed while drawing behind
        // the status bar, and the decor view still fits system windows from the call just above.
        decorView.setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        // setStatusBarColor only exists from API 21, so on older devices the bar keeps its default
        // color.
        if (Build.VERSION.SDK_INT >= 21) {
            this.getWindow()
                    .setStatusBarColor(Color.TRANSPARENT);
        }
        if (Build.VERSION.SDK_INT >= 23) {
            this.getWindow()
                    .addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
    }

    /**
     * Configures the single toolbar: its title, the layout background, a title color that matches
     * the theme, a back icon that finishes the activity, and no right-hand more button. After the
     * first lookup each findViewCached call returns the same cached ToolbarView, so the repeated
     * lookups only cost a map read.
     */
    private void setupToolbar() {
        // Set toolbar title
        ToolbarView toolbar = (ToolbarView) this.findViewCached(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setToolbarTitle(R.string.a8);
        }

        ToolbarView toolbar2 = (ToolbarView) this.findViewCached(R.id.toolbar);
        if (toolbar2 != null) {
            toolbar2.setToolbarLayoutBackColor(0);
        }

        // This is the same test as in onCreate. Because && binds tighter than ||, it reads as
        // themeState 1, or themeState 2 while ThemeUtils.getUiMode returns 33. When it is true the
        // title gets color so, otherwise bd. Keep it in step with onCreate so that the title color
        // and the theme agree.
        if (App.userConfig.getThemeState() == 1 || App.userConfig.getThemeState() == 2 && ThemeUtils.getUiMode(App.getAppContext()) == 33) {
            toolbar = (ToolbarView) this.findViewCached(R.id.toolbar);
            if (toolbar != null) {
                toolbar.setToolbarTitleColor(ContextCompat.getColor(App.getAppContext(), notepad.beiwang.jishi.R.color.so));
            }
        } else {
            toolbar = (ToolbarView) this.findViewCached(R.id.toolbar);
            if (toolbar != null) {
                toolbar.setToolbarTitleColor(ContextCompat.getColor(App.getAppContext(), notepad.beiwang.jishi.R.color.bd));
            }
        }

        // Setup toolbar back navigation
        toolbar = (ToolbarView) this.findViewCached(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setToolbarLeftResources(notepad.beiwang.jishi.R.drawable.fb);
        }
        toolbar = (ToolbarView) this.findViewCached(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setToolbarLeftBackground(notepad.beiwang.jishi.R.drawable.p2);
        }
        toolbar = (ToolbarView) this.findViewCached(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setToolbarBackShow(true);
        }
        ToolbarView toolbarView = (ToolbarView) this.findViewCached(R.id.toolbar);
        if (toolbarView != null) {
            AchievementActivity activity = this;
            // Back closes the screen. The right button does nothing here and is hidden a few lines
            // below.
            toolbarView.setOnToolbarClickListener((ToolbarView.OnToolbarClickListener) new ToolbarView.OnToolbarClickListener() {
                @Override
                public void onBackClick(View v) {
                    activity.finish();
                }

                @Override
                public void onRightBtnClick(View v) {
                }
            });
        }

        ToolbarView toolbarView2 = (ToolbarView) this.findViewCached(R.id.toolbar);
        if (toolbarView2 != null) {
            toolbarView2.hideRightBtnMore();
        }
    }

    /**
     * Registers this activity as the click listener on each medal ImageView. For every medal whose
     * reached flag in userConfig is set, it puts in that medal's lit drawable and increments
     * medalCount. Unreached medals keep the image the layout gives them, and nothing here switches
     * a lit medal back. It runs from onCreate and again from every onResume, so a medal reached
     * while the screen was paused lights up on return.
     */
    private void refreshMedals() {
        ImageView icon = (ImageView) this.findViewCached(R.id.a29);
        if (icon != null) {
            // The listener is set whether or not the medal is reached, so unreached medals can
            // also be tapped to open their dialog.
            icon.setOnClickListener((View.OnClickListener) this);
        }
        if (userConfig.getMedalL1Reached()) {
            icon = (ImageView) this.findViewCached(R.id.a29);
            if (icon != null) {
                icon.setImageResource(R.drawable.a_t);
            }
            // Each reached medal adds one per pass; for example, with medals 1, 2 and 5 reached a
            // single pass adds 3.
            medalCount++;
        }
        icon = (ImageView) this.findViewCached(R.id.a2_);
        if (icon != null) {
            icon.setOnClickListener((View.OnClickListener) this);
        }

        if (userConfig.getMedalL2Reached()) {
            icon = (ImageView) this.findViewCached(R.id.a2_);
            if (icon != null) {
                icon.setImageResource(R.drawable.a_v);
            }
            medalCount++;
        }
        icon = (ImageView) this.findViewCached(R.id.a2a);
        if (icon != null) {
            icon.setOnClickListener((View.OnClickListener) this);
        }

        if (userConfig.getMedalL3Reached()) {
            icon = (ImageView) this.findViewCached(R.id.a2a);
            if (icon != null) {
                icon.setImageResource(R.drawable.a_x);
            }
            medalCount++;
        }
        icon = (ImageView) this.findViewCached(R.id.a2b);
        if (icon != null) {
            icon.setOnClickListener((View.OnClickListener) this);
        }

        if (userConfig.getMedalL4Reached()) {
            icon = (ImageView) this.findViewCached(R.id.a2b);
            if (icon != null) {
                icon.setImageResource(R.drawable.a_z);
            }
            medalCount++;
        }

        icon = (ImageView) this.findViewCached(R.id.a2c);
        if (icon != null) {
            icon.setOnClickListener((View.OnClickListener) this);
        }

        if (userConfig.getMedalL5Reached()) {
            icon = (ImageView) this.findViewCached(R.id.a2c);
            if (icon != null) {
                icon.setImageResource(R.drawable.aa1);
            }
            medalCount++;
        }
        icon = (ImageView) this.findViewCached(R.id.a2d);
        if (icon != null) {
            icon.setOnClickListener((View.OnClickListener) this);
        }

        if (userConfig.getMedalL6Reached()) {
            icon = (ImageView) this.findViewCached(R.id.a2d);
            if (icon != null) {
                icon.setImageResource(R.drawable.aa3);
            }
            medalCount++;
        }
        icon = (ImageView) this.findViewCached(R.id.a2e);
        if (icon != null) {
            icon.setOnClickListener((View.OnClickListener) this);
        }

        if (userConfig.getMedalL7Reached()) {
            icon = (ImageView) this.findViewCached(R.id.a2e);
            if (icon != null) {
                icon.setImageResource(R.drawable.aa5);
            }
            medalCount++;
        }
        icon = (ImageView) this.findViewCached(R.id.a2f);
        if (icon != null) {
            icon.setOnClickListener((View.OnClickListener) this);
        }

        if (userConfig.getMedalL8Reached()) {
            icon = (ImageView) this.findViewCached(R.id.a2f);
            if (icon != null) {
                icon.setImageResource(R.drawable.aa7);
            }
            medalCount++;
        }

        icon = (ImageView) this.findViewCached(R.id.a2g);
        if (icon != null) {
            icon.setOnClickListener((View.OnClickListener) this);
        }

        if (userConfig.getMedalL9Reached()) {
            icon = (ImageView) this.findViewCached(R.id.a2g);
            if (icon != null) {
                icon.setImageResource(R.drawable.aa9);
            }
            medalCount++;
        }
    }

    /**
     * Computes three figures off the main thread: the number of active notes, the days since
     * userConfig's first time counted from 1, and the total characters in the titles and contents
     * of active notes. The database read runs on App.executor. The results are held in Ref holders
     * and effectively final locals and passed to runOnUiThread, because the TextViews may only be
     * changed on the UI thread.
     */
    private void loadStats() {
        App.executor.execute((Runnable) (new Runnable() {
            @Override
            public final void run() {
                DbHelper dbInstance = DbHelper.getInstance();

                List<Note> notesActive = dbInstance.getNotesActive();
                // The Kotlin Ref holder gives the inner UI Runnable a captured object whose
                // element it can read. It stays null when getNotesActive returns null.
                Ref.ObjectRef<Integer> noteCount = new Ref.ObjectRef<Integer>();
                noteCount.element = notesActive != null ? Integer.valueOf(notesActive.size()) : null;
                // Both timestamps are in milliseconds, and their difference dayCount is converted
                // to whole days on the UI thread.
                long currentTimeMillis = System.currentTimeMillis();
                long createTime = getUserConfig()
                        .getFirstTime();
                Ref.IntRef charCount = new Ref.IntRef();
                charCount.element = 0;
                // A null list leaves the character total at 0 and the note count null.
                if (notesActive != null) for (Note note : notesActive) {
                    // TextUtils.isEmpty is true for null as well as for empty text, so a note
                    // without content or title adds nothing for that part and
                    // getContent().length() cannot throw here. For example, content "abc" with
                    // title "hi" adds 5, and content "abc" with an empty title adds 3.
                    if (!TextUtils.isEmpty((CharSequence) note.getContent())) {
                        charCount.element += note.getContent().length();
                    }
                    // continue skips only the title part; the content of this note was already
                    // counted above.
                    if (TextUtils.isEmpty((CharSequence) note.getTitle()))
                        continue;
                    int current = charCount.element;
                    charCount.element = note.getTitle().length() + current;
                }
                long dayCount = currentTimeMillis - createTime;
                runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        TextView noteCountText = (TextView) findViewCached(R.id.a2h);
                        if (noteCountText != null) {
                            // When the note list was null, null is passed to setText instead of a
                            // count.
                            noteCountText.setText((CharSequence) (noteCount.element != null ? String.valueOf(noteCount.element.intValue()) : null));
                        }
                        noteCountText = (TextView) findViewCached(R.id.a2i);
                        if (noteCountText != null) {
                            // TimeUnit.convert truncates toward zero and 1 is added, so the first
                            // day shows 1. For example, 36 hours (129,600,000 ms) gives 1 + 1 = 2,
                            // and 10 minutes gives 0 + 1 = 1.
                            noteCountText.setText((CharSequence) String.valueOf(TimeUnit.DAYS.convert(dayCount, TimeUnit.MILLISECONDS) + 1L));
                        }
                        noteCountText = (TextView) findViewCached(R.id.a2j);
                        if (noteCountText != null) {
                            // Shows the sum of the title and content lengths from the loop above,
                            // counted in char units as length() returns them.
                            noteCountText.setText((CharSequence) String.valueOf(charCount.element));
                        }
                    }
                });
            }
        }));
    }

    /**
     * Maps the tapped view's id to a medal number from 1 to 9 and logs medal_light_show or
     * medal_dark_show according to that medal's reached flag. It then opens DialogHelper2's medal
     * dialog and logs medal_cate_day_click with the number as the medal_cate string. A null view,
     * or an id outside the nine, leaves medalIndex at -1 and does nothing. Each branch checks
     * medalCate for null before calling intValue, so a null id is never unboxed.
     */
    @Override
    public void onClick(View view) {
        Integer medalCate = view != null ? Integer.valueOf(view.getId()) : null;
        int medalIndex = -1;
        Bundle eventBundle;
        if (medalCate != null && medalCate.intValue() == R.id.a29) {
            medalIndex = 1;
            if (userConfig.getMedalL1Reached()) {
                EventTracker.getInstance()
                        .logEvent("medal_light_show");
            } else {
                EventTracker.getInstance()
                        .logEvent("medal_dark_show");
            }
            // After the reached flag come two drawable ids that differ by medal (here
            // paper_thumb02 and shopping20_select), then lightIcons, darkIcons and titles at
            // medalIndex - 1, which is 0 for this medal. The cast boxes medalIndex and the
            // subtraction unboxes it again, so get receives an int index.
            DialogHelper2.INSTANCE.showMedalDialog(false, (Activity) this, medalIndex, userConfig.getMedalL1Reached(), R.drawable.paper_thumb02, R.drawable.shopping20_select, this.lightIcons.get((Integer) medalIndex - 1), this.darkIcons.get((Integer) medalIndex - 1), this.titles.get((Integer) medalIndex - 1));
            String cateValue = String.valueOf(medalIndex);
            eventBundle = new Bundle();
            eventBundle.putString("medal_cate", cateValue);
            EventTracker.getInstance()
                    .logEvent("medal_cate_day_click", eventBundle);
        } else if (medalCate != null && medalCate.intValue() == R.id.a2_) {
            medalIndex = 2;
            if (userConfig.getMedalL2Reached()) {
                EventTracker.getInstance()
                        .logEvent("medal_light_show");
            } else {
                EventTracker.getInstance()
                        .logEvent("medal_dark_show");
            }
            // Medal 2 passes -1 for both extra drawable ids, and so do medals 4, 6, 7 and 8.
            DialogHelper2.INSTANCE.showMedalDialog(false, (Activity) this, medalIndex, userConfig.getMedalL2Reached(), -1, -1, this.lightIcons.get((Integer)medalIndex  - 1), this.darkIcons.get((Integer) medalIndex - 1), this.titles.get((Integer) medalIndex - 1));
            String cateValue = String.valueOf(medalIndex);
            eventBundle = new Bundle();
            eventBundle.putString("medal_cate", cateValue);
            EventTracker.getInstance()
                    .logEvent("medal_cate_day_click", eventBundle);
        } else if (medalCate != null && medalCate.intValue() == R.id.a2a) {
            medalIndex = 3;
            if (userConfig.getMedalL3Reached()) {
                EventTracker.getInstance()
                        .logEvent("medal_light_show");
            } else {
                EventTracker.getInstance()
                        .logEvent("medal_dark_show");
            }
            // Medal 3 takes its two extra drawables, a2i and a22, from the notepad.beiwang.jishi R
            // class rather than the imported one.
            DialogHelper2.INSTANCE.showMedalDialog(false, (Activity) this, medalIndex, userConfig.getMedalL3Reached(), notepad.beiwang.jishi.R.drawable.a2i, notepad.beiwang.jishi.R.drawable.a22, this.lightIcons.get((Integer) medalIndex - 1), this.darkIcons.get((Integer) medalIndex - 1), this.titles.get((Integer) medalIndex - 1));
            String cateValue = String.valueOf(medalIndex);
            eventBundle = new Bundle();
            eventBundle.putString("medal_cate", cateValue);
            EventTracker.getInstance()
                    .logEvent("medal_cate_day_click", eventBundle);
        } else if (medalCate != null && medalCate.intValue() == R.id.a2b) {
            medalIndex = 4;
            if (userConfig.getMedalL4Reached()) {
                EventTracker.getInstance()
                        .logEvent("medal_light_show");
            } else {
                EventTracker.getInstance()
                        .logEvent("medal_dark_show");
            }
            DialogHelper2.INSTANCE.showMedalDialog(false, (Activity) this, medalIndex, userConfig.getMedalL4Reached(), -1, -1, this.lightIcons.get((Integer) medalIndex - 1), this.darkIcons.get((Integer) medalIndex - 1), this.titles.get((Integer) medalIndex - 1));
            String cateValue = String.valueOf(medalIndex);
            eventBundle = new Bundle();
            eventBundle.putString("medal_cate", cateValue);
            EventTracker.getInstance()
                    .logEvent("medal_cate_day_click", eventBundle);
        } else if (medalCate != null && medalCate.intValue() == R.id.a2c) {
            medalIndex = 5;
            if (userConfig.getMedalL5Reached()) {
                EventTracker.getInstance()
                        .logEvent("medal_light_show");
            } else {
                EventTracker.getInstance()
                        .logEvent("medal_dark_show");
            }
            // Medals 5 and 9 pass aaz as the first extra drawable and -1 as the second.
            DialogHelper2.INSTANCE.showMedalDialog(false, (Activity) this, medalIndex, userConfig.getMedalL5Reached(), R.drawable.aaz, -1, this.lightIcons.get((Integer) medalIndex - 1), this.darkIcons.get((Integer) medalIndex - 1), this.titles.get((Integer) medalIndex - 1));
            String cateValue = String.valueOf(medalIndex);
            eventBundle = new Bundle();
            eventBundle.putString("medal_cate", cateValue);
            EventTracker.getInstance()
                    .logEvent("medal_cate_day_click", eventBundle);
        } else if (medalCate != null && medalCate.intValue() == R.id.a2d) {
            medalIndex = 6;
            if (userConfig.getMedalL6Reached()) {
                EventTracker.getInstance()
                        .logEvent("medal_light_show");
            } else {
                EventTracker.getInstance()
                        .logEvent("medal_dark_show");
            }
            DialogHelper2.INSTANCE.showMedalDialog(false, (Activity) this, medalIndex, userConfig.getMedalL6Reached(), -1, -1, this.lightIcons.get((Integer) medalIndex - 1), this.darkIcons.get((Integer) medalIndex - 1), this.titles.get((Integer) medalIndex - 1));
            String cateValue = String.valueOf(medalIndex);
            eventBundle = new Bundle();
            eventBundle.putString("medal_cate", cateValue);
            EventTracker.getInstance()
                    .logEvent("medal_cate_day_click", eventBundle);
        } else if (medalCate != null && medalCate.intValue() == R.id.a2e) {
            medalIndex = 7;
            if (userConfig.getMedalL7Reached()) {
                EventTracker.getInstance()
                        .logEvent("medal_light_show");
            } else {
                EventTracker.getInstance()
                        .logEvent("medal_dark_show");
            }
            DialogHelper2.INSTANCE.showMedalDialog(false, (Activity) this, medalIndex, userConfig.getMedalL7Reached(), -1, -1, this.lightIcons.get((Integer) medalIndex - 1), this.darkIcons.get((Integer) medalIndex - 1), this.titles.get((Integer) medalIndex - 1));
            String cateValue = String.valueOf(medalIndex);
            eventBundle = new Bundle();
            eventBundle.putString("medal_cate", cateValue);
            EventTracker.getInstance()
                    .logEvent("medal_cate_day_click", eventBundle);
        } else if (medalCate != null && medalCate.intValue() == R.id.a2f) {
            medalIndex = 8;
            if (userConfig.getMedalL8Reached()) {
                EventTracker.getInstance()
                        .logEvent("medal_light_show");
            } else {
                EventTracker.getInstance()
                        .logEvent("medal_dark_show");
            }
            DialogHelper2.INSTANCE.showMedalDialog(false, (Activity) this, medalIndex, userConfig.getMedalL8Reached(), -1, -1, this.lightIcons.get((Integer) medalIndex - 1), this.darkIcons.get((Integer) medalIndex - 1), this.titles.get((Integer) medalIndex - 1));
            String cateValue = String.valueOf(medalIndex);
            eventBundle = new Bundle();
            eventBundle.putString("medal_cate", cateValue);
            EventTracker.getInstance()
                    .logEvent("medal_cate_day_click", eventBundle);
        } else if (medalCate != null && medalCate.intValue() == R.id.a2g) {
            medalIndex = 9;
            if (userConfig.getMedalL9Reached()) {
                EventTracker.getInstance()
                        .logEvent("medal_light_show");
            } else {
                EventTracker.getInstance()
                        .logEvent("medal_dark_show");
            }
            DialogHelper2.INSTANCE.showMedalDialog(false, (Activity) this, medalIndex, userConfig.getMedalL9Reached(), R.drawable.aaz, -1, this.lightIcons.get((Integer) medalIndex - 1), this.darkIcons.get((Integer) medalIndex - 1), this.titles.get((Integer) medalIndex - 1));
            String cateValue = String.valueOf(medalIndex);
            eventBundle = new Bundle();
            eventBundle.putString("medal_cate", cateValue);
            EventTracker.getInstance()
                    .logEvent("medal_cate_day_click", eventBundle);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int themeRes;
        // Uses the same theme test as setupToolbar; darkTheme records the result for the status
        // bar color choice further down.
        if (App.userConfig.getThemeState() == 1 || App.userConfig.getThemeState() == 2 && ThemeUtils.getUiMode(App.getAppContext()) == 33) {
            this.darkTheme = true;
            themeRes = notepad.beiwang.jishi.R.style.xn;
        } else {
            themeRes = notepad.beiwang.jishi.R.style.xo;
        }

        // setTheme must come before setContentView, because the layout is inflated with the theme
        // current at that moment; swapping the two lines would style the views without the chosen
        // theme.
        this.setTheme(themeRes);
        this.setContentView(R.layout.a2);
        this.setupWindow();
        // The dark theme takes color bi and the light theme takes so; StatusBarUtils is called
        // after setupWindow has set the bar transparent.
        if (this.darkTheme) {
            StatusBarUtils.setStatusBarColor((Activity) this, ContextCompat.getColor(App.getAppContext(), notepad.beiwang.jishi.R.color.bi));
        } else {
            StatusBarUtils.setStatusBarColor((Activity) this, ContextCompat.getColor(App.getAppContext(), notepad.beiwang.jishi.R.color.so));
        }

        this.setupToolbar();
        // This first medal pass fills medalCount, and the medal_show event reads it right after.
        this.refreshMedals();
        Bundle eventBundle = new Bundle();
        // String concatenation turns the count into text; for example, 4 becomes "4".
        eventBundle.putString("medal_num", "" + this.medalCount);
        EventTracker.getInstance().logEvent("medal_show", eventBundle);
    }

    /**
     * Runs after onCreate and again each time the screen returns to the foreground, so the figures
     * and medals pick up changes made elsewhere. The statistics arrive later from the executor,
     * while the medals are repainted before this method returns.
     */
    @Override
    protected void onResume() {
        super.onResume();
        this.loadStats();
        this.refreshMedals();
    }

    /**
     * Raw map from a boxed view id to the View found for it. It is created on first use, never
     * cleared, and lives as long as the activity.
     */
    private HashMap viewCache;

    /**
     * Returns the view with this id, and calls findViewById only when the cache holds no non-null
     * entry for it. A null result is stored as well, but because get returns null for it again, a
     * missing view is looked up anew on the next call rather than remembered as absent. Callers
     * run after setContentView so that the lookup can find the inflated views.
     */
    public View findViewCached(int id) {
        if(viewCache == null) viewCache = new HashMap();
        // The int id is autoboxed to an Integer key, and Integer equality makes equal ids hit the
        // same entry.
        View view = (View)viewCache.get(id);
        if(view == null) {
            view = this.findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    /**
     * Read by the loadStats executor task to get the first-use time.
     */
    public final UserConfig getUserConfig() {
        return this.userConfig;
    }
}
