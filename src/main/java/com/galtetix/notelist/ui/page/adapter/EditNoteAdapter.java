/*
 * Drives a RecyclerView note editor whose rows are RootOperation items: title and body rich-text
 * editors, checklist rows, image grids, attachments, recordings and dividers, each bound in
 * convert by its item type. Rows report edits, focus, taps and key presses to one
 * EditActionListener, which receives merge, delete, commit and open requests. The fields
 * focusedPosition, banNextShowSoftInput, scrolling, moving, searchMode, delayFocus and
 * initializing together decide whether a freshly bound row takes focus and the keyboard. Images
 * load with Glide from a local file, or from a remote URL while the file is downloaded, and are
 * sized from column count and imageMode. Animated drawables are tracked per ImageView so they run
 * only while visible and not scrolling. Text edits are debounced through a main-thread Handler
 * before a task is posted for the edited editor.
 */
package com.galtetix.notelist.ui.page.adapter;

import app.files.FileUtils;
import app.richtext.convert.HtmlConverter;
import app.richtext.format.TextFormat;
import app.richtext.span.CircleBulletSpan;
import app.richtext.span.DotNumberSpan;
import app.richtext.span.ParenthesizedNumberSpan;
import app.richtext.span.RoundRectBulletSpan;
import app.richtext.span.TextSizeHelper;
import app.scrollbar.ScrollOffsetHelper;
import app.util3.CrashReporter;
import app.util3.EditorSpanUtils;
import app.util3.ImageFileManager;
import app.util3.KeyboardUtils;
import app.util3.NoteFileCrypto;
import app.util3.NoteIssueReporter;
import app.util3.OssResourceManager;
import app.util3.SafeEditableFactory;
import qcom.zhouyou.http.callback.DownloadProgressCallBack;
import imageload.ScaledSizeTransformation;
import richtext.HtmlListUtils;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.ObjectKey;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.chad.library.adapter.base.BaseDelegateMultiAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.onegravity.rteditor.RTEditText;
import com.onegravity.rteditor.RTManager;
import com.onegravity.rteditor.bean.EditorOperation;
import com.onegravity.rteditor.bean.FileOperation;
import com.onegravity.rteditor.bean.ImageOperation;
import com.onegravity.rteditor.bean.RootOperation;
import com.onegravity.rteditor.bean.ToDoOperation;
import com.galtetix.notelist.App;
import com.galtetix.notelist.R;
import com.galtetix.notelist.data.bean.AudioItem;
import com.galtetix.notelist.exception.NoteEditorException;
import com.galtetix.notelist.record.PlayAudioDialog;
import com.galtetix.notelist.data.bean.NoteResourceBean;
import com.galtetix.notelist.ui.page.helper.SettingsHelper;
import com.galtetix.notelist.ui.view.AttachItemLayout;
import com.galtetix.notelist.ui.view.AudioRecordItemLayout;
import com.galtetix.notelist.ui.view.EditCheckBox;
import com.galtetix.notelist.ui.view.SearchHighlightSpan;
import com.galtetix.notelist.util.ScreenUtils;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.qlog.QLog;
import com.blankj.utilcode.util.SizeUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;

import notes.easy.android.mynotes.models.Attachment;

import qcom.zhouyou.http.exception.ApiException;


import com.bumptech.glide.request.transition.Transition;

/**
 * Multi-type adapter keyed by RootOperation.getItemType(). Stable ids come from each item's
 * getItemId, so items need distinct ids for RecyclerView to match views to items across notify
 * calls.
 */
public class EditNoteAdapter extends BaseDelegateMultiAdapter<RootOperation, BaseViewHolder> {

    /**
     * Receives every row callback. addData and removeAt call it without a null check, so it must
     * be set before the data is first changed.
     */
    public EditActionListener listener;

    /**
     * Spacing in dp between images in one row and above the first image row. With imageMode
     * columns a row has imageMode - 1 such gaps.
     */
    public static final int IMAGE_SPACING = 10;
    public ScrollOffsetHelper scrollOffsetHelper;
    /**
     * Turns the cursor line into HTML inside the body-editor delete handler, to test whether that
     * line holds only a break.
     */
    public final HtmlConverter converter;
    /**
     * Main-looper handler that EditTextWatcher posts to. Only the task held in textChangeRunnable
     * is kept pending.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final HtmlConverter secondaryConverter;
    /**
     * Adapter position that should own focus. requestFocusIfNeeded acts only when the bound row's
     * position equals it. Starts at 1, the row that shows the content hint.
     */
    public int focusedPosition = 1;
    /**
     * Most recent debounce task posted to handler. Each new text change cancels it and posts a
     * replacement.
     */
    public Runnable textChangeRunnable;

    /**
     * Pixel width of one image cell. It is recomputed whenever an image row binds and then reused
     * by height math, placeholders and Glide size overrides.
     */
    public int imageWidth;
    public boolean darkMode;
    public RTManager rtManager;
    /**
     * While true, binding skips restoring the saved selection and requestFocusIfNeeded does
     * nothing. requestDelayedFocus clears it in a runnable posted to the RecyclerView.
     */
    public boolean delayFocus = false;
    /**
     * Set true by TapListener whenever a short tap is recognised.
     */
    public boolean tapped;
    public boolean searchMode = false;
    /**
     * When true, the title row is collapsed to zero height and made non-focusable on bind.
     */
    public boolean titleHidden = false;

    /**
     * While true, focus changes, text watchers and focus requests all return early, so loading a
     * note fires no edit callbacks.
     */
    public boolean initializing;
    public long noteId = 0L;
    /**
     * Debounce delay in ms. EditTextWatcher sets it to 0 for checklist rows and to 100 for other
     * rows before each post. It is static, so every adapter instance shares it.
     */
    public static long textChangeDelay = 100L;
    /**
     * A tap arriving sooner than this many ms after the previous tap is ignored by TapListener.
     */
    public static final long DOUBLE_CLICK_INTERVAL = 300L;
    /**
     * Time in ms of the last tap seen by any TapListener. One value is shared by all rows, so the
     * interval check spans rows too.
     */
    public long lastClickTime = 0L;
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public boolean canEdit = true;
    public boolean scrolling = false;
    public boolean beforeMode;
    public boolean moving = false;
    /**
     * Weak keys let an ImageView that is no longer referenced drop out on its own. clearAnimation
     * also removes entries explicitly on recycle, clear or load failure.
     */
    public final WeakHashMap<ImageView, Animatable> animatables = new WeakHashMap<>(); // 保存动画drawable引用
    /**
     * One-shot flag: the next requestFocusIfNeeded call clears it and returns without focusing. It
     * is set when a drag ends, and cleared by delete keys and by Enter in the hidden edit boxes.
     */
    public boolean banNextShowSoftInput = false;
    public int screenWidth;
    public ItemTouchHelper itemTouchHelper;
    public GridLayoutManager layoutManager;
    /**
     * Images per grid row, and the divisor for cell widths. A value of 1 puts image rows into full
     * mode, where height follows the picture.
     */
    public int imageMode = 2;

    public EditNoteAdapter(long noteId, RTManager mRTManager, GridLayoutManager mLayoutManager, ScrollOffsetHelper scrollOffsetHelper) {
        // Stable ids keep holders and their editors tied to the same item when rows are inserted,
        // removed or moved.
        this.setHasStableIds(true);
        this.noteId = noteId;
        this.scrollOffsetHelper = scrollOffsetHelper;
        // Screen width in pixels, converted from the width in dp. updateScreenWidth recomputes it
        // the same way.
        screenWidth = SizeUtils.dp2px(ScreenUtils.getScreenWidthDp(App.getInstance()));
        setMultiTypeDelegate(new com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate<RootOperation>() {
            @Override
            public int getItemType(@NonNull List<? extends RootOperation> data, int position) {
                // Positions outside the list fall back to the body editor type instead of
                // throwing.
                if (position >= 0 && position < data.size()) {
                    return data.get(position).getItemType();
                }
                return RootOperation.EDITOR_TYPE;
            }
        });

        // Each item type maps to a layout here. onCreateDefViewHolder inflates the same layout for
        // each of these types, so the two must stay in step.
        getMultiTypeDelegate().addItemType(RootOperation.TITLE_TYPE, R.layout.item_note_title)
                .addItemType(RootOperation.EDITOR_TYPE, R.layout.item_note_rt_edit)
                .addItemType(RootOperation.IMAGES_TYPE, R.layout.item_note_image)
                .addItemType(RootOperation.TODO_TYPE, R.layout.item_note_todo)
                .addItemType(RootOperation.FILE_TYPE, R.layout.item_affix_layout)
                .addItemType(RootOperation.RECORD_TYPE, R.layout.item_record_layout)
                .addItemType(RootOperation.DIVIDER_TYPE, R.layout.item_note_divider);
        // Clicks on these child ids go to the item-child click listener set on the base adapter.
        // Long clicks on the ids in the next call go to its long-click listener.
        addChildClickViewIds(R.id.gridview_item_picture, R.id.et_temporary1, R.id.et_temporary2,
                R.id.view_stub_start, R.id.view_stub_end, R.id.file_layout, R.id.layout_todo);
        addChildLongClickViewIds(R.id.gridview_item_picture, R.id.layout,
                R.id.file_layout, R.id.ll_divider);
        rtManager = mRTManager;
        layoutManager = mLayoutManager;
        converter = new HtmlConverter();
        secondaryConverter = new HtmlConverter();
    }

    public void updateScreenWidth() {
        this.screenWidth = SizeUtils.dp2px(ScreenUtils.getScreenWidthDp(App.getInstance()));
    }

    public int getFocusedPosition() {
        return this.focusedPosition;
    }

    public EditActionListener getListener() {
        return listener;
    }

    public void setBanNextSoftInput(boolean banNextShowSoftInput) {
        this.banNextShowSoftInput = banNextShowSoftInput;
    }

    public void setCanEdit(boolean canEdit) {
        this.canEdit = canEdit;
    }

    public void setSearchMode(boolean enterSearch) {
        this.searchMode = enterSearch;
    }

    public void setFocusedPosition(int position) {
        this.focusedPosition = position;
    }

    public void setImageMode(int imageMode) {
        this.imageMode = imageMode;
    }

    public void setInitializing(boolean init) {
        this.initializing = init;
    }

    public void setItemTouchHelper(ItemTouchHelper touchHelper) {
        this.itemTouchHelper = touchHelper;
    }

    public void setListener(EditActionListener editActionListener) {
        this.listener = editActionListener;
    }

    @Override
    public long getItemId(int position) {
        // Delegates to the item's own id and assumes the position is in range.
        return getData().get(position).getItemId();
    }

    public final void bindEditText(BaseViewHolder baseViewHolder, EditText editText) {
    }

