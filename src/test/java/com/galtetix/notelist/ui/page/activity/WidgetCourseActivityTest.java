package com.galtetix.notelist.ui.page.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.galtetix.notelist.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 29: the widget how-to page names the app in its steps, and back closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetCourseActivityTest {

    @Test
    public void guideNamesTheAppAndBackCloses() {
        WidgetCourseActivity activity = Robolectric.buildActivity(WidgetCourseActivity.class).setup().get();
        TextView guide = activity.findViewById(R.id.tv_app_name);
        assertEquals(activity.getString(R.string.widget_guide, activity.getString(R.string.app_name)),
                String.valueOf(guide.getText()));
        assertTrue(String.valueOf(guide.getText()).contains(activity.getString(R.string.app_name)));

        activity.findViewById(R.id.tv_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
