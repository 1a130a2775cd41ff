/*
 * Full-screen uploading overlay that is added to the WindowManager on show and removed on dismiss;
 * its click listener only logs a message, so clicks on the overlay stop there. The constructors
 * inflate the layout and fetch the WindowManager. shown is set before each add and cleared again
 * if adding fails or on dismiss. createLayoutParams uses an overlay window type when overlay
 * drawing is allowed and an application window otherwise. Static helpers check that permission,
 * through Settings on API 23 and above or AppOpsManager reflection below, and read a float-window
 * mode from two device-specific content providers.
 */
package com.pridelor.libbase.view;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.database.Cursor;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.RequiresApi;

import com.pridelor.libbase.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import qcom.common.util.DebugLog;

/**
 * @description: 上传提示对话框
 */
public class UploadingView implements View.OnClickListener{
    public static final String TAG = "UploadingView";
    public ViewGroup view;
    public WindowManager windowManager;
    public final Context context;
    public CharSequence message;
    /**
     * True from show until dismiss; addToWindow clears it when the view could not be added.
     */
    public boolean shown;
    /**
     * Guards dismiss against running again while it is already removing the view.
     */
    public boolean dismissing;

    /**
     * initViews must run first, since the click listener is set on the view it inflates.
     */
    public UploadingView(Context context) {
        this.context = context;
        initViews();
        bindClickListener();
    }

    public UploadingView(Context context, CharSequence message) {
        this.context = context;
        this.message = message;
        initViews();
        bindClickListener();
    }

    public void bindClickListener() {
        view.setOnClickListener(this);
    }

    public boolean isShowing() {
        return view != null && shown;
    }

    @Override
    public void onClick(View v) {
        DebugLog.log(TAG,"对话框显示中,屏蔽应用点击事件");
    }

    public final static String CHECK_OP_NO_THROW = "checkOpNoThrow";
    public final static String OP_SYSTEM_ALERT_WINDOW = "OP_SYSTEM_ALERT_WINDOW";
    /**
     * Modes that checkOpAllowed accepts in addition to AppOpsManager.MODE_ALLOWED.
     */
    public final static int ALLOWED_MODE_4 = 4;
    public final static int ALLOWED_MODE_5 = 5;

