/*
 * Lets the user pick a note for a widget slot. Categories are shown as a horizontal tab strip
 * above a ViewPager2 with one page per category. Categories come from a LiveData held in States.
 * Each emission resubmits the tabs and updates the pager, and tab taps and page swipes keep each
 * other's selection in step. A successful unlock through showUnlockDialog leads to
 * openWidgetCustomize, which closes this page and passes the slot position, widget id and note id
 * on. The empty-state button opens the editor for a new note in the same slot.
 */
package com.galtetix.notelist.ui.page.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.kunminx.architecture.ui.page.StateHolder;
import com.galtetix.notelist.R;
import com.galtetix.notelist.constants.Constants;
import com.galtetix.notelist.data.bean.Category;
import com.galtetix.notelist.data.bean.Note;
import com.galtetix.notelist.databinding.ActivityWidgetSidebarSelectNotesListBinding;
import com.galtetix.notelist.domain.request.NoteRequest;
import com.galtetix.notelist.ui.page.DialogLockFragment;
import com.galtetix.notelist.ui.page.activity.widget.WidgetCustomizeActivity;
import com.galtetix.notelist.ui.page.adapter.CategoryTabAdapter;
import com.galtetix.notelist.ui.page.adapter.NotesPagerAdapter;

import com.kunminx.architecture.ui.page.DataBindingConfig;

import java.util.List;

import notes.easy.android.mynotes.models.views.ToolbarView;

import com.galtetix.notelist.BR;

import app.repository.LocalDataSource;

/**
 * Widget 笔记选择
 * 分类 tab + ViewPager2 逐页切换布局
 */
public class SidebarSelectNotesListActivity extends BaseNoteActivity {
    public static final String emptyNoteKey = "sidebar_select_widget_empty_note";

    public static class States extends StateHolder {
        public LiveData<List<Category>> categories;

        /**
         * The categories stream is fetched once, when the holder is built, from the
         * LocalDataSource singleton.
         */
        public States() {
            LocalDataSource localDataSource = LocalDataSource.getInstance();
            categories = localDataSource.getCategories();
        }
    }

    /**
     * Slot position read from the "select_widget_position" extra, with 0 when it is missing. It is
     * forwarded to both the editor and the customize page.
     */
    public int widgetPosition = 0;
    public ActivityWidgetSidebarSelectNotesListBinding binding;
    public States states;
    public NoteRequest noteRequest;
    public ToolbarView toolbar2;

    public int widgetId = 0;

    // 空视图
    public View emptyView;
    public TextView emptyText;

    /**
     * Static, so one value is shared by all instances; onDestroy clears it.
     */
    public static boolean running = false;

    public RecyclerView categoryRecycler;
    public CategoryTabAdapter categoryAdapter;
    public NotesPagerAdapter pagerAdapter;
    /**
     * Starts at 1 and afterwards follows both tab taps and page swipes.
     */
    public long selectedCategoryId = 1;
    public static final int defaultPosition = 0;

    @Override
    public String getToolbarTitle() {
        return "";
    }

    /**
     * The intent is read first so that widgetPosition is set before any button that forwards it
     * can be tapped. bindViews and the tabs need binding, which onCreate assigns before calling
     * this.
     */
    public final void initView() {
        // 数据初始化
        Intent intent = getIntent();
        if (intent != null) {
            widgetPosition = intent.getIntExtra("select_widget_position", defaultPosition);
        }

        initToolbar();
        bindViews();
        setupContentViews();
    }

    public final void initToolbar() {
        toolbar2 = findViewById(R.id.toolbar_layout);
        toolbar2.setToolbarTitle(R.string.click_select_note);
        toolbar2.setToolbarBackShow(false); // 关闭左边图标
        toolbar2.setToolbarRightBtn0Show(true); // 右边按钮一显示
        toolbar2.setToolbarRightBtn0Res(R.drawable.ic_action_close_gray); // 右边按钮设置关闭图标

        toolbar2.setOnToolbarRight0ClickListener(new ToolbarView.OnToolbarRight0Click() {
            @Override
            public void onRight0Clicked(View view) {
                SidebarSelectNotesListActivity.this.finish();
            }
        });
    }

    @Override
    public void finish() {
        super.finish();

        // The exit animation replaces the default one on every finish, including the close button
        // and openWidgetCustomize.
        this.overridePendingTransition(R.anim.anim_activity_static, R.anim.anim_activity_out);

    }

    public final void bindViews() {
        // 初始化空视图
        emptyView = binding.emptyLayout;
        emptyText = binding.emptyTv;

        // 空视图"创建新笔记"按钮
        binding.createNowLayout.setOnClickListener(v -> {
            openEditNote();
        });
    }

