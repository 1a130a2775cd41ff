/*
 * Searches the user's notes in memory and shows matches in a staggered grid. onCreate sets the
 * theme and window, binds views and builds the shortcut panels (search types, saved tags,
 * categories, colors) and the result list, whose setup starts a background note load. allNotes
 * stays empty until onEvent receives a NotesLoadedEvent. Typed text and each shortcut clear and
 * refill searchResults from allNotes, then switch between three mutually exclusive areas: the
 * result list, the shortcut scroll panel and the empty view. Tapping a result hands the note to
 * EditActivity through a static field, first asking for unlock if the note is locked.
 */
package notes.pro.android.notepad.ui.activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.safedk.android.utils.Logger;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.analytics.EventTracker;
import notes.pro.android.notepad.async.tasks.NoteLoadTask;
import notes.pro.android.notepad.async.event.NotesLoadedEvent;
import notes.pro.android.notepad.db.DbHelper;
import notes.pro.android.notepad.models.Attachment;
import notes.pro.android.notepad.models.Category;
import notes.pro.android.notepad.models.Note;
import notes.pro.android.notepad.models.adapters.NoteAdapter;
import notes.pro.android.notepad.models.listeners.RecyclerViewItemClickSupport;
import notes.pro.android.notepad.models.views.RecyclerViewEmptySupport;
import notes.pro.android.notepad.ui.adapters.ColorAdapter;
import notes.pro.android.notepad.ui.adapters.SearchtypeAdapter;
import notes.pro.android.notepad.ui.fragments.DetailFragment;
import notes.pro.android.notepad.ui.fragments.DialogLockFragment;
import notes.pro.android.notepad.utils.KeyboardUtils;
import notes.pro.android.notepad.utils.ScreenUtils;
import notes.pro.android.notepad.utils.StatusBarUtils;
import notes.pro.android.notepad.utils.ThemeUtils;
import notes.pro.android.notepad.view.setpw.PasswordDialog;

import qnet.note.app.R;

import rx.Observable;

public class SearchNotesActivity extends BaseActivity implements TextWatcher, View.OnClickListener, ColorAdapter.OnColorSelectedListener, SearchtypeAdapter.SearchTypeListener {
    /**
     * Both shortcut adapters receive this activity as their listener, so a selection comes back
     * through onTypeSelected or onColorSelected.
     */
    private SearchtypeAdapter searchTypeAdapter;
    private  ColorAdapter colorAdapter;
    private StaggeredGridLayoutManager staggeredLayoutManager;
    private NoteAdapter noteAdapter;
    /**
     * Replaced as a whole by onEvent. Until then every filter runs over an empty list and shows
     * the empty view.
     */
    private List<Note> allNotes = new ArrayList<>();
    /**
     * The list given to NoteAdapter at setup. Every filter clears and refills it, then calls
     * notifyDataSetChanged, and openNote indexes into it by click position.
     */
    private List<Note> searchResults = new ArrayList<>();
    private TagAdapter<String> tagAdapter;
    private TagAdapter<String> categoryTagAdapter;
    /**
     * categories and categoryNames are parallel lists: index i of one matches index i of the
     * other, because setupCategoryTags appends exactly one name per category in order.
     * filterByCategory depends on this alignment.
     */
    private List<Category> categories = new ArrayList<>();
    private List<String> categoryNames = new ArrayList<>();
    /**
     * Last text seen by afterTextChanged. restoreKeyword uses it to rerun the text search after an
     * edit.
     */
    private String keyword = "";

