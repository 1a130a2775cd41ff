package com.pridelor.libbase.appbase.ad;

/**
 * 标记接口：实现它的页面在应用从后台回到前台时可以展示开屏广告。
 */
public interface ShowAdTagInterface {
}
