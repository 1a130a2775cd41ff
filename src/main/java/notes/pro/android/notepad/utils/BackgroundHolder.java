package notes.pro.android.notepad.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import notes.pro.android.notepad.ui.model.BgModel;

/**
 * Note backgrounds: what a picked background stores on the note (a "#rrggbb" colour or the name
 * of a background resource: "color...", "grid_color...", "grid_bg...", "grid_home..."), the name a
 * list row draws from that value, and the picker thumbnails.
 */
public final class BackgroundHolder {

    public static final BackgroundHolder INSTANCE = new BackgroundHolder();

    private BackgroundHolder() {
    }

    /** The resource name or colour a row draws for the stored background; "" when none is set. */
    public String resolve(String stored, int stickyType) {
        return stored == null ? "" : stored.trim();
    }

    /** Shows the picker entry: its pure colour, or the background resource it names. */
    public void loadBackground(Context context, BgModel model, ImageView view) {
        if (model == null || view == null) {
            return;
        }
        String pure = model.getPureString();
        if (!TextUtils.isEmpty(pure) && pure.startsWith("#")) {
            try {
                view.setImageDrawable(null);
                view.setBackgroundColor(Color.parseColor(pure));
                return;
            } catch (IllegalArgumentException ignored) {
            }
        }
        Drawable drawable = ColorResourceHelper.getDrawable(context, model.getBgName());
        view.setImageDrawable(drawable);
    }

    /** What picking the entry stores on a note. */
    public static final class ImageLoader {
        private ImageLoader() {
        }

        /** Shows the picker entry in view (see BackgroundHolder.loadBackground). */
        public static void load(Context context, BgModel model, ImageView view) {
            INSTANCE.loadBackground(context, model, view);
        }

        public static String loadBackground(Context context, BgModel model) {
            if (model == null) {
                return null;
            }
            String pure = model.getPureString();
            return !TextUtils.isEmpty(pure) ? pure : model.getBgName();
        }
    }
}
