/*
 * Edits one note as a list of RootOperation blocks in a grid RecyclerView. onViewCreated wires the
 * rich-text manager, the block adapter and their listeners. It then shows one of these: the note
 * kept across a view rebuild, the one passed in, one loaded by id on a worker thread, or a new
 * one. Edits from the block callbacks, toolbar and panels call markChanged, which restarts a
 * three-second auto-save. saveNow copies the shown editors' text into the blocks and hands an
 * EditorState to NoteEditRequest, which answers in onSaved.
 */
package com.galtetix.notelist.ui.page;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.widget.PopupMenu;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.hjq.permissions.XXPermissions;
import com.hjq.permissions.permission.base.IPermission;
import com.kunminx.architecture.ui.page.DataBindingConfig;
import com.kunminx.architecture.ui.page.StateHolder;
import com.kunminx.architecture.ui.state.State;
import com.onegravity.rteditor.RTEditText;
import com.onegravity.rteditor.RTManager;
import com.onegravity.rteditor.api.RTApi;
import com.onegravity.rteditor.api.RTMediaFactoryImpl;
import com.onegravity.rteditor.api.RTProxyImpl;
import com.onegravity.rteditor.bean.EditAlignment;
import com.onegravity.rteditor.bean.EditorOperation;
import com.onegravity.rteditor.bean.FileOperation;
import com.onegravity.rteditor.bean.ImageOperation;
import com.onegravity.rteditor.bean.RootOperation;
import com.onegravity.rteditor.bean.ToDoOperation;
import com.onegravity.rteditor.fonts.RTTypeface;
import com.galtetix.notelist.R;
import com.galtetix.notelist.data.bean.Category;
import com.galtetix.notelist.data.bean.FontBean;
import com.galtetix.notelist.data.bean.Note;
import com.galtetix.notelist.data.bean.NoteBgBean;
import com.galtetix.notelist.data.bean.TodoItem;
import com.galtetix.notelist.databinding.FragmentEditNoteBinding;
import com.galtetix.notelist.databinding.ViewEditFontSelectBinding;
import com.galtetix.notelist.databinding.ViewEditFontSelectColorBinding;
import com.galtetix.notelist.databinding.ViewEditFontSelectFontBinding;
import com.galtetix.notelist.databinding.ViewEditInputViewBinding;
import com.galtetix.notelist.databinding.ViewEditMoreFunctionBinding;
import com.galtetix.notelist.databinding.ViewEditTagBinding;
import com.galtetix.notelist.domain.request.NoteDataRequest;
import com.galtetix.notelist.domain.request.NoteEditRequest;
import com.galtetix.notelist.ui.page.activity.BaseNoteFragment;
import com.galtetix.notelist.ui.page.adapter.EditNoteAdapter;
import com.galtetix.notelist.ui.page.adapter.FontColorAdadpter;
import com.galtetix.notelist.ui.page.adapter.HighLightAdapter;
import com.galtetix.notelist.ui.page.adapter.NoteTagAdapter;
import com.galtetix.notelist.ui.page.helper.SettingsHelper;
import com.galtetix.notelist.record.PlayAudioDialog;
import com.galtetix.notelist.data.bean.AudioItem;
import notes.easy.android.mynotes.models.Attachment;
import com.pridelor.libbase.qlog.QLog;
import com.galtetix.notelist.ui.view.AlarmListView;
import com.galtetix.notelist.ui.view.AudioRecordDialog;
import com.galtetix.notelist.ui.view.ShareDialog;

import app.files.FileUtils;
import app.picker.MatisseLauncher;

import bgpicker.NotePrinter;
import app.util3.EditorSpanUtils;
import app.util3.FontResManager;
import app.util3.ImageFileManager;

import app.events.EditorState;
import app.richtext.convert.HtmlConverter;
import app.richtext.format.TextFormat;
import app.scrollbar.ScrollOffsetHelper;
import app.util3.KeyboardUtils;
import app.util3.NoteTagUtil;
import app.repository.SearchHistoryStore;
import app.util3.VipHelper;
import app.bitmap.NoteEventHelper;

import com.galtetix.notelist.BR;

import richtext.CommonUtils;

import editor.span.SpanEffect;
import editor.span.SpanEffects;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import notes.easy.android.mynotes.models.EmojiBean;
import notes.easy.android.mynotes.models.NoteFunctionBean;
import notes.easy.android.mynotes.models.adapter.FontAdapter;
import notes.easy.android.mynotes.models.adapter.MoreFunctionAdapter;
import notes.easy.android.mynotes.models.ResNoteBgManager;
import notes.ui.EmojiPickListener;
import notes.ui.FontSelectBean;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The note editor. A note is a list of blocks (title, text, to-do, image, file, record, divider)
 * shown by EditNoteAdapter; the rich-text toolbar reaches the blocks through EditorListener.
 * Changes are saved through NoteEditRequest: a few seconds after the last change, and when the
 * editor is left. A note left empty is deleted there.
 */
public class EditNoteFragment extends BaseNoteFragment {

    /**
     * Tag of the QLog errors written when content fails to parse, the file picker can't start or
     * the gallery can't be opened.
     */
    public static final String TAG = "EditNoteFragment";
    /** Delay of the auto-save after the last change. */
    public static final long AUTO_SAVE_DELAY = 3000L;
    /** Request code of the picture picker. */
    public static final int REQUEST_PICK_IMAGE = 1002;
    /** Request code of the file picker. */
    public static final int REQUEST_PICK_FILE = 1001;
    /** Request code of the picker of an own background picture. */
    public static final int REQUEST_PICK_BG = 1004;

    /** Set while a change must not be recorded for undo (RTEditText reads it). */
    public static boolean isAudioPaused;
    /** Set while an undo/redo restores a selection: the selection toolbar is left as it is. */
    public static boolean isFabMenuOpen;
    /** Set once a note has been loaded into an editor; the share dialog reports an empty parse once. */
    public static boolean hasLoadedNote;
    /** Set while a list effect or a to-do conversion rebuilds the blocks. */
    public static boolean isAudioRecording;
    /** Set while an effect is applied to a converted to-do. */
    public static boolean isApplyingEffect;

    /** The floating permission hint shown over the activity while the system asks. */
    public static View permissionHintView;

    /**
     * Fragment-scoped holder of the date, undo/redo and tag states, which the layout receives as
     * its vm variable.
     */
    public EditNoteStates states;
    /**
     * Receives EditorState objects from saveNow and reports the saved state to onSaved through its
     * output.
     */
    public NoteEditRequest noteEditRequest;
    /**
     * Holds the blocks in display order, so an index into adapter.getData() is a block's position.
     * Most methods here work on those indexes.
     */
    public EditNoteAdapter adapter;
    /**
     * Its span count comes from the note's imageMode, set in onViewCreated and again in showNote.
     * Its span-size lookup reads adapter.
     */
    public GridLayoutManager gridLayoutManager;
    /**
     * Holds the block editors by edit id, the toolbar and the undo/redo manager. Methods here look
     * editors up in it and record undo steps through it.
     */
    public RTManager rtManager;
    /**
     * Created in onViewCreated with this fragment. The bullet, number and divider actions and the
     * selection bar's state are routed through it.
     */
    public EditorListener editorListener;
    /**
     * Turns an editor's spanned text into HTML for text and to-do blocks. Title blocks keep plain
     * text instead.
     */
    public final HtmlConverter contentFormatter = new HtmlConverter();
    /**
     * The style state of the current selection. The toolbar toggles read it to send the opposite
     * value, and new colour and font rows start from it.
     */
    public FontSelectBean noteRepository = new FontSelectBean();
    /**
     * Main-thread handler for the auto-save delay and for work posted back from the note-loading
     * thread. onDestroyView drops everything still queued on it.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A single instance, so removeCallbacks in markChanged, saveNow and clearFocusChange can
     * cancel the run that is pending.
     */
    public final AutoSaveRunnable autoSaveRunnable = new AutoSaveRunnable();

    /**
     * Null until showNote sets it. onSaved replaces it with the note NoteEditRequest returns, and
     * a rebuilt view shows this field again instead of reloading.
     */
    public Note note;
    /** The editor holding the cursor (a title, text or to-do block). */
    public RTEditText titleEdit;
    /**
     * Starts at 1 because position 0 holds the title block that parseOperations puts first.
     * insertDivider and insertBlock insert right after this position.
     */
    public int focusPosition = 1;
    /**
     * -1 until setSelectedColor stores a picked colour position.
     */
    public int selectedColor = -1;
    /**
     * Set when a block gains focus; cleared by setEditing(false), which also hides the keyboard.
     */
    public boolean editing;
    /**
     * Set by markChanged and cleared by saveNow before it hands the blocks over. saveNow returns
     * at once while it is false, so a save without a change is skipped.
     */
    public boolean dirty;
    /**
     * True from the hand-over in saveNow until onSaved. onShareClick waits for onSaved while it is
     * set.
     */
    public boolean saving;
    public boolean uploading;
    /**
     * Whether the more-function panel is open. showMoreView and forwardHideView keep it in step
     * with the panel's visibility.
     */
    public boolean panelShown;
    /** The share button was tapped: the share sheet opens once the note is saved. */
    public boolean sharePending;

    /**
     * Bindings of view stubs. The input view is inflated in onViewCreated; the other four are
     * inflated on their getter's first call and kept here after that.
     */
    public ViewEditInputViewBinding inputViewBinding;
    public ViewEditFontSelectBinding fontSelectBinding;
    public ViewEditFontSelectColorBinding fontColorBinding;
    public ViewEditFontSelectFontBinding fontBinding;
    public ViewEditMoreFunctionBinding moreFunctionBinding;

    // ---------------------------------------------------------------------------------------------
    // nested types

    /** The states the editor's layouts bind. */
    public static class EditNoteStates extends StateHolder {
        /** The date shown at the top. */
        public final State<String> showDateState = new State<>("");
        /** Whether there is something to undo (undo button alpha). */
        public final State<Boolean> autoSaveState = new State<>(false);
        /** Whether there is something to redo (redo button alpha). */
        public final State<Boolean> editableState = new State<>(false);
        public final State<Category> currentCategory = new State<>();
        /**
         * A copy of note.tags that showTags sets, so the tag bar's layout receives a new list on
         * every change.
         */
        public final State<List<String>> currentTags = new State<>(new ArrayList<>());
    }

