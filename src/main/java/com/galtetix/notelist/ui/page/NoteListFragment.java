/*
 * Shows one list of notes in a RecyclerView, picked by list type, category, tag or calendar day
 * from the fragment arguments, and keeps it in step with data and user actions. Loads go through a
 * fragment-scoped SimpleNoteRequest in windows of about 100 notes, and the NoteLoadEvent it posts
 * back is drawn by releaseAndRefresh. Commands arrive as numbered NoteListSettingEvent codes on an
 * activity-scoped NoteListSettingMessages channel and become batch calls on NoteDataRequest, lock
 * dialogs or layout changes; checked counts are posted back on the same channel. Drag-and-drop
 * rewrites per-list sort fields on the moved notes and saves them, and a ScrollOffsetHelper holds
 * per-item heights for the fast scroller.
 */
package com.galtetix.notelist.ui.page;

import app.scrollbar.FastScroller;
import app.scrollbar.ScrollOffsetHelper;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.events.CalendarEvent;
import app.events.NoteEvent;
import app.events.NoteListSettingEvent;
import app.events.NoteLoadEvent;
import app.log2.AppContextHolder;
import app.notes.AppVariant;
import app.sync2.NoteSyncHelper;
import app.util3.CrashReporter;
import app.util3.EditorSpanUtils;
import app.util3.NotePreloadManager;

import com.google.android.material.color.MaterialColors;
import com.galtetix.notelist.App;
import com.galtetix.notelist.R;
import com.galtetix.notelist.constants.Constants;
import com.galtetix.notelist.constants.Constants.NoteListType;
import com.galtetix.notelist.data.bean.Note;
import com.galtetix.notelist.databinding.FragmentNoteListBinding;
import com.galtetix.notelist.databinding.ViewCategoryLockContainerBinding;
import com.galtetix.notelist.domain.message.CalendarMessenger;
import com.galtetix.notelist.domain.message.NoteDataRefreshMessages;
import com.galtetix.notelist.domain.message.NoteListSettingMessages;
import com.galtetix.notelist.domain.request.NoteDataRequest;
import com.galtetix.notelist.domain.request.SimpleNoteRequest;
import com.galtetix.notelist.exception.NoteDeleteException;
import com.galtetix.notelist.exception.NoteEditorException;
import com.galtetix.notelist.ui.page.activity.BaseNoteFragment;
import com.galtetix.notelist.ui.page.activity.EditNoteActivity;
import com.galtetix.notelist.ui.page.activity.SidebarSelectNotesListActivity;
import com.galtetix.notelist.ui.page.activity.widget.DesktopSelectNotesListActivity;
import com.galtetix.notelist.ui.page.activity.widget.WidgetCustomizeActivity;
import com.galtetix.notelist.ui.page.adapter.NoteAdapter;
import com.galtetix.notelist.ui.page.helper.GridListSpacingDecoration;
import com.galtetix.notelist.ui.page.helper.OnlyMoveItemAnimator;
import com.galtetix.notelist.ui.page.helper.SettingsHelper;
import com.galtetix.notelist.util.ScreenUtils;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.utils.ToastUtils2;

import com.kunminx.architecture.ui.page.DataBindingConfig;

import notelist.dialogs.DialogUtils;

import io.reactivex.ObservableEmitter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import layoutmanager.LayoutManagerFactory;

import notes.easy.android.mynotes.view.RatioFrameLayout;

import com.galtetix.notelist.BR;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import rx.RxUtils;

public class NoteListFragment extends BaseNoteFragment {

    /**
     * Log tag used for almost all debug output in this class.
     */
    public static final String TAG = "SimpleNoteRequest";

    /**
     * Bundle keys that the static factories write and initViewModel reads back; a key a factory
     * did not set reads as 0 or null there.
     */
    public static final String ARG_LIST_TYPE = "list_type";
    public static final String ARG_CATEGORY_ID = "category_id";
    public static final String ARG_TAG = "tag";
    public static final String ARG_NOTE_TIME = "note_time";

    /**
     * Set to the current time on each item click made outside select mode; it is static, so every
     * instance shares one value.
     */
    public static long lastClickTime;

    /**
     * Assigned in onViewCreated, so methods that touch the views assume the view has been created.
     */
    private FragmentNoteListBinding binding;
    /**
     * Created on first use by getCategoryLockBinding, which inflates the stub once and wires its
     * listeners once.
     */
    private ViewCategoryLockContainerBinding categoryLockBinding;
    private NoteAdapter adapter;
    /**
     * Created only when drag is enabled in onViewCreated; it stays null otherwise, which
     * updateTouchHelperStatus checks.
     */
    private ItemTouchHelper touchHelper;
    private FastScroller fastScroller;
    /**
     * Holds one height per adapter index; calculatorTotalHeight clears it and updateItemHeights
     * fills it again.
     */
    private ScrollOffsetHelper scrollOffsetHelper;

    private long categoryId;
    private String tag;
    private long noteTime;
    /**
     * Drag bookkeeping: originalPosition is -1 while no drag is active, takes the first source
     * index of a drag in onMove, and is set back to -1 in clearView.
     */
    private int fromPosition;
    private int originalPosition = -1;
    private int toPosition;
    private Constants.NoteListType listType;
    /**
     * Snapshot of AppVariant.isDragNoteEnabled taken in onViewCreated; the long-press handler
     * reads this copy, not the live value.
     */
    private boolean isDragEnabled = false;
    /**
     * Cleared at the start of verifyThenBatch and set only when the unlock succeeds;
     * onCategoryLockDismiss uses it to decide whether to drop the selection.
     */
    public boolean categoryUnlocked;
    /**
     * True once the unlock dialog has succeeded; while the page is resumed it keeps
     * releaseAndRefresh from showing the lock overlay again, and onPause resets it.
     */
    private boolean lockDialogShown;
    /**
     * Recomputed by recheckNote; true only when at least one note is checked and every checked
     * note is pinned. onPinSelected uses it to pick unpin over pin.
     */
    private boolean allPinnedChecked = false;
    private SimpleNoteRequest noteRequest;
    private NoteDataRefreshMessages refreshMessages;
    private CalendarMessenger calendarMessenger;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Optional; updateSelectedCount does nothing while it is null.
     */
    private NoteCountListener countListener;
    /**
     * Kept in a field so onDestroyView can remove the same instance that onViewCreated registered.
     */
    private NotePreloadManager.PreloadListener preloadListener;
    private NoteListSettingMessages settingMessages;

    /**
     * Writes the same two arguments as newTypeCategoryInstance; only the parameter order differs.
     */
    public static NoteListFragment newCategoryInstance(long categoryId, Constants.NoteListType listType) {
        NoteListFragment fragment = new NoteListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_LIST_TYPE, listType.getValue());
        bundle.putLong(ARG_CATEGORY_ID, categoryId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * No category id is stored, so initViewModel reads categoryId as 0.
     */
    public static NoteListFragment newTypeInstance(Constants.NoteListType listType) {
        NoteListFragment fragment = new NoteListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_LIST_TYPE, listType.getValue());
        fragment.setArguments(bundle);
        return fragment;
    }

    public static NoteListFragment newTypeCategoryInstance(Constants.NoteListType listType, long categoryId) {
        NoteListFragment fragment = new NoteListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_LIST_TYPE, listType.getValue());
        bundle.putLong(ARG_CATEGORY_ID, categoryId);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * The tag is stored with putSerializable and read back in initViewModel with getString; this
     * works because the value is a String.
     */
    public static NoteListFragment newTagInstance(Constants.NoteListType listType, String tag) {
        NoteListFragment fragment = new NoteListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_LIST_TYPE, listType.getValue());
        bundle.putSerializable(ARG_TAG, tag);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The time becomes noteRequest.calendarDay in initViewModel.
     */
    public static NoteListFragment newTimeInstance(Constants.NoteListType listType, long time) {
        NoteListFragment fragment = new NoteListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_LIST_TYPE, listType.getValue());
        bundle.putLong(ARG_NOTE_TIME, time);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Rebuilds the scroll-height table: the helper is cleared at once, and the per-item heights
     * are filled in by a runnable posted to the list. Exceptions thrown before the post are
     * reported as a NoteEditorException instead of being rethrown.
     */
    public void calculatorTotalHeight() {

        try {

            // Font scale of the app configuration; both height branches multiply by it, so a
            // larger system font gives taller estimates.
            float fontScale = AppContextHolder.getAppContext().getResources().getConfiguration().fontScale;

            scrollOffsetHelper.reset();

            int marginTop = getResources().getDimensionPixelSize(R.dimen.note_list_margin_top);
            // Posting defers the work until after the pending layout pass, when the list width and
            // the visible view holders have been measured.
            binding.recycleList.post(() -> {
                updateItemHeights(marginTop, fontScale);
            });
        } catch (Exception e) {
            CrashReporter.reportCrash(new NoteEditorException("NoteList: calculatorTotalHeight报错: " + e.getMessage()));
        }
    }

