/*
 * Keeps a phone-number field grouped as 3-4-4 digits with spaces while the user types, and reports
 * the space-free number and whether it is valid to an optional listener. afterTextChanged strips
 * the spaces and regroups the rest with format. It writes the result back into the Editable only
 * when the text differs, then calls the listener.
 */
package phoneinput;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 手机号输入框监听：按 3-4-4 加空格显示，回调去掉空格后的号码及其是否有效。
 */
public class PhoneInputWatcher implements TextWatcher {
    private PhoneInputListener listener;
    /**
     * Set only while afterTextChanged rewrites the text. The replace call fires this watcher
     * again, and the flag makes that nested call return at once.
     */
    private boolean formatting;

    public void setListener(PhoneInputListener listener) {
        this.listener = listener;
    }

    /**
     * 去掉号码中的空格
     */
    public String normalizePhone(String phone) {
        if (phone == null) {
            return "";
        }
        return phone.replace(" ", "");
    }

    public static boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    public static String format(String digits) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            // Spaces go before the 4th and 8th characters, so "13812345678" becomes "138 1234
            // 5678". Three characters or fewer get no space.
            if (i == 3 || i == 7) {
                sb.append(' ');
            }
            sb.append(digits.charAt(i));
        }
        return sb.toString();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (formatting) {
            return;
        }
        String phone = normalizePhone(s.toString());
        String formatted = format(phone);
        if (!formatted.equals(s.toString())) {
            formatting = true;
            s.replace(0, s.length(), formatted);
            formatting = false;
        }
        if (listener != null) {
            listener.onPhoneChanged(phone, isValidPhone(phone));
        }
    }
}
