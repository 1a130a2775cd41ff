/*
 * Binds the navigation drawer fragment's view fields to views in an inflated layout, and clears
 * them again. The constructor finds each required view by id inside the source view and writes it
 * straight into the fragment's fields, so those fields must be visible to this class. unbind()
 * then sets the same fields back to null, once per instance. The two lists must match, or a bound
 * field keeps pointing into the view tree after release.
 */
package notes.pro.android.notepad.ui.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import qnet.note.app.R;

/**
 * An Unbinder instance links one fragment to one view hierarchy until unbind() is called.
 */
public class NavigationDrawerFragment_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind() can reach the fragment; nulling it on the first unbind also marks this
   * binding as spent.
   */
  private NavigationDrawerFragment target;

  /**
   * Every lookup is required. If an id is missing from source, or the view found is not of the
   * requested class, ButterKnife throws an IllegalStateException whose message quotes the field
   * description. Binding then stops at that field, and later fields stay unassigned.
   */
  public NavigationDrawerFragment_ViewBinding(NavigationDrawerFragment target, View source) {
    this.target = target;

    target.allImageView = Utils.findRequiredViewAsType(source, R.id.v8, "field 'allImageView'", ImageView.class);
    target.allNotesView = Utils.findRequiredViewAsType(source, R.id.d5, "field 'allNotesView'", LinearLayout.class);
    target.allTextView = Utils.findRequiredViewAsType(source, R.id.ajf, "field 'allTextView'", TextView.class);
    target.archiveImageView = Utils.findRequiredViewAsType(source, R.id.v9, "field 'archiveImageView'", ImageView.class);
    target.archiveNotesView = Utils.findRequiredViewAsType(source, R.id.dl, "field 'archiveNotesView'", LinearLayout.class);
    target.archiveTextView = Utils.findRequiredViewAsType(source, R.id.ajg, "field 'archiveTextView'", TextView.class);
    // Plain findRequiredView returns a View with no cast, so the fragment's field only needs a
    // type that a View can be assigned to. The same holds for followUs and the two red-dot fields.
    target.calendarLayout = Utils.findRequiredView(source, R.id.gt, "field 'calendarLayout'");
    target.categoryLayout = Utils.findRequiredViewAsType(source, R.id.h8, "field 'categoryLayout'", LinearLayout.class);
    target.faq = Utils.findRequiredViewAsType(source, R.id.pv, "field 'faq'", LinearLayout.class);
    target.favImageView = Utils.findRequiredViewAsType(source, R.id.vi, "field 'favImageView'", ImageView.class);
    target.favTextView = Utils.findRequiredViewAsType(source, R.id.ajm, "field 'favTextView'", TextView.class);
    target.favoriteNotes = Utils.findRequiredViewAsType(source, R.id.q0, "field 'favoriteNotes'", LinearLayout.class);
    target.fileManagerView = Utils.findRequiredViewAsType(source, R.id.q9, "field 'fileManagerView'", LinearLayout.class);
    target.followUs = Utils.findRequiredView(source, R.id.r4, "field 'followUs'");
    target.imgFacebookRedDot = Utils.findRequiredView(source, R.id.uy, "field 'imgFacebookRedDot'");
    target.img_calendarRedDot = Utils.findRequiredView(source, R.id.vf, "field 'img_calendarRedDot'");
    target.moreAppsView = Utils.findRequiredViewAsType(source, R.id.a4c, "field 'moreAppsView'", LinearLayout.class);
    target.remindImageView = Utils.findRequiredViewAsType(source, R.id.vm, "field 'remindImageView'", ImageView.class);
    target.remindNotesView = Utils.findRequiredViewAsType(source, R.id.aar, "field 'remindNotesView'", LinearLayout.class);
    target.remindTextView = Utils.findRequiredViewAsType(source, R.id.ajs, "field 'remindTextView'", TextView.class);
    target.restoreView = Utils.findRequiredViewAsType(source, R.id.eq, "field 'restoreView'", LinearLayout.class);
    target.settingView = Utils.findRequiredViewAsType(source, R.id.ads, "field 'settingView'", LinearLayout.class);
    target.shareAppsView = Utils.findRequiredViewAsType(source, R.id.adu, "field 'shareAppsView'", LinearLayout.class);
    target.tagLayout = Utils.findRequiredViewAsType(source, R.id.air, "field 'tagLayout'", LinearLayout.class);
    target.themeView = Utils.findRequiredViewAsType(source, R.id.ak5, "field 'themeView'", LinearLayout.class);
    target.trashImageView = Utils.findRequiredViewAsType(source, R.id.vu, "field 'trashImageView'", ImageView.class);
    target.trashNotesView = Utils.findRequiredViewAsType(source, R.id.alr, "field 'trashNotesView'", LinearLayout.class);
    target.trashTextView = Utils.findRequiredViewAsType(source, R.id.ajw, "field 'trashTextView'", TextView.class);
    target.widgetView = Utils.findRequiredViewAsType(source, R.id.aqk, "field 'widgetView'", LinearLayout.class);
    // These three use descriptive resource names instead of the short ids above. They are looked
    // up and checked the same way.
    target.llJudge = Utils.findRequiredViewAsType(source, R.id.ll_judge, "field 'llJudge'", LinearLayout.class);
    target.llFeedback = Utils.findRequiredViewAsType(source, R.id.ll_feedback, "field 'llFeedback'", LinearLayout.class);
    target.llAbout = Utils.findRequiredViewAsType(source, R.id.ll_about, "field 'llAbout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local before the field is cleared, so the nulling below can still
    // reach the fragment after this binding has dropped it.
    NavigationDrawerFragment target = this.target;
    // A second call throws instead of doing nothing, so each binding must be unbound exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled in the order they were bound. Any field added to the constructor needs a
    // matching line here, or the fragment keeps a reference to the released views.
    target.allImageView = null;
    target.allNotesView = null;
    target.allTextView = null;
    target.archiveImageView = null;
    target.archiveNotesView = null;
    target.archiveTextView = null;
    target.calendarLayout = null;
    target.categoryLayout = null;
    target.faq = null;
    target.favImageView = null;
    target.favTextView = null;
    target.favoriteNotes = null;
    target.fileManagerView = null;
    target.followUs = null;
    target.imgFacebookRedDot = null;
    target.img_calendarRedDot = null;
    target.moreAppsView = null;
    target.remindImageView = null;
    target.remindNotesView = null;
    target.remindTextView = null;
    target.restoreView = null;
    target.settingView = null;
    target.shareAppsView = null;
    target.tagLayout = null;
    target.themeView = null;
    target.trashImageView = null;
    target.trashNotesView = null;
    target.trashTextView = null;
    target.widgetView = null;
    target.llJudge = null;
    target.llFeedback = null;
    target.llAbout = null;
  }
}
