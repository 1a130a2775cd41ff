/*
 * Checks that a preset pen colour on the drawing board reaches the saved drawing. The test opens
 * the board from the editor's ng tool and builds DrawActivity from the recorded intent. It taps
 * the third child of the n8 colour row, draws one stroke on g4 and taps amm. It then decodes the
 * PNG whose path is in the edit_draws result extra and counts its pure red pixels. NATIVE graphics
 * mode makes Robolectric really rasterise the stroke, so the pixel values can be inspected.
 */
package notes.pro.android.notepad.ui.activities;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;

import notepad.beiwang.jishi.testing.RobolectricBApp;
import notes.pro.android.notepad.App;
import notepad.beiwang.jishi.testing.Idle;
import notepad.beiwang.jishi.testing.Tap;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import qnet.note.app.R;

/** Drawing: a preset pen colour picked under the pens colours the next stroke of the saved drawing. */
@RunWith(RobolectricTestRunner.class)
@Config(application = RobolectricBApp.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BDrawPenColourTest {

    @Test
    public void pickedPresetColoursTheSavedStroke() {
        BStart.returningUserInEditor();
        EditActivity edit = BStart.newNote(BStart.start());
        Tap.on(edit.findViewById(R.id.ng));
        // Main-looper tasks due within 200 ms are run so that the delayed launch of the board is
        // recorded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent drawIntent = shadowOf(edit).peekNextStartedActivityForResult().intent;
        // Robolectric only records started activities, so the board is built from the peeked
        // intent.
        DrawActivity draw = Robolectric.buildActivity(DrawActivity.class, drawIntent).setup().get();
        Idle.now();

        // The third preset: red_ff0000.
        Tap.on(((RecyclerView) draw.findViewById(R.id.n8)).getChildAt(2));
        View board = draw.findViewById(R.id.g4);
        Tap.stroke(board);
        Tap.on(draw.findViewById(R.id.amm));

        Bitmap png = BitmapFactory.decodeFile(shadowOf(draw).getResultIntent().getStringExtra("edit_draws"));
        int red = 0;
        for (int x = 0; x < png.getWidth(); x++) {
            for (int y = 0; y < png.getHeight(); y++) {
                // Only exact opaque red counts, so blended edge pixels are ignored; more than 20
                // matches needs a real stroke, not a stray pixel.
                red += png.getPixel(x, y) == 0xFFFF0000 ? 1 : 0;
            }
        }
        assertTrue("red pixels: " + red, red > 20);
    }
}
