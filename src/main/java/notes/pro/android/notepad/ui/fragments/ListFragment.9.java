package notes.pro.android.notepad.ui.fragments;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.view.ActionMode;

import butterknife.BindView;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.analytics.EventTracker;
import notes.pro.android.notepad.async.event.LockStateEvent;
import notes.pro.android.notepad.async.tasks.ArchiveTask;
import notes.pro.android.notepad.async.tasks.DeleteForeverTask;
import notes.pro.android.notepad.async.tasks.DeleteNotesTask;
import notes.pro.android.notepad.async.tasks.MoveNotesTask;
import notes.pro.android.notepad.constant.UserConfig;
import notes.pro.android.notepad.db.DbHelper;
import notes.pro.android.notepad.models.Category;
import notes.pro.android.notepad.models.Note;
import notes.pro.android.notepad.models.adapters.NoteAdapter;
import notes.pro.android.notepad.models.listeners.OnReminderPickedListener;
import notes.pro.android.notepad.models.listeners.OnViewTouchedListener;
import notes.pro.android.notepad.models.views.RecyclerViewEmptySupport;
import notes.pro.android.notepad.ui.activities.EditActivity;
import notes.pro.android.notepad.ui.activities.MainActivity;
import notes.pro.android.notepad.utils.ClipboardUtils;
import notes.pro.android.notepad.utils.FilterKeys;
import notes.pro.android.notepad.utils.NoteActionUtils;
import notes.pro.android.notepad.utils.ReminderUtils;
import notes.pro.android.notepad.utils.ThemeUtils;
import notes.pro.android.notepad.utils.WidgetUtils;
import notes.pro.android.notepad.view.ActionItemListener;
import notes.pro.android.notepad.view.NoteViewListener;
import notes.pro.android.notepad.view.ToolbarView;
import org.apache.commons.lang3.StringUtils;
import qnet.note.app.R;

/**
 * Main notes view, displaying all notes in a list
 */
public class ListFragment extends BaseFragment implements OnReminderPickedListener, OnViewTouchedListener, NoteViewListener, ActionItemListener {
    
    @BindView(R.id.fwl)
    RecyclerViewEmptySupport list;
    @BindView(R.id.f7c)
    View emptyLayout;
    @BindView(R.id.f9h)
    View emptyTextViewSupplement;
    @BindView(R.id.f_2)
    View bubbleBg;
    @BindView(R.id.f9_)
    TextView emptyTextView;
    @BindView(R.id.f92)
    ImageView emptyImg;
    private NoteAdapter noteAdapter;
    private MainActivity mainActivity;
    LinearLayout searchBar;
    LinearLayout headerLayout;
    LinearLayout bubbleLayout;
    
    LinearLayout bannerContainer;
    LinearLayout bottomBarLayout;
    private int pageIndex;
    /**
     * Static, so shared by every instance of this fragment.
     */
    public static Note currentNote;
    private AnimationSet bubbleAnimation;
    private boolean archiveAction;
    private final UserConfig userConfig = UserConfig.Companion.getInstance(App.getContext());
    private ActionMode actionMode;
    public static int currentTab;
    private ToolbarView toolbarView;
    private final List<Note> selectedNotes = new ArrayList<>();
    private boolean allTrashed = false;
    private boolean allArchived = false;
    private boolean categoryCleared = false;
    private Category currentCategory = null;
    private String filterText = "";

    private SharedPreferences preferences2;
    
    /**
     * Notes keyed by their adapter position before removal, ascending.
     */
    private final SortedMap<Integer, Note> notesByPosition = new TreeMap<>();
    /**
     * Categories the notes had before their category was cleared.
     */
    private final Map<Note, Category> noteCategories = new HashMap<>();
    private final List<Note> notes = new ArrayList<>();

