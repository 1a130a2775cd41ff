/*
 * Floating button view that inflates layout_fab and draws a breathing halo behind the button: an
 * oval in float_color that grows from nothing to full size around its centre while fading out,
 * repeating every 2000 ms. onWindowFocusChanged runs the halo while the window has focus and hides
 * and stops it when focus is lost. Clicks on the inner button go to the listener set with
 * setOnFabClickListener.
 */
package notes.easy.android.mynotes.models.views;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;

import com.galtetix.notelist.R;

public class FabView extends FrameLayout {

    private View mFabRipple;
    private AnimationSet mAnimationSet;


    private void breathingLight() {
        // Starts only when no animation is attached. init already attaches the set, so the first
        // focus gain leaves it running; after pauseBreathLight detaches it, the next focus gain
        // restarts it.
        if (mFabRipple != null && mFabRipple.getAnimation() == null) {
            mFabRipple.setVisibility(VISIBLE);
            mFabRipple.startAnimation(mAnimationSet);
        }
    }

    public FabView(Context context) {
        this(context, null);
    }

    public FabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public FabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private void init(Context context) {
        View root = LayoutInflater.from(context).inflate(R.layout.layout_fab, this);
        View fab_btn = root.findViewById(R.id.fab_btn);
        mFabRipple = root.findViewById(R.id.fab_ripple);
        // The colour is read through the application context's resources.
        int breathColor = context.getApplicationContext().getResources().getColor(R.color.float_color);
        GradientDrawable breathDrawable = new GradientDrawable();
        breathDrawable.setShape(GradientDrawable.OVAL);
        breathDrawable.setColor(breathColor);
        mFabRipple.setVisibility(VISIBLE);
        mFabRipple.setBackground(breathDrawable);
        // fade out
        Animation scaleAnimation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // Alpha going from 1 to 0 alongside the scale makes the halo fade as it expands from its
        // centre (pivot 0.5, 0.5 of its own size).
        Animation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        // Each child repeats without end, so the halo keeps pulsing until it is cancelled.
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        alphaAnimation.setRepeatCount(Animation.INFINITE);
        // Passing true makes the children share the set's interpolator, so the
        // DecelerateInterpolator below applies to both scale and alpha.
        mAnimationSet = new AnimationSet(true);
        mAnimationSet.addAnimation(scaleAnimation);
        mAnimationSet.addAnimation(alphaAnimation);
        mAnimationSet.setInterpolator(new DecelerateInterpolator());
        mAnimationSet.setFillAfter(false);
        // The set passes this duration to both children, so each pulse lasts 2000 ms.
        mAnimationSet.setDuration(2000);
        // Attaching without starting lets the animation begin on the first drawn frame.
        mFabRipple.setAnimation(mAnimationSet);
        fab_btn.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onFabClick(v);
            }
        });
    }

    private FabView.OnFabClickListener mListener;

    private OnFabLongClickListener mLongListener;

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus) {
            breathingLight();
        } else {
            pauseBreathLight();
        }
    }

    public void pauseBreathLight() {
        // Hides the halo, cancels the set and clears it from the view; the cleared animation is
        // what lets breathingLight start it again later.
        if (mFabRipple != null && mFabRipple.getAnimation() != null) {
            mFabRipple.setVisibility(GONE);
            mAnimationSet.cancel();
            mFabRipple.setAnimation(null);
        }
    }

    public void setOnFabClickListener(FabView.OnFabClickListener mListener) {
        this.mListener = mListener;
    }


    public void setOnFabLongClickListener(OnFabLongClickListener mListener) {
        this.mLongListener = mListener;
    }


    public interface OnFabClickListener {
        void onFabClick(View v);
    }

    public interface OnFabLongClickListener {
        void onFabLongClick(View v);
    }

}
