/*
 * A mutable row value with a DiffCallback, so a list adapter can work out which rows were added,
 * removed or changed.
 */
package com.pridelor.libbase.ui.setting.bean;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import java.util.Objects;

/**
 * One row of the settings list: its icon and its title. Rows are told apart by their title.
 */
public class MyListBean {
    private int icon;
    private String title;

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public static class DiffCallback extends DiffUtil.ItemCallback<MyListBean> {
        @Override
        public boolean areItemsTheSame(@NonNull MyListBean oldItem, @NonNull MyListBean newItem) {
            // Rows with the same title count as the same row, so titles should be unique within
            // one list for rows to be matched correctly.
            return Objects.equals(oldItem.getTitle(), newItem.getTitle());
        }

        @Override
        public boolean areContentsTheSame(@NonNull MyListBean oldItem, @NonNull MyListBean newItem) {
            // Once areItemsTheSame has matched the titles, only a changed icon marks the row as
            // changed.
            return oldItem.getIcon() == newItem.getIcon() && Objects.equals(oldItem.getTitle(), newItem.getTitle());
        }
    }
}
