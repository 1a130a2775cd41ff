/*
 * Composite toolbar that inflates its own layout into itself and keeps references to a back
 * button, a title, an optional icon before the title, three right-hand buttons and a vip button.
 * Setters change their visibility, images, backgrounds and text style. Clicks on the back, vip and
 * three right buttons all reach this view's single onClick, which picks a callback by view id and
 * calls it only if one is registered. Every setter except blackAndWhiteBackBtn uses the cached
 * views without a null check, so each one assumes initView found every id in the layout.
 */
package notes.easy.android.mynotes.models.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtetix.notelist.App;
import com.galtetix.notelist.R;

import app.util3.EditorSpanUtils;

public class ToolbarView extends FrameLayout implements View.OnClickListener {
    /**
     * Inner bar container; the layout background setters colour this view rather than the outer
     * frame.
     */
    private View mToolbarGroup;
    private ImageView mToolbarBack;
    private ImageView mToolbarTitlePreImg;
    private TextView mToolbarTitle;
    private ImageView mToolbarBtnRight0;
    private ImageView mToolbarBtnRight1;
    private ImageView mToolbarBtnRight2;
    private ImageView mToolbarVip;

    /**
     * Callback for the back button; while it is null, back clicks are ignored.
     */
    private OnToolbarClick mListener;
    private OnToolbarRight0Click mRight0Listener;
    private OnToolbarRight1Click mRight1Listener;
    private OnToolbarRight2Click mRight2Listener;
    private OnToolbarRightClick mRightListener;
    private OnToolbarVipClick mVipListener;

    public ToolbarView(Context context) {
        this(context, null);
    }

    public ToolbarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToolbarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // With a non-null root, inflate attaches the layout's views as children of this view and
        // returns this view itself, so the lookups below search inside it.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_toolbar2, this);
        mToolbarGroup = view.findViewById(R.id.layout_toolbar_bar);
        mToolbarBack = view.findViewById(R.id.toolbar_back);
        mToolbarTitle = view.findViewById(R.id.toolbar_title);
        mToolbarBtnRight0 = view.findViewById(R.id.toolbar_right_btn0);
        mToolbarBtnRight1 = view.findViewById(R.id.toolbar_right_btn1);
        mToolbarBtnRight2 = view.findViewById(R.id.toolbar_right_btn2);
        mToolbarTitlePreImg = view.findViewById(R.id.toolbar_title_pre_img);

        // Each lookup relies on the id existing in layout_toolbar2. A missing id yields null, and
        // the listener calls below would then throw.
        mToolbarVip = view.findViewById(R.id.toolbar_vip);

