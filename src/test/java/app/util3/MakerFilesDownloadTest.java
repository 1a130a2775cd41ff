/*
 * A Robolectric test that downloads two maker files through the program's managers: a font from
 * the editor's list and the picture of a note background. Each result is compared byte for byte
 * with the file the local server serves. The font part loads the font list and looks up
 * "enfont28.ttf", checking it is not yet downloaded. It then starts the download, waits for the
 * success callback and compares the file in the font directory. The background part fetches the
 * background list on a separate thread, picks bean 10008 and checks its images are not ready. It
 * then downloads them, waits for the reported file path and compares that file.
 */
package app.util3;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.galtetix.notelist.data.bean.FontBean;
import com.galtetix.notelist.data.bean.NoteBgBean;
import com.onegravity.rteditor.fonts.FontManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Executors;

import notepad.beiwang.jishi.testing.Idle;
import notepad.beiwang.jishi.testing.SmsSignIn;
import notes.easy.android.mynotes.models.ResNoteBgManager;

/**
 * Job "style a note: background, font" (jobs_A 9), the maker's files: a font of the editor's list and the pictures of
 * a note background are downloaded through the program's managers (FontResManager, ResNoteBgManager) from the file
 * hosts, which the host setting points at the local server replacement; it serves them from its data files.
 */
@RunWith(RobolectricTestRunner.class)
public class MakerFilesDownloadTest {

    @Rule
    public final SmsSignIn local = new SmsSignIn();

    /**
     * The path is relative to the working directory; the files read here are the ones the local
     * server serves for that path, so each comparison is against the exact source bytes.
     */
    private static byte[] served(String path) throws Exception {
        return Files.readAllBytes(new File("stubs/localserver/data/files/" + path).toPath());
    }

    @Test
    public void aFontAndANoteBackgroundComeFromTheFileHosts() throws Exception {
        // The editor's fonts are loaded before the font bean is looked up by its file name.
        FontManager.loadFonts(RuntimeEnvironment.getApplication());
        FontBean font = FontResManager.getInstance().findFontBean("enfont28.ttf");
        assertNotNull(font);
        // Asserting the font is not yet downloaded makes sure the call below really fetches it
        // rather than finding it already present.
        assertFalse(font.isDownload());
        boolean[] fontDone = {false};
        // Progress is ignored. A failure callback throws, and success sets the flag the wait
        // polls.
        FontResManager.getInstance().downloadFont(font, new FontResManager.DownloadListener() {
            @Override
            public void updateDownloadProgress(FontBean fontItem, int percent) {
            }

            @Override
            public void onDownloadSuccess(FontBean fontItem) {
                fontDone[0] = true;
            }

            @Override
            public void onDownloadFailed(FontBean fontItem, Throwable error) {
                throw new AssertionError(error);
            }
        });
        // The wait's result is asserted, so a download that never reports success fails with this
        // message.
        assertTrue("font not downloaded", Idle.until(() -> fontDone[0]));
        assertArrayEquals(served("buyImage/enfont28.ttf"), Files.readAllBytes(
                new File(FontResManager.getInstance().getFontDir(), "enfont28.ttf").toPath()));

        ResNoteBgManager backgrounds = ResNoteBgManager.getInstance();
        // refresh is submitted to a new single-thread executor and awaited, which keeps the
        // request off the main thread. Its boolean result becomes the assertion.
        assertTrue("background list not fetched", Idle.await(
                Executors.newSingleThreadExecutor().submit(backgrounds::refresh)));
        NoteBgBean spring = backgrounds.getNoteBgBeanById(10008);
        assertNotNull(spring);
        // The images must not be ready beforehand, so the download below is real; after success
        // the same flag must read true.
        assertFalse(spring.isImagesReady());
        String[] picture = {null};
        backgrounds.downloadBgResource(spring, new ResNoteBgManager.BgDownloadListener() {
            @Override
            public void onDownloadStart(NoteBgBean bgBean) {
            }

            @Override
            public void updateDownloadProgress(NoteBgBean bgBean, long currentDone, float totalSize, float target) {
            }

            @Override
            public void onDownloadFailed(NoteBgBean bgBean, Throwable e) {
                throw new AssertionError(e);
            }

            @Override
            public void onDownloadSuccess(NoteBgBean bgBean, String selectedBgFilePath) {
                // The reported file path is stored; once it is non-null, the wait below ends and
                // the path is used for the byte comparison.
                picture[0] = selectedBgFilePath;
            }
        });
        assertTrue("background not downloaded", Idle.until(() -> picture[0] != null));
        assertTrue(spring.isImagesReady());
        // The downloaded picture at the reported path must match the served spring background file
        // exactly.
        assertArrayEquals(served("clientResource/noteBackground/spring_bg_10008.png"),
                Files.readAllBytes(new File(picture[0]).toPath()));
    }
}
