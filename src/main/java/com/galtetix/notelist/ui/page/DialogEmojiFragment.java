/*
 * Shows an emoji picker as a bottom-anchored CustomDialog. initView reads the dark flag from the
 * arguments, forces the layout and cancel settings, then builds the content in setupViews before
 * the parent's initView places it. The pager is filled in a posted call after layout: one
 * recommended page, then one page per pack, with one tab icon for each entry in emoji_pack_icons.
 * The picker listener must be set before that posted call runs, or no adapter is attached. The
 * content height follows 46% of the screen height and is recalculated on configuration changes. A
 * fragment recreated from saved state dismisses itself at once.
 */
package com.galtetix.notelist.ui.page;

import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.galtetix.notelist.R;
import com.galtetix.notelist.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import notes.easy.android.mynotes.models.EmojiBean;
import notes.easy.android.mynotes.models.EmojiManager;
import notes.easy.android.mynotes.models.EmojiPack;
import notes.easy.android.mynotes.models.adapter.ViewPagerTabAdapter;

import notes.ui.EmojiPickListener;

import app.util3.EditorUtils;

/**
 * initView overwrites style, gravity, cancel flags and listeners, so settings made before showing
 * have no effect here.
 */
public class DialogEmojiFragment extends CustomDialog {
    /**
     * Passed to every emoji page and told through onCleared when the view is destroyed; with null,
     * setupAdapter leaves the pager empty.
     */
    public EmojiPickListener cateInterface;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public View selectLayout;
    /**
     * 0 means use the edit_note_def_emoji_item resource; setupViews resets it to 0 after reading
     * it.
     */
    public int selectedIndex = 0;

    /**
     * isDark is read back in initView. If the key is missing, the current dark value is kept.
     */
    public static DialogEmojiFragment newInstance(boolean isDark) {
        DialogEmojiFragment fragment = new DialogEmojiFragment();
        Bundle args = new Bundle();
        args.putBoolean("isDark", isDark);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public CustomDialog showInActivity() {
        // Same behaviour as CustomDialog.showInActivity: the tag is the context's class name, and
        // context must be set.
        this.showFromContext(context, context.getClass().getName());
        return this;
    }

    /**
     * Gives each existing tab an icon view; a tab with no matching list entry keeps an empty
     * image. Only the tab at index 1 shows the item_new marker.
     */
    public final void setupTabIcons(final List<Integer> stringList) {
        if (tabLayout == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                View customView = inflater.inflate(R.layout.item_select_emoji_tag_adapter, null, false);

                ImageView imageView = customView.findViewById(R.id.imgEmoji);
                imageView.setVisibility(View.VISIBLE);
                if (i < stringList.size())
                    imageView.setImageResource(stringList.get(i));
                View txtEmoji = customView.findViewById(R.id.txtEmoji);
                txtEmoji.setVisibility(View.GONE);
                customView.findViewById(R.id.indicator).setVisibility(View.GONE);
                customView.findViewById(R.id.item_new).setVisibility(i == 1 ? View.VISIBLE : View.GONE);
                tab.setCustomView(customView);

            }
        }
    }

    public void setupViews() {
        // This must run before super.initView, which returns early when mCustomView is null.
        mCustomView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_action_select_emoji, null, false);
        selectLayout = mCustomView.findViewById(R.id.color_select_layout);
        tabLayout = mCustomView.findViewById(R.id.color_tabs);
        viewPager = mCustomView.findViewById(R.id.color_viewpager);
        // Runs once selectLayout is known, so the first layout already has the scaled height.
        updateLayoutHeight();

