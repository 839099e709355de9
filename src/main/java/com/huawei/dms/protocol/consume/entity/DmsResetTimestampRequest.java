/*
 * Wraps one DmsResetTimestampConfig; the config stays null until it is set.
 */
package com.huawei.dms.protocol.consume.entity;

public class DmsResetTimestampRequest {

    private DmsResetTimestampConfig config;

    public DmsResetTimestampConfig getConfig() {
        return config;
    }

    public void setConfig(DmsResetTimestampConfig config) {
        this.config = config;
    }
}
