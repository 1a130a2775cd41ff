/*
 * Shows a native ad that needs no network request of its own. loadAd reads the slot's custom ad
 * list from the already loaded QAdNet config, pickAdInfo rotates through that list per slot id,
 * and bindAdView fills views of the QNetAdLayout container, finding each view by resource name.
 * Load success, show and clicks are driven later by the layout's LifeListener callbacks, and each
 * one rechecks that the hosting activity is still alive. openAdLink sends a click to an app
 * market, the in-app BrowserActivity or the slot's interaction listener, chosen by jumpType or,
 * when jumpType is empty, by the shape of adLink.
 */
package com.pridelor.libbase.adlibrary.ad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pridelor.libbase.adlibrary.adslot.QAdSlot;
import com.pridelor.libbase.adlibrary.http.QAdNet;
import com.pridelor.libbase.adlibrary.http.entity.AdSlotInfo;
import com.pridelor.libbase.adlibrary.http.entity.CustomAdInfo;
import com.pridelor.libbase.adlibrary.utils.UrlPatternUtil;
import com.pridelor.libbase.adlibrary.view.QNetAdLayout;

import java.util.HashMap;
import java.util.List;

import qcom.common.web.BrowserActivity;

import com.pridelor.libbase.utils.MarketUtils;
import qcom.common.util.DebugLog;
import qcom.common.util.ResourceUtils;

/**
 * 卖量广告
 * 自定义广告,客户端根据配置和布局进行展示
 */

public class CustomNativeAd extends AdLoader {

    public CustomNativeAd(QAdSlot adSlot) {
        super(adSlot);
    }

    /**
     * Nothing to preload, because the ad data arrives with the slot configuration and loadAd does
     * all the work.
     */
    @Override
    public void preloadAd() {
    }

    @Override
    public void loadAd() {
        DebugLog.log("CustomNativeAd 已经在adConfig的时候load完成 , 直接回调LoadSuccess");

        // The container is required and, past the null check, must be a QNetAdLayout, since the
        // cast below throws otherwise; error 2009 covers only the null case.
        ViewGroup viewGroup = adSlot.getContainer();
        if (viewGroup == null) {
            callAdLoadError(2009, "viewgroup容器不能为空");
            return;
        }
        // Assumes QAdNet.adConfig was filled earlier; a slot id missing from the map gives error
        // 2008.
        HashMap<String, AdSlotInfo> adSlotInfoMap = QAdNet.adConfig.getAdSlotInfoHashMap();
        AdSlotInfo adSlotInfo = adSlotInfoMap.get(adSlot.getSlotId());

        if (adSlotInfo == null) {
            callAdLoadError(2008, adSlot.getSlotId() + " adSlotInfo = null");
            return;
        }
        List<CustomAdInfo> customNatives = adSlotInfo.getCustomAdCollection();
        if (customNatives == null || customNatives.isEmpty()) {
            callAdLoadError(2008, "customAdCollection = null");
            return;
        }

        CustomAdInfo customAdInfo = pickAdInfo(customNatives);
        //请求广告成功都没命中一条广告信息,加载失败
        if (customAdInfo == null) {
            callAdLoadError(2008, adSlot.getSlotId() + " CustomAdInfo = null");
            return;
        }
        DebugLog.log("current customAdInfo : " + customAdInfo.toString());
        QNetAdLayout qNetAdLayout = (QNetAdLayout) viewGroup;
        //调用回调 , 绑定视图
        bindAdView(qNetAdLayout,customAdInfo);
    }

