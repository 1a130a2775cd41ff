/*
 * Fragment that builds its view only once and hands back the same view whenever the system asks
 * for it again. onViewCreated then runs initViews just once per instance, and lazyInit runs on the
 * first onResume only, so subclasses keep their view state across navigation instead of being
 * rebuilt.
 */
package com.pridelor.libbase;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavController;

import com.pridelor.libbase.qlog.QLog;

public abstract class BaseAlwaysFragment extends BaseFragment {

    public boolean viewInitialized;
    public View rootView;
    public boolean lazyInitPending = true;

    @Override
    public String getPagePrefix() {
        return "BaseAlwaysFragment";
    }

    public abstract void initViews();

    public void lazyInit() {
        QLog.debugWithTag(getClass().getSimpleName(), "lazyInit()");
    }

    @Override
    public void navigateBack() {
        QLog.debugWithTag(getClass().getSimpleName(), "onBackPressed()");
        NavController navController = getNavController();
        // Moves up one step in the navigation graph instead of leaving the activity.
        navController.navigateUp();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 复用已创建的视图
        if(rootView == null){
            rootView = super.onCreateView(inflater, container, savedInstanceState);
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // True only until the first resume, so lazyInit runs once even though onResume fires on
        // every return to the page.
        if (lazyInitPending) {
            lazyInit();
            // 标记为初始化完成
            lazyInitPending = false;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Because the same view comes back each time, this guard stops initViews from binding
        // listeners or data to it a second time.
        if (!viewInitialized) {
            super.onViewCreated(view, savedInstanceState);
            initViews();
            viewInitialized = true;
        }
    }
}
