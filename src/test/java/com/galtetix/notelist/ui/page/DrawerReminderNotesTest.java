/*
 * Both tests start the home screen and save two notes, then change one of them, giving it a
 * reminder or a lock, and store the change through NoteDataRequest. Each then taps a drawer entry,
 * takes the list activity that home starts and compares the titles in its note list with a list
 * holding only the changed note.
 */
package com.galtetix.notelist.ui.page;

import static org.junit.Assert.assertEquals;

import com.galtetix.notelist.R;
import com.galtetix.notelist.data.bean.Note;
import com.galtetix.notelist.domain.request.NoteDataRequest;
import com.galtetix.notelist.ui.page.activity.NoteListCommonActivity;
import com.galtetix.notelist.ui.page.activity.NoteReminderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import notepad.beiwang.jishi.testing.ATest;
import notepad.beiwang.jishi.testing.Tap;

/**
 * Job A19's list of notes with reminders: the drawer's reminders entry (the drawer opened from the
 * home top bar's menu icon) lists the notes that have a reminder, and not the others; its locked
 * notes entry lists the locked notes.
 */
@RunWith(RobolectricTestRunner.class)
public class DrawerReminderNotesTest {

    @Test
    public void remindersEntryListsTheNotesWithAReminder() throws Exception {
        HomeActivity home = ATest.start();
        Note dentist = ATest.addNote(1_700_000_700_001L, "Dentist", false);
        ATest.addNote(1_700_000_700_002L, "Shopping list", false);
        // The alarm is kept as a string of milliseconds; adding 86_400_000 ms puts it one day in
        // the future.
        dentist.alarm = String.valueOf(System.currentTimeMillis() + 86_400_000L);
        NoteDataRequest.getInstance().updateNote(dentist);
        ATest.stored(dentist.id);

        // The drawer's view comes from ATest.drawer, so the entry is tapped without opening the
        // drawer by gesture.
        Tap.on(ATest.drawer(home).requireView().findViewById(R.id.remind_notes));
        // Only a start of NoteReminderActivity from home is accepted here.
        NoteReminderActivity reminders = ATest.next(home, NoteReminderActivity.class);

        NoteListFragment list = ATest.noteList(reminders);
        // List.of compares order and size as well, so "Shopping list" being listed, or "Dentist"
        // listed twice, fails.
        assertEquals(List.of("Dentist"), ATest.titles(list));
    }

    @Test
    public void lockedNotesEntryListsTheLockedNotes() throws Exception {
        HomeActivity home = ATest.start();
        Note diary = ATest.addNote(1_700_000_700_003L, "Diary", false);
        ATest.addNote(1_700_000_700_004L, "Shopping list", false);
        // Only the lock flag changes; the note's other fields stay as ATest.addNote saved them.
        diary.locked = true;
        NoteDataRequest.getInstance().updateNote(diary);
        ATest.stored(diary.id);

        Tap.on(ATest.drawer(home).requireView().findViewById(R.id.layout_encode_note));
        NoteListCommonActivity locked = ATest.next(home, NoteListCommonActivity.class);

        // The locked list must hold exactly the one locked note.
        assertEquals(List.of("Diary"), ATest.titles(ATest.noteList(locked)));
    }
}
