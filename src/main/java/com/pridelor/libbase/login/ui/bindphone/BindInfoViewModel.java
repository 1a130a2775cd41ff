/*
 * Runs the two network calls of the bind-info screen and hands their outcomes back through
 * LiveData. Each request sets read, write and connect timeouts of 5000 and posts either the parsed
 * body or the ApiException into one MutableLiveData<Object>, so the observer has to tell them
 * apart by type. The activity resets each value to null after handling it. A successful unbind
 * also blanks the third-party type, avatar and name cached in UserInfoManager.
 */
package com.pridelor.libbase.login.ui.bindphone;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.login.http.entity.DefaultEntity;
import com.pridelor.libbase.login.http.entity.bean.CheckPhoneBindBean;
import com.pridelor.libbase.qlog.QLog;

import qcom.zhouyou.http.callback.CallBackProxy;
import qcom.zhouyou.http.callback.SimpleCallBack;

import qcom.zhouyou.http.request.GetRequest;
import qcom.zhouyou.http.request.PostRequest;

import qcom.common.QApiResult;
import qcom.zhouyou.http.exception.ApiException;

import qcom.zhouyou.http.EasyHttp;

public class BindInfoViewModel extends AndroidViewModel {
    public static final String TAG = "BindInfoViewModel";
    /**
     * Holds null, a DefaultEntity after a successful unbind, or an ApiException; typing it as
     * Object lets one stream carry both outcomes.
     */
    public MutableLiveData<Object> unbindResult = new MutableLiveData<>();
    /**
     * Holds null, a CheckPhoneBindBean or an ApiException from checkPhoneBind.
     */
    public MutableLiveData<Object> checkBindResult = new MutableLiveData<>();
    public BindInfoViewModel(@NonNull Application application) {
        super(application);
    }

    public void checkPhoneBind() {
        QLog.debugWithTag(TAG, "checkPhoneBind");
        GetRequest post = EasyHttp.get("/api/v1/user/rebind/record")
                .readTimeOut(5000L)
                .writeTimeOut(5000L)
                .connectTimeout(5000L);

        // CallBackProxy unwraps the QApiResult envelope so the SimpleCallBack receives the
        // CheckPhoneBindBean itself.
        post.execute(new CallBackProxy<QApiResult<CheckPhoneBindBean>, CheckPhoneBindBean>(new SimpleCallBack<CheckPhoneBindBean>() {
            @Override
            public void onSuccess(CheckPhoneBindBean result) {
                QLog.debugWithTag(TAG, "checkPhoneBind onSuccess : " + result.toString());
                // postValue is used because, unlike setValue, it may be called from any thread.
                checkBindResult.postValue(result);
            }

            @Override
            public void onError(ApiException e) {
                QLog.debugWithTag(TAG, "checkPhoneBind error : " + e.getMessage());
                checkBindResult.postValue(e);
            }
        }) {
        });
    }

    public void unbindThird() {
        QLog.debugWithTag(TAG, "unbindThird");
        PostRequest post = EasyHttp.post("/api/v1/user/unbind/third-party")
                .readTimeOut(5000L)
                .writeTimeOut(5000L)
                .connectTimeout(5000L);

        post.execute(new CallBackProxy<QApiResult<DefaultEntity>, DefaultEntity>(new SimpleCallBack<DefaultEntity>() {
            @Override
            public void onSuccess(DefaultEntity result) {
                QLog.debugWithTag(TAG, "unbindThird onSuccess :");
                unbindResult.postValue(result);
                /** 清除登录缓存 */
                UserInfoManager userInfoManager = UserInfoManager.getInstance();
                // Empty strings blank the cached third-party profile so later reads of the user
                // info no longer carry the unbound account.
                userInfoManager.setThirdType("");
                userInfoManager.setThirdAvatar("");
                userInfoManager.setThirdUserName("");
            }

            @Override
            public void onError(ApiException e) {
                QLog.debugWithTag(TAG, "unbindThird error : " + e.getMessage());
                unbindResult.postValue(e);
            }
        }) {
        });
    }
}
