/*
 * Checks the ICP row of the about page. The first test makes the local server answer /app/config
 * with an ICP code. It then expects the row to show that code, a tap to copy it to the clipboard
 * and a toast to confirm it. The second test gives no code and expects the built-in app_icpcode
 * string instead. Both start home, tap About on tab 3 and build the About activity from the intent
 * that tap started. They then poll the list, laying it out each time, until the wanted row shows
 * up.
 */
package com.pridelor.libbase.appbase.ui.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtetix.notelist.R;
import com.galtetix.notelist.ui.page.HomeActivity;
import com.galtetix.notelist.ui.page.activity.about.AboutActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;

import notepad.beiwang.jishi.testing.ATest;
import notepad.beiwang.jishi.testing.Idle;
import notepad.beiwang.jishi.testing.SmsSignIn;
import notepad.beiwang.jishi.testing.Tap;

/**
 * Job "remote app config": the app asks the server's /app/config once the user agreed to the privacy policy;
 * the about page (Me tab, "About") shows its ICP code on the ICP row, and a tap copies it.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutIcpTest {

    /**
     * The code served by the fake server; the test expects it both in the row's text and on the
     * clipboard.
     */
    private static final String ICP = "ICP 2026000001";

    @Rule
    public final SmsSignIn server = new SmsSignIn();

    @Test
    public void icpRowShowsAndCopiesTheCodeFromTheRemoteConfig() {
        // Stored before the start, since the start is what asks for the config; hidesSwitch is
        // sent empty.
        server.server().putData("app-config.json",
                ("{\"icpCode\":\"" + ICP + "\",\"hidesSwitch\":\"\"}").getBytes(StandardCharsets.UTF_8));
        HomeActivity home = ATest.start();
        // Clearing earlier starts makes the next started activity the one the About tap opens.
        shadowOf(home).clearNextStartedActivities();
        Tap.on(ATest.tab(home, 3).requireView().findViewById(R.id.tv_about));
        // Robolectric does not launch started activities, so the About page is built and set up
        // from the captured intent.
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, shadowOf(home).getNextStartedActivity())
                .setup().get();

        RecyclerView list = about.findViewById(R.id.recyclerView);
        String icpTitle = about.getString(R.string.about_fragment_text_icp);
        View[] icpRow = {null};
        Idle.until(() -> {
            // Laying out on each poll attaches rows bound after the config arrives; getChildCount
            // only counts laid-out rows.
            ATest.layout(list);
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                // Both title and code must match, so the code shown under some other title does
                // not count.
                if (icpTitle.contentEquals(((TextView) row.findViewById(R.id.tv_title)).getText())
                        && ICP.contentEquals(((TextView) row.findViewById(R.id.tv_right_text)).getText())) {
                    icpRow[0] = row;
                }
            }
            // Returns true to end the polling; the assertNotNull after it gives the failure
            // message.
            return icpRow[0] != null;
        });
        assertNotNull("the ICP row shows the server's code", icpRow[0]);

        Tap.on(icpRow[0]);
        ClipboardManager clipboard = (ClipboardManager) about.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(ICP, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("the toast says what happened", "ICP filing number copied", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutACodeFromTheServerTheIcpRowCopiesTheBuiltInCode() {
        HomeActivity home = ATest.start();
        shadowOf(home).clearNextStartedActivities();
        Tap.on(ATest.tab(home, 3).requireView().findViewById(R.id.tv_about));
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, shadowOf(home).getNextStartedActivity())
                .setup().get();
        String builtIn = about.getString(R.string.app_icpcode);
        RecyclerView list = about.findViewById(R.id.recyclerView);
        View[] icpRow = {null};
        Idle.until(() -> {
            ATest.layout(list);
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView code = list.getChildAt(i).findViewById(R.id.tv_right_text);
                // Only the code text is compared here, since the built-in string alone identifies
                // the row.
                if (builtIn.contentEquals(code.getText())) {
                    icpRow[0] = list.getChildAt(i);
                }
            }
            return icpRow[0] != null;
        });
        assertNotNull("the ICP row shows the built-in code", icpRow[0]);
        Tap.on(icpRow[0]);
        ClipboardManager clipboard = (ClipboardManager) about.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(builtIn, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
