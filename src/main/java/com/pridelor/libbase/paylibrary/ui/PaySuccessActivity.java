/*
 * Shows the screen after a purchase: a feature banner or an HTML page, the order number with a
 * copy action, the membership expiry or category, and entries to renew, view a tip, open a QQ link
 * and close. initViews reads everything from the PayCache singleton and resources, so that cache
 * must already hold the pay config, go-pay data and order number. Back presses also notify the
 * CloseListener registered with PaySdk.
 */
package com.pridelor.libbase.paylibrary.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.pridelor.libbase.paylibrary.PayCache;
import com.pridelor.libbase.paylibrary.PaySdk;
import com.pridelor.libbase.paylibrary.R;
import com.pridelor.libbase.paylibrary.base.BaseNoTitleActivity;
import com.pridelor.libbase.paylibrary.net.data.PayConfigData;
import com.pridelor.libbase.paylibrary.net.data.PayUserStatus;
import com.pridelor.libbase.paylibrary.net.data.VipFeature;
import com.pridelor.libbase.paylibrary.ui.adapter.ImageAdapter;
import com.pridelor.libbase.paylibrary.view.WebViewContainer;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import java.util.ArrayList;
import java.util.List;

import com.pridelor.libbase.utils.ToastUtils2;
import qcom.common.util.StatusBarUtils;

public class PaySuccessActivity extends BaseNoTitleActivity {

    /**
     * Layout resource name this screen is built from, returned to BaseNoTitleActivity.
     */
    @Override
    public String getLayoutName() {
        return "qnet_activity_pay_success";
    }

