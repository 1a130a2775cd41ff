/*
 * Keeps its settings in the fragment arguments. newInstance writes the selected colour, the shape
 * name, the colour array and the column count. onCreateDialog reads them back to build a
 * GridLayout of swatch views inside a plain AlertDialog.
 */
package com.onegravity.colorpreference;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridLayout;

/**
 * Dialog showing a grid of colour swatches (ColorDialogHelper.showColorDialog). Tapping a swatch
 * hands its colour to the ColorPickerListener and closes the dialog; the selected colour has a
 * ring.
 */
public class ColorPickerDialogFragment extends DialogFragment {

    public interface ColorPickerListener {
        void onColorSelected(int color);
    }

    /**
     * newInstance writes each of these argument keys and onCreateDialog reads it, so renaming a
     * key means changing it in both places.
     */
    private static final String KEY_SELECTED = "selected_color";
    private static final String KEY_SHAPE = "color_shape";
    private static final String KEY_COLORS = "colors";
    private static final String KEY_COLUMNS = "columns";

    private ColorPickerListener listener;

    /**
     * A null shape is stored as CIRCLE's name, so valueOf in onCreateDialog finds a constant. A
     * null colors array gives an empty grid.
     */
    public static ColorPickerDialogFragment newInstance(int selectedColor, ColorShape colorShape, int[] colors, int columns) {
        ColorPickerDialogFragment fragment = new ColorPickerDialogFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_SELECTED, selectedColor);
        args.putString(KEY_SHAPE, colorShape == null ? ColorShape.CIRCLE.name() : colorShape.name());
        args.putIntArray(KEY_COLORS, colors);
        args.putInt(KEY_COLUMNS, columns);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The listener lives only in this field, not in the arguments, so a fragment the system
     * re-creates has none until this is called again. Without a listener, a tap only dismisses the
     * dialog.
     */
    public void setColorPickerListener(ColorPickerListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        int selected = args.getInt(KEY_SELECTED);
        ColorShape shape = ColorShape.valueOf(args.getString(KEY_SHAPE));
        int[] colors = args.getIntArray(KEY_COLORS);
        // A stored column count of 0 or less becomes 1, so the grid always gets at least one
        // column.
        int columns = Math.max(1, args.getInt(KEY_COLUMNS));

        // Converts dp to pixels. At density 2.0 a swatch is 80 px square, each margin is 12 px and
        // the grid padding is 24 px.
        float density = getActivity().getResources().getDisplayMetrics().density;
        int size = (int) (40 * density);
        int margin = (int) (6 * density);
        GridLayout grid = new GridLayout(getActivity());
        grid.setColumnCount(columns);
        grid.setPadding(margin * 2, margin * 2, margin * 2, margin * 2);
        if (colors != null) {
            for (int color : colors) {
                View swatch = new View(getActivity());
                GradientDrawable drawable = new GradientDrawable();
                drawable.setShape(shape == ColorShape.CIRCLE ? GradientDrawable.OVAL : GradientDrawable.RECTANGLE);
                drawable.setColor(color);
                // Colours are compared by exact int value. Every swatch equal to the selected
                // colour gets the 3 dp ring, and no swatch does if that colour is not in the
                // array.
                if (color == selected) {
                    drawable.setStroke((int) (3 * density), Color.DKGRAY);
                }
                swatch.setBackground(drawable);
                GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
                lp.width = size;
                lp.height = size;
                lp.setMargins(margin, margin, margin, margin);
                swatch.setLayoutParams(lp);
                swatch.setOnClickListener(v -> {
                    if (listener != null) listener.onColorSelected(color);
                    dismiss();
                });
                grid.addView(swatch);
            }
        }
        FrameLayout root = new FrameLayout(getActivity());
        root.addView(grid, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new AlertDialog.Builder(getActivity()).setView(root).create();
    }
}
