/*
 * Shows a rotating image banner built from the custom ads configured for a slot. loadAd looks up
 * the slot's AdSlotInfo in QAdNet.adConfig, checks the container and its Activity, and builds a
 * QNetBannerView with one image per CustomAdInfo. It then swaps the banner into the container, and
 * the banner's lifecycle listener reports load and show later. A tap goes through onBannerClick to
 * handleAdClick, which routes by the ad's jumpType and adLink.
 */
package com.pridelor.libbase.adlibrary.ad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.pridelor.libbase.adlibrary.adslot.QAdSlot;
import com.pridelor.libbase.adlibrary.http.QAdNet;
import com.pridelor.libbase.adlibrary.http.entity.AdSlotInfo;
import com.pridelor.libbase.adlibrary.http.entity.CustomAdInfo;
import com.pridelor.libbase.adlibrary.utils.UrlPatternUtil;
import com.pridelor.libbase.adlibrary.view.QNetBannerView;
import com.pridelor.libbase.qlog.QLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import qcom.common.banner.AbsLoopPagerAdapter;
import qcom.common.banner.BannerView;
import qcom.common.web.BrowserActivity;

import com.pridelor.libbase.utils.MarketUtils;
import qcom.common.util.DebugLog;
import qcom.common.util.ResourceUtils;

public class CustomBannerAdLoader extends AdLoader {

    public static final String TAG = "CustomBannerAd";
    public List<CustomAdInfo> customAdInfos;

    public CustomBannerAdLoader(QAdSlot adSlot) {
        super(adSlot);
    }

    /**
     * Nothing to preload; every image URL comes from the slot config read in loadAd.
     */
    @Override
    public void preloadAd() {

    }

