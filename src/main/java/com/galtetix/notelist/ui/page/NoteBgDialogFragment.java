/*
 * Shows a bottom-anchored dialog where the user picks a note background from pages grouped by
 * category. initView reads the arguments Bundle and sets the dialog style, then setupViews
 * inflates the layout, wires the OK button, sizes the panel and calls setupTabs. setupTabs builds
 * one NoteBgPageFragment per category that has at least one known background, and feeds them to a
 * ViewPager that drives a TabLayout. The NotePrinter callback and selectedBgId are copied into
 * each page when it is built, so setCallback and setSelectedBg take effect only if called before
 * setupTabs runs. The confirmed flag, set only by OK, decides in onDestroyView whether onAbort is
 * reported.
 */
package com.galtetix.notelist.ui.page;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.galtetix.notelist.R;
import com.galtetix.notelist.data.bean.NoteBgBean;
import com.galtetix.notelist.util.ScreenUtils;

import app.log2.AppContextHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import bgpicker.NotePrinter;

import notes.easy.android.mynotes.models.NoteBgCategory;
import notes.easy.android.mynotes.models.ResNoteBgManager;
import notes.easy.android.mynotes.models.adapter.ViewPagerTabAdapter;

public class NoteBgDialogFragment extends CustomDialog {
    public View colorSelectLayout;
    /**
     * Background id to mark as selected; compared against each category's ids in setupTabs.
     */
    public int selectedBgId = 0;
    /**
     * Page to open first; -1 makes setupTabs search for the page holding selectedBgId.
     */
    public int selectedPageIndex = 0;
    public NoteBgBean selectedBg = null;
    public NotePrinter callback = null;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    /**
     * Set only by the OK button and read in onDestroyView to tell a confirmed close from a cancel.
     */
    public boolean confirmed = false;
    public ViewPagerTabAdapter pagerAdapter;
    public boolean showAddView = true;
    public long noteId;

