/*
 * Tints an image button with the chosen colour and opens a ColorPickerPopup on tap. A tap scales
 * the button up, then shows the popup; each pick updates the stored id, colour and tint. When the
 * popup closes, the button scales back and then reports the last id and colour. When locked, a tap
 * only reports (0, 0).
 */
package com.galtetix.notelist.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 颜色选择气泡按钮
 */
public class ColorPickerPopView extends AppCompatImageView {

    public interface ColorSelectListener {
        public void onColorSelected(int position, int color);
    }

    public ColorPickerPopup popup;
    /**
     * Passed to the popup as the current choice; starts at 1.
     */
    public int colorId = 1;
    public int color = 0;
    public ColorSelectListener colorListener;
    // 是否锁定选择颜色，锁定后不能再选择颜色
    public boolean locked = false;

    public ColorPickerPopView(Context context) {
        super(context);
        initPopup();
    }

    public ColorPickerPopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPopup();
    }

    /**
     * Builds the popup once for this view and sends clicks to onPopClick.
     */
    public final void initPopup() {
        popup = new ColorPickerPopup(getContext());
        setOnClickListener(view -> onPopClick(view));
    }

    /**
     * 选择颜色后更新颜色
     */
    public void applyColor(int colorId, int color) {
        // Updates the stored colour and tint without calling the listener.
        this.colorId = colorId;
        this.color = color;
        setColorFilter(color);
    }

    private void onPopClick(View view) {
        // A locked view skips the popup and reports position 0 and colour 0.
        if (locked) {
            if (colorListener != null) {
                colorListener.onColorSelected(0, 0);
            }
            return;
        }
        // The popup opens only after the 150 ms grow animation ends.
        animate().setDuration(150)
                .scaleX(1.25f)
                .scaleY(1.25f)
                .withEndAction(() -> showPopup())
                .start();
    }

    private void showPopup() {
        if (popup == null) {
            popup = new ColorPickerPopup(getContext());
        }
        popup.show(this, colorId, new ColorPickerPopup.ColorSelectListener() {
            @Override
            public void onColorSelected(int colorId, int color) {
                // Each pick changes the tint at once; the listener is told only on dismiss.
                ColorPickerPopView.this.colorId = colorId;
                ColorPickerPopView.this.color = color;
                setColorFilter(color);
            }

            @Override
            public void onDismiss() {
                // colorId and color here are this view's fields, so the report carries the last
                // pick, or the earlier choice when nothing was picked, after the shrink finishes.
                ColorPickerPopView.this.animate()
                        .setDuration(150)
                        .scaleX(1.0f)
                        .scaleY(1.0f)
                        .withEndAction(new Runnable() {
                            @Override
                            public void run() {
                                if (colorListener != null) {
                                    colorListener.onColorSelected(colorId, color);
                                }
                            }
                        })
                        .start();
            }
        });
    }

    public void setLock(boolean lock) {
        this.locked = lock;
    }

    public void setOnColorSelectedListener(ColorSelectListener listener) {
        colorListener = listener;
    }
}
