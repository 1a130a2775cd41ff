/*
 * Sends the account-binding requests as JSON POSTs through EasyHttp: a phone number, a one-click
 * carrier token or a third-party account, plus the SMS-code send and the original-phone check used
 * before a rebind. The methods return nothing. Each callback posts either the DefaultEntity or the
 * ApiException to one of three result LiveData fields. Screens observe those fields and post null
 * back once they have handled a value. verifyResult is shared by the plain phone bind, rebindPhone
 * and verifyOriginalPhone, so an observer cannot tell from the value alone which of them produced
 * it. Successful binds also write the masked phone or the third-party profile into
 * UserInfoManager.
 */
package com.pridelor.libbase.login.ui.bindphone;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.login.http.entity.DefaultEntity;
import com.pridelor.libbase.login.http.entity.bean.LoginParams;
import com.pridelor.libbase.login.LoginManager;
import com.pridelor.libbase.login.utils.CarrierConfig;
import com.pridelor.libbase.qlog.QLog;

import qcom.zhouyou.http.callback.CallBackProxy;
import qcom.zhouyou.http.callback.SimpleCallBack;

import org.json.JSONException;
import org.json.JSONObject;

import qcom.common.QApiResult;
import qcom.zhouyou.http.exception.ApiException;

import qcom.zhouyou.http.EasyHttp;

/**
 * 绑定手机号、换绑手机号和第三方账户绑定都是在这个里面处理的
 */
public class BindPhoneViewModel extends AndroidViewModel {
    /**
     * 输入的手机号码是否合法
     */
    public MutableLiveData<Boolean> phoneValid = new MutableLiveData<>(false);

    /**
     * 正在加载
     */
    public MutableLiveData<Boolean> loading = new MutableLiveData<>(false);

    /**
     * Verification code valid
     * 验证码是否合法
     */
    public MutableLiveData<Boolean> codeValid = new MutableLiveData<>(false);

    /**
     * SMS 接口返回结果
     */
    public MutableLiveData<Object> sendCodeResult = new MutableLiveData<>();

    /**
     * 验证手机号接口返回结果
     */
    public MutableLiveData<Object> verifyResult = new MutableLiveData<>();

    /**
     * 第三方账户绑定回调
     */
    public MutableLiveData<Object> bindResult = new MutableLiveData<>();

    /**
     * Set by VerifyOriPhoneFragment from its "type" argument and observed there; nothing in this
     * class reads it.
     */
    public MutableLiveData<String> type = new MutableLiveData<>();

    /**
     * BindPhoneFragment's current step (login, bind, rebind or the code step).
     */
    public MutableLiveData<String> pageType = new MutableLiveData<>();
    /**
     * Log tag used by every request and callback below.
     */
    public static final String TAG = BindPhoneViewModel.class.getSimpleName();

    public BindPhoneViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * 不带 verifyToken 的绑定请求
     *
     * @param params 接口请求参数
     */
    public final void bindWithParams(JSONObject params, boolean isThirdParty) {
        // An empty verifyToken means a failed bind never calls
        // LoginManager.notifyLoginError.
        requestBind(params, isThirdParty, "");
    }