    public void appendUserInfo(StringBuffer sb) {
        sb.append("_paste_");
        // 1 only when the clipboard holds non-empty text that differs from the stored clipboard
        // content. The caller's buffer is extended in place, e.g.
        // "..._paste_1_widget_2_widgetlimit_0", and its whole content is logged.
        sb.append(!StringUtils.isEmpty(ClipboardUtils.getText(mainActivity)) && !ClipboardUtils.getText(mainActivity).equals(App.userConfig.getClipboardContent()) ? 1 : 0);
        sb.append("_widget_");
        sb.append(WidgetUtils.getWidgetCount(mainActivity));
        sb.append("_widgetlimit_");
        sb.append(ThemeUtils.isWidgetLimit(mainActivity) ? "1" : "0");
        Bundle params1 = new Bundle();
        params1.putString("user_action", sb.toString());
        EventTracker.getInstance().logEvent("User_profile", params1);
        EventTracker.getInstance().sendEvent("User_profile", params1);
    }

    public void onEvent(LockStateEvent event) {
        updateLockState(event.locked);
    }

    private void updateBubbleVisibility(boolean showEmptyLayout) {
        if (showEmptyLayout) initBubbleAnimation();
        else onDataReset();
        // The bubble is only touched when getFirstWrite is false or adNotesThreshold equals 999,
        // and never once getHasWrite is true. It is shown only when there are no active notes and
        // lastSyncTime is 0; otherwise its visibility stays as it was.
        if (!userConfig.getFirstWrite() || MainActivity.adNotesThreshold == 999) {
            if (userConfig.getHasWrite()) return;
            if (!showEmptyLayout) {
                bubbleBg.setVisibility(View.GONE);
            } else if (DbHelper.getInstance().getNotesActive().size() == 0 && MainActivity.lastSyncTime == 0) {
                bubbleBg.setVisibility(View.VISIBLE);
            }
        }
    }

    private void showEmptyView(int emptyTextRes, int emptyImageRes) {
        emptyTextView.setText(emptyTextRes);
        emptyImg.setImageResource(emptyImageRes);
        // Only the a3h image gets click handlers and the show event; other empty views stay
        // non-clickable here.
        if (emptyImageRes == R.drawable.a3h) {
            emptyImg.setOnClickListener(this::onEmptyViewClick);
            emptyTextView.setOnClickListener(this::onEmptyTextClick);
            EventTracker.getInstance().logEvent("home_default2_show");
        }
        emptyLayout.setVisibility(View.VISIBLE);
        emptyTextView.setVisibility(View.VISIBLE);
        // The supplement line appears only with the ac7 image, which the Trash case uses.
        if (emptyImageRes == R.drawable.ac7) emptyTextViewSupplement.setVisibility(View.VISIBLE);
        else emptyTextViewSupplement.setVisibility(View.GONE);
    }

    public void onEmptyViewClick(View view) {
        // The bubble animation is stopped and reset before leaving the empty view.
        if (bubbleAnimation != null) {
            bubbleAnimation.cancel();
            bubbleAnimation.reset();
        }
        Intent it = new Intent(mainActivity, EditActivity.class);
        it.putExtra("edit_from", "empty_view");
        startActivitySafely(this, it);
        Bundle paramsCreate = new Bundle();
        paramsCreate.putString("M_create_from", "empty_view");
        EventTracker.getInstance().sendEvent("M_create", paramsCreate);
        EventTracker.getInstance().logEvent("M_create", paramsCreate);
        EventTracker.getInstance().logEvent("home_default2_click_mid");
    }

    /**
     * Same as onEmptyViewClick, except the create event is logged before the editor starts and the
     * context comes from getActivity().
     */
    public void onEmptyTextClick(View view) {
        if (bubbleAnimation != null) {
            bubbleAnimation.cancel();
            bubbleAnimation.reset();
        }
        Bundle paramsCreate = new Bundle();
        paramsCreate.putString("M_create_from", "empty_view");
        EventTracker.getInstance().sendEvent("M_create", paramsCreate);
        EventTracker.getInstance().logEvent("M_create", paramsCreate);
        Intent it = new Intent(getActivity(), EditActivity.class);
        it.putExtra("edit_from", "empty_view");
        startActivitySafely(this, it);
        EventTracker.getInstance().logEvent("home_default2_click_mid");
    }

