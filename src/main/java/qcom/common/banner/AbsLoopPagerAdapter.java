/*
 * Makes a ViewPager appear endless by reporting a huge page count and folding each page position
 * back onto a data index with modulo. BannerView asks for getStartPosition when the adapter is
 * set. It also receives item clicks and data-change calls from this adapter.
 */
package qcom.common.banner;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

/**
 * Pager adapter of a BannerView that loops: it reports many pages and maps each to
 * position % getDataCount(). Subclasses give the data count and each item's view.
 */
public abstract class AbsLoopPagerAdapter extends PagerAdapter {

    private final BannerView bannerView;

    public AbsLoopPagerAdapter(BannerView bannerView) {
        this.bannerView = bannerView;
    }

    public abstract int getDataCount();

    public abstract View getView(ViewGroup parent, int position);

    int getStartPosition() {
        int count = getDataCount();
        if (count <= 1) {
            return 0;
        }
        int half = Integer.MAX_VALUE / 4;
        // Rounds a point in the middle of the page range down to a multiple of the data count, so
        // paging starts on item 0 with room to swipe either way. With 3 items, 536870911 becomes
        // 536870910.
        return half - half % count;
    }

    @Override
    public int getCount() {
        int count = getDataCount();
        return count <= 1 ? count : Integer.MAX_VALUE / 2;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        final int real = position % getDataCount();
        View view = getView(container, real);
        view.setOnClickListener(v -> bannerView.dispatchItemClick(real));
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        bannerView.onDataChanged();
    }
}
