package adapter;

import androidx.core.view.GravityCompat;
import androidx.databinding.BindingAdapter;
import androidx.drawerlayout.widget.DrawerLayout;

/**
 * Binding adapters of the home screen's drawer (activity_home): whether the start drawer may be
 * opened by a swipe, whether it is open, and its listener.
 */
public class DrawerBindingAdapter {

    @BindingAdapter("allowDrawerOpen")
    public static void allowDrawerOpen(DrawerLayout drawerLayout, boolean allow) {
        drawerLayout.setDrawerLockMode(allow ? DrawerLayout.LOCK_MODE_UNLOCKED : DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    @BindingAdapter("openDrawer")
    public static void openDrawer(DrawerLayout drawerLayout, boolean open) {
        if (open) {
            drawerLayout.openDrawer(GravityCompat.START);
        } else {
            drawerLayout.closeDrawer(GravityCompat.START);
        }
    }

    /**
     * Replaces the listener set before (other listeners added with addDrawerListener stay).
     */
    @SuppressWarnings("deprecation")
    @BindingAdapter("drawerListener")
    public static void setDrawerListener(DrawerLayout drawerLayout, DrawerLayout.DrawerListener listener) {
        drawerLayout.setDrawerListener(listener);
    }
}