    /**
     * 权限是否允许绘制
     */
    public static boolean canDrawOverlays(Context context) {
        Build.MANUFACTURER.equals("vivo");
        int targetApiVersion = context.getApplicationInfo().targetSdkVersion;
        boolean result = true;
        // The branch follows the device's SDK level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //大于6.0使用此方法判断悬浮窗权限
            result = Settings.canDrawOverlays(context);
        } else {
            // Below API 23 the app-op is read reflectively instead.
            result = checkOpAllowed(OP_SYSTEM_ALERT_WINDOW,context);
        }
        return result;
    }

    /**
     * Returns the currentmode column of the first row for this package, or 1 when the query yields
     * no cursor or no row; the cursor is closed on each path.
     */
    public static int queryVivoFloatMode(Context context) {
        String pkgName = context.getPackageName();
        Uri uri = Uri.parse("content://com.vivo.permissionmanager.provider.permission/float_window_apps");
        Cursor cursor = context.getContentResolver().query(uri, null, "pkgname = ?", new String[]{pkgName}, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int currentmode = cursor.getInt(cursor.getColumnIndex("currentmode"));
                cursor.close();
                return currentmode;
            }
            cursor.close();
        }
        return 1;
    }

    /**
     * Reads the currentlmode column for this package and falls back to queryVivoFloatMode when the
     * provider returns no cursor or no row; a null context throws IllegalArgumentException.
     */
    public static int queryIqooFloatMode(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
        final String pkgName = context.getPackageName();
        final String uriStr = "content://com.iqoo.secure.provider.secureprovider/allowfloatwindowapp";
        final Uri uri = Uri.parse(uriStr);
        final String selection = "pkgname = ?";
        final String[] selectionArgs = new String[] { pkgName };
        final Cursor cursor = context.getContentResolver().query(uri, null, selection, selectionArgs, null);
        if (cursor != null) {
            final String[] columnNames = cursor.getColumnNames();
            if (cursor.moveToFirst()) {
                int result = cursor.getInt(cursor.getColumnIndex("currentlmode"));
                cursor.close();
                return result;
            } else {
                cursor.close();
                return queryVivoFloatMode(context);
            }
        } else {
            return queryVivoFloatMode(context);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public static boolean checkOpAllowed(String op, Context context) {
        int targetApiVersion = context.getApplicationInfo().uid;
        boolean result = true;
        Class<?> clazz = AppOpsManager.class;
        try {
            //通过反射得到AppOpsManager的checkOpNoThrow方法
            Method checkMethod = clazz.getMethod(CHECK_OP_NO_THROW, int.class, int.class, String.class);
            Field opField = clazz.getDeclaredField(op);
            // The field is static, so the object passed to get is ignored.
            int value = (Integer) opField.get(Integer.class);
            Object appOps = context.getSystemService(Context.APP_OPS_SERVICE);
            int mode = (int) checkMethod.invoke(appOps, value, targetApiVersion, context.getApplicationContext().getPackageName());
            result = mode == AppOpsManager.MODE_ALLOWED
                    || mode == ALLOWED_MODE_4
                    || mode == ALLOWED_MODE_5;
        } catch (Throwable e) {
            result = true;
        }
        return result;
    }

    /**
     * On ACTION_DOWN the overlay dismisses itself; returning false leaves the event to the view's
     * normal handling.
     */
    public final View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                dismiss();
            }
            return false;
        }
    };
    /**
     * Adds or removes the dismiss-on-touch listener on the rl_upload child and returns this for
     * chaining.
     */
    public UploadingView setTouchInterceptEnabled(boolean enable) {
        View tip = view.findViewById(R.id.rl_upload);
        if (enable) {
            tip.setOnTouchListener(touchListener);
        } else {
            tip.setOnTouchListener(null);
        }
        return this;
    }

    /**
     * Removal errors, such as the view not being attached, are printed and swallowed.
     */
    public final void removeFromWindow(View view) {
        try {
            if (windowManager != null) {
                windowManager.removeView(view);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismiss(){
        if (dismissing) {
            return;
        }
        dismissing = true;
        removeFromWindow(view);
        // shown becomes false even when the removal failed.
        shown = false;
        dismissing = false;
    }

    public void show(){
        if(isShowing()){
            return;
        }
        // addToWindow resets shown on any failure.
        shown = true;
        addToWindow(view);
    }

    /**
     * 创建窗口参数
     */
    public WindowManager.LayoutParams createLayoutParams() {
        // With overlay permission the window uses TYPE_APPLICATION_OVERLAY from API 26 and
        // TYPE_PHONE below; without it, TYPE_APPLICATION is used.
        final WindowManager.LayoutParams wp = new WindowManager.LayoutParams();
        // 窗口类型
        if (canDrawOverlays(context)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                wp.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                wp.type = WindowManager.LayoutParams.TYPE_PHONE;
            }
        } else {
            wp.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        }
        // 设置窗口行为及属性
        wp.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE // 不支持获取焦点
                | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH; // 允许接收窗口外的触摸事件
        // 不阻挡事件传递给后面的窗口
        wp.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        // 设置为透明
        wp.format = PixelFormat.TRANSLUCENT;
        // Fills the whole screen from the top-left corner.
        wp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wp.height = WindowManager.LayoutParams.MATCH_PARENT;
        wp.gravity = Gravity.START | Gravity.TOP;
        return wp;
    }

    /**
     * Gives up, clearing shown, when the window manager or view is missing or the context is a
     * finishing or destroyed activity; other context types skip that check. Add errors are logged
     * rather than thrown.
     */
    public final void addToWindow(View view) {
        if (windowManager == null || view == null) {
            this.shown = false;
            return;
        }
        Context context = this.context;
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing() || activity.isDestroyed()) {
                this.shown = false;
                return;
            }
        }
        try {
            final WindowManager.LayoutParams wp = createLayoutParams();
            windowManager.addView(view, wp);
        } catch (Throwable e) {
            this.shown = false;
            DebugLog.e(TAG, "UploadingView addView failed: " + e);
        }
    }



    public void initViews() {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Inflated without a parent; its window params come from createLayoutParams when it is
        // added.
        view = ((ViewGroup) LayoutInflater.from(context).inflate(R.layout.view_uploading,null,false));

    }

}
