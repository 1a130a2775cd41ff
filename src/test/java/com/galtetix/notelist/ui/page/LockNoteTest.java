package com.galtetix.notelist.ui.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.galtetix.notelist.R;
import com.galtetix.notelist.data.bean.Category;
import com.galtetix.notelist.data.bean.Note;
import com.galtetix.notelist.domain.request.NoteDataRequest;
import com.galtetix.notelist.ui.dialog.CategoryLockVipDialog;
import com.galtetix.notelist.ui.dialog.NoteLockVipDialog;
import com.galtetix.notelist.ui.page.activity.AppStart;
import com.galtetix.notelist.ui.page.activity.NoteListCommonActivity;
import com.galtetix.notelist.ui.view.lock.LockPatternView;
import com.galtetix.notelist.ui.view.lock.PatternPoint;
import com.galtetix.notelist.ui.view.setpw.DialogSetPwdKt;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.repository.LocalDataSource;
import app.util3.VipHelper;
import com.pridelor.libbase.paylibrary.ui.PayExecuteActivity;

import notepad.beiwang.jishi.testing.ATest;
import notepad.beiwang.jishi.testing.Idle;
import notepad.beiwang.jishi.testing.SavedNotes;
import notepad.beiwang.jishi.testing.SmsSignIn;
import notepad.beiwang.jishi.testing.Tap;

/**
 * Job A14: lock a note or a folder with a PIN or a pattern. The lock action on a note with no password set asks for a PIN
 * (twice) and a security answer, then locks the note; tapping the locked note in the list asks for
 * the PIN: a wrong PIN keeps it shut, the right one opens the editor.
 */
@RunWith(RobolectricTestRunner.class)
public class LockNoteTest {

    @Rule
    public final SmsSignIn server = new SmsSignIn();

    /** The settings object outlives a test: each case starts with no password set. */
    @Before
    public void noPasswordYet() {
        DialogSetPwdKt.clearPasswordSettings();
    }