    /**
     * Fills one height per note and then the total: a grid gives every cell the same height, taken
     * from a measured visible cell if one exists, while a list picks a dimension for each note
     * from the show type and its tags.
     */
    private void updateItemHeights(int margin, float fontScale) {
        // Show type 1 is the grid mode, since updateLayoutManager is called with isGrid set to
        // show type equal to 1.
        int columns = LayoutManagerFactory.getInstance().getSpanCount(activity, SettingsHelper.INSTANCE.getConfig().getListShowType() == 1);

        // The grid branch needs both more than one column from the factory and a live
        // GridLayoutManager; otherwise the list formula is used.
        if (columns > 1 && layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            // Span count of the current manager, used below to find which indices form the last
            // row.
            int spanCount = gridLayoutManager.getSpanCount();
            // Estimate used when no item has been measured. With width 1080, margin 24 and 2
            // columns the base is (1080 - 72) / 2 = 504 px, then scaled by RATIO and fontScale.
            int itemWidth = (int) ((binding.recycleList.getWidth() - margin * (columns + 1)) / (float) columns * RatioFrameLayout.RATIO * fontScale);

            // Can be -1 or an index without an attached holder; in both cases the lookup below
            // returns null and the width estimate is kept.
            int findFirstVisibleItemPosition = gridLayoutManager.findFirstVisibleItemPosition();

            // Prefer the measured height of a visible item over the estimate
            int height = itemWidth;
            RecyclerView.ViewHolder viewHolder = binding.recycleList.findViewHolderForAdapterPosition(findFirstVisibleItemPosition);
            if (viewHolder != null) {
                View itemView = viewHolder.itemView;
                height = itemView.getHeight();
            }

            // Adds one margin per row of items to the per-item height.
            height = height + margin;

            for (int i = 0; i < adapter.notes.size(); i++) {

                // The last row also gets the bottom margin
                int bottom = 0;
                // With 7 notes and 2 spans, only index 6 gets it.
                if (i >= adapter.notes.size() - (adapter.notes.size() % spanCount == 0 ? spanCount : adapter.notes.size() % spanCount)) {
                    // With 8 notes and 2 spans the remainder is 0, so the threshold is 8 - 2 = 6
                    // and indices 6 and 7 both get the bottom margin.
                    bottom = margin;
                }

                scrollOffsetHelper.putItemHeight(i, height + bottom);
            }
        } else {
            // List branch: each note has its own height because tag rows change the item size in
            // show types 2 and 3.
            for (int i = 0; i < adapter.notes.size(); i++) {
                Note note = adapter.notes.get(i);
                // Default height, used for any show type other than 2 and 3.
                float itemHeight = AppContextHolder.getAppContext().getResources().getDimension(R.dimen.note_item_title_height_list);
                if (SettingsHelper.INSTANCE.getConfig().getListShowType() == 2) {
                    // Show type 2 uses the taller note_item_height_list2 only for a note with tags
                    // on a device that is neither a tablet nor a fold screen; every other case
                    // gets note_item_height_list.
                    itemHeight = note.tags == null || note.tags.isEmpty() || ScreenUtils.isTablet(AppContextHolder.getAppContext()) || ScreenUtils.isFoldScreen(AppContextHolder.getAppContext()) ? AppContextHolder.getAppContext().getResources().getDimension(R.dimen.note_item_height_list) : AppContextHolder.getAppContext().getResources().getDimension(R.dimen.note_item_height_list2);
                } else if (SettingsHelper.INSTANCE.getConfig().getListShowType() == 3) {
                    // Show type 3 follows the same tag and device rule, choosing between the two
                    // title-height dimensions.
                    itemHeight = note.tags == null || note.tags.isEmpty() || ScreenUtils.isTablet(AppContextHolder.getAppContext()) || ScreenUtils.isFoldScreen(AppContextHolder.getAppContext()) ? AppContextHolder.getAppContext().getResources().getDimension(R.dimen.note_item_title_height_list) : AppContextHolder.getAppContext().getResources().getDimension(R.dimen.note_item_title_height_list2);
                }
                // For example a 100 px dimension with fontScale 1.3 and margin 24 gives 130 + 24 =
                // 154 px, and the last note gets 178 px.
                int scaledHeight = (int) (itemHeight * fontScale) + margin;
                scrollOffsetHelper.putItemHeight(i, i == adapter.notes.size() - 1 ? margin + scaledHeight : scaledHeight);
            }
        }

        // The total is computed only after every index has been written; the scroller decoration
        // is then kept visible for the new range.
        scrollOffsetHelper.updateTotalHeight(layoutManager);
        fastScroller.keepDecorationVisible();
    }




    /**
     * Run from onResume through a post so the adapter rebuilds its date formatting after the page
     * returns.
     */
    private void refreshDate() {
        adapter.refreshDateFormat();
    }

    /**
     * Applies a load result from noteRequest. Events whose categoryId differs from this page are
     * ignored; for a match it updates the lock overlay, merges the notes, recounts checked items
     * and finishes both refresh indicators.
     */
    private void releaseAndRefresh(NoteLoadEvent evento) {
        if (evento.categoryId == categoryId) {
            QLog.debugWithTag(TAG, "返回数据 :startIndex : " + evento.startIndex + " endIndex : " + evento.endIndex);
            if (adapter != null) {
                // The adapter's lock flag is taken from the event before it decides on the overlay
                // below.
                adapter.setLocked(evento.categoryLock);
                QLog.debugWithTag(TAG, "categoryId : " + categoryId + " enableCategoryLock : " + adapter.categoryLockEnabled);
                QLog.debugWithTag(TAG, "categoryId : " + categoryId + " isCategoryLock : " + adapter.locked);
                // The overlay shows only when the adapter does not handle category locking itself
                // but the category is locked. While resumed it stays hidden once the user has
                // unlocked; when not resumed it is always shown again.
                if (!adapter.categoryLockEnabled && adapter.locked) {
                    if (isResumed()) {
                        if (!lockDialogShown) {
                            getCategoryLockBinding().lockContainer.setVisibility(View.VISIBLE);
                        }
                    } else {
                        getCategoryLockBinding().lockContainer.setVisibility(View.VISIBLE);
                    }
                } else {
                    getCategoryLockBinding().lockContainer.setVisibility(View.GONE);
                }
            }
            // When the event carries no notes the adapter keeps its list, but the empty state,
            // count and indicators below are still updated.
            if (evento.notes != null) {
                // Action 4 appends a page and action 6 replaces the list, and both rebuild the
                // heights; action 5 replaces the list after a sort change without rebuilding them.
                if (evento.action == 4) {
                    QLog.debugWithTag(TAG, "loadMore成功 返回数据 :categoryId : " + categoryId + " noteList : " + evento.notes.size());
                    adapter.appendNotes(evento.notes);
                    calculatorTotalHeight();
                } else if (evento.action == 5) {
                    QLog.debugWithTag(TAG, "排序成功 返回数据 :categoryId : " + categoryId + " noteList : " + evento.notes.size());
                    adapter.setNotes(evento.notes);
                } else if (evento.action == 6) {
                    QLog.debugWithTag(TAG, "重新加载数据完成 返回数据 :categoryId : " + categoryId + " noteList : " + evento.notes.size());
                    adapter.setNotes(evento.notes);
                    calculatorTotalHeight();
                }

                // Passing null toggles nothing; it only recounts the checked notes in the new list
                // and posts the type 7 count event.
                recheckNote(null);
            }
            updateEmptyState(adapter.notes == null || adapter.notes.isEmpty());
            updateSelectedCount();
            binding.refreshLayout.finishRefresh();
            // hasNoMore stops further load-more; otherwise the load-more state is closed with
            // success set to false.
            if (evento.hasNoMore) {
                binding.refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                binding.refreshLayout.finishLoadMore(false);
            }
        }
    }

