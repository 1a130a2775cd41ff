/*
 * Application-scoped ViewModel that holds shared LiveData flags and loads the remote app config.
 * loadAppConfig skips the request while a trial is valid; otherwise it asks CommonApiService for
 * the config and, on a non-null result, merges the server's hidden-function list with switches
 * read from resources. The merged list is stored in the static hiddenFunctions, written back into
 * the entity and posted to appConfigLiveData. A null result, a request error and the trial case
 * all end in handleConfigFailure, which notifies AppConfigUpdateCallBackManager and leaves
 * appConfigLiveData unchanged.
 */
package com.pridelor.libbase;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.pridelor.libbase.callback.AppConfigUpdateCallBackManager;
import com.pridelor.libbase.http.CommonApiService;
import com.pridelor.libbase.http.entity.AppConfigEntity;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.utils.AppConfigManager;

import qcom.zhouyou.http.callback.CallBackProxy;
import qcom.zhouyou.http.callback.SimpleCallBack;

import qcom.common.QApiResult;
import qcom.zhouyou.http.exception.ApiException;

public class BaseViewModel extends AndroidViewModel {

    public static final String TAG = "BaseViewModel";
    public MutableLiveData<AppConfigEntity> appConfigLiveData = new MutableLiveData<>();

    public final MutableLiveData<Boolean> loadingState = new MutableLiveData<>();
    public final MutableLiveData<Boolean> resultState = new MutableLiveData<>();
    public final MutableLiveData<Boolean> toastState = new MutableLiveData<>();
    public final MutableLiveData<Boolean> finishState = new MutableLiveData<>();

    /**
     * Static, so every instance shares one comma-separated list; it stays null until the first
     * successful config load.
     */
    public static String hiddenFunctions;

    public boolean configLoaded  = false;

    /** Set once the SDKs started in the background are initialised; sdkInitResult then posts true. */
    public volatile boolean sdkInitialized = false;
    public final MutableLiveData<Boolean> sdkInitResult = new MutableLiveData<>();
    public final MutableLiveData<Boolean> restartResult = new MutableLiveData<>();
    public final MutableLiveData<Boolean> ready = new MutableLiveData<>();
    public final MutableLiveData<Boolean> appInitialized = new MutableLiveData<>();
    public final MutableLiveData<Boolean> showMainPageEvent = new MutableLiveData<>();
    public final MutableLiveData<Boolean> mainPageShown = new MutableLiveData<>();
    public boolean openAdEnabled = false;
    public final MutableLiveData<Boolean> updateClosed = new MutableLiveData<>();

    public BaseViewModel(@NonNull Application application) {
        super(application);
        QLog.debugWithTag(TAG, "BaseViewModel create");
    }

    public void loadAppConfig(Context context){
        QLog.debugWithTag(TAG, "loadAppConfig");
        // While a trial is running, the request is skipped and listeners are notified just as on
        // failure.
        if (AppConfigManager.getInstance().isTrialValid()){
            QLog.debugWithTag(TAG, "当前处于试用模式 , 并且试用未过期");
            handleConfigFailure();
            return;
        }
        QLog.debugWithTag(TAG, "loadAppConfig start");
        // The trailing empty braces make an anonymous subclass of CallBackProxy, so its generic
        // type arguments are recorded in the class and can be read by reflection.
        CommonApiService.getAppConfig(context, new CallBackProxy<QApiResult<AppConfigEntity>, AppConfigEntity>(new SimpleCallBack<AppConfigEntity>() {
            @Override
            public void onSuccess(AppConfigEntity entity) {
                if (entity != null){
                    QLog.debugWithTag(TAG, "加载AppConfig成功"+entity.toString());
                    // 在这里处理加载成功的数据
                    hiddenFunctions = entity.getHidesSwitch();
                    // Turning null into "" keeps the concatenations below from producing the text
                    // "null".
                    if (hiddenFunctions == null) {
                        hiddenFunctions = "";
                    }
                    Context application = getApplication();
                    if (application != null) {
                        // Example: server list "a,b", face fusion switched off, login on, QQ group
                        // off and default hide resource "x" give
                        // "a,b,facefusion,addGroup,myQQTeam,x"; an empty server list gives the
                        // same text with a leading comma.
                        if (!application.getResources().getBoolean(R.bool.facefusion_function_switch)) {
                            hiddenFunctions += "," + ApiUrls.FUNCTION_FACEFUSION;
                        }
                        if (!application.getResources().getBoolean(R.bool.login_function_switch)) {
                            hiddenFunctions += "," + ApiUrls.FUNCTION_LOGIN + ",myLogin";
                        }
                        if (!application.getResources().getBoolean(R.bool.qq_group_function_switch)) {
                            hiddenFunctions += "," + ApiUrls.FUNCTION_ADD_GROUP + ",myQQTeam";
                        }
                        // Appended whenever the application is present, even if the resource is
                        // empty, which leaves a trailing comma.
                        hiddenFunctions +=  "," + application.getResources().getString(R.string.app_default_hide_function);
                    }
                    // The merged list is written back so observers of the entity see the same list
                    // as the static field.
                    entity.setHidesSwitch(hiddenFunctions);
                    // postValue can be called from the network callback thread; if several values
                    // are posted before the main thread runs, observers get only the last one.
                    appConfigLiveData.postValue(entity);
                } else {
                    handleConfigFailure();
                }
            }

            @Override
            public void onError(ApiException e) {
                QLog.debugWithTag(TAG, "加载AppConfig失败"+e.getMessage());
                // 在这里处理加载失败的错误
                handleConfigFailure();
            }
        }) {
        });
    }

    public void onUpdateClosed() {
        // Posted rather than set, so callers need not be on the main thread.
        updateClosed.postValue(true);
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * The failure path does not post to appConfigLiveData, so observers of that LiveData get no
     * event on failure.
     */
    public void handleConfigFailure() {
        AppConfigUpdateCallBackManager.getInstance().notifyUpdate();
    }
}
