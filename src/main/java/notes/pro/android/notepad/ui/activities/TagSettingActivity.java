/*
 * Manages the user's list of note tags. It reads a comma-separated tag string from UserConfig into
 * an in-memory list, shows that list in a RecyclerView, and writes it back after each add, delete
 * or rename. Adding goes through a dialog with its own listener. The activity passes itself as the
 * TagListener to the adapter, and its tagDeleted and tagEdited methods post events. The activity
 * is registered on EventBus between onCreate and onDestroy, and it handles those events on a
 * background thread by rewriting the tags string of each affected note in the database.
 */
package notes.pro.android.notepad.ui.activities;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.analytics.EventTracker;
import notes.pro.android.notepad.async.event.NotesLoadedEvent;
import notes.pro.android.notepad.constant.UserConfig;
import notes.pro.android.notepad.db.DbHelper;
import notes.pro.android.notepad.models.Note;
import notes.pro.android.notepad.models.adapters.TagAdadpter;
import notes.pro.android.notepad.ui.fragments.DetailFragment;
import notes.pro.android.notepad.utils.KeyboardUtils;
import notes.pro.android.notepad.utils.ScreenUtils;
import notes.pro.android.notepad.utils.StatusBarUtils;
import notes.pro.android.notepad.utils.ThemeUtils;
import notes.pro.android.notepad.view.DialogHelper2;
import notes.pro.android.notepad.view.ToolbarView;

import qnet.note.app.R;

public class TagSettingActivity extends BaseActivity implements DialogHelper2.TagListener {

    @BindView(R.id.hc)
    RecyclerView mCateListView;
    @BindView(notepad.beiwang.jishi.R.id.aky)
    ToolbarView toolbarView;
    @BindView(notepad.beiwang.jishi.R.id.alf)
    View topLayout;
    @BindView(R.id.cf)
    CardView addView;
    @BindView(notepad.beiwang.jishi.R.id.of)
    LinearLayout emptyView;
    private UserConfig userConfig;
    private TagAdadpter tagAdapter;
    /**
     * The in-memory tag list, handed to the adapter in loadTags; every change to it is followed by
     * notifyDataSetChanged so the list on screen matches.
     */
    private List<String> tags = new ArrayList<>();

    /**
     * UserConfig is fetched from the application context because the activity's own context is not
     * set up yet when the constructor runs.
     */
    public TagSettingActivity() {
        userConfig = UserConfig.Companion.getInstance(App.getAppContext());
    }

    /**
     * Splits the stored string on commas and skips empty pieces, so a trailing comma from saveTags
     * or a leading one from onAddClick yields no blank tags: ",a,b," gives [a, b].
     */
    private void loadTags() {
        String s = userConfig.getTags();
        if (!TextUtils.isEmpty(s)) {
            String[] split = s.split(",");
            for (int i = 0; i < split.length; i++)
                if (!TextUtils.isEmpty(split[i]))
                    tags.add(split[i]);
        }

        tagAdapter = new TagAdadpter(this, tags, this);
    }

    private void initRecyclerView(Context context) {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mCateListView.setLayoutManager(mLayoutManager);

        mCateListView.setAdapter(tagAdapter);

        // On tablets the add card is fixed at 350 dp wide instead of its layout width.
        if (ScreenUtils.isTablet(context) || ScreenUtils.isTablet(context))
            addView.getLayoutParams().width = ScreenUtils.dpToPx(350);

        addView.setOnClickListener(new AddTagClickListener(this));

        // The empty view is only shown here and in tagDeleted; onAddClick hides it once a first
        // tag arrives.
        if (tags.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Rewrites the whole stored string from the list with a comma after every tag, so [a, b] is
     * saved as "a,b," and an empty list as an empty string.
     */
    private  void saveTags() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < tags.size(); i++) {
            builder.append(tags.get(i)).append(",");
        }
        userConfig.setTags(builder.toString());
    }

    final  void refreshAdapter() {
        tagAdapter.notifyDataSetChanged();
    }

