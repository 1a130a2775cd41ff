package com.pridelor.libbase.login.http.entity;

/**
 * 无数据内容的接口返回
 */
public class DefaultEntity {
}
