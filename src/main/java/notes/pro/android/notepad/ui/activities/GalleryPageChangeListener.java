/*
 * Keeps the gallery's title, current URI and draw state in step with the pager, writing straight
 * into the activity's fields as pages scroll and are selected.
 */
package notes.pro.android.notepad.ui.activities;

import androidx.viewpager.widget.ViewPager;

import notes.pro.android.notepad.analytics.EventTracker;

class GalleryPageChangeListener implements ViewPager.OnPageChangeListener {
    final GalleryActivity activity;

    GalleryPageChangeListener(GalleryActivity galleryActivity) {
        activity = galleryActivity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The first scroll with a nonzero offset marks that the user has moved off the opening
        // page.
        if(activity.isFirstPage && positionOffset > 0) {
            activity.isFirstPage = false;
        }
    }

    @Override
    public void onPageSelected(int position) {
        EventTracker.getInstance().logEvent("edit_tool_pic_preview");

        // The title counts imageUris, so page index 1 of 4 shows "2/4".
        activity.getSupportActionBar().setTitle((position + 1) + "/" + activity.imageUris.size());
        activity.currentUri = activity.imageUris.get(position);
        activity.drawUri = null;

        // drawUri is set only for a PNG page, and one of two runnables is posted 100 ms later.
        if(activity.pngUris.contains(activity.imageUris.get(position))) {
            activity.drawUri = activity.imageUris.get(position);
            activity.mViewPager.postDelayed(new ScrollToDrawRunnable(this), 100);
        } else {
            activity.drawUri = null;
            activity.mViewPager.postDelayed(new ScrollToPageRunnable(this), 100);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Both need activity.drawMenuItem, which is null until the options menu is created.
     */
    final void hideDrawItem() {
        activity.drawMenuItem.setVisible(false);
    }

    final void showDrawItemOnReturn() {
        activity.drawMenuItem.setVisible(true);
    }


}
