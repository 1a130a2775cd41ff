/*
 * Shows the user's tags in a RecyclerView, each with a count of notes carrying it, and lets the
 * user open a tag's notes, drag tags into a new order, add tags, rename them and delete them. Data
 * flows one way: loadTags reads a comma-separated string from SearchHistoryStore and posts it to
 * states.tags. The observer registered in onCreate then runs a SQL count over the notes table and
 * hands the counts and the tags to the adapter. Add, rename and delete each change the stored tag
 * list through NoteTagUtil and call SyncStateStore.markLocalChange; rename and delete also rewrite
 * the affected notes. The list is then refreshed by calling loadTags again, directly for add and
 * through TagRenameCallback or TagDeleteCallback otherwise. states is assigned in initViewModel
 * and must be set before onCreate's body and loadTags touch it.
 */
package com.galtetix.notelist.ui.page.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteQuery;

import com.kunminx.architecture.ui.page.DataBindingConfig;

import com.example.zhouwei.library.CustomPopWindow;
import com.kunminx.architecture.ui.page.StateHolder;
import com.galtetix.notelist.R;
import com.galtetix.notelist.constants.Constants;
import com.galtetix.notelist.data.bean.Note;
import com.galtetix.notelist.data.bean.SimpleNote;
import com.galtetix.notelist.data.bean.Tag;
import com.galtetix.notelist.data.database.AppDatabase;
import com.galtetix.notelist.databinding.ActivityTagSettingsBinding;
import com.galtetix.notelist.domain.request.NoteDataRequest;
import com.galtetix.notelist.ui.page.CustomDialog;
import com.galtetix.notelist.ui.page.adapter.TagAdapter;
import com.galtetix.notelist.util.ScreenUtils;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.qlog.QLog;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import app.log2.AppContextHolder;
import app.log2.FireflyLogger;
import app.log2.ToastHelper;

import com.galtetix.notelist.BR;

import notelist.dialogs.DialogUtils;

import app.notes.AppVariant;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.repository.SearchHistoryStore;

import rx.RxUtils;

import app.sync2.SyncStateStore;

import tech.gujin.toast.ToastUtil;

import app.util3.KeyboardUtils;
import app.util3.NoteTagUtil;
import app.util3.EditorSpanUtils;
import app.util3.UserSqlFilter;

public class TagSettingActivity extends BaseNoteActivity implements View.OnClickListener {
    private static final String TAG = "TagSettingActivity";
    private TagAdapter adapter;
    private States states;
    /**
     * Holds -1 while no drag is in progress; the first onMove of a drag stores the start index
     * here, and clearView resets it to -1.
     */
    private int dragStartPosition = -1;
    private ItemTouchHelper itemTouchHelper;
    ActivityTagSettingsBinding binding;

    /**
     * fromPosition and toPosition hold the last pair seen by onMove; clearView compares toPosition
     * with dragStartPosition to decide whether the order changed.
     */
    private int fromPosition;
    private int toPosition;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both listener callbacks look the tag up by position in states.tags instead of using the
        // tag string they receive, so the position must match the list last posted there.
        adapter = new TagAdapter(this, new ArrayList<>(), new TagAdapter.TagListener() {
            @Override
            public void onTagClick(String tag, int position) {
                // The tag name is passed both as the "tag" filter and as the screen title,
                // together with the TAG list type, so the common list screen shows only notes with
                // this tag.
                String tagShow = states.tags.getValue().get(position);
                Intent intent = new Intent(TagSettingActivity.this, NoteListCommonActivity.class);
                intent.putExtra("tag", tagShow);
                intent.putExtra("title",tagShow);
                intent.putExtra("type", Constants.NoteListType.TAG.getValue());
                startActivity(intent);
            }

            @Override
            public void onTagEdit(String tag, int position, View anchorView) {
                // The popup menu is positioned relative to the view that was tapped; see
                // showTagMenu for the offsets.
                showTagMenu(anchorView, states.tags.getValue().get(position));
            }
        });
        binding =(ActivityTagSettingsBinding)getBinding();
        binding.toolbarLayout.setToolbarTitleColor(EditorSpanUtils.resolveThemeColor(this, R.attr.image_tint_primary));

