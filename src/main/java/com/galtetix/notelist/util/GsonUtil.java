package com.galtetix.notelist.util;

import com.google.gson.Gson;

/**
 * @类描述：gson  utils
 */
public class GsonUtil {
    public static String language = "en";

    /**
     * Enum constant gives one shared Gson, created on first use; Gson instances can be shared
     * across threads.
     */
    public enum GsonWrapper{//用枚举实现 Gson 单例
        INSTANCE;
        public Gson gson = new Gson();
    }
    /**
     * 将json解析成对象
     *
     * @param jsonStr 字符串
     * @param t       泛型，类
     * @return 返回
     */
    public static <T> T fromJson(String jsonStr, Class<T> t){
        return GsonWrapper.INSTANCE.gson.fromJson(jsonStr, t);
    }
    /**
     * 返回json串
     *
     * @param obj obj
     */
    public static String toJson(Object obj){
        return GsonWrapper.INSTANCE.gson.toJson(obj);
    }

}