    /**
     * Dispatches a command from the shared settings channel. Every page of the activity sees the
     * same events, so a paused page only handles types 1 and 3, which change its layout and sort,
     * and the calendar list handles only type 1.
     */
    private void handleSettingEvent(NoteListSettingEvent event) {
        if (!isResumed() && event.type != 1 &&
                event.type != 3) {
            return;
        }
        if (NoteListType.CALENDAR == listType &&
                event.type != 1) {
            return;
        }

        switch (event.type) {
            case 2:
                // Leaving batch mode unchecks every note, so old checks do not come back the next
                // time select mode is entered.
                if (!event.batchMode) {
                    if (adapter.selectMode) {
                        for (Note note : adapter.notes) {
                            note.isChecked = false;
                        }
                    }
                }
                adapter.selectMode = event.batchMode;
                // RecyclerView throws an IllegalStateException when notified during a layout
                // computation, so the redraw is skipped then.
                if (!binding.recycleList.isComputingLayout()) {
                    adapter.notifyDataSetChanged();
                }
                // Bottom padding follows the new mode, see updatePaddingForMode.
                updatePaddingForMode(adapter.selectMode);
                break;
            case 1:
                Log.d(TAG, "categoryId : " + categoryId + " 视图类型改变 : " + event.viewType);
                if (adapter != null) {
                    adapter.setShowType(event.viewType);
                }
                // The layout manager is rebuilt for the new show type before the heights are
                // recomputed, because updateItemHeights checks the manager's class.
                updateLayoutManager(event.viewType == 1);
                calculatorTotalHeight();
                break;
            case 3:
                Log.d(TAG, "categoryId : " + categoryId + " 排序改变 : " + event.sortType);
                // Drag is attached or detached first, since whether the list is custom-sortable
                // depends on the sort setting; then the first 100 notes are reloaded with action 5
                // and the new sort type.
                updateTouchHelperStatus();
                NoteLoadEvent noteLoadEvent = new NoteLoadEvent();
                noteLoadEvent.action = 5;
                noteLoadEvent.sortType = event.sortType;
                noteLoadEvent.categoryId = categoryId;
                noteLoadEvent.startIndex = 0;
                noteLoadEvent.endIndex = 100;
                noteRequest.request(noteLoadEvent);
                break;
            case 6:
                QLog.debugWithTag(TAG, "全选");
                if (adapter != null && adapter.notes != null) {
                    for (Note note : adapter.notes) {
                        note.isChecked = true;
                    }
                    adapter.notifyDataSetChanged();
                    // Type 7 reports the checked count and the all-selected flag to the rest of
                    // the activity.
                    NoteListSettingEvent mainNoteAllListRefreshEvent = new NoteListSettingEvent(7);
                    mainNoteAllListRefreshEvent.count = adapter.notes.size();
                    mainNoteAllListRefreshEvent.allSelected = true;
                    settingMessages.post(mainNoteAllListRefreshEvent);
                }
                break;
            case 5:
                // If any checked note is locked, verifyThenBatch asks for an unlock and then
                // repeats this same operation, since it is handed the same code.
                if (hasLockedCheckedNote()) {
                    verifyThenBatch(5);
                    break;
                }
                // The drag variant stars the checked notes and re-sorts them by id; the other
                // variant archives them. Both getters uncheck the notes they return.
                if (AppVariant.isDragNoteEnabled()) {
                    List<Note> checkedNotes = getCheckedNotes();
                    ArrayList<Long> ids = new ArrayList<>();
                    if (checkedNotes != null && !checkedNotes.isEmpty()) {
                        for (Note note : checkedNotes) {
                            ids.add(note.getId());
                        }
                        NoteDataRequest.getInstance().starAndSortNotes(ids);
                    }
                } else {
                    NoteDataRequest.getInstance().archiveNotes(getCheckedIds());
                }
                break;
            case 9:
                if (hasLockedCheckedNote()) {
                    verifyThenBatch(9);
                    break;
                }
                // getCheckedIds also clears every check and select mode before the ids are passed
                // on.
                NoteDataRequest.getInstance().restoreNotes(getCheckedIds());
                break;
            case 4:
                // Trash list deletes permanently, other lists move to trash
                int deleteMode = NoteListType.TRASH == listType ? 4 : 8;
                if (hasLockedCheckedNote()) {
                    verifyThenBatch(deleteMode);
                    break;
                }
                // Code 8 moves the checked notes to trash after a confirm dialog; code 4, in the
                // trash list, deletes them permanently after its own dialog.
                if (deleteMode == 8) {
                    runTrashDialog();
                } else {
                    runDeleteDialog();
                }
                break;
            case 10:
                if (hasLockedCheckedNote()) {
                    verifyThenBatch(10);
                    break;
                }
                NoteDataRequest.getInstance().unfavoriteNotes(getCheckedIds());
                break;
            case 11:
                if (hasLockedCheckedNote()) {
                    verifyThenBatch(11);
                    break;
                }
                NoteDataRequest.getInstance().unarchiveNotes(getCheckedIds());
                break;
            case 12:
                QLog.debugWithTag(TAG, "取消全选");
                if (adapter != null) {
                    // Clears every check and reports a count of 0 with allSelected false, matching
                    // what type 6 reports for select-all.
                    List<Note> notes = adapter.notes;
                    if (notes != null) {
                        for (Note note : notes) {
                            note.isChecked = false;
                        }
                        adapter.notifyDataSetChanged();
                        NoteListSettingEvent allClickedEvent = new NoteListSettingEvent(7);
                        allClickedEvent.count = 0;
                        allClickedEvent.allSelected = false;
                        settingMessages.post(allClickedEvent);
                    }
                }
                break;
            case 13:
                // Code 13 opens the category picker for the checked notes and code 14 pins or
                // unpins them; both post type 15 when done.
                showCategoryPickerForSelected();
                break;
            case 14:
                onPinSelected();
                break;
            default:
                break;
        }
    }

    /**
     * Unpins when every checked note is already pinned (allPinnedChecked from the last
     * recheckNote); otherwise pins them, through the drag-sort request when drag is enabled.
     * getCheckedNotes unchecks the notes as it collects them, and type 15 is posted in every case.
     */
    public final void onPinSelected() {
        if (allPinnedChecked) {
            DialogUtils.unpinNotes(this.getCheckedNotes());
        } else {
            if (AppVariant.isDragNoteEnabled()) {
                List<Note> checkedNotes = getCheckedNotes();
                if (checkedNotes != null && !checkedNotes.isEmpty()) {
                    ArrayList<Long> ids = new ArrayList<>();
                    for (Note note : checkedNotes) {
                        ids.add(note.getId());
                    }
                    NoteDataRequest.getInstance().pinAndSortNotes(ids);
                }
            } else {
                DialogUtils.pinNotes(getCheckedNotes());
            }
        }
        settingMessages.post(new NoteListSettingEvent(15));
    }

    public final void showCategoryPickerForSelected() {
        // The callback only posts type 15 once a category is picked; its Integer argument is not
        // read.
        DialogUtils.showCategoryPicker(getCheckedNotes(), App.getInstance().getCategories(), activity, new DialogUtils.ItemCallback<Integer>() {
            @Override
            public void onItem(Integer time) {
                settingMessages.post(new NoteListSettingEvent(15));
            }
        });
    }

