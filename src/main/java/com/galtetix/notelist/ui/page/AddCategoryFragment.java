/*
 * Shows the user's categories in a drag-reorderable list with a note count on each, and lets the
 * user add, rename, recolor, lock and delete them. The fragment-scoped states expose a categories
 * LiveData. Each emission goes through onCategoriesChanged, which counts notes per category with a
 * raw query and then gives the counts and the list to the adapter. Edits are written through the
 * category DAO and then post a CategoryHolder on the application-scoped refresh messages; leaving
 * the page posts one too and starts a sync. The observeEnabled flag is shared by the drag handler,
 * saveNewCategory and onCategoriesChanged, and hides list emissions while bulk writes run.
 */
package com.galtetix.notelist.ui.page;

import rx.RxUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.LongSparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.sqlite.db.SimpleSQLiteQuery;

import com.example.zhouwei.library.CustomPopWindow;
import com.kunminx.architecture.ui.page.StateHolder;
import com.galtetix.notelist.App;
import com.galtetix.notelist.R;
import com.galtetix.notelist.constants.Constants;
import com.galtetix.notelist.data.bean.Category;
import com.galtetix.notelist.data.bean.SimpleNote;
import com.galtetix.notelist.data.database.AppDatabase;
import com.galtetix.notelist.databinding.FragmentAddCategoryBinding;
import com.galtetix.notelist.domain.message.CategoryDataRefreshMessages;
import com.galtetix.notelist.domain.request.NoteDataRequest;
import com.galtetix.notelist.ui.dialog.CategoryLockVipDialog;
import com.galtetix.notelist.ui.page.activity.BaseNoteFragment;
import com.galtetix.notelist.ui.page.activity.NoteListCommonActivity;
import com.galtetix.notelist.ui.page.adapter.CategoryListAdapter;
import com.galtetix.notelist.ui.page.helper.SettingsHelper;
import com.galtetix.notelist.util.ScreenUtils;
import com.pridelor.libbase.data.DataSdk;
import com.pridelor.libbase.login.LoginActivity;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.qlog.QLog;
import com.blankj.utilcode.util.SizeUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import app.log2.AppContextHolder;
import app.log2.ToastHelper;

import app.sync.SyncTaskManager;

import app.sync2.CategorySyncHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.galtetix.notelist.BR;

import tech.gujin.toast.ToastUtil;

import app.repository.LocalDataSource;

import notelist.dialogs.DialogUtils;

import app.events.CategoryHolder;

import app.util3.KeyboardUtils;
import app.util3.MainThreadRunner;
import app.util3.VipHelper;
import app.util3.UserSqlFilter;
import app.util3.EditorSpanUtils;

import app.notes.AppVariant;

import com.kunminx.architecture.ui.page.DataBindingConfig;

public class AddCategoryFragment extends BaseNoteFragment implements android.view.View.OnClickListener {
    public static final String TAG = "AddCategoryFragment";
    /**
     * Fragment-scoped holder whose categories LiveData drives the list. It is set in initViewModel
     * and read from onViewCreated on, so initViewModel must have run first.
     */
    public AddCategoryStates states;
    /**
     * Application-scoped channel. Each successful add, rename, delete or color update posts a
     * fresh CategoryHolder on it.
     */
    public CategoryDataRefreshMessages refreshMessages;
    public CategoryListAdapter adapter;
    /**
     * While false, onCategoriesChanged drops every emission. It is cleared around the drag writes
     * in clearView and the reorder writes in saveNewCategory, and set back afterwards.
     */
    public boolean observeEnabled = true;
    /**
     * Set by onMove once any drag happens. saveNewCategory then rewrites every adapter row before
     * it inserts the new category.
     */
    public boolean listChanged;
    public ItemTouchHelper itemTouchHelper;
    /**
     * Read from R.bool.category_color. Only when true does the adapter get a color listener.
     */
    public boolean colorEnabled;
    /**
     * Holds a key of the category color map, not a color int. -1 means no picker has run yet;
     * setupColorPicker raises it to at least 1.
     */
    public int selectedColor = -1;
    public View contentView;

