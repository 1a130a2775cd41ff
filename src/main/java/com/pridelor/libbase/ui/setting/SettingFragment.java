/*
 * Abstract settings screen that lists rows loaded from title and icon arrays and routes taps on
 * them. onViewCreated loads the rows into SettingViewModel, sets up the toolbar and starts
 * observing the app config. The config's hides-switch value is kept in selectedValue and passed to
 * shouldHideItem each time a row binds. Built-in rows are matched by their localised title, and
 * other taps go to onCustomItemClicked. Subclasses change the arrays, hidden rows, intercepted
 * taps and styling through overridable hooks and setters that post to the view model.
 */
package com.pridelor.libbase.ui.setting;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.pridelor.libbase.BR;
import com.pridelor.libbase.BaseFragment;
import com.pridelor.libbase.DataBindingConfig;
import com.pridelor.libbase.R;
import com.pridelor.libbase.databinding.BaseItemSetBinding;
import com.pridelor.libbase.databinding.BaseSettingFragmentBinding;
import com.pridelor.libbase.dialog.SingleChoiceDialog;
import com.pridelor.libbase.http.entity.AppConfigEntity;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.recyclerview.SimpleDataBindingAdapter;
import com.pridelor.libbase.ui.browser.BrowserActivity;
import com.pridelor.libbase.ui.setting.bean.MyListBean;
import com.pridelor.libbase.utils.ChannelUtils;
import com.pridelor.libbase.utils.PackageUtils;

import java.util.Locale;

import com.pridelor.libbase.utils.MarketUtils;

import com.hjq.language.MultiLanguages;

/**
 * @Description : 设置页面，提供设置项
 */
public abstract class SettingFragment extends BaseFragment {
    public static final String DEFAULT_VALUE = "default";
    public SettingViewModel viewModel;
    /**
     * Holds DEFAULT_VALUE until the first non-null app config arrives, then the config's
     * hides-switch value, or an empty string when that value is null.
     */
    public String selectedValue = DEFAULT_VALUE; // 默认值

    public abstract void onSettingsReset();
    public abstract void onCustomItemClicked(String text);

    /**
     * Called three times for each bound row; returning true collapses the row and its divider.
     */
    public boolean shouldHideItem(String text, String selectedValue) {
        return false;
    }

    public boolean shouldInterceptClick(String text) {
        return false;
    }

    /**
     * Zero makes SettingViewModel.loadItems use its default title array, and the same holds for
     * getIconArrayRes.
     */
    public int getTitleArrayRes() {
        return 0;
    }

    public int getIconArrayRes() {
        return 0;
    }


    public final void observeAppConfig() {
        // The observer is tied to the view's lifecycle owner, so it is dropped when the view is
        // destroyed; null configs are ignored.
        getBaseViewModel().appConfigLiveData.observe(getViewLifecycleOwner(), new Observer<AppConfigEntity>() {
            @Override
            public void onChanged(AppConfigEntity appConfigEntity) {
                if (appConfigEntity != null) {
                    selectedValue = appConfigEntity.getHidesSwitch();
                    if (selectedValue == null) {
                        selectedValue = "";
                    }
                    viewModel.loading.postValue(true);
                }
            }
        });
    }



    @Override
    public DataBindingConfig getDataBindingConfig() {
        // Passes the viewModel field as BR.vm, so initPage must have assigned it first; the row
        // adapter is bound as BR.adapter.
        return new DataBindingConfig(R.layout.base_setting_fragment,
                BR.vm, viewModel)
                .addBindingParam(BR.adapter,
                        new ItemAdapter(getActivity(), R.layout.base_item_set));
    }

    public final void launchQqGroup() {
        Intent intent = new Intent();
        intent.setData(Uri.parse(activity.getResources().getString(R.string.join_qq_link)));
        // The intent carries only the link as data; any exception, such as no app being able to
        // open it, is swallowed and nothing happens.
        try {
            startActivity(intent);
        } catch (Exception e) {
            // ignore
        }
    }

