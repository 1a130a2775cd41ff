/*
 * Exercises the folder settings screen through taps on its rows and row menus. Folders are added
 * with ATest, the screen is opened from the home screen, and each change is checked against the
 * database through stored. The first test opens a folder's note list, renames the folder and
 * deletes it. The second recolours one folder and drags another above it, then checks the stored
 * order. Writes land asynchronously, so each check waits through Idle.until on a condition about
 * the stored row.
 */
package com.galtetix.notelist.ui.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.galtetix.notelist.R;
import com.galtetix.notelist.data.bean.Category;
import com.galtetix.notelist.data.bean.Note;
import com.galtetix.notelist.domain.request.NoteDataRequest;
import com.galtetix.notelist.ui.page.activity.AppStart;
import com.galtetix.notelist.ui.page.activity.NoteListCommonActivity;
import com.pridelor.libbase.login.UserInfoManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.repository.LocalDataSource;
import notepad.beiwang.jishi.testing.ATest;
import notepad.beiwang.jishi.testing.Idle;
import notepad.beiwang.jishi.testing.SavedNotes;
import notepad.beiwang.jishi.testing.Tap;

/**
 * Job A11: folders in the folder settings screen. A row's name opens the folder's notes; its menu
 * renames the folder and deletes it; its colour entry recolours it, and a drag reorders the folders.
 */
@RunWith(RobolectricTestRunner.class)
public class CategoryManageTest {

    @Test
    public void folderRowOpensItsNotesRenamesAndDeletes() throws Exception {
        HomeActivity home = ATest.start();
        Category work = ATest.addFolder("Tax papers", 1_730_000_000_000L, 5);
        Note inside = new Note();
        // One value serves as id, created time and last-sync time. categoryId puts this note in
        // the new folder, while the second note stays outside it.
        inside.id = inside.createdTime = inside.syncLastModification = 1_730_000_100_000L;
        inside.title = "Budget";
        // The content is a JSON array of text inserts ending in a newline.
        inside.content = "[{\"type\":\"text\",\"insert\":\"Q3 budget\\n\"}]";
        inside.categoryId = work.getId();
        NoteDataRequest.getInstance().addNote(inside);
        Note outside = SavedNotes.add(1_730_000_200_000L, "Holiday", "Beach");

        AddCategoryFragment fragment = ATest.folderScreen(home);
        FragmentActivity settings = fragment.requireActivity();

        // browse: the row opens the folder's note list, which lists its note only
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // Intents queued earlier were cleared first, so the one read next comes from this tap.
        Tap.on(ATest.folderRow(fragment, "Tax papers").itemView);
        Intent open = shadowOf(settings).getNextStartedActivity();
        assertNotNull("the folder opens", open);
        // The folder's intent is only recorded, so it is launched by hand.
        NoteListCommonActivity folder = Robolectric.buildActivity(NoteListCommonActivity.class, open).setup().get();
        NoteListFragment list = ATest.noteList(folder);
        // The note list loads asynchronously, so each poll idles and rereads the adapter until the
        // inside note shows. The outside note is then checked against that same list.
        List<Note> listed = Idle.until(() -> {
            AppStart.idle();
            return ATest.adapter(list).notes;
        }, notes -> notes != null && notes.stream().anyMatch(n -> n.id == inside.id));
        assertTrue("the folder's note is listed",
                listed.stream().anyMatch(n -> n.id == inside.id));
        assertTrue("others are not", listed.stream().noneMatch(n -> n.id == outside.id));

        // rename through the row's menu
        Tap.on(ATest.folderMenuEntry(ATest.folderRow(fragment, "Tax papers"), R.id.menu_draw_edit));
        AppStart.idle();
        // The rename dialog is found under the same CustomDialog tag in the fragment's child
        // fragment manager.
        CustomDialog rename = (CustomDialog) fragment.getChildFragmentManager().findFragmentByTag("CustomDialog");
        ((EditText) rename.requireView().findViewById(R.id.feedback_edit)).setText("Taxes");
        Tap.on(rename.requireView().findViewById(R.id.dialog_ok));
        // Waits for the stored name, since the tap only starts the write.
        Idle.until(() -> stored(work.getId()), c -> c != null && "Taxes".equals(c.getName()));
        assertEquals("Taxes", stored(work.getId()).getName());

        // delete through the row's menu, after the confirmation
        Tap.on(ATest.folderMenuEntry(ATest.folderRow(fragment, "Taxes"), R.id.menu_delete));
        Tap.on(ATest.dialog(settings).requireView().findViewById(R.id.dialog_ok));
        // Absence is mapped to the marker "gone", so the condition tests a string rather than a
        // null row.
        Idle.until(() -> stored(work.getId()) == null ? "gone" : "", "gone"::equals);
        assertEquals(null, stored(work.getId()));
    }

