/*
 * A single Robolectric test raises the signed-out note count step by step and checks the home
 * screen's login prompts. At 3 notes it checks the banner's text and level colour, then that
 * tapping it opens LoginActivity. It then adds notes up to 10 and waits for the dialog, checks its
 * description and that the prompt type has fallen back to BANNER. Finally it closes the dialog
 * with its keep-local button.
 */
package com.galtetix.notelist.ui.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.navigation.fragment.NavHostFragment;

import com.galtetix.notelist.R;
import com.galtetix.notelist.ui.page.activity.AppStart;
import com.galtetix.notelist.util.LoginPromptManager;
import com.pridelor.libbase.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import notepad.beiwang.jishi.testing.Idle;
import notepad.beiwang.jishi.testing.SavedNotes;
import notepad.beiwang.jishi.testing.Tap;

/**
 * The login nudges on the home screen while signed out (LoginPromptManager, MainFragment):
 * from 3 notes the banner over the note list, coloured for its level, which opens sign-in; from 10 notes the first dialog,
 * shown once, whose "keep local" button closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginPromptTest {

    @Test
    public void threeNotesShowTheBannerAndTenTheDialog() throws Exception {
        // The first start reaches home with nobody signed in, which the prompts depend on.
        HomeActivity home = AppStart.firstStartToHome();
        // Tab 0's NavHostFragment is found by prefix plus index, and its primary navigation
        // fragment is the MainFragment.
        NavHostFragment tab = (NavHostFragment) home.getSupportFragmentManager()
                .findFragmentByTag(HomeActivity.TAB_TAG_PREFIX + 0);
        MainFragment main = (MainFragment) tab.getChildFragmentManager().getPrimaryNavigationFragment();
        // Adding i gives each note its own timestamp: time, time+1, time+2.
        long time = System.currentTimeMillis();
        for (int i = 0; i < 3; i++) {
            SavedNotes.add(time + i, "Note " + i, "text " + i);
        }

        // The null check lets polling begin before the banner view exists.
        assertTrue("no banner", Idle.until(() -> main.loginTipsView != null
                && main.loginTipsView.getVisibility() == View.VISIBLE));
        // The title embeds the note count, 3 here.
        assertEquals("已记录 3 条笔记", main.loginTitleText.getText().toString());
        // Styled for its level (3 notes).
        assertEquals(ContextCompat.getColor(home, R.color.login_tips_hint3), main.loginHintText.getCurrentTextColor());
        // Clearing the queue means the next started activity can only come from the banner tap.
        shadowOf(home).clearNextStartedActivities();
        Tap.on(main.loginTipsView);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // i runs from 3 to 9, adding seven notes for a total of 10.
        for (int i = 3; i < 10; i++) {
            SavedNotes.add(time + i, "Note " + i, "text " + i);
        }
        // The dialog is registered under HomeActivity's class name as its tag.
        String tag = HomeActivity.class.getName();
        assertTrue("no dialog", Idle.until(() -> home.getSupportFragmentManager().findFragmentByTag(tag) != null));
        DialogFragment dialog = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag(tag);
        // This idles once more so the dialog's view is built before requireView is called.
        Idle.now();
        View content = dialog.requireView();
        assertEquals("你已有 10 条笔记仅保存在本机，卸载应用后将无法恢复!",
                ((TextView) content.findViewById(R.id.tv_description)).getText().toString());
        // Shown once: the nudge falls back to the banner.
        assertEquals(LoginPromptManager.PromptType.BANNER, LoginPromptManager.getInstance(home).getPromptType());
        Tap.on(content.findViewById(R.id.btn_local));
        Idle.now();
        // A null lookup shows the dialog was dismissed and removed.
        assertNull(home.getSupportFragmentManager().findFragmentByTag(tag));
    }
}
