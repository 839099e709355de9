/*
 * Codes the serialization format as one byte equal to the ordinal, so DMS is 0, JSON is 1 and
 * UNKNOWN is 2; getByCode returns UNKNOWN for any other byte.
 */
package com.huawei.dms.protocol.serial;

import java.util.HashMap;
import java.util.Map;

public enum SerialType
{
    DMS, JSON, UNKNOWN;
    
    public byte getTypeCode()
    {
        return (byte) this.ordinal();
    }
    
    public static SerialType getByCode(byte code)
    {
        SerialType serialType = typeMap.get(code);
        return serialType == null ? SerialType.UNKNOWN : serialType;
    }
    
    private static Map<Byte, SerialType> typeMap = new HashMap<Byte, SerialType>();
    
    static 
    {
        for (SerialType type : values())
        {
            typeMap.put((byte)type.ordinal(), type);
        }
    }

    
}
