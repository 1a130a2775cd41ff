package com.pridelor.libbase.ui;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import java.util.Objects;

/**
 * One image or video found on the device: its file path, the string to load it from (its content URI where the
 * platform gives no direct file access), its MIME type and when it was added.
 */
public class LocalMedia {
    private final long id;
    private final String path;
    private final String displayPath;
    private final String mimeType;
    private final long dateAdded;

    public LocalMedia(long id, String path, String displayPath, String mimeType, long dateAdded) {
        this.id = id;
        this.path = path;
        this.displayPath = displayPath;
        this.mimeType = mimeType;
        this.dateAdded = dateAdded;
    }

    public long getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public String getDisplayPath() {
        return displayPath;
    }

    public String getMimeType() {
        return mimeType;
    }

    public long getDateAdded() {
        return dateAdded;
    }

    public static class DiffCallback extends DiffUtil.ItemCallback<LocalMedia> {
        @Override
        public boolean areItemsTheSame(@NonNull LocalMedia oldItem, @NonNull LocalMedia newItem) {
            return Objects.equals(oldItem.getPath(), newItem.getPath());
        }

        @Override
        public boolean areContentsTheSame(@NonNull LocalMedia oldItem, @NonNull LocalMedia newItem) {
            return Objects.equals(oldItem.getDisplayPath(), newItem.getDisplayPath())
                    && oldItem.getDateAdded() == newItem.getDateAdded();
        }
    }
}
