/*
 * Two Robolectric tests run the home screen's mine tab against the local server from SmsSignIn.
 * The first test walks a fixed order of steps. Feedback and a signed-out avatar open their pages;
 * sign-in then waits for its sync and the capacity text; VIP is set; the avatar opens
 * UserInfoActivity; logout there is confirmed and checked. The second test fakes a widget host and
 * checks the widget and sync rows. Each started-activity check consumes the intent it reads, so
 * the assertions follow the taps one by one.
 */
package com.galtetix.notelist.ui.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galtetix.notelist.R;
import com.galtetix.notelist.ui.page.activity.UserInfoActivity;
import com.galtetix.notelist.ui.page.activity.WidgetSelectActivity;
import com.galtetix.notelist.ui.widget.SelectFunctionWidgetProvider;
import com.pridelor.libbase.appbase.ui.web.BrowserActivity;
import com.pridelor.libbase.login.LoginActivity;
import com.pridelor.libbase.login.UserInfoManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAppWidgetManager;

import app.sync.SyncTaskManager;
import app.util3.VipHelper;
import notepad.beiwang.jishi.testing.ATest;
import notepad.beiwang.jishi.testing.Idle;
import notepad.beiwang.jishi.testing.SmsSignIn;
import notepad.beiwang.jishi.testing.Tap;

/**
 * The home screen's "mine" tab. Feedback opens the feedback web page; the
 * avatar opens login while signed out and the account screen once signed in; logging out there
 * (after confirming) signs the user out, clears VIP and closes the account screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {

    /**
     * The rule's server handles the sign-in further down.
     */
    @Rule
    public final SmsSignIn server = new SmsSignIn();

    @Test
    public void feedbackAvatarAccountScreenAndLogout() throws Exception {
        HomeActivity home = ATest.start();
        MineFragment page = ATest.mine(home);
        View mine = page.requireView();

        Tap.on(mine.findViewById(R.id.tv_feed));
        Intent feedback = shadowOf(home).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), feedback.getComponent().getClassName());
        // The feedback page is chosen by the intent's data URI, compared as a string.
        assertEquals(BrowserActivity.FEEDBACK_URL2, String.valueOf(feedback.getData()));

        View avatar = mine.findViewById(R.id.uiv_userinfo_view);
        Tap.on(avatar);
        // Nobody is signed in yet, so the avatar leads to login.
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // A one-element array lets the anonymous listener update a count that a local int could
        // not hold, since locals used there must stay effectively final.
        int[] finishedSyncs = {0};
        // The listener is added before signIn so the finish of the sign-in sync cannot be missed.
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
        // The pattern accepts text such as "Used 1.5M of 2G".
        assertTrue("the cloud space used and the total show", Idle.until(() ->
                String.valueOf(page.capacityText.getText()).matches("Used [0-9.]+[MG] of [0-9.]+[MG]")));
        // VIP is set on purpose so that the logout's clearing of it shows in the final check.
        VipHelper.setVip(true);
        // This clears the last-click-time tag the earlier tap left on the avatar, so this tap is
        // not judged against it.
        avatar.setTag(com.pridelor.libbase.R.id.libcore_last_click_time, null);
        Tap.on(avatar);
        Intent account = shadowOf(home).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), account.getComponent().getClassName());

        // Robolectric only records the started intent, so the account screen is built from it
        // here.
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class, account).setup().get();
        Fragment accountPage = SmsSignIn.accountPages(info).findFragmentById(com.pridelor.libbase.login.R.id.container);
        assertTrue(accountPage instanceof ScaffUserInfoFragment);
        Tap.on(accountPage.requireView().findViewById(com.pridelor.libbase.login.R.id.tv_outlogin));
        Idle.now();
        // The logout confirmation is looked up by its tag.
        DialogFragment confirm = (DialogFragment) info.getSupportFragmentManager().findFragmentByTag("DefaultConfirmDialog");
        assertNotNull(confirm);
        // "Sign out?" reads on the dialog's own card, not over the account page
        ATest.readable(confirm.requireView().findViewById(com.pridelor.libbase.login.R.id.tv_title));
        // Still being signed in here shows that the sign-out comes from the confirm button.
        assertTrue(UserInfoManager.getInstance().isLogin());
        Tap.on(confirm.requireView().findViewById(com.pridelor.libbase.login.R.id.tv_sure));
        Idle.now();

        assertFalse(UserInfoManager.getInstance().isLogin());
        assertFalse(VipHelper.getVip());
        // isFinishing shows that the account screen closes after logout.
        assertTrue(info.isFinishing());
    }

    /** The Me tab's widget row opens the widget styles, its sync row asks a signed-out user to sign in. */
    @Test
    public void widgetAndSyncRows() {
        HomeActivity home = ATest.start();
        // The shadow widget manager is set up so that pinning is supported and the app's
        // SelectFunctionWidgetProvider is installed.
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(home));
        widgets.setRequestPinAppWidgetSupported(true);
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        info.provider = new ComponentName(home, SelectFunctionWidgetProvider.class);
        widgets.addInstalledProvider(info);
        View mine = ATest.mine(home).requireView();

        Tap.on(mine.findViewById(R.id.tv_widget));
        WidgetSelectActivity styles = ATest.next(home, WidgetSelectActivity.class);
        RecyclerView list = styles.findViewById(R.id.recycleViewWidget);
        // The styles screen lists at least one widget.
        assertTrue(list.getAdapter().getItemCount() > 0);

        // This test never signs in, so the sync row asks for login.
        Tap.on(mine.findViewById(R.id.tv_sync));
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
