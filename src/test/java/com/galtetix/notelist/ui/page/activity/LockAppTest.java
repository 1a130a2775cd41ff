package com.galtetix.notelist.ui.page.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import com.galtetix.notelist.App;
import com.galtetix.notelist.R;
import com.galtetix.notelist.ui.page.DialogLockFragment;
import com.galtetix.notelist.ui.page.HomeActivity;
import com.galtetix.notelist.ui.page.helper.SettingsHelper;
import com.galtetix.notelist.ui.view.setpw.SetPinPwdLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.util3.VipHelper;
import notepad.beiwang.jishi.testing.ATest;
import notepad.beiwang.jishi.testing.Idle;
import notepad.beiwang.jishi.testing.SmsSignIn;
import notepad.beiwang.jishi.testing.Tap;

/**
 * Job A15: app lock. A user signed in from the Me tab sets a passcode on the lock settings screen
 * (settings, lock row) and turns the app lock on; when the app comes back from the background the lock screen asks for the passcode, and
 * typing it (the delete key fixing a slip) unlocks. Clearing the passcode asks for it once more and
 * turns the lock off.
 */
@RunWith(RobolectricTestRunner.class)
public class LockAppTest {

    @Rule
    public final SmsSignIn server = new SmsSignIn();

    @Test
    public void theAppAsksForThePasscodeOnReturn() {
        HomeActivity home = ATest.start();
        server.signInFromMeTab(home, "13800000015");
        SettingsActivity app = ATest.settings(home);
        // The passcode is a VIP feature: paid as this test alone records it (the server never answers paid).
        VipHelper.setVip(true);
        // Only the lock settings screen counts as on screen: Robolectric stops none of the screens under it.
        App.activeCount = 0;
        Tap.on(app.findViewById(R.id.tv_lock));
        Intent open = shadowOf(app).getNextStartedActivity();
        assertNotNull("the settings' lock row opens the lock settings", open);
        ActivityController<LockActivity> controller = Robolectric.buildActivity(LockActivity.class, open).setup();
        LockActivity settings = controller.get();
        Idle.now();
        SwitchCompat appLock = settings.findViewById(R.id.app_lock_switch);
        assertFalse("no passcode yet: the app lock cannot be turned on", appLock.isEnabled());

        Tap.on(settings.findViewById(R.id.change_passcode_layout));
        Idle.now();
        DialogLockFragment setup = (DialogLockFragment) settings.getSupportFragmentManager().findFragmentByTag("322");
        assertNotNull("setting the passcode opens the lock dialog", setup);
        ATest.setPin(setup, "1234");
        Idle.now();
        assertTrue("with a passcode the app lock can be turned on", appLock.isEnabled());
        Tap.on(appLock);
        assertTrue(SettingsHelper.INSTANCE.getConfig().isLockApp());

        // The app goes to the background and comes back.
        controller.pause().stop();
        shadowOf(settings).clearNextStartedActivities();
        controller.restart().resume();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertNotNull("returning opens the lock screen", next);
        assertEquals(LockAppActivity.class.getName(), next.getComponent().getClassName());

        LockAppActivity lock = Robolectric.buildActivity(LockAppActivity.class, next).setup().get();
        Idle.now();
        SetPinPwdLayout pin = lock.pinPwdLayout;
        assertEquals(View.VISIBLE, pin.getVisibility());
        ATest.type(pin, "125");
        Tap.on(pin.findViewById(R.id.keyboard_del));
        assertFalse(lock.isFinishing());
        ATest.type(pin, "34");
        assertTrue("the passcode unlocks", lock.isFinishing());

        Tap.on(settings.findViewById(R.id.clear_lock));
        Idle.now();
        DialogLockFragment clear = (DialogLockFragment) settings.getSupportFragmentManager()
                .findFragmentByTag(LockActivity.class.getName());
        assertNotNull("clearing asks for the passcode", clear);
        ATest.type(clear.verifyPinPwdLayout, "19");
        Tap.on(clear.verifyPinPwdLayout.findViewById(R.id.keyboard_del));
        ATest.type(clear.verifyPinPwdLayout, "234");
        assertFalse(SettingsHelper.INSTANCE.getConfig().isLockApp());
        assertEquals("", SettingsHelper.INSTANCE.getConfig().getPwdCode());
        assertFalse(appLock.isChecked());
    }

    /**
     * In the Dark theme the passcode dialog is a dark card (the code treats the dark theme there), and its
     * title, step, digits and the switch to a pattern, which take the theme's light text, read on it.
     */
    @Test
    public void inTheDarkThemeThePasscodeDialogReads() {
        SettingsHelper.ThemeSettings.setThemeId(SettingsHelper.ThemeSettings.THEME_INDEX_5);
        HomeActivity home = ATest.start();
        server.signInFromMeTab(home, "13800000019");
        SettingsActivity app = ATest.settings(home);
        VipHelper.setVip(true);
        Tap.on(app.findViewById(R.id.tv_lock));
        LockActivity settings = Robolectric.buildActivity(LockActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        Idle.now();
        Tap.on(settings.findViewById(R.id.change_passcode_layout));
        DialogLockFragment setup = (DialogLockFragment) settings.getSupportFragmentManager().findFragmentByTag("322");
        Tap.on(setup.setPatternPwdLayout.findViewById(R.id.change_to_pin_pwd_tv));
        for (int id : new int[]{R.id.pin_pwd_title_tv, R.id.pin_pwd_num_tv, R.id.keyboard_1, R.id.change_to_pattern_pwd_tv}) {
            ATest.readable(setup.setPinPwdLayout.findViewById(id));
        }
    }
}
