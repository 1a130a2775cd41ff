/*
 * Shows a theme chooser that pairs a swipeable preview pager with a grid of color swatches, linked
 * through SettingsHelper.ThemeSettings.themeIds. Swiping the pager or tapping a swatch updates
 * selectedThemeId and moves the other view to match, so the two stay in step. The show-again flag
 * lives in the default MMKV store and is cleared as soon as the view is built. Confirming a theme
 * other than id 1 stores it and asks AppConfigManager to apply and broadcast it, while onResume
 * fixes the window size.
 */
package com.galtetix.notelist.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.galtetix.notelist.R;
import com.galtetix.notelist.ui.page.helper.GridBottomSpaceDecoration;
import com.galtetix.notelist.ui.page.helper.SettingsHelper;
import com.galtetix.notelist.util.ScreenUtils;
import com.pridelor.libbase.BaseDialogFragment;
import com.blankj.utilcode.util.SizeUtils;
import com.pridelor.libbase.utils.DisplayUtils;
import com.tencent.mmkv.MMKV;

import app.log2.AppContextHolder;
import app.notes.AppVariant;
import app.bitmap.NoteEventHelper;
import app.util3.AppConfigManager;

import java.util.List;

import notes.easy.android.mynotes.models.adapter.ThemeColorAdapter;

/**
 * 主题选择Dialog
 */
public class ThemeSelectDialog extends BaseDialogFragment {
    public ViewPager2 themeCoverPager;
    /**
     * Starts at 1, the id the confirm button treats as leaving the theme unchanged; it is
     * overwritten on every page selection or swatch tap.
     */
    public int selectedThemeId = 1;
    public ThemeColorAdapter colorAdapter;
    public static final String KEY_SHOW_THEME_DIALOG = "show_theme_dialog";

    /**
     * 判断是否应该显示主题选择弹窗
     */
    public static boolean shouldShowThemeDialog() {
        // A key that was never written reads as true, so the dialog is offered until
        // setShowThemeDialog(false) has been stored.
        MMKV mmkv = MMKV.defaultMMKV();
        return mmkv.decodeBool(KEY_SHOW_THEME_DIALOG, true);
    }

    public static ThemeSelectDialog newInstance() {
        return new ThemeSelectDialog();
    }

    public static void setShowThemeDialog(boolean showAgain) {
        MMKV mmkv = MMKV.defaultMMKV();
        mmkv.encode(KEY_SHOW_THEME_DIALOG, showAgain);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_theme_select;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The flag is cleared on display rather than on confirm, so closing with the X button or
        // any other dismiss still makes shouldShowThemeDialog return false afterward.
        setShowThemeDialog(false);
        // The cover pager must exist before the color list, because the swatch click handler calls
        // setCurrentItem on themeCoverPager.
        setupThemeCover(view);
        setupColorList(view);

        view.findViewById(R.id.tv_sure).setOnClickListener(v -> {
            // Id 1 counts as no change and the dialog just closes without saving; any other id is
            // stored, applied and broadcast after the dismiss call, and the theme event is posted
            // in both cases.
            if (selectedThemeId != 1) {
                NoteEventHelper.postEventWithKey("ct_th_sw");
                dismissAllowingStateLoss();
                SettingsHelper.ThemeSettings.setThemeId(selectedThemeId);
                AppConfigManager.getInstance().applyTheme();
                AppConfigManager.getInstance().notifyThemeChanged();
            } else {
                dismissAllowingStateLoss();
            }
            NoteEventHelper.postThemeEvent();
        });
        view.findViewById(R.id.iv_close).setOnClickListener(v -> dismissAllowingStateLoss());
    }

