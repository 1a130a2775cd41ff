package com.galtetix.notelist.ui.page;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.events.RemindGroup;
import app.repository.SearchHistoryStore;
import app.util3.KeyboardUtils;

import com.gyf.immersionbar.ImmersionBar;
import com.kunminx.architecture.ui.page.StateHolder;
import com.galtetix.notelist.R;
import com.galtetix.notelist.data.bean.RemindTodo;
import com.galtetix.notelist.databinding.FragmentTodoSearchBinding;
import com.galtetix.notelist.domain.request.TodoSearchRequest;
import com.galtetix.notelist.ui.page.activity.BaseNoteFragment;
import com.galtetix.notelist.ui.page.adapter.TodoSearchAdapter;
import com.galtetix.notelist.ui.page.helper.SettingsHelper;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.Collections;
import java.util.List;

import com.kunminx.architecture.ui.page.DataBindingConfig;

import notelist.dialogs.DialogUtils;

import com.galtetix.notelist.BR;

/**
 * 待办搜索页。
 */
public class TodoSearchFragment extends BaseNoteFragment implements TextWatcher {
    /**
     * Debounce window: if "a" and then "ab" are typed within 300 ms, only "ab" is searched.
     */
    public static final long SEARCH_DELAY_MS = 300L;

    public FragmentTodoSearchBinding binding;
    public TodoSearchStates states;
    public TodoSearchRequest request;
    public TodoSearchAdapter adapter;
    /**
     * The list comes from the store and also backs historyAdapter, so clearing it in place empties
     * the shown tags.
     */
    public List<String> searchHistory;
    public TagAdapter<String> historyAdapter;
    public boolean clearRequested;

    /**
     * Bound to the main looper, so delayed searches run on the UI thread where the binding is
     * touched.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Holds the most recently scheduled search, so the next edit can cancel it before scheduling
     * another.
     */
    public Runnable pendingSearch;

    @Override
    public void onResume() {
        super.onResume();

        // When dark mode is active, the status bar uses light icons; otherwise it uses dark ones.
        boolean isDarkState = SettingsHelper.ThemeSettings.isDarkModeActive();
        ImmersionBar.with(this)
                .statusBarDarkFont(!isDarkState)
                .init();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding = (FragmentTodoSearchBinding) getBinding();
        bindListeners();
        loadSearchHistory();
        setupResultList();
        observeSearchResults();
    }

    @Override
    public DataBindingConfig getDataBindingConfig() {
        // An instance of ClickListener is exposed to the layout as the click variable.
        return new DataBindingConfig(R.layout.fragment_todo_search, BR.vm, states)
                .addBindingParam(BR.click, new ClickListener());
    }

    @Override
    public void initViewModel() {
        request = getFragmentScopeViewModel(TodoSearchRequest.class);
        states = getFragmentScopeViewModel(TodoSearchStates.class);
    }

    public static class TodoSearchStates extends StateHolder {
    }

    public class ClickListener {
    }

    public final void bindListeners() {
        binding.searchEdit.addTextChangedListener(this);
        binding.searchDelete.setOnClickListener(this::onClearInput);
        binding.cancelSearch.setOnClickListener(this::onBackClicked);
        binding.searchEdit.setOnEditorActionListener(this::onEditorAction);
        // Posting defers focus and the keyboard until the edit text is attached to the window.
        binding.searchEdit.post(this::focusSearchInput);
    }

    public final void setupResultList() {
        adapter = new TodoSearchAdapter();
        adapter.setOnItemClickListener(TodoSearchFragment::onTodoClicked);
        binding.rvSearchResult.setLayoutManager(new LinearLayoutManager(requireContext()));
        // With no item animator, results swap without item animations when the list is resubmitted
        // after each search.
        binding.rvSearchResult.setItemAnimator(null);
        binding.rvSearchResult.setAdapter(adapter);
    }

    public final void observeSearchResults() {
        request.observeResult(this, this::onSearchResult);
    }

    public final void loadSearchHistory() {
        searchHistory = SearchHistoryStore.getInstance().getTodoSearchHistory();
        // On null or empty history, the container is hidden and no tag adapter or tag listeners
        // are created.
        if (searchHistory == null || searchHistory.isEmpty()) {
            binding.clSearchHistoryContainer.setVisibility(View.GONE);
            return;
        }

        binding.clSearchHistoryContainer.setVisibility(View.VISIBLE);
        historyAdapter = new TagAdapter<String>(searchHistory) {
            @Override
            public View getView(FlowLayout parent, int position, String history) {
                TextView historyView = (TextView) LayoutInflater.from(requireContext())
                        .inflate(R.layout.search_history, parent, false);
                // Empty entries keep their position but are hidden.
                if (!TextUtils.isEmpty(history)) {
                    historyView.setText(history);
                } else {
                    historyView.setVisibility(View.GONE);
                }
                return historyView;
            }
        };
        binding.searchHistoryLayout.setAdapter(historyAdapter);
        binding.searchHistoryLayout.setOnTagClickListener(this::onHistoryTagClick);
        binding.ivClearSearchHistory.setOnClickListener(this::onClearHistoryClicked);
    }

