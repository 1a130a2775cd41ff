/*
 * Base class for TextBanner adapters that are backed by a list. It holds a context, a
 * LayoutInflater made from that context and an optional item list. Subclasses get a null-safe item
 * count and access by position.
 */
package notes.pro.android.notepad.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;

import java.util.List;

import notes.pro.android.notepad.view.TextBanner;

public abstract class TextBaseAdapter<T> extends TextBanner.BaseBannerAdapter {

    protected Context context;

    protected LayoutInflater inflater;

    protected List<T> items;

    public TextBaseAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public TextBaseAdapter(Context context, List<T> items) {
        this(context);
        this.items = items;
    }

    @Override
    public int getCount() {
        // The one-argument constructor leaves items null. That case reports zero items.
        return items == null ? 0 : items.size();
    }

    /**
     * The position must be between 0 and getCount() - 1.
     */
    public T getItem(int position) {
        return items.get(position);
    }
}
