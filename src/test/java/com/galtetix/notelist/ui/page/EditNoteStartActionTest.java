package com.galtetix.notelist.ui.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.galtetix.notelist.R;
import com.galtetix.notelist.ui.page.activity.AppStart;
import com.galtetix.notelist.ui.page.activity.EditNoteActivity;
import com.galtetix.notelist.ui.widget.SelectFunctionWidgetProvider;
import com.zhihu.matisse.ui.MatisseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import notepad.beiwang.jishi.testing.ATest;
import notepad.beiwang.jishi.testing.Idle;
import notepad.beiwang.jishi.testing.RobolectricApp;
import notepad.beiwang.jishi.testing.Tap;
import notification.PersistentNotification;

/**
 * Jobs A27 and A28 into the editor: the notification bar's pictures and record buttons and the
 * quick widget's record and background buttons (the widget placed at a size that shows its second row) open a new
 * note with that tool open (the picture picker, the recorder, the background picker), and each of the quick widget's
 * two "+" buttons opens a new note. The buttons are tapped where
 * the system shows them, in a window.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RobolectricApp.class)
public class EditNoteStartActionTest {

    @Test
    public void theNotificationBarsPicturesAndRecordButtonsOpenTheirTool() throws Exception {
        ATest.start();
        Application app = RuntimeEnvironment.getApplication();
        PersistentNotification.showNotification(app);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(nm).getNotification(PersistentNotification.NOTIFY_ID);

        EditNoteFragment pictures = editorFrom(Tap.onScreen(shown.contentView.apply(app, null)).findViewById(R.id.action_pic));
        Intent picker = shadowOf(pictures.requireActivity()).getNextStartedActivityForResult().intent;
        assertEquals(MatisseActivity.class.getName(), picker.getComponent().getClassName());

        EditNoteFragment record = editorFrom(Tap.onScreen(shown.contentView.apply(app, null)).findViewById(R.id.action_record));
        assertNotNull("the recorder opens", ATest.recorder(record));
    }

    @Test
    public void theQuickWidgetsRecordAndBackgroundButtonsOpenTheirTool() throws Exception {
        ATest.start();
        // placed at its default size (widget_select_function_info), which shows both rows of buttons
        View widget = ATest.placeWidget(SelectFunctionWidgetProvider.class, R.layout.widget_select_function_layout, 250, 110);
        for (int button : new int[]{R.id.camera, R.id.draw, R.id.record}) {
            assertNotNull("the second row shows its icons", ((ImageView) widget.findViewById(button)).getDrawable());
        }

        assertNotNull("the recorder opens", ATest.recorder(editorFrom(widget.findViewById(R.id.record))));

        EditNoteFragment bg = editorFrom(widget.findViewById(R.id.bg));
        assertNotNull("the background picker opens", bg.getChildFragmentManager()
                .findFragmentByTag(NoteBgDialogFragment.class.getName()));
    }

    @Test
    public void theQuickWidgetsTwoAddButtonsEachOpenANewNote() throws Exception {
        ATest.start();
        View widget = ATest.placeWidget(SelectFunctionWidgetProvider.class, R.layout.widget_select_function_layout, 250, 110);
        for (int button : new int[]{R.id.addNewNotes, R.id.add}) {
            assertEquals("action_notification_create_new", editorFrom(widget.findViewById(button))
                    .requireActivity().getIntent().getStringExtra("action"));
        }
    }

    /** Taps the button, opens home from the intent it sent, and the editor home opens for its action. */
    private static EditNoteFragment editorFrom(View button) {
        Application app = RuntimeEnvironment.getApplication();
        if (!button.isShown()) {
            // the notification shade or the launcher: the views in a window of their own
            Robolectric.buildActivity(Activity.class).setup().get().setContentView(button.getRootView());
        }
        shadowOf(app).clearNextStartedActivities();
        Tap.on(button);
        HomeActivity home = AppStart.openHome(shadowOf(app).getNextStartedActivity());
        Intent[] editor = {null};
        assertTrue("the editor opens", Idle.until(() -> {
            for (Intent next; (next = shadowOf(home).getNextStartedActivity()) != null; ) {
                if (EditNoteActivity.class.getName().equals(next.getComponent().getClassName())) {
                    editor[0] = next;
                }
            }
            return editor[0] != null;
        }));
        EditNoteFragment fragment = ATest.editor(editor[0]);
        Idle.now();
        return fragment;
    }
}
