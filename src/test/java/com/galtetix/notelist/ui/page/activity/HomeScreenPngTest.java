package com.galtetix.notelist.ui.page.activity;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.galtetix.notelist.data.bean.Note;
import com.galtetix.notelist.domain.request.NoteDataRequest;
import com.galtetix.notelist.ui.page.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * Starts program A (App, then the launcher SplashActivity, consent, then HomeActivity) with two
 * notes saved through the app's note request, and writes a PNG of the home screen to the file
 * named by the system property "home.png" (default target/home.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeScreenPngTest {

    @Test
    public void writesHomeScreenPng() throws Exception {
        SplashActivity splash = AppStart.launch();
        AppStart.agree(splash);
        Intent next = AppStart.nextScreen(splash);
        addNote(1_700_000_000_000L, "Shopping list", "Milk, eggs and bread");
        addNote(1_700_000_100_000L, "Meeting notes", "Project review on Friday at ten");
        HomeActivity home = AppStart.openHome(next);
        settle();
        File png = AppStart.writePng(home, new File(System.getProperty("home.png", "target/home.png")));
        assertTrue(png.length() > 0);
    }

    /** Lets the lists' background diffs post their results, then runs them. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            AppStart.idle();
        }
    }

    /** Saves a text note as the editor stores it and waits until the database holds it. */
    private static void addNote(long time, String title, String text) throws Exception {
        Note note = new Note();
        note.id = time;
        note.createdTime = time;
        note.syncLastModification = time;
        note.title = title;
        note.content = "[{\"type\":\"text\",\"insert\":\"" + text + "\\n\"}]";
        NoteDataRequest.getInstance().addNote(note);
        NoteDataRequest.getInstance().dbExecutor.submit(() -> { }).get();
        AppStart.idle();
    }
}
