/*
 * Shows an emoji picker as a dialog anchored at the bottom of the screen: a row of six category
 * icons above a ViewPager with six EmojiRecommendFragment pages. The icons and pages stay in step
 * both ways, so tapping an icon turns the pager, and turning the pager moves the icon highlight
 * and logs a category event. The constructor takes the host activity, the starting page and an
 * AddCateCallback. onCreateView builds the pages, icons and close button through initViews, and
 * onStart then places and sizes the dialog window. The callback is passed to every page and gets
 * onDismiss when the fragment is destroyed, if one was given.
 */
package notes.pro.android.notepad.ui.fragments;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import notes.pro.android.notepad.models.EmojiPack;
import notes.pro.android.notepad.ui.adapters.EmojiSelectTagAdapter;
import notes.pro.android.notepad.utils.ScreenUtils;
import notes.pro.android.notepad.utils.CheckTextStyler;
import notes.pro.android.notepad.utils.EmojiBeanLoader;
import notes.pro.android.notepad.view.AddCateCallback;
import notes.pro.android.notepad.ui.emoji.EmojiBean;
import notes.pro.android.notepad.analytics.EventTracker;

import qnet.note.app.R;

public final class DialogEmojiFragment extends DialogFragment {
    /**
     * Page and icon shown first; pages run from 0 to 5.
     */
    private final int startIndex;
    /**
     * Host activity, passed to every page, the icon adapter, the icon row's layout manager and the
     * emoji pack loader.
     */
    private final AppCompatActivity context;
    /**
     * Forwarded to all six pages; it is null only when the no-argument constructor was used.
     */
    private final AddCateCallback addCateListener;
    private RecyclerView categoryRecycler;
    private ViewPager emojiPager;
    private HashMap _$_findViewCache;

    /**
     * A null cache is left as it is; otherwise its entries are removed when the view goes away.
     */
    public void clearViewCache() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    public DialogEmojiFragment(AppCompatActivity mContext, int startIndex, AddCateCallback addCateInterface) {
        this.context = mContext;
        this.startIndex = startIndex;
        this.addCateListener = addCateInterface;
    }

