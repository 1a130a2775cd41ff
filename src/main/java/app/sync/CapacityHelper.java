/*
 * Keeps the user's storage capacity in the default MMKV store and tells registered listeners when
 * it changes. refreshCapacity fetches the total from the server, stores it and notifies listeners.
 * It then asks OssSyncHelper for the used amount, derives usable = total − used, caches all three
 * values and notifies listeners again. The sync callbacks read the cache through
 * loadCachedCapacity, and SyncTaskManager reads the exhausted-capacity callback kept here.
 */
package app.sync;

import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.qlog.crashreport.CrashReporter;
import com.pridelor.sync.http.entity.UserCapacityBean;
import com.tencent.mmkv.MMKV;

import qcom.zhouyou.http.callback.SimpleCallBack;
import qcom.zhouyou.http.callback.CallBackProxy;

import oss.OssSyncHelper;

import java.util.ArrayList;
import java.util.Iterator;

import qcom.common.QApiResult;
import qcom.zhouyou.http.exception.ApiException;

import qcom.zhouyou.http.EasyHttp;

public class CapacityHelper {
    /**
     * These strings are the stored MMKV keys; changing one orphans any values already saved under
     * the old name.
     */
    public static final String KEY_CAPACITY = "capacity";
    public static final String KEY_USABLE_CAPACITY = "usable_Capacity";
    public static final String KEY_USE_CAPACITY = "use_capacity";
    public static final String TAG = "CapacityHelper";
    /**
     * Read by SyncTaskManager.handleCapacity when usable capacity is zero or less; while this is
     * null, nobody is told.
     */
    public CapacityExhaustedCallback capacityCallback;
    /**
     * addListener rejects null but not duplicates, so a listener added twice is called twice per
     * update.
     */
    public ArrayList<CapacityListener> listeners = new ArrayList<>();

    public static class CapacityHelperHolder {
        /**
         * Created when the holder class is first loaded, which the JVM does once, on the first
         * getInstance call.
         */
        public static final CapacityHelper INSTANCE = new CapacityHelper();

        public static CapacityHelper getInstance() {
            return INSTANCE;
        }
    }

    public interface CapacityExhaustedCallback {
        void onCapacityExhausted();
    }

    public interface CapacityListener {
        void onCapacityUpdated(UserCapacityBean userCapacityBean);
    }

    public static CapacityHelper getInstance() {
        return CapacityHelperHolder.getInstance();
    }

    public void addListener(CapacityListener capacityListener) {
        if (capacityListener != null) {
            this.listeners.add(capacityListener);
        }
    }

    public void cacheCapacity(UserCapacityBean userCapacityBean) {
        MMKV.defaultMMKV().encode(KEY_CAPACITY, userCapacityBean.getCapacity());
        MMKV.defaultMMKV().encode(KEY_USE_CAPACITY, userCapacityBean.getUseCapacity());
        MMKV.defaultMMKV().encode(KEY_USABLE_CAPACITY, userCapacityBean.getUsableCapacity());
    }

    public void clearCache() {
        // Writes zeros instead of removing the keys; a zero capacity is what CapacityFetchCallback
        // treats as nothing cached.
        MMKV.defaultMMKV().encode(KEY_CAPACITY, 0);
        MMKV.defaultMMKV().encode(KEY_USE_CAPACITY, 0);
        MMKV.defaultMMKV().encode(KEY_USABLE_CAPACITY, 0);
    }

    public CapacityExhaustedCallback getCallback() {
        return this.capacityCallback;
    }

    public UserCapacityBean loadCachedCapacity() {
        // Never returns null: any missing key reads as 0, so a fresh store yields a bean of 0, 0,
        // 0.
        return new UserCapacityBean(MMKV.defaultMMKV().decodeLong(KEY_CAPACITY, 0L), MMKV.defaultMMKV().decodeLong(KEY_USE_CAPACITY, 0L), MMKV.defaultMMKV().decodeLong(KEY_USABLE_CAPACITY, 0L));
    }

    public void refreshCapacity() {
        if (!UserInfoManager.getInstance().toUserInfoBean().isLogin()) {
            return;
        }
        QLog.debugWithTag(TAG, "updateCapacity");
        EasyHttp.request("/api/v1/userCapacity").execute(new CallBackProxy<QApiResult<UserCapacityBean>, UserCapacityBean>(new SimpleCallBack<UserCapacityBean>() {
            @Override
            public void onError(ApiException apiException) {
                QLog.debugWithTag(CapacityHelper.TAG, "updateCapacity onError : " + apiException.getMessage());
                // A failed request leaves the cache and the listeners untouched.
                CrashReporter.postException(apiException);
            }

            @Override
            public void onSuccess(final UserCapacityBean userCapacityBean) {
                QLog.debugWithTag(CapacityHelper.TAG, "GET_USER_CAPACITY onSuccess");
                if (userCapacityBean != null) {
                    QLog.debugWithTag(CapacityHelper.TAG, "GET_USER_CAPACITY : " + userCapacityBean.toString());
                    // Only the total is stored here; the used and usable keys keep their old
                    // values until the usage lookup below succeeds.
                    MMKV.defaultMMKV().encode(CapacityHelper.KEY_CAPACITY, userCapacityBean.getCapacity());
                    // First of two notifications per successful refresh, carrying the server bean
                    // as received.
                    Iterator it = CapacityHelper.this.listeners.iterator();
                    while (it.hasNext()) {
                        CapacityListener capacityListener = (CapacityListener) it.next();
                        if (capacityListener != null) {
                            capacityListener.onCapacityUpdated(userCapacityBean);
                        }
                    }
                    OssSyncHelper.getInstance().fetchCapacity(new OssSyncHelper.CapacityCallback() {
                        @Override
                        public void onCapacity(long usedCapacity) {
                            QLog.debugWithTag(CapacityHelper.TAG, "OssServiceHelper.getInstance().getUseCapacity onSuccess");
                            long capacity = userCapacityBean.getCapacity();
                            // Example: total 1000 and used 300 give usable 700. If used is above
                            // total, usable is negative, which handleCapacity treats as exhausted.
                            long usableCapacity = capacity - usedCapacity;
                            UserCapacityBean updated = new UserCapacityBean(capacity, usedCapacity, usableCapacity);
                            CapacityHelper.this.cacheCapacity(new UserCapacityBean(capacity, usedCapacity, usableCapacity));
                            Iterator it2 = CapacityHelper.this.listeners.iterator();
                            while (it2.hasNext()) {
                                CapacityListener capacityListener2 = (CapacityListener) it2.next();
                                if (capacityListener2 != null) {
                                    capacityListener2.onCapacityUpdated(updated);
                                }
                            }
                        }

                        @Override
                        public void onError(Exception exc) {
                            QLog.debugWithTag(CapacityHelper.TAG, "getUseCapacity error : " + exc.getMessage());
                            // On failure the new total stays cached beside the previous used and
                            // usable values, and no second notification is sent.
                            CrashReporter.postException(exc);
                        }
                    });
                }
            }
        }) {
        });
    }

    public void removeListener(CapacityListener capacityListener) {
        // ArrayList.remove drops only the first occurrence of a listener that was added more than
        // once.
        if (capacityListener != null) {
            this.listeners.remove(capacityListener);
        }
    }

    public void setCallback(CapacityExhaustedCallback capacityExhaustedCallback) {
        this.capacityCallback = capacityExhaustedCallback;
    }
}
