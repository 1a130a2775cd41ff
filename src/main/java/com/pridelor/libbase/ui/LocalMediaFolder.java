package com.pridelor.libbase.ui;

import java.util.ArrayList;
import java.util.List;

/**
 * A folder (media bucket) of the device with the media found in it, newest first; its cover is the newest one.
 */
public class LocalMediaFolder {
    private final long bucketId;
    private final String name;
    private final List<LocalMedia> mediaList = new ArrayList<>();

    public LocalMediaFolder(long bucketId, String name) {
        this.bucketId = bucketId;
        this.name = name;
    }

    public long getBucketId() {
        return bucketId;
    }

    public String getName() {
        return name;
    }

    public List<LocalMedia> getMediaList() {
        return mediaList;
    }

    public int getMediaCount() {
        return mediaList.size();
    }

    public String getCoverPath() {
        return mediaList.isEmpty() ? null : mediaList.get(0).getDisplayPath();
    }

    public void addMedia(LocalMedia media) {
        mediaList.add(media);
    }
}
