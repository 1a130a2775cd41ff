package notes.pro.android.notepad.ui.activities;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.db.DbHelper;
import notes.pro.android.notepad.models.Note;
import notepad.beiwang.jishi.testing.Idle;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import qnet.note.app.R;

/**
 * Job 6: the editor's font colour and highlight tools colour the selected text; the note is saved with them
 * and shows them again when reopened.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class BDecorateTextTest {

    @Before
    public void setUp() {
        BStart.returningUserInEditor();
    }

    @Test
    public void fontColourAndHighlightColourTheSelection() {
        EditActivity edit = Robolectric.buildActivity(EditActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EditActivity.class)).setup().get();
        EditText content = edit.findViewById(R.id.lw);
        content.setText("buy milk");
        content.setSelection(4, 8);

        edit.findViewById(R.id.r_).performClick();
        RecyclerView grid = findGrid((AlertDialog) ShadowDialog.getLatestDialog());
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 1000);
        grid.findViewHolderForAdapterPosition(4).itemView.performClick();
        edit.findViewById(R.id.rd).performClick();

        Spannable text = content.getText();
        ForegroundColorSpan[] colour = text.getSpans(4, 8, ForegroundColorSpan.class);
        assertEquals(1, colour.length);
        assertEquals(Color.parseColor("#F02C1F"), colour[0].getForegroundColor());
        assertEquals(4, text.getSpanStart(colour[0]));
        BackgroundColorSpan[] highlight = text.getSpans(4, 8, BackgroundColorSpan.class);
        assertEquals(1, highlight.length);
        assertEquals(Color.parseColor("#7AFFA88D"), highlight[0].getBackgroundColor());
        assertEquals(0, text.getSpans(0, 3, ForegroundColorSpan.class).length);

        edit.onBackPressed();
        Idle.now();
        Note saved = (Note) DbHelper.getInstance().getNotesByPattern("milk").get(0);
        assertEquals("buy milk", saved.getContent());

        MainActivity.currentNote = DbHelper.getInstance().getNote(saved.get_id());
        EditActivity reopened = Robolectric.buildActivity(EditActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EditActivity.class)).setup().get();
        Spannable again = ((EditText) reopened.findViewById(R.id.lw)).getText();
        colour = again.getSpans(0, again.length(), ForegroundColorSpan.class);
        assertEquals(1, colour.length);
        assertEquals(Color.parseColor("#F02C1F"), colour[0].getForegroundColor());
        assertEquals(4, again.getSpanStart(colour[0]));
        assertEquals(8, again.getSpanEnd(colour[0]));
        highlight = again.getSpans(0, again.length(), BackgroundColorSpan.class);
        assertEquals(1, highlight.length);
        assertEquals(Color.parseColor("#7AFFA88D"), highlight[0].getBackgroundColor());
        assertEquals(4, again.getSpanStart(highlight[0]));
    }

    private static RecyclerView findGrid(AlertDialog dialog) {
        return findRecycler(dialog.getWindow().getDecorView());
    }

    private static RecyclerView findRecycler(android.view.View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findRecycler(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
