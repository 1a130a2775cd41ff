/*
 * Shows a row of category colors in a focusable PopupWindow under an anchor and animates it open
 * and shut. show() rebuilds one item per entry of
 * SettingsHelper.CategoryColorSettings.currentColors and places the window. showAnimated() then
 * widens the card and, 40 ms later, fans the items out from the first slot. A click tints the
 * first slot, reports the choice through ColorSelectListener, and slides the other items back
 * until the last one's end action dismisses the window. The callback stored by show() is shared
 * state: the dismiss listener reads it, so onDismiss follows every dismissal.
 */
package com.galtetix.notelist.ui.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.LongSparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.galtetix.notelist.R;
import com.galtetix.notelist.ui.page.helper.SettingsHelper;
import com.blankj.utilcode.util.SizeUtils;

public class ColorPickerPopup {

    public CardView cardBg;
    public LinearLayout colorContainer;
    public PopupWindow popupWindow;
    public int sideMargin;
    public int itemSpacing;
    public int innerMargin;
    public int popupHeight;

    public ColorSelectListener callback;

    public Handler handler = new Handler(Looper.getMainLooper());

    public interface ColorSelectListener {
        void onColorSelected(int selectColorId, int color);
        void onDismiss();
    }

    public ColorPickerPopup(Context context) {
        View popupView = LayoutInflater.from(context).inflate(R.layout.popup_color_picker, null);

        colorContainer = popupView.findViewById(R.id.color_container);
        cardBg = popupView.findViewById(R.id.cv_bg);

        sideMargin = context.getResources().getDimensionPixelSize(R.dimen.size_20dp);
        innerMargin = context.getResources().getDimensionPixelSize(R.dimen.size_16dp);
        itemSpacing = context.getResources().getDimensionPixelSize(R.dimen.size_26dp);
        // Fixed window height; show() also uses it to pull the popup up over the anchor.
        popupHeight = SizeUtils.dp2px(53);

        // 创建PopupWindow
        popupWindow = new PopupWindow(
                popupView,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                popupHeight,
                true
        );

        // 设置PopupWindow属性
        popupWindow.setOutsideTouchable(false);
        popupWindow.setElevation(SizeUtils.dp2px(8));
        // Style 0 turns off the window's own enter and exit animation, so the card and item
        // animations below are the only motion.
        popupWindow.setAnimationStyle(0);

        // Runs on every dismissal, from a color click or otherwise, and forwards to whichever
        // callback the latest show() stored.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (callback != null) {
                    callback.onDismiss();
                }
            }
        });
    }

    /**
     * Call this for each display: it replaces the previous items, so the row reflects the current
     * settings and the given selection.
     */
    public void show(View anchorView, int selectColor, ColorSelectListener callback) {
        this.callback = callback;

        Context context = anchorView.getContext();
        LongSparseArray<Integer> currentColors = SettingsHelper.CategoryColorSettings.currentColors;

        colorContainer.removeAllViews();
        // LongSparseArray keeps keys in ascending order, so the entry with the smallest key
        // becomes the fixed first slot.
        for (int i = 0; i < currentColors.size(); i++) {
            // The key is the id passed to onColorSelected and compared with selectColor; the value
            // is a color resource resolved just below.
            int selectColorId = (int) currentColors.keyAt(i);
            int colorRes = currentColors.valueAt(i);
            int color = ContextCompat.getColor(context, colorRes);

            View item = LayoutInflater.from(context).inflate(R.layout.color_item, colorContainer, false);
            ImageView iv = item.findViewById(R.id.color_item);
            View selectView = item.findViewById(R.id.select_view);
            iv.setColorFilter(color);
            if (selectColorId == selectColor) {
                selectView.setVisibility(View.VISIBLE);
            }

            iv.setOnClickListener(v -> onColorItemClicked(color, callback, selectColorId, v));

            // Invisible items still take up space but stay hidden until animateItemsIn() reveals
            // them, so none appears before the card has grown.
            item.setVisibility(View.INVISIBLE);
            colorContainer.addView(item);
        }

        // Shifts left by sideMargin and up by half of innerMargin plus the window height, less 2
        // dp; the negation comes before the integer division, so at 3x density 48 + 159 gives
        // -103, then +6 gives -97.
        popupWindow.showAsDropDown(anchorView, -sideMargin, -(innerMargin + popupHeight) / 2 + SizeUtils.dp2px(2));

        showAnimated();
    }

    /**
     * Order matters: the first slot is tinted and the listener told before the exit animation,
     * which ends in dismissal.
     */
    private void onColorItemClicked(int color, ColorSelectListener callback, int selectColor, View view) {
        updateAnchorColor(color);
        callback.onColorSelected(selectColor, color);
        animateItemsOut(callback);
    }

    /**
     * Child 0 is the slot that never moves, so tinting it shows the picked color while the others
     * slide away.
     */
    public final void updateAnchorColor(int color) {
        if (colorContainer.getChildCount() == 0) return;

        View first = colorContainer.getChildAt(0);
        ImageView iv = first.findViewById(R.id.color_item);
        iv.setColorFilter(color);
    }

    /**
     * Takes the card to 80% opacity over 180 ms after a 100 ms delay, during the exit;
     * expandCard() restores full opacity for the next show.
     */
    public final void fadeInCard() {
        cardBg.animate()
                .alpha(0.8f)
                .setStartDelay(100)
                .setDuration(180)
                .setInterpolator(new AccelerateInterpolator())
                .start();
    }

    /**
     * Child 0 stays put while the others slide back onto it, 15 ms apart and 150 ms each, so the
     * last child ends last and its end action dismisses the window; with five children that is at
     * 210 ms. With fewer than two children nothing here dismisses the window.
     */
    public final void animateItemsOut(ColorSelectListener callback) {
        fadeInCard();

        int count = colorContainer.getChildCount();
        for (int i = 1; i < count; i++) {
            View item = colorContainer.getChildAt(i);

            boolean isLast = (i == count - 1);

            ViewPropertyAnimator anim = item.animate()
                    .translationX(sideMargin)
                    .alpha(0f)
                    .setDuration(150)
                    .setStartDelay(i * 15);
            if (isLast) {
                anim.withEndAction(() -> {
                    hideAndDismiss(item, callback);
                });
            } else {
                anim.withEndAction(() -> item.setVisibility(View.GONE));
            }
        }
    }

    public final void showAnimated() {
        int count = colorContainer.getChildCount();
        expandCard(count);

        // The 40 ms delay lets the card start growing before the items move.
        handler.postDelayed(() -> {
            animateItemsIn();
        }, 40);
    }

    public final void expandCard(int childCount) {
        // Width is childCount slots of itemSpacing plus sideMargin, plus 1 px and 10 dp; it is set
        // before the scale animation so the final width is what grows.
        int targetWidth = (itemSpacing + sideMargin) * childCount + 1 + SizeUtils.dp2px(10);

        ViewGroup.LayoutParams realLp = cardBg.getLayoutParams();
        realLp.width = targetWidth;
        cardBg.requestLayout();

        // A left pivot makes the card grow rightward from the anchor side; alpha is reset because
        // a previous exit left it at 0.8.
        cardBg.setPivotX(0);
        cardBg.setScaleX(0.0f);
        cardBg.setAlpha(1f);

        cardBg.animate()
                .scaleX(1.0f)
                .setDuration(220)
                .setInterpolator(new DecelerateInterpolator())
                .start();
    }

    public final void animateItemsIn() {
        for (int i = 0; i < colorContainer.getChildCount(); i++) {
            View item = colorContainer.getChildAt(i);
            item.setVisibility(View.VISIBLE);

            // Child 0 is put at its final place at once; the rest start on top of it, transparent,
            // and fan out to sideMargin + itemSpacing * i, 30 ms apart, so item 2 stops two
            // spacings past the first slot.
            if (i == 0) {
                item.setTranslationX(sideMargin);
                item.setAlpha(1f);
            } else {
                item.setTranslationX(0);
                item.setAlpha(0f);

                item.animate()
                        .translationX(sideMargin + itemSpacing * i)
                        .alpha(1f)
                        .setDuration(200)
                        .setStartDelay(i * 30)
                        .start();
            }
        }
    }

    /**
     * Hides the last moving item so it does not linger over the first slot while the window
     * closes.
     */
    private void hideAndDismiss(View view, ColorSelectListener callback) {
        view.setVisibility(View.GONE);
        dismissPopup(callback);
    }

    /**
     * Dismissal fires the window's dismiss listener, which notifies the callback stored by show().
     */
    public final void dismissPopup(ColorSelectListener callback) {
        popupWindow.dismiss();
    }
}
