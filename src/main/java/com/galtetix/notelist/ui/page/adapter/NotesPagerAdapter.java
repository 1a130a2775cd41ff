/*
 * Supplies one NoteListFragment page per category for ViewPager2, all using the same listType.
 * Item ids are category ids, so after setCategories the pager matches existing pages to categories
 * by id. Pages whose category is still present are kept, and the rest are dropped.
 */
package com.galtetix.notelist.ui.page.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.galtetix.notelist.constants.Constants;
import com.galtetix.notelist.data.bean.Category;
import com.galtetix.notelist.ui.page.NoteListFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 适用于 ViewPager2 的分类页适配器，每个分类对应一个笔记列表页面。
 */
public class NotesPagerAdapter extends FragmentStateAdapter {
    /**
     * The adapter's own list: the constructors and setCategories copy into it rather than keeping
     * the caller's list.
     */
    public final List<Category> categories = new ArrayList<>();
    public final Constants.NoteListType listType;

    public NotesPagerAdapter(@NonNull Fragment fa, @NonNull List<Category> initial, Constants.NoteListType listType) {
        super(fa);
        categories.addAll(initial);
        this.listType = listType;
    }

    public NotesPagerAdapter(@NonNull FragmentActivity fa, @NonNull List<Category> initial, Constants.NoteListType listType) {
        super(fa);
        categories.addAll(initial);
        this.listType = listType;
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public long getItemId(int position) {
        // Using the category id instead of the position lets a page keep its fragment when
        // categories are reordered.
        return getCategoryId(position);
    }

    @Override
    public boolean containsItem(long itemId) {
        // An id not found in the current list tells the pager that the old page's fragment can be
        // removed.
        for (Category c : categories) {
            if (c.getId() == itemId) return true;
        }
        return false;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        long cid = getCategoryId(position);
        return NoteListFragment.newCategoryInstance(cid, listType);
    }

    public int getPositionOfCategory(long categoryId) {
        for (int i = 0; i < categories.size(); i++) {
            Category c = categories.get(i);
            if (c.getId() == categoryId) return i;
        }
        return -1;
    }

    public long getCategoryId(int position) {
        // Out-of-range positions give -1.
        if (position < 0 || position >= categories.size()) return -1;
        return categories.get(position).getId();
    }

    public void setCategories(List<Category> newCategories) {
        // null counts as an empty list, which leaves the pager with no pages.
        List<Category> incoming = newCategories == null ? Collections.emptyList() : newCategories;
        categories.clear();
        categories.addAll(incoming);
        notifyDataSetChanged();
    }
}