    @Test
    public void aNoteLockedWithAPinOpensOnlyWithThatPin() throws Exception {
        server.signIn("13800000014");
        HomeActivity home = ATest.start();
        // Locking a note is a VIP feature: paid as this test alone records it (the server never answers paid).
        VipHelper.setVip(true);
        Note note = SavedNotes.add(1_700_000_000_000L, "Bank", "Card ends 4321");

        Tap.on(ATest.menuItem(ATest.noteList(home), note, R.id.pop_lock));
        AppStart.idle();
        DialogLockFragment setup = (DialogLockFragment) home.getSupportFragmentManager().findFragmentByTag("322");
        assertNotNull("locking with no password set asks for one", setup);
        ATest.setPin(setup, "1234");
        Note stored = SavedNotes.read(note.id);
        assertTrue("the note is locked", stored.locked);

        NoteListFragment list = findNoteList(home.getSupportFragmentManager());
        assertNotNull("the home screen lists notes", list);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        list.openNote(stored, 0);
        AppStart.idle();
        DialogLockFragment unlock = (DialogLockFragment) list.getChildFragmentManager().findFragmentByTag("322");
        assertNotNull("a locked note asks for the PIN", unlock);

        ATest.type(unlock.setPinPwdLayout, "1111");
        assertNull("a wrong PIN keeps it shut", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(unlock.getDialog().isShowing());
        TextView wrong = unlock.setPinPwdLayout.findViewById(R.id.pin_pwd_error_tv);
        assertEquals(View.VISIBLE, wrong.getVisibility());
        assertEquals("a wrong PIN says so", "PIN doesn't match, try again", wrong.getText().toString());

        ATest.type(unlock.setPinPwdLayout, "1234");
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("the right PIN opens it", opened);
        assertEquals("com.galtetix.notelist.ui.page.activity.EditNoteActivity", opened.getComponent().getClassName());
        assertEquals(note.id, opened.getLongExtra("noteId", 0));
    }

    /** A locked note without a title keeps its text out of the list: its row shows the lock and no line of the note. */
    @Test
    public void aLockedNoteWithoutATitleShowsNoneOfItsTextInTheList() throws Exception {
        server.signIn("13800000024");
        HomeActivity home = ATest.start();
        VipHelper.setVip(true);
        Note note = SavedNotes.add(1_700_000_200_000L, "", "Safe code 2468");

        Tap.on(ATest.menuItem(ATest.noteList(home), note, R.id.pop_lock));
        AppStart.idle();
        ATest.setPin((DialogLockFragment) home.getSupportFragmentManager().findFragmentByTag("322"), "1234");
        assertTrue("the note is locked", ATest.stored(note.id).locked);

        NoteListFragment list = ATest.noteList(home);
        assertTrue("the row shows the lock", Idle.until(() ->
                ATest.row(list, note.id).findViewById(R.id.note_lock_layout).getVisibility() == View.VISIBLE));
        assertEquals("", ((TextView) ATest.row(list, note.id).findViewById(R.id.note_title_lock)).getText().toString());
    }

    /**
     * A note locked with a pattern: the pattern is drawn on the lock dialog's grid, drawn again to
     * confirm, then the security answer; the locked note opens only when that pattern is drawn.
     */
    @Test
    public void aNoteLockedWithAPatternOpensWhenItIsDrawn() throws Exception {
        server.signIn("13800000015");
        HomeActivity home = ATest.start();
        VipHelper.setVip(true);
        Note note = SavedNotes.add(1_700_000_500_000L, "Diary", "Dear diary");

        Tap.on(ATest.menuItem(ATest.noteList(home), note, R.id.pop_lock));
        AppStart.idle();
        DialogLockFragment setup = (DialogLockFragment) home.getSupportFragmentManager().findFragmentByTag("322");
        View confirm = setup.setPatternPwdLayout.findViewById(R.id.pattern_pwd_confirm);
        draw(setup.setPatternPwdLayout.findViewById(R.id.pattern_pwd_view), 0, 2, 5, 8);
        Tap.on(confirm);
        draw(setup.setPatternPwdLayout.findViewById(R.id.pattern_pwd_view2), 0, 2, 5, 8);
        Tap.on(confirm);
        ((EditText) setup.questionLayout.findViewById(R.id.question_edt)).setText("Paris");
        Tap.on(setup.questionLayout.findViewById(R.id.question_confirm));
        assertTrue("the note is locked", ATest.stored(note.id).locked);

        NoteListFragment list = ATest.noteList(home);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        list.openNote(ATest.stored(note.id), 0);
        AppStart.idle();
        DialogLockFragment unlock = (DialogLockFragment) list.getChildFragmentManager().findFragmentByTag("322");
        View grid = unlock.setPatternPwdLayout.findViewById(R.id.pattern_pwd_view);
        draw(grid, 0, 4, 8, 7);
        assertNull("another pattern keeps it shut", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        AppStart.idle();
        draw(grid, 0, 1, 2, 5, 8);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("the pattern opens it", opened);
        assertEquals(note.id, opened.getLongExtra("noteId", 0));
    }

    /**
     * Job A14: lock a folder. A signed-in VIP user locks a folder from its menu in the folder screen
     * (the folder tab's "Manage"), setting a PIN on the way; the folder's notes then open under an
     * opaque cover, and the PIN lifts the cover.
     */
    @Test
    public void aLockedFolderShowsItsNotesAfterThePin() throws Exception {
        server.signIn("13800000016");
        VipHelper.setVip(true);
        HomeActivity home = ATest.start();
        Category folder = ATest.addFolder("Private", 1_730_000_000_000L, 0);
        AddCategoryFragment folders = ATest.folderScreen(home);
        FragmentActivity settings = folders.requireActivity();

        View lock = ATest.folderMenuEntry(ATest.folderRow(folders, "Private"), R.id.menu_lock);
        assertEquals(View.VISIBLE, lock.getVisibility());
        Tap.on(lock);
        AppStart.idle();
        DialogLockFragment setup = (DialogLockFragment) settings.getSupportFragmentManager().findFragmentByTag("322");
        ATest.setPin(setup, "1234");
        assertEquals("the folder is locked", Boolean.TRUE, Idle.until(() -> Idle.await(NoteDataRequest.getInstance().dbExecutor.submit(
                () -> LocalDataSource.getInstance().getCategoryDao().isLocked(folder.getId()))), Boolean.TRUE::equals));

        shadowOf(settings).clearNextStartedActivities();
        Tap.on(ATest.folderRow(folders, "Private").itemView);
        NoteListCommonActivity opened = Robolectric.buildActivity(NoteListCommonActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        NoteListFragment list = ATest.noteList(opened);
        View cover = list.getCategoryLockBinding().lockContainer;
        assertTrue("the folder opens covered", Idle.until(() -> cover.getVisibility() == View.VISIBLE));
        assertEquals("the cover hides the notes", PixelFormat.OPAQUE, cover.getBackground().getOpacity());
        Tap.on(list.getCategoryLockBinding().unlockCategory);
        AppStart.idle();
        ATest.type(((DialogLockFragment) list.getChildFragmentManager().findFragmentByTag("322")).setPinPwdLayout, "1234");
        assertEquals("the PIN lifts the cover", View.GONE, cover.getVisibility());
    }

    /**
     * A signed-in free user's lock on a note offers VIP in a dialog that reads (its window had the close
     * icon's width, the title two letters a line); its button opens the pay page.
     */
    @Test
    public void aFreeUserLockingANoteIsOfferedVipInADialogThatReads() throws Exception {
        server.signIn("13800000017");
        ATest.openPayPage();
        VipHelper.setVip(false);
        HomeActivity home = ATest.start();
        Note note = SavedNotes.add(1_700_001_000_000L, "Keys", "Spare under the mat");
        shadowOf(home).clearNextStartedActivities();

        Tap.on(ATest.menuItem(ATest.noteList(home), note, R.id.pop_lock));
        NoteLockVipDialog vip = ATest.find(home.getSupportFragmentManager(), NoteLockVipDialog.class);
        assertNotNull("a free user is offered VIP", vip);
        readsOnACard(vip.requireView());
        Tap.on(vip.requireView().findViewById(R.id.tv_lock));
        assertEquals(PayExecuteActivity.class.getName(), payPage(home));
    }

    /** The same for a folder, from its menu in the folder screen. */
    @Test
    public void aFreeUserLockingAFolderIsOfferedVipInADialogThatReads() throws Exception {
        server.signIn("13800000018");
        ATest.openPayPage();
        VipHelper.setVip(false);
        HomeActivity home = ATest.start();
        Category folder = ATest.addFolder("Diaries", 1_730_001_000_000L, 0);
        AddCategoryFragment folders = ATest.folderScreen(home);

        Tap.on(ATest.folderMenuEntry(ATest.folderRow(folders, "Diaries"), R.id.menu_lock));
        CategoryLockVipDialog vip = ATest.find(folders.getChildFragmentManager(), CategoryLockVipDialog.class);
        assertNotNull("a free user is offered VIP", vip);
        readsOnACard(vip.requireView());
        Tap.on(vip.requireView().findViewById(R.id.rl_category_lock));
        assertEquals(PayExecuteActivity.class.getName(), payPage(folders.requireActivity()));
    }

    /** The VIP prompt is wide enough for its title, which breaks at most once and stands out from the prompt. */
    private static void readsOnACard(View prompt) {
        TextView title = ATest.view(prompt, TextView.class);
        ATest.readable(title);
        assertTrue(prompt.getWidth() + " px wide", prompt.getWidth() >= 280 * prompt.getResources().getDisplayMetrics().density);
        assertTrue(title.getText() + " takes " + title.getLineCount() + " lines", title.getLineCount() <= 2);
    }

    /** The screen the activity opened next, once it has (the pay page opens from what the tap posted). */
    private static String payPage(FragmentActivity from) {
        assertTrue("no pay page", Idle.until(() -> shadowOf(from).peekNextStartedActivity() != null));
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    /** Drags a finger over the grid's dots in that order. */
    private static void draw(View grid, int... dots) {
        LockPatternView view = (LockPatternView) grid;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i <= dots.length; i++) {
            PatternPoint dot = view.points.get(dots[Math.min(i, dots.length - 1)]);
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == dots.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(t, t + i * 16L, action, dot.x, dot.y, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
        AppStart.idle();
    }

    private static NoteListFragment findNoteList(FragmentManager fm) {
        for (Fragment f : fm.getFragments()) {
            if (f instanceof NoteListFragment && f.isResumed()) {
                return (NoteListFragment) f;
            }
            NoteListFragment inner = findNoteList(f.getChildFragmentManager());
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

}
