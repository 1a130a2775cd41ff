/*
 * Turns the rich text editor's toolbar and editor callbacks into changes on the owning
 * EditNoteFragment, its adapter of RootOperation blocks and its bound views. A selection change
 * reads the spans at the start of the selection into a fresh FontSelectBean and repaints the font
 * panel from it. Undo and redo callbacks either change the adapter directly or wrap the work in a
 * task and hand it to fragment.runOnEditor. Blocks are found by matching an edit id or item id
 * against the adapter's data list, and focus moves by setting the adapter's focused position.
 * Apart from the fragment reference the class holds no state, but it reads and writes the static
 * flags isFabMenuOpen and isAudioRecording on EditNoteFragment.
 */
package com.galtetix.notelist.ui.page;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.CharacterStyle;
import android.text.style.StyleSpan;
import android.view.View;

import com.hjq.permissions.permission.base.IPermission;
import com.onegravity.rteditor.RTEditText;
import com.onegravity.rteditor.bean.EditAlignment;
import com.onegravity.rteditor.bean.EditorOperation;
import com.onegravity.rteditor.bean.FileOperation;
import com.onegravity.rteditor.bean.ImageOperation;
import com.onegravity.rteditor.bean.RootOperation;
import com.onegravity.rteditor.bean.ToDoOperation;
import com.onegravity.rteditor.RTToolbarListener;
import com.onegravity.rteditor.fonts.RTTypeface;
import com.onegravity.rteditor.spans.AbsoluteSizeSpan;
import com.onegravity.rteditor.spans.ForegroundColorSpan;
import com.onegravity.rteditor.spans.StrikethroughSpan;
import com.onegravity.rteditor.spans.TypefaceSpan;
import com.onegravity.rteditor.spans.UnderlineSpan;
import com.galtetix.notelist.R;
import com.galtetix.notelist.exception.NoteEditorException;
import com.galtetix.notelist.ui.page.helper.SettingsHelper;
import com.galtetix.notelist.util.ScreenUtils;
import com.pridelor.libbase.qlog.QLog;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.TimeUtils;

import app.log2.FireflyLogger;

import app.richtext.span.ValueSupplier;

import app.richtext.format.TextFormat;

import app.bitmap.NoteEventHelper;

import app.util3.CrashReporter;
import app.util3.EditorSpanUtils;
import app.util3.KeyboardUtils;

import com.hjq.permissions.permission.PermissionLists;

import com.hjq.permissions.XXPermissions;

import editor.span.SpanEffect;
import editor.span.SpanEffects;

import java.util.ArrayList;
import java.util.List;

import notes.ui.FontSelectBean;

import richtext.HtmlListUtils;

/**
 * 职责：处理所有富文本编辑器的交互事件（选中、点击、操作撤销等）
 * 包含：
 * 1. 编辑器选中文本监听与菜单状态更新
 * 2. 待办事项、列表、附件操作与撤销
 * 3. 键盘与面板状态管理
 */
public class EditorListener implements RTToolbarListener {
    /**
     * Set once by the constructor. Every callback reaches the adapter, bindings, editors and
     * static flags through this fragment, and the runnables built below receive this listener
     * rather than the fragment.
     */
    public final EditNoteFragment fragment;