    public void showLanguageDialog() {
        String[] languages = activity.getResources().getStringArray(R.array.languages);

        String currentLanguage = MultiLanguages.getSystemLanguage().getLanguage();
        boolean isSimplifiedChinese = Locale.CHINA.getLanguage().equals(currentLanguage);
        boolean isTaiwanLocale = Locale.TAIWAN.getLanguage().equals(currentLanguage);

        // Locale.CHINA and Locale.TAIWAN share the language code zh, so needReverse is true
        // whenever the system language is not zh, and the first entry then gets the English
        // suffix.
        boolean needReverse = !(isSimplifiedChinese || isTaiwanLocale);

        if (needReverse) {
            languages[0] = languages[0] + "（English）";
        } else {
            languages[0] = languages[0] + "（中文）";
        }

        // 判断是否是其他语言（既不是简体，也不是繁体，也不是英语）
        boolean isOtherLanguage = !(Locale.CHINA.getLanguage().equals(currentLanguage) ||
                Locale.TAIWAN.getLanguage().equals(currentLanguage) ||
                Locale.ENGLISH.getLanguage().equals(currentLanguage));

        // The listener captures isOtherLanguage as it was when the dialog opened. For example,
        // with French as the system language the flag is true, so picking the first entry sets
        // English instead of following the system.
        SingleChoiceDialog singleChoiceDialog = SingleChoiceDialog.newInstance();
        // 设置语言切换监听器，传入判断结果
        singleChoiceDialog.setChoiceListener((item) -> applyLanguage(isOtherLanguage, item));

        // 设置当前选中的语言
        int index;
        // Index 0 is the follow-system entry, 1 is simplified Chinese and 2 is English; an English
        // app language selects 2 only when the system language is zh or en.
        if (!MultiLanguages.isSystemLanguage()) {
            Locale locale = MultiLanguages.getAppLanguage();
            if (Locale.CHINA.getLanguage().equals(locale.getLanguage())) {
                index = 1;
            } else if (Locale.ENGLISH.getLanguage().equals(locale.getLanguage()) && !isOtherLanguage) {
                index = 2;
            } else {
                index = 0; // 其他语言定位到“跟随系统”
            }
        } else {
            index = 0; // 如果跟随系统，选择“跟随系统”选项
        }

        singleChoiceDialog.putIntArgument("ARGUMENTS_INDEX", index);
        singleChoiceDialog.putStringArgument("ARGUMENTS_TITLE", activity.getResources().getString(R.string.text_select_language));
        singleChoiceDialog.putStringArrayArgument("ARGUMENTS_ARRAY", languages);
        singleChoiceDialog.show(getChildFragmentManager(), "SingleChoiceDialog");
    }