    public final void refreshHistoryVisibility() {
        // The history section is shown only when entries exist; the results list, empty layout and
        // count are always hidden here.
        binding.clSearchHistoryContainer.setVisibility(searchHistory != null && !searchHistory.isEmpty() ? View.VISIBLE : View.GONE);
        binding.rvSearchResult.setVisibility(View.GONE);
        binding.emptyLayout.setVisibility(View.GONE);
        binding.tvSearchSize.setVisibility(View.GONE);
    }

    private void onClearInput(View v) {
        clearRequested = true;
        // Setting empty text fires afterTextChanged, which schedules an empty search; that search
        // again shows the history state.
        binding.searchEdit.setText("");
        // Reloading from the store picks up keywords added since the page opened.
        loadSearchHistory();
        refreshHistoryVisibility();
    }

    private void onBackClicked(View v) {
        KeyboardUtils.hideKeyboard(binding.searchEdit);
        requireActivity().getSupportFragmentManager().popBackStack();
    }

    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // The IME search action only saves the keyword and hides the keyboard, because the
            // watcher has already scheduled the search itself; returning true consumes the action.
            String keyword = binding.searchEdit.getText().toString().trim();
            if (!TextUtils.isEmpty(keyword)) {
                SearchHistoryStore.getInstance().addTodoSearchHistory(keyword);
            }
            KeyboardUtils.hideKeyboard(binding.searchEdit);
            return true;
        }
        return false;
    }

    private void focusSearchInput() {
        binding.searchEdit.requestFocus();
        KeyboardUtils.showKeyboardIfHidden(binding.searchEdit);
    }

    private boolean onHistoryTagClick(View view, int position, FlowLayout parent) {
        String keyword = historyAdapter.getItem(position);
        if (!TextUtils.isEmpty(keyword)) {
            // Setting the text triggers the watcher and so a debounced search, and the cursor is
            // then moved to the end.
            binding.searchEdit.setText(keyword);
            binding.searchEdit.setSelection(keyword.length());
        }
        return false;
    }

    private void onClearHistoryClicked(View v) {
        // Asks for confirmation first; onClearHistoryConfirmed runs only if the user confirms.
        DialogUtils.showOneTitleDialog(activity, R.string.clear_search_history, R.string.clear_search_history_sure, this::onClearHistoryConfirmed);
    }

    private void onClearHistoryConfirmed(View v) {
        if (searchHistory != null) {
            // The shared list is cleared in place, the tags are refreshed, and the store is
            // cleared afterwards.
            searchHistory.clear();
            historyAdapter.notifyDataChanged();
            binding.clSearchHistoryContainer.setVisibility(View.GONE);
            SearchHistoryStore.getInstance().clearTodoSearchHistory();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Trimming means input of only spaces counts as empty and hides the delete button.
        String keyword = s == null ? "" : s.toString().trim();
        binding.searchDelete.setVisibility(TextUtils.isEmpty(keyword) ? View.GONE : View.VISIBLE);

        if (pendingSearch != null) {
            handler.removeCallbacks(pendingSearch);
        }
        // Each runnable captures the keyword as it was at this edit.
        pendingSearch = () -> executeDelayedSearch(keyword);
        handler.postDelayed(pendingSearch, SEARCH_DELAY_MS);
    }

    private void executeDelayedSearch(String keyword) {
        search(keyword);
    }

    public final void search(String keyword) {
        // An empty keyword never reaches the request; the results are cleared locally, and
        // updateResultState falls back to the history view.
        if (TextUtils.isEmpty(keyword)) {
            adapter.submitList(null);
            updateResultState(Collections.emptyList());
            return;
        }

        // The local RemindGroup shadows the request field, so the field is reached through
        // this.request.
        RemindGroup request = new RemindGroup();
        request.title = keyword;
        this.request.search(request);
    }

    private void onSearchResult(RemindGroup group) {
        // A null list leaves the current display unchanged, whereas an empty list shows the empty
        // layout.
        if (group.todos == null) {
            return;
        }

        // Highlighting uses the title carried by the result rather than the current input.
        adapter.setKeyword(group.title);
        adapter.submitList(group.todos);
        updateResultState(group.todos);
        // Every delivered result adds its title to the history, whether or not the search was
        // confirmed from the keyboard.
        SearchHistoryStore.getInstance().addTodoSearchHistory(group.title);
    }

    public final void updateResultState(List<RemindTodo> todos) {
        if (TextUtils.isEmpty(binding.searchEdit.getText().toString().trim())) {
            refreshHistoryVisibility();
            return;
        }

        binding.clSearchHistoryContainer.setVisibility(View.GONE);
        if (todos.isEmpty()) {
            binding.rvSearchResult.setVisibility(View.GONE);
            binding.emptyLayout.setVisibility(View.VISIBLE);
            binding.tvSearchSize.setVisibility(View.GONE);
        } else {
            binding.rvSearchResult.setVisibility(View.VISIBLE);
            binding.emptyLayout.setVisibility(View.GONE);
            binding.tvSearchSize.setText(getResources().getString(R.string.todo_search_size, todos.size()));
            binding.tvSearchSize.setVisibility(View.VISIBLE);
        }
    }

    public static void onTodoClicked(RemindTodo todo) {
    }
}
