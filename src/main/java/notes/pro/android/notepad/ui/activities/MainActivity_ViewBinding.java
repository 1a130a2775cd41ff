/*
 * Binds eighteen views of a MainActivity to its fields by resource id and nulls all of them on
 * unbind. Thirteen lookups also check the view's class. The five fields stored as plain View are
 * only checked for presence. The one-argument constructor searches the window's decor view, and
 * the two-argument form searches a given root. The binding holds the activity until unbind, which
 * may run once.
 */
package notes.pro.android.notepad.ui.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import notes.pro.android.notepad.view.ToolbarView;

import qnet.note.app.R;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    public MainActivity_ViewBinding(MainActivity target) {
        // Using the decor view as root searches the window's whole view tree, not only the layout
        // passed to setContentView, so the content view must already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        // A required lookup throws if the id is absent under the root or the found view is not a
        // FrameLayout, so the layout and the field type must change together.
        target.calendar_view = Utils.findRequiredViewAsType(source, R.id.gu, "field 'calendar_view'", FrameLayout.class);
        target.dateOfToday = Utils.findRequiredViewAsType(source, R.id.kz, "field 'dateOfToday'", TextView.class);
        target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.no, "field 'drawerLayout'", DrawerLayout.class);
        target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.rn, "field 'fragmentContainer'", FrameLayout.class);
        target.homeTopVip = Utils.findRequiredViewAsType(source, R.id.tk, "field 'homeTopVip'", ImageView.class);
        target.home_vip2_card_view = Utils.findRequiredViewAsType(source, R.id.tl, "field 'home_vip2_card_view'", CardView.class);
        target.mDecoreView = Utils.findRequiredViewAsType(source, R.id.lg, "field 'mDecoreView'", FrameLayout.class);
        target.myToolbarLayout = Utils.findRequiredViewAsType(source, R.id.aky, "field 'myToolbarLayout'", ToolbarView.class);
        target.syncImg = Utils.findRequiredViewAsType(source, R.id.aif, "field 'syncImg'", ImageView.class);
        target.tagAddImg = Utils.findRequiredViewAsType(source, R.id.aiq, "field 'tagAddImg'", ImageView.class);
        // This plain lookup accepts any View class and fails only if the id is absent, so the
        // field's declared type must be View or the assignment would not compile.
        target.tagLayout = Utils.findRequiredView(source, R.id.air, "field 'tagLayout'");
        target.tagRecycler = Utils.findRequiredViewAsType(source, R.id.aiw, "field 'tagRecycler'", RecyclerView.class);
        target.tapCoverView = Utils.findRequiredView(source, R.id.aj4, "field 'tapCoverView'");
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.al6, "field 'titleTv'", TextView.class);
        target.toolCoverView = Utils.findRequiredView(source, R.id.aks, "field 'toolCoverView'");
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.aku, "field 'toolbar'", Toolbar.class);
        target.topCoverView = Utils.findRequiredView(source, R.id.ale, "field 'topCoverView'");
        target.windowBg = Utils.findRequiredView(source, R.id.arp, "field 'windowBg'");
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling the stored target before the fields means a repeated unbind reaches the check
        // above and throws rather than silently succeeding.
        this.target = null;

        // After this the activity no longer references these views, so any code that reads a bound
        // field after unbind sees null.
        target.calendar_view = null;
        target.dateOfToday = null;
        target.drawerLayout = null;
        target.fragmentContainer = null;
        target.homeTopVip = null;
        target.home_vip2_card_view = null;
        target.mDecoreView = null;
        target.myToolbarLayout = null;
        target.syncImg = null;
        target.tagAddImg = null;
        target.tagLayout = null;
        target.tagRecycler = null;
        target.tapCoverView = null;
        target.titleTv = null;
        target.toolCoverView = null;
        target.toolbar = null;
        target.topCoverView = null;
        target.windowBg = null;
    }
}