    /**
     * These views are null until ButterKnife.bind runs in onCreate, so every setup method must run
     * after that call.
     */
    @BindView(R.id.a_u) RecyclerView typeRecyclerView;
    @BindView(R.id.a1k) EditText editTextView;
    @BindView(R.id.abl) RecyclerView colorsRecyclerView;
    @BindView(R.id.act) ImageView resetView;
    @BindView(R.id.ab3) ImageView deleteView;
    @BindView(R.id.h1) TextView cancleView;
    @BindView(R.id.b6y) RecyclerViewEmptySupport notesRecycleView;
    @BindView(R.id.avi) TagFlowLayout tagLayout;
    @BindView(R.id.b74) TextView tagTitle;
    @BindView(R.id.akl) ScrollView scrollView;
    @BindView(R.id.atz) TagFlowLayout flowLayout;
    @BindView(R.id.b64) LinearLayout emptyView;
    @BindView(R.id.b5f) TextView emptyDesc;

    // Starts the activity after logging the call for SafeDK.
    public static void startActivityChecked(SearchNotesActivity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Lnotes/pro/android/notepad/ui/activities/SearchNotesActivity;->startActivity(Landroid/content/Intent;)V");
        // A null intent is dropped silently and nothing is started.
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Theme state 1, or theme state 2 when getUiMode returns 33, selects style h9 with status
        // bar color fu. Any other state uses style h8. setTheme runs before setContentView so the
        // inflated layout picks up the chosen style.
        if (App.userConfig.getThemeState() == 1 || (App.userConfig.getThemeState() == 2 && ThemeUtils.getUiMode(App.getAppContext()) == 33)) {
            StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(App.getAppContext(), R.color.fu));
            setTheme(R.style.h9);
        } else {
            setTheme(R.style.h8);
        }

        setContentView(R.layout.ah);

        setupWindow();

