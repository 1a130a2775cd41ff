package notes.pro.android.notepad.ui.fragments;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.view.ActionMode;

import butterknife.BindView;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import kotlin.Unit;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.constant.UserConfig;
import notes.pro.android.notepad.db.DbHelper;
import notes.pro.android.notepad.models.Category;
import notes.pro.android.notepad.models.HomeEntryBean;
import notes.pro.android.notepad.models.Note;
import notes.pro.android.notepad.models.listeners.OnReminderPickedListener;
import notes.pro.android.notepad.models.listeners.OnViewTouchedListener;
import notes.pro.android.notepad.models.views.RecyclerViewEmptySupport;
import notes.pro.android.notepad.ui.activities.MainActivity;
import notes.pro.android.notepad.utils.FilterKeys;
import notes.pro.android.notepad.utils.LockUtils;
import notes.pro.android.notepad.view.ActionItemListener;
import notes.pro.android.notepad.view.DialogHelper2;
import notes.pro.android.notepad.view.NoteViewListener;
import notes.pro.android.notepad.view.setpw.PasswordDialog;
import notes.pro.android.notepad.widget.animation.AnimationBuilder;
import notes.pro.android.notepad.widget.animation.AnimationTechnique;

import qnet.note.app.R;

import rx.Observable;

public class ListFragment extends BaseFragment implements OnReminderPickedListener, OnViewTouchedListener,
        NoteViewListener, ActionItemListener {
    private static final String TAG = "ListFragment";

    public static Note currentNote;

    LinearLayout searchBar;
    LinearLayout headerLayout;
    LinearLayout bottomBarLayout;
    LinearLayout emptyLayout;
    LinearLayout emptyLayout2;
    LinearLayout bannerLayout;
    LinearLayout colorLayout;
    LinearLayout listLayout;
    LinearLayout archiveButton;
    LinearLayout categoryLayout;
    LinearLayout gridLayout;
    LinearLayout bannerContainer;

    private MainActivity mainActivity;
    public DialogLockFragment lockDialog;
    public PasswordDialog passwordDialog;
    private SharedPreferences preferences2;
        @BindView(R.id.a_n)
    RecyclerViewEmptySupport list;
        @BindView(R.id.b5c)
    View bubbleBg;

    public static int currentTab;


    private final UserConfig userConfig = UserConfig.Companion.getInstance(App.getContext());

    public final List<HomeEntryBean> homeEntries = new ArrayList<>();

    private final List<Note> selectedNotes = new ArrayList<>();
    private ActionMode actionMode;

    private boolean allTrashed = false;
    private boolean allArchived = false;
    private boolean categoryCleared = false;
    private Category currentCategory = null;

    /**
     * Sorted by list position, so batch actions receive notes in the order they appear in the
     * list.
     */
    private final SortedMap<Integer, Note> notesByPosition = new TreeMap<>();
    private final Map<Note, Category> noteCategories = new HashMap<>();
    private final Map<Note, Boolean> checkedByNote = new HashMap<>();
    private boolean archiveAction;
    private final List<Note> notes = new ArrayList<>();

    /**
     * Created without a looper argument, so it posts to the looper of the thread that constructs
     * the fragment.
     */
    private final Handler handler = new Handler();
    private boolean bubbleAnimating = false;
    private int pendingCount = 0;
    /**
     * -1 means no position is recorded.
     */
    private int lastPosition = -1;
    private String lastTitle = "";
    private Note pendingNote = null;

    // Runs the batch action that was deferred for the collected notes, then resets the pending state
    public void applyPendingActions() {
        // Only one batch action runs per call, checked in the order trash, archive, category.
        // Every flag, map and selection is then reset, so a second call does nothing until new
        // pending state is set.
        if (allTrashed || allArchived || categoryCleared) {
            // Copies the values before the maps are cleared below, so the action keeps its notes.
            // A TreeMap yields them in ascending position order.
            final ArrayList<Note> notes = new ArrayList<>(notesByPosition.values());

            if (allTrashed) {
                deleteNotes(notes, true);
            } else if (allArchived) {
                archiveNotes(notes, archiveAction);
            } else if (categoryCleared) {
                updateCategoryAsync(notes, currentCategory);
            }
            allTrashed = false;
            allArchived = false;
            categoryCleared = false;
            currentCategory = null;
            selectedNotes.clear();
            notesByPosition.clear();
            noteCategories.clear();
            checkedByNote.clear();
            initBubbleAnimation();
        }
    }

    private void clearSelection() {
        for (Note note: getSelectedNotes()) {
            mainActivity.shareNote(note);
        }
        getSelectedNotes().clear();

        if (getActionMode() != null) {
            getActionMode().finish();
        }
    }


    private void setFilterPastReminders(boolean checked) {
        preferences2.edit()
                .putBoolean("settings_filter_past_reminders", checked)
                .apply();

        // Reloads so the new filter applies at once, then rebuilds the options menu so it shows
        // the new state.
        loadNotes(mainActivity.getIntent(), false);
        mainActivity.supportInvalidateOptionsMenu();
    }

    private void setFilterArchivedInCategories(boolean checked) {
        // Unchecking removes the key instead of storing false, so readers fall back to their
        // default. The key carries the FilterKeys suffix, so each filter context keeps its own
        // setting.
        if (checked) {
            preferences2.edit()
                    .putBoolean("settings_filter_archived_in_categories" + FilterKeys.getKey(), true)
                    .apply();
        } else {
            preferences2.edit()
                    .remove("settings_filter_archived_in_categories" + FilterKeys.getKey())
                    .apply();
        }

        loadNotes(mainActivity.getIntent(), false);
        mainActivity.supportInvalidateOptionsMenu();
    }

    /**
     * The views are looked up again from each menu view passed in. Order matters: pin state, then
     * lock state, then the navigation branch, then the locked-category check. Each later step can
     * override the earlier ones.
     */
    public Unit updateNoteButtons(Note note, View viewHolder) {
        searchBar = viewHolder.findViewById(R.id.a97);
        bannerContainer = viewHolder.findViewById(R.id.a96);
        bannerLayout = viewHolder.findViewById(R.id.a9b);
        headerLayout = viewHolder.findViewById(R.id.a9d);
        archiveButton = viewHolder.findViewById(R.id.a9c);
        emptyLayout2 = viewHolder.findViewById(R.id.a9g);
        bottomBarLayout = viewHolder.findViewById(R.id.a98);
        colorLayout = viewHolder.findViewById(R.id.a9_);
        listLayout = viewHolder.findViewById(R.id.a9e);
        categoryLayout = viewHolder.findViewById(R.id.a9a);
        emptyLayout = viewHolder.findViewById(R.id.a9f);
        gridLayout = viewHolder.findViewById(R.id.a9h);

        // Nothing below shows the grid button again, so with the lock disabled it stays hidden in
        // every branch.
        if(!LockUtils.isLockEnabled(App.context)){
            setVisible2(gridLayout,false);
        }

        // Any value other than "Archive" or "Trash", including the default "Notes", takes the last
        // branch.
        String navigation = preferences2.getString("navigation", "Notes");

        if(note.getPinState() == 0){
            setVisible2(categoryLayout,true);
            setVisible2(emptyLayout,false);
        }else {
            setVisible2(categoryLayout,false);
            setVisible2(emptyLayout,true);

        }

        if(note.isLocked()){
            setVisible2(listLayout,true);
            setVisible2(colorLayout,false);

        }else {
            setVisible2(colorLayout,true);
            setVisible2(listLayout,false);
        }

        if ("Archive".equals(navigation)) {
            setVisible2(archiveButton,true);
            setVisible2(headerLayout,true);
            setVisible2(bottomBarLayout,false);
            setVisible2(searchBar,false);
            setVisible2(bannerContainer,false);
            setVisible2(bannerLayout,false);
            setVisible2(emptyLayout2,false);
            setVisible2(categoryLayout,false);
            setVisible2(emptyLayout,false);
        } else if ("Trash".equals(navigation)) {
            setVisible2(emptyLayout2,true);
            setVisible2(searchBar,false);
            setVisible2(bannerContainer,false);
            setVisible2(bannerLayout,false);
            setVisible2(archiveButton,false);
            setVisible2(headerLayout,false);
            setVisible2(categoryLayout,false);
            setVisible2(emptyLayout,false);
            // The Trash branch hides colorLayout but not listLayout, so a locked note there still
            // shows listLayout.
            setVisible2(gridLayout,false);
            setVisible2(colorLayout,false);
            setVisible2(bottomBarLayout,true);
        } else {
            setVisible2(searchBar,false);
            setVisible2(bannerContainer,true);
            setVisible2(bannerLayout,true);
            setVisible2(archiveButton,true);
            setVisible2(headerLayout,false);
            setVisible2(bottomBarLayout,false);
            setVisible2(emptyLayout2,false);
        }

        // Runs last, so a locked category hides both lock buttons whatever the earlier branches
        // chose.
        if(note.getCategory() != null){

            if(note.getCategory().getLocked() == 1){
                setVisible2(colorLayout,false);
                setVisible2(listLayout,false);

            }
        }

        return null;
    }

    private void setVisible2(View view, boolean visible) {
        view.setVisibility(visible?View.VISIBLE:View.GONE);
    }

    /**
     * The three buttons checked first are handled before the lock check. Every other id goes to
     * onNoteMenuItem, and for a locked note only after a password dialog succeeds.
     */
    public Unit handleNoteClick(Note note, View id) {

        if(id.getId() == R.id.a9_){

            userConfig.setLockClick(true);
            toggleNoteLock(note);
            return null;
        }

        if(id.getId() == R.id.a9e){
            unlockNote(note);
            return null;
        }

        if(id.getId() == R.id.a9h){
            userConfig.setWidgetClick(true);
            if(!note.isLocked()){
                addNoteToWidget(note,"homepage");
                return null;
            }
            // With a password set, the user must verify it; otherwise they must first set one. In
            // both cases the widget is added only from unlockSucceed, and its boolean argument is
            // ignored.
            if (LockUtils.Companion.isPasswordSet()) {

                //验证密码
                lockDialog = new DialogLockFragment(mainActivity, 4, new DialogLockFragment.OnUnlockStateInterface() {
                    @Override
                    public void unlockSucceed(boolean b) {
                        addNoteToWidget(note,"homepage");
                    }

                    @Override
                    public void setPwdSucceed() {

                    }

                });
                lockDialog.show(getChildFragmentManager(), "322");

                return null;
            } else {

                //设置密码
                passwordDialog = new PasswordDialog(mainActivity, 4, new PasswordDialog.PasswordCallback() {
                    @Override
                    public void unlockSucceed(boolean b) {
                        addNoteToWidget(note, "homepage");
                    }

                    @Override
                    public void setPwdSucceed() {
                    }
                }).show();

                return null;
            }


        }

        if(!note.isLocked()){
            onNoteMenuItem(id.getId(), note);
            return null;
        }

        // Same gate as the widget button: the menu action runs only inside unlockSucceed, and
        // nothing runs if the dialog is closed without success.
        if (LockUtils.Companion.isPasswordSet()) {

            //验证密码
            lockDialog = new DialogLockFragment(mainActivity, 4, new DialogLockFragment.OnUnlockStateInterface() {
                @Override
                public void unlockSucceed(boolean b) {
                    onNoteMenuItem(id.getId(), note);
                }

                @Override
                public void setPwdSucceed() {

                }

            });
            lockDialog.show(getChildFragmentManager(), "322");


        } else {

            //设置密码
            passwordDialog = new PasswordDialog(mainActivity, 4, new PasswordDialog.PasswordCallback() {
                @Override
                public void unlockSucceed(boolean b) {
                    onNoteMenuItem(id.getId(), note);
                }

                @Override
                public void setPwdSucceed() {
                }
            }).show();
        }
        return null;
    }

    private void showNoteMenu(final View v, final Note note) {
        // Resets the last position to -1 and the last title to null, not to the empty string it
        // starts as.
        pendingNote = note;

        lastTitle = null;
        lastPosition = -1;

        DialogHelper2.INSTANCE.show(mainActivity, v, viewHolder -> updateNoteButtons(note,viewHolder), id -> handleNoteClick(note,id));
    }

    List<Category> categories = new ArrayList<>();
    private void showMoveDialog(final Note note) {
        // Clearing empties the old list for anything still holding it, because the field is then
        // replaced by a new list.
        categories.clear();
        // toList().single() always emits exactly one list, which is empty when there are no
        // categories. toBlocking() waits for it on the calling thread.
        categories = (List) Observable.from(DbHelper.getInstance().getCategories()).map(ListFragment::echoCategory).toList().toBlocking().single();

        ArrayList<String> dataSource =  new ArrayList<>();

        // A fixed first entry shifts every category by one, so dialog index i + 1 maps to
        // categories.get(i).
        dataSource.add(App.getContext().getResources().getString(R.string.d4));

        for(int i = 0; i < categories.size(); i++){

            // The match ignores case, and a matching name is replaced by a string resource.
            if("Home".equalsIgnoreCase(categories.get(i).getName())){
                dataSource.add(App.getContext().getResources().getString(R.string.d_));

            }else  if("Home".equalsIgnoreCase(categories.get(i).getName())){
                dataSource.add(App.getContext().getResources().getString(R.string.dk));
            }else {
                dataSource.add(categories.get(i).getName());

            }
        }

        DialogHelper2.INSTANCE.show(mainActivity, dataSource,this);
    }

    private static Object echoCategory(Category category) {
        return mapCategory(category);
    }


    public void startBubbleAnimation() {

        // The bounce runs for 1300 ms. The refresh is re-posted after the same delay, so it starts
        // when the animation ends.
        AnimationBuilder.with(AnimationTechnique.Bounce).duration(1300L).playOn(bubbleBg);
        // Removes a refreshTask still queued on the handler before another is scheduled.
        cancelBubbleTask();
        bubbleBg.postDelayed(new Runnable() {
            @Override
            public void run() {
                postBubbleTask();
            }
        }, 1300L);
    }

    public void postBubbleTask() {
        handler.post(refreshTask);
    }

    public void cancelBubbleTask() {
        handler.removeCallbacks(refreshTask);
    }

    public Runnable refreshTask;
}
