/*
 * Compact color picker that shows one main color and expands into a horizontal row of the other
 * category colors. initViews() and each expandItems() rebuild the row from
 * SettingsHelper.CategoryColorSettings.currentColors: entry 0 tints the main image and the later
 * entries become hidden items. Tapping the main image opens the row; while it is open, tapping any
 * color goes through selectColor(), which collapses the row and calls the listener only after the
 * collapse animation and the final tint finish. The expanded flag flips as soon as an animation
 * starts, not when it ends.
 */
package com.galtetix.notelist.ui.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.LongSparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.galtetix.notelist.R;
import com.galtetix.notelist.ui.page.helper.SettingsHelper;
import com.blankj.utilcode.util.SizeUtils;

public class ColorPickerView extends FrameLayout {

    /**
     * Background card whose width, corner radius and opacity are animated open, and whose width is
     * animated shut, behind the items.
     */
    public CardView cardBg;

    public ImageView mainColorImage;
    public View mainSelectView;
    public LinearLayout colorContainer;
    /**
     * Set by toggle() when each animation starts, so it tells which way the last toggle went, not
     * whether the motion is over.
     */
    public boolean expanded = false;
    /**
     * Id of the chosen color; setMainColor() keeps it at 1 or above, and a value of 1 is what
     * shows the main image's selection mark.
     */
    public int selectedColorId = 1;
    public OnColorSelectedListener listener;
    /**
     * Pixel sizes set in initViews(); the main image scales from collapsedSize to itemSize on
     * expand and back on collapse.
     */
    public int collapsedSize;
    public int itemSize;
    public int itemSpacing;

    public interface OnColorSelectedListener {
        void onColorSelected(int selectColorId, int color);

        void onExpandChanged(boolean expanded);
    }

