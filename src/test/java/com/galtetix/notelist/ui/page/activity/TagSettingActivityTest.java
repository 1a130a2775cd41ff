package com.galtetix.notelist.ui.page.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtetix.notelist.R;
import com.galtetix.notelist.ui.page.CustomDialog;
import com.galtetix.notelist.ui.page.HomeActivity;
import com.galtetix.notelist.ui.page.adapter.TagAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.repository.SearchHistoryStore;
import notepad.beiwang.jishi.testing.ATest;
import notepad.beiwang.jishi.testing.Tap;

/**
 * Tags: the tag screen lists the tags kept in the store (a comma string), shows its empty
 * state when there are none, adds a tag typed in its new-tag dialog and renames one from its row's
 * menu. Opened from the home screen's drawer, its only entry.
 */
@RunWith(RobolectricTestRunner.class)
public class TagSettingActivityTest {

    /** Tags, opened from the home screen's drawer (the drawer opened from the top bar's menu icon). */
    private static TagSettingActivity open() {
        HomeActivity home = ATest.start();
        Tap.on(ATest.drawer(home).requireView().findViewById(R.id.tag_layout));
        return ATest.next(home, TagSettingActivity.class);
    }

    /** The tag counts are queried off the main thread; runs the main looper until the list holds n rows. */
    private static RecyclerView waitForRows(TagSettingActivity activity, int n) throws InterruptedException {
        RecyclerView list = activity.findViewById(R.id.category_recycler);
        for (int i = 0; i < 100 && list.getAdapter().getItemCount() != n; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return list;
    }

    @Test
    public void listsSavedTagsAndShowsEmptyStateWithoutThem() throws Exception {
        SearchHistoryStore.getInstance().setTags("work,home,");
        TagSettingActivity withTags = open();
        RecyclerView list = waitForRows(withTags, 2);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.GONE, withTags.findViewById(R.id.empty_layout).getVisibility());

        SearchHistoryStore.getInstance().setTags("");
        TagSettingActivity empty = open();
        waitForRows(empty, 0);
        for (int i = 0; i < 100 && empty.findViewById(R.id.empty_layout).getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(0, ((RecyclerView) empty.findViewById(R.id.category_recycler)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, empty.findViewById(R.id.empty_layout).getVisibility());
    }

    /** The add button opens the new-tag dialog; a name typed there and added is listed. */
    @Test
    public void addButtonAddsATypedTag() throws Exception {
        SearchHistoryStore.getInstance().setTags("work,");
        TagSettingActivity activity = open();
        waitForRows(activity, 1);
        Tap.on(((View) activity.findViewById(R.id.iv_add).getParent()));
        shadowOf(Looper.getMainLooper()).idle();
        CustomDialog add = (CustomDialog) activity.getSupportFragmentManager().findFragmentByTag("TagDialog");
        ((EditText) add.requireView().findViewById(R.id.feedback_edit)).setText("Travel");
        Tap.on(add.requireView().findViewById(R.id.dialog_ok));
        RecyclerView list = waitForRows(activity, 2);
        assertEquals(List.of("work", "Travel"), ((TagAdapter) list.getAdapter()).getTagList());
    }

    /** A row moved in the list (as a drag moves it) opens its own tag. */
    @Test
    public void aMovedRowOpensItsOwnTag() throws Exception {
        SearchHistoryStore.getInstance().setTags("work,home,");
        TagSettingActivity activity = open();
        RecyclerView list = waitForRows(activity, 2);
        ((TagAdapter) list.getAdapter()).moveItem(0, 1);
        ATest.layout(list);
        Tap.on(list.findViewHolderForAdapterPosition(1).itemView);
        assertEquals("work", shadowOf(activity).getNextStartedActivity().getStringExtra("tag"));
    }

    /** A row's edit button opens its menu, whose entries read and take a tap; "Rename" renames the tag. */
    @Test
    public void rowMenuRenamesTheTag() throws Exception {
        SearchHistoryStore.getInstance().setTags("work,home,");
        TagSettingActivity activity = open();
        RecyclerView list = waitForRows(activity, 2);
        Tap.on(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cate_edit));
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        for (int entry : new int[]{R.id.menu_draw_edit, R.id.menu_delete}) {
            TextView word = (TextView) ((ViewGroup) menu.getContentView().findViewById(entry)).getChildAt(0);
            assertTrue("the entry's word reads whole",
                    word.isShown() && word.getWidth() >= word.getPaint().measureText(word.getText().toString()));
        }
        Tap.on(menu.getContentView().findViewById(R.id.menu_draw_edit));
        CustomDialog rename = (CustomDialog) activity.getSupportFragmentManager().findFragmentByTag("CustomDialog");
        ((EditText) rename.requireView().findViewById(R.id.feedback_edit)).setText("office");
        Tap.on(rename.requireView().findViewById(R.id.dialog_ok));
        for (int i = 0; i < 100 && !List.of("office", "home").equals(((TagAdapter) list.getAdapter()).getTagList()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(List.of("office", "home"), ((TagAdapter) list.getAdapter()).getTagList());
    }
}
