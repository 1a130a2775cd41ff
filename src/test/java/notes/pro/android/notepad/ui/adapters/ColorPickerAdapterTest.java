package notes.pro.android.notepad.ui.adapters;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import notepad.beiwang.jishi.testing.RobolectricBApp;
import notes.pro.android.notepad.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Colour picker job: a tapped colour goes to the listener and the selection ring moves to it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = RobolectricBApp.class)
public class ColorPickerAdapterTest {

    @Test
    public void tappedColourIsReportedAndRinged() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        List<Integer> picked = new ArrayList<>();
        ColorPickerAdapter adapter = new ColorPickerAdapter(activity,
                Arrays.asList(Color.RED, Color.GREEN, Color.BLUE), 360, 0, picked::add);

        ColorPickerAdapter.ViewHolder first = adapter.inflateViewHolder(parent, 0);
        ColorPickerAdapter.ViewHolder third = adapter.inflateViewHolder(parent, 0);
        adapter.onBindViewHolder(first, 0);
        adapter.onBindViewHolder(third, 2);
        assertEquals(View.VISIBLE, first.getRingView().getVisibility());
        assertEquals(View.GONE, third.getRingView().getVisibility());

        // the adapter's own rule: its cells are made here and are on no screen, so this is no user's tap
        third.itemView.performClick();
        adapter.onBindViewHolder(first, 0);
        adapter.onBindViewHolder(third, 2);

        assertEquals(Arrays.asList(Color.BLUE), picked);
        assertEquals(View.GONE, first.getRingView().getVisibility());
        assertEquals(View.VISIBLE, third.getRingView().getVisibility());
    }
}
