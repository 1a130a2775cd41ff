package phoneinput;

/**
 * 手机号输入变化回调
 */
public interface PhoneInputListener {
    /**
     * @param phone   去掉分隔空格后的号码
     * @param isValid 是否为 11 位、以 1 开头的手机号
     */
    void onPhoneChanged(String phone, boolean isValid);
}
