package com.galtetix.notelist.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.galtetix.notelist.R;
import com.galtetix.notelist.ui.page.HomeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import app.util3.VipHelper;
import notepad.beiwang.jishi.testing.ATest;
import notepad.beiwang.jishi.testing.SmsSignIn;

/**
 * Job A21: share a note as a PDF. The share sheet's PDF entry writes the note as a PDF in the
 * app's files and hands the chooser that file through the FileProvider.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SharePdfTest {

    @Rule
    public final SmsSignIn server = new SmsSignIn();

    @Test
    public void pdfEntrySharesAPdfOfTheNote() throws Exception {
        HomeActivity home = ATest.start();
        // A VIP feature where the server sells VIP: paid as this test alone records it (the server never answers paid).
        VipHelper.setVip(true);
        Intent sent = ATest.share(home, R.id.share_pdf);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("application/pdf", sent.getType());
        // the app's FileProvider hands out the PDF written into the app's external files
        Uri uri = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(home.getPackageName() + ".provider", uri.getAuthority());
        assertTrue(uri.toString(), uri.getLastPathSegment().endsWith(".pdf"));
        assertTrue(new File(home.getExternalFilesDir(null), uri.getLastPathSegment()).isFile());
    }
}