    // 分类 Tab 功能并入主流程
    public final void setupContentViews() {
        setupCategoryTabs();
    }

    public final void setupCategoryTabs() {
        // 初始化分类 RecyclerView
        categoryRecycler = binding.categoryRecycler;
        categoryAdapter = new CategoryTabAdapter(this);
        categoryRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        categoryRecycler.setAdapter(categoryAdapter);

        categoryAdapter.setOnItemClickListener(this::onCategorySelected);

        // 观察分类列表数据
        states.categories.observe(this, new Observer<List<Category>>() {
            @Override
            public void onChanged(List<Category> categories) {
                categoryAdapter.submitList(categories);
                updateNotesPager(categories);
            }
        });
    }

    /**
     * adapterPosition is used both as the highlighted tab and as the pager page, so tab order and
     * page order must match. Changing the page also fires onPageSelected, which sets the same
     * selection again from the pager side.
     */
    private void onCategorySelected(int position, Category category, int adapterPosition) {
        selectedCategoryId = category.getId();
        // 同步分类 Tab 选中态并切换到对应页
        categoryAdapter.selectedPosition = adapterPosition;
        categoryAdapter.notifyDataSetChanged();
        binding.vpPagerCategories.setCurrentItem(adapterPosition);
    }

    public final void updateNotesPager(List<Category> categories) {
        // The adapter and page callback are created once; later emissions only swap the
        // categories, so the callback is never registered twice.
        if (pagerAdapter == null) {
            pagerAdapter = new NotesPagerAdapter(this, categories, Constants.NoteListType.WIDGET);
            binding.vpPagerCategories.setAdapter(pagerAdapter);
            // Keeps one page on each side of the current page built.
            binding.vpPagerCategories.setOffscreenPageLimit(1);

            // 监听 ViewPager2 的翻页操作，同步更新分类 Tab 的选中状态
            binding.vpPagerCategories.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);
                    // Swipes flow back into the tab strip. Landing on page 2 takes the category id
                    // for page 2 and highlights tab 2.
                    selectedCategoryId = pagerAdapter.getCategoryId(position);
                    if (categoryAdapter != null) {
                        categoryAdapter.setSelectedPosition(position);
                    }
                }
            });
        } else {
            pagerAdapter.setCategories(categories);
        }
    }

    /**
     * 解锁后打开挂件设置
     */
    public final void showUnlockDialog(final Note currentNote) {
        DialogLockFragment dialogLockFragment = DialogLockFragment.newInstance(this, 4);
        // Only a successful unlock continues to the customize page; onCancel does nothing, so the
        // user stays on this list.
        dialogLockFragment.setUnlockStateListener(new DialogLockFragment.UnlockStateListener() {
            @Override
            public void onResult(boolean success) {
                if (success) {
                    openWidgetCustomize(currentNote);
                }
            }

            @Override
            public void onCancel() {

            }
        });
        dialogLockFragment.show(getSupportFragmentManager(), "322");
    }

    /**
     * 打开编辑笔记页 创建新笔记 (挂件进入)
     */
    public final void openEditNote() {
        Intent intent = new Intent(this, EditNoteActivity.class);
        intent.putExtra("select_widget_position", widgetPosition);
        startActivity(intent);
    }

    public void openWidgetCustomize(Note currentNote) {
        // The intent is still started from this context after finish, and it carries the slot
        // position, widget id and note id. currentNote must not be null, since its id is read.
        finish();
        Intent intent = new Intent(this, WidgetCustomizeActivity.class);
        Log.i("---", "==========this.widgetId====" + widgetId);
        intent.putExtra("select_widget_position", widgetPosition);
        intent.putExtra("widget_id", widgetId);
        intent.putExtra("EXTRA_NOTE_ID", currentNote.getId());
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The binding comes from the base class after super.onCreate and must be set before
        // initView, because bindViews and setupCategoryTabs read it.
        binding = (ActivityWidgetSidebarSelectNotesListBinding) getBinding();
        initView();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        running = false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public DataBindingConfig getDataBindingConfig() {
        // The layout's vm gets an activity-scoped States, while the states field observed in
        // setupCategoryTabs comes from application scope.
        return new DataBindingConfig(
                R.layout.activity_widget_sidebar_select_notes_list,
                BR.vm,
                getActivityScopeViewModel(States.class)
        );
    }

    @Override
    public void initViewModel() {
        // Application scope shares the categories holder across instances of this page, while
        // noteRequest belongs to this activity alone.
        states = getApplicationScopeViewModel(States.class);
        noteRequest = getActivityScopeViewModel(NoteRequest.class);
    }
}