        if (selectedIndex == 0) {
            selectedIndex = getContext().getResources().getInteger(R.integer.edit_note_def_emoji_item);
        }
        // The value is captured before selectedIndex is reset to 0 below, so the pager still opens
        // on the chosen item.
        final int selectEmoji = selectedIndex;
        final ArrayList<Integer> stringList = new ArrayList<>();
        TypedArray typedArray = getResources().obtainTypedArray(R.array.emoji_pack_icons);
        for (int index = 0; index < typedArray.length(); index++) {
            stringList.add(typedArray.getResourceId(index, 0));
        }
        typedArray.recycle();
        // The pager is set up after the current pass, when the view has been placed; setupPager
        // checks whether the fragment is still added.
        viewPager.post(() -> setupPager(selectEmoji, stringList));

        mCustomView.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        selectedIndex = 0;
    }

    public final void updateLayoutHeight() {
        if (selectLayout != null) {
            ViewGroup.LayoutParams layoutParams = selectLayout.getLayoutParams();
            // Example: a 2000px-tall display gives a 920px selection area.
            layoutParams.height = (int) (ScreenUtils.getDisplayMetrics(context).heightPixels * 0.46);
            selectLayout.setLayoutParams(layoutParams);
        }
    }

    @Override
    public float getDimAmount() {
        // onStart turns this into a window dimAmount of 0, so the content behind is not dimmed.
        return 1.0f;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rotation changes the display height, so the 46% area is recomputed.
        updateLayoutHeight();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 从保存的状态恢复时直接关闭
        if (savedInstanceState != null) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onDestroyView() {
        if (cateInterface != null) {
            // Notifies the listener before the pager and its child pages are torn down.
            cateInterface.onCleared();
        }
        super.onDestroyView();
    }

    @Override
    public void initView(View view) {
        Bundle argumentsBundle = getArguments();
        if (argumentsBundle != null) {
            // Keeps the current dark value when the key is absent, as documented on newInstance.
            this.dark = argumentsBundle.getBoolean("isDark", this.dark);
        }
        this.style = Style.STYLE_NO_PADDING;
        this.gravity = Gravity.BOTTOM;
        this.cancelable = true;
        this.canceledOnTouchOutside = true;
        this.dismissListener = null;
        this.showListener = null;
        setupViews();
        super.initView(view);
    }

    private void setupPager(int selectEmoji, final ArrayList<Integer> icons) {
        // The posted call can arrive after dismissal; without this guard it would try to build
        // child fragments for a fragment that is no longer added.
        if (!isAdded()) {
            return;
        }
        if (viewPager != null) {
            setupAdapter(viewPager);
            viewPager.setCurrentItem(selectEmoji, false);
            if (tabLayout != null) {
                tabLayout.setupWithViewPager(viewPager);
                setupTabIcons(icons);
            }
        }
    }

    public final void setupAdapter(ViewPager viewPager) {

        if (cateInterface == null) {
            return;
        }

        List<EmojiBean> emojiList = EditorUtils.getEmojiList();
        List<EmojiPack> emojiPackList = EmojiManager.getEmojiPackList(context);
        // Only its length is used. Example: 6 entries give the recommended page plus 5 pack pages,
        // which is one page per tab icon.
        int[] emojiPackIcons = getResources().getIntArray(R.array.emoji_pack_icons);

        ViewPagerTabAdapter adapter = new ViewPagerTabAdapter(getChildFragmentManager());
        // The recommended page gets no pack list and index -1; the pack pages below get indices 0
        // upward.
        EmojiRecommendFragment fragment = new EmojiRecommendFragment(context, false, cateInterface, emojiList, null, -1);
        adapter.addFragment(fragment, "");
        for (int index = 0; index < emojiPackIcons.length - 1; index++) {
            fragment = new EmojiRecommendFragment(context, true, cateInterface, emojiList, emojiPackList, index);
            adapter.addFragment(fragment, "");
        }

        viewPager.setAdapter(adapter);
    }

    @Override
    public boolean isDark() {
        return this.dark;
    }

    @Override
    public boolean isImmBar() {
        // Always true, so CustomDialog.initView applies the status bar font and the bottom inset
        // padding for this picker.
        return true;
    }

    public void setCateInterface(EmojiPickListener addCateInterface) {
        this.cateInterface = addCateInterface;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
