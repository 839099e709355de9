/*
 * Holds integer status codes for TCP replies, numbered the same way as HTTP statuses.
 */
package com.huawei.dms.protocol;

public class DmsTcpStatus {
    // tcp status info
    public static final int OK = 200;
    public static final int REQUEST_ERROR = 400;
    public static final int INTERNAL_ERROR = 500;

}
