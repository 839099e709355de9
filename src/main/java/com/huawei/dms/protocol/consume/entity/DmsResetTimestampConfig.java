/*
 * Holds the reset-to-timestamp settings as strings. isForce turns the force flag into a boolean.
 */
package com.huawei.dms.protocol.consume.entity;

public class DmsResetTimestampConfig {

    /**
     * 时间戳
     */
    private String timestamp;

    /**
     * true时，表示强制重置offset
     */
    private String force = "false";

    public String getTimestamp() {
        return timestamp;
    }

    /**
     * The timestamp is kept as an unparsed string. No format check happens here.
     */
    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getForce() {
        return force;
    }

    public void setForce(String force) {
        this.force = force;
    }

    /**
     * Only the exact lower-case "true" counts. For example, "TRUE", "yes" or null all give false.
     */
    public boolean isForce() {
        if (Boolean.TRUE.toString().equals(force)) {
            return true;
        }
        return false;
    }

}