        // The same condition is checked again because this call runs after setupWindow has made
        // the status bar transparent, so this is the color applied last.
        if (App.userConfig.getThemeState() == 1 || (App.userConfig.getThemeState() == 2 && ThemeUtils.getUiMode(App.getAppContext()) == 33)) {
            StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(App.getAppContext(), R.color.bi));
        } else {
            StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(App.getAppContext(), R.color.so));
        }

        // Must come before the listener calls below, which use the bound views.
        ButterKnife.bind(this);

        cancleView.setOnClickListener(this);
        resetView.setOnClickListener(this);
        deleteView.setOnClickListener(this);
        editTextView.addTextChangedListener(this);

        // Order matters: setupNotesList creates noteAdapter, which every filter notifies, and it
        // starts the note load. Running it last means all panels exist before any notes can
        // arrive.
        setupTypeList();
        setupTags();
        setupCategoryTags();
        setupColorList();
        setupNotesList();

        // Registers this activity so onEvent receives NotesLoadedEvent. The second argument is the
        // EventBus subscriber priority. onDestroy undoes this registration.
        EventBus.getDefault().register(this, 1);

        // Counts active notes with a direct database query instead of using allNotes, which may
        // still be empty at this point.
        int note_number = DbHelper.getInstance().getNotesActive().size();
        Bundle bundle = new Bundle();
        bundle.putString("num", String.valueOf(note_number));
        EventTracker.getInstance().logEvent("search_notes_num", bundle);
        EventTracker.getInstance().logEvent("search_show");
    }

    /**
     * Lets content extend under the status bar while keeping a stable layout. A transparent status
     * bar is set only from API 21, and the system-bar-background flag only from API 23.
     */
    private void setupWindow() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        getWindow().getDecorView().setFitsSystemWindows(true);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
    }

    private void setupTypeList() {
        // The third argument is 5, matching the five-column phone grid below. Tablets use a single
        // horizontal row instead. onConfigurationChanged repeats this choice, so keep the two in
        // sync.
        searchTypeAdapter = new SearchtypeAdapter(this, this, 5);
        typeRecyclerView.setAdapter(searchTypeAdapter);
        if (ScreenUtils.isTablet(this)) {
            typeRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        } else {
            typeRecyclerView.setLayoutManager(new GridLayoutManager(this, 5, GridLayoutManager.VERTICAL, false));
        }
    }

    private void setupTags() {
        List<String> tags = new ArrayList<>();

        String tags_input = App.userConfig.getSavedTags();
        if (!TextUtils.isEmpty(tags_input)) {
            String[] tagsArr = tags_input.split(",");
            for (int i = 0; i < tagsArr.length; i++) {
                if (!TextUtils.isEmpty(tagsArr[i])) {
                    tags.add(tagsArr[i]);
                }
            }
        }

        // The lambda captures this local tags list, so the clicked chip position indexes the same
        // list the adapter displays.
        tagLayout.setOnTagClickListener((view, position, parent) -> filterByTags(tags, view, position, parent));

        tagAdapter = new TagAdapter<String>(tags) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) LayoutInflater.from(SearchNotesActivity.this).inflate(R.layout.jr, tagLayout, false);
                if (!TextUtils.isEmpty(s)) {
                    tv.setText("#" + s);
                } else {
                    tv.setVisibility(View.GONE);
                }
                return tv;
            }
        };

        if (tags.size() < 1) {
            tagTitle.setVisibility(View.GONE);
        }

        tagLayout.setAdapter(tagAdapter);
    }

    /**
     * A note matches when its raw tag string contains the selected tag as a substring, with case
     * counted. For example tag "work" also matches a note whose tags are "homework". The position
     * < tags.size() check skips every note when the position is out of range, which leads to the
     * empty view.
     */
    public boolean filterByTags(List<String> tags, View view, int position, FlowLayout parent) {
        searchResults.clear();

        for (Note note : allNotes) {
            if (!TextUtils.isEmpty(note.getTags()) && position < tags.size() && note.getTags().contains(tags.get(position))) {
                searchResults.add(note);
            }
        }

        // The same result or empty branch appears in each shortcut filter. A hit shows the list. A
        // miss shows the empty view with message vt and logs search_fail. In both cases reset
        // replaces cancel.
        if (searchResults.size() > 0) {
            notesRecycleView.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);

            noteAdapter.notifyDataSetChanged();
        } else {
            scrollView.setVisibility(View.GONE);
            notesRecycleView.setVisibility(View.GONE);
            emptyDesc.setText(R.string.vt);
            emptyView.setVisibility(View.VISIBLE);
            EventTracker.getInstance().logEvent("search_fail");
        }

        resetView.setVisibility(View.VISIBLE);
        cancleView.setVisibility(View.GONE);

        // Returns false to the TagFlowLayout click listener, the same as filterByCategory.
        return false;
    }

    private void setupCategoryTags() {
        // Registered before the adapter is set. Clicks come back with a position into
        // categoryNames, which also indexes categories.
        flowLayout.setOnTagClickListener(SearchNotesActivity.this::filterByCategory);

        // Reads all categories on the calling thread. asCategory is the identity, so the pipeline
        // only collects them into a List, blocking until it is built.
        categories = Observable.from(DbHelper.getInstance().getCategories()).map(SearchNotesActivity::asCategory).toList().toBlocking().single();
        for (int i = 0; i < categories.size(); i++) {
            // Categories stored as "Home" or "Work" (any case) show localized strings d_ and dk.
            // Other names appear as stored. Each branch appends exactly one entry, which keeps the
            // indices aligned.
            if ("Home".equalsIgnoreCase(categories.get(i).getName())) {
                categoryNames.add(App.getAppContext().getResources().getString(R.string.d_));
            } else if ("Work".equalsIgnoreCase(categories.get(i).getName())) {
                categoryNames.add(App.getAppContext().getResources().getString(R.string.dk));
            } else {
                categoryNames.add(categories.get(i).getName());
            }
        }

        categoryTagAdapter = new TagAdapter<String>(categoryNames) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) LayoutInflater.from(SearchNotesActivity.this).inflate(R.layout.jr, flowLayout, false);
                if (!TextUtils.isEmpty(s)) {
                    tv.setText(s);
                } else {
                    tv.setVisibility(View.GONE);
                }
                return tv;
            }
        };

        flowLayout.setAdapter(categoryTagAdapter);
    }

    /**
     * Matches notes whose category id equals the id of the category at the clicked position. Notes
     * with no category never match. Results depend on allNotes as it stands, so they are empty
     * before the load arrives.
     */
    public boolean filterByCategory(View view, int position, FlowLayout parent) {
        searchResults.clear();

        for (Note note : allNotes) {
            if (note.getCategory() != null && note.getCategory().getId().equals(categories.get(position).getId())) {
                searchResults.add(note);
            }
        }

        if (searchResults.size() > 0) {
            notesRecycleView.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);

            noteAdapter.notifyDataSetChanged();
        } else {
            scrollView.setVisibility(View.GONE);
            notesRecycleView.setVisibility(View.GONE);
            emptyDesc.setText(R.string.vt);
            emptyView.setVisibility(View.VISIBLE);
            EventTracker.getInstance().logEvent("search_fail");
        }

        resetView.setVisibility(View.VISIBLE);
        cancleView.setVisibility(View.GONE);

        // Records a category shortcut search, with key_search set to "category".
        Bundle params = new Bundle();
        params.putString("key_search", "category");
        EventTracker.getInstance().logEvent("search_shortcut", params);
        EventTracker.getInstance().logEvent("search_shortcut", params);

        return false;
    }

    private void setupColorList() {
        colorAdapter = new ColorAdapter(this, this, 5);
        colorsRecyclerView.setAdapter(colorAdapter);
        if (ScreenUtils.isTablet(this)) {
            colorsRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        } else {
            colorsRecyclerView.setLayoutManager(new GridLayoutManager(this, 5, GridLayoutManager.VERTICAL, false));
        }
    }

    /**
     * Called from onCreate and again from onResume after editing. Each call builds a new layout
     * manager and adapter over searchResults and starts a fresh load. The grid has 2 columns on
     * phones and 4 on tablets. Gap handling and item animation are turned off.
     */
    private void setupNotesList() {
        notesRecycleView.setHasFixedSize(true);
        RecyclerViewItemClickSupport.addTo(notesRecycleView).setOnItemClickListener(this::openNote);
        staggeredLayoutManager = new StaggeredGridLayoutManager(ScreenUtils.isTablet(this)?4:2, StaggeredGridLayoutManager.VERTICAL);
        staggeredLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        notesRecycleView.setLayoutManager(staggeredLayoutManager);
        notesRecycleView.setItemAnimator(null);
        noteAdapter = new NoteAdapter(true, this, R.layout.ie, searchResults, NoteAdapterCallback.INSTANCE);
        notesRecycleView.setAdapter(noteAdapter);

        // The task runs on the shared thread pool with "searchAllNotes" and true as its arguments.
        // allNotes changes only when onEvent later receives a NotesLoadedEvent.
        NoteLoadTask.create().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "searchAllNotes", true);
    }

    /**
     * Takes the clicked position as an index into searchResults. An unlocked note opens directly.
     * A locked note opens only after unlock: DialogLockFragment when a lock is set, otherwise
     * PasswordDialog, both in mode 4. EditActivity gets the note through the static
     * MainActivity.currentNote, and the intent carries no extras.
     */
    public void openNote(RecyclerView parent, int position, View view) {
        if (searchResults.get(position).isLocked()) {
            if (ThemeUtils.LockUtils.isLockSet()) {
                DialogLockFragment mBottomLockDialog = new DialogLockFragment(this, 4, new DialogLockFragment.OnUnlockStateInterface() {

                    // Starts the activity after logging the call for SafeDK.
                    public void startActivityChecked(SearchNotesActivity activity, Intent intent) {
                        Logger.d("SafeDK-Special|SafeDK: Call> Lnotes/pro/android/notepad/ui/activities/SearchNotesActivity;->startActivity(Landroid/content/Intent;)V");
                        if (intent == null) {
                            return;
                        }

                        activity.startActivity(intent);
                    }

                    @Override
                    public void setPwdSucceed() {
                        view.getLocationOnScreen(new int[2]);
                    }

                    @Override
                    public void unlockSucceed(boolean b) {
                        int[] location1 = new int[2];
                        view.getLocationOnScreen(location1);

                        try {
                            Intent intent1 = new Intent(SearchNotesActivity.this, EditActivity.class);
                            // The note is read from searchResults when unlock succeeds, using the
                            // position captured at click time.
                            MainActivity.currentNote = searchResults.get(position);
                            startActivityChecked(SearchNotesActivity.this, intent1);
                        } catch (Exception e) {

                        }
                    }
                });
                mBottomLockDialog.show(getSupportFragmentManager(), "322");
            } else {
                PasswordDialog passwordDialog = new PasswordDialog(this, 4, new PasswordDialog.PasswordCallback() {

                    // Starts the activity after logging the call for SafeDK.
                    public void startActivityChecked(SearchNotesActivity activity, Intent intent) {
                        Logger.d("SafeDK-Special|SafeDK: Call> Lnotes/pro/android/notepad/ui/activities/SearchNotesActivity;->startActivity(Landroid/content/Intent;)V");
                        if (intent == null) {
                            return;
                        }

                        activity.startActivity(intent);
                    }

                    @Override
                    public void setPwdSucceed() {
                        view.getLocationOnScreen(new int[2]);
                    }

                    @Override
                    public void unlockSucceed(boolean b) {
                        int[] location1 = new int[2];
                        view.getLocationOnScreen(location1);

                        try {
                            Intent intent1 = new Intent(SearchNotesActivity.this, EditActivity.class);
                            MainActivity.currentNote = searchResults.get(position);
                            startActivityChecked(SearchNotesActivity.this, intent1);
                        } catch (Exception e) {

                        }
                    }
                });
                passwordDialog.show();
            }
        } else {
            // Set currentNote before starting EditActivity, because the intent itself carries no
            // note.
            Intent intent = new Intent(this, EditActivity.class);
            MainActivity.currentNote = searchResults.get(position);
            startActivityChecked(this, intent);
        }
    }

    /**
     * Three buttons. Cancel hides the keyboard and closes the screen. Delete (ab3) clears the
     * query, returns to the shortcut panel and drops focus and keyboard. Reset (act) only clears
     * the text. Both clearing paths rely on setText("") firing afterTextChanged with empty text,
     * which clears the results and restores the panel.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.h1:
                KeyboardUtils.hideKeyboard(cancleView);
                finish();
                break;
            case R.id.ab3:
                resetView.setVisibility(View.GONE);
                notesRecycleView.setVisibility(View.GONE);
                scrollView.setVisibility(View.VISIBLE);
                cancleView.setVisibility(View.VISIBLE);
                keyword = "";
                editTextView.setText("");
                editTextView.clearFocus();
                KeyboardUtils.hideKeyboard(editTextView);
                break;
            case R.id.act:
                editTextView.setText("");
                resetView.setVisibility(View.GONE);
                keyword = "";
                break;
            default:
                break;
        }
    }

    /**
     * Filters by content kind, compared ignoring case: "drawings" means any PNG attachment,
     * "images" any JPEG, "audio/amr" attachments mean "recordings", "checklist" uses the checklist
     * flag and "reminders" needs a non-empty alarm. Any other tag leaves the results empty, so the
     * empty view appears.
     */
    @Override
    public void onTypeSelected(String tag) {
        searchResults.clear();

        Bundle params = new Bundle();
        params.putString("key_search", tag);
        EventTracker.getInstance().logEvent("search_shortcut", params);
        EventTracker.getInstance().logEvent("search_shortcut", params);

        if ("drawings".equalsIgnoreCase(tag)) {
            for (Note note : allNotes) {
                if (!note.getAttachmentsList().isEmpty()) {
                    // Attachments come back as plain Objects and are cast. Null entries are
                    // skipped. The break adds a note at most once, even when it has several
                    // matching attachments: a note with two PNGs appears once under drawings, and
                    // a note with only a JPEG never appears there.
                    for (Object item : note.getAttachmentsList()) {
                        Attachment attachment = (Attachment) item;
                        if (attachment != null && "image/png".equals(attachment.getMime_type())) {
                            searchResults.add(note);
                            break;
                        }
                    }
                }
            }
        } else if ("checklist".equalsIgnoreCase(tag)) {
            for (Note note : allNotes) {
                if (note.isChecklist()) {
                    searchResults.add(note);
                }
            }
        } else if ("images".equalsIgnoreCase(tag)) {
            for (Note note : allNotes) {
                if (!note.getAttachmentsList().isEmpty()) {
                    for (Object item : note.getAttachmentsList()) {
                        Attachment attachment = (Attachment) item;
                        if (attachment != null && "image/jpeg".equals(attachment.getMime_type())) {
                            searchResults.add(note);
                            break;
                        }
                    }
                }
            }
        } else if ("reminders".equalsIgnoreCase(tag)) {
            for (Note note : allNotes) {
                if (!TextUtils.isEmpty(note.getAlarm())) {
                    searchResults.add(note);
                }
            }
        } else if ("recordings".equalsIgnoreCase(tag)) {
            for (Note note : allNotes) {
                if (!note.getAttachmentsList().isEmpty()) {
                    for (Object item : note.getAttachmentsList()) {
                        Attachment attachment = (Attachment) item;
                        if (attachment != null && "audio/amr".equals(attachment.getMime_type())) {
                            searchResults.add(note);
                            break;
                        }
                    }
                }
            }
        }

        if (searchResults.size() > 0) {
            notesRecycleView.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);

            noteAdapter.notifyDataSetChanged();
        } else {
            scrollView.setVisibility(View.GONE);
            notesRecycleView.setVisibility(View.GONE);
            emptyDesc.setText(R.string.vt);
            emptyView.setVisibility(View.VISIBLE);
            EventTracker.getInstance().logEvent("search_fail");
        }

        resetView.setVisibility(View.VISIBLE);
        cancleView.setVisibility(View.GONE);
    }

    /**
     * Replaces allNotes with the loaded list. With zero notes, the empty view shows message vs
     * instead of the no-match message vt. Results already on screen are not recomputed; the new
     * list is used by the next filter call.
     */
    public void onEvent(NotesLoadedEvent notesLoadedEvent) {
        allNotes = notesLoadedEvent.notes;

        if (allNotes.size() == 0) {
            scrollView.setVisibility(View.GONE);
            notesRecycleView.setVisibility(View.GONE);
            emptyDesc.setText(R.string.vs);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so the finished activity no longer receives
        // events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Fires on every change, including the programmatic setText calls in onClick and
        // restoreKeyword.
        EventTracker.getInstance().logEvent("search_start");
    }

    /**
     * Matching ignores case and checks title, then content, then tags. The else-if chain adds each
     * note at most once. For example "Milk" matches a note titled "Buy milk" through its
     * lowercased title. The delete button stays visible whenever text is present, even with no
     * matches.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        searchResults.clear();
        keyword = editable.toString();
        // Empty text returns to the shortcut panel and hides both clear buttons and the empty label. The list was
        // already cleared above, so no stale results remain.
        if (TextUtils.isEmpty(editable.toString())) {
            resetView.setVisibility(View.GONE);
            notesRecycleView.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
            cancleView.setVisibility(View.VISIBLE);
            deleteView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            return;
        } else {
            deleteView.setVisibility(View.VISIBLE);
        }
        // Matching uses the untrimmed text, while the adapter later receives the trimmed text for
        // setSearched.
        for (Note note : allNotes) {
            if (!TextUtils.isEmpty(note.getTitle()) && note.getTitle().toLowerCase().contains(editable.toString().toLowerCase())) {
                searchResults.add(note);
            } else if (!TextUtils.isEmpty(note.getContent()) && note.getContent().toLowerCase().contains(editable.toString().toLowerCase())) {
                searchResults.add(note);
            } else if (!TextUtils.isEmpty(note.getTags()) && note.getTags().toLowerCase().contains(editable.toString().toLowerCase())) {
                searchResults.add(note);
            }
        }

        if (searchResults.isEmpty()) {
            scrollView.setVisibility(View.GONE);
            notesRecycleView.setVisibility(View.GONE);
            emptyDesc.setText(R.string.vt);
            emptyView.setVisibility(View.VISIBLE);
            EventTracker.getInstance().logEvent("search_fail");
        } else {
            notesRecycleView.setVisibility(View.VISIBLE);
            cancleView.setVisibility(View.GONE);
            resetView.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);

            noteAdapter.setSearched(editable.toString().trim());
            noteAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Only notes with sticky type 0 can match, and their sticky color must equal the chosen color
     * string ignoring case. Notes of other sticky types never appear, whatever their color.
     */
    @Override
    public void onColorSelected(String color) {
        Bundle params = new Bundle();
        params.putString("key_search", "color");
        EventTracker.getInstance().logEvent("search_shortcut", params);
        EventTracker.getInstance().logEvent("search_shortcut", params);

        searchResults.clear();
        for (Note note : allNotes) {
            if (note.getStickyType() == 0 && color.equalsIgnoreCase(note.getStickyColor())) {
                searchResults.add(note);
            }
        }

        if (searchResults.size() > 0) {
            notesRecycleView.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);

            noteAdapter.notifyDataSetChanged();
        } else {
            scrollView.setVisibility(View.GONE);
            notesRecycleView.setVisibility(View.GONE);
            emptyDesc.setText(R.string.vt);
            emptyView.setVisibility(View.VISIBLE);
            EventTracker.getInstance().logEvent("search_fail");
        }

        resetView.setVisibility(View.VISIBLE);
        cancleView.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();

        // DetailFragment.isEditing is a static flag that this method resets after use. When it is
        // set, the list, adapter and note load are rebuilt. After 250 ms restoreKeyword sets the
        // text again, which reruns afterTextChanged against whatever allNotes holds at that
        // moment.
        if (DetailFragment.isEditing) {
            setupNotesList();

            DetailFragment.isEditing = false;

            if(editTextView != null) {
                editTextView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        restoreKeyword();
                    }
                }, 250);
            }
        }
    }

    /**
     * setText fires afterTextChanged, which reruns the search and reassigns keyword to the same
     * value. An empty keyword still goes through setText, which restores the shortcut panel.
     * Otherwise the cursor moves to the end of the text.
     */
    public void restoreKeyword() {
        editTextView.setText(keyword);
        if (TextUtils.isEmpty(keyword)) {
            return;
        }

        editTextView.setSelection(keyword.length());
    }

    /**
     * Identity mapper used by the Observable pipeline in setupCategoryTags.
     */
    public static Category asCategory(Category category) {
        return category;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (ScreenUtils.isTablet(this)) {
            typeRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        } else {
            typeRecyclerView.setLayoutManager(new GridLayoutManager(this, 5, GridLayoutManager.VERTICAL, false));
        }
        searchTypeAdapter.notifyDataSetChanged();

        if (ScreenUtils.isTablet(this)) {
            colorsRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        } else {
            colorsRecyclerView.setLayoutManager(new GridLayoutManager(this, 5, GridLayoutManager.VERTICAL, false));
        }
        colorAdapter.notifyDataSetChanged();
    }
}
