/*
 * Identifies the client kind; its type code is the constant's ordinal, cast to a byte.
 */
package com.huawei.dms.protocol;

public enum ClientType {
    JAVA;
    
    public byte getTypeCode() {
        return (byte) this.ordinal();
    }
}
