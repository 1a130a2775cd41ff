/*
 * Shows a static widget tutorial screen whose toolbar, status bar, background and image each
 * switch between two resource sets. The switch is a dark-theme flag fixed in the constructor.
 * onCreate applies the theme before setContentView, logs a show event, configures the toolbar,
 * then fills the tutorial views. Every view lookup goes through findViewCached, which stores
 * findViewById results per id so later lookups skip the view tree.
 */
package notes.pro.android.notepad.ui.activities.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.analytics.EventTracker;
import notes.pro.android.notepad.ui.activities.BaseActivity;
import notes.pro.android.notepad.utils.ColorUtils;
import notes.pro.android.notepad.utils.StatusBarUtils;
import notes.pro.android.notepad.utils.ThemeUtils;
import notes.pro.android.notepad.view.ToolbarView;

import qnet.note.app.R;

public final class WidgetTutorial extends BaseActivity {
    /**
     * Created lazily by findViewCached; keys are boxed view ids and values are the views found for
     * them.
     */
    private HashMap viewCache;
    /**
     * Computed once per instance, so every themed choice in onCreate and setupToolbar agrees for
     * the activity's lifetime.
     */
    private final boolean isDarkTheme;

    /**
     * Reads App.userConfig and App.getAppContext() during construction, before onCreate, so both must
     * already be initialised. A theme change takes effect only when a new instance is created.
     */
    public WidgetTutorial() {
        boolean dark;
        // Theme mode 1, or mode 2 with theme version 33, uses the dark theme
        if (App.userConfig.getThemeState() == 1 || (App.userConfig.getThemeState() == 2 && ThemeUtils.getUiMode(App.getAppContext()) == 33)) {
            dark = true;
        } else {
            dark = false;
        }

        this.isDarkTheme = dark;
    }

    /**
     * Sets the title, colours, icons and back handling on the toolbar. Each block fetches the
     * toolbar again through the cache, so only the first fetch searches the view tree. Each block
     * is skipped if the layout has no toolbar. It must run after setContentView, otherwise every
     * lookup returns null and nothing is configured.
     */
    private final void setupToolbar() {
        ToolbarView toolbar = (ToolbarView)(this.findViewCached(qnet.note.app.R.id.toolbar));
        if (toolbar != null) {
            toolbar.setToolbarTitle(R.string.a7_);
        }

        toolbar = (ToolbarView)(this.findViewCached(qnet.note.app.R.id.toolbar));
        if (toolbar != null) {
            toolbar.setToolbarLayoutBackColor(0);
        }

        toolbar = (ToolbarView)(this.findViewCached(qnet.note.app.R.id.toolbar));
        if (toolbar != null) {
            toolbar.setToolbarTitleColor(ColorUtils.getColor(this, this.isDarkTheme ? notepad.beiwang.jishi.R.color.rz : notepad.beiwang.jishi.R.color.cg));
        }

        toolbar = (ToolbarView)(this.findViewCached(qnet.note.app.R.id.toolbar));
        if (toolbar != null) {
            toolbar.setToolbarLeftResources(notepad.beiwang.jishi.R.drawable.fb);
        }

        toolbar = (ToolbarView)(this.findViewCached(qnet.note.app.R.id.toolbar));
        if (toolbar != null) {
            toolbar.setToolbarLeftBackground(notepad.beiwang.jishi.R.drawable.p2);
        }

        toolbar = (ToolbarView)(this.findViewCached(qnet.note.app.R.id.toolbar));
        if (toolbar != null) {
            toolbar.setToolbarBackShow(true);
        }

        toolbar = (ToolbarView)(this.findViewCached(qnet.note.app.R.id.toolbar));
        if (toolbar != null) {
            // Back closes the activity; the right button does nothing here, and its view is hidden
            // just below.
            toolbar.setOnToolbarClickListener((ToolbarView.OnToolbarClickListener)(new ToolbarView.OnToolbarClickListener() {
                @Override
                public void onBackClick(View view) {
                    WidgetTutorial.this.finish();
                }

                @Override
                public void onRightBtnClick(View view) {
                }
            }));
        }

        toolbar = (ToolbarView)(this.findViewCached(qnet.note.app.R.id.toolbar));
        if (toolbar != null) {
            toolbar.hideRightBtnMore();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so the layout inflated next resolves its
        // attributes against the chosen theme.
        this.setTheme(this.isDarkTheme ? notepad.beiwang.jishi.R.style.h9 : notepad.beiwang.jishi.R.style.h8);
        this.setContentView(R.layout.b4);
        StatusBarUtils.setStatusBarColor(this, ColorUtils.getColor(this, this.isDarkTheme ? R.color.dt : R.color.f8));
        // Logged on every onCreate, so a recreated activity logs the event again.
        EventTracker.getInstance().logEvent("widget_tutorial_show");
        this.setupToolbar();
        // The background and image each have a dark and a light variant, picked from the same flag
        // as the toolbar and status bar.
        TextView textView = (TextView)(this.findViewCached(qnet.note.app.R.id.tutorialBackground));
        if (textView != null) {
            textView.setBackgroundResource(this.isDarkTheme ? R.drawable.acr : R.drawable.acq);
        }

        ImageView imageView = (ImageView)(this.findViewCached(qnet.note.app.R.id.tutorialImage));
        if (imageView != null) {
            imageView.setImageResource(this.isDarkTheme ? R.drawable.a9m : R.drawable.a9l);
        }

    }

    // Looks a view up once and caches it by id
    public View findViewCached(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        // A null result is stored as well, but get then returns null again, so an id missing from
        // the layout is searched for on every call.
        View view = (View)this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }
}