        // The title and the pre-title image get no click listener, so taps on them never reach
        // onClick.
        mToolbarBack.setOnClickListener(this);
        mToolbarBtnRight0.setOnClickListener(this);
        mToolbarBtnRight1.setOnClickListener(this);
        mToolbarBtnRight2.setOnClickListener(this);
        mToolbarVip.setOnClickListener(this);
    }

    public void blackAndWhiteBackBtn() {
        // Tints with the colour that the back button's own theme resolves for the attribute, so
        // the result follows whichever theme that context carries.
        if (null != mToolbarBack) {
            mToolbarBack.setImageTintList(
                    ColorStateList.valueOf(
                            EditorSpanUtils.resolveThemeColor(
                                    mToolbarBack.getContext(),
                                    R.attr.blackToWhite_whiteToBlack
                            )
                    )
            );
        }
    }

    public void setToolbarBackShow(boolean show) {
        if (show) {
            mToolbarBack.setVisibility(VISIBLE);
            // Showing the arrow clears the title's side padding. Hiding it gives the title the 16
            // dp padding below on both sides, so each branch overwrites what the other set.
            mToolbarTitle.setPadding(0,0,0,0);
        } else {
            mToolbarBack.setVisibility(GONE);
            // Resolved through the application's resources rather than this view's context.
            int padding = App.getInstance().getResources().getDimensionPixelOffset(R.dimen.size_16dp);
            mToolbarTitle.setPadding(padding,0,padding,0);
        }
    }

    public void setToolbarLeftBackground(Drawable drawable) {
        mToolbarBack.setBackground(drawable);
    }

    public void setToolbarLeftBackground(int resouce) {
        mToolbarBack.setBackgroundResource(resouce);
    }

    public void setToolbarLeftPadding(int padding) {
        mToolbarBack.setPadding(padding, 0, padding, 0);
    }

    public void setToolbarLeftResources(Drawable drawable) {
        mToolbarBack.setImageDrawable(drawable);
    }

    public void setToolbarLeftResources(int resouce) {
        mToolbarBack.setImageResource(resouce);
    }

    public void setToolbarRightBtn0Show(boolean show) {
        // Hiding uses GONE rather than INVISIBLE, so a hidden button takes no space in the layout.
        if (show) {
            mToolbarBtnRight0.setVisibility(VISIBLE);
        } else {
            mToolbarBtnRight0.setVisibility(GONE);
        }
    }

    public void setToolbarRightBtn1Show(boolean show) {
        if (show) {
            mToolbarBtnRight1.setVisibility(VISIBLE);
        } else {
            mToolbarBtnRight1.setVisibility(GONE);
        }
    }

    public void setToolbarRightBtn2Show(boolean show) {
        if (show) {
            mToolbarBtnRight2.setVisibility(VISIBLE);
        } else {
            mToolbarBtnRight2.setVisibility(GONE);
        }
    }

    public void setToolbarTitle(int resId) {
        // The string is looked up through App.getInstance(), not this view's context.
        setToolbarTitle(App.getInstance().getString(resId));
    }

    public void setToolbarTitle(String title) {
        mToolbarTitle.setText(title);
    }

    public void setToolbarTitlePreImgShow(boolean show) {
        if (show) {
            mToolbarTitlePreImg.setVisibility(VISIBLE);
        } else {
            mToolbarTitlePreImg.setVisibility(GONE);
        }
    }

    public boolean isToolbarTitlePreImgShow() {
        // Only VISIBLE counts as shown; GONE and INVISIBLE both return false.
        return mToolbarTitlePreImg.getVisibility() == VISIBLE;
    }

    public void setToolbarVipShow(boolean show) {
        if (show) {
            mToolbarVip.setVisibility(VISIBLE);
        } else {
            mToolbarVip.setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatch matches the ids wired in initView; a click from any view whose id matches none
        // of them falls through and does nothing.
        int id = v.getId();
        if (id == R.id.toolbar_back) {
            if (null != mListener) {
                mListener.onBackClicked(v);
            }

        } else if (id == R.id.toolbar_vip) {
            if (null != mVipListener) {
                mVipListener.onVipClicked(v);
            }

        } else if (id == R.id.toolbar_right_btn0) {
            if (null != mRight0Listener) {
                mRight0Listener.onRight0Clicked(v);
            }

        } else if (id == R.id.toolbar_right_btn1) {
            if (null != mRight1Listener) {
                mRight1Listener.onRight1Clicked(v);
            }

        } else if (id == R.id.toolbar_right_btn2) {
            if (null != mRight2Listener) {
                mRight2Listener.onRight2Clicked(v);
            }
        }
    }

    /**
     * Each listener setter simply replaces the field. Passing null clears it, and later clicks on
     * that button then do nothing.
     */
    public void setOnToolbarClickListener(OnToolbarClick listener) {
        mListener = listener;
    }

    public void setOnToolbarRight0ClickListener(OnToolbarRight0Click listener) {
        mRight0Listener = listener;
    }

    public void setOnToolbarRight1ClickListener(OnToolbarRight1Click listener) {
        mRight1Listener = listener;
    }

    public void setOnToolbarRight2ClickListener(OnToolbarRight2Click listener) {
        mRight2Listener = listener;
    }

    public void setOnToolbarRightClickListener(OnToolbarRightClick listener) {
        mRightListener = listener;
    }

    public void setOnToolbarVipClickListener(OnToolbarVipClick listener) {
        mVipListener = listener;
    }

    /**
     * Colours the inner bar group, so parts of this frame outside that group keep their own
     * background.
     */
    public void setToolbarLayoutBackColor(int color) {
        mToolbarGroup.setBackgroundColor(color);
    }

    public void setToolbarLayoutBackGround(int resid) {
        mToolbarGroup.setBackgroundResource(resid);
    }

    public void setToolbarRightBtn0Background(int resouce) {
        mToolbarBtnRight0.setBackgroundResource(resouce);
    }

    public void setToolbarRightBtn0Res(int resouce) {
        mToolbarBtnRight0.setImageResource(resouce);
    }

    public void setToolbarRightBtn1Background(int resouce) {
        mToolbarBtnRight1.setBackgroundResource(resouce);
    }

    public void setToolbarRightBtn1Res(int resouce) {
        mToolbarBtnRight1.setImageResource(resouce);
    }

    public void setToolbarRightBtn2Background(int resouce) {
        mToolbarBtnRight2.setBackgroundResource(resouce);
    }

    public void setToolbarRightBtn2Res(int resouce) {
        mToolbarBtnRight2.setImageResource(resouce);
    }

    public void setToolbarTitleColor(int color) {
        mToolbarTitle.setTextColor(color);
    }

    public void setToolbarTitlePreImg(int resouce) {
        mToolbarTitlePreImg.setImageResource(resouce);
    }

    public void setToolbarTitleSize(int size) {
        // Size is in raw pixels: setToolbarTitleSize(48) gives 48 px text whatever the user's font
        // scale, not 48 sp.
        mToolbarTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    public void setToolbarTitleType(Typeface typeface) {
        mToolbarTitle.setTypeface(typeface);
    }

    public void setToolbarVipRes(int resouce) {
        mToolbarVip.setImageResource(resouce);
    }

    /**
     * Back-button callback, called from onClick with the clicked view.
     */
    public interface OnToolbarClick {
        void onBackClicked(View view);
    }

    /**
     * Each of the right-button and vip interfaces below is called from onClick for the one button
     * whose id it matches.
     */
    public interface OnToolbarRight0Click {
        void onRight0Clicked(View view);
    }

    public interface OnToolbarRight1Click {
        void onRight1Clicked(View view);
    }

    public interface OnToolbarRight2Click {
        void onRight2Clicked(View view);
    }

    public interface OnToolbarVipClick {
        void onVipClicked(View view);
    }

    /**
     * Five-action callback registered through setOnToolbarRightClickListener. Its onRight1Clicked
     * and onRight2Clicked share names with the single-button interfaces but are separate methods.
     */
    public interface OnToolbarRightClick {
        void onRightClickSelectAll(View view);

        void onRightClickUnArchive(View view);

        void onRightClickUnTrash(View view);

        void onRight1Clicked(View view);

        void onRight2Clicked(View view);
    }
}