    @Override
    public void loadAd() {
        DebugLog.log("CustomBannerAd 已经在adConfig的时候load完成 , 直接回调LoadSuccess");
        List<String> imageUrls = new ArrayList<>();
        AdSlotInfo adSlotInfo = QAdNet.adConfig.getAdSlotInfoHashMap().get(adSlot.getSlotId());
        // Error 2008 covers both an unknown slot id and an empty ad list below; 2009 means no
        // container and 2007 a destroyed Activity.
        if (adSlotInfo == null) {
            callAdLoadError(2008, adSlot.getSlotId() + " adSlotInfo = null");
            return;
        }

        View container = adSlot.getContainer();
        if (container == null) {
            callAdLoadError(2009, "viewgroup容器不能为空");
            return;
        }
        Context context = container.getContext();
        // Only an Activity context gets the destroyed check; a container whose context is some
        // other kind, such as a wrapper, skips it.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isDestroyed()) {
                callAdLoadError(2007, "activity 已销毁");
                return;
            }
        }


        // Kept in a field so onBannerClick can map a tapped position back to its CustomAdInfo;
        // indexes line up because imageUrls is filled in the same order.
        customAdInfos = adSlotInfo.getCustomAdCollection();
        if (customAdInfos == null || customAdInfos.isEmpty()) {
            callAdLoadError(2008, adSlot.getSlotId() + " customAdCollection = null");
            return;
        }

        DebugLog.log("customAdCollection size : " + customAdInfos.size());
        for (CustomAdInfo item : customAdInfos) {
            imageUrls.add(item.getImageUrl());
        }

        // Inflates a layout found by name at runtime; its root must be a QNetBannerView or the
        // cast throws.
        QNetBannerView bannerView = (QNetBannerView) View.inflate(adSlot.getContainer().getContext(), ResourceUtils.getLayoutId(adSlot.getContainer().getContext(),"qnet_ad_banner"), null);
        ImageBannerAdapter imageBannerAdapter = new ImageBannerAdapter(imageUrls, bannerView);
        bannerView.setAdapter(imageBannerAdapter);
        //提示器位置 (居中)
        bannerView.setHintGravity(1);
        //轮播间隔 (3000毫秒)
        bannerView.setPlayDelay(3000);
        //设置 Hint 内边距
        int dp12 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, Resources.getSystem().getDisplayMetrics());
        bannerView.setHintPadding(0, 0, 0, dp12);

        // Load success is reported only when the banner attaches and the show only when it gains
        // focus, so loadAd returns before either callback fires.
        bannerView.setLifeListener(new QNetBannerView.LifeListener() {
            @Override
            public void onAttach() {
                QLog.debugWithTag(TAG, "onLoadSuccess");
                callLoadSuccess();
            }

            @Override
            public void onFocusGained() {
                QLog.debugWithTag(TAG, "onShowSuccess");
                bannerView.startPlay();
                callAdShow();
            }

            @Override
            public void onDestroy() {
                QLog.debugWithTag(TAG, "onDestroy");
                bannerView.stopPlay();
                callAdClick();
            }

            @Override
            public void onClick() {

            }
        });
        bannerView.setOnBannerClickListener(position -> onBannerClick(position));

        // Earlier content, including a previous banner, is cleared so the container holds only
        // this banner.
        adSlot.getContainer().removeAllViews();
        adSlot.getContainer().addView(bannerView);
    }

    /**
     * banner点击事件
     *
     * @param position 图片位置
     */
    private void onBannerClick(int position) {
        if (customAdInfos != null) {
            CustomAdInfo adInfo = customAdInfos.get(position);
            if (adInfo != null) {
                handleAdClick(adSlot.getContainer().getContext(), position, adInfo);
            }
        }
    }

    /**
     * With no jumpType, "appmarket:" links open a store and qnetscheme links open the browser.
     * With a jumpType, "appMarketDetails" and "nativeAdv" are handled here. All other cases go to
     * the interaction listener, if set, and if it does not intercept, a link containing a URL opens
     * BrowserActivity.
     */
    public final void handleAdClick(Context context, int position, CustomAdInfo ad) {
        String adLink = ad.adLink;
        String jumpType = ad.jumpType;
        if (TextUtils.isEmpty(jumpType) && adLink != null) {
            String[] pkgs = adLink.split("//");
            if (adLink.contains("appmarket:") && pkgs.length > 1) {
                String littleOutPkg = pkgs[1];
                String bigOutPkg = "";
                MarketUtils.getInstance().openMarketSafely(context, littleOutPkg, bigOutPkg);
                return;
            }
            // Links with this scheme carry their target after "url=", which openBrowser extracts.
            if (adLink.contains("qnetscheme://com.pridelor.common")) {
                openBrowser(context, adLink);
                return;
            }
        } else {
            if ("appMarketDetails".equals(jumpType)) {
                HashMap<String, String> appStoreParam = ad.appStoreParam;
                if (appStoreParam != null) {
                    String littleOutPkg = appStoreParam.get("mi");
                    String bigOutPkg = appStoreParam.get("huawei");
                    MarketUtils.getInstance().openMarketSafely(context, littleOutPkg, bigOutPkg);
                }
                // Returns even when appStoreParam is null, so this jump type never reaches the
                // interaction listener.
                return;
            }
            if ("nativeAdv".equals(jumpType)) {
                openBrowser(context, adLink);
                return;
            }
        }

        // Without an interaction listener nothing intercepts the click.
        QAdSlot.AdInteractionListener interactionListener = adSlot.getInteractionListener();
        // A true return from onAdIntercepted means the listener handled the click, and no browser
        // is opened.
        boolean isIntercepted = interactionListener != null && interactionListener.onAdIntercepted(position, adLink);

        //没有被拦截
        if (!isIntercepted) {
            if (!TextUtils.isEmpty(adLink)) {
                // The link opens only if UrlPatternUtil finds a URL in it, and the whole adLink
                // string becomes the Intent data.
                if (UrlPatternUtil.containsUrl(adLink)) {
                    Intent intent = new Intent(context, BrowserActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Uri uri = Uri.parse(adLink);
                    intent.setData(uri);
                    context.startActivity(intent);
                }
            }
        }
    }


    public void openBrowser(Context context, String url) {
        String urlDirect = "url=";
        String[] split = url.split(urlDirect);
        if (split.length < 2) {
            return;
        }
        String adLink = split[1];

        Uri uri = Uri.parse(adLink);
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(uri);
        context.startActivity(intent);
    }

    /**
     * Loop adapter over its own copy of the URL list; getDataCount is the real image count, and
     * each page is a new full-width ImageView that Glide fills with FIT_XY scaling.
     */
    public static class ImageBannerAdapter extends AbsLoopPagerAdapter {
        public final List<String> imageUrls = new ArrayList<>();

        public ImageBannerAdapter(List<String> imageUrls, BannerView view) {
            super(view);
            this.imageUrls.addAll(imageUrls);
        }

        @Override
        public int getDataCount() {
            return imageUrls.size();
        }

        @Override
        public View getView(ViewGroup parent, int position) {
            ImageView imageView = new ImageView(parent.getContext());
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            imageView.setLayoutParams(layoutParams);

            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setAdjustViewBounds(true);
            Glide.with(imageView).load(imageUrls.get(position)).into(imageView);
            return imageView;
        }
    }
}
