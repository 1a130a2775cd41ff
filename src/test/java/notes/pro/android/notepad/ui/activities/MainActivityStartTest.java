package notes.pro.android.notepad.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import notes.pro.android.notepad.App;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import qnet.note.app.R;

/** Program B starts as itself: the splash opens the home screen, whose list shows the saved note. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class MainActivityStartTest {

    @Test
    public void splashOpensHomeWithTheSavedNote() {
        BStart.returningUser();
        BStart.saveNote("Shopping", "milk, eggs");

        SplashActivity splash = BStart.launch();
        Intent next = BStart.nextScreen(splash);
        assertNotNull("the splash opened no screen", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        MainActivity home = BStart.openHome(next);
        RecyclerView list = home.findViewById(R.id.a05);
        assertNotNull(list.getAdapter());
        assertEquals(1, list.getAdapter().getItemCount());
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        assertNotNull(row);
        assertEquals("Shopping", ((TextView) row.itemView.findViewById(R.id.a6i)).getText().toString());
        assertEquals("milk, eggs", ((TextView) row.itemView.findViewById(R.id.a6e)).getText().toString());
    }
}
