/*
 * Wires the sketch fragment's drawing-screen fields to views in an inflated layout, and later
 * releases them. The constructor resolves each view by id from the source view and assigns it
 * directly to a fragment field, cast to the field's widget type; these include project drawing
 * views, wave views and an ad container. Most ids come from the imported qnet.note.app.R class,
 * and a few are qualified with notepad.beiwang.jishi.R. unbind() sets every field bound here back
 * to null and may run only once per instance.
 */
package notes.pro.android.notepad.ui.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import notes.pro.android.notepad.draw.BezierThreeView;
import notes.pro.android.notepad.draw.BrushView;
import notes.pro.android.notepad.view.AdContainer;
import notes.pro.android.notepad.view.DrawRoundLineView;
import notes.pro.android.notepad.view.WaveView;

import qnet.note.app.R;

/**
 * One instance ties one SketchFragmentNew to one view hierarchy.
 */
public class SketchFragmentNew_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind() clears it and then uses null as the already-unbound signal.
   */
  private SketchFragmentNew target;

  /**
   * Binding runs top to bottom and stops at the first id that source lacks, or whose view is not
   * of the requested class. ButterKnife then throws an IllegalStateException naming the field, and
   * every field after that point keeps its previous value.
   */
  public SketchFragmentNew_ViewBinding(SketchFragmentNew target, View source) {
    this.target = target;

    target.undo = Utils.findRequiredViewAsType(source, R.id.vv, "field 'undo'", ImageView.class);
    target.redo = Utils.findRequiredViewAsType(source, R.id.vl, "field 'redo'", ImageView.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.v_, "field 'imgBack'", ImageView.class);
    // This id is taken from the notepad.beiwang.jishi R class instead of the imported one.
    // Whichever class defines it, the integer must match a view inside source for the lookup to
    // succeed.
    target.tvDone = Utils.findRequiredViewAsType(source, notepad.beiwang.jishi.R.id.amm, "field 'tvDone'", TextView.class);
    target.icPencil = Utils.findRequiredViewAsType(source, R.id.u3, "field 'icPencil'", ImageView.class);
    target.icMakerPen = Utils.findRequiredViewAsType(source, R.id.u1, "field 'icMakerPen'", ImageView.class);
    target.icEraser = Utils.findRequiredViewAsType(source, R.id.ty, "field 'icEraser'", ImageView.class);
    target.bgContainer = Utils.findRequiredViewAsType(source, notepad.beiwang.jishi.R.id.e3, "field 'bgContainer'", ImageView.class);
    target.icQianPen = Utils.findRequiredViewAsType(source, R.id.u5, "field 'icQianPen'", ImageView.class);
    target.icFountainPen = Utils.findRequiredViewAsType(source, R.id.u0, "field 'icFountainPen'", ImageView.class);
    // Bound as a plain View with no cast, so only View behaviour can be relied on through this
    // field. The same holds for the other findRequiredView calls below.
    target.pencilLayout = Utils.findRequiredView(source, R.id.u4, "field 'pencilLayout'");
    // DrawRoundLineView is a project view class. The cast succeeds only if the layout inflates
    // that class or a subclass at this id.
    target.drawRoundLineView2 = Utils.findRequiredViewAsType(source, R.id.nj, "field 'drawRoundLineView2'", DrawRoundLineView.class);
    target.imgEraserRound2 = Utils.findRequiredViewAsType(source, R.id.vh, "field 'imgEraserRound2'", ImageView.class);
    // Each of these seek bars is a separate required view. Removing any one of them from the
    // layout makes the constructor throw, even though the others are present.
    target.seekBar2 = Utils.findRequiredViewAsType(source, R.id.nd, "field 'seekBar2'", AppCompatSeekBar.class);
    target.seekBarMaker = Utils.findRequiredViewAsType(source, R.id.nc, "field 'seekBarMaker'", AppCompatSeekBar.class);
    target.seekBarEraser = Utils.findRequiredViewAsType(source, R.id.na, "field 'seekBarEraser'", AppCompatSeekBar.class);
    target.seekBarQianbi = Utils.findRequiredViewAsType(source, R.id.ne, "field 'seekBarQianbi'", AppCompatSeekBar.class);
    target.seekBarFountainPen = Utils.findRequiredViewAsType(source, R.id.nb, "field 'seekBarFountainPen'", AppCompatSeekBar.class);
    target.seekBarDottePen = Utils.findRequiredViewAsType(source, R.id.n_, "field 'seekBarDottePen'", AppCompatSeekBar.class);
    target.recyclerView2 = Utils.findRequiredViewAsType(source, R.id.n8, "field 'recyclerView2'", RecyclerView.class);
    target.recentRecycleView = Utils.findRequiredViewAsType(source, R.id.aa3, "field 'recentRecycleView'", RecyclerView.class);
    target.drawBubbleLayout = Utils.findRequiredView(source, R.id.nk, "field 'drawBubbleLayout'");
    target.drawLineLayout = Utils.findRequiredView(source, R.id.nh, "field 'drawLineLayout'");
    target.drawBottomLayout = Utils.findRequiredView(source, R.id.n6, "field 'drawBottomLayout'");
    // The colour picker list and its container are bound separately. Both ids must resolve, with
    // the list cast to RecyclerView and the container to LinearLayout.
    target.colorPickerCycleView = Utils.findRequiredViewAsType(source, R.id.ja, "field 'colorPickerCycleView'", RecyclerView.class);
    target.colorPickerContainer = Utils.findRequiredViewAsType(source, R.id.jb, "field 'colorPickerContainer'", LinearLayout.class);
    target.displayContainer = Utils.findRequiredViewAsType(source, R.id.mt, "field 'displayContainer'", LinearLayout.class);
    target.eraseView = Utils.findRequiredViewAsType(source, R.id.p1, "field 'eraseView'", TextView.class);
    target.vipSelectedView = Utils.findRequiredViewAsType(source, R.id.ap_, "field 'vipSelectedView'", RelativeLayout.class);
    target.vipActionView = Utils.findRequiredViewAsType(source, R.id.b3, "field 'vipActionView'", RelativeLayout.class);
    target.mColorSeekbar = Utils.findRequiredViewAsType(source, R.id.je, "field 'mColorSeekbar'", AppCompatSeekBar.class);
    target.mProgressBg = Utils.findRequiredViewAsType(source, R.id.a9u, "field 'mProgressBg'", ImageView.class);
    target.coverView = Utils.findRequiredViewAsType(source, R.id.k6, "field 'coverView'", ImageView.class);
    target.vipPenImageView = Utils.findRequiredViewAsType(source, R.id.ap9, "field 'vipPenImageView'", ImageView.class);
    // Both drawing views come from the project's draw package, so the layout must declare these
    // classes, or subclasses of them, at these ids.
    target.mBrushView = Utils.findRequiredViewAsType(source, R.id.g4, "field 'mBrushView'", BrushView.class);
    target.mBezierView = Utils.findRequiredViewAsType(source, R.id.f9, "field 'mBezierView'", BezierThreeView.class);
    target.mFountainDisplayView = Utils.findRequiredViewAsType(source, R.id.r7, "field 'mFountainDisplayView'", ImageView.class);
    // The cast targets androidx.cardview's CardView. The view at this id must be that class or a
    // subclass, or binding fails here.
    target.backView = Utils.findRequiredViewAsType(source, R.id.e2, "field 'backView'", CardView.class);
    target.grayBg = Utils.findRequiredView(source, R.id.sb, "field 'grayBg'");
    target.guideBg = Utils.findRequiredView(source, R.id.t2, "field 'guideBg'");
    target.cancelGridColor = Utils.findRequiredViewAsType(source, R.id.h0, "field 'cancelGridColor'", ImageView.class);
    // The guide dialog and its arrow view both use ids from the notepad.beiwang.jishi R class and
    // are bound as plain Views.
    target.guideDialog = Utils.findRequiredView(source, notepad.beiwang.jishi.R.id.si, "field 'guideDialog'");
    target.guid_dialog_arrow_view = Utils.findRequiredView(source, notepad.beiwang.jishi.R.id.sj, "field 'guid_dialog_arrow_view'");
    target.guideAddImg = Utils.findRequiredViewAsType(source, R.id.ci, "field 'guideAddImg'", ConstraintLayout.class);
    target.imgBottomLayout = Utils.findRequiredViewAsType(source, R.id.vd, "field 'imgBottomLayout'", ConstraintLayout.class);
    target.imgTopLayout = Utils.findRequiredViewAsType(source, R.id.vr, "field 'imgTopLayout'", ConstraintLayout.class);
    // waveView and waveAddImg are both WaveView, but their ids come from different R classes. Both
    // still have to be found under the same source view.
    target.waveView = Utils.findRequiredViewAsType(source, notepad.beiwang.jishi.R.id.aq4, "field 'waveView'", WaveView.class);
    target.waveAddImg = Utils.findRequiredViewAsType(source, R.id.aq3, "field 'waveAddImg'", WaveView.class);
    target.imgAddView = Utils.findRequiredViewAsType(source, R.id.cd, "field 'imgAddView'", ImageView.class);
    target.abandonImg = Utils.findRequiredViewAsType(source, R.id.p, "field 'abandonImg'", ImageView.class);
    target.saveImg = Utils.findRequiredViewAsType(source, R.id.ac4, "field 'saveImg'", ImageView.class);
    target.dotteImg = Utils.findRequiredViewAsType(source, R.id.tx, "field 'dotteImg'", ImageView.class);
    // strokeView is a LinearLayout, unlike the image fields around it. A layout change to another
    // view type would make this cast fail.
    target.strokeView = Utils.findRequiredViewAsType(source, R.id.vo, "field 'strokeView'", LinearLayout.class);
    target.scaleTextView = Utils.findRequiredViewAsType(source, R.id.acf, "field 'scaleTextView'", TextView.class);
    target.drawingToolsBar = Utils.findRequiredViewAsType(source, R.id.nl, "field 'drawingToolsBar'", LinearLayout.class);
    target.toolsSwitchView = Utils.findRequiredViewAsType(source, R.id.ae7, "field 'toolsSwitchView'", ImageView.class);
    // The four shape-mode buttons are each required ImageViews, so all four must stay in the
    // layout.
    target.normalDraw = Utils.findRequiredViewAsType(source, R.id.a6a, "field 'normalDraw'", ImageView.class);
    target.lineDraw = Utils.findRequiredViewAsType(source, R.id.a00, "field 'lineDraw'", ImageView.class);
    target.circleDraw = Utils.findRequiredViewAsType(source, R.id.ir, "field 'circleDraw'", ImageView.class);
    target.recDraw = Utils.findRequiredViewAsType(source, R.id.aa2, "field 'recDraw'", ImageView.class);
    target.guide_img_bg = Utils.findRequiredViewAsType(source, R.id.sl, "field 'guide_img_bg'", ImageView.class);
    // The ad container is a required project AdContainer, so the layout must always include it at
    // this id.
    target.adContainer = Utils.findRequiredViewAsType(source, notepad.beiwang.jishi.R.id.bv, "field 'adContainer'", AdContainer.class);
  }

  @Override
  public void unbind() {
    // Copies the target into a local and then clears the field. A repeated call hits the null
    // check below, while this call can still reach the fragment to null its fields.
    SketchFragmentNew target = this.target;
    // Calling unbind() twice throws instead of being a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is nulled here in the same order, which drops the
    // fragment's references to the view tree. A new binding needs a matching null line.
    target.undo = null;
    target.redo = null;
    target.imgBack = null;
    target.tvDone = null;
    target.icPencil = null;
    target.icMakerPen = null;
    target.icEraser = null;
    target.bgContainer = null;
    target.icQianPen = null;
    target.icFountainPen = null;
    target.pencilLayout = null;
    target.drawRoundLineView2 = null;
    target.imgEraserRound2 = null;
    target.seekBar2 = null;
    target.seekBarMaker = null;
    target.seekBarEraser = null;
    target.seekBarQianbi = null;
    target.seekBarFountainPen = null;
    target.seekBarDottePen = null;
    target.recyclerView2 = null;
    target.recentRecycleView = null;
    target.drawBubbleLayout = null;
    target.drawLineLayout = null;
    target.drawBottomLayout = null;
    target.colorPickerCycleView = null;
    target.colorPickerContainer = null;
    target.displayContainer = null;
    target.eraseView = null;
    target.vipSelectedView = null;
    target.vipActionView = null;
    target.mColorSeekbar = null;
    target.mProgressBg = null;
    target.coverView = null;
    target.vipPenImageView = null;
    target.mBrushView = null;
    target.mBezierView = null;
    target.mFountainDisplayView = null;
    target.backView = null;
    target.grayBg = null;
    target.guideBg = null;
    target.cancelGridColor = null;
    target.guideDialog = null;
    target.guid_dialog_arrow_view = null;
    target.guideAddImg = null;
    target.imgBottomLayout = null;
    target.imgTopLayout = null;
    target.waveView = null;
    target.waveAddImg = null;
    target.imgAddView = null;
    target.abandonImg = null;
    target.saveImg = null;
    target.dotteImg = null;
    target.strokeView = null;
    target.scaleTextView = null;
    target.drawingToolsBar = null;
    target.toolsSwitchView = null;
    target.normalDraw = null;
    target.lineDraw = null;
    target.circleDraw = null;
    target.recDraw = null;
    target.guide_img_bg = null;
    // After the last field is cleared, the fragment holds none of the bound views and this binding
    // holds no fragment.
    target.adContainer = null;
  }
}