    @Test
    public void folderMenuRecoloursAndDragReorders() throws Exception {
        HomeActivity home = ATest.start();
        Category first = ATest.addFolder("Receipts", 1_740_000_000_000L, 20);
        Category second = ATest.addFolder("Letters", 1_740_000_100_000L, 21);
        AddCategoryFragment fragment = ATest.folderScreen(home);
        RecyclerView rows = fragment.requireView().findViewById(R.id.category_recycler);

        // recolour: the menu's colour entry opens the folder dialog with its colour swatches
        Tap.on(ATest.folderMenuEntry(ATest.folderRow(fragment, "Receipts"), R.id.menu_change_color));
        AppStart.idle();
        CustomDialog edit = (CustomDialog) fragment.getChildFragmentManager().findFragmentByTag("CustomDialog");
        ViewGroup swatches = edit.requireView().findViewById(R.id.color_container);
        // More than two swatches means index 2 exists for the tap below.
        assertTrue("colour swatches", swatches.getChildCount() > 2);
        Tap.on(swatches.getChildAt(2).findViewById(R.id.color_item));
        assertEquals(View.VISIBLE, swatches.getChildAt(2).findViewById(R.id.select_view).getVisibility());
        Tap.on(edit.requireView().findViewById(R.id.dialog_ok));
        // Each swatch's tag holds its colour value, which the stored folder's colour must then
        // equal.
        int picked = (Integer) swatches.getChildAt(2).getTag();
        Category recoloured = Idle.until(() -> stored(first.getId()), c -> c != null && c.getColor() == picked);
        assertEquals(picked, recoloured.getColor());

        // reorder: "Letters" dragged above "Receipts" keeps its place once dropped (first the list
        // reload of the colour write lands: it rebinds the rows the drag is given)
        Idle.settle();
        RecyclerView.ViewHolder from = ATest.folderRow(fragment, "Letters");
        RecyclerView.ViewHolder to = ATest.folderRow(fragment, "Receipts");
        // ItemTouchHelper keeps its callback in the private field mCallback. Reading it
        // reflectively lets the test call onMove and clearView directly in place of a finger drag.
        java.lang.reflect.Field field = ItemTouchHelper.class.getDeclaredField("mCallback");
        field.setAccessible(true);
        ItemTouchHelper.Callback drag = (ItemTouchHelper.Callback) field.get(fragment.itemTouchHelper);
        // onMove returns true when the move is accepted; clearView then ends the drag, as
        // ItemTouchHelper does on release.
        assertTrue(drag.onMove(rows, from, to));
        drag.clearView(rows, from);
        // both rows are stored one after the other: wait for the pair, not for the first write
        Category[] pair = Idle.until(() -> new Category[] {stored(second.getId()), stored(first.getId())},
                p -> p[0] != null && p[1] != null && p[0].getOrder() < p[1].getOrder());
        assertTrue("dragged above", pair[0].getOrder() < pair[1].getOrder());
    }

    /**
     * Looks the folder up by id among all of the current user's folders, running on the database
     * executor and waiting for the result. It returns null once the folder is gone.
     */
    private static Category stored(long id) throws Exception {
        return Idle.await(NoteDataRequest.getInstance().dbExecutor.submit(() -> {
            for (Category c : LocalDataSource.getInstance().getCategoryDao().findAllForUser(UserInfoManager.getInstance().getOpenId())) {
                if (c.getId() == id) {
                    return c;
                }
            }
            return null;
        }));
    }
}
