package com.pridelor.libbase.login.ui.safe;

import androidx.lifecycle.ViewModel;

/**
 * 账号与安全页的状态；页面只显示静态入口，不持有数据。
 */
public class SafeCenterViewModel extends ViewModel {
}
