package com.pridelor.libbase.qlog.pushlog.http.entity;

import java.util.List;

/**
 * The server's log settings (GET /client/logs/config): whether logs are pushed, the push/rotation interval in
 * seconds, and which storage the upload goes to (updMeth, else the first of baseUpdMeth; 1000 = S3/MinIO,
 * 2000 = Aliyun OSS).
 */
public class LogConfig {
    private boolean logSwitch;
    private int logPushConfig;
    private int updMeth;
    private List<Integer> baseUpdMeth;

    public boolean isLogSwitch() {
        return logSwitch;
    }

    public void setLogSwitch(boolean logSwitch) {
        this.logSwitch = logSwitch;
    }

    public int getLogPushConfig() {
        return logPushConfig;
    }

    public void setLogPushConfig(int logPushConfig) {
        this.logPushConfig = logPushConfig;
    }

    public int getUpdMeth() {
        return updMeth;
    }

    public void setUpdMeth(int updMeth) {
        this.updMeth = updMeth;
    }

    public List<Integer> getBaseUpdMeth() {
        return baseUpdMeth;
    }

    public void setBaseUpdMeth(List<Integer> baseUpdMeth) {
        this.baseUpdMeth = baseUpdMeth;
    }

    @Override
    public String toString() {
        return "LogConfig{logSwitch=" + logSwitch + ", logPushConfig=" + logPushConfig + ", updMeth=" + updMeth
                + ", baseUpdMeth=" + baseUpdMeth + '}';
    }
}
