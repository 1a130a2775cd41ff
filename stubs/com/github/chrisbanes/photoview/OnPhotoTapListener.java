// Stand-in for PhotoView (com.github.chrisbanes.photoview, not served here): a tap on the photo.
package com.github.chrisbanes.photoview;

import android.widget.ImageView;

public interface OnPhotoTapListener {

    /**
     * @param x where the photo was tapped, from 0 (left edge of the photo) to 1 (right edge)
     * @param y likewise from the top edge to the bottom edge
     */
    void onPhotoTap(ImageView view, float x, float y);
}
