/*
 * Holds the profile screen's LiveData and fetches the user's info from the server. loadUserInfo
 * sends a GET with the identity type, copies the response fields into the UserInfoManager
 * singleton, and posts that manager's snapshot to userInfoLiveData, so observers see the merged
 * cached state rather than the raw response. bindPhoneSuccess is cleared to null by its observer
 * after each value.
 */
package com.pridelor.libbase.login.ui.userinfo;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.pridelor.libbase.login.R;
import com.pridelor.libbase.login.LoginManager;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.login.http.entity.bean.LoadUserInfoBean;
import com.pridelor.libbase.login.http.entity.bean.UserInfoBean;
import com.pridelor.libbase.qlog.QLog;

import qcom.zhouyou.http.callback.CallBackProxy;
import qcom.zhouyou.http.callback.SimpleCallBack;

import qcom.common.QApiResult;
import qcom.zhouyou.http.exception.ApiException;

import qcom.zhouyou.http.EasyHttp;

public class UserInfoViewModel extends AndroidViewModel {

    public static final String TAG = "UserInfoViewModel";


    /**
     * Written with postValue because it is set from the network callback.
     */
    public MutableLiveData<UserInfoBean> userInfoLiveData = new MutableLiveData<>();
    public MutableLiveData<Boolean> isLoading = new MutableLiveData<>(false);

    /**
     * Null means no pending result; the observer resets it to null after handling.
     */
    public MutableLiveData<Boolean> bindPhoneSuccess = new MutableLiveData<>();
    public MutableLiveData<Boolean> needBindPhone = new MutableLiveData<>();

    public MutableLiveData<Integer> defaultAvatarRes = new MutableLiveData<>(R.mipmap.ic_user_info_header_default);

    public UserInfoViewModel(@NonNull Application application) {
        super(application);
        // Computed once at construction from LoginManager.isLoggedIn and not updated again in this
        // class.
        needBindPhone.setValue(!LoginManager.isLoggedIn());
    }



    public void loadUserInfo() {
        QLog.debugWithTag(TAG, "loadUserInfo");
        String identityType = UserInfoManager.getInstance().getIdentityType();
        QLog.debugWithTag(TAG, "identityType : " + identityType);
        // A null or empty type becomes "", so the identityType parameter is always sent.
        identityType = TextUtils.isEmpty(identityType) ? "" : identityType;
        EasyHttp.get("/api/v1/userInfo")
                .readTimeOut(5000L)
                .params("identityType", identityType)
                .execute(new CallBackProxy<QApiResult<LoadUserInfoBean>, LoadUserInfoBean>(new SimpleCallBack<LoadUserInfoBean>() {
                    @Override
                    public void onSuccess(LoadUserInfoBean bean) {
                        // A null body changes nothing and posts nothing.
                        if (bean == null) {
                            return;
                        }
                        QLog.debugWithTag(TAG, "loadUserInfo onSuccess : " + bean.toString());
                        UserInfoManager userInfoManager = UserInfoManager.getInstance();
                        // Response names map to manager fields: maskedPhone to phone,
                        // thirdPartyNickname to thirdUserName, isMember to vip.
                        userInfoManager.setPhone(bean.getMaskedPhone());
                        userInfoManager.setThirdUserName(bean.getThirdPartyNickname());
                        userInfoManager.setThirdAvatar(bean.getThirdPartyAvatar());
                        userInfoManager.setThirdType(bean.getThirdPartyType());
                        userInfoManager.setVip(bean.isMember());
                        userInfoManager.setUserName(bean.getNickname());
                        userInfoManager.setIconUrl(bean.getAvatar());
                        userInfoManager.setDisplayId(bean.getDisplayId());
                        UserInfoViewModel.this.userInfoLiveData.postValue(UserInfoManager.getInstance().toUserInfoBean());
                    }

                    @Override
                    public void onError(ApiException e) {
                        // Errors are only logged; userInfoLiveData keeps its last value and the
                        // screen keeps showing cached data.
                        QLog.debugWithTag(TAG, "loadUserInfo error : " + e.getMessage());
                    }
                }) {
                });
    }

}
