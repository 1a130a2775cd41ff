/*
 * Provides a rich-text editor view that paints its own caret, selection highlight and drag
 * handles, instead of using the framework's. The handles and caret are shown in PopupWindows. The
 * view registers itself as a TextWatcher and as a SpanWatcher span on its text. From those
 * callbacks it tracks dirty state, list-style flags, paragraph freshness, and before/after span
 * snapshots that it hands to RTEditTextListener. Copy and cut serialize the copied character
 * styles to JSON in MMKV, and paste restores them when the clipboard text still matches. A
 * floating ActionMode adds Delete, process-text targets and TextClassifier RemoteActions; the
 * classifier runs on a single background thread and its results are checked for staleness before
 * use. Content is loaded from HTML or plain Documents through applyRichText and written back
 * through toRichText and SavedState.
 */
package com.onegravity.rteditor;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.app.RemoteAction;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Editable;
import android.text.Layout;
import android.text.Selection;
import android.text.SpanWatcher;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.BackgroundColorSpan;
import android.text.style.CharacterStyle;
import android.text.style.MetricAffectingSpan;
import android.text.style.ParagraphStyle;
import android.text.style.StyleSpan;
import android.text.style.UpdateLayout;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.textclassifier.TextClassification;
import android.view.textclassifier.TextClassificationManager;
import android.view.textclassifier.TextClassifier;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.onegravity.rteditor.api.RTMediaFactory;
import com.onegravity.rteditor.api.media.RTAudio;
import com.onegravity.rteditor.api.media.RTImage;
import com.onegravity.rteditor.api.media.RTMedia;
import com.onegravity.rteditor.api.media.RTVideo;
import com.onegravity.rteditor.bean.RootOperation;
import com.onegravity.rteditor.bean.SpanJsonBean;
import com.onegravity.rteditor.spans.AbsoluteSizeSpan;
import com.onegravity.rteditor.spans.ForegroundColorSpan;
import com.onegravity.rteditor.spans.LinkSpan;
import com.onegravity.rteditor.spans.StrikethroughSpan;
import com.onegravity.rteditor.spans.TypefaceSpan;
import com.onegravity.rteditor.spans.UnderlineSpan;
import com.onegravity.rteditor.utils.Paragraph;
import com.onegravity.rteditor.utils.RTLayout;
import com.galtetix.notelist.App;
import com.galtetix.notelist.R;
import com.galtetix.notelist.exception.NoteEditorException;
import com.galtetix.notelist.ui.page.EditNoteFragment;
import com.pridelor.libbase.qlog.QLog;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.tencent.mmkv.MMKV;

import app.bitmap.ClipboardHelper;
import app.bitmap.NoteEventHelper;
import app.util3.CrashReporter;
import app.util3.EditorSpanUtils;
import app.util3.FontResManager;
import app.util3.NoteIssueReporter;
import app.richtext.span.CircleBulletSpan;
import app.richtext.span.DotNumberSpan;
import app.richtext.span.LineSpacingSpan;
import app.richtext.span.TextSizeHelper;
import app.richtext.span.ParenthesizedNumberSpan;
import app.richtext.span.RTMediaSpan;
import app.richtext.span.RoundRectBulletSpan;
import app.richtext.span.ValueSupplier;
import app.richtext.format.Document;
import app.richtext.format.EditorFormat;
import app.richtext.format.HtmlDocument;
import app.richtext.format.PlainTextDocument;
import app.richtext.format.TextFormat;
import editor.span.SpanEffect;
import editor.span.SpanEffects;
import textcheck.TextChecks;

import java.text.BreakIterator;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** 富文本编辑控件，自绘光标、选区与选区手柄 */
public class RTEditText extends AppCompatEditText implements TextWatcher, SpanWatcher, LinkSpan.LinkSpanListener {

    /**
     * Set to true just before a styled paste is handed to the framework paste; this class only
     * ever sets it and never reads or clears it.
     */
    public static boolean skipRichPaste;
    /**
     * Depth in dp of the band above the parent RecyclerView's visible bottom in which dragging a
     * selection handle starts auto-scrolling.
     */
    public static final int HANDLE_MARGIN_DP = 48;
    /**
     * Auto-scroll step in dp per animation frame at the top edge of the band; converted to pixels
     * in updateSelectionDrag.
     */
    public static final float SCROLL_SPEED_MIN = 2f;
    /**
     * Auto-scroll step in dp per frame when the finger is at or below the visible bottom.
     */
    public static final float SCROLL_SPEED_MAX = 14f;
    /**
     * Menu item id of the custom Delete entry; onActionItemClicked matches it to delete the
     * selected range itself.
     */
    public static final int DELETE_MENU_ID = 0xDE1;
    /**
     * Used both as the menu group for classifier actions and as the base of their item ids, which
     * start at this value plus one.
     */
    public static final int REMOTE_MENU_GROUP = 0xA25;
    /**
     * Number of characters taken on each side of the selection as context for text classification.
     */
    public static final int CONTEXT_RANGE = 256;
    /**
     * Menu group for PROCESS_TEXT targets and the base of their item ids, which start at this
     * value plus one.
     */
    public static final int PROCESS_TEXT_MENU_GROUP = 0xB00;
    /**
     * Half period of the caret blink: the caret toggles visibility once per interval.
     */
    public static final long CURSOR_BLINK_MS = 500;
    /**
     * How long the caret stays solid after user interaction before blinking resumes.
     */
    public static final long UPDATE_SELECTION_DELAY_MS = 700;
    public static final float DEFAULT_ALPHA = 1f;
    /**
     * Idle time after which the insertion handle fades out.
     */
    public static final long HANDLE_HIDE_DELAY_MS = 5000;
    /**
     * Duration of the insertion handle's fade-out.
     */
    public static final long POPUP_ANIM_MS = 100;
    /**
     * Step interval of animateAlpha, about one frame.
     */
    public static final long FRAME_DELAY_MS = 16;
    /**
     * First menu order value for classifier actions. It is an order, not an item id, so these
     * items sort after the built-in entries.
     */
    public static final int REMOTE_MENU_START_ID = 100;
    /**
     * Transparent padding around each handle image, which enlarges the touch area.
     */
    public static final int HANDLE_PADDING_DP = 6;

