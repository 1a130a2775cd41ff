/*
 * Holds the relative request paths of the log service, one for fetching the log configuration and
 * one for fetching the upload token.
 */
package com.pridelor.libbase.qlog.pushlog.http;

public class LogApiPaths {
    /**
     * 获取日志配置
     */
    public static final String configPath = "/client/logs/config";

    /**
     * 获取上传token用于上传日志zip到S3服务器
     */
    public static final String ossTokenPath = "/client/logs/getOssToken";
}