        // 设置RecyclerView

        binding.categoryRecycler.setAdapter(adapter);

        // 观察数据变化
        states.tags.observe(this, tags -> {
                    // Every new value of the tag list triggers a fresh note count, and the adapter
                    // gets the counts and the tags only once that count emits.
                    countNotesByTag(tags).subscribe((RxUtils.SimpleObserver<Map<String, Integer>>) result -> {
                        // The empty-state layout is switched from the tag list itself, not from
                        // the counts, so tags with no notes still hide it.
                        if(tags.isEmpty()){
                            binding.emptyLayout.setVisibility(View.VISIBLE);
                        }else{
                            binding.emptyLayout.setVisibility(View.GONE);
                        }
                        adapter.setCounts(result);
                        adapter.setTags(tags);
                    });
                }
        );
        // Fills the list for the first time; later refreshes come from the add, rename and delete
        // paths calling loadTags again.
        loadTags();

        setupDragSort();
    }



    @Override
    public DataBindingConfig getDataBindingConfig() {
        // Binds states as the layout's vm variable and a ClickProxy as its click variable; the
        // layout's add and back handlers reach this activity through that proxy.
        return new DataBindingConfig(R.layout.activity_tag_settings, BR.vm, states)
                .addBindingParam(BR.click, new ClickProxy());
    }



    @Override
    public String getToolbarTitle() {
        return getString(R.string.sider_tag);
    }

    private void setupDragSort() {
        // All four drag directions are enabled so items can move in any direction. Swipe flags are
        // 0, so swiping never fires.
        ItemTouchHelper.Callback callback = new ItemTouchHelper.SimpleCallback(
                ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT,
                0) {
            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView,
                                  @NonNull RecyclerView.ViewHolder source,
                                  @NonNull RecyclerView.ViewHolder target) {

                // The binding-adapter positions reflect the adapter's current order, which
                // moveItem has already changed on earlier steps of the same drag.
                fromPosition = source.getBindingAdapterPosition();
                toPosition = target.getBindingAdapterPosition();
                // 记录拖拽开始位置
                if (dragStartPosition == -1) {
                    dragStartPosition = fromPosition;
                }
                // moveItem only reorders the in-memory list. Persisting happens once in clearView
                // when the drag ends, rather than once for every step.
                adapter.moveItem(fromPosition, toPosition); // 移动适配器中的数据
                // 注意：这里不要调用保存操作
                return true;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
                // 不支持滑动删除
            }

            @Override
            public void clearView(@NonNull RecyclerView recyclerView,
                                  @NonNull RecyclerView.ViewHolder viewHolder) {
                // clearView runs when the dragged item is released, which ends the drag.
                super.clearView(recyclerView, viewHolder);

                // 只有当位置确实发生变化时才保存
                if (dragStartPosition != -1 && dragStartPosition != toPosition) {
                    if(adapter != null) {
                        // 获取适配器中最终的排序后的列表，批量更新和保存新的标签顺序
                        NoteTagUtil.saveTagsForUser(adapter.getTagList(), UserInfoManager.getInstance().getOpenId());
                    }
                }
                dragStartPosition = -1;
                // This runs on every clearView, including drags that ended where they began.
                SyncStateStore.getInstance().markLocalChange();
            }

            @Override
            public int getMovementFlags(@NonNull RecyclerView recyclerView,
                                        @NonNull RecyclerView.ViewHolder viewHolder) {
                // Returns the drag and swipe flags given to the SimpleCallback constructor.
                return super.getMovementFlags(recyclerView, viewHolder);
            }
        };

        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(binding.categoryRecycler);
    }


    /**
     * The add dialog has a free-text field plus a TagFlowLayout of chips. The dialog is shown
     * before its views are wired, and the keyboard is opened on the text field.
     */
    private void showAddTagDialog() {
        final View dialogView =
                LayoutInflater.from(this).inflate(R.layout.dialog_add_tags, null);


        // 创建通用对话框
        CustomDialog customDialog = new CustomDialog.Builder(this)
                .setCustomView(dialogView)
                .setStyle(CustomDialog.Style.STYLE_PADDING_32)
                .setFullHeight(true)
                .build();
        customDialog.show(getSupportFragmentManager(), "TagDialog");
        TagFlowLayout tagFlowLayout = dialogView.findViewById(R.id.flowlayout);
        EditText nameEditText = dialogView.findViewById(R.id.feedback_edit);
        nameEditText.requestFocus();
        KeyboardUtils.requestFocusAndShow(nameEditText, this);
        TextView okTextView = dialogView.findViewById(R.id.dialog_ok);
        TextView cancelTextView = dialogView.findViewById(R.id.dialog_cancel);

        // 设置按钮文本
        okTextView.setText(R.string.add);
        cancelTextView.setText(R.string.cancel);

        okTextView.setOnClickListener(v -> addTag(nameEditText, customDialog,v));
        cancelTextView.setOnClickListener(v -> onAddCancel(customDialog, v));
        // Tapping a chip only copies its name into the text field; the user still has to press OK
        // to add it.
        tagFlowLayout.setOnTagClickListener((view, position, parent) -> onTagChosen(tagFlowLayout, nameEditText, view, position, parent));
    }


    /**
     * Assumes the flow layout's adapter holds Tag items. Returning true marks the tap as handled.
     */
    private static boolean onTagChosen(TagFlowLayout tagFlowLayout, EditText nameEditText, View v, int position, FlowLayout parent) {
        nameEditText.setText(((Tag)tagFlowLayout.getAdapter().getItem(position)).getName());
        return true;
    }

    /**
     * An empty field shows a toast and leaves the dialog open. Otherwise the dialog is closed
     * before the duplicate check, so a duplicate is only logged and the user gets no message.
     * TextUtils.isEmpty treats only null or zero length as empty, so a name made of spaces passes.
     */
    private void addTag(EditText nameEditText, CustomDialog customDialog, View v) {
        String categoryName = nameEditText.getText().toString();
        if (TextUtils.isEmpty(categoryName)) {
            // 使用 Toast 提示用户
            ToastUtil.show(getString(R.string.name_general));
            return;
        }
        customDialog.dismiss();
        String newName = nameEditText.getText().toString();
        // The duplicate check is an exact, case-sensitive match on the current list: with "Work"
        // stored, "work" is still added.
        if (states.tags.getValue().contains(newName)) {
            FireflyLogger.error("tag name数据库已存在");
            return;
        }
       // saveTag runs inside the observable, and its single onNext triggers the reload and the
       // success toast.
       RxUtils.create(
               (ObservableOnSubscribe<String>) emitter -> saveTag(newName, emitter)).subscribe(new RxUtils.SimpleObserver<String>() {
            @Override
            public void onNext(String obj) {
               onAddTagSuccess(obj);
            }
        });
    }

    /**
     * Adds the tag to the stored list and marks a local change before emitting, so the reload in
     * onAddTagSuccess already sees the new tag.
     */
    private static void saveTag(String newName, ObservableEmitter<String> emitter) {
        NoteTagUtil.addTag(newName);
        SyncStateStore.getInstance().markLocalChange();

        // 通过 emitter 发射结果
        emitter.onNext(newName);
    }

    /**
     * The emitted name is not used; the list is reloaded from storage instead.
     */
    private void onAddTagSuccess(Object obj) {
        loadTags();
        ToastUtil.show(getString(R.string.add_tag_success));
    }

    /**
     * The popup's x offset is the screen width minus a fixed dimension minus half the anchor's
     * width, and its y offset is the anchor's bottom edge on screen. For example, a 1080 px
     * screen, a 200 px offset and an 80 px anchor give x = 1080 - 200 - 40 = 840; an anchor at y
     * 500 that is 60 px tall gives y = 560.
     */
    private void showTagMenu(View anchorView, String tag) {
        // 获取屏幕尺寸信息
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        int anchorWidthCenter = anchorView.getWidth() / 2;
        int offsetYLocation[] = new int[2];
        anchorView.getLocationOnScreen(offsetYLocation);
        int offsetY = offsetYLocation[1] + anchorView.getHeight();

        int xMargin = ScreenUtils.getScreenWidth(this) - getResources().getDimensionPixelSize(R.dimen.category_edit_popup_x_offset) - anchorWidthCenter;
        int popupWindowWidth = getResources().getDimensionPixelSize(R.dimen.category_edit_popup_width);

        // 使用正确的弹出窗口布局
        View contentView = inflater.inflate(R.layout.dialog_category_popup_menu, null);
        CustomPopWindow popupWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                .size(popupWindowWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
                .enableBackgroundDark(false)
                .setAnimationStyle(R.style.MorePopAnim)
                .create();

        // TOP|LEFT gravity makes xMargin and offsetY measure from the screen's top-left corner.
        popupWindow.showAtLocation(anchorView, Gravity.TOP | Gravity.LEFT, xMargin, offsetY);

        // Rename opens its dialog first and then closes the popup.
        contentView.findViewById(R.id.menu_draw_edit).setOnClickListener(v -> {
            showRenameDialog(tag);
            popupWindow.dissmiss();
        });

        // Delete closes the popup and asks for confirmation. Only the confirm handler starts the
        // removal.
        contentView.findViewById(R.id.menu_delete).setOnClickListener(v -> {
            popupWindow.dissmiss();

            DialogUtils.showDeleteConfirm(TagSettingActivity.this, R.string.delete_tag, v2 -> {
                RxUtils.create(
                        (ObservableOnSubscribe<Void>) emitter -> {
                            // Delete the tag from all notes
                            deleteTagFromNotes(tag, emitter);
                        }).subscribe();

                popupWindow.dissmiss();
                // The success toast does not depend on the result of the batch update; the list
                // refresh comes separately from TagDeleteCallback.
                ToastHelper.show(getString(R.string.delete_success));
            });
        });
    }

    /**
     * Removes the tag from the stored list and marks a local change. It then fetches the notes
     * carrying the tag, strips the tag from each one, and batch-updates only the notes where
     * removal happened. The reload follows when TagDeleteCallback fires.
     */
    private void deleteTagFromNotes(String tag, ObservableEmitter<Void> emitter) {
        NoteTagUtil.removeTag(tag);
        SyncStateStore.getInstance().markLocalChange();
        // Find all notes containing this tag and remove it
        List<Note> notes = NoteDataRequest.getInstance().getNotesByTagBlocking2(tag);
        List<Note> updatedNotes = new ArrayList<>();

        for (Note note : notes) {
            // Each note gets a fresh ArrayList copy of its tags before removal, and note.tags is
            // replaced with that copy.
            List<String> noteTags = new ArrayList<>(note.tags);
            // List.remove(Object) drops only the first match, so tags [a, b, a] minus a become [b,
            // a].
            boolean removed = noteTags.remove(tag);
            note.tags = noteTags;

            if (removed) {
                updatedNotes.add(note);
            }
        }

        // Batch update all modified notes
        NoteDataRequest.getInstance().updateNotes(updatedNotes, true, new TagDeleteCallback(this));
    }

    /**
     * Opens a rename dialog with the field pre-filled with the old name. The OK label depends on
     * the app variant.
     */
    private void showRenameDialog(final String oldTag) {

        final View dialogView =
                LayoutInflater.from(this).inflate(R.layout.dialog_add_category, null);


        // 创建通用对话框
        CustomDialog customDialog = new CustomDialog.Builder(this)
                .setCustomView(dialogView)
                .setStyle(CustomDialog.Style.STYLE_PADDING_32)
                .setFullHeight(true)
                .build();
        customDialog.show(getSupportFragmentManager(), "CustomDialog");


        // 设置标题
        TextView titleTextView = dialogView.findViewById(R.id.title);
        titleTextView.setText(R.string.tag_rename_title);
        // 获取对话框中的视图
        EditText nameEditText = dialogView.findViewById(R.id.feedback_edit);

        // 设置当前标签名字
        nameEditText.setText(oldTag);
        nameEditText.requestFocus();
        KeyboardUtils.requestFocusAndShow(nameEditText, this);

        TextView okTextView = dialogView.findViewById(R.id.dialog_ok);
        if(AppVariant.isColorProApp()){
            okTextView.setText(R.string.confirm);
        }else{
            okTextView.setText(R.string.cate_rename);
        }
        TextView cancelTextView = dialogView.findViewById(R.id.dialog_cancel);
        cancelTextView.setText(R.string.cancel);

        okTextView.setOnClickListener(v -> onRenameConfirm(oldTag, nameEditText, this, customDialog,v));
        cancelTextView.setOnClickListener(v -> onRenameCancel(customDialog, v));
    }



    /**
     * The clicked view is not used; confirmation goes straight to renameTag.
     */
    private void onRenameConfirm(String oldTag, EditText nameEditText, Context context, CustomDialog customDialog, View v) {
        renameTag(oldTag, nameEditText, context, customDialog);
    }

    /**
     * An empty name shows a toast and leaves the dialog open. Otherwise the dialog closes, the
     * rename starts in an observable, and the rename toast is shown without waiting for the batch
     * update.
     */
    private void renameTag(String oldTag, EditText nameEditText, Context context, CustomDialog customDialog) {
        String categoryName = nameEditText.getText().toString();
        if (TextUtils.isEmpty(categoryName)) {
            // 使用 Toast 提示用户
            ToastUtil.show(context.getString(R.string.cate_empty_name));
            return;
        }
        final String newName = nameEditText.getText().toString();
        customDialog.dismiss();

        RxUtils.create(
                (ObservableOnSubscribe<Void>) emitter -> {
                    renameTagInNotes(oldTag, newName, emitter);
                }).subscribe();
        ToastUtil.show(context.getString(R.string.cate_rename_toast));
    }

    /**
     * Renames the tag in the stored list and marks a local change. It then fetches the notes
     * carrying the old name, edits each note's tag list in place, and batch-updates them; the
     * reload comes from TagRenameCallback.
     */
    private void renameTagInNotes(String oldTag, String newTag, ObservableEmitter<Void> emitter) {
        NoteTagUtil.renameTag(oldTag, newTag);
        SyncStateStore.getInstance().markLocalChange();

        List<Note> notes = NoteDataRequest.getInstance().getNotesByTagBlocking2(oldTag);
        List<Note> updatedNotes = new ArrayList<>();

        for (Note note : notes) {
            if (note.tags.contains(oldTag)) {
                // Replace old tag with new tag at its original position
                int tagIndex = note.tags.indexOf(oldTag);
                note.tags.set(tagIndex, newTag);
                QLog.debugWithTag(TAG,"更新标签note："+note.id);
                updatedNotes.add(note);
            }
        }
        QLog.debugWithTag(TAG,"更新标签结束");
        // Batch update all modified notes
        NoteDataRequest.getInstance().updateNotes(updatedNotes, true,new TagRenameCallback(this));
    }

    /**
     * The stored value is one comma-separated string. For example, "a,b," becomes [a, b], because
     * String.split drops trailing empty strings; a null or empty value becomes an empty list.
     * postValue delivers the list on the main thread, so this can be called from callbacks off
     * that thread. Arrays.asList returns a fixed-size list.
     */
    public final void loadTags() {
        String tagsList = SearchHistoryStore.getInstance().getTags();
        if (TextUtils.isEmpty(tagsList)) {
            states.tags.postValue(new ArrayList<>());
        } else {
            states.tags.postValue(Arrays.asList(tagsList.split(",")));
        }
    }

    /**
     * Both cancel handlers only close their dialog; nothing is saved.
     */
    private static void onAddCancel(CustomDialog customDialog, View v) {
        customDialog.dismiss();
    }


    private static void onRenameCancel(CustomDialog customDialog, View v) {
        customDialog.dismiss();
    }

    // 在后台统计标签对应笔记数量
    private void countNotesPerTag(List<String> tags, ObservableEmitter<Map<String, Integer>> emitter) {
        // 结果集
        Map<String, Integer> tagCountMap = new HashMap<>();

        // 只查询 tags 列不为空的简单笔记
        List<SimpleNote> notes = queryTagNotes();

        // 遍历并统计
        for (SimpleNote note : notes) {
            // Every note is checked against every tag, so the cost grows with notes times tags.
            for (String tag : tags) {
                if (note.tags.contains(tag)) {
                    // A tag that matches no note never gets an entry in the map, so the adapter
                    // receives no count for it rather than 0.
                    tagCountMap.put(tag, tagCountMap.getOrDefault(tag, 0) + 1);
                }
            }
        }

        // Emits one map per call and nothing else.
        emitter.onNext(tagCountMap);
    }

    /**
     * Reads only notes whose tags column is neither NULL nor empty, limited by the user condition
     * that UserSqlFilter appends. Each row is mapped into a SimpleNote, and the cursor is closed
     * in the finally block even if a column lookup throws.
     */
    private List<SimpleNote> queryTagNotes() {
        List<SimpleNote> result = new ArrayList<>();
        String sql = "SELECT id, title, createdTime, syncLastModification, categoryId,tags FROM notes WHERE tags IS NOT NULL AND tags != ''";
        // Apply SQL filter
        sql = UserSqlFilter.appendUserCondition(sql);
        SupportSQLiteQuery query = new SimpleSQLiteQuery(sql);
        SupportSQLiteDatabase db = AppDatabase.getInstance(AppContextHolder.getAppContext()).getOpenHelper().getReadableDatabase();

        Cursor c = db.query(query);
        try {
            while (c.moveToNext()) {
                SimpleNote note = new SimpleNote();
                note.setId(c.getLong(c.getColumnIndexOrThrow("id")));
                note.setCreatedTime(c.getLong(c.getColumnIndexOrThrow("createdTime")));
                // A NULL syncLastModification is stored as 0, and so is a NULL categoryId below.
                long lastModification = c.isNull(c.getColumnIndexOrThrow("syncLastModification"))
                        ? 0 : c.getLong(c.getColumnIndexOrThrow("syncLastModification"));
                note.setTitle(c.getString(c.getColumnIndexOrThrow("title")));
                note.setLastModification(lastModification);
                note.setCategoryId(c.isNull(c.getColumnIndexOrThrow("categoryId")) ? 0 : c.getLong(c.getColumnIndexOrThrow("categoryId")));
                note.setTags(c.getString(c.getColumnIndexOrThrow("tags")));
                result.add(note);
            }
        } finally {
            c.close();
        }
        return result;
    }

    // Observable，便于在页面中调用
    public Observable<Map<String, Integer>> countNotesByTag(List<String> tags) {
        // Each subscription runs a new database query, so every new tag-list value counts notes
        // again.
        return RxUtils.create(emitter -> {
            countNotesPerTag(tags, emitter);
        });
    }


    @Override
    public void initViewModel() {
        // The state holder comes from application scope, and it must be assigned here before
        // onCreate observes states.tags.
        states = getApplicationScopeViewModel(States.class);
    }


    public static class States extends StateHolder{
        /**
         * Holds the tag names in their stored order, and the adapter positions index into this
         * list. It is only written by loadTags, through postValue.
         */
        public MutableLiveData<List<String>> tags = new MutableLiveData<>();
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Bound to the layout as the click variable, so layout handlers call these methods to open the
     * add dialog or close the screen.
     */
    public class ClickProxy{
        public void onAddTagClick() {
            showAddTagDialog();
        }

        public void onBackClick() {
            finish();
        }
    }
}
