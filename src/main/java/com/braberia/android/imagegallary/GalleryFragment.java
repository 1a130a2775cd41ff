package com.braberia.android.imagegallary;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;

/**
 * One page of the image gallery: the picture at its uri, zoomable; a tap on it tells the listener
 * to show or hide the screen's bars.
 */
public class GalleryFragment extends Fragment {

    private static final String ARG_POSITION = "position";
    private static final String ARG_URI = "uri";

    /** The screen hosting the pages. */
    public interface GalleryListener {
        /** A tap on the picture (isGestureBack true): show or hide the bars. */
        void toggleBars(boolean isGestureBack);
    }

    private GalleryListener listener;

    public static GalleryFragment newInstance(int position, Uri uri) {
        GalleryFragment fragment = new GalleryFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        args.putParcelable(ARG_URI, uri);
        fragment.setArguments(args);
        return fragment;
    }

    public GalleryFragment setListener(GalleryListener listener) {
        this.listener = listener;
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        PhotoView photoView = new PhotoView(inflater.getContext());
        photoView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        photoView.setOnPhotoTapListener((view, x, y) -> {
            if (listener != null) {
                listener.toggleBars(true);
            } else if (getActivity() instanceof GalleryListener) {
                ((GalleryListener) getActivity()).toggleBars(true);
            }
        });
        Uri uri = getArguments() != null ? getArguments().getParcelable(ARG_URI) : null;
        Glide.with(photoView).load(uri).into(photoView);
        return photoView;
    }
}