    /**
     * 绑定请求接口
     *
     * @param params 接口请求参数
     */
    public final void requestBind(JSONObject params, boolean isThirdParty, String verifyToken) {

        // All bind kinds share this endpoint. The bindType key inside params ("phone" or
        // "third_party") tells them apart and also chooses the local profile update on success.
        // The empty braces after the CallBackProxy make an anonymous subclass, so its
        // QApiResult<DefaultEntity> type arguments can still be recovered at runtime through
        // getGenericSuperclass.
        EasyHttp.post("/api/v1/user/bind").readTimeOut(5000)
                .writeTimeOut(5000)
                .connectTimeout(5000)
                .upJson(params.toString()).execute(new CallBackProxy<QApiResult<DefaultEntity>, DefaultEntity>(new SimpleCallBack<DefaultEntity>() {
                    @Override
                    public void onSuccess(DefaultEntity model) {
                        QLog.debugWithTag(TAG, "bind onSuccess");
                        // isThirdParty picks the LiveData: third-party outcomes go to bindResult,
                        // and phone binds go to verifyResult, where the rebind requests also post.
                        if (isThirdParty) {
                            bindResult.postValue(model);
                        } else {
                            verifyResult.postValue(model);
                        }
                        try {
                            // Values are read back from the request params, not from the response.
                            // A one-click bind has bindType phone but no phone key, so getString
                            // throws and the catch leaves the stored phone as it was.
                            String bindType = params.getString("bindType");
                            if ("phone".equals(bindType)) {
                                UserInfoManager.getInstance().setPhone(CarrierConfig.maskPhoneNumber(params.getString("phone")));
                            } else {
                                // Any bindType other than "phone" is handled as third-party. A key
                                // that is absent makes getString throw, and Android's JSONObject
                                // drops keys that were put with a null value. The setters after
                                // the throwing call are then skipped; for example, a null nickname
                                // leaves the third type set but the name and avatar untouched.
                                UserInfoManager.getInstance().setThirdType(params.getString("platform"));
                                UserInfoManager.getInstance().setThirdUserName(params.getString("nickname"));
                                UserInfoManager.getInstance().setThirdAvatar(params.getString("avatar"));
                            }
                        } catch (Throwable t) {
                            t.printStackTrace();
                        }


                    }

                    @Override
                    public void onError(ApiException e) {
                        QLog.debugWithTag(TAG, "bind error : " + e.getMessage());
                        // Failures follow the same LiveData split as success, so observers tell
                        // the outcomes apart by checking for ApiException.
                        if (isThirdParty) {
                            bindResult.postValue(e);
                        } else {
                            verifyResult.postValue(e);
                        }

                        if (!TextUtils.isEmpty(verifyToken)) {
                            LoginManager.getInstance().notifyLoginError(new Throwable("verifytokenerror"));
                        }
                    }
                }) {

                });

    }

    /**
     * 绑定手机号
     *
     * @param phone       手机号
     * @param code        验证码
     * @param verifyToken 一键登录控件需要上报
     */
    public void bindPhone(String phone, String code, String verifyToken) {
        QLog.debugWithTag(TAG, "bindPhone phone : " + phone);
        QLog.debugWithTag(TAG, "bindPhone code : " + (TextUtils.isEmpty(code) ? "" : "******"));
        QLog.debugWithTag(TAG, "bindPhone verifyToken : " + (TextUtils.isEmpty(verifyToken) ? "" : "******"));

        // An empty verifyToken sends only phone, code and bindType; a non-empty one also adds
        // token and bindSubType mobile_verify.
        JSONObject param = new JSONObject();
        try {
            param.put("phone", phone);
            param.put("code", code);
            param.put("bindType", "phone");
            if (!TextUtils.isEmpty(verifyToken)) {
                //若 verifyToken 值非空，需要上报
                param.put("token", verifyToken);
                param.put("bindSubType", "mobile_verify");

            }
        } catch (JSONException exception) {
            // A JSONException is only printed, so the request still goes out with the keys put so
            // far.
            exception.printStackTrace();
        }
        // This calls requestBind directly rather than bindWithParams, so the token reaches onError
        // and a failure notifies LoginManager.
        requestBind(param, false, verifyToken);
    }

