package com.pridelor.libbase.http;

import android.content.Context;

import ek.b;

import ik.e_2;

import yj.a_2;

/**
 * The context argument is unused. The result arrives only through the callback.
 */
public class CommonApiService {

    //获取APP配置
    public static void getAppConfig(Context context, b callback) {
        ((e_2) a_2.n("/app/config")
                .K(1)
                .E(500L)
                .Q(500L)
                .q(500L))
                .V(callback);
    }
}
