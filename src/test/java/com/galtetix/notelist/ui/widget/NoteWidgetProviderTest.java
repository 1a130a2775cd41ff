/*
 * Places a 3x3 note widget through Robolectric's widget manager shadow, then checks that its text
 * shows the placeholder that fits the current user's active note count. The count is read off the
 * main thread with offMain. The expected string is picked from it: one text for zero notes,
 * another otherwise. The main looper is then polled until the widget's text matches or the retries
 * run out.
 */
package com.galtetix.notelist.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.galtetix.notelist.R;
import com.galtetix.notelist.data.database.AppDatabase;
import com.pridelor.libbase.login.UserInfoManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAppWidgetManager;

/**
 * A note widget placed on the home screen with no style saved for it shows the
 * placeholder that leads to creating or picking a note.
 */
@RunWith(RobolectricTestRunner.class)
public class NoteWidgetProviderTest {

    /** Runs the work on a worker thread and waits for it: Room refuses the main thread. */
    private static void offMain(Runnable work) {
        // join blocks until the work finishes, so anything it wrote is visible to the caller
        // afterwards; an interrupt ends the wait early and re-sets the thread's interrupt flag.
        Thread worker = new Thread(work);
        worker.start();
        try {
            worker.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    @Test
    public void newWidgetWithoutStyleShowsPlaceholder() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(context));
        int widgetId = widgets.createWidget(WidgetNoteProvider3x3_01.class,
                R.layout.widget_desktop_empty_state_add_note_layout);

        // A one-element array lets the lambda hand its count back to this method.
        int[] count = {0};
        // Notes are counted for the signed-in user's open id, or for null when nobody is signed
        // in.
        offMain(() -> count[0] = AppDatabase.getInstance(context).noteDao().countActiveForUser(
                UserInfoManager.getInstance().isLogin() ? UserInfoManager.getInstance().getOpenId() : null));
        int notes = count[0];
        String expected = context.getString(notes == 0
                ? R.string.homescreen_add_widget_note_empty : R.string.click_add_your_note);
        String shown = "";
        // Up to 100 rounds of a 30 ms sleep plus a looper idle, about 3 s in all, stopping once
        // the text matches; before the widget view exists, the shown text counts as empty.
        for (int i = 0; i < 100 && !expected.equals(shown); i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
            View view = widgets.getViewFor(widgetId);
            TextView text = view == null ? null : view.findViewById(R.id.widget_desktop_tv);
            shown = text == null ? "" : String.valueOf(text.getText());
        }
        assertEquals(expected, shown);
        View root = widgets.getViewFor(widgetId);
        assertNotNull(root.findViewById(R.id.widget_layout));
    }
}
