/*
 * Counts open pages as a list of string keys and publishes whether it is empty. As a lifecycle
 * observer it adds the owner's simple class name on create and removes it on destroy.
 * onPageStateChanged does the same with a caller-given key. After every change emptyResult
 * receives isNoPageOpen. The list keeps duplicates and remove drops one copy, so two live pages of
 * one class must both be destroyed before the result turns true.
 */
package com.galtetix.notelist.domain.message;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.kunminx.architecture.domain.message.MutableResult;
import com.kunminx.architecture.domain.message.Result;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 各 ui 页面通过生命周期自动登记和移除自身
 *
 * 管理集合长度为 0 时结果为 true
 */

public class DrawerCoordinateManager implements DefaultLifecycleObserver {

    /**
     * Eagerly built single instance; the private constructor leaves getInstance as the only way
     * in.
     */
    public static final DrawerCoordinateManager instance = new DrawerCoordinateManager();
    public final List<String> openPages = new ArrayList<>();
    public final MutableResult<Boolean> emptyResult = new MutableResult<>();


    private DrawerCoordinateManager() {
    }

    public void onPageStateChanged(boolean open, String key) {
        if (open) {
            openPages.add(key);
        } else {
            // Removing a key that is absent leaves the list unchanged, but the result is still
            // published.
            openPages.remove(key);
        }
        emptyResult.setValue(isNoPageOpen());
    }

    // ======================================== 以下是配合 ui 页面的生命周期事件 ========================================

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        openPages.add(owner.getClass().getSimpleName());
        emptyResult.setValue(isNoPageOpen());
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        openPages.remove(owner.getClass().getSimpleName());
        emptyResult.setValue(isNoPageOpen());
    }

    // ======================================== 以下是对外提供的信息 ========================================

    public static DrawerCoordinateManager getInstance() {
        return instance;
    }

    public Result<Boolean> getEmptyResult() {
        return emptyResult;
    }

    public final boolean isNoPageOpen() {
        return openPages.size() == 0;
    }


}