    public ColorPickerView(Context context) {
        this(context, null);
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * While expanded, the main image stands for entry 0 of the color settings, so tapping it
     * selects that color; while collapsed, it opens the row.
     */
    private void onMainColorClick(View view) {
        if (expanded) {
            selectColor((int) SettingsHelper.CategoryColorSettings.currentColors.keyAt(0), ContextCompat.getColor(getContext(), SettingsHelper.CategoryColorSettings.currentColors.valueAt(0)));
        } else {
            toggle(null);
        }
    }

    /**
     * Without a listener nothing happens, not even a collapse. The listener call rides on
     * toggle()'s runnable, which only the collapse path runs, so it fires only when this is called
     * while expanded.
     */
    public final void selectColor(int selectColorId, int color) {
        if (listener == null) {
            return;
        }

        setMainColor(selectColorId, color);

        toggle(new Runnable() {
            @Override
            public void run() {
                listener.onColorSelected(selectColorId, color);
            }
        });
    }

    public void setMainColor(int selectColorId, int color) {
        // Ids of 0 or below fall back to 1. This tint shows at once; applyMainColor() re-tints
        // later from the settings for the stored id.
        this.selectedColorId = selectColorId > 0 ? selectColorId : 1;
        if (mainColorImage != null) {
            mainColorImage.setColorFilter(color);
        }
    }

    public final void toggle(Runnable doWhenPickSelectColor) {
        if (expanded) {
            collapseItems(doWhenPickSelectColor);
        } else {
            expandItems();
        }
        expanded = !expanded;
        // Only the main image's mark is handled here; item marks are set by createColorItem() when
        // the row is rebuilt.
        mainSelectView.setVisibility(selectedColorId == 1 && expanded ? VISIBLE : GONE);
    }

    public void collapse() {
        if (expanded) {
            toggle(null);
        }
    }

    public final void collapseItems(Runnable finishCallback) {
        int total = colorContainer.getChildCount();

        // The card starts shrinking 80 ms in, while the items are still fading back toward the
        // main image.
        scheduleCollapse();

        // Child 0 has the longest delay, total * 30ms, so it ends last. Its end action restores
        // the main image and runs finishCallback. With no children, that runs after the loop.
        for (int i = 0; i < colorContainer.getChildCount(); i++) {
            View item = colorContainer.getChildAt(i);

            // With four items the delays are 120, 90, 60 and 30 ms, so child 3 starts first and
            // child 0 ends at 270 ms.
            boolean isSelectedColor = (i == 0);

            // Items further from the first one start fading sooner
            ViewPropertyAnimator animate = item.animate()
                    .translationX(0)
                    .alpha(0f)
                    .setDuration(150)
                    .setStartDelay((total - i) * 30);
            if (isSelectedColor) {
                animate.withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        finishCollapse(item, finishCallback);
                    }
                });
            } else {
                animate.withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        hideView(item);
                    }
                });
            }
            animate.start();
        }
        if (total == 0) {
            finishCollapse(null, finishCallback);
        }
        // Drops the no-op click listener that expandItems() set while the row was open.
        cardBg.setOnClickListener(null);
    }

    /**
     * item is null when the row has no items. The main image shrinks back to scale 1 before the
     * color is applied and the callback runs.
     */
    private void finishCollapse(View item, Runnable finishCallback) {
        if (item != null) {
            item.setVisibility(GONE);
        }

        mainColorImage.animate()
                .scaleX(1)
                .scaleY(1)
                .setDuration(150)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        applyMainColor(finishCallback);
                    }
                })
                .start();
    }

    public static void hideView(View item) {
        item.setVisibility(GONE);
    }

    /**
     * Last step of a collapse: the main image takes the stored id's color from the settings, then
     * the pending listener call, if any, runs.
     */
    private void applyMainColor(Runnable finishCallback) {
        mainColorImage.setColorFilter(SettingsHelper.CategoryColorSettings.getCategoryColor(selectedColorId));
        if (finishCallback != null) {
            finishCallback.run();
        }
    }

    public final void scheduleCollapse() {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                collapseCard();
            }
        }, 80);
    }

    private void collapseCard() {
        // Animates from the card's current width down to 0 over 200 ms, writing the width into its
        // layout params on each frame.
        ValueAnimator collapse = ValueAnimator.ofInt(cardBg.getWidth(), 0);
        collapse.setDuration(200);
        collapse.addUpdateListener(animation -> {
            int width = (int) animation.getAnimatedValue();
            ViewGroup.LayoutParams lp = cardBg.getLayoutParams();
            lp.width = width;
            cardBg.setLayoutParams(lp);
        });
        collapse.start();
    }

    public final View createColorItem(int selectColorId, int color) {
        // Inflated with no parent, so the root gets default params when added to the container;
        // the image's own size is forced to itemSize.
        View item = LayoutInflater.from(getContext()).inflate(R.layout.color_item, null);
        ImageView iv = item.findViewById(R.id.color_item);

        ViewGroup.LayoutParams params = iv.getLayoutParams();
        params.width = itemSize;
        params.height = itemSize;
        iv.setLayoutParams(params);

        iv.setColorFilter(color);

        // Items start gone so they take no space until animateItemsIn(); the mark reflects
        // selectedColorId at build time, which is why expandItems() rebuilds the row.
        item.setVisibility(View.GONE);
        iv.setOnClickListener(v -> onItemClicked(selectColorId, color, v));
        View selectView = item.findViewById(R.id.select_view);
        if (selectColorId == selectedColorId) {
            selectView.setVisibility(VISIBLE);
        } else {
            selectView.setVisibility(GONE);
        }
        return item;
    }

    private void onItemClicked(int selectColorId, int color, View view) {
        selectColor(selectColorId, color);
    }

    public final void initViews() {
        inflate(getContext(), R.layout.view_color_picker, this);
        cardBg = findViewById(R.id.cv_bg);
        mainColorImage = findViewById(R.id.iv_main_color);
        mainSelectView = findViewById(R.id.main_select_view);
        colorContainer = findViewById(R.id.color_container);

        // With 16 and 20 dp, the main image scales by 1.25 when the row opens.
        collapsedSize = SizeUtils.dp2px(16);
        itemSize = SizeUtils.dp2px(20);
        itemSpacing = SizeUtils.dp2px(26);

        setColors(SettingsHelper.CategoryColorSettings.currentColors);

        // 点击选中色
        mainColorImage.setOnClickListener(v -> onMainColorClick(v));
    }

    public final void expandItems() {
        // Rebuilding first picks up changes in the color settings and marks the current selection
        // before the row is shown.
        setColors(SettingsHelper.CategoryColorSettings.currentColors);

        mainColorImage.animate()
                .scaleX((float) itemSize / collapsedSize)
                .scaleY((float) itemSize / collapsedSize)
                .setDuration(150)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        startExpandAnimation();
                    }
                })
                .start();

        // An empty listener makes the card take taps while open; collapseItems() removes it.
        cardBg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    private void startExpandAnimation() {
        // One extra slot for the main color
        animateCardWidth(colorContainer.getChildCount() + 1);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                animateItemsIn();
            }
        }, 40);
    }

    /**
     * At 3x density, 26 dp spacing, 20 dp items and five slots give (78 + 60) * 5 + 30 = 720 px.
     * The set's 300 ms duration and decelerate interpolator apply to all three animators,
     * replacing the alpha one's 250 ms.
     */
    public final void animateCardWidth(int childCount) {
        int end = (itemSpacing + itemSize) * childCount + SizeUtils.dp2px(10);

        ValueAnimator cardAnimator = ValueAnimator.ofInt(0, end);
        ValueAnimator radiusAnimator = ValueAnimator.ofFloat(SizeUtils.dp2px(13), SizeUtils.dp2px(27));

        cardBg.setAlpha(0.6f);
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(cardBg, "alpha", 0.6f, 1.0f);
        alphaAnim.setDuration(250);

        cardAnimator.addUpdateListener(animation -> applyWidth(animation));

        radiusAnimator.addUpdateListener(animation -> applyRadius(animation));

        AnimatorSet set = new AnimatorSet();
        set.playTogether(cardAnimator, radiusAnimator, alphaAnim);
        set.setDuration(300);
        set.setInterpolator(new DecelerateInterpolator());
        set.start();
    }

    /**
     * Each frame sets the new width through layout params, which triggers a fresh layout.
     */
    private void applyWidth(ValueAnimator animation) {
        int w = (int) animation.getAnimatedValue();
        ViewGroup.LayoutParams lp = cardBg.getLayoutParams();
        lp.width = w;
        cardBg.setLayoutParams(lp);
    }

    private void applyRadius(ValueAnimator animation) {
        float radius = (float) animation.getAnimatedValue();
        cardBg.setRadius(radius);
    }

    /**
     * Every item starts at the main image's spot, transparent, and slides right to itemSize plus
     * (i + 1) spacings, 30 ms after the one before; item 0 stops at itemSize + itemSpacing.
     */
    public final void animateItemsIn() {
        for (int i = 0; i < colorContainer.getChildCount(); i++) {
            View item = colorContainer.getChildAt(i);
            item.setVisibility(View.VISIBLE);

            item.setTranslationX(0);
            item.setAlpha(0f);
            item.animate()
                    .translationX(itemSize + itemSpacing * (i + 1))
                    .alpha(1f)
                    .setDuration(200)
                    .setStartDelay(i * 30)
                    .start();
        }
    }

    /**
     * Expects at least one entry: entry 0 tints the main image and gets no item in the row. Keys
     * are cast to int and used as color ids; values are color resources.
     */
    public void setColors(LongSparseArray<Integer> colors) {
        colorContainer.removeAllViews();

        int colorRes = colors.valueAt(0);
        int index0Color = ContextCompat.getColor(getContext(), colorRes);
        mainColorImage.setColorFilter(index0Color);

        for (int i = 1; i < colors.size(); ++i) {
            colorRes = colors.valueAt(i);
            int color = ContextCompat.getColor(getContext(), colorRes);
            View item = createColorItem((int) colors.keyAt(i), color);
            colorContainer.addView(item);
        }
    }

    /**
     * Must be set before any pick takes effect, since selectColor() returns early without it.
     */
    public void setOnColorSelectedListener(OnColorSelectedListener listener) {
        this.listener = listener;
    }
}