    /**
     * 一键绑定手机号
     *
     * @param verifyToken 一键登录接口返回
     */
    public void bindPhoneByOneClick(String verifyToken) {
        QLog.debugWithTag(TAG, "bindPhoneByOneClick");
        // The token is the only identifier sent here. Because bindWithParams passes an empty
        // verifyToken to requestBind, a failure of this bind does not notify LoginManager even
        // though a token was sent.
        JSONObject param = new JSONObject();
        try {
            param.put("token", verifyToken);
            param.put("bindSubType", "one_click");
            param.put("bindType", "phone");
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
        bindWithParams(param, false);
    }

    /**
     * 绑定第三方账户
     */
    public void bindThird(LoginParams loginParams) {
        // loginParams must be non-null, since toString is called on it for the log before anything
        // else.
        QLog.debugWithTag(TAG, "bindThird loginParams : " + loginParams.toString());

        JSONObject param = new JSONObject();
        try {
            param.put("unionId", loginParams.getUnionId());
            param.put("openId", loginParams.getOpenId());
            param.put("platform", loginParams.getThirdPlatform());
            param.put("nickname", loginParams.getNickname());
            param.put("avatar", loginParams.getAvatarUrl());
            param.put("bindType", "third_party");
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
        // isThirdParty true routes the outcome to bindResult instead of verifyResult.
        bindWithParams(param, true);
    }

    /**
     * 换绑手机号
     *
     * @param phone 新手机号
     * @param code  验证码
     */
    public void rebindPhone(String phone, String code) {
        QLog.debugWithTag(TAG, "rebindPhone phone : " + phone);
        QLog.debugWithTag(TAG, "rebindPhone code : " + (TextUtils.isEmpty(code) ? "" : "******"));
        // Unlike bindPhone, the code travels under smsCode, and the request goes to the rebind
        // endpoint instead of through requestBind.
        JSONObject param = new JSONObject();
        try {
            param.put("phone", phone);
            param.put("smsCode", code);
            param.put("bindType", "phone");
        } catch (JSONException exception) {
            exception.printStackTrace();
        }

        EasyHttp.post("/api/v1/user/rebind/phone").readTimeOut(5000)
                .writeTimeOut(5000)
                .connectTimeout(5000)
                .upJson(param.toString()).execute(new CallBackProxy<QApiResult<DefaultEntity>, DefaultEntity>(new SimpleCallBack<DefaultEntity>() {
                    @Override
                    public void onSuccess(DefaultEntity model) {
                        QLog.debugWithTag(TAG, "rebindPhone onSuccess");
                        verifyResult.postValue(model);
                        // The stored phone is the method argument masked by CarrierConfig; the
                        // response body is not read.
                        UserInfoManager.getInstance().setPhone(CarrierConfig.maskPhoneNumber(phone));
                    }

                    @Override
                    public void onError(ApiException e) {
                        QLog.debugWithTag(TAG, "rebindPhone error : " + e.getMessage());
                        verifyResult.postValue(e);
                    }
                }) {

                });
    }

    /**
     * 发送验证码
     *
     * @param phone 手机号
     * @param type  验证码类型
     */
    public void sendVerificationCode(String phone, String type) {

        QLog.debugWithTag(TAG, "senVerificationCode phone : " + phone);
        QLog.debugWithTag(TAG, "senVerificationCode type : " + type);
        // type is passed to the server unchanged; VerifyOriPhoneFragment sends "rebind".
        JSONObject param = new JSONObject();
        try {
            param.put("phone", phone);
            param.put("type", type);
        } catch (JSONException exception) {
            exception.printStackTrace();
        }

        EasyHttp.post("/api/v1/sms/send").readTimeOut(5000)
                .writeTimeOut(5000)
                .connectTimeout(5000)
                .upJson(param.toString()).execute(new CallBackProxy<QApiResult<DefaultEntity>, DefaultEntity>(new SimpleCallBack<DefaultEntity>() {
                    @Override
                    public void onSuccess(DefaultEntity model) {
                        QLog.debugWithTag(TAG, "senVerificationCode onSuccess :");
                        // sendCodeResult carries both outcomes. VerifyOriPhoneFragment treats some
                        // ApiException codes like a success, so observers must look at the error
                        // code, not only at the value's class.
                        sendCodeResult.postValue(model);
                    }

                    @Override
                    public void onError(ApiException e) {
                        QLog.debugWithTag(TAG, "senVerificationCode error : " + e.getMessage());
                        sendCodeResult.postValue(e);
                    }
                }) {

                });
    }

    /**
     * 验证原手机号接口
     */
    public void verifyOriginalPhone(String phone, String code) {
        QLog.debugWithTag(TAG, "rebindPhone phone : " + phone);
        QLog.debugWithTag(TAG, "rebindPhone code : " + (TextUtils.isEmpty(code) ? "" : "******"));
        // Same body shape as rebindPhone, but with bindType verify and the verify endpoint.
        // Success changes no local state and only posts to verifyResult, which
        // VerifyOriPhoneFragment turns into the move to the rebind step.
        JSONObject param = new JSONObject();
        try {
            param.put("phone", phone);
            param.put("smsCode", code);
            param.put("bindType", "verify");
        } catch (JSONException exception) {
            exception.printStackTrace();
        }

        EasyHttp.post("/api/v1/user/rebind/verify").readTimeOut(5000)
                .writeTimeOut(5000)
                .connectTimeout(5000)
                .upJson(param.toString()).execute(new CallBackProxy<QApiResult<DefaultEntity>, DefaultEntity>(new SimpleCallBack<DefaultEntity>() {
                    @Override
                    public void onSuccess(DefaultEntity model) {
                        QLog.debugWithTag(TAG, "rebindPhone onSuccess");
                        verifyResult.postValue(model);
                    }

                    @Override
                    public void onError(ApiException e) {
                        QLog.debugWithTag(TAG, "rebindPhone error : " + e.getMessage());
                        verifyResult.postValue(e);
                    }
                }) {

                });
    }

}
