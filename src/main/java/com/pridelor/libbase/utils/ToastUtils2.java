/*
 * Static toast helpers that all end in showToast, which reuses one shared Toast. The many
 * overloads differ only in the text source (plain text, string resource, or format plus arguments)
 * and the duration. The post variants queue the call on the main-thread handler, and some skip an
 * Activity that is already destroyed. showToast re-posts itself when called off the main thread,
 * so the shared toast is only touched on the main looper. cancelPrevious decides whether each call
 * cancels and recreates the toast or updates the existing one in place.
 */
package com.pridelor.libbase.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtils2 {

    /**
     * Bound to the main looper, so every posted Runnable here runs on the UI thread.
     */
    public static Handler handler = new Handler(Looper.getMainLooper());
    /**
     * When true, each show cancels the current toast and builds a new one. When false, the
     * existing toast's text and duration are replaced.
     */
    public static boolean cancelPrevious;
    /**
     * The single shared toast, created lazily in showToast and cleared only by cancelToast.
     */
    public static Toast toast;

    /**
     * Nulling the field makes the next showToast create a fresh Toast.
     */
    public static void cancelToast(){
        if (toast != null){
            toast.cancel();
            toast = null;
        }
    }

    public static void setCancelPrevious(boolean cancelPrevious){
        ToastUtils2.cancelPrevious = cancelPrevious;
    }

    public static void showSafe(Context context, CharSequence charSequence){
        // Only an Activity context is checked; any other Context always proceeds to show.
        if (context instanceof Activity){
            Activity activity  = (Activity)context;
            if (activity.isDestroyed()){
                return;
            }
        }
        showText(context, charSequence, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, CharSequence charSequence){
        showToast(context, charSequence, Toast.LENGTH_SHORT);
    }

    /**
     * The resource is resolved immediately on the calling thread; only the display step may be
     * re-posted.
     */
    public static void show(Context context, int resId){
        showResText(context, resId, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, CharSequence charSequence){
        showToast(context, charSequence, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, int resId){
        showResText(context, resId, Toast.LENGTH_SHORT);
    }

    public static void showShort(Context context, CharSequence charSequence){
        showToast(context, charSequence, Toast.LENGTH_SHORT);
    }

    public static void showShortText(Context context, CharSequence charSequence){
        showToast(context, charSequence, Toast.LENGTH_SHORT);
    }

    public static void showLong(Context context, CharSequence charSequence){
        showToast(context, charSequence, Toast.LENGTH_LONG);
    }

    public static void showRes(Context context, int resId){
        showResText(context, resId, Toast.LENGTH_SHORT);
    }

    public static void showRes(Context context, int resId, int duration){
        showResText(context, resId, duration);
    }

    /**
     * The array is passed through as the varargs array, so its elements become the format
     * arguments.
     */
    public static void showFormattedRes(Context context, int resId, int duration, Object[] args){
        showFormattedResText(context, resId, duration, args);
    }

    public static void showFormattedStr(Context context, String format, int duration, Object[] args){
        showFormattedString(context, format, duration, args);
    }


    public static void showShortRes(Context context, int resId){
        showResText(context, resId, Toast.LENGTH_SHORT);
    }

    public static void showShortFormattedRes(Context context, int resId, Object... args){
        showFormattedResText(context, resId, Toast.LENGTH_SHORT, args);
    }

    public static void showLongText(Context context, CharSequence charSequence){
        showText(context, charSequence, Toast.LENGTH_LONG);
    }

    public static void showShortFormattedStr(final Context context, final String format, final Object ...args){
        showFormattedString(context, format, Toast.LENGTH_SHORT, args);
    }

    /**
     * The post variants defer the whole call, including the resource lookup and formatting, to the
     * main thread.
     */
    public static void postShortRes(final Context context, final int resId ){
        handler.post(new Runnable() {
            @Override
            public void run() {
                showRes(context, resId, Toast.LENGTH_SHORT);
            }
        });
    }

    public static void postShortFormattedRes(final Context context, final int resId, final Object ...args){
        handler.post(new Runnable() {
            @Override
            public void run() {
                showFormattedRes(context, resId, Toast.LENGTH_SHORT, args);
            }
        });
    }

    public static void postShortText(final Context context, final CharSequence charSequence){
        handler.post(new Runnable() {
            @Override
            public void run() {
                showText(context, charSequence, Toast.LENGTH_SHORT);
            }
        });
    }

    public static void postShortFormattedStr(final Context context, final String format, final Object ...args){
        handler.post(new Runnable() {
            @Override
            public void run() {
                showFormattedStr(context, format, Toast.LENGTH_SHORT, args);
            }
        });
    }


    public static void postShowRes(final Context context, final int resId, final int duration){
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The destroyed check runs when the Runnable executes, not when it is queued, so
                // an activity destroyed in between is skipped.
                if (context instanceof Activity){
                    Activity activity  = (Activity)context;
                    if (activity.isDestroyed()){
                        return;
                    }
                }
                showRes(context, resId, duration);
            }
        });
    }

    public static void postShowText(final Context context, final CharSequence charSequence, final int duration){
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (context instanceof Activity){
                    Activity activity  = (Activity)context;
                    if (activity.isDestroyed()){
                        return;
                    }
                }
                showText(context, charSequence, duration);
            }
        });
    }


    public static void showLongRes(Context context, int resId ){
        showResText(context, resId, Toast.LENGTH_LONG);
    }

    public static void showLongFormattedRes(Context context, int resId, Object ...args ){
        showFormattedResText(context, resId, Toast.LENGTH_LONG, args);
    }

    public static void showLongFormattedStr(Context context, String format, Object ...args){
        showFormattedString(context, format, Toast.LENGTH_LONG, args);
    }

    public static void postLongRes(final Context context, final int resId ){
        handler.post(new Runnable() {
            @Override
            public void run() {
                showRes(context, resId, Toast.LENGTH_LONG);
            }
        });
    }

    public static void postLongFormattedRes(final Context context, final int resId, final Object ...args){
        handler.post(new Runnable() {
            @Override
            public void run() {
                showFormattedRes(context, resId, Toast.LENGTH_LONG, args);
            }
        });
    }

    public static void postLongText(final Context context, final CharSequence charSequence){
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (context instanceof Activity){
                    Activity activity  = (Activity)context;
                    if (activity.isDestroyed()){
                        return;
                    }
                }
                showText(context, charSequence, Toast.LENGTH_LONG);
            }
        });
    }

    public static void postLongFormattedStr(final Context context, final String format, final Object ...args){
        handler.post(new Runnable() {
            @Override
            public void run() {
                showFormattedStr(context, format, Toast.LENGTH_LONG, args);
            }
        });
    }



    public static void showText(Context context, CharSequence message, int duration) {
        showToast(context, message, duration);
    }

    public static void showResText(Context context, int id, int duration ) {
        // Converting with toString keeps only the characters of the resource text, without styling
        // spans.
        showToast(context, context.getResources().getText(id).toString(), duration);
    }

    public static void showFormattedResText(Context context, int id, int duration, Object ...args) {
        // Formatting uses the default locale; an argument that does not fit its specifier throws
        // an IllegalFormatException, which is not caught here.
        String result = String.format(context.getResources().getString(id), args);
        showToast(context, result, duration);
    }

    public static void showFormattedString(Context context, String format, int duration, Object ...args) {
        String result = String.format(format, args);
        showToast(context, result, duration);
    }

    public static void showToast(final Context context, final CharSequence message, final int duration){
        // Off the main thread the call is re-posted through showText, which comes back here on the
        // main looper and takes the else branch.
        if (Looper.myLooper() != Looper.getMainLooper()){
            handler.post(new Runnable() {
                @Override
                public void run() {
                    showText(context, message, duration);
                }
            });
        }else {
            if (cancelPrevious){
                cancelToast();
            }
            if (toast == null){
                // The application context is used so the shared toast does not hold onto an
                // Activity.
                toast = Toast.makeText(context.getApplicationContext(), message, duration);
            }else {
                // Reuse path: with cancelPrevious false, two quick calls show one toast whose text
                // switches to the second message.
                toast.setText(message);
                toast.setDuration(duration);
            }
            toast.show();
        }
    }

    /**
     * Any attempt to instantiate throws, so the class is used only through its static members.
     */
    public ToastUtils2(){
        /* cannot be instantiated */
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

}
