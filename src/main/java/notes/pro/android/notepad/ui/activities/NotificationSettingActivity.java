/*
 * Shows a settings screen with three switches whose states are stored in UserConfig, logged as
 * events, and in two cases passed on to a service. onCreate picks one of two styles from the theme
 * state and UI mode, inflates the layout, and makes the window draw under a transparent status
 * bar. initViews then styles the toolbar, loads each switch from the stored config and only
 * afterwards attaches listeners. Views are found through findViewCached, which keeps findViewById
 * results in a map for the activity's life. The toolbar back button, any options item and clicks
 * on views with id -1 close the screen.
 */
package notes.pro.android.notepad.ui.activities;

import android.view.WindowManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.Switch;

import androidx.core.content.ContextCompat;

import java.util.HashMap;

import notepad.beiwang.jishi.R;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.analytics.EventTracker;
import notes.pro.android.notepad.constant.UserConfig;
import notes.pro.android.notepad.services.ClipboardService;
import notes.pro.android.notepad.services.MainService;
import notes.pro.android.notepad.utils.StatusBarUtils;
import notes.pro.android.notepad.utils.ThemeUtils;
import notes.pro.android.notepad.view.ToolbarView;

/**
 * 通知提醒设置界面
 */
public final class NotificationSettingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Read at construction from the application context, before onCreate, so the object is shared
     * app-wide state rather than tied to this activity.
     */
    private UserConfig userConfig;
    /**
     * Created lazily on first findViewCached call, and keyed by boxed resource id.
     */
    private HashMap viewCache;

    public NotificationSettingActivity() {
        Context appContext = App.getAppContext();
        this.userConfig = UserConfig.Companion.getInstance(appContext);
    }

    // lays the content out behind a transparent status bar
    private final void configureWindow() {
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);

        Window windowTop = this.getWindow();
        View decorView = windowTop.getDecorView();
        decorView.setFitsSystemWindows(true);

        Window windowSystem = this.getWindow();
        View decorView2 = windowSystem.getDecorView();
        decorView2.setSystemUiVisibility(1280);

        if (Build.VERSION.SDK_INT >= 21) {
            Window windowUpper = this.getWindow();
            // A color of 0 is fully transparent ARGB, so the content laid out behind the bar shows
            // through.
            windowUpper.setStatusBarColor(0);
        }
        if (Build.VERSION.SDK_INT >= 23) {
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
    }

    private final void adjustTopLayoutHeight() {
        // The spacer's height is set to the status bar height so toolbar content starts below the
        // bar. Calling setLayoutParams afterwards is what makes the view request a new layout;
        // changing the height field alone would not.
        ViewGroup.LayoutParams lp = this.findViewCached(R.id.alf).getLayoutParams();
        lp.height = StatusBarUtils.getStatusBarHeight(App.getAppContext());

        View top_layout = this.findViewCached(R.id.alf);
        top_layout.setLayoutParams(lp);
    }

    private final void setupSwitchListeners() {
        Switch ssNotify = (Switch) this.findViewCached(qnet.note.app.R.id.a6t);
        ssNotify.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Both branches save the new state first. Stopping is done by starting MainService
                // again with a stop action, so the service itself handles the shutdown.
                NotificationSettingActivity.this.getUserConfig().setWidgetNotifySwitch(isChecked);
                if (isChecked) {
                    EventTracker.getInstance().logEvent("setting_noti_notification_off_on");
                    NotificationSettingActivity.this.startService(
                            new Intent(NotificationSettingActivity.this, MainService.class));
                } else {
                    Intent intent = new Intent(App.getAppContext(), MainService.class);
                    intent.setAction("action_notification_stop_service");
                    NotificationSettingActivity.this.startService(intent);
                    EventTracker.getInstance().logEvent("setting_noti_notification_on_off");
                }
            }
        });

        Switch ssShowNotify = (Switch) this.findViewCached(qnet.note.app.R.id.di);
        if (ssShowNotify != null) {
            ssShowNotify.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    NotificationSettingActivity.this.getUserConfig().setAppNotificationSwitch(isChecked);
                    if (isChecked) {
                        EventTracker.getInstance().logEvent("setting_noti_switch_off_on");
                    } else {
                        EventTracker.getInstance().logEvent("setting_noti_switch_on_off");
                    }
                }
            });
        }

        Switch ssClipboard = (Switch) this.findViewCached(qnet.note.app.R.id.j2);
        if (ssClipboard != null) {
            ssClipboard.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Only turning the switch on starts ClipboardService; turning it off saves the
                    // setting and logs an event but sends nothing to the service.
                    NotificationSettingActivity.this.getUserConfig().setClipboardEnabled(isChecked);
                    if (isChecked) {
                        EventTracker.getInstance().logEvent("clip_noti_switch_off_on");
                        NotificationSettingActivity.this.startService(
                                new Intent(NotificationSettingActivity.this, ClipboardService.class));
                    } else {
                        EventTracker.getInstance().logEvent("clip_noti_switch_on_off");
                    }
                }
            });
        }
    }

    private final void initViews() {
        this.adjustTopLayoutHeight();
        ToolbarView Toolbar = (ToolbarView) this.findViewCached(R.id.aky);
        if (Toolbar != null) {
            ((ToolbarView) Toolbar).setToolbarTitle(qnet.note.app.R.string.wu);
        }
        Toolbar = (ToolbarView) this.findViewCached(R.id.aky);
        if (Toolbar != null) {
            ((ToolbarView) Toolbar).setToolbarLayoutBackColor(0);
        }
        // Because && binds tighter than ||, this reads as state 1, or state 2 with getUiMode
        // returning 0x21. The same test picks the style and status bar color in onCreate.
        if (App.userConfig.getThemeState() == 1
                || App.userConfig.getThemeState() == 2
                && ThemeUtils.getUiMode(App.getAppContext()) == 0x21) {

            Toolbar = (ToolbarView) this.findViewCached(R.id.aky);
            if (Toolbar != null) {
                ((ToolbarView) Toolbar).setToolbarTitleColor(ContextCompat.getColor(App.getAppContext(), qnet.note.app.R.color.so));
            }
        } else {
            Toolbar = (ToolbarView) this.findViewCached(R.id.aky);
            if (Toolbar != null) {
                ((ToolbarView) Toolbar).setToolbarTitleColor(ContextCompat.getColor(App.getAppContext(), qnet.note.app.R.color.bd));
            }
        }
        Toolbar =  (ToolbarView) this.findViewCached(R.id.aky);
        if (Toolbar != null) {
            ((ToolbarView) Toolbar).setToolbarLeftResources(qnet.note.app.R.drawable.fb);
        }
        Toolbar =  (ToolbarView) this.findViewCached(R.id.aky);
        if (Toolbar != null) {
            ((ToolbarView) Toolbar).setToolbarLeftBackground(qnet.note.app.R.drawable.p2);
        }
        Toolbar =  (ToolbarView) this.findViewCached(R.id.aky);
        if (Toolbar != null) {
            ((ToolbarView) Toolbar).setToolbarBackShow(true);
        }
        Toolbar =  (ToolbarView) this.findViewCached(R.id.aky);
        if (Toolbar != null) {
            ((ToolbarView) Toolbar).setOnToolbarClickListener(new ToolbarView.OnToolbarClickListener() {
                @Override
                public void onBackClick(View view) {
                    NotificationSettingActivity.this.finish();
                }

                @Override
                public void onRightBtnClick(View view) {
                }
            });
        }
        Toolbar =  (ToolbarView) this.findViewCached(R.id.aky);
        if (Toolbar != null) {
            ((ToolbarView) Toolbar).hideRightBtnMore();
        }

        // Each switch is set from the stored config before any listener exists, so loading the
        // initial state does not write config, log events or start services.
        Switch sNotify = (Switch) this.findViewCached(qnet.note.app.R.id.a6t);
        if (sNotify != null) {
            sNotify.setChecked(this.userConfig.getWidgetNotifySwitch());
        }
        Switch sShowNotify = (Switch) this.findViewCached(qnet.note.app.R.id.di);
        if (sShowNotify != null) {
            sShowNotify.setChecked(this.userConfig.getAppNotificationSwitch());
        }
        Switch sClipboard = (Switch) this.findViewCached(qnet.note.app.R.id.j2);
        if (sClipboard != null) {
            sClipboard.setChecked(this.userConfig.isClipboardEnabled());
        }
        // Listeners must be attached last. If this moved above the setChecked calls, opening the
        // screen could fire the handlers with the stored values.
        this.setupSwitchListeners();
    }

    /**
     * A view is looked up once per id and then served from the map. A null result is stored but
     * reads back as null, so a missing id is looked up again on each call. Entries live as long as
     * the activity, so the cache assumes the content view is set only once.
     */
    public View findViewCached(int resId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }

        View cacheElement = (View) this.viewCache.get(resId);
        if (cacheElement == null) {
            cacheElement = this.findViewById(resId);
            this.viewCache.put(resId, cacheElement);
        }
        return cacheElement;
    }

    /** 获取用户配置信息 */
    public final UserConfig getUserConfig() {
        return this.userConfig;
    }

    @Override
    public void onClick(View v) {
        // A null view gives a null id and leaves the screen open. Only a view whose id is -1
        // (View.NO_ID) closes it.
        Integer hiddenSourceName = (v != null ? v.getId() : null);
        if (hiddenSourceName != null && hiddenSourceName == -1) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The style has to be chosen before setContentView so the layout is inflated with its
        // attributes. State 1, or state 2 with getUiMode returning 0x21, gives the first style.
        if (App.userConfig.getThemeState() == 1) {
            this.setTheme(qnet.note.app.R.style.xn);
        } else if (App.userConfig.getThemeState() == 2
                && ThemeUtils.getUiMode(App.getAppContext()) == 0x21) {
            this.setTheme(qnet.note.app.R.style.xn);
        } else {
            this.setTheme(qnet.note.app.R.style.xo);
        }

        this.setContentView(qnet.note.app.R.layout.ag);
        this.configureWindow();

        // This runs after configureWindow, so this color replaces the transparent one set there.
        if (App.userConfig.getThemeState() == 1) {
            StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(App.getAppContext(), qnet.note.app.R.color.bi));
        } else if (App.userConfig.getThemeState() == 2
                && ThemeUtils.getUiMode(App.getAppContext()) == 0x21) {
            StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(App.getAppContext(), qnet.note.app.R.color.bi));
        } else {
            StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(App.getAppContext(), qnet.note.app.R.color.so));
        }

        this.initViews();
        EventTracker.getInstance().logEvent("setting_noti_show");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item closes the screen, and returning true marks the selection as handled.
        finish();
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();

    }
}
