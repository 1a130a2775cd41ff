/*
 * Describes the fragment surface a component exposes: added and removing checks, arguments, the
 * host activity and permission requests, on top of BaseView.
 */
package fragment;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import baseview.BaseView;

/**
 * A is the activity type getActivity returns, so callers need no cast.
 */
public interface PermissionFragment<A extends Activity> extends BaseView {
    boolean isRemoving();

    boolean isAdded();

    void setArguments(@Nullable Bundle args);

    /**
     * 获取Activity实例
     *
     * @return Activity实例
     */
    @Nullable
    A getActivity();

    /**
     * 获取Fragment的参数
     *
     * @return 参数
     */
    @Nullable
    Bundle getArguments();

    /**
     * 请求权限
     *
     * @param permissions 权限列表
     * @param requestCode 请求码
     */
    void requestPermissions(
            @NonNull String[] permissions,
            @IntRange(from = 1, to = 65535) int requestCode);

}
