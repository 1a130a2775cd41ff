package com.galtetix.notelist.ui.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galtetix.notelist.App;
import com.galtetix.notelist.R;
import com.galtetix.notelist.data.bean.Note;
import com.galtetix.notelist.data.bean.TodoItem;
import com.galtetix.notelist.ui.page.activity.EditNoteActivity;
import com.galtetix.notelist.ui.page.helper.SettingsHelper;
import com.galtetix.notelist.ui.view.EditCheckBox;
import com.blankj.utilcode.util.Utils;
import com.onegravity.rteditor.RTEditText;
import com.onegravity.rteditor.bean.ToDoOperation;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.repository.LocalDataSource;
import app.richtext.convert.HtmlConverter;
import app.richtext.format.TextFormat;
import editor.span.SpanEffects;
import notepad.beiwang.jishi.testing.Tap;

/**
 * The note editor as the user drives it: EditNoteActivity opens EditNoteFragment from nav_main,
 * text typed into the blocks is saved by the auto-save, formatting and checklist rows are stored in
 * the note's content, and a note emptied in the editor is deleted when the editor is left.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = EditNoteFragmentTest.EditorApp.class)
public class EditNoteFragmentTest {

    /**
     * Program A's App, started the way a device starts it: the utilcode library's own start-up
     * (its UtilsFileProvider, which Robolectric does not create) runs before App.onCreate.
     */
    public static class EditorApp extends App {
        @Override
        public void onCreate() {
            Utils.init(this);
            super.onCreate();
        }
    }

    private static final ExecutorService DB = Executors.newSingleThreadExecutor();

    private EditNoteActivity activity;
    private EditNoteFragment fragment;

    // Create, edit and save a text note (auto-save; empty note deleted)
    @Test
    public void typedNoteIsAutoSavedAndAnEmptiedNoteIsDeleted() throws Exception {
        open(new Intent(RuntimeEnvironment.getApplication(), EditNoteActivity.class));
        type(0, "Shopping");
        type(1, "milk and eggs");
        assertEquals(0L, fragment.getNote().id);

        // nothing is stored until the typing has paused for the auto-save delay
        idleFor(EditNoteFragment.AUTO_SAVE_DELAY + 100);
        waitFor(() -> fragment.getNote().id != 0L && stored(fragment.getNote().id) != null);
        long id = fragment.getNote().id;
        Note saved = stored(id);
        assertEquals("Shopping", saved.title);
        assertTrue(saved.content, saved.content.contains("milk and eggs"));

        // the same note, emptied and left: it is deleted
        open(new Intent(RuntimeEnvironment.getApplication(), EditNoteActivity.class).putExtra("noteId", id));
        waitFor(() -> fragment.getNote() != null && fragment.getNote().id == id);
        type(0, "");
        type(1, "");
        activity.onBackPressed();
        waitFor(() -> stored(id) == null);
    }

    // Format text (bold from the toolbar, undone with undo)
    @Test
    public void boldFromTheToolbarIsStoredAndUndone() throws Exception {
        open(new Intent(RuntimeEnvironment.getApplication(), EditNoteActivity.class));
        type(0, "Recipe");
        type(1, "flour sugar");
        editor(1).setSelection(0, 5);
        fragment.inputViewBinding.rteToolbar.toolbarListener.onEffectSelected(SpanEffects.BOLD, Boolean.TRUE);
        idleFor(200);
        assertTrue(html(editor(1)), html(editor(1)).contains("<b>flour</b>"));

        fragment.handleBackPressed();
        waitFor(() -> fragment.getNote().id != 0L && stored(fragment.getNote().id) != null);
        // the content is JSON, which writes "/" as "\/": the text block is read back from it
        String body = new JSONArray(stored(fragment.getNote().id).content).getJSONObject(0).getString("insert");
        assertTrue(body, body.contains("<b>flour</b>"));

        fragment.undo();
        idleFor(200);
        assertFalse(html(editor(1)), html(editor(1)).contains("<b>"));
        assertTrue(html(editor(1)).contains("flour sugar"));
    }

    // Checklist rows (a new checklist note, a row typed and ticked)
    @Test
    public void tickedChecklistRowIsStoredAsCompleted() throws Exception {
        open(new Intent(RuntimeEnvironment.getApplication(), EditNoteActivity.class).putExtra("todo_edit", true));
        assertTrue(fragment.getAdapter().getData().get(1) instanceof ToDoOperation);
        type(0, "Errands");
        type(1, "post office");
        Tap.on(holderAt(1).itemView.findViewById(R.id.checkBox));
        idleFor(100);
        assertTrue(((ToDoOperation) fragment.getAdapter().getData().get(1)).isCompleted());

        activity.onBackPressed();
        waitFor(() -> fragment.getNote().id != 0L && stored(fragment.getNote().id) != null);
        JSONArray blocks = new JSONArray(stored(fragment.getNote().id).content);
        TodoItem item = null;
        for (int i = 0; i < blocks.length(); i++) {
            JSONObject block = blocks.getJSONObject(i);
            if ("todo".equals(block.optString("type"))) {
                item = TodoItem.parseJson(block.getString("insert"));
            }
        }
        assertNotNull(item);
        assertEquals("post office", item.getDescription());
        assertTrue(item.isCompleted());
    }

    // With three picture columns as the editor's default, a new note opens and takes text
    @Test
    public void newNoteOpensWithThreePictureColumnsAsTheDefault() throws Exception {
        List<String> modes = SettingsHelper.ImageModeSettings.modeLabels;
        String before = modes.get(SettingsHelper.ImageModeSettings.getModeIndex());
        SettingsHelper.ImageModeSettings.setModeByLabel(modes.get(2));
        try {
            open(new Intent(RuntimeEnvironment.getApplication(), EditNoteActivity.class));
            type(0, "Photos");
            assertEquals(3, ((GridLayoutManager) fragment.getBinding().rvNote.getLayoutManager()).getSpanCount());
        } finally {
            // the settings store outlives a test of this class
            SettingsHelper.ImageModeSettings.setModeByLabel(before);
        }
    }

    // ---------------------------------------------------------------------------------------------

    private void open(Intent intent) {
        activity = Robolectric.buildActivity(EditNoteActivity.class, intent).setup().get();
        idleFor(0);
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment_host);
        fragment = (EditNoteFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        assertNotNull(fragment);
        layout();
    }

    private void layout() {
        RecyclerView list = fragment.getBinding().rvNote;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    private RecyclerView.ViewHolder holderAt(int position) {
        layout();
        RecyclerView.ViewHolder holder = fragment.getBinding().rvNote.findViewHolderForAdapterPosition(position);
        assertNotNull("no row at " + position, holder);
        return holder;
    }

    private RTEditText editor(int position) {
        return (RTEditText) holderAt(position).itemView.findViewById(R.id.rt_edit);
    }

    /**
     * Types into a row as the user does: the row's editor takes the focus first. The adapter
     * converts the text on its own executor, which is drained before the main looper runs on.
     */
    private void type(int position, String text) throws Exception {
        RTEditText editor = editor(position);
        editor.requestFocus();
        editor.setText(text);
        idleFor(200);
        fragment.getAdapter().executor.submit(() -> { }).get();
        idleFor(0);
    }

    private static String html(RTEditText editor) {
        return new HtmlConverter().convert(editor.getText(), TextFormat.HTML).getText();
    }

    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The note as the database holds it (read off the main thread, as Room requires). */
    private static Note stored(long id) throws Exception {
        Callable<Note> read = () -> LocalDataSource.getInstance().getNoteDao().findById(id);
        return DB.submit(read).get();
    }

    /** Runs the main looper until the condition holds (the save runs on background threads). */
    private static void waitFor(ThrowingCondition condition) throws Exception {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.holds()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private interface ThrowingCondition {
        boolean holds() throws Exception;
    }
}
