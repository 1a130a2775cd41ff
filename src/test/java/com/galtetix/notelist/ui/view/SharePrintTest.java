package com.galtetix.notelist.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintManager;

import com.galtetix.notelist.R;
import com.galtetix.notelist.ui.page.HomeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.time.Duration;

import app.util3.VipHelper;
import notepad.beiwang.jishi.testing.ATest;
import notepad.beiwang.jishi.testing.Idle;
import notepad.beiwang.jishi.testing.SmsSignIn;
import notepad.beiwang.jishi.testing.Tap;

/**
 * Job A21: print a note. The share sheet's print entry writes the note as a PDF and hands it to
 * the system print manager as a print job named after the note.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = SharePrintTest.PrintJobs.class)
public class SharePrintTest {

    @Rule
    public final SmsSignIn server = new SmsSignIn();

    /** The device's print service: keeps the job handed to it (Robolectric has no print shadow). */
    @Implements(PrintManager.class)
    public static class PrintJobs {
        static volatile String jobName;
        static volatile PrintDocumentAdapter document;

        @Implementation
        protected PrintJob print(String printJobName, PrintDocumentAdapter documentAdapter,
                                 PrintAttributes attributes) {
            document = documentAdapter;
            jobName = printJobName;
            return null;
        }
    }

    @Test
    public void printEntryHandsTheNoteToThePrintManager() throws Exception {
        HomeActivity home = ATest.start();
        // A VIP feature where the server sells VIP: paid as this test alone records it (the server never answers paid).
        VipHelper.setVip(true);
        assertNotNull("the device has a print service", home.getSystemService(Context.PRINT_SERVICE));
        Tap.on(ATest.shareSheet(home).getDialog().findViewById(R.id.share_print));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue("a print job is started", Idle.until(() -> PrintJobs.jobName != null));
        assertEquals("Shopping list", PrintJobs.jobName);
        assertNotNull(PrintJobs.document);
    }
}
