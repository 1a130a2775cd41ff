/*
 * List item with a label, a key and a position. It supplies a display name and a DiffUtil callback
 * that matches items by key.
 */
package com.pridelor.libbase.appbase.bean;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import java.util.Objects;

public class BaseEntryBean {
    public String label;
    public String key;
    public int position;

    public int getPosition() {
        return position;
    }

    public String getDisplayName() {
        // A label made only of digits is replaced by the key. For example, label "12" shows the
        // key, while label "Home" shows itself.
        return TextUtils.isDigitsOnly(label)? key:label;
    }

    public String getKey() {
        return key;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * Treats two items as the same entry when their keys are equal. oldItem's key must be
     * non-null, because equals is called on it.
     */
    public static class DiffCallback extends DiffUtil.ItemCallback<BaseEntryBean> {
        @Override
        public boolean areItemsTheSame(@NonNull BaseEntryBean oldItem, @NonNull BaseEntryBean newItem) {
            String oldName = oldItem.getKey();
            String newName = newItem.getKey();

            return oldName.equals(newName);
        }

        @Override
        public boolean areContentsTheSame(@NonNull BaseEntryBean oldItem, @NonNull BaseEntryBean newItem) {
            // Contents are compared through BaseEntryBean's equals via Objects.equals.
            return Objects.equals(oldItem, newItem);
        }
    }
}
