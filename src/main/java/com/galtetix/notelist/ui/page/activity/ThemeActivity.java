/*
 * Lets the user pick an app theme from a color grid and a swipeable preview banner, then saves and
 * applies it when the confirm button is pressed. selectedThemeId holds the pending choice. The
 * banner's page callback and the grid's click callback each update it and bring the other view in
 * line. ignorePageChange suppresses the page callback that a grid click itself causes. Nothing is
 * persisted until tv_sure is clicked, and the follow-system switch is only read at that moment
 * too.
 */
package com.galtetix.notelist.ui.page.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galtetix.notelist.R;
import com.galtetix.notelist.ui.page.helper.GridBottomSpaceDecoration;
import com.galtetix.notelist.ui.page.helper.SettingsHelper;
import com.pridelor.libbase.appbase.ui.web.BrowserActivity;
import com.blankj.utilcode.util.SizeUtils;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.listener.OnPageChangeListener;

import java.util.List;

import app.bitmap.NoteEventHelper;

import notes.easy.android.mynotes.models.ThemeColorBean;
import notes.easy.android.mynotes.models.adapter.ThemeColorAdapter;

import com.galtetix.notelist.BR;

import com.kunminx.architecture.ui.page.DataBindingConfig;

import app.util3.AppConfigManager;

import colors.ViewColorUtils;

public class ThemeActivity extends BaseNoteActivity implements View.OnClickListener {

    /**
     * Pending theme choice. It starts as the saved theme in initThemeViews and is written to
     * settings only from onClick on tv_sure.
     */
    public int selectedThemeId;

    /**
     * Null when hide_theme_follow_sys is true, because the switch is then never looked up; onClick
     * checks for null before reading it.
     */
    public SwitchCompat followSysSwitch;
    public ImageView previewImage;
    public ThemeColorAdapter colorAdapter;
    public Banner previewBanner;

    // 点击颜色列表后滚动 banner 时，跳过一次页面选中回调
    public boolean ignorePageChange = false;

    @Override
    public String getToolbarTitle() {
        return "";
    }

    @Override
    public void initViewModel() {
    }

