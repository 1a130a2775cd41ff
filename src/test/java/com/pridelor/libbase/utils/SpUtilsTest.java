/*
 * Checks that SpUtils hands back one default instance for blank or null names, and that values put
 * through it reach the shared preferences file read directly.
 */
package com.pridelor.libbase.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SpUtilsTest {

    @Test
    public void blankNamesShareTheDefaultFileAndValuesPersist() {
        Context context = RuntimeEnvironment.getApplication();
        SpUtils.init(context);
        assertSame(SpUtils.getDefaultInstance(), SpUtils.getInstanceByName("  "));

        SpUtils.getDefaultInstance().putInt("count", 7);
        SpUtils.getDefaultInstance().putString("name", "notes");

        // Reading the file through Context rather than SpUtils shows the stored value really lands
        // there.
        assertEquals(7, context.getSharedPreferences("qnet_shared_data", Context.MODE_PRIVATE).getInt("count", 0));
        assertEquals("notes", SpUtils.getInstanceByName(null).getString("name"));
        // Nothing was stored under "missing", so the given default 3 is returned.
        assertEquals(3, SpUtils.getDefaultInstance().getIntWithDefault("missing", 3));
    }
}
