/*
 * Supplies a ViewPager with one GalleryFragment per image URI, each built on demand from its
 * position and URI. The listener stored by setListener is read only when getItem creates a
 * fragment, so it must be set before pages are created for them to receive it.
 */
package com.braberia.android.imagegallary.models;

import android.net.Uri;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.braberia.android.imagegallary.GalleryFragment;

import java.util.List;

public class GalleryAdapter extends FragmentStatePagerAdapter {
    private GalleryFragment.GalleryListener listener;

    private List<Uri> imageUris;


    public GalleryAdapter(FragmentActivity context, List<Uri> imageUris) {
        super(context.getSupportFragmentManager());
        this.imageUris = imageUris;

    }


    @Override
    public int getCount() {
        // The list is kept by reference, so the page count follows any later changes to it.
        return imageUris.size();
    }

    @Override
    public Fragment getItem(int position) {
        return GalleryFragment.newInstance(position, imageUris.get(position)).setListener(this.listener);
    }

    public void setListener(GalleryFragment.GalleryListener listener) {
        this.listener = listener;
    }
}