    /** Click handler of the editor's layouts. */
    public class EditToolbarListener {
        /**
         * Saves through handleBackPressed first, so the last changes reach NoteEditRequest before
         * the activity finishes.
         */
        public void onDiscardClick() {
            handleBackPressed();
            if (getActivity() != null) {
                getActivity().finish();
            }
        }

        public void onUndoClick() {
            undo();
        }

        public void onRedoClick() {
            redo();
        }

        /** The share sheet opens on the note as saved now (at once when nothing is left to save). */
        public void onShareClick(View view) {
            // Set before saving so that onSaved opens the sheet. When saveNow found nothing dirty,
            // saving is still false and the sheet opens here.
            sharePending = true;
            saveNow();
            if (!saving) {
                shareNote();
            }
        }

        /** The top bar's more button: the user's tags, to put on the note or take off. */
        public void onSettingsClick(View view) {
            // Pending changes are saved before the menu opens. Each tag tapped in it then marks
            // the note changed again through toggleTag.
            saveNow();
            chooseTags(view);
        }

        public void onCloseClick() {
            KeyboardUtils.hideKeyboard(getBinding().rvNote);
            setEditing(false);
        }

        public void onMoreClick(View view) {
            // Only marks the note changed, which refreshes undo/redo and restarts the auto-save
            // delay.
            markChanged();
        }

        public void onBoldClick() {
            // Sends the opposite of the bold state noteRepository holds for the selection, so a
            // second click turns bold off again.
            applyEffectToFocus(SpanEffects.BOLD, !noteRepository.isBold);
        }

        public void onItalicClick() {
            applyEffectToFocus(SpanEffects.ITALIC, !noteRepository.italic);
        }

        public void onUnderlineClick() {
            applyEffectToFocus(SpanEffects.UNDERLINE, !noteRepository.isUnderline);
        }

        public void onStrikeClick() {
            applyEffectToFocus(SpanEffects.STRIKETHROUGH, !noteRepository.shadow);
        }

        public void onQuoteClick() {
            editorListener.onInsertDivider();
        }

        public void onBulletClick() {
            editorListener.onEffectSelected(SpanEffects.BULLET, Boolean.TRUE);
        }

        public void onClearClick() {
            setEditing(true);
            // Focuses the last block but never the title. With four blocks it picks position 3.
            // With only the title, the size is 1 and max(1, 0) gives 1, which focusItemAt ignores
            // as out of range.
            focusItemAt(Math.max(1, getAdapter().getData().size() - 1), true);
        }
    }

    /** Writes a Uri as its string, so attachments can be stored as JSON. */
    public static class UriTypeAdapter extends TypeAdapter<Uri> {
        @Override
        public void write(JsonWriter out, Uri value) throws IOException {
            // A null Uri becomes JSON null. Any other Uri is written as its toString form, which
            // read turns back with Uri.parse.
            if (value == null) {
                out.nullValue();
            } else {
                out.value(value.toString());
            }
        }

        @Override
        public Uri read(JsonReader in) throws IOException {
            // A JSON null is consumed with nextNull so the reader moves past it, and the field
            // stays null.
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            return Uri.parse(in.nextString());
        }
    }

    /** Saves the note once the changes have settled; disabled while blocks are rebuilt. */
    public class AutoSaveRunnable implements Runnable {
        /**
         * markChanged sets it back to true each time. While it is false, a run that was already
         * posted does not save.
         */
        public boolean enabled = true;

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        @Override
        public void run() {
            // isAdded stops a run that fires after the fragment has left its activity from saving.
            if (enabled && isAdded()) {
                saveNow();
            }
        }
    }

    // ---------------------------------------------------------------------------------------------
    // page set-up

