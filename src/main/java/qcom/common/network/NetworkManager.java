package qcom.common.network;

import android.content.Context;

import qcom.zhouyou.http.EasyHttp;

/**
 * Start-up of the maker's common network layer: the first init creates the ApiClient for the app id and channel and
 * puts its sign interceptor into the HTTP client; later calls keep it.
 */
public class NetworkManager {
    private static final NetworkManager INSTANCE = new NetworkManager();
    private boolean debugMode;

    public static NetworkManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context, String appId, String channel) {
        if (ConfigRegistry.getInstance().getApiClient() != null) {
            return;
        }
        ApiClient client = new ApiClient(appId, channel);
        ConfigRegistry.getInstance().setApiClient(client);
        EasyHttp.getInstance().addInterceptor(client.getInterceptor());
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public boolean isDebugMode() {
        return debugMode;
    }
}