    /**
     * Moves an item by adjacent swaps so every row between source and target shifts by one.
     * Example: source 1, target 3 swaps 1↔2 and then 2↔3, so old items 2 and 3 land at 1 and 2.
     * Focus is set to targetIndex first, so it follows the moved item.
     */
    public void moveItem(int source, int targetIndex) {
        setFocusedPosition(targetIndex);
        List<RootOperation> rootOperations = getData();
        if (source < targetIndex) {
            for (int i = source; i < targetIndex; i++) {
                Collections.swap(rootOperations, i, i + 1);
                // Marks each swapped index as changed so those rows rebind with their new
                // position-dependent state.
                notifyItemChanged(i);
            }
        } else {
            for (int i = source; i > targetIndex; i--) {
                Collections.swap(rootOperations, i, i - 1);
                notifyItemChanged(i);
            }
        }
        // One move notification, so RecyclerView animates the row from source to target.
        notifyItemMoved(source, targetIndex);
    }

    /**
     * Re-applies the run/stop rule to every tracked animated drawable. setScrolling calls it
     * whenever scrolling changes.
     */
    public final void updateAnimations() {
        // 避免不必要的遍历：空集合直接返回
        if (animatables.isEmpty()) return;

        // 遍历WeakHashMap的条目（Entry是ImageView -> Animatable的映射）
        for (Map.Entry<ImageView, Animatable> entry : animatables.entrySet()) {
            ImageView imageView = entry.getKey();
            Animatable animatable = entry.getValue();
            // 处理空值
            if (imageView == null || animatable == null) continue;

            // 核心逻辑：滚动时 或 ImageView不可见 → 停止动画；否则启动
            if (scrolling || !imageView.isShown()) {
                stopAnimation(animatable);
            } else {
                startAnimation(animatable);
            }
        }
    }

    /**
     * Inserts through the base adapter, then passes the insert position to the listener.
     */
    @Override
    public void addData(int i, @NonNull RootOperation added) {
        super.addData(i, added);
        listener.onDataChanged(i);
    }

    /**
     * Removes through the base adapter, then passes the removed position to the listener.
     */
    @Override
    public void removeAt(int position) {
        super.removeAt(position);
        listener.onDataChanged(position);
    }

    /**
     * Colours are set per row in convert, so every row is rebound to pick up the new palette.
     */
    public void setDarkMode(boolean darkMode) {
        this.darkMode = darkMode;
        this.notifyDataSetChanged();
    }

    /**
     * Takes one of two paths. An image that is not local is fetched by Glide as a file into its
     * data cache, passed to backupFile, and drawn from that file with height 0, so the view is
     * sized only once the image arrives. A local image in full mode has its bounds measured first,
     * so the view is sized before decoding. Example: full mode, a 1000x2000 file and imageWidth
     * 477 give height 954, which is laid out at once.
     */
    public final void loadImage(boolean fullMode, int realHeight, int colCount, String imagePath,
                                String localPath, boolean isSynced, String key, ImageView imageView,
                                EditText et_before, EditText et_after, View stub_start,
                                View stub_end, boolean isGif) {
        if (!isSynced) {
            Glide.with(getContext())
                    .asFile()
                    .load(imagePath)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .signature(new ObjectKey(key))
                    .into(new CustomTarget<File>() {
                        @Override
                        public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                            backupFile(resource);
                            // GIF detection reads the downloaded file, because a remote path could
                            // not be checked before fetching.
                            loadImageByType(fullMode, realHeight, colCount, resource.getAbsolutePath(), isSynced,
                                    key, imageView, et_before, et_after, stub_start, stub_end, 0, isGifFile(resource.getAbsolutePath()));
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                        }
                    });
            // Returns here so the synced path below does not also run for the same view.
            return;
        }

        // Grid mode uses the fixed cell height. Full mode derives the height from the file so a
        // tall picture keeps its ratio.
        int imgHeight;
        if (fullMode) {
            imgHeight = calcImageHeight(localPath);
        } else {
            imgHeight = realHeight;
        }

