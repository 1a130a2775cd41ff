/*
 * Two Robolectric tests drive the theme picker through its own views and read the stored result
 * back from SettingsHelper.ThemeSettings. The first builds the picker on its own and checks that a
 * chosen theme and the follow-system switch reach the settings only when Ok is tapped. The second
 * reaches the picker from the Me tab's settings page, keeps the home screen's ActivityController,
 * and reads home.get() again after Ok to see the instance that was drawn again. Theme rows are
 * found by the theme id's index in themeIds, so these tests rely on the adapter listing themes in
 * that order.
 */
package com.galtetix.notelist.ui.page.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.util3.EditorSpanUtils;

import com.galtetix.notelist.R;
import com.galtetix.notelist.data.bean.TabType;
import com.galtetix.notelist.ui.page.HomeActivity;
import com.galtetix.notelist.ui.page.MineFragment;
import com.galtetix.notelist.ui.page.helper.SettingsHelper;
import com.pridelor.libbase.login.view.UserInfoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import notepad.beiwang.jishi.testing.ATest;
import notepad.beiwang.jishi.testing.Idle;
import notepad.beiwang.jishi.testing.Tap;

/**
 * In the theme picker, tapping the dark theme and confirming stores it and turns dark mode
 * on; the follow-system switch is stored only on confirm.
 */
@RunWith(RobolectricTestRunner.class)
public class ThemeActivityTest {

    @Test
    public void pickingDarkThemeAndConfirmingStoresItAndTurnsDarkModeOn() {
        // The later assertTrue only shows that Ok turned dark mode on if the test starts with it
        // off.
        assertFalse(SettingsHelper.ThemeSettings.isDarkModeActive());
        ThemeActivity activity = Robolectric.buildActivity(ThemeActivity.class).setup().get();
        RecyclerView colors = activity.findViewById(R.id.rv_color);
        // The list is measured 1080 wide, with its height capped at 1920, and then laid out by
        // hand so its rows get bound view holders; otherwise findViewHolderForAdapterPosition
        // finds no row to tap.
        colors.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        colors.layout(0, 0, 1080, colors.getMeasuredHeight());
        // There is one row for each theme colour bean.
        assertEquals(SettingsHelper.ThemeSettings.themeColorBeans.size(), colors.getAdapter().getItemCount());

        int darkPosition = SettingsHelper.ThemeSettings.themeIds.indexOf(SettingsHelper.ThemeSettings.THEME_INDEX_5);
        Tap.on(colors.findViewHolderForAdapterPosition(darkPosition).itemView);
        SwitchCompat followSystem = activity.findViewById(R.id.sw_follow_sys);
        // Ok later expects isFollowSystem() to be true, so this single tap has to turn the switch
        // on.
        Tap.on(followSystem);
        assertFalse("nothing is stored before confirming", SettingsHelper.ThemeSettings.isDarkModeActive());

        // Tapping Ok is the step that writes the theme id, dark mode and follow-system; the style
        // resource then resolves to the dark base style.
        Tap.on(activity.findViewById(R.id.tv_sure));

        assertEquals(SettingsHelper.ThemeSettings.THEME_INDEX_5, SettingsHelper.ThemeSettings.getCurrentThemeId());
        assertTrue(SettingsHelper.ThemeSettings.isDarkModeActive());
        assertTrue(SettingsHelper.ThemeSettings.isFollowSystem());
        assertEquals(R.style.MyMaterialTheme_Base_Dark, SettingsHelper.ThemeSettings.getCurrentThemeStyleRes());

        // In Dark the Me tab's signed-out name reads on its ground.
        HomeActivity home = ATest.start();
        // The home screen is started after the theme is stored, so it is built under Dark.
        ATest.readable(((UserInfoView) ATest.mine(home).requireView().findViewById(R.id.uiv_userinfo_view)).getTvNickname());
    }

    /**
     * From the Me tab's settings, the picker shows Ok apart from its title;
     * a theme confirmed there redraws the home screen, which comes back on its Me tab.
     */
    @Test
    public void aThemeConfirmedFromTheMeTabRedrawsTheHomeScreenOnItsMeTab() {
        // Only the controller is kept, because the activity it holds is expected to change once a
        // theme is confirmed.
        ActivityController<HomeActivity> home = ATest.startHome();
        SettingsActivity settings = ATest.settings(home.get());
        Tap.on(settings.findViewById(R.id.tv_theme));
        ThemeActivity picker = ATest.next(settings, ThemeActivity.class);
        View ok = picker.findViewById(R.id.tv_sure);
        assertTrue("Ok shows", ok.getWidth() > 0);
        // Ok must have drawn width, and its left edge must not start before the right edge of the
        // back/title view.
        assertTrue("Ok stands apart from the title", ok.getLeft() >= picker.findViewById(R.id.tv_back).getRight());

        RecyclerView colors = picker.findViewById(R.id.rv_color);
        int blue = SettingsHelper.ThemeSettings.themeIds.indexOf(SettingsHelper.ThemeSettings.THEME_INDEX_3);
        Tap.on(colors.findViewHolderForAdapterPosition(blue).itemView);
        // The old instance is captured so it can be compared with home.get() after Ok.
        HomeActivity before = home.get();
        Tap.on(ok);
        // Idle.settle lets the redraw and its posted work run before any state is read.
        Idle.settle();

        assertEquals(SettingsHelper.ThemeSettings.THEME_INDEX_3, SettingsHelper.ThemeSettings.getCurrentThemeId());
        assertNotSame("the home screen is drawn again", before, home.get());
        assertEquals(TabType.MINE, home.get().getCurrentTabType());
        // The redrawn screens take Blue's colour.
        assertEquals(home.get().getColor(R.color.theme_color3), EditorSpanUtils.resolveThemeColor(home.get(), R.attr.follow_theme));
        MineFragment mine = ATest.find(home.get().getSupportFragmentManager(), MineFragment.class);
        assertNotNull("the Me tab is shown again", mine);
        assertNotNull(mine.getView());
    }
}
