package com.pridelor.libbase.login.sso.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.pridelor.libbase.login.sso.SsoLoginManager;
import com.pridelor.libbase.login.sso.bean.SSO_LOGIN_MEDIA;
import com.pridelor.libbase.login.sso.handler.WxSsoHandler;
import com.pridelor.libbase.paylibrary.wxpay.QWxPay;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * WeChat's callback page (the app places a subclass at <package>.wxapi.WXEntryActivity). It hands
 * the intent WeChat started it with to the WeChat login handler's API, which passes an auth response
 * to the handler; a payment response goes to QWxPay. Then it closes.
 */
public class BaseWXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent);
    }

    public void handleIntent(Intent intent) {
        WxSsoHandler handler = (WxSsoHandler) SsoLoginManager.getInstance().getHandler(SSO_LOGIN_MEDIA.WEIXIN);
        IWXAPI api = handler != null ? handler.getWxApi() : null;
        if (api == null || intent == null || !api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            QWxPay.onResp(resp);
        } else {
            WxSsoHandler handler = (WxSsoHandler) SsoLoginManager.getInstance().getHandler(SSO_LOGIN_MEDIA.WEIXIN);
            if (handler != null) {
                handler.getApiEventHandler().onResp(resp);
            }
        }
        finish();
    }
}
