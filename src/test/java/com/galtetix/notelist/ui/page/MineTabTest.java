package com.galtetix.notelist.ui.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.galtetix.notelist.R;
import com.galtetix.notelist.ui.page.activity.AppStart;
import com.galtetix.notelist.ui.page.activity.UserInfoActivity;
import com.pridelor.libbase.appbase.ui.web.BrowserActivity;
import com.pridelor.libbase.login.LoginActivity;
import com.pridelor.libbase.login.UserInfoManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.sync.SyncTaskManager;
import app.util3.VipHelper;
import notepad.beiwang.jishi.testing.Idle;
import notepad.beiwang.jishi.testing.SmsSignIn;

/**
 * Jobs 22 and 31 from the home screen's "mine" tab. Feedback opens the feedback web page; the
 * avatar opens login while signed out and the account screen once signed in; logging out there
 * (after confirming) signs the user out, clears VIP and closes the account screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {

    @Rule
    public final SmsSignIn server = new SmsSignIn();

    @Test
    public void feedbackAvatarAccountScreenAndLogout() throws Exception {
        HomeActivity home = AppStart.firstStartToHome();
        home.selectTab(3);
        Idle.settle();
        NavHostFragment tab = (NavHostFragment) home.getSupportFragmentManager()
                .findFragmentByTag(HomeActivity.TAB_TAG_PREFIX + 3);
        Fragment shown = tab.getChildFragmentManager().getFragments().get(0);
        assertTrue(shown instanceof MineFragment);
        View mine = shown.requireView();
        shadowOf(home).clearNextStartedActivities();

        mine.findViewById(R.id.tv_feed).performClick();
        Intent feedback = shadowOf(home).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), feedback.getComponent().getClassName());
        assertEquals(BrowserActivity.FEEDBACK_URL2, String.valueOf(feedback.getData()));

        View avatar = mine.findViewById(R.id.uiv_userinfo_view);
        avatar.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        int[] finishedSyncs = {0};
        SyncTaskManager.getInstance().addListener(new SyncTaskManager.SyncTaskListener() {
            @Override
            public void onFinish() {
                finishedSyncs[0]++;
            }

            @Override
            public void onStart() {
            }
        });
        server.signIn("13700137000");
        // Signing in starts a sync that packs with the user id: let it end before logging out.
        assertTrue("sign-in sync did not finish", Idle.until(() -> finishedSyncs[0] > 0));
        VipHelper.setVip(true);
        avatar.setTag(com.pridelor.libbase.R.id.libcore_last_click_time, null);
        avatar.performClick();
        Intent account = shadowOf(home).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), account.getComponent().getClassName());

        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class, account).setup().get();
        Fragment page = info.getSupportFragmentManager().findFragmentById(com.pridelor.libbase.login.R.id.container);
        assertTrue(page instanceof ScaffUserInfoFragment);
        page.requireView().findViewById(com.pridelor.libbase.login.R.id.tv_outlogin).performClick();
        Idle.now();
        DialogFragment confirm = (DialogFragment) info.getSupportFragmentManager().findFragmentByTag("DefaultConfirmDialog");
        assertNotNull(confirm);
        assertTrue(UserInfoManager.getInstance().isLogin());
        confirm.requireView().findViewById(com.pridelor.libbase.login.R.id.tv_sure).performClick();
        Idle.now();

        assertFalse(UserInfoManager.getInstance().isLogin());
        assertFalse(VipHelper.getVip());
        assertTrue(info.isFinishing());
    }
}
