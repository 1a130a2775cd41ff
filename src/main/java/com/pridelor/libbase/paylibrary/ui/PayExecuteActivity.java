/*
 * Runs a membership purchase screen: it shows a banner or web page and a list of plans, creates an
 * order on the server, sends that order down the WeChat, Alipay or QR code payment path, then
 * polls the order status until the server reports it paid. Picking a plan in VipAdapter changes
 * the shared vipList and the open button price. The open button leads to createOrderThenPay, which
 * stores the new order number in PayCache under ORDER_NUM before any payment request reads it.
 * Each payment SDK callback clears payChannel, and a success starts a main-thread polling loop
 * whose responses PayStatusCallback handles. Lifecycle hooks use dialogEnabled to warn when the
 * screen is covered by something other than a deliberate navigation.
 */
package com.pridelor.libbase.paylibrary.ui;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pridelor.libbase.data.DataSdk;
import com.pridelor.libbase.paylibrary.PayCache;
import com.pridelor.libbase.paylibrary.PayCodes;
import com.pridelor.libbase.paylibrary.PayDataLoader;
import com.pridelor.libbase.paylibrary.PaySdk;
import com.pridelor.libbase.paylibrary.R;
import com.pridelor.libbase.paylibrary.alipay.AlipayLauncher;
import com.pridelor.libbase.paylibrary.base.BaseNoTitleActivity;
import com.pridelor.libbase.paylibrary.execeptions.PayCancelException;
import com.pridelor.libbase.paylibrary.execeptions.PayFailureException;
import com.pridelor.libbase.paylibrary.execeptions.QueryPayStatusException;
import com.pridelor.libbase.paylibrary.net.data.AliPayData;
import com.pridelor.libbase.paylibrary.net.data.PayConfigData;
import com.pridelor.libbase.paylibrary.net.data.PayStatusData;
import com.pridelor.libbase.paylibrary.net.data.UserCommentsData;
import com.pridelor.libbase.paylibrary.net.data.VipFeature;
import com.pridelor.libbase.paylibrary.net.data.VipTypeInfo;
import com.pridelor.libbase.paylibrary.net.data.WxPayData;
import com.pridelor.libbase.paylibrary.ui.adapter.ImageAdapter;
import com.pridelor.libbase.paylibrary.ui.adapter.UserCommentsAdapter;
import com.pridelor.libbase.paylibrary.ui.callback.ResetPayCallback;
import com.pridelor.libbase.paylibrary.view.WebViewContainer;
import com.pridelor.libbase.paylibrary.wxpay.QWxPay;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.qlog.crashreport.CrashReporter;
import com.pridelor.libbase.utils.ToastUtils2;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import qcom.zhouyou.http.callback.SimpleCallBack;
import qcom.zhouyou.http.callback.CallBackProxy;

import qcom.zhouyou.http.request.PostRequest;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import qcom.common.QApiResult;
import qcom.zhouyou.http.exception.ApiException;

import io.reactivex.disposables.Disposable;

import qcom.common.util.DebugLog;
import qcom.common.util.ResourceUtils;
import com.pridelor.libbase.utils.ToastUtils2;
import qcom.common.util.StatusBarUtils;

import qcom.zhouyou.http.EasyHttp;

/**
 * PayStatusCallback and PayGoCallback read and change public fields of this class directly
 * (progressDialog, qrcodeDialog, payChannel, payResultListener), so renaming or making them
 * private affects those classes.
 */
public class PayExecuteActivity extends BaseNoTitleActivity {
    public static final String TAG = "PayExecuteActivity";
    /**
     * Tag value that, when set on the open button, lets updatePriceText show the price even when
     * the show_open_btn_vip_price resource is false.
     */
    public static final String TAG_NEW_OPEN = "NEW_OPEN";
    /**
     * Analytics event name reported once in onCreate; TAG_VIP_CLICK is reported each time a pay
     * type is picked in the pay dialog.
     */
    public static final String TAG_VIP_SHOW = "ct_v_sh";
    public static final String TAG_VIP_CLICK = "ct_v_ck";
    public static String agreementUrl = "https://agree.example/pay/agreement/i18n";
    /**
     * Plan rows, filled only by the VipAdapter constructor; the adapter, the open button click and
     * initViews all read this same list, and selection lives in the isSelect flag of each item.
     */
    public final List<VipInfo> vipList = new ArrayList<>();
    /**
     * Main-looper handler that runs the status polling loop, so each query and any progress dialog
     * it creates run on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public TextView openButton;
    /**
     * Channel code of the payment currently handed to an SDK: set to 202 for Alipay or 201 for
     * WeChat just before launch, and cleared by resetPayingFlag in every SDK callback. onResume
     * treats a non-empty value as a payment the user left without a result.
     */
    public String payChannel;
    public ResetPayCallback resetPayListener;
    /**
     * Set true in every onStop; onResume consumes it to decide whether to check for an abandoned
     * payment.
     */
    public boolean stoppedForPay;