    /**
     * Used by the fragment manager to re-create a showing panel (rotation, process restore). Such a
     * panel has no listener from its caller, so onCreate closes it.
     */
    public DialogEmojiFragment() {
        this(null, 0, null);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setStyle has to run before the dialog is built, which happens after onCreate, so calling
        // it here takes effect.
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Holo_Light);
        // A re-created panel restores none of its pages: they too are built only with the listener.
        super.onCreate(addCateListener == null ? null : savedInstanceState);
        if (addCateListener == null) {
            dismiss();
        }
    }

    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent and not attached, because the dialog installs the view itself.
        View view = inflater.inflate(R.layout.ce, null, false);
        initViews(view);
        rootView = view;

        Dialog mDialog = new Dialog(requireContext(), R.style.k7);
        Window dialogWindow = mDialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.BOTTOM);
        }
        // lp stays null when there is no window, so each write below is guarded on its own.
        WindowManager.LayoutParams lp = dialogWindow != null ? dialogWindow.getAttributes() : null;
        if (lp != null) {
            lp.x = 0;
        }
        if (lp != null) {
            lp.y = 0;
        }

            // A spec of 0 is MeasureSpec.UNSPECIFIED with size 0, so the root measures to the size
            // it wants.
            rootView.measure(0, 0);


        //设置弹出框宽度
        if (ScreenUtils.isTablet(getContext()) || ScreenUtils.isTablet(getContext())) {
            if (lp != null) {
                lp.width = ScreenUtils.dpToPx(488);
            }
        } else {
            if (lp != null) {
                lp.width = -1;
            }
        }

        if (lp != null) {
            lp.height = -2;
        }

        if (lp != null) {
            lp.alpha = 1.0f;
        }
        if (dialogWindow != null) {
            dialogWindow.setAttributes(lp);
        }
        return view;
    }


    private void initViews(View view) {
        categoryRecycler = view.findViewById(R.id.jf);
        emojiPager = view.findViewById(R.id.jh);

        // 动态计算 ViewPager 高度
        ViewGroup.LayoutParams vpParams = emojiPager.getLayoutParams();
        // For a screen height of 2000 px: 2000 / 4 * 3.22 = 1610, plus dpToPx(20), and the cast
        // then drops any fraction.
        int emojiHeight = (int)(ScreenUtils.getScreenHeight() / 4 * 3.22) + ScreenUtils.dpToPx(20);
        // Tablets get a fixed dp(300) instead of the height scaled from the screen.
        vpParams.height = (ScreenUtils.isTablet(getContext())) ? ScreenUtils.dpToPx(300) : emojiHeight;
        emojiPager.setLayoutParams(vpParams);

        // The pages must be in place before setCurrentItem, or there is no page to reach;
        // ViewPager clamps the index to the page range.
        setupViewPager(emojiPager);
        // 默认选中起始分类
        emojiPager.setCurrentItem(startIndex);

        // The button closes whatever getDialog returns; it does nothing when no dialog exists.
        View closeButton = view != null ? view.findViewById(R.id.g7) : null;

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                Dialog dialog = getDialog();
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        // The order of these six icons must match the page order. startIndex starts selected. Tapping
        // an icon moves the pager to the same position.
        EmojiSelectTagAdapter tagAdapter = new EmojiSelectTagAdapter(
                context, kotlin.collections.CollectionsKt.arrayListOf(new Integer[]{
                Integer.valueOf(R.drawable.a3f),
                Integer.valueOf(R.drawable.a3b),
                Integer.valueOf(R.drawable.a3e),
                Integer.valueOf(R.drawable.a3c),
                Integer.valueOf(R.drawable.a3a),
                Integer.valueOf(R.drawable.a3d)
        }), startIndex, new EmojiSelectTagAdapter.OnColorSelectListener() {
            @Override
            public void onColorSelected(int position) {
                // The emojiPager field is read at tap time, not captured when the listener is
                // created.
                ViewPager pager = emojiPager;
                if (pager != null) {
                    pager.setCurrentItem(position);

                }
            }
        });

        // This listener is added after setCurrentItem(startIndex), so the first page fires no
        // selection event; the adapter receives startIndex directly for that reason.
        emojiPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the highlight right after swipes as well as after icon taps, since both
                // pass through here.
                tagAdapter.setSelectedIndex(position);
                EventTracker tracker;
                // Event names follow page order: position 0 is the page with no pack list, and 1
                // to 5 are the pack pages. Any other position logs nothing.
                if (position == 0) {
                    tracker = EventTracker.getInstance();
                    tracker.logEvent("edit_tool_emoji_cate_free");
                } else if (position == 1) {
                    tracker = EventTracker.getInstance();
                    tracker.logEvent("edit_tool_emoji_cate_shopping");
                } else if (position == 2) {
                    tracker = EventTracker.getInstance();
                    tracker.logEvent("edit_tool_emoji_cate_school");
                } else if (position == 3) {
                    tracker = EventTracker.getInstance();
                    tracker.logEvent("edit_tool_emoji_cate_heart");
                } else if (position == 4) {
                    tracker = EventTracker.getInstance();
                    tracker.logEvent("edit_tool_emoji_cate_animal");
                } else if (position == 5) {
                    tracker = EventTracker.getInstance();
                    tracker.logEvent("edit_tool_emoji_cate_plant");
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Logged each time initViews runs, which is once per onCreateView.
        EventTracker.getInstance().logEvent("edit_tool_emoji_OK");

        if (categoryRecycler != null) {
            // A horizontal layout puts the six icons side by side in a single row.
            categoryRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        }
        if (categoryRecycler != null) {
            categoryRecycler.setAdapter(tagAdapter);
        }

    }


    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = this.getDialog();
        // Cancelable, so the back key closes the panel.
        dialog.setCancelable(true);

        dialog = this.getDialog();
        Window win = dialog.getWindow();
        // Paints the window white over whatever background the dialog theme gives.
        win.setBackgroundDrawable(new ColorDrawable(this.getResources().getColor(android.R.color.white)));
        DisplayMetrics metrics = new DisplayMetrics();
        FragmentActivity activity = this.getActivity();
        if (activity != null) {
            WindowManager windowManager = activity.getWindowManager();
            if (windowManager != null) {
                Display defaultDisplay = windowManager.getDefaultDisplay();
                if (defaultDisplay != null) {
                    defaultDisplay.getMetrics(metrics);
                }
            }
        }

        // Set in onStart because the dialog window exists by then. Gravity 80 is Gravity.BOTTOM,
        // -1 is MATCH_PARENT and -2 is WRAP_CONTENT, so the window is full width on phones, dp(488)
        // wide on tablets, and only as tall as its content.
        android.view.WindowManager.LayoutParams params = win.getAttributes();
        params.gravity = 80;
        params.width = ScreenUtils.isTablet(getContext()) ? ScreenUtils.dpToPx(488) : -1;
        params.height = -2;
        win.setAttributes(params);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Replaces the default dialog so that R.style.k7 becomes its theme; savedInstanceState is
        // not read.
        Dialog dialog = new Dialog(requireContext(), R.style.k7);

        return dialog;
    }

    private void setupViewPager(ViewPager viewpager) {
        // Loaded once and shared by all six pages.
        List<EmojiBean> emojiBeansList = EmojiBeanLoader.load();
        Fragment[] fragmentList = new Fragment[6];

        // i = 0 builds a page with flag false, no pack list and index -1. Each i from 1 to 5
        // builds a page with flag true, a pack list and index i - 1, so page 3 gets index 2.
        for(int i = 0; i < 6; ++i) {
            Fragment fragment;
            if (i == 0) {

                fragment = new EmojiRecommendFragment(context,
                        false, addCateListener,
                        emojiBeansList,
                       null,
                        -1);
                fragmentList[0] = fragment;
            } else {
                List<EmojiPack> emojiList;
                if (i == 1) {
                    // getEmojiPackList is called once for each pack page rather than once for all
                    // of them.
                    emojiList = CheckTextStyler.getEmojiPackList(context);
                    fragment = new EmojiRecommendFragment(context,
                            true, addCateListener, emojiBeansList,emojiList,0);
                    fragmentList[1] = fragment;
                } else if (i == 2) {
                    emojiList = CheckTextStyler.getEmojiPackList(context);
                    fragment = new EmojiRecommendFragment(context,
                            true, addCateListener, emojiBeansList, emojiList,1);
                    fragmentList[2] = fragment;
                } else if (i == 3) {
                    emojiList = CheckTextStyler.getEmojiPackList(context);
                    fragment = new EmojiRecommendFragment(context,
                            true, addCateListener, emojiBeansList, emojiList,2);
                    fragmentList[3] = fragment;
                } else if (i == 4) {
                    emojiList = CheckTextStyler.getEmojiPackList(context);
                    fragment = new EmojiRecommendFragment(context,
                            true, addCateListener, emojiBeansList, emojiList,3);
                    fragmentList[4] = fragment;
                } else if (i == 5) {
                    emojiList = CheckTextStyler.getEmojiPackList(context);
                    fragment = new EmojiRecommendFragment(context,
                            true, addCateListener, emojiBeansList, emojiList,4);
                    fragmentList[5] = fragment;
                }
            }
        }

        // The child manager ties the pages to this dialog fragment, so they are torn down along
        // with it.
        FragmentManager fragmentManager = this.getChildFragmentManager();
        // Behavior 1 is BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT: only the visible page is resumed,
        // and the others stay at STARTED.
        DialogEmojiFragment.ViewPagerAdapter adapter = new DialogEmojiFragment.ViewPagerAdapter(fragmentManager, 1);
        Fragment fragment = fragmentList[0];
        // Every page gets the same title string.
        String title = this.getResources().getString(R.string.a37);
        // The order of adding sets each page's position, and that order has to match the icon
        // order and the event names.
        adapter.addFragment(fragment, title);
        fragment = fragmentList[1];
        title = this.getResources().getString(R.string.a37);
        adapter.addFragment(fragment, title);
        fragment = fragmentList[2];
        title = this.getResources().getString(R.string.a37);
        adapter.addFragment(fragment, title);
        fragment = fragmentList[3];
        title = this.getResources().getString(R.string.a37);
        adapter.addFragment(fragment, title);
        fragment = fragmentList[4];
        title = this.getResources().getString(R.string.a37);
        adapter.addFragment(fragment, title);
        fragment = fragmentList[5];
        title = this.getResources().getString(R.string.a37);
        adapter.addFragment(fragment, title);
        viewpager.setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The callback hears that the panel is gone; a re-created instance has no callback and is
        // skipped.
        if (addCateListener != null) {
            addCateListener.onDismiss();
        }

    }

    /**
     * Dismisses only while the dialog is showing. Any exception thrown along the way is caught and
     * dropped, so calling this at an awkward time has no visible effect.
     */
    public final void dismissDialog() {
        try {
            if (this.getDialog() != null) {
                Dialog dialog = this.getDialog();
                if (dialog.isShowing()) {
                    dialog = this.getDialog();
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            }
        } catch (Exception e) {
        }

    }


    /**
     * Keeps pages and titles in two parallel lists, filled together by addFragment, so index i in
     * one belongs with index i in the other.
     */
    public static final class ViewPagerAdapter extends FragmentStatePagerAdapter {
        private final List<Fragment> fragments;
        private final List<String> titles;

        public ViewPagerAdapter(FragmentManager fm, int behavior) {
            super(fm, behavior);
            this.fragments = new ArrayList<>();
            this.titles = new ArrayList<>();
        }

        public final void addFragment(Fragment fragment, String title) {
            this.fragments.add(fragment);
            this.titles.add(title);
        }

        @Override
        public Fragment getItem(int i) {
            // Returns the stored instance. FragmentStatePagerAdapter asks again after destroying
            // an off-screen page, and gets the same instance back.
            return this.fragments.get(i);
        }

        @Override
        public int getCount() {
            // Six once setupViewPager has run.
            return this.fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int i) {
            // Matches getItem(i) because addFragment adds to both lists in the same call.
            return this.titles.get(i);
        }
    }
}
