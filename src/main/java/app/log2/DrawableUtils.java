/*
 * Loads a drawable resource by id using the context from Utils.getApp.
 */
package app.log2;

import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import com.kunminx.architecture.utils.Utils;

import java.util.Objects;

public class DrawableUtils {
    public static Drawable getDrawable(@DrawableRes int drawable) {
        // A null lookup result throws NullPointerException here.
        return Objects.requireNonNull(ContextCompat.getDrawable(Utils.getApp(), drawable));
    }
}