    /**
     *  多广告轮询
     */
    public static HashMap<String,Integer> slotIndexMap;
    /**
     * Round-robin over the list, with the last used index kept per slot id in the static
     * slotIndexMap, so rotation carries across instances for the life of the process. With three
     * entries, successive calls return indices 0, 1, 2, 0. The first call for a slot returns index
     * 0 without a size check, so callers pass a non-empty list. If the list shrinks, an index past
     * the end wraps: a stored 4 with size 2 gives 5 >= 2, so 0.
     */
    public final CustomAdInfo pickAdInfo(List<CustomAdInfo> customNatives) {
        if (slotIndexMap == null) {
            slotIndexMap = new HashMap<>();
        }
        if (!slotIndexMap.containsKey(adSlot.getSlotId())) {
            slotIndexMap.put(adSlot.getSlotId(),0);
            return customNatives.get(0);
        }
        Integer position = slotIndexMap.get(adSlot.getSlotId());
        // A null stored value returns null, which loadAd reports as error 2008.
        if (position == null) return null;
        position = position + 1;
        if (position >= customNatives.size()) {//最后一个 , 重置
            position = 0 ;
        }
        slotIndexMap.put(adSlot.getSlotId(),position);
        return customNatives.get(position);
    }

    /**
     * Non-Activity contexts, such as the application context, count as alive; only a destroyed or
     * finishing Activity counts as dead.
     */
    public final boolean isActivityAlive(Context context) {
        if (context == null) return false;
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isDestroyed() && !activity.isFinishing();
        }
        return true;
    }

    /**
     * Fails with 2007 if the activity is gone; otherwise it installs the lifecycle listener first
     * and then sets view contents, skipping any part whose view the layout lacks.
     */
    public void bindAdView(QNetAdLayout qNetAdLayout, CustomAdInfo info) {
        Context context = qNetAdLayout.getContext();
        if (!isActivityAlive(context)) {
            callAdLoadError(2007,"activity 已销毁");
            return;
        }

        // Re-shows a container that hideAd set to GONE on an earlier close.
        if (qNetAdLayout.getVisibility() == View.GONE) {
            qNetAdLayout.setVisibility(View.VISIBLE);
        }

        // Load success is reported only when the layout signals onAttach, not at the end of this
        // method; show and click come later through the same listener, and each reports 2007 if
        // the activity has died by then.
        qNetAdLayout.setLifeListener(new QNetAdLayout.LifeListener() {
            @Override
            public void onAttach() {
                callLoadSuccess();
            }

            @Override
            public void onFocusGained() {
                if (isActivityAlive(context)) {
                    callAdShow();
                } else {
                    callAdLoadError(2007,"activity 已销毁");
                }
            }

            @Override
            public void onClick() {
                if (isActivityAlive(context)) {
                    openAdLink(context,info);
                } else {
                    callAdLoadError(2007,"activity 已销毁");
                }
            }

            @Override
            public void onDestroy() {
            }
        });

        // Type "1" selects the single-image layout: the big image is shown, and the logo,
        // left-right container, title, description and close button are hidden; any other value,
        // null included, inverts all of these.
        String type = info.type;
        //根据资源类型  进行展示
        //图片,单张(type为1时展示)
        int imgButtonId = ResourceUtils.getId(context, "qnet_native_single_image");
       // A getId result of zero or below means no view id has that name, so that view is left
       // untouched.
       if (imgButtonId > 0) {
            ImageView imageView = qNetAdLayout.findViewById(imgButtonId);
            if (imageView != null) {
                imageView.setVisibility("1".equals(type) ? View.VISIBLE : View.GONE);
                // The image is loaded even when its view is hidden; an empty URL leaves whatever
                // the view showed before.
                if (!TextUtils.isEmpty(info.imageUrl)) {
                    Glide.with(imageView).load(info.imageUrl).into(imageView);
                }
            }
        }

        //logo
        int imgLogo = ResourceUtils.getId(context,"qnet_native_logo");
        int leftRightContainerVisibility = "1".equals(type) ? View.GONE : View.VISIBLE;
        if (imgLogo > 0) {
            ImageView imageView = qNetAdLayout.findViewById(imgLogo);
            if (imageView != null) {
                imageView.setVisibility(leftRightContainerVisibility);
                // The logo loads the same imageUrl as the single image.
                if (!TextUtils.isEmpty(info.imageUrl)) {
                    Glide.with(imageView).load(info.imageUrl).into(imageView);
                }
            }

        }
        //leftRightContainer
        int leftRightContainer = ResourceUtils.getId(context,"qnet_native_left_right_container");
        if (leftRightContainer > 0) {
            View view = qNetAdLayout.findViewById(leftRightContainer);
            if (view != null) {
                view.setVisibility(leftRightContainerVisibility);
            }
        }

        //title
        int title = ResourceUtils.getId(context,"qnet_native_title");
        if (title > 0) {
            TextView textView = qNetAdLayout.findViewById(title);
            if (textView != null) {
                textView.setVisibility(leftRightContainerVisibility);
                // An empty title or subtitle leaves the TextView's existing text in place.
                if (!TextUtils.isEmpty(info.title)) {
                    textView.setText(info.title);
                }
            }
        }
        //desc
        int desc = ResourceUtils.getId(context,"qnet_native_desc");
        if (desc > 0) {
            TextView textView = qNetAdLayout.findViewById(desc);
            if (textView != null) {
                textView.setVisibility(leftRightContainerVisibility);
                if (!TextUtils.isEmpty(info.subTitle)) {
                    textView.setText(info.subTitle);
                }
            }
        }

        //close
        int close = ResourceUtils.getId(context,"qnet_native_close");
        if (close > 0) {
            View view = qNetAdLayout.findViewById(close);
            if (view != null) {
                view.setVisibility(leftRightContainerVisibility);
                // Close hides the whole container and reports it through callAdClick.
                view.setOnClickListener(v -> hideAd(qNetAdLayout,v));

            }
        }
    }

    private void hideAd(QNetAdLayout qNetAdLayout, View v) {
        qNetAdLayout.setVisibility(View.GONE);
        callAdClick();
    }

    public final void openAdLink(Context context, CustomAdInfo info) {

        String adLink = info.adLink;
        String jumpType = info.jumpType;
        //不返回jumpType时 , 根据adLink做兼容
        if (TextUtils.isEmpty(jumpType) && adLink != null) {
            String[] marketParts = adLink.split("//");
            if (adLink.contains("appmarket:") && marketParts.length > 1) {
                MarketUtils.getInstance().openMarketSafely(context,marketParts[1],"");
                return;
            }

            if (adLink.contains("qnetscheme://com.pridelor.common")) {
                //打开这个adLink对应的activity
                openBrowser(context,adLink);
                return;
            }
        } else {
            if ("appMarketDetails".equals(jumpType)) {
                HashMap<String, String> appStoreParam = info.appStoreParam;
                if (appStoreParam != null) {
                    MarketUtils.getInstance().openMarketSafely(context, appStoreParam.get("mi"), appStoreParam.get("huawei"));
                }
                return;
            }
            if ("nativeAdv".equals(jumpType)) {
                openBrowser(context, adLink);
                return;
            }
        }

        // Every other case falls through to here: the interaction listener can claim the link by
        // returning true. Otherwise, a link that UrlPatternUtil finds a URL in opens in
        // BrowserActivity as a new task, which Android requires when the context is not an
        // Activity.
        QAdSlot.AdInteractionListener interactionListener = adSlot.getInteractionListener();
        if (interactionListener == null || !interactionListener.onAdIntercepted(0, adLink)) {
            if (!TextUtils.isEmpty(adLink)) {
                //浏览器
                if (UrlPatternUtil.containsUrl(adLink)) {
                    Intent intent = new Intent(context, BrowserActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setData(Uri.parse(adLink));
                    context.startActivity(intent);
                }
            }
        }
    }

    /**
     * 用链接中url=后面的地址打开浏览器
     */
    public void openBrowser(Context context, String adLink) {
        String[] urlParts = adLink.split("url=");
        if (urlParts.length < 2) {
            return;
        }
        Uri data = Uri.parse(urlParts[1]);

        Intent intent = new Intent(context, BrowserActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(data);
        context.startActivity(intent);
    }
}
