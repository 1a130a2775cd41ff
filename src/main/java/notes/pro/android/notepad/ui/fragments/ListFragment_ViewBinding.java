/*
 * Butter Knife view binding for ListFragment. The constructor finds each view in the source
 * hierarchy by resource id and assigns it to the matching field on the fragment, and unbind sets
 * every one of those fields back to null. Each lookup uses findRequiredView or
 * findRequiredViewAsType, so a missing id or a wrong view class fails while binding, with an error
 * naming the field from its description string. Each binding object can be unbound only once,
 * because unbind clears its target reference.
 */
package notes.pro.android.notepad.ui.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import notes.pro.android.notepad.models.views.InterceptorLinearLayout;
import notes.pro.android.notepad.models.views.RecyclerViewEmptySupport;
import notes.pro.android.notepad.view.AdContainer;

import qnet.note.app.R;

public class ListFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; a null value marks the binding as already
     * released.
     */
    private ListFragment target;

    /**
     * The string argument in each call only labels the field in the error raised when the view is
     * missing or has the wrong class.
     */
    public ListFragment_ViewBinding(final ListFragment target, View source) {
        this.target = target;

        target.adContainer = Utils.findRequiredViewAsType(source, R.id.bv, "field 'adContainer'", AdContainer.class);
        // Fields bound with findRequiredView get a plain View with no class check, unlike the
        // findRequiredViewAsType calls.
        target.bubbleBg = Utils.findRequiredView(source, R.id.g_, "field 'bubbleBg'");
        target.createChecklistNotes = Utils.findRequiredViewAsType(source, R.id.k_, "field 'createChecklistNotes'",
                LinearLayout.class);
        target.createDrawNotes = Utils.findRequiredViewAsType(source, R.id.ka, "field 'createDrawNotes'",
                LinearLayout.class);
        target.createListView = Utils.findRequiredViewAsType(source, R.id.kb, "field 'createListView'",
                LinearLayout.class);
        target.createTextNotes = Utils.findRequiredViewAsType(source, R.id.ke, "field 'createTextNotes'",
                LinearLayout.class);
        target.emptyImg = Utils.findRequiredViewAsType(source, R.id.oe, "field 'emptyImg'", ImageView.class);
        target.emptyLayout = Utils.findRequiredView(source, R.id.of, "field 'emptyLayout'");
        target.emptyTextView = Utils.findRequiredViewAsType(source, R.id.og, "field 'emptyTextView'", TextView.class);
        target.emptyTextViewSupplement = Utils.findRequiredView(source, R.id.oh, "field 'emptyTextViewSupplement'");
        target.fabLayoutA = Utils.findRequiredView(source, R.id.pr, "field 'fabLayoutA'");
        target.fontBannerContainer = Utils.findRequiredViewAsType(source, R.id.r5, "field 'fontBannerContainer'",
                CardView.class);
        target.fontButton = Utils.findRequiredViewAsType(source, R.id.ki, "field 'fontButton'",
                CardView.class);
        target.handCoverLayout = Utils.findRequiredViewAsType(source, R.id.t4, "field 'handCoverLayout'",
                ConstraintLayout.class);
        target.handTextView = Utils.findRequiredViewAsType(source, R.id.t5, "field 'handTextView'", TextView.class);
        target.leftFontImg = Utils.findRequiredViewAsType(source, R.id.zg, "field 'leftFontImg'", ImageView.class);
        // A view of any class other than RecyclerViewEmptySupport at this id makes the typed
        // lookup fail.
        target.list = Utils.findRequiredViewAsType(source, R.id.a05, "field 'list'",
                RecyclerViewEmptySupport.class);
        target.listCoverView = Utils.findRequiredView(source, R.id.k5, "field 'listCoverView'");
        target.listRoot = Utils.findRequiredViewAsType(source, R.id.a09, "field 'listRoot'",
                InterceptorLinearLayout.class);
        target.mFloatingBtn = Utils.findRequiredViewAsType(source, R.id.pq, "field 'mFloatingBtn'", ImageView.class);
        target.mLockContainer = Utils.findRequiredViewAsType(source, R.id.a10, "field 'mLockContainer'",
                LinearLayout.class);
        target.mUnlockAction = Utils.findRequiredViewAsType(source, R.id.anb, "field 'mUnlockAction'",
                TextView.class);
        target.mainFontImg = Utils.findRequiredViewAsType(source, R.id.a1k, "field 'mainFontImg'", ImageView.class);
        target.proContainer = Utils.findRequiredViewAsType(source, R.id.a9y, "field 'proContainer'", CardView.class);
        target.promoteAction = Utils.findRequiredViewAsType(source, R.id.kj, "field 'promoteAction'", CardView.class);
        target.rightFontImg = Utils.findRequiredViewAsType(source, R.id.abd, "field 'rightFontImg'", ImageView.class);
        target.syncBanner = Utils.findRequiredViewAsType(source, R.id.aie, "field 'syncBanner'", CardView.class);
        target.syncTryButton = Utils.findRequiredViewAsType(source, R.id.kk, "field 'syncTryButton'", CardView.class);
        target.widgetNewReleaseView = Utils.findRequiredViewAsType(source, R.id.aqq, "field 'widgetNewReleaseView'",
                CardView.class);
        target.widgetTryButton = Utils.findRequiredViewAsType(source, R.id.kl, "field 'widgetTryButton'",
                CardView.class);
    }

    @Override
    public void unbind() {
        ListFragment target = this.target;
        // A second unbind call throws here, because the first one already cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields so the binding object no longer holds the
        // fragment.
        this.target = null;

        // Nulling every bound field releases the fragment's hold on the old hierarchy. This list
        // must match the constructor's assignments whenever a binding is added or removed.
        target.adContainer = null;
        target.bubbleBg = null;
        target.createChecklistNotes = null;
        target.createDrawNotes = null;
        target.createListView = null;
        target.createTextNotes = null;
        target.emptyImg = null;
        target.emptyLayout = null;
        target.emptyTextView = null;
        target.emptyTextViewSupplement = null;
        target.fabLayoutA = null;
        target.fontBannerContainer = null;
        target.fontButton = null;
        target.handCoverLayout = null;
        target.handTextView = null;
        target.leftFontImg = null;
        target.list = null;
        target.listCoverView = null;
        target.listRoot = null;
        target.mFloatingBtn = null;
        target.mLockContainer = null;
        target.mUnlockAction = null;
        target.mainFontImg = null;
        target.proContainer = null;
        target.promoteAction = null;
        target.rightFontImg = null;
        target.syncBanner = null;
        target.syncTryButton = null;
        target.widgetNewReleaseView = null;
        target.widgetTryButton = null;
    }
}
