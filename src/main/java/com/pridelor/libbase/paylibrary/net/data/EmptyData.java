/*
 * Payload-free response marker; toString returns a fixed text.
 */
package com.pridelor.libbase.paylibrary.net.data;

/**
 * 无数据内容的接口返回
 */
public class EmptyData {
    @Override
    public String toString() {
        return "EmptyData{}";
    }
}
