/*
 * Shows the folder tab: counts for favorite, archive and trash notes, plus a category list that
 * collapses to seven rows and animates open and shut from a toggle. onViewCreated sets the VIP
 * icon, starts the count query and wires the list. It then subscribes to application-wide category
 * refresh messages and loads categories on a background thread, posting the result to the main
 * thread. showCategories stores the list and asks for per-category note counts, which are handed
 * to the adapter before the list is submitted. Expand and collapse share state between the
 * adapter's expanded flag and the fullListHeight and maxListHeight fields, which earlier layout
 * passes fill in.
 */
package com.galtetix.notelist.ui.page;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.kunminx.architecture.ui.page.StateHolder;
import com.galtetix.notelist.App;
import com.galtetix.notelist.R;
import com.galtetix.notelist.constants.Constants;
import com.galtetix.notelist.data.bean.Category;
import com.galtetix.notelist.data.bean.NoteCountInfo;
import com.galtetix.notelist.data.bean.TabType;
import com.galtetix.notelist.domain.message.CategoryDataRefreshMessages;
import com.galtetix.notelist.domain.request.SimpleNoteRequest;
import com.galtetix.notelist.ui.page.activity.BaseNoteFragment;
import com.galtetix.notelist.ui.page.activity.CategorySettingActivity;
import com.galtetix.notelist.ui.page.activity.NoteFavActivity;
import com.galtetix.notelist.ui.page.activity.NoteListCommonActivity;
import com.galtetix.notelist.ui.page.adapter.CategoryListAdapter;
import com.galtetix.notelist.ui.page.helper.SettingsHelper;
import com.pridelor.libbase.libvipinfo.VipInfoManager;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.paylibrary.PayEntryManager;
import com.pridelor.libbase.qlog.QLog;

import com.kunminx.architecture.ui.page.DataBindingConfig;

import io.reactivex.ObservableEmitter;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.galtetix.notelist.BR;

import rx.RxUtils;

import app.repository.LocalDataSource;
import app.events.CategoryHolder;
import app.util3.MainThreadRunner;
import app.util3.VipHelper;

public class FolderFragment extends BaseNoteFragment {

    public static final String TAG = "FolderFragment";
    /**
     * Collapsed list height in pixels (seven rows), written by refreshCategoryListHeight; it stays
     * 0 until that has run.
     */
    public int maxListHeight;
    /**
     * Last category list handed to showCategories; the background loader also writes it directly
     * before posting to the main thread.
     */
    public List<Category> categories;

    /**
     * Height of all rows measured at expand time; a later collapse animation starts from this
     * value.
     */
    public int fullListHeight;
    public LinearLayout categoryListLayout;
    public CategoryListAdapter categoryAdapter;
    public RecyclerView recyclerView;
    public TextView toggleView;
    public TextView collectionCountView;
    public TextView archiveCountView;
    public TextView trashCountView;
    public AddCategoryStates addCategoryStates;
    public SimpleNoteRequest noteRequest;
    public CategoryDataRefreshMessages categoryRefreshMessages;
    public ImageView vipIcon;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refreshNoteCounts();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        vipIcon = view.findViewById(R.id.iv_vip);
        // With payment off the icon is always hidden; otherwise server VIP info decides first, and
        // VipHelper.isUserVip() is only consulted when the server says not VIP.
        if (!new PayEntryManager().isPayOpen()) {
            vipIcon.setVisibility(View.GONE);
        } else {
            Boolean isVipFromServe = VipInfoManager.getInstance().getVipInfo().isVip;
            if (isVipFromServe) {
                vipIcon.setVisibility(View.VISIBLE);
            } else {
                vipIcon.setVisibility(VipHelper.isUserVip() ? View.VISIBLE : View.GONE);
            }
        }
        collectionCountView = view.findViewById(R.id.tv_collection_count);
        archiveCountView = view.findViewById(R.id.tv_archive_count);
        trashCountView = view.findViewById(R.id.tv_trash_count);
        // The count views must be found before this call because updateNoteCounts writes into
        // them. initViews must run before loadCategoriesAsync because showCategories uses the
        // layout, toggle, list and adapter it sets up.
        refreshNoteCounts();
        initViews(view);
        observeCategoryRefresh();
        updateStatusBar();
        vipIcon.setOnClickListener(this::onVipIconClicked);

