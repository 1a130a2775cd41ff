/*
 * Caches device identifiers in static volatile fields and fetches each one from DeviceIdFetcher on
 * first use, with double-checked locking on the class. A null fetch result is stored as "". For
 * most ids, "" is not null, so the fetch is never repeated. oaid and udid test for emptiness
 * instead, so an empty value is fetched again on the next call. The init methods all funnel into
 * initialize, which runs DeviceIdFetcher.setup at most once.
 */
package oaid;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

public final class DeviceIds {

    /**
     * Becomes true only after setup has run, and lets initialize return early on later calls.
     */
    public static volatile boolean initialized = false;

    public static volatile String imei;
    public static volatile String androidId;
    public static volatile String oaid;
    public static volatile String serial;
    public static volatile String udid;
    public static volatile String vaid;
    public static volatile String aaid;
    public static volatile String legacyOaid;

    /**
     * The null check outside the lock avoids locking once a value is cached; the check inside
     * stops two threads from both fetching.
     */
    public static String getImei(Context context){
        if (imei == null) {
            synchronized (DeviceIds.class) {
                if (imei == null) {
                    imei = DeviceIdFetcher.fetchImei(context);
                }
            }
        }
        // Storing "" marks the id as resolved, so later calls skip the fetch and return the empty
        // string.
        if (imei == null) {
            imei = "";
        }
        return imei;
    }
    public static String getAndroidId() {
        if (androidId == null) {
            synchronized (DeviceIds.class) {
                if (androidId == null) {
                    androidId = DeviceIdFetcher.fetchAndroidId();
                }
            }
        }
        if (androidId == null) {
            androidId = "";
        }
        return androidId;
    }

    public static String getOaid() {
        return getOaid(false);
    }

    /**
     * The flag only chooses the fetch path while no oaid is cached. For example, getOaid(true)
     * after an oaid was stored returns the stored value.
     */
    public static String getOaid(boolean alternative) {
        if(TextUtils.isEmpty(oaid)) {
            synchronized (DeviceIds.class) {
                if(TextUtils.isEmpty(oaid)) {
                    oaid = alternative ? DeviceIdFetcher.fetchAlternativeOaid() : DeviceIdFetcher.fetchOaid();
                }
            }
        }
        if(oaid == null){
            oaid = "";
        }
        return oaid;
    }

    public static String getSerial(Context context) {
        if(serial == null) {
            synchronized (DeviceIds.class) {
                if(serial == null) {
                    serial = DeviceIdFetcher.fetchSerial(context);
                }
            }
        }
        if(serial == null){
            serial = "";
        }


        return serial;
    }

    public static String getVaid(Context context) {
        if(vaid == null) {
            synchronized (DeviceIds.class) {
                if(vaid == null) {
                    vaid = DeviceIdFetcher.fetchVaid(context);
                }
            }
        }
        if(vaid == null) {
            vaid = "";
        }
        return vaid;
    }

    /**
     * Stores the value as given and returns it, so the async callback can record its result.
     */
    public static String setUdid(String s) {
        udid = s;
        return s;
    }

    /**
     * When the direct fetch returns nothing, an asynchronous request is started and this call
     * returns "". The callback stores the id later, and every call made while udid is still empty
     * starts another request.
     */
    public static String getUdid(Context context) {
        if(TextUtils.isEmpty(udid)) {
            synchronized (DeviceIds.class) {
                if(TextUtils.isEmpty(udid)) {
                    udid = DeviceIdFetcher.fetchUdid();
                    // 直接获取失败时，改为异步回调获取
                    if(udid == null || udid.length() == 0) {
                        DeviceIdFetcher.requestUdid(context, new IdCallback() {
                            @Override
                            public void onSuccess(String id) {
                                synchronized (DeviceIds.class) {
                                    setUdid(id);
                                }
                            }

                            @Override
                            public void onFailure(Exception e) {
                                // Storing "" only when no identifier is cached leaves the cache
                                // empty, so the next getUdid tries again.
                                synchronized (DeviceIds.class) {
                                    if (TextUtils.isEmpty(udid)) {
                                        setUdid("");
                                    }
                                }
                            }
                        });
                    }
                }
            }
        }
        if(udid == null) udid = "";
        return udid;
    }

    public static String getAaid() {
        if(aaid == null) {
            synchronized (DeviceIds.class) {
                if(aaid == null) {
                    aaid = DeviceIdFetcher.fetchAaid();
                }
            }
        }
        if(aaid == null) {
            aaid = "";
        }
        return aaid;
    }

    @Deprecated
    public static String getLegacyOaid() {
        if(legacyOaid == null) {
            synchronized (DeviceIds.class) {
                if(legacyOaid == null) {
                    legacyOaid = DeviceIdFetcher.fetchLegacyOaid();
                }
            }
        }
        if(legacyOaid == null) {
            legacyOaid = "";
        }
        return legacyOaid;
    }

    public static void init(Application context) {
        initWithListener(context, null);
    }

    /**
     * 使用回调监听oaid返回结果情况
     * */
    public static void initWithListener(Application context, OaidListener listener) {
        initialize(context, false, listener);
    }

    public static void initWithFlag(Application application, boolean flag) {
        initialize(application, flag, null);
    }

    /**
     * A null application returns before initialized is set, so a later call with a real
     * application can still run setup.
     */
    public static void initialize(Application application, boolean customFlag, OaidListener listener) {
        if(initialized || application == null) return;
        synchronized (DeviceIds.class) {
            if(initialized) return;
            DeviceIdFetcher.setup(application, customFlag, listener);
            initialized = true;
        }
    }
}