    /**
     * Bound into the layout as BR.click in getDataBindingConfig, so the layout's add action opens
     * the add dialog.
     */
    public class AddCategoryActions {
        public void onAddClicked() {
            showAddDialog();
        }
    }

    @Override
    public void initViewModel() {
        states = getFragmentScopeViewModel(AddCategoryStates.class);
        refreshMessages = getApplicationScopeViewModel(CategoryDataRefreshMessages.class);
    }

    private void refreshData() {
        refreshMessages.post(new CategoryHolder());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reports a page-view event each time the view is created.
        DataSdk.reportEvent(context, "ct_page_category_edit");
        colorEnabled = getResources().getBoolean(R.bool.category_color);
        adapter = new CategoryListAdapter(getActivity(), 1);
        FragmentAddCategoryBinding binding = (FragmentAddCategoryBinding) getBinding();

        binding.toolbarLayout.setToolbarTitleColor(EditorSpanUtils.resolveThemeColor(requireContext(), R.attr.image_tint_primary));
        // A toolbar click refreshes, starts a sync and leaves the page, as done in onToolbarClick.
        binding.toolbarLayout.setOnToolbarClickListener(it -> onToolbarClick(it));
        adapter.setItemListener(new CategoryListAdapter.ItemClickListener() {
            @Override
            public void onNameClick(int position, Category category) {
                // Opens the shared note list filtered to this category, passing its id, its name
                // as the title, and the CATEGORY list type.
                Intent intent = new Intent(getActivity(), NoteListCommonActivity.class);
                intent.putExtra("cateId", category.getId());
                intent.putExtra("title", category.getName());
                intent.putExtra("type", Constants.NoteListType.CATEGORY.getValue());
                getActivity().startActivity(intent);
            }

            @Override
            public void onItemClick(int position, Category item, View clickView) {
                // A tap on the row opens the edit popup, anchored to the view that was clicked.
                showPopupMenu(clickView, item);
            }

            @Override
            public void onLockClick(int position, Category item) {
                lockCategory(item);
            }
        });
        binding.categoryRecycler.setAdapter(adapter);
        // Drag is allowed in all four directions. The swipe flags are 0, so swiping is disabled
        // and onSwiped stays empty.
        ItemTouchHelper.SimpleCallback helper = new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT |
                ItemTouchHelper.RIGHT, 0) {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                int atPosition = viewHolder.getAdapterPosition();
                int toPosition = target.getAdapterPosition();
                // The adapter reorders its own list. The rows are persisted later, when clearView
                // runs at the drop.
                adapter.onItemMove(atPosition, toPosition);
                listChanged = true;
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

            }

