/*
 * RecyclerView adapter that shows a fixed list of eleven font sizes as cards, each label drawn at
 * its own size in sp and showing that number. The constructor fixes the night or day palette once
 * and starts with index 2 selected. setSelectedSize moves the highlight and redraws every card.
 * Clicks go to the callback set through setOnClickListener, which receives the position and the
 * size as a float.
 */
package notes.pro.android.notepad.ui.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import kotlin.jvm.functions.Function2;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.utils.ColorUtils;
import notes.pro.android.notepad.utils.ThemeUtils;

import qnet.note.app.R;

public final class WidgetThemesFontSizeAdapter extends RecyclerView.Adapter<WidgetThemesFontSizeAdapter.ViewHolder> {
    private final Context context;
    private boolean nightMode;
    private List<Integer> fontSizes;
    private int selectedSize;
    private kotlin.jvm.functions.Function2<? super Integer, ? super Float, kotlin.Unit> onClickListener;
    public final java.util.List<java.lang.Integer> getFontSizes() {
        return fontSizes;
    }
    public WidgetThemesFontSizeAdapter(@org.jetbrains.annotations.NotNull()
    android.content.Context context) {
        super();
        this.context = context;
        boolean night;
        // Theme state 1 forces night and 2 follows the system. Any other value gives day. The
        // result is read only here, so a theme change later does not recolor an adapter that
        // already exists.
        if (App.userConfig.getThemeState() != 1) {
            if (App.userConfig.getThemeState() == 2) {
                // Follow the system: 33 is the night UI mode
                night = ThemeUtils.getUiMode(App.getAppContext()) == 33;
            } else {
                night = false;
            }
        } else {
            night = true;
        }
        nightMode = night;
        // Arrays.asList gives a fixed-size list, so getFontSizes callers can replace entries but
        // cannot add or remove any.
        fontSizes = Arrays.asList(10, 11, 12, 14, 16, 18, 20, 24, 28, 32, 34);
        // The selection is held as a list index, not a size: 2 selects the entry 12.
        selectedSize = 2;
    }
    public final WidgetThemesFontSizeAdapter setOnClickListener(@org.jetbrains.annotations.NotNull()
    Function2<? super Integer, ? super Float, kotlin.Unit> onClickListener) {
        this.onClickListener = onClickListener;
        // Returns the adapter so the setter can be chained after construction.
        return this;
    }
    public final void setSelectedSize(int size) {
        selectedSize = size;
        // Every item is rebound because the old and new selected cards both change appearance.
        notifyDataSetChanged();
    }
    @java.lang.Override()
    @org.jetbrains.annotations.NotNull()
    public notes.pro.android.notepad.ui.adapters.WidgetThemesFontSizeAdapter.ViewHolder onCreateViewHolder(@org.jetbrains.annotations.NotNull()
    android.view.ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_widget_font_size, parent, false);
        return new ViewHolder(view);
    }
    @java.lang.Override()
    public void onBindViewHolder(@org.jetbrains.annotations.NotNull()
    notes.pro.android.notepad.ui.adapters.WidgetThemesFontSizeAdapter.ViewHolder holder, int position) {
        float itemSizeDp = 48;
        // Cards are 48dp squares converted with the system density, not the context's. For
        // example, density 2.75 gives 132 px.
        int width = Math.round(Resources.getSystem().getDisplayMetrics().density * itemSizeDp);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width,
                Math.round(itemSizeDp * Resources.getSystem().getDisplayMetrics().density));
        boolean persian = "fa".equals(Locale.getDefault().getLanguage());
        int margin;
        // The first card gets a 16dp leading gap and later cards get 8dp. For Persian, Arabic or
        // Urdu locales the gap goes on the right instead of the left. At density 2 that is 32 px
        // or 16 px.
        if (position == 0) {
            boolean rtl = persian
                    || "ar".equals(Locale.getDefault().getLanguage())
                    || "ur".equals(Locale.getDefault().getLanguage());
            margin = Math.round(Resources.getSystem().getDisplayMetrics().density * 16);
            if (!rtl) {
                params.setMargins(margin, 0, 0, 0);
            } else {
                params.setMargins(0, 0, margin, 0);
            }
        } else {
            boolean rtl = persian
                    || "ar".equals(Locale.getDefault().getLanguage())
                    || "ur".equals(Locale.getDefault().getLanguage());
            margin = Math.round(Resources.getSystem().getDisplayMetrics().density * 8);
            if (!rtl) {
                params.setMargins(margin, 0, 0, 0);
            } else {
                params.setMargins(0, 0, margin, 0);
            }
        }
        holder.getItemLayout().setLayoutParams(params);
        // The label uses its own value in sp, so each card previews the size it offers.
        holder.getTextSizeView().setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSizes.get(position).intValue());
        holder.getTextSizeView().setText(String.valueOf(fontSizes.get(position).intValue()));
        int colorRes;
        // Selection is matched by position, so setSelectedSize must be given an index.
        if (selectedSize == position) {
            holder.getSelectedView().setVisibility(View.VISIBLE);
            // The selected card uses one highlight color in both night and day modes. Only
            // unselected cards follow nightMode.
            colorRes = notepad.beiwang.jishi.R.color.widget_font_size_selected;
        } else {
            holder.getSelectedView().setVisibility(View.GONE);
            colorRes = nightMode ? R.color.widget_font_size_bg_dark : R.color.widget_font_size_bg_light;
        }
        holder.getItemLayout().setCardBackgroundColor(ColorUtils.getColor(context, colorRes));
        // A new listener is attached on every bind and captures this position. With no callback
        // set, taps do nothing. Tapping position 4 sends (4, 16.0f).
        holder.getItemLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickListener != null) {
                    onClickListener.invoke(position, (float) getFontSizes().get(position).intValue());
                }
            }
        });
    }
    @java.lang.Override()
    public int getItemCount() {
        return fontSizes.size();
    }
    /**
     * Looks up the card, label and selection marker once per inflated item so binds avoid repeated
     * findViewById calls.
     */
    public final class ViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
        private final androidx.cardview.widget.CardView itemLayout;
        private final android.widget.TextView textSizeView;
        private final android.view.View selectedView;
        
        public ViewHolder(@org.jetbrains.annotations.NotNull()
        android.view.View itemView) {
            super(itemView);
            // The root is cast to CardView so that onBindViewHolder can set its background color.
            itemLayout = (CardView) itemView.findViewById(R.id.item_layout);
            textSizeView = (TextView) itemView.findViewById(R.id.text_size_tv);
            selectedView = itemView.findViewById(R.id.selected_view);
        }
        
        public final View getSelectedView() {
            return selectedView;
        }
        
        public final CardView getItemLayout() {
            return itemLayout;
        }
        
        public final TextView getTextSizeView() {
            return textSizeView;
        }
    }
}