    /**
     * The chosen item is compared with two fixed literals, so any other entry falls through to the
     * last branch, which either forces English or clears the app language.
     */
    private void applyLanguage(boolean isOtherLanguage, String item) {
        boolean needRecreate = false;

        if (item.equals("简体中文")) {
            needRecreate = MultiLanguages.setAppLanguage(activity, Locale.CHINA);
        } else if (item.equals("English")) {
            needRecreate = MultiLanguages.setAppLanguage(activity, Locale.ENGLISH);
        } else {
            if (isOtherLanguage) {
                needRecreate = MultiLanguages.setAppLanguage(activity, Locale.ENGLISH);
            } else {
                needRecreate = MultiLanguages.clearAppLanguage(activity);
            }
        }

        // needRecreate is the boolean returned by MultiLanguages; when it is true the activity
        // finishes, onSettingsReset runs and a fade transition replaces the default one.
        if (needRecreate) {
            activity.finish();
            onSettingsReset();
            activity.overridePendingTransition(R.anim.activity_alpha_in, R.anim.activity_alpha_out);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Rows load before the config observer starts, so the first bind still sees selectedValue
        // as DEFAULT_VALUE.
        viewModel.loadItems(getTitleArrayRes(), getIconArrayRes());
        setToolbarTitleRes(R.string.text_set);
        setNavigationIcon(ResourcesCompat.getDrawable(getResources(), R.mipmap.ic_back_black, null));
        // 设置返回箭头是否可见
        boolean shouldShowArrow = showArrowByDefault();
        BaseSettingFragmentBinding b = (BaseSettingFragmentBinding) getBinding();
        // Removes the navigation icon set above when showArrowByDefault returns false.
        if (!shouldShowArrow) b.toolbarBinding.toolbar.setNavigationIcon(null);
        observeAppConfig();
    }

    public boolean showArrowByDefault() {
        return true;
    }

    public boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public void initPage() {
        viewModel = getFragmentViewModel(SettingViewModel.class);
    }

    /**
     * These style setters use postValue, so they may be called from any thread, and the new value
     * reaches the bound views on a later main-thread pass.
     */
    public void setLeftIconVisibility(int visibility) {
        viewModel.leftIconVisibility.postValue(visibility);
    }

    public void setDividerVisibility(int visibility) {
        viewModel.dividerVisibility.postValue(visibility);
    }

    public void setItemPadding(float padding) {
        viewModel.itemPadding.postValue(padding);
    }

    public void setTitleColor(int color) {
        // Takes a color resource id and turns it into a ColorStateList before posting.
        viewModel.titleColor.postValue(ContextCompat.getColorStateList(activity, color));
    }

    public void setTitleTextSize(float size) {
        viewModel.titleTextSize.postValue(size);
    }

    public void setBackgroundColor(int color) {
        viewModel.backgroundColor.postValue(color);
    }

    /**
     * Binds each MyListBean row and routes its click; as an inner class it reads the fragment's
     * activity, viewModel and selectedValue.
     */
    public class ItemAdapter extends SimpleDataBindingAdapter<MyListBean, BaseItemSetBinding> {
        public final String tag = ItemAdapter.class.getSimpleName();

        public ItemAdapter(Context context, int resId) {
            super(context, resId, new MyListBean.DiffCallback());
            this.context = context;
        }

        private void onItemClick(String text, View view) {
            // Taps that arrive after the fragment has lost its activity are ignored.
            if (activity == null) {
                return;
            }
            QLog.debugWithTag(this.tag, "onClick : " + text);
            // A subclass can take over a tap here before any built-in action runs.
            if (shouldInterceptClick(text)) return;
            // Titles are matched against localised strings, so a custom title array must reuse
            // these exact strings for the built-in actions to fire.
            if (getResources().getString(R.string.my_evaluate).equals(text)) {
                MarketUtils.getInstance().rateApp(activity);
            } else if (getResources().getString(R.string.my_join_qq).equals(text)) {
                launchQqGroup();
            } else if (getResources().getString(R.string.text_about).equals(text)) {
                getNavController().navigate(R.id.showAboutFragment);
            } else if (getResources().getString(R.string.text_language).equals(text)) {
                showLanguageDialog();
            } else if (getResources().getString(R.string.my_feedback).equals(text)) {
                BrowserActivity.launch(activity, BrowserActivity.FEEDBACK_URL);
            } else {
                onCustomItemClicked(text);
            }
        }

        @Override
        public void bindItem(BaseItemSetBinding binding, MyListBean item, RecyclerView.ViewHolder holder) {
            binding.setVariable(BR.vm, viewModel);
            String text = item.getTitle();
            // A hidden row is set to GONE together with its divider, and the divider colour is
            // also made transparent.
            binding.itemContainer.setVisibility(shouldHideItem(text, selectedValue) ? View.GONE : View.VISIBLE);
            binding.bottomDivider.setVisibility(shouldHideItem(text, selectedValue) ? View.GONE : View.VISIBLE);
            binding.bottomDivider.setBackgroundColor(getResources()
                    .getColor(shouldHideItem(text, selectedValue) ? R.color.transparent : R.color.color_set_item_line_background));

            binding.ivIcon.setImageResource(item.getIcon());
            // The save-route and version rows never show an arrow; other rows show it only when
            // the two integer resources are equal.
            if (activity.getString(R.string.save_route).equals(text) ||
                    activity.getString(R.string.my_version_code).equals(text)) {
                binding.ivArrow.setVisibility(View.GONE);
            } else {
                boolean visible = context.getResources().getInteger(R.integer.set_item_right_arrow_visible)
                        == context.getResources().getInteger(R.integer.view_visible);
                binding.ivArrow.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
            if (activity.getString(R.string.my_version_code).equals(text)) {
                binding.tvVersion.setVisibility(View.VISIBLE);
            } else {
                binding.tvVersion.setVisibility(View.GONE);
            }

            // The version text is set on every row but is visible only on the version row; for
            // example, version name 2.1 with channel c1 shows 2.1_c1.
            binding.tvVersion.setText(String.format("%s_%s", PackageUtils.getVersionName(activity),
                    ChannelUtils.getChannel(activity)));
            binding.tvTip.setVisibility(activity.getString(R.string.save_route).equals(text) ?
                    View.VISIBLE : View.GONE);
            binding.tvTitle.setText(text);

            // The listener captures this row's title, so a rebound row routes taps by its new
            // title.
            binding.itemContainer.setOnClickListener((v) -> onItemClick(text, v));
        }
    }
}
