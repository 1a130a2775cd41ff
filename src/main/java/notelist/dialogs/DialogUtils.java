/*
 * Static helpers that build the app's dialogs and the long-press note menu, and that carry out the
 * note and category actions those dialogs offer. Most builders inflate a layout, wrap it in a
 * CustomDialog or PopupWindow, show it, and then wire its buttons to small public handlers that
 * call a callback and dismiss. Note actions from the menu first check whether the note or its
 * category is locked while note locking is enabled. If so, they open a DialogLockFragment and
 * replay the chosen ACTION_ code through runActionAfterUnlock once verification succeeds;
 * otherwise they run directly. Note writes go through the NoteDataRequest singleton, category lock
 * changes are also saved through AppDatabase and announced with an EventBus SortTypeEvent, and
 * recent text colours persist as a JSON array in SPUtils.
 */
package notelist.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import affix.AffixActionCallback;

import app.log2.AppContextHolder;

import app.scrollbar.AffixAddCallback;

import de.greenrobot.event.EventBus;

import com.kunminx.architecture.ui.page.BaseActivity;
import com.kunminx.architecture.ui.page.BaseFragment;
import com.onegravity.rteditor.toolbar.InputHelperView;
import com.galtetix.notelist.App;
import com.galtetix.notelist.R;
import com.galtetix.notelist.constants.Constants;
import com.galtetix.notelist.data.bean.Category;
import com.galtetix.notelist.data.bean.Note;
import com.galtetix.notelist.data.database.AppDatabase;
import com.galtetix.notelist.domain.message.PageMessenger;
import com.galtetix.notelist.domain.request.NoteDataRequest;
import com.galtetix.notelist.exception.NoteDeleteException;
import com.galtetix.notelist.exception.NoteEditorException;
import com.galtetix.notelist.ui.dialog.NoteLockVipDialog;
import com.galtetix.notelist.ui.page.CustomDialog;
import com.galtetix.notelist.ui.page.DialogLockFragment;
import com.galtetix.notelist.ui.page.activity.ThemeActivity;
import com.galtetix.notelist.ui.page.adapter.CategoryListAdapter;
import com.galtetix.notelist.ui.page.adapter.FontColorAdadpter;
import com.galtetix.notelist.ui.page.adapter.RadioBtnAdapter;
import com.galtetix.notelist.ui.page.helper.GridBottomSpaceDecoration;
import com.galtetix.notelist.ui.page.helper.SettingConfig;
import com.galtetix.notelist.ui.page.helper.SettingsHelper;
import com.galtetix.notelist.ui.view.ShareDialog;
import com.galtetix.notelist.util.ScreenUtils;
import com.pridelor.libbase.BaseApplication;
import com.pridelor.libbase.login.LoginActivity;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.qlog.QLog;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.SPUtils;
import com.pridelor.libbase.utils.ToastUtils2;


import app.events.MessageEvent;
import app.events.SortTypeEvent;

import app.files.FileUtils;

import app.util3.AppConfigManager;
import app.util3.CrashReporter;
import app.util3.EditorSpanUtils;
import app.util3.ListUtils;
import app.util3.NoteFileCrypto;
import app.util3.VideoGallerySaver;
import app.util3.VipHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.collections.CollectionsKt;

import notelock.LayoutManagerFactory;

import notes.easy.android.mynotes.models.Attachment;
import notes.easy.android.mynotes.models.adapter.ChooseColorAdapter;
import notes.easy.android.mynotes.models.adapter.ColorPickerAdapter;

import org.apache.commons.lang3.ArrayUtils;
import org.json.JSONArray;

import rx.RxUtils;

import app.sync2.NoteSyncHelper;

import tools.DownloadHelper;
import app.bitmap.NoteEventHelper;

import app.notes.AppVariant;

/**
 * Every member is static and the class has no mutable fields; shared state lives outside it, in
 * NoteDataRequest, the database and the SPUtils key key_color_history.
 */
public class DialogUtils {
    public static final String TAG = "DialogUtils";

    /**
     * These are the codes a guarded menu action records while it waits for unlock verification.
     * runActionAfterUnlock compares the action against each code in turn, so adding a code needs
     * both a constant here and a branch there.
     */
    public static final int ACTION_PIN = 1;
    public static final int ACTION_UNPIN = 2;
    public static final int ACTION_DUPLICATE = 3;
    public static final int ACTION_CATEGORY = 4;
    public static final int ACTION_TRASH = 5;
    public static final int ACTION_UNTRASH = 6;
    public static final int ACTION_DELETE = 7;
    public static final int ACTION_UNARCHIVE = 8;

    /**
     * Receives a chosen position. buildSelectDialog passes the adapter's checked position and
     * showCategoryListDialog passes the tapped row index, so callers must range-check the value as
     * showCategoryPicker does.
     */
    public interface ItemCallback<T> {
        void onItem(T t);
    }

    /**
     * Cancel-button counterpart of ItemCallback; buildSelectDialog hands it the adapter's checked
     * position at the moment cancel is tapped.
     */
    public interface NegativeItemCallback<T> {
        void onItem(T t);
    }

    public static interface LockingCallback {
        void onLocked();
    }

    /**
     * Shows a centred loading dialog at once and returns it, so the caller owns dismissing it when
     * its work ends.
     */
    public static final CustomDialog createLoadingAffixDialog(Context context) {
        View root = LayoutInflater.from(context).inflate(R.layout.dialog_loading_affix, null);
        return new CustomDialog.Builder(context)
                .setCustomView(root)
                .setGravity(Gravity.CENTER)
                .setStyle(CustomDialog.Style.STYLE_PADDING_32_ONLY_PAD)
                .build()
                .showInActivity();
    }

    /**
     * Same as createLoadingAffixDialog but with the share loading layout; the caller must dismiss
     * the returned dialog.
     */
    public static final CustomDialog createLoadingShareDialog(Context context) {
        View root = LayoutInflater.from(context).inflate(R.layout.dialog_loading_share, null);
        return new CustomDialog.Builder(context)
                .setCustomView(root)
                .setGravity(Gravity.CENTER)
                .setStyle(CustomDialog.Style.STYLE_PADDING_32_ONLY_PAD)
                .build()
                .showInActivity();
    }

    /**
     * Shows a bottom sheet of actions for one attachment: view, share, delete and cancel, plus a
     * download row that is made visible only when the file still needs downloading.
     */
    public static final void showAttachmentActionDialog(
            Context context, Attachment attachment,
            final AffixActionCallback actionAffixInterface) {
        View root = LayoutInflater.from(context).inflate(R.layout.dialog_action_affix, null);
        CustomDialog customDialog = new CustomDialog.Builder(context)
                .setCustomView(root)
                .setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL)
                .setStyle(CustomDialog.Style.STYLE_PADDING_32_ONLY_PAD)
                .build()
                .showInActivity();

        // Turns the attachment's stored path into a local file path; decryption, the download
        // check and the download action all use this one path.
        String localPath = FileUtils.resolveLocalPath(attachment.getPath());

        // For a logged-in user the local file is passed to NoteFileCrypto.decrypt with the user's
        // openId; when logged out this step is skipped.
        if (UserInfoManager.getInstance().isLogin()) {
            NoteFileCrypto.decrypt(new File(localPath), UserInfoManager.getInstance().getOpenId());
        }

        // The download row is made visible and given a click handler only when DownloadHelper
        // reports that the path needs downloading.
        if (DownloadHelper.needsDownload(localPath)) {
            root.findViewById(R.id.layout_download).setVisibility(View.VISIBLE);
            root.findViewById(R.id.layout_download).setOnClickListener(view -> {
                downloadAttachment(localPath, context, customDialog, view);
            });
        }

