/*
 * Carries the three storage figures as public long fields with matching accessors. The class never
 * computes one figure from the others, so usableCapacity is whatever was set, not capacity minus
 * useCapacity.
 */
package com.pridelor.sync.http.entity;

/**
 * The user's cloud storage in MB: the total, the used part and what is left.
 */
public class UserCapacityBean {

    public long capacity;
    public long useCapacity;
    public long usableCapacity;

    public UserCapacityBean() {
    }

    /**
     * Takes the figures in field order: total, used, left.
     */
    public UserCapacityBean(long capacity, long useCapacity, long usableCapacity) {
        this.capacity = capacity;
        this.useCapacity = useCapacity;
        this.usableCapacity = usableCapacity;
    }

    public long getCapacity() {
        return capacity;
    }

    public void setCapacity(long capacity) {
        this.capacity = capacity;
    }

    public long getUseCapacity() {
        return useCapacity;
    }

    public void setUseCapacity(long useCapacity) {
        this.useCapacity = useCapacity;
    }

    public long getUsableCapacity() {
        return usableCapacity;
    }

    public void setUsableCapacity(long usableCapacity) {
        this.usableCapacity = usableCapacity;
    }

    @Override
    public String toString() {
        // Prints the raw numbers with their field names, e.g. UserCapacityBean{capacity=1024,
        // useCapacity=300, usableCapacity=724}.
        return "UserCapacityBean{capacity=" + capacity + ", useCapacity=" + useCapacity
                + ", usableCapacity=" + usableCapacity + '}';
    }
}
