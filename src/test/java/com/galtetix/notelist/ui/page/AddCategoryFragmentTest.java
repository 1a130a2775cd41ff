package com.galtetix.notelist.ui.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtetix.notelist.R;
import com.galtetix.notelist.data.bean.Category;
import com.galtetix.notelist.data.bean.Note;
import com.galtetix.notelist.domain.request.NoteDataRequest;
import com.galtetix.notelist.ui.page.activity.AppStart;
import com.pridelor.libbase.login.UserInfoManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import app.repository.LocalDataSource;
import notelist.dialogs.DialogUtils;

import notepad.beiwang.jishi.testing.ATest;
import notepad.beiwang.jishi.testing.Idle;
import notepad.beiwang.jishi.testing.SavedNotes;
import notepad.beiwang.jishi.testing.Tap;

/**
 * Job A11: folders. A folder added with the folder settings screen's add button (the folder tab's
 * "Manage" opens the screen; its dialog is titled) is stored and listed whole on the folder tab, and a
 * note moved into it (the move-to menu's action) is counted in it and keeps its new folder.
 */
@RunWith(RobolectricTestRunner.class)
public class AddCategoryFragmentTest {

    @Test
    public void newFolderFromTheAddDialogHoldsANoteMovedIntoIt() throws Exception {
        HomeActivity home = AppStart.firstStartToHome();
        Note note = SavedNotes.add(1_700_000_000_000L, "Shopping list", "Milk, eggs and bread");

        AddCategoryFragment fragment = ATest.folderScreen(home);
        ImageView add = fragment.requireView().findViewById(R.id.iv_add);
        assertTrue("the add button shows", add.isShown() && add.getDrawable() != null);
        Tap.on(((View) add.getParent()));
        AppStart.idle();
        CustomDialog dialog = (CustomDialog) fragment.getChildFragmentManager().findFragmentByTag("CustomDialog");
        TextView title = dialog.requireView().findViewById(R.id.title);
        assertEquals(home.getString(R.string.cate_add_title), title.getText().toString());
        ATest.readable(title);
        EditText name = dialog.requireView().findViewById(R.id.feedback_edit);
        name.setText("Travel");
        Tap.on(dialog.requireView().findViewById(R.id.dialog_ok));

        // The dialog stores the folder on an Rx io thread: read the folders until it is there.
        List<Category> categories = Idle.until(() -> Idle.await(NoteDataRequest.getInstance().dbExecutor.submit(() -> LocalDataSource
                .getInstance().getCategoryDao().findAllForUser(UserInfoManager.getInstance().getOpenId()))),
                list -> indexOf(list, "Travel") >= 0);
        int travel = indexOf(categories, "Travel");
        assertTrue("the new folder is stored", travel >= 0);
        // back on the folder tab, its list shows every folder whole, the new one too
        RecyclerView tabRows = ATest.folderTab(home).requireView().findViewById(R.id.rv_type);
        View last = Idle.until(() -> {
            ATest.layout(home);
            RecyclerView.ViewHolder row = tabRows.findViewHolderForAdapterPosition(categories.size() - 1);
            return row == null ? null : row.itemView;
        }, row -> row != null);
        assertTrue("the last folder shows whole", last.getHeight() > 0 && last.getBottom() <= tabRows.getHeight());
        long travelId = categories.get(travel).getId();

        DialogUtils.moveNotesToCategoryAt(travel, categories, Collections.singletonList(note));
        Idle.await(NoteDataRequest.getInstance().dbExecutor.submit(() -> { }));

        assertEquals(travelId, (long) Idle.await(NoteDataRequest.getInstance().dbExecutor.submit(
                () -> LocalDataSource.getInstance().getNoteDao().findById(note.id).categoryId)));
        List<Map<Long, Integer>> counts = new CopyOnWriteArrayList<>();
        AddCategoryFragment.categoryCountsObservable(categories).subscribe(counts::add);
        Idle.until(() -> counts, list -> !list.isEmpty());
        assertFalse("the folder counts arrive", counts.isEmpty());
        assertEquals(Integer.valueOf(1), counts.get(0).get(travelId));
    }

    /**
     * With more than seven folders, the folder tab's "Show all" lengthens the list to
     * every folder whole. Its height is measured from the rows, which measured 40dp there, not their 48dp.
     */
    @Test
    @Config(qualifiers = "w393dp-h851dp-xxhdpi")
    public void showAllListsEveryFolderWhole() throws Exception {
        for (int i = 0; i < 8; i++) {
            ATest.addFolder("Folder " + i, 1_750_000_000_000L + i, 10 + i);
        }
        HomeActivity home = ATest.start();
        FolderFragment folders = ATest.folderTab(home);
        RecyclerView rows = folders.requireView().findViewById(R.id.rv_type);
        int count = Idle.until(() -> folders.categoryAdapter.getCategories().size(), n -> n >= 8);
        assertTrue("eight folders or more", count >= 8);
        Idle.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        Tap.on(folders.requireView().findViewById(R.id.tv_toggle));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        RecyclerView.ViewHolder last = rows.findViewHolderForAdapterPosition(count - 1);
        assertNotNull("the last folder is laid out", last);
        assertTrue("the last folder shows whole: " + last.itemView.getBottom() + " of " + rows.getHeight(),
                last.itemView.getHeight() > 0 && last.itemView.getBottom() <= rows.getHeight());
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
}
