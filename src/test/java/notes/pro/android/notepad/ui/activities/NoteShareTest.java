/*
 * Robolectric tests of the Share entry in the long-press popup of a home list row. setUp stores
 * one note and makes paused AsyncTasks run inline. share() then opens the home screen,
 * long-presses the first row, taps the popup's share item and picks an entry by index in the
 * dialog that appears. Entry 1 leads to the editor and from there to a chooser carrying a PNG,
 * which is read back from the export directory and decoded. Entry 2 leads to the paywall with the
 * reason pdf.
 */
package notes.pro.android.notepad.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileInputStream;

import notepad.beiwang.jishi.testing.RobolectricBApp;
import notes.pro.android.notepad.App;
import notes.pro.android.notepad.receiver.DailyReminderReceiver;
import notes.pro.android.notepad.utils.NoteExportUtils;
import notepad.beiwang.jishi.testing.Idle;
import notepad.beiwang.jishi.testing.Tap;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import qnet.note.app.R;

/**
 * A note's Share entry on the home list sends it as a picture of the note through the
 * editor; the PDF entry is a VIP feature, so a free user is offered the upgrade instead.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RobolectricBApp.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NoteShareTest {

    @Before
    public void setUp() {
        BStart.returningUserInEditor();
        // Paused AsyncTasks run on the calling thread, so any background step behind the share
        // finishes within the Idle.now() calls instead of waiting on an executor.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        BStart.saveNote("Trip", "pack the tent");
    }

    /** Long-presses the first note on the home list, taps Share and picks the entry at position. */
    private static MainActivity share(int position) {
        // The home is built from a plain intent rather than through the splash, so each test
        // starts directly on the list holding the saved note.
        MainActivity home = BStart.openHome(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        RecyclerView list = home.findViewById(R.id.a05);
        Tap.hold(list.findViewHolderForAdapterPosition(0).itemView);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The share item's id comes from a different module's R class than qnet.note.app.R, which
        // the other lookups here use.
        Tap.on(popup.getContentView().findViewById(notepad.beiwang.jishi.R.id.a9b));
        Idle.now();
        // The choices are rows of the dialog's list view; the position argument picks one by
        // index, so reordering the entries changes which action a test runs.
        ListView entries = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        Tap.item(entries, position);
        Idle.now();
        return home;
    }

    @Test
    public void shareAsImageSendsAPictureOfTheNote() throws Exception {
        // The home opens the editor on the note to render it.
        Intent open = BStart.nextScreen(share(1));
        assertEquals(EditActivity.class.getName(), open.getComponent().getClassName());
        // -1 is only the fallback, so a missing from_daily extra fails this comparison rather than
        // matching by accident.
        assertEquals(DailyReminderReceiver.EXTRA_FROM_SHARE, open.getIntExtra("from_daily", -1));
        EditActivity edit = Robolectric.buildActivity(EditActivity.class, open).setup().get();
        Idle.now();
        Intent chooser = BStart.nextScreen(edit);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);

        assertEquals("image/png", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The file is located by joining the export directory with the URI's last path segment, so
        // this holds only while the shared URI ends in the exported file's own name.
        File png = new File(NoteExportUtils.exportDir(RuntimeEnvironment.getApplication()), uri.getLastPathSegment());
        Bitmap picture;
        try (FileInputStream in = new FileInputStream(png)) {
            picture = BitmapFactory.decodeStream(in);
        }
        assertNotNull(picture);
        // Both sides must exceed 1 pixel, which rules out an empty or 1x1 bitmap; a file that
        // cannot be decoded already fails at the null check above.
        assertTrue(picture.getWidth() > 1 && picture.getHeight() > 1);
    }

    @Test
    public void pdfIsOfferedAsUpgradeToFreeUsers() {
        Intent upgrade = BStart.nextScreen(share(2));

        assertEquals(VipBillingActivityA78VersionCase1.class.getName(), upgrade.getComponent().getClassName());
        // The reason extra tells the paywall which feature was asked for; here it must be pdf.
        assertEquals("pdf", upgrade.getStringExtra("reason"));
    }
}
