/*
 * Edits one note in place. onViewCreated takes the note from MainActivity.currentNote (or a new
 * one), snapshots it for change detection, binds the views, fills them, and then runs the launch
 * mode given by the arguments. readViews copies the views back into the note; the save, share,
 * export, draw and gallery paths call it first. saveNote writes on a background task only when the
 * note differs from the snapshot. Text styling lives as spans on the content, written into the
 * note's address by styleRules and read back by applyStyleRules. Gallery edits come back through
 * GalleryActivity's static lists, and undo/redo keep plain-text snapshots of the content.
 */
package notes.pro.android.notepad.ui.fragments;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.Layout;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.AlignmentSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.accessibility.AccessibilityEvent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import org.apache.commons.lang3.StringUtils;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import butterknife.Unbinder;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.analytics.EventTracker;
import notes.pro.android.notepad.async.tasks.SaveNoteTask;
import notes.pro.android.notepad.constant.ColorConstants;
import notes.pro.android.notepad.db.DbHelper;
import notes.pro.android.notepad.edit.bullet.BulletStyle;
import notes.pro.android.notepad.it.feio.android.omninotes.commons.models.Attachable;
import notes.pro.android.notepad.models.Attachment;
import notes.pro.android.notepad.models.Category;
import notes.pro.android.notepad.models.FontBean;
import notes.pro.android.notepad.models.Note;
import notes.pro.android.notepad.models.adapters.FontColorAdadpter;
import notes.pro.android.notepad.models.adapters.RecordGridAdapter;
import notes.pro.android.notepad.ui.activities.DrawActivity;
import notes.pro.android.notepad.ui.activities.GalleryActivity;
import notes.pro.android.notepad.ui.activities.QnetGalleryActivity;
import notes.pro.android.notepad.ui.activities.MainActivity;
import notes.pro.android.notepad.ui.adapters.TagsAdapter;
import notes.pro.android.notepad.ui.model.BgModel;
import notes.pro.android.notepad.utils.ClipboardUtils;
import notes.pro.android.notepad.utils.ColorResourceHelper;
import notes.pro.android.notepad.utils.FileUtils;
import notes.pro.android.notepad.utils.KeyboardUtils;
import notes.pro.android.notepad.utils.NoteExportUtils;
import notes.pro.android.notepad.utils.ReminderUtils;
import notes.pro.android.notepad.view.InputHelperView;
import notes.pro.android.notepad.view.NoteViewListener;

import qnet.note.app.R;

/**
 * The note editor: title and content (text or checklist), attachments (pictures, drawings,
 * recordings), pin, reminder, category, tags, search inside the note, undo/redo, and the share and
 * PDF paths the list and calendar open it for. The note comes from MainActivity.currentNote (a new
 * one when none); it is saved when the editor is left.
 */
public class DetailFragment extends BaseFragment implements InputHelperView.ToolActionListener, NoteViewListener {

    /** Checklist lines: "[ ] item" and "[x] item". */
    public static final String CHECKED_PREFIX = "[x] ";
    /**
     * Both prefixes are four characters long, and toggleChecklist and tickAt rely on it when they
     * cut or measure either one by UNCHECKED_PREFIX.length().
     */
    public static final String UNCHECKED_PREFIX = "[ ] ";

    /**
     * Request codes matched in onActivityResult and onRequestPermissionsResult; REQUEST_GALLERY is
     * handled whatever result code comes back.
     */
    public static final int REQUEST_DRAW = 11;
    public static final int REQUEST_PICTURE = 12;
    public static final int REQUEST_GALLERY = 13;
    static final int REQUEST_RECORD_AUDIO = 14;

    /** from_daily values of the list's share-as-image and PDF menu (DailyReminderReceiver.EXTRA_FROM_SHARE/PDF). */
    static final int FROM_SHARE = 13;
    /**
     * Compared with the from_daily argument in handleNoteType; the default of -1 matches none of
     * these.
     */
    static final int FROM_PDF = 14;
    /** from_daily values opening a tool (DailyReminderReceiver.WED_REMINDER_1_ID, WED_REMINDER_2_ID, NEW_FONT_ID): the note's background (the list's note colour menu), emoji, font. */
    static final int FROM_BACKGROUND = 6;
    static final int FROM_EMOJI = 9;
    static final int FROM_FONT = 10;

    /** Font sizes of the text tool, in sp; InputHelperView indexes the same table. */
    public static final int[] FONT_SIZES = {12, 14, 16, 18, 20, 24, 30, 36, 40};

    // State shared with other screens (static: they outlive one editor).
    public static int lastCursorPos;
    /**
     * Counts back presses across editors; onBackPressed increments it on each press.
     */
    public static int backPressCount;
    /**
     * Set when an editor opens and on each recorded text change.
     */
    public static long lastEditTime;
    public static boolean bubbleShown;
    public static boolean isEditing;
    public static boolean fontChanged;
    public static int displayMode;
    /**
     * Taken by the next fillViews: added to that editor's note and then cleared, so it goes into
     * one note only.
     */
    public static Attachment pendingAttachment;
    /**
     * Filled outside this class; showFontTool and the font adapter's positions index into it.
     */
    public static List<FontBean> fontBeanList = new ArrayList<>();

    // Bound by DetailFragment_ViewBinding.
    LinearLayout add_Layout;
    ImageView addchecklistImg;
    TextView addchecklistTv;
    ViewStub attachmentsBelow;
    ImageView bgImgBottom;
    ImageView bgImgBottomEnd;
    ImageView bgImgBottomEndLeft;
    View blockedView;
    ImageView categoryImg;
    TextView categoryName;
    EditText content;
    LinearLayout contentLayout;
    ImageView content_redo;
    ImageView content_undo;
    RelativeLayout detailTopView;
    ConstraintLayout detailWrapperView;
    View detail_content_card;
    ImageView editDateView;
    ImageView exitView;
    View firstRecommendLayout;
    View fragment_layout;
    View guid_dialog_arrow_view;
    View guid_emoji_dialog_arrow_view;
    View guid_paint_dialog_arrow_view;
    View guid_voice_dialog_arrow_view;
    View guide_dialog;
    View guide_emoji_dialog;
    View guide_layout;
    View guide_paint_dialog;
    View guide_voice_dialog;
    InputHelperView mBottomBar;
    RecyclerView mGridView;
    ImageView moreView;
    ImageView pinView;
    ImageView reminderView;
    ViewGroup root;
    ScrollView scrollView;
    TextView searchButton;
    ImageView searchDelete;
    EditText searchEdit;
    ConstraintLayout searchLayout;
    RecyclerView tagRecycleView;
    View themeGuideImageView;
    EditText title;
    ImageView topCategoryArrow;
    View topCategoryLayout;
    ImageView topLedtImageView;
    TextView topTimeText;
    RelativeLayout topToolBar;
    ImageView topWrapImageView;

    private Unbinder unbinder;
    /**
     * The same object as MainActivity.currentNote when one was set, so readViews changes it there
     * before anything is saved.
     */
    private Note note;
    /** The note as it was opened, to tell whether anything changed. */
    private Note originalNote;
    /**
     * Both stay -1 when the fragment has no arguments.
     */
    private int noteType = -1;
    private int fromDaily = -1;
    /**
     * Runs the posted from_daily tools on the main thread; onDestroyView drops its queue so none
     * of them runs without views.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Holds the text as it was before each recorded change, newest at the head (push/pop); any new
     * edit empties redoStack.
     */
    private final LinkedList<String> undoStack = new LinkedList<>();
    private final LinkedList<String> redoStack = new LinkedList<>();
    /**
     * True while the code itself sets the content, so the TextWatcher records no undo step for it.
     */
    private boolean applyingHistory;
    /**
     * The text as of the last recorded change; the watcher pushes this value, not the new text,
     * onto undoStack.
     */
    private String lastContent = "";
    private AttachmentAdapter attachmentAdapter;
    /** The note's recordings, listed in the attachmentsBelow stub once it has one. */
    private final List<Attachment> recordings = new ArrayList<>();
    private RecordGridAdapter recordGridAdapter;
    private android.widget.ListView recordList;
    private TagsAdapter tagAdapter;
    /** The note's tags as the tag row shows them; the adapter keeps this list. */
    private final ArrayList<String> tagList = new ArrayList<>();
    /**
     * Set once saveNote starts a write; later calls on the same editor return null, so one editor
     * writes at most once.
     */
    private boolean saved;

