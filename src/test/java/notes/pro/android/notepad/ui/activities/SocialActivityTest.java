/*
 * Opens the follow-us screen through the home screen's drawer and taps two of its rows. The
 * WhatsApp row must show a dialog whose positive button leads to a log line tagged ssaa that
 * starts with "qr code:", which is the only sign of the save the test reads. The Facebook icon
 * must start a view intent.
 */
package notes.pro.android.notepad.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import notepad.beiwang.jishi.testing.RobolectricBApp;
import notes.pro.android.notepad.App;
import notepad.beiwang.jishi.testing.Tap;

/** Follow us: the drawer row opens the screen; WhatsApp shows the QR dialog, Facebook opens the page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = RobolectricBApp.class)
public class SocialActivityTest {

    @Test
    public void followUsOpensAndRowsAct() {
        BStart.returningUser();
        SocialActivity activity = BStart.drawerOpens(BStart.home(), qnet.note.app.R.id.r4);
        Tap.on(activity.findViewById(qnet.note.app.R.id.follow_whatsapp));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        AlertDialog qr = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(qr);
        assertTrue(qr.isShowing());
        // The log is cleared just before the tap, so a matching line can only come from this
        // button.
        ShadowLog.clear();
        Tap.on(qr.getButton(DialogInterface.BUTTON_POSITIVE));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        boolean saved = false;
        // One matching entry is enough, because the flag is ORed over every entry under the tag.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ssaa")) {
            saved |= item.msg.startsWith("qr code:");
        }
        assertTrue(saved);

        Tap.on(activity.findViewById(qnet.note.app.R.id.follow_facebook_icon));
        Intent page = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
    }
}