    /**
     * The core and maximum size are both one and the queue is unbounded, so classification
     * requests from every editor instance run one at a time in submission order.
     */
    public static final ThreadPoolExecutor classifyExecutor = new ThreadPoolExecutor(
        1, 1, 30, TimeUnit.SECONDS,
        new LinkedBlockingQueue<Runnable>(),
        new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                // Named low-priority thread so classification work yields to the UI thread.
                Thread t = new Thread(r, "smart-action-classify");
                t.setPriority(Thread.MIN_PRIORITY);
                return t;
            }
        });

    static {
        // With core timeout enabled, the single worker thread exits after 30 idle seconds instead
        // of lingering.
        classifyExecutor.allowCoreThreadTimeOut(true);
    }

    /**
     * Only used to tag the setText timing report in applyRichText.
     */
    public long noteId;
    public Gson gson;
    /**
     * Paragraph style passed to RTLayout and to HTML conversion; when non-null, setRichTextEditing
     * never skips re-parsing.
     */
    public RootOperation.ParagraphStyle paragraphStyle;
    /**
     * Kept so the same callback object stays reachable after it is installed as the custom
     * selection callback.
     */
    public ActionMode.Callback selectionCallback;
    public PopupWindow startHandlePopup;
    public PopupWindow endHandlePopup;
    /**
     * HTML last applied by setRichTextEditing. When the same content arrives again and the text
     * has not been edited, the parse is skipped. applyRichText clears it.
     */
    public String lastRichContent;
    public PopupWindow cursorPopup;
    /**
     * Set by any text or span change and cleared once setRichTextEditing has applied content; a
     * set value prevents the re-parse skip.
     */
    public boolean textDirty;
    public View startHandleView;
    public View endHandleView;
    /**
     * Spans recorded by rememberCopySpans; they are serialized only when a copy or cut follows.
     */
    public Object[] lastCopySpans;
    public View cursorHandleView;
    /**
     * Text that lastCopySpans belong to; their positions are read from it in collectCopySpans.
     */
    public Editable lastCopyEditable;
    public float touchY;
    /**
     * Generation counter for smart-action requests. It is bumped for every request and whenever
     * the action mode ends, so results tagged with an older value are discarded in
     * applyTextClassifierActions.
     */
    public long actionIdCounter;
    /**
     * Hash of the selection and layout values that selectionPath was last built for.
     */
    public long cachedSelectionHash;
    /**
     * Horizontal distance between the finger and the dragged selection endpoint at touch-down. It
     * is subtracted on every move so the endpoint does not jump to the finger.
     */
    public float dragOffsetX;
    /**
     * Vertical counterpart of dragOffsetX, measured from the middle of the endpoint's glyph box.
     */
    public float dragOffsetY;
    /**
     * Pixel padding applied to every handle view. Popup positions subtract it so the handle image,
     * not its padded box, lines up with the text.
     */
    public int handlePadding;
    /**
     * Which handle the auto-scroll runnable keeps moving: true for the start handle.
     */
    public boolean selectionDragStart;
    /**
     * Pixels the parent RecyclerView is scrolled per auto-scroll frame, recomputed on each drag
     * move.
     */
    public int handleOffset;
    /**
     * Last raw finger x during a handle drag; auto-scroll re-maps it after each scroll step.
     */
    public float handleRawX;
    /**
     * Last raw finger y during a handle drag, reused after each auto-scroll step.
     */
    public float handleRawY;
    /**
     * PROCESS_TEXT query result, computed once per view and reused for every menu preparation.
     */
    public List<ProcessTextTarget> cachedProcessTextTargets;
    /**
     * Event time of the previous touch-down; 0 means there is no tap to pair with for double-tap
     * detection.
     */
    public long lastTapTime;
    public float lastTapX;
    public float lastTapY;
    /**
     * Set when a double tap has selected a word. The rest of that gesture is swallowed until UP or
     * CANCEL so the framework cannot move the selection.
     */
    public boolean selectionTouchConsumed;
    /**
     * Whether a selection existed when the current gesture started; only then does a quick tap
     * collapse the selection.
     */
    public boolean hadSelectionOnDown;
    /**
     * Step runnable of the running alpha animation, so a new animation or detaching can remove it.
     */
    public Runnable fadeRunnable;
    /**
     * Forces getRTLayout to rebuild its paragraph layout on the next call.
     */
    public boolean layoutDirty;
    public RTLayout rtLayout;
    /**
     * True only while onSaveInstanceState serializes. It blocks applyEffect and the paragraph
     * refresh in onSelectionChanged so serialization cannot change spans.
     */
    public boolean savingState;
    /**
     * Content-changed flag reported by hasContentChanged and cleared by resetChangeFlag.
     */
    public boolean dirty;
    /**
     * Whether the last selection was non-empty. onWindowFocusChanged reads it to keep a selection
     * when the window loses focus.
     */
    public boolean hasSelection;
    public RTEditTextListener listener;
    public RTMediaFactory<RTImage, RTAudio, RTVideo> mediaFactory;
    public float touchX;
    public ActionMode actionMode;
    /**
     * When false, the next onSelectionChanged re-applies all SpanEffects and line spacing.
     */
    public boolean paragraphsUpToDate;
    /**
     * While true, setParagraphsAreUp2Date ignores calls, so span callbacks fired during
     * SpanEffects.applyAll cannot mark paragraphs stale again.
     */
    public boolean paragraphsLocked;
    /**
     * When true, no before/after snapshots are captured and the listener is not told about text or
     * effect changes.
     */
    public boolean changeTrackingSuspended;
    /**
     * The list flags are set when the matching list span is added and cleared when one is removed.
     * afterTextChanged uses them to append a zero-width space after a new line.
     */
    public boolean bulletSpanSelected;
    public boolean roundBulletSelected;
    public boolean scrollSuppressed;
    public boolean numberSpanSelected;
    public boolean parenNumberSelected;
    /**
     * Text length before the current edit; afterTextChanged compares against it to detect growth.
     */
    public int lengthBeforeChange;
    /**
     * Selection start captured before a tracked change and reported to the listener as the
     * "before" selection.
     */
    public int selStartBefore;
    public int selEndBefore;
    /**
     * Text captured before the last tracked change; a new snapshot is taken only when the
     * before-text differs from it.
     */
    public String textBeforeChange;
    /**
     * Text last reported as the "before" or "after" state; afterTextChanged reports a change only
     * when the new text differs from it.
     */
    public String lastSavedText;
    /**
     * Styled copy of the text taken before the change and handed to the listener as the "before"
     * state.
     */
    public Spannable spanSnapshot;

    // true if this EditText is in rich text editing otherwise false
    public boolean richTextMode = true;
    /**
     * True while listener.onSelectionChanged runs. applyEffect does nothing then, so toolbar
     * updates triggered by the notification cannot rewrite spans.
     */
    public boolean notifyingSelection = false;
    /**
     * Start at -1, which no real selection has, so the first onSelectionChanged call is never
     * dropped as a duplicate.
     */
    public int lastSelStart = -1;
    public int lastSelEnd = -1;
    // 编辑器中已有的媒体
    public Set<RTMedia> mediaSet = new HashSet<>();
    // 新加入、尚未保存的媒体
    public Set<RTMedia> pendingMedia = new HashSet<>();

    /**
     * Repositions visible handles before each frame; it is registered on attach and removed on
     * detach.
     */
    public final ViewTreeObserver.OnPreDrawListener preDrawListener = this::onPreDrawRefresh;

    /**
     * Posted by scheduleListRefresh after a list span is removed, so line spacing and layout are
     * redone once the edit settles.
     */
    public final Runnable listChangeRunnable = new Runnable() {
        @Override
        public void run() {
            Editable text = getText();
            if (text == null) {
                return;
            }
            // Line spacing is re-applied before relayout so the refreshed layout sees the new
            // spacing spans.
            EditorSpanUtils.applyLineSpacing(text);
            RTEditText.this.refreshSpanLayout();
            // dump span 状态
            EditorSpanUtils.debugDumpSpans(text, "listChange");
        }
    };

    /**
     * Normalized selection range at the moment of copy or cut; -1 means nothing recorded.
     */
    public int copyStart = -1;
    public int copyEnd = -1;
    /**
     * Set when a paste is handled and reset by consumePasting, so a caller can tell one paste
     * apart.
     */
    public boolean pasting = false;
    /**
     * Set on every Enter key-down and reset by consumeEnterPressed.
     */
    public boolean enterPressed = false;
    // 拖动手柄时固定不动的另一端
    public int autoScrollTarget = -1;
    /**
     * Guards against posting a second auto-scroll runnable while one is already running.
     */
    public boolean autoScrolling = false;

    /**
     * Runs once per animation frame while a handle is held near the bottom. It scrolls the parent
     * RecyclerView down by handleOffset, then re-maps the unchanged finger position, so the
     * selection grows as content slides under the finger.
     */
    public final Runnable autoScrollRunnable = new Runnable() {
        @Override
        public void run() {
            // Stops when the drag ended or the view left the window, and clears the flag so a new
            // drag can start again.
            if (!autoScrolling || !isAttachedToWindow()) {
                autoScrolling = false;
                return;
            }
            RecyclerView rv = getParentRecyclerView();
            CharSequence text = getText();
            // Stops when there is no scrolling list or it cannot scroll further down.
            if (rv == null || text == null || !rv.canScrollVertically(1)) {
                autoScrolling = false;
                return;
            }
            int anchor = autoScrollTarget;
            // The end that moves is whichever selection end is not the anchor.
            int endPos = getSelectionEnd() == anchor
                ? getSelectionStart()
                : getSelectionEnd();
            // Continues while the moving end is before the end of the text. For example, with
            // length 10, anchor 10 and endPos 9: the first test holds, but 10 < 10 and 9 < 9 both
            // fail, so scrolling stops.
            if (endPos < text.length() && (anchor < text.length() || endPos < text.length() - 1)) {
                rv.scrollBy(0, handleOffset);
                moveSelectionHandle(selectionDragStart, handleRawX, handleRawY);
                // Reschedules itself for the next frame, which keeps the loop running at frame
                // rate.
                postOnAnimation(this);
                return;
            }
            autoScrolling = false;
        }
    };

    /**
     * Classifier actions keyed by menu item id; they are valid only for the range
     * remoteActionStart..remoteActionEnd.
     */
    public final Map<Integer, RemoteAction> remoteActions = new HashMap<>();
    /**
     * Selection range the classifier actions were computed for; -1 when there are none.
     */
    public int remoteActionStart = -1;
    public int remoteActionEnd = -1;
    /**
     * Menu item id to PROCESS_TEXT target for the menu being shown; rebuilt on every prepare.
     */
    public final Map<Integer, ProcessTextTarget> processTextTargets = new HashMap<>();
    /**
     * One rectangle per selected line. It is rebuilt only when selectionPathValid is false or the
     * selection hash changes.
     */
    public final Path selectionPath = new Path();
    /**
     * Scratch copy of the view's paint, used to apply metric spans without altering the paint that
     * draws the text.
     */
    public final TextPaint measurePaint = new TextPaint();
    /**
     * Shared scratch metrics, overwritten by caret, selection and handle placement on each use.
     */
    public final Paint.FontMetricsInt fontMetrics = new Paint.FontMetricsInt();
    /**
     * Span callbacks and text changes reset this flag, so drawSelection rebuilds the path even
     * when the hash matches.
     */
    public boolean selectionPathValid = false;
    public final Paint selectionPaint = new Paint();
    public final Paint cursorPaint = new Paint();
    /**
     * Current blink phase; onDraw draws the caret only when this is set and the view is focused.
     */
    public boolean cursorVisible = true;
    // 用户刚操作过，光标保持常亮不闪烁
    public boolean cursorBlinkPending = false;
    /**
     * Set when a fade-out starts. finishHidingCursor dismisses the popup only if it is still set,
     * so showInsertionPopup during the fade cancels the dismissal.
     */
    public boolean hideCursorAfterDelayed = false;
    /**
     * Screen x last used for the cursor popup; scrollPopups shifts the stored y values without
     * recomputing from the layout.
     */
    public int cursorPopupX = 0;
    public int cursorPopupY = 0;
    public int startPopupX = 0;
    public int startPopupY = 0;
    public int endPopupX = 0;
    public int endPopupY = 0;
    /**
     * True while the insertion handle is being dragged; onSelectionChanged then keeps the cursor
     * handle instead of hiding it.
     */
    public boolean selectionDragging = false;

    public final Runnable hideHandlesRunnable = new Runnable() {
        @Override
        public void run() {
            // Fades the insertion handle after the idle timeout.
            fadeOutCursor();
        }
    };

    /**
     * Reposts itself every interval. When unfocused it hides the caret and stops. With a non-empty
     * selection it stops without reposting. While a solid period is pending it keeps the caret
     * shown; otherwise it toggles the phase.
     */
    public final Runnable cursorBlinkRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isFocused()) {
                cursorVisible = false;
                invalidate();
                return;
            }
            // Ends the loop because no caret is drawn over a selection. onUserInteraction or
            // restartCursorBlink starts it again.
            if (getSelectionStart() != getSelectionEnd()) {
                return;
            }
            if (cursorBlinkPending) {
                if (!cursorVisible) {
                    cursorVisible = true;
                    invalidate();
                }
                postDelayed(this, CURSOR_BLINK_MS);
                return;
            }
            cursorVisible = !cursorVisible;
            invalidate();
            postDelayed(this, CURSOR_BLINK_MS);
        }
    };

    /**
     * Runs after the solid period and switches the caret back to blinking.
     */
    public final Runnable showCursorRunnable = this::restartCursorBlink;

    public RTEditText(Context context) {
        super(context);
        // Each constructor shares the same setup after the framework has applied attributes.
        initView();
    }

    public RTEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public RTEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * Removes any queued blink before posting so only one blink loop exists.
     */
    private void restartCursorBlink() {
        cursorBlinkPending = false;
        removeCallbacks(cursorBlinkRunnable);
        postDelayed(cursorBlinkRunnable, CURSOR_BLINK_MS);
    }

    /**
     * Re-places only the popups that are currently showing.
     */
    private void refreshPopups() {
        if (cursorPopup != null && cursorPopup.isShowing()) {
            updateCursorPopup();
        }
        if (startHandlePopup != null && startHandlePopup.isShowing()
            || endHandlePopup != null && endHandlePopup.isShowing()) {
            updateSelectionPopups();
        }
    }

    /**
     * Posted shortly after a touch UP. It shows the insertion handle only if the tap left a
     * collapsed caret in a focused view.
     */
    private void showInsertionPopupIfIdle() {
        if (isFocused() && getSelectionStart() == getSelectionEnd()) {
            showInsertionPopup();
        }
    }

    /**
     * Runs on the UI thread with a classifier result. It drops the result unless the generation
     * id, the action mode and the normalized selection all match the request. For example, if
     * request 3 is in flight and the user reselects, the counter becomes 4 and result 3 is
     * ignored.
     */
    private void applyTextClassifierActions(long id, ActionMode expectMode, int fallbackStart,
        int fallbackEnd, List<RemoteAction> actions) {
        try {
            if (id != actionIdCounter) {
                return;
            }
            if (actionMode != expectMode) {
                return;
            }
            int s = Math.min(getSelectionStart(), getSelectionEnd());
            int e = Math.max(getSelectionStart(), getSelectionEnd());
            if (s != fallbackStart || e != fallbackEnd) {
                return;
            }
            remoteActions.clear();
            if (actions != null) {
                // Ids start one above the group base; null actions are skipped without using an
                // id.
                int itemId = REMOTE_MENU_GROUP + 1;
                for (RemoteAction action : actions) {
                    if (action == null) {
                        continue;
                    }
                    remoteActions.put(itemId, action);
                    itemId++;
                }
            }
            remoteActionStart = fallbackStart;
            remoteActionEnd = fallbackEnd;
            // Invalidating the mode re-runs onPrepareActionMode, which adds the new items to the
            // menu.
            if (!remoteActions.isEmpty()) {
                expectMode.invalidate();
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Runs on the classifier thread at background priority. Any failure leaves actions null, which
     * clears the stored actions when applied.
     */
    private void classifyTextAsync(Context appCtx, String context, int ctxStart,
        int ctxEnd, long id, ActionMode expectMode, int fallbackStart, int fallbackEnd) {
        try {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        } catch (Throwable ignored) {
        }
        List<RemoteAction> actions = null;
        try {
            TextClassificationManager tcm = (TextClassificationManager) appCtx.getSystemService(
                Context.TEXT_CLASSIFICATION_SERVICE);
            if (tcm != null) {
                TextClassification result = tcm.getTextClassifier().classifyText(
                    new TextClassification.Request.Builder(context, ctxStart, ctxEnd).build());
                if (result != null) {
                    actions = result.getActions();
                }
            }
        } catch (Throwable ignored) {
        }
        final List<RemoteAction> finalActions = actions;
        // Results are applied back on the view's thread, where the menu and fields are touched.
        post(() -> applyTextClassifierActions(id, expectMode, fallbackStart, fallbackEnd,
            finalActions));
    }

    /**
     * Dismisses the cursor popup only if no later showInsertionPopup cancelled the fade.
     */
    private void finishHidingCursor() {
        if (hideCursorAfterDelayed) {
            hideCursorHandle();
            hideCursorAfterDelayed = false;
        }
    }

    /**
     * 查询声明了 PROCESS_TEXT 的组件作为菜单目标，结果缓存；查询出错时返回已收集的部分。
     */
    private List<ProcessTextTarget> getProcessTextTargets() {
        // Cached for the life of the view, so the package query runs once. Entries without an
        // activity or a label are skipped.
        if (cachedProcessTextTargets != null) {
            return cachedProcessTextTargets;
        }
        List<ProcessTextTarget> result = new ArrayList<>();
        try {
            PackageManager pm = getContext().getPackageManager();
            Intent intent = new Intent(Intent.ACTION_PROCESS_TEXT).setType("text/plain");
            List<ResolveInfo> infos = pm.queryIntentActivities(intent, 0);
            if (infos != null) {
                for (ResolveInfo info : infos) {
                    if (info == null || info.activityInfo == null) {
                        continue;
                    }
                    CharSequence label = info.loadLabel(pm);
                    if (TextUtils.isEmpty(label)) {
                        continue;
                    }
                    result.add(new ProcessTextTarget(label, info.activityInfo.packageName,
                        info.activityInfo.name));
                }
            }
        } catch (Throwable ignored) {
        }
        cachedProcessTextTargets = result;
        return result;
    }

    /**
     * Rebuilt lazily from the current text and paragraph style whenever a change set layoutDirty.
     */
    private RTLayout getRTLayout() {
        synchronized (this) {
            if (rtLayout == null || layoutDirty) {
                rtLayout = new RTLayout(getText(), paragraphStyle);
                layoutDirty = false;
            }
            return rtLayout;
        }
    }

    /**
     * Ignored while paragraphsLocked is set, so callbacks during applyAll cannot undo the refresh.
     */
    private synchronized void setParagraphsAreUp2Date(boolean upToDate) {
        if (!paragraphsLocked) {
            paragraphsUpToDate = upToDate;
        }
    }

    /**
     * Normalizes the ends because the selection start can lie after the end when a drag runs
     * backwards.
     */
    public final void drawSelection(Canvas canvas) {
        Layout layout = getLayout();
        if (layout == null) {
            return;
        }

        int rawStart = getSelectionStart();
        int rawEnd = getSelectionEnd();
        int selStart = Math.min(rawStart, rawEnd);
        int selEnd = Math.max(rawStart, rawEnd);
        if (selStart == selEnd) {
            return;
        }

        // 选区与布局未变化时复用已构建的路径
        long hash = 17000051L + selStart;
        // Each step mixes one more value into the hash: offsets, width, line count, layout height
        // and both end x positions. A reflow therefore also triggers a rebuild.
        hash = hash * 1000003L + selEnd;
        hash = hash * 1000003L + getWidth();
        hash = hash * 1000003L + layout.getLineCount();
        hash = hash * 1000003L + layout.getHeight();
        hash = hash * 1000003L + Float.floatToRawIntBits(layout.getPrimaryHorizontal(selStart));
        hash = hash * 1000003L + Float.floatToRawIntBits(layout.getPrimaryHorizontal(selEnd));

        if (!selectionPathValid || hash != cachedSelectionHash) {
            buildSelectionPath(layout, selStart, selEnd);
            cachedSelectionHash = hash;
            selectionPathValid = true;
        }

        canvas.drawPath(selectionPath, selectionPaint);
    }

    /**
     * On first show the popup is placed off-screen so its view gets measured, then a posted update
     * centers it using the measured width.
     */
    public final void showPopupAt(PopupWindow popup, View view, int centerX, int topY) {
        if (popup.isShowing()) {
            popup.update(centerX - view.getWidth() / 2, topY, -1, -1);
        } else {
            popup.showAtLocation(this, 0, -9999, -9999);
            view.post(() -> updatePopupCentered(popup, centerX, view, topY));
        }
    }

    /**
     * Maps a list span to the SpanEffect that toggles that list type; any other TextSizeHelper
     * gives null, and removeListFromEmptyLine then does nothing.
     */
    public final SpanEffect<Boolean, ?> getListEffect(TextSizeHelper span) {
        if (span instanceof CircleBulletSpan) {
            return SpanEffects.BULLET;
        }
        if (span instanceof RoundRectBulletSpan) {
            return SpanEffects.BULLET_SHORT;
        }
        if (span instanceof DotNumberSpan) {
            return SpanEffects.NUMBER;
        }
        if (span instanceof ParenthesizedNumberSpan) {
            return SpanEffects.BRACKET_NUMBER;
        }
        return null;
    }

    /**
     * Coordinates are screen pixels with gravity 0, as computed by the update methods.
     */
    public final void positionPopup(PopupWindow popup, View view, int x, int y) {
        if (!isAttachedToWindow()) {
            return;
        }
        // 手柄过于靠近屏幕顶部时隐藏
        if (y < BarUtils.getStatusBarHeight() + SizeUtils.dp2px(100.0F)) {
            // A handle above BarUtils.getStatusBarHeight() plus SizeUtils.dp2px(100) is dismissed; a later call with a larger y
            // shows it again.
            if (popup.isShowing()) {
                popup.dismiss();
            }
            return;
        }
        if (popup.isShowing()) {
            // Reuses the existing size and only moves the window.
            popup.update(x, y, popup.getWidth(), popup.getHeight());
        } else {
            popup.showAtLocation(this, 0, x, y);
        }
    }

    /**
     * Linear fade measured against the wall clock, so late frames jump ahead instead of slowing
     * the fade. Starting a new fade removes the previous step from the view. With a zero duration
     * the first step sees progress NaN or infinity, skips the progress < 1 branch, and finishes at
     * once.
     */
    public final void animateAlpha(View v, float from, float to, long durationMs,
        Runnable end) {
        if (fadeRunnable != null) {
            v.removeCallbacks(fadeRunnable);
        }
        v.setAlpha(from);
        long start = System.currentTimeMillis();
        float delta = to - from;
        Runnable step = new Runnable() {
            @Override
            public void run() {
                float progress =
                    Math.min(1f, (float) (System.currentTimeMillis() - start) / durationMs);
                v.setAlpha(from + delta * progress);
                if (progress < 1f) {
                    v.postDelayed(this, FRAME_DELAY_MS);
                } else {
                    // Sets the exact target so no rounding remainder is left, then runs the
                    // completion callback.
                    v.setAlpha(to);
                    if (end != null) {
                        end.run();
                    }
                }
            }
        };
        fadeRunnable = step;
        v.post(step);
    }

    /**
     * Cancels any pending hide, fades the handle in from its current alpha, and schedules the next
     * fade-out after the idle timeout.
     */
    public final void showInsertionPopup() {
        if (!isFocused() || cursorPopup == null) {
            return;
        }
        hideCursorAfterDelayed = false;
        removeCallbacks(hideHandlesRunnable);
        updateCursorPopup();
        animateAlpha(cursorHandleView, cursorHandleView.getAlpha(), DEFAULT_ALPHA, 200L, null);
        postDelayed(hideHandlesRunnable, HANDLE_HIDE_DELAY_MS);
    }

    /**
     * Applies every metric-affecting span at the offset to a copy of the paint, so a larger
     * AbsoluteSizeSpan yields taller ascent and descent and the caret matches that text's height.
     */
    public final void measureSpanFontMetrics(int offset, Paint.FontMetricsInt target) {
        TextPaint paint = getPaint();
        Editable text = getText();
        if (text instanceof Spanned) {
            measurePaint.set(paint);
            MetricAffectingSpan[] spans = ((Spanned) text).getSpans(offset, offset,
                MetricAffectingSpan.class);
            for (MetricAffectingSpan span : spans) {
                span.updateMeasureState(measurePaint);
            }
            measurePaint.getFontMetricsInt(target);
        } else {
            // Used when getText() returns null, since an Editable is always Spanned.
            paint.getFontMetricsInt(target);
        }
    }

    /**
     * Only starts when the popup is showing; finishHidingCursor dismisses it after the fade.
     */
    public final void fadeOutCursor() {
        if (cursorPopup == null || !cursorPopup.isShowing()) {
            return;
        }
        hideCursorAfterDelayed = true;
        animateAlpha(cursorHandleView, DEFAULT_ALPHA, 0f, POPUP_ANIM_MS,
            RTEditText.this::finishHidingCursor);
    }

    /**
     * Rectangle the floating toolbar positions itself against. A selection spanning several lines
     * uses the full padded width; without a layout the whole view is used.
     */
    public final void computeSelectionRect(Rect outRect) {
        Layout layout = getLayout();
        if (layout == null) {
            outRect.set(0, 0, getWidth(), getHeight());
            return;
        }
        int len = length();
        // Both ends are clamped to 0..length so stale selection values cannot reach the layout.
        int start = Math.max(0, Math.min(Math.min(getSelectionStart(), getSelectionEnd()), len));
        int end = Math.max(0, Math.min(Math.max(getSelectionStart(), getSelectionEnd()), len));
        int startLine = layout.getLineForOffset(start);
        int endLine = layout.getLineForOffset(end);
        int y1 = layout.getLineTop(startLine) + getPaddingTop();
        int y2 = layout.getLineBottom(endLine) + getPaddingTop();
        int x1;
        int x2;
        if (startLine == endLine) {
            float xa = layout.getPrimaryHorizontal(start);
            float xb = layout.getPrimaryHorizontal(end);
            x1 = (int) Math.min(xa, xb) + getPaddingLeft();
            x2 = (int) Math.max(xa, xb) + getPaddingLeft();
        } else {
            x1 = getPaddingLeft();
            x2 = getWidth() - getPaddingRight();
        }
        outRect.set(x1, y1, x2, y2);
    }

    /**
     * If a mode is already showing it is only repositioned; otherwise a floating mode with the
     * full callback is started.
     */
    public final void startSelectionActionMode() {
        if (actionMode != null) {
            actionMode.invalidateContentRect();
            return;
        }
        startActionMode(new ActionMode.Callback2() {
            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                int id = item.getItemId();
                // Dispatch order is classifier action, PROCESS_TEXT target, Delete, then the
                // framework ids.
                if (performRemoteAction(id)) {
                    mode.finish();
                    return true;
                }
                // 只读分享目标
                ProcessTextTarget target = processTextTargets.get(id);
                if (target != null) {
                    startProcessTextActivity(target);
                    mode.finish();
                    return true;
                }
                if (id == DELETE_MENU_ID) {
                    int s = Math.min(getSelectionStart(), getSelectionEnd());
                    int e = Math.max(getSelectionStart(), getSelectionEnd());
                    Editable text = getText();
                    // Deletes only a valid, non-empty range inside the text.
                    if (text != null && s >= 0 && e > s && e <= text.length()) {
                        text.delete(s, e);
                    }
                    mode.finish();
                    return true;
                }
                if (id == android.R.id.selectAll) {
                    NoteEventHelper.postEvent("ct_e_sa");
                } else if (id == android.R.id.copy) {
                    NoteEventHelper.postEvent("ct_e_cp");
                } else if (id == android.R.id.paste) {
                    NoteEventHelper.postEvent("ct_e_ps");
                }
                // Select all, copy, cut and paste go through this class's own override of
                // onTextContextMenuItem.
                onTextContextMenuItem(id);
                // Select all keeps the mode open and asks for smart actions on the new selection;
                // every other item closes it.
                if (id == android.R.id.selectAll) {
                    // Invalidate again so Smart Actions reads the new selection
                    mode.invalidate();
                    mode.invalidateContentRect();
                    requestSmartActions(mode);
                } else {
                    mode.finish();
                }
                return true;
            }

            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                // Stored so finishActionMode and the startActionMode override can see the active
                // mode.
                actionMode = mode;
                menu.add(Menu.NONE, android.R.id.selectAll, 1, android.R.string.selectAll);
                menu.add(Menu.NONE, android.R.id.cut, 2, android.R.string.cut);
                menu.add(Menu.NONE, android.R.id.copy, 3, android.R.string.copy);
                menu.add(Menu.NONE, android.R.id.paste, 4, android.R.string.paste);
                menu.add(Menu.NONE, DELETE_MENU_ID, 5, getContext().getString(R.string.delete));
                requestSmartActions(mode);
                return true;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
                // Bumping the counter makes any classification still in flight come back stale.
                actionMode = null;
                remoteActions.clear();
                remoteActionStart = remoteActionEnd = -1;
                actionIdCounter++;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                // Cut, copy and delete need a selection, and paste needs clipboard text.
                boolean hasSelection = getSelectionStart() != getSelectionEnd();
                boolean canPaste = !TextUtils.isEmpty(
                    ClipboardHelper.getClipboardText(getContext()));
                MenuItem cutItem = menu.findItem(android.R.id.cut);
                if (cutItem != null) cutItem.setVisible(hasSelection);
                MenuItem copyItem = menu.findItem(android.R.id.copy);
                if (copyItem != null) copyItem.setVisible(hasSelection);
                MenuItem pasteItem = menu.findItem(android.R.id.paste);
                if (pasteItem != null) pasteItem.setVisible(canPaste);
                MenuItem deleteItem = menu.findItem(DELETE_MENU_ID);
                if (deleteItem != null) deleteItem.setVisible(hasSelection);
                // Both dynamic groups are cleared and rebuilt on every prepare, so they follow the
                // current selection.
                addRemoteActionMenuItems(menu);
                addProcessTextMenuItems(menu);
                return true;
            }

            @Override
            public void onGetContentRect(ActionMode mode, View view, Rect outRect) {
                computeSelectionRect(outRect);
            }
        }, ActionMode.TYPE_FLOATING);
    }

    /**
     * Walks up the parent chain and returns the nearest RecyclerView, or null.
     */
    public final RecyclerView getParentRecyclerView() {
        for (ViewParent vp = getParent(); vp != null; vp = vp.getParent()) {
            if (vp instanceof RecyclerView) {
                return (RecyclerView) vp;
            }
        }
        return null;
    }

    public final void stopAutoScroll() {
        autoScrolling = false;
        // Removing the queued runnable stops the loop even before it checks the flag.
        removeCallbacks(autoScrollRunnable);
    }

    /** 刷新 span 布局（通过添加/删除空 span 触发重新排版） */
    public void refreshSpanLayout() {
        // Adding and removing an UpdateLayout span makes the text layout reflow. The dirty flag is
        // saved and restored because the temporary span fires onSpanAdded and onSpanRemoved, which
        // set it.
        Editable text = getText();
        if (text == null) {
            return;
        }
        int len = text.length();
        // Empty text has nothing to relayout and cannot hold a 0..0 span usefully.
        if (len == 0) {
            return;
        }
        UpdateLayout temp = new UpdateLayout() {};
        boolean wasDirty = dirty;
        text.setSpan(temp, 0, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 立即移除，不污染 span 列表
        text.removeSpan(temp);
        dirty = wasDirty;
        requestLayout();
        invalidate();
        if (cursorPopup != null && cursorPopup.isShowing()) {
            // Posted so the handle is placed after the relayout has produced new positions.
            post(RTEditText.this::updateCursorPopup);
        }
    }

    public final void finishActionMode() {
        if (actionMode != null) {
            // The field is cleared before finish, so the startActionMode guard no longer blocks a
            // new mode.
            ActionMode mode = actionMode;
            actionMode = null;
            mode.finish();
        }
    }

    /** 把插入点处两端包含型的 span 改为 EXCLUSIVE_EXCLUSIVE，避免粘贴内容继承样式 */
    public final void reapplySpanFlags(Editable text, int insertPos) {
        for (CharacterStyle style : text.getSpans(insertPos, insertPos, CharacterStyle.class)) {
            int spanStart = text.getSpanStart(style);
            int spanEnd = text.getSpanEnd(style);
            int spanFlags = text.getSpanFlags(style);
            // Matches any span whose flags share a bit with either mask; it is re-set over the
            // same range.
            if ((spanFlags & 0x12) != 0 || (spanFlags & 0x22) != 0) {
                text.removeSpan(style);
                text.setSpan(style, spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    /**
     * Blocks requestRectangleOnScreen until two message cycles later, so selecting all does not
     * scroll the view to the end.
     */
    public final void beginSuppressScroll() {
        scrollSuppressed = true;
        post(() -> post(RTEditText.this::clearPendingScroll));
    }

    /**
     * Bottom of the line's glyphs, measured with the metrics at the line's first character;
     * handles hang from this y.
     */
    public final float getLineBaselineWithDescent(Layout layout, int line) {
        float baseline = layout.getLineBaseline(line);
        measureSpanFontMetrics(layout.getLineStart(line), fontMetrics);
        return baseline + fontMetrics.descent;
    }

    /**
     * Runs before each frame and keeps whichever handles are visible aligned with the text.
     */
    public final void updatePopupsVisibility() {
        if (!isFocused()) return;
        if (getSelectionStart() != getSelectionEnd()) {
            if (startHandlePopup != null) updateSelectionPopups();
        } else if (cursorPopup != null && cursorPopup.isShowing()) {
            updateCursorPopup();
        }
    }

    public final int getLineForY(Layout layout, int y) {
        int lineCount = layout.getLineCount();
        int line = layout.getLineForVertical(y);
        while (line > 0 && layout.getLineBottom(line - 1) >= y) {
            line--;
        }
        return Math.max(0, Math.min(line, lineCount - 1));
    }

    /** 在空的列表行按回车时取消该行的列表样式 */
    public final boolean removeListFromEmptyLine() {
        Editable text = getText();
        Layout layout = getLayout();
        if (text == null || layout == null) {
            return false;
        }
        int selStart = getSelectionStart();
        if (selStart < 0) {
            return false;
        }
        int line = layout.getLineForOffset(selStart);
        int lineStart = layout.getLineStart(line);
        int lineEnd = layout.getLineEnd(line);
        // Only an empty line qualifies; typing Enter on a list line with content keeps the list.
        if (!TextChecks.isEmptyLine(text.subSequence(lineStart, lineEnd))) {
            return false;
        }
        // Only the first list span on the line decides which list effect is turned off.
        TextSizeHelper[] spans = text.getSpans(lineStart, Math.max(lineStart, lineEnd),
            TextSizeHelper.class);
        if (spans.length == 0) {
            return false;
        }
        SpanEffect<Boolean, ?> effect = getListEffect(spans[0]);
        if (effect == null) {
            return false;
        }
        // Applying the effect with FALSE removes the list style and also reports the change to the
        // listener.
        applyEffect(effect, Boolean.FALSE);
        refreshSpanLayout();
        return true;
    }

    /**
     * Throws IllegalStateException when no media factory is registered.
     */
    public Document toRichText(TextFormat formatTarget) {
        checkMediaFactory();
        return new EditorFormat(this).convert(formatTarget, mediaFactory, null);
    }

    /** 拖动手柄接近列表底部时自动滚动 */
    public final void updateSelectionDrag(boolean isStart, float rawY) {
        RecyclerView rv = getParentRecyclerView();
        if (rv == null) {
            stopAutoScroll();
            return;
        }
        int[] loc = new int[2];
        rv.getLocationOnScreen(loc);
        // Scrolling starts once the finger is within SizeUtils.dp2px(HANDLE_MARGIN_DP) of the
        // RecyclerView's visible bottom, and it only goes downward. Speed rises linearly from
        // SCROLL_SPEED_MIN to SCROLL_SPEED_MAX with depth into that band: halfway in, fraction 0.5
        // gives v = 0.5 * 12 + 2 = 8 before c1_2.b.
        int viewportBottom = loc[1] + rv.getHeight() - rv.getPaddingBottom();
        // Start of the scroll band above the list's visible bottom.
        int margin = viewportBottom - SizeUtils.dp2px(HANDLE_MARGIN_DP);
        if (rawY < margin) {
            stopAutoScroll();
            return;
        }
        // The Math.max divisor avoids division by zero, and the min caps the speed once the finger
        // is below the visible bottom.
        float fraction =
            Math.min(1f, (rawY - margin) / Math.max(1, viewportBottom - margin));
        float v =
            fraction * (SCROLL_SPEED_MAX - SCROLL_SPEED_MIN) + SCROLL_SPEED_MIN;
        // The speed is converted from dp to pixels per frame and read by the running loop on each
        // frame.
        handleOffset = SizeUtils.dp2px(v);
        selectionDragStart = isStart;
        if (!autoScrolling) {
            autoScrolling = true;
            postOnAnimation(autoScrollRunnable);
        }
    }

    /**
     * Converts both selection ends from layout coordinates to screen coordinates and moves their
     * popups.
     */
    public final void updateSelectionPopups() {
        if (startHandlePopup == null || endHandlePopup == null) return;
        Layout layout = getLayout();
        if (layout == null) return;
        // Normalized so the start handle always sits at the smaller offset.
        int selStart = Math.min(getSelectionStart(), getSelectionEnd());
        int selEnd = Math.max(getSelectionStart(), getSelectionEnd());
        int[] loc = new int[2];
        getLocationOnScreen(loc);
        int startLineIdx = layout.getLineForOffset(selStart);
        float startX = layout.getPrimaryHorizontal(selStart)
            + getPaddingLeft() - getScrollX();
        float startY = getLineBaselineWithDescent(layout, startLineIdx)
            + getPaddingTop() - getScrollY();
        int endLineIdx = layout.getLineForOffset(selEnd);
        float endX = layout.getPrimaryHorizontal(selEnd)
            + getPaddingLeft() - getScrollX();
        float endY = getLineBaselineWithDescent(layout, endLineIdx)
            + getPaddingTop() - getScrollY();
        // The start handle sits SizeUtils.dp2px(20) further left than the end handle. Both are placed at
        // the line's descent and shifted up and left by the handlePadding set in createHandles.
        startPopupX = loc[0] + (int) startX
            - SizeUtils.dp2px(20.0F)
            - handlePadding;
        startPopupY = (int) startY + loc[1] - handlePadding;
        endPopupX = loc[0] + (int) endX - handlePadding;
        endPopupY = loc[1] + (int) endY - handlePadding;
        // positionPopup may dismiss a handle that is too close to the top instead of moving it.
        positionPopup(startHandlePopup, startHandleView, startPopupX, startPopupY);
        positionPopup(endHandlePopup, endHandleView, endPopupX, endPopupY);
    }

    /**
     * Pairs with resumeChangeTracking; edits in between are not reported to the listener.
     */
    public synchronized void suspendChangeTracking() {
        changeTrackingSuspended = true;
    }

    /**
     * Centers the insertion handle under the caret, using the same 1 dp shift and edge clamp that
     * drawCursor uses for the caret line.
     */
    public final void updateCursorPopup() {
        if (cursorPopup == null || cursorHandleView == null) {
            return;
        }
        Layout layout = getLayout();
        if (layout == null) {
            return;
        }
        int offset = getSelectionStart();
        if (offset < 0) {
            return;
        }
        int[] loc = new int[2];
        getLocationOnScreen(loc);
        int line = layout.getLineForOffset(offset);
        float localX = layout.getPrimaryHorizontal(offset)
            + getPaddingLeft()
            + SizeUtils.dp2px(1.0F);
        float strokeHalf = cursorPaint.getStrokeWidth() / 2f;
        float maxLocalX = getWidth() - strokeHalf;
        localX = Math.max(strokeHalf, Math.min(localX, maxLocalX));
        localX -= getScrollX();
        float localY = getLineBaselineWithDescent(layout, line)
            + getPaddingTop() - getScrollY();
        // Before the first layout the view width is 0, so the popup width and then the computed
        // handle size serve as fallbacks.
        int w = cursorHandleView.getWidth();
        if (w <= 0) {
            w = cursorPopup.getWidth();
        }
        if (w <= 0) {
            w = SizeUtils.dp2px(19.0F) + 2 * handlePadding;
        }
        cursorPopupX = loc[0] + (int) localX - w / 2;
        cursorPopupY = loc[1] + (int) localY - handlePadding;
        positionPopup(cursorPopup, cursorHandleView, cursorPopupX, cursorPopupY);
    }

    public final void initView() {
        // Transparent because drawSelection paints the highlight itself.
        setHighlightColor(Color.TRANSPARENT);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                // Excludes the editor and its descendants from autofill.
                setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
            } catch (java.lang.Exception ignored) {
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                // A no-op classifier on this view; smart actions come from requestSmartActions
                // instead.
                setTextClassifier(TextClassifier.NO_OP);
            } catch (Throwable ignored) {
            }
        }

        gson = new Gson();
        // The view watches its own text changes.
        addTextChangedListener(this);
        setMovementMethod(RTEditorMovementMethod.getInstance());
        // A long click selects the word under the last touch position.
        setOnLongClickListener(RTEditText.this::handleLongClick);
        // Only logs an event; returning false leaves handling of the item to the framework.
        selectionCallback = new ActionMode.Callback() {
            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                if (item.getItemId() == android.R.id.selectAll) {
                    NoteEventHelper.postEvent("ct_e_sa");
                } else if (item.getItemId() == android.R.id.copy) {
                    NoteEventHelper.postEvent("ct_e_cp");
                } else if (item.getItemId() == android.R.id.paste) {
                    NoteEventHelper.postEvent("ct_e_ps");
                }
                return false;
            }

            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return true;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return true;
            }
        };
        setCustomSelectionActionModeCallback(selectionCallback);
        setCustomInsertionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return true;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                // The insertion menu never offers pasting as plain text.
                menu.removeItem(android.R.id.pasteAsPlainText);
                return true;
            }
        });

        setIncludeFontPadding(false);
        // Resolving theme colors may fail; everything after a failure, including handle creation
        // and the blink start, is then skipped.
        try {
            selectionPaint.setColor(EditorSpanUtils.resolveThemeColor(getContext(),
                R.attr.colorSelectHighLight));
            selectionPaint.setStyle(Paint.Style.FILL);
            createHandles();
            cursorPaint.setStrokeWidth(SizeUtils.dp2px(2.0F));
            cursorPaint.setColor(EditorSpanUtils.resolveThemeColor(getContext(),
                R.attr.follow_theme));
            // Starts the caret blink loop.
            postDelayed(cursorBlinkRunnable, CURSOR_BLINK_MS);
        } catch (java.lang.Exception ignored) {
        }
    }

    /**
     * Maps the finger, minus the recorded drag offset, to a text offset and sets an ordered
     * selection against the fixed anchor. If the finger crosses the anchor the ends swap. For
     * example, anchor 10 and finger at offset 4 give selection 4..10.
     */
    public final void moveSelectionHandle(boolean isStart, float rawX, float rawY) {
        Layout layout = getLayout();
        if (layout == null) {
            return;
        }
        int[] loc = new int[2];
        getLocationOnScreen(loc);
        float localX =
            rawX - dragOffsetX - loc[0] - getPaddingLeft() + getScrollX();
        float localY = rawY - dragOffsetY - loc[1] - getPaddingTop() + getScrollY();
        int line = getLineForY(layout, (int) localY);
        int offset = layout.getOffsetForHorizontal(line, localX);
        int anchor = autoScrollTarget;
        if (anchor < 0) {
            anchor = isStart ? getSelectionEnd() : getSelectionStart();
        }
        // Reaching the anchor would collapse the selection, so the previous selection is kept
        // instead.
        if (offset == anchor) {
            return;
        }
        int newStart = Math.min(offset, anchor);
        int newEnd = Math.max(offset, anchor);
        if (newStart != getSelectionStart() || newEnd != getSelectionEnd()) {
            Selection.setSelection(getText(), newStart, newEnd);
        }
    }

    public final void createHandles() {
        startHandleView = createSelectionHandle(true);
        endHandleView = createSelectionHandle(false);
        cursorHandleView = createCursorHandle();
        // Each handle is SizeUtils.dp2px(19) plus padding on both sides, square. updateCursorPopup falls
        // back to the same size.
        int padding = SizeUtils.dp2px(HANDLE_PADDING_DP);
        // Square handle side: 19 dp plus padding on both sides.
        handlePadding = padding;
        int size = SizeUtils.dp2px(19.0F) + 2 * padding;
        startHandleView.setPadding(padding, padding, padding, padding);
        endHandleView.setPadding(padding, padding, padding, padding);
        cursorHandleView.setPadding(padding, padding, padding, padding);
        startHandlePopup = new PopupWindow(startHandleView, size, size, false);
        endHandlePopup = new PopupWindow(endHandleView, size, size, false);
        cursorPopup = new PopupWindow(cursorHandleView, size, size, false);
        // The touch interceptor passes events to cursorHandleView.onTouchEvent.
        cursorPopup.setTouchable(true);
        cursorPopup.setTouchInterceptor((v, ev) -> forwardTouchToHandle(v, ev));
        startHandlePopup.setBackgroundDrawable(null);
        endHandlePopup.setBackgroundDrawable(null);
        cursorPopup.setBackgroundDrawable(null);
        // Clipping is disabled so handles can be placed partly outside the window.
        startHandlePopup.setClippingEnabled(false);
        endHandlePopup.setClippingEnabled(false);
        cursorPopup.setClippingEnabled(false);
    }

    /** 外层列表滚动时同步移动手柄 */
    public void scrollPopups(int yScroll) {
        if (startHandlePopup != null && startHandlePopup.isShowing()) {
            startPopupY -= yScroll;
            startHandlePopup.update(startPopupX, startPopupY, startHandlePopup.getWidth(),
                startHandlePopup.getHeight());
        }
        if (endHandlePopup != null && endHandlePopup.isShowing()) {
            endPopupY -= yScroll;
            endHandlePopup.update(endPopupX, endPopupY, endHandlePopup.getWidth(),
                endHandlePopup.getHeight());
        }
        if (cursorPopup != null && cursorPopup.isShowing()) {
            cursorPopupY -= yScroll;
            positionPopup(cursorPopup, cursorHandleView, cursorPopupX, cursorPopupY);
        }
    }

    @SuppressLint("NewApi")
    public final boolean performRemoteAction(int itemId) {
        RemoteAction action = remoteActions.get(itemId);
        if (action == null) {
            return false;
        }
        try {
            PendingIntent intent = action.getActionIntent();
            if (intent != null) {
                intent.send();
            }
        } catch (Throwable ignored) {
        }
        return true;
    }

    /** 双击选词 */
    public final boolean isDoubleTap(MotionEvent event) {
        if (lastTapTime == 0) {
            return false;
        }
        long elapsed = event.getEventTime() - lastTapTime;
        if (elapsed > ViewConfiguration.getDoubleTapTimeout()) {
            return false;
        }
        float dx = event.getX() - lastTapX;
        float dy = event.getY() - lastTapY;
        float slop = ViewConfiguration.get(getContext())
            .getScaledDoubleTapSlop();
        return (dx * dx + dy * dy) <= slop * slop;
    }

    /** 判断点击是否落在该行的文字上（忽略行尾空白） */
    public final boolean isPointOnText(Layout layout, int line, float lx, float ly) {
        int n = layout.getLineCount();
        if (n <= 0) {
            return false;
        }
        // A touch below the last line never counts as on text.
        if (ly > layout.getLineBottom(n - 1)) {
            return false;
        }
        int lineStart = layout.getLineStart(line);
        int lineEnd = layout.getLineEnd(line);
        CharSequence text = getText();
        while (lineEnd > lineStart) {
            char c = text.charAt(lineEnd - 1);
            if (c != '\n' && c != ' ' && c != '\t') {
                break;
            }
            lineEnd--;
        }
        if (lineEnd <= lineStart) {
            return false;
        }
        float lineLeft = layout.getLineLeft(line);
        float lineRight = layout.getLineRight(line);
        return lx >= lineLeft && lx <= lineRight;
    }

    @Override
    public void onClick(LinkSpan linkSpan) {
        if (richTextMode && listener != null) {
            listener.onClickLink(this, linkSpan);
        }
    }

    @Override
    public synchronized void afterTextChanged(Editable s) {
        onUserInteraction();
        // 列表中输入换行后补一个零宽字符
        if ((bulletSpanSelected || numberSpanSelected || parenNumberSelected || roundBulletSelected)
            && lengthBeforeChange < s.length() && s.toString().endsWith("\n")) {
            append("\u200B");
        }

        String afterTxt = s.toString();
        String previousTxt = lastSavedText == null ? "" : lastSavedText;

        // Reports only when the plain text really differs from the last reported text and tracking
        // is on; otherwise the static audio-paused flag is cleared.
        if (listener != null && !changeTrackingSuspended && !previousTxt.equals(afterTxt)) {
            Spannable afterSnapshot = createSpannableSnapshot();
            listener.onTextChanged(this, spanSnapshot, afterSnapshot, selStartBefore,
                selEndBefore, getSelectionStart(), getSelectionEnd());
            lastSavedText = afterTxt;
        } else {
            EditNoteFragment.isAudioPaused = false;
        }

        layoutDirty = true;
        dirty = true;
        textDirty = true;
        setParagraphsAreUp2Date(false);
        // Re-attaches the view as a span watcher in case the text object no longer carries it.
        ensureWatcherSpan();

        EditorSpanUtils.applyLineSpacing(s);
        EditorSpanUtils.debugDumpSpans(s, "afterText");
    }

    @Override
    public synchronized void beforeTextChanged(CharSequence s, int start, int count, int after) {
        String beforeChange = textBeforeChange == null ? "" : textBeforeChange;
        if (!changeTrackingSuspended) {
            selStartBefore = getSelectionStart();
            selEndBefore = getSelectionEnd();
            if (!s.toString().equals(beforeChange)) {
                textBeforeChange = s.toString();
                lastSavedText = textBeforeChange;
                spanSnapshot = createSpannableSnapshot();
            }
        }
        layoutDirty = true;
        // Recorded even while tracking is suspended, because the zero-width-space rule in
        // afterTextChanged always needs it.
        lengthBeforeChange = s.length();
    }

    /** 把复制时记录的 span 重新应用到粘贴出的文本上 */
    public final void applySpanJson(Editable text, int pStart, int pEnd, SpanJsonBean spanJsonBean) {
        if (pStart >= pEnd || spanJsonBean == null || spanJsonBean.spanDataList == null
            || spanJsonBean.spanDataList.isEmpty()) {
            return;
        }
        for (SpanJsonBean.SpanData data : spanJsonBean.spanDataList) {
            if (data == null) {
                continue;
            }
            // Paragraph spacing is recorded on copy but never re-applied here; line spacing is
            // recomputed below instead.
            if ("ParagraphSpacingSpan".equals(data.spanType)) {
                continue;
            }
            int spanStart = data.start + pStart;
            int spanEnd = data.end + pStart;
            if (spanStart < pStart || spanEnd > pEnd || spanStart >= spanEnd) {
                continue;
            }
            CharacterStyle spanObject = null;
            switch (data.spanType) {
                case "StyleSpan":
                    // Only one StyleSpan is created, so bold takes precedence when both bold and
                    // italic were recorded.
                    if (data.isBold) {
                        spanObject = new StyleSpan(Typeface.BOLD);
                    } else if (data.isItalic) {
                        spanObject = new StyleSpan(Typeface.ITALIC);
                    }
                    break;
                case "BackgroundColorSpan":
                    spanObject = new BackgroundColorSpan(data.color);
                    break;
                case "AbsoluteSizeSpan":
                    spanObject = new AbsoluteSizeSpan(data.textPxSize);
                    break;
                case "UnderlineSpan":
                    spanObject = new UnderlineSpan();
                    break;
                case "ForegroundColorSpan":
                    spanObject = new ForegroundColorSpan(data.color);
                    break;
                case "TypefaceSpan":
                    Typeface typeface =
                        FontResManager.getInstance().getTypeface(data.fontName);
                    com.onegravity.rteditor.fonts.RTTypeface
                        fontFamily = new com.onegravity.rteditor.fonts.RTTypeface(data.fontName, typeface);
                    spanObject = new TypefaceSpan(fontFamily);
                    break;
                case "StrikethroughSpan":
                    spanObject = new StrikethroughSpan();
                    break;
                default:
                    continue;
            }
            if (spanObject != null) {
                QLog.errorWithTag("noteeditor",
                    "addCharacterStyleInCopy: start: " + spanStart + "---end: " + spanEnd);
                text.setSpan(spanObject, spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // 粘贴后重新设置一下 lineSpacing
        EditorSpanUtils.applyLineSpacing(text);
        refreshSpanLayout();
    }

    /**
     * Items get ids from the group base plus one and menu orders from 50 upward; nothing is added
     * without a selection.
     */
    public final void addProcessTextMenuItems(Menu menu) {
        try {
            menu.removeGroup(PROCESS_TEXT_MENU_GROUP);
            processTextTargets.clear();
            if (getSelectionStart() == getSelectionEnd()) {
                return;
            }
            List<ProcessTextTarget> targets = getProcessTextTargets();
            if (targets.isEmpty()) {
                return;
            }
            int order = 50;
            int itemId = PROCESS_TEXT_MENU_GROUP + 1;
            for (ProcessTextTarget target : targets) {
                menu.add(PROCESS_TEXT_MENU_GROUP, itemId, order, target.label);
                processTextTargets.put(itemId, target);
                itemId++;
                order++;
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Expands the selection to whole paragraphs. For a non-empty selection the end-1 offset is
     * used, so a selection ending exactly at the start of the next paragraph does not pull it in.
     */
    public com.onegravity.rteditor.utils.Selection getParagraphsInSelection() {
        RTLayout rtLayout = getRTLayout();
        com.onegravity.rteditor.utils.Selection selection =
            new com.onegravity.rteditor.utils.Selection(this);
        int ixS = rtLayout.getLineForOffset(selection.start());
        int ixE = selection.isEmpty()
            ? rtLayout.getLineForOffset(selection.end())
            : rtLayout.getLineForOffset(selection.end() - 1);
        return new com.onegravity.rteditor.utils.Selection(rtLayout.getLineStart(ixS),
            rtLayout.getLineEnd(ixE));
    }

    /**
     * Returns null when the selection ends fall outside the text.
     */
    public String getSelectedText() {
        CharSequence text = getText();
        com.onegravity.rteditor.utils.Selection selection = getSelection();
        if (selection.start() >= 0 && selection.end() >= 0 && selection.end() <= text.length()) {
            return text.subSequence(selection.start(), selection.end()).toString();
        }
        return null;
    }

    public com.onegravity.rteditor.utils.Selection getSelection() {
        int start = getSelectionStart();
        int end = getSelectionEnd();
        return new com.onegravity.rteditor.utils.Selection(start, end);
    }

    /**
     * Shows classifier actions only when the stored range still equals the current normalized
     * selection.
     */
    @SuppressLint("NewApi")
    public final void addRemoteActionMenuItems(Menu menu) {
        try {
            menu.removeGroup(REMOTE_MENU_GROUP);
            if (remoteActions.isEmpty()) {
                return;
            }
            int start = Math.min(getSelectionStart(), getSelectionEnd());
            int end = Math.max(getSelectionStart(), getSelectionEnd());
            if (start != remoteActionStart || end != remoteActionEnd) {
                return;
            }
            int order = REMOTE_MENU_START_ID;
            for (Map.Entry<Integer, RemoteAction> entry : remoteActions.entrySet()) {
                RemoteAction action = entry.getValue();
                if (action == null || action.getTitle() == null) {
                    continue;
                }
                MenuItem item = menu.add(REMOTE_MENU_GROUP, entry.getKey(), order++,
                    action.getTitle());
                try {
                    if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.P || action.shouldShowIcon())
                        && action.getIcon() != null) {
                        item.setIcon(action.getIcon().loadDrawable(getContext()));
                    }
                } catch (Throwable ignored) {
                }
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Sends the selected text read-only to the chosen activity. If starting it from this context
     * fails, it retries from the application context with NEW_TASK; failures from either attempt
     * are reported.
     */
    public final void startProcessTextActivity(ProcessTextTarget target) {
        try {
            int s = Math.min(getSelectionStart(), getSelectionEnd());
            int e = Math.max(getSelectionStart(), getSelectionEnd());
            CharSequence textObj = getText();
            if (textObj == null || s < 0 || e <= s || e > textObj.length()) {
                return;
            }
            String selectedText = textObj.subSequence(s, e).toString();
            Intent intent = new Intent(Intent.ACTION_PROCESS_TEXT).setType("text/plain")
                .setClassName(target.packageName, target.className)
                .putExtra(Intent.EXTRA_PROCESS_TEXT, selectedText)
                .putExtra(Intent.EXTRA_PROCESS_TEXT_READONLY, true);
            try {
                getContext().startActivity(intent);
            } catch (Throwable ignored) {
                // 非 Activity 上下文启动时补 FLAG_ACTIVITY_NEW_TASK 再试
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().getApplicationContext().startActivity(intent);
            }
        } catch (Throwable t) {
            CrashReporter.reportCrash(new NoteEditorException("PROCESS_TEXT 只读启动兜底：" + t));
        }
    }

    /** 确保编辑器自身作为 SpanWatcher 挂在文本上 */
    public final void ensureWatcherSpan() {
        Editable text = getText();
        if (text == null) {
            return;
        }
        RTEditText[] spans = text.getSpans(0, text.length(), RTEditText.class);
        if (spans == null || spans.length == 0) {
            text.setSpan(this, 0, text.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
    }

    /**
     * Wraps the effect in before and after snapshots for the listener. It does nothing in plain
     * mode, while selection listeners run, or while state is being saved.
     */
    public <V, C extends ValueSupplier<V>> void applyEffect(SpanEffect<V, C> effect, V value) {
        if (richTextMode && !notifyingSelection && !savingState) {
            Spannable before = changeTrackingSuspended ? null : createSpannableSnapshot();
            effect.apply(this, value);
            synchronized (this) {
                if (listener != null && !changeTrackingSuspended) {
                    Spannable after = createSpannableSnapshot();
                    listener.onTextChanged(this, before, after, getSelectionStart(), getSelectionEnd(),
                        getSelectionStart(), getSelectionEnd());
                }
                layoutDirty = true;
            }
        }
    }

    /**
     * With isSaved true, media in mediaSet (into which pending media are merged) that no longer
     * appear in the text are removed. With false, media in the text or pending that are absent
     * from mediaSet are removed.
     */
    public void updateMediaSet(boolean isSaved) {
        Set<RTMedia> newContentSet = new HashSet<>();

        Editable text = getText();
        RTMediaSpan[] mediaSpans = text.getSpans(0, text.length(), RTMediaSpan.class);
        for (RTMediaSpan mediaSpan : mediaSpans) {
            newContentSet.add(mediaSpan.getMedia());
        }

        Set<RTMedia> originalSet = isSaved ? this.mediaSet : newContentSet;
        originalSet.addAll(pendingMedia);

        Set<RTMedia> compareSet = isSaved ? newContentSet : mediaSet;
        for (RTMedia media : originalSet) {
            if (!compareSet.contains(media)) {
                media.remove();
            }
        }
    }

    /**
     * Every conversion path calls this first, so the editor must have been given a factory through
     * setRtListener.
     */
    public final void checkMediaFactory() {
        if (mediaFactory == null) {
            throw new IllegalStateException(
                "The RTMediaFactory is null. "
                    + "Please make sure to register the editor at the RTManager before using it.");
        }
    }

    /** 移除 [start, end) 内的字符样式，范围外的部分以副本保留 */
    public final void trimCopySpans(Editable text, int start, int end) {
        if (start >= end) {
            return;
        }
        for (CharacterStyle style : text.getSpans(start, end, CharacterStyle.class)) {
            int spanStart = text.getSpanStart(style);
            int spanEnd = text.getSpanEnd(style);
            if (spanStart != -1 && spanEnd != -1) {
                text.removeSpan(style);
                if (spanStart < start) {
                    CharacterStyle copy = copyCharacterStyle(style);
                    if (copy != null) {
                        text.setSpan(copy, spanStart, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                if (spanEnd > end) {
                    CharacterStyle copy = copyCharacterStyle(style);
                    if (copy != null) {
                        text.setSpan(copy, end, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
        }
    }

    /**
     * Builds one rectangle per line from the selection start to its end. Rectangle height comes
     * from the font metrics at each line's start, so it covers the glyph box rather than any extra
     * line spacing.
     */
    public final void buildSelectionPath(Layout layout, int selStart, int selEnd) {
        selectionPath.rewind();

        int startLine = layout.getLineForOffset(selStart);
        int endLine = layout.getLineForOffset(selEnd);
        int padTop = getPaddingTop();
        int padLeft = getPaddingLeft();

        for (int line = startLine; line <= endLine; line++) {
            float baseline = layout.getLineBaseline(line);
            measureSpanFontMetrics(layout.getLineStart(line), fontMetrics);
            float lineTop = baseline + fontMetrics.ascent + padTop;
            float lineBottom = baseline + fontMetrics.descent + padTop;

            float left;
            float right;
            if (line == startLine && line == endLine) {
                left = layout.getPrimaryHorizontal(selStart);
                right = layout.getPrimaryHorizontal(selEnd);
            } else if (line == startLine) {
                left = layout.getPrimaryHorizontal(selStart);
                right = layout.getLineRight(line);
            } else if (line == endLine) {
                left = layout.getLineLeft(line);
                right = layout.getPrimaryHorizontal(selEnd);
            } else {
                left = layout.getLineLeft(line);
                right = layout.getLineRight(line);
            }

            left += padLeft;
            right += padLeft;

            selectionPath.addRect(left, lineTop, right, lineBottom, Path.Direction.CW);
        }
    }

    /**
     * Must run before a copy or cut, because onTextContextMenuItem only serializes what was
     * recorded here.
     */
    public void rememberCopySpans(Editable editable, int selStart, int selEnd) {
        if (editable != null) {
            lastCopyEditable = editable;
            lastCopySpans = editable.getSpans(selStart, selEnd, Object.class);
        }
    }

    /**
     * Returns a fresh span of the same kind and value; any other kind, or a typeface span without
     * a value, yields null.
     */
    public final CharacterStyle copyCharacterStyle(CharacterStyle span) {
        if (span instanceof ForegroundColorSpan) {
            return new ForegroundColorSpan(((ForegroundColorSpan) span).getForegroundColor());
        }
        if (span instanceof BackgroundColorSpan) {
            return new BackgroundColorSpan(((BackgroundColorSpan) span).getBackgroundColor());
        }
        if (span instanceof AbsoluteSizeSpan) {
            return new AbsoluteSizeSpan(((AbsoluteSizeSpan) span).getSize());
        }
        if (span instanceof StyleSpan) {
            return new StyleSpan(((StyleSpan) span).getStyle());
        }
        if (span instanceof UnderlineSpan) {
            return new UnderlineSpan();
        }
        if (span instanceof StrikethroughSpan) {
            return new StrikethroughSpan();
        }
        TypefaceSpan typefaceSpan = null;
        if (span instanceof TypefaceSpan) {
            com.onegravity.rteditor.fonts.RTTypeface value = ((TypefaceSpan) span).getValue();
            if (value != null) {
                typefaceSpan = new TypefaceSpan(value);
            }
        }
        return typefaceSpan;
    }

    public void setRtListener(RTEditTextListener listener,
        RTMediaFactory<RTImage, RTAudio, RTVideo> mediaFactory) {
        // Setting the listener and media factory together is what enables conversions and change
        // reports.
        this.listener = listener;
        this.mediaFactory = mediaFactory;
    }

    public Spannable createSpannableSnapshot() {
        // SpannableStringBuilder copies the characters and spans, so later edits do not change the
        // snapshot.
        CharSequence text = super.getText();
        return new SpannableStringBuilder(text == null ? "" : text);
    }

    public synchronized void resumeChangeTracking() {
        changeTrackingSuspended = false;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Pre-draw repositioning is active only while the view is attached.
        getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    @Nullable
    @Override
    public InputConnection onCreateInputConnection(@NonNull EditorInfo outAttrs) {
        // Wraps the keyboard connection. A committed newline is turned into an Enter key event so
        // onKeyDown's list handling runs. Every other commit is timed and reported.
        InputConnection connection = super.onCreateInputConnection(outAttrs);
        if (connection == null) {
            return null;
        }
        // 包装 InputConnection 以监听输入事件
        return new InputConnectionWrapper(connection, true) {
            @Override
            public boolean commitText(CharSequence text, int newCursorPosition) {
                if (text == null) {
                    return true;
                }
                if (text.equals("\n")) {
                    // 把换行转为回车键事件
                    sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
                    // Returns false after sending the key; the newline itself is never committed
                    // as text.
                    return false;
                }
                long time1 = System.currentTimeMillis();
                boolean result = super.commitText(text, newCursorPosition);
                long time2 = System.currentTimeMillis() - time1;
                QLog.debugWithTag("performance", "commitText耗时：" + time2);
                NoteEventHelper.postTimeEvent(App.getInstance(), time2);
                // Posted so the caret reset happens after the committed text has been applied.
                post(() -> onUserInteraction());
                return result;
            }
        };
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        hideHandles();
        stopAutoScroll();
        finishActionMode();
        removeCallbacks(cursorBlinkRunnable);
        removeCallbacks(showCursorRunnable);
        removeCallbacks(hideHandlesRunnable);
        if (cursorHandleView != null && fadeRunnable != null) {
            cursorHandleView.removeCallbacks(fadeRunnable);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (getSelectionStart() != getSelectionEnd()) {
            drawSelection(canvas);
        } else if (isFocused() && cursorVisible) {
            drawCursor(canvas);
        }
        try {
            super.onDraw(canvas);
        } catch (IndexOutOfBoundsException ignored) {
            QLog.errorWithTag("noteeditor",
                "onDraw getBlockIndex crash swallowed: " + ignored.getMessage());
        }
    }

    @Override
    public void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        try {
            super.onFocusChanged(focused, direction, previouslyFocusedRect);
        } catch (Throwable throwable) {
            CrashReporter.reportCrash(new NoteEditorException(
                "获焦框架崩溃兜底(autofill TransactionTooLarge)：" + throwable));
        }
        if (richTextMode && listener != null) {
            listener.onFocusChanged(this, focused);
        }
        if (focused) {
            onUserInteraction();
        } else {
            cursorBlinkPending = false;
            cursorVisible = false;
            removeCallbacks(cursorBlinkRunnable);
            removeCallbacks(showCursorRunnable);
            invalidate();
            hideHandles();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Enter on an empty list line with a collapsed caret ends the list and consumes the key.
        if (richTextMode && keyCode == KeyEvent.KEYCODE_ENTER
            && event.getAction() == KeyEvent.ACTION_DOWN
            && getSelectionStart() == getSelectionEnd() && removeListFromEmptyLine()) {
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            enterPressed = true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (state instanceof SavedState) {
            SavedState savedState = (SavedState) state;
            super.onRestoreInstanceState(savedState.getSuperState());
            setRichText(savedState.isRichText(), savedState.getContent());
        } else {
            super.onRestoreInstanceState(state);
        }
        if (listener != null) {
            listener.onClick(this);
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        // savingState is set during serialization so no effects or paragraph refreshes run in
        // between.
        savingState = true;
        Parcelable superState = super.onSaveInstanceState();
        // The saved format follows the current mode: HTML in rich mode, plain text otherwise.
        String content = serializeRichText(richTextMode ? TextFormat.HTML : TextFormat.PLAIN_TEXT);
        SavedState state = new SavedState(superState, richTextMode, content);
        savingState = false;
        return state;
    }

    @Override
    public void onSelectionChanged(int selStart, int selEnd) {
        if (lastSelStart == selStart && lastSelEnd == selEnd) {
            return;
        }
        lastSelStart = selStart;
        lastSelEnd = selEnd;
        hasSelection = selEnd > selStart;
        super.onSelectionChanged(selStart, selEnd);
        if (richTextMode) {
            if (!savingState && !paragraphsUpToDate) {
                // Locking prevents span callbacks raised by applyAll from flipping
                // paragraphsUpToDate back to false.
                paragraphsLocked = true;
                SpanEffects.applyAll(this);
                paragraphsLocked = false;
                setParagraphsAreUp2Date(true);

                EditorSpanUtils.applyLineSpacing(getText());
                refreshSpanLayout();
                EditorSpanUtils.debugDumpSpans(getText(), "onSel");
            }
            if (listener != null) {
                notifyingSelection = true;
                listener.onSelectionChanged(this, selStart, selEnd);
                notifyingSelection = false;
            }
        }
        onUserInteraction();
        if (selEnd > selStart) {
            // A new range hides the insertion handle unless the cursor handle is being dragged.
            if (!selectionDragging) {
                hideCursorHandle();
            }
            post(RTEditText.this::updateSelectionPopups);
            if (actionMode != null) {
                post(RTEditText.this::refreshSelectionActionMode);
            }
        } else {
            // A collapsed caret closes both selection handles and the action mode.
            dismissSelectionHandles();
            finishActionMode();
            if (cursorPopup != null && cursorPopup.isShowing()) {
                post(RTEditText.this::updateCursorPopup);
            }
        }
    }

    @Override
    public void onSpanAdded(Spannable text, Object what, int start, int end) {
        dirty = true;
        textDirty = true;
        selectionPathValid = false;
        if (what instanceof CircleBulletSpan) {
            bulletSpanSelected = true;
            if (text.length() == 0) {
                append("\u200B");
            }
        } else if (what instanceof RoundRectBulletSpan) {
            roundBulletSelected = true;
            if (text.length() == 0) {
                append("\u200B");
            }
        } else if (what instanceof DotNumberSpan) {
            numberSpanSelected = true;
            if (text.length() == 0) {
                append("\u200B");
            }
        } else if (what instanceof ParenthesizedNumberSpan) {
            parenNumberSelected = true;
            if (text.length() == 0) {
                append("\u200B");
            }
        }
        // Only spans that are both ValueSupplier and ParagraphStyle make paragraphs stale.
        if (what instanceof ValueSupplier && what instanceof ParagraphStyle) {
            setParagraphsAreUp2Date(false);
        }
    }

    @Override
    public void onSpanChanged(Spannable text, Object what, int ostart, int oend, int nstart,
        int nend) {
        dirty = true;
        textDirty = true;
        selectionPathValid = false;
        if (what instanceof ValueSupplier && what instanceof ParagraphStyle) {
            setParagraphsAreUp2Date(false);
        }
    }

    @Override
    public void onSpanRemoved(Spannable text, Object what, int start, int end) {
        dirty = true;
        textDirty = true;
        selectionPathValid = false;
        if (what instanceof CircleBulletSpan) {
            bulletSpanSelected = false;
        } else if (what instanceof DotNumberSpan) {
            numberSpanSelected = false;
        } else if (what instanceof ParenthesizedNumberSpan) {
            parenNumberSelected = false;
        } else if (what instanceof RoundRectBulletSpan) {
            roundBulletSelected = false;
        }
        if (what instanceof TextSizeHelper) {
            scheduleListRefresh();
        }
        if (what instanceof ValueSupplier && what instanceof ParagraphStyle) {
            setParagraphsAreUp2Date(false);
        }
    }

    @Override
    public synchronized void onTextChanged(CharSequence s, int start, int before, int count) {
        layoutDirty = true;
        selectionPathValid = false;
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        if (getContext() == null) {
            try {
                return super.onTextContextMenuItem(id);
            } catch (NullPointerException nullPointerException) {
                return false;
            }
        }

        if (id == android.R.id.selectAll) {
            Editable text = getText();
            if (text != null && text.length() > 0) {
                // Suppresses scrolling so selecting everything does not jump to the end.
                beginSuppressScroll();
                Selection.setSelection(text, 0, text.length());
            }
            return true;
        } else if (id == android.R.id.copy || id == android.R.id.cut) {
            QLog.errorWithTag("noteeditor",
                "onTextContextMenuItem---" + (id == android.R.id.copy ? "复制" : "剪切"));
            // 复制和剪切时记录复制的 spans 内容
            if (lastCopySpans != null && lastCopyEditable != null) {
                copyStart = Math.min(getSelectionStart(), getSelectionEnd());
                copyEnd = Math.max(getSelectionStart(), getSelectionEnd());
                collectCopySpans(lastCopySpans, lastCopyEditable);
            }
        } else if (id == android.R.id.paste || id == android.R.id.pasteAsPlainText) {
            Editable text = getText();
            if (text == null) return super.onTextContextMenuItem(id);
            pasting = true;
            QLog.errorWithTag("noteeditor",
                "onTextContextMenuItem---" + (id == android.R.id.paste ? "粘贴" : "纯文本粘贴"));
            boolean result = false;
            try {
                int selStart = Math.max(0, getSelectionStart());
                int selEnd = Math.max(0, getSelectionEnd());
                // 插入位置取选区起点
                if (selStart <= selEnd) selEnd = selStart;

                CharSequence clipboardContent = ClipboardHelper.getClipboardText(getContext());

                int pasteLen = clipboardContent != null ? clipboardContent.length() : 0;
                String json = getCopySpanJson();
                // Without stored styles, the clipboard text replaces the selection directly and
                // the caret goes after it.
                if (TextUtils.isEmpty(json)) {
                    int start = getSelectionStart();
                    int end = getSelectionEnd();
                    Editable editable = getEditableText();
                    if (clipboardContent != null && clipboardContent.length() != 0) {
                        if (start >= 0 && end >= 0) {
                            int selStart1 = Math.min(start, end);
                            int selEnd1 = Math.max(start, end);
                            editable.replace(selStart1, selEnd1, clipboardContent);
                            this.setSelection(selStart1 + clipboardContent.length());
                            return true;
                        } else {
                            return super.onTextContextMenuItem(id);
                        }
                    } else {
                        return super.onTextContextMenuItem(id);
                    }
                }
                SpanJsonBean spanJsonBean = gson.fromJson(json, SpanJsonBean.class);
                QLog.errorWithTag("noteeditor",
                    "点击粘贴---getClipboardContent复制文本长度：" + pasteLen);
                // If the clipboard changed since the copy, the framework pastes without restoring
                // styles.
                if (spanJsonBean == null
                    || !TextUtils.equals(clipboardContent, spanJsonBean.normalText)) {
                    return super.onTextContextMenuItem(id);
                }
                reapplySpanFlags(text, selEnd);
                skipRichPaste = true;
                result = super.onTextContextMenuItem(id);
                // Pasted range end, capped at the text length.
                final int spanEnd = Math.min(selEnd + pasteLen, text.length());
                final int spanStart = selEnd;
                final boolean pasted = result;
                final int finalPasteLen = pasteLen;
                // 粘贴完成后再处理 span
                post(new Runnable() {
                    @Override
                    public void run() {
                        // Styles inherited from the surroundings are stripped first, then the
                        // copied styles are applied for a normal paste.
                        trimCopySpans(text, spanStart, spanEnd);
                        if (pasted && finalPasteLen > 0) {
                            if (id != android.R.id.pasteAsPlainText
                                && id == android.R.id.paste) {
                                applySpanJson(text, spanStart, spanEnd, spanJsonBean);
                            }
                        }
                        RTEditText.this.post(this::showCursorPopupIfIdle);
                    }

                    private void showCursorPopupIfIdle() {
                        if (isFocused() && getSelectionStart() == getSelectionEnd()) {
                            showInsertionPopup();
                        }
                    }
                });
            } catch (Exception e) {
                CrashReporter.reportCrash(new NoteEditorException("拦截粘贴span报错：" + e.getMessage()));
            }
            return result;
        }
        try {
            return super.onTextContextMenuItem(id);
        } catch (NullPointerException nullPointerException) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Stored touch coordinates are read by selectWordAtTouch for double taps and long clicks.
        touchX = event.getX();
        touchY = event.getY();
        int action = event.getAction();
        // After a double-tap word selection, the rest of the gesture is consumed.
        if (selectionTouchConsumed) {
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                selectionTouchConsumed = false;
            }
            return true;
        }
        if (action == MotionEvent.ACTION_DOWN) {
            hadSelectionOnDown = getSelectionStart() != getSelectionEnd();
            // A second down close enough in time and place selects a word and resets the tap time,
            // so a third tap does not chain.
            if (isDoubleTap(event)) {
                lastTapTime = 0L;
                if (selectWordAtTouch()) {
                    selectionTouchConsumed = true;
                    return true;
                }
            }
            lastTapTime = event.getEventTime();
            lastTapX = event.getX();
            lastTapY = event.getY();
        }
        // 有选区时轻点取消选区，把光标放到点击处
        if (action == MotionEvent.ACTION_UP && hadSelectionOnDown
            && getSelectionStart() != getSelectionEnd()) {
            float dx = event.getX() - lastTapX;
            float dy = event.getY() - lastTapY;
            float slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            if (dx * dx + dy * dy <= slop * slop
                && event.getEventTime() - event.getDownTime()
                < ViewConfiguration.getLongPressTimeout()) {
                int offset = getOffsetForPosition(event.getX(), event.getY());
                Editable text = getText();
                if (offset >= 0 && text != null) {
                    Selection.setSelection(text, Math.min(offset, text.length()));
                    onUserInteraction();
                }
            }
        }
        boolean handled;
        try {
            // Framework touch errors are reported and the event is treated as handled.
            handled = super.onTouchEvent(event);
        } catch (Throwable throwable) {
            CrashReporter.reportCrash(new NoteEditorException(
                "触摸事件框架崩溃兜底(endCursorDrag/detached parent)：" + throwable));
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            onUserInteraction();
            // Delayed so the framework's own caret placement from this tap is in place first.
            postDelayed(RTEditText.this::showInsertionPopupIfIdle, 80L);
        }
        return handled;
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        // In rich mode with a selection, losing window focus is not passed to super, so the
        // selection survives.
        if (!richTextMode || hasWindowFocus || !hasSelection) {
            super.onWindowFocusChanged(hasWindowFocus);
        }
    }

    /** 记录按下手柄时触点与选区端点的偏移 */
    public final void recordDragOffset(boolean isStart, float rawX, float rawY) {
        dragOffsetX = 0f;
        dragOffsetY = 0f;
        Layout layout = getLayout();
        if (layout == null) {
            return;
        }
        int offset = isStart
            ? Math.min(getSelectionStart(), getSelectionEnd())
            : Math.max(getSelectionStart(), getSelectionEnd());
        if (offset < 0) {
            return;
        }
        int[] loc = new int[2];
        getLocationOnScreen(loc);
        int line = layout.getLineForOffset(offset);
        float anchorX = layout.getPrimaryHorizontal(offset)
            + getPaddingLeft()
            - getScrollX()
            + loc[0];
        float baseline = layout.getLineBaseline(line);
        measureSpanFontMetrics(layout.getLineStart(line), fontMetrics);
        float anchorY = baseline + (fontMetrics.ascent + fontMetrics.descent) / 2f
            + getPaddingTop()
            - getScrollY()
            + loc[1];
        dragOffsetX = rawX - anchorX;
        dragOffsetY = rawY - anchorY;
    }

    /** 把跨越 [rangeStart, rangeEnd) 的字符样式裁到范围之外，保留原 flag */
    public final void trimSpansAround(Editable text, int rangeStart, int rangeEnd) {
        if (rangeStart >= rangeEnd) {
            return;
        }
        for (CharacterStyle style : text.getSpans(rangeStart, rangeEnd, CharacterStyle.class)) {
            int spanStart = text.getSpanStart(style);
            int spanEnd = text.getSpanEnd(style);
            int spanFlags = text.getSpanFlags(style);
            if (spanStart != -1 && spanEnd != -1) {
                text.removeSpan(style);
                if (spanStart < rangeStart) {
                    text.setSpan(CharacterStyle.wrap(style), spanStart, rangeStart, spanFlags);
                }
                if (spanEnd > rangeEnd) {
                    text.setSpan(CharacterStyle.wrap(style), rangeEnd, spanEnd, spanFlags);
                }
            }
        }
    }

    /**
     * Reads and resets in one call, so each Enter is reported once.
     */
    public boolean consumeEnterPressed() {
        boolean pressed = enterPressed;
        enterPressed = false;
        return pressed;
    }

    @SuppressLint("NewApi")
    public final void requestSmartActions(final ActionMode mode) {
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                return;
            }
            int start = Math.min(getSelectionStart(), getSelectionEnd());
            int end = Math.max(getSelectionStart(), getSelectionEnd());
            if (start < 0 || end <= start) {
                return;
            }
            CharSequence textObj = getText();
            if (textObj == null || end > textObj.length()) {
                return;
            }
            int ctxFrom = Math.max(0, start - CONTEXT_RANGE);
            int ctxTo = Math.min(textObj.length(), end + CONTEXT_RANGE);
            final String context = TextUtils.substring(textObj, ctxFrom, ctxTo);
            final int ctxStart = start - ctxFrom;
            final int ctxEnd = end - ctxFrom;
            // Each request takes a new generation id, which makes earlier results stale.
            final long id = ++actionIdCounter;
            final Context appCtx = getContext().getApplicationContext();
            classifyExecutor.execute(
                () -> classifyTextAsync(appCtx, context, ctxStart, ctxEnd, id, mode, start, end));
        } catch (Throwable ignored) {
        }
    }

    /**
     * Reads and resets the paste flag in one call.
     */
    public boolean consumePasting() {
        boolean wasPasting = pasting;
        pasting = false;
        return wasPasting;
    }

    /** 用户操作后光标常亮一段时间再恢复闪烁 */
    public final void onUserInteraction() {
        cursorBlinkPending = true;
        cursorVisible = true;
        invalidate();
        removeCallbacks(cursorBlinkRunnable);
        removeCallbacks(showCursorRunnable);
        postDelayed(showCursorRunnable, UPDATE_SELECTION_DELAY_MS);
        postDelayed(cursorBlinkRunnable, UPDATE_SELECTION_DELAY_MS + 500);
    }

    @Override
    public boolean requestRectangleOnScreen(Rect rectangle, boolean immediate) {
        if (scrollSuppressed) {
            return false;
        }
        return super.requestRectangleOnScreen(rectangle, immediate);
    }

    /** 把复制区间内的样式序列化后存起来，供粘贴时恢复 */
    public final void collectCopySpans(Object[] spans, Editable editable) {
        if (copyStart < 0 || copyEnd <= copyStart) {
            return;
        }
        List<SpanJsonBean.SpanData> spanDataList = new ArrayList<>();
        SpanJsonBean spanJsonBean = new SpanJsonBean();
        for (Object span : spans) {
            SpanJsonBean.SpanData spanData = new SpanJsonBean.SpanData();
            int start = editable.getSpanStart(span);
            int end = editable.getSpanEnd(span);
            // Spans that do not overlap the copy range are skipped.
            if (start >= copyEnd || end <= copyStart) {
                continue;
            }
            spanData.start = Math.max(start, copyStart) - copyStart;
            spanData.end = Math.min(end, copyEnd) - copyStart;
            if (spanData.start >= spanData.end) {
                continue;
            }
            if (span instanceof ForegroundColorSpan) {
                spanData.spanType = "ForegroundColorSpan";
                spanData.color = ((ForegroundColorSpan) span).getForegroundColor();
            } else if (span instanceof BackgroundColorSpan) {
                spanData.spanType = "BackgroundColorSpan";
                spanData.color = ((BackgroundColorSpan) span).getBackgroundColor();
            } else if (span instanceof AbsoluteSizeSpan) {
                spanData.spanType = "AbsoluteSizeSpan";
                spanData.textPxSize = ((AbsoluteSizeSpan) span).getSize();
            } else if (span instanceof StyleSpan) {
                spanData.spanType = "StyleSpan";
                int flags = ((StyleSpan) span).getStyle();
                if ((flags & Typeface.BOLD) != 0) spanData.isBold = true;
                if ((flags & Typeface.ITALIC) != 0) spanData.isItalic = true;
            } else if (span instanceof UnderlineSpan) {
                spanData.spanType = "UnderlineSpan";
                spanData.isUnderline = true;
            } else if (span instanceof StrikethroughSpan) {
                spanData.spanType = "StrikethroughSpan";
                spanData.isDeleteLine = true;
            } else if (span instanceof TypefaceSpan) {
                com.onegravity.rteditor.fonts.RTTypeface typeface =
                    ((TypefaceSpan) span).getValue();
                if (typeface != null) {
                    spanData.spanType = "TypefaceSpan";
                    spanData.fontName = typeface.getName();
                } else {
                    continue;
                }
            } else if (span instanceof LineSpacingSpan) {
                spanData.spanType = "ParagraphSpacingSpan";
                spanData.paragraphSpacing = ((LineSpacingSpan) span).getSpacing();
            } else {
                continue;
            }
            spanDataList.add(spanData);
        }
        if (!spanDataList.isEmpty()) {
            // The plain copied text is stored with the styles; paste compares it with the
            // clipboard to decide whether they still apply.
            spanJsonBean.normalText = editable.subSequence(copyStart, copyEnd).toString();
            spanJsonBean.spanDataList = spanDataList;
            saveCopySpanJson(gson.toJson(spanJsonBean));
        } else {
            saveCopySpanJson("");
        }
    }

    /**
     * Clears only the content flag; paragraphs are marked stale so the next selection change
     * refreshes them.
     */
    public void resetChangeFlag() {
        dirty = false;
        setParagraphsAreUp2Date(false);
    }

    @Override
    public boolean showContextMenu(float x, float y) {
        try {
            return super.showContextMenu(x, y);
        } catch (Throwable throwable) {
            CrashReporter.reportCrash(
                new NoteEditorException("次按键上下文菜单框架崩溃兜底(pointer-icon)：" + throwable));
            return false;
        }
    }

    @Override
    public ActionMode startActionMode(ActionMode.Callback callback, int type) {
        if (actionMode != null) {
            return null;
        }
        return super.startActionMode(callback, type);
    }

    public final View createSelectionHandle(boolean isStart) {
        ImageView handle = new ImageView(getContext());
        handle.setImageResource(
            isStart ? R.drawable.selection_handle_left : R.drawable.selection_handle_right);
        // Each selection handle gets its own touch listener that knows which end it moves.
        handle.setOnTouchListener(new SelectionHandleTouchListener(isStart));
        return handle;
    }

    public final View createCursorHandle() {
        ImageView handle = new ImageView(getContext());
        handle.setImageResource(R.drawable.selection_handle_center);
        // Starts invisible; showInsertionPopup fades it in.
        handle.setAlpha(0f);
        handle.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // While dragging, the hide timer is cancelled and the caret stays solid.
                        selectionDragging = true;
                        removeCallbacks(hideHandlesRunnable);
                        onUserInteraction();
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        int[] loc = new int[2];
                        getLocationOnScreen(loc);
                        float localX =
                            event.getRawX() - loc[0] - getPaddingLeft() + getScrollX();
                        float localY = event.getRawY() - loc[1] - getPaddingTop() + getScrollY();
                        Layout layout = getLayout();
                        if (layout != null) {
                            int line = getLineForY(layout, (int) localY);
                            int offset = layout.getOffsetForHorizontal(line, localX);
                            // Each move maps the finger straight to a caret offset, with no
                            // recorded drag offset.
                            Selection.setSelection(getText(), offset, offset);
                            onUserInteraction();
                            updateCursorPopup();
                        }
                        return true;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        selectionDragging = false;
                        onUserInteraction();
                        removeCallbacks(hideHandlesRunnable);
                        // After release the hide timer restarts from zero.
                        postDelayed(hideHandlesRunnable, HANDLE_HIDE_DELAY_MS);
                        return true;
                }
                return false;
            }
        });
        return handle;
    }

    /**
     * Removing before posting merges several span removals in one cycle into a single refresh.
     */
    public final void scheduleListRefresh() {
        removeCallbacks(listChangeRunnable);
        post(listChangeRunnable);
    }

    public final void hideHandles() {
        dismissSelectionHandles();
        hideCursorHandle();
    }

    /** 选中触点处的词；触点不在文字上时只移动光标 */
    public final boolean selectWordAtTouch() {
        Layout layout = getLayout();
        Editable text = getText();
        if (richTextMode && layout != null && text != null && text.length() != 0) {
            float localX = touchX - getPaddingLeft() + getScrollX();
            float localY = touchY - getPaddingTop() + getScrollY();
            int line = getLineForY(layout, (int) localY);
            int offset = Math.max(0,
                Math.min(layout.getOffsetForHorizontal(line, localX), text.length()));
            // A touch beside the text only places the caret, yet still opens the action menu.
            if (!isPointOnText(layout, line, localX, localY)) {
                Selection.setSelection(text, offset, offset);
                onUserInteraction();
                startSelectionActionMode();
                return true;
            }
            int chunkStart = Math.max(0, offset - 64);
            String chunk = text.subSequence(chunkStart, Math.min(text.length(), offset + 64))
                .toString();
            int wordStart = Math.max(0, Math.min(offset - chunkStart, chunk.length()));
            BreakIterator wordIterator = BreakIterator.getWordInstance();
            wordIterator.setText(chunk);
            // The start index is clamped into the window. The next boundary after it is the word
            // end, and the boundary before that is the word start.
            int wordEnd = wordIterator.following(Math.min(wordStart, Math.max(0, chunk.length() - 1)));
            int previous;
            if (wordEnd != BreakIterator.DONE
                && (previous = wordIterator.previous()) != BreakIterator.DONE) {
                wordStart = previous;
            } else {
                wordEnd = wordStart;
            }
            int selStart = Math.max(0, Math.min(wordStart, chunk.length())) + chunkStart;
            int selEnd = chunkStart + Math.max(0, Math.min(wordEnd, chunk.length()));
            // When the boundaries collapse, one character is selected, clamped so it stays inside
            // the text.
            if (selStart >= selEnd) {
                selStart = Math.max(0, Math.min(offset, text.length() - 1));
                selEnd = selStart + 1;
            }
            Selection.setSelection(text, selStart, selEnd);
            onUserInteraction();
            startSelectionActionMode();
            return true;
        }
        return false;
    }

    /**
     * Dismisses at once without fading and cancels any pending timed hide.
     */
    public final void hideCursorPopup() {
        removeCallbacks(hideHandlesRunnable);
        cursorHandleView.animate().cancel();
        if (cursorPopup != null && cursorPopup.isShowing()) {
            cursorPopup.dismiss();
        }
    }

    /**
     * Hides at once: alpha is zeroed and any pending fade or timed hide is cancelled.
     */
    public final void hideCursorHandle() {
        hideCursorAfterDelayed = false;
        removeCallbacks(hideHandlesRunnable);
        if (cursorHandleView != null) {
            cursorHandleView.setAlpha(0f);
        }
        if (cursorPopup != null && cursorPopup.isShowing()) {
            cursorPopup.dismiss();
        }
    }

    /**
     * With autoConvert, the current content is exported in the format being left: plain text when
     * switching into rich mode, HTML when switching out. It is then reloaded.
     */
    public void switchRichTextMode(boolean useRTFormatting, boolean autoConvert) {
        checkMediaFactory();
        if (useRTFormatting != richTextMode) {
            richTextMode = useRTFormatting;
            if (autoConvert) {
                setText(toRichText(useRTFormatting ? TextFormat.PLAIN_TEXT : TextFormat.HTML));
            }
            if (listener != null) {
                listener.onRichTextEditingChanged(this, richTextMode);
            }
        }
    }

    public final void dismissSelectionHandles() {
        // Each popup is dismissed only if it is showing, so this can be called at any time.
        if (startHandlePopup != null && startHandlePopup.isShowing()) {
            startHandlePopup.dismiss();
        }
        if (endHandlePopup != null && endHandlePopup.isShowing()) {
            endHandlePopup.dismiss();
        }
    }

    // 内容未改变时跳过重复的富文本解析
    public void setRichTextEditing(boolean isBanUnReDo, boolean useRTFormatting,
        String content, RootOperation.ParagraphStyle paragraphStyle) {
        EditNoteFragment.isAudioPaused = isBanUnReDo;
        this.paragraphStyle = paragraphStyle;
        checkMediaFactory();
        if (useRTFormatting != richTextMode) {
            richTextMode = useRTFormatting;
            if (listener != null) {
                listener.onRichTextEditingChanged(this, useRTFormatting);
            }
        }
        if (useRTFormatting && richTextMode && paragraphStyle == null && content != null
            && !textDirty && content.equals(lastRichContent)) {
            QLog.debugWithTag("performance", "setRichTextEditing：内容未变化，跳过重复解析");
            return;
        }
        Document rtText = useRTFormatting
            ? new HtmlDocument<>(TextFormat.HTML, content)
            : new PlainTextDocument(content);
        applyRichText(rtText, paragraphStyle);
        // Remembered only for rich content without a paragraph style, which is the only case the
        // skip test accepts.
        lastRichContent = useRTFormatting && paragraphStyle == null ? content : null;
        textDirty = false;
    }

    /**
     * Uses the font metrics at the caret offset, so the caret spans the ascent to descent of the
     * text where it stands.
     */
    public final void drawCursor(Canvas canvas) {
        Layout layout = getLayout();
        if (layout == null) {
            return;
        }
        int cursorOffset = getSelectionStart();
        if (cursorOffset < 0) {
            return;
        }
        int line = layout.getLineForOffset(cursorOffset);
        float baseline = layout.getLineBaseline(line);
        measureSpanFontMetrics(cursorOffset, fontMetrics);
        // The caret is shifted by SizeUtils.dp2px(1) and clamped to half a stroke from each edge; width
        // 1080 and stroke 6 keep cx within 3..1077, so the line is never cut off.
        float cx =
            layout.getPrimaryHorizontal(cursorOffset) + getPaddingLeft() + SizeUtils.dp2px(1.0F);
        float cy0 = baseline + fontMetrics.ascent + getPaddingTop();
        float cy1 = baseline + fontMetrics.descent + getPaddingTop();
        float strokeHalf = cursorPaint.getStrokeWidth() / 2f;
        float maxCx = getWidth() - strokeHalf;
        cx = Math.max(strokeHalf, Math.min(cx, maxCx));
        canvas.drawLine(cx, cy0, cx, cy1, cursorPaint);
    }

    /**
     * HTML becomes spans in rich mode or plain text otherwise; plain documents become a String. In
     * rich mode, tracking is suspended while the static audio-paused flag is set. Known media are
     * then collected and effects and spacing applied.
     */
    public void applyRichText(Document rtText, RootOperation.ParagraphStyle pStyle) {
        checkMediaFactory();
        lastRichContent = null;
        if (rtText.getFormat() instanceof TextFormat.HtmlFormat) {
            if (richTextMode) {
                rtText = rtText.convert(TextFormat.SPANNED, mediaFactory, pStyle);
                long time1 = System.currentTimeMillis();
                boolean banUnReDo = EditNoteFragment.isAudioPaused;
                boolean previousSuspend = changeTrackingSuspended;
                if (banUnReDo) {
                    changeTrackingSuspended = true;
                }
                try {
                    super.setText(rtText.getText(), BufferType.EDITABLE);
                } finally {
                    if (banUnReDo) {
                        // Restores the previous suspend state rather than forcing tracking on.
                        changeTrackingSuspended = previousSuspend;
                    }
                }
                // setText installs new text, so the watcher span is re-attached.
                ensureWatcherSpan();
                Editable editable = getText();
                RTMediaSpan[] mediaSpans = editable.getSpans(0, editable.length(), RTMediaSpan.class);
                for (RTMediaSpan mediaSpan : mediaSpans) {
                    mediaSet.add(mediaSpan.getMedia());
                }
                SpanEffects.applyAll(this);
                EditorSpanUtils.applyLineSpacing(getText());
                setParagraphsAreUp2Date(true);
                QLog.debugWithTag("performance",
                    "setText耗时：" + (System.currentTimeMillis() - time1));
                NoteIssueReporter.getInstance().reportInputTime(App.getInstance(), "" + noteId,
                    NoteIssueReporter.INPUT_SET_TEXT_TYPE, System.currentTimeMillis() - time1);
            } else {
                rtText = rtText.convert(TextFormat.PLAIN_TEXT, mediaFactory, null);
                super.setText(rtText.getText());
            }
        } else if (rtText.getFormat() instanceof TextFormat.PlainTextFormat) {
            CharSequence text = rtText.getText();
            super.setText(text != null ? text.toString() : "");
        }
        // Runs the selection logic directly; it returns early if the last recorded selection was
        // already 0..0.
        onSelectionChanged(0, 0);
    }

    @Override
    public boolean showContextMenu() {
        try {
            return super.showContextMenu();
        } catch (Throwable throwable) {
            CrashReporter.reportCrash(
                new NoteEditorException("上下文菜单框架崩溃兜底(pointer-icon)：" + throwable));
            return false;
        }
    }

    private boolean handleLongClick(View view) {
        // The long click is consumed only if a word or caret was set.
        return selectWordAtTouch();
    }

    private boolean forwardTouchToHandle(View popup, MotionEvent event) {
        return cursorHandleView.onTouchEvent(event);
    }

    private boolean onPreDrawRefresh() {
        // Returning true lets the frame draw normally.
        updatePopupsVisibility();
        return true;
    }

    private void refreshSelectionActionMode() {
        if (actionMode != null) {
            actionMode.invalidateContentRect();
        }
    }

    public static void updatePopupCentered(PopupWindow window, int centerX, View view, int topY) {
        // Passing -1 for the size keeps the popup's current width and height.
        window.update(centerX - view.getWidth() / 2, topY, -1, -1);
    }

    private void clearPendingScroll() {
        // Runs two message cycles after beginSuppressScroll.
        scrollSuppressed = false;
    }

    public void removeListener() {
        listener = null;
    }

    public String serializeRichText(TextFormat formatTarget) {
        return toRichText(formatTarget).getText().toString();
    }

    public boolean hasContentChanged() {
        return dirty;
    }

    public boolean isRichTextMode() {
        return richTextMode;
    }

    public boolean isNumberSpanSelected() {
        return numberSpanSelected;
    }

    public String getCopySpanJson() {
        // Stored in the default MMKV instance, so every editor shares the last copied styles.
        return MMKV.defaultMMKV().decodeString("copy_span_json");
    }

    public ArrayList<Paragraph> getParagraphs() {
        return getRTLayout().getParagraphs();
    }

    public void addPendingMedia(RTMedia media) {
        pendingMedia.add(media);
    }

    public void postRefreshPopups() {
        post(RTEditText.this::refreshPopups);
    }

    public final void postUpdateSelectionPopups() {
        post(RTEditText.this::updateSelectionPopups);
    }

    public void setIsBulletSpanSelected(boolean bulletSpanSelected) {
        this.bulletSpanSelected = bulletSpanSelected;
    }

    public void setIsNumberSpanSelected(boolean numberSpanSelected) {
        this.numberSpanSelected = numberSpanSelected;
    }

    public void setNoteId(long noteId) {
        this.noteId = noteId;
    }

    public void setText(Document rtText) {
        applyRichText(rtText, null);
    }

    public void saveCopySpanJson(String spanJson) {
        MMKV.defaultMMKV().encode("copy_span_json", spanJson);
    }

    public void setRichText(boolean useRTFormatting, String content) {
        // Always suspends change tracking, so restored content is not reported as an edit.
        setRichTextEditing(true, useRTFormatting, content, null);
    }

    /**
     * Item label and the component to launch for one PROCESS_TEXT handler.
     */
    public static final class ProcessTextTarget {

        public final CharSequence label;
        public final String packageName;
        public final String className;

        public ProcessTextTarget(CharSequence label, String packageName, String className) {
            this.label = label;
            this.packageName = packageName;
            this.className = className;
        }
    }

    /**
     * Stores the rich flag as an int and the serialized content; writeToParcel must keep the same
     * order the parcel constructor reads.
     */
    public static class SavedState extends BaseSavedState {

        public static final Parcelable.Creator<RTEditText.SavedState> CREATOR
            = new Parcelable.Creator<RTEditText.SavedState>() {
            @Override
            public RTEditText.SavedState createFromParcel(Parcel in) {
                return new RTEditText.SavedState(in);
            }

            @Override
            public RTEditText.SavedState[] newArray(int size) {
                return new RTEditText.SavedState[size];
            }
        };

        public boolean richText;
        public String content;

        public SavedState(Parcelable superState, boolean richText, String content) {
            super(superState);
            this.richText = richText;
            this.content = content;
        }

        public SavedState(Parcel parcel) {
            super(parcel);
            richText = parcel.readInt() == 1;
            content = parcel.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(richText ? 1 : 0);
            dest.writeString(content);
        }

        public final String getContent() {
            return content;
        }

        public final boolean isRichText() {
            return richText;
        }
    }

    /** 选区端点手柄 */
    public class SelectionHandleTouchListener implements OnTouchListener {

        public final boolean isStart;

        public SelectionHandleTouchListener(boolean isStart) {
            this.isStart = isStart;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    onUserInteraction();
                    finishActionMode();
                    // The start handle anchors the larger end and the end handle anchors the
                    // smaller end.
                    autoScrollTarget = isStart
                        ? Math.max(getSelectionStart(), getSelectionEnd())
                        : Math.min(getSelectionStart(), getSelectionEnd());
                    recordDragOffset(isStart, event.getRawX(), event.getRawY());
                    return true;
                case MotionEvent.ACTION_MOVE:
                    handleRawX = event.getRawX();
                    handleRawY = event.getRawY();
                    moveSelectionHandle(isStart, handleRawX, handleRawY);
                    onUserInteraction();
                    updateSelectionDrag(isStart, handleRawY);
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    stopAutoScroll();
                    onUserInteraction();
                    autoScrollTarget = -1;
                    if (event.getAction() == MotionEvent.ACTION_UP
                        && getSelectionStart() != getSelectionEnd()) {
                        startSelectionActionMode();
                    }
                    return true;
            }
            // Any other action is consumed too, so the handle keeps the whole gesture.
            return true;
        }
    }
}