    public static DetailFragment newInstance(Bundle args) {
        DetailFragment fragment = new DetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bn_fragment_detail, container, false);
        // Fills the view fields listed above; the Unbinder is released in onDestroyView, which
        // also nulls those fields.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            noteType = args.getInt("note_type", -1);
            fromDaily = args.getInt("from_daily", -1);
        }
        note = MainActivity.currentNote != null ? MainActivity.currentNote : new Note();
        // A note with no category takes the category the list is showing.
        if (note.getCategory() == null && MainActivity.currentCategory != null) {
            note.setCategory(MainActivity.currentCategory);
        }
        // Only a never-saved note (creation still null) is marked as a calendar creation.
        if (args != null && args.getBoolean("isCalendarActivityComeIn") && note.getCreation() == null) {
            // A new note from the calendar: saved on the day picked there (DbHelper.updateNote).
            note.setCalendarCreate(1);
        }
        // The snapshot is taken after the category and calendar defaults are set, so those
        // defaults are part of what hasChanges compares against.
        originalNote = new Note(note);
        // Static flags read by other screens; fontChanged starts false for each opened editor.
        isEditing = true;
        fontChanged = false;
        lastEditTime = System.currentTimeMillis();
        // The order matters: fillViews notifies the attachment and tag adapters that initViews
        // creates, and handleNoteType works on the filled views.
        initViews();
        fillViews();
        handleNoteType();
        // Auto paste (settings) offers the copied text in the paste row.
        if (App.userConfig.getClipboardSwitch() && !TextUtils.isEmpty(ClipboardUtils.getText(App.getAppContext()))) {
            mBottomBar.setClipboardViewDisplayTime(note.getStickyColor());
        }
    }

    private void initViews() {
        mBottomBar.setInterface(this);
        mBottomBar.setHightListener(this::setHighlightTint);
        exitView.setOnClickListener(v -> requireActivity().onBackPressed());
        pinView.setOnClickListener(v -> togglePin());
        reminderView.setOnClickListener(v -> pickReminder());
        topCategoryLayout.setOnClickListener(v -> chooseCategory());
        moreView.setOnClickListener(this::showMoreMenu);
        content_undo.setOnClickListener(v -> undo());
        content_redo.setOnClickListener(v -> redo());
        add_Layout.setOnClickListener(v -> addChecklistItem());
        // On release, tickAt gets the character offset under the finger. The layout check skips
        // touches before the text is laid out, and returning false lets EditText handle the touch
        // as usual (cursor, keyboard).
        content.setOnTouchListener((v, event) -> {
            if (event.getAction() == android.view.MotionEvent.ACTION_UP && content.getLayout() != null) {
                tickAt(content.getOffsetForPosition(event.getX(), event.getY()));
            }
            return false;
        });
        // TextView tells each selection change as this accessibility event, through the delegate when one is set.
        content.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void sendAccessibilityEvent(View host, int eventType) {
                super.sendAccessibilityEvent(host, eventType);
                // Each selection change refreshes the tool bar's selection tools.
                if (eventType == AccessibilityEvent.TYPE_VIEW_TEXT_SELECTION_CHANGED) {
                    onContentSelection(content.getSelectionStart(), content.getSelectionEnd());
                }
            }
        });
        searchButton.setOnClickListener(v -> searchInNote(searchEdit.getText().toString()));
        searchDelete.setOnClickListener(v -> closeSearch());
        content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text set by fillViews or undo/redo is not itself an edit.
                if (applyingHistory) {
                    return;
                }
                String now = s.toString();
                // Only a real text difference is recorded. For example, ticking "[ ] a" to "[x] a"
                // pushes "[ ] a", so undo brings the unticked line back.
                if (!now.equals(lastContent)) {
                    undoStack.push(lastContent);
                    // A new edit ends the redo chain: the redone branch can no longer be reached.
                    redoStack.clear();
                    lastContent = now;
                    lastEditTime = System.currentTimeMillis();
                    updateHistoryButtons();
                }
            }
        });
        attachmentAdapter = new AttachmentAdapter();
        mGridView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        mGridView.setAdapter(attachmentAdapter);
        // The adapter keeps tagList itself, which is why showTags refills that list in place
        // instead of replacing it.
        tagAdapter = new TagsAdapter(requireContext(), tagList, this::removeTag);
        tagRecycleView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        tagRecycleView.setAdapter(tagAdapter);
    }

    private void fillViews() {
        title.setText(note.getTitle());
        // Seeds the undo baseline, so the first edit pushes the text as it was opened.
        lastContent = note.getContent() == null ? "" : note.getContent();
        // The flag stays on while the text and its style spans are set, so loading records no undo
        // step.
        applyingHistory = true;
        content.setText(lastContent);
        // The note's address holds the serialized style rules (see styleRules); they are put back
        // on the freshly set text.
        applyStyleRules(content.getText(), note.getAddress());
        applyingHistory = false;
        applyNoteFont();
        // The position is carried over from the last editor, and is used only if it falls inside
        // this note's text; 0 leaves the default cursor.
        if (lastCursorPos > 0 && lastCursorPos <= content.length()) {
            content.setSelection(lastCursorPos);
        }
        // Shows the modification time, else the creation time, else the current time for a note
        // never saved.
        Long modified = note.getLastModification() != null ? note.getLastModification() : note.getCreation();
        topTimeText.setText(DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT)
                .format(new Date(modified != null ? modified : System.currentTimeMillis())));
        updatePinView();
        updateReminderView();
        updateCategoryView();
        updateChecklistViews();
        updateHistoryButtons();
        attachmentAdapter.notifyDataSetChanged();
        applyBackground();
        // An attachment parked before the editor opened joins this note once, then the slot is
        // emptied.
        if (pendingAttachment != null) {
            note.addAttachment(pendingAttachment);
            pendingAttachment = null;
            attachmentAdapter.notifyDataSetChanged();
        }
        refreshRecordings();
    }

    /** note_type: 1 checklist, 2 drawing, 3 picture, 4 recording; from_daily: share, PDF or a tool. */
    private void handleNoteType() {
        switch (noteType) {
            case 1:
                // Skipped when the note already is a checklist, because toggleChecklist would turn
                // it back into plain text.
                if (!Boolean.TRUE.equals(note.isChecklist())) {
                    toggleChecklist();
                }
                break;
            case 2:
                openDraw();
                break;
            case 3:
                openPicker();
                break;
            case 4:
                showRecordPanel();
                break;
            default:
                break;
        }
        if (fromDaily == FROM_SHARE) {
            // After the first layout: the picture is drawn from the laid-out note.
            contentLayout.post(this::shareAsImage);
        } else if (fromDaily == FROM_PDF) {
            // Posted so each tool opens after onViewCreated has finished; the handler's queue is
            // dropped in onDestroyView.
            handler.post(this::exportPdf);
        } else if (fromDaily == FROM_BACKGROUND) {
            handler.post(this::showColorPicker);
        } else if (fromDaily == FROM_EMOJI) {
            handler.post(this::showEmojiPanel);
        } else if (fromDaily == FROM_FONT) {
            handler.post(this::showFontTool);
        }
    }

    public Note getNote() {
        return note;
    }

    // ---- saving ----

    /** Copies the views into the note. */
    private void readViews() {
        // title is null once onDestroyView has unbound the views; the note then keeps what it last
        // received.
        if (title == null) {
            return;
        }
        note.setTitle(title.getText().toString());
        note.setContent(content.getText().toString());
        // The style spans of the current text, serialized into the format described at styleRules.
        String rules = styleRules(content.getText());
        // Rules are written when any piece has one, or when the address already holds rules, so
        // removing every style replaces the old rules with empty pieces such as "+". A note with
        // no styles before or now keeps its address untouched.
        if (rules.replace("+", "").length() > 0
                || (note.getAddress() != null && note.getAddress().replace("+", "").replace(",", "").length() > 0)) {
            note.setAddress(rules);
        }
        // Kept static, so the next editor can restore the cursor through fillViews.
        lastCursorPos = content.getSelectionStart();
    }

    /**
     * The text colours, highlights, sizes and alignments as the note's style rules (kept in its
     * address): one entry per content piece between "-#-", joined by "+", each a ","-list of
     * "cSTART/END/colour" (text colour), "hSTART/END/colour" (highlight), "sSTART/END/size" (dp) and
     * "aSTART/END/alignment" (its ordinal), offsets within the piece, colours as ints.
     */
    static String styleRules(Spannable text) {
        // The -1 limit keeps trailing empty pieces, so "a-#-" yields ["a", ""] and piece numbers
        // stay aligned with applyStyleRules.
        String[] pieces = text.toString().split("-#-", -1);
        StringBuilder rules = new StringBuilder();
        int pieceStart = 0;
        for (int i = 0; i < pieces.length; i++) {
            int pieceEnd = pieceStart + pieces[i].length();
            StringBuilder piece = new StringBuilder();
            // Spans touching the piece are included; they are clipped to it below.
            for (Object span : text.getSpans(pieceStart, pieceEnd, Object.class)) {
                // Offsets become relative to the piece. For example, a span over 2..9 in a piece
                // starting at 5 and ending at 7 gives 0..2.
                int start = Math.max(text.getSpanStart(span), pieceStart) - pieceStart;
                int end = Math.min(text.getSpanEnd(span), pieceEnd) - pieceStart;
                // Spans outside the piece (empty after clipping) and search marks are skipped;
                // SearchSpan extends BackgroundColorSpan and would otherwise be saved as a
                // highlight.
                if (start >= end || span instanceof SearchSpan) {
                    continue;
                }
                char kind;
                int value;
                if (span instanceof ForegroundColorSpan) {
                    kind = 'c';
                    value = ((ForegroundColorSpan) span).getForegroundColor();
                } else if (span instanceof BackgroundColorSpan) {
                    kind = 'h';
                    value = ((BackgroundColorSpan) span).getBackgroundColor();
                } else if (span instanceof AbsoluteSizeSpan) {
                    kind = 's';
                    value = ((AbsoluteSizeSpan) span).getSize();
                } else if (span instanceof AlignmentSpan) {
                    kind = 'a';
                    // Stored as the alignment's ordinal, which applyStyleRules turns back with
                    // Layout.Alignment.values().
                    value = ((AlignmentSpan) span).getAlignment().ordinal();
                } else {
                    continue;
                }
                // For example, a ForegroundColorSpan of 0xFFFF0000 over 0..5 is written as
                // "c0/5/-65536"; colours are written as signed ints.
                piece.append(piece.length() > 0 ? "," : "").append(kind).append(start).append('/').append(end)
                        .append('/').append(value);
            }
            // Every piece gets a slot, empty or not. "a-#-b" styled only in b gives "+c0/1/…",
            // keeping b's rules second.
            rules.append(i > 0 ? "+" : "").append(piece);
            // Skips the three characters of the "-#-" separator.
            pieceStart = pieceEnd + "-#-".length();
        }
        return rules.toString();
    }

    /** Puts the text colours, highlights, sizes and alignments of the note's style rules (see styleRules) back on the text. */
    static void applyStyleRules(Spannable text, String rules) {
        if (TextUtils.isEmpty(rules)) {
            return;
        }
        String[] pieces = text.toString().split("-#-", -1);
        // The plus sign is escaped because split takes a regex; -1 keeps empty slots, so piece i
        // still gets rule slot i.
        String[] pieceRules = rules.split("\\+", -1);
        int pieceStart = 0;
        // Stops at the shorter list; surplus rules or surplus pieces are ignored.
        for (int i = 0; i < pieces.length && i < pieceRules.length; i++) {
            for (String rule : pieceRules[i].split(",")) {
                // A rule of one character or less gives no fields and is skipped by the next
                // check.
                String[] p = rule.length() > 1 ? rule.substring(1).split("/") : new String[0];
                // Only the four kinds styleRules writes are accepted; the minus sign of a negative
                // colour survives the "/" split.
                if (p.length < 3 || "chsa".indexOf(rule.charAt(0)) < 0) {
                    continue;
                }
                try {
                    // Offsets are clamped to the piece, so rules saved for a longer text do not
                    // run into the next piece.
                    int start = Math.min(Integer.parseInt(p[0]), pieces[i].length()) + pieceStart;
                    int end = Math.min(Integer.parseInt(p[1]), pieces[i].length()) + pieceStart;
                    int value = Integer.parseInt(p[2]);
                    char kind = rule.charAt(0);
                    if (start < end) {
                        // With SPAN_EXCLUSIVE_INCLUSIVE, text typed at the end of a styled run
                        // takes its style and text typed at its start does not. Sizes are in dp
                        // (true), and an alignment ordinal out of range falls into the catch
                        // below.
                        text.setSpan(kind == 'c' ? new ForegroundColorSpan(value) : kind == 'h' ? new BackgroundColorSpan(value)
                                        : kind == 's' ? new AbsoluteSizeSpan(value, true) : new AlignmentSpan.Standard(Layout.Alignment.values()[value]),
                                start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    }
                } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
                    // A malformed rule is skipped; the others still apply.
                }
            }
            // Moves past the piece and its three-character separator.
            pieceStart += pieces[i].length() + "-#-".length();
        }
    }

    public boolean isEmptyNote() {
        // Reads the views first, so the answer reflects what is on screen.
        readViews();
        return TextUtils.isEmpty(note.getTitle()) && TextUtils.isEmpty(note.getContent())
                && note.getAttachmentsList().isEmpty();
    }

    public boolean hasChanges() {
        readViews();
        // A never-saved note (no id) counts as changed, as does any font pick, which sets the
        // static fontChanged flag.
        return !note.equals(originalNote) || note.get_id() == null || fontChanged;
    }

    /**
     * Saves the note when it has content and something changed; an empty new note is dropped.
     * Returns the task, or null when nothing is written.
     */
    public SaveNoteTask saveNote() {
        if (saved) {
            return null;
        }
        readViews();
        // A new note with nothing in it is never written; an existing note emptied by the user
        // still is, when it changed.
        if ((isEmptyNote() && note.get_id() == null) || !hasChanges()) {
            return null;
        }
        // Set before the task starts, so a second call cannot queue a second write.
        saved = true;
        // A null creation time marks the note's first save.
        if (note.getCreation() == null) {
            EventTracker.getInstance().logEvent("M_create_done");
        }
        App.userConfig.setHasWrite(true);
        // onReminderPicked schedules only notes that already have an id, so a new note's reminder
        // is scheduled here once the save has given it one.
        SaveNoteTask task = new SaveNoteTask(true) {
            @Override
            protected void onPostExecute(Note saved) {
                super.onPostExecute(saved);
                if (saved != null && saved.get_id() != null && !TextUtils.isEmpty(saved.getAlarm())) {
                    ReminderUtils.setReminder(App.getAppContext(), saved);
                }
            }
        };
        // Runs on the thread pool rather than AsyncTask's default serial executor.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, note);
        return task;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Keeps the shared note object current while the editor is hidden; nothing is written
        // here.
        readViews();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops posted tools (share, PDF, pickers) that would otherwise run against unbound views.
        handler.removeCallbacksAndMessages(null);
        if (recordGridAdapter != null) {
            // Releases the recordings list with the views; refreshRecordings inflates the stub
            // anew only when recordList is null.
            recordGridAdapter.destoryPlay();
            recordGridAdapter = null;
            recordList = null;
        }
        if (unbinder != null) {
            // After unbinding, the view fields are null, which readViews checks via title.
            unbinder.unbind();
            unbinder = null;
        }
    }

    // ---- pin, reminder, category, tags ----

    private void togglePin() {
        // Pin state 1 means pinned; any other value becomes 1.
        note.setIsPined(note.getPinState() == 1 ? 0 : 1);
        updatePinView();
        EventTracker.getInstance().logEvent("edit_pin_click");
    }

    private void updatePinView() {
        pinView.setSelected(note.getPinState() == 1);
        pinView.setAlpha(note.getPinState() == 1 ? 1f : 0.5f);
    }

    private void pickReminder() {
        final Calendar calendar = Calendar.getInstance();
        // A date first, then a time; DatePicker months are 0-based like Calendar's, so they can be
        // set directly.
        new DatePickerDialog(requireContext(), (view, year, month, day) -> {
            calendar.set(year, month, day);
            new DialogReminderTimeSpinnerFragment(requireActivity()).setTimeCallback((hour, minute) -> {
                calendar.set(Calendar.HOUR_OF_DAY, hour);
                calendar.set(Calendar.MINUTE, minute);
                // Seconds are zeroed so the alarm lands on the picked minute.
                calendar.set(Calendar.SECOND, 0);
                onReminderPicked(calendar.getTimeInMillis());
            }).show(requireActivity().getSupportFragmentManager(), "DialogReminderTimeSpinnerFragment");
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    /** Sets the note's alarm and schedules it; 0 clears it. */
    public void onReminderPicked(long time) {
        // 0 or less clears the alarm and cancels any scheduled one.
        if (time <= 0) {
            ReminderUtils.cancelReminder(App.getAppContext(), note);
            // The cast picks the String overload of setAlarm, since a bare null would be
            // ambiguous.
            note.setAlarm((String) null);
        } else {
            note.setAlarm(time);
            // Reset so the new time can fire even if an earlier reminder already did.
            note.setReminderFired(false);
            // Unsaved notes get scheduled after their first save, in saveNote.
            if (note.get_id() != null) {
                ReminderUtils.setReminder(App.getAppContext(), note);
            }
        }
        updateReminderView();
    }

    private void updateReminderView() {
        reminderView.setSelected(!TextUtils.isEmpty(note.getAlarm()));
        reminderView.setAlpha(TextUtils.isEmpty(note.getAlarm()) ? 0.5f : 1f);
    }

    private void chooseCategory() {
        // Read once; menu ids are list indexes plus one, and id 0 is "no category".
        final List<Category> categories = DbHelper.getInstance().getCategories();
        PopupMenu menu = new PopupMenu(requireContext(), topCategoryLayout);
        menu.getMenu().add(0, 0, 0, R.string.bn_no_category);
        for (int i = 0; i < categories.size(); i++) {
            menu.getMenu().add(0, i + 1, i + 1, categories.get(i).getName());
        }
        menu.setOnMenuItemClickListener(item -> {
            // For example, the third entry has id 2 and picks categories.get(1).
            setNoteCategory(item.getItemId() == 0 ? null : categories.get(item.getItemId() - 1));
            return true;
        });
        menu.show();
    }

    public void setNoteCategory(Category category) {
        note.setCategory(category);
        updateCategoryView();
    }

    private void updateCategoryView() {
        Category category = note.getCategory();
        categoryName.setText(category != null ? category.getName() : getString(R.string.bn_no_category));
    }

    /** Adds a tag to the note (tags are kept comma-separated). */
    public void addTag(String tag) {
        // Empty tags are ignored; a duplicate is not added again, but the string is still
        // rewritten trimmed and without blank entries (" a,,b" becomes "a,b").
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        List<String> tags = splitTags(note.getTags());
        if (!tags.contains(tag)) {
            tags.add(tag);
        }
        note.setTags(TextUtils.join(",", tags));
        showTags();
    }

    public void removeTag(String tag) {
        List<String> tags = splitTags(note.getTags());
        // Removing an absent tag changes nothing but that same normalisation.
        tags.remove(tag);
        note.setTags(TextUtils.join(",", tags));
        showTags();
    }

    /** Shows the note's tags, light on a dark note as the paste row decides it. */
    private void showTags() {
        tagList.clear();
        tagList.addAll(splitTags(note.getTags()));
        // Tags get the dark look on a dark sticky colour, matching the background set by
        // applyBackground.
        tagAdapter.setDarkMode(ColorConstants.ColorMatcher.isDarkColor(note.getStickyColor()));
        tagRecycleView.setVisibility(tagList.isEmpty() ? View.GONE : View.VISIBLE);
        tagAdapter.notifyDataSetChanged();
    }

    /**
     * Trims each entry and drops blank ones; null or empty input gives an empty list, and
     * duplicates are kept.
     */
    static List<String> splitTags(String tags) {
        List<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(tags)) {
            for (String tag : tags.split(",")) {
                if (!TextUtils.isEmpty(tag.trim())) {
                    list.add(tag.trim());
                }
            }
        }
        return list;
    }

    private void chooseTags() {
        // Offers all tags from the user's settings; menu ids are indexes into this snapshot.
        final List<String> all = splitTags(App.userConfig.getTags());
        PopupMenu menu = new PopupMenu(requireContext(), moreView);
        for (int i = 0; i < all.size(); i++) {
            menu.getMenu().add(0, i, i, all.get(i));
        }
        menu.setOnMenuItemClickListener(item -> {
            String tag = all.get(item.getItemId());
            // Picking a tag the note already has removes it.
            if (splitTags(note.getTags()).contains(tag)) {
                removeTag(tag);
            } else {
                addTag(tag);
            }
            return true;
        });
        menu.show();
    }

    private void showMoreMenu(View anchor) {
        PopupMenu menu = new PopupMenu(requireContext(), anchor);
        // Menu ids 1 to 6 match the cases of the switch below.
        menu.getMenu().add(0, 1, 1, R.string.bn_menu_search);
        menu.getMenu().add(0, 2, 2, R.string.bn_menu_tags);
        menu.getMenu().add(0, 3, 3, R.string.bn_menu_checklist);
        menu.getMenu().add(0, 4, 4, R.string.bn_menu_share_text);
        menu.getMenu().add(0, 5, 5, R.string.bn_menu_share_image);
        menu.getMenu().add(0, 6, 6, R.string.bn_menu_export_pdf);
        menu.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
                case 1:
                    openSearch();
                    break;
                case 2:
                    chooseTags();
                    break;
                case 3:
                    toggleChecklist();
                    break;
                case 4:
                    // Reads the views first, so the exported text is what is on screen.
                    readViews();
                    NoteExportUtils.exportNoteAsText(note, requireActivity());
                    break;
                case 5:
                    shareAsImage();
                    break;
                case 6:
                    exportPdf();
                    break;
                default:
                    break;
            }
            return true;
        });
        menu.show();
    }

    // ---- share / export ----

    private void shareAsImage() {
        // The call may be posted (from_daily), so the views can be gone by the time it runs.
        if (getView() == null) {
            return;
        }
        readViews();
        // Draws the laid-out contentLayout, which is why the from_daily path posts this after the
        // first layout.
        NoteExportUtils.shareNoteImage(requireActivity(), note, contentLayout);
    }

    /** PDF export is a VIP feature: others get the upsell bubble. */
    private void exportPdf() {
        if (getView() == null) {
            return;
        }
        readViews();
        // Non-VIP users get the upsell bubble keyed "pdf" and no export.
        if (!App.isVip()) {
            notes.pro.android.notepad.view.bubble.BubbleHelper.show(requireActivity(), App.userConfig, "pdf");
            return;
        }
        NoteExportUtils.exportNotePdf(note, requireActivity());
    }

    // ---- checklist ----

    /** Turns the content into checklist lines, or back into plain text. */
    public void toggleChecklist() {
        readViews();
        String text = note.getContent() == null ? "" : note.getContent();
        boolean toChecklist = !Boolean.TRUE.equals(note.isChecklist());
        // On a copy of the text with its spans, so its colours, highlights and sizes stay.
        Editable editable = Editable.Factory.getInstance().newEditable(content.getText());
        String[] lines = text.split("\n", -1);
        int start = 0;
        for (int i = 0; i < lines.length; i++) {
            String line = lines[i];
            if (toChecklist) {
                if (!line.startsWith(UNCHECKED_PREFIX) && !line.startsWith(CHECKED_PREFIX)) {
                    line = UNCHECKED_PREFIX + line;
                    editable.insert(start, UNCHECKED_PREFIX);
                }
            } else if (line.startsWith(UNCHECKED_PREFIX) || line.startsWith(CHECKED_PREFIX)) {
                // Cutting UNCHECKED_PREFIX.length() works for "[x] " too, because the two prefixes
                // are the same length.
                line = line.substring(UNCHECKED_PREFIX.length());
                editable.delete(start, start + UNCHECKED_PREFIX.length());
            }
            start += line.length() + 1;
        }
        // Setting the text goes through the TextWatcher, so the whole conversion becomes one undo
        // step.
        note.setChecklist(toChecklist);
        content.setText(editable);
        content.setSelection(content.length());
        updateChecklistViews();
    }

    /** Appends an unchecked item (checklist mode). */
    public void addChecklistItem() {
        // In text mode the first tap converts the existing lines instead of appending an item.
        if (!Boolean.TRUE.equals(note.isChecklist())) {
            toggleChecklist();
            return;
        }
        Editable text = content.getText();
        // A newline is added only when the last line is not already empty, so no blank line
        // appears before the new item.
        if (text.length() > 0 && text.charAt(text.length() - 1) != '\n') {
            text.append('\n');
        }
        text.append(UNCHECKED_PREFIX);
        content.setSelection(content.length());
    }

    /** Checks or unchecks item number index (0-based) of a checklist. */
    public void toggleChecklistItem(int index) {
        // -1 keeps a trailing empty line, so item indexes match the lines as displayed.
        String[] lines = content.getText().toString().split("\n", -1);
        if (index < 0 || index >= lines.length) {
            return;
        }
        int start = 0;
        // Sums each earlier line plus its newline to reach the item's start offset.
        for (int i = 0; i < index; i++) {
            start += lines[i].length() + 1;
        }
        // In place, so the cursor and the text's colours stay.
        if (lines[index].startsWith(UNCHECKED_PREFIX)) {
            // The TextWatcher records the tick as an undo step.
            content.getText().replace(start, start + UNCHECKED_PREFIX.length(), CHECKED_PREFIX);
        } else if (lines[index].startsWith(CHECKED_PREFIX)) {
            content.getText().replace(start, start + CHECKED_PREFIX.length(), UNCHECKED_PREFIX);
        }
    }

    /** A tap on a checklist line's box (its "[ ] " or "[x] " start) ticks or unticks that item. */
    private void tickAt(int offset) {
        String text = content.getText().toString();
        // For offset 0, lastIndexOf gets -1 and finds nothing, so lineStart is 0.
        int lineStart = text.lastIndexOf('\n', offset - 1) + 1;
        // Example: in "[ ] a\n[ ] b", a tap at offset 8 gives lineStart 6. Since 8 - 6 = 2 < 4,
        // the text before lineStart splits into two entries, giving item index 1.
        if (Boolean.TRUE.equals(note.isChecklist()) && offset - lineStart < UNCHECKED_PREFIX.length()) {
            toggleChecklistItem(text.substring(0, lineStart).split("\n", -1).length - 1);
        }
    }

    private void updateChecklistViews() {
        boolean checklist = Boolean.TRUE.equals(note.isChecklist());
        add_Layout.setVisibility(checklist ? View.VISIBLE : View.GONE);
        addchecklistImg.setSelected(checklist);
    }

    // ---- undo / redo ----

    public void undo() {
        if (undoStack.isEmpty()) {
            return;
        }
        // The text on screen goes to the other stack, so redo can return to it.
        redoStack.push(content.getText().toString());
        applyHistory(undoStack.pop());
    }

    public void redo() {
        if (redoStack.isEmpty()) {
            return;
        }
        undoStack.push(content.getText().toString());
        applyHistory(redoStack.pop());
    }

    private void applyHistory(String text) {
        // Suppresses the TextWatcher while history text is set.
        applyingHistory = true;
        content.setText(text);
        content.setSelection(text.length());
        // The restored text becomes the baseline that the next edit pushes.
        lastContent = text;
        applyingHistory = false;
        updateHistoryButtons();
    }

    private void updateHistoryButtons() {
        // Buttons are disabled and dimmed when their stack is empty.
        content_undo.setEnabled(!undoStack.isEmpty());
        content_undo.setAlpha(undoStack.isEmpty() ? 0.4f : 1f);
        content_redo.setEnabled(!redoStack.isEmpty());
        content_redo.setAlpha(redoStack.isEmpty() ? 0.4f : 1f);
    }

    // ---- search in note ----

    private void openSearch() {
        searchLayout.setVisibility(View.VISIBLE);
        searchEdit.requestFocus();
    }

    private void closeSearch() {
        // Closing clears the keyword and every search mark.
        searchEdit.setText("");
        clearSearchSpans();
        searchLayout.setVisibility(View.GONE);
    }

    private void clearSearchSpans() {
        Spannable text = content.getText();
        // Only search marks are removed; user highlights are BackgroundColorSpans of another class
        // and stay.
        for (SearchSpan span : text.getSpans(0, text.length(), SearchSpan.class)) {
            text.removeSpan(span);
        }
    }

    /** Marks a match of search-in-note; unlike a highlight it is not kept with the note. */
    static class SearchSpan extends BackgroundColorSpan {
        SearchSpan() {
            super(0x66FFC107);
        }
    }

    /** Marks every occurrence (case-insensitive) and returns how many there are. */
    public int searchInNote(String keyword) {
        clearSearchSpans();
        if (TextUtils.isEmpty(keyword)) {
            return 0;
        }
        Spannable text = content.getText();
        int count = 0;
        int first = -1;
        // Searching resumes after each match's end, so matches never overlap: "aa" in "aaa" is
        // found once, at 0.
        for (int i = StringUtils.indexOfIgnoreCase(text, keyword); i >= 0; i = StringUtils.indexOfIgnoreCase(text, keyword, i + keyword.length())) {
            // EXCLUSIVE_EXCLUSIVE keeps a mark from growing when text is typed at its edges.
            text.setSpan(new SearchSpan(), i, i + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (first < 0) {
                first = i;
            }
            count++;
        }
        if (first >= 0) {
            // The cursor goes to the first match; with no match it stays put.
            content.setSelection(first);
        }
        return count;
    }

    // ---- attachments ----

    private void openDraw() {
        // Reads the views first, so the note holds the current text while the drawing board is
        // open.
        readViews();
        Intent intent = new Intent(getActivity(), DrawActivity.class);
        startActivityForResult(intent, REQUEST_DRAW);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The gallery reports through GalleryActivity's static lists, so its changes are applied
        // whatever the result code.
        if (requestCode == REQUEST_GALLERY) {
            applyGalleryChanges();
            return;
        }
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_DRAW) {
            // The drawing's file path comes back in "edit_draws"; as "image/png" it is both a
            // thumbnail and a gallery page.
            String path = data.getStringExtra("edit_draws");
            if (!TextUtils.isEmpty(path)) {
                addAttachment(new Attachment(Uri.fromFile(new java.io.File(path)), "image/png"));
            }
        } else if (requestCode == REQUEST_PICTURE && data.getData() != null) {
            // Copied into the app, as a shared-in picture is: the note keeps it without the picker's permission.
            Attachment attachment = FileUtils.createAttachment(requireActivity(), data.getData());
            if (attachment != null) {
                // Set to "image/jpeg" so galleryAttachments counts the picture as a gallery page.
                attachment.setMime_type("image/jpeg");
                attachment.setName(ColorResourceHelper.getFileName(requireActivity(), data.getData()));
                addAttachment(attachment);
            }
        }
    }

    public void addAttachment(Attachment attachment) {
        // Both views refresh, since an added attachment goes either to the thumbnails or to the
        // recordings list.
        note.addAttachment(attachment);
        attachmentAdapter.notifyDataSetChanged();
        refreshRecordings();
    }

    private static boolean isRecording(Attachable a) {
        // A null mime type does not count as a recording.
        return a.getMime_type() != null && a.getMime_type().startsWith("audio");
    }

    /** The attachments shown as thumbnails: all but the recordings, which are listed below the text. */
    private List<Attachable> thumbnailAttachments() {
        List<Attachable> list = new ArrayList<>();
        for (Attachable a : attachments()) {
            if (!isRecording(a)) {
                list.add(a);
            }
        }
        return list;
    }

    /** Lists the note's recordings below its text (the stub is inflated with the first one): play, pause, remove. */
    private void refreshRecordings() {
        // Rebuilt from the note on each call; the adapter keeps this same list.
        recordings.clear();
        for (Attachable a : attachments()) {
            if (isRecording(a)) {
                recordings.add((Attachment) a);
            }
        }
        // A ViewStub can be inflated once only, so it is inflated here for the first recording and
        // reused after that.
        if (recordList == null) {
            if (recordings.isEmpty()) {
                return;
            }
            recordList = (android.widget.ListView) attachmentsBelow.inflate();
            recordGridAdapter = new RecordGridAdapter(requireActivity(), recordings,
                    new RecordGridAdapter.RecordGridActionInterface() {
                        @Override
                        public void closeImgClick(Attachment at) {
                            // The close button removes the recording from the note and rebuilds
                            // the list.
                            note.removeAttachment(at);
                            refreshRecordings();
                        }

                        @Override
                        public void playImgClick(Uri at) {
                        }
                    });
            recordList.setAdapter(recordGridAdapter);
        }
        // Inside the scroll view the list is as tall as its rows.
        recordList.getLayoutParams().height = recordings.size()
                * getResources().getDimensionPixelSize(R.dimen.bn_record_row_height);
        // Hidden again when the last recording is removed, since the inflated list stays in place.
        recordList.setVisibility(recordings.isEmpty() ? View.GONE : View.VISIBLE);
        recordList.requestLayout();
        recordGridAdapter.notifyDataSetChanged();
    }

    private List<Attachable> attachments() {
        return note.getAttachmentsList();
    }

    /** The attachments the gallery pages through (pictures, drawings, videos), in order. */
    private List<Attachment> galleryAttachments() {
        // Only these three mime types are paged, so gallery indexes can differ from indexes in the
        // note's attachment list.
        List<Attachment> list = new ArrayList<>();
        for (Attachable a : attachments()) {
            String mime = a.getMime_type();
            if ("image/jpeg".equals(mime) || "image/png".equals(mime) || "video/mp4".equals(mime)) {
                list.add((Attachment) a);
            }
        }
        return list;
    }

    /** Opens the gallery on the tapped picture, drawing or video. */
    private void openGallery(Attachable tapped) {
        // The index is a position in galleryAttachments; a thumbnail with another mime type opens
        // nothing.
        int index = galleryAttachments().indexOf(tapped);
        if (index < 0) {
            return;
        }
        readViews();
        // The note is handed over statically; readViews above makes it current first.
        GalleryActivity.currentNote = note;
        Intent intent = new Intent(getActivity(), QnetGalleryActivity.class);
        intent.putExtra("gallery_clicked_image", index);
        startActivityForResult(intent, REQUEST_GALLERY);
    }

    /** The gallery closed: pictures edited there replace theirs, deleted ones leave the note. */
    private void applyGalleryChanges() {
        // The edited positions index into this list as the gallery saw it, so the note's pages
        // must keep their order while the gallery is open.
        List<Attachment> pages = galleryAttachments();
        // Position and URI lists are paired by index, bounded by the shorter one.
        for (int i = 0; i < GalleryActivity.editedPositions.size() && i < GalleryActivity.editedUris.size(); i++) {
            int position = GalleryActivity.editedPositions.get(i);
            // Positions beyond the current pages are ignored.
            if (position < pages.size()) {
                pages.get(position).setUri(GalleryActivity.editedUris.get(i));
            }
        }
        // Deletions are checked after the edits, against the URIs as they now stand.
        for (Attachment a : pages) {
            if (GalleryActivity.deletedUris.contains(a.getUri())) {
                note.removeAttachment(a);
            }
        }
        // The lists are cleared so the next gallery session starts empty.
        GalleryActivity.editedPositions.clear();
        GalleryActivity.editedUris.clear();
        GalleryActivity.deletedUris.clear();
        attachmentAdapter.notifyDataSetChanged();
    }

    private class AttachmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ImageView image = new ImageView(parent.getContext());
            // A 96dp square in pixels; for example, at density 2.0 that is 192px.
            int size = (int) (parent.getResources().getDisplayMetrics().density * 96);
            image.setLayoutParams(new RecyclerView.LayoutParams(size, size));
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return new RecyclerView.ViewHolder(image) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Positions index thumbnailAttachments, rebuilt on each bind, which getItemCount also
            // counts.
            Attachable attachment = thumbnailAttachments().get(position);
            ImageView image = (ImageView) holder.itemView;
            String mime = attachment.getMime_type();
            image.setOnClickListener(v -> openGallery(attachment));
            if (mime != null && mime.startsWith("image")) {
                Glide.with(image).load(attachment.getUri()).into(image);
            } else {
                // Thumbnails that are not images, such as video/mp4, get this fixed icon.
                image.setImageResource(R.drawable.bn_ic_attachment_audio);
            }
        }

        @Override
        public int getItemCount() {
            return thumbnailAttachments().size();
        }
    }

    /** Selected text shows the tool bar's selection tools with its colour and size; no selection hides them. */
    private void onContentSelection(int start, int end) {
        // The first colour and size span found in the selection describe it.
        ForegroundColorSpan[] colours = content.getText().getSpans(start, end, ForegroundColorSpan.class);
        AbsoluteSizeSpan[] sizes = content.getText().getSpans(start, end, AbsoluteSizeSpan.class);
        // With no size span, the size comes from the text size in px divided by scaledDensity; for
        // example, 48px at 3.0 gives 16.
        mBottomBar.showSelectionTools(start != end,
                String.valueOf(colours.length > 0 ? colours[0].getForegroundColor() : content.getCurrentTextColor()),
                sizes.length > 0 ? sizes[0].getSize() : Math.round(content.getTextSize() / content.getResources().getDisplayMetrics().scaledDensity));
    }

    // ---- InputHelperView.ToolActionListener ----

    @Override
    public void applyBullet(BulletStyle style) {
        // With no cursor (-1), the bullet goes on the last line.
        int start = content.getSelectionStart();
        if (start < 0) {
            start = content.length();
        }
        Editable text = content.getText();
        // The cursor's line starts after the last newline before it; a cursor at 0 stays at 0.
        int lineStart = text.toString().lastIndexOf('\n', Math.max(0, start - 1)) + 1;
        if (start == 0) {
            lineStart = 0;
        }
        // Inserts the style's level-1 prefix at the start of the cursor's line.
        text.insert(lineStart, style.getPrefix(1));
    }

    @Override
    public void clearClipboard() {
        ClipboardUtils.clear(App.getAppContext());
    }

    /** The tool bar's draw button (InputHelperView reports it as hideWave): the drawing board. */
    @Override
    public void hideWave() {
        openDraw();
    }

    @Override
    public void onAudioStop() {
    }

    @Override
    public void onRecordStart() {
    }

    /** The align tool: the cursor's paragraphs go from as the text runs to centred, to the other side, and back. */
    @Override
    public void openAlignTool() {
        // When several alignment spans cover the selection, the last one in the array sets the
        // current state.
        AlignmentSpan[] spans = content.getText().getSpans(content.getSelectionStart(), content.getSelectionEnd(), AlignmentSpan.class);
        Layout.Alignment now = spans.length > 0 ? spans[spans.length - 1].getAlignment() : Layout.Alignment.ALIGN_NORMAL;
        // The order is NORMAL, CENTER, OPPOSITE, then null, which removes the alignment; an
        // unaligned text counts as NORMAL.
        alignParagraphs(now == Layout.Alignment.ALIGN_NORMAL ? Layout.Alignment.ALIGN_CENTER
                : now == Layout.Alignment.ALIGN_CENTER ? Layout.Alignment.ALIGN_OPPOSITE : null);
    }

    /** Aligns the paragraphs of the selection (of the cursor); null lets them run as the text does. */
    private void alignParagraphs(Layout.Alignment alignment) {
        String text = content.getText().toString();
        // The paragraph start before the selection; a selection at 0 searches from -1, finds
        // nothing and gives 0.
        int start = text.lastIndexOf('\n', Math.max(0, Math.min(content.getSelectionStart(), content.getSelectionEnd())) - 1) + 1;
        // With no newline after the selection, the range runs to the end of the text.
        int end = text.indexOf('\n', Math.max(content.getSelectionStart(), content.getSelectionEnd()));
        setSpan(alignment == null ? null : new AlignmentSpan.Standard(alignment), AlignmentSpan.class, start, end < 0 ? text.length() : end);
    }

    @Override
    public void openFontColor(int type) {
        // Colour swatches in five columns, in a plain dialog.
        RecyclerView grid = new RecyclerView(requireContext());
        grid.setLayoutManager(new GridLayoutManager(requireContext(), 5));
        grid.setAdapter(new FontColorAdadpter(requireContext(), "#001C30", new FontColorAdadpter.FontColorListener() {
            @Override
            public void updateFontColor(String fontColor, int type) {
                // The picked colour goes on the selection, or on the whole text when nothing is
                // selected.
                setTextSpan(new ForegroundColorSpan(Color.parseColor(fontColor)), ForegroundColorSpan.class);
            }

            @Override
            public void fontColorDialogDismiss() {
            }

            @Override
            public void fontColorPickerShow(int type) {
                // A colour from the full picker goes through the same path as a swatch.
                notelist.dialogs.DialogUtils.showColorPicker(requireContext(), new com.galtetix.notelist.ui.page.adapter.FontColorAdadpter.ColorSelectListener() {
                    @Override
                    public void onColorSelected(String color, int pickType) {
                        updateFontColor(color, type);
                    }

                    @Override
                    public void onClear() {
                    }

                    @Override
                    public void onCustomColorSelected(int pickType) {
                    }
                }, Color.parseColor("#001C30"));
            }
        }, type));
        new AlertDialog.Builder(requireContext()).setView(grid).show();
    }

    /** Puts span on the selected text (all of it when nothing is selected), replacing spans of its kind there. */
    private void setTextSpan(Object span, Class<?> kind) {
        Spannable text = content.getText();
        int start = Math.min(content.getSelectionStart(), content.getSelectionEnd());
        int end = Math.max(content.getSelectionStart(), content.getSelectionEnd());
        // No selection (or none at all) styles the whole text.
        if (start < 0 || start == end) {
            start = 0;
            end = text.length();
        }
        setSpan(span, kind, start, end);
    }

    /** Puts span on the text from start to end, replacing spans of its kind there; their parts outside keep them. */
    private void setSpan(Object span, Class<?> kind, int start, int end) {
        Spannable text = content.getText();
        // Existing spans of this kind are cut around the range. For example, an old span on 0..10
        // and a new one on 3..6: a copy takes 6..10, the old shrinks to 0..3, and the new takes
        // 3..6.
        for (Object old : text.getSpans(start, end, kind)) {
            int oldStart = text.getSpanStart(old), oldEnd = text.getSpanEnd(old);
            text.removeSpan(old);
            if (oldEnd > end) {
                // A copy is needed because setting an attached span object again moves it instead
                // of adding a second range.
                text.setSpan(copyOf(old), end, oldEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            if (oldStart < start) {
                text.setSpan(old, oldStart, start, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
        }
        // null only removes, which is how highlights and alignments are cleared.
        if (span != null) {
            text.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
    }

    /** A new span of old's kind and value: one span stands on one stretch of the text. */
    private static Object copyOf(Object old) {
        // SearchSpan is tested before BackgroundColorSpan because it subclasses it; any other span
        // reaching here is cast to AlignmentSpan.
        return old instanceof SearchSpan ? new SearchSpan()
                : old instanceof ForegroundColorSpan ? new ForegroundColorSpan(((ForegroundColorSpan) old).getForegroundColor())
                : old instanceof BackgroundColorSpan ? new BackgroundColorSpan(((BackgroundColorSpan) old).getBackgroundColor())
                : old instanceof AbsoluteSizeSpan ? new AbsoluteSizeSpan(((AbsoluteSizeSpan) old).getSize(), ((AbsoluteSizeSpan) old).getDip())
                : new AlignmentSpan.Standard(((AlignmentSpan) old).getAlignment());
    }

    @Override
    public void openPicker() {
        // Any openable image; the result comes back under REQUEST_PICTURE.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // startActivityForResult throws when no app handles the intent.
        try {
            startActivityForResult(intent, REQUEST_PICTURE);
        } catch (Exception e) {
            // No picker on this device.
        }
    }

    @Override
    public void openThemePicker() {
        showColorPicker();
    }

    @Override
    public void pasteClipboard() {
        String text = ClipboardUtils.getText(App.getAppContext());
        if (!TextUtils.isEmpty(text)) {
            // With no cursor (-1), the text is inserted at 0.
            int pos = Math.max(content.getSelectionStart(), 0);
            content.getText().insert(pos, text);
        }
    }

    @Override
    public void scrollToStart() {
        scrollView.smoothScrollTo(0, 0);
    }

    /** The selection bar's align button: on centres the selected paragraphs, off lets them run as the text does. */
    @Override
    public void setAlignEnabled(boolean enabled) {
        // Off removes the alignment span of the selected paragraphs.
        alignParagraphs(enabled ? Layout.Alignment.ALIGN_CENTER : null);
    }

    /** The selection bar's size buttons: the selected text's size (the bar's number, in dp). */
    @Override
    public void setFontSize(int size) {
        // true marks the size as dp, which styleRules writes and applyStyleRules reads back as dp.
        setTextSpan(new AbsoluteSizeSpan(size, true), AbsoluteSizeSpan.class);
    }

    @Override
    public void setGuideVisible(boolean visible) {
        guide_layout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setHighlightTint(String color) {
        // An empty colour clears the highlights in the range.
        setTextSpan(TextUtils.isEmpty(color) ? null : new BackgroundColorSpan(Color.parseColor(color)), BackgroundColorSpan.class);
    }

    @Override
    public void setLocked(boolean locked) {
        note.setLocked(locked);
    }

    @Override
    public void setOffset(int x, int y) {
    }

    /** Voice input result: the recognised text goes in at the cursor. */
    @Override
    public void setPanelColor(String text) {
        // Inserted at the cursor, or at 0 when there is none.
        if (!TextUtils.isEmpty(text)) {
            int pos = Math.max(content.getSelectionStart(), 0);
            content.getText().insert(pos, text);
        }
    }

    @Override
    public void showAt(View anchor, int x, int y) {
    }

    /** The open background picker and emoji panel, while they show. */
    private DialogColorFragment colorDialog;
    private DialogEmojiFragment emojiDialog;

    /**
     * The background picker: a picked background or sticker becomes the note's background (its
     * sticky colour and type), saved with the note; VIP entries open the VIP page for unpaid users.
     */
    @Override
    public void showColorPicker() {
        colorDialog = new DialogColorFragment(requireActivity(), -1, new NoteViewListener() {
            @Override
            public void onColorPicked(int position, boolean isLongClick, BgModel item) {
                // The dialog can outlive the fragment, so late picks are ignored.
                if (item == null || !isAdded()) {
                    return;
                }
                // VIP backgrounds show the upsell bubble to unpaid users and change nothing.
                if (item instanceof notes.pro.android.notepad.ui.model.AnimatorCallback
                        && ((notes.pro.android.notepad.ui.model.AnimatorCallback) item).isVip() && !App.isVip()) {
                    notes.pro.android.notepad.view.bubble.BubbleHelper.show(requireActivity(), App.userConfig, item.getColorKey());
                    return;
                }
                // The sticky colour and type are saved with the note; applyBackground resolves
                // them into what is shown.
                note.setStickyColor(notes.pro.android.notepad.utils.BackgroundHolder.ImageLoader.loadBackground(requireContext(), item));
                note.setStickyType(item.getType());
                applyBackground();
            }

            @Override
            public void applyStickyChange() {
                // Clears the reference once the dialog reports back.
                colorDialog = null;
            }
        }, 0);
        colorDialog.show(getChildFragmentManager(), "color");
    }

    /** The emoji panel: a picked emoji goes in at the cursor; premium pack emoji only for VIP users. */
    @Override
    public void showEmojiPanel() {
        emojiDialog = new DialogEmojiFragment((androidx.appcompat.app.AppCompatActivity) requireActivity(), 0,
                new notes.pro.android.notepad.view.AddCateCallback() {
                    @Override
                    public void onEmojiSelected(notes.pro.android.notepad.ui.emoji.EmojiBean emojiBean, boolean isPremium) {
                        // Premium emoji picked by non-VIP users insert nothing.
                        if (isPremium && !App.isVip()) {
                            return;
                        }
                        // Inserted at the cursor, or at 0 when there is none.
                        int pos = Math.max(content.getSelectionStart(), 0);
                        content.getText().insert(pos, emojiBean.getText());
                    }

                    @Override
                    public void onDismiss() {
                        emojiDialog = null;
                    }
                });
        emojiDialog.show(getChildFragmentManager(), "emoji");
    }

    /**
     * The font tool: the font list (read by the home screen from the font config) in a grid of
     * three, the note's font marked. A picked font shows in the title and text and becomes the
     * note's font, saved with it; a font not on the device is downloaded first, VIP fonts open the
     * VIP page for unpaid users.
     */
    @Override
    public void showFontTool() {
        // If several entries carry the note's font name, the last one is marked; -1 marks none.
        int selected = -1;
        for (int i = 0; i < fontBeanList.size(); i++) {
            if (TextUtils.equals(fontBeanList.get(i).getFontName(), note.getFontName())) {
                selected = i;
            }
        }
        RecyclerView grid = new RecyclerView(requireContext());
        grid.setLayoutManager(new GridLayoutManager(requireContext(), 3));
        grid.setAdapter(new notes.pro.android.notepad.models.adapters.FontAdadpter(
                (androidx.appcompat.app.AppCompatActivity) requireActivity(), selected,
                new notes.pro.android.notepad.models.adapters.FontAdadpter.FontSelectedListener() {
                    @Override
                    public void fontSelected(int position) {
                        // The position indexes the static fontBeanList.
                        applyFont(fontBeanList.get(position));
                    }

                    @Override
                    public void fontFileApply(@NonNull FontBean fontBean) {
                        applyFont(fontBean);
                    }
                }));
        new AlertDialog.Builder(requireContext()).setView(grid).show();
    }

    private void applyFont(FontBean fontBean) {
        // The adapter may report a download that finishes after the editor has gone.
        if (getView() == null) {
            return;
        }
        note.setFontName(fontBean.getFontName());
        // Sets the static flag that makes hasChanges report a change, since a font pick may not
        // alter anything else it compares.
        fontChanged = true;
        applyNoteFont();
    }

    /** Shows the title and text in the note's font: its downloaded file, else the system font of that name. */
    private void applyNoteFont() {
        String name = note.getFontName();
        android.graphics.Typeface typeface = android.graphics.Typeface.DEFAULT;
        if (!TextUtils.isEmpty(name)) {
            // A downloaded font file in the app's internal directory is preferred over the family
            // name.
            java.io.File file = new java.io.File(notes.pro.android.notepad.utils.FileUtils.getAppInternalDir(), name);
            typeface = file.exists() ? android.graphics.Typeface.createFromFile(file)
                    : android.graphics.Typeface.create(name, android.graphics.Typeface.NORMAL);
        }
        title.setTypeface(typeface);
        content.setTypeface(typeface);
    }

    @Override
    public void showPopupAt(int x, int y) {
    }

    /**
     * The record tool: a recording or voice input (text spoken into the note). Both listen to the
     * microphone, so the permission is asked for first; the panel opens once it is granted.
     */
    @Override
    public boolean showRecordPanel() {
        if (androidx.core.content.ContextCompat.checkSelfPermission(requireContext(),
                android.Manifest.permission.RECORD_AUDIO) != android.content.pm.PackageManager.PERMISSION_GRANTED) {
            // The fragment's own request, so the answer comes back to onRequestPermissionsResult
            // below.
            requestPermissions(new String[]{android.Manifest.permission.RECORD_AUDIO}, REQUEST_RECORD_AUDIO);
            // false means the panel did not open yet; it opens after the grant.
            return false;
        }
        new AlertDialog.Builder(requireContext())
                .setItems(new CharSequence[]{getString(R.string.bn_record_audio), getString(R.string.bn_voice_input)},
                        (d, which) -> {
                            // Entry 0 is recording and entry 1 is voice input, matching the items
                            // above.
                            if (which == 0) {
                                mBottomBar.showRecordDialog();
                            } else {
                                mBottomBar.showVoiceInput(false);
                            }
                        })
                .show();
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // After a grant the call passes the permission check and opens the panel; a denial does
        // nothing.
        if (requestCode == REQUEST_RECORD_AUDIO && grantResults.length > 0
                && grantResults[0] == android.content.pm.PackageManager.PERMISSION_GRANTED) {
            showRecordPanel();
        }
    }

    /** A recording finished: the last file of the recorder becomes an audio attachment. */
    @Override
    public void stopRecord() {
        java.io.File file = notes.pro.android.notepad.view.record.RecordDialog.Companion.getLastRecording();
        if (file != null && file.exists()) {
            // The "audio" mime puts it in the recordings list below the text, not among the
            // thumbnails.
            Attachment attachment = new Attachment(Uri.fromFile(file), "audio/amr");
            attachment.setName(file.getName());
            attachment.setSize(file.length());
            addAttachment(attachment);
        }
    }

    // ---- NoteViewListener (note colour dialog) ----

    @Override
    public void onColorPicked(int position, boolean isLongClick, BgModel item) {
        if (item != null) {
            // Sets the colour only; the sticky type is left as it was.
            note.setStickyColor(item.getPureString());
            applyBackground();
        }
    }

    /** Shows the note's background (a colour, or the background picture it names) behind the editor, and the tags in the look that suits it. */
    private void applyBackground() {
        // The resolved name is a "#" colour, a colour resource name, or a drawable name; empty
        // leaves the background as it is.
        String name = notes.pro.android.notepad.utils.BackgroundHolder.INSTANCE.resolve(note.getStickyColor(), note.getStickyType());
        if (name.startsWith("#")) {
            try {
                detailWrapperView.setBackgroundColor(Color.parseColor(name));
            } catch (IllegalArgumentException ignored) {
                // Not a colour: the editor stays as it is.
            }
        } else if (name.startsWith("color")) {
            detailWrapperView.setBackgroundColor(notes.pro.android.notepad.utils.ColorResourceHelper.getColor(requireContext(), name));
        } else if (!name.isEmpty()) {
            detailWrapperView.setBackground(notes.pro.android.notepad.utils.ColorResourceHelper.getDrawable(requireContext(), name));
        }
        // Re-run so the tags get the light or dark look of the new background.
        showTags();
    }

    /** Leaving the editor: saves and finishes; the second back within the guide just closes it. */
    public void onBackPressed() {
        backPressCount++;
        // Hides the keyboard before the activity finishes.
        KeyboardUtils.hideKeyboard(content);
        // The editor finishes whether or not saveNote writes anything; the write continues on its
        // background task.
        saveNote();
        requireActivity().finish();
    }
}
