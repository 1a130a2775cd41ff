package com.pridelor.libbase.login.ui.dialog;

import androidx.lifecycle.ViewModel;

/**
 * 手机号已被绑定提示框的状态；内容由对话框参数决定，不持有数据。
 */
public class BindPhoneRepeatViewModel extends ViewModel {
}
