/*
 * Base fragment that inflates its views with the current theme style and sizes top_layout to the
 * status bar. For subclasses whose shouldSync returns true, it shows a loading overlay while the
 * logged-in user's first sync is flagged as running. onViewCreated finds the stub and registers a
 * SyncTaskManager listener whose start and finish events route to postShowLoading and
 * postHideLoading. onResume and onHiddenChanged re-evaluate the flag through checkSyncStatus.
 * onDestroyView removes the listener. Overlay changes happen only while the fragment is resumed
 * and are posted to the main thread.
 */
package com.galtetix.notelist.ui.page.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.view.ContextThemeWrapper;

import com.kunminx.architecture.ui.page.BaseFragment;
import com.galtetix.notelist.R;
import com.galtetix.notelist.ui.page.helper.SettingsHelper;
import com.pridelor.libbase.login.UserInfoManager;

import app.log2.DisplayUtils;

import app.sync.SyncTaskManager;

import app.state.FirstSyncFlag;

import app.util3.MainThreadRunner;

public abstract class BaseNoteFragment extends BaseFragment {

    /**
     * Null until the stub is inflated, and reset in onViewCreated so a view from a destroyed
     * hierarchy is never reused.
     */
    public View syncLoadingView;
    public ViewStub syncLoadingStub;
    public SyncTaskManager.SyncTaskListener syncListener;

    /**
     * Only a visible overlay is hidden; with no inflated view it does nothing.
     */
    private void hideSyncLoading() {
        if (syncLoadingView != null && syncLoadingView.getVisibility() == View.VISIBLE) {
            syncLoadingView.setVisibility(View.GONE);
        }
    }

    /**
     * The stub is inflated on first use only; a ViewStub inflates once. Does nothing without
     * syncLoadingStub, which onViewCreated sets only when shouldSync() is true.
     */
    private void showSyncLoading() {
        if (syncLoadingView == null && syncLoadingStub == null) {
            return;
        }
        if (syncLoadingView == null) {
            syncLoadingView = syncLoadingStub.inflate();
        }
        if (syncLoadingView.getVisibility() == View.GONE) {
            syncLoadingView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the overlay while the logged-in user's first sync is flagged and hides it otherwise,
     * including when the user is logged out.
     */
    public final void checkSyncStatus(){
        if(UserInfoManager.getInstance().isLogin()){
            String open_id = UserInfoManager.getInstance().getOpenId();
            boolean isSyncing = FirstSyncFlag.getInstance().isFirstSync(open_id);
            if(isSyncing){
                postShowLoading();
            }else{
                postHideLoading();
            }
        }else{
            postHideLoading();
        }
    }

    /**
     * Skipped unless the fragment is resumed. A hide missed while paused is caught by
     * checkSyncStatus when onResume runs.
     */
    public final void postHideLoading() {
        if(isResumed()) {
            MainThreadRunner.runOnMain(() -> hideSyncLoading());
        }
    }

    public void adjustTopLayoutToStatusBar(View rootView){
        View topView = rootView.findViewById(R.id.top_layout);
        if(topView != null){
            ViewGroup.LayoutParams params = topView.getLayoutParams();
            params.height = DisplayUtils.getStatusBarHeight();
            topView.setLayoutParams(params);
        }
    }

    public boolean shouldSync() {
        return false;
    }

    public static void onSyncStart(BaseNoteFragment BaseNoteFragment) {
        BaseNoteFragment.postShowLoading();
    }

    public static void onSyncFinish(BaseNoteFragment mainFragment) {
        mainFragment.postHideLoading();
    }

    /**
     * The post methods switch to the main thread before touching views, whichever thread the
     * callbacks arrive on.
     */
    private void registerSyncListener() {
        syncListener = new SyncTaskManager.SyncTaskListener() {
            @Override
            public void onFinish() {
                BaseNoteFragment.onSyncFinish(BaseNoteFragment.this);
            }

            @Override
            public void onStart() {
                BaseNoteFragment.onSyncStart(BaseNoteFragment.this);
            }
        };
        SyncTaskManager.getInstance().addListener(syncListener);
    }
    /**
     * Re-reads the first-sync flag instead of relying on the start event, so an onStart while the
     * flag is off shows nothing. Like postHideLoading, it is skipped when the fragment is not
     * resumed.
     */
    public final void postShowLoading(){
        if(UserInfoManager.getInstance().isLogin()){
            String open_id = UserInfoManager.getInstance().getOpenId();
            boolean isSyncStart = FirstSyncFlag.getInstance().isFirstSync(open_id);
            if(isSyncStart) {
                if(isResumed()) {
                    MainThreadRunner.runOnMain(() -> showSyncLoading());
                }
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // Inflating through a clone wrapped in the current theme style makes the fragment's views
        // resolve that theme, whatever theme the host activity's context carries.
        int currentTheme = SettingsHelper.ThemeSettings.getCurrentThemeStyleRes();
        inflater = inflater.cloneInContext(
                new ContextThemeWrapper(getActivity(), currentTheme));

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing a hidden fragment does not trigger onResume, so the sync state is re-checked
        // here.
        if (!hidden){
            if (shouldSync()) {
                checkSyncStatus();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (shouldSync()){
            checkSyncStatus();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        adjustTopLayoutToStatusBar(view);

        syncLoadingView = null;

        // Only subclasses returning true get the stub and the listener; for all others the overlay
        // never appears.
        if(shouldSync()) {
            syncLoadingStub = view.findViewById(R.id.stub_sync_loading);
            if (syncLoadingStub != null) {
                registerSyncListener();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The listener sits on the app-wide SyncTaskManager; onViewCreated registers a new one.
        SyncTaskManager.getInstance().removeListener(syncListener);
    }
}
