package com.pridelor.libbase.http.entity;

/**
 * Remote app config from /app/config: the "hidden functions" switch and the ICP filing code shown on the about page.
 */
public class AppConfigEntity {
    private String hidesSwitch;
    private String icpCode;

    public String getHidesSwitch() {
        return hidesSwitch;
    }

    public void setHidesSwitch(String hidesSwitch) {
        this.hidesSwitch = hidesSwitch;
    }

    public String getIcpCode() {
        return icpCode;
    }

    public void setIcpCode(String icpCode) {
        this.icpCode = icpCode;
    }

    @Override
    public String toString() {
        return "AppConfigEntity{hidesSwitch='" + hidesSwitch + "', icpCode='" + icpCode + "'}";
    }
}
