/*
 * Shows a themed FAQ screen as an expandable list of eight titled entries, under a transparent
 * status bar and a toolbar with back and feedback-mail buttons. onCreate picks a theme from the
 * user's theme state, inflates the layout, then sets up the status bar, the top spacer, the
 * toolbar and the list, in that order. Every view lookup goes through findCachedView, which
 * remembers findViewById results in a map. Groups are expanded and collapsed from the adapter's
 * item-click callback rather than by the list's own group clicks, and screen shows and clicks are
 * reported through EventTracker.
 */
package notes.pro.android.notepad.faq;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ExpandableListView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.analytics.EventTracker;
import notes.pro.android.notepad.ui.activities.BaseActivity;
import notes.pro.android.notepad.utils.StatusBarUtils;
import notes.pro.android.notepad.utils.ThemeUtils;
import notes.pro.android.notepad.utils.date.DateFormatter;
import notes.pro.android.notepad.view.ToolbarView;

import qnet.note.app.R;


/**
 * FAQ Activity
 */

public final class FaqActivity extends BaseActivity {

    /**
     * Created lazily by findCachedView; maps a view id to the View found for it.
     */
    private HashMap _$_findViewCache;

    /**
     * Builds two lists in the same order with eight entries each, so the body at index i goes with
     * the title at index i; each body joins several string resources with newline separators.
     */
    private final void initFaqList() {
        ArrayList groupList = new ArrayList();
        ArrayList itemList = new ArrayList();

        groupList.add(getResources().getString(R.string.jv));
        groupList.add(getResources().getString(R.string.jz));
        groupList.add(getResources().getString(R.string.k4));
        groupList.add(getResources().getString(R.string.k_));
        groupList.add(getResources().getString(R.string.kl));
        groupList.add(getResources().getString(R.string.ke));
        groupList.add(getResources().getString(R.string.kj));
        groupList.add(getResources().getString(R.string.kp));


        // Bodies must stay in the same order as groupList above; reordering one list without the
        // other pairs titles with the wrong answers.
        itemList.add(getResources().getString(R.string.jw) + "\n"
                + getResources().getString(R.string.jx) + "\n"
                + getResources().getString(R.string.jy));
        itemList.add(getResources().getString(R.string.k0) + "\n"
                + getResources().getString(R.string.k1) + "\n"
                + getResources().getString(R.string.k2) + "\n"
                + getResources().getString(R.string.k3));
        itemList.add(getResources().getString(R.string.k5) + "\n"
                + getResources().getString(R.string.k6) + "\n"
                + getResources().getString(R.string.k7) + "\n"
                + getResources().getString(R.string.k8) + "\n"
                + getResources().getString(R.string.k9));
        itemList.add(getResources().getString(R.string.ka) + "\n"
                + getResources().getString(R.string.kb) + "\n"
                + getResources().getString(R.string.kc) + "\n"
                + getResources().getString(R.string.kd));
        itemList.add(getResources().getString(R.string.km) + "\n"
                + getResources().getString(R.string.kn) + "\n"
                + getResources().getString(R.string.ko));
        itemList.add(getResources().getString(R.string.kf) + "\n"
                + getResources().getString(R.string.kg) + "\n"
                + getResources().getString(R.string.kh) + "\n"
                + getResources().getString(R.string.ki));
        itemList.add(getResources().getString(R.string.kk));
        itemList.add(getResources().getString(R.string.kq) + "\n"
                + getResources().getString(R.string.kr) + "\n"
                + getResources().getString(R.string.ks));

        // Once the adapter is set, group 0 is expanded so the first answer is already open when
        // the screen appears.
        final FaqAdapter faqAdapter = new FaqAdapter(groupList, itemList);
        ((ExpandableListView) findCachedView(R.id.expandable_list)).setAdapter(faqAdapter);
        ((ExpandableListView) findCachedView(R.id.expandable_list)).expandGroup(0);
        // An adapter click first logs a numbered FAQ_click event for positions 0 to 6. It then
        // toggles the group at that position, collapsing it if it is expanded and expanding it
        // otherwise. Finally it selects the group so the list scrolls to it.
        faqAdapter.setOnItemClickListener(new FaqAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                switch (postion) {
                    case 0:
                        EventTracker.getInstance().logEvent("FAQ_click_1");
                        break;
                    case 1:
                        EventTracker.getInstance().logEvent("FAQ_click_2");
                        break;
                    case 2:
                        EventTracker.getInstance().logEvent("FAQ_click_3");
                        break;
                    case 3:
                        EventTracker.getInstance().logEvent("FAQ_click_4");
                        break;
                    case 4:
                        EventTracker.getInstance().logEvent("FAQ_click_5");
                        break;
                    case 5:
                        EventTracker.getInstance().logEvent("FAQ_click_6");
                        break;
                    case 6:
                        EventTracker.getInstance().logEvent("FAQ_click_7");
                        break;
                }
                if (((ExpandableListView) findCachedView(R.id.expandable_list)).isGroupExpanded(postion)) {
                    ((ExpandableListView) findCachedView(R.id.expandable_list)).collapseGroup(postion);
                } else {
                    ((ExpandableListView) findCachedView(R.id.expandable_list)).expandGroup(postion);
                }
                ((ExpandableListView) findCachedView(R.id.expandable_list)).setSelectedGroup(postion);
            }
        });

        ((ExpandableListView) findCachedView(R.id.expandable_list)).setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            // Returning true marks every group click as handled, so ExpandableListView does not
            // expand or collapse groups by itself; toggling happens only through the adapter
            // listener above.
            @Override
            public final boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });


    }

    /**
     * Lets content draw under the status bar. The layout-in-screen flag and the fullscreen-stable
     * UI flags extend the layout behind the bar, and API 21 and up makes the bar transparent so
     * that content shows through. On API 23 and up the window is also flagged to draw the system
     * bar backgrounds itself.
     */
    private final void setupStatusBar() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        Window window11 = getWindow();
        View decorView11 = window11.getDecorView();
        decorView11.setFitsSystemWindows(true);
        Window window2 = getWindow();
        View decorView2 = window2.getDecorView();
        decorView2.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);// 设置页面全屏显示
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window3 = getWindow();
            window3.setStatusBarColor(Color.TRANSPARENT);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
    }

    /**
     * Sets top_layout's height to exactly the status bar height, so it fills the strip the
     * transparent status bar covers now that content is laid out behind it.
     */
    private final void adjustTopLayoutHeight() {
        ViewGroup.LayoutParams lpTopLayout = findCachedView(R.id.top_layout).getLayoutParams();
        lpTopLayout.height = StatusBarUtils.getStatusBarHeight(App.getAppContext());
        findCachedView(R.id.top_layout).setLayoutParams(lpTopLayout);
    }

    /**
     * Does nothing if the layout has no toolbar view. The title color follows the same three-way
     * rule as the theme: state 1 uses so, state 2 uses so when ThemeUtils.getUiMode returns 33 and
     * bd otherwise, and any other state uses bd.
     */
    private final void setupToolbar() {
        ToolbarView toolbar = (ToolbarView) findCachedView(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setToolbarTitle(R.string.ju);
            toolbar.setToolbarLayoutBackColor(Color.TRANSPARENT);
            int titleColor;
            if (App.userConfig.getThemeState() == 1) {
                titleColor = ContextCompat.getColor(App.getAppContext(), notepad.beiwang.jishi.R.color.so);
            } else if (App.userConfig.getThemeState() == 2) {
                titleColor = ContextCompat.getColor(App.getAppContext(), ThemeUtils.getUiMode(App.getAppContext()) == 33 ? notepad.beiwang.jishi.R.color.so : notepad.beiwang.jishi.R.color.bd);
            } else {
                titleColor = ContextCompat.getColor(App.getAppContext(), notepad.beiwang.jishi.R.color.bd);
            }
            toolbar.setToolbarTitleColor(titleColor);
            toolbar.setToolbarLeftResources(notepad.beiwang.jishi.R.drawable.fb);
            toolbar.setToolbarLeftBackground(notepad.beiwang.jishi.R.drawable.p2);

            toolbar.hideRightBtnMore();

            toolbar.setToolbarBackShow(true);
            toolbar.setToolbarRightBtn1Show(true);
            toolbar.setToolbarRightBtn1Res(R.drawable.ix);
            // Back closes the activity; the generic right-button callback does nothing.
            toolbar.setOnToolbarClickListener(new ToolbarView.OnToolbarClickListener() {
                @Override
                public void onBackClick(View v) {
                    finish();
                }

                @Override
                public void onRightBtnClick(View v) {
                }
            });
            // Only right button 1, shown above with icon ix, has an action: it opens the feedback
            // mail and logs FAQ_feedback_mail. The other callbacks are empty.
            toolbar.setOnToolbarRightClickListener(new ToolbarView.OnToolbarRightClickListener() {
                @Override
                public void onRightBtn1Click(View v) {
                    // Click to Feedback
                    FeedbackUtils.sendFeedbackMail(FaqActivity.this);
                    EventTracker.getInstance().logEvent("FAQ_feedback_mail");
                }

                @Override
                public void onRightBtn2Click(View v) {
                }

                @Override
                public void onRightBtn5Click(View v) {
                }

                @Override
                public void onRightBtn8Click(View v) {
                }

                @Override
                public void onRightBtn9Click(View v) {
                }

                @Override
                public void onRightBtnMoreClick(View v_more) {
                }
            });
        }
    }

    /**
     * The order of steps matters. setTheme runs before setContentView so the inflated layout picks
     * up the chosen style. Every later step finds its views through findCachedView, which only
     * works once the content view is set. Theme state 1 picks style xn, state 2 picks xn when the
     * ui mode is 33 and xo otherwise, and any other state picks xo.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int mTheme;
        if (App.userConfig.getThemeState() == 1) {
            mTheme = notepad.beiwang.jishi.R.style.xn;
        } else if (App.userConfig.getThemeState() == 2) {
            mTheme = ThemeUtils.getUiMode(App.getAppContext()) == 33 ? notepad.beiwang.jishi.R.style.xn : notepad.beiwang.jishi.R.style.xo;
        } else {
            mTheme = notepad.beiwang.jishi.R.style.xo;
        }

        setTheme(mTheme);
        setContentView(R.layout.a8);
        setupStatusBar();
        // The status bar color uses the same three-way rule: state 1 gives bi, state 2 gives bi
        // when the ui mode is 33 and so otherwise, and any other state gives so.
        int statusColor;
        if (App.userConfig.getThemeState() == 1) {
            statusColor = ContextCompat.getColor(App.getAppContext(), notepad.beiwang.jishi.R.color.bi);
        } else if (App.userConfig.getThemeState() == 2) {
            statusColor = ContextCompat.getColor(App.getAppContext(), ThemeUtils.getUiMode(App.getAppContext()) == 33 ? notepad.beiwang.jishi.R.color.bi : notepad.beiwang.jishi.R.color.so);
        } else {
            statusColor = ContextCompat.getColor(App.getAppContext(), notepad.beiwang.jishi.R.color.so);
        }

        StatusBarUtils.setStatusBarColor(this, statusColor);
        Intent intent = getIntent();
        // A missing daily_report extra reads as 0, so the event is logged only for launches that
        // pass 1. The key_noti value is today's date formatted with DateFormatter.DATE_PATTERN.
        if (intent != null && intent.getIntExtra("daily_report", 0) == 1) {
            Bundle bundle = new Bundle();
            bundle.putString("key_noti", DateFormatter.format(new Date(System.currentTimeMillis()), DateFormatter.DATE_PATTERN));
            EventTracker.getInstance().logEvent("daily_notfi_click", bundle);
        }
        adjustTopLayoutHeight();
        setupToolbar();
        initFaqList();
        EventTracker.getInstance().logEvent("FAQ_show");
    }

    /**
     * Calls findViewById at most once for each id that resolves to a view. A null result is stored
     * as well, but get then returns null again, so lookups of an id absent from the layout repeat
     * findViewById every time. Callers cast the result to the type they expect.
     */
    public View findCachedView(int id) {
        if (null == _$_findViewCache)
            _$_findViewCache = new HashMap();

        View view = (View) _$_findViewCache.get(id);
        if (null == view) {
            view = this.findViewById(id);
            _$_findViewCache.put(id, view);
        }

        return view;
    }
}
