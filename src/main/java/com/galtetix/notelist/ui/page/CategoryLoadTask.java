/*
 * Main-thread callback that refreshes the drawer's per-category note counts, skipped once the
 * fragment is no longer added.
 */
package com.galtetix.notelist.ui.page;

public class CategoryLoadTask implements Runnable {

    public final DrawerFragment drawerFragment;

    @Override
    public void run() {
        if (!drawerFragment.isAdded()) return;
        drawerFragment.refreshCategoryNoteCounts();
    }

    public CategoryLoadTask(final DrawerFragment drawerFragment) {
        this.drawerFragment = drawerFragment;
    }
}
