/*
 * Runs a note search screen. Each edit of the search box cancels the previous pending search and
 * posts a new one 300 ms later on the main-thread handler. submitSearch then sends a first-page
 * SearchEvent, optionally narrowed by a chosen tag or category, to the activity-scoped
 * SearchRequest. Results return through observeData to onSearchResult, which replaces or appends
 * notes in NoteAdapter and switches between the result list, the suggestion area (history,
 * categories, tags) and the empty layout. The keyword, categoryKeyword and categoryId fields
 * persist between searches until resetSearch clears them, and a decor-view layout listener, added
 * in onViewCreated and removed in onDestroyView, keeps a static keyboard flag current.
 */
package com.galtetix.notelist.ui.page;

import rx.RxUtils;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.gyf.immersionbar.ImmersionBar;
import com.kunminx.architecture.ui.page.StateHolder;
import com.galtetix.notelist.App;
import com.galtetix.notelist.R;
import com.galtetix.notelist.constants.Constants;
import com.galtetix.notelist.data.bean.Category;
import com.galtetix.notelist.data.bean.Note;
import com.galtetix.notelist.data.config.Const;
import com.galtetix.notelist.databinding.FragmentSearchBinding;
import com.galtetix.notelist.domain.message.NoteDataRefreshMessages;
import com.galtetix.notelist.domain.request.NoteDataRequest;
import com.galtetix.notelist.domain.request.SearchRequest;
import com.galtetix.notelist.ui.page.activity.BaseNoteFragment;
import com.galtetix.notelist.ui.page.activity.EditNoteActivity;
import com.galtetix.notelist.ui.page.adapter.ColorAdapter;
import com.galtetix.notelist.ui.page.adapter.NoteAdapter;
import com.galtetix.notelist.ui.page.adapter.SearchTypeAdapter;
import com.galtetix.notelist.ui.page.helper.GridListSpacingDecoration;
import com.galtetix.notelist.ui.page.helper.SettingsHelper;
import com.pridelor.libbase.data.DataSdk;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.qlog.QLog;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import app.events.NoteEvent;
import app.events.SearchEvent;
import app.repository.LocalDataSource;
import app.repository.SearchHistoryStore;
import app.util3.KeyboardUtils;
import app.util3.NoteTagUtil;

import com.kunminx.architecture.ui.page.DataBindingConfig;
import layoutmanager.LayoutManagerFactory;
import com.pridelor.libbase.utils.LogUtils;
import notelist.dialogs.DialogUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.galtetix.notelist.BR;

import io.reactivex.ObservableEmitter;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered as the search box's TextWatcher, so only afterTextChanged drives searching.
 * onColorPicked only logs the code, and onTypeSelected does nothing.
 */
public class SearchFragment extends BaseNoteFragment implements ColorAdapter.OnColorPickedListener, SearchTypeAdapter.TypeSelectListener, TextWatcher {
    public static final String TAG = "SearchFragment";
    /**
     * Argument key read in initViewModel into request.starredOnly. When it is true, onViewCreated
     * hides the category and tag sections, leaving only text search and history.
     */
    private static final String ARCHIVE = "isArchive";
    /**
     * Debounce delay. Typing "a", "ab", "abc" within 300 ms removes the two earlier runnables, so
     * only one search for "abc" runs, 300 ms after the last keystroke.
     */
    public static final long SEARCH_DEBOUNCE_MS = 300L;
    /**
     * Static, so one value is shared by every instance. checkKeyboardVisible writes it on each
     * global layout pass, and the scroll listener reads it when scrolling stops to decide whether
     * to hide the keyboard.
     */
    public static boolean keyboardVisible = false;
    /**
     * Bound to the main looper so debounced searches run on the UI thread, where submitSearch
     * touches binding views.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public SearchStates states;
    public FragmentSearchBinding binding;
    public SearchRequest request;
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    public NoteDataRefreshMessages refreshMessages;
    public KeywordListener keywordListener;
    public KeywordListener categoryListener;
    public NoteAdapter noteAdapter;
    /**
     * Page length for paging. The first page asks for indices 0 to 30; with 30 notes loaded,
     * load-more asks for 30 to 60.
     */
    public final static int PAGE_SIZE = 30;