    private void scrollToSavedPosition() {
        // Falls back to the top when there is no adapter or the saved index is past the end: with
        // 5 items, pageIndex 5 scrolls to 0.
        if (noteAdapter != null && noteAdapter.getItemCount() > pageIndex) {
            list.getLayoutManager().scrollToPosition(pageIndex);
        } else {
            list.getLayoutManager().scrollToPosition(0);
        }
    }

    public void trashNotes(boolean checkTrashed, Note singleNote) {
        new ArrayList<>();
        // This is the live selection list, not a copy, so passing a single note empties the
        // selection and leaves only that note in it.
        List<Note> notes = getSelectedNotes();
        if (singleNote != null) {
            notes.clear();
            notes.add(singleNote);
        }
        if (checkTrashed) {
            rememberPositions(notes);
            for (Note note : notes) {
                noteAdapter.remove(note);
                note.setTrashed(true);
                ReminderUtils.cancelReminder(App.getContext(), note);
                DbHelper.getInstance().updateNote(note, true);
            }
        } else {
            deleteNotes(notes, false);
        }
        applyVendorWorkaround();
        if (checkTrashed) mainActivity.showToastRes(R.string.rf);
        else mainActivity.showToastRes(R.string.rh);
        if (checkTrashed) {
            onDataReset();
            allTrashed = true;
        } else if (singleNote == null) {
            getSelectedNotes().clear();
        }
        int textRes = R.string.o2, imgRes = R.drawable.a3h;
        // The empty view follows the "navigation" preference, default "Notes": Archive and Trash
        // get their own text and image and hide the bubble, any other value shows it.
        if (noteAdapter != null && noteAdapter.getItemCount() == 0) {
            String nav = preferences2.getString("navigation", "Notes");
            if ("Archive".equals(nav)) {
                textRes = R.string.b6;
                imgRes = R.drawable.a04;
                updateBubbleVisibility(false);
            } else if ("Trash".equals(nav)) {
                textRes = R.string.a4p;
                imgRes = R.drawable.ac7;
                updateBubbleVisibility(false);
            } else {
                updateBubbleVisibility(true);
            }
            showEmptyView(textRes, imgRes);
        }
    }

    private ActionMode getActionMode() {
        return actionMode;
    }

    private List<Note> getSelectedNotes() {
        return selectedNotes;
    }

    protected void deleteNotes(List<Note> notes, boolean forever) {
        // Removed from the adapter first so the list changes without waiting for the task.
        noteAdapter.remove(notes);
        new DeleteNotesTask(notes, forever).execute();
    }

    private void selectAll() {
        // Only attached child views are recoloured here; rows bound later depend on the adapter's
        // selected items.
        for (int i = 0; i < list.getChildCount(); i++) {
            LinearLayout layout1 = list.getChildAt(i).findViewById(R.id.h4);
            layout1.setBackgroundColor(getResources().getColor(R.color.ik));
        }
        // Rebuilt from scratch in adapter order, so notes selected earlier are not added twice.
        selectedNotes.clear();
        if (noteAdapter != null) {
            for (int i = 0; i < noteAdapter.getItemCount(); i++) {
                selectedNotes.add(noteAdapter.getItem(i));
                noteAdapter.addSelectedItem(i);
            }
        }
        updateOptionsMenu();
        updateTitle();
    }

    public void deleteNote2(Note note) {
        ArrayList<Note> deleteNoteList = new ArrayList<>();
        deleteNoteList.add(note);
        noteAdapter.remove(deleteNoteList);
        new DeleteForeverTask(deleteNoteList).execute();
        selectedNotes.clear();
        applyVendorWorkaround();
        mainActivity.showToastRes(R.string.rc);
    }

    public void deleteNotesForever(List<Note> deleteNoteList) {
        // Unlike deleteNote2, each note goes through NoteActionUtils.removeNote before removal.
        for (Note note : deleteNoteList) {
            NoteActionUtils.removeNote(mainActivity, note);
        }
        noteAdapter.remove(deleteNoteList);
        new DeleteForeverTask(deleteNoteList).execute();
        selectedNotes.clear();
        applyVendorWorkaround();
        mainActivity.showToastRes(R.string.rc);
    }