    /**
     * Permanently deletes the checked notes that are already marked deleted (isDeleted != 0):
     * their ids go first to the sync helper as strings and then to the local delete. Checked notes
     * that are not marked deleted are only unchecked, and a NoteDeleteException is reported for
     * them. Select mode is switched off before the loop.
     */
    private void onDeleteSelected(View view) {
        if (adapter != null && adapter.notes != null) {
            adapter.selectMode = false;
            boolean active = false;
            ArrayList<Long> archiveNoteIds = new ArrayList<>();
            ArrayList<String> syncNodeIds = new ArrayList<>();
            for (Note note : adapter.notes) {
                if (note.isChecked) {
                    note.isChecked = false;
                    if (note.isDeleted != 0) {
                        archiveNoteIds.add(note.getId());
                        syncNodeIds.add(String.valueOf(note.getId()));
                    } else {
                        active = true;
                    }
                }
            }

            if (active) {
                CrashReporter.reportCrash(new NoteDeleteException("noteSelectedDelete"));
            }

            if (!archiveNoteIds.isEmpty()) {
                QLog.debugWithTag(TAG, "noteSelectedDelete syncDelete : " + syncNodeIds);
                NoteSyncHelper.getInstance().syncDelete(syncNodeIds);
                NoteDataRequest.getInstance().deleteNotes(archiveNoteIds);
            }
            ToastUtils2.postLongRes(activity, R.string.text_note_delete);
            refreshSelection();
        }
    }

    /**
     * getCheckedIds has already cleared the checks and select mode, so refreshSelection skips its
     * first block and only posts type 18 and, when the resource flag is set, redraws.
     */
    private void onTrashSelected(View view) {
        NoteDataRequest.getInstance().moveNotesToTrash(getCheckedIds(), null);
        ToastUtils2.postLongRes(activity, R.string.text_note_trash);
        refreshSelection();
    }