    /**
     * Last submitted text query, trimmed by afterTextChanged before it arrives here.
     */
    public String keyword; //搜索关键词
    /**
     * Tag filter set by a tag click. A non-empty value is applied to every later text search and
     * takes precedence over categoryId.
     */
    public String categoryKeyword; //标签关键词
    /**
     * -1 means no category filter. 0 is the id given to the uncategorized entry that
     * showCategories appends.
     */
    public long categoryId = -1; //分类id
    /**
     * Kept so the next text change can remove this runnable from the handler before posting a new
     * one.
     */
    public Runnable pendingSearch;
    public TagAdapter<String> historyAdapter;
    /**
     * Backing list of historyAdapter. loadSearchHistory refills this same instance, because the
     * adapter was built over it.
     */
    public List<String> historyList;
    public TagAdapter<String> tagAdapter;

    @Override
    public void onResume() {
        // Theme id 1 always gets dark status-bar icons. Other themes get dark icons only when they
        // are not dark themes.
        super.onResume();
        final boolean isDarkTheme;
        if (SettingsHelper.ThemeSettings.getCurrentThemeId() == 1) {
            ImmersionBar.with(this).statusBarDarkFont(true).init();
        } else {
            isDarkTheme = SettingsHelper.ThemeSettings.isCurrentThemeDark();
            ImmersionBar.with(this).statusBarDarkFont(!isDarkTheme).init();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void initViewModel() {
        // Both are activity-scoped, so other fragments of the same activity share this request and
        // its results. refreshMessages is application-scoped, so note changes from other screens
        // reach it.
        states = getActivityScopeViewModel(SearchStates.class);
        request = getActivityScopeViewModel(SearchRequest.class);
        refreshMessages = getApplicationScopeViewModel(NoteDataRefreshMessages.class);
        Bundle bundle = getArguments();
        // onViewCreated reads request.starredOnly, so this must have run first. Without arguments
        // the flag keeps its previous value on the shared request.
        if (bundle != null) {
            request.starredOnly = bundle.getBoolean(ARCHIVE, false);
        }
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // binding must be assigned before any setup call below, since each of them dereferences
        // it.
        super.onViewCreated(view, savedInstanceState);
        DataSdk.reportEvent(activity, "ct_page_search");
        binding = (FragmentSearchBinding) getBinding();
        // Starred-only searches hide the category and tag pickers, since those set filters this
        // mode does not show.
        if (request.starredOnly) {
            binding.tvCategoryTitle.setVisibility(View.GONE);
            binding.svCategoryData.setVisibility(View.GONE);
            binding.tagTitle.setVisibility(View.GONE);
            binding.svTagTitleData.setVisibility(View.GONE);
        }
        binding.resetView.setOnClickListener(this::onClearClick);
        binding.searchDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires afterTextChanged, which debounces a search for "" that
                // ends in resetSearch.
                binding.searchEdit.setText("");
                binding.searchDelete.setVisibility(View.GONE);
            }
        });
        binding.cancelSearch.setOnClickListener(this::onBackClick);
        binding.searchEdit.addTextChangedListener(this);
        setupTagList();
        // Categories are read for the current user. showCategories rechecks that the fragment and
        // binding still exist before touching views.
        RxUtils.<List<Category>>create(
                (emitter) -> {
                    loadCategories(emitter);
                }
        ).subscribe((result -> {
            showCategories(result);
        }));
        loadSearchHistory();
        setupRecyclerView();
        observeData();
        setupRefreshListener();
        setupEditorAction();
        registerLayoutListener();
        binding.ivClearSearchHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.showOneTitleDialog(activity, R.string.clear_search_history,
                        R.string.clear_search_history_sure, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Clears the in-memory list, refreshes the chips and the persisted
                                // store, and hides the container. It does nothing if the history
                                // was never loaded.
                                if (historyList != null) {
                                    historyList.clear();
                                    historyAdapter.notifyDataChanged();
                                    binding.clSearchHistoryContainer.setVisibility(View.GONE);
                                    SearchHistoryStore.getInstance().clearSearchHistory();
                                }
                            }
                        });

            }
        });
    }

    /**
     * Null or empty tags are ignored, including the null passed for a click past the end of the
     * tag list. The tag is stored in categoryKeyword, so later text searches keep this filter. The
     * event itself carries no keyword, and TYPE_ALL makes onSearchResult replace the list.
     */
    private void searchByTag(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        this.categoryKeyword = keyword;
        SearchEvent event = new SearchEvent();
        event.action = SearchEvent.TYPE_ALL;
        //设置筛选类型-按tag筛选
        event.filterType = SearchEvent.ACTION_SEARCH;
        event.filterTag = categoryKeyword;
        event.startIndex = 0;
        event.endIndex = PAGE_SIZE;
        request.dispatch(event);
    }

    /**
     * Scans categories by name. With duplicate names the last match wins. With no match,
     * categoryId keeps its previous value and filterCategoryId is left at the event's default.
     * categoryKeyword is not cleared here, so a previously chosen tag still overrides this
     * category in submitSearch.
     */
    private void searchByCategory(List<Category> categories, String keyword) {
        SearchEvent event = new SearchEvent();
        for (Category item : categories) {
            if (item.getName().equals(keyword)) {
                this.categoryId = item.getId();
                event.filterCategoryId = categoryId;
            }
        }
        event.action = SearchEvent.TYPE_ALL;
        event.filterType = SearchEvent.ACTION_FILTER;
        event.startIndex = 0;
        event.endIndex = PAGE_SIZE;
        request.dispatch(event);
    }

    @Override
    public void onColorPicked(String colorCode) {
        QLog.debugWithTag(TAG, "onColorSelected : " + colorCode);
    }


    @Override
    public void onTypeSelected(String typeCode) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Cancelling first is what makes the 300 ms debounce. Without it every keystroke would
        // dispatch its own search.
        if (pendingSearch != null) {
            handler.removeCallbacks(pendingSearch);
        }
        // The trimmed text is captured now, so the delayed search uses this snapshot rather than
        // re-reading the field. Whitespace-only input becomes "" and resets the screen.
        String key = s == null ? "" : s.toString().trim();
        pendingSearch = () -> doSearch(key);
        handler.postDelayed(pendingSearch, SEARCH_DEBOUNCE_MS);
    }

    private void doSearch(String keyword) {
        submitSearch(keyword);
    }

    private void updateNotes(@NonNull List<Note> result) {
        // Skips late results that arrive after the fragment is detached or before the adapter
        // exists.
        if (isDetached() || noteAdapter == null) return;
        noteAdapter.setNotes(result);
        updateEmptyState();
    }

    /**
     * Runs when notes are added or changed elsewhere. It collects the ids currently shown
     * (skipping null entries) and reloads exactly those notes, so edits appear without re-running
     * the search. Nothing happens when the list is empty.
     */
    private void onNoteRefresh(NoteEvent what) {
        QLog.debugWithTag(TAG, "noteDataRefreshMessages 新增/修改数据成功，刷新列表");
        if (noteAdapter != null) {
            List<Note> noteList = noteAdapter.notes;
            if (noteList == null || noteList.isEmpty()) return;
            ArrayList<Long> notes = new ArrayList<>();
            for (Note item : noteList) {
                if (item != null) {
                    notes.add(item.getId());
                }
            }
            RxUtils.<List<Note>>create(
                    (r) -> {
                        queryNotes(notes, r);
                    }
            ).subscribe((result -> {
                updateNotes(result);
            }));
        }
    }

    /**
     * The listener is kept in a field so removeLayoutListener can remove this same instance.
     */
    public final void registerLayoutListener() {
        final View decorView = activity.getWindow().getDecorView();
        layoutListener = () -> checkKeyboardVisible(decorView);
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    public final void removeLayoutListener() {
        View decorView = activity.getWindow().getDecorView();
        if (layoutListener != null) {
            // ViewTreeObserver methods throw IllegalStateException once the observer is no longer
            // alive, hence the check. The field is cleared either way.
            if (decorView.getViewTreeObserver().isAlive()) {
                decorView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            }
        }
        layoutListener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        removeLayoutListener();
    }

    /**
     * Treats the part of the view hidden below the visible frame as keyboard height. With a 2000
     * px decor view and a frame bottom of 1200, the height is 800, which exceeds 300 (15%), so the
     * keyboard is visible. A small system-bar gap stays under the threshold.
     */
    public static void checkKeyboardVisible(View view) {
        Rect rect = new Rect();
        view.getWindowVisibleDisplayFrame(rect);

        int screenHeight = view.getHeight();
        int keyboardHeight = screenHeight - rect.bottom;

        // 判断键盘是否显示，可以根据实际情况调整阈值
        boolean visible = keyboardHeight > screenHeight * 0.15;

        if (visible != keyboardVisible) {
            keyboardVisible = visible;
        }
    }

    /**
     * A null notes list changes nothing in the adapter, but the refresh and load-more indicators
     * are still stopped so they never stay spinning. TYPE_ALL results replace the list, while
     * other actions, such as the TYPE_NOTE pages from refreshResultCount, are appended.
     */
    private void onSearchResult(SearchEvent searchEvent) {
        if (searchEvent.notes != null) {
            if (noteAdapter != null) {
                noteAdapter.setSearchKeyword(searchEvent.keyword);
            }
            if (searchEvent.action == SearchEvent.TYPE_ALL) {
                noteAdapter.setNotes(searchEvent.notes);
            } else {
                noteAdapter.appendNotes(searchEvent.notes);
            }
            updateEmptyState();
        }
        binding.refreshLayout.finishRefresh();
        binding.refreshLayout.finishLoadMore(true);
    }

    public final void observeData() {
        // Both observers use this fragment as the lifecycle owner.
        request.observe(this, this::onSearchResult);
        refreshMessages.observe(this, this::onNoteRefresh);
    }


    /**
     * Clearing the text also fires the watcher, so resetSearch runs here and again after the
     * debounce. Both runs leave the same state.
     */
    private void onClearClick(View view) {
        binding.searchEdit.setText("");
        binding.resetView.setVisibility(View.GONE);
        resetSearch();
        KeyboardUtils.hideKeyboard(binding.searchEdit);
    }

    private void onBackClick(View view) {
        KeyboardUtils.hideKeyboard(binding.searchEdit);
        nav().navigateUp();
    }

    /**
     * Pressing search on the keyboard only records non-empty input in history and hides the
     * keyboard. The search itself comes from the text watcher. The stored text is untrimmed, and
     * returning true consumes the action.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String inputText = binding.searchEdit.getText().toString();
            if (!TextUtils.isEmpty(inputText)) {
                SearchHistoryStore.getInstance().addSearchHistory(inputText);
                loadSearchHistory();
            }
            KeyboardUtils.hideKeyboard(binding.searchEdit);
            return true;
        }
        return false;
    }

    /**
     * Drops all three filters and returns to the suggestion view, with results, empty state and
     * the delete button hidden. Each view step is skipped when binding is null.
     */
    public final void resetSearch() {
        categoryKeyword = "";
        categoryId = -1L;
        keyword = "";
        if (noteAdapter != null) {
            noteAdapter.setNotes(new ArrayList<>());
        }
        if (binding != null) {
            binding.refreshLayout.setVisibility(View.GONE);
            binding.searchScrollview.setVisibility(View.VISIBLE);
            binding.emptyLayout.setVisibility(View.GONE);
            binding.searchDelete.setVisibility(View.GONE);
        }
    }

    /**
     * A non-empty query dispatches the first page and reapplies any persisted filter. For example,
     * after the tag "work" was clicked, typing "milk" sends keyword "milk" with filterTag "work",
     * even if a category was also chosen. An empty query clears the results and calls resetSearch,
     * which also discards the tag and category filters.
     */
    public final void submitSearch(String query) {
        QLog.debugWithTag(TAG, "submitSearch : " + query);
        this.keyword = query;
        if (!TextUtils.isEmpty(query)) {
            binding.searchDelete.setVisibility(View.VISIBLE);
            SearchEvent event = new SearchEvent();
            event.keyword = query;
            event.action = SearchEvent.TYPE_ALL;
            event.startIndex = 0;
            event.endIndex = PAGE_SIZE;
            if (!TextUtils.isEmpty(categoryKeyword)) {
                event.filterType = SearchEvent.ACTION_SEARCH;
                event.filterTag = categoryKeyword;
            } else if (categoryId != -1) {
                event.filterType = SearchEvent.ACTION_FILTER;
                event.filterCategoryId = categoryId;
            }
            request.dispatch(event);
        } else {
            if (noteAdapter != null) {
                noteAdapter.setNotes(new ArrayList<>());
            }
            binding.searchDelete.setVisibility(View.GONE);
            resetSearch();
        }
    }

    /**
     * The suggestion area is hidden in both branches. Once a search has produced results or an
     * empty result, only resetSearch brings it back.
     */
    public void updateEmptyState() {
        if (noteAdapter == null) return;
        if (!noteAdapter.notes.isEmpty()) {
            binding.refreshLayout.setVisibility(View.VISIBLE);
            binding.searchScrollview.setVisibility(View.GONE);
            binding.emptyLayout.setVisibility(View.GONE);
        } else {
            binding.refreshLayout.setVisibility(View.GONE);
            binding.searchScrollview.setVisibility(View.GONE);
            binding.emptyLayout.setVisibility(View.VISIBLE);
            binding.emptyDesc.setText(R.string.search_no_notes);
        }
    }

    /**
     * Passed to the layout as the click binding parameter. onSearchTagClick submits
     * Const.articleNavigation as an ordinary text query.
     */
    public class ClickHandler {

        public void onNavigateUp() {
            nav().navigateUp();
        }

        public void onSearchTagClick() {
            startSearch(SearchFragment.this, Const.articleNavigation);
        }

    }

    @Override
    public DataBindingConfig getDataBindingConfig() {

        return new DataBindingConfig(R.layout.fragment_search, BR.viewModel, states)
                .addBindingParam(BR.click, new ClickHandler());
    }

    /**
     * Holds no state of its own. It is passed to the layout as the viewModel binding variable.
     */
    public static class SearchStates extends StateHolder {

    }

    /**
     * Callback used for both tag clicks and category clicks, each bound to its own search method.
     */
    public interface KeywordListener {
        void onKeyword(String keyword);
    }

    /**
     * The first call builds the adapter over the store's list and wires clicks. Later calls refill
     * that same list in place and notify the adapter. The container is shown only when at least
     * one entry exists.
     */
    public final void loadSearchHistory() {
        if (historyList == null) {
            historyList = SearchHistoryStore.getInstance().getSearchHistory();
            historyAdapter = new TagAdapter<String>(historyList) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    TextView tv = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.search_history, parent, false);
                    if (!TextUtils.isEmpty(s)) {
                        tv.setText(s);
                    } else {
                        // Blank entries are inflated but hidden, so chip positions still match
                        // list indexes.
                        tv.setVisibility(View.GONE);
                    }

                    return tv;
                }
            };
            binding.searchHistoryLayout.setOnTagClickListener(this::onHistoryClick);
            binding.searchHistoryLayout.setAdapter(historyAdapter);
        } else if (historyAdapter != null) {
            historyList.clear();
            historyList.addAll(SearchHistoryStore.getInstance().getSearchHistory());
            historyAdapter.notifyDataChanged();
        }
        if (historyList.isEmpty()) {
            binding.clSearchHistoryContainer.setVisibility(View.GONE);
        } else {
            binding.clSearchHistoryContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Setting the text fires the watcher, so a debounced search for this entry follows. The cursor
     * move is posted to run after the text change has been applied. Returning false leaves click
     * handling to the layout.
     */
    private boolean onHistoryClick(View view, int position, FlowLayout parent) {
        String keyword = historyAdapter.getItem(position);
        if (!TextUtils.isEmpty(keyword)) {
            binding.searchEdit.setText(keyword);
            binding.searchEdit.post(this::moveCursorToEnd);
        }
        return false;
    }

    private void moveCursorToEnd() {
        binding.searchEdit.requestFocus();
        binding.searchEdit.setSelection(binding.searchEdit.getText().length());
    }

    /**
     * Tags are read once from the store and split into a list that the click lambda captures. A
     * click index beyond that list passes null, which searchByTag ignores. Chips are shown with a
     * "#" prefix. An empty list hides only the title.
     */
    public final void setupTagList() {
        final List<String> tagList = NoteTagUtil.splitTags(SearchHistoryStore.getInstance().getTags());
        keywordListener = keyword -> searchByTag(keyword);
        binding.tagLayout.setOnTagClickListener((view, position, parent) -> {
            if (keywordListener == null) return false;
            if (position < tagList.size()) {
                keywordListener.onKeyword(tagList.get(position));
            } else {
                keywordListener.onKeyword(null);
            }
            return false;
        });
        tagAdapter = new TagAdapter<String>(tagList) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.search_history, parent, false);
                if (!TextUtils.isEmpty(s)) {
                    tv.setText("#" + s);
                } else {
                    tv.setVisibility(View.GONE);
                }

                return tv;
            }
        };
        if (tagList.isEmpty()) {
            binding.tagTitle.setVisibility(View.GONE);
        }
        binding.tagLayout.setAdapter(tagAdapter);
    }

    /**
     * Any existing GridListSpacingDecoration is removed before a new one is added, so calling this
     * again does not stack spacing. The column count and layout manager come from the same factory
     * so that decoration and layout agree.
     */
    public final void setupRecyclerView() {
        binding.notesList.setHasFixedSize(true);


        final int columnCount = LayoutManagerFactory.getInstance().getSpanCount(activity, true);
        final int marginTop = getResources().getDimensionPixelSize(R.dimen.note_list_margin_top);

        for (int i = binding.notesList.getItemDecorationCount() - 1; i >= 0; i--) {
            RecyclerView.ItemDecoration d = binding.notesList.getItemDecorationAt(i);
            if (d instanceof GridListSpacingDecoration) {
                binding.notesList.removeItemDecoration(d);
            }
        }

        final RecyclerView.LayoutManager layoutManager = LayoutManagerFactory.getInstance().createLayoutManager(activity, true);
        binding.notesList.setLayoutManager(layoutManager);

        final GridListSpacingDecoration decoration = new GridListSpacingDecoration(
                columnCount,
                marginTop,
                true,
                columnCount > 1,
                Constants.NoteListType.DEFAULT
        );

        binding.notesList.addItemDecoration(decoration);
        binding.notesList.setItemAnimator(null);

        binding.notesList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // When scrolling stops, a staggered layout recomputes span assignments to repair
                // gaps, and a visible keyboard is hidden.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 滚动结束，强制刷新瀑布流布局
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    if (layoutManager instanceof StaggeredGridLayoutManager) {
                        ((StaggeredGridLayoutManager) layoutManager).invalidateSpanAssignments();
                    }
                    if (isKeyboardVisible()) {
                        KeyboardUtils.hideKeyboard(binding.searchEdit);
                    }
                }
            }

        });
        noteAdapter = new NoteAdapter();
        noteAdapter.setListener(new NoteAdapter.ItemActionListener() {
            @Override
            public void onItemClick(Note note, int position) {
                // Locked notes open only through the unlock dialog while note locking is enabled.
                // Otherwise the editor gets the note id and the current time.
                if (note.locked && SettingsHelper.isNoteLockEnable()) {
                    QLog.debugWithTag(TAG, "search click locked note : " + note.id);
                    showLockDialog(note);
                } else {
                    KeyboardUtils.hideKeyboard(binding.searchEdit);
                    QLog.debugWithTag(TAG, "search click : " + note.id);
                    Intent intent = new Intent(getActivity(), EditNoteActivity.class);
                    intent.putExtra("noteId", note.getId());
                    intent.putExtra("startTime", System.currentTimeMillis());
                    startActivity(intent);
                }
            }

            @Override
            public void onItemLongClick(Note note, View v) {

            }

            @Override
            public void onDragUnavailable() {

            }
        });
        binding.notesList.setAdapter(noteAdapter);
        noteAdapter.setShowType(1);
    }

    public static boolean isKeyboardVisible() {
        return keyboardVisible;
    }
    public final void setupEditorAction() {
        binding.searchEdit.setOnEditorActionListener(this::onEditorAction);
    }

    public final void setupRefreshListener() {
        // Pulling up for more loads the next page after the notes already shown.
        binding.refreshLayout.setOnLoadMoreListener(this::refreshResultCountOnStats);
    }

    private void refreshResultCountOnStats(RefreshLayout refreshLayout) {
        refreshResultCount();
    }

    /**
     * The editor opens only when onResult reports success. Cancelling or failing to unlock leaves
     * the search screen as it is.
     */
    public final void showLockDialog(Note note) {
        DialogLockFragment dialogLockFragment = DialogLockFragment.newInstance(activity, 4);
        dialogLockFragment.setUnlockStateListener(new DialogLockFragment.UnlockStateListener() {
            @Override
            public void onResult(boolean unlocked) {
                if (!unlocked) {
                    return;
                }
                Intent intent = new Intent(getActivity(), EditNoteActivity.class);
                intent.putExtra("noteId", note.getId());
                startActivity(intent);
            }

            @Override
            public void onCancel() {

            }
        });
        dialogLockFragment.show(getChildFragmentManager(), "322");
    }

    /**
     * Asks for the next PAGE_SIZE window starting at the current list size. TYPE_NOTE makes
     * onSearchResult append the results instead of replacing them.
     */
    public final void refreshResultCount() {
        if (noteAdapter != null && noteAdapter.notes != null) {
            SearchEvent event = new SearchEvent();
            event.action = SearchEvent.TYPE_NOTE;
            event.startIndex = noteAdapter.notes.size();
            event.endIndex = noteAdapter.notes.size() + PAGE_SIZE;
            request.dispatch(event);
        }
    }

    /**
     * Loads the categories of the current openId user and emits an empty list instead of null, so
     * showCategories can always append to it.
     */
    public static void loadCategories(ObservableEmitter<List<Category>> emitter) {
        List<Category> categories = LocalDataSource.getInstance().getCategoryDao().findAllForUser(UserInfoManager.getInstance().getOpenId());
        emitter.onNext(categories == null ? new ArrayList<>() : categories);
    }

    /**
     * Returns early once the view is gone. The uncategorized entry is appended with id 0, so
     * choosing it filters by categoryId 0. Names are copied in the same order, and
     * categoryListener resolves a clicked name back to its id through searchByCategory.
     */
    public final void showCategories(List<Category> categories) {
        if (!isAdded() || getContext() == null || binding == null) {
            return;
        }

        // 添加未分类选项
        Category uncategorized = new Category(App.getInstance().getResources().getString(R.string.search_uncategorized));
        uncategorized.setId(0L);
        categories.add(uncategorized);

        List<String> categoryList = new ArrayList<>();
        for (int i = 0; i < categories.size(); i++) {
            categoryList.add(categories.get(i).getName());
        }
        categoryListener = keyword -> searchByCategory(categories, keyword);
        TagAdapter<String> categoyTagAdapter = new TagAdapter<String>(categoryList) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.search_history, parent, false);
                if (!TextUtils.isEmpty(s)) {
                    tv.setText(s);
                } else {
                    tv.setVisibility(View.GONE);
                }

                return tv;
            }
        };
        binding.flowlayout.setOnTagClickListener((view, position, parent) -> onHistoryTagClick(categoyTagAdapter, view, position, parent));
        binding.flowlayout.setAdapter(categoyTagAdapter);
    }

    /**
     * Handles clicks in the category flow layout by passing the clicked name to categoryListener.
     * It returns false, as the other chip handlers do.
     */
    private boolean onHistoryTagClick(TagAdapter<String> adapter, View view, int position, FlowLayout parent) {
        LogUtils.debug(TAG, "flowlayout onTagClick:" + position);

        categoryListener.onKeyword(adapter.getItem(position));
        return false;
    }

    /**
     * Blocking load by ids. A null result emits nothing, so updateNotes is not called and the
     * shown list stays as it was.
     */
    public static void queryNotes(ArrayList<Long> ids, ObservableEmitter<List<Note>> emitter) {
        List<Note> notes = NoteDataRequest.getInstance().loadNotesByIdsBlocking2(ids);
        if (notes != null) {
            emitter.onNext(notes);
        }
    }

    /**
     * Routes the given string through submitSearch, so it becomes the text query and picks up any
     * persisted tag or category filter.
     */
    public static void startSearch(SearchFragment fragment, String tag) {
        fragment.submitSearch(tag);
    }

}
