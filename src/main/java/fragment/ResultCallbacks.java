package fragment;

import android.content.Intent;

import androidx.annotation.Nullable;

/**
 * Only onAttached and onDetached are required; the result callbacks default to no-ops, so
 * unhandled results are dropped silently.
 */
public interface ResultCallbacks {
    void onAttached();

    /**
     * 当结果返回时调用.
     *
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        返回的数据
     */
    default void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    }

    /**
     * 当请求权限结果返回时调用.
     *
     * @param requestCode  请求码
     * @param permissions  权限列表
     * @param grantResults 结果列表
     */
    default void onRequestPermissionsResult(int requestCode, @Nullable String[] permissions, @Nullable int[] grantResults) {
    }

    void onDetached();

}
