package com.pridelor.libbase.http.entity;

/**
 * Operation mode from /ad/operation/model: "ads" or "trial", the trial start (seconds) and length (seconds), the
 * channel strategy and the server's channel code.
 */
public class OperationModelEntity {
    private String operatingModel;
    private long experienceStartTime;
    private long experienceTime;
    private String trialStrategy;
    private String channelCode;

    public String getOperatingModel() {
        return operatingModel;
    }

    public long getExperienceStartTime() {
        return experienceStartTime;
    }

    public long getExperienceTime() {
        return experienceTime;
    }

    public String getTrialStrategy() {
        return trialStrategy;
    }

    public String getChannelCode() {
        return channelCode;
    }

    @Override
    public String toString() {
        return "OperationModelEntity{operatingModel='" + operatingModel + "', experienceStartTime=" + experienceStartTime
                + ", experienceTime=" + experienceTime + ", trialStrategy='" + trialStrategy + "', channelCode='"
                + channelCode + "'}";
    }
}