            @Override
            public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
                super.onSelectedChanged(viewHolder, actionState);
                QLog.debugWithTag(TAG, "onSelectedChanged");
                // Vibrates for 100 ms only when a drag starts. On release the state is idle and
                // the holder is null, so nothing fires.
                if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                    if (viewHolder != null) {
                        // 添加震动效果
                        Vibrator vibrator = (Vibrator) viewHolder.itemView.getContext().getSystemService(Context.VIBRATOR_SERVICE);
                        if (vibrator != null && vibrator.hasVibrator()) {
                            vibrator.vibrate(100);
                        }
                    }
                }
            }

            @Override
            public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                QLog.debugWithTag(TAG, "clearView");
                // Database writes must not run on the main thread, so they go to a plain
                // background thread. The dragged list is taken here, on the main thread: a list
                // reload landing before the thread runs would otherwise be stored in its place.
                List<Category> categoryList = adapter != null && adapter.getCategories() != null
                        ? new ArrayList<>(adapter.getCategories()) : null;
                // Cleared before the thread starts, even when the snapshot is null. Every drop
                // therefore ends with the flag posted back to true.
                observeEnabled = false;
                new Thread(() -> {
                    // The rows are written in one transaction, so the categories LiveData emits
                    // only the finished list. The flag is switched on the main thread, and
                    // onCategoriesChanged skips emissions while the writes run.
                    AppDatabase.getInstance(AppContextHolder.getAppContext()).runInTransaction(() -> {
                    if (categoryList != null) {
                        for (Category category : categoryList) {
                            LocalDataSource.getInstance().getCategoryDao().insert(category);
                        }
                    }
                    });

                    MainThreadRunner.runOnMain(() -> observeEnabled = true);
                }).start();
            }
        };
        itemTouchHelper = new ItemTouchHelper(helper);
        itemTouchHelper.attachToRecyclerView(binding.categoryRecycler);
        // Turning off change animations stops rows from cross-fading when they are rebound in
        // place, for example after new counts arrive.
        RecyclerView.ItemAnimator itemAnimator = binding.categoryRecycler.getItemAnimator();
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        binding.toolbarLayout.setToolbarTitle(getString(R.string.title_categories));
        // Tied to the view lifecycle, so emissions stop once the view is destroyed. Each emission
        // is filtered by observeEnabled.
        states.categories.observe(getViewLifecycleOwner(), this::onCategoriesChanged);
        if (colorEnabled) {
            // A color change made from the list only posts a refresh. The picked-position callback
            // is left empty.
            adapter.setColorPickerListener(new CategoryListAdapter.ColorPickerListener() {
                @Override
                public void onColorUpdated() {
                    if (refreshMessages != null) {
                        refreshMessages.post(new CategoryHolder());
                    }
                }

                @Override
                public void onColorPicked(int position) {
                }
            });
        }

        // In the riji variant the add button is hidden, so new categories can only come from
        // elsewhere.
        if(AppVariant.isRijiApp()){
            view.findViewById(R.id.iv_add).setVisibility(View.GONE);
        }
    }

    private void onToolbarClick(View it) {
        // Posts the refresh, starts a sync, then goes back. Inside HomeActivity it pops the
        // navigation stack; in any other host it finishes the activity.
        MainThreadRunner.runOnMain(this::refreshData);
        SyncTaskManager.getInstance().startSync();
        if (getActivity() instanceof HomeActivity) {
            nav().navigateUp();
        } else {
            Activity act = getActivity();
            if (act != null) {
                act.finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Runs after the base back handling and does the same refresh and sync as the toolbar,
        // without navigating itself.
        super.onBackPressed();
        MainThreadRunner.runOnMain(this::refreshData);
        SyncTaskManager.getInstance().startSync();
    }

    /**
     * Entry point for every categories emission. Counts are computed first and the list is
     * submitted only after them, so rows bind with their counts already set.
     */
    private void onCategoriesChanged(List<Category> categories) {
        QLog.debugWithTag(TAG, "categoryList data changed : " + observeEnabled);
        if (!observeEnabled) {
            return;
        }
        categoryCountsObservable(categories)
                .subscribe(new CategoryCountObserver(this, categories));
    }

    /**
     * ============================
     * popup menu
     * ============================
     */

    public final void showPopupMenu(View view, final Category item) {
        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Popup x is the screen width minus the offset dimen minus half the anchor width. For
        // example, 1080 − 200 − (100 / 2) = 830. The y position is the bottom edge of the anchor
        // on screen.
        int OFFSET = view.getWidth() / 2;
        int[] loc = new int[2];
        view.getLocationOnScreen(loc);
        int x_offset = ScreenUtils.getScreenWidth(getActivity());
        int posY = loc[1];
        int height = view.getHeight();
        int X_offset = x_offset - getResources().getDimensionPixelSize(R.dimen.category_edit_popup_x_offset) - OFFSET;
        int width = getResources().getDimensionPixelSize(R.dimen.category_edit_popup_width);
        View dialogMenuTop = layoutInflater.inflate(R.layout.dialog_category_popup_menu, null);
        CustomPopWindow popWindow = new CustomPopWindow.PopupWindowBuilder(getActivity())
                .setView(dialogMenuTop)
                .size(width, ViewGroup.LayoutParams.WRAP_CONTENT)
                .enableBackgroundDark(false)
                .setAnimationStyle(R.style.MorePopAnim)
                .create()
                .showAtLocation(view, Gravity.TOP | Gravity.LEFT, X_offset, posY + height);
        // Edit closes the popup and opens the rename dialog for this category.
        dialogMenuTop.findViewById(R.id.menu_draw_edit).setOnClickListener(view1 -> {
            popWindow.dissmiss();
            showRenameDialog(item);
        });
        dialogMenuTop.findViewById(R.id.menu_delete).setOnClickListener(view1 -> {
            popWindow.dissmiss();
            // After confirmation the row is deleted through the DAO. When that emits, the
            // note-side data for the id is cleared, the deletion is queued for sync by its id as a
            // string, a refresh is posted and a toast is shown.
            DialogUtils.showOneTitleDialog(getActivity(), R.string.delete_category_des, R.string.delete, view12 -> {
                RxUtils.<Boolean>createObservable(emitter -> {
                    LocalDataSource.getInstance().getCategoryDao().delete(item);
                    emitter.onNext(true);
                }).subscribe((RxUtils.SimpleObserver<Boolean>) result -> {
                    NoteDataRequest.getInstance().deleteCategory(item.getId());
                    ArrayList<String> resourceList = new ArrayList<>();
                    resourceList.add(String.valueOf(item.getId()));
                    CategorySyncHelper.getInstance().syncDelete(resourceList);
                    refreshMessages.post(new CategoryHolder());
                    ToastHelper.show(getString(R.string.delete_success));
                });
            });
        });
        // The lock entry appears only when the resource flag is on and the id is not 1. Id 1 is
        // the key that countNotesPerCategory fills with the total number of notes.
        if (getResources().getBoolean(R.bool.category_pop_lock) && item.getId() != 1L) {
            View viewById = dialogMenuTop.findViewById(R.id.menu_lock);
            viewById.setVisibility(View.VISIBLE);
            viewById.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popWindow.dissmiss();
                    lockCategory(item);
                }
            });
            TextView tvLock = dialogMenuTop.findViewById(R.id.tv_lock);
            // The label follows the current lock state, so the same entry both locks and unlocks.
            tvLock.setText(item.isLocked() ? R.string.unlock : R.string.lock);
        } else {
            dialogMenuTop.findViewById(R.id.menu_lock).setVisibility(View.GONE);
        }
        // Change color opens the rename dialog, which carries the color picker when colors are
        // enabled.
        if (getResources().getBoolean(R.bool.category_pop_change_color)) {
            View viewById = dialogMenuTop.findViewById(R.id.menu_change_color);
            viewById.setVisibility(View.VISIBLE);
            viewById.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popWindow.dissmiss();
                    showRenameDialog(item);
                }
            });
        }
    }

    public final void lockCategory(Category item) {
        // Three gates in order. Without a login it opens the login screen. If VIP is available but
        // not held, it shows the VIP dialog. Only after both does it run the lock dialog.
        if (!UserInfoManager.getInstance().isLogin()) {
            LoginActivity.startLogin(context, "login");
            return;
        }
        if (VipHelper.canUseVip() && !VipHelper.getVip()) {
            CategoryLockVipDialog.newInstance6().showDialog(getChildFragmentManager());
            return;
        }
        DialogUtils.lockCategoryFromMenu(getContext(), item, null);
    }

    @Override
    public DataBindingConfig getDataBindingConfig() {
        // Binds the layout with the states under BR.states and the add actions under BR.click.
        return new DataBindingConfig(R.layout.fragment_add_category, BR.states, states)
                .addBindingParam(BR.click, new AddCategoryActions());
    }

    /**
     * ---------------------------
     * 重命名弹窗
     * ---------------------------
     */
    public final void showRenameDialog(final Category item) {
        // Uses the same layout as the add dialog, with the title and confirm text changed for
        // renaming.
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_add_category, null);
        CustomDialog dialog = new CustomDialog.Builder(getActivity())
                .setCustomView(inflate)
                .setStyle(CustomDialog.Style.STYLE_PADDING_32)
                .setFullHeight(true)
                .build();
        dialog.show(getChildFragmentManager(), "CustomDialog");
        // Saved because a swatch click writes straight into item through onColorSelected. Cancel
        // puts this value back.
        final int originalColor = item.getColor();
        setupColorPicker(inflate, item);
        ((TextView) inflate.findViewById(R.id.title)).setText(R.string.cate_rename_title);
        EditText feedback_edit = inflate.findViewById(R.id.feedback_edit);
        feedback_edit.setText(item.getName());
        feedback_edit.requestFocus();
        KeyboardUtils.requestFocusAndShow(feedback_edit, getActivity());
        TextView dialog_ok = inflate.findViewById(R.id.dialog_ok);
        TextView dialog_cancel = inflate.findViewById(R.id.dialog_cancel);
        if (AppVariant.isColorProApp()) {
            dialog_ok.setText(R.string.confirm);
        } else {
            dialog_ok.setText(R.string.cate_rename);
        }
        dialog_cancel.setText(R.string.cancel);
        dialog_ok.setOnClickListener(view -> {
            String input = feedback_edit.getText().toString();
            if (TextUtils.isEmpty(input)) {
                ToastUtil.show(getActivity().getString(R.string.cate_empty_name));
                return;
            }
            // Rejects a name that another category already has. Keeping its own name passes, so a
            // color-only change can be confirmed. The comparison is exact and case-sensitive.
            List<Category> list = states.categories.getValue();
            if (list != null) {
                for (Category category : list) {
                    if (input.equals(category.getName()) && item.getId() != category.getId()) {
                        ToastUtil.show(getActivity().getResources().getString(R.string.category_name_repeat_tip));
                        return;
                    }
                }
            }

            // Clears the resource name and stamps the modification time before the update, so the
            // changed row carries a new sync time.
            item.setResourceName(null);
            item.setSyncLastModification(System.currentTimeMillis());
            item.setName(feedback_edit.getText().toString());
            dialog.dismiss();
            // The update runs inside the observable, and the refresh is posted when it emits. The
            // toast below is shown at once, without waiting for the update.
            RxUtils.<Boolean>createObservable(emitter -> {
                LocalDataSource.getInstance().getCategoryDao().update(item);
                emitter.onNext(true);
            }).subscribe((RxUtils.SimpleObserver<Boolean>) result -> refreshMessages.post(new CategoryHolder()));
            ToastUtil.show(getActivity().getString(R.string.cate_rename_toast));
        });

        dialog_cancel.setOnClickListener(view -> {
            item.setColor(originalColor);
            dialog.dismiss();
        });

    }

    /**
     * ---------------------------
     * 新增分类弹窗
     * ---------------------------
     */
    public final void showAddDialog() {
        // Opens the add dialog: a color picker, suggestion tags and a name field.
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_add_category, null);
        CustomDialog dialog = new CustomDialog.Builder(getActivity())
                .setCustomView(inflate)
                .setStyle(CustomDialog.Style.STYLE_PADDING_32)
                .setFullHeight(true)
                .build();
        dialog.show(getChildFragmentManager(), "CustomDialog");
        // Passing null means the picker records the choice only in selectedColor, starting at key
        // 1.
        setupColorPicker(inflate, null);
        TagFlowLayout tagFlowLayout = inflate.findViewById(R.id.flowlayout);
        // Suggestions come from a resource array. Tapping a tag copies its text into the name
        // field; see the listener at the end of this method.
        String[] defaultCategories = getResources().getStringArray(R.array.default_categories);
        List<String> flowList = new ArrayList<>(Arrays.asList(defaultCategories));
        tagFlowLayout.setAdapter(new TagAdapter<String>(flowList) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.category_add_tag, null);
                TextView textView = inflate.findViewById(R.id.textView);
                textView.setText(s);
                // Tag text color depends on the app-wide setting flag.
                if (App.getInstance().isSettingEnabled()) {
                    textView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                } else {
                    textView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_B3001C30));
                }
                return inflate;
            }
        });
        EditText feedback_edit = inflate.findViewById(R.id.feedback_edit);
        feedback_edit.requestFocus();
        feedback_edit.setCursorVisible(true);
        KeyboardUtils.requestFocusAndShow(feedback_edit, getActivity());
        TextView dialog_ok = inflate.findViewById(R.id.dialog_ok);
        TextView dialog_cancel = inflate.findViewById(R.id.dialog_cancel);
        if (AppVariant.isColorProApp()) {
            dialog_ok.setText(R.string.confirm);
        } else {
            dialog_ok.setText(R.string.add);
        }
        dialog_cancel.setText(R.string.cancel);
        dialog_ok.setOnClickListener(view -> {
            String input = feedback_edit.getText().toString();
            if (TextUtils.isEmpty(input)) {
                ToastUtil.show(getActivity().getString(R.string.cate_empty_name));
                return;
            }
            // Unlike rename, any existing name is rejected, because the new category has no id yet
            // to exclude.
            List<Category> list = states.categories.getValue();
            if (list != null) {
                for (Category category : list) {
                    if (input.equals(category.getName())) {
                        ToastUtil.show(getActivity().getResources().getString(R.string.category_name_repeat_tip));
                        return;
                    }
                }
            }
            dialog.dismiss();
            // saveNewCategory emits true after the insert, and CategoryRefreshObserver then posts
            // the refresh.
            RxUtils.<Boolean>createObservable(emitter -> saveNewCategory(feedback_edit, emitter)).subscribe(new CategoryRefreshObserver(this));

        });

        dialog_cancel.setOnClickListener(view -> dialog.dismiss());
        tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                feedback_edit.setText(flowList.get(position));
                return true;
            }
        });
    }

    /**
     * Adds one swatch per entry in the current color map and tags each with its key. A swatch
     * click goes to onColorSelected. Nothing is built when R.bool.category_color is false.
     */
    public final void setupColorPicker(View inflate, Category category) {
        if (getResources().getBoolean(R.bool.category_color)) {
            //存储颜色
            //创建颜色选择区域
            //放置点击事件

            selectedColor = category == null ? -1 : category.getColor();
            // Normalises the start value. A new category gives -1, which becomes 1; a stored color
            // 0 also becomes 1; a stored 3 stays 3.
            if (selectedColor <= 0) {
                selectedColor = 1;
            }
            LinearLayout colorContainer = inflate.findViewById(R.id.color_container);
            LongSparseArray<Integer> colors = SettingsHelper.CategoryColorSettings.currentColors;
            boolean fullWidth = SettingsHelper.CategoryColorSettings.isYanmenColorEnabled();
            // In full-width mode the container fills the row, and each swatch gets weight 1 with
            // its image centred. Otherwise each swatch after the first is fixed at 20dp with a
            // 26dp left margin.
            if (fullWidth) {
                ViewGroup.LayoutParams layoutParams = colorContainer.getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    colorContainer.setLayoutParams(layoutParams);
                }
            }
            for (int i = 0; i < colors.size(); i++) {
                int c = ContextCompat.getColor(context, colors.valueAt(i));
                // The long key is cast to int for the tag, because updateColorSelection compares
                // tags with the int selectedColor.
                int key = (int) colors.keyAt(i);
                View colorItem = LayoutInflater.from(context).inflate(R.layout.color_item, null);
                colorItem.setTag(key);
                View selectView = colorItem.findViewById(R.id.select_view);
                if (fullWidth) {
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                    colorItem.setLayoutParams(layoutParams);
                    ImageView imageView = colorItem.findViewById(R.id.color_item);
                    if (imageView != null) {
                        if (imageView.getLayoutParams() instanceof FrameLayout.LayoutParams) {
                            FrameLayout.LayoutParams colorItemLp = (FrameLayout.LayoutParams) imageView.getLayoutParams();
                            colorItemLp.gravity = Gravity.CENTER;
                            imageView.setLayoutParams(colorItemLp);
                        }
                    }
                } else if (i != 0) {
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(SizeUtils.dp2px(20), SizeUtils.dp2px(20));
                    layoutParams.leftMargin = SizeUtils.dp2px(26);
                    colorItem.setLayoutParams(layoutParams);
                }
                ImageView imageView = colorItem.findViewById(R.id.color_item);
                imageView.setColorFilter(c);
                imageView.setOnClickListener(v -> onColorSelected(key, selectView, colorContainer, category, v));
                // The first swatch is marked by default. The selection pass below then moves the
                // mark to the matching key.
                if (i == 0) {//default
                    selectView.setVisibility(View.VISIBLE);
                } else {
                    selectView.setVisibility(View.GONE);
                }
                colorContainer.addView(colorItem);
            }

            // After the normalisation above, selectedColor is at least 1 here. If no swatch key
            // matches it, every mark ends up hidden.
            if (selectedColor != -1) {
                updateColorSelection(colorContainer);
            }
        }
    }

    public static Observable<Map<Long, Integer>> categoryCountsObservable(List<Category> categories) {
        // Wraps the count in an observable so the caller gets the map through its observer.
        return RxUtils.createObservable(emitter -> countNotesPerCategory(categories, emitter));
    }

    /**
     * Key 1 gets the total number of loaded notes. Each other note adds one under its categoryId
     * if that id is in categories. For example, ids [0, 5, 5, 7] with categories {1, 5} give {1:4,
     * 5:2}.
     */
    public static void countNotesPerCategory(List<Category> categories,
                                             ObservableEmitter<Map<Long, Integer>> emitter) {
        Map<Long, Integer> categoryCounts = new HashMap<>();

        // 1. 加载未删除的笔记
        List<SimpleNote> notes = loadSimpleNotes();

        // 2. 分类ID为1的数量设为全部笔记数量
        categoryCounts.put(1L, notes.size());

        // 3. 统计每个分类的笔记数量
        for (SimpleNote note : notes) {
            // 遍历所有分类，找到匹配的分类ID
            for (Category category : categories) {
                // The break stops at the first match, so duplicate ids in the list don't count a
                // note twice.
                if (note.categoryId == category.getId()) {
                    // 累加该分类的笔记数量
                    int count = categoryCounts.getOrDefault(note.categoryId, 0);
                    categoryCounts.put(note.categoryId, count + 1);
                    break;
                }
            }
        }

        emitter.onNext(categoryCounts);
    }

    public static List<SimpleNote> loadSimpleNotes() {
        List<SimpleNote> simpleNotes = new ArrayList<>();

        // 构建SQL查询语句
        String sql = "SELECT id, title, createdTime, syncLastModification, categoryId FROM notes " + "WHERE isDeleted = 0 AND isStar = 0";
        sql = UserSqlFilter.appendUserCondition(sql);

        // 执行查询
        SimpleSQLiteQuery query = new SimpleSQLiteQuery(sql);
        // Runs on the caller's thread against the readable database, not through a DAO.
        Cursor cursor = AppDatabase.getInstance(AppContextHolder.getAppContext()).getOpenHelper().getReadableDatabase().query(query);

        try {
            while (cursor.moveToNext()) {
                // 获取列索引
                int idIndex = cursor.getColumnIndexOrThrow("id");
                int createdTimeIndex = cursor.getColumnIndexOrThrow("createdTime");
                int lastModIndex = cursor.getColumnIndexOrThrow("syncLastModification");
                int titleIndex = cursor.getColumnIndexOrThrow("title");
                int cateIdIndex = cursor.getColumnIndexOrThrow("categoryId");

                // 转换并创建SimpleNote对象
                long id = cursor.getLong(idIndex);
                long createdTime = cursor.getLong(createdTimeIndex);
                // A null sync time or categoryId is read as 0, and a note with categoryId 0
                // matches no listed category.
                long lastModification = cursor.isNull(lastModIndex) ? 0 : cursor.getLong(lastModIndex);
                String title = cursor.getString(titleIndex);
                long categoryId = cursor.isNull(cateIdIndex) ? 0 : cursor.getLong(cateIdIndex);

                SimpleNote note = new SimpleNote();
                note.setId(id);
                note.setCreatedTime(createdTime);
                note.setTitle(title);
                note.setLastModification(lastModification);
                note.setCategoryId(categoryId);

                simpleNotes.add(note);
            }
        } finally {
            // The cursor is closed in finally, so it is released even when a column lookup throws.
            cursor.close();
        }

        return simpleNotes;
    }

    private void saveNewCategory(EditText feedback_edit, ObservableEmitter<Boolean> emitter) {
        // List emissions are skipped while the reordered rows are written back, and turned on
        // again before the insert. The insert's emission therefore reaches the list.
        observeEnabled = false;
        if (listChanged) {
            List<Category> categoryList = adapter.getList();
            for (Category category : categoryList) {
                LocalDataSource.getInstance().getCategoryDao().update(category);
            }
        }

        observeEnabled = true;
        // The current time in milliseconds becomes the id, the created time and the sync
        // modification time.
        Category category = new Category(feedback_edit.getText().toString());
        long time = System.currentTimeMillis();
        category.setId(time);
        if (UserInfoManager.getInstance().isLogin()) {
            category.setUserId(UserInfoManager.getInstance().getOpenId());
        }
        category.setCreatedTime(time);
        category.setSyncLastModification(time);
        // Places the new category one past the largest order the DAO reports for the current user,
        // so it sorts last.
        category.setOrder(LocalDataSource.getInstance().getCategoryDao().maxOrderForUser(UserInfoManager.getInstance().getOpenId()) + 1);
        // selectedColor stays -1 only if no color picker has run in this fragment. In that case
        // the category keeps its default color.
        if (selectedColor != -1) {
            category.setColor(selectedColor);
        }
        LocalDataSource.getInstance().getCategoryDao().insert(category);
        emitter.onNext(true);
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    /**
     * The categories LiveData is taken from LocalDataSource when the holder is constructed.
     */
    public static class AddCategoryStates extends StateHolder {
        public LiveData<List<Category>> categories = LocalDataSource.getInstance().getCategories();

    }

    /**
     * Posts a refresh each time the save observable emits, through the fragment it holds.
     */
    private static class CategoryRefreshObserver implements RxUtils.SimpleObserver<Boolean> {
        private final AddCategoryFragment fragment;

        CategoryRefreshObserver(final AddCategoryFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onNext(Boolean result) {
            fragment.refreshMessages.post(new CategoryHolder());
        }
    }

    /**
     * Keeps the emitted list so that, once counts arrive, the counts are set first and then the
     * same list is submitted.
     */
    private static class CategoryCountObserver implements RxUtils.SimpleObserver<Map<Long, Integer>> {
        private final AddCategoryFragment fragment;
        private final List categories;

        CategoryCountObserver(final AddCategoryFragment fragment, final List categories) {
            this.fragment = fragment;
            this.categories = categories;
        }

        @Override
        public void onNext(Map<Long, Integer> counts) {
            QLog.debugWithTag(TAG, "categoryList : " + categories.size());
            fragment.adapter.setCategoryCounts(counts);
            fragment.adapter.submitList(categories);
        }
    }

    /**
     * Stores the clicked key and redraws all marks. When a category is being edited, its color
     * changes at once, which is why rename's cancel restores it.
     */
    private void onColorSelected(int colorIndex, View selectView, LinearLayout colorContainer, Category category, View clickedView) {
        selectedColor = colorIndex;
        selectView.setVisibility(View.VISIBLE);
        updateColorSelection(colorContainer);
        if (category != null) {
            category.setColor(selectedColor);
        }
    }

    /**
     * Shows the mark only on the child whose tag equals selectedColor, and hides it on the others
     * and on any child without an int tag.
     */
    public final void updateColorSelection(ViewGroup colorContainer) {
        for (int i = 0; i < colorContainer.getChildCount(); i++) {
            View child = colorContainer.getChildAt(i);
            View selectView = child.findViewById(R.id.select_view);
            if (child.getTag() instanceof Integer) {
                int color = (int) child.getTag();
                if (color == selectedColor) {
                    selectView.setVisibility(View.VISIBLE);
                } else {
                    selectView.setVisibility(View.GONE);
                }
            } else {
                selectView.setVisibility(View.GONE);
            }
        }
    }
}
