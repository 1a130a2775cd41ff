package qcom.common.network;

/**
 * Holds the ApiClient set up by NetworkManager.init (null before).
 */
public class ConfigRegistry {
    private static final ConfigRegistry INSTANCE = new ConfigRegistry();
    private volatile ApiClient apiClient;

    public static ConfigRegistry getInstance() {
        return INSTANCE;
    }

    public ApiClient getApiClient() {
        return apiClient;
    }

    void setApiClient(ApiClient apiClient) {
        this.apiClient = apiClient;
    }
}