    /**
     * Lets the layout draw under a transparent status bar; adjustTopLayoutHeight then reserves
     * that strip with topLayout.
     */
    private void initWindow() {
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        this.getWindow().getDecorView().setFitsSystemWindows(true);
        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        if (Build.VERSION.SDK_INT >= 21) {
            this.getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
    }

    /**
     * Logs the click, then opens the tag dialog with empty initial text; only the nested
     * listener's tagAdded does any work.
     */
    void onAddClick(View view) {
        EventTracker.getInstance().logEvent("tag_add_click");
        final TagSettingActivity activity = this;
        DialogHelper2.INSTANCE.showTagDialog(this, "", false, new DialogHelper2.TagListener() {
            @Override
            public void tagAdded(String newTag) {
                EventTracker.getInstance().logEvent("tag_add_OK");
                KeyboardUtils.hide(activity);
                // A tag already in the list is ignored, so the list holds no duplicates and
                // tagDeleted's remove drops the only copy.
                if (!activity.tags.contains(newTag)) {
                    activity.tags.add(newTag);
                    String tag = activity.userConfig.getTags();
                    StringBuilder builder = new StringBuilder(tag);

                    // Appends to the stored string instead of rewriting it: "a,b," plus "c"
                    // becomes "a,b,c", while "a" gets a comma first and becomes "a,c".
                    if (!tag.endsWith(",")) builder.append(",");
                    builder.append(newTag);
                    activity.userConfig.setTags(builder.toString());

                    if (activity.emptyView.getVisibility() == View.VISIBLE) {
                        activity.emptyView.setVisibility(View.GONE);
                    }

                    activity.tagAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void tagDeleted(String newTag) {

            }

            @Override
            public void tagEdited(String oldTag, String newTag) {

            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dark theme for theme state 1, or theme state 2 with theme code 33
        setTheme(App.userConfig.getThemeState() == 1 || ((App.userConfig.getThemeState() == 2) && ThemeUtils.getUiMode(App.getAppContext()) == 33) ? notepad.beiwang.jishi.R.style.h9 : notepad.beiwang.jishi.R.style.h8);
        // The theme must be set before setContentView so the inflated views take its attributes.
        setContentView(R.layout.al);
        initWindow();
        StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(App.getAppContext(), App.userConfig.getThemeState() == 1 || ((App.userConfig.getThemeState() == 2) && ThemeUtils.getUiMode(App.getAppContext()) == 33) ? notepad.beiwang.jishi.R.color.bi : notepad.beiwang.jishi.R.color.so));
        // Fills the @BindView fields; adjustTopLayoutHeight, initToolbar and initRecyclerView
        // touch those views, so they must run after this call.
        ButterKnife.bind(this);
        adjustTopLayoutHeight();
        initToolbar();
        // Creates tagAdapter, which initRecyclerView then attaches, so this call has to come
        // first.
        loadTags();
        EventBus.getDefault().register(this);

        initRecyclerView(this);


        Bundle bundle = new Bundle();
        // The page-show event records how many tags were loaded, as a string.
        bundle.putString("tag_num", String.valueOf(tags.size()));
        EventTracker.getInstance().logEvent("tag_page_show", bundle);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEvent(NotesLoadedEvent event) {
    }

    // The notes carrying a deleted or renamed tag are rewritten off the main thread.
    public void onEventBackgroundThread(TagRemovedEvent event) {
        removeTagFromNotes(event.tag);
    }

    public void onEventBackgroundThread(TagRenamedEvent event) {
        renameTagInNotes(event.oldTag, event.newTag);
    }

    /**
     * Left empty because additions are handled by the listener built in onAddClick.
     */
    @Override
    public void tagAdded(String newTag) {
    }

    /**
     * Updates the list and view first, then posts TagRemovedEvent so that notes are cleaned on the
     * background handler, and finally saves the shortened list.
     */
    @Override
    public void tagDeleted(String newTag) {
        tags.remove(newTag);
        if (tags.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        }

        tagAdapter.notifyDataSetChanged();
        App.post(new TagRemovedEvent(newTag));

        saveTags();
    }

    /**
     * Replaces the tag at its existing position, so the list order is kept; the matching notes are
     * renamed later by the background handler.
     */
    @Override
    public void tagEdited(String oldTag, String newTag) {
        int i = tags.indexOf(oldTag);
        tags.set(i, newTag);
        App.post(new TagRenamedEvent(this, oldTag, newTag));
        DetailFragment.isEditing = true;
        saveTags();
    }

    /**
     * Runs on the EventBus background thread. getNotesByTags supplies candidate notes, and only
     * notes whose tags string actually changes are written back. The refresh goes through
     * runOnUiThread because views may only be touched on the main thread.
     */
    private void renameTagInNotes(String oldTag, String newTag) {
        List<Note> notes = DbHelper.getInstance(App.getAppContext()).getNotesByTags(oldTag);
        for (int i = 0; i < notes.size(); i++) {
            Note note = notes.get(i);
            if (note == null || note.getTags() == null) continue;
            // Only whole comma-separated tags equal to oldTag are renamed, so "homework" stays
            // as it is when "work" becomes "job".
            String updated = replaceTag(note.getTags(), oldTag, newTag);
            if (!updated.equals(note.getTags())) {
                note.setTags(updated);
                DbHelper.getInstance().updateNote(note, false);
            }
        }
        runOnUiThread(new UiRefreshTask(this));
    }

    /**
     * Sizes topLayout to the status bar height, so the toolbar below it is not covered by the
     * transparent bar that initWindow sets up.
     */
    private void adjustTopLayoutHeight() {
        ViewGroup.LayoutParams params = topLayout.getLayoutParams();
        params.height = StatusBarUtils.getStatusBarHeight(App.getAppContext());
        topLayout.setLayoutParams(params);
    }

    private void initToolbar() {
        toolbarView.setToolbarTitle(R.string.a12);
        toolbarView.setToolbarLayoutBackColor(Color.TRANSPARENT);
        // The title colour uses the same dark-theme test as onCreate.
        toolbarView.setToolbarTitleColor(ContextCompat.getColor(App.getAppContext(), App.userConfig.getThemeState() == 1 || ((App.userConfig.getThemeState() == 2) && ThemeUtils.getUiMode(App.getAppContext()) == 33) ? notepad.beiwang.jishi.R.color.so : notepad.beiwang.jishi.R.color.bd));
        toolbarView.setToolbarLeftResources(notepad.beiwang.jishi.R.drawable.fb);
        toolbarView.setToolbarLeftBackground(notepad.beiwang.jishi.R.drawable.p2);
        toolbarView.setToolbarBackShow(true);
        final TagSettingActivity activity = this;
        toolbarView.setOnToolbarClickListener(new ToolbarView.OnToolbarClickListener() {
            @Override
            public void onRightBtnClick(View v) {

            }

            @Override
            public void onBackClick(View v) {
                activity.finish();
            }
        });

        toolbarView.hideRightBtnMore();
    }

    /**
     * Static and touches no views, so unlike renaming it posts no UI refresh.
     */
    static void removeTagFromNotes(String oldTag) {
        List<Note> notes = DbHelper.getInstance(App.getAppContext()).getNotesByTags(oldTag);
        for (int i = 0; i < notes.size(); i++) {
            Note note = notes.get(i);
            if (note == null || note.getTags() == null) continue;
            // Whole-tag removal, as in renaming: every comma-separated tag equal to oldTag is
            // dropped together with its separator.
            String updated = replaceTag(note.getTags(), oldTag, null);
            if (!updated.equals(note.getTags())) {
                note.setTags(updated);
                DbHelper.getInstance().updateNote(note, false);
            }
        }
        DetailFragment.isEditing = true;
    }

    // Replaces comma-separated pieces equal to oldTag (trimmed, as DetailFragment.splitTags reads
    // them) with newTag, or drops them when newTag is null.
    private static String replaceTag(String tags, String oldTag, String newTag) {
        StringBuilder builder = new StringBuilder();
        boolean first = true;
        // The -1 limit keeps trailing empty pieces and their separators, so removing "work" from
        // "a,work," gives "a,".
        for (String part : tags.split(",", -1)) {
            // Only the match test trims; pieces that are kept retain their spaces, so renaming
            // "work" to "job" in "work, homework" gives "job, homework".
            String value = part.trim().equals(oldTag) ? newTag : part;
            if (value == null) continue;
            // A comma goes before every kept piece except the first, so dropping a leading tag
            // leaves no stray separator: removing "work" from "work,a" gives "a".
            if (!first) builder.append(",");
            builder.append(value);
            first = false;
        }
        return builder.toString();
    }

}