    /**
     * Leaves select mode: when it is still on, every check is cleared, the list redrawn and a
     * count of 0 posted; then, if select mode is off, type 18 is posted. The third block redraws
     * again when the home_batch_edit resource is true.
     */
    public final void refreshSelection() {
        if (adapter != null && adapter.notes != null && adapter.selectMode) {
            for (Note note : adapter.notes) {
                if (note.isChecked) {
                    note.isChecked = false;
                }
            }
            adapter.selectMode = false;
            adapter.notifyDataSetChanged();
            NoteListSettingEvent allClickedEvent = new NoteListSettingEvent(7);
            allClickedEvent.count = 0;
            settingMessages.post(allClickedEvent);
        }

        if (adapter != null && !adapter.selectMode) {
            settingMessages.post(new NoteListSettingEvent(18));
        }

        // The adapter is read here without a null check, so this method expects the adapter to
        // have been created.
        if (activity.getResources().getBoolean(R.bool.home_batch_edit)) {
            if (!adapter.selectMode) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Toggles the given note, if any, and then recounts. For example 3 checked notes of which 2
     * are pinned give count 3 and allPinned false; 2 checked notes that are both pinned give
     * allPinned true.
     */
    public final void recheckNote(Note note) {
        if (adapter != null && adapter.notes != null) {
            if (note != null) {
                note.isChecked = !note.isChecked;
            }
            allPinnedChecked = true;
            int checkedCount = 0;
            for (Note item : adapter.notes) {
                if (!item.isChecked) {
                    continue;
                }
                checkedCount++;
                if (!item.isPinned) {
                    allPinnedChecked = false;
                }
            }
            // With nothing checked the flag is forced false, so onPinSelected would pin rather
            // than unpin.
            if (checkedCount == 0) {
                allPinnedChecked = false;
            }
            NoteListSettingEvent allClickedEvent = new NoteListSettingEvent(7);
            allClickedEvent.count = checkedCount;
            // An empty list gives 0 == 0, so allSelected is reported true with a count of 0.
            allClickedEvent.allSelected = checkedCount == adapter.notes.size();
            allClickedEvent.allPinned = allPinnedChecked;
            settingMessages.post(allClickedEvent);
        }
    }

    /**
     * The pull-to-refresh listener asks for action 4, which loads from the current size onward;
     * initRefresh switches pull-to-refresh off.
     */
    private void onRefresh(RefreshLayout pendo) {
        requestData(4);
    }

    public static void onCategoryLockClick(View view) {
    }

    /**
     * Runs when the batch unlock dialog closes. If the unlock did not succeed, the selection is
     * cleared and select mode left; after a successful unlock the checks stay for the operation
     * that verifyThenBatch runs.
     */
    private void onCategoryLockDismiss(CustomDialog customDialog) {
        if (adapter != null && adapter.notes != null &&
                adapter.selectMode &&
                !categoryUnlocked) {
            for (Note note : adapter.notes) {
                if (note.isChecked) {
                    note.isChecked = false;
                }
            }
            adapter.selectMode = false;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Passes the number of notes loaded in the adapter to the listener, not the number of checked
     * notes.
     */
    public final void updateSelectedCount() {
        if (countListener != null && adapter != null && adapter.notes != null) {
            countListener.onCountChanged(adapter.notes.size());
        }
    }

    /**
     * Wires the refresh listener but disables both pull-to-refresh and load-more; the item
     * animator is removed here, and initDragHelper installs its own when drag is enabled.
     */
    public final void initRefresh() {
        binding.refreshLayout.setOnRefreshListener(pendo -> onRefresh(pendo));
        binding.refreshLayout.setEnableLoadMore(false);
        binding.refreshLayout.setEnableRefresh(false);
        binding.recycleList.setItemAnimator(null);
    }

    public final ViewCategoryLockContainerBinding getCategoryLockBinding() {
        if (categoryLockBinding == null) {
            categoryLockBinding = inflateStub(binding.vsCategoryLockContainer);
            // The overlay container gets a click listener that does nothing, while the unlock
            // button opens the unlock dialog.
            categoryLockBinding.lockContainer.setOnClickListener(view -> onCategoryLockClick(view));
            categoryLockBinding.unlockCategory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showCategoryUnlockDialog();
                }
            });
        }
        return categoryLockBinding;
    }

    /**
     * Inflates the stub at most once and returns its binding; the cast is unchecked, so the caller
     * must expect the binding type of that stub.
     */
    public final <T extends ViewDataBinding> T inflateStub(ViewStubProxy stub) {
        if (!stub.isInflated()) {
            stub.getViewStub().inflate();
        }
        return (T) stub.getBinding();
    }

    /**
     * Action 6 reloads indices 0 to 100; any other action pages on from the current size, so with
     * 150 notes loaded it asks for 150 to 250. The adapter must already exist.
     */
    public final void requestData(int type) {
        QLog.debugWithTag(TAG, "categoryId : " + categoryId + " loadMoreData");
        NoteLoadEvent noteLoadEvent = new NoteLoadEvent();
        noteLoadEvent.action = type;
        noteLoadEvent.categoryId = categoryId;
        if (type == 6) {
            noteLoadEvent.startIndex = 0;
            noteLoadEvent.endIndex = 100;
        } else {
            noteLoadEvent.startIndex = adapter.notes.size();
            noteLoadEvent.endIndex = adapter.notes.size() + 100;
        }
        noteRequest.request(noteLoadEvent);
    }

    /**
     * True when some checked note is locked itself or sits in a locked category, and note locking
     * is enabled in the settings; the batch handlers then require an unlock first.
     */
    public boolean hasLockedCheckedNote() {
        if (adapter != null && adapter.notes != null) {
            for (Note note : adapter.notes) {
                if (note.isChecked && (note.locked || note.noteParseBean.isCategoryLock) && SettingsHelper.isNoteLockEnable()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A successful unlock hides the overlay and sets lockDialogShown, so later loads while resumed
     * do not show it again; cancel and failure leave it in place.
     */
    public final void showCategoryUnlockDialog() {
        DialogLockFragment dialogLockFragment = DialogLockFragment.newInstance(activity, 4);
        dialogLockFragment.setUnlockStateListener(new DialogLockFragment.UnlockStateListener() {
            @Override
            public void onResult(boolean success) {
                if (!success) {
                    return;
                }
                getCategoryLockBinding().lockContainer.setVisibility(View.GONE);
                lockDialogShown = true;
            }

            @Override
            public void onCancel() {
            }
        });
        dialogLockFragment.show(getChildFragmentManager(), "322");
    }

    /**
     * Opens a locked note once the unlock succeeds. The calendar list passes startTime, the widget
     * list opens the widget customizer, and other lists open the editor with only the note id.
     */
    public final void verifyAndOpenNote(Note note, int position) {
        DialogLockFragment dialogLockFragment = DialogLockFragment.newInstance(activity, 4);
        dialogLockFragment.setUnlockStateListener(new DialogLockFragment.UnlockStateListener() {
            @Override
            public void onResult(boolean success) {
                if (!success) {
                    return;
                }
                if (listType == Constants.NoteListType.CALENDAR) {
                    Intent intent = new Intent(getActivity(), EditNoteActivity.class);
                    intent.putExtra("noteId", note.getId());
                    intent.putExtra("startTime", System.currentTimeMillis());
                    startActivity(intent);
                } else if (listType == Constants.NoteListType.WIDGET) {
                    openWidgetCustomize(note);
                } else {
                    Intent intent = new Intent(getActivity(), EditNoteActivity.class);
                    intent.putExtra("noteId", note.getId());
                    startActivity(intent);
                }
            }

            @Override
            public void onCancel() {
            }
        });
        dialogLockFragment.show(getChildFragmentManager(), "322");
    }

    /**
     * Builds the adapter and its click handlers, then the layout manager and the fast scroller;
     * the scroller needs the adapter, so the order matters.
     */
    public final void initAdapter() {
        adapter = new NoteAdapter();
        adapter.setShowType(SettingsHelper.INSTANCE.getConfig().getListShowType());
        // Default, category and widget lists turn off the adapter's own category locking unless
        // the category id is 1; every other case keeps the adapter's default.
        if (((this.listType == Constants.NoteListType.DEFAULT || this.listType == Constants.NoteListType.CATEGORY || this.listType == Constants.NoteListType.WIDGET) && this.categoryId != 1L)) {
            adapter.setCategoryLockEnabled(false);
        }
        adapter.setNoteListType(listType);
        binding.recycleList.setAdapter(adapter);

        adapter.setListener(new NoteAdapter.ItemActionListener() {
            @Override
            public void onItemClick(Note note, int position) {
                QLog.debugWithTag("testtest", "click Note : " + note.getId());

                // In select mode a click only redraws the row and toggles its check through
                // recheckNote.
                if (adapter.selectMode) {
                    adapter.notifyItemChanged(position);
                    recheckNote(note);
                    return;
                } else {
                    NoteListFragment.lastClickTime = System.currentTimeMillis();
                    // The note is looked up in NoteDataRequest first; on a miss it is read with
                    // the blocking getter inside RxUtils.create, and the result is opened by
                    // handleNoteLoaded.
                    Note note2 = NoteDataRequest.getInstance().getNote(note.getId());
                    if (note2 != null) {
                        QLog.debugWithTag(TAG, "进入笔记 : " + note.getId());
                        openNote(note2, position);
                    } else {
                        QLog.debugWithTag(TAG, "点击笔记为空 : " + note.getId());
                        RxUtils.<Note>create(emitter -> loadNoteFromDb(note, emitter)).subscribe(note2x -> handleNoteLoaded(position, note2x));
                    }
                }
            }

            private void handleNoteLoaded(int position, Note loaded) {
                // An id of -1 marks the placeholder from loadNoteFromDb, so the user gets an error
                // toast instead of an editor.
                if (loaded.id == -1) {
                    ToastUtils2.postLongText(activity, getString(R.string.note_status_error));
                } else {
                    openNote(loaded, position);
                }
            }

            // Falls back to a placeholder note with id -1 when the database has none
            private void loadNoteFromDb(Note note, ObservableEmitter emitter) {
                Note note2 = NoteDataRequest.getInstance().getNoteByIdBlocking2(note.getId());
                if (note2 != null) {
                    emitter.onNext(note2);
                } else {
                    QLog.debugWithTag(TAG, "从数据库获取笔记为空");
                    Note note3 = new Note();
                    note3.setId(-1L);
                    emitter.onNext(note3);
                }
            }

            @Override
            public void onItemLongClick(Note note, View view) {
                // Category and widget lists, and lists sorted by drag (where the hold starts the
                // drag), get no long-press menu.
                if (listType == Constants.NoteListType.CATEGORY || listType == Constants.NoteListType.WIDGET) {
                    return;
                }
                if (isDragEnabled && AppVariant.isCustomSortable(listType)) {
                    return;
                }
                showLongClickMenu(view, note);
            }

            @Override
            public void onDragUnavailable() {
                // Where the hold opened the note menu, it does not also enter select mode.
                if (listType == Constants.NoteListType.CATEGORY || listType == Constants.NoteListType.WIDGET) {
                    settingMessages.post(new NoteListSettingEvent(16));
                }
            }
        });

        updateLayoutManager(SettingsHelper.INSTANCE.getConfig().getListShowType() == 1);
        initFastScroller();
    }


    /**
     * The fragment itself is passed to the context menu along with the categories and list type.
     */
    public void showLongClickMenu(View view, Note note) {
        QLog.debugWithTag(TAG, "showLongClickPopWindow : " + listType);
        DialogUtils.showNoteContextMenu(view, note, getActivity(), App.getInstance().getCategories(), listType, this);
    }

    /**
     * Asks for an unlock first when note locking is enabled and either the note is locked, or its
     * category is locked while the adapter has category locking enabled; otherwise it opens the
     * widget customizer or the editor with a startTime extra.
     */
    public final void openNote(Note note, int position) {
        if (!(!note.locked && (!note.noteParseBean.isCategoryLock || !adapter.categoryLockEnabled)) && SettingsHelper.isNoteLockEnable()) {
            verifyAndOpenNote(note, position);
            return;
        }

        if (listType == Constants.NoteListType.WIDGET) {
            openWidgetCustomize(note);
        } else {
            Intent intent = new Intent(getActivity(), EditNoteActivity.class);
            intent.putExtra("noteId", note.getId());
            intent.putExtra("startTime", System.currentTimeMillis());
            startActivity(intent);
        }

    }

    /**
     * The two host activities keep the widget position and id in different fields, so each is read
     * from its own class; with any other host nothing opens.
     */
    public void openWidgetCustomize(Note note) {
        if (getActivity() instanceof SidebarSelectNotesListActivity) {
            SidebarSelectNotesListActivity activity = (SidebarSelectNotesListActivity) getActivity();
            Intent intent = new Intent(getActivity(), WidgetCustomizeActivity.class);
            intent.putExtra("select_widget_position", activity.widgetPosition);
            intent.putExtra("widget_id", activity.widgetId);
            intent.putExtra("EXTRA_NOTE_ID", note.getId());
            startActivity(intent);
        } else if (getActivity() instanceof DesktopSelectNotesListActivity) {
            DesktopSelectNotesListActivity activity = (DesktopSelectNotesListActivity) getActivity();
            Intent intent = new Intent(getActivity(), WidgetCustomizeActivity.class);
            intent.putExtra("select_widget_position", activity.selectWidgetPosition);
            intent.putExtra("widget_id", activity.widgetId);
            intent.putExtra("EXTRA_NOTE_ID", note.getId());
            startActivity(intent);
        }
    }


    /**
     * Drag can move in all four directions and swipe is off. Long-press dragging is disabled in
     * the callback, so drags start only through the helper handed to the adapter.
     */
    public final void initDragHelper() {

        OnlyMoveItemAnimator onlyMoveItemAnimator = new OnlyMoveItemAnimator();
        binding.recycleList.setItemAnimator(onlyMoveItemAnimator);
        ItemTouchHelper.SimpleCallback callback = new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0) {


            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView,
                                  @NonNull RecyclerView.ViewHolder sourceHolder,
                                  @NonNull RecyclerView.ViewHolder targetHolder) {
                // onMove runs once per step as the item passes others; only the first step of a
                // drag sets originalPosition, while toPosition keeps the latest target.
                fromPosition = sourceHolder.getBindingAdapterPosition();
                toPosition = targetHolder.getBindingAdapterPosition();

                if (originalPosition == -1) {
                    originalPosition = fromPosition;
                }

                // The adapter list is reordered live, so when the drag ends adapter.notes already
                // holds the final order that the sort code reads.
                adapter.moveItem(fromPosition, toPosition);
                return true;
            }

            @Override
            public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
                super.onSelectedChanged(viewHolder, actionState);
                // At drag start, type 16 is posted and the list, animator and adapter are put in
                // drag mode; the dragged note's check is also toggled through recheckNote.
                if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                    settingMessages.post(new NoteListSettingEvent(16));
                    binding.recycleList.setDragging(true);
                    onlyMoveItemAnimator.setDragging(true);
                    adapter.setDragging(true);
                    if (viewHolder != null && viewHolder.getLayoutPosition() != -1) {
                        int position = viewHolder.getLayoutPosition();
                        Note movedNote = adapter.getNote(position);
                        if (movedNote != null) {
                            adapter.notifyItemChanged(position);
                            recheckNote(movedNote);
                        }
                    }
                }
            }

            @Override
            public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                // Type 17 and the dragging flags are reset on every release, even when the item
                // did not move.
                settingMessages.post(new NoteListSettingEvent(17));
                binding.recycleList.setDragging(false);
                adapter.setDragging(false);
                onlyMoveItemAnimator.setDragging(false);
                // Sort values are written only for a net move; for example moving from 2 to 5
                // gives min 2 and max 5, and dropping back at 2 writes nothing.
                if (originalPosition != -1 && originalPosition != toPosition) {
                    QLog.debugWithTag(TAG, "moveFinish originalPosition : " + originalPosition + " toPosition : " + toPosition);
                    QLog.debugWithTag(TAG, "moveFinish noteListType : " + listType);
                    int min = Math.min(originalPosition, toPosition);
                    int max = Math.max(originalPosition, toPosition);
                    if (adapter.selectMode) {
                        settingMessages.post(new NoteListSettingEvent(15));
                    }
                    List<Note> sortList = new ArrayList<>();
                    // A null note at min ends the drag without saving and resets originalPosition.
                    Note oldNote = adapter.getNote(min);
                    if (oldNote == null) {
                        originalPosition = -1;
                        return;
                    }
                    // max is clamped so the subList below stays inside the list.
                    if (max >= adapter.notes.size()) {
                        max = adapter.notes.size() - 1;
                    }
                    // Pinned notes lead the list, so they are sorted among themselves
                    if (oldNote.isPinned) {
                        QLog.debugWithTag(TAG, "moveFinish 置顶拖拽");
                        for (Note note : adapter.notes) {
                            if (note.isPinned) {
                                sortList.add(note);
                            } else {
                                break;
                            }
                        }
                    } else {
                        QLog.debugWithTag(TAG, "moveFinish 非置顶拖拽");
                        for (Note note : adapter.notes) {
                            if (!note.isPinned) {
                                sortList.add(note);
                            }
                        }
                    }

                    // Sort values of the whole group, read from the field that matches this list,
                    // see computeSortValues.
                    List<Long> oldSortValues = computeSortValues(sortList);
                    HashSet<Long> filterSortList = new HashSet<>(oldSortValues);
                    // For example values 5, 5, 3 give a set of 2, so the whole group is renumbered
                    // below.
                    boolean isRepeat = oldSortValues.size() != filterSortList.size();
                    if (isRepeat) {
                        // Duplicate sort values: spread new values evenly over the whole group
                        QLog.debugWithTag(TAG, "moveFinish 全量重排");
                        long minSort = Collections.min(oldSortValues);
                        long maxSort = Collections.max(oldSortValues);
                        QLog.debugWithTag(TAG, "moveFinish minSort : " + minSort);
                        QLog.debugWithTag(TAG, "moveFinish maxSort : " + maxSort);
                        QLog.debugWithTag(TAG, "moveFinish sortList : " + sortList.size());

                        // When all values are equal there is no range to spread over: all 0
                        // becomes 0 to 1000, and all 7 becomes 7 to 1007.
                        if (minSort == maxSort) {
                            if (minSort == 0) {
                                maxSort = 1000;
                            } else {
                                maxSort = minSort + 1000;
                            }
                        }

                        int count = oldSortValues.size();
                        // For 0 to 1000 over 3 notes the step is 500, giving 0, 500, 1000. A
                        // single note, or more notes than the range holds, gives a step of 0 under
                        // integer division, which is raised to 1.
                        long step = count > 1 ? (maxSort - minSort) / (count - 1) : 0;
                        if (step == 0) {
                            step = 1;
                        }

                        long baseSort = minSort;
                        oldSortValues = new ArrayList<>();
                        for (int i = 0; i < count; i++) {
                            oldSortValues.add(baseSort + step * i);
                        }
                    } else {
                        // Unique sort values: only the moved range swaps its existing values
                        QLog.debugWithTag(TAG, "moveFinish 区间重排");
                        // With unique values only the moved range is rewritten: its values are
                        // sorted high to low and handed out in the new order. For notes with 30,
                        // 20, 10 at 2 to 4, moving the last to 2 gives C, A, B, which receive 30,
                        // 20 and 10.
                        sortList = new ArrayList<>(adapter.notes.subList(min, max + 1));
                        oldSortValues = computeSortValues(sortList);
                    }

                    // Whether the pinned or default sort field is written is decided by the first
                    // note of the list being saved.
                    boolean pinned = !sortList.isEmpty() && sortList.get(0).isPinned;

                    // The largest value goes to the first note, so the top of the list gets the
                    // highest sort value.
                    oldSortValues.sort(Collections.reverseOrder());
                    for (int i = 0; i < sortList.size(); i++) {
                        Note noteX = sortList.get(i);
                        long sort = oldSortValues.get(i);
                        // Field selection mirrors computeSortValues: archive uses the star fields,
                        // favorites the favorite fields, and default or category lists the global
                        // fields for category 1 and the category fields otherwise. Other list
                        // types change no field.
                        if (listType == NoteListType.ARCHIVE) {
                            if (pinned) {
                                noteX.starPinnedSort = sort;
                                QLog.debugWithTag(TAG, "moveFinish starPinnedSort : " + sort);
                            } else {
                                noteX.starDefaultSort = sort;
                                QLog.debugWithTag(TAG, "moveFinish starDefaultSort : " + sort);
                            }
                        } else if (listType == NoteListType.FAVORITE) {
                            if (pinned) {
                                noteX.favoritePinnedSort = sort;
                                QLog.debugWithTag(TAG, "moveFinish favoritePinnedSort : " + sort);
                            } else {
                                noteX.favoriteDefaultSort = sort;
                                QLog.debugWithTag(TAG, "moveFinish favoriteDefaultSort : " + sort);
                            }
                        } else if (listType == NoteListType.DEFAULT || listType == NoteListType.CATEGORY) {
                            if (categoryId == 1L) {
                                if (pinned) {
                                    noteX.pinnedSort = sort;
                                    QLog.debugWithTag(TAG, "moveFinish pinnedSort : " + sort);
                                } else {
                                    noteX.defaultSort = sort;
                                    QLog.debugWithTag(TAG, "moveFinish defaultSort : " + sort);
                                }
                            } else {
                                if (pinned) {
                                    noteX.categoryPinnedSort = sort;
                                    QLog.debugWithTag(TAG, "moveFinish categoryPinnedSort : " + sort);
                                } else {
                                    noteX.categoryDefaultSort = sort;
                                    QLog.debugWithTag(TAG, "moveFinish categoryDefaultSort : " + sort);
                                }
                            }
                        }
                    }

                    if (!sortList.isEmpty()) {
                        // The second argument is true only for the category list type.
                        NoteDataRequest.getInstance().updateNotesAllSort(sortList, listType == NoteListType.CATEGORY);
                    }
                }
                // Reset after every release so the next drag records a new start.
                originalPosition = -1;
            }

            @Override
            public boolean isLongPressDragEnabled() {
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
                QLog.debugWithTag(TAG, "onSwiped");
            }
        };
        touchHelper = new ItemTouchHelper(callback);
        adapter.setItemTouchHelper(touchHelper);
    }


