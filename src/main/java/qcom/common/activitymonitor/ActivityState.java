package qcom.common.activitymonitor;

/**
 * Lifecycle states the application reports for each activity.
 */
public enum ActivityState {
    CREATED, STARTED, RESUMED, PAUSED, STOPPED, DESTROYED
}
