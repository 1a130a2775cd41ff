package com.galtetix.notelist.ui.page.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.galtetix.notelist.R;
import com.galtetix.notelist.ui.page.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import notepad.beiwang.jishi.testing.ATest;
import notepad.beiwang.jishi.testing.Tap;

/**
 * On a device that cannot pin widgets, the Me tab's widget row opens the widget how-to
 * page; it names the app in its steps, and back closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetCourseActivityTest {

    @Test
    public void guideNamesTheAppAndBackCloses() {
        HomeActivity home = ATest.start();
        Tap.on(ATest.mine(home).requireView().findViewById(R.id.tv_widget));
        WidgetCourseActivity activity = ATest.next(home, WidgetCourseActivity.class);
        TextView guide = activity.findViewById(R.id.tv_app_name);
        assertEquals(activity.getString(R.string.widget_guide, activity.getString(R.string.app_name)),
                String.valueOf(guide.getText()));
        assertTrue(String.valueOf(guide.getText()).contains(activity.getString(R.string.app_name)));

        Tap.on(activity.findViewById(R.id.tv_back));
        assertTrue(activity.isFinishing());
    }
}