    /**
     * Attaches the drag helper only when the list type is custom-sortable in AppVariant and
     * detaches it otherwise; with no helper nothing happens.
     */
    public final void updateTouchHelperStatus() {
        if (touchHelper != null) {
            if (AppVariant.isCustomSortable(listType)) {
                QLog.debugWithTag(TAG, "updateTouchHelperStatus 支持拖拽");

                touchHelper.attachToRecyclerView(binding.recycleList);
            } else {
                QLog.debugWithTag(TAG, "updateTouchHelperStatus 禁止拖拽");
                touchHelper.attachToRecyclerView(null);
            }
        }
    }

    /**
     * Creates a fresh layout manager and span count for the mode and replaces the spacing
     * decoration. The old GridListSpacingDecoration is removed first so repeated calls do not
     * stack spacing, and the loop runs backward because each removal shifts later indices.
     */
    public final void updateLayoutManager(boolean isGrid) {

        layoutManager = LayoutManagerFactory.getInstance().createLayoutManager(activity, isGrid);
        binding.recycleList.setLayoutManager(layoutManager);

        int spanCount = LayoutManagerFactory.getInstance().getSpanCount(activity, isGrid);
        int spacing = getResources().getDimensionPixelSize(R.dimen.note_list_margin_top);
        boolean includeEdge = true;

        int decorationCount = binding.recycleList.getItemDecorationCount();
        for (int i = decorationCount - 1; i >= 0; i--) {
            RecyclerView.ItemDecoration decoration = binding.recycleList.getItemDecorationAt(i);
            if (decoration instanceof GridListSpacingDecoration) {
                binding.recycleList.removeItemDecoration(decoration);
            }
        }

        binding.recycleList.addItemDecoration(new GridListSpacingDecoration(spanCount, spacing, includeEdge, spanCount > 1, listType));
    }