        // A height of 0 means the bounds could not be read. Sizing then waits for applyBitmap or
        // applyDrawable, which lay out only when this value is 0 or less.
        if (imgHeight > 0) {
            layoutImageView(fullMode, colCount, imageView, et_before, et_after, stub_start, stub_end, imgHeight);
        }
        loadImageByType(fullMode, realHeight, colCount, localPath, isSynced, key, imageView, et_before, et_after, stub_start, stub_end, imgHeight, isGif);
    }

    /**
     * Binds one row by item type. Editor rows follow a fixed order: drop the old listeners,
     * register with rtManager, load the text with change tracking off, re-add the watcher, then
     * apply colours, listeners, focus and search highlights.
     */
    @Override
    public void convert(@NonNull BaseViewHolder helper, final RootOperation item) {
        if (item.getItemType() == RootOperation.TITLE_TYPE) {
            RTEditText editText = (RTEditText) helper.getView(R.id.rt_edit);
            // The title row is collapsed and disabled instead of removed, so positions of later
            // rows do not change.
            if (titleHidden) {
                ViewGroup.LayoutParams layoutParams = editText.getLayoutParams();
                layoutParams.height = 0;
                editText.setLayoutParams(layoutParams);
                editText.setEnabled(false);
                editText.setFocusable(false);
                editText.setFocusableInTouchMode(false);
                // The edit-id tag is still set before returning, so the collapsed view carries its
                // item's id.
                editText.setTag(Long.valueOf(item.getEditId()));
                return;
            }
            editText.setTag(Long.valueOf(item.getEditId()));
            editText.setEnabled(canEdit);
            RTEditViewHolder rtEditViewHolder = (RTEditViewHolder) helper;
            // The holder's watcher is removed before the text is set, so the programmatic load
            // never reaches EditTextWatcher and never posts a debounce task.
            editText.removeTextChangedListener(rtEditViewHolder.watcher);
            rtManager.registerEditor(editText, true);
            editText.suspendChangeTracking();
            editText.setRichText(true, item.getText());
            editText.addTextChangedListener(rtEditViewHolder.watcher);
            editText.resumeChangeTracking();

            // Hint and text colours come from one of two fixed palettes chosen by darkMode.
            if (darkMode) {
                editText.setHintTextColor(Color.parseColor("#5CFFFFFF"));
                editText.setTextColor(Color.parseColor("#d9d9d9"));
            } else {
                editText.setHintTextColor(Color.parseColor("#3D000000"));
                editText.setTextColor(Color.parseColor("#1a1a1a"));
            }

            editText.setOnFocusChangeListener(null);
            editText.setOnFocusChangeListener(new FocusListener(helper));
            bindEditText(helper, editText);
            // Applies or removes search highlights after the text is loaded, since loading the
            // text replaces the spans.
            updateSearchHighlights(item, editText);
        } else if (item instanceof EditorOperation) {
            EditorOperation editorOperation = (EditorOperation) item;
            // Position at bind time, used for the hint choice and the focus check.
            int bindingAdapterPosition = helper.getBindingAdapterPosition();
            RTEditText rtEditText = (RTEditText) helper.itemView;
            rtEditText.setEnabled(canEdit);
            rtEditText.setTag(Long.valueOf(editorOperation.getEditId()));

            // Only the editor at position 1 shows the content hint; every other body editor gets
            // an empty hint.
            if (bindingAdapterPosition == 1) {
                rtEditText.setHint(getContext().getResources().getString(R.string.content));
            } else {
                rtEditText.setHint("");
            }

            ViewGroup.LayoutParams layoutParams2 = rtEditText.getLayoutParams();

            // A row flagged as gone keeps its holder but takes zero height.
            if (editorOperation.isGoneView()) {
                layoutParams2.height = 0;
            } else {
                layoutParams2.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            rtEditText.setLayoutParams(layoutParams2);

            rtEditText.setOnFocusChangeListener(null);
            TextWatcher watcher = ((RTEditViewHolder) helper).watcher;

            rtEditText.removeTextChangedListener(watcher);
            this.rtManager.registerEditor(rtEditText, true);
            // Change tracking is suspended during the load unless the item asks to push its text
            // into the editor. resumeChangeTracking runs only after the watcher is back.
            boolean needPushEditor = editorOperation.isNeedPushEditor();
            if (!needPushEditor) {
                rtEditText.suspendChangeTracking();
            }
            // Editables for this view come from SafeEditableFactory's shared instance.
            Editable.Factory sf = SafeEditableFactory.getInstance();
            rtEditText.setEditableFactory(sf);
            rtEditText.setRichTextEditing(!needPushEditor, true, editorOperation.getText(), null);
            rtEditText.setLineSpacing(SettingsHelper.EditorSettings.getLineSpacePixels(), 1.0f);
            rtEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, SettingsHelper.EditorSettings.getTextSize());
            // Alignment follows the item's paragraph style.
            rtEditText.setGravity(EditorSpanUtils.getGravity(editorOperation.getParagraphStyle()));

            // set selection
            if (!searchMode && !delayFocus) {
                // Skipped in search mode or during a delayed-focus pass. Otherwise the stored
                // offset is used once, falling back to the end of the text when it equals
                // INIT_SELECTION; an offset out of range is dropped by the catch.
                try {
                    rtEditText.setSelection(editorOperation.getSelection() != EditorOperation.INIT_SELECTION ? editorOperation.getSelection() : rtEditText.getText().length());
                } catch (Exception unused) {
                }
                // Reset so a later rebind does not jump the cursor back to this offset.
                editorOperation.setSelection(EditorOperation.INIT_SELECTION);
            }
            rtEditText.addTextChangedListener(watcher);
            rtEditText.resumeChangeTracking();

            // The push flag is consumed by this bind, so the next bind loads without it.
            if (editorOperation.isNeedPushEditor()) {
                editorOperation.setNeedPushEditor(false);
            }

            if (darkMode) {
                rtEditText.setHintTextColor(Color.parseColor("#5CFFFFFF"));
                rtEditText.setTextColor(Color.parseColor("#d9d9d9"));
            } else {
                rtEditText.setHintTextColor(Color.parseColor("#3D000000"));
                rtEditText.setTextColor(Color.parseColor("#1a1a1a"));
            }

            rtEditText.setOnFocusChangeListener(new FocusListener(helper));
            // Editor actions for body rows are handled by EditorActionHandler, which gets this
            // adapter, the editor and the holder.
            rtEditText.setOnEditorActionListener(new EditorActionHandler(this, rtEditText, helper));
            rtEditText.setOnKeyListener(null);
            // Handles key code 67 with action 0 for body editors. Every branch returns false, so
            // the EditText still processes the key itself after these row-level side effects.
            rtEditText.setOnKeyListener(new View.OnKeyListener() {
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Any such key press re-allows the next automatic keyboard show.
                    if (keyCode == 67 && event.getAction() == 0) {
                        banNextShowSoftInput = false;
                        if (v instanceof RTEditText) {
                            int position = helper.getBindingAdapterPosition();
                            // -1 means the holder no longer maps to an adapter position, so
                            // nothing is done.
                            if (position == -1) {
                                return false;
                            }
                            RTEditText edittext = (RTEditText) v;
                            int selectionStart = edittext.getSelectionStart();
                            String editableStr = edittext.getText().toString();
                            Layout layout = edittext.getLayout();
                            // Empty editor: if it is past position 1, the previous row becomes the
                            // focus target and is rebound.
                            if (TextUtils.isEmpty(editableStr)) {
                                if (position > 1) {
                                    setFocusedPosition(position - 1);
                                    notifyItemChanged(position - 1);
                                }
                                int nextPosition = position + 1;
                                try {
                                    // An empty editor sitting between two checklist rows is
                                    // removed outright. The removal is first recorded in the undo
                                    // manager as a delete of this edit id, position and text.
                                    if (nextPosition < getData().size() && (getData().get(nextPosition) instanceof ToDoOperation) && (getData().get(position - 1) instanceof ToDoOperation)) {
                                        long editId = getData().get(position).getEditId();
                                        EditorOperation editorOperation = new EditorOperation.Builder().editTextId(editId).position(position).text(editableStr).editorType(EditorOperation.EDITOR_TYPE_DELETE).build();
                                        rtManager.getUndoRedoManager().record(editorOperation);
                                        removeAt(position);
                                        listener.onItemsRemoved();

                                        return false;
                                    } else if ((getData().get(position - 1) instanceof FileOperation) || (getData().get(position - 1) instanceof ImageOperation)) {
                                        listener.onBackspaceMerge(position, false);
                                        return false;
                                    } else if ((getData().get(nextPosition) instanceof EditorOperation) || (getData().get(position - 1) instanceof EditorOperation)) {
                                        listener.onBackspaceMerge(position, false);
                                        return false;
                                    } else {
                                        return false;
                                    }
                                } catch (Exception unused) {
                                    // Index failures, such as no row after this one, end with no
                                    // action.
                                    return false;
                                }
                            }

                            // Without a layout the cursor's line cannot be found, so nothing more
                            // is done.
                            if (layout == null) {
                                return false;
                            }
                            // Text of the line holding the cursor, taken between the layout's line
                            // start and line end offsets.
                            int selectionStart2 = edittext.getSelectionStart();
                            int lineForOffset = layout.getLineForOffset(selectionStart2);
                            int start = layout.getLineStart(lineForOffset);
                            int end = layout.getLineEnd(lineForOffset);
                            CharSequence text = layout.getText().subSequence(start, end);
                            // A line with content acts only when the cursor is at offset 0 of the
                            // whole editor, and then it reaches into the previous row.
                            if (!HtmlListUtils.isBlank(text)) {
                                if (selectionStart2 == 0) {
                                    if (getData().get(position - 1) instanceof EditorOperation) {
                                        if (HtmlListUtils.isBlank(getData().get(position - 1).getText())) {
                                            listener.onBackspaceMerge(position - 1, true);
                                            return false;
                                        }
                                        setFocusedPosition(position - 1);
                                        notifyItemChanged(position - 1);
                                        return false;
                                    } else if (getData().get(position - 1) instanceof ImageOperation) {
                                        listener.onImageClicked(position - 1, ((ImageOperation) getData().get(position - 1)).getImagePath());
                                        return false;
                                    } else if (getData().get(position - 1) instanceof FileOperation) {
                                        FileOperation fileOperation = (FileOperation) getData().get(position - 1);
                                        listener.onFileClicked(getData().get(position - 1).getType(), position - 1, fileOperation.getFile());
                                        return false;
                                    } else if (!(getData().get(position - 1) instanceof ToDoOperation)) {
                                        return false;
                                    } else {
                                        setFocusedPosition(position - 1);
                                        notifyItemChanged(position - 1);
                                    }
                                }
                                return false;
                            }

                            // The cursor line is blank. If it carries a list-marker span, the
                            // listener is asked to apply the style number paired with that span
                            // type, checked in this order.
                            Editable editable = edittext.getText();
                            if (hasDotNumberSpan(editable, start, end)) {
                                listener.applyStyle(3);
                            } else if (hasCircleBulletSpan(editable, start, end)) {
                                listener.applyStyle(2);
                            } else if (hasRoundRectBulletSpan(editable, start, end)) {
                                listener.applyStyle(17);
                            } else if (hasParenthesizedNumberSpan(editable, start, end)) {
                                listener.applyStyle(18);
                            }
                            // The blank line converted to HTML, compared below against "<br/>\n".
                            String htmlReal = converter.convert((Spanned) text, TextFormat.HTML).getText();
                            if (selectionStart >= 1 && editableStr.substring(selectionStart - 1, selectionStart).equals("\u200b")) {
                                rtEditText.getText().delete(selectionStart - 1, selectionStart);
                                return false;
                            } else if (selectionStart == 0 && editableStr.equals("\u200b")) {
                                rtEditText.setText("");
                                if (position > 0) {
                                    setFocusedPosition(position - 1);
                                    notifyItemChanged(position - 1);
                                    return false;
                                }
                                return false;
                            } else if (!htmlReal.equals("<br/>\n") || selectionStart2 != 0) {
                                return false;
                            } else {
                                // Drops the first character of the whole text and re-sets the rest
                                // as HTML. If a checklist row comes before, it takes focus.
                                CharSequence remaining = layout.getText().subSequence(1, layout.getText().length());
                                String content = converter.convert((Spanned) remaining, TextFormat.HTML).getText();
                                rtEditText.setRichTextEditing(false, true, content, null);
                                if (getData().get(helper.getBindingAdapterPosition() - 1) instanceof ToDoOperation) {
                                    setFocusedPosition(position - 1);
                                    notifyItemChanged(position - 1);
                                    return false;
                                }
                                return false;
                            }
                        }
                    }
                    return false;
                }
            });
            bindEditText(helper, rtEditText);
            // Focuses this editor only if every gate in requestFocusIfNeeded passes.
            requestFocusIfNeeded(rtEditText, bindingAdapterPosition);
            updateSearchHighlights(item, rtEditText);
        } else if (item instanceof ToDoOperation) {
            ToDoOperation toDoOperation = (ToDoOperation) item;
            ToDoViewHolder toDoViewHolder = (ToDoViewHolder) helper;
            // Only the row at focusedPosition keeps its delete button here. FocusListener shows or
            // hides it as focus moves.
            boolean isNotCurrentPos = focusedPosition != helper.getBindingAdapterPosition();

            if (isNotCurrentPos) {
                toDoViewHolder.deleteButton.setVisibility(View.GONE);
            }
            RTEditText edittext2 = (RTEditText) helper.getView(R.id.rt_edit);
            edittext2.setEnabled(canEdit);
            edittext2.setTag(Long.valueOf(toDoOperation.getEditId()));

            edittext2.setOnFocusChangeListener(null);
            TextWatcher watcher = toDoViewHolder.watcher;

            edittext2.removeTextChangedListener(watcher);
            rtManager.registerEditor(edittext2, true);

            boolean needPushEditor = toDoOperation.isNeedPushEditor();
            if (!needPushEditor) {
                edittext2.suspendChangeTracking();
            }

            edittext2.setEditableFactory(SafeEditableFactory.getInstance());
            // List tags are stripped before loading, so a checklist row never renders list
            // markers; for example "<ul><li>a</li></ul>" loads as "a".
            edittext2.setRichTextEditing(!needPushEditor, true, toDoOperation.getText().replaceAll("</?(ol|ul|li|sl|bl)>", ""), null);
            edittext2.setLineSpacing(SettingsHelper.EditorSettings.getLineSpacePixels(), 1f);
            edittext2.setTextSize(TypedValue.COMPLEX_UNIT_SP, SettingsHelper.EditorSettings.getTextSize());
            edittext2.setGravity(EditorSpanUtils.getGravity(toDoOperation.getParagraphStyle()));
            // Each bind puts the cursor at the end of the checklist text.
            edittext2.setSelection(edittext2.getText().length());

            edittext2.addTextChangedListener(((ToDoViewHolder) helper).watcher);
            edittext2.resumeChangeTracking();

            if (toDoOperation.isNeedPushEditor()) {
                toDoOperation.setNeedPushEditor(false);
            }

            edittext2.setOnFocusChangeListener(new FocusListener(helper));
            edittext2.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // IME action 6, or key 66 with action 0: an empty row is deleted, otherwise
                    // the listener handles Enter at this row. Returning true consumes the action.
                    if (actionId == 6 || (event != null && event.getKeyCode() == 66 && event.getAction() == 0)) {
                        if (TextUtils.isEmpty(v.getText().toString())) {
                            listener.onTodoDeleted(helper.getBindingAdapterPosition());
                        } else {
                            listener.onEnterPressed(helper.getBindingAdapterPosition());
                        }
                        return true;
                    }
                    return false;
                }
            });
            edittext2.setOnKeyListener(null);
            edittext2.setOnKeyListener(new View.OnKeyListener() {
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Only key 67 with action 0 on an empty row deletes the row and consumes the
                    // key; anything else passes through.
                    if (keyCode != 67 || event.getAction() != 0 || edittext2.getText() == null || edittext2.getText().length() != 0) {
                        return false;
                    }
                    listener.onTodoDeleted(helper.getBindingAdapterPosition());
                    return true;
                }
            });

            EditCheckBox checkBox = toDoViewHolder.checkBox;
            checkBox.setEnabled(canEdit);
            // The listener is cleared before setCheckedInternal, so restoring the saved state
            // cannot reach the previous row's listener.
            checkBox.setOnCheckedChangeListener(null);

            // 配置
            boolean isChecked = toDoOperation.isCompleted();
            // Two boolean resources choose whether checked items are struck through and whether
            // the checked colour follows the theme.
            boolean isTodoDelete = getContext().getResources().getBoolean(R.bool.editor_todo_delete);
            boolean isTodoFollowTheme = getContext().getResources().getBoolean(R.bool.edit_note_todo_follow_theme);
            int checkedColor = isTodoFollowTheme
                    ? EditorSpanUtils.resolveThemeColor(getContext(), R.attr.follow_theme)
                    : ContextCompat.getColor(getContext(), R.color.float_color);

            int hintColor;
            int textColor;
            // strokeColor holds a colour resource id that is resolved when applied. The other
            // colour variables already hold ARGB values.
            int strokeColor;
            int deleteColor;
            int dragColor;

            // Checked rows get dimmer text and drag colours. setFlags replaces every paint flag,
            // so anti-aliasing is switched back on after it.
            if (isChecked) {
                if (isTodoDelete) {
                    edittext2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    edittext2.getPaint().setAntiAlias(true);
                }
                if (darkMode) {
                    hintColor = Color.parseColor("#5CFFFFFF");
                    textColor = Color.parseColor("#66d9d9d9");
                    strokeColor = R.color.black_normal;
                    dragColor = textColor;
                    deleteColor = Color.parseColor("#d9d9d9");
                } else {
                    hintColor = Color.parseColor("#3D000000");
                    textColor = Color.parseColor("#661a1a1a");
                    strokeColor = R.color.check_normal;
                    dragColor = Color.parseColor("#661a1a1a");
                    deleteColor = Color.parseColor("#1a1a1a");
                }
            } else {
                if (isTodoDelete) {
                    edittext2.getPaint().setFlags(0);
                    edittext2.getPaint().setAntiAlias(true);
                }
                if (darkMode) {
                    hintColor = Color.parseColor("#5CFFFFFF");
                    textColor = Color.parseColor("#d9d9d9");
                    strokeColor = R.color.dark_white;
                    dragColor = textColor;
                    deleteColor = Color.parseColor("#d9d9d9");
                } else {
                    hintColor = Color.parseColor("#3D000000");
                    textColor = Color.parseColor("#1a1a1a");
                    strokeColor = R.color.check_normal;
                    dragColor = Color.parseColor("#661a1a1a");
                    deleteColor = Color.parseColor("#1a1a1a");
                }
            }

            edittext2.setHintTextColor(hintColor);
            edittext2.setTextColor(textColor);
            toDoViewHolder.deleteButton.setImageTintList(ColorStateList.valueOf(deleteColor));
            toDoViewHolder.dragHandle.setImageTintList(ColorStateList.valueOf(dragColor));
            // The resource id is resolved to a colour only at this point.
            checkBox.setStrokeColor(ContextCompat.getColor(getContext(), strokeColor));
            checkBox.setCheckedColor(checkedColor);
            checkBox.setCheckedInternal(isChecked, false, false);

            checkBox.setOnCheckedChangeListener(new EditCheckBox.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(EditCheckBox checkBox, boolean isChecked) {
                    // A check change that arrives while the row has no position is dropped.
                    if (helper.getBindingAdapterPosition() == -1) return;
                    listener.onTodoChecked(helper.getBindingAdapterPosition(), isChecked);
                }
            });

            bindEditText(helper, edittext2);
            requestFocusIfNeeded(edittext2, helper.getBindingAdapterPosition());
            updateSearchHighlights(item, edittext2);

            // 设置拖动
            boolean isDrag = getContext().getResources().getBoolean(R.bool.edit_note_todo_drag);
            // When dragging is enabled, pressing the handle starts an ItemTouchHelper drag of this
            // row.
            if (isDrag) {
                // 开启拖动
                toDoViewHolder.dragHandle.setOnTouchListener((v, ev) -> onDragTouch(toDoViewHolder, v, ev));
                ((ToDoViewHolder) helper).dragHandle.setVisibility(View.VISIBLE);
            } else {
                // 关闭拖动
                toDoViewHolder.dragHandle.setOnTouchListener(null);
                ((ToDoViewHolder) helper).dragHandle.setVisibility(View.GONE);
            }
        } else if (item instanceof ImageOperation) {

            // 0  declare image view width and image view height
            // 1  loadImage
            //-----------------------------------------------------------------------------
            // setup gap between two image view in same row
            int allItemWidth = screenWidth - (SizeUtils.dp2px(32F) + SizeUtils.dp2px((imageMode - 1) * IMAGE_SPACING));
            // setup image view height
            int width = screenWidth / imageMode;
            // Cell width is the screen width minus 32dp of padding and imageMode - 1 gaps, divided
            // by the column count. At 1080 px, density 3 and two columns: 1080 - (96 + 30) = 954,
            // giving 477 per image, while the cell root takes screenWidth / imageMode = 540. A
            // result of 0 or less falls back to 100dp.
            imageWidth = allItemWidth / imageMode;
            if (imageWidth <= 0) imageWidth = SizeUtils.dp2px(100);
            // Cells are square by default. -1 marks full mode, where height follows the image.
            int realHeight = imageWidth;
            if (imageMode == 1) realHeight = -1;//设置根据内容拉伸高度
            View ll_img_root = helper.getView(R.id.ll_img_root);
            View view_stub_start = helper.getView(R.id.view_stub_start);
            View view_stub_end = helper.getView(R.id.view_stub_end);
            // Two edit boxes flank each image so the cursor can sit before or after it.
            EditText et_before = helper.getView(R.id.et_temporary1);
            et_before.setEnabled(canEdit);
            EditText et_after = helper.getView(R.id.et_temporary2);
            et_after.setEnabled(canEdit);
            et_before.setOnFocusChangeListener(null);
            et_after.setOnFocusChangeListener(null);
            et_before.setOnFocusChangeListener(new FocusListener(helper));
            et_after.setOnFocusChangeListener(new FocusListener(helper));
            bindEditText(helper, et_before);
            bindEditText(helper, et_after);

            // setup gap between two image view in same column
            int spanCount = layoutManager.getSpanCount();
            // Column of this image within its grid row, taken from the span lookup.
            int spanIndex = layoutManager.getSpanSizeLookup().getSpanIndex(helper.getBindingAdapterPosition(), spanCount);

            //处理2列3列的空余占位view，保持叠加图片时是居中显示的
            view_stub_start.setVisibility(View.GONE);
            view_stub_end.setVisibility(View.GONE);
            // The start stub shows only in the first column and the end stub only in the last
            // column, keeping a partial row centred.
            view_stub_start.setVisibility(spanIndex == 0 ? View.VISIBLE : View.GONE);
            if (spanCount == 2 || spanCount == 3) {
                if (spanIndex == spanCount - 1) {
                    view_stub_end.setVisibility(View.VISIBLE);
                } else {
                    view_stub_end.setVisibility(View.GONE);
                }
            } else {
                view_stub_end.setVisibility(spanIndex == spanCount - 1 ? View.VISIBLE : View.GONE);
            }
            // The before-box shows only for the first image in a row.
            et_before.setVisibility(spanIndex == 0 ? View.VISIBLE : View.GONE);

            String localPath = app.files.FileUtils.resolveLocalPath(((ImageOperation) item).getImagePath());

            ImageView image_item = helper.getView(R.id.gridview_item_picture);
            //     设置图片的item 大小    setup item size
            boolean isFullWidth = false;
            // 要对比数据中前一个数据的类型
            // compare type of  previous item in rv data
            int startSpanIndex = helper.getBindingAdapterPosition() - (spanIndex + 1);
            // The row's first image sits at position - spanIndex, and the item just before it
            // decides whether this is the first image row. Example: position 5 and spanIndex 1
            // look at item 3. If that item is not an image, or the index is below 0, a top margin
            // is added.
            if (startSpanIndex < 0) {
                isFullWidth = true;
            } else {
                isFullWidth = !(getData().get(startSpanIndex) instanceof ImageOperation);
            }

            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) ll_img_root.getLayoutParams();
            int topmargin = SizeUtils.dp2px(IMAGE_SPACING);
            int leftmargin = SizeUtils.dp2px(8);
            int topOffset = (!isFullWidth ? 0 : topmargin);// 是否第一个、第一行
            // Only the middle cell of a three-column row gets an 8dp left margin.
            int leftOffset = (spanCount != 3 || spanIndex != 1 ? 0 : leftmargin);// 三列中间位置偏移
            params.width = width;
            // Full mode uses -2, the LayoutParams WRAP_CONTENT value. Grid mode adds the top
            // spacing to the square height, for example 477 + 30 = 507 at density 3.
            params.height = (realHeight == -1 ? -2 : (realHeight + topmargin));
            params.topMargin = topOffset;
            params.leftMargin = 0;
            // 若是三列，且是中间的位置，偏移8dp
            if (spanCount == 3 && spanIndex == 1) {
                params.leftMargin = leftOffset;
            }
            ll_img_root.setLayoutParams(params);

            //=======================load image=================================

            //清除旧的异步请求
            Glide.with(getContext()).clear(image_item);

            // An image counts as synced once its local file exists. Otherwise the remote URL from
            // OssResourceManager is displayed while the file is downloaded to localPath.
            boolean isSynced = com.blankj.utilcode.util.FileUtils.isFileExists(localPath);

            QLog.errorWithTag("qnetnote", "path=" + localPath);

            String imageName = app.files.FileUtils.getFileName(localPath);
            String imagePath;
            // 从阿里获取下载链接路径
            if (!isSynced) {
                imagePath = OssResourceManager.getInstance().getRemoteUrl(noteId, imageName);
                QLog.errorWithTag("qnetnote", "loadPath=" + imagePath);
            } else {
                File mFile = new File(localPath);
                // A local file also goes through backupFile before it is loaded.
                backupFile(mFile);
                imagePath = localPath;
            }

            // Key built from the path plus lastModified. File.lastModified returns 0 for a missing
            // file, so the key changes once the download writes the file.
            String key = localPath + new File(localPath).lastModified();

            // 阿里进行下载
            if (!isSynced) {
                String remotePath = imagePath;
                // The download callbacks only report problems: an empty path or zero-size file is
                // reported as a size error, and a failure is reported with its message. Neither
                // callback rebinds the row.
                FileUtils.downloadImage(imagePath, localPath, new DownloadProgressCallBack<String>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onComplete(String path) {
                        QLog.errorWithTag("qnetnote", "图片保存成功：" + path);
                        if (TextUtils.isEmpty(path) || FileUtils.getFileSize(new File(path)) == 0) {
                            NoteIssueReporter.getInstance().reportDownloadError(EditNoteAdapter.this.getContext(), noteId + "", remotePath,
                                    NoteIssueReporter.DOWNLOAD_SIZE_ERROR_TYPE, NoteIssueReporter.DOWNLOAD_ZERO_SIZE_MSG);
                        }
                    }

                    @Override
                    public void update(long progress, long total, boolean isDone) {

                    }

                    @Override
                    public void onError(ApiException e) {
                        NoteIssueReporter.getInstance().reportDownloadError(EditNoteAdapter.this.getContext(), noteId + "", remotePath,
                                NoteIssueReporter.DOWNLOAD_IMG_TYPE, e.getMessage());
                        QLog.errorWithTag("qnetnote", "图片下载失败：" + e.getMessage());
                    }
                });

            }

            // Full mode when realHeight is -1. GIF status is checked only for a local file here; a
            // remote image gets it from the fetched file.
            loadImage(realHeight == -1, realHeight, spanCount, imagePath, localPath, isSynced,
                    key, image_item, et_before, et_after, view_stub_start, view_stub_end,
                    isSynced && isGifFile(localPath));
            boolean isStayCurrentFocus = ((ImageOperation) item).isStayCurrentFocus();
            int adapterPosition = helper.getBindingAdapterPosition();
            //  当前焦点
            EditText editTextfouse = isStayCurrentFocus ? et_before : et_after;
            // The before-box is the focus target when the item asks to stay at the current focus;
            // otherwise the after-box is.
            requestFocusIfNeeded(editTextfouse, adapterPosition);

            // Touches on the picture go to ImageTouchListener, which gets this adapter, the
            // picture and both stubs.
            image_item.setOnTouchListener(new ImageTouchListener(this, image_item, view_stub_start, view_stub_end));
        } else if (item instanceof FileOperation) {
            FileOperation fileOperation = (FileOperation) item;
            EditText et_before2 = helper.getView(R.id.et_temporary1);
            et_before2.setEnabled(canEdit);
            EditText et_after2 = helper.getView(R.id.et_temporary2);
            et_after2.setEnabled(canEdit);
            et_before2.setOnFocusChangeListener(null);
            et_after2.setOnFocusChangeListener(null);
            et_before2.setOnFocusChangeListener(new FocusListener(helper));
            et_after2.setOnFocusChangeListener(new FocusListener(helper));
            bindEditText(helper, et_before2);
            bindEditText(helper, et_after2);
            int adapterPosition2 = helper.getBindingAdapterPosition();
            // Same focus rule as images: the item's stay-at-focus flag picks the before-box or the
            // after-box.
            requestFocusIfNeeded(fileOperation.isStayCurrentFocus() ? et_before2 : et_after2, adapterPosition2);

            // Attachment, recording and divider rows share this branch. Any other root type gets
            // only the two edit boxes bound above.
            if (fileOperation.getRootType() == RootOperation.FILE_TYPE) {
                AttachItemLayout attachItemLayout = (AttachItemLayout) helper.itemView;
                Attachment uri = (Attachment) fileOperation.getFile();
                // The attachment is stamped with this note's id before the layout shows it.
                uri.setNoteId(noteId);
                attachItemLayout.setUri(uri);
                attachItemLayout.setChildInterface(new AttachmentListener(this, uri, helper));
            } else if (fileOperation.getRootType() == RootOperation.RECORD_TYPE) {
                AudioItem audioItem = (AudioItem) fileOperation.getFile();
                AudioRecordItemLayout recordItemLayout = (AudioRecordItemLayout) helper.itemView;
                recordItemLayout.setAudioItem(audioItem);

                // Close and play on a recording row go to onAudioItemClosed and onAudioItemPlay
                // with this holder.
                recordItemLayout.setCloseButtonOnClickListener((v) -> { onAudioItemClosed(helper, audioItem, v); });
                recordItemLayout.setPlayButtonOnClickListener((v) -> { onAudioItemPlay(helper, audioItem, v); });

            } else if (fileOperation.getRootType() == RootOperation.DIVIDER_TYPE) {
                // The divider line colour follows darkMode.
                View note_divider = helper.getView(R.id.note_divider);
                if (darkMode) {
                    note_divider.setBackgroundColor(Color.parseColor("#1Ad9d9d9"));
                } else {
                    note_divider.setBackgroundColor(Color.parseColor("#1A1a1a1a"));
                }
            }
        }
    }

    /**
     * Inflates a row that has et_temporary1/2 boxes and wires both of them. Taps go through
     * TapListener, key 67 handles backward deletes, Enter commits, and any typed text is passed to
     * onTextCommitted and then cleared, so the boxes never keep content.
     */
    public final <T extends EditTextViewHolder> T createEditHolder(
            ViewGroup parent,
            int layoutId,
            Function<View, T> holderCreator) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        T holder = holderCreator.apply(view);  // 函数生成具体类型
        TapListener tapListener = new TapListener(holder);
        if (holder.firstEditText != null) {
            holder.firstEditText.setOnTouchListener(tapListener);
            holder.firstEditText.setOnKeyListener(new View.OnKeyListener() {
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Delete in the before-box. At position 0 there is no previous row and the key
                    // is consumed. An image after an image opens the previous image. A file row
                    // before it gets its after-box clicked. A blank body editor before it is
                    // merged, and any other previous row takes focus.
                    if (keyCode == 67 && event.getAction() == 0) {
                        banNextShowSoftInput = false;
                        int position = holder.getBindingAdapterPosition();
                        List<RootOperation> data2 = getData();
                        RootOperation thisItem = data2.get(position);
                        RootOperation previousItem = null;
                        if (position > 0) {
                            previousItem = data2.get(position - 1);
                        }
                        if (previousItem == null) {
                            return true;
                        }
                        if ((thisItem instanceof ImageOperation) && (previousItem instanceof ImageOperation)) {
                            listener.onImageClicked(holder.getBindingAdapterPosition() - 1, ((ImageOperation) previousItem).getImagePath());
                            return true;
                        } else if (previousItem.getType() == RootOperation.FILE_TYPE) {
                            // The previous row's after-box may not be laid out, in which case the
                            // click is skipped.
                            View et_after = getViewByPosition(position - 1, R.id.et_temporary2);
                            if (et_after != null) {
                                et_after.performClick();
                            }
                            return false;
                        } else {
                            if ((data2.get(position - 1) instanceof EditorOperation) && HtmlListUtils.isBlank(data2.get(position - 1).getText())) {
                                listener.onBackspaceMerge(position - 1, true);
                                return false;
                            }
                            setFocusedPosition(position - 1);
                            notifyItemChanged(position - 1);
                            return false;
                        }
                    }
                    return false;
                }
            });

            holder.firstEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == 6 || (event != null && event.getKeyCode() == 66 && event.getAction() == 0)) {
                        banNextShowSoftInput = false;
                        listener.onTextCommitted(true, true, holder.getBindingAdapterPosition(), "");
                        return false;
                    }
                    return false;
                }
            });
            holder.firstEditText.addTextChangedListener(new TextWatcher() {
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                // Typed text is handed over with isFirst true and then the box is cleared. The
                // clear re-enters this watcher with empty text, which the emptiness check ignores.
                public void afterTextChanged(Editable s) {
                    if (TextUtils.isEmpty(s.toString())) {
                        return;
                    }
                    banNextShowSoftInput = false;
                    listener.onTextCommitted(true, false, holder.getBindingAdapterPosition(), s.toString());
                    s.clear();
                }
            });
        }

        if (holder.secondEditText != null) {
            holder.secondEditText.setOnTouchListener(tapListener);
            holder.secondEditText.setOnKeyListener(new View.OnKeyListener() {
                // Delete in the after-box opens the row's own item: an image through
                // onImageClicked or an attachment through onFileClicked. Nothing is removed here.
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode == 67 && event.getAction() == 0) {
                        banNextShowSoftInput = false;
                        RootOperation item = getData().get(holder.getBindingAdapterPosition());
                        if (!(item instanceof FileOperation)) {
                            if (item instanceof ImageOperation) {
                                listener.onImageClicked(holder.getBindingAdapterPosition(), ((ImageOperation) item).getImagePath());
                                return false;
                            }
                            return false;
                        }
                        FileOperation fileOperation = (FileOperation) item;
                        Object file = fileOperation.getFile();
                        listener.onFileClicked(item.getType(), holder.getBindingAdapterPosition(), file);
                        return false;
                    }
                    return false;
                }
            });
            holder.secondEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == 6 || (event != null && event.getKeyCode() == 66 && event.getAction() == 0)) {
                        banNextShowSoftInput = false;
                        listener.onTextCommitted(false, true, holder.getBindingAdapterPosition(), "");
                        return false;
                    }
                    return false;
                }
            });
            holder.secondEditText.addTextChangedListener(new TextWatcher() {
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                public void afterTextChanged(Editable s) {
                    if (TextUtils.isEmpty(s.toString())) {
                        return;
                    }
                    listener.onTextCommitted(false, false, holder.getBindingAdapterPosition(), s.toString());
                    s.clear();
                }
            });
        }
        return holder;
    }

    /**
     * Builds title and body holders. The whole item view is the editor, and it gets the tap
     * listener and, as an RTEditText, this note's id.
     */
    public final RTEditViewHolder createRTEditHolder(ViewGroup parent, int layoutId) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        RTEditViewHolder holder = new RTEditViewHolder(view);
        TapListener tapListener = new TapListener(holder);
        holder.editText.setOnTouchListener(tapListener);
        if (holder.editText instanceof RTEditText) {
            ((RTEditText) holder.editText).setNoteId(noteId);
        }
        return holder;
    }

    /**
     * Full mode sizes the view to the bitmap's ratio at imageWidth; for example an 800x600 bitmap
     * at 477 gives round(600*477/800) = 358. Zero dimensions fall back to a square. The view is
     * laid out again only when no height was set before loading.
     */
    public final void applyBitmap(boolean fullMode, int realHeight, Bitmap bitmap, ImageView imageView,
                                  int colCount, EditText et_before, EditText et_after, View stub_start,
                                  View stub_end, int localImgHeight) {
        int selfViewHeight = realHeight;
        if (fullMode) {
            int imgWidth = bitmap.getWidth();
            int imgHeight = bitmap.getHeight();
            if (imgWidth <= 0 || imgHeight <= 0) {
                imgWidth = imgHeight = imageWidth;
            }
            selfViewHeight = Math.round((float) imgHeight * (float) imageWidth / (float) imgWidth);
        }
        imageView.setImageBitmap(bitmap);
        if (localImgHeight <= 0) {
            layoutImageView(fullMode, colCount, imageView, et_before, et_after,
                    stub_start, stub_end, selfViewHeight);
        }
    }

    /**
     * Sets delayFocus, then clears it in a runnable posted to the RecyclerView, so binds that run
     * before that runnable skip focus and selection restore.
     */
    public void requestDelayedFocus(boolean fo, RecyclerView rv_note) {
        delayFocus = fo;
        rv_note.post(new Runnable() {
            public void run() {
                delayFocus = false;
            }
        });
    }

    /**
     * Only row 0 is rebound after the flag changes.
     */
    public void setBeforeMode(boolean isBeforeMode) {
        beforeMode = isBeforeMode;
        notifyItemChanged(0);
    }

    /**
     * Stores the flag and re-runs the animation rule for every tracked drawable.
     */
    public void setScrolling(boolean isScrolling, EditText editTextfouse) {
        scrolling = isScrolling;
        updateAnimations();
    }

    /**
     * When a move ends, the next automatic focus request is skipped once.
     */
    public void setMoving(boolean isMoving) {
        moving = isMoving;
        if (!isMoving) {
            banNextShowSoftInput = true;
        }
    }

    /**
     * Gate for automatic focus on bind, checked in order. A pending ban is consumed first, even
     * when a later check would have failed. Then initialising, a null view, delayed focus, search
     * mode, the auto-keyboard setting, scrolling or moving, a position other than focusedPosition,
     * and existing focus each cancel. Hidden edit boxes are clicked, which reaches the child-click
     * listener since both ids are registered; other editors get the keyboard if it is hidden.
     */
    public final void requestFocusIfNeeded(EditText editTextfouse, int adapterPosition) {
        if (banNextShowSoftInput) {
            banNextShowSoftInput = false;
            return;
        }
        if (initializing || editTextfouse == null) {
            return;
        }
        if (delayFocus) return;
        if (searchMode) return;
        if (!SettingsHelper.INSTANCE.getConfig().isAutoShowKeyboard()) return;
        if (scrolling || moving || adapterPosition != focusedPosition || editTextfouse.hasFocus()) {
            return;
        }
        if (editTextfouse.getId() == R.id.et_temporary1 || editTextfouse.getId() == R.id.et_temporary2) {
            editTextfouse.performClick();
        } else {
            KeyboardUtils.showKeyboardIfHidden(editTextfouse);
        }
    }

    /**
     * 将加载完成的 drawable 设置到 ImageView；动图在未滚动且可见时启动动画，否则停止。
     * 全屏模式下按图片比例计算高度，最高为宽度的 4 倍。
     */
    public final void applyDrawable(boolean fullMode, int defaultHeight, Drawable drawable,
                                    ImageView imageView, int colCount, EditText et_before,
                                    EditText et_after, View stub_start, View stub_end, int localImgHeight) {
        int selfViewHeight = defaultHeight;

        if (fullMode) {
            int imgWidth = drawable.getIntrinsicWidth();
            int imgHeight = drawable.getIntrinsicHeight();
            if (imgWidth <= 0 || imgHeight <= 0) {
                imgWidth = imgHeight = imageWidth;
            }
            // Example: a 100x1000 drawable at width 477 gives 4770, which exceeds 1908, so 1908 is
            // used.
            selfViewHeight = Math.round((float) imgHeight * (float) imageWidth / (float) imgWidth);
            if (selfViewHeight > imageWidth * 4) {
                selfViewHeight = imageWidth * 4;
            }
        }
        imageView.setImageDrawable(drawable);
        // Animated drawables are recorded so attach, detach, recycle and scrolling can stop or
        // restart them.
        if (drawable instanceof Animatable) {
            Animatable animatable = (Animatable) drawable;
            animatables.put(imageView, animatable);
            if (!scrolling && imageView.isShown()) {
                startAnimation(animatable);
            } else {
                stopAnimation(animatable);
            }
        }
        if (localImgHeight <= 0) {
            layoutImageView(fullMode, colCount, imageView, et_before, et_after,
                    stub_start, stub_end, selfViewHeight);
        }
    }

    /**
     * 处理搜索结果高亮
     */
    public final void updateSearchHighlights(RootOperation rootOperation, EditText editText) {
        // In search mode every current result is highlighted. Then each pending-clear range loses
        // only a highlight span whose bounds match it exactly.
        if (searchMode) {
            // 处理高亮内容
            List<RootOperation.SearchResult> searchResultList = rootOperation.getSearchResultList();
            if (searchResultList != null && !searchResultList.isEmpty()) {
                for (RootOperation.SearchResult result : searchResultList) {
                    highlightSearchResult(editText, result.getStart(), result.getEnd());
                }
            }

            // 即将取消的搜索结果高亮
            List<RootOperation.SearchResult> cancelSearchResult = rootOperation.getNeedCleanResultList();
            if (cancelSearchResult != null && !cancelSearchResult.isEmpty()) {
                for (RootOperation.SearchResult result : cancelSearchResult) {
                    int start = result.getStart();
                    int end = result.getEnd();
                    Editable editable = editText.getEditableText();
                    SearchHighlightSpan[] spans = editable.getSpans(start, end, SearchHighlightSpan.class);

                    for (SearchHighlightSpan span : spans) {
                        int spanStart = editable.getSpanStart(span);
                        int spanEnd = editable.getSpanEnd(span);
                        if (spanStart == start && spanEnd == end) {
                            editable.removeSpan(span);
                        }
                    }
                    // The item's pending list is set to null on the first pass. The loop keeps
                    // iterating its local reference, so every entry is still handled.
                    rootOperation.setNeedCleanResultList(null);
                }
            }
        } else {
            // 非搜索状态下，只移除搜索相关的高亮
            List<RootOperation.SearchResult> searchResultList = rootOperation.getSearchResultList();
            if (searchResultList != null && !searchResultList.isEmpty()) {
                for (RootOperation.SearchResult searchResult : searchResultList) {
                    int start = searchResult.getStart();
                    int end = searchResult.getEnd();

                    Editable editable = editText.getEditableText();
                    // 只移除SearchHighlightSpan类型的span
                    SearchHighlightSpan[] spans = editable.getSpans(start, end, SearchHighlightSpan.class);
                    for (SearchHighlightSpan span : spans) {
                        int spanStart = editable.getSpanStart(span);
                        int spanEnd = editable.getSpanEnd(span);
                        if (spanStart == start && spanEnd == end) {
                            editable.removeSpan(span);
                        }
                    }
                }
            }
            // Outside search mode the stored results are cleared after their highlights are
            // removed, so the next bind has nothing to remove.
            rootOperation.setSearchResultList(null);
        }
    }

    /**
     * 已登录时用当前用户的标识处理该文件
     */
    public final void backupFile(File resource) {
        if (UserInfoManager.getInstance().isLogin()) {
            NoteFileCrypto.decrypt(resource, UserInfoManager.getInstance().getOpenId());
        }
    }

    @Override
    @NonNull
    public BaseViewHolder onCreateDefViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == RootOperation.TITLE_TYPE)      return createRTEditHolder(parent, R.layout.item_note_title);
        if (viewType == RootOperation.EDITOR_TYPE) return createRTEditHolder(parent, R.layout.item_note_rt_edit);
        if (viewType == RootOperation.IMAGES_TYPE)     return createEditHolder(parent, R.layout.item_note_image,  EditTextViewHolder::new);
        if (viewType == RootOperation.TODO_TYPE)   return   new ToDoViewHolder( LayoutInflater.from(parent.getContext()).inflate(R.layout.item_note_todo,parent,false)) ;
        if (viewType == RootOperation.FILE_TYPE)       return createEditHolder(parent, R.layout.item_affix_layout, EditTextViewHolder::new);
        if (viewType == RootOperation.RECORD_TYPE)     return  createEditHolder(parent, R.layout.item_record_layout,   EditTextViewHolder::new);
        if (viewType == RootOperation.DIVIDER_TYPE)    return  createEditHolder(parent, R.layout.item_note_divider,  EditTextViewHolder::new);
        return super.onCreateDefViewHolder(parent, viewType);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // While scrolling, an editor that is attached again is disabled and re-enabled once.
        if (scrolling) {
            if (holder instanceof RTEditViewHolder) {
                RTEditViewHolder rtEditViewHolder = (RTEditViewHolder) holder;
                rtEditViewHolder.editText.setEnabled(false);
                rtEditViewHolder.editText.setEnabled(true);
            } else if (holder instanceof ToDoViewHolder) {
                ToDoViewHolder todoViewHolder = (ToDoViewHolder) holder;
                todoViewHolder.editText.setEnabled(false);
                todoViewHolder.editText.setEnabled(true);
            }
        }
        // An attached picture restarts its tracked animation only when not scrolling; a picture
        // with no entry passes null, which startAnimation ignores.
        ImageView pictureView = findPictureView(holder);
        if (pictureView != null && !scrolling) {
            startAnimation(animatables.get(pictureView));
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);

        // A detached picture stops its animation but stays tracked, so attaching again can restart
        // it.
        ImageView pictureView = findPictureView(holder);
        if (pictureView != null) {
            stopAnimation(animatables.get(pictureView));
        }
    }

    @Override
    public void onViewRecycled(@NonNull BaseViewHolder holder) {
        super.onViewRecycled(holder);
        // Removes the editor registered under this holder's stable id from rtManager; any failure
        // is ignored.
        try {
            rtManager.getEditors().remove(Long.valueOf(holder.getItemId()));
        } catch (Exception e) {
        }

        // Stops and forgets the animation and cancels Glide for the picture, so a reused view does
        // not receive the old image.
        ImageView pictureView = findPictureView(holder);
        if (pictureView != null) {
            clearAnimation(pictureView);
            try {
                Glide.with(getContext()).clear(pictureView);
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Each list-marker check fetches TextSizeHelper spans overlapping start to end and tests the
     * subtype. This one accepts any of them.
     */
    public final boolean hasAnySpan(Spanned ssb, int start, int end) {
        TextSizeHelper[] textSizes = ssb.getSpans(start, end, TextSizeHelper.class);
        return textSizes.length > 0;
    }

    public final boolean hasRoundRectBulletSpan(Spanned ssb, int start, int end) {
        TextSizeHelper[] textSizes = ssb.getSpans(start, end, TextSizeHelper.class);
        for (TextSizeHelper mSize : textSizes) {
            if ((mSize instanceof RoundRectBulletSpan)) return true;
        }
        return false;
    }

    public final boolean hasParenthesizedNumberSpan(Spanned ssb, int start, int end) {
        TextSizeHelper[] textSizes = ssb.getSpans(start, end, TextSizeHelper.class);
        for (TextSizeHelper mSize : textSizes) {
            if ((mSize instanceof ParenthesizedNumberSpan)) return true;
        }
        return false;
    }

    public final boolean hasDotNumberSpan(Spanned ssb, int start, int end) {
        TextSizeHelper[] textSizes = ssb.getSpans(start, end, TextSizeHelper.class);
        for (TextSizeHelper mSize : textSizes) {
            if ((mSize instanceof DotNumberSpan)) return true;
        }
        return false;
    }

    public final boolean hasCircleBulletSpan(Spanned ssb, int start, int end) {
        TextSizeHelper[] textSizes = ssb.getSpans(start, end, TextSizeHelper.class);
        for (TextSizeHelper mSize : textSizes) {
            if ((mSize instanceof CircleBulletSpan)) return true;
        }
        return false;
    }

    /**
     * Returns the row's picture view, or null for rows without one or for a null holder.
     */
    public final ImageView findPictureView(BaseViewHolder holder) {
        if (holder == null) {
            return null;
        }
        View view = holder.itemView.findViewById(R.id.gridview_item_picture);
        if (!(view instanceof ImageView)) {
            return null;
        }
        return (ImageView) view;
    }

    /**
     * 根据本地图片尺寸按当前图片宽度计算显示高度，无法读取尺寸时返回 0
     */
    public final int calcImageHeight(String strPicturePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode reads the size without loading pixels. When the file cannot be
        // decoded, the width or height is not positive and 0 is returned.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(strPicturePath, options);
        int iWidth = options.outWidth;
        int iHeight = options.outHeight;
        if (iWidth > 0 && iHeight > 0) {
            // Height is capped at 10000 px before scaling. For example, 1000x20000 is treated as
            // 1000x10000, which at width 477 gives 4770.
            iHeight = Math.min(iHeight, 10000);
            return Math.round((float) iHeight * (float) imageWidth / (float) iWidth);
        }
        return 0;
    }

    /**
     * 加载静态图片
     */
    public final void loadStaticImage(boolean fullMode, int defaultHeight, int colCount, String imagePath,
                                      boolean isSynced, String key, ImageView imageView,
                                      EditText et_before, EditText et_after, View stub_start,
                                      View stub_end, int localImgHeight) {
        RequestBuilder<Bitmap> builder = Glide.with(getContext())
                .asBitmap()
                .placeholder(R.drawable.bg_img_loading)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .load(imagePath)
                .signature(new ObjectKey(key))
                .listener(EditNoteAdapter.<Bitmap>createLoadListener(imagePath))
                .transition(BitmapTransitionOptions.withCrossFade());

        // Full mode lets Glide produce up to four cell heights, for example 477x1908, and scales
        // within that box. Grid mode requests exactly the cell size.
        if (fullMode) {
            int maxHeight = imageWidth * 4;
            builder.override(imageWidth, maxHeight);
            builder.dontAnimate();
            builder.transform(new ScaledSizeTransformation(imageWidth, maxHeight))
                    .apply(new RequestOptions().downsample(DownsampleStrategy.CENTER_INSIDE));
        } else {
            builder.override(imageWidth, defaultHeight);
        }

        builder.into(new CustomViewTarget<ImageView, Bitmap>(imageView) {
            @Override
            protected void onResourceLoading(@Nullable Drawable placeholder) {
                // Only an image that is not yet local shows the placeholder, in a box sized to the
                // cell. Full mode uses a square because defaultHeight is -1 there.
                if (isSynced || placeholder == null) return;
                int imageHeight = fullMode ? imageWidth : defaultHeight;
                setViewSize(imageView, imageWidth, imageHeight);
                imageView.setImageDrawable(placeholder);
            }

            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                applyBitmap(fullMode, defaultHeight, resource, imageView, colCount, et_before, et_after, stub_start, stub_end, localImgHeight);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
            }

            @Override
            protected void onResourceCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    /**
     * 加载GIF图片
     */
    public final void loadGifImage(boolean fullMode, int defaultHeight, int colCount, String imagePath,
                                   boolean isSynced, String key, ImageView imageView,
                                   EditText et_before, EditText et_after, View stub_start,
                                   View stub_end, int localImgHeight) {
        // Falls back to 100dp while imageWidth is unset. Height is four widths in full mode,
        // otherwise the cell height or a square; for example width 477 gives 477x477 in a grid or
        // 477x1908 in full mode.
        int targetWidth = imageWidth > 0 ? imageWidth : SizeUtils.dp2px(100);
        int targetHeight = fullMode ? targetWidth * 4 : (defaultHeight > 0 ? defaultHeight : targetWidth);

        // Unlike static images, this caches the source data rather than a transformed result.
        RequestBuilder<Drawable> gifBuilder = Glide.with(getContext())
                .asDrawable()
                .placeholder(R.drawable.bg_img_loading)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .load(imagePath)
                .signature(new ObjectKey(key))
                .listener(EditNoteAdapter.<Drawable>createLoadListener(imagePath))
                .override(targetWidth, targetHeight)
                .downsample(DownsampleStrategy.CENTER_INSIDE);

        gifBuilder.into(new CustomViewTarget<ImageView, Drawable>(imageView) {
            @Override
            protected void onResourceLoading(@Nullable Drawable placeholder) {
                if (isSynced || placeholder == null) return;
                int imageHeight = fullMode ? imageWidth : defaultHeight;
                setViewSize(imageView, imageWidth, imageHeight);
                imageView.setImageDrawable(placeholder);
            }

            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                applyDrawable(fullMode, defaultHeight, resource, imageView, colCount, et_before, et_after, stub_start, stub_end, localImgHeight);
            }

            @Override
            protected void onResourceCleared(@Nullable Drawable placeholder) {
                // Clearing or failing drops the tracked animation for this view.
                clearAnimation(imageView);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                clearAnimation(imageView);
            }
        });
    }

    /**
     * 加载图片 - 分发到对应的加载方法
     */
    public final void loadImageByType(boolean fullMode, int defaultHeight, int colCount, String imagePath,
                                      boolean isSynced, String key, ImageView imageView,
                                      EditText et_before, EditText et_after, View stub_start,
                                      View stub_end, int localImgHeight, boolean isGif) {
        if (isGif) {
            loadGifImage(fullMode, defaultHeight, colCount, imagePath, isSynced, key, imageView, et_before, et_after, stub_start, stub_end, localImgHeight);
        } else {
            loadStaticImage(fullMode, defaultHeight, colCount, imagePath, isSynced, key, imageView, et_before, et_after, stub_start, stub_end, localImgHeight);
        }
    }

    /**
     * Sizes the picture to imageWidth x targetHeight and matches the flanking boxes (10dp wide)
     * and stubs (5dp wide) to the same height. Width 0 with weight 1 makes the picture fill the
     * rest of the row in single-column full mode and in two-column grid mode.
     */
    public final void layoutImageView(boolean fullMode, int colCount, ImageView imageView,
                                      EditText et_before, EditText et_after,
                                      View stub_start, View stub_end, int targetHeight) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        lp.width = imageWidth;
        lp.height = targetHeight;
        lp.weight = 0;

        // fullMode 下单列：等分布局
        if (fullMode && colCount == 1) {
            lp.width = 0;
            lp.weight = 1.0f;
        }

        // 非 fullMode 且两列时拉伸填满
        if (!fullMode && colCount == 2) {
            lp.width = 0;
            lp.weight = 1.0f;
        }

        imageView.setLayoutParams(lp);
        setViewSize(et_before, SizeUtils.dp2px(10), targetHeight);
        setViewSize(et_after, SizeUtils.dp2px(10), targetHeight);
        setViewSize(stub_start, SizeUtils.dp2px(5), targetHeight);
        setViewSize(stub_end, SizeUtils.dp2px(5), targetHeight);
    }

    /**
     * Stops and forgets this view's animation; a view that is not tracked is a no-op.
     */
    public final void clearAnimation(ImageView imageView) {
        if (imageView == null) {
            return;
        }
        Animatable animatable = animatables.remove(imageView);
        stopAnimation(animatable);
    }

    /**
     * Starts only a stopped animation, and swallows any error from the drawable.
     */
    public static void startAnimation(Animatable animatable) {
        try {
            if (animatable != null && !animatable.isRunning()) {
                animatable.start();
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Stops only a running animation, and swallows any error from the drawable.
     */
    public static void stopAnimation(Animatable animatable) {
        try {
            if (animatable != null && animatable.isRunning()) {
                animatable.stop();
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Returns false so the touch still reaches the handle's other handlers.
     */
    private boolean onDragTouch(ToDoViewHolder holder, View v, MotionEvent event) {
        if (canEdit) {
            if (itemTouchHelper != null && event.getAction() == MotionEvent.ACTION_DOWN) {
                itemTouchHelper.startDrag(holder);
            }
        }
        return false;
    }

    /**
     * Closing from the row happens without the player, so a null dialog is passed.
     */
    private void onAudioItemClosed(BaseViewHolder holder, AudioItem item, View view) {
        listener.onAudioClosed(holder.getBindingAdapterPosition(), null, item);
    }

    /** The recording's player: delete, share and download act on the row's recording. */
    private void onAudioItemPlay(BaseViewHolder holder, AudioItem item, View view) {
        String localPath = FileUtils.resolveLocalPath(item.path);
        if (!new File(localPath).isFile()) {
            // a recording that is not on this device is fetched from the note's attachments first
            AudioRecordItemLayout row = (AudioRecordItemLayout) holder.itemView;
            row.setDownloading(true);
            // its folder (another phone's) may not be here yet: the download writes into it
            new File(localPath).getParentFile().mkdirs();
            OssResourceManager.getInstance().downloadNoteAttachment(noteId, FileUtils.getFileName(localPath), localPath,
                    new OssResourceManager.ResultCallback() {
                        @Override
                        public void onTaskStarted(com.alibaba.sdk.android.oss.internal.OSSAsyncTask task) {
                        }

                        @Override
                        public void onProgress(long current, long total) {
                        }

                        @Override
                        public void onSuccess(String localFile) {
                            row.setDownloading(false);
                            if (new File(localPath).isFile()) {
                                // After a successful download the method runs again, now finding
                                // the file and opening the player. If the file is still absent,
                                // nothing more happens.
                                onAudioItemPlay(holder, item, view);
                            }
                        }

                        @Override
                        public void onFailure(Throwable error) {
                            row.setDownloading(false);
                            app.log2.ToastHelper.show(row.getResources().getString(R.string.down_failure));
                        }
                    });
            return;
        }
        PlayAudioDialog dialog = new PlayAudioDialog(getContext());
        // The player's actions go to AudioActionListener, which gets this adapter, the holder, the
        // item and the dialog.
        dialog.show(new AudioActionListener(this, holder, item, dialog), new NoteResourceBean(localPath));
    }

    /**
     * Copies the text and every span, with its flags, into a new SpannableString that reuses the
     * same span objects. Spans with a negative start, an inverted range or an end past the text
     * are dropped. Input that is not Spanned yields plain text.
     */
    public final SpannableString copySpannable(CharSequence source) {
        if (!(source instanceof Spanned)) {
            return new SpannableString(source);
        }

        Spanned spanned = (Spanned) source;
        SpannableString result = new SpannableString(spanned.toString());
        int length = spanned.length();
        Object[] spans = spanned.getSpans(0, length, Object.class);

        for (Object span : spans) {
            int spanStart = spanned.getSpanStart(span);
            int spanEnd = spanned.getSpanEnd(span);

            if (spanStart < 0 || spanEnd < spanStart || spanEnd > result.length()) {
                continue;
            }

            int spanFlag = spanned.getSpanFlags(span);
            result.setSpan(span, spanStart, spanEnd, spanFlag);
        }

        return result;
    }

    /**
     * Treats a touch as a tap when it moves under 20 px on both axes and lasts under 100 ms. For
     * example, down at (10,10) and up at (25,12) after 80 ms is a tap; the same touch lasting 120
     * ms is not.
     */
    public class TapListener implements View.OnTouchListener {
        public BaseViewHolder holder;
        public final int tapSlop = 20;
        public final int tapTimeout = 100;

        public float downX;
        public float downY;
        public long downTime;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getX();
                    downY = event.getY();
                    downTime = System.currentTimeMillis();
                    listener.onTouchDown(v);
                    break;
                case MotionEvent.ACTION_UP:
                    float upX = event.getX();
                    float upY = event.getY();
                    long upTime = System.currentTimeMillis();
                    float deltaX = Math.abs(upX - downX);
                    float deltaY = Math.abs(upY - downY);
                    long timeDiff = upTime - downTime;

                    if (deltaX < tapSlop && deltaY < tapSlop && timeDiff < tapTimeout) {
                        long currentTime = System.currentTimeMillis();
                        // A tap within 300 ms of the previous tap only updates the time and is
                        // otherwise ignored.
                        if (currentTime - lastClickTime < DOUBLE_CLICK_INTERVAL) {
                            lastClickTime = currentTime;
                            return false;
                        }
                        lastClickTime = currentTime;
                        tapped = true;
                        setFocusedPosition(holder.getBindingAdapterPosition());
                        try {
                            // Failures in performClick are reported through CrashReporter instead
                            // of propagating.
                            v.performClick();
                        } catch (Throwable throwable) {
                            CrashReporter.reportCrash(new NoteEditorException("正文点击框架崩溃兜底(autofill TransactionTooLarge)：" + throwable));
                        }

                        if (v instanceof EditText) {
                            EditText editJjj = (EditText) v;
                            // An editor with a hidden cursor is focused and has its cursor shown.
                            if (!editJjj.isCursorVisible()) {
                                editJjj.requestFocus();
                                editJjj.setCursorVisible(true);
                            }
                        }
                        listener.onViewSelected(v, false);
                    }
                    break;
                default:
            }

            // Always returns false, so the view's own touch handling still runs.
            return false;
        }

        public TapListener(BaseViewHolder baseViewHolder) {
            this.holder = baseViewHolder;
        }
    }

    /**
     * Shared load listener for both loaders. Both callbacks return false, so Glide still notifies
     * the target.
     */
    public static <T> RequestListener<T> createLoadListener(final String imagePath) {
        return new RequestListener<T>() {

            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<T> target, boolean isFirstResource) {
                File file = imagePath == null ? null : new File(imagePath);
                // A failed file that exists under a "/files/" path but is not an image file is
                // deleted and logged, so the next bind treats it as missing and downloads it
                // again. Any other failure keeps the file.
                if (file != null && imagePath.contains("/files/") && file.exists() && !ImageFileManager.isImageFile(file)) {
                    QLog.errorWithTag("qnetnote", "编辑页图片已损坏，删除待重下(" + app.files.FileUtils.deleteFile(file) + ")：" + imagePath);
                } else {
                    QLog.errorWithTag("qnetnote", "编辑页图片解码失败(文件保留)：" + imagePath);
                }
                return false;
            }

            @Override
            public boolean onResourceReady(T resource, Object model, Target<T> target, DataSource dataSource, boolean isFirstResource) {
                return false;
            }
        };
    }

    /**
     * Ignored during initialisation or when the row has no position. Gaining focus makes this row
     * the focus target and notifies the listener.
     */
    public class FocusListener implements View.OnFocusChangeListener {
        public BaseViewHolder holder;

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (initializing) {
                return;
            }
            int adapterPosition = holder.getBindingAdapterPosition();
            QLog.errorWithTag("qnetnote", "onFocusChange---position: " + adapterPosition + "---hasFocus: " + hasFocus);
            if (adapterPosition == -1) {
                return;
            }
            if (getData().get(adapterPosition) instanceof ToDoOperation) {
                // For checklist rows, the delete icon's visibility and click handler follow focus.
                // The update is posted so it runs after the current focus change finishes.
                v.post(new Runnable() {
                    public void run() {
                        View delIv = getViewByPosition(holder.getBindingAdapterPosition(), R.id.delIv);
                        if (delIv != null) {
                            delIv.setVisibility(hasFocus ? View.VISIBLE : View.INVISIBLE);
                            if (hasFocus) {
                                delIv.setOnClickListener(new View.OnClickListener() {
                                    public void onClick(View view) {
                                        listener.onTodoDeleted(holder.getBindingAdapterPosition());
                                    }
                                });
                            } else {
                                delIv.setOnClickListener(null);
                            }
                        }
                    }
                });
            }
            if (hasFocus) {
                SettingsHelper setting = SettingsHelper.INSTANCE;
                if (setting.getConfig().isCursorHidden()) {
                    setting.getConfig().getBrSpace();
                } else {
                    ((EditText) v).setCursorVisible(true);
                }
                setFocusedPosition(adapterPosition);
                listener.onFocusGained(v, adapterPosition);
            }
        }

        public FocusListener(BaseViewHolder baseViewHolder) {
            this.holder = baseViewHolder;
        }
    }

    /**
     * Debounces edits: each afterTextChanged cancels the pending task and posts a
     * TextChangeRunnable for the row's registered editor. It also keeps a short description of the
     * last change in pendingText.
     */
    public class EditTextWatcher implements TextWatcher {
        public final EditNoteAdapter adapter = EditNoteAdapter.this;
        public CharSequence beforeText;
        public String pendingText = "";
        public BaseViewHolder holder;

        public EditTextWatcher(BaseViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Edits made while loading, scrolling or moving are not forwarded.
            if (initializing || scrolling || moving) {
                return;
            }
            int adapterPosition = holder.getBindingAdapterPosition();
            if (adapterPosition == -1) {
                return;
            }
            if (textChangeRunnable != null) {
                handler.removeCallbacks(textChangeRunnable);
            }
            if (holder.getItemViewType() == RootOperation.TODO_TYPE) {
                textChangeDelay = 0;
            } else {
                textChangeDelay = 100;
            }
            // The editor is looked up by the item's edit id in rtManager. If none is found, the
            // lookup is logged and no task is posted.
            RTEditText rtEditText = rtManager.getEditor(getData().get(adapterPosition).getEditId());
            if (rtEditText == null) {
                QLog.errorWithTag("qnetnote", "afterTextChanged--RTEditText=null----position:" + adapterPosition);
                return;
            }
            textChangeRunnable = new TextChangeRunnable(this, rtEditText, adapterPosition);
            handler.postDelayed(textChangeRunnable, textChangeDelay);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            try {
                if (count > 0) {
                    // Captures the text about to be replaced; for example, selecting "abc" and
                    // typing "x" gives count 3 and beforeText "abc".
                    beforeText = s.subSequence(start, start + count);
                } else {
                    beforeText = "";
                }
            } catch (Exception unused) {
                beforeText = "";
                pendingText = "";
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s != null) {
                try {
                    // Pure deletion, pure insertion and replacement each set a labelled
                    // description. With beforeText "abc" and inserted "x" it records a replacement
                    // of "abc" by "x".
                    if (before > 0 && count == 0) {
                        pendingText = "删除: \"" + summarizeText(beforeText) + "\"";
                    }
                    if (before == 0 && count > 0) {
                        pendingText  ="输入: \"" + summarizeText(s.subSequence(start, start + count)) + "\"";
                    }
                    if (before > 0 && count > 0) {
                        CharSequence newlyInsertedText = s.subSequence(start, start + count);
                        pendingText = "替换: \"" + summarizeText(beforeText) + "\" -> \"" + summarizeText(newlyInsertedText) + "\"";
                    }
                } catch (Exception ike) {
                    pendingText = "";
                }
            }
        }
    }

    /**
     * Keeps text of 16 chars or fewer as is; longer text becomes only its length, so 20 chars
     * gives "len=20". Null gives an empty string.
     */
    public static String summarizeText(CharSequence s) {
        if (s == null) {
            return "";
        }
        int length = s.length();
        if (length <= 16) {
            return s.toString();
        } else {
            return "len=" + length;
        }
    }

    /**
     * Views of one checklist row. Its watcher is an EditTextWatcher bound to this holder, so
     * debouncing uses this holder's position and item type.
     */
    public class ToDoViewHolder extends BaseViewHolder {

        public ImageView dragHandle;
        public View topView;
        public RTEditText editText;
        public ImageView deleteButton;
        public EditCheckBox checkBox;
        public LinearLayout contentLayout;

        public TextWatcher watcher;

        public ToDoViewHolder(@NonNull View view) {
            super(view);
            this.dragHandle = view.findViewById(R.id.iv_drag);
            this.topView = view.findViewById(R.id.view_top);
            this.editText = view.findViewById(R.id.rt_edit);
            this.deleteButton = view.findViewById(R.id.delIv);
            this.checkBox = view.findViewById(R.id.checkBox);
            this.contentLayout = view.findViewById(R.id.layout_content);

            this.watcher = new EditTextWatcher(this);
        }
    }

    /**
     * The item view itself is the editor, with one EditTextWatcher per holder.
     */
    public class RTEditViewHolder extends BaseViewHolder {

        public EditText editText;

        public TextWatcher watcher;

        public RTEditViewHolder(@NonNull View itemView) {
            super(itemView);
            this.editText = (EditText) itemView;
            this.watcher = new EditTextWatcher(this);
        }
    }

    /**
     * Either box may be null when the layout lacks that id; createEditHolder checks both before
     * wiring them.
     */
    public static class EditTextViewHolder extends BaseViewHolder {
        public TextWatcher textWatcher;
        public EditText firstEditText;
        public EditText secondEditText;

        public EditTextViewHolder(@NonNull View itemView) {
            super(itemView);
            this.firstEditText = itemView.findViewById(R.id.et_temporary1);
            this.secondEditText = itemView.findViewById(R.id.et_temporary2);
        }
    }

    /**
     * Callbacks for every change the adapter does not apply itself. Positions passed are the
     * holder's binding position at the time of the event.
     */
    public interface EditActionListener {

        void onSelectionChanged(long i,long j);

        void onViewSelected( View toolbar, boolean show);

        void onImageClicked(int position,String url);

        void onFileClicked(int type, int position, Object file);

        void onFocusGained(View editView, int position);

        void onTextCommitted(boolean isFirst, boolean justClosePopup, int adapterPosition, String text);

        void onEnterPressed(int position);

        void onBackspaceMerge(int mergeIndex, boolean isTodo); // 退格合并

        void onKeywordChanged(String defaultStr);

        void onTodoChecked(int position, boolean checked);

        void onTodoDeleted(int position);

        void onDataChanged(int position);

        void onAudioClosed(int position, PlayAudioDialog dialog, AudioItem audioItem);

        void onTouchDown(View view);

        void onItemsRemoved();

        void onOssResult(com.alibaba.sdk.android.oss.internal.OSSAsyncTask result);

        void onPlainTextChanged(int position, String text);

        boolean applyStyle(int style);
    }

    /**
     * Adds a theme-coloured highlight with exclusive edges, so text typed at either edge stays
     * unhighlighted.
     */
    public final void highlightSearchResult(EditText editText, int start, int end) {
        if (getContext() == null) return;

        SearchHighlightSpan highlightSpan = new SearchHighlightSpan(
                EditorSpanUtils.resolveThemeColor(editText.getContext(), R.attr.search_high_light)
        );
        editText.getText().setSpan(
                highlightSpan,
                start,
                end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
    }

    /**
     * Reads the first three bytes and checks for "GIF". An empty path, fewer than three bytes
     * read, or any error gives false, and the stream is closed in every case.
     */
    public static boolean isGifFile(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        InputStream is = null;
        try {
            is = new FileInputStream(filePath);
            byte[] header = new byte[3];
            if (is.read(header) == 3) {
                return header[0] == 'G' && header[1] == 'I' && header[2] == 'F';
            }
        } catch (Throwable e) {
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Throwable e) {
                }
            }
        }

        return false;
    }

    /**
     * 设置 View 的宽高，宽度为 0 时保留原宽度
     */
    public final void setViewSize(View view, int width, int height) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (width != 0) layoutParams.width = width;
        layoutParams.height = height;
        view.setLayoutParams(layoutParams);
    }

    /**
     * Bulk insert notifies the listener with the first inserted position.
     */
    @Override
    public void addData(int i, @NonNull Collection<? extends RootOperation> collection) {
        super.addData(i, collection);
        listener.onDataChanged(i);
    }
}
