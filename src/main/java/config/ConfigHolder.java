package config;

import android.app.Application;

/**
 * Holds the client-log service's settings: the application and the base URL its requests go to
 * (the log config and OSS token requests of qlog.oss.OssUploadHelper).
 */
public class ConfigHolder {

    private static volatile ConfigHolder instance;

    private Application application;
    private String baseUrl;

    public static void init(Application application) {
        getInstance().application = application;
    }

    public static ConfigHolder getInstance() {
        if (instance == null) {
            synchronized (ConfigHolder.class) {
                if (instance == null) {
                    instance = new ConfigHolder();
                }
            }
        }
        return instance;
    }

    public Application getApplication() {
        return application;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }
}
