/*
 * Groups VIP helpers. canUseVip is true only when the payment entry reports pay as open and
 * isUserVip, which returns the app config's trial-mode flag, is true. The static vip field is a
 * separate flag, used only through setVip and getVip, and canUseVip does not read it.
 */
package app.util3;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.galtetix.notelist.ui.dialog.AddBackgroundVipDialog;
import com.pridelor.libbase.paylibrary.PayEntryManager;
import com.pridelor.libbase.utils.AppConfigManager;

public class VipHelper {

    public static boolean vip;

    public static boolean canUseVip() {
        boolean payOpen = new PayEntryManager().isPayOpen();
        if (!payOpen) return false;
        return isUserVip();
    }

    public static void showAddBackgroundVip(FragmentManager fm) {
        // 弹窗提示付费
        AddBackgroundVipDialog.newInstance4().showDialog(fm);
    }

    public static boolean isUserVip() {
        return AppConfigManager.getInstance().isTrialMode();
    }

    public static boolean getVip() {
        return vip;
    }

    public static void setVip(boolean vip) {
        VipHelper.vip = vip;
    }

    public static void openPurchase(Context context) {
        new PayEntryManager().onEntryClick(context);
    }
}