    @Override
    public DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.activity_theme, BR.state, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme);

        // Resolves the theme's setting_bg attribute to a color, so the top strip matches the
        // current theme instead of a fixed color.
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.setting_bg, typedValue, true);
        ViewColorUtils.setViewBackgroundColor(findViewById(R.id.view_top), typedValue.data);

        View cl_follow = findViewById(R.id.cl_follow);
        previewImage = findViewById(R.id.iv_preview);
        View tv_no_color = findViewById(R.id.tv_no_color);
        // The no-color feedback link keeps its layout visibility unless this boolean resource
        // enables it; when enabled, it opens the FAQ page in the in-app browser.
        if (getResources().getBoolean(R.bool.theme_show_no_color_feedback)) {
            tv_no_color.setVisibility(View.VISIBLE);
            tv_no_color.setOnClickListener(v -> openHelpPage(v));
        }
        boolean hideFollowSys = getResources().getBoolean(R.bool.hide_theme_follow_sys);
        if (hideFollowSys) {
            cl_follow.setVisibility(View.GONE);
        } else {
            followSysSwitch = findViewById(R.id.sw_follow_sys);
            followSysSwitch.setChecked(SettingsHelper.ThemeSettings.isFollowSystem());
            // The listener does nothing, so toggling only changes the switch state; the value is
            // saved by the confirm button together with the theme.
            followSysSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                }
            });
        }
        initThemeViews();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_back) {
            finish();
        } else if (id == R.id.iv_lock
                || id == R.id.tv_lock) {
            startActivity(new Intent(this, LockActivity.class));
        } else if (id == R.id.iv_theme
                || id == R.id.tv_theme) {
        } else if (id == R.id.tv_sure) {
            // The switch event is posted only when the choice differs from the saved theme, but
            // the rest of the apply sequence runs even when nothing changed.
            if (SettingsHelper.ThemeSettings.getCurrentThemeId() != selectedThemeId) {
                NoteEventHelper.postEventWithKey("ct_th_sw");
            }
            // Both settings are written first; then the category colors, app theme, change
            // notification and theme event follow in that order.
            SettingsHelper.ThemeSettings.setThemeId(selectedThemeId);
            if (followSysSwitch != null) {
                SettingsHelper.ThemeSettings.setFollowSystem(followSysSwitch.isChecked());
            }
            SettingsHelper.CategoryColorSettings.applyColorSet();
            AppConfigManager.getInstance().applyTheme();
            AppConfigManager.getInstance().notifyThemeChanged();
            NoteEventHelper.postThemeEvent();
        }
    }

    /**
     * Builds the banner and the color grid from the same themeColorBeans list and links them
     * through selectedThemeId, with each callback updating the other view.
     */
    public final void initThemeViews() {
        selectedThemeId = SettingsHelper.ThemeSettings.getCurrentThemeId();
        previewBanner = findViewById(R.id.banner_preview);
        final List<ThemeColorBean> themes = SettingsHelper.ThemeSettings.themeColorBeans;
        // The banner starts one index after the saved theme and wraps to 0 past the end: with four
        // themes and the saved one at index 3, it opens on index 0. Auto-looping and the indicator
        // are turned off.
        previewBanner.setStartPosition(getNextThemeIndex(selectedThemeId))
                .setAdapter(new BannerImageAdapter(themes))
                .isAutoLoop(false)
                .removeIndicator()
                .addOnPageChangeListener(new OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        // A grid click has already set selectedThemeId and scrolled the banner.
                        // This consumes the one page callback that the scroll raises, so the
                        // banner's page does not overwrite the grid's choice.
                        if (ignorePageChange) {
                            ignorePageChange = false;
                            return;
                        }
                        // The selected page's bean supplies the new theme id, and the whole grid
                        // is redrawn to move its highlight.
                        ThemeColorBean bean = themes.get(position);
                        selectedThemeId = bean.getThemeId();
                        if (colorAdapter != null) {
                            colorAdapter.setSelectThemeId(selectedThemeId);
                            colorAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                })
                .start();
        // Unlike the banner's start page, the single preview image shows the saved theme itself.
        previewImage.setImageResource(SettingsHelper.ThemeSettings.getThemePreviewRes(selectedThemeId));
        RecyclerView colorList = findViewById(R.id.rv_color);
        // The click callback's second argument is stored directly as the theme id. Clicking the
        // entry that is already selected returns early, without redrawing or scrolling.
        colorAdapter = new ThemeColorAdapter(SettingsHelper.ThemeSettings.themeColorBeans, (adapter, position) -> {
            if (selectedThemeId == position) {
                return;
            }
            selectedThemeId = position;
            adapter.setSelectThemeId(selectedThemeId);
            adapter.notifyDataSetChanged();
            previewImage.setImageResource(SettingsHelper.ThemeSettings.getThemePreviewRes(selectedThemeId));
            // Set before scrolling, so the onPageSelected that scrollBannerToTheme raises is
            // skipped once.
            ignorePageChange = true;
            scrollBannerToTheme(selectedThemeId);
        });
        colorAdapter.setSelectThemeId(selectedThemeId);
        // A resource value of 0 means one column per theme, which puts every swatch in one row:
        // eight themes give eight spans.
        int span_count = getResources().getInteger(R.integer.more_theme_choose);
        if (span_count == 0) {
            span_count = SettingsHelper.ThemeSettings.themeColorBeans.size();
        }
        GridLayoutManager layoutManager = new GridLayoutManager(this, span_count);
        colorList.setLayoutManager(layoutManager);
        // The bottom-space decoration is added only for a positive span count; after the fallback
        // above, an empty theme list with a zero resource gets none.
        if (span_count > 0) {
            colorList.addItemDecoration(new GridBottomSpaceDecoration(span_count, SizeUtils.dp2px(25f)));
        }
        colorList.setAdapter(colorAdapter);
    }

    /**
     * Finds the theme by id and moves the banner to the index after it, using the same wrap-around
     * as getNextThemeIndex. The loop does not stop on a match, so if several beans share the id,
     * the last one decides. An unknown id leaves the banner where it is.
     */
    public final void scrollBannerToTheme(int themeId) {
        int index = 0;
        for (ThemeColorBean bean : SettingsHelper.ThemeSettings.themeColorBeans) {
            if (bean.getThemeId() == themeId) {
                int target = (index + 1) % SettingsHelper.ThemeSettings.themeColorBeans.size();
                previewBanner.setCurrentItem(target);
            }
            index++;
        }
    }

    /**
     * Returns the index after the bean with the given id, wrapping to 0 after the last: with five
     * themes, a match at index 2 gives 3 and a match at index 4 gives 0. An id that matches no
     * bean also gives 0.
     */
    public final int getNextThemeIndex(int selectThemeId) {
        int index = 0;
        for (ThemeColorBean bean : SettingsHelper.ThemeSettings.themeColorBeans) {
            if (bean.getThemeId() == selectThemeId) {
                index = (index + 1) % SettingsHelper.ThemeSettings.themeColorBeans.size();
                return index;
            }
            index++;
        }
        return 0;
    }

    private void openHelpPage(View view) {
        BrowserActivity.launch(this, BrowserActivity.FAQ_IMAGE_URL);
    }

    @Override
    public void onResume() {
        super.onResume();
        // In light mode the status bar is switched to dark icons so they stay visible on a light
        // bar; in dark mode nothing is set here.
        if (!SettingsHelper.ThemeSettings.isDarkModeActive()) {
            Window window = getWindow();
            WindowInsetsControllerCompat windowInsetsController =
                    WindowCompat.getInsetsController(window, window.getDecorView());
            windowInsetsController.setAppearanceLightStatusBars(true);
        }
    }

    /**
     * Supplies one banner page per theme bean, each showing that bean's preview drawable.
     */
    public static class BannerImageAdapter extends BannerAdapter<ThemeColorBean, BannerImageAdapter.BannerViewHolder> {
        public BannerImageAdapter(List<ThemeColorBean> datas) {
            super(datas);
        }

        @Override
        public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
            // Each page is a bare ImageView that fills the banner; FIT_CENTER keeps the whole
            // preview visible at its own aspect ratio.
            ImageView imageView = new ImageView(parent.getContext());
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            return new BannerViewHolder(imageView);
        }

        @Override
        public void onBindView(BannerViewHolder holder, ThemeColorBean data, int position, int size) {
            holder.imageView.setImageResource(data.getPreviewId());
        }

        public static class BannerViewHolder extends RecyclerView.ViewHolder {
            public ImageView imageView;

            public BannerViewHolder(ImageView view) {
                super(view);
                this.imageView = view;
            }
        }
    }
}
