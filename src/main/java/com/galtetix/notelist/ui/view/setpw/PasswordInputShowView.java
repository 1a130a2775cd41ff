/*
 * Displays entry progress for a four-slot password, where each slot is a text view, a dot image
 * and an underline. inputCount is both the number of filled slots and the index of the next slot
 * to fill. setPassword shows the typed digit for 200 ms and then a posted per-slot clear task
 * turns it into a dot. appendDigit shows the digit with no timer, and deleteLast redraws earlier
 * slots as dots and blanks the rest. reset and showErrorState blank every slot, cancel pending
 * clear tasks and set the underline colour. The mutating methods synchronize on this view.
 */
package com.galtetix.notelist.ui.view.setpw;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galtetix.notelist.R;

import java.util.ArrayList;
import java.util.List;

import app.notes.AppVariant;
import app.util3.EditorSpanUtils;

public class PasswordInputShowView extends LinearLayout {

    public PasswordInputShowView(@NonNull Context context) {
        this(context, null);
    }

    public PasswordInputShowView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PasswordInputShowView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public TextView passwordText1;
    public TextView passwordText2;
    public TextView passwordText3;
    public TextView passwordText4;

    public View lineView1;
    public View lineView2;
    public View lineView3;
    public View lineView4;

    public ImageView passwordImage1;
    public ImageView passwordImage2;
    public ImageView passwordImage3;
    public ImageView passwordImage4;

    /**
     * Parallel lists: index i names the same slot in passwordTexts, passwordImages and clearTasks,
     * filled by initView in slot order 1 to 4.
     */
    public List<TextView> passwordTexts = new ArrayList<>();
    public List<ImageView> passwordImages = new ArrayList<>();
    /**
     * One task per slot that replaces a shown digit with a dot; setPassword posts it, and every
     * other change to that slot cancels it first.
     */
    public List<Runnable> clearTasks = new ArrayList<>();

    /**
     * Ranges from -1 to 4; deleteLast on an empty view leaves -1, which appendDigit and
     * setPassword read as 0.
     */
    public int inputCount = 0;

    /**
     * Run 200 ms after setPassword fills slot 1: hides the digit and shows the round dot.
     */
    private void clearSlot1() {
        passwordText1.setText(null);
        passwordImage1.setImageResource(R.drawable.shape_input_round);
    }

    private void clearSlot2() {
        passwordText2.setText(null);
        passwordImage2.setImageResource(R.drawable.shape_input_round);
    }

    private void clearSlot3() {
        passwordText3.setText(null);
        passwordImage3.setImageResource(R.drawable.shape_input_round);
    }

    private void clearSlot4() {
        passwordText4.setText(null);
        passwordImage4.setImageResource(R.drawable.shape_input_round);
    }


    public final void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View rootView = inflater.inflate(R.layout.layout_password_input, this);
        setOrientation(LinearLayout.HORIZONTAL);

        passwordText1 = rootView.findViewById(R.id.tv_password_1);
        passwordText2 = rootView.findViewById(R.id.tv_password_2);
        passwordText3 = rootView.findViewById(R.id.tv_password_3);
        passwordText4 = rootView.findViewById(R.id.tv_password_4);

        lineView1 = rootView.findViewById(R.id.tv_line_1);
        lineView2 = rootView.findViewById(R.id.tv_line_2);
        lineView3 = rootView.findViewById(R.id.tv_line_3);
        lineView4 = rootView.findViewById(R.id.tv_line_4);

        passwordImage1 = rootView.findViewById(R.id.iv_password_1);
        passwordImage2 = rootView.findViewById(R.id.iv_password_2);
        passwordImage3 = rootView.findViewById(R.id.iv_password_3);
        passwordImage4 = rootView.findViewById(R.id.iv_password_4);

        // Each Runnable instance is kept in clearTasks because View.removeCallbacks only cancels
        // the exact instance that was posted.
        Runnable r1 = () -> PasswordInputShowView.this.clearSlot1();
        Runnable r2 = () -> PasswordInputShowView.this.clearSlot2();
        Runnable r3 = () -> PasswordInputShowView.this.clearSlot3();
        Runnable r4 = () -> PasswordInputShowView.this.clearSlot4();

        passwordTexts.add(passwordText1);
        passwordTexts.add(passwordText2);
        passwordTexts.add(passwordText3);
        passwordTexts.add(passwordText4);

        passwordImages.add(passwordImage1);
        passwordImages.add(passwordImage2);
        passwordImages.add(passwordImage3);
        passwordImages.add(passwordImage4);

        clearTasks.add(r1);
        clearTasks.add(r2);
        clearTasks.add(r3);
        clearTasks.add(r4);