    public EditorListener(EditNoteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCaptureImage() {}

    @Override
    public void onSelectionChanged(RTEditText rtEditText, int selStart, int selEnd) {
        FireflyLogger.verbose("onSelectionChanged() called with: editor = [" + rtEditText + "], start = [" + selStart
                + "], end = [" + selEnd + "]");
        // This check runs for every selection event, including plain cursor moves, before the
        // range is examined.
        if (!fragment.DirtyMarker() && !fragment.uploadStateFlag()) fragment.refreshEditorState();

        if (selStart != selEnd) { // 选中文字
            // A new bean replaces the previous one on each non-empty selection, so no value from
            // an earlier selection carries over; every field read below is filled from scratch.
            fragment.setNoteRepository(new FontSelectBean());
            // While the fab menu flag is set, the panel visibility is left alone, but the bean and
            // the highlight states below are still updated.
            if (!EditNoteFragment.isFabMenuOpen) {
                fragment.getTopBarView().setVisibility(View.GONE);
                fragment.getBinding().inputTools.setVisibility(View.GONE);
                fragment.getFontSelectBinding().fontSelectedLayout.setVisibility(View.VISIBLE);
            }

            int fontColor = Color.BLACK;
            // These are the values used when the character has no colour or size span. The default
            // size of the editor settings is stored in px, so the lookup below turns it back.
            int fontSmaller = ScreenUtils.dpToPx(SettingsHelper.EditorSettings.getTextSize());

            // The query range is selStart to selStart + 1, which covers one character. When
            // several spans of the same kind apply, the last one in the array wins for colour,
            // background, size and typeface. The bold and italic flags are combined over all
            // StyleSpans.
            CharacterStyle[] styleSpans = rtEditText.getEditableText().getSpans(selStart, selStart + 1, CharacterStyle.class);
            // The name stays empty when there is no TypefaceSpan, or when that span's typeface is
            // null.
            String fontType = "";
            boolean isBold = false, isItalic = false;
            boolean isUnderSpanned = false, isStrikeSpanned = false;
            int bgColor = Color.TRANSPARENT;
            for (CharacterStyle spn : styleSpans) {
                if (spn instanceof ForegroundColorSpan) fontColor = ((ForegroundColorSpan) spn).getForegroundColor();
                if (spn instanceof BackgroundColorSpan)
                    bgColor = ((BackgroundColorSpan) spn).getBackgroundColor();
                if (spn instanceof AbsoluteSizeSpan)
                    fontSmaller = ((AbsoluteSizeSpan) spn).getSize();
                if (spn instanceof StyleSpan) {
                    int style = ((StyleSpan) spn).getStyle();
                    // Testing bits lets one combined style set both flags: for example BOLD_ITALIC
                    // (3) contains the BOLD (1) and ITALIC (2) bits, so both booleans become true.
                    if((style & Typeface.BOLD) != 0) isBold = true;
                    if ((style & Typeface.ITALIC) != 0) isItalic = true;
                }
                if (spn instanceof UnderlineSpan) isUnderSpanned = true;
                if (spn instanceof StrikethroughSpan) isStrikeSpanned = true;
                if (spn instanceof TypefaceSpan) {
                    RTTypeface typeface = ((TypefaceSpan) spn).getValue();
                    if (typeface != null) fontType = typeface.getName();
                }
            }

            fragment.getNoteRepository().fontName = fontType;
            fragment.getNoteRepository().isBold = isBold;
            fragment.getNoteRepository().italic = isItalic;
            fragment.getNoteRepository().isUnderline = isUnderSpanned;
            // The strikethrough result is kept in the field named shadow, and that field later
            // drives the layoutDeleteline highlight.
            fragment.getNoteRepository().shadow = isStrikeSpanned;
            fragment.getNoteRepository().textColor = fontColor;
            fragment.getNoteRepository().textSize = fontSmaller;
            fragment.getNoteRepository().bgColor = bgColor;
            // Unlike the style lookup above, this call receives the whole selection range, not
            // just its first character.
            rtEditText.rememberCopySpans(rtEditText.getEditableText(), selStart, selEnd);

            // Each toggle gets the accent drawable when its flag is true and a transparent
            // background otherwise. The font highlight button below is always reset to
            // transparent.
            fragment.getFontSelectBinding().layoutBold.setBackgroundResource(fragment.getNoteRepository().isBold ? R.drawable.shape_theme_accent_10alpha_6dp : R.color.transparent);
            fragment.getFontSelectBinding().layoutItalic.setBackgroundResource(fragment.getNoteRepository().italic ? R.drawable.shape_theme_accent_10alpha_6dp : R.color.transparent);
            fragment.getFontSelectBinding().layoutUnderline.setBackgroundResource(fragment.getNoteRepository().isUnderline ? R.drawable.shape_theme_accent_10alpha_6dp : R.color.transparent);
            fragment.getFontSelectBinding().layoutDeleteline.setBackgroundResource(fragment.getNoteRepository().shadow ? R.drawable.shape_theme_accent_10alpha_6dp : R.color.transparent);
            fragment.getFontSelectBinding().fontHighLayout.setBackgroundResource(R.color.transparent);
            // With no background span, the swatch shows the theme's highlight_underline colour
            // instead of a transparent bar.
            fragment.getFontSelectBinding().display.setBackgroundColor(bgColor == Color.TRANSPARENT ? EditorSpanUtils.resolveThemeColor(fragment.getHostActivityForPermission(), R.attr.highlight_underline) : bgColor);
            // Black and the two fixed grey values count as default text colours. For them the
            // underline shows the theme's font_color_underline colour, and any other colour is
            // shown as it is.
            boolean isEffectFontColor = fragment.getNoteRepository().textColor == Color.parseColor("#1a1a1a") || fragment.getNoteRepository().textColor == Color.parseColor("#d9d9d9") || fragment.getNoteRepository().textColor == Color.BLACK;
            fragment.getFontSelectBinding().fontColorUnderline.setBackgroundColor(isEffectFontColor ? EditorSpanUtils.resolveThemeColor(fragment.getHostActivityForImage(), R.attr.font_color_underline) : fragment.getNoteRepository().textColor);

            // The pixel size is turned back to dp and compared exactly with each option. For
            // example, at 3x density a 48 px span gives 16, which sets the index of 16 if that
            // option exists. When nothing matches, the index is not set here and the size label
            // keeps its previous text.
            int smaller = SizeUtils.px2dp(fragment.getNoteRepository().textSize);
            for (int i = 0; i < SettingsHelper.EditorSettings.TEXT_SIZE_OPTIONS.length; i++) {
                if (smaller == SettingsHelper.EditorSettings.TEXT_SIZE_OPTIONS[i]) {
                    fragment.getNoteRepository().mCurrentFontSizeIndex = i;
                    fragment.getFontSelectBinding().sizeOfFont.setText(String.valueOf(smaller));
                    QLog.errorWithTag("qnetnote", "fontSmaller " + fragment.getNoteRepository().textSize + "----index: " + i);
                    break;
                }
            }
            FireflyLogger.verbose(fragment.getNoteRepository().toString());
        } else { // 无选中文字
            // A collapsed cursor restores the top bar and input tools and hides the font, colour
            // and font-list panels. As with a selection, this is skipped while the fab menu flag
            // is set.
            if (!EditNoteFragment.isFabMenuOpen) {
                fragment.getTopBarView().setVisibility(View.VISIBLE);
                fragment.getBinding().inputTools.setVisibility(View.VISIBLE);
                fragment.getFontSelectBinding().fontSelectedLayout.setVisibility(View.GONE);
                fragment.getFontColorBinding().fontColorRecyclerLayout.setVisibility(View.GONE);
                fragment.getFontBinding().fontRecyclerLayout.setVisibility(View.GONE);
                fragment.getFontSelectBinding().layoutFont.setBackgroundResource(R.color.transparent);
            }
        }
    }

    @Override
    public void onToggleMoreFunctions() {
        // 处理工具面板显示，键盘显示
        if (fragment.hasMoreFunction()) {
            View mShowView = fragment.getMoreView();
            if (mShowView == null) return;
            if (mShowView.getVisibility() == View.VISIBLE) {
                // When hiding, the background is set before the view goes away. When showing, the
                // view is shown and animated first and the background is set last.
                fragment.getToolbarView().setBackgroundResource(R.drawable.bg_more_fun_false);
                fragment.forwardHideView(mShowView);
            } else {
                fragment.showMoreView(mShowView);
                fragment.animateMoreIn(mShowView);
                fragment.getToolbarView().setBackgroundResource(R.drawable.bg_more_fun_true);
            }
        } else {
            fragment.forwardKeyboardRefresh();
        }
    }

    @Override
    public void onEmoji() {
        // Both emoji and image picking end the editing state after their own fragment reset step.
        fragment.resetSelection();
        fragment.setEditing(false);
    }

    @Override
    public void onPickImage() {
        fragment.resetNoteState();
        fragment.setEditing(false);
    }

    @Override
    public void onHideKeyboard(boolean pick) {
        // 隐藏键盘
        if (fragment.getTitleEdit() != null) {
            KeyboardUtils.hideKeyboard(fragment.getTitleEdit());
        } else {
            fragment.forwardRefreshLoad();
        }
        if (pick) fragment.setEditing(false);
    }

    @Override
    public void onInsertTime() {
        // 插入当前时间
        String curTimeStr = TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyy年MM月dd日 HH:mm"));
        // When the title edit is missing, the refresh is tried first and the view is checked
        // again, so the time is inserted only if that refresh made the view available.
        if (fragment.getTitleEdit() == null) fragment.forwardRefreshLoad();

        if (fragment.getTitleEdit() != null) {
            // The text is inserted at the selection start and the selection end is ignored, so any
            // selected text stays in place after the inserted time.
            fragment.getTitleEdit().getText().insert(fragment.getTitleEdit().getSelectionStart(), curTimeStr);
        }
    }

    @Override
    public void onAlign(EditAlignment alignment) {
        fragment.applyAlignment(alignment);
    }

    @Override
    public void onBackground() {
        fragment.hideEditor();
        fragment.setEditing(false);
    }

    @Override
    public void onBlockChanged(EditorOperation operation) {
        // The note is marked changed before the lookup, so it stays flagged even when the lookup
        // below throws.
        fragment.markChanged();
        if (null != operation) {
            try {
                long editId = operation.getEditId();
                // Position defaults to 0, so an edit id that matches no block moves focus to the
                // first block.
                int position = 0;
                int index = 0;
                for (RootOperation op : fragment.getAdapter().getData()) {
                    if (editId == op.getEditId()) {
                        position = index;
                        break;
                    }
                    index++;
                }

                // The row is rebound only when focus actually moves, so repeated events on the
                // same block cause no extra notify.
                if (fragment.getAdapter().getFocusedPosition() != position) {
                    fragment.getAdapter().setFocusedPosition(position);
                    fragment.getAdapter().notifyItemChanged(position);
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public boolean onSelectBlock(RootOperation op) {
        // The block is looked up by item id first and by edit id second; if neither matches, the
        // operation's own position is used. For example, with an operation at position 5 whose
        // item id is absent but whose edit id sits at index 2, focus moves to 2. The result is
        // true only when focus changed.
        long itemId = op.getItemId();
        int position = op.getPosition();
        boolean gotIt = false;

        int index = 0;
        for (RootOperation o : fragment.getAdapter().getData()) {
            if (itemId == o.getItemId()) {
                gotIt = true;
                position = index;
                break;
            }
            index++;
        }

        if (!gotIt) {
            index = 0;
            for (RootOperation o : fragment.getAdapter().getData()) {
                if (op.getEditId() == o.getEditId()) {
                    position = index;
                    break;
                }
                index++;
            }
        }

        if (fragment.getAdapter().getFocusedPosition() != position) {
            fragment.getAdapter().setFocusedPosition(position);
            fragment.getAdapter().notifyItemChanged(position);
            return true;
        }

        return false;
    }

    @Override
    public void onAttachFile() {
        // pickFile runs directly only when the storage permissions are granted. Otherwise they are
        // requested together. The picker hands the file over itself: no all-files access is asked.
        List<IPermission> indexList = new ArrayList<>();
        // The three permissions are checked as one list, and the same list is requested when they
        // are not all granted.
        indexList.add(PermissionLists.getReadExternalStoragePermission());
        indexList.add(PermissionLists.getWriteExternalStoragePermission());
        indexList.add(PermissionLists.getReadMediaImagesPermission());
        if (XXPermissions.isGranted(fragment.getPermissionActivity(), indexList)) {
            fragment.pickFile();
        } else { // 没有权限，申请
            String showTitle = fragment.getPrimaryActivity().getResources().getString(R.string.permission_storage_title);
            String showInfo = fragment.getContentActivity().getResources().getString(R.string.permission_storage_desc_file);

            // 申请前先弹出权限说明
            if (!XXPermissions.isDoNotAskAgain(fragment.getStorageActivity(), indexList)) {
                EditNoteFragment.showTutorialHint(fragment.getDialogActivity(), showTitle, showInfo);
            }
            XXPermissions.with(fragment.getRequestActivity()).permissions(indexList)
                    .request(new PermissionResultCallback(this, showTitle, showInfo));
        }
    }

    @Override
    public boolean onScrollToBlock(RootOperation operation) {
        boolean state = false;
        // Editor and to-do operations are identified by edit id, all others by item id. A move
        // operation skips the lookup and uses its from index. If the lookup finds nothing, the
        // operation's stored position stays.
        long itemId = operation instanceof EditorOperation || operation instanceof ToDoOperation ? operation.getEditId() : operation.getItemId();
        int position = operation.getPosition();
        if (operation.getType() == RootOperation.MOVE_TYPE) position = operation.getFromIndex();
        else {
            int index = 0;
            if (operation instanceof EditorOperation || operation instanceof ToDoOperation) {
                for (RootOperation op : fragment.getAdapter().getData()) {
                    if (itemId == op.getEditId()) {
                        position = index;
                        break;
                    }
                    index++;
                }
            } else {
                for (RootOperation op : fragment.getAdapter().getData()) {
                    if (itemId == op.getItemId()) {
                        position = index;
                        break;
                    }
                    index++;
                }
            }
        }

        // Without a grid layout manager nothing scrolls and false is returned. With one, a target
        // past the end while the last item is visible also returns false.
        if (fragment.getGridLayoutManager() != null) {
            int itemCount = fragment.getAdapter().getItemCount();
            boolean isCompletelyVisible = fragment.getGridLayoutManager().findLastVisibleItemPosition() == itemCount - 1;
            if (isCompletelyVisible && position >= itemCount)
                return state;

            int firstPos = fragment.getGridLayoutManager().findFirstVisibleItemPosition();
            int lastPos = fragment.getGridLayoutManager().findLastVisibleItemPosition();
            boolean inScreen = position >= firstPos && position <= lastPos;
            fragment.getGridLayoutManager().findViewByPosition(position);
            if (!inScreen) {
                // A position past the data list is clamped to its last index, for example 6 with
                // four blocks becomes 3. True is returned only when the target lay outside the
                // visible range and this call was made.
                int positionLite = position >= fragment.getAdapter().getData().size() ? fragment.getAdapter().getData().size() - 1 : position;
                fragment.updateFontSize(positionLite, 0.0F);
                state = true;
            }
        }
        return state;
    }

    @Override
    public void onShowDivider(boolean increase) {
        if (increase) {
            fragment.showDivider();
        } else {
            fragment.hideDivider();
        }
    }

    @Override
    public void onInsertDivider() {
        // The more-function panel is collapsed and the input menu hidden before the divider is
        // inserted.
        if (fragment.getMoreFunctionBinding().llMoreFunction.getVisibility() == View.VISIBLE) {
            fragment.getMoreFunctionBinding().llMoreFunction.setVisibility(View.GONE);
        }
        fragment.hideInputMenu();
        fragment.insertDivider();

        // Posted to the recycler view so the cursor moves after the divider is shown.
        fragment.getBinding().rvNote.post(new UndoDividerRunnable(this));
        // Records an analytics event under a fixed key once the follow-up step has been posted.
        NoteEventHelper.postEventWithKey("ct_e_div");
    }

    @Override
    public void onRecordAudio() {
        fragment.toggleToolbar();
    }

    @Override
    public void onInsertChecklist() {
        // 待办事项
        if (fragment.getAdapter() == null || fragment.getTitleEdit() == null)
            return;
        // Focus position 0 is the title block, which cannot become a to-do, so a toast is shown
        // instead.
        if (fragment.getFocusPosition() == 0) {
            QLog.errorWithTag("qnetnote", "标题不能设置待办");
            ToastUtils.showShort(fragment.getResources().getString(R.string.edit_tip_title_no_todo));
            return;
        }

        List<RootOperation> operations = fragment.getAdapter().getData();
        // An out-of-range focus returns silently. Otherwise the focused block is converted by a
        // task run through the fragment's editor runner.
        if (fragment.getFocusPosition() >= operations.size()) return;

        RootOperation curOperation = operations.get(fragment.getFocusPosition());
        fragment.runOnEditor(new ConvertTextTodoRunnable(this, curOperation));
    }

    @Override
    public void onUndoRedoFileInsert(FileOperation fileOperation) {
        // These undo and redo callbacks for files, images and to-do add or delete do no work here.
        // Each wraps this listener and the operation in its own task and passes it to runOnEditor.
        fragment.runOnEditor(new UndoFileInsertRunnable(this, fileOperation));
    }

    @Override
    public void onUndoRedoFileDelete(FileOperation fileOperation) {
        fragment.runOnEditor(new UndoFileDeleteRunnable(this, fileOperation));
    }

    @Override
    public void onUndoRedoImageInsert(ImageOperation imageOperation) {
        fragment.runOnEditor(new UndoImageOperationRunnable(this, imageOperation));
    }

    @Override
    public void onBulletStyleChanged() {
        fragment.forwardNotifyChanged();
    }

    @Override
    public void onUndoRedoImageDelete(ImageOperation imageOperation) {
        fragment.runOnEditor(new UndoImageTask(this, imageOperation));
    }

    @Override
    public void onUndoRedoTodoTick(boolean undo, ToDoOperation toDoOperation) { // 选中list的todo变化
        // A swap position of Integer.MAX_VALUE means the tick did not move the item. With a move,
        // undo brings the item from the swap position back to its position and redo moves it the
        // other way. The item is then read again at its new index.
        RootOperation operation = fragment.getAdapter().getItemOrNull(toDoOperation.getPosition());
        if (toDoOperation.getSwapOriPosition() != Integer.MAX_VALUE) {
            if (undo) {
                fragment.getAdapter().moveItem(toDoOperation.getSwapOriPosition(), toDoOperation.getPosition());
                operation = fragment.getAdapter().getItemOrNull(toDoOperation.getPosition());
            } else {
                fragment.getAdapter().moveItem(toDoOperation.getPosition(), toDoOperation.getSwapOriPosition());
                operation = fragment.getAdapter().getItemOrNull(toDoOperation.getSwapOriPosition());
            }
        }
        if (operation instanceof ToDoOperation) {
            ToDoOperation todoOperation = (ToDoOperation) operation;
            // Undo sets the opposite of the recorded completed state and redo sets it again. For
            // example, with position 2 and swap position 5, redo moves the item 2 to 5, sets it
            // and rebinds row 5, while undo moves it 5 to 2 and rebinds row 2.
            todoOperation.setCompleted(undo ? !toDoOperation.isCompleted() : toDoOperation.isCompleted());
            fragment.getAdapter().notifyItemChanged(!undo && toDoOperation.getSwapOriPosition() != Integer.MAX_VALUE ? toDoOperation.getSwapOriPosition() : toDoOperation.getPosition());
            fragment.markChanged();
            QLog.errorWithTag("qnetnote", "onCheckTodo: position---" + toDoOperation.getPosition());
        }
    }

    @Override
    public void onUndoRedoTodoAddDelete(ToDoOperation toDoOperation) {
        fragment.runOnEditor(new UndoToDoTask(this, toDoOperation));
    }

    @Override
    public void onUndoRedoTodoText(ToDoOperation toDoOperation) {
        fragment.runOnEditor(new UndoToDoRunnable(this, toDoOperation));
    }

    @Override
    public <V, C extends ValueSupplier<V>> void onEffectSelected(SpanEffect<V, C> mEffect, V mValue) {
        // The method needs the title edit and an item at the focus position. Only list effects are
        // handled; any other effect passes through without a change.
        if (fragment.getTitleEdit() == null) return;
        if (fragment.getAdapter().getItemOrNull(fragment.getFocusPosition()) == null) return;

        RootOperation loadingOp = (RootOperation) fragment.getAdapter().getData().get(fragment.getFocusPosition());
        if (EditorSpanUtils.isListEffect(mEffect)) {
            // List effects are refused on the title block, with a toast text chosen by whether the
            // effect is the bullet.
            if (fragment.getFocusPosition() == 0) {
                ToastUtils.showShort(mEffect == SpanEffects.BULLET ? fragment.getResources().getString(R.string.edit_tip_title_no_bullet) : fragment.getResources().getString(R.string.edit_tip_title_no_number));
                return;
            }
            NoteEventHelper.postEventWithKey(mEffect == SpanEffects.BULLET ? "ct_e_num" : "ct_e_dot");
            // The static flag is set for the span of this handling and cleared at the end. For
            // to-do blocks the work is deferred to a task; other blocks are changed directly on
            // their editor.
            EditNoteFragment.isAudioRecording = true;
            if (loadingOp instanceof ToDoOperation) {
                fragment.runOnEditor(new EffectSelectedRunnable(this, loadingOp, mEffect, mValue));
            } else if (fragment.getFocusPosition() >= 0 && fragment.getFocusPosition() < fragment.getAdapter().getData().size()) {
                try {
                    RTEditText mEdit = fragment.getRtManager().getEditor(fragment.getAdapter().getData().get(fragment.getFocusPosition()).getEditId());
                    QLog.errorWithTag("qnetnote", "onEffectSelected---序号转待办");
                    if (mEdit != null) {
                        fragment.getAdapter().setFocusedPosition(fragment.getFocusPosition());
                        int curSelection = mEdit.getSelectionStart();
                        // When a list is being switched on and the current line is empty, or
                        // converts to blank HTML, a zero-width space is inserted at the cursor.
                        // This leaves the line non-empty before the effect is applied. The check
                        // runs only when the line text is Spanned.
                        if (Boolean.TRUE.equals(mValue)) {
                            CharSequence fromHtml = HtmlListUtils.getCurrentLineText(mEdit.getText(), curSelection);
                            if (fromHtml instanceof Spanned) {
                                boolean isEmpty = TextUtils.isEmpty(fromHtml);
                                if (!isEmpty) {
                                    String beforeRep = fragment.getContentFormatter().convert((Spanned) fromHtml, TextFormat.HTML).getText();
                                    isEmpty = HtmlListUtils.isBlankHtml(beforeRep);
                                }
                                if (isEmpty) mEdit.getText().insert(mEdit.getSelectionStart(), "\u200b");
                            }
                        }
                        mEdit.applyEffect(mEffect, mValue);
                        Editable editable = mEdit.getText();
                        if (editable instanceof Spanned) {
                            // After the effect, the whole editable is converted to HTML and stored
                            // as the block's text. An empty result leaves the stored text as it
                            // was.
                            String afterConvert = fragment.getContentFormatter().convert(editable, TextFormat.HTML).getText();
                            if (!TextUtils.isEmpty(afterConvert))
                                fragment.getAdapter().getData().get(fragment.getFocusPosition()).setText(afterConvert);
                        }
                    } else {
                        QLog.errorWithTag("qnetnote", "onEffectSelected---序号转待办RTEditText为null");
                    }
                    // The note is marked changed even when no editor was found. Any exception in
                    // this branch is reported with the note id and focus position rather than
                    // thrown.
                    fragment.markChanged();
                } catch (Exception e) {
                    CrashReporter.reportCrash(new NoteEditorException("onEffectSelected---序号转待办异常---noteId: " + fragment.getNote().id + "----focusPosition: " + fragment.getFocusPosition() + "---" + e.getMessage()));
                }
            }
            EditNoteFragment.isAudioRecording = false;
        }
    }

    @Override
    public void onUndoRedoBlock(boolean undo, EditorOperation editorOperation) {
        fragment.runOnEditor(new UndoEditorOperationRunnable(this, editorOperation, undo));
    }

    @Override
    public void onFontPanelShown(boolean show) {
        if (show) {
            // Showing the panel sets the item state with 300 dp converted to pixels.
            fragment.setItemState(SizeUtils.dp2px(300.0F), true);
        } else {
            fragment.applyBottomPadding();

            // The panel state is read now, before any posting, so later changes do not affect the
            // value passed on. Through D the value reaches forwardWaitFlag after two posted turns
            // on the recycler view.
            boolean outIgnore = fragment.isPanelShown();
            fragment.getBinding().rvNote.post(() -> {
                D(outIgnore);
            });
        }
    }

    /**
     * Posts once more, so y runs one queue turn after this method.
     */
    private void D(boolean undo) {
        fragment.getBinding().rvNote.post(() -> {
            y(undo);
        });
    }

    private void y(boolean isShow) {
        fragment.forwardWaitFlag(isShow);
    }

    @Override
    public void onUndoRedoMove(boolean undo, RootOperation rootOperation) {
        // Undo moves the item from the to index back to the from index, and redo repeats the
        // original move. For example, a move from 1 to 4 is undone by moving 4 to 1. The size
        // change gets the same pair in the same order.
        int oriPosition = rootOperation.getFromIndex();
        int curPosition = rootOperation.getToIndex();
        if (undo) {
            fragment.getAdapter().moveItem(curPosition, oriPosition);
            fragment.forwardSizeChange(curPosition, oriPosition);
        } else {
            fragment.getAdapter().moveItem(oriPosition, curPosition);
            fragment.forwardSizeChange(oriPosition, curPosition);
        }
        fragment.markChanged();
        QLog.errorWithTag("qnetnote", (undo ? "回退" : "还原") + "拖拽view: fromIndex---" + oriPosition + "----toIndex---" + curPosition);
    }

    @Override
    public void onUndoRedoParagraphStyle(boolean undo, RootOperation rootOperation) { // 撤销/还原段落样式（缩进、对齐）
        // Undo applies the original indent and alignment; redo applies the new ones. An indent of
        // -1 or a null alignment means that part did not change and is skipped. A missing
        // ParagraphStyle on the target block is created first.
        RootOperation.ParagraphStyle paragraphStyle = rootOperation.getParagraphStyle();
        if (undo) {
            int indentLevel = paragraphStyle.getOriIndentLevel();
            if (indentLevel != -1) {
                RootOperation operation = fragment.getAdapter().getItemOrNull(rootOperation.getPosition());
                if (operation != null) {
                    RootOperation.ParagraphStyle style = operation.getParagraphStyle();
                    if (style == null) operation.setParagraphStyle(style = new RootOperation.ParagraphStyle());
                    style.setIndentLevel(indentLevel);
                    // Each applied field rebinds the row by itself, so a change to both indent and
                    // alignment notifies the same row twice.
                    fragment.getAdapter().notifyItemChanged(rootOperation.getPosition());
                }
            }

            EditAlignment alignment = paragraphStyle.getOriAlignment();
            if (alignment != null) {
                RootOperation operation = fragment.getAdapter().getItemOrNull(rootOperation.getPosition());
                if (operation != null) {
                    RootOperation.ParagraphStyle style = operation.getParagraphStyle();
                    if (style == null) operation.setParagraphStyle(style = new RootOperation.ParagraphStyle());
                    style.setAlignment(alignment);
                    fragment.getAdapter().notifyItemChanged(rootOperation.getPosition());
                }
            }
        } else {
            int indentLevel = paragraphStyle.getIndentLevel();
            if (indentLevel != -1) {
                RootOperation operation = fragment.getAdapter().getItemOrNull(rootOperation.getPosition());
                if (operation != null) {
                    RootOperation.ParagraphStyle style = operation.getParagraphStyle();
                    if (style == null) operation.setParagraphStyle(style = new RootOperation.ParagraphStyle());
                    style.setIndentLevel(indentLevel);
                    fragment.getAdapter().notifyItemChanged(rootOperation.getPosition());
                }
            }

            EditAlignment alignment = paragraphStyle.getAlignment();
            if (alignment != null) {
                RootOperation operation = fragment.getAdapter().getItemOrNull(rootOperation.getPosition());
                if (operation != null) {
                    RootOperation.ParagraphStyle style = operation.getParagraphStyle();
                    if (style == null) operation.setParagraphStyle(style = new RootOperation.ParagraphStyle());
                    style.setAlignment(alignment);
                    fragment.getAdapter().notifyItemChanged(rootOperation.getPosition());
                }
            }
        }
        // The note is flagged even when no field was applied or the target block is missing.
        fragment.markChanged();
    }

    @Override
    public void onUndoRedoTyping(boolean undo, EditorOperation editorOperation) {
        // 撤销和还原操作
        EditNoteFragment.isFabMenuOpen = true;
        int selPosition = editorOperation.getPosition();
        // Only a block whose rt_edit view is currently bound is restored; when the view lookup
        // returns null, nothing changes and the note is not flagged.
        RTEditText editText = (RTEditText) fragment.getAdapter().getViewByPosition(selPosition, R.id.rt_edit);
        if (editText != null) {
            if (undo) fragment.getAdapter().getData().get(editorOperation.getPosition()).setText(editorOperation.getBeforeText());
            else fragment.getAdapter().getData().get(editorOperation.getPosition()).setText(editorOperation.getAfterText());
            fragment.getAdapter().notifyItemChanged(editorOperation.getPosition());
            // Restoring the selection is posted so it runs after the rebind that notifyItemChanged
            // schedules.
            fragment.getBinding().rvNote.post(new RestoreSelectionRunnable(this, editText, editorOperation));
            fragment.markChanged();
        }
    }

}
