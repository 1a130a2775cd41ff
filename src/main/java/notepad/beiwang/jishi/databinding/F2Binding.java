/*
 * Holds typed references to the views of the f2 layout, so callers reach them through fields
 * instead of looking each one up again. An instance comes from inflate, which builds the layout
 * from R.layout.f2 and hands its root to bind, or straight from bind when the caller already has
 * an inflated root. bind looks up 79 required ids under that root in a fixed order, stops at the
 * first one it cannot find and throws with that id's resource name. Only when every lookup
 * succeeds does it call the private constructor, which stores each reference in a final field. The
 * root itself must be a LinearLayout, and getRoot hands it back.
 */
package notepad.beiwang.jishi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

import notepad.beiwang.jishi.R;

import notes.pro.android.notepad.draw.BezierThreeView;
import notes.pro.android.notepad.draw.BrushView;
import notes.pro.android.notepad.view.AdContainer;
import notes.pro.android.notepad.view.DrawRoundLineView;
import notes.pro.android.notepad.view.WaveView;

/**
 * Every field is final and set once in the constructor, so a binding reflects the view tree as it
 * stood when bind ran; if views are later removed or replaced in that tree, the fields still point
 * at the old objects and must be refreshed by binding again.
 */
public final class F2Binding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot; typed LinearLayout because bind casts the root
   * it was given to that class before passing it in.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound from R.id.a00, the first id bind checks; each field below is set from the bind lookup of
   * the same name, in the same order as the fields are declared.
   */
  @NonNull
  public final ImageView firstImageView;

  @NonNull
  public final RelativeLayout firstRelativeLayout;

  @NonNull
  public final ImageView secondImageView;

  /**
   * Declared as plain View, so the lookup for a8d accepts a view of any class and cannot fail on
   * type, only on absence.
   */
  @NonNull
  public final View firstView;

  @NonNull
  public final ConstraintLayout firstConstraintLayout;

  @NonNull
  public final ImageView thirdImageView;

  @NonNull
  public final ImageView fourthImageView;

  /**
   * One of three RecyclerView fields, bound from aa3, ja and n8; callers must set each one's
   * adapter and layout manager themselves, since this class only holds the references.
   */
  @NonNull
  public final RecyclerView firstRecyclerView;

  @NonNull
  public final ImageView fifthImageView;

  @NonNull
  public final TextView firstTextView;

  @NonNull
  public final ImageView sixthImageView;

  @NonNull
  public final ImageView seventhImageView;

  @NonNull
  public final TextView secondTextView;

  /**
   * The only FrameLayout in the binding, found under R.id.aop.
   */
  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final TextView thirdTextView;

  @NonNull
  public final RelativeLayout secondRelativeLayout;

  @NonNull
  public final ImageView eighthImageView;

  /**
   * First of two WaveView fields, bound from the neighbouring ids aq3 and aq4.
   */
  @NonNull
  public final WaveView firstWaveView;

  @NonNull
  public final WaveView secondWaveView;

  @NonNull
  public final RelativeLayout thirdRelativeLayout;

  /**
   * Typed as the app's AdContainer class, so the view at R.id.bv must be that class or a subclass;
   * any other class makes the assignment in bind throw ClassCastException instead of the
   * missing-view exception.
   */
  @NonNull
  public final AdContainer adContainer;

  @NonNull
  public final ImageView ninthImageView;

  @NonNull
  public final ConstraintLayout secondConstraintLayout;

  /**
   * Typed with the Lottie library class, bound from R.id.dm.
   */
  @NonNull
  public final LottieAnimationView lottieAnimationView;

  @NonNull
  public final CardView firstCardView;

  @NonNull
  public final ImageView tenthImageView;

  @NonNull
  public final ConstraintLayout thirdConstraintLayout;

  /**
   * Custom drawing views from the app's draw package; like every field here they are only located,
   * not configured.
   */
  @NonNull
  public final BezierThreeView bezierThreeView;

  @NonNull
  public final BrushView brushView;

  @NonNull
  public final ImageView eleventhImageView;

  @NonNull
  public final ImageView twelfthImageView;

  @NonNull
  public final RecyclerView secondRecyclerView;

  @NonNull
  public final LinearLayout firstLinearLayout;

  /**
   * First of seven AppCompatSeekBar fields; the others come from n_, na, nb, nc, nd and ne, looked
   * up back to back in bind.
   */
  @NonNull
  public final AppCompatSeekBar firstSeekBar;

  @NonNull
  public final ImageView thirteenthImageView;

  @NonNull
  public final LinearLayout secondLinearLayout;

  @NonNull
  public final RelativeLayout fourthRelativeLayout;

  @NonNull
  public final AppCompatSeekBar secondSeekBar;

  @NonNull
  public final ConstraintLayout fourthConstraintLayout;

  @NonNull
  public final RecyclerView thirdRecyclerView;

  @NonNull
  public final AppCompatSeekBar thirdSeekBar;

  @NonNull
  public final AppCompatSeekBar fourthSeekBar;

  @NonNull
  public final AppCompatSeekBar fifthSeekBar;

  @NonNull
  public final AppCompatSeekBar sixthSeekBar;

  @NonNull
  public final AppCompatSeekBar seventhSeekBar;

  @NonNull
  public final ConstraintLayout fifthConstraintLayout;

  /**
   * Bound from R.id.nj with the app's own DrawRoundLineView class, so the same type rule as for
   * AdContainer applies.
   */
  @NonNull
  public final DrawRoundLineView drawRoundLineView;

  @NonNull
  public final CardView secondCardView;

  @NonNull
  public final LinearLayout thirdLinearLayout;

  @NonNull
  public final ConstraintLayout sixthConstraintLayout;

  @NonNull
  public final ConstraintLayout seventhConstraintLayout;

  @NonNull
  public final ImageView fourteenthImageView;

  @NonNull
  public final TextView fourthTextView;

  @NonNull
  public final ImageView fifteenthImageView;

  @NonNull
  public final RelativeLayout fifthRelativeLayout;

  /**
   * Second of four plain View fields, which, like firstView, match on id alone.
   */
  @NonNull
  public final View secondView;

  @NonNull
  public final RelativeLayout sixthRelativeLayout;

  @NonNull
  public final View thirdView;

  @NonNull
  public final CardView thirdCardView;

  @NonNull
  public final ImageView sixteenthImageView;

  @NonNull
  public final TextView fifthTextView;

  @NonNull
  public final TextView sixthTextView;

  @NonNull
  public final View fourthView;

  @NonNull
  public final ImageView seventeenthImageView;

  @NonNull
  public final ImageView eighteenthImageView;

  @NonNull
  public final RelativeLayout seventhRelativeLayout;

  @NonNull
  public final ImageView nineteenthImageView;

  @NonNull
  public final ImageView twentiethImageView;

  @NonNull
  public final RelativeLayout eighthRelativeLayout;

  @NonNull
  public final ImageView twentyFirstImageView;

  @NonNull
  public final LinearLayout fourthLinearLayout;

  @NonNull
  public final ImageView twentySecondImageView;

  @NonNull
  public final ImageView twentyThirdImageView;

  @NonNull
  public final ConstraintLayout eighthConstraintLayout;

  @NonNull
  public final ImageView twentyFourthImageView;

  @NonNull
  public final ImageView twentyFifthImageView;

  @NonNull
  public final LinearLayout fifthLinearLayout;

  @NonNull
  public final ConstraintLayout ninthConstraintLayout;

  /**
   * Last field, bound from R.id.vv, the final lookup in bind.
   */
  @NonNull
  public final ImageView twentySixthImageView;

  private F2Binding(@NonNull LinearLayout rootView, @NonNull ImageView firstImageView,
      @NonNull RelativeLayout firstRelativeLayout, @NonNull ImageView secondImageView,
      @NonNull View firstView, @NonNull ConstraintLayout firstConstraintLayout,
      @NonNull ImageView thirdImageView, @NonNull ImageView fourthImageView,
      @NonNull RecyclerView firstRecyclerView, @NonNull ImageView fifthImageView,
      @NonNull TextView firstTextView, @NonNull ImageView sixthImageView,
      @NonNull ImageView seventhImageView, @NonNull TextView secondTextView,
      @NonNull FrameLayout frameLayout, @NonNull TextView thirdTextView,
      @NonNull RelativeLayout secondRelativeLayout, @NonNull ImageView eighthImageView,
      @NonNull WaveView firstWaveView, @NonNull WaveView secondWaveView,
      @NonNull RelativeLayout thirdRelativeLayout, @NonNull AdContainer adContainer,
      @NonNull ImageView ninthImageView, @NonNull ConstraintLayout secondConstraintLayout,
      @NonNull LottieAnimationView lottieAnimationView, @NonNull CardView firstCardView,
      @NonNull ImageView tenthImageView, @NonNull ConstraintLayout thirdConstraintLayout,
      @NonNull BezierThreeView bezierThreeView, @NonNull BrushView brushView,
      @NonNull ImageView eleventhImageView, @NonNull ImageView twelfthImageView,
      @NonNull RecyclerView secondRecyclerView, @NonNull LinearLayout firstLinearLayout,
      @NonNull AppCompatSeekBar firstSeekBar, @NonNull ImageView thirteenthImageView,
      @NonNull LinearLayout secondLinearLayout, @NonNull RelativeLayout fourthRelativeLayout,
      @NonNull AppCompatSeekBar secondSeekBar, @NonNull ConstraintLayout fourthConstraintLayout,
      @NonNull RecyclerView thirdRecyclerView, @NonNull AppCompatSeekBar thirdSeekBar,
      @NonNull AppCompatSeekBar fourthSeekBar, @NonNull AppCompatSeekBar fifthSeekBar,
      @NonNull AppCompatSeekBar sixthSeekBar, @NonNull AppCompatSeekBar seventhSeekBar,
      @NonNull ConstraintLayout fifthConstraintLayout, @NonNull DrawRoundLineView drawRoundLineView,
      @NonNull CardView secondCardView, @NonNull LinearLayout thirdLinearLayout,
      @NonNull ConstraintLayout sixthConstraintLayout,
      @NonNull ConstraintLayout seventhConstraintLayout, @NonNull ImageView fourteenthImageView,
      @NonNull TextView fourthTextView, @NonNull ImageView fifteenthImageView,
      @NonNull RelativeLayout fifthRelativeLayout, @NonNull View secondView,
      @NonNull RelativeLayout sixthRelativeLayout, @NonNull View thirdView,
      @NonNull CardView thirdCardView, @NonNull ImageView sixteenthImageView,
      @NonNull TextView fifthTextView, @NonNull TextView sixthTextView, @NonNull View fourthView,
      @NonNull ImageView seventeenthImageView, @NonNull ImageView eighteenthImageView,
      @NonNull RelativeLayout seventhRelativeLayout, @NonNull ImageView nineteenthImageView,
      @NonNull ImageView twentiethImageView, @NonNull RelativeLayout eighthRelativeLayout,
      @NonNull ImageView twentyFirstImageView, @NonNull LinearLayout fourthLinearLayout,
      @NonNull ImageView twentySecondImageView, @NonNull ImageView twentyThirdImageView,
      @NonNull ConstraintLayout eighthConstraintLayout, @NonNull ImageView twentyFourthImageView,
      @NonNull ImageView twentyFifthImageView, @NonNull LinearLayout fifthLinearLayout,
      @NonNull ConstraintLayout ninthConstraintLayout, @NonNull ImageView twentySixthImageView) {
    // No checks happen here; each value was already found non-null by bind before this constructor
    // could run.
    this.rootView = rootView;
    this.firstImageView = firstImageView;
    this.firstRelativeLayout = firstRelativeLayout;
    this.secondImageView = secondImageView;
    this.firstView = firstView;
    this.firstConstraintLayout = firstConstraintLayout;
    this.thirdImageView = thirdImageView;
    this.fourthImageView = fourthImageView;
    this.firstRecyclerView = firstRecyclerView;
    this.fifthImageView = fifthImageView;
    this.firstTextView = firstTextView;
    this.sixthImageView = sixthImageView;
    this.seventhImageView = seventhImageView;
    this.secondTextView = secondTextView;
    this.frameLayout = frameLayout;
    this.thirdTextView = thirdTextView;
    this.secondRelativeLayout = secondRelativeLayout;
    this.eighthImageView = eighthImageView;
    this.firstWaveView = firstWaveView;
    this.secondWaveView = secondWaveView;
    this.thirdRelativeLayout = thirdRelativeLayout;
    this.adContainer = adContainer;
    this.ninthImageView = ninthImageView;
    this.secondConstraintLayout = secondConstraintLayout;
    this.lottieAnimationView = lottieAnimationView;
    this.firstCardView = firstCardView;
    this.tenthImageView = tenthImageView;
    this.thirdConstraintLayout = thirdConstraintLayout;
    this.bezierThreeView = bezierThreeView;
    this.brushView = brushView;
    this.eleventhImageView = eleventhImageView;
    this.twelfthImageView = twelfthImageView;
    this.secondRecyclerView = secondRecyclerView;
    this.firstLinearLayout = firstLinearLayout;
    this.firstSeekBar = firstSeekBar;
    this.thirteenthImageView = thirteenthImageView;
    this.secondLinearLayout = secondLinearLayout;
    this.fourthRelativeLayout = fourthRelativeLayout;
    this.secondSeekBar = secondSeekBar;
    this.fourthConstraintLayout = fourthConstraintLayout;
    this.thirdRecyclerView = thirdRecyclerView;
    this.thirdSeekBar = thirdSeekBar;
    this.fourthSeekBar = fourthSeekBar;
    this.fifthSeekBar = fifthSeekBar;
    this.sixthSeekBar = sixthSeekBar;
    this.seventhSeekBar = seventhSeekBar;
    this.fifthConstraintLayout = fifthConstraintLayout;
    this.drawRoundLineView = drawRoundLineView;
    this.secondCardView = secondCardView;
    this.thirdLinearLayout = thirdLinearLayout;
    this.sixthConstraintLayout = sixthConstraintLayout;
    this.seventhConstraintLayout = seventhConstraintLayout;
    this.fourteenthImageView = fourteenthImageView;
    this.fourthTextView = fourthTextView;
    this.fifteenthImageView = fifteenthImageView;
    this.fifthRelativeLayout = fifthRelativeLayout;
    this.secondView = secondView;
    this.sixthRelativeLayout = sixthRelativeLayout;
    this.thirdView = thirdView;
    this.thirdCardView = thirdCardView;
    this.sixteenthImageView = sixteenthImageView;
    this.fifthTextView = fifthTextView;
    this.sixthTextView = sixthTextView;
    this.fourthView = fourthView;
    this.seventeenthImageView = seventeenthImageView;
    this.eighteenthImageView = eighteenthImageView;
    this.seventhRelativeLayout = seventhRelativeLayout;
    this.nineteenthImageView = nineteenthImageView;
    this.twentiethImageView = twentiethImageView;
    this.eighthRelativeLayout = eighthRelativeLayout;
    this.twentyFirstImageView = twentyFirstImageView;
    this.fourthLinearLayout = fourthLinearLayout;
    this.twentySecondImageView = twentySecondImageView;
    this.twentyThirdImageView = twentyThirdImageView;
    this.eighthConstraintLayout = eighthConstraintLayout;
    this.twentyFourthImageView = twentyFourthImageView;
    this.twentyFifthImageView = twentyFifthImageView;
    this.fifthLinearLayout = fifthLinearLayout;
    this.ninthConstraintLayout = ninthConstraintLayout;
    this.twentySixthImageView = twentySixthImageView;
  }

  /**
   * Satisfies ViewBinding with a covariant LinearLayout return, so callers get the concrete type
   * without a cast; it is the same object that was passed to bind.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument form with no parent and no attach, so the root gets no layout
   * params from a parent and is left detached for the caller to place.
   */
  @NonNull
  public static F2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true the parent must be non-null, because it is dereferenced to add the
   * root; with false, parent may be null and is only used by the inflater.
   */
  @NonNull
  public static F2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, because attaching inside inflate would
    // return the parent rather than the layout root, and bind then needs the root. Passing the
    // parent here still lets the inflater build layout params for the root from it.
    View root = inflater.inflate(R.layout.f2, parent, false);
    if (attachToParent) {
      // Appends the root as the parent's last child, keeping the layout params the inflater gave
      // it above.
      parent.addView(root);
    }
    // bind runs after any attach, but it searches only the root's own subtree, so views elsewhere
    // in the parent never satisfy a lookup.
    return bind(root);
  }

  /**
   * Accepts a root inflated elsewhere. It costs 79 findViewById calls, one per field, each
   * searching the subtree, so callers that rebind often should keep the result instead of calling
   * this again. The root must be a LinearLayout for the final cast to succeed.
   */
  @NonNull
  public static F2Binding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // Any lookup that returns null leaves this labeled block through break with id still holding
    // the failing id; the block ends in a return, so the code after it runs only on a miss.
    // Example: if a00 is found but a_5 is not, id holds R.id.a_5 when control leaves, the later 77
    // lookups never run, and the exception names a_5. With several ids missing, only the first one
    // in this order is reported.
    missingId: {
      // findViewById also matches the root itself when its own id equals the one searched, so an
      // id on the root satisfies a lookup as well.
      id = R.id.a00;
      ImageView firstImageView = rootView.findViewById(id);
      if (firstImageView == null) {
        break missingId;
      }

      id = R.id.a_5;
      RelativeLayout firstRelativeLayout = rootView.findViewById(id);
      if (firstRelativeLayout == null) {
        break missingId;
      }

      id = R.id.a6a;
      ImageView secondImageView = rootView.findViewById(id);
      if (secondImageView == null) {
        break missingId;
      }

      id = R.id.a8d;
      // No cast-driven type check applies to this lookup, since the target type is View; absence
      // is the only way it can fail.
      View firstView = rootView.findViewById(id);
      if (firstView == null) {
        break missingId;
      }

      id = R.id.a8g;
      ConstraintLayout firstConstraintLayout = rootView.findViewById(id);
      if (firstConstraintLayout == null) {
        break missingId;
      }

      id = R.id.a9u;
      ImageView thirdImageView = rootView.findViewById(id);
      if (thirdImageView == null) {
        break missingId;
      }

      id = R.id.aa2;
      ImageView fourthImageView = rootView.findViewById(id);
      if (fourthImageView == null) {
        break missingId;
      }

      id = R.id.aa3;
      // The generic findViewById result is cast to the declared type on assignment, so a view
      // found under aa3 that is not a RecyclerView throws ClassCastException here rather than
      // taking the break.
      RecyclerView firstRecyclerView = rootView.findViewById(id);
      if (firstRecyclerView == null) {
        break missingId;
      }

      id = R.id.ac4;
      ImageView fifthImageView = rootView.findViewById(id);
      if (fifthImageView == null) {
        break missingId;
      }

      id = R.id.acf;
      TextView firstTextView = rootView.findViewById(id);
      if (firstTextView == null) {
        break missingId;
      }

      id = R.id.ae7;
      ImageView sixthImageView = rootView.findViewById(id);
      if (sixthImageView == null) {
        break missingId;
      }

      id = R.id.alh;
      ImageView seventhImageView = rootView.findViewById(id);
      if (seventhImageView == null) {
        break missingId;
      }

      id = R.id.amm;
      TextView secondTextView = rootView.findViewById(id);
      if (secondTextView == null) {
        break missingId;
      }

      id = R.id.aop;
      FrameLayout frameLayout = rootView.findViewById(id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.aoq;
      TextView thirdTextView = rootView.findViewById(id);
      if (thirdTextView == null) {
        break missingId;
      }

      id = R.id.ap_;
      RelativeLayout secondRelativeLayout = rootView.findViewById(id);
      if (secondRelativeLayout == null) {
        break missingId;
      }

      // Looked up after ap_ in the listed order; the order only affects which id is named when
      // more than one is missing.
      id = R.id.ap9;
      ImageView eighthImageView = rootView.findViewById(id);
      if (eighthImageView == null) {
        break missingId;
      }

      id = R.id.aq3;
      WaveView firstWaveView = rootView.findViewById(id);
      if (firstWaveView == null) {
        break missingId;
      }

      id = R.id.aq4;
      WaveView secondWaveView = rootView.findViewById(id);
      if (secondWaveView == null) {
        break missingId;
      }

      id = R.id.b3;
      RelativeLayout thirdRelativeLayout = rootView.findViewById(id);
      if (thirdRelativeLayout == null) {
        break missingId;
      }

      id = R.id.bv;
      // The AdContainer type check happens at this assignment, so a wrong class at bv surfaces as
      // ClassCastException, not as the missing-view exception built after the block.
      AdContainer adContainer = rootView.findViewById(id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.cd;
      ImageView ninthImageView = rootView.findViewById(id);
      if (ninthImageView == null) {
        break missingId;
      }

      id = R.id.ci;
      ConstraintLayout secondConstraintLayout = rootView.findViewById(id);
      if (secondConstraintLayout == null) {
        break missingId;
      }

      id = R.id.dm;
      LottieAnimationView lottieAnimationView = rootView.findViewById(id);
      if (lottieAnimationView == null) {
        break missingId;
      }

      id = R.id.e2;
      CardView firstCardView = rootView.findViewById(id);
      if (firstCardView == null) {
        break missingId;
      }

      id = R.id.e3;
      ImageView tenthImageView = rootView.findViewById(id);
      if (tenthImageView == null) {
        break missingId;
      }

      id = R.id.e4;
      ConstraintLayout thirdConstraintLayout = rootView.findViewById(id);
      if (thirdConstraintLayout == null) {
        break missingId;
      }

      id = R.id.f9;
      BezierThreeView bezierThreeView = rootView.findViewById(id);
      if (bezierThreeView == null) {
        break missingId;
      }

      id = R.id.g4;
      BrushView brushView = rootView.findViewById(id);
      if (brushView == null) {
        break missingId;
      }

      id = R.id.h0;
      ImageView eleventhImageView = rootView.findViewById(id);
      if (eleventhImageView == null) {
        break missingId;
      }

      id = R.id.ir;
      ImageView twelfthImageView = rootView.findViewById(id);
      if (twelfthImageView == null) {
        break missingId;
      }

      id = R.id.ja;
      RecyclerView secondRecyclerView = rootView.findViewById(id);
      if (secondRecyclerView == null) {
        break missingId;
      }

      id = R.id.jb;
      LinearLayout firstLinearLayout = rootView.findViewById(id);
      if (firstLinearLayout == null) {
        break missingId;
      }

      id = R.id.je;
      // First of the seven seek bar lookups; the other six follow between the n_ and ne ids below.
      AppCompatSeekBar firstSeekBar = rootView.findViewById(id);
      if (firstSeekBar == null) {
        break missingId;
      }

      id = R.id.k6;
      ImageView thirteenthImageView = rootView.findViewById(id);
      if (thirteenthImageView == null) {
        break missingId;
      }

      id = R.id.mt;
      LinearLayout secondLinearLayout = rootView.findViewById(id);
      if (secondLinearLayout == null) {
        break missingId;
      }

      id = R.id.mw;
      RelativeLayout fourthRelativeLayout = rootView.findViewById(id);
      if (fourthRelativeLayout == null) {
        break missingId;
      }

      id = R.id.n_;
      // Second seek bar, found before the ConstraintLayout and RecyclerView at n6 and n8 that sit
      // between it and the remaining five.
      AppCompatSeekBar secondSeekBar = rootView.findViewById(id);
      if (secondSeekBar == null) {
        break missingId;
      }

      id = R.id.n6;
      ConstraintLayout fourthConstraintLayout = rootView.findViewById(id);
      if (fourthConstraintLayout == null) {
        break missingId;
      }

      id = R.id.n8;
      RecyclerView thirdRecyclerView = rootView.findViewById(id);
      if (thirdRecyclerView == null) {
        break missingId;
      }

      id = R.id.na;
      // Start of five consecutive seek bar lookups, na through ne; removing one from the layout
      // stops bind at that id with the later ones unchecked.
      AppCompatSeekBar thirdSeekBar = rootView.findViewById(id);
      if (thirdSeekBar == null) {
        break missingId;
      }

      id = R.id.nb;
      AppCompatSeekBar fourthSeekBar = rootView.findViewById(id);
      if (fourthSeekBar == null) {
        break missingId;
      }

      id = R.id.nc;
      AppCompatSeekBar fifthSeekBar = rootView.findViewById(id);
      if (fifthSeekBar == null) {
        break missingId;
      }

      id = R.id.nd;
      AppCompatSeekBar sixthSeekBar = rootView.findViewById(id);
      if (sixthSeekBar == null) {
        break missingId;
      }

      id = R.id.ne;
      AppCompatSeekBar seventhSeekBar = rootView.findViewById(id);
      if (seventhSeekBar == null) {
        break missingId;
      }

      id = R.id.nh;
      ConstraintLayout fifthConstraintLayout = rootView.findViewById(id);
      if (fifthConstraintLayout == null) {
        break missingId;
      }

      id = R.id.nj;
      DrawRoundLineView drawRoundLineView = rootView.findViewById(id);
      if (drawRoundLineView == null) {
        break missingId;
      }

      id = R.id.nk;
      CardView secondCardView = rootView.findViewById(id);
      if (secondCardView == null) {
        break missingId;
      }

      id = R.id.nl;
      LinearLayout thirdLinearLayout = rootView.findViewById(id);
      if (thirdLinearLayout == null) {
        break missingId;
      }

      id = R.id.nm;
      ConstraintLayout sixthConstraintLayout = rootView.findViewById(id);
      if (sixthConstraintLayout == null) {
        break missingId;
      }

      id = R.id.nq;
      ConstraintLayout seventhConstraintLayout = rootView.findViewById(id);
      if (seventhConstraintLayout == null) {
        break missingId;
      }

      // A one-letter id, used as it stands; it is checked exactly like the longer ones.
      id = R.id.p;
      ImageView fourteenthImageView = rootView.findViewById(id);
      if (fourteenthImageView == null) {
        break missingId;
      }

      id = R.id.p1;
      TextView fourthTextView = rootView.findViewById(id);
      if (fourthTextView == null) {
        break missingId;
      }

      id = R.id.r7;
      ImageView fifteenthImageView = rootView.findViewById(id);
      if (fifteenthImageView == null) {
        break missingId;
      }

      id = R.id.rm;
      RelativeLayout fifthRelativeLayout = rootView.findViewById(id);
      if (fifthRelativeLayout == null) {
        break missingId;
      }

      id = R.id.sb;
      View secondView = rootView.findViewById(id);
      if (secondView == null) {
        break missingId;
      }

      id = R.id.si;
      RelativeLayout sixthRelativeLayout = rootView.findViewById(id);
      if (sixthRelativeLayout == null) {
        break missingId;
      }

      id = R.id.sj;
      View thirdView = rootView.findViewById(id);
      if (thirdView == null) {
        break missingId;
      }

      id = R.id.sk;
      CardView thirdCardView = rootView.findViewById(id);
      if (thirdCardView == null) {
        break missingId;
      }

      id = R.id.sl;
      ImageView sixteenthImageView = rootView.findViewById(id);
      if (sixteenthImageView == null) {
        break missingId;
      }

      id = R.id.sv;
      TextView fifthTextView = rootView.findViewById(id);
      if (fifthTextView == null) {
        break missingId;
      }

      id = R.id.sw;
      TextView sixthTextView = rootView.findViewById(id);
      if (sixthTextView == null) {
        break missingId;
      }

      // Fourth and last plain View lookup, again failing only when the id is absent.
      id = R.id.t2;
      View fourthView = rootView.findViewById(id);
      if (fourthView == null) {
        break missingId;
      }

      id = R.id.tx;
      ImageView seventeenthImageView = rootView.findViewById(id);
      if (seventeenthImageView == null) {
        break missingId;
      }

      id = R.id.ty;
      ImageView eighteenthImageView = rootView.findViewById(id);
      if (eighteenthImageView == null) {
        break missingId;
      }

      id = R.id.tz;
      RelativeLayout seventhRelativeLayout = rootView.findViewById(id);
      if (seventhRelativeLayout == null) {
        break missingId;
      }

      id = R.id.u0;
      ImageView nineteenthImageView = rootView.findViewById(id);
      if (nineteenthImageView == null) {
        break missingId;
      }

      id = R.id.u1;
      ImageView twentiethImageView = rootView.findViewById(id);
      if (twentiethImageView == null) {
        break missingId;
      }

      id = R.id.u2;
      RelativeLayout eighthRelativeLayout = rootView.findViewById(id);
      if (eighthRelativeLayout == null) {
        break missingId;
      }

      id = R.id.u3;
      ImageView twentyFirstImageView = rootView.findViewById(id);
      if (twentyFirstImageView == null) {
        break missingId;
      }

      id = R.id.u4;
      LinearLayout fourthLinearLayout = rootView.findViewById(id);
      if (fourthLinearLayout == null) {
        break missingId;
      }

      id = R.id.u5;
      ImageView twentySecondImageView = rootView.findViewById(id);
      if (twentySecondImageView == null) {
        break missingId;
      }

      id = R.id.v_;
      ImageView twentyThirdImageView = rootView.findViewById(id);
      if (twentyThirdImageView == null) {
        break missingId;
      }

      id = R.id.vd;
      ConstraintLayout eighthConstraintLayout = rootView.findViewById(id);
      if (eighthConstraintLayout == null) {
        break missingId;
      }

      id = R.id.vh;
      ImageView twentyFourthImageView = rootView.findViewById(id);
      if (twentyFourthImageView == null) {
        break missingId;
      }

      id = R.id.vl;
      ImageView twentyFifthImageView = rootView.findViewById(id);
      if (twentyFifthImageView == null) {
        break missingId;
      }

      id = R.id.vo;
      LinearLayout fifthLinearLayout = rootView.findViewById(id);
      if (fifthLinearLayout == null) {
        break missingId;
      }

      id = R.id.vr;
      ConstraintLayout ninthConstraintLayout = rootView.findViewById(id);
      if (ninthConstraintLayout == null) {
        break missingId;
      }

      // Seventy-ninth lookup; getting past its check means every required view exists with a
      // compatible type.
      id = R.id.vv;
      ImageView twentySixthImageView = rootView.findViewById(id);
      if (twentySixthImageView == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a LinearLayout, even though
      // every child lookup succeeded. The arguments follow the constructor's parameter order one
      // for one.
      return new F2Binding((LinearLayout) rootView, firstImageView, firstRelativeLayout,
          secondImageView, firstView, firstConstraintLayout, thirdImageView, fourthImageView,
          firstRecyclerView, fifthImageView, firstTextView, sixthImageView, seventhImageView,
          secondTextView, frameLayout, thirdTextView, secondRelativeLayout, eighthImageView,
          firstWaveView, secondWaveView, thirdRelativeLayout, adContainer, ninthImageView,
          secondConstraintLayout, lottieAnimationView, firstCardView, tenthImageView,
          thirdConstraintLayout, bezierThreeView, brushView, eleventhImageView, twelfthImageView,
          secondRecyclerView, firstLinearLayout, firstSeekBar, thirteenthImageView,
          secondLinearLayout, fourthRelativeLayout, secondSeekBar, fourthConstraintLayout,
          thirdRecyclerView, thirdSeekBar, fourthSeekBar, fifthSeekBar, sixthSeekBar,
          seventhSeekBar, fifthConstraintLayout, drawRoundLineView, secondCardView,
          thirdLinearLayout, sixthConstraintLayout, seventhConstraintLayout, fourteenthImageView,
          fourthTextView, fifteenthImageView, fifthRelativeLayout, secondView, sixthRelativeLayout,
          thirdView, thirdCardView, sixteenthImageView, fifthTextView, sixthTextView, fourthView,
          seventeenthImageView, eighteenthImageView, seventhRelativeLayout, nineteenthImageView,
          twentiethImageView, eighthRelativeLayout, twentyFirstImageView, fourthLinearLayout,
          twentySecondImageView, twentyThirdImageView, eighthConstraintLayout,
          twentyFourthImageView, twentyFifthImageView, fifthLinearLayout, ninthConstraintLayout,
          twentySixthImageView);
    }
    // Converts the failing numeric id back to its resource name in the package:type/entry form,
    // for example ending in id/a_5 for the case traced above, so the message points at the layout
    // entry rather than an opaque integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException with the prefix joined by concat; no partial binding is
    // returned, so a caller either gets every view or none.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