    /**
     * Select mode uses the nav_bottom_tab dimension as the list's bottom padding and normal mode
     * uses 8dp; the other three paddings are kept.
     */
    public final void updatePaddingForMode(boolean isSelectMode) {

        int bottomMargin;
        if (isSelectMode) {
            bottomMargin = getResources().getDimensionPixelOffset(R.dimen.nav_bottom_tab);
        } else {
            bottomMargin = getResources().getDimensionPixelOffset(R.dimen.size_8dp);
        }

        binding.recycleList.setPadding(
                binding.recycleList.getPaddingLeft(),
                binding.recycleList.getPaddingTop(),
                binding.recycleList.getPaddingRight(),
                bottomMargin
        );
    }

    /**
     * The fast scroller reads item heights from the ScrollOffsetHelper, so calculatorTotalHeight
     * must fill it before the thumb range is right. While the thumb is dragged the list is flagged
     * as dragging.
     */
    public final void initFastScroller() {
        scrollOffsetHelper = new ScrollOffsetHelper();
        scrollOffsetHelper.setAdapter(adapter);

        fastScroller = FastScroller.create(scrollOffsetHelper, binding.recycleList);

        fastScroller.setTouchBarListener(new FastScroller.TouchBarListener() {

            @Override
            public void onBarDragStart() {
                binding.recycleList.setDragging(true);
            }

            @Override
            public void onBarDragEnd() {
                binding.recycleList.setDragging(false);
            }
        });
    }

    public final void updateEmptyState(boolean isEmpty) {
        // Guarded because load results and preload callbacks can arrive when the binding is not
        // set.
        if(binding!=null) {
            binding.emptyImg.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
            binding.emptyText.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
            binding.refreshLayout.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
            // The visibility was just set from isEmpty, so the text is chosen only for an empty
            // list: one text for trash, another for every other list.
            if (binding.emptyText.getVisibility() == View.VISIBLE) {
                if (listType == NoteListType.TRASH) {
                    binding.emptyText.setText(getResources().getString(R.string.list_empty_trash));
                } else {
                    binding.emptyText.setText(getResources().getString(R.string.list_empty_all));
                }
            }
        }
    }

    public final void initObservers() {
        // The three observers are registered with the fragment as lifecycle owner.
        noteRequest.observe(this, evento -> releaseAndRefresh(evento));

        settingMessages.observe(this, event -> handleSettingEvent(event));

        refreshMessages.observe(this, new Observer<NoteEvent>() {
            @Override
            public void onChanged(NoteEvent noteDataRefreshEvent) {
                QLog.debugWithTag(TAG, "noteDataRefreshMessages 新增/修改数据成功，刷新列表");
                if (adapter != null && adapter.notes != null) {
                    NoteLoadEvent noteLoadEvent = new NoteLoadEvent();
                    noteLoadEvent.action = 6;
                    noteLoadEvent.categoryId = categoryId;
                    noteLoadEvent.startIndex = 0;
                    // 0 or 40 loaded notes ask for 100; 150 loaded notes ask for 151, so a list
                    // longer than one window is not cut back to 100.
                    noteLoadEvent.endIndex = adapter.notes.isEmpty() ? 100 : adapter.notes.size() >= 100 ? adapter.notes.size() + 1 : 100;
                    noteRequest.request(noteLoadEvent);
                }
            }
        });

        if (Constants.NoteListType.CALENDAR == listType) {
            calendarMessenger.observe(this, new Observer<CalendarEvent>() {
                @Override
                public void onChanged(CalendarEvent calendarMessages) {
                    // Only a picked day (type 10) carries a day; type 11 (holidays arrived) is for the marks.
                    if (calendarMessages.type != 10) {
                        return;
                    }
                    // The day is stored on the request before the reload, so the new load uses the
                    // picked day.
                    noteRequest.calendarDay = calendarMessages.timeMillis;
                    NoteLoadEvent noteLoadEvent = new NoteLoadEvent();
                    noteLoadEvent.action = 6;
                    noteLoadEvent.startIndex = 0;
                    noteLoadEvent.endIndex = 100;
                    noteRequest.request(noteLoadEvent);
                }
            });
        }
    }

    /**
     * Gets the channels at their scopes: settings and calendar are activity-wide, refresh events
     * app-wide, and the note request belongs to this fragment. The arguments are copied to fields
     * and to the request.
     */
    @Override
    public void initViewModel() {
        settingMessages = getActivityScopeViewModel(NoteListSettingMessages.class);

        noteRequest = getFragmentScopeViewModel(SimpleNoteRequest.class);
        // The sort type comes from the saved settings.
        noteRequest.sortType = SettingsHelper.INSTANCE.getConfig().getListSortType();

        Bundle arguments = getArguments();
        // Without arguments the fields keep their defaults, so listType stays null.
        if (arguments != null) {
            listType = Constants.NoteListType.fromValue(arguments.getInt(ARG_LIST_TYPE));
            categoryId = arguments.getLong(ARG_CATEGORY_ID);
            tag = arguments.getString(ARG_TAG);
            noteTime = arguments.getLong(ARG_NOTE_TIME);

            noteRequest.listType = listType;
            noteRequest.categoryId = categoryId;
            noteRequest.tagName = tag;
            noteRequest.calendarDay = noteTime;
        }

        QLog.debugWithTag(TAG, "categoryId : " + categoryId + " dataType : " + listType);

        refreshMessages = getApplicationScopeViewModel(NoteDataRefreshMessages.class);
        calendarMessenger = getActivityScopeViewModel(CalendarMessenger.class);

        if (listType == NoteListType.DEFAULT && categoryId == 1L)
            QLog.debugWithTag("StartTimeTag", "NoteListFragment initViewModel");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QLog.debugWithTag("StartTimeTag", "NoteListFragment onCreate");
    }

