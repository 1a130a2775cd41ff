// Stand-in for hongyang's FlowLayout (com.zhy.view.flowlayout, not served here): a FlowLayout of
// tags from a TagAdapter; a tap selects or clears a tag (up to max_select, -1 for no limit, 0 for
// none) and is reported to the OnTagClickListener.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.galtetix.notelist.R;

import java.util.LinkedHashSet;
import java.util.Set;

public class TagFlowLayout extends FlowLayout {

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private TagAdapter mTagAdapter;
    private OnTagClickListener mOnTagClickListener;
    private final int maxSelect;
    private final Set<Integer> selected = new LinkedHashSet<>();

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TagFlowLayout);
        maxSelect = ta.getInt(R.styleable.TagFlowLayout_max_select, -1);
        ta.recycle();
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        mOnTagClickListener = onTagClickListener;
    }

    public void setAdapter(TagAdapter adapter) {
        mTagAdapter = adapter;
        mTagAdapter.setOnDataChangedListener(this::changeAdapter);
        selected.clear();
        changeAdapter();
    }

    public TagAdapter getAdapter() {
        return mTagAdapter;
    }

    @SuppressWarnings("unchecked")
    private void changeAdapter() {
        removeAllViews();
        TagAdapter adapter = mTagAdapter;
        for (int i = 0; i < adapter.getCount(); i++) {
            View tagView = adapter.getView(this, i, adapter.getItem(i));
            if (tagView.getParent() instanceof ViewGroup) {
                ((ViewGroup) tagView.getParent()).removeView(tagView);
            }
            ViewGroup.LayoutParams lp = tagView.getLayoutParams();
            addView(tagView, lp != null ? generateLayoutParams(lp) : generateDefaultLayoutParams());
            final int position = i;
            tagView.setDuplicateParentStateEnabled(false);
            tagView.setClickable(true);
            // This stub marks a chosen tag with the view's selected state, while the library wraps
            // each tag in a checkable container and shows state_checked, so a selector keyed on
            // state_checked does not change here.
            tagView.setSelected(selected.contains(position));
            tagView.setOnClickListener(v -> onTagClicked(v, position));
        }
        selected.retainAll(positions(adapter.getCount()));
    }

    private static Set<Integer> positions(int count) {
        Set<Integer> all = new LinkedHashSet<>();
        for (int i = 0; i < count; i++) all.add(i);
        return all;
    }

    private void onTagClicked(View view, int position) {
        toggleSelection(view, position);
        if (mOnTagClickListener != null) {
            mOnTagClickListener.onTagClick(view, position, this);
        }
    }

    /**
     * In this stub no adapter callback or selection listener hears of the change, and the
     * selection is not kept in saved instance state as the library keeps it.
     */
    private void toggleSelection(View view, int position) {
        if (selected.contains(position)) {
            selected.remove(position);
            view.setSelected(false);
            return;
        }
        if (maxSelect == 0) {
            return;
        }
        if (maxSelect == 1 && !selected.isEmpty()) {
            int previous = selected.iterator().next();
            selected.clear();
            if (previous < getChildCount()) getChildAt(previous).setSelected(false);
        } else if (maxSelect > 0 && selected.size() >= maxSelect) {
            return;
        }
        selected.add(position);
        view.setSelected(true);
    }
}
