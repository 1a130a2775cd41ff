/*
 * Holds the LiveData that the top container layout binds to, and refreshes it from the user, VIP
 * and pay managers. The user and VIP refreshes post their values, so they may run on any thread.
 * refreshPayState sets values directly, so it must run on the main thread. loginTitle is read once
 * from resources when the view model is built and can be replaced later through its setter.
 */
package com.pridelor.libbase.login.ui.my;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.pridelor.libbase.libvipinfo.VipInfoManager;
import com.pridelor.libbase.libvipinfo.http.entity.VipInfoEntity;
import com.pridelor.libbase.login.R;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.login.http.entity.bean.UserInfoBean;
import com.pridelor.libbase.paylibrary.PayEntryManager;
import com.pridelor.libbase.utils.ChannelUtils;

/**
 * "我的"页顶部容器的数据。
 */
public class MyTopContainerViewModel extends AndroidViewModel {

    public MutableLiveData<UserInfoBean> userInfoLiveData = new MutableLiveData<>();
    public MutableLiveData<VipInfoEntity> vipInfoLiveData = new MutableLiveData<>();
    public MutableLiveData<Boolean> hidesSwitchLiveData = new MutableLiveData<>(false);
    public MutableLiveData<Boolean> loginStateLiveData = new MutableLiveData<>(false);
    public MutableLiveData<Boolean> payEnabledLiveData = new MutableLiveData<>(false);
    public MutableLiveData<Integer> avatarResLiveData = new MutableLiveData<>(R.mipmap.ic_avatar);
    public String loginTitle;

    public MyTopContainerViewModel(@NonNull Application application) {
        super(application);
        loginTitle = application.getResources().getString(R.string.my_top_login_title);
    }

    public void refreshUserInfo() {
        // The login flag is always posted, but user data only when the bean is non-null, so a
        // logged-out user keeps the last posted bean.
        loginStateLiveData.postValue(UserInfoManager.getInstance().isLogin());
        UserInfoBean userInfoBean = UserInfoManager.getInstance().toUserInfoBean();
        if (userInfoBean != null) {
            userInfoLiveData.postValue(userInfoBean);
        }
    }

    public void refreshVipInfo() {
        // Posts the cached entity first so the page can show it at once, then starts
        // VipInfoManager's own refresh.
        VipInfoEntity vipInfo = VipInfoManager.getInstance().getVipInfo();
        if (vipInfo != null) {
            vipInfoLiveData.postValue(vipInfo);
        }
        VipInfoManager.getInstance().refreshVipInfo();
    }

    public void refreshPayState() {
        // A known channel always disables pay; for any other channel, PayEntryManager's isPayOpen
        // decides.
        if (ChannelUtils.isKnownChannel(getApplication())) {
            payEnabledLiveData.setValue(false);
        } else {
            payEnabledLiveData.setValue(new PayEntryManager().isPayOpen());
        }
    }

    public String getLoginTitle() {
        return loginTitle;
    }

    public void setLoginTitle(String loginTitle) {
        this.loginTitle = loginTitle;
    }
}
