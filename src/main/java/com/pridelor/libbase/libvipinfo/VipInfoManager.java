/*
 * Singleton holding the user's VIP state: reads come from VipInfoCache, and fetchVipInfo requests
 * the member config path, merges the isVip and member flags, stores the entity, calls the optional
 * callback and then posts the entity to vipLiveData. The static FORCE_VIP flag is checked on every
 * cache read, so toggling it changes what getVipInfo returns without touching storage.
 */
package com.pridelor.libbase.libvipinfo;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.pridelor.libbase.libvipinfo.http.VipInfoUrls;
import com.pridelor.libbase.libvipinfo.http.entity.VipInfoEntity;
import com.pridelor.libbase.qlog.QLog;

import qcom.zhouyou.http.callback.SimpleCallBack;

import qcom.zhouyou.http.callback.CallBackProxy;

import qcom.common.QApiResult;
import qcom.zhouyou.http.exception.ApiException;

import qcom.zhouyou.http.EasyHttp;

/**
 * VIP信息管理
 */
public class VipInfoManager {

    /**
     * Observers get each successfully fetched entity here; writes through setVip, saveVipInfo or
     * cacheVipInfo alone do not post to it.
     */
    public MutableLiveData<VipInfoEntity> vipLiveData = new MutableLiveData<>();

    public static Context APP_CONTEXT;
    public static boolean FORCE_VIP;
    public static final String TAG = "b";

    public VipInfoEntity getVipInfo() {
        if (VipInfoCache.getVipInfo() == null) {
            return new VipInfoEntity();
        }
        return VipInfoCache.getVipInfo();
    }
    /**
     * Reads set isVip whenever member is true, so setVip(false) on an entry whose member is true
     * is reverted the next time it is read.
     */
    public void setVip(boolean isVip) {
        VipInfoEntity entity = getVipInfo();
        entity.isVip = isVip;
        VipInfoCache.saveVipInfo(entity);
    }
    public void fetchVipInfo(SimpleCallBack<VipInfoEntity> callback) {
        // The trailing empty braces make an anonymous subclass of CallBackProxy, so its
        // QApiResult<VipInfoEntity> type arguments stay readable at runtime for parsing the
        // response.
        EasyHttp.get(VipInfoUrls.MEMBER_CONFIG_PATH)
                .execute(new CallBackProxy<QApiResult<VipInfoEntity>, VipInfoEntity>(new SimpleCallBack<VipInfoEntity>() {
                    @Override
                    public void onSuccess(VipInfoEntity vipInfo) {
                        // A null entity after unwrapping is dropped: nothing is stored, the
                        // callback is not called and the LiveData keeps its old value.
                        if (vipInfo != null) {
                            QLog.debugWithTag(TAG, "refreshVipInfo onSuccess : " + vipInfo.toString());
                            // isVip 与 member 任一为真时两者都置为真
                            if (vipInfo.isVip || vipInfo.member) {
                                vipInfo.isVip = true;
                                vipInfo.member = true;
                            }
                            // Saved before the callback runs, so code in onSuccess that reads
                            // getVipInfo already sees the new value.
                            saveVipInfo(vipInfo);
                            // 同步调用onSuccess
                            if (callback != null) {
                                callback.onSuccess(vipInfo);
                            }
                            // 切换主线程更新LiveData
                            vipLiveData.postValue(vipInfo);
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        QLog.debugWithTag(TAG, "refreshVipInfo onError : " + e.getMessage());
                        if (callback != null) {
                            callback.onError(e);
                        }
                    }
                }) {
                });
    }
    public static Context getContext() {
        return APP_CONTEXT;
    }

    public MutableLiveData<VipInfoEntity> getVipLiveData() {
        return vipLiveData;
    }

    public MutableLiveData<VipInfoEntity> getVipInfoLiveData() {
        return vipLiveData;
    }

    public void saveVipInfo(VipInfoEntity vipInfo) {
        VipInfoCache.saveVipInfo(vipInfo);
    }

    public void refreshVipInfo() {
        fetchVipInfo(null);
    }

    public void cacheVipInfo(VipInfoEntity vipInfo){
        if (vipInfo!=null){
            saveVipInfo(vipInfo);
        }
    }

    public VipInfoManager() { }

    public static class SingletonHolder {
        public static final VipInfoManager INSTANCE = new VipInfoManager();

        public static VipInfoManager getInstance() {
            return INSTANCE;
        }
    }

    public static VipInfoManager getInstance() {
        return SingletonHolder.getInstance();
    }

    public void setForceVip(boolean forceVip){
        FORCE_VIP = forceVip;
    }

    public boolean isForceVip() {
        return FORCE_VIP;
    }


}
