/*
 * Sends the deregistration request and reports the outcome through resultLiveData: the parsed
 * entity on success, the ApiException on failure. The fragment observes this LiveData, so logout
 * only starts the request and returns.
 */
package com.pridelor.libbase.login.ui.logoutaccount;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.pridelor.libbase.login.AuthConfig;
import com.pridelor.libbase.login.http.entity.DefaultEntity;
import com.pridelor.libbase.qlog.QLog;

import qcom.zhouyou.http.callback.CallBackProxy;
import qcom.zhouyou.http.callback.SimpleCallBack;

import qcom.zhouyou.http.request.GetRequest;

import qcom.common.QApiResult;
import qcom.zhouyou.http.exception.ApiException;

import qcom.zhouyou.http.EasyHttp;

public class LogoutAccountViewModel extends AndroidViewModel {

    public static final String TAG = "LogoutAccountViewModel";

    /**
     * Typed as Object because it carries either a DefaultEntity or an ApiException. postValue is
     * used because it can be called from threads other than the main one.
     */
    public MutableLiveData<Object> resultLiveData = new MutableLiveData<>();


    public LogoutAccountViewModel(@NonNull Application application) {
        super(application);
    }

    public void logout() {
        // AuthConfig is notified before the request is built or sent.
        AuthConfig.getInstance().notifyReady();
        GetRequest request = EasyHttp.get("/api/v1/user/deregister")
                .readTimeOut(5000L)
                .writeTimeOut(5000L)
                .connectTimeout(5000L);
        AuthConfig.TokenSupplier supplier = AuthConfig.getInstance().getTokenSupplier();
        // The Authorization header is added only when a token supplier exists and returns a
        // non-empty token; otherwise the request goes without it.
        if (supplier != null) {
            String auth = supplier.getToken();
            if (!TextUtils.isEmpty(auth)) {
                request.headers("Authorization", auth);
            }
        }
        // The proxy's type arguments describe the response as a QApiResult wrapping DefaultEntity,
        // and the inner SimpleCallBack receives the DefaultEntity.
        request.execute(new CallBackProxy<QApiResult<DefaultEntity>, DefaultEntity>(new SimpleCallBack<DefaultEntity>() {
            @Override
            public void onSuccess(DefaultEntity r) {
                QLog.debugWithTag(getTag(),"LogoutAccount onSuccess :");
                resultLiveData.postValue(r);
            }


            @Override
            public void onError(ApiException e) {
                QLog.debugWithTag(getTag(),"LogoutAccount error : "+e.getMessage());
                resultLiveData.postValue(e);
            }
        }) {
        });

        }


    public static String getTag() {
        return TAG;
    }
}