    /**
     * Values go into the arguments Bundle so they survive fragment recreation. initView reads
     * them back.
     */
    public static NoteBgDialogFragment newInstance(boolean showAddView, long noteId, boolean isDark) {

        NoteBgDialogFragment fragment = new NoteBgDialogFragment();
        Bundle args = new Bundle();
        args.putBoolean("showAddView", showAddView);
        args.putLong("noteId", noteId);
        args.putBoolean("isDark", isDark);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public CustomDialog showInActivity() {
        // The context's class name serves as the tag passed to showFromContext.
        String tag = context.getClass().getName();
        showFromContext(context,tag);
        return this;
    }

    public void setupViews() {
        mCustomView  = LayoutInflater.from(getContext()).inflate(R.layout.dialog_action_select_color, null, false);
        colorSelectLayout = mCustomView.findViewById(R.id.color_select_layout);
        View ok = mCustomView.findViewById(R.id.btn_ok);
        tabLayout = mCustomView.findViewById(R.id.color_tabs);
        viewPager = mCustomView.findViewById(R.id.color_viewpager);

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Set before dismiss() so the later onDestroyView sees a confirmed close and skips
                // onAbort.
                confirmed = true;
                if (callback != null){
                    callback.onOkClick();
                }
                dismiss();
            }
        });
        updateLayoutHeight();
        setupTabs();
    }

    public final void updateLayoutHeight() {
        if (colorSelectLayout != null) {
            ViewGroup.LayoutParams params = colorSelectLayout.getLayoutParams();
            // The panel takes 46% of the display height, e.g. a 2000 px high screen gives (int)
            // 920.0 = 920 px; onConfigurationChanged recomputes it.
            params.height = (int) (ScreenUtils.getDisplayMetrics(context).heightPixels * 0.46);
            colorSelectLayout.setLayoutParams(params);
        }
    }

    /**
     * Pass -1 as the page index to let setupTabs locate the page from bgId.
     */
    public void setSelectedBg(int bgId, int bgIdSelectedPageIndex) {
        selectedBgId = bgId;
        selectedPageIndex = bgIdSelectedPageIndex;
    }

    public final void setupTabs() {
        pagerAdapter = new ViewPagerTabAdapter(getChildFragmentManager());
        List<NoteBgCategory> categoryList = ResNoteBgManager.getInstance().getNoteBgCategoryList();
        List<NoteBgBean> allColorCodes = ResNoteBgManager.getInstance().getAllNoteBg();

        // Indexes every background by id so each category's id list resolves in one lookup; with
        // duplicate ids the later entry wins.
        SparseArray<NoteBgBean> allBgSparse = new SparseArray<>(allColorCodes.size());
        for (int i = 0; i < allColorCodes.size(); i++){
            NoteBgBean noteBgBean = allColorCodes.get(i);
            allBgSparse.put(noteBgBean.getId(), noteBgBean);
        }

        //find selected tab index
        boolean update_selectedBgIndex = (selectedPageIndex == -1);

        Configuration config = AppContextHolder.getAppContext().getResources().getConfiguration();
        // Only the language code is compared, so any Chinese locale, including traditional, takes
        // the zh_CN label; every other language takes the English label, which may be null if that
        // key is absent.
        boolean isSimplifiedChinese = TextUtils.equals(config.locale.getLanguage(), Locale.CHINESE.getLanguage());

        for (int i = 0; i < categoryList.size(); i++) {
            NoteBgCategory category = categoryList.get(i);
            // Categories with a null or empty id list get no page.
            if (category.getList() == null || category.getList().isEmpty()){
                continue;
            }
            Map<String, String> labelC = category.getLabel();
            String labelCn;
            if (isSimplifiedChinese){
                labelCn = labelC.get(Locale.SIMPLIFIED_CHINESE.toString());
            }else {
                labelCn = labelC.get(Locale.ENGLISH.toString());
            }

            ArrayList<NoteBgBean> categoryBgList = new ArrayList<>();
            for (int j = 0; j < category.getList().size(); j++){
                Integer bgId = category.getList().get(j);
                // Ids missing from the full background list are dropped.
                NoteBgBean bg = allBgSparse.get(bgId);
                if (bg != null){
                    categoryBgList.add(bg);
                    if (update_selectedBgIndex) {
                        if (selectedBgId == bgId){
                            // getCount() here is the number of pages already added, which is the
                            // index this category will get, since it now holds a background and
                            // will be added. E.g. categories A (empty), B, C with the selection in
                            // C give 1. If the id is in several categories the last match wins; if
                            // none, the index stays -1.
                            selectedPageIndex = pagerAdapter.getCount();
                        }
                    }
                }
            }

            if (!categoryBgList.isEmpty()) {
                // i counts every category, including skipped ones, so it can differ from the
                // page's position in the pager.
                NoteBgPageFragment colorRecommendFragment = NoteBgPageFragment.createInstance(noteId, category.getId(), i, showAddView);
                colorRecommendFragment.setBgList(categoryBgList);
                colorRecommendFragment.setCallback(callback);
                colorRecommendFragment.setOnItemListener(new OnBgSelectListener() {
                    @Override
                    public void onBgSelected(NoteBgBean bgBean) {
                    }

                    @Override
                    public NoteBgBean getSelectedBg() {
                        return selectedBg;
                    }
                });
                colorRecommendFragment.setSelectedBgId(selectedBgId);
                pagerAdapter.addFragment(colorRecommendFragment, labelCn);
            }
        }

        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Log.v("onTabSelected", "onTabSelected " + tab.getPosition());
                Fragment fragment = pagerAdapter.getItem(tab.getPosition());
                if (fragment instanceof NoteBgPageFragment){
                    NoteBgPageFragment pageFragment = (NoteBgPageFragment)fragment;
                    String categoryId = pageFragment.bgCategoryId;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                Log.v("onTabSelected", "onTabUnselected " + tab.isSelected());
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                Log.v("onTabSelected", "onTabReselected " + tab.isSelected());
            }
        });
        // false jumps without scrolling; ViewPager treats -1 as 0.
        viewPager.setCurrentItem(selectedPageIndex, false);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateLayoutHeight();
    }

    public void setCallback(NotePrinter callback) {
        this.callback = callback;
    }

    @Override
    public float getDimAmount() {
        // Full dim behind the dialog.
        return 1.0f;
    }

    @Override
    public void onDestroyView() {
        // A configuration change also destroys the view, but that is not a cancel, so onAbort is
        // reported only when the user left without pressing OK and the activity is not being
        // recreated.
        if (callback != null && !confirmed && !requireActivity().isChangingConfigurations()){
            callback.onAbort();
        }
        super.onDestroyView();
    }

    @Override
    public void initView(View view) {
        Bundle args = getArguments();
        if (args != null) {
            // Read before setupViews because setupTabs hands noteId and showAddView to every page.
            dark = args.getBoolean("isDark");
            showAddView = args.getBoolean("showAddView");
            noteId = args.getLong("noteId");
        }
        style = Style.STYLE_NO_PADDING;
        gravity = Gravity.BOTTOM;
        cancelable = true;
        canceledOnTouchOutside = true;
        dismissListener = new DismissListener() {
            @Override
            public void onDismiss(CustomDialog dialog) {
                if (callback != null) {
                    callback.onDismiss();
                }
            }
        };
        showListener = null;

        // mCustomView is assigned here, before the base initView runs.
        setupViews();
        super.initView(view);
    }

    /**
     * Lets a page push a picked background to the dialog and read the dialog's current selection
     * back.
     */
    public interface OnBgSelectListener {

        void onBgSelected(NoteBgBean bgBean);
        NoteBgBean getSelectedBg();
    }

    @Override
    public boolean isDark() {
        return dark;
    }

    @Override
    public boolean isImmBar() {
        return true;
    }
}