    @Override
    protected void initViewModel() {
        // Both view models are fragment-scoped, and states must exist before getDataBindingConfig
        // passes it to the layout.
        states = getFragmentScopeViewModel(EditNoteStates.class);
        noteEditRequest = getFragmentScopeViewModel(NoteEditRequest.class);
    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.fragment_edit_note, BR.vm, states)
                .addBindingParam(BR.click, new EditToolbarListener());
    }

    @Override
    public FragmentEditNoteBinding getBinding() {
        return (FragmentEditNoteBinding) super.getBinding();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Activity activity = requireActivity();
        rtManager = new RTManager(new RTApi(activity, new RTProxyImpl(activity),
                new RTMediaFactoryImpl(activity, true)), savedInstanceState);
        // EditorListener becomes the manager's toolbar listener, so toolbar actions reach the
        // blocks and the focused editor through it.
        editorListener = new EditorListener(this);
        rtManager.setToolbarListener(editorListener);

        FragmentEditNoteBinding binding = getBinding();
        // The stub must be inflated before its binding exists. On a rebuilt view it may be
        // inflated already, and then that step is skipped.
        if (!binding.vsInputView.isInflated()) {
            binding.vsInputView.getViewStub().inflate();
        }
        inputViewBinding = (ViewEditInputViewBinding) binding.vsInputView.getBinding();
        if (inputViewBinding != null) {
            rtManager.registerToolbar(binding.inputTools, inputViewBinding.rteToolbar);
        }
        rtManager.registerEditor(binding.headerTitle, false);
        // markChanged is the reminder dialog's callback, so a reminder change is saved with the
        // note after the auto-save delay.
        binding.reminderAction.setOnClickListener(v -> AlarmListView.show(requireContext(), note, this::markChanged));

        gridLayoutManager = new GridLayoutManager(activity, getSpanCount());
        // Picture blocks take one column and all other blocks take the full span count. With span
        // count 2, two pictures share a row while a text block fills its own. A position with no
        // block also gets the full width.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                RootOperation op = adapter == null ? null : adapter.getItemOrNull(position);
                return op instanceof ImageOperation ? 1 : getSpanCount();
            }
        });
        ScrollOffsetHelper scrollOffsetHelper = new ScrollOffsetHelper();
        // A fragment opened without arguments reads the same keys from an empty bundle, so noteId
        // is 0 and a new note is made.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        long noteId = args.getLong("noteId", 0L);
        adapter = new EditNoteAdapter(noteId, rtManager, gridLayoutManager, scrollOffsetHelper);
        EditActionHandler actions = new EditActionHandler();
        adapter.setListener(actions);
        // a tap on a picture opens it in the gallery
        adapter.setOnItemChildClickListener((a, v, position) -> {
            RootOperation op = adapter.getItemOrNull(position);
            // Only the picture view of an image block opens the gallery; other child clicks are
            // ignored here.
            if (v.getId() == R.id.gridview_item_picture && op instanceof ImageOperation) {
                actions.onImageClicked(position, ((ImageOperation) op).getImagePath());
            }
        });
        // The scroll helper receives the adapter only after the adapter has been built with that
        // helper.
        scrollOffsetHelper.setAdapter(adapter);
        binding.rvNote.setLayoutManager(gridLayoutManager);
        binding.rvNote.setAdapter(adapter);

        noteEditRequest.output(getViewLifecycleOwner(), this::onSaved);

        // A picture deleted in the gallery (nav galleyFragment) comes back as a fragment result.
        getParentFragmentManager().setFragmentResultListener("EDIT_IMG_SUCCESS", getViewLifecycleOwner(),
                (key, result) -> {
                    // Only a "delete" action is handled. Its index counts pictures only, in the
                    // order onImageClicked sent them, and removeImage maps it back to a block.
                    if ("delete".equals(result.getString("action"))) {
                        removeImage(result.getInt("index"));
                    }
                });

        // Order of choice: a note kept in the field from this fragment's earlier view, then a note
        // passed in the arguments, then an id to load, and otherwise a new note.
        Note passed = args.getSerializable("note") instanceof Note ? (Note) args.getSerializable("note") : null;
        if (note != null) {
            // back from another destination (the gallery): the note being edited is shown again
            showNote(note);
        } else if (passed != null) {
            showNote(passed);
        } else if (noteId != 0L) {
            // The blocking read runs off the main thread, and showNote is posted back to it. The
            // post is skipped when the fragment has left, and a missing note falls back to a new
            // one built from the same arguments.
            new Thread(() -> {
                Note loaded = NoteDataRequest.getInstance().getNoteByIdBlocking2(noteId);
                handler.post(() -> {
                    if (isAdded()) {
                        showNote(loaded != null ? loaded : newNote(args));
                    }
                });
            }).start();
        } else {
            showNote(newNote(args));
        }
    }

    /** A new note: the default background, an assigned day from the calendar, the start action of a notification or widget. */
    public Note newNote(Bundle args) {
        // A note_time of 0 means no assigned day. The background list is used only when it has
        // exactly four entries: path, sticky type, background id and sticky colour. Its second and
        // third entries must parse as integers, or parseInt throws NumberFormatException.
        Note created = new Note();
        long noteTime = args.getLong("note_time", 0L);
        if (noteTime != 0L) {
            created.setAssignDateTime(noteTime);
        }
        // the default background (Settings -> Note -> Background, or the one remember-background kept)
        List<String> bg = SettingsHelper.INSTANCE.getConfig().getBgColors();
        if (bg.size() == 4) {
            created.bgPath = bg.get(0);
            created.stickyType = Integer.parseInt(bg.get(1));
            created.bgId = Integer.parseInt(bg.get(2));
            created.stickyColor = bg.get(3);
        }
        // Empty content makes parseOperations return the title block and one empty text block.
        created.content = "";
        return created;
    }

    /** Turns the note into blocks and shows them. */
    public void showNote(Note note) {
        this.note = note;
        // Span count and image mode are set before the blocks arrive, so the first layout already
        // uses the note's imageMode.
        gridLayoutManager.setSpanCount(getSpanCount());
        adapter.setImageMode(getSpanCount());
        adapter.setInitializing(true);
        List<RootOperation> operations = parseOperations(note);
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        String action = args.getString("action", "");
        // A new note started as a checklist gets an empty to-do at position 1, so [title 0, text
        // 1] becomes [title 0, to-do 1, text 2]. The loop then renumbers the positions to match
        // the list.
        if (note.id == 0L && (args.getBoolean("todo_edit", false)
                || "action_notification_create_checklist".equals(action))) {
            // The first row follows the title; the empty text block stays after it.
            operations.add(1, new ToDoOperation.Builder().todoType(ToDoOperation.TODO_TYPE_ADD)
                    .editTextId(RootOperation.IdGenerator.next()).text("").completed(false).build());
            for (int i = 0; i < operations.size(); i++) {
                operations.get(i).setPosition(i);
            }
        }
        adapter.setNewInstance(operations);
        adapter.setInitializing(false);
        hasLoadedNote = true;
        showBg(ResNoteBgManager.getInstance().getNoteBg(note.stickyColor, note.stickyType, note.bgId));
        // A showDate of 0 means the note has none yet, so the current time is shown.
        states.showDateState.set(android.text.format.DateFormat.format("yyyy-MM-dd HH:mm",
                note.showDate != 0L ? note.showDate : System.currentTimeMillis()).toString());
        refreshUndoRedo();
        showTags();
        // Posted, so the bullet is applied after this method has filled the list. It needs a block
        // at position 1 besides the title.
        if ("action_notification_create_bullet".equals(action) && operations.size() > 1) {
            focusPosition = 1;
            handler.post(() -> editorListener.onEffectSelected(SpanEffects.BULLET, Boolean.TRUE));
        }
        // the notification bar's and the quick widget's buttons: the new note opens with their tool
        if (note.id == 0L) {
            if ("action_notification_to_record".equals(action) || "action_widget_record".equals(action)) {
                handler.post(this::toggleToolbar);
            } else if ("action_notification_create_pics".equals(action)) {
                handler.post(this::resetNoteState);
            } else if ("action_widget_bg".equals(action)) {
                handler.post(this::hideEditor);
            }
        }
        // The action is removed from the arguments bundle. A later showNote on this fragment, such
        // as after returning from the gallery, then does not start the tool again.
        args.remove("action");
    }

    /** Shows the note's background; the editor's texts (the blocks, the date) and its toolbar follow whether it is dark. */
    public void showBg(NoteBgBean bg) {
        getBinding().detailNotebg.setNoteBg(bg);
        // isDark is taken from the background and kept on the note. The blocks, the toolbar and
        // the date colour follow it, and showTags reads it when it sets up a new tag bar.
        note.isDark = bg.isDarkBg();
        adapter.setDarkMode(note.isDark);
        inputViewBinding.rteToolbar.setDark(note.isDark);
        getBinding().detailTopTime.setTextColor(Color.parseColor(note.isDark ? "#d9d9d9" : "#1a1a1a"));
    }

    /**
     * The blocks of a note: the title first, then one block per element of the content array (the
     * format NoteEditRequest.buildContentJson writes). A note without content gets one empty text
     * block.
     */
    public static List<RootOperation> parseOperations(Note note) {
        // Each content element is an object with type, insert, indent and alignment. insert holds
        // the text, the to-do JSON, the picture path or the audio or attachment JSON; a divider
        // uses none. Unknown types, and to-dos whose JSON gives no item, add no block.
        List<RootOperation> operations = new ArrayList<>();
        operations.add(new RootOperation(RootOperation.TITLE_TYPE, note.title == null ? "" : note.title,
                RootOperation.IdGenerator.next()));
        if (!TextUtils.isEmpty(note.content)) {
            try {
                JSONArray array = new JSONArray(note.content);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.getJSONObject(i);
                    String type = obj.optString("type");
                    String insert = obj.optString("insert");
                    RootOperation.ParagraphStyle style = new RootOperation.ParagraphStyle(obj.optInt("indent"),
                            EditAlignment.from(obj.optString("alignment")));
                    long editId = RootOperation.IdGenerator.next();
                    if ("text".equals(type)) {
                        operations.add(new EditorOperation.Builder().editTextId(editId).text(insert)
                                .paragraphStyle(style).build());
                    } else if ("todo".equals(type)) {
                        TodoItem item = TodoItem.parseJson(insert);
                        if (item != null) {
                            operations.add(new ToDoOperation.Builder().todoType(ToDoOperation.TODO_TYPE_ADD)
                                    .editTextId(editId).text(item.getDescription()).completed(item.isCompleted())
                                    .paragraphStyle(style).build());
                        }
                    } else if ("image".equals(type)) {
                        operations.add(new ImageOperation.Builder().imageType(ImageOperation.IMAGE_TYPE_ADD)
                                .editTextId(editId).path(insert).build());
                    } else if ("audio".equals(type)) {
                        operations.add(new FileOperation.Builder().rootType(RootOperation.RECORD_TYPE)
                                .fileType(FileOperation.FILE_TYPE_ADD)
                                .file(new com.google.gson.Gson().fromJson(insert, AudioItem.class)).build());
                    } else if ("attach".equals(type)) {
                        operations.add(new FileOperation.Builder().rootType(RootOperation.FILE_TYPE)
                                .fileType(FileOperation.FILE_TYPE_ADD)
                                .file(new com.google.gson.GsonBuilder().registerTypeAdapter(Uri.class, new UriTypeAdapter())
                                        .create().fromJson(insert, notes.easy.android.mynotes.models.Attachment.class)).build());
                    } else if ("divider".equals(type)) {
                        operations.add(new FileOperation.Builder().rootType(RootOperation.DIVIDER_TYPE)
                                .fileType(FileOperation.FILE_TYPE_ADD).build());
                    }
                }
            } catch (Exception e) {
                // Any parse failure ends the loop at that element: blocks already read stay, the
                // rest are dropped, and only the message is logged.
                QLog.errorWithTag(TAG, "parse note content: " + e.getMessage());
            }
        }
        // The list must end in a text block so there is a place to type. [title] and [title,
        // picture] both get an empty text block appended.
        if (operations.size() == 1 || !(operations.get(operations.size() - 1) instanceof EditorOperation)) {
            operations.add(new EditorOperation.Builder().editTextId(RootOperation.IdGenerator.next()).text("").build());
        }
        // Positions are renumbered 0..n-1 once all blocks are in, so each block's position equals
        // its index.
        for (int i = 0; i < operations.size(); i++) {
            operations.get(i).setPosition(i);
        }
        return operations;
    }

    // ---------------------------------------------------------------------------------------------
    // tags

    /** A menu of the user's tags over the anchor, those on the note ticked; a tap puts one on or takes it off. */
    public void chooseTags(View anchor) {
        // Each menu item's id is the tag's index in all, which the click listener uses to find the
        // tag again.
        List<String> all = NoteTagUtil.splitTags(SearchHistoryStore.getInstance().getTags());
        PopupMenu menu = new PopupMenu(requireContext(), anchor);
        for (int i = 0; i < all.size(); i++) {
            menu.getMenu().add(0, i, i, all.get(i)).setCheckable(true).setChecked(note.tags.contains(all.get(i)));
        }
        menu.setOnMenuItemClickListener(item -> {
            toggleTag(all.get(item.getItemId()));
            return true;
        });
        menu.show();
    }

    public void toggleTag(String tag) {
        // Works on a copy and toggles. With tags [a, b], toggling b leaves [a], and toggling c
        // then gives [a, c].
        List<String> tags = new ArrayList<>(note.tags);
        if (!tags.remove(tag)) {
            tags.add(tag);
        }
        note.tags = tags;
        showTags();
        markChanged();
    }

    /** The note's tags in the bar under the date; a tap on one takes it off. */
    public void showTags() {
        // A note without a tag list gets an empty one, so chooseTags and toggleTag can read it.
        if (note.tags == null) {
            note.tags = new ArrayList<>();
        }
        FragmentEditNoteBinding binding = getBinding();
        // The tag bar is inflated and set up once. Later calls only publish the tags and set the
        // bar's visibility.
        if (!binding.vsTagLayout.isInflated()) {
            binding.vsTagLayout.getViewStub().inflate();
            ViewEditTagBinding tagBar = (ViewEditTagBinding) binding.vsTagLayout.getBinding();
            tagBar.tagList.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
            NoteTagAdapter tags = new NoteTagAdapter(requireContext());
            tags.setDarkModeSilently(note.isDark);
            // Every tag shown is on the note, so a tap on one goes through toggleTag and takes it
            // off.
            tags.setOnItemClickListener((viewId, tag, position) -> toggleTag(tag));
            tagBar.tagList.setAdapter(tags);
            tagBar.setEditStates(states);
        }
        // A new list is passed each time, so the bound adapter receives a changed value even when
        // the same list was edited in place.
        states.currentTags.set(new ArrayList<>(note.tags));
        RecyclerView bar = ((ViewEditTagBinding) binding.vsTagLayout.getBinding()).tagList;
        bar.setVisibility(note.tags.isEmpty() ? View.GONE : View.VISIBLE);
    }

    // ---------------------------------------------------------------------------------------------
    // saving

    /** A block changed: the note is dirty and is saved once the changes settle. */
    public void markChanged() {
        // Debounces saving: each change cancels the pending run and posts a new one. Changes at 0,
        // 1000 and 2500 ms lead to one save at 5500 ms.
        dirty = true;
        refreshUndoRedo();
        handler.removeCallbacks(autoSaveRunnable);
        // Re-enabled here, so a run disabled with setEnabled(false) saves again after the next
        // change.
        autoSaveRunnable.setEnabled(true);
        handler.postDelayed(autoSaveRunnable, AUTO_SAVE_DELAY);
    }

    /** Saves the blocks now (NoteEditRequest saves, or deletes an empty note). */
    public void saveNow() {
        // The pending auto-save is dropped first, because this call saves now.
        handler.removeCallbacks(autoSaveRunnable);
        if (note == null || adapter == null || !dirty) {
            return;
        }
        // Cleared before the hand-over, so a change made while NoteEditRequest works sets it again
        // and is saved the next time.
        dirty = false;
        // Formatting applied from the toolbar changes only spans, which the text watchers do not
        // see: the blocks shown in an editor take the editor's current text.
        for (RootOperation op : adapter.getData()) {
            RTEditText editor = rtManager == null ? null : rtManager.getEditor(op.getEditId());
            // The tag check stops a block's text from being replaced by an editor that no longer
            // shows it. Blocks with no editor found keep the text already stored on them.
            if (editor != null && Long.valueOf(op.getEditId()).equals(editor.getTag())) {
                op.setText(op.getType() == RootOperation.TITLE_TYPE ? editor.getText().toString()
                        : contentFormatter.convert(editor.getText(), TextFormat.HTML).getText());
            }
        }
        // NoteEditRequest gets a copy of the list, so later inserts and removals in the adapter do
        // not change the list being saved. The block objects themselves are shared.
        List<RootOperation> operations = new ArrayList<>(adapter.getData());
        if (!operations.isEmpty()) {
            // Position 0 is the title block, so its trimmed text becomes note.title.
            note.title = operations.get(0).getText().trim();
        }
        EditorState state = new EditorState();
        state.rootOperations = operations;
        state.note = note;
        state.isEditing = true;
        state.isLocked = note.locked;
        saving = true;
        noteEditRequest.input(state);
    }

    public void onSaved(EditorState state) {
        // saving clears on any answer, even one without a note. Only a state with a note replaces
        // the field and schedules its reminders, since a note saved for the first time has its id
        // from then on.
        saving = false;
        if (state != null && state.note != null) {
            note = state.note;
            // a new note has its id now: its reminders are set
            alarm.AlarmHelper.scheduleNote(getContext(), note);
        }
        // A share tapped before the save finished opens the sheet now, on the note just saved.
        if (sharePending) {
            shareNote();
        }
    }

    public void shareNote() {
        // Cleared first, so a later save does not open a second sheet for the same tap.
        sharePending = false;
        // Skipped when there is no note or the fragment has left, since the dialog needs the
        // activity.
        if (note != null && isAdded()) {
            new ShareDialog(requireActivity(), note, null).hideDialog();
        }
    }

    /** Called by the host when back is pressed: the note is saved before the editor closes. */
    public void handleBackPressed() {
        KeyboardUtils.hideKeyboard(getView());
        saveNow();
    }

    @Override
    public void onBackPressed() {
        handleBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen or the app saves at once rather than after the delay. onDestroyView,
        // which follows, drops the pending run.
        saveNow();
    }

    @Override
    public void onDestroyView() {
        // Drops the pending auto-save and every posted task, so none runs against a destroyed
        // view. The changes were already handed over by saveNow in onPause.
        handler.removeCallbacksAndMessages(null);
        if (rtManager != null) {
            rtManager.onDestroy(true);
        }
        super.onDestroyView();
    }

    // ---------------------------------------------------------------------------------------------
    // undo and redo

    public void undo() {
        // markChanged runs only when the manager actually undid something. It also refreshes the
        // undo and redo buttons.
        if (rtManager != null && rtManager.undo()) {
            markChanged();
        }
    }

    public void redo() {
        if (rtManager != null && rtManager.redo()) {
            markChanged();
        }
    }

    public void refreshUndoRedo() {
        // The states and the manager are null before initViewModel and onViewCreated, and then
        // there is nothing to refresh.
        if (rtManager == null || states == null) {
            return;
        }
        states.autoSaveState.set(rtManager.getUndoRedoManager().canUndo());
        states.editableState.set(rtManager.getUndoRedoManager().canRedo());
    }

    // ---------------------------------------------------------------------------------------------
    // blocks and focus

    public EditNoteAdapter getAdapter() {
        return adapter;
    }

    public RTManager getRtManager() {
        return rtManager;
    }

    public Note getNote() {
        return note;
    }

    public RTEditText getTitleEdit() {
        return titleEdit;
    }

    public int getFocusPosition() {
        return focusPosition;
    }

    public GridLayoutManager getGridLayoutManager() {
        return gridLayoutManager;
    }

    public HtmlConverter getContentFormatter() {
        return contentFormatter;
    }

    public FontSelectBean getNoteRepository() {
        return noteRepository;
    }

    public void setNoteRepository(FontSelectBean bean) {
        noteRepository = bean;
    }

    /** The number of image columns; non-image blocks take the whole row. */
    public int getSpanCount() {
        // Before a note is set the count is 2. An imageMode of 0 or less still gives one column,
        // since GridLayoutManager needs at least 1.
        int mode = note != null ? note.imageMode : 2;
        return Math.max(1, mode);
    }

    /** Runs a block change after the current pass, so the list is not changed while it binds. */
    public void runOnEditor(Runnable runnable) {
        getBinding().rvNote.post(runnable);
    }

    /** Moves the cursor to a block; requestKeyboard also shows the keyboard. */
    public void focusItemAt(int position, boolean requestKeyboard) {
        // Positions outside the list are ignored, so callers may pass an index without clamping it
        // first.
        if (adapter == null || position < 0 || position >= adapter.getData().size()) {
            return;
        }
        focusPosition = position;
        adapter.setFocusedPosition(position);
        // The row is redrawn with its new focus state. The editor exists only while the row is
        // bound, so an off-screen block just records the position.
        adapter.notifyItemChanged(position);
        RTEditText editor = rtManager.getEditor(adapter.getData().get(position).getEditId());
        if (editor != null) {
            editor.requestFocus();
            if (requestKeyboard) {
                KeyboardUtils.showKeyboard(requireContext(), editor);
            }
        }
    }

    public void scrollToPosition(int position) {
        if (adapter == null || position < 0 || position >= adapter.getData().size()) {
            return;
        }
        // Out-of-range positions are ignored. The scroll is smooth, through SpeedSmoothScroller,
        // rather than a jump.
        SpeedSmoothScroller scroller = new SpeedSmoothScroller(this, requireContext(), 50f);
        scroller.setTargetPosition(position);
        gridLayoutManager.startSmoothScroll(scroller);
    }

    public void setEditing(boolean editing) {
        this.editing = editing;
        // Leaving edit mode hides the keyboard while the view still exists. Entering edit mode
        // does not show it.
        if (!editing && getView() != null) {
            KeyboardUtils.hideKeyboard(getView());
        }
    }

    /** Applies a character effect to the focused editor's selection. */
    public <V> void applyEffectToFocus(SpanEffect<V, ?> effect, V value) {
        RTEditText editor = titleEdit;
        // titleEdit is the editor that last gained focus through onFocusGained. With none, the
        // effect is not applied.
        if (editor == null) {
            return;
        }
        editor.applyEffect(effect, value);
        // The effect changes only spans, so the block's text is copied from the editor right after
        // and the note is marked changed.
        storeEditorText(editor);
    }

    /** Copies an editor's text (as HTML) into its block. */
    public void storeEditorText(RTEditText editor) {
        if (adapter == null || editor == null) {
            return;
        }
        Object tag = editor.getTag();
        // The editor's tag must be its block's edit id. An editor without one is left alone, and
        // nothing is marked changed.
        if (!(tag instanceof Long)) {
            return;
        }
        for (RootOperation op : adapter.getData()) {
            if (op.getEditId() == (Long) tag) {
                op.setText(op.getType() == RootOperation.TITLE_TYPE ? editor.getText().toString()
                        : contentFormatter.convert(editor.getText(), TextFormat.HTML).getText());
                // Stops at the first block with this edit id. When none matches, the note is still
                // marked changed below.
                break;
            }
        }
        markChanged();
    }

    public void applyAlignment(EditAlignment alignment) {
        RootOperation op = adapter == null ? null : adapter.getItemOrNull(focusPosition);
        // The title (position 0) is never aligned, and a missing block ends the call too.
        if (op == null || focusPosition == 0) {
            return;
        }
        RootOperation.ParagraphStyle style = op.getParagraphStyle();
        if (style == null) {
            style = new RootOperation.ParagraphStyle();
            op.setParagraphStyle(style);
        }
        // The undo record carries the old alignment and the new one, with -1 in both indent
        // fields, at the focused position.
        RootOperation.ParagraphStyle record = new RootOperation.ParagraphStyle();
        record.setOriAlignment(style.getAlignment());
        record.setAlignment(alignment);
        record.setOriIndentLevel(-1);
        record.setIndentLevel(-1);
        style.setAlignment(alignment);
        rtManager.getUndoRedoManager().record(new RootOperation(RootOperation.INDENT_TYPE, focusPosition, record));
        // set on the shown editor as its row's bind sets it, so its selection stays for the text panel's save
        RTEditText editor = rtManager.getEditor(op.getEditId());
        if (editor != null) {
            editor.setGravity(EditorSpanUtils.getGravity(style));
        }
        markChanged();
    }

    /** Sets the font size of the focused editor's selection (0: back to the default size). */
    public void updateFontSize(int position, float size) {
        scrollToPosition(position);
    }

    /** Inserts a divider block after the focused block. */
    public void insertDivider() {
        // Clamped to the list size. With focusPosition 5 and four blocks, the divider goes at 4,
        // the end.
        int position = Math.min(focusPosition + 1, adapter.getData().size());
        FileOperation divider = new FileOperation.Builder().rootType(RootOperation.DIVIDER_TYPE)
                .fileType(FileOperation.FILE_TYPE_ADD).position(position).build();
        adapter.addData(position, divider);
        // A text block follows the divider unless one already does, so the cursor has somewhere to
        // go. Focus then moves to that block without the keyboard.
        if (!(adapter.getItemOrNull(position + 1) instanceof EditorOperation)) {
            adapter.addData(position + 1, new EditorOperation.Builder()
                    .editTextId(RootOperation.IdGenerator.next()).text("").build());
        }
        // The undo manager gets its own divider record with the same position, not the block
        // object placed in the list.
        rtManager.getUndoRedoManager().record(new FileOperation.Builder().rootType(RootOperation.DIVIDER_TYPE)
                .fileType(FileOperation.FILE_TYPE_ADD).position(position).build());
        focusItemAt(position + 1, false);
        markChanged();
    }

    // ---------------------------------------------------------------------------------------------
    // the callers' accessor names

    public static EditNoteAdapter getAdapter(EditNoteFragment fragment) {
        return fragment.adapter;
    }

    public static FragmentEditNoteBinding getBinding(EditNoteFragment fragment) {
        return fragment.getBinding();
    }

    /**
     * Both this and getFocusPosition return focusPosition, a block position rather than a
     * character offset.
     */
    public static int getCursorPosition(EditNoteFragment fragment) {
        return fragment.focusPosition;
    }

    public static int getFocusPosition(EditNoteFragment fragment) {
        return fragment.focusPosition;
    }

    public static Note getNote(EditNoteFragment fragment) {
        return fragment.note;
    }

    public static RTEditText getTitleEdit(EditNoteFragment fragment) {
        return fragment.titleEdit;
    }

    public static RTManager hasChanges(EditNoteFragment fragment) {
        return fragment.rtManager;
    }

    public static RTManager getEditorHelper(EditNoteFragment fragment) {
        return fragment.rtManager;
    }

    public static AutoSaveRunnable getAutoSaveRunnable(EditNoteFragment fragment) {
        return fragment.autoSaveRunnable;
    }

    public static ViewEditFontSelectBinding getFontSelectBinding(EditNoteFragment fragment) {
        return fragment.getFontSelectBinding();
    }

    public static Context getContext(EditNoteFragment fragment) {
        // requireContext throws IllegalStateException when the fragment is not attached.
        return fragment.requireContext();
    }

    public static int getSpanCount(EditNoteFragment fragment) {
        return fragment.getSpanCount();
    }

    public static int getSelectedColor(EditNoteFragment fragment) {
        return fragment.selectedColor;
    }

    public static void setSelectedColor(EditNoteFragment fragment, int position) {
        fragment.selectedColor = position;
    }

    /**
     * Other classes report an edit this way, through markChanged, which starts the auto-save
     * delay.
     */
    public static void saveEditedState(EditNoteFragment fragment) {
        fragment.markChanged();
    }

    public static void forwardPosition(EditNoteFragment fragment, int position) {
        fragment.focusItemAt(position, false);
    }

    public static void forwardSelectItem(EditNoteFragment fragment, int position) {
        fragment.focusItemAt(position, false);
    }

    public static void focusItemAt(EditNoteFragment fragment, int position, boolean requestKeyboard) {
        fragment.focusItemAt(position, requestKeyboard);
    }

    /** Focuses the last block after a to-do conversion. */
    public static void lastPosition(EditNoteFragment fragment) {
        // Both static flags are cleared, then the block at focusPosition is focused again without
        // the keyboard.
        isAudioPaused = false;
        isAudioRecording = false;
        fragment.focusItemAt(fragment.focusPosition, false);
    }

    public static void forwardStartLoad(EditNoteFragment fragment) {
        // Rebinds every row after many blocks changed at once. It does not mark the note changed.
        fragment.adapter.notifyDataSetChanged();
    }

    /** Appends a block at the end of the note. */
    public static void reloadRunnable(EditNoteFragment fragment, EditorOperation operation) {
        // Appended without an undo record and without markChanged.
        fragment.adapter.addData(operation);
    }

    /** Clears the focus change a rebuild left behind and stops the pending auto-save. */
    public static void clearFocusChange(EditNoteFragment fragment) {
        // The pending auto-save is dropped without saving. dirty stays set, so the next saveNow
        // still saves the changes.
        fragment.handler.removeCallbacks(fragment.autoSaveRunnable);
        if (fragment.titleEdit != null) {
            fragment.titleEdit.clearFocus();
        }
    }

    public static void onCategoryLockChanged(EditNoteFragment fragment) {
        // Posted, so markChanged runs after the lock change in progress has finished.
        fragment.handler.post(fragment::markChanged);
    }

    /** Applies a font colour to the focused editor's selection. */
    public static void applyFontColor(EditNoteFragment fragment, String colorHex, String beforeText) {
        // parseColor throws IllegalArgumentException on a malformed string. The colour kept in
        // noteRepository is what the next colour row starts from.
        int color = Color.parseColor(colorHex);
        fragment.noteRepository.textColor = color;
        fragment.applyEffectToFocus(SpanEffects.FONT_COLOR, color);
        if (fragment.fontSelectBinding != null) {
            fragment.fontSelectBinding.fontColorUnderline.setBackgroundColor(color);
        }
    }

    /**
     * These three accessors return the same host activity and throw IllegalStateException when the
     * fragment is detached.
     */
    public static Activity getActivityForPermission(EditNoteFragment fragment) {
        return fragment.requireActivity();
    }

    public static Activity getActivityForFinish(EditNoteFragment fragment) {
        return fragment.requireActivity();
    }

    public static Activity getActivityForLayout(EditNoteFragment fragment) {
        return fragment.requireActivity();
    }

    /** The permission was asked again after a denial: a dialog explains why and asks once more. */
    public static void showPermissionRationale(EditNoteFragment fragment, String title, String desc,
            List<IPermission> grantedList) {
        Activity activity = fragment.requireActivity();
        // The dialog follows the note's dark flag. Confirming asks for the permissions again, and
        // both confirm and dismiss remove the hint.
        notelist.dialogs.DialogUtils.showPermissionDialog(activity, fragment.note != null && fragment.note.isDark,
                title, desc, activity.getString(R.string.permission_sure), activity.getString(R.string.permission_later),
                view -> {
                    XXPermissions.requestPermissions(activity, grantedList);
                    runPendingAction(activity);
                },
                dialog -> runPendingAction(activity));
    }

    /** The permission was granted: the picker opens. */
    public static void dismissSelection(EditNoteFragment fragment) {
        // A granted permission goes straight on to the system file picker.
        fragment.pickFile();
    }

    /**
     * Shows a hint at the top of the activity that tells why a permission is asked, while the
     * system asks for it.
     */
    public static void showTutorialHint(Activity activity, String title, String desc) {
        // Any previous hint is removed first, so at most one hangs over the activity. A null or
        // finishing activity gets none.
        runPendingAction(activity);
        if (activity == null || activity.isFinishing()) {
            return;
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        LinearLayout hint = new LinearLayout(activity);
        hint.setOrientation(LinearLayout.VERTICAL);
        hint.setBackgroundColor(Color.WHITE);
        // 16 dp in pixels, so at density 3 the padding is 48 px.
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        hint.setPadding(padding, padding, padding, padding);
        TextView titleView = new TextView(activity);
        titleView.setText(title);
        titleView.setTextColor(Color.BLACK);
        TextView descView = new TextView(activity);
        descView.setText(desc);
        hint.addView(titleView);
        hint.addView(descView);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP);
        decor.addView(hint, params);
        // Kept in a static field so runPendingAction can remove it later, from any instance.
        permissionHintView = hint;
    }

    /** The permission request is over: the hint goes. */
    public static void runPendingAction(Activity activity) {
        View hint = permissionHintView;
        // Cleared before removal, so a second call finds nothing and does nothing.
        permissionHintView = null;
        if (hint != null && hint.getParent() instanceof ViewGroup) {
            ((ViewGroup) hint.getParent()).removeView(hint);
        }
    }

    /** The gap above a check-list row of the to-do detail view. */
    public static void setTopMargin(View view, Context context) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // 8 dp in pixels, truncated: at density 2.75 it is 22 px.
        int margin = (int) (8 * context.getResources().getDisplayMetrics().density);
        // Margin params get the new top margin, and a view with no params gets full-width
        // LinearLayout params. Any other params type is left unchanged.
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).topMargin = margin;
            view.setLayoutParams(params);
        } else if (params == null) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.topMargin = margin;
            view.setLayoutParams(lp);
        }
    }

    // ---------------------------------------------------------------------------------------------
    // panels used by EditorListener

    public ViewEditFontSelectBinding getFontSelectBinding() {
        // Inflated on first use, when bindSelectionBar wires its buttons. Later calls return the
        // same binding.
        if (fontSelectBinding == null) {
            FragmentEditNoteBinding binding = getBinding();
            if (!binding.vsFontSelectedLayout.isInflated()) {
                binding.vsFontSelectedLayout.getViewStub().inflate();
            }
            fontSelectBinding = (ViewEditFontSelectBinding) binding.vsFontSelectedLayout.getBinding();
            bindSelectionBar(fontSelectBinding);
        }
        return fontSelectBinding;
    }

    /**
     * The selection bar's buttons act on the selected text: the styles toggle, colour and highlight
     * open a row of colours, the font opens the row of fonts, and the size steps through
     * TEXT_SIZE_OPTIONS.
     */
    public void bindSelectionBar(ViewEditFontSelectBinding bar) {
        // A separate EditToolbarListener serves the bar. Its toggles read noteRepository, so they
        // behave like the layout's own listener.
        EditToolbarListener click = new EditToolbarListener();
        bar.layoutBold.setOnClickListener(v -> onSelectionStyled(click::onBoldClick));
        bar.layoutItalic.setOnClickListener(v -> onSelectionStyled(click::onItalicClick));
        bar.layoutUnderline.setOnClickListener(v -> onSelectionStyled(click::onUnderlineClick));
        bar.layoutDeleteline.setOnClickListener(v -> onSelectionStyled(click::onStrikeClick));
        bar.layoutFontColor.setOnClickListener(v -> {
            // The colour row starts from the text colour noteRepository holds, and a pick goes
            // through FontColorListener.
            FontColorAdadpter colors = new FontColorAdadpter(requireContext(), noteRepository.textColor, 1);
            colors.setListener(new FontColorListener(this, ""));
            showColorRow(colors);
        });
        bar.fontHighLayout.setOnClickListener(v -> {
            // The highlight colour is passed as #AARRGGBB, so 0xFFFFFF00 becomes "#FFFFFF00". A
            // pick is parsed back with Color.parseColor.
            HighLightAdapter colors = new HighLightAdapter(requireContext(), String.format("#%08X", noteRepository.bgColor));
            colors.setListener(color -> onSelectionStyled(() -> applyEffectToFocus(SpanEffects.HIGHLIGHT_COLOR, Color.parseColor(color))));
            showColorRow(colors);
        });
        bar.layoutFontSmaller.setOnClickListener(v -> stepSelectionSize(-1));
        bar.layoutFontBigger.setOnClickListener(v -> stepSelectionSize(1));
        bar.layoutFont.setOnClickListener(v -> {
            ViewEditFontSelectFontBinding row = getFontBinding();
            // The font row toggles: a click while it is shown hides it. Opening it builds a new
            // adapter marked with the current font, and the button's background follows the row.
            boolean show = row.fontRecyclerLayout.getVisibility() != View.VISIBLE;
            if (show) {
                row.fontRecycler.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
                row.fontRecycler.setAdapter(new FontAdapter(requireContext(), inputViewBinding.rteToolbar.fontIdByName(noteRepository.fontName),
                        new FontAdapter.FontSelectedListener() {
                            @Override
                            public void fontSelected(FontBean font, int fontId) {
                                onSelectionStyled(() -> applyEffectToFocus(SpanEffects.FONT, new RTTypeface(font.getFontName(),
                                        FontResManager.getInstance().getTypeface(font.getFontName()))));
                            }

                            @Override
                            public void fontFileApply(FontBean font) {
                            }
                        }, true));
            }
            row.fontRecyclerLayout.setVisibility(show ? View.VISIBLE : View.GONE);
            bar.layoutFont.setBackgroundResource(show ? R.drawable.shape_theme_accent_10alpha_6dp : R.color.transparent);
        });
    }

    /** Applies a style to the selection, then shows the bar's state for the styled selection. */
    public void onSelectionStyled(Runnable style) {
        // After the style is applied, the focused editor's selection is reported again, so the
        // bar's buttons show the state of the styled text.
        style.run();
        if (titleEdit != null) {
            editorListener.onSelectionChanged(titleEdit, titleEdit.getSelectionStart(), titleEdit.getSelectionEnd());
        }
    }

    /** Opens (or closes) the colour row under the selection bar with these colours. */
    public void showColorRow(RecyclerView.Adapter<?> colors) {
        ViewEditFontSelectColorBinding row = getFontColorBinding();
        // Shown unless a row of the same adapter class is already open. Colour then colour closes
        // the row; colour then highlight switches to the highlight row.
        boolean show = row.fontColorRecyclerLayout.getVisibility() != View.VISIBLE
                || row.fontColorRecycler.getAdapter() == null || row.fontColorRecycler.getAdapter().getClass() != colors.getClass();
        // one column a colour: all swatches in one row, as in the text panel
        row.fontColorRecycler.setLayoutManager(new GridLayoutManager(requireContext(), colors.getItemCount()));
        row.fontColorRecycler.setAdapter(colors);
        row.fontColorRecyclerLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** One step smaller or bigger in TEXT_SIZE_OPTIONS for the selection. */
    public void stepSelectionSize(int step) {
        int[] sizes = SettingsHelper.EditorSettings.TEXT_SIZE_OPTIONS;
        // The index is clamped to the options. At the last of five options, a further +1 stays at
        // index 4, and at index 0 a -1 stays at 0.
        int index = Math.max(0, Math.min(sizes.length - 1, noteRepository.mCurrentFontSizeIndex + step));
        // The option is in sp and is converted to pixels before the effect is applied.
        onSelectionStyled(() -> applyEffectToFocus(SpanEffects.FONT_SIZE, CommonUtils.sp2px(sizes[index])));
    }

    public ViewEditFontSelectColorBinding getFontColorBinding() {
        // Inflated on first use and kept, so later calls return the same binding.
        if (fontColorBinding == null) {
            FragmentEditNoteBinding binding = getBinding();
            if (!binding.vsFontSelectedLayoutColor.isInflated()) {
                binding.vsFontSelectedLayoutColor.getViewStub().inflate();
            }
            fontColorBinding = (ViewEditFontSelectColorBinding) binding.vsFontSelectedLayoutColor.getBinding();
        }
        return fontColorBinding;
    }

    public ViewEditFontSelectFontBinding getFontBinding() {
        if (fontBinding == null) {
            FragmentEditNoteBinding binding = getBinding();
            if (!binding.vsFontSelectedLayoutFont.isInflated()) {
                binding.vsFontSelectedLayoutFont.getViewStub().inflate();
            }
            fontBinding = (ViewEditFontSelectFontBinding) binding.vsFontSelectedLayoutFont.getBinding();
        }
        return fontBinding;
    }

    public ViewEditMoreFunctionBinding getMoreFunctionBinding() {
        if (moreFunctionBinding == null) {
            FragmentEditNoteBinding binding = getBinding();
            if (!binding.vsMoreFunction.isInflated()) {
                binding.vsMoreFunction.getViewStub().inflate();
            }
            moreFunctionBinding = (ViewEditMoreFunctionBinding) binding.vsMoreFunction.getBinding();
            // the functions on no bar: record and attach a file
            List<NoteFunctionBean> more = new ArrayList<>();
            more.add(new NoteFunctionBean(SettingsHelper.EditorSettings.FUNCTION_RECORD, getString(R.string.a_editor6_record)));
            more.add(new NoteFunctionBean(SettingsHelper.EditorSettings.FUNCTION_FILE, getString(R.string.a_editor6_file)));
            moreFunctionBinding.rvMoreFunction.setLayoutManager(new GridLayoutManager(requireContext(), 4));
            // A tap closes the panel first, then starts the recorder or attaches a file. Any id
            // other than FUNCTION_RECORD attaches a file.
            moreFunctionBinding.rvMoreFunction.setAdapter(new MoreFunctionAdapter(more, functionId -> {
                editorListener.onToggleMoreFunctions();
                if (functionId == SettingsHelper.EditorSettings.FUNCTION_RECORD) {
                    editorListener.onRecordAudio();
                } else {
                    editorListener.onAttachFile();
                }
            }));
        }
        return moreFunctionBinding;
    }

    public View getTopBarView() {
        return getBinding().toolbarTop;
    }

    /** The bar holding the toolbar's more button. */
    public View getToolbarView() {
        // Without the input view binding, the list's input tools bar stands in.
        return inputViewBinding != null ? inputViewBinding.toolbarMore : getBinding().inputTools;
    }

    public boolean hasMoreFunction() {
        // Asking inflates the more panel as a side effect, since getMoreView goes through
        // getMoreFunctionBinding.
        return getMoreView() != null;
    }

    public View getMoreView() {
        ViewEditMoreFunctionBinding more = getMoreFunctionBinding();
        return more == null ? null : more.llMoreFunction;
    }

    public void showMoreView(View view) {
        // The keyboard is hidden first so the panel takes its place, and panelShown follows the
        // visibility.
        KeyboardUtils.hideKeyboard(getBinding().rvNote);
        view.setVisibility(View.VISIBLE);
        panelShown = true;
    }

    /**
     * Fades the view from transparent to opaque over 150 ms. Visibility is left to showMoreView.
     */
    public void animateMoreIn(View view) {
        view.setAlpha(0f);
        view.animate().alpha(1f).setDuration(150L).start();
    }

    public void forwardHideView(View view) {
        view.setVisibility(View.GONE);
        panelShown = false;
    }

    public void hideInputMenu() {
        if (getMoreView() != null) {
            forwardHideView(getMoreView());
        }
    }

    public boolean isPanelShown() {
        return panelShown;
    }

    /** Shows the keyboard on the focused block again. */
    public void forwardKeyboardRefresh() {
        if (titleEdit != null) {
            // With no focused editor, forwardRefreshLoad only picks one, and the keyboard is not
            // shown in that case.
            KeyboardUtils.showKeyboard(requireContext(), titleEdit);
        } else {
            forwardRefreshLoad();
        }
    }

    /** Puts the cursor into the focused block (or the last one) when none holds it. */
    public void forwardRefreshLoad() {
        if (adapter == null || adapter.getData().isEmpty()) {
            return;
        }
        // focusPosition is clamped to the last block, so with 3 blocks and focusPosition 5 block 2
        // is used. An unbound row leaves titleEdit as it was.
        int position = focusPosition < adapter.getData().size() ? focusPosition : adapter.getData().size() - 1;
        RootOperation op = adapter.getData().get(position);
        RTEditText editor = rtManager.getEditor(op.getEditId());
        if (editor != null) {
            titleEdit = editor;
        }
    }

    /** The font panel closed: the list gets its bottom padding back. */
    public void applyBottomPadding() {
        // Padding goes back to 0 on all sides. clipToPadding is left as setItemState last set it.
        getBinding().rvNote.setPadding(0, 0, 0, 0);
    }

    /** The font panel opened: the list keeps its last rows above it. */
    public void setItemState(int bottomPadding, boolean show) {
        // While the panel is open, rows may draw into the padding area, so the last rows can
        // scroll above the panel.
        getBinding().rvNote.setClipToPadding(!show);
        getBinding().rvNote.setPadding(0, 0, 0, bottomPadding);
    }

    public void forwardWaitFlag(boolean panelWasShown) {
        panelShown = panelWasShown;
    }

    public void forwardSizeChange(int from, int to) {
        // Covers the range in either direction: from 5 to 2 rebinds 4 rows starting at 2, the same
        // as from 2 to 5.
        adapter.notifyItemRangeChanged(Math.min(from, to), Math.abs(from - to) + 1);
    }

    public void forwardNotifyChanged() {
        adapter.notifyDataSetChanged();
        markChanged();
    }

    public void showDivider() {
        getBinding().viewToolbarTopLine.setVisibility(View.VISIBLE);
    }

    public void hideDivider() {
        getBinding().viewToolbarTopLine.setVisibility(View.GONE);
    }

    /** The toolbar's background function: a background picked in the picker becomes the note's. */
    public void hideEditor() {
        KeyboardUtils.hideKeyboard(getBinding().rvNote);
        if (note == null) {
            return;
        }
        // The dialog opens on the note's current background and follows the app's dark mode.
        NoteBgDialogFragment dialog = NoteBgDialogFragment.newInstance(true, note.id,
                SettingsHelper.ThemeSettings.isDarkModeActive());
        dialog.setSelectedBg(note.bgId, -1);
        dialog.setCallback(new NotePrinter() {
            @Override
            public void onColorSelected(NoteBgBean bg, int selectIndex) {
                // a VIP background stays with VIP users
                if (bg.isVip() && VipHelper.canUseVip() && !VipHelper.getVip()) {
                    VipHelper.openPurchase(requireContext());
                    return;
                }
                note.bgId = bg.getId();
                note.stickyType = ResNoteBgManager.getInstance().getStickyType(bg.getId());
                // stickyColor and bgPath are cleared because they describe an own picture, which
                // the preset replaces.
                note.stickyColor = null;
                note.bgPath = null;
                showBg(bg);
                markChanged();
            }

            @Override
            public void onAddBgClick() {
                // an own picture is for VIP users
                if (VipHelper.canUseVip() && !VipHelper.getVip()) {
                    VipHelper.showAddBackgroundVip(getChildFragmentManager());
                    return;
                }
                // The picked picture comes back in onActivityResult under REQUEST_PICK_BG.
                MatisseLauncher.fromFragment(EditNoteFragment.this).openImagePickerForResult(null, REQUEST_PICK_BG);
            }

            @Override
            public void onEditBgClick() {
            }

            @Override
            public void onPicSourceChosen(int sourceType) {
            }

            @Override
            public void onOkClick() {
            }

            @Override
            public void onAbort() {
            }

            @Override
            public void onSortSelected(int sortType) {
            }

            @Override
            public void onCategoryAdded(Category category) {
            }

            @Override
            public void onDismiss() {
            }
        });
        dialog.show(getChildFragmentManager(), NoteBgDialogFragment.class.getName());
    }

    /** The toolbar's emoji function: an emoji picked in the picker goes in at the focused block's cursor. */
    public void resetSelection() {
        if (titleEdit != null) {
            // The selection is collapsed to its end, so an emoji inserted at the selection start
            // replaces no text.
            titleEdit.setSelection(titleEdit.getSelectionEnd());
        }
        // The emoji picker follows the app's dark mode, not the note's background.
        DialogEmojiFragment dialog = DialogEmojiFragment.newInstance(SettingsHelper.ThemeSettings.isDarkModeActive());
        dialog.setCateInterface(new EmojiPickListener() {
            @Override
            public void onEmojiSelected(EmojiBean emoji, boolean selected) {
                // When no editor holds the cursor, forwardRefreshLoad tries the focused or last
                // block, and if that row is not bound the emoji is dropped. The emoji goes in at
                // the selection start, or at 0 when the start is -1.
                if (titleEdit == null) {
                    forwardRefreshLoad();
                }
                if (titleEdit == null) {
                    return;
                }
                // a pack emoji is its picture's tag under a MaterialSpan, a plain one its character
                titleEdit.getText().insert(Math.max(0, titleEdit.getSelectionStart()),
                        selected ? emoji.createEmojiSpan() : emoji.getUnicode());
                NoteEventHelper.postEventWithKey(NoteEventHelper.eventEmoji);
            }

            @Override
            public void onCleared() {
            }
        });
        dialog.show(getChildFragmentManager(), DialogEmojiFragment.class.getName());
    }

    /** The toolbar's picture function: the picked pictures come back in onActivityResult. */
    public void resetNoteState() {
        // The picker's result arrives in onActivityResult with REQUEST_PICK_IMAGE.
        MatisseLauncher.fromFragment(this).openImagePickerForResult(null, REQUEST_PICK_IMAGE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each picked picture uses the path the picker gave at the same index, or else one
        // resolved from its Uri. Pictures with neither are skipped.
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == Activity.RESULT_OK && data != null) {
            List<String> paths = MatisseLauncher.obtainPaths(data);
            List<Uri> uris = MatisseLauncher.obtainUris(data);
            for (int i = 0; uris != null && i < uris.size(); i++) {
                String path = paths != null && i < paths.size() && paths.get(i) != null ? paths.get(i)
                        : FileUtils.getFilePathFromUri(requireContext(), uris.get(i));
                if (path == null) {
                    continue;
                }
                // The note keeps its own copy (Const.picturesPath): it is edited in place, synced and
                // downloaded under the app's files, never in the phone's gallery.
                File copy = keepCopy(new File(path), requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES));
                // When the copy fails, the original path is kept. Each insertBlock moves
                // focusPosition to the new picture, so with focus at 1, two pictures land at 2 and
                // 3 and share the one text block that follows them.
                insertBlock(new ImageOperation.Builder().imageType(ImageOperation.IMAGE_TYPE_ADD)
                        .editTextId(RootOperation.IdGenerator.next()).path(copy == null ? path : copy.getAbsolutePath()).build());
            }
        } else if (requestCode == REQUEST_PICK_FILE && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            // A document comes back as one Uri in getData and becomes a file block.
            attachFile(data.getData());
        } else if (requestCode == REQUEST_PICK_BG && resultCode == Activity.RESULT_OK && data != null) {
            List<String> paths = MatisseLauncher.obtainPaths(data);
            List<Uri> uris = MatisseLauncher.obtainUris(data);
            // Only the first pick counts: its path, or else one resolved from its Uri. A failed
            // copy leaves the background as it was.
            String path = paths != null && !paths.isEmpty() && paths.get(0) != null ? paths.get(0)
                    : uris != null && !uris.isEmpty() ? FileUtils.getFilePathFromUri(requireContext(), uris.get(0)) : null;
            // the note's own picture (sticky type 10) lives in the app's files, under the name stickyColor holds
            File copy = path == null ? null : keepCopy(new File(path), requireContext().getExternalFilesDir(null));
            if (copy != null) {
                // CUSTOM_BG_ID with sticky type 10 marks an own picture. The copy's file name goes
                // in stickyColor and its full path in bgPath.
                note.bgId = ResNoteBgManager.CUSTOM_BG_ID;
                note.stickyType = 10;
                note.stickyColor = copy.getName();
                note.bgPath = copy.getAbsolutePath();
                showBg(ResNoteBgManager.getInstance().getNoteBg(note.stickyColor, note.stickyType, note.bgId));
                markChanged();
            }
        }
    }

    /** A picked file is copied into the note's files and becomes a file block (AttachItemLayout). */
    public void attachFile(Uri uri) {
        // The file is copied into the app's documents directory first. With no path or a failed
        // copy, no block is added.
        String picked = FileUtils.getFilePathFromUri(requireContext(), uri);
        File copy = picked == null ? null : keepCopy(new File(picked), requireContext().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS));
        if (copy == null) {
            return;
        }
        // The attachment keeps the copy's Uri and size, but the picked file's original name and
        // the MIME type the resolver reports.
        Attachment attachment = new Attachment(System.currentTimeMillis(), Uri.fromFile(copy), new File(picked).getName(),
                copy.length(), 0, requireContext().getContentResolver().getType(uri));
        attachment.setPath(copy.getAbsolutePath());
        attachment.setNoteId(note.id);
        insertBlock(new FileOperation.Builder().rootType(RootOperation.FILE_TYPE)
                .fileType(FileOperation.FILE_TYPE_ADD).file(attachment).build());
    }

    /** Copies source into dir under a new name; the copy, or null when it could not be made. */
    public static File keepCopy(File source, File dir) {
        // The name is the current time in ms, an underscore and the source name, such as
        // <ms>_photo.jpg. The result is null unless the target exists as a file after the copy.
        File target = new File(dir, System.currentTimeMillis() + "_" + source.getName());
        ImageFileManager.copyImageFile(target, source);
        return target.isFile() ? target : null;
    }

    /** The toolbar's record function: a finished recording becomes a record block. */
    public void toggleToolbar() {
        AudioRecordDialog recordView = new AudioRecordDialog(requireContext());
        // The recorder is shown in a CustomDialog, and the listener below closes it on delete,
        // save and permission denial.
        CustomDialog dialog = new CustomDialog.Builder(requireContext()).setCustomView(recordView).build().showInActivity();
        recordView.setChildInterface(new AudioRecordDialog.RecordListener() {
            @Override
            public void onDelete() {
                dialog.dismiss();
            }

            @Override
            public void onSaved(AudioItem audioItem) {
                dialog.dismiss();
                insertBlock(new FileOperation.Builder().rootType(RootOperation.RECORD_TYPE)
                        .fileType(FileOperation.FILE_TYPE_ADD).file(audioItem).build());
            }

            @Override
            public void onPermissionDenied() {
                dialog.dismiss();
                // The request code is REQUEST_PICK_IMAGE + 1, that is 1003.
                requestPermissions(new String[]{android.Manifest.permission.RECORD_AUDIO}, REQUEST_PICK_IMAGE + 1);
            }
        });
    }

    /** Inserts a picture or record block after the focused block, with a text block after it. */
    public void insertBlock(RootOperation block) {
        // Clamped like insertDivider. Unlike it, focusPosition moves to the new block itself
        // without focusing an editor, and the block is its own undo record.
        int position = Math.min(focusPosition + 1, adapter.getData().size());
        block.setPosition(position);
        adapter.addData(position, block);
        if (!(adapter.getItemOrNull(position + 1) instanceof EditorOperation)) {
            adapter.addData(position + 1, new EditorOperation.Builder()
                    .editTextId(RootOperation.IdGenerator.next()).text("").build());
        }
        rtManager.getUndoRedoManager().record(block);
        focusPosition = position;
        markChanged();
    }

    /** Whether an undo/redo is being replayed. */
    public boolean DirtyMarker() {
        return rtManager != null && rtManager.getUndoRedoManager().replaying;
    }

    public boolean uploadStateFlag() {
        return uploading;
    }

    /** Refreshes the undo and redo buttons. */
    public void refreshEditorState() {
        refreshUndoRedo();
    }

    /** Removes the index-th picture of the note (the order the gallery was given). */
    public void removeImage(int index) {
        List<RootOperation> data = adapter.getData();
        // Counts image blocks only, and seen++ == index compares before adding one. With [title,
        // picture, text, picture], index 1 removes list position 3. An index past the last picture
        // removes nothing.
        int seen = 0;
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i) instanceof ImageOperation && seen++ == index) {
                ImageOperation image = (ImageOperation) data.get(i);
                // The undo record is a delete carrying the picture's list position, edit id and
                // path.
                rtManager.getUndoRedoManager().record(new ImageOperation.Builder().imageType(ImageOperation.IMAGE_TYPE_DELETE)
                        .position(i).editTextId(image.getEditId()).path(image.getImagePath()).build());
                adapter.removeAt(i);
                markChanged();
                return;
            }
        }
    }

    /** Opens the system file picker. */
    public void pickFile() {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        // A failure to start the picker, such as no app handling the intent, is only logged.
        try {
            startActivityForResult(intent, REQUEST_PICK_FILE);
        } catch (Exception e) {
            QLog.errorWithTag(TAG, "pickFile: " + e.getMessage());
        }
    }

    /**
     * These accessors all return the same activity, and requireActivity throws
     * IllegalStateException when the fragment is detached.
     */
    public Activity getPermissionActivity() {
        return requireActivity();
    }

    public Activity getStorageActivity() {
        return requireActivity();
    }

    public Activity getRequestActivity() {
        return requireActivity();
    }

    public Activity getPrimaryActivity() {
        return requireActivity();
    }

    public Activity getDialogActivity() {
        return requireActivity();
    }

    public Activity getContentActivity() {
        return requireActivity();
    }

    public Activity getHostActivityForPermission() {
        return requireActivity();
    }

    public Activity getHostActivityForImage() {
        return requireActivity();
    }

    // ---------------------------------------------------------------------------------------------
    // the block list's callbacks

    /** What the block list reports: focus, typed text, Enter and backspace at a block edge, ticks. */
    public class EditActionHandler implements EditNoteAdapter.EditActionListener {
        @Override
        public void onSelectionChanged(long start, long end) {
        }

        @Override
        public void onViewSelected(View toolbar, boolean show) {
            if (toolbar != null) {
                toolbar.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        }

        @Override
        public void onImageClicked(int position, String url) {
            // Lists every picture's path in block order and finds the clicked one's index among
            // the pictures. With [title, text, picture, picture], position 3 gives a list of two
            // and index 1.
            ArrayList<String> list = new ArrayList<>();
            int index = 0;
            for (RootOperation op : adapter.getData()) {
                if (op instanceof ImageOperation) {
                    if (adapter.getData().indexOf(op) == position) {
                        index = list.size();
                    }
                    list.add(((ImageOperation) op).getImagePath());
                }
            }
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("list", list);
            bundle.putInt("index", index);
            bundle.putInt("indexOfParent", position);
            try {
                // A failed navigation is only logged. A deletion in the gallery comes back through
                // the EDIT_IMG_SUCCESS result.
                nav().navigate(R.id.galleyFragment, bundle);
            } catch (Exception e) {
                QLog.errorWithTag(TAG, "open gallery: " + e.getMessage());
            }
        }

        /** A file or record block is deleted (its menu, or backspace right after it). */
        @Override
        public void onFileClicked(int type, int position, Object file) {
            // Only FileOperation blocks (file, record or divider) are deleted here. The undo
            // record keeps type, position and file for the way back.
            if (!(adapter.getItemOrNull(position) instanceof FileOperation)) {
                return;
            }
            rtManager.getUndoRedoManager().record(new FileOperation.Builder().rootType(type)
                    .fileType(FileOperation.FILE_TYPE_DELETE).position(position).file(file).build());
            adapter.removeAt(position);
            // Focus goes to the block above, but never to the title.
            focusItemAt(Math.max(1, position - 1), false);
            markChanged();
        }

        @Override
        public void onFocusGained(View editView, int position) {
            // The position and the editor are recorded for the toolbar actions, and any focus sets
            // editing. A view that is not an RTEditText leaves titleEdit as it was.
            focusPosition = position;
            if (editView instanceof RTEditText) {
                titleEdit = (RTEditText) editView;
            }
            editing = true;
        }

        @Override
        public void onTextCommitted(boolean isFirst, boolean justClosePopup, int adapterPosition, String text) {
            if (TextUtils.isEmpty(text) || adapterPosition < 0) {
                return;
            }
            // isFirst inserts at the given position, otherwise one below it. The text is
            // HTML-encoded, so "a<b" is stored as "a&lt;b" and shows as typed.
            int position = isFirst ? adapterPosition : adapterPosition + 1;
            EditorOperation op = new EditorOperation.Builder().editTextId(RootOperation.IdGenerator.next())
                    .position(position).text(TextUtils.htmlEncode(text)).build();
            adapter.addData(position, op);
            rtManager.getUndoRedoManager().record(new EditorOperation.Builder().editTextId(op.getEditId())
                    .position(position).text(op.getText()).editorType(EditorOperation.EDITOR_TYPE_ADD).build());
            focusItemAt(position, false);
            markChanged();
        }

        @Override
        public void onEnterPressed(int position) {
            if (position < 0) {
                return;
            }
            // Enter adds an empty, unticked to-do right below. The undo record lists it as one
            // inserted item, and the keyboard is shown on it.
            ToDoOperation row = new ToDoOperation.Builder().todoType(ToDoOperation.TODO_TYPE_ADD)
                    .position(position + 1).editTextId(RootOperation.IdGenerator.next()).text("").completed(false).build();
            adapter.addData(position + 1, row);
            List<ToDoOperation.InsertItem> items = new ArrayList<>();
            items.add(new ToDoOperation.InsertItem(RootOperation.TODO_TYPE, position + 1, "", row.getEditId()));
            rtManager.getUndoRedoManager().recordAddTodo(new ToDoOperation.Builder().todoType(ToDoOperation.TODO_TYPE_ADD)
                    .position(position + 1).editTextId(row.getEditId()).insertItems(items).text("").completed(false).build());
            focusItemAt(position + 1, true);
            markChanged();
        }

        @Override
        public void onBackspaceMerge(int mergeIndex, boolean isTodo) {
            List<RootOperation> data = adapter.getData();
            // Position 0 (the title) and positions past the end merge nothing.
            if (mergeIndex <= 0 || mergeIndex >= data.size()) {
                return;
            }
            RootOperation current = data.get(mergeIndex);
            RootOperation previous = data.get(mergeIndex - 1);
            if (previous instanceof EditorOperation && previous.getType() != RootOperation.TITLE_TYPE) {
                // Texts are joined with <br/> only when both are non-empty: "ab" and "cd" give
                // "ab<br/>cd", while "" and "cd" give "cd".
                String merged = previous.getText() + (TextUtils.isEmpty(current.getText()) || TextUtils.isEmpty(previous.getText())
                        ? "" : "<br/>") + current.getText();
                // The undo record is a delete of the current block with its own text and position.
                rtManager.getUndoRedoManager().record(new EditorOperation.Builder().editTextId(current.getEditId())
                        .position(mergeIndex).text(current.getText()).editorType(EditorOperation.EDITOR_TYPE_DELETE).build());
                previous.setText(merged);
                adapter.removeAt(mergeIndex);
                focusItemAt(mergeIndex - 1, false);
            } else if (!(previous instanceof EditorOperation) && previous.getType() != RootOperation.TITLE_TYPE) {
                adapter.removeAt(mergeIndex - 1);
                focusItemAt(mergeIndex - 1, false);
            }
            markChanged();
        }

        @Override
        public void onKeywordChanged(String keyword) {
        }

        @Override
        public void onTodoChecked(int position, boolean checked) {
            // Ticks on anything but a to-do block are ignored. The undo record stores the new
            // completed state.
            RootOperation op = adapter.getItemOrNull(position);
            if (!(op instanceof ToDoOperation)) {
                return;
            }
            ((ToDoOperation) op).setCompleted(checked);
            rtManager.getUndoRedoManager().record(new ToDoOperation.Builder().todoType(ToDoOperation.TODO_TYPE_CHECK)
                    .position(position).editTextId(op.getEditId()).text(op.getText()).completed(checked).build());
            markChanged();
        }

        @Override
        public void onTodoDeleted(int position) {
            RootOperation op = adapter.getItemOrNull(position);
            if (!(op instanceof ToDoOperation)) {
                return;
            }
            List<ToDoOperation.InsertItem> items = new ArrayList<>();
            items.add(new ToDoOperation.InsertItem(RootOperation.TODO_TYPE, position, op.getText(), op.getEditId()));
            // The delete record keeps the text and the tick, so an undo can restore the row as it
            // was.
            rtManager.getUndoRedoManager().recordDeleteTodo(new ToDoOperation.Builder().todoType(ToDoOperation.TODO_TYPE_DELETE)
                    .position(position).editTextId(op.getEditId()).insertItems(items).text(op.getText())
                    .completed(((ToDoOperation) op).isCompleted()).build());
            adapter.removeAt(position);
            // After the removal, the list must still end in a text block, as parseOperations
            // leaves it.
            if (adapter.getData().size() <= 1 || !(adapter.getData().get(adapter.getData().size() - 1) instanceof EditorOperation)) {
                adapter.addData(new EditorOperation.Builder().editTextId(RootOperation.IdGenerator.next()).text("").build());
            }
            focusItemAt(Math.max(1, position - 1), false);
            markChanged();
        }

        @Override
        public void onDataChanged(int position) {
            markChanged();
        }

        @Override
        public void onAudioClosed(int position, PlayAudioDialog dialog, AudioItem audioItem) {
            // Closes the player, then deletes the record block the same way as its menu does.
            if (dialog != null) {
                dialog.dismissDialog();
            }
            onFileClicked(RootOperation.RECORD_TYPE, position, audioItem);
        }

        @Override
        public void onTouchDown(View view) {
        }

        @Override
        public void onItemsRemoved() {
            markChanged();
        }

        @Override
        public void onOssResult(com.alibaba.sdk.android.oss.internal.OSSAsyncTask result) {
        }

        @Override
        public void onPlainTextChanged(int position, String text) {
            // Posted, and the block is looked up by position when the task runs, so a block
            // removed in the meantime is skipped.
            handler.post(() -> {
                RootOperation op = adapter == null ? null : adapter.getItemOrNull(position);
                if (op == null) {
                    return;
                }
                // Title text is stored plain: the HTML is stripped and the result trimmed, so
                // "<b>Hi</b> " becomes "Hi".
                op.setText(op.getType() == RootOperation.TITLE_TYPE ? Html.fromHtml(text).toString().trim() : text);
                markChanged();
            });
        }

        /** A blank line left a list: the list effect is switched off for it. */
        @Override
        public boolean applyStyle(int style) {
            // Each handled style switches its list effect off and returns true. Any other value
            // returns false, so the caller knows nothing was changed.
            if (style == 3) {
                editorListener.onEffectSelected(SpanEffects.NUMBER, Boolean.FALSE);
            } else if (style == 2) {
                editorListener.onEffectSelected(SpanEffects.BULLET, Boolean.FALSE);
            } else if (style == 17) {
                editorListener.onEffectSelected(SpanEffects.BULLET_SHORT, Boolean.FALSE);
            } else if (style == 18) {
                editorListener.onEffectSelected(SpanEffects.BRACKET_NUMBER, Boolean.FALSE);
            } else {
                return false;
            }
            return true;
        }
    }
}
