package notes.pro.android.notepad.ui.mine;

import notes.pro.android.notepad.ui.fragments.NavigationDrawerFragment;

/**
 * The "Mine" tab of the bottom-tab home screen: the tab style locks the drawer, so its menu
 * (account, VIP, settings, backup, theme, ...) is shown as this page instead.
 */
public class MineFragment extends NavigationDrawerFragment {

    public static MineFragment newInstance() {
        return new MineFragment();
    }
}
