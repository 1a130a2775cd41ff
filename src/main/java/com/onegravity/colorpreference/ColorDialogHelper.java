/*
 * Builds color lists from Android array resources and opens, or re-links, a color picker dialog
 * fragment in the hosting activity. showColorDialog adds the fragment under a tag. attachListener
 * later finds it by that same tag to set a new listener, so both calls must use the same id.
 */
package com.onegravity.colorpreference;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;

import androidx.annotation.ArrayRes;

import com.blankj.utilcode.util.ActivityUtils;

public class ColorDialogHelper {

    public static int[] getColorArray(@ArrayRes int arrayRes, Context context) {
        String[] names = context.getResources().getStringArray(arrayRes);
        int[] rgbColors = context.getResources().getIntArray(arrayRes);
        // A non-null first string marks an array of color strings, which are parsed. Otherwise the
        // integer values are used as they are. An empty array throws at names[0].
        boolean hexColors = names[0] != null;

        int length = hexColors ? names.length : rgbColors.length;
        int[] colors = new int[length];

        for (int i = 0; i < length; i++) {
            // Color.parseColor throws IllegalArgumentException for a string it cannot read, which
            // ends the whole call.
            colors[i] = hexColors ? Color.parseColor(names[i]) : rgbColors[i];
        }
        return colors;

    }

    public static void showColorDialog(Context context, ColorPickerDialogFragment.ColorPickerListener listener, String id, int selectedColor, ColorShape colorShape, int[] colors, int columns) {
        ColorPickerDialogFragment colorDialogFragment = ColorPickerDialogFragment.newInstance(selectedColor, colorShape, colors, columns);
        colorDialogFragment.setColorPickerListener(listener);

        // open the dialog
        Activity activity = ActivityUtils.getActivityByContext(context);
        // If the context resolves to no activity, the dialog is not shown and no error is raised.
        if (activity != null) activity.getFragmentManager()
                .beginTransaction()
                .add(colorDialogFragment, id)
                .commit();
    }

    public static void attachListener(Context context, ColorPickerDialogFragment.ColorPickerListener listener, String id) {
        Activity activity = ActivityUtils.getActivityByContext(context);
        if (activity != null) {
            ColorPickerDialogFragment colorDialogFragment = (ColorPickerDialogFragment) activity.getFragmentManager().findFragmentByTag(id);
            if (colorDialogFragment != null) colorDialogFragment.setColorPickerListener(listener);
        }
    }
}