        // Each row delegates to a public handler that calls the matching AffixActionCallback
        // method and then dismisses the dialog.
        root.findViewById(R.id.view_layout).setOnClickListener(view -> {
            onAffixViewClick(actionAffixInterface, customDialog, view);
        });
        root.findViewById(R.id.share_layout).setOnClickListener(view -> {
            onAffixShareClick(actionAffixInterface, customDialog, view);
        });
        root.findViewById(R.id.delete_layout).setOnClickListener(view -> {
            onAffixDeleteClick(actionAffixInterface, customDialog, view);
        });
        root.findViewById(R.id.menu_cancel).setOnClickListener(view -> {
            dismissIfPresent(customDialog, view);
        });
    }

    /**
     * Calls onView when a callback is given, then dismisses; both steps check for null, so either
     * argument may be absent and the view argument is not read.
     */
    public static void onAffixViewClick(AffixActionCallback actionAffixInterface,
                                        CustomDialog customDialog, View view) {
        if (actionAffixInterface != null)
            actionAffixInterface.onView();
        if (customDialog != null)
            customDialog.dismiss();
    }

    /**
     * Share counterpart of onAffixViewClick, with the same null handling.
     */
    public static void onAffixShareClick(AffixActionCallback actionAffixInterface,
                                         CustomDialog customDialog, View view) {
        if (actionAffixInterface != null)
            actionAffixInterface.onShare();
        if (customDialog != null)
            customDialog.dismiss();
    }

    /**
     * Delete counterpart of onAffixViewClick; it calls the callback's delete method, with the same
     * null handling.
     */
    public static void onAffixDeleteClick(AffixActionCallback actionAffixInterface,
                                          CustomDialog customDialog, View view) {
        if (actionAffixInterface != null)
            actionAffixInterface.delete();
        if (customDialog != null)
            customDialog.dismiss();
    }

    /**
     * Used by the cancel row; it only dismisses, and the view argument is not read.
     */
    public static void dismissIfPresent(CustomDialog customDialog, View view) {
        if (customDialog != null) {
            customDialog.dismiss();
        }
    }

    /**
     * Hands the local file to VideoGallerySaver, passing "Note", with a NoteDownloadListener for
     * the result. The dialog is dismissed right after that call returns, and any success toast
     * comes later from the listener.
     */
    public static void downloadAttachment(String localPath, Context context,
                                          CustomDialog customDialog, View view) {
        VideoGallerySaver.saveVideoToGallery(context, new File(localPath), "Note", new NoteDownloadListener(context));
        if (customDialog != null) {
            customDialog.dismiss();
        }
    }

    /**
     * 添加附件的提示
     *
     * @param context
     */
    public static final void showAddAffixDialog(
            Context context, final AffixAddCallback addAffixInterface) {
        // The VIP badge is hidden when App.isFeatureEnabled() is true and shown otherwise; none of
        // the three add handlers checks this flag.
        View root = LayoutInflater.from(context).inflate(R.layout.dialog_bottom_affix, null);

        View upIcon = root.findViewById(R.id.vip_icon);
        if (App.isFeatureEnabled()) {
            upIcon.setVisibility(View.GONE);
        } else {
            upIcon.setVisibility(View.VISIBLE);
        }

        CustomDialog customDialog = new CustomDialog.Builder(context)
                .setCustomView(root)
                .setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL)
                .setStyle(CustomDialog.Style.STYLE_PADDING_32_ONLY_PAD)
                .build()
                .showInActivity();
        // Each option calls its AffixAddCallback method through a public handler that then
        // dismisses the dialog.
        root.findViewById(R.id.add_img).setOnClickListener(v -> {
            onAddImageClick(addAffixInterface, customDialog, v);
        });
        root.findViewById(R.id.add_file).setOnClickListener(v -> {
            onAddFileClick(addAffixInterface, customDialog, v);
        });
        root.findViewById(R.id.add_audio).setOnClickListener(v -> {
            onAddAudioClick(addAffixInterface, customDialog, v);
        });
        root.findViewById(R.id.menu_cancel).setOnClickListener(view -> {
            if (customDialog != null)
                customDialog.dismiss();
        });
    }

    /**
     * A null callback or dialog is skipped, so either argument may be absent; the view argument is
     * not read. The file and audio handlers below follow the same pattern.
     */
    public static void onAddImageClick(AffixAddCallback callback, CustomDialog dialog, View view) {
        if (callback != null)
            callback.onAddImage();
        if (dialog != null)
            dialog.dismiss();
    }

    public static void onAddFileClick(AffixAddCallback callback, CustomDialog dialog, View view) {
        if (callback != null)
            callback.onAddFile();
        if (dialog != null)
            dialog.dismiss();
    }

    public static void onAddAudioClick(AffixAddCallback callback, CustomDialog dialog, View view) {
        if (callback != null)
            callback.onAddAudio();
        if (dialog != null)
            dialog.dismiss();
    }

    /**
     * Shows the lock-tips dialog in the small padded style; the update button and the close button
     * both only dismiss it.
     */
    public static final void showLockingTips(
            Context context, final boolean cancelAble, boolean isNewUI,
            final LockingCallback onLockingInterface) {
        ViewGroup root = (ViewGroup) LayoutInflater.from(context)
                .inflate(R.layout.dialog_samsung_case_tips, null);
        View lockUpdateBtn = root.findViewById(R.id.lock_update_btn);
        ImageView picLock = root.findViewById(R.id.pic_lock);
        // When App.getInstance().isSettingEnabled() is true, the lock picture is drawn at 88%
        // opacity.
        if (App.getInstance().isSettingEnabled())
            picLock.setAlpha(0.88f);

        final CustomDialog dialog = new CustomDialog.Builder(context)
                .setCustomView(root)
                .setStyle(CustomDialog.Style.STYLE_PADDING_32_SMALL)
                .build()
                .showInActivity();

        lockUpdateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        root.findViewById(R.id.locking_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Asks for verification and, only on success, unlocks the category both in memory and in
     * storage.
     */
    public static void showUnlockCategoryDialog(Context context, final Category c) {
        DialogLockFragment dialogLockFragment = DialogLockFragment.newInstance(context, 4);
        dialogLockFragment.setUnlockStateListener(new DialogLockFragment.UnlockStateListener() {
            @Override
            public void onResult(boolean isSuccess) {
                if (!isSuccess) {
                    return;
                }
                // The in-memory object is changed first, so the DAO update below writes the
                // unlocked state and the fresh sync timestamp.
                c.setLocked(false);
                c.setSyncLastModification(System.currentTimeMillis());
                // NoteDataRequest is told about the unlock by id, in addition to the row update
                // that follows.
                NoteDataRequest.getInstance().unlockCategory(c.getId());
                // The row write runs inside RxUtils.create, and the SortTypeEvent with
                // SORT_TYPE_NONE is posted from its subscriber, so lists listening on EventBus are
                // told to re-sort.
                RxUtils.create(emitter -> {
                    // 更新数据库
                    AppDatabase.getInstance(App.instance).categoryDao().update(c);
                }).subscribe((RxUtils.SimpleObserver<Object>) o -> {
                    EventBus.getDefault().post(new SortTypeEvent(Constants.SortType.SORT_TYPE_NONE));
                });
                // The success toast is shown straight away, without waiting for the database
                // write.
                Toast.makeText(context, R.string.unlock_success, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel() {
            }
        });
        dialogLockFragment.showFromContext(context, "322");
    }

    /**
     * Shows the lock dialog. In its result callback it marks the category locked, stamps
     * syncLastModification, saves the row and posts the same SortTypeEvent refresh as the unlock
     * path.
     */
    public static void showLockCategoryDialog(Context context, final Category c) {
        DialogLockFragment dialogLockFragment = DialogLockFragment.newInstance(context, 25);
        dialogLockFragment.setUnlockStateListener(new DialogLockFragment.UnlockStateListener() {
            @Override
            public void onResult(boolean isSuccess) {
                c.setLocked(true);
                c.setSyncLastModification(System.currentTimeMillis());
                RxUtils.create(emitter -> {
                    // 更新数据库
                    AppDatabase.getInstance(App.instance).categoryDao().update(c);
                    // Here NoteDataRequest.lockCategory is called inside the Rx block after the
                    // DAO update, whereas the unlock path calls unlockCategory before the block.
                    NoteDataRequest.getInstance().lockCategory(c.getId());
                }).subscribe((RxUtils.SimpleObserver<Object>) o -> {
                    EventBus.getDefault().post(new SortTypeEvent(Constants.SortType.SORT_TYPE_NONE));
                });
            }

            @Override
            public void onCancel() {
            }
        });
        dialogLockFragment.showInActivity();
    }

    /**
     * After successful verification, hands the note to LayoutManagerFactory.unlockNote; on failure
     * or cancel the note is left as it was.
     */
    public static void openNoteAfterUnlock(Context context, final Note note) {
        DialogLockFragment dialogLockFragment = DialogLockFragment.newInstance(context, 4);
        dialogLockFragment.setUnlockStateListener(new DialogLockFragment.UnlockStateListener() {
            @Override
            public void onResult(boolean isSuccess) {
                if (!isSuccess) {
                    return;
                }
                LayoutManagerFactory.getInstance().unlockNote(context, note);
            }

            @Override
            public void onCancel() {
            }
        });
        dialogLockFragment.showFromContext(context, "322");
    }

    /**
     * Shows the lock dialog and calls LayoutManagerFactory.lockNote from its result callback.
     */
    public static void lockNote(Context context, Note note) {
        DialogLockFragment dialogLockFragment = DialogLockFragment.newInstance(context, 25);
        dialogLockFragment.setUnlockStateListener(new DialogLockFragment.UnlockStateListener() {
            @Override
            public void onResult(boolean isSuccess) {
                LayoutManagerFactory.getInstance().lockNote(context, note);
            }

            @Override
            public void onCancel() {
            }
        });
        dialogLockFragment.showInActivity();
    }

    /************************列表页面块*************************/

    /**
     * 长按菜单
     */
    public static void showNoteContextMenu(
            View clickView, Note note, Context context, List<Category> categoryList,
            Constants.NoteListType type, BaseFragment fragment) {
        // Builds the long-press popup for one note. The rows are wired first; visibility is then
        // decided in layers (lock state, pin state, category lock by id, a baseline, then the list
        // type), and finally the popup is placed above or below clickView. Its width is 204dp plus
        // 12dp, so 216dp in pixels, and its height wraps the content unless it is capped during
        // placement.
        int popHeightMarge = SizeUtils.dp2px(12);
        int popWidth = SizeUtils.dp2px(204);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_popup_menu_long_clilck, null);
        PopupWindow contextMenuWindow = new PopupWindow(contentView, popWidth + popHeightMarge,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        //置顶/取消置顶
        View vPin = contentView.findViewById(R.id.pop_pin);
        // Each row handler receives the popup so it can dismiss it; the handlers are public and
        // also take the clicked view.
        vPin.setOnClickListener(view -> onPinClick(note, contextMenuWindow, context, view));

        View vUnPin = contentView.findViewById(R.id.pop_unpin);
        vUnPin.setOnClickListener(view -> onUnpinClick(note, contextMenuWindow, context, view));

        //小组件
        View vWidget = contentView.findViewById(R.id.pop_widget);
        //加锁/解锁
        View vLock = contentView.findViewById(R.id.pop_lock);
        // Lock and unlock are alternative rows; the if chain below shows at most one of them.
        View vUnLock = contentView.findViewById(R.id.pop_unlock);
        vLock.setOnClickListener(view -> onLockClick(context, contextMenuWindow, note, view));
        vUnLock.setOnClickListener(view -> onUnlockClick(context, note, contextMenuWindow, view));
        //所在分类已加锁时，隐藏加锁和解锁
        if (note.noteParseBean.isCategoryLock) {
            setVisible(vLock, false);
            setVisible(vUnLock, false);
        } else if (LayoutManagerFactory.getInstance().isNoteLocked(note)) {
            //已经锁定则显示 解锁
            setVisible(vUnLock, true);
            setVisible(vLock, false);
        } else {
            //未锁定 显示 加锁
            setVisible(vLock, true);
            setVisible(vUnLock, false);
        }
        //创建副本
        View vCopy = contentView.findViewById(R.id.pop_duplicate);
        // Duplicating an unlocked note happens at once, while a locked one goes through
        // ACTION_DUPLICATE.
        vCopy.setOnClickListener(view -> copyNoteFromMenu(note, context, contextMenuWindow, view));

        //移动到类别
        View vCategory = contentView.findViewById(R.id.pop_category);
        // categoryList is forwarded so the picker can offer the same categories both directly and
        // after unlock.
        vCategory.setOnClickListener(view -> updateNoteCategoryFromMenu(note, context, categoryList, contextMenuWindow, view));

        //分享
        View vShare = contentView.findViewById(R.id.pop_share);
        vShare.setOnClickListener(view -> shareNoteFromMenu(contextMenuWindow, note, context, view));

        //恢复
        View vUntrash = contentView.findViewById(R.id.pop_untrash);
        vUntrash.setOnClickListener(view -> untrashNoteFromMenu(note, contextMenuWindow, context, view));

        //取消归档
        View vUnarchive = contentView.findViewById(R.id.pop_unarchive);
        vUnarchive.setOnClickListener(view -> unarchiveNoteFromMenu(note, context, contextMenuWindow, view));

        //删除
        View vDelete = contentView.findViewById(R.id.pop_delete);
        // Delete is wired inline and dismisses the popup first. Locked notes go through
        // ACTION_DELETE verification, and the rest go straight to the delete confirmation.
        vDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                QLog.debugWithTag(TAG, "note delete");
                contextMenuWindow.dismiss();
                // This lock guard recurs in every note action. A note counts as locked if it or
                // its category is locked, but only while SettingsHelper.isNoteLockEnable() is
                // true; with locking disabled, every guarded action runs directly.
                if ((note.locked || note.noteParseBean.isCategoryLock) && SettingsHelper.isNoteLockEnable()) {
                    QLog.debugWithTag(TAG, "note locked");
                    showLockedActionAfterVerify(ACTION_DELETE, note, context);
                } else {
                    // deleteNoteAfterVerify only opens a confirmation; the note is removed by
                    // deleteNotePermanently when its OK button is pressed.
                    deleteNoteAfterVerify(note, context);
                }
            }
        });

        //移动到垃圾箱
        View vTrash = contentView.findViewById(R.id.pop_trash);
        vTrash.setOnClickListener(view -> trashNoteFromMenu(contextMenuWindow, note, context, view));

        //导出
        View vExport = contentView.findViewById(R.id.pop_export);

        //按条件是否显示
        if (!note.isPinned) {
            // Exactly one of pin and unpin is shown, matching isPinned; the ARCHIVE and TRASH
            // cases below can hide both.
            setVisible(vPin, true);
            setVisible(vUnPin, false);
        } else {
            setVisible(vPin, false);
            setVisible(vUnPin, true);
        }

        //笔记所在分类被锁定，则隐藏加锁和解锁功能
        if (note.categoryId != 0) {
            // A second category-lock check, by id through LayoutManagerFactory, can hide lock and
            // unlock even when isCategoryLock on the parse bean is false. A categoryId of 0 skips
            // this check.
            if (LayoutManagerFactory.getInstance().isCategoryLocked(note.categoryId)) {
                setVisible(vLock, false);
                setVisible(vUnLock, false);
            }
        }

        // Baseline for every list type: copy, category, share and trash are visible, while
        // untrash, unarchive, delete and export are hidden. The switch below overrides this per
        // type, so later calls win, and export stays hidden in every branch.
        setVisible(vCopy, true);
        setVisible(vCategory, true);
        setVisible(vShare, true);
        setVisible(vUntrash, false);
        setVisible(vUnarchive, false);
        setVisible(vDelete, false);
        setVisible(vTrash, true);
        setVisible(vExport, false);

        // DEFAULT repeats the baseline. ARCHIVE hides pin, unpin, widget, category and share and
        // shows unarchive. TRASH hides every row except untrash and delete.
        switch (type) {
            case DEFAULT:
                setVisible(vDelete, false);
                setVisible(vTrash, true);
                break;
            case ARCHIVE:
                setVisible(vPin, false);
                setVisible(vUnPin, false);
                vPin.setVisibility(View.GONE);
                vWidget.setVisibility(View.GONE);
                vCategory.setVisibility(View.GONE);
                vShare.setVisibility(View.GONE);
                vUnarchive.setVisibility(View.VISIBLE);
                break;
            case TRASH:
                setVisible(vPin, false);
                setVisible(vLock, false);
                setVisible(vUnLock, false);
                setVisible(vCopy, false);
                setVisible(vUnPin, false);
                setVisible(vWidget, false);
                setVisible(vCategory, false);
                setVisible(vShare, false);
                setVisible(vUntrash, true);
                setVisible(vUnarchive, false);
                setVisible(vDelete, true);
                setVisible(vTrash, false);
                setVisible(vExport, false);
                break;
            default:
                break;
        }

        // A transparent drawable is set as the background, so only the inflated layout is visible.
        // Focusable lets the popup take key events such as back.
        contextMenuWindow.setBackgroundDrawable(new ColorDrawable(0));
        contextMenuWindow.setFocusable(true);
        contextMenuWindow.setOutsideTouchable(false);
        contextMenuWindow.setTouchable(true);

        // Placement uses the clicked view's top on screen (y) and the space left beneath it to
        // decide whether the menu drops below or opens above.
        int[] location = new int[2];
        clickView.getLocationOnScreen(location);
        int y = location[1];

        // This is the space between the view's bottom edge and the screen bottom. For example, a
        // 2000px screen with the view's top at 1700px and a height of 100px leaves 200px.
        int bottomRemainHeight = ScreenUtils.getScreenHeight(context) -
                (location[1] + clickView.getHeight());

        // measure(0, 0) passes UNSPECIFIED specs, so getMeasuredHeight reports the menu's natural
        // height before it is shown.
        contentView.measure(0, 0);

        // The menu opens above when less than half of it fits below. Worked example: a 600px menu
        // gives 300 > 200, so it goes above. The offset of -(100 + 600) moves its top from the
        // view's bottom at 1800 to 1100, so the menu ends at the view's top at 1700. A menu taller
        // than y first has its height capped to y.
        if (contentView.getMeasuredHeight() / 2 > bottomRemainHeight) {
            //点击的View距离底部 小于 1/2菜单的高度，弹在上面
            if (contentView.getMeasuredHeight() > y) {
                //如果菜单的高度比距离顶部的高度还要大，那么需要限制菜单的最大高度为当前距离顶部
                contextMenuWindow.setHeight(y);
            }
            //弹到按钮上面
            contextMenuWindow.showAsDropDown(clickView, 0, -(clickView.getHeight() + contentView.getMeasuredHeight()), Gravity.END);
        } else {
            //弹到按钮下面
            contextMenuWindow.showAsDropDown(clickView, 0, 0, Gravity.END);
        }

    }

    /**
     * Hidden means GONE rather than INVISIBLE, so hidden rows take no space and the menu shrinks.
     */
    public static void setVisible(View v, boolean isShowFlag) {
        v.setVisibility(isShowFlag ? View.VISIBLE : View.GONE);
    }

    /**
     * Posts the ct_lp_pi key through NoteEventHelper for locked and unlocked notes alike. A locked
     * note is pinned only after verification, through ACTION_PIN.
     */
    public static void onPinClick(Note note, PopupWindow contextMenuWindow, Context context, View v) {
        QLog.debugWithTag(TAG, "置顶");
        NoteEventHelper.postEventWithKey("ct_lp_pi");
        if ((note.locked || note.noteParseBean.isCategoryLock) && SettingsHelper.isNoteLockEnable()) {
            QLog.debugWithTag(TAG, "笔记加了锁");
            contextMenuWindow.dismiss();
            showLockedAction(ACTION_PIN, note, context);
        } else {
            pinNote(note);
            contextMenuWindow.dismiss();
        }
    }

    /**
     * Same flow as onPinClick, but with ACTION_UNPIN and no event key.
     */
    public static void onUnpinClick(Note note, PopupWindow contextMenuWindow, Context context, View v) {
        QLog.debugWithTag(TAG, "取消置顶");
        if ((note.locked || note.noteParseBean.isCategoryLock) && SettingsHelper.isNoteLockEnable()) {
            QLog.debugWithTag(TAG, "笔记加了锁");
            contextMenuWindow.dismiss();
            showLockedAction(ACTION_UNPIN, note, context);
        } else {
            unpinNote(note);
            contextMenuWindow.dismiss();
        }

    }

    /**
     * Applies three gates in order. A logged-out user is sent to login. A user for whom
     * VipHelper.canUseVip() is true but getVip() is false gets the VIP dialog, shown only when the
     * context is a FragmentActivity. Everyone else reaches openNoteWithLock. Each early exit
     * dismisses the popup itself.
     */
    public static void onLockClick(Context context, PopupWindow pop, Note note, View v) {
        // 是否已登录
        if (!UserInfoManager.getInstance().isLogin()) {
            LoginActivity.startLogin(context, "login");
            pop.dismiss();
            return;
        }

        if (VipHelper.canUseVip() && !VipHelper.getVip()) {
            if (context instanceof FragmentActivity) {
                NoteLockVipDialog.newInstance8().showDialog(((FragmentActivity) context).getSupportFragmentManager());
            }
            pop.dismiss();
            return;
        }

        openNoteWithLock(context, note, pop);
    }

    /**
     * Goes straight to verification; unlike onLockClick it has no login or VIP gate.
     */
    public static void onUnlockClick(Context context, Note note, PopupWindow contextMenuWindow, View v) {
        unlockAndOpenNote(context, note, contextMenuWindow);
    }

    /**
     * Dismisses the menu first, then calls LayoutManagerFactory.unlockNote after successful
     * verification; this is the openNoteAfterUnlock flow with a popup to close.
     */
    public static void unlockAndOpenNote(Context context, Note note, PopupWindow contextMenuWindow) {
        if (contextMenuWindow != null)
            contextMenuWindow.dismiss();
        DialogLockFragment dialogLockFragment = DialogLockFragment.newInstance(context, 4);
        dialogLockFragment.setUnlockStateListener(new DialogLockFragment.UnlockStateListener() {
            @Override
            public void onResult(boolean isSuccess) {
                if (!isSuccess) {
                    return;
                }
                LayoutManagerFactory.getInstance().unlockNote(context, note);
            }

            @Override
            public void onCancel() {

            }
        });
        dialogLockFragment.showFromContext(context, "322");
    }

    /**
     * Once a PIN code or a pattern is stored, a locked note goes to verification, while an
     * unlocked note is locked at once through LayoutManagerFactory with no prompt.
     */
    public static void openNoteWithLock(Context context, Note note, PopupWindow contextMenuWindow) {
        // 已经设置过密码或手势密码则需要验证，都没有设置则需要先设置密码
        SettingConfig settingConfig = SettingsHelper.INSTANCE.getConfig();
        String passwordStr = settingConfig.getPwdCode();
        String dialogPatternStr = settingConfig.getPatternPassword();
        if (TextUtils.isEmpty(passwordStr) && TextUtils.isEmpty(dialogPatternStr)) {
            setupNoteLock(context, note);
        } else {
            if (LayoutManagerFactory.getInstance().isNoteLocked(note)) {
                //需要解锁
                openNoteAfterUnlock(context, note);
            } else {
                //需要加锁
                LayoutManagerFactory.getInstance().lockNote(context, note);
            }
        }

        // The popup is dismissed after the chosen flow starts; null is accepted for calls made
        // without a menu.
        if (contextMenuWindow != null)
            contextMenuWindow.dismiss();
    }

    /**
     * Locked notes verify first through ShareAfterUnlockListener; on either path a ShareDialog is
     * built on the context, which must be an Activity or the cast throws.
     */
    public static void shareNoteFromMenu(PopupWindow contextMenuWindow, Note note, Context context, View v) {
        QLog.debugWithTag(TAG, "note share");
        contextMenuWindow.dismiss();
        if ((note.locked || note.noteParseBean.isCategoryLock) && SettingsHelper.isNoteLockEnable()) {
            DialogLockFragment dialogLockFragment = DialogLockFragment.newInstance(context, 4);
            dialogLockFragment.setUnlockStateListener(new ShareAfterUnlockListener(context, note));
            dialogLockFragment.showFromContext(context, "322");
        } else {
            ShareDialog shareDialog = new ShareDialog((Activity) context, note, null);
            shareDialog.hideDialog();
        }
    }

    /**
     * Clearing isStar is how a note leaves the archive here; both the ACTION_UNARCHIVE branch and
     * unarchiveNoteFromMenu call this method.
     */
    public static void unstarNote(Note note) {
        note.isStar = false;
        note.setLastModifiedTime(System.currentTimeMillis());
        NoteDataRequest.getInstance().updateNote(note);
    }

    /**
     * Passes a null category list, so ACTION_CATEGORY must call runActionAfterUnlock directly with
     * its categories.
     */
    public static void showLockedAction(int action, Note note, Context context) {
        runActionAfterUnlock(action, note, context, null);
    }

    /**
     * Central replay point for locked-note actions. A failed verification returns early; success
     * dispatches on the ACTION_ code, and an unknown code does nothing. categoryList is read only
     * by ACTION_CATEGORY.
     */
    public static void runActionAfterUnlock(int action, Note note, Context context,
                                            List<Category> categoryList) {
        DialogLockFragment dialogLockFragment = DialogLockFragment.newInstance(context, 4);
        dialogLockFragment.setUnlockStateListener(new DialogLockFragment.UnlockStateListener() {
            @Override
            public void onResult(boolean isSuccess) {
                if (!isSuccess) {
                    return;
                }
                if (action == ACTION_PIN) {
                    pinNoteAfterVerify(note);
                } else if (action == ACTION_UNPIN) {
                    unpinNoteAfterVerify(note);
                } else if (action == ACTION_DUPLICATE) {
                    // copy note
                    copyNoteAfterVerify(note);
                    // The toast confirms the duplicate after copyNoteAfterVerify has called
                    // NoteDataRequest.addNote.
                    Toast.makeText(context, R.string.notes_duplicated, Toast.LENGTH_SHORT).show();
                } else if (action == ACTION_CATEGORY) {
                    moveNoteAfterVerify(note, categoryList, context);
                } else if (action == ACTION_UNTRASH) {
                    restoreNoteAfterVerify(note);
                } else if (action == ACTION_TRASH) {
                    // Trash and delete still open their confirmation dialogs on this path, so
                    // verification alone does not remove anything.
                    trashNoteAfterVerify(note, context);
                } else if (action == ACTION_DELETE) {  // delete
                    deleteNoteAfterVerify(note, context);
                } else if (action == ACTION_UNARCHIVE) {
                    unstarNote(note);
                }
            }

            @Override
            public void onCancel() {

            }
        });
        dialogLockFragment.showFromContext(context, "322");
    }

    /**
     * Reverses moveNoteToTrash: isDeleted and deletedTime go back to 0, and the note is saved with
     * a fresh modified time.
     */
    public static void restoreNote(Note note) {
        long now = System.currentTimeMillis();
        note.isDeleted = 0;
        note.deletedTime = 0;
        note.setLastModifiedTime(now);
        NoteDataRequest.getInstance().updateNote(note);
    }

    /**
     * Permanent deletion is allowed only for a note already in the trash (isDeleted not 0).
     * Otherwise an error toast is posted, a NoteDeleteException is reported through CrashReporter,
     * and nothing is removed.
     */
    public static void deleteNotePermanently(Note note, Context context, View v) {
        QLog.debugWithTag(TAG, "删除 : " + note.id);
        ArrayList<Long> ids = new ArrayList<>();
        ids.add(note.id);

        // The sync list carries the same id as a string; it is built before the guard but used
        // only after it.
        ArrayList<String> uuids = new ArrayList<>();
        uuids.add(String.valueOf(note.getId()));
        if (note.isDeleted == 0) {
            ToastUtils2.postLongText(context, context.getString(R.string.text_note_delete_error));
            CrashReporter.reportCrash(new NoteDeleteException("noteId : " + note.id));
            return;
        }

        // Sync deletion is requested before the local rows are deleted, and both calls use only
        // this note's id.
        NoteSyncHelper.getInstance().syncDelete(uuids);

        NoteDataRequest.getInstance().deleteNotes(ids);
        ToastUtils2.postLongText(context, context.getString(R.string.text_note_delete));
    }

    /**
     * Posts its event key and closes the menu, then either verifies with ACTION_TRASH or asks for
     * confirmation; both paths end in showTrashConfirm.
     */
    public static void trashNoteFromMenu(PopupWindow contextMenuWindow, Note note, Context context, View v) {
        NoteEventHelper.postEventWithKey("ct_lp_del");
        contextMenuWindow.dismiss();
        if ((note.locked || note.noteParseBean.isCategoryLock) && SettingsHelper.isNoteLockEnable()) {
            showLockedAction(ACTION_TRASH, note, context);
        } else {
            showTrashConfirm(note, context);
        }
    }

    /**
     * Unarchiving is done by unstarNote. Locked notes verify through ACTION_UNARCHIVE first, and
     * the popup is dismissed after either branch.
     */
    public static void unarchiveNoteFromMenu(Note note, Context context, PopupWindow contextMenuWindow, View v) {
        QLog.debugWithTag(TAG, "取消归档 : " + note.id);
        if ((note.locked || note.noteParseBean.isCategoryLock) && SettingsHelper.isNoteLockEnable()) {
            QLog.debugWithTag(TAG, "note locked");
            showLockedAction(ACTION_UNARCHIVE, note, context);
        } else {
            unstarNote(note);
        }
        contextMenuWindow.dismiss();
    }

    /**
     * Unlocked notes are restored directly; locked ones are restored by restoreNoteAfterVerify
     * once verification succeeds.
     */
    public static void untrashNoteFromMenu(Note note, PopupWindow contextMenuWindow, Context context, View v) {
        QLog.debugWithTag(TAG, "note untrash");
        if ((note.locked || note.noteParseBean.isCategoryLock) && SettingsHelper.isNoteLockEnable()) {
            QLog.debugWithTag(TAG, "note locked");
            contextMenuWindow.dismiss();
            showLockedAction(ACTION_UNTRASH, note, context);
            return;
        }

        contextMenuWindow.dismiss();
        restoreNote(note);
    }

    /**
     * Locked notes call runActionAfterUnlock directly rather than showLockedAction, so the
     * category list reaches the post-unlock step.
     */
    public static void updateNoteCategoryFromMenu(Note note, Context context, List<Category> categoryList, PopupWindow contextMenuWindow, View v) {
        QLog.debugWithTag(TAG, "note update category");
        NoteEventHelper.postEventWithKey("ct_lp_cat");
        if ((note.locked || note.noteParseBean.isCategoryLock) && SettingsHelper.isNoteLockEnable()) {
            QLog.debugWithTag(TAG, "note locked");
            runActionAfterUnlock(ACTION_CATEGORY, note, context, categoryList);
        } else {
            moveNoteToCategory(note, categoryList, context);
        }
        contextMenuWindow.dismiss();
    }

    /**
     * An unlocked note is copied at once, with no confirmation and no toast.
     */
    public static void copyNoteFromMenu(Note note, Context context, PopupWindow contextMenuWindow, View v) {
        QLog.debugWithTag(TAG, "copy note");
        if ((note.locked || note.noteParseBean.isCategoryLock) && SettingsHelper.isNoteLockEnable()) {
            QLog.debugWithTag(TAG, "note locked");
            showLockedAction(ACTION_DUPLICATE, note, context);
            contextMenuWindow.dismiss();
            return;
        }
        copyNote(note);

        contextMenuWindow.dismiss();
    }

    /**
     * Does nothing unless context is a BaseActivity; otherwise it posts to the UI thread before
     * sending.
     */
    public static void postRefreshMessageOnUiThread(Context context) {
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).runOnUiThread(() -> postRefreshMessage(context));
        }
    }

    /**
     * Sends a MessageEvent with code 7 through the application-scoped PageMessenger. The cast
     * requires a BaseActivity, which postRefreshMessageOnUiThread checks first.
     */
    public static void postRefreshMessage(Context context) {
        ((BaseActivity) context).getApplicationScopeViewModel(PageMessenger.class)
                .send(new MessageEvent(7));

    }

    //移到指定分类
    public static void moveNoteToCategory(Note note, List<Category> categoryList, Context context) {
        // Wraps the single note in a list so it shares showCategoryPicker with multi-note moves;
        // no extra callback is passed.
        List<Note> noteList = new ArrayList<>();
        noteList.add(note);

        showCategoryPicker(noteList, categoryList, context, null);
    }

    //移到垃圾箱
    public static void moveNoteToTrash(Note note, Context context, View view) {
        // Soft delete: isDeleted becomes 1, and deletedTime and syncLastModification get the same
        // timestamp. restoreNote can undo this, and deleteNotePermanently requires it.
        note.isDeleted = 1;
        long now = System.currentTimeMillis();
        note.syncLastModification = now;
        note.deletedTime = now;
        NoteDataRequest.getInstance().updateNote(note);
        ToastUtils2.postLongText(context, context.getString(R.string.text_note_trash));
    }

    /**
     * The note is deleted only when the one-title dialog's OK button is pressed; cancel just
     * closes the dialog.
     */
    public static void confirmDeleteNote(Note note, Context context) {
        showDeleteConfirm(context, R.string.notes_delete_single,
                v -> deleteNotePermanently(note, context, v));
    }

    public static void setupNoteLock(Context context, Note note) {
        // Opens the lock-setup dialog for a note through DialogLockFragment.
        DialogLockFragment dialogLockFragment = DialogLockFragment.newInstance(context, 1);
        dialogLockFragment.setUnlockStateListener(new DialogLockFragment.UnlockStateListener() {
            @Override
            public void onResult(boolean isSuccess) {
                Toast.makeText(context, R.string.unlock_success, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel() {
                LayoutManagerFactory.getInstance().lockNote(context, note);
            }
        });
        dialogLockFragment.showFromContext(context, "322");
    }

    //恢复笔记
    public static void restoreNoteAfterVerify(Note note) {
        // Alias called from the ACTION_UNTRASH branch; it adds nothing to restoreNote.
        restoreNote(note);
    }


    /**
     * The note is moved to the trash only from the dialog's OK button; cancel leaves it untouched.
     */
    public static void showTrashConfirm(Note note, Context context) {
        showDefaultDialog(context, R.string.dialog_title_trash, R.string.dialog_content_trash, v -> {
            moveNoteToTrash(note, context, v);
        });
    }

    //移到垃圾箱
    public static void trashNoteAfterVerify(Note note, Context context) {
        // Even after verification the trash confirmation is still shown.
        showTrashConfirm(note, context);
    }

    public static void deleteNoteAfterVerify(Note note, Context context) {
        // Even after verification the delete confirmation is still shown.
        confirmDeleteNote(note, context);
    }

    //置顶
    public static void pinNoteAfterVerify(Note note) {
        // Verification has already passed here; pinning follows the same drag-mode split as
        // pinNote.
        pinNote(note);
    }

    /**
     * When AppVariant.isDragNoteEnabled() is true, pinning goes through
     * NoteDataRequest.pinAndSortNotes by id; otherwise pinNotes sets the flags on the object
     * itself.
     */
    public static void pinNote(Note note) {
        if (AppVariant.isDragNoteEnabled()) {
            ArrayList<Long> noteIds = new ArrayList<>();
            noteIds.add(note.getId());
            NoteDataRequest.getInstance().pinAndSortNotes(noteIds);
        } else {
            List<Note> noteList = new ArrayList<>();
            noteList.add(note);
            pinNotes(noteList);
        }
    }

    //取消置顶
    public static void unpinNoteAfterVerify(Note note) {
        unpinNote(note);
    }

    /**
     * Unpinning has no drag-mode branch; it always edits the note object through unpinNotes.
     */
    public static void unpinNote(Note note) {
        List<Note> noteList = new ArrayList<>();
        noteList.add(note);

        unpinNotes(noteList);
    }

    /**
     * Notes that are already unpinned are skipped, so they keep their old sync timestamp and cause
     * no write.
     */
    public static void unpinNotes(List<Note> notes) {
        for (Note note : notes) {
            if (note.isPinned) {
                note.isPinned = false;
                note.syncLastModification = System.currentTimeMillis();
                NoteDataRequest.getInstance().updateNote(note);
            }
        }
    }

    public static void moveNoteAfterVerify(Note note, List categoryList, Context context) {
        moveNoteToCategory(note, categoryList, context);
    }

    /**
     * Builds one guarded callback that range-checks the index, moves every note in notes, and then
     * forwards the index to the optional callback. A null, negative or out-of-range index, or null
     * categories, does nothing.
     */
    public static void showCategoryPicker(
            List<Note> notes, List<Category> categories, Context context,
            ItemCallback<Integer> callback) {
        final ItemCallback<Integer> pickCallback = new ItemCallback<Integer>() {
            @Override
            public void onItem(Integer which) {
                if (which == null || which < 0 || categories == null || which >= categories.size()) {
                    return;
                }

                moveNotesToCategoryAt(which, categories, notes);

                if (callback != null) {
                    callback.onItem(which);
                }
            }
        };

        // The bool resource category_color chooses the display: either a category list where
        // tapping a name picks it, or a radio list with OK and cancel that is opened with
        // selection -1.
        if (context.getResources().getBoolean(R.bool.category_color)) {
            showCategoryListDialog(context, context.getString(R.string.moveto), categories,
                    pickCallback);
        } else {
            ArrayList<String> items = new ArrayList<>();
            for (Category category : categories) {
                items.add(category.getName());
            }
            showSelectDialog(context, context.getString(R.string.moveto),
                    context.getString(R.string.ok),
                    context.getString(R.string.cancel), items, -1, true,
                    pickCallback, null);
        }
    }

    /**
     * Category id 1 is written to notes as 0 and any other id as itself: choosing id 1 stores
     * categoryId 0, while id 5 stores 5.
     */
    public static void moveNotesToCategoryAt(
            int which, List<Category> categories, List<Note> notes) {
        if (!ListUtils.isValidIndex(categories, which)) {
            return;
        }

        long categoryId = categories.get(which).getId();
        long categoryIdForNote = categoryId == 1 ? 0 : categoryId;

        // Drag mode updates by id in one NoteDataRequest call and skips notes whose categoryId
        // already equals the chosen category's id. The other mode rewrites every note and also
        // resets showDate and the modified time.
        if (AppVariant.isDragNoteEnabled()) {
            ArrayList<Long> uids = new ArrayList<>();
            for (Note note : notes) {
                if (note.categoryId != categoryId) {
                    uids.add(note.getId());
                }
            }
            NoteDataRequest.getInstance().updateNotesCategory(uids, categoryIdForNote);
        } else {
            for (Note note : notes) {
                note.categoryId = categoryIdForNote;
                note.showDate = System.currentTimeMillis();
                note.setLastModifiedTime(System.currentTimeMillis());

                NoteDataRequest.getInstance().updateNote(note);
            }
        }

        // A move tip naming the target category is shown through the application context, and only
        // when that name is non-empty.
        String newCategory = categories.get(which).getName();
        if (!TextUtils.isEmpty(newCategory)) {
            ToastUtils2.showSafe(BaseApplication.getAppContext(), BaseApplication.getAppContext()
                    .getResources().getString(R.string.move_category_tip, newCategory));
        }
    }

    /**
     * Notes that are already pinned are skipped, so their pinnedTime is not reset. New pins get
     * pinnedTime and syncLastModification from separate currentTimeMillis calls.
     */
    public static void pinNotes(List<Note> notes) {
        for (Note note : notes) {
            if (!note.isPinned) {
                note.isPinned = true;
                note.pinnedTime = System.currentTimeMillis();
                note.syncLastModification = System.currentTimeMillis();
                NoteDataRequest.getInstance().updateNote(note);
            }
        }
    }

    /**
     * The title is forced to black on a white root regardless of theme, and okId 0 keeps the
     * layout's own OK text. OK runs the listener and then dismisses, while cancel only dismisses.
     */
    public static void showEditTitleDialog(
            Context context, int titleId, int okId, View.OnClickListener okViewOnClickListener) {
        View root = LayoutInflater.from(context).inflate(R.layout.dialog_one__edit_title, null);
        ((TextView) root.findViewById(R.id.dialog_title)).setText(titleId);
        ((TextView) root.findViewById(R.id.dialog_title)).setTextColor(Color.BLACK);
        if (okId != 0) {
            ((TextView) root.findViewById(R.id.dialog_ok)).setText(okId);
        }
        root.setBackgroundColor(Color.WHITE);

        CustomDialog dialog = new CustomDialog.Builder(context)
                .setCustomView(root)
                .setStyle(CustomDialog.Style.STYLE_PADDING_32)
                .build()
                .showInActivity();
        // The listener must be non-null, because runEditTitleOk calls it unconditionally.
        root.findViewById(R.id.dialog_ok).setOnClickListener(view -> {
            runEditTitleOk(okViewOnClickListener, dialog, view);
        });
        root.findViewById(R.id.dialog_cancel).setOnClickListener(view -> {
            cancelEditTitleDialog(dialog, view);
        });
    }

    /**
     * Returns null for a null context. OK and cancel are hidden, so the only way to choose is
     * tapping a name, which passes the adapter position to itemCallback and dismisses; item and
     * lock clicks are ignored.
     */
    public static CustomDialog showCategoryListDialog(
            Context context, String title, List<Category> categoryList,
            final ItemCallback<Integer> itemCallback) {
        if (context == null) {
            return null;
        }

        final View root = LayoutInflater.from(context).inflate(R.layout.dialog_recyclerview, null, false);

        CustomDialog dialog = new CustomDialog.Builder(context)
                .setCustomView(root)
                .setStyle(CustomDialog.Style.STYLE_PADDING_32)
                .setDismissListener(DialogUtils::onCategoryDialogDismiss)
                .build()
                .showInActivity();

        TextView titleView = root.findViewById(R.id.dialog_title);
        RecyclerView recyclerView = root.findViewById(R.id.dialog_content);
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        View okView = root.findViewById(R.id.dialog_ok);
        View cancelView = root.findViewById(R.id.dialog_cancel);
        okView.setVisibility(View.GONE);
        cancelView.setVisibility(View.GONE);

        CategoryListAdapter adapter = new CategoryListAdapter(context, 3);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL,
                false));
        recyclerView.setAdapter(adapter);
        // With no item animator, list updates appear without animation.
        recyclerView.setItemAnimator(null);
        // Positions reported by onNameClick index into this same categoryList, which
        // showCategoryPicker relies on when it looks up the chosen category.
        adapter.submitList(categoryList);

        adapter.setItemListener(new CategoryListAdapter.ItemClickListener() {
            @Override
            public void onNameClick(int position, Category category) {
                if (itemCallback != null) {
                    itemCallback.onItem(position);
                }

                if (dialog != null) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onItemClick(int position, Category category, View view) {

            }

            @Override
            public void onLockClick(int position, Category category) {

            }
        });

        return dialog;
    }

    /**
     * Puts two pickers in one bottom dialog: a 5-column grid of recent colours from
     * getColorHistory and a 12-column palette from R.array.color_picker_list. The dialog is built
     * first but shown only at the end, after both adapters are attached.
     */
    public static void showColorPicker(
            Context context, FontColorAdadpter.ColorSelectListener fontColorListener,
            int nColor) {
        View root = LayoutInflater.from(context).inflate(R.layout.custom_color_picker_layout, null);
        CustomDialog dialog = new CustomDialog.Builder(context)
                .setCustomView(root)
                .setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL)
                .setStyle(CustomDialog.Style.STYLE_PADDING_32_ONLY_PAD)
                .setCancelable2(false)
                .build();
        RecyclerView rv_choose_color = root.findViewById(R.id.rv_choose_color);
        ImageView iv_choose_color = root.findViewById(R.id.iv_choose_color);
        rv_choose_color.setLayoutManager(new GridLayoutManager(context, 5, RecyclerView.VERTICAL, false));
        List<String> mColors = getColorHistory();
        ChooseColorAdapter ca = new ChooseColorAdapter(mColors, hex -> onColorChosen(context, iv_choose_color, fontColorListener, dialog, hex));
        rv_choose_color.setAdapter(ca);
        // The preview swatch shows the most recent colour, or the none_choose_color resource when
        // slot 0 holds the -1 placeholder. get(0) cannot fail, because getColorHistory always
        // returns at least 10 entries.
        if (TextUtils.equals(mColors.get(0), "-1")) {
            iv_choose_color.setColorFilter(context.getResources().getColor(R.color.none_choose_color));
        } else {
            iv_choose_color.setColorFilter(Color.parseColor(mColors.get(0)));
        }

        RecyclerView recyclerView = root.findViewById(R.id.color_grid);
        ImageView close = root.findViewById(R.id.cancel_font_color);
        close.setOnClickListener(view -> {
            cancelColorPickerDialog(dialog, view);
        });
        //颜色数组
        int[] colorArray = App.instance.getResources().getIntArray(R.array.color_picker_list);
        // The colours are boxed into a mutable List<Integer> for ColorPickerAdapter, while the raw
        // int[] is kept for the indexOfColor lookup.
        Integer[] intColor = ArrayUtils.toObject(colorArray);
        final List<Integer> data = CollectionsKt.mutableListOf(intColor);
        // A colour of 0 is treated as white before looking up which palette cell to mark as
        // selected.
        if (nColor == 0) {
            nColor = Color.WHITE;
        }
        ColorPickerAdapter cp_adapter = new ColorPickerAdapter(context, data,
                InputHelperView.indexOfColor(nColor, colorArray),
                position -> onColorPicked(fontColorListener, ca, dialog, position));
        recyclerView.setLayoutManager(new GridLayoutManager(context, 12, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(cp_adapter);

        dialog.showInActivity();

    }

    /**
     * Reads the JSON array stored under key_color_history, defaulting to an empty array. For
     * example, two stored colours give those two followed by eight -1 placeholders. A parse error
     * is printed, and whatever was read before it is kept and padded.
     */
    public static List<String> getColorHistory() {
        String history = SPUtils.getInstance().getString("key_color_history", "[]");
        List<String> result = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(history);
            for (int i = 0; i < jsonArray.length(); i++) {
                result.add(jsonArray.getString(i));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // 不足 10 个用 -1 补齐
        while (result.size() < 10) {
            result.add("-1");
        }
        return result;
    }

    /**
     * A colour already in the list leaves the history untouched; it is not moved to the front.
     * Since getColorHistory pads to 10, a stored array of at most 10 entries is saved back with
     * exactly 10: adding #00FF00 to [#FF0000, -1 ×9] saves [#00FF00, #FF0000, -1 ×8].
     */
    public static void addColorToHistory(String selected) {
        List<String> history = getColorHistory();
        if (!history.contains(selected)) {
            // 添加到头部
            history.add(0, selected);
            // 最多保存 10 个颜色
            if (history.size() > 10) {
                history.remove(history.size() - 1);
            }

            JSONArray jsonArray = new JSONArray();
            for (String color : history) {
                jsonArray.put(color);
            }

            SPUtils.getInstance().put("key_color_history", jsonArray.toString());
        }

    }

    /***********************************************/

    public static void setupCategoryLock(Context context, final Category category) {
        // The two callbacks lead to opposite outcomes: onResult unlocks the category by id and
        // shows a toast, while onCancel marks it locked, saves the row and posts the SortTypeEvent
        // refresh.
        DialogLockFragment dialogLockFragment = DialogLockFragment.newInstance(context, 1);
        dialogLockFragment.setUnlockStateListener(new DialogLockFragment.UnlockStateListener() {
            @Override
            public void onResult(boolean isSuccess) {
                NoteDataRequest.getInstance().unlockCategory(category.getId());
                Toast.makeText(context, R.string.unlock_success, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel() {
                category.setLocked(true);
                category.setSyncLastModification(System.currentTimeMillis());
                NoteDataRequest.getInstance().lockCategory(category.getId());
                RxUtils.create(emitter -> {
                    // 更新数据库
                    AppDatabase.getInstance(App.instance).categoryDao().update(category);
                }).subscribe((RxUtils.SimpleObserver<Object>) o -> {
                    EventBus.getDefault().post(new SortTypeEvent(Constants.SortType.SORT_TYPE_NONE));
                });

            }
        });
        dialogLockFragment.showFromContext(context, "322");
    }

    /**
     * Applies the same decision as openNoteWithLock, for categories. With no PIN and no pattern it
     * starts setup; otherwise a locked category goes to verification and an unlocked one to the
     * lock dialog. The popup may be null.
     */
    public static void lockCategoryFromMenu(Context context, final Category category,
                                            PopupWindow menuPopupWindow) {
        SettingConfig settingConfig = SettingsHelper.INSTANCE.getConfig();
        String passwordStr = settingConfig.getPwdCode();
        String dialogPatternStr = settingConfig.getPatternPassword();
        if (TextUtils.isEmpty(passwordStr) && TextUtils.isEmpty(dialogPatternStr)) {
            // 设置密码
            setupCategoryLock(context, category);
        } else {
            if (category.isLocked()) {
                // 验证密码
                showUnlockCategoryDialog(context, category);
            } else {
                showLockCategoryDialog(context, category);
            }
        }

        if (menuPopupWindow != null)
            menuPopupWindow.dismiss();
    }

    /**
     * Handles a tap on a history swatch. A -1 placeholder shows a tip and keeps the dialog open. A
     * real colour updates the preview, is passed to the listener with 2, and closes the dialog. A
     * value that Color.parseColor rejects throws, is reported as a NoteEditorException, and also
     * leaves the dialog open.
     */
    public static void onColorChosen(Context context, ImageView chosenView,
                                     FontColorAdadpter.ColorSelectListener fontColorListener,
                                     CustomDialog dialog, String hex) {
        QLog.infoWithTag("noteapp", "ChooseColorAdapter选择的颜色为：" + hex);
        try {
            if (TextUtils.equals(hex, "-1")) {
                ToastUtils2.showSafe(context, context.getResources().getString(R.string.choose_color_tip));
                return;
            }
            chosenView.setColorFilter(Color.parseColor(hex));
            fontColorListener.onColorSelected(hex, 2);
            dialog.dismiss();
        } catch (Exception e) {
            CrashReporter.reportCrash(new NoteEditorException("ChooseColorAdapter选择的颜色为: " + hex
                    + "----错误信息：" + e.getMessage()));
        }
    }

    /**
     * Handles a palette pick. The int colour becomes a hex string through
     * InputHelperView.colorToHex and goes to the listener. It is then pushed to the front of the
     * history adapter's list, trimmed to 10, and persisted with addColorToHistory. With no
     * listener nothing is recorded, but the dialog still closes.
     */
    public static void onColorPicked(FontColorAdadpter.ColorSelectListener fontColorListener, ChooseColorAdapter ca, final CustomDialog dialog, int color) {
        if (fontColorListener != null) {
            String colorStr = InputHelperView.colorToHex(color);
            fontColorListener.onColorSelected(colorStr, 2);

            //把选择的颜色存在数组里面，最多存储10个
            List<String> list = ca.getColorList();
            list.add(0, colorStr);
            if (list.size() > 10) {
                list.remove(list.size() - 1);
            }
            ca.notifyDataSetChanged();
            // 记录颜色
            addColorToHistory(colorStr);

        }

        dialog.dismiss();
    }

    /**
     * When the bool dialog_select_theme is false, the full ThemeActivity opens. Otherwise a radio
     * list of theme_str_list names, pre-checked at the current theme's index, applies the chosen
     * position on OK.
     */
    public static void showTheme(Activity activity) {
        if (!activity.getResources().getBoolean(R.bool.dialog_select_theme)) {
            Intent intent = new Intent(activity, ThemeActivity.class);
            activity.startActivity(intent);
            return;
        }

        List<String> items = Arrays.asList(activity.getResources().getStringArray(R.array.theme_str_list));
        int selection = SettingsHelper.ThemeSettings.getThemeIndex(SettingsHelper.ThemeSettings.getCurrentThemeId());

        showSelectDialog(activity, activity.getString(R.string.dialog_select_theme_title),
                activity.getString(R.string.ok),
                activity.getString(R.string.cancel), items, selection, true,
                position -> {
                    applyTheme(position);
                }, null);
    }

    /**
     * The order is: persist the new theme id, reapply the category colour set, apply and announce
     * the theme through AppConfigManager, then post the theme event through NoteEventHelper.
     */
    public static void applyTheme(Integer position) {
        int themeId = SettingsHelper.ThemeSettings.getThemeIdAt(position);
        SettingsHelper.ThemeSettings.setThemeId(themeId);
        SettingsHelper.CategoryColorSettings.applyColorSet();
        AppConfigManager.getInstance().applyTheme();
        AppConfigManager.getInstance().notifyThemeChanged();
        NoteEventHelper.postThemeEvent();
    }

    /**
     * Unlike most builders here, this dialog is shown through the fragment's child FragmentManager
     * under the tag ShareDialog, rather than with showInActivity.
     */
    public static void showShareDialog(Context context, Note note, BaseFragment fragment) {
        View root = LayoutInflater.from(context).inflate(R.layout.share_layout, null);
        CustomDialog dialog = new CustomDialog.Builder(context)
                .setCustomView(root)
                .setStyle(CustomDialog.Style.STYLE_PADDING_32)
                .build();

        dialog.show(fragment.getChildFragmentManager(), "ShareDialog");

        boolean isRecordExist = note.noteParseBean.hasAudio;
        ArrayList<String> imagePaths = (ArrayList<String>) note.noteParseBean.images;

        View.OnClickListener listener = view -> onShareOptionClick(dialog, note, fragment, view);

        root.findViewById(R.id.save_pic).setOnClickListener(listener);
        root.findViewById(R.id.pdf_layout).setOnClickListener(listener);
        root.findViewById(R.id.text_only).setOnClickListener(listener);
        // The recording-only and image-only rows are hidden when the note has no audio or no
        // images; every row, hidden or not, shares one listener.
        if (!isRecordExist) {
            // 没有录音，隐藏掉导出录音的选项
            root.findViewById(R.id.recording_only).setVisibility(View.GONE);
        }
        if (imagePaths.isEmpty()) {
            // 没有图片，隐藏掉导出图片的选项
            root.findViewById(R.id.img_only).setVisibility(View.GONE);
        }
        root.findViewById(R.id.img_only).setOnClickListener(listener);
        root.findViewById(R.id.recording_only).setOnClickListener(listener);
    }

    /**
     * Maps the tapped row's id to an action string and navigates to the edit fragment with the
     * note, as a Serializable, and that action in the Bundle. An unrecognised id sends an empty
     * action.
     */
    public static void onShareOptionClick(
            CustomDialog dialog, Note note, BaseFragment fragment, View view) {
        dialog.dismiss();
        Bundle bundle = new Bundle();
        bundle.putSerializable("note", note);
        String action = "";
        int id = view.getId();
        if (id == R.id.save_pic) {
            action = "ACTION_SHARE_NOTE_IMAGE";
        } else if (id == R.id.pdf_layout) {
            action = "ACTION_SHARE_NOTE_PDF";
        } else if (id == R.id.text_only) {
            action = "ACTION_SHARE_NOTE_TEXT_ONLY";
        } else if (id == R.id.img_only) {
            action = "ACTION_SHARE_NOTE_INSERT_IMAGE";
        } else if (id == R.id.recording_only) {
            action = "ACTION_SHARE_NOTE_RECORD";
        }
        bundle.putString("action", action);
        fragment.nav().navigate(R.id.action_mainFragment_to_editFragment, bundle);
    }

    /**
     * Select dialog placed by createBottomDialog, with a vertical list.
     */
    public static CustomDialog showBottomSelectDialog(
            Context context, String title, String okString, String cancelString,
            List<String> items, int selection, boolean showRadioBtn,
            final ItemCallback<Integer> positiveListener,
            final NegativeItemCallback<Integer> negativeListener) {
        return buildSelectDialog(context, title, okString, cancelString, items, selection,
                showRadioBtn, positiveListener, negativeListener, true, 0);
    }

    /**
     * Centred select dialog with a vertical list.
     */
    public static CustomDialog showSelectDialog(
            Context context, String title, String okString, String cancelString,
            List<String> items, int selection, boolean showRadioBtn,
            final ItemCallback<Integer> positiveListener,
            final NegativeItemCallback<Integer> negativeListener) {
        return buildSelectDialog(context, title, okString, cancelString, items, selection,
                showRadioBtn, positiveListener, negativeListener, false, 0);
    }

    /**
     * Grid select dialog; a spanSize of 0 falls back to a vertical list in buildSelectDialog.
     */
    public static CustomDialog showGridSelectDialog(
            Context context, String title, String okString, String cancelString,
            List<String> items, int selection, boolean showRadioBtn,
            final ItemCallback<Integer> positiveListener,
            final NegativeItemCallback<Integer> negativeListener, int spanSize) {
        return buildSelectDialog(context, title, okString, cancelString, items, selection,
                showRadioBtn, positiveListener, negativeListener, false, spanSize);
    }

    /**
     * Returns null for a null context. An empty cancelString hides cancel, while an empty title or
     * okString keeps the layout's text. maxSpan 0 gives a vertical list; any other value gives a
     * grid of that many columns with 10dp bottom spacing. OK and cancel both pass the adapter's
     * checked position to their listener and then dismiss.
     */
    public static CustomDialog buildSelectDialog(
            Context context, String title, String okString, String cancelString, List<String> items,
            int selection, boolean showRadioBtn, final ItemCallback<Integer> positiveListener,
            final NegativeItemCallback<Integer> negativeListener, boolean isBottom, int maxSpan) {
        if (context == null) {
            return null;
        }

        final View root = LayoutInflater.from(context).inflate(R.layout.dialog_recyclerview, null, false);
        TextView titleView = root.findViewById(R.id.dialog_title);
        RecyclerView recyclerView = root.findViewById(R.id.dialog_content);
        TextView okView = root.findViewById(R.id.dialog_ok);
        TextView cancelView = root.findViewById(R.id.dialog_cancel);
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        if (!TextUtils.isEmpty(okString)) {
            okView.setText(okString);
        }
        if (!TextUtils.isEmpty(cancelString)) {
            cancelView.setText(cancelString);
        } else {
            cancelView.setVisibility(View.GONE);
        }

        final RadioBtnAdapter adapter = new RadioBtnAdapter();
        // With null items the adapter gets no items, but the checked position below is still set.
        if (items != null) {
            adapter.setItems(items, showRadioBtn);
        }
        // selection is applied as given, so callers such as showCategoryPicker can pass -1.
        adapter.setCheckedPosition(selection);
        if (maxSpan == 0) {
            recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL,
                    false));
        } else {
            recyclerView.setLayoutManager(new GridLayoutManager(context, maxSpan));
            recyclerView.addItemDecoration(new GridBottomSpaceDecoration(maxSpan,
                    SizeUtils.dp2px(10.0F)));
        }

        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(null);
        CustomDialog dialog;
        if (isBottom) {
            dialog = createBottomDialog(context, root);
        } else {
            dialog = new CustomDialog.Builder(context)
                    .setCustomView(root)
                    .setStyle(CustomDialog.Style.STYLE_PADDING_32)
                    .setDismissListener(DialogUtils::onSelectDialogDismiss)
                    .build()
                    .showInActivity();
        }

        final CustomDialog finalDialog = dialog;

        okView.setOnClickListener(view -> onRadioPositiveClick(positiveListener, adapter,
                finalDialog, view));
        cancelView.setOnClickListener(view -> onRadioNegativeClick(negativeListener, adapter,
                finalDialog, view));

        return dialog;
    }

    /**
     * Builds and shows the dialog for the bottom variant; the dismiss listener is attached only in
     * the centred branch.
     */
    public static CustomDialog createBottomDialog(Context context, View root) {
        CustomDialog dialog;
        // The bottom-dialog setting selects a true bottom sheet with horizontal margins; otherwise the
        // dialog is centered.
        if (EditorSpanUtils.isSortDialogBottom()) {
            dialog = new CustomDialog.Builder(context)
                    .setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL)
                    .setHorizontalMargin(true)
                    .setCustomView(root)
                    .setStyle(CustomDialog.Style.STYLE_PADDING_32)
                    .build()
                    .showInActivity();
        } else {
            dialog = new CustomDialog.Builder(context)
                    .setCustomView(root)
                    .setStyle(CustomDialog.Style.STYLE_PADDING_32)
                    .setDismissListener(DialogUtils::onBottomDialogDismiss)
                    .build()
                    .showInActivity();
        }
        return dialog;
    }

    /**
     * These three dismiss hooks have empty bodies; each builder passes one as its listener, and
     * nothing happens on dismiss.
     */
    public static void onCategoryDialogDismiss(CustomDialog dialog) {
    }

    public static void onSelectDialogDismiss(CustomDialog dialog) {
    }

    public static void onBottomDialogDismiss(CustomDialog dialog) {
    }

    /**
     * The listener is optional, but finalDialog must not be null. The callback runs before
     * dismiss.
     */
    public static void onRadioPositiveClick(
            ItemCallback<Integer> positiveListener, RadioBtnAdapter adapter,
            CustomDialog finalDialog, View view) {
        if (positiveListener != null) {
            positiveListener.onItem(adapter.getCheckedPosition());
        }
        finalDialog.dismiss();
    }

    public static void onRadioNegativeClick(
            NegativeItemCallback<Integer> negativeListener, RadioBtnAdapter adapter,
            CustomDialog finalDialog, View view) {
        if (negativeListener != null) {
            negativeListener.onItem(adapter.getCheckedPosition());
        }
        finalDialog.dismiss();
    }

    /**
     * The title and content come from resource ids; OK runs the listener and then dismisses, while
     * cancel only dismisses. okViewOnClickListener must be non-null, because runDefaultOk calls it
     * unconditionally.
     */
    public static void showDefaultDialog(
            Context context, int titleId, int contentId, final View.OnClickListener okViewOnClickListener) {
        View root = LayoutInflater.from(context).inflate(R.layout.dialog_custom_default, null);
        ((TextView) root.findViewById(R.id.dialog_title)).setText(titleId);
        ((TextView) root.findViewById(R.id.dialog_content)).setText(contentId);

        CustomDialog dialog = new CustomDialog.Builder(context)
                .setCustomView(root)
                .setStyle(CustomDialog.Style.STYLE_PADDING_32)
                .build()
                .showInActivity();
        root.findViewById(R.id.dialog_ok).setOnClickListener(view -> {
            runDefaultOk(okViewOnClickListener, dialog, view);
        });
        root.findViewById(R.id.dialog_cancel).setOnClickListener(view -> {
            cancelDefaultDialog(dialog, view);
        });
    }

    /**
     * Same as showDefaultDialog, plus a caller-supplied DismissListener handed to the CustomDialog
     * builder.
     */
    public static void showDefaultDialogWithDismiss(
            Context context, int titleId, int contentId,
            final View.OnClickListener okViewOnClickListener,
            CustomDialog.DismissListener dismissListener) {
        View root = LayoutInflater.from(context).inflate(R.layout.dialog_custom_default, null);
        ((TextView) root.findViewById(R.id.dialog_title)).setText(titleId);
        ((TextView) root.findViewById(R.id.dialog_content)).setText(contentId);

        CustomDialog dialog = new CustomDialog.Builder(context)
                .setCustomView(root)
                .setStyle(CustomDialog.Style.STYLE_PADDING_32)
                .setDismissListener(dismissListener)
                .build()
                .showInActivity();
        root.findViewById(R.id.dialog_ok).setOnClickListener(view -> {
            runDefaultOkWithDismiss(okViewOnClickListener, dialog, view);
        });
        root.findViewById(R.id.dialog_cancel).setOnClickListener(view -> {
            cancelDefaultDialogWithDismiss(dialog, view);
        });
    }

    /**
     * All texts arrive as strings rather than resource ids, and isDark and setImmBar(true) are
     * passed to the builder; OK runs the listener and then dismisses.
     */
    public static void showPermissionDialog(Context context, boolean isDark, String title, String content, String okText,
                                            String cancelText, final View.OnClickListener okViewOnClickListener, CustomDialog.DismissListener dismissListener) {
        View root = LayoutInflater.from(context).inflate(R.layout.dialog_permission_desc, null);
        ((TextView) root.findViewById(R.id.dialog_title)).setText(title);
        ((TextView) root.findViewById(R.id.dialog_desc)).setText(content);
        ((TextView) root.findViewById(R.id.dialog_ok)).setText(okText);
        ((TextView) root.findViewById(R.id.dialog_cancel)).setText(cancelText);

        CustomDialog dialog = new CustomDialog.Builder(context)
                .setCustomView(root)
                .setDark(isDark)
                .setImmBar(true)
                .setStyle(CustomDialog.Style.STYLE_PADDING_32)
                .setDismissListener(dismissListener)
                .build()
                .showInActivity();
        root.findViewById(R.id.dialog_ok).setOnClickListener(view -> {
            runPermissionOk(okViewOnClickListener, dialog, view);
        });
        root.findViewById(R.id.dialog_cancel).setOnClickListener(view -> {
            cancelPermissionDialog(dialog, view);
        });
    }

    /**
     * Returns silently for a null context. okId 0 keeps the layout's OK text, which is how
     * showDeleteConfirm calls it.
     */
    public static void showOneTitleDialog(
            Context context, int titleId, int okId, final View.OnClickListener okViewOnClickListener) {
        if (context == null) {
            return;
        }

        View root = LayoutInflater.from(context).inflate(R.layout.dialog_one_title, null);
        ((TextView) root.findViewById(R.id.dialog_title)).setText(titleId);
        if (okId != 0) {
            ((TextView) root.findViewById(R.id.dialog_ok)).setText(okId);
        }

        CustomDialog dialog = new CustomDialog.Builder(context)
                .setCustomView(root)
                .setStyle(CustomDialog.Style.STYLE_PADDING_32)
                .build()
                .showInActivity();
        root.findViewById(R.id.dialog_ok).setOnClickListener(view -> {
            runOkOneTitle(okViewOnClickListener, dialog, view);
        });
        root.findViewById(R.id.dialog_cancel).setOnClickListener(view -> {
            cancelOneTitleDialog(dialog, view);
        });
    }

    /**
     * Unlike showOneTitleDialog, this variant does not check context for null, so
     * showDeleteConfirmWithDismiss performs that check first.
     */
    public static void showOneTitleDialogWithDismiss(
            Context context, int titleId, int okId,
            final View.OnClickListener okViewOnClickListener,
            CustomDialog.DismissListener dismissListener) {
        View root = LayoutInflater.from(context).inflate(R.layout.dialog_one_title, null);
        ((TextView) root.findViewById(R.id.dialog_title)).setText(titleId);
        if (okId != 0) {
            ((TextView) root.findViewById(R.id.dialog_ok)).setText(okId);
        }

        CustomDialog dialog = new CustomDialog.Builder(context)
                .setCustomView(root)
                .setStyle(CustomDialog.Style.STYLE_PADDING_32)
                .setDismissListener(dismissListener)
                .build()
                .showInActivity();
        root.findViewById(R.id.dialog_ok).setOnClickListener(view -> {
            runOkWithDismiss(okViewOnClickListener, dialog, view);
        });
        root.findViewById(R.id.dialog_cancel).setOnClickListener(view -> {
            cancelOkDialog(dialog, view);
        });
    }

    /**
     * The string id becomes the dialog's only text, and the listener runs when OK is pressed.
     */
    public static void showDeleteConfirm(
            Context context, int stringId, final View.OnClickListener okViewOnClickListener) {
        showOneTitleDialog(context, stringId, 0, okViewOnClickListener);
    }

    public static void showDeleteConfirmWithDismiss(
            Context context, int stringId, final View.OnClickListener okViewOnClickListener,
            final CustomDialog.DismissListener dismissListener) {
        if (context == null) {
            return;
        }
        showOneTitleDialogWithDismiss(context, stringId, 0, okViewOnClickListener,
                dismissListener);
    }

    public static void copyNoteAfterVerify(Note note) {
        copyNote(note);
    }

    /**
     * Copies the note with Note.copy and prefixes the title with the localized copy word in
     * brackets, with no space. With a copy string of Copy and the title Groceries, the copy is
     * titled [Copy]Groceries, while a null title becomes [Copy]null through string concatenation.
     * The copy is stored through NoteDataRequest.addNote.
     */
    public static void copyNote(Note note) {
        Note copy = note.copy();

        String copyString = "[" + AppContextHolder.getAppContext().getString(R.string.copy);
        copyString += "]";
        copy.title = copyString + note.title;
        NoteDataRequest.getInstance().addNote(copy);
    }

    public static void showLockedActionAfterVerify(int action, Note note, Context context) {
        // Alias of showLockedAction, used by the inline delete handler in the long-press menu.
        showLockedAction(action, note, context);
    }


    /***********************************************/

    public static void runOkOneTitle(
            final View.OnClickListener okViewOnClickListener, final CustomDialog dialog, View view) {
        // Each run* helper calls the listener before dismissing, so an exception thrown by the
        // listener leaves the dialog open.
        okViewOnClickListener.onClick(view);
        dialog.dismiss();
    }

    public static void runEditTitleOk(
            final View.OnClickListener okViewOnClickListener, final CustomDialog dialog, View view) {
        okViewOnClickListener.onClick(view);
        dialog.dismiss();
    }

    public static void runDefaultOk(
            final View.OnClickListener okViewOnClickListener, final CustomDialog dialog, View view) {
        okViewOnClickListener.onClick(view);
        dialog.dismiss();
    }

    public static void runDefaultOkWithDismiss(
            final View.OnClickListener okViewOnClickListener, final CustomDialog dialog, View view) {
        okViewOnClickListener.onClick(view);
        dialog.dismiss();
    }

    public static void runPermissionOk(
            final View.OnClickListener okViewOnClickListener, final CustomDialog dialog, View view) {
        okViewOnClickListener.onClick(view);
        dialog.dismiss();
    }

    public static void runOkWithDismiss(
            final View.OnClickListener okViewOnClickListener, final CustomDialog dialog, View view) {
        okViewOnClickListener.onClick(view);
        dialog.dismiss();
    }

    /**
     * The cancel helpers only dismiss; their view argument is not read.
     */
    public static void cancelDefaultDialog(CustomDialog dialog, View view) {
        dialog.dismiss();
    }

    public static void cancelDefaultDialogWithDismiss(CustomDialog dialog, View view) {
        dialog.dismiss();
    }

    public static void cancelPermissionDialog(CustomDialog dialog, View view) {
        dialog.dismiss();
    }

    public static void cancelEditTitleDialog(CustomDialog dialog, View view) {
        dialog.dismiss();
    }

    public static void cancelColorPickerDialog(CustomDialog dialog, View view) {
        dialog.dismiss();
    }

    public static void cancelOneTitleDialog(CustomDialog dialog, View view) {
        dialog.dismiss();
    }

    public static void cancelOkDialog(CustomDialog dialog, View view) {
        dialog.dismiss();
    }


}