    public void archiveOrRestoreNote(boolean archived, Note note) {
        List<Note> notes = new ArrayList<>();
        if (note == null) {
            notes = getSelectedNotes();
        } else {
            notes.add(note);
        }
        // Records the direction of the latest archive or restore.
        this.archiveAction = archived;
        // Restoring removes the notes and starts the ArchiveTask before the loop; archiving only
        // records positions here.
        if (!archived) {
            archiveNotes(notes, false);
        } else {
            rememberPositions(notes);
        }
        String nav = preferences2.getString("navigation", "Notes");
        for (Note note1 : notes) {
            // A note is updated in place only when filter 0 is off, filter 1 is off or the notes
            // are being archived, and nav is not a navigation key; every note is then removed from
            // the adapter below.
            if (!FilterKeys.isFilterEnabled(0) && (!FilterKeys.isFilterEnabled(1) || archived)) {
                if (FilterKeys.isFilterEnabled(6)) {
                    preferences2.getBoolean("settings_filter_archived_in_categories" + FilterKeys.getFilterKeySuffix(), false);
                }
                if (!FilterKeys.isNavigation(nav)) {
                    note1.setArchived(archived);
                    noteAdapter.replace(note1, noteAdapter.getPosition(note1));
                }
            }
            noteAdapter.remove(note1);
        }
        noteAdapter.notifyDataSetChanged();
        applyVendorWorkaround();
        mainActivity.showToastRes(archived ? R.string.rb : R.string.rg);
        if (archived) {
            onDataReset();
            allArchived = true;
        } else notes.clear();
        if (noteAdapter != null && noteAdapter.getItemCount() == 0) {
            int textRes = R.string.o2, imgRes = R.drawable.a3h;
            if ("Archive".equals(nav)) {
                textRes = R.string.b6;
                imgRes = R.drawable.a04;
                updateBubbleVisibility(false);
            } else if ("Trash".equals(nav)) {
                textRes = R.string.a4p;
                imgRes = R.drawable.ac7;
                updateBubbleVisibility(false);
            } else {
                updateBubbleVisibility(true);
            }
            showEmptyView(textRes, imgRes);
        }
    }

    /**
     * Must run before the notes leave the adapter, because positions are read from it. Keys are
     * positions, so two notes at the same position keep only the later one; the TreeMap keeps keys
     * ascending.
     */
    private void rememberPositions(List<Note> notes2) {
        for (Note note : notes2) {
            notesByPosition.put(noteAdapter.getPosition(note), note);
        }
    }

    public void archiveNotes(List<Note> notes, boolean archive) {
        new ArchiveTask(notes, archive).execute();
        if (noteAdapter != null) {
            noteAdapter.remove(notes);
            noteAdapter.notifyDataSetChanged();
        }
    }

    private void moveNotesToCategory(Category category1) {
        // A null category means the category is being cleared: positions and old categories are
        // saved and no MoveNotesTask is started.
        if (category1 != null) updateCategoryAsync(getSelectedNotes(), category1);
        else rememberPositions(getSelectedNotes());
        for (Note note : getSelectedNotes()) {
            if (category1 == null) noteCategories.put(note, note.getCategory());
            // Java binds && tighter than ||, so a note is removed when filter 4 is on, or when
            // filter 6 is on and the target category fails isCategoryFilter; otherwise it is
            // updated in place.
            if (FilterKeys.isFilterEnabled(6) && !FilterKeys.isCategoryFilter(category1) || FilterKeys.isFilterEnabled(4)) {
                noteAdapter.remove(note);
            } else {
                note.setCategory(category1);
                noteAdapter.replace(note, noteAdapter.getPosition(note));
            }
        }
        applyVendorWorkaround();
        // Clearing keeps the selection, while a move clears it.
        if (category1 == null) {
            mainActivity.applyTitle(getResources().getText(R.string.rn).toString());
            onDataReset();
            categoryCleared = true;
            currentCategory = null;
        } else {
            mainActivity.applyTitle(getResources().getText(R.string.rm) + " '" + category1.getName() + "'");
            getSelectedNotes().clear();
        }
    }

    private void updateCategoryAsync(List<Note> notes, Category category) {
        new MoveNotesTask(notes, category).execute();
    }

}