    /**
     * For a locked category other than id 1 whose locking the adapter does not handle, pausing
     * shows the overlay again and resets lockDialogShown, so coming back needs a new unlock.
     */
    @Override
    public void onPause() {
        super.onPause();
        Log.d(TAG, "categoryId : " + categoryId + " onPause");
        if (adapter != null && categoryId != 1L &&
                !adapter.categoryLockEnabled && adapter.locked) {
            lockDialogShown = false;
            getCategoryLockBinding().lockContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "categoryId : " + categoryId + " onResume");
        if (adapter != null) {
            // Posted so the refresh runs after the resumed view has been laid out.
            binding.recycleList.post(() -> refreshDate());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Sets up views in a fixed order: layout tweaks, refresh, adapter, optional drag helper, drag
     * attach, observers, preload listener and finally the first load. Each step uses the adapter
     * or binding made by an earlier step.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding = (FragmentNoteListBinding) getBinding();
        isDragEnabled = AppVariant.isDragNoteEnabled();
        if (listType == NoteListType.CALENDAR) {
            // The calendar background comes from the calendar_bg theme attribute, with white if it
            // is missing.
            binding.clNoteList.setBackgroundColor(
                    MaterialColors.getColor(getActivity(), R.attr.calendar_bg, Color.WHITE)
            );
            binding.recycleList.setNestedScrollingEnabled(false);
            if (EditorSpanUtils.isCalendarShowTodo()) {
                ViewGroup.LayoutParams layoutParams = binding.clNoteList.getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    binding.clNoteList.setLayoutParams(layoutParams);
                }

                ViewGroup.LayoutParams layoutParams1 = binding.refreshLayout.getLayoutParams();
                if (layoutParams1 != null) {
                    layoutParams1.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    binding.refreshLayout.setLayoutParams(layoutParams1);
                }
                ViewGroup.LayoutParams layoutParams2 = binding.recycleList.getLayoutParams();
                if (layoutParams2 != null) {
                    layoutParams2.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    binding.recycleList.setLayoutParams(layoutParams2);
                }
            }
        }

        if (listType == NoteListType.TRASH) {
            ViewStub viewStub = binding.stubTrashTips.getViewStub();
            // The stub returns null after it has been inflated, so the trash tip is inflated only
            // once.
            if (viewStub != null) {
                viewStub.inflate();
            }
        }

        initRefresh();

        initAdapter();

        if (isDragEnabled) {
            initDragHelper();
        }

        // Runs only after initDragHelper, because touchHelper is still null before it.
        updateTouchHelperStatus();

        initObservers();

        preloadListener = new NotePreloadManager.PreloadListener() {
            @Override
            public void onPreloaded(long categoryId, java.util.List<Note> preloadedNotes) {
                QLog.debugWithTag(TAG, "onPreloadDone categoryId : " + categoryId);
                QLog.debugWithTag(TAG, "onPreloadDone notes : " + preloadedNotes.size());
                // Only the default list for the same category takes preloaded notes; a non-empty
                // list is shown at once, and flushPending runs even when the list is empty.
                if (listType == NoteListType.DEFAULT &&
                        categoryId == NoteListFragment.this.categoryId) {
                    if (!preloadedNotes.isEmpty()) {
                        updateEmptyState(false);
                        adapter.setNotes(preloadedNotes);
                    }
                    NotePreloadManager.getInstance().flushPending();
                }
            }
        };
        NotePreloadManager.getInstance().addListener(preloadListener);

        // The first load asks for indices 0 to 100 with action 6.
        requestData(6);

        if (listType == NoteListType.DEFAULT && categoryId == 1L)
            QLog.debugWithTag("StartTimeTag", "categoryId : " + categoryId + " NoteListFragment onViewCreated");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A listener queued on the app-wide preload would otherwise update this dead view.
        NotePreloadManager.getInstance().removeListener(preloadListener);
    }

    @Override
    public DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(
                R.layout.fragment_note_list,
                BR.vm,
                null
        );
    }

    public void setCountListener(NoteCountListener listener) {
        this.countListener = listener;
    }

    /**
     * Returns one sort value per note, all from the field set chosen by the list type and the
     * pinned state of the first note. Default and category lists use the global fields for
     * category 1 and the category fields otherwise; any other list type gives 0 for each note. An
     * empty or null list gives an empty result.
     */
    @NonNull
    public final List<Long> computeSortValues(List<Note> sortList) {
        if (sortList == null || sortList.isEmpty()) {
            return new ArrayList<>();
        }
        boolean pinned = sortList.get(0).isPinned;

        List<Long> oldSortValues = new ArrayList<>();
        for (Note note : sortList) {
            long oldSort;
            if (listType == NoteListType.ARCHIVE) {
                oldSort = pinned ? note.starPinnedSort : note.starDefaultSort;
            } else if (listType == NoteListType.FAVORITE) {
                oldSort = pinned ? note.favoritePinnedSort : note.favoriteDefaultSort;
            } else if (listType == NoteListType.DEFAULT || listType == NoteListType.CATEGORY) {
                if (categoryId == 1L) {
                    oldSort = pinned ? note.pinnedSort : note.defaultSort;
                } else {
                    oldSort = pinned ? note.categoryPinnedSort : note.categoryDefaultSort;
                }
            } else {
                oldSort = 0;
            }
            oldSortValues.add(oldSort);
        }
        return oldSortValues;
    }

    /**
     * Returns the ids of checked notes and clears each check and select mode as a side effect, so
     * a second call returns an empty list.
     */
    public List<Long> getCheckedIds() {
        ArrayList<Long> arrayList = new ArrayList<>();
        if (adapter != null && adapter.notes != null) {
            for (Note note : adapter.notes) {
                if (note.isChecked) {
                    note.isChecked = false;
                    arrayList.add(note.getId());
                }
            }
            adapter.selectMode = false;
        }
        return arrayList;
    }

    /**
     * Returns the checked notes and clears their checks, but leaves select mode as it was.
     */
    public List<Note> getCheckedNotes() {
        ArrayList<Note> arrayList = new ArrayList<>();
        if (adapter != null && adapter.notes != null) {
            for (Note note : adapter.notes) {
                if (note.isChecked) {
                    note.isChecked = false;
                    arrayList.add(note);
                }
            }
        }
        return arrayList;
    }

    public final void runDeleteDialog() {
        // Confirming deletes through onDeleteSelected; dismissing the dialog in any way runs
        // refreshSelection.
        DialogUtils.showOneTitleDialogWithDismiss(getContext(), R.string.delete_content, R.string.delete, view -> onDeleteSelected(view), new CustomDialog.DismissListener() {
            @Override
            public void onDismiss(CustomDialog dialog) {
                refreshSelection();
            }
        });
    }

    public final void runTrashDialog() {
        // Confirming moves the checked notes to trash; dismissing the dialog runs refreshSelection
        // too.
        DialogUtils.showDefaultDialogWithDismiss(getContext(), R.string.dialog_title_trash, R.string.dialog_content_trash, view -> onTrashSelected(view), new CustomDialog.DismissListener() {
            @Override
            public void onDismiss(CustomDialog dialog) {
                refreshSelection();
            }
        });
    }

    public interface NoteCountListener {
        void onCountChanged(int count);
    }

    /**
     * Asks for an unlock before a batch operation on locked notes. The mode codes match the event
     * codes of handleSettingEvent, plus 8 for moving to trash; a successful unlock runs that
     * operation, and without a host activity nothing happens.
     */
    public final void verifyThenBatch(int mode) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Reset first so a failed or cancelled unlock leaves it false, which makes
        // onCategoryLockDismiss drop the selection.
        categoryUnlocked = false;
        DialogLockFragment dialogLockFragment = DialogLockFragment.newInstance(this.activity, 4);
        dialogLockFragment.setUnlockStateListener(new DialogLockFragment.UnlockStateListener() {
            @Override
            public void onResult(boolean success) {
                if (!success) {
                    return;
                }
                NoteListFragment.this.categoryUnlocked = true;
                switch (mode) {
                    case 4:
                        NoteListFragment.this.runDeleteDialog();
                        break;
                    case 8:
                        NoteListFragment.this.runTrashDialog();
                        break;
                    case 9:
                        NoteDataRequest.getInstance().restoreNotes(getCheckedIds());
                        break;
                    case 5:
                        if (AppVariant.isDragNoteEnabled()) {
                            List<Note> checkedNotes = getCheckedNotes();
                            ArrayList<Long> ids = new ArrayList<>();
                            if (checkedNotes != null && !checkedNotes.isEmpty()) {
                                for (Note note : checkedNotes) {
                                    ids.add(note.getId());
                                }
                                NoteDataRequest.getInstance().starAndSortNotes(ids);
                            }
                        } else {
                            NoteDataRequest.getInstance().archiveNotes(getCheckedIds());
                        }
                        break;
                    case 11:
                        NoteDataRequest.getInstance().unarchiveNotes(getCheckedIds());
                        break;
                    case 10:
                        NoteDataRequest.getInstance().unfavoriteNotes(getCheckedIds());
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onCancel() {
            }
        });
        dialogLockFragment.showFromContext(activity, "322");
        // The dismiss listener is set after show and clears the selection only when the unlock did
        // not succeed.
        dialogLockFragment.setOnDismissListener(dialog -> onCategoryLockDismiss(dialog));
    }
}
