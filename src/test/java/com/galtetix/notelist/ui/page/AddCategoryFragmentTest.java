package com.galtetix.notelist.ui.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.galtetix.notelist.R;
import com.galtetix.notelist.data.bean.Category;
import com.galtetix.notelist.data.bean.Note;
import com.galtetix.notelist.domain.request.NoteDataRequest;
import com.galtetix.notelist.ui.page.activity.AppStart;
import com.galtetix.notelist.ui.page.activity.CategorySettingActivity;
import com.pridelor.libbase.login.UserInfoManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Future;
import java.util.concurrent.TimeoutException;
import java.util.function.Predicate;

import app.repository.LocalDataSource;
import notelist.dialogs.DialogUtils;

/**
 * Job A11: folders. A folder added in the folder settings screen's add dialog is stored, and a
 * note moved into it (the move-to menu's action) is counted in it and keeps its new folder.
 */
@RunWith(RobolectricTestRunner.class)
public class AddCategoryFragmentTest {

    @Test
    public void newFolderFromTheAddDialogHoldsANoteMovedIntoIt() throws Exception {
        AppStart.firstStartToHome();
        Note note = addNote(1_700_000_000_000L, "Shopping list", "Milk, eggs and bread");

        CategorySettingActivity settings = Robolectric.buildActivity(CategorySettingActivity.class).setup().get();
        AppStart.idle();
        AddCategoryFragment fragment = (AddCategoryFragment) settings.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container);
        assertNotNull("the folder screen hosts the folder list", fragment);

        fragment.showAddDialog();
        AppStart.idle();
        CustomDialog dialog = (CustomDialog) fragment.getChildFragmentManager().findFragmentByTag("CustomDialog");
        EditText name = dialog.requireView().findViewById(R.id.feedback_edit);
        name.setText("Travel");
        dialog.requireView().findViewById(R.id.dialog_ok).performClick();

        // The dialog stores the folder on an Rx io thread: read the folders until it is there.
        List<Category> categories = until(() -> await(NoteDataRequest.getInstance().dbExecutor.submit(() -> LocalDataSource
                .getInstance().getCategoryDao().findAllForUser(UserInfoManager.getInstance().getOpenId()))),
                list -> indexOf(list, "Travel") >= 0);
        int travel = indexOf(categories, "Travel");
        assertTrue("the new folder is stored", travel >= 0);
        long travelId = categories.get(travel).getId();

        DialogUtils.moveNotesToCategoryAt(travel, categories, Collections.singletonList(note));
        await(NoteDataRequest.getInstance().dbExecutor.submit(() -> { }));

        assertEquals(travelId, (long) await(NoteDataRequest.getInstance().dbExecutor.submit(
                () -> LocalDataSource.getInstance().getNoteDao().findById(note.id).categoryId)));
        List<Map<Long, Integer>> counts = new CopyOnWriteArrayList<>();
        AddCategoryFragment.categoryCountsObservable(categories).subscribe(counts::add);
        until(() -> counts, list -> !list.isEmpty());
        assertFalse("the folder counts arrive", counts.isEmpty());
        assertEquals(Integer.valueOf(1), counts.get(0).get(travelId));
    }

    private static int indexOf(List<Category> categories, String name) {
        int found = -1;
        for (int i = 0; i < categories.size(); i++) {
            if (name.equals(categories.get(i).getName())) {
                found = i;
            }
        }
        return found;
    }

    /**
     * Waits for work queued on the program's background threads. The main looper keeps running
     * meanwhile (that work posts its results to it), and the wait ends after 30 s instead of hanging.
     */
    private static <T> T await(Future<T> future) throws Exception {
        long deadline = System.currentTimeMillis() + 30_000;
        while (!future.isDone()) {
            if (System.currentTimeMillis() > deadline) {
                throw new TimeoutException("background work did not finish in 30 s");
            }
            AppStart.idle();
            Thread.sleep(5);
        }
        AppStart.idle();
        return future.get();
    }

    /** Reads a value, running the main looper between reads, until it passes the check (30 s at most). */
    private static <T> T until(Callable<T> read, Predicate<T> check) throws Exception {
        long deadline = System.currentTimeMillis() + 30_000;
        T value = read.call();
        while (!check.test(value) && System.currentTimeMillis() < deadline) {
            AppStart.idle();
            Thread.sleep(20);
            value = read.call();
        }
        return value;
    }

    private static Note addNote(long time, String title, String text) throws Exception {
        Note note = new Note();
        note.id = time;
        note.createdTime = time;
        note.syncLastModification = time;
        note.title = title;
        note.content = "[{\"type\":\"text\",\"insert\":\"" + text + "\\n\"}]";
        NoteDataRequest.getInstance().addNote(note);
        await(NoteDataRequest.getInstance().dbExecutor.submit(() -> { }));
        return note;
    }
}
