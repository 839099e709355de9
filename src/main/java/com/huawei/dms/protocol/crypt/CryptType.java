/*
 * Maps each encryption kind to a one-byte code equal to its declaration position, and back again.
 * Reordering or inserting constants changes every code.
 */
package com.huawei.dms.protocol.crypt;

import java.util.HashMap;
import java.util.Map;

/**
 * Define all available encrypt type.
 *
 */
public enum CryptType {

    /*
     * Total 4 kind of encrypt type.
     */
    PLAINTEXT, PAAS, WCC, CBB, UNKNOWN;
    
    private static Map<Byte, CryptType> typeMap = new HashMap<Byte, CryptType>();
    static {
        for(CryptType type : CryptType.values()) {
            typeMap.put((byte) type.ordinal(), type);
        }
    }
    
    public byte getTypeCode() {
        return (byte) ordinal();
    }
    
    /**
     * Any code that has no entry, including a negative byte, resolves to UNKNOWN instead of null.
     */
    public static CryptType getByCode(byte code) {
        CryptType type = typeMap.get(code);
        return type == null ? UNKNOWN : type;
    }
}
