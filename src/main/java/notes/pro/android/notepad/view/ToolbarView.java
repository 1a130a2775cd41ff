/*
 * Builds a toolbar by inflating a layout resource into this FrameLayout: a back button, a title, a
 * text button and several image buttons on the right. All three constructors lead to initViews,
 * which looks up each child once, keeps it in a field and registers this view as the click
 * listener of each button, so every later setter works on those cached children. Clicks return
 * through onClick, which switches on the clicked view's id and forwards recognized ids to one of
 * two optional listeners. The show and showMode methods only switch children between VISIBLE and
 * GONE, and a GONE child takes no layout space.
 */
package notes.pro.android.notepad.view;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import notes.pro.android.notepad.App;

import qnet.note.app.R;

public class ToolbarView extends FrameLayout implements View.OnClickListener {

    private ImageView leftBackButton;
    private View layoutRoot;

    private TextView titleView;
    private ImageView rightBtnMore;
    private ImageView rightBtn1;
    private ImageView rightBtn2;
    private ImageView rightBtn5;
    private ImageView billingButton;

    /**
     * The only text button; its clicks go to OnToolbarClickListener.onRightBtnClick, not to the
     * right-side image-button listener.
     */
    private Button rightButton;

    private View extraView;

    private ImageView rightBtn8;
    private ImageView rightBtn9;


    /**
     * Gate for the billing button, false by default; setToolbarRightBtnBillingShow shows that
     * button only when this is true.
     */
    private boolean billingEnabled;

    /**
     * Callbacks for the back button and the text button; onClick calls them only when a listener
     * is set, so with no listener those clicks are dropped.
     */
    public interface OnToolbarClickListener {
        void onBackClick(View view);

        void onRightBtnClick(View view);
    }

    /**
     * Callbacks for the right-side image buttons, one method per button id that onClick
     * dispatches.
     */
    public interface OnToolbarRightClickListener {
        void onRightBtn1Click(View view);
        void onRightBtn9Click(View view);
        void onRightBtn8Click(View view);
        void onRightBtn2Click(View view);
        void onRightBtnMoreClick(View view);
        void onRightBtn5Click(View view);
    }

    public ToolbarView(Context context) {
        this(context, null);
    }

    public ToolbarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors chain here, so initViews runs once per instance whichever
     * constructor the inflater or caller uses.
     */
    public ToolbarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Inflating with this as the root attaches the layout's views as children of this FrameLayout;
     * each lookup assumes the layout declares that id with that widget type, or a cast fails or
     * setOnClickListener hits null.
     */
    private void initViews(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.gq, this);
        layoutRoot = contentView.findViewById(R.id.zd);
        // The back button and title ids come from a different R class than the other ids, so both
        // resource sets must contain them.
        leftBackButton = (ImageView) contentView.findViewById(notepad.beiwang.jishi.R.id.akv);
        titleView = (TextView) contentView.findViewById(notepad.beiwang.jishi.R.id.al6);
        rightButton = (Button) contentView.findViewById(R.id.al0);
        rightBtn1 = (ImageView) contentView.findViewById(R.id.al1);
        rightBtnMore = (ImageView) contentView.findViewById(R.id.al4);
        rightBtn5 = (ImageView) contentView.findViewById(R.id.al5);
        rightBtn2 = (ImageView) contentView.findViewById(R.id.al2);

        extraView = contentView.findViewById(R.id.akw);

        billingButton = (ImageView) contentView.findViewById(R.id.al3);

        rightBtn8 = (ImageView) contentView.findViewById(R.id.al8);
        rightBtn9 = (ImageView) contentView.findViewById(R.id.al9);

        rightBtnMore.setOnClickListener(this);
        rightBtn5.setOnClickListener(this);
        rightBtn9.setOnClickListener(this);
        rightBtn8.setOnClickListener(this);

        leftBackButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        rightBtn1.setOnClickListener(this);
        rightBtn2.setOnClickListener(this);
        // The extra view starts out hidden and takes no layout space.
        extraView.setVisibility(View.GONE);

        billingButton.setOnClickListener(this);
    }

    /**
     * Dispatch keys on the clicked view's id, so these cases must match the ids looked up in
     * initViews; a click on an unlisted id, or with the matching listener null, does nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case notepad.beiwang.jishi.R.id.akv:
                if (clickListener != null) {
                    clickListener.onBackClick(view);
                }
                break;
            case R.id.al0:
                if (clickListener != null) {
                    clickListener.onRightBtnClick(view);
                }
                break;
            case R.id.al1:
                if (rightClickListener != null) {
                    rightClickListener.onRightBtn1Click(view);
                }
                break;
            case R.id.al2:
                if (rightClickListener != null) {
                    rightClickListener.onRightBtn2Click(view);
                }
                break;
            case R.id.al4:
                if (rightClickListener != null) {
                    rightClickListener.onRightBtnMoreClick(view);
                }
                break;
            case R.id.al5:
                if (rightClickListener != null) {
                    rightClickListener.onRightBtn5Click(view);
                }
                break;
            case R.id.al8:
                if (rightClickListener != null) {
                    rightClickListener.onRightBtn8Click(view);
                }
                break;
            case R.id.al9:
                if (rightClickListener != null) {
                    rightClickListener.onRightBtn9Click(view);
                }
                break;
        }
    }


    private OnToolbarClickListener clickListener;

    private OnToolbarRightClickListener rightClickListener;

    /**
     * Each setter replaces the previous listener; passing null switches the matching callbacks
     * off.
     */
    public void setOnToolbarClickListener(OnToolbarClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setOnToolbarRightClickListener(OnToolbarRightClickListener rightClickListener) {
        this.rightClickListener = rightClickListener;
    }

    /**
     * Hiding the back button gives the title equal left and right padding from a dimension
     * resource; showing it sets all four paddings to zero, so either branch overwrites any padding
     * the title had before.
     */
    public void setToolbarBackShow(boolean show) {
        if (show) {
            this.leftBackButton.setVisibility(View.VISIBLE);
            titleView.setPadding(0, 0, 0, 0);
        } else {
            this.leftBackButton.setVisibility(View.GONE);
            int padding = App.getAppContext().getResources().getDimensionPixelOffset(R.dimen.lq);
            titleView.setPadding(padding, 0, padding, 0);
        }
    }

    /**
     * This and setToolbarLayoutBackGround both write the root's background, so the later call
     * wins.
     */
    public void setToolbarLayoutBackColor(int color) {
        layoutRoot.setBackgroundColor(color);
    }

    /**
     * Takes any background resource id; applyDefaultStyle passes a color id here.
     */
    public void setToolbarLayoutBackGround(int resId) {
        layoutRoot.setBackgroundResource(resId);
    }

    /**
     * The background sits behind the back button's image; setToolbarLeftResources changes the
     * image itself.
     */
    public void setToolbarLeftBackground(int resId) {
        leftBackButton.setBackgroundResource(resId);
    }

    public void setToolbarLeftBackground(Drawable drawable) {
        leftBackButton.setBackground(drawable);
    }

    public void setToolbarLeftResources(int resId) {
        leftBackButton.setImageResource(resId);
    }

    public void setToolbarLeftResources(Drawable drawable) {
        leftBackButton.setImageDrawable(drawable);
    }

    public void setToolbarRightBtn1Background(int resId) {
        rightBtn1.setBackgroundResource(resId);
    }

    public void setToolbarRightBtn1Res(int resId) {
        rightBtn1.setImageResource(resId);
    }

    public void setToolbarRightBtn1Show(boolean show) {
        if (show) {
            this.rightBtn1.setVisibility(View.VISIBLE);
        } else {
            this.rightBtn1.setVisibility(View.GONE);
        }
    }

    public void setToolbarRightBtn2Show(boolean show) {
        if (show) {
            this.rightBtn2.setVisibility(View.VISIBLE);
        } else {
            this.rightBtn2.setVisibility(View.GONE);
        }
    }

    /**
     * Both conditions are needed: show=true with billingEnabled false still sets the button GONE.
     */
    public void setToolbarRightBtnBillingShow(boolean show) {
        if (show && billingEnabled) {
            this.billingButton.setVisibility(View.VISIBLE);
        } else {
            this.billingButton.setVisibility(View.GONE);
        }
    }

    public void setToolbarRightBtnShow(boolean show) {
        if (show) {
            this.rightButton.setVisibility(View.VISIBLE);
        } else {
            this.rightButton.setVisibility(View.GONE);
        }
    }

    /**
     * Looks up the string through App.getAppContext() instead of this view's own context, then
     * delegates to the String overload.
     */
    public void setToolbarTitle(@StringRes int resId) {
        setToolbarTitle(App.getAppContext().getString(resId));
    }

    public void setToolbarTitle(String title) {
        titleView.setText(title);
    }

    public void setToolbarTitleColor(@ColorInt int color) {
        titleView.setTextColor(color);
    }

    /**
     * The size is in raw pixels, not sp, so callers convert first; 48 here means 48 device pixels
     * whatever the user's font scale.
     */
    public void setToolbarTitleSize(int px) {
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
    }

    public void setToolbarTitleType(Typeface typeface) {
        titleView.setTypeface(typeface);
    }

    /**
     * 设置默认样式
     */
    public void applyDefaultStyle(){
        // Title color, root background, back icon and back background all come from fixed
        // resources and overwrite what earlier setters applied.
        setToolbarTitleColor(ContextCompat.getColor(App.getAppContext(), notepad.beiwang.jishi.R.color.bd));
        setToolbarLayoutBackGround(notepad.beiwang.jishi.R.color.rz);
        setToolbarLeftResources(notepad.beiwang.jishi.R.drawable.fb);
        setToolbarLeftBackground(notepad.beiwang.jishi.R.drawable.p2);
    }

    /**
     * Like the other showMode methods, this sets all six right image buttons explicitly, so the
     * result does not depend on earlier calls; here 9, 5 and 2 show while 1, More and 8 are
     * hidden.
     */
    public void showModeOne() {
        rightBtn1.setVisibility(View.GONE);
        rightBtnMore.setVisibility(View.GONE);
        rightBtn9.setVisibility(View.VISIBLE);
        rightBtn5.setVisibility(View.VISIBLE);
        rightBtn2.setVisibility(View.VISIBLE);
        rightBtn8.setVisibility(View.GONE);

        rightBtn5.setVisibility(View.VISIBLE);
    }

    /**
     * Hides only the More button; every showMode method also leaves it hidden.
     */
    public void hideRightBtnMore(){
        rightBtnMore.setVisibility(View.GONE);
    }

    /**
     * Shows 2, 8 and 5; compared with mode one, button 8 replaces button 9.
     */
    public void showModeTwo() {
        rightBtn1.setVisibility(View.GONE);
        rightBtnMore.setVisibility(View.GONE);
        rightBtn9.setVisibility(View.GONE);
        rightBtn2.setVisibility(View.VISIBLE);
        rightBtn8.setVisibility(View.VISIBLE);
        rightBtn5.setVisibility(View.VISIBLE);
    }

    /**
     * Shows 1, 2 and 5 and hides More, 8 and 9.
     */
    public void showModeThree() {
        rightBtn1.setVisibility(View.VISIBLE);
        rightBtnMore.setVisibility(View.GONE);
        rightBtn2.setVisibility(View.VISIBLE);
        rightBtn8.setVisibility(View.GONE);
        rightBtn9.setVisibility(View.GONE);
        rightBtn5.setVisibility(View.VISIBLE);
    }

}
