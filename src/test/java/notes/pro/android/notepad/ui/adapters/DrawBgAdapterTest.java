/*
 * Binds the drawing background adapter one row at a time and reads the visibility of each row's
 * VIP flag. vipMark makes a fresh holder under a plain FrameLayout on every call, so each result
 * depends only on the bound position and the user config at that moment. The same adapter is
 * checked again after a lifetime purchase is set, so the flag must follow App.userConfig at bind
 * time.
 */
package notes.pro.android.notepad.ui.adapters;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;

import java.util.Arrays;
import java.util.List;

import notepad.beiwang.jishi.testing.RobolectricBApp;
import notes.pro.android.notepad.App;
import notes.pro.android.notepad.models.DrawingBg;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The sketch's VIP backgrounds carry the VIP mark for users who have not paid, not for VIP users. */
@RunWith(RobolectricTestRunner.class)
@Config(application = RobolectricBApp.class)
public class DrawBgAdapterTest {

    private static int vipMark(DrawBgAdapter adapter, int position) {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        DrawBgAdapter.ViewHolder holder = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(holder, position);
        return holder.getVipFlag().getVisibility();
    }

    @Test
    public void vipBackgroundsAreMarkedUntilPaid() {
        // Only the second background is built with its two boolean flags set, and it is the one
        // expected to carry the mark.
        List<DrawingBg> backgrounds = Arrays.asList(
                new DrawingBg(0, "plain", qnet.note.app.R.drawable.kv, qnet.note.app.R.drawable.kv, false, false, 0),
                new DrawingBg(1, "paper", qnet.note.app.R.drawable.ku, qnet.note.app.R.drawable.ku, true, true, 0));
        DrawBgAdapter adapter = new DrawBgAdapter(RuntimeEnvironment.getApplication(), 0, (bg, position) -> { }, backgrounds);

        assertEquals(View.GONE, vipMark(adapter, 0));
        assertEquals(View.VISIBLE, vipMark(adapter, 1));

        App.userConfig.setHasLifetime(true);
        assertEquals(View.GONE, vipMark(adapter, 1));
    }
}
