/*
 * Row of PIN_LENGTH single-character numeric cells for a code. Each cell's text watcher moves
 * focus forward after a digit. When joining every cell gives PIN_LENGTH characters, the watcher
 * hands that string to the listener. Each cell's key listener treats delete on an empty cell as
 * clearing and focusing the previous cell. getText() is the shared read of all cells, so
 * completion is judged on the whole row, not on the cell just edited.
 */
package com.pridelor.libbase.login.view.pinview;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

/**
 * Row of one-digit cells for an SMS code. Typing a digit moves on to the next cell, delete on an
 * empty cell goes back; once every cell holds a digit the listener gets the whole code.
 */
public class PinView extends LinearLayout {

    /** The server's SMS codes have 6 digits. */
    public static final int PIN_LENGTH = 6;

    /**
     * Holds the cells in display order; the key listener reaches neighbours through cells[index -
     * 1], so the order must match the layout.
     */
    public final EditText[] cells = new EditText[PIN_LENGTH];
    /**
     * May be null; completion is then silently skipped.
     */
    public PinCompletionListener listener;

    public PinView(Context context) {
        this(context, null);
    }

    public PinView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        for (int i = 0; i < PIN_LENGTH; i++) {
            cells[i] = createCell(context, i);
            // Zero width with weight 1 splits the row's width equally among the cells.
            LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
            addView(cells[i], params);
        }
    }

    private EditText createCell(Context context, int index) {
        AppCompatEditText cell = new AppCompatEditText(context);
        cell.setGravity(Gravity.CENTER);
        cell.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Limits each cell to one character, so typing into a filled cell is dropped rather than
        // spilling into the next one.
        cell.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
        cell.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only a filled cell triggers anything; clearing a cell (length 0) neither moves
                // focus nor notifies.
                if (s.length() == 1) {
                    // The last cell (index 5) has no next cell, so focus stays there.
                    if (index < PIN_LENGTH - 1) {
                        focusAt(index + 1);
                    }
                    // Checked after every digit in any cell. If cells are filled out of order, the
                    // call fires when the last empty one gets its digit, and it fires again if a
                    // cell is cleared and refilled.
                    String code = getText();
                    if (code.length() == PIN_LENGTH && listener != null) {
                        listener.onPinCompleted(code);
                    }
                }
            }
        });
        cell.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Delete in a non-empty cell is left to the EditText. Only delete on an empty cell
                // after the first is handled here. Example: cells 0 to 2 filled and focus in empty
                // cell 3, so delete clears cell 2 and focuses it.
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN
                        && cells[index].length() == 0 && index > 0) {
                    cells[index - 1].setText("");
                    focusAt(index - 1);
                    // Returning true consumes the key so the cell does not process it as well.
                    return true;
                }
                return false;
            }
        });
        return cell;
    }

    public void setOnPinCompletionListener(PinCompletionListener listener) {
        this.listener = listener;
    }

    /** The digits typed so far, in cell order. */
    public String getText() {
        // Empty cells add nothing, so gaps shrink the string: digits in cells 0 and 2 only give a
        // two-character result.
        StringBuilder builder = new StringBuilder();
        for (EditText cell : cells) {
            builder.append(cell.getText());
        }
        return builder.toString();
    }

    public void clearPin() {
        for (EditText cell : cells) {
            cell.setText("");
        }
        // Each setText("") fires a watcher with empty text, which does nothing; focus then returns
        // to the first cell.
        focusAt(0);
    }

    public void focusAt(int index) {
        // Out-of-range indexes are ignored, so callers can pass index + 1 or index - 1 without
        // checking bounds.
        if (index >= 0 && index < PIN_LENGTH) {
            cells[index].requestFocus();
        }
    }
}