        // Starts with all slots blank and the normal underline colour.
        reset();
    }

    /**
     * Cancelling the pending tasks matters, because otherwise a task queued by setPassword could
     * draw a dot into a slot that was just blanked.
     */
    public void reset() {
        synchronized (this) {
            for (int i = 0; i < passwordTexts.size(); i++) {
                final ImageView imageView = passwordImages.get(i);
                imageView.setImageResource(R.drawable.shape_input_transparent);
                passwordTexts.get(i).setText(null);
                passwordTexts.get(i).removeCallbacks(clearTasks.get(i));
            }

            inputCount = 0;

            setLineState(false);
        }
    }

    /**
     * 显示错误情况，红色圆点红色线
     */
    public void showErrorState() {
        // Every slot turns red whatever was filled. The next setPassword repaints all slots, but
        // appendDigit only repaints its own slot, and the underlines stay red until reset.
        synchronized (this) {
            for (int i = 0; i < passwordTexts.size(); i++) {
                final ImageView imageView = passwordImages.get(i);
                imageView.setImageResource(R.drawable.shape_input_round_red);
                passwordTexts.get(i).setText(null);
                passwordTexts.get(i).removeCallbacks(clearTasks.get(i));
            }

            inputCount = 0;

            setLineState(true);

        }
    }

    public void appendDigit(String digit) {
        synchronized (this) {

            if (inputCount == -1) {
                inputCount = 0;
            }

            if (inputCount < 0) {
                return;
            }

            // Once four slots are filled, further digits are ignored.
            if (inputCount < passwordTexts.size()) {
                final TextView textView = passwordTexts.get(inputCount);
                final ImageView imageView = passwordImages.get(inputCount);

                // Unlike setPassword, no clear task is posted, so the digit stays visible.
                imageView.setImageResource(R.drawable.shape_input_transparent);
                textView.setText(digit);
                textView.removeCallbacks(clearTasks.get(inputCount));

                ++inputCount;

            }
        }
    }

    // 删除上一个
    public void deleteLast() {
        synchronized (this) {

            // Floored at -1; e.g. going from 3 to 2 leaves slots 1 and 2 as dots and slots 3 and 4
            // blank, while going from 0 to -1 returns without touching any view.
            inputCount = Math.max(-1, inputCount - 1);

            if (inputCount < 0) {
                return;
            }

            if (inputCount >= passwordTexts.size()) {
                return;
            }

            for (int i = 0; i < passwordTexts.size(); i++) {
                final TextView textView = passwordTexts.get(i);
                final ImageView imageView = passwordImages.get(i);

                // Slots before the new count become dots at once, including one still showing a
                // digit, and its pending task is cancelled so it cannot fire later.
                if (i < inputCount) {
                    imageView.setImageResource(R.drawable.shape_input_round);
                    textView.setText(null);
                    textView.removeCallbacks(clearTasks.get(i));
                } else if (i >= inputCount) {
                    imageView.setImageResource(R.drawable.shape_input_transparent);
                    textView.setText(null);
                    textView.removeCallbacks(clearTasks.get(i));
                }
            }
        }
    }

    /**
     * Red when in error; otherwise the theme attribute colour when the AppVariant check passes,
     * else a fixed colour.
     */
    public void setLineState(boolean isError) {
        if (isError) {
            lineView1.setBackgroundColor(getResources().getColor(R.color.red_FF5785));
            lineView2.setBackgroundColor(getResources().getColor(R.color.red_FF5785));
            lineView3.setBackgroundColor(getResources().getColor(R.color.red_FF5785));
            lineView4.setBackgroundColor(getResources().getColor(R.color.red_FF5785));
        } else if (AppVariant.isBianqianApp()){
            lineView1.setBackgroundColor(EditorSpanUtils.resolveThemeColor(getContext(),R.attr.follow_theme));
            lineView2.setBackgroundColor(EditorSpanUtils.resolveThemeColor(getContext(),R.attr.follow_theme));
            lineView3.setBackgroundColor(EditorSpanUtils.resolveThemeColor(getContext(),R.attr.follow_theme));
            lineView4.setBackgroundColor(EditorSpanUtils.resolveThemeColor(getContext(),R.attr.follow_theme));
        } else {
            lineView1.setBackgroundColor(getResources().getColor(R.color.color_FF62A2F8));
            lineView2.setBackgroundColor(getResources().getColor(R.color.color_FF62A2F8));
            lineView3.setBackgroundColor(getResources().getColor(R.color.color_FF62A2F8));
            lineView4.setBackgroundColor(getResources().getColor(R.color.color_FF62A2F8));
        }
    }

    /**
     * Trace with inputCount 2 and input "5": slots 1 and 2 show dots, slot 3 shows "5" with no
     * image and becomes a dot after 200 ms, slot 4 is blank, and inputCount ends at 3.
     */
    public void setPassword(String input) {
        synchronized (this) {

            if (inputCount == -1) {
                inputCount = 0;
            }

            if (inputCount < 0) {
                return;
            }

            if (inputCount >= passwordTexts.size()) {
                return;
            }


            for (int i = 0; i < passwordTexts.size(); i++) {
                final TextView textView = passwordTexts.get(i);
                final ImageView imageView = passwordImages.get(i);

                if (i > inputCount) {
                    imageView.setImageResource(R.drawable.shape_input_transparent);
                    textView.setText(null);
                    textView.removeCallbacks(clearTasks.get(i));
                } else if (i < inputCount) {
                    imageView.setImageResource(R.drawable.shape_input_round);
                    textView.setText(null);
                    textView.removeCallbacks(clearTasks.get(i));
                } else {
                    // With the image removed, only the digit is visible in this slot.
                    imageView.setImageDrawable(null);
                    textView.setText(input);

                    // 短暂显示输入的数字，随后变为圆点
                    textView.removeCallbacks(clearTasks.get(i));
                    // The removeCallbacks just before leaves at most one pending task per slot, so
                    // a fast repeat cannot queue a second one.
                    textView.postDelayed(clearTasks.get(i), 200);

                }
            }


            // The count advances only after the loop, so the loop compares each slot against the
            // index being filled.
            ++inputCount;
        }
    }
}
