/*
 * Defers installation of the app's content providers by editing the framework's start-up data
 * through reflection on the hidden ActivityThread. Callers first fill allowedProviders, then call
 * initActivityThread. That call moves every allowlisted provider into a new list left for the
 * framework to install and keeps the rest in providerList. installProviders later installs those
 * held providers; all state is static and shared between these steps.
 */
package com.pridelor.libbase.utils;

import android.content.Context;
import android.content.pm.ProviderInfo;

import com.pridelor.libbase.exception.InstallComponentException;
import com.pridelor.libbase.qlog.crashreport.CrashReporter;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ProviderInstaller {

    /**
     * Matched against ProviderInfo.name, so entries must be full class names and must be added
     * before initActivityThread runs.
     */
    public static List<String> allowedProviders = new ArrayList<>();
    public static Object activityThread;
    public static Object providerList;
    public static Method installProvidersMethod;

    public static void initActivityThread() throws Exception {
        Class activityThreadClass = Class.forName("android.app.ActivityThread");
        Method currentActivityThread = activityThreadClass.getDeclaredMethod("currentActivityThread");
        currentActivityThread.setAccessible(true);
        activityThread = currentActivityThread.invoke(null);

        hookBoundProviders(activityThreadClass);
    }

    public static void hookBoundProviders(Class activityThreadClass) throws Exception {
        Field mBoundApplication = activityThreadClass.getDeclaredField("mBoundApplication");
        mBoundApplication.setAccessible(true);
        Object appBindData = mBoundApplication.get(activityThread);
        Field providers = appBindData.getClass().getDeclaredField("providers");
        providers.setAccessible(true);
        // Kept as the same list object that the loop below shrinks in place, so it ends up holding
        // only the non-allowlisted providers.
        providerList = providers.get(appBindData);
        // 白名单内的 provider 随应用启动安装，其余留在 providerList 中由 installProviders 稍后安装
        List<ProviderInfo> passedProviderList = new ArrayList<>();
        try {
            List<ProviderInfo> providerInfoList = (List<ProviderInfo>) providerList;
            if (providerInfoList != null) {
                Iterator<ProviderInfo> providerInfoIterator = providerInfoList.iterator();
                while (providerInfoIterator.hasNext()) {
                    ProviderInfo info = providerInfoIterator.next();
                    if (info != null && allowedProviders.contains(info.name)) {
                        passedProviderList.add(info);
                        providerInfoIterator.remove();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.postException(new InstallComponentException(e));
        }

        // After this, the bind data lists only the allowlisted providers, so the framework's own
        // install step skips the held ones.
        providers.set(appBindData, passedProviderList);

        installProvidersMethod = activityThreadClass.getDeclaredMethod("installContentProviders", Context.class, List.class);
        installProvidersMethod.setAccessible(true);
    }

    public static void installProviders(Context appContext) {
        try {
            // If initActivityThread never ran, the method is null and the resulting exception is
            // caught and reported like any other failure.
            installProvidersMethod.invoke(activityThread, appContext, providerList);
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.postException(new InstallComponentException(e));
        }
    }

    public static void addAllowedProviders(List<String> list) {
        if (list != null) {
            allowedProviders.addAll(list);
        }
    }
}
