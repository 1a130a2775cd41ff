package account;

import android.text.TextUtils;

import com.pridelor.libbase.login.UserInfoManager;

/**
 * The account whose notes are being read or synced. It follows the signed-in user
 * (UserInfoManager's openId) unless a user was set here for this process.
 */
public class UserAccountManager {

    private static final UserAccountManager INSTANCE = new UserAccountManager();

    private volatile String currentUserId;

    public static UserAccountManager getInstance() {
        return INSTANCE;
    }

    /**
     * Makes userId the current account. With save, it is also stored as the signed-in user's
     * openId; without, it holds for this process only.
     */
    public void setCurrentUser(String userId, boolean save) {
        currentUserId = userId;
        if (save) {
            UserInfoManager.getInstance().setOpenId(userId);
        }
    }

    public String getCurrentUser() {
        String id = currentUserId;
        return TextUtils.isEmpty(id) ? UserInfoManager.getInstance().getOpenId() : id;
    }
}
