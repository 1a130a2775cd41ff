/*
 * Binds views of DetailFragment's layout to the fragment's fields with ButterKnife and clears them
 * again. The constructor looks up each id under source and assigns the view to target, so source
 * must be the inflated layout holding every listed id. unbind nulls the same fields and drops
 * target, so the fragment stops holding views. The two methods pair up: unbind may run once after
 * the constructor, and a second call throws.
 */
package notes.pro.android.notepad.ui.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import android.widget.EditText;

import notes.pro.android.notepad.view.InputHelperView;

import qnet.note.app.R;

public class DetailFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; null marks the bindings as already cleared.
   */
  private DetailFragment target;

  /**
   * findRequiredViewAsType throws IllegalStateException when the id is absent under source or the
   * view is not of the given class, and the quoted field string is what the message names. A
   * missing id stops binding at that line, leaving every later field unassigned.
   */
  public DetailFragment_ViewBinding(DetailFragment target, View source) {
    this.target = target;

    target.add_Layout = Utils.findRequiredViewAsType(source, R.id.cj, "field 'add_Layout'", LinearLayout.class);
    target.addchecklistImg = Utils.findRequiredViewAsType(source, R.id.cg, "field 'addchecklistImg'", ImageView.class);
    target.addchecklistTv = Utils.findRequiredViewAsType(source, R.id.ch, "field 'addchecklistTv'", TextView.class);
    // The ViewStub itself is bound, not the layout it inflates. After inflation the stub leaves
    // the hierarchy, but this field still points to it.
    target.attachmentsBelow = Utils.findRequiredViewAsType(source, R.id.lv, "field 'attachmentsBelow'", ViewStub.class);
    target.bgImgBottom = Utils.findRequiredViewAsType(source, R.id.o1, "field 'bgImgBottom'", ImageView.class);
    target.bgImgBottomEnd = Utils.findRequiredViewAsType(source, R.id.o0, "field 'bgImgBottomEnd'", ImageView.class);
    target.bgImgBottomEndLeft = Utils.findRequiredViewAsType(source, R.id.nz, "field 'bgImgBottomEndLeft'", ImageView.class);
    // findRequiredView checks only that the view is present and does no type check, so the layout
    // may use any view class at this id.
    target.blockedView = Utils.findRequiredView(source, R.id.fg, "field 'blockedView'");
    target.categoryImg = Utils.findRequiredViewAsType(source, R.id.ha, "field 'categoryImg'", ImageView.class);
    target.categoryName = Utils.findRequiredViewAsType(source, R.id.m4, "field 'categoryName'", TextView.class);
    // title, content and searchEdit are platform EditTexts. The field types must match these
    // classes.
    target.content = Utils.findRequiredViewAsType(source, R.id.lw, "field 'content'", EditText.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.js, "field 'contentLayout'", LinearLayout.class);
    target.content_redo = Utils.findRequiredViewAsType(source, R.id.jt, "field 'content_redo'", ImageView.class);
    target.content_undo = Utils.findRequiredViewAsType(source, R.id.jv, "field 'content_undo'", ImageView.class);
    target.detailTopView = Utils.findRequiredViewAsType(source, R.id.m5, "field 'detailTopView'", RelativeLayout.class);
    target.detailWrapperView = Utils.findRequiredViewAsType(source, R.id.m7, "field 'detailWrapperView'", ConstraintLayout.class);
    target.detail_content_card = Utils.findRequiredView(source, R.id.lx, "field 'detail_content_card'");
    target.editDateView = Utils.findRequiredViewAsType(source, R.id.o3, "field 'editDateView'", ImageView.class);
    target.exitView = Utils.findRequiredViewAsType(source, R.id.p5, "field 'exitView'", ImageView.class);
    // The guide dialogs and their arrow views below are all bound this untyped way.
    target.firstRecommendLayout = Utils.findRequiredView(source, R.id.qj, "field 'firstRecommendLayout'");
    target.fragment_layout = Utils.findRequiredView(source, R.id.rp, "field 'fragment_layout'");
    target.guid_dialog_arrow_view = Utils.findRequiredView(source, R.id.sj, "field 'guid_dialog_arrow_view'");
    target.guid_emoji_dialog_arrow_view = Utils.findRequiredView(source, R.id.so, "field 'guid_emoji_dialog_arrow_view'");
    target.guid_paint_dialog_arrow_view = Utils.findRequiredView(source, R.id.ss, "field 'guid_paint_dialog_arrow_view'");
    target.guid_voice_dialog_arrow_view = Utils.findRequiredView(source, R.id.sz, "field 'guid_voice_dialog_arrow_view'");
    target.guide_dialog = Utils.findRequiredView(source, R.id.si, "field 'guide_dialog'");
    target.guide_emoji_dialog = Utils.findRequiredView(source, R.id.sm, "field 'guide_emoji_dialog'");
    target.guide_layout = Utils.findRequiredView(source, R.id.t3, "field 'guide_layout'");
    target.guide_paint_dialog = Utils.findRequiredView(source, R.id.sr, "field 'guide_paint_dialog'");
    target.guide_voice_dialog = Utils.findRequiredView(source, R.id.sy, "field 'guide_voice_dialog'");
    // Checked against the app's own InputHelperView, so the layout must use that class at this id.
    target.mBottomBar = Utils.findRequiredViewAsType(source, R.id.w4, "field 'mBottomBar'", InputHelperView.class);
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.sc, "field 'mGridView'", RecyclerView.class);
    target.moreView = Utils.findRequiredViewAsType(source, R.id.a4b, "field 'moreView'", ImageView.class);
    target.pinView = Utils.findRequiredViewAsType(source, R.id.a8p, "field 'pinView'", ImageView.class);
    target.reminderView = Utils.findRequiredViewAsType(source, R.id.aas, "field 'reminderView'", ImageView.class);
    // Typed as ViewGroup, so any container class at this id passes the check.
    target.root = Utils.findRequiredViewAsType(source, R.id.lz, "field 'root'", ViewGroup.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.jx, "field 'scrollView'", ScrollView.class);
    target.searchButton = Utils.findRequiredViewAsType(source, R.id.h1, "field 'searchButton'", TextView.class);
    target.searchDelete = Utils.findRequiredViewAsType(source, R.id.act, "field 'searchDelete'", ImageView.class);
    target.searchEdit = Utils.findRequiredViewAsType(source, R.id.aco, "field 'searchEdit'", android.widget.EditText.class);
    target.searchLayout = Utils.findRequiredViewAsType(source, R.id.acw, "field 'searchLayout'", ConstraintLayout.class);
    // tagRecycleView and mGridView are separate RecyclerViews under distinct ids; pointing both at
    // one id would bind the same instance twice.
    target.tagRecycleView = Utils.findRequiredViewAsType(source, R.id.aiw, "field 'tagRecycleView'", RecyclerView.class);
    target.themeGuideImageView = Utils.findRequiredView(source, R.id.sx, "field 'themeGuideImageView'");
    target.title = Utils.findRequiredViewAsType(source, R.id.m1, "field 'title'", EditText.class);
    target.topCategoryArrow = Utils.findRequiredViewAsType(source, R.id.m2, "field 'topCategoryArrow'", ImageView.class);
    target.topCategoryLayout = Utils.findRequiredView(source, R.id.m3, "field 'topCategoryLayout'");
    // Field names such as topLedtImageView must match DetailFragment exactly, because each line
    // assigns by name. Renaming a field there needs the same change here and in unbind.
    target.topLedtImageView = Utils.findRequiredViewAsType(source, R.id.vs, "field 'topLedtImageView'", ImageView.class);
    target.topTimeText = Utils.findRequiredViewAsType(source, R.id.m6, "field 'topTimeText'", TextView.class);
    target.topToolBar = Utils.findRequiredViewAsType(source, R.id.al7, "field 'topToolBar'", RelativeLayout.class);
    target.topWrapImageView = Utils.findRequiredViewAsType(source, R.id.vt, "field 'topWrapImageView'", ImageView.class);
  }

  /**
   * target is read and nulled before any field, so a repeated call finds null and throws instead
   * of clearing again.
   */
  @Override
  public void unbind() {
    DetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field assigned in the constructor is nulled here, so the fragment keeps no references
    // into a destroyed view. A binding added above needs a matching line in this list.
    target.add_Layout = null;
    target.addchecklistImg = null;
    target.addchecklistTv = null;
    target.attachmentsBelow = null;
    target.bgImgBottom = null;
    target.bgImgBottomEnd = null;
    target.bgImgBottomEndLeft = null;
    target.blockedView = null;
    target.categoryImg = null;
    target.categoryName = null;
    target.content = null;
    target.contentLayout = null;
    target.content_redo = null;
    target.content_undo = null;
    target.detailTopView = null;
    target.detailWrapperView = null;
    target.detail_content_card = null;
    target.editDateView = null;
    target.exitView = null;
    target.firstRecommendLayout = null;
    target.fragment_layout = null;
    target.guid_dialog_arrow_view = null;
    target.guid_emoji_dialog_arrow_view = null;
    target.guid_paint_dialog_arrow_view = null;
    target.guid_voice_dialog_arrow_view = null;
    target.guide_dialog = null;
    target.guide_emoji_dialog = null;
    target.guide_layout = null;
    target.guide_paint_dialog = null;
    target.guide_voice_dialog = null;
    target.mBottomBar = null;
    target.mGridView = null;
    target.moreView = null;
    target.pinView = null;
    target.reminderView = null;
    target.root = null;
    target.scrollView = null;
    target.searchButton = null;
    target.searchDelete = null;
    target.searchEdit = null;
    target.searchLayout = null;
    target.tagRecycleView = null;
    target.themeGuideImageView = null;
    target.title = null;
    target.topCategoryArrow = null;
    target.topCategoryLayout = null;
    target.topLedtImageView = null;
    target.topTimeText = null;
    target.topToolBar = null;
    target.topWrapImageView = null;
  }
}