    public final void setupColorList(View view) {
        RecyclerView rvColor = view.findViewById(R.id.rv_color);
        colorAdapter = new ThemeColorAdapter(SettingsHelper.ThemeSettings.themeColorBeans, (adapter, themeId) -> {
            selectedThemeId = themeId;
            adapter.setSelectThemeId(selectedThemeId);
            // Pager pages follow themeIds order, so the id's index there is the page to show; an
            // id missing from themeIds leaves the pager where it is.
            final int position = SettingsHelper.ThemeSettings.themeIds.indexOf(selectedThemeId);
            if (position != -1) {
                // When the page actually changes, onPageSelected runs and sets the same id again.
                themeCoverPager.setCurrentItem(position);
            }
            adapter.notifyDataSetChanged();
        });
        colorAdapter.setSelectThemeId(selectedThemeId);
        // A column count of 0 from resources puts every swatch in one row: with 8 colors the grid
        // gets 8 columns.
        int columnCount = getResources().getInteger(R.integer.more_theme_choose);
        if (columnCount == 0) {
            columnCount = SettingsHelper.ThemeSettings.themeColorBeans.size();
        }

        rvColor.setLayoutManager(new GridLayoutManager(activity, columnCount));
        // The spacing decoration, 25 dp, is added only for a positive column count.
        if (columnCount > 0) {
            rvColor.addItemDecoration(new GridBottomSpaceDecoration(columnCount, SizeUtils.dp2px(25.0F)));
        }
        rvColor.setAdapter(colorAdapter);
    }

    public final void setupThemeCover(View view) {
        themeCoverPager = view.findViewById(R.id.vp_theme_cover);
        ThemePreviewAdapter themePreviewAdapter = new ThemePreviewAdapter(activity, SettingsHelper.ThemeSettings.themePreviewRes);
        themeCoverPager.setAdapter(themePreviewAdapter);
        themeCoverPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Page positions index straight into themeIds, so themePreviewRes and themeIds
                // have to list the themes in the same order, and themeIds must be at least as
                // long.
                selectedThemeId = SettingsHelper.ThemeSettings.themeIds.get(position);
                colorAdapter.setSelectThemeId(selectedThemeId);
                colorAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Feeds the cover pager one page per drawable resource id in items, each shown in the page's
     * ImageView; a null list gives zero pages.
     */
    public static class ThemePreviewAdapter extends RecyclerView.Adapter<ThemePreviewAdapter.ThemePreviewHolder> {
        public List<Integer> items;
        public LayoutInflater inflater;

        public ThemePreviewAdapter(Context context, List<Integer> items) {
            this.items = items;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        @NonNull
        public ThemePreviewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            final View inflate = inflater.inflate(R.layout.item_theme_preview, parent, false);
            return new ThemePreviewHolder(inflate);
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public void onBindViewHolder(@NonNull ThemePreviewHolder holder, int position) {
            holder.previewImage.setImageResource(items.get(position));
        }

        public static class ThemePreviewHolder extends RecyclerView.ViewHolder {
            public ImageView previewImage;

            public ThemePreviewHolder(View itemView) {
                super(itemView);
                previewImage = itemView.findViewById(R.id.image);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // The size is set here, once the dialog window exists, and is reapplied each time
                // the fragment resumes.
                boolean isPad = ScreenUtils.isPad(AppContextHolder.getAppContext());
                // Height is a fraction of the screen height. If it is 2000, the height is 1480 on a
                // tablet and 1560 otherwise.
                int height = (int) (ScreenUtils.getScreenHeight() * (isPad ? 0.74 : 0.78));

                WindowManager.LayoutParams lp = window.getAttributes();
                lp.height = height;

                // Width is a fixed dp size converted to pixels: 400 dp on a tablet, 350 dp when
                // AppVariant.isRijiApp() is true, 310 dp otherwise; at a density of 3, 310 dp is
                // 930 px.
                if (isPad) {
                    lp.width = DisplayUtils.dp2px(AppContextHolder.getAppContext(), 400.0F);
                } else if (AppVariant.isRijiApp()) {
                    lp.width = DisplayUtils.dp2px(AppContextHolder.getAppContext(), 350.0F);
                } else {
                    lp.width = DisplayUtils.dp2px(AppContextHolder.getAppContext(), 310.0F);
                }
                dialog.getWindow().setAttributes(lp);
            }
        }
    }
}