    @Override
    public void initViews() {
        final PayConfigData payConfig = PayCache.getInstance().getPayConfig();
        // Without a pay config nothing is set up, including the close, copy and renew listeners.
        if (null == payConfig) {
            return;
        }

        TextView tvAtOnce = findViewById(getViewId("qnet_tv_at_once"));
        View close = findViewById(R.id.qnet_page_close);

        // The banner branch takes its pages from the config's success info, which with its banner
        // list must be non-null here; the close view is made visible only in this branch.
        if (isBannerShown()) {
            close.setVisibility(View.VISIBLE);
            List<String> bannerList = payConfig.getSuccessInfo().getBannerList();

            List<VipFeature> vipFeatures = new ArrayList<>();
            for (int i = 0; i < bannerList.size(); i++) {
                vipFeatures.add(new VipFeature(bannerList.get(i)));
            }
            Banner banner = findViewById(R.id.qnet_page_banner);

            banner.addBannerLifecycleObserver(this);
            banner.setAdapter(new ImageAdapter(vipFeatures));

            banner.setVisibility(View.VISIBLE);

            CircleIndicator customIndicator = findViewById(R.id.custom_indicator);
            if (customIndicator != null) {
                customIndicator.setVisibility(View.VISIBLE);
                // false keeps the layout's own indicator in place instead of attaching it inside
                // the banner; without one a new CircleIndicator is created.
                banner.setIndicator(customIndicator, false);
            } else {
                banner.setIndicator(new CircleIndicator(this));
            }

            TextView tvPayTitle = findViewById(R.id.tv_pay_title);
            TextView tvPaySubTitle = findViewById(R.id.tv_pay_sub_title);


            PayConfigData.SuccessInfoDTO successInfo = payConfig.getSuccessInfo();
            // Titles stay in their layout state unless the config gives non-empty text.
            if (!TextUtils.isEmpty(successInfo.getBuyTitle())) {
                tvPayTitle.setText(successInfo.getBuyTitle());
                tvPayTitle.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(successInfo.getBuySubTitle())) {
                tvPaySubTitle.setText(successInfo.getBuySubTitle());
                tvPaySubTitle.setVisibility(View.VISIBLE);
            }


        } else {
            // The local branch pairs resource arrays from PaySdk by index: the typed array gives
            // image ids, the int array only its length, and the titles must have at least as many
            // entries or indexing them throws. For example 3 icons and 3 titles give 3 pages, icon
            // i with title i.
            TypedArray ivIconsArray = getApplication().getResources().obtainTypedArray(PaySdk.getInstance().getBannerIconsRes());
            int[] ivIcons = getResources().getIntArray(PaySdk.getInstance().getBannerIconsRes());
            String[] ivTitle = getResources().getStringArray(PaySdk.getInstance().getBannerTitleRes());

            boolean isLoadBannerImg = ivIcons.length > 0;

            if (isLoadBannerImg) {

                List<VipFeature> vipFeatures = new ArrayList<>();
                for (int i = 0; i < ivIcons.length; i++) {
                    // Entries that are not resource references fall back to the header image.
                    int imageRes = ivIconsArray.getResourceId(i, R.mipmap.qent_ic_pay_login_header);
                    String title = ivTitle[i];

                    vipFeatures.add(new VipFeature(imageRes, title));
                }
                Banner banner = findViewById(R.id.qnet_page_banner);

                banner.addBannerLifecycleObserver(this);
                banner.setAdapter(new ImageAdapter(vipFeatures));
                banner.setVisibility(View.VISIBLE);

                CircleIndicator customIndicator = findViewById(R.id.custom_indicator);
                if (customIndicator != null) {
                    customIndicator.setVisibility(View.VISIBLE);
                    banner.setIndicator(customIndicator, false);
                } else {
                    banner.setIndicator(new CircleIndicator(this));
                }

            } else {
                // With an empty icon array the page shows the configured success HTML in the web
                // container instead.
                String successHtml = payConfig.getSuccessHtml();
                WebViewContainer webViewContainer = findViewById(R.id.qnet_pay_web_container);
                webViewContainer.loadPage(successHtml, false);
                webViewContainer.setVisibility(View.VISIBLE);
            }

            // The TypedArray is recycled after either path, as its contract requires.
            ivIconsArray.recycle();
        }

        tvAtOnce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Renew reopens PayExecuteActivity with the renew flag and finishes this screen.
                Intent intent = new Intent(PaySuccessActivity.this, PayExecuteActivity.class);
                intent.putExtra("renew", true);
                startActivity(intent);
                PaySuccessActivity.this.finish();
            }
        });

        int id = getViewId("qnet_tv_vip_type");
        ImageButton ibTip = findViewById(getViewId("qnet_ib_tip"));
        TextView tvVipType = findViewById(id);

        // getGoPayData() must be non-null; a user status with a non-empty expiry shows the
        // formatted expire text and reveals the tip and renew controls, while a missing status or
        // expiry shows the category text.
        PayUserStatus userStatus = PayCache.getInstance().getGoPayData().getUserStatus();
        int stringId = getStringId("qnet_pay_category");

        if (userStatus != null) {
            String expireTime = userStatus.getExpireTime();
            if (!TextUtils.isEmpty(expireTime)) {
                tvVipType.setText(getString(getStringId("qnet_pay_expire"), expireTime));
                ibTip.setVisibility(View.VISIBLE);
                tvAtOnce.setVisibility(View.VISIBLE);
            } else {
                tvVipType.setText(getString(stringId));
            }
        } else {
            tvVipType.setText(getString(stringId));
        }

        ibTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tip button opens PayTipDialog, which closes on its own confirm view.
                PayTipDialog.newInstance().show(getSupportFragmentManager(), "PayTipDialog");
            }
        });

        int tvSuccessId = getViewId("qnet_tv_success");

        int tvMemberIdId = getViewId("qnet_tv_member_id");
        TextView tvSuccess = findViewById(tvSuccessId);
        TextView tvMemberId = findViewById(tvMemberIdId);

        // The order number stored under ORDER_NUM in PayCache.
        tvSuccess.setText(PayCache.getInstance().getString("ORDER_NUM"));

        findViewById(R.id.qnet_pay_success_tv_copy).setOnClickListener((view) -> onCopyClick(tvSuccess, view));


        int tvServiceNumberId = getViewId("qnet_tv_service_number");
        int tvServiceId = getViewId("qnet_tv_service");
        TextView tvServiceNumber = findViewById(tvServiceNumberId);
        TextView tvService = findViewById(tvServiceId);

        findViewById(R.id.qnet_pay_success_tv_qq).setOnClickListener((view) -> onQqClick(view));

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PaySuccessActivity.this.finish();
            }
        });

    }

    private void onCopyClick(TextView tvSuccess, View view) {
        copyText(tvSuccess);
    }

    private void onQqClick(View qq) {
        contractQq();
    }

    /**
     * Copies the text view's current content as plain text and confirms with a toast.
     */
    public final void copyText(TextView tvSuccess) {
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData cd = ClipData.newPlainText("Label", tvSuccess.getText().toString());
        cmb.setPrimaryClip(cd);
        ToastUtils2.showToast(this, "已复制");
    }

    /**
     * Builds a QQ deep link: the key from resources is appended without further encoding as the
     * last value of the already percent-encoded inner URL, and any failure to start the activity
     * is swallowed.
     */
    public final void contractQq() {
        Intent intent = new Intent();
        String payVipJoinQqKey = getResources().getString(R.string.qnet_pay_vip_join_qq_key);
        String s = "mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3D" + payVipJoinQqKey;
        Uri parse = Uri.parse(s);
        intent.setData(parse);
        try {
            startActivity(intent);
        } catch (Exception ignored) {
            // 未安装手Q或安装的版本不支持
        }
    }

    @Override
    public void onBackPressed() {
        // The CloseListener is notified only on back press, after super handles it; the close view
        // finishes without notifying it.
        super.onBackPressed();

        PaySdk.CloseListener closeListener = PaySdk.getInstance().getCloseListener();
        if (null != closeListener) {
            closeListener.onClose();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-applied on each resume when the is_dark_status_bar resource is true.
        if (PaySuccessActivity.this.getResources().getBoolean(R.bool.is_dark_status_bar))
            StatusBarUtils.setStatusBar(this, true, true, 0);
    }


}
