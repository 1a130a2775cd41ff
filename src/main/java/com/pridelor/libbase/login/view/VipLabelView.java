/*
 * Horizontal label made of an icon and a title text, built in code and hidden until member info
 * reports the user as a member. refresh() registers a forever-observer on VipInfoManager's live
 * data and applies the current value at once; release() removes it. observeForever ignores
 * lifecycles, so each refresh() must be matched by a release(), or the live data keeps this view
 * reachable.
 */
package com.pridelor.libbase.login.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.pridelor.libbase.libvipinfo.VipInfoManager;
import com.pridelor.libbase.libvipinfo.http.entity.VipInfoEntity;
import com.pridelor.libbase.login.R;

/**
 * The member label of the account areas: an icon ({@code R.id.iv_vip_icon}) and the member title,
 * shown for members only. It follows VipInfoManager's live data between refresh() and release().
 */
public class VipLabelView extends LinearLayout {

    public final ImageView vipIcon;
    public final TextView vipTitle;
    /**
     * A single fixed observer instance, so removeObserver in release() gets the same object that
     * refresh() registered.
     */
    private final Observer<VipInfoEntity> vipObserver = this::show;
    /**
     * Keeps refresh() from registering twice and release() from removing an observer that is not
     * registered.
     */
    private boolean observing;

    public VipLabelView(Context context) {
        this(context, null);
    }

    public VipLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        vipIcon = new ImageView(context);
        vipIcon.setId(R.id.iv_vip_icon);
        addView(vipIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        vipTitle = new TextView(context);
        addView(vipTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Starts hidden; show() makes it visible only for members.
        setVisibility(GONE);
    }

    /** Shows the current member state and follows later changes. */
    public void refresh() {
        if (!observing) {
            VipInfoManager.getInstance().getVipLiveData().observeForever(vipObserver);
            observing = true;
        }
        // Applies the current value right away instead of waiting for the live data to deliver it.
        show(VipInfoManager.getInstance().getVipInfo());
    }

    /** Stops following member changes. */
    public void release() {
        // Calling release() without an earlier refresh(), or twice in a row, does nothing.
        if (observing) {
            VipInfoManager.getInstance().getVipLiveData().removeObserver(vipObserver);
            observing = false;
        }
    }

    private void show(VipInfoEntity vipInfo) {
        // A null entity counts as a non-member, and the title is blanked too. Example:
        // {isVip=true, title=null} shows the label with an empty title.
        boolean vip = vipInfo != null && vipInfo.isVip;
        setVisibility(vip ? VISIBLE : GONE);
        vipTitle.setText(vip && !TextUtils.isEmpty(vipInfo.title) ? vipInfo.title : "");
    }
}