    /**
     * Optional hook that runs before an order is created; createOrderThenPay passes it the
     * previous order number and waits for its FinishCallback.
     */
    public OrderProcessor orderProcessor;
    /**
     * Kept so onDestroy can cancel the request that fetches the Alipay order string if the page
     * goes away first; wxPayDisposable plays the same part for WeChat.
     */
    public Disposable aliPayDisposable;
    public Disposable wxPayDisposable;
    public ProgressDialog progressDialog;
    /**
     * Non-null once polling has started; startPayStatusPolling uses it as a guard so only one
     * self-reposting loop is created.
     */
    public Runnable checkPayRunnable;
    public final ArrayList<UserCommentsData> userComments = new ArrayList<>();
    public UserCommentsAdapter commentsAdapter;
    /**
     * Held so finishPaySuccess can dismiss the QR code dialog once polling finds the order paid.
     */
    public QrcodePayDialog qrcodeDialog;
    public PaySdk.PayResultListener payResultListener;
    /**
     * Listens for the system-dialog close broadcast and turns off the covered-screen warning when
     * the reason is the Home key or recent apps, since those exits are the user's own. It acts
     * only while registered through registerCloseDialogReceiver.
     */
    public final BroadcastReceiver closeDialogReceiver = new BroadcastReceiver() {
        public final String SYSTEM_DIALOG_REASON_KEY = "reason";
        public final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
        public final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
                // Both recognised reasons have the same effect; any other reason, or a missing
                // extra, leaves the warning enabled.
                if (TextUtils.equals(reason, SYSTEM_DIALOG_REASON_HOME_KEY)) {
                    disableDialogs();
                } else if (TextUtils.equals(reason, SYSTEM_DIALOG_REASON_RECENT_APPS)) {
                    disableDialogs();
                }
            }
        }
    };
    /**
     * When true, onPause shows a warning toast that the payment screen was covered. Deliberate
     * navigation calls disableDialogs first, and onResume turns the flag back on 500 ms after the
     * page is visible again.
     */
    public boolean dialogEnabled = true;
    /**
     * True between onResume and onPause; the delayed re-enable in onResume checks it, so a page
     * paused within those 500 ms keeps the warning off.
     */
    public boolean resumed;
    /**
     * Time of the last accepted Alipay launch; startAliPay uses it to drop repeat launches within
     * 3000 ms.
     */
    public long lastPayStartTime;

    @Override
    public String getLayoutName() {
        return "qnet_activity_pay_execute";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DataSdk.reportEvent(this, TAG_VIP_SHOW);
    }

    @Override
    public void onBackPressed() {
        // The state listener is notified after the default back handling has run.
        super.onBackPressed();
        if (PaySdk.getInstance().getStateListener() != null)
            PaySdk.getInstance().getStateListener().onStateChanged();
    }

    @Override
    public void initViews() {
        QLog.debugWithTag("LoginText", "initData");
        PayConfigData payConfig = PayCache.getInstance().getPayConfig();
        // Without a cached pay config nothing on the page is bound; openButton stays null, so it
        // gets no click handler and updatePriceText returns early.
        if (payConfig == null) {
            return;
        }
        // Event 101 is reported with an empty channel, and only after the config check passes.
        reportPayEventNoMessage("101", "");

        //返回按钮
        View vClose = findViewById(R.id.qnet_page_close);
        // Two layouts: with isBannerShown the banner images come from config strings and the close
        // button is made visible; otherwise the icons and titles come from array resources, and
        // when the icon array is empty a web page built from the config HTML is loaded instead.
        if (isBannerShown()) {
            vClose.setVisibility(View.VISIBLE);
            //banner
            List<VipFeature> bannerList = new ArrayList<>();
            // Each config string becomes one banner item, in the same order; an empty list gives
            // an empty banner.
            List<String> bannerStrings = payConfig.getBuyInfo().getBannerList();
            for (int i = 0; i < bannerStrings.size(); i++) {
                VipFeature vipFeature = new VipFeature(bannerStrings.get(i));
                bannerList.add(vipFeature);
            }

            Banner banner = findViewById(R.id.qnet_page_banner);
            banner.addBannerLifecycleObserver(this).setAdapter(new ImageAdapter(bannerList));
            banner.setVisibility(View.VISIBLE);
            CircleIndicator customIndicator = findViewById(R.id.custom_indicator);
            // An indicator supplied by the layout is used when present; otherwise the banner
            // creates its own CircleIndicator.
            if (customIndicator != null) {
                customIndicator.setVisibility(View.VISIBLE);
                banner.setIndicator(customIndicator, false);
            } else {
                banner.setIndicator(new CircleIndicator(this));
            }

            // 标题/副标题/Q群/邮箱
            TextView vTitle = findViewById(R.id.tv_pay_title);
            TextView vSubTitle = findViewById(R.id.tv_pay_sub_title);
            TextView vQQ = findViewById(R.id.tv_pay_service_qq);
            TextView vEmail = findViewById(R.id.tv_pay_service_email);


            PayConfigData.BuyInfoDTO buyInfo = payConfig.getBuyInfo();
            // Each text row is shown only when its view exists in this layout and the config value
            // is non-empty, so a missing value keeps the visibility the layout sets.
            if (vTitle != null && !TextUtils.isEmpty(buyInfo.getBuyTitle())) {
                vTitle.setText(buyInfo.getBuyTitle());
                vTitle.setVisibility(View.VISIBLE);
            }
            if (vSubTitle != null && !TextUtils.isEmpty(buyInfo.getBuySubTitle())) {
                vSubTitle.setText(buyInfo.getBuySubTitle());
                vSubTitle.setVisibility(View.VISIBLE);
            }
            if (vQQ != null && !TextUtils.isEmpty(payConfig.getQq())) {
                vQQ.setText(payConfig.getQq());
                vQQ.setVisibility(View.VISIBLE);
            }
            if (vEmail != null && !TextUtils.isEmpty(payConfig.getEmail())) {
                vEmail.setText(payConfig.getEmail());
                vEmail.setVisibility(View.VISIBLE);
            }
        } else {
            // The same array resource is read twice: as a TypedArray to resolve each drawable id,
            // and as an int array only for its length. The titles array is indexed in step with
            // it, so it must hold at least as many entries as the icon array, or the loop throws.
            TypedArray ta = getApplication().getResources()
                    .obtainTypedArray(PaySdk.getInstance().getBannerIconsRes());
            int[] icons = getResources().getIntArray(PaySdk.getInstance().getBannerIconsRes());
            String[] titles = getResources().getStringArray(PaySdk.getInstance().getBannerTitleRes());
            if (icons.length > 0) {
                List<VipFeature> bannerList = new ArrayList<>();
                for (int i = 0; i < icons.length; i++) {
                    // An entry that does not resolve to a resource falls back to the default
                    // header image.
                    int resourceId = ta.getResourceId(i, R.mipmap.qent_ic_pay_login_header);
                    String title = titles[i];
                    VipFeature vipFeature = new VipFeature(resourceId, title);
                    bannerList.add(vipFeature);
                }

                Banner banner = findViewById(R.id.qnet_page_banner);
                banner.addBannerLifecycleObserver(this).setAdapter(new ImageAdapter(bannerList));
                banner.setVisibility(View.VISIBLE);
                CircleIndicator customIndicator = findViewById(R.id.custom_indicator);
                if (customIndicator != null) {
                    customIndicator.setVisibility(View.VISIBLE);
                    banner.setIndicator(customIndicator, false);
                } else {
                    banner.setIndicator(new CircleIndicator(this));
                }
            } else {
                String buyHtml = payConfig.getBuyHtml();
                WebViewContainer container = findViewById(R.id.qnet_pay_web_container);
                // Reset requests from the web page go to whatever ResetPayCallback is set when
                // they arrive, so a listener set later still receives them.
                container.setOnResetPayListener(new ResetPayCallback() {
                    @Override
                    public void onResetPay() {
                        if (getResetPayListener() != null) {
                            getResetPayListener().onResetPay();
                        }
                    }
                });
                container.loadPage(buyHtml, true);
                container.setVisibility(View.VISIBLE);
            }
            // Recycled on both inner paths, after the loop has finished reading from it.
            ta.recycle();
        }

        // 支付列表
        RecyclerView recyclerView = findViewById(getViewId("qnet_pay_recycler_view"));
        // The adapter constructor fills vipList, so this must run before the price update below
        // reads vipList.get(0).
        recyclerView.setAdapter(new VipAdapter());
        openButton = findViewById(getViewId("qnet_tv_open"));
        openButton.setOnClickListener(this::onOpenButtonClick);
        // The first plan starts selected, so its price seeds the open button text; openButton is
        // assigned just above because updatePriceText returns while it is null.
        if (vipList != null && !vipList.isEmpty() && vipList.get(0) != null) {
            updatePriceText(vipList.get(0).getPrice());
        }
        vClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        loadUserComments();
        // Listeners are told the reset prompt is dismissed each time the views are initialised.
        if (getResetPayListener() != null) {
            getResetPayListener().onResetPayDismissed();
        }

        TextView vAgreement = findViewById(R.id.tv_pay_service_agreement);
        if (vAgreement != null) {
            vAgreement.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opening the agreement page is deliberate, so the covered-screen warning is
                    // turned off before it opens.
                    disableDialogs();
                    openServiceAgreement(PayExecuteActivity.this);
                }
            });
        }

        // Without the renew extra, the page checks whether the user has already paid and may jump
        // straight to the success page.
        boolean isLoginNeeded = getBooleanExtra("renew");
        if (!isLoginNeeded) {
            checkPaySuccessLater();
        }
    }

    private void onOpenButtonClick(View view) {
        // The warning is turned off before the pay dialog or an SDK can cover this page, and event
        // 106 is reported even when no plan is selected.
        disableDialogs();
        reportPayEventNoMessage("106", "");
        VipInfo select = null;
        // The loop keeps the last selected item; selectVip leaves only the tapped item selected,
        // so there is normally one match. With no selection nothing happens.
        for (VipInfo vipInfo : vipList) {
            if (vipInfo.isSelect()) {
                select = vipInfo;
            }
        }
        if (select != null) {
            createOrderThenPay(select);
        }
    }

    /**
     * Static so it can be called without this activity; a null context is ignored.
     */
    public static void openServiceAgreement(Context context) {
        if (context == null) return;
        PayServiceAgreementActivity.launch(context, agreementUrl);
    }

    /**
     * This listener is called after the global PaySdk pay listener when polling confirms a
     * payment.
     */
    public void setPayResultListener(PaySdk.PayResultListener payResultListener) {
        this.payResultListener = payResultListener;
    }

    public void setOrderProcessor(OrderProcessor orderProcessor) {
        this.orderProcessor = orderProcessor;
    }

    /**
     * Loads the go-pay data and, once the load calls back, checks the cached HAS_PAY flag.
     */
    public void checkPaySuccessLater() {
        new PayDataLoader().loadGoPay(this::navigateToSuccessIfPaid);
    }

    private void navigateToSuccessIfPaid() {
        // HAS_PAY is written as 1 by PayStatusCallback after a confirmed payment. In that case the
        // global listener gets onCancel rather than a pay result, and the success page opens only
        // if this activity is still alive.
        if (PayCache.getInstance().getString("HAS_PAY").equals("1")) {
            //如果之前支付过，直接通知
            PaySdk.PayResultListener listener = PaySdk.getInstance().getPayListener();
            if (listener != null) {
                listener.onCancel();
            }
            if (!isDestroyed() && !isFinishing()) {
                Intent intent = new Intent(PayExecuteActivity.this, PaySuccessActivity.class);
                startActivity(intent);
                this.finish();
            }
        }
    }

    /**
     * Hook called by PayStatusCallback.finishPaySuccess after polling stops and before the
     * listeners are told; it does nothing here.
     */
    public void onPayDone(String payChannel, VipInfo vipInfo) {
    }

    /**
     * Picks the payment path from the config's pay type list. A null or empty list, or two or more
     * entries, shows the pay dialog. Exactly one entry goes straight to WeChat when it is Wx and
     * to Alipay for any other value, so a list of just Ali starts Alipay with no dialog. The
     * config is read without a null check, so it must be present.
     */
    public final void choosePayChannel(VipInfo vipInfo) {
        PayConfigData payConfig = PayCache.getInstance().getPayConfig();
        List<String> paylist = payConfig.getPayTypeList();
        if (paylist == null || paylist.isEmpty()) {
            showPayDialog(vipInfo);
        } else if (paylist.size() < 2) {
            //只有一个
            if ("Wx".equals(paylist.get(0))) {
                payWithWxPay(vipInfo);
            } else {
                payWithAliPay(vipInfo);
            }
        } else {
            showPayDialog(vipInfo);
        }
    }

    /**
     * Pay dialog choices: 2 opens the QR code dialog, 0 starts Alipay, and any other value, such
     * as 1, starts WeChat Pay.
     */
    private void onPayTypeSelected(int payType, VipInfo vipInfo) {
        QLog.debugWithTag(TAG, "点击支付 : " + payType);
        DataSdk.reportEvent(this, TAG_VIP_CLICK);
        if (payType == 2) {
            showQrcodePayDialog(vipInfo);
        } else if (payType == 0) {
            payWithAliPay(vipInfo);
        } else {
            payWithWxPay(vipInfo);
        }
    }

    public void payWithWxPay(VipInfo vipInfo) {
        startWxPayWithReport(vipInfo, true);
    }

    /**
     * The flag only chooses which event is reported first: 102 for a direct choice, 107 when
     * called as a fallback. Channel 201 is WeChat.
     */
    public void startWxPayWithReport(VipInfo vipInfo, boolean isPayTypeReported) {
        if (!isPayTypeReported) {
            reportPayEventNoMessage("107", "201");
        } else {
            reportPayEventNoMessage("102", "201");
        }
        goWxPay(vipInfo);
    }

    public void payWithAliPay(VipInfo vipInfo) {
        startAliPayWithReport(vipInfo, true);
    }

    /**
     * Same as the WeChat variant, with channel 202 for Alipay; the WeChat error path calls it with
     * false.
     */
    public void startAliPayWithReport(VipInfo vipInfo, boolean isPayTypeReported) {
        if (!isPayTypeReported) {
            reportPayEventNoMessage("107", "202");
        } else {
            reportPayEventNoMessage("102", "202");
        }
        goAliPay(vipInfo);
    }

    /**
     * Asks the server for an Alipay order string for the order number that createOrder stored.
     * With retries off, a failed request is reported once as event 105; a success goes on to
     * startAliPay.
     */
    public final void goAliPay(final VipInfo vipInfo) {
        QLog.debugWithTag(TAG, "aliPayClick");
        String orderNo = PayCache.getInstance().getString("ORDER_NUM");
        aliPayDisposable = EasyHttp.get("api/v1/goAliPay")
                .retryCount(0)
                .params("orderNum", orderNo)
                .params("vipTypeNum", vipInfo.getVipTypeNum())
                .execute(new CallBackProxy<QApiResult<AliPayData>, AliPayData>(new SimpleCallBack<AliPayData>() {
                    @Override
                    public void onSuccess(AliPayData model) {
                        QLog.debugWithTag(TAG, "goAliPay---onSuccess");
                        //拉起支付宝
                        startAliPay(model.getOrderInfo(), vipInfo);
                    }

                    @Override
                    public void onError(ApiException e) {
                        QLog.debugWithTag(TAG, "goAliPay onError : " + e.getMessage());
                        // The failure text joins the API error code, the message and the current
                        // order number, so the report can be matched to an order.
                        String errorMsg = e.getCode() + ":" + e.getMessage() + "：支付宝支付:订单号："
                                + PayCache.getInstance().getString("ORDER_NUM");
                        reportPayEvent("105", "202", errorMsg);
                    }
                }) {});
    }

    public void startAliPay(String orderInfo, VipInfo vipInfo) {
        //如果已销毁，中止调用支付：
        if (isDestroyed()) {
            String errorMessage = "2023调取支付宝之前页面已被销毁";
            reportPayEvent("105", "202", errorMessage);
            QLog.debugWithTag(TAG, "startAliPay---errorMessage=" + errorMessage);
            return;
        }
        // Drops a second launch within 3000 ms of the previous one. For example, lastPayStartTime
        // starts at 0, so the first call passes; a call 1200 ms later gives abs(diff)=1200, which
        // is not over 3000, and returns without launching.
        if (Math.abs(lastPayStartTime - System.currentTimeMillis()) > 3000) {
            lastPayStartTime = System.currentTimeMillis();
        } else {
            return;
        }
        // Marks an Alipay payment as in flight, so onResume can spot a return to the page with no
        // callback.
        payChannel = "202";
        AlipayLauncher.getInstance(this).pay(orderInfo, new AlipayLauncher.PayCallback() {

            @Override
            public void onPaySuccess() {
                // A successful SDK result only starts status polling, with a visible progress
                // dialog and a 2000 ms interval; the order counts as paid once the server says so.
                resetPayingFlag();
                startPayStatusPolling(false, "202", vipInfo);
                QLog.debugWithTag(TAG, "startAliPay---onPaySuccess");
            }

            @Override
            public void onPayError(int errorCode, String errorMsg) {
                // Each callback clears payChannel first, so the delayed check in onResume does not
                // also report a cancel.
                resetPayingFlag();
                String errorMessage = errorCode + ":" + errorMsg;
                reportPayEvent("105", "202", errorMessage);
                //errorMsg为String类型的错误提示文字信息。
                Toast.makeText(PayExecuteActivity.this, "" + errorMsg, Toast.LENGTH_SHORT).show();
                QLog.debugWithTag(TAG, "startAliPay---onPayError--errorMessage=" + errorMessage);
            }

            @Override
            public void onPayCancel(String cancelMsg) {
                DebugLog.debug(TAG, "onPayCancel");
                resetPayingFlag();
                reportPayEvent("104", "202", cancelMsg);
                Toast.makeText(PayExecuteActivity.this, ResourceUtils.getStringId(PayExecuteActivity.this, "qnet_pay_cancel"), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Same flow as goAliPay for WeChat Pay: fetch the payment parameters for the stored order
     * number, then launch the SDK with them.
     */
    public final void goWxPay(final VipInfo vipInfo) {
        QLog.debugWithTag(TAG, "goWxPay");
        String orderNo = PayCache.getInstance().getString("ORDER_NUM");
        wxPayDisposable = EasyHttp.get("api/v1/goWxPay")
                .retryCount(0)
                .params("orderNum", orderNo)
                .params("vipTypeNum", vipInfo.getVipTypeNum())
                .execute(new CallBackProxy<QApiResult<WxPayData>, WxPayData>(new SimpleCallBack<WxPayData>() {
                    @Override
                    public void onSuccess(WxPayData model) {
                        QLog.debugWithTag(TAG, "goWxPay onSuccess");
                        //拉起微信支付
                        String appid = model.getAppid();
                        String partnerid = model.getPartnerid();
                        String prepayid = model.getPrepayid();
                        String noncestr = model.getNoncestr();
                        String timestamp = model.getTimestamp();
                        String sign = model.getSign();
                        startWxPay(appid, partnerid, prepayid, noncestr, timestamp, sign, vipInfo);
                    }

                    @Override
                    public void onError(ApiException e) {
                        QLog.debugWithTag(TAG, "goWxPay onError : " + e.getMessage());
                        String errorMessage = e.getCode() + ":" + e.getMessage() + "：微信支付:订单号："
                                + PayCache.getInstance().getString("ORDER_NUM");
                        reportPayEvent("105", "201", errorMessage);
                    }
                }) {});
    }

    public void startWxPay(String appid, String partnerid, String prepayid, String noncestr, String timestamp,
                           String sign, VipInfo vipInfo) {
        //如果已销毁，中止调取微信支付：
        if (this.isDestroyed()) {
            String errorMessage = "2024:调取Wx之前页面已被销毁";
            reportPayEvent("105", "201", errorMessage);
            QLog.debugWithTag(TAG, "startWXPay：" + errorMessage);
            return;
        }
        payChannel = "201";
        QWxPay.getInstance(this).toWxPay(appid, partnerid, prepayid, noncestr, timestamp, sign,
                new QWxPay.WxPayListener() {
                    @Override
                    public void onPaySuccess() {
                        QLog.debugWithTag(TAG, "startWXPay---onPaySuccess");
                        resetPayingFlag();
                        startPayStatusPolling(false, "201", vipInfo);
                    }

                    @Override
                    public void onPayError(int errorCode, String errorMsg) {
                        resetPayingFlag();
                        String errorMessage = errorCode + ":" + errorMsg;
                        reportPayEvent("105", "201", errorMessage);

                        QLog.debugWithTag(TAG, "startWXPay---onPayError---errorMessage=" + errorMessage);
                        // Error code 1 switches to Alipay for the same plan, reporting event 107
                        // on channel 202 after the 105 report; other codes show the SDK message.
                        if (errorCode == 1) {
                            startAliPayWithReport(vipInfo, false);
                        } else {
                            Toast.makeText(PayExecuteActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onPayCancel(String cancelMsg) {
                        resetPayingFlag();
                        reportPayEvent("104", "201", cancelMsg);
                        Toast.makeText(PayExecuteActivity.this, ResourceUtils.getStringId(PayExecuteActivity.this, "qnet_pay_cancel"),
                                Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Binds the comments list to the shared userComments and then fills it from the server. The
     * adapter is attached before loading, so the later notify updates what is on screen.
     */
    public final void loadUserComments() {
        //标题
        ImageView vTitle = findViewById(R.id.iv_user_comments_title);
        //评论项
        RecyclerView vRecyclerView = findViewById(R.id.rv_user_comments_list);
        vRecyclerView.setLayoutManager(new LinearLayoutManager(PayExecuteActivity.this));
        commentsAdapter = new UserCommentsAdapter(this, userComments);
        vRecyclerView.setAdapter(commentsAdapter);

        new PayDataLoader().loadUserComments(new SimpleCallBack<ArrayList<UserCommentsData>>() {
            @Override
            public void onSuccess(ArrayList<UserCommentsData> model) {
                // A null or empty result hides the title and the list rather than showing an empty
                // section, and leaves userComments as it was.
                if (model == null || model.isEmpty()) {
                    vTitle.setVisibility(View.GONE);
                    vRecyclerView.setVisibility(View.GONE);
                    return;
                }
                vTitle.setVisibility(View.VISIBLE);
                vRecyclerView.setVisibility(View.VISIBLE);
                // The list is cleared and refilled in place because the adapter holds this same
                // ArrayList.
                userComments.clear();
                userComments.addAll(model);
                if (commentsAdapter != null) {
                    commentsAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(ApiException e) {
                vTitle.setVisibility(View.GONE);
                vRecyclerView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Starts a loop that queries the order status every 2000 ms, or every 5000 ms when
     * hideProgress is true, as in the QR code path. Each run queries and then reposts itself, so
     * the loop goes on until stopPayStatusPolling removes it. A call while checkPayRunnable is set
     * returns at once.
     */
    public final void startPayStatusPolling(boolean hideProgress, String payType, VipInfo vipInfo) {
        //如果已销毁，直接忽略返回：
        if (this.isDestroyed()) {
            QLog.debugWithTag(TAG, "getPayStatus---页面已销毁");
            return;
        }
        if (checkPayRunnable != null) {
            QLog.debugWithTag(TAG, "getPayStatus---checkPayRunnable != null");
            return;
        }
        // For example, hideProgress true gives 5000: the first query runs after 5 s and then every
        // 5 s.
        long delayMillis = hideProgress ? 5000L : 2000L;
        checkPayRunnable = new Runnable() {
            @Override
            public void run() {
                queryPayStatus(hideProgress, payType, vipInfo);
                handler.postDelayed(this, delayMillis);
            }
        };
        handler.postDelayed(checkPayRunnable, delayMillis);
    }

    public final void queryPayStatus(boolean hideProgress, String payType, VipInfo vipInfo) {
        // 轮询时只保留一个进度框
        if (!hideProgress && (progressDialog == null || !progressDialog.isShowing())) {
            Context context = this;
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(getResources().getString(getStringId("qnet_downloading_data")));
            progressDialog.setCancelable(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setIndeterminate(true);
            progressDialog.show();
        }

        // The order number is read on every poll, so a new ORDER_NUM written during polling is
        // picked up.
        String orderNo = PayCache.getInstance().getString("ORDER_NUM");
        QLog.debugWithTag(TAG, "getPayStatus--orderNo=" + orderNo);
        // Each response goes to a new PayStatusCallback carrying the pay type and plan for the
        // success path.
        EasyHttp.get("api/v1/order/query")
                .params("orderNo", orderNo)
                .execute(new CallBackProxy<QApiResult<PayStatusData>, PayStatusData>(new PayStatusCallback(this,
                        payType, vipInfo)) {});
    }

    public final void dismissDialog(ProgressDialog dialog) {
        if (dialog == null) {
            return;
        }
        // A null dialog is ignored, and dismissing is skipped once the activity is destroyed.
        if (!isDestroyed()) {
            dialog.dismiss();
        }
    }

    public final void stopPayStatusPolling() {
        QLog.debugWithTag(TAG, "getPayStatus---successPay---stopCheckPay");
        // Removing the callbacks ends the loop, because each run reposts only itself through this
        // handler.
        if (handler != null && checkPayRunnable != null) {
            QLog.debugWithTag(TAG, "getPayStatus---handler.removeCallbacks(checkPayRunnable)");
            handler.removeCallbacks(checkPayRunnable);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DebugLog.debug(TAG, "onDestroy");
        // Pending payment-parameter requests are cancelled and polling is stopped, so no further
        // network work starts for this page.
        if (aliPayDisposable != null) {
            EasyHttp.cancelSubscription(aliPayDisposable);
        }
        if (wxPayDisposable != null) {
            EasyHttp.cancelSubscription(wxPayDisposable);
        }
        if (orderProcessor != null) {
            orderProcessor = null;
        }
        stopPayStatusPolling();
    }

    @Override
    public void finish() {
        // Finishing is deliberate, so the warning toast in the onPause that follows is turned off.
        disableDialogs();
        super.finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        DebugLog.debug(TAG, "onResume");
        if (getResources().getBoolean(R.bool.is_dark_status_bar)) {
            StatusBarUtils.setStatusBar(this, true, true, 0);
        }
        // The warning is turned back on 500 ms after resuming, and only if the page is still
        // resumed at that point.
        resumed = true;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (resumed) {
                    dialogEnabled = true;
                }
            }
        }, 500);
        // Returning from onStop with payChannel still set means no SDK callback has cleared it.
        // After 500 ms, if it is still set, event 104 is reported as a user exit and the flag is
        // cleared. The delay lets a late SDK callback clear payChannel first.
        if (stoppedForPay) {
            stoppedForPay = false;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!TextUtils.isEmpty(payChannel)) {
                        DebugLog.debug(TAG, "onResume onPayCancel");
                        reportPayEvent("104", payChannel,
                                "用户退出了" + PayCodes.channelName(payChannel));
                        resetPayingFlag();
                    }
                }
            }, 500);
        }
    }

    public final void resetPayingFlag() {
        this.payChannel = null;
    }

    @Override
    public void onPause() {
        // The toast appears whenever the page loses the foreground while the warning is still
        // enabled, for example when another window covers it.
        DebugLog.debug(TAG, "onResume:" + dialogEnabled);
        resumed = false;
        if (dialogEnabled) {
            ToastUtils2.show(getApplicationContext(), "您的支付界面被覆盖，请确认支付环境是否安全");
        }
        super.onPause();
    }

    /**
     * Called before any deliberate navigation, so onPause does not warn.
     */
    public final void disableDialogs() {
        dialogEnabled = false;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        DebugLog.debug(TAG, "hasFocus:" + hasFocus);
    }

    @Override
    public void onStop() {
        super.onStop();
        stoppedForPay = true;
        DebugLog.debug(TAG, "onStop");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down of a press counts; auto-repeat events are ignored.
        if ((keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) && event.getRepeatCount() == 0) {
            disableDialogs();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Must be paired with unregisterCloseDialogReceiver; Android throws IllegalArgumentException
     * when unregistering a receiver that was never registered.
     */
    public final void registerCloseDialogReceiver() {
        if (closeDialogReceiver != null) {
            registerReceiver(closeDialogReceiver,
                    new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        }
    }

    public final void unregisterCloseDialogReceiver() {
        if (closeDialogReceiver != null) {
            unregisterReceiver(closeDialogReceiver);
        }
    }

    public void resetWebView() {
        WebViewContainer container = findViewById(R.id.qnet_pay_web_container);
        if (container != null) {
            container.hideHeader();
        }
    }

    /**
     * With close-on-back enabled the web page header is shown again; otherwise only the warning is
     * turned off.
     */
    public void refreshPayPage() {
        if (PaySdk.getInstance().isCloseOnBack()) {
            WebViewContainer container = findViewById(R.id.qnet_pay_web_container);
            if (container != null) {
                container.showHeader();
            }
        } else {
            disableDialogs();
        }
    }

    public void setWebLoginText(String text) {
        WebViewContainer container = findViewById(R.id.qnet_pay_web_container);
        if (container != null) {
            container.setLoginText(text);
        }
    }

    /**
     * Writes the formatted price and the activate label to the open button. It does nothing for a
     * missing button or an empty price, and when the show_open_btn_vip_price resource is false it
     * continues only if the button's tag is NEW_OPEN.
     */
    public final void updatePriceText(String price) {
        if (openButton == null || TextUtils.isEmpty(price)) {
            return;
        }
        if (!getResources().getBoolean(R.bool.show_open_btn_vip_price)) {
            Object tag = openButton.getTag();
            if (tag == null || !TAG_NEW_OPEN.equals(tag.toString())) {
                return;
            }
        }
        String pay = getString(ResourceUtils.getStringId(this, "qnet_pay_price"), price);
        String text = pay + " " + getString(R.string.qnet_activate_now);
        SpannableString styledText = new SpannableString(text);
        // The span covers index 0 to 1, so only the first character is set to 12 dp, converted
        // with the system display metrics.
        styledText.setSpan(new AbsoluteSizeSpan((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                Resources.getSystem().getDisplayMetrics())), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        openButton.setText(styledText);
    }

    /**
     * The QR code path has no SDK callback; the dialog's listener starts polling with the progress
     * dialog hidden, at the 5000 ms interval and under channel 203.
     */
    public final void showQrcodePayDialog(VipInfo vipInfo) {
        qrcodeDialog = QrcodePayDialog.newInstance(vipInfo.getVipTypeNum());
        qrcodeDialog.setListener(() -> startPayStatusPolling(true, "203", vipInfo));
        qrcodeDialog.show(getSupportFragmentManager(), "QrcodePayDialog");
    }

    public final void showPayDialog(VipInfo vipInfo) {
        // The dialog reports the chosen pay type and plan back through onPayTypeSelected.
        PayDialog payDialog = PayDialog.newInstance();
        payDialog.setVipInfo(vipInfo);
        payDialog.setListener((payType, vipInfo1) -> onPayTypeSelected(payType, vipInfo1));
        payDialog.show(getSupportFragmentManager(), "PayDialog");
    }

    /**
     * With an order processor set, order creation waits until the processor calls back and is
     * skipped if the page was destroyed in the meantime; the processor gets the previously stored
     * order number. Without a processor the order is created at once.
     */
    public final void createOrderThenPay(VipInfo selectVipInfo) {
        if (orderProcessor != null) {
            FinishCallback finishCallback = new FinishCallback() {
                @Override
                public void finish() {
                    if (!isDestroyed()) {
                        createOrder(selectVipInfo);
                    }
                }
            };
            orderProcessor.process(finishCallback, PayCache.getInstance().getString("ORDER_NUM"));
        } else {
            createOrder(selectVipInfo);
        }
    }

    /**
     * Posts the plan's vipTypeNum as goodsId and parses the raw response body here. Code 600 with
     * a non-empty data.orderNo stores it and continues to choosePayChannel; code 607 shows the
     * server message as a toast; any other code does nothing. Malformed JSON is printed and the
     * flow stops.
     */
    public final void createOrder(VipInfo vipInfo) {
        try {
            PostRequest apiRequest = EasyHttp.post("api/v1/order/create");
            final JSONObject object = new JSONObject();
            object.put("goodsId", vipInfo.vipTypeNum);
            apiRequest.upJson(object.toString());
            apiRequest.retryCount(0)
                    .execute(new CallBackProxy<QApiResult<String>, String>(new SimpleCallBack<String>() {
                        @Override
                        public void onSuccess(String result) {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                int code = jsonObject.getInt("code");

                                String message = jsonObject.getString("message");
                                if (code == 607) {
                                    if (!TextUtils.isEmpty(message)) {
                                        ToastUtils2.showSafe(PayExecuteActivity.this, message);
                                    }
                                } else if (code == 600) {

                                    JSONObject dataObject = jsonObject.getJSONObject("data");
                                    String orderNo = dataObject.getString("orderNo");
                                    QLog.debugWithTag(TAG, "createOrder onSuccess---orderNo=" + orderNo);
                                    if (!TextUtils.isEmpty(orderNo)) {
                                        // Stored before the channel is chosen, because goAliPay,
                                        // goWxPay and the status polling all read ORDER_NUM from
                                        // the cache.
                                        PayCache.getInstance().putString("ORDER_NUM", orderNo);
                                        choosePayChannel(vipInfo);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(ApiException e) {
                            QLog.debugWithTag(TAG, "createOrder onError : " + e.getMessage());
                            String errorMessage = e.getCode() + ":" + e.getMessage();
                            // Creation failures use event 105 with an empty channel, since no
                            // payment path has been chosen yet.
                            reportPayEvent("105", "", errorMessage);
                        }
                    }) {});
        } catch (Exception e) {

        }

    }

    public final void reportPayEventNoMessage(String eventType, String payChannel) {
        reportPayEvent(eventType, payChannel, "");
    }

    /**
     * Logs the event, then sends side reports by type: 105 and 108 go to reportPayError, the crash
     * reporter and the exception_pay_failure analytics event; 104 goes only to the crash reporter;
     * other types get none. For those three types an empty message is first replaced with a fixed
     * no-reason text, and both server posts carry that text.
     */
    public final void reportPayEvent(String eventType, String payChannel, String errorMessage) {
        String orderNo = PayCache.getInstance().getString("ORDER_NUM");
        String message = PayCodes.eventDescription(eventType);
        QLog.error("payEventReport,eventType:" + message + ":payChannel:" + PayCodes.channelName(payChannel) + ":errorMessage:" + errorMessage + ":订单号：" + orderNo);
        Map<String, Object> params = new HashMap<>();
        // The payChannel parameter hides the field of the same name; every report uses the value
        // passed in.
        params.put("支付方式", payChannel);
        if ("105".equals(eventType)) {
            if (TextUtils.isEmpty(errorMessage)) {
                errorMessage = "没有原因";
            }
            new PayDataLoader().reportPayError(eventType, errorMessage);
            params.put("失败原因", errorMessage);
            CrashReporter.postException(new PayFailureException(message));
            DataSdk.reportEventWithParams(PayExecuteActivity.this, "exception_pay_failure", params);
        } else if ("104".equals(eventType)) {
            if (TextUtils.isEmpty(errorMessage)) {
                errorMessage = "没有原因";
            }
            params.put("取消原因", errorMessage);
            CrashReporter.postException(new PayCancelException(message));
        } else if ("108".equals(eventType)) {
            if (TextUtils.isEmpty(errorMessage)) {
                errorMessage = "没有原因";
            }
            new PayDataLoader().reportPayError(eventType, errorMessage);
            params.put("失败原因", errorMessage);
            CrashReporter.postException(new QueryPayStatusException(message));
            DataSdk.reportEventWithParams(PayExecuteActivity.this, "exception_pay_failure", params);
        }

        // Both endpoints get the same four fields whatever the event type, and their errors are
        // ignored.
        EasyHttp.post("pay/eventReport")
                .params("eventType", eventType)
                .params("payChannel", payChannel)
                .params("orderNum", orderNo)
                .params("failureReason", errorMessage)
                .execute(new CallBackProxy<QApiResult<String>, String>(new SimpleCallBack<String>() {
                    @Override
                    public void onSuccess(String s) {
                        DebugLog.log(eventType + payChannel + orderNo);
                    }

                    @Override
                    public void onError(ApiException e) {
                    }
                }) {});

        EasyHttp.post("pay/payReport")
                .params("eventType", eventType)
                .params("payChannel", payChannel)
                .params("orderNum", orderNo)
                .params("failureReason", errorMessage)
                .execute(new CallBackProxy<QApiResult<String>, String>(new SimpleCallBack<String>() {
                    @Override
                    public void onSuccess(String s) {
                        DebugLog.log(eventType + payChannel + orderNo);
                    }

                    @Override
                    public void onError(ApiException e) {
                    }
                }) {});
    }

    public ResetPayCallback getResetPayListener() {
        return resetPayListener;
    }

    public void setResetPayListener(ResetPayCallback resetPayListener) {
        this.resetPayListener = resetPayListener;
    }

    /**
     * 使用函数式接口
     */
    public interface FinishCallback {
        /**
         * Called by an OrderProcessor when it is done; createOrderThenPay creates the order only
         * from here.
         */
        void finish();
    }

    public PaySdk.PayResultListener getPayResultListener() {
        return payResultListener;
    }

    /**
     * An implementation must call callback.finish for the order to be created; if it never does,
     * no payment starts.
     */
    public interface OrderProcessor {
        void process(FinishCallback callback, String orderId);
    }

    /**
     * Constructing the adapter is what fills vipList from the cached VIP types, and the first type
     * starts selected.
     */
    public class VipAdapter extends RecyclerView.Adapter<VipViewHolder> {
        public VipAdapter() {
            List<VipTypeInfo> vipTypes = PayCache.getInstance().getVipTypes();
            if (vipTypes != null && !vipTypes.isEmpty()) {
                VipInfo item;
                for (VipTypeInfo vipTypeInfo : vipTypes) {
                    item = new VipInfo();
                    item.setTitle(vipTypeInfo.getTitle());
                    item.setPrice(vipTypeInfo.getPrice());
                    item.setDescription(vipTypeInfo.getDescription());
                    item.setDeleteLine(vipTypeInfo.isDeleteLine());
                    item.setPromote(vipTypeInfo.getPromote());
                    item.setVipTypeNum(vipTypeInfo.getVipTypeNum());
                    // indexOf compares with equals, so only an item matching the first entry
                    // starts selected.
                    item.setSelect(vipTypes.indexOf(vipTypeInfo) == 0);
                    vipList.add(item);
                }
            }
        }

        /**
         * Tapping a selected plan does nothing. Otherwise the tapped item becomes the only
         * selected one, all rows rebind, and the open button price follows the new plan.
         */
        private void selectVip(VipInfo vipInfo, View view) {
            if (vipInfo.isSelect()) {
                return;
            }
            for (VipInfo info : vipList) {
                // VipInfo does not override equals, so this matches only the tapped instance.
                if (info.equals(vipInfo)) {
                    info.setSelect(true);
                } else {
                    if (info.isSelect) {
                        info.setSelect(false);
                    }
                }
            }
            notifyDataSetChanged();
            updatePriceText(vipInfo.getPrice());

        }

        @Override
        public void onBindViewHolder(@NonNull VipViewHolder holder, int position) {
            VipInfo vipInfo = vipList.get(position);
            holder.titleView.setText(vipInfo.getTitle());
            holder.titleView.setSelected(vipInfo.isSelect());
            // The row position is stored as the background's content description.
            holder.backgroundView.setContentDescription(String.valueOf(position));
            holder.backgroundView.setSelected(vipInfo.isSelect());
            holder.itemBackgroundView.setSelected(vipInfo.isSelect());
            holder.promoteView.setSelected(vipInfo.isSelect());
            holder.priceView.setSelected(vipInfo.isSelect());
            if (!TextUtils.isEmpty(vipInfo.getPromote())) {
                holder.promoteView.setVisibility(View.VISIBLE);
                holder.promoteView.setText(vipInfo.getPromote());
            } else {
                holder.promoteView.setVisibility(View.GONE);
            }
            // The price uses the same format and first-character 12 dp span as updatePriceText,
            // without the activate label.
            int titleRes1 = ResourceUtils.getStringId(PayExecuteActivity.this, "qnet_pay_price");
            String text = PayExecuteActivity.this.getString(titleRes1, vipInfo.getPrice());
            SpannableString styledText = new SpannableString(text);
            styledText.setSpan(new AbsoluteSizeSpan(
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                            Resources.getSystem().getDisplayMetrics())),
                    0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.priceView.setText(styledText);
            holder.describeView.setText(vipInfo.getDescription());
            // Only the strike-through flag is toggled, and the else branch clears strike-through
            // left on a reused holder.
            if (vipInfo.isDeleteLine()) {
                holder.describeView.setPaintFlags(holder.describeView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                holder.describeView.setPaintFlags(holder.describeView.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            }
            // The listener is set on every bind, so a reused holder selects the plan now at this
            // position.
            holder.itemView.setOnClickListener(v -> selectVip(vipInfo, v));
        }

        @NonNull
        @Override
        public VipViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The layout and view ids are looked up by name at runtime.
            int vipItem = getLayoutIdByName("qnet_item_vip");
            return new VipViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(vipItem, parent, false));
        }

        @Override
        public int getItemCount() {
            return vipList.size();
        }
    }

    public class VipViewHolder extends RecyclerView.ViewHolder {
        public ImageView backgroundView;
        public TextView promoteView;
        public TextView titleView;
        public TextView priceView;
        public TextView describeView;
        public View itemBackgroundView;

        public VipViewHolder(@NonNull View itemView) {
            super(itemView);
            backgroundView = itemView.findViewById(PayExecuteActivity.this.getViewId("qnet_vip_background"));
            promoteView = itemView.findViewById(PayExecuteActivity.this.getViewId("qnet_vip_promote"));
            titleView = itemView.findViewById(PayExecuteActivity.this.getViewId("qnet_vip_title"));
            priceView = itemView.findViewById(PayExecuteActivity.this.getViewId("qnet_vip_price"));
            describeView = itemView.findViewById(PayExecuteActivity.this.getViewId("qnet_vip_describe"));
            itemBackgroundView = itemView.findViewById(R.id.qnet_vip_item_backgroud);
        }
    }

    /**
     * Holds one plan's display fields, its selection flag, and the vipTypeNum sent to the server
     * for order and payment requests. It implements Serializable and keeps identity equality,
     * which selectVip relies on.
     */
    public static class VipInfo implements Serializable {
        private String title;
        private String price;
        private String promote;
        private boolean isDeleteLine;
        private boolean isSelect;
        private String description;
        private String vipTypeNum;

        public String getDescription() {
            return description;
        }

        public String getPrice() {
            return price;
        }

        public String getPromote() {
            return promote;
        }

        public String getTitle() {
            return title;
        }

        public String getVipTypeNum() {
            return vipTypeNum;
        }

        public boolean isDeleteLine() {
            return isDeleteLine;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setDeleteLine(boolean deleteLine) {
            this.isDeleteLine = deleteLine;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setPromote(String promote) {
            this.promote = promote;
        }

        public void setSelect(boolean select) {
            this.isSelect = select;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setVipTypeNum(String num) {
            vipTypeNum = num;
        }
    }
}
