/*
 * Both tests reach the about page by tapping the Me tab's about row on a started home screen. The
 * first polls the entry list, laying it out on each pass, until the privacy row appears; it then
 * checks the version row's right-hand text and taps privacy to read the started intent. The second
 * finds the toolbar's title and back button by view type rather than by id, checks the title's
 * text and checks that back finishes the page.
 */
package com.galtetix.notelist.ui.page.activity.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.galtetix.notelist.R;
import com.galtetix.notelist.ui.page.HomeActivity;
import com.pridelor.libbase.appbase.ui.web.BrowserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import notepad.beiwang.jishi.testing.ATest;
import notepad.beiwang.jishi.testing.Idle;
import notepad.beiwang.jishi.testing.Tap;

/**
 * The about page (Me tab, "About") lists its entries and the privacy entry opens the privacy page in the
 * in-app browser. The version row reads the version the build gives, with the channel.
 * The page has its title bar, titled "About", whose back arrow leaves the page.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void privacyEntryOpensBrowser() {
        HomeActivity home = ATest.start();
        Tap.on(ATest.mine(home).requireView().findViewById(R.id.tv_about));
        AboutActivity activity = ATest.next(home, AboutActivity.class);
        // Posted main-looper work runs once before polling, so the first posting of the list can
        // land.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        String privacy = activity.getString(R.string.about_fragment_text_setting_private);
        String version = activity.getString(R.string.about_fragment_text_current_version);
        // A two-slot array lets the lambda record the rows it finds: slot 0 is privacy and slot 1
        // is version.
        View[] row = {null, null};
        // The list is posted, and posted again with the ICP entry once a code is known.
        Idle.until(() -> {
            // Each pass measures the list 1080 wide, up to 4000 tall, and lays it out so newly
            // posted entries become child views; rows are matched on tv_title against the resource
            // strings.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 1080, list.getMeasuredHeight());
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView title = list.getChildAt(i).findViewById(R.id.tv_title);
                if (title != null && privacy.contentEquals(title.getText())) {
                    row[0] = list.getChildAt(i);
                } else if (title != null && version.contentEquals(title.getText())) {
                    row[1] = list.getChildAt(i);
                }
            }
            // Only the privacy row ends the polling; the version row has to be laid out by the
            // same pass, since it is asserted right after.
            return row[0] != null;
        });
        assertNotNull("privacy entry listed", row[0]);
        assertNotNull("version entry listed", row[1]);
        // This is the exact string the test build is expected to show in the version row's
        // right-hand text.
        assertEquals("1.0_local", ((TextView) row[1].findViewById(R.id.tv_right_text)).getText().toString());
        Tap.on(row[0]);

        Intent next = shadowOf(activity).getNextStartedActivity();
        // Only the target class is checked; the page address inside the intent is not.
        assertEquals(BrowserActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void titleBarShowsAboutAndBackArrowLeaves() {
        HomeActivity home = ATest.start();
        Tap.on(ATest.mine(home).requireView().findViewById(R.id.tv_about));
        AboutActivity activity = ATest.next(home, AboutActivity.class);
        Toolbar bar = activity.findViewById(R.id.toolbar);
        assertNotNull("the About page has no title bar", bar);
        // Neither view is looked up by id; each is taken from inside the toolbar by its type.
        TextView title = ATest.view(bar, TextView.class);
        ImageButton back = ATest.view(bar, ImageButton.class);
        assertNotNull("the title bar has no title", title);
        Tap.tappable(title);
        assertEquals(activity.getString(R.string.text_about), title.getText().toString());
        Tap.on(back);
        assertTrue("the back arrow did not leave About", activity.isFinishing());
    }
}