        onContentViewReady(view);
        loadCategoriesAsync();
    }

    private void onVipIconClicked(View view) {
        VipHelper.openPurchase(activity);
    }


    /**
     * View 初始化
     */
    public void onContentViewReady(View root) {

    }

    @Override
    public boolean shouldSync() {
        return true;
    }

    @Override
    public DataBindingConfig getDataBindingConfig() {
        // Binds addCategoryStates, assigned in initViewModel, as the state holder, and a
        // QuickEntryClickListener as the click proxy for the quick-entry rows.
        return new DataBindingConfig(R.layout.fragment_folder, BR.stateHolder, addCategoryStates).addBindingParam(BR.clickProxy, new QuickEntryClickListener());
    }

    @Override
    public void initViewModel() {
        // Both come from application scope, so messages posted to categoryRefreshMessages from
        // other screens reach observeCategoryRefresh here.
        addCategoryStates = getApplicationScopeViewModel(AddCategoryStates.class);
        categoryRefreshMessages = getApplicationScopeViewModel(CategoryDataRefreshMessages.class);
    }

    @Override
    public void updateStatusBar() {
        super.updateStatusBar();
        // Status bar fonts are only changed while the folder tab is current; a light theme gets
        // dark fonts.
        if (isFolderTabSelected()) {
            ImmersionBar.with(this).statusBarDarkFont(!SettingsHelper.ThemeSettings.isCurrentThemeDark()).init();
        }
    }


    public final void loadCategoriesAsync() {
        // Each call creates its own single-thread executor; shutdown lets the queued task finish
        // and then ends the thread.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(this::loadCategories);
        executor.shutdown();
    }

    private void loadCategories() {
        try {
            // A logged-out user queries with a null openId. If the query throws, categories keeps
            // its previous value, and that value is still shown.
            categories = LocalDataSource.getInstance().getCategoryDao().findAllForUser(UserInfoManager.getInstance().isLogin() ? UserInfoManager.getInstance().getOpenId() : null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        MainThreadRunner.runOnMain(new Runnable() {
            @Override
            public void run() {
                showCategories(categories);
            }
        });
    }

    public final void observeCategoryRefresh() {
        categoryRefreshMessages.observe(this, this::onCategoryDataRefresh);
    }

    private void onCategoryDataRefresh(CategoryHolder categoryDataRefreshMessages) {
        // Messages without a list are ignored; otherwise the list is stored on the App and shown.
        if (categoryDataRefreshMessages.categories == null) {
            return;
        }
        QLog.debugWithTag(TAG, "categoryDataRefreshMessages load success--" + categoryDataRefreshMessages.categories.size());
        App.getInstance().setCategories(categoryDataRefreshMessages.categories);
        showCategories(categoryDataRefreshMessages.categories);
    }

    public static void setAnimatedHeight(View view, ValueAnimator animation) {
        // ofInt animators yield Integer values; reassigning the layout params makes the view lay
        // out again at the new height.
        int value = (int) animation.getAnimatedValue();
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = value;
        view.setLayoutParams(params);
    }

    public final void animateHeight(View view, int from, int to, Runnable onComplete) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(300);
        animator.addUpdateListener(anim -> setAnimatedHeight(view, anim));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // onComplete may be null; onAnimationEnd also fires if the animator is cancelled.
                if (onComplete != null) onComplete.run();
            }
        });
        animator.start();
    }

    public final void initViews(View view) {
        categoryListLayout = view.findViewById(R.id.ll_category_list);
        recyclerView = view.findViewById(R.id.rv_type);
        toggleView = view.findViewById(R.id.tv_toggle);
        categoryAdapter = new CategoryListAdapter(activity, 2);
        // The list never scrolls itself, so how many rows are visible depends only on the height
        // set on the RecyclerView.
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recyclerView.setAdapter(categoryAdapter);
        // Only name clicks do anything: they open the category's note list with its id, name and
        // the CATEGORY list type.
        categoryAdapter.setItemListener(new CategoryListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position, Category category, View view) {

            }

            @Override
            public void onLockClick(int position, Category category) {

            }

            @Override
            public void onNameClick(int position, Category category) {
                Intent intent = new Intent(getActivity(), NoteListCommonActivity.class);
                intent.putExtra("cateId", category.getId());
                intent.putExtra("title", category.getName());
                intent.putExtra("type", Constants.NoteListType.CATEGORY.getValue());
                activity.startActivity(intent);
            }
        });
        toggleView.setOnClickListener(this::onToggleClicked);
    }

    public final void showCategories(List<Category> categories) {
        // A null or empty list hides the whole section and returns early, leaving the categories
        // field and the per-category counts untouched.
        if (categories == null || categories.isEmpty()) {
            categoryListLayout.setVisibility(View.GONE);
            return;
        }
        categoryListLayout.setVisibility(View.VISIBLE);
        toggleView.setText(R.string.folder_expand_str);
        // Seven or fewer: the height is fixed to one row per category and no toggle is shown. For
        // example, five rows of 48dp at density 2 give 5 × 96 = 480px. More than seven: the height
        // is capped once the list has laid out.
        if (categories.size() <= 7) {
            toggleView.setVisibility(View.GONE);
            categoryAdapter.setExpanded(false);
            ViewGroup.LayoutParams params = recyclerView.getLayoutParams();
            int rowHeight = activity.getResources().getDimensionPixelSize(R.dimen.size_48dp); // 每行高度
            params.height = rowHeight * categories.size();
            recyclerView.setLayoutParams(params);
        } else {
            recyclerView.post(this::applyMaxHeightDelayed);
            toggleView.setVisibility(View.VISIBLE);
        }

        // Stored before loadNoteCountsPerCategory, which reads this field rather than the
        // parameter.
        this.categories = categories;

        loadNoteCountsPerCategory();
    }

    private void applyMaxHeightDelayed() {
        categoryAdapter.setExpanded(false);
        // The adapter is collapsed first, then after 50 ms the height is clamped to seven rows.
        recyclerView.postDelayed(this::refreshCategoryListHeight, 50);
    }

    private void onToggleClicked(View view) {
        // The toggle does nothing while the adapter holds seven or fewer categories.
        if (categoryAdapter.getCategories() == null || categoryAdapter.getCategories().size() <= 7) {
            return;
        }
        boolean isExpanded = !categoryAdapter.isExpanded();
        if (isExpanded) {
            // The current height is captured before expanding so the animation starts there;
            // posting lets the adapter rebind before the rows are measured.
            int beforeExpandHeight = recyclerView.getHeight();
            categoryAdapter.setExpanded(isExpanded);
            recyclerView.post(() -> animateToFullHeight(beforeExpandHeight));
        } else {
            // Collapse starts from the height recorded at expand time. The adapter stays expanded
            // until the animation ends, so rows don't disappear while the list is shrinking.
            int expandedHeight = fullListHeight;
            recyclerView.post(() -> animateToMaxHeight(expandedHeight));
        }

        toggleView.setText(isExpanded ? R.string.folder_close_str : R.string.folder_expand_str);
    }

    private void animateToFullHeight(int fromHeight) {
        // Recorded so the next collapse knows where to start.
        fullListHeight = measureContentHeight(recyclerView);
        animateHeight(recyclerView, fromHeight, fullListHeight, null);
    }

    private void animateToMaxHeight(int fromHeight) {
        animateHeight(recyclerView, fromHeight, maxListHeight, new Runnable() {
            @Override
            public void run() {
                categoryAdapter.setExpanded(false);
            }
        });
    }

    /**
     * Binds every item into a throwaway holder, measures it at the list's width with unbounded
     * height, and sums the heights; ten rows of 96px give 960. It returns 0 with no adapter, and
     * it needs a list that has already been laid out so that getWidth is set.
     */
    public final int measureContentHeight(RecyclerView recyclerView) {
        int totalHeight = 0;
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter == null) return 0;

        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(recyclerView, adapter.getItemViewType(i));
            adapter.onBindViewHolder(holder, i);
            holder.itemView.measure(
                    View.MeasureSpec.makeMeasureSpec(recyclerView.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight += holder.itemView.getMeasuredHeight();
        }
        return totalHeight;
    }

    private void refreshCategoryListHeight() {
        // With a 48dp row at density 3 this is 144 × 7 = 1008px.
        int maxVisible = 7; // 折叠时显示的最大项数
        int rowHeight = activity.getResources().getDimensionPixelSize(R.dimen.size_48dp);
        maxListHeight = rowHeight * maxVisible;

        ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
        layoutParams.height = maxListHeight;
        recyclerView.setLayoutParams(layoutParams);
        QLog.debugWithTag(TAG, "refreshCategoryList--height : " + maxListHeight);
    }

    public final void refreshNoteCounts() {
        // queryNoteCounts is wrapped as the observable source and its single result is delivered
        // to updateNoteCounts.
        RxUtils.create(FolderFragment::queryNoteCounts).subscribe((RxUtils.SimpleObserver<NoteCountInfo>) this::updateNoteCounts);
    }

    private void updateNoteCounts(NoteCountInfo noteCountInfo) {
        // Drops results that arrive after the activity is finishing or the fragment is detached.
        if (activity == null || activity.isFinishing() || isDetached()) {
            return;
        }
        collectionCountView.setText(String.valueOf(noteCountInfo.favorite));
        // The archive count shows the starred total.
        archiveCountView.setText(String.valueOf(noteCountInfo.star));
        trashCountView.setText(String.valueOf(noteCountInfo.trash));
    }

    public final boolean isFolderTabSelected() {
        // Any host other than HomeActivity counts as not on the folder tab.
        if (activity instanceof HomeActivity) {
            final HomeActivity homeActivity = (HomeActivity) activity;
            if (homeActivity.getCurrentTabType() == TabType.FOLDER) {
                return true;
            }
        }
        return false;
    }

    public final void loadNoteCountsPerCategory() {
        // Counts are keyed by category id. They are set on the adapter before submitList, so rows
        // bind with their counts. The log and submitList read the categories field at callback
        // time, not at call time.
        AddCategoryFragment.categoryCountsObservable(categories).subscribe(new RxUtils.SimpleObserver<Map<Long, Integer>>() {
            @Override
            public void onNext(Map<Long, Integer> categoryCounts) {
                QLog.debugWithTag(TAG, "AddCategoryFragment.getNotes--categoryList : " + categories.size());
                categoryAdapter.setCategoryCounts(categoryCounts);
                categoryAdapter.submitList(categories);
            }
        });
    }

    public static class AddCategoryStates extends StateHolder {
        /**
         * Initialised from LocalDataSource when the holder is created, so it is bound without
         * waiting on this fragment's own load.
         */
        public LiveData<List<Category>> categories = LocalDataSource.getInstance().getCategories();
    }

    public class QuickEntryClickListener {
        public void onClick(View view) {
            // Dispatches on the clicked view's id; any other id does nothing.
            int id = view.getId();
            if (id == R.id.ll_collection) {
                Intent intent = new Intent(getContext(), NoteFavActivity.class);
                startActivity(intent);
            } else if (id == R.id.ll_archive) {
                Intent intent = new Intent(getContext(), NoteListCommonActivity.class);
                intent.putExtra("type", Constants.NoteListType.ARCHIVE.getValue());
                startActivity(intent);
            } else if (id == R.id.ll_trash) {
                Intent intent = new Intent(getContext(), NoteListCommonActivity.class);
                intent.putExtra("type", Constants.NoteListType.TRASH.getValue());
                startActivity(intent);
            } else if (id == R.id.tv_manager) {
                Intent intent = new Intent(getContext(), CategorySettingActivity.class);
                startActivity(intent);
            }
        }
    }

    public static void queryNoteCounts(ObservableEmitter<NoteCountInfo> emitter) {
        NoteCountInfo noteCountInfo = new NoteCountInfo();
        String openId = UserInfoManager.getInstance().getOpenId();
        // Runs four count queries for the current openId and emits one NoteCountInfo without
        // completing; the all count is filled here but not displayed by updateNoteCounts.
        noteCountInfo.all = LocalDataSource.getInstance().getNoteDao().countActiveForUser(openId);
        noteCountInfo.trash = LocalDataSource.getInstance().getNoteDao().countDeletedForUser(openId);
        noteCountInfo.star = LocalDataSource.getInstance().getNoteDao().countStarred(openId);
        noteCountInfo.favorite = LocalDataSource.getInstance().getNoteDao().countFavorite(openId);
        emitter.onNext(noteCountInfo);
    }
}
