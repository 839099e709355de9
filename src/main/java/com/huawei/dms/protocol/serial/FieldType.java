/*
 * Maps each wire value type to a one-byte code and back, and maps a type name string to the same
 * constant. The code byte is the constant's ordinal, so BYTE is 0 and OBJECT is 7. Both static
 * lookup maps are filled once from values() when the enum loads. Both lookups fall back to OBJECT
 * for an unknown key instead of returning null.
 */
package com.huawei.dms.protocol.serial;

import com.huawei.dms.protocol.ProtocolConstant;

import java.util.HashMap;
import java.util.Map;

public enum FieldType
{
    BYTE(ProtocolConstant.BYTE_CLASS_NAME),

    INTEGER(ProtocolConstant.INTEGER_CLASS_NAME),

    LONG(ProtocolConstant.LONG_CLASS_NAME),

    FLOAT(ProtocolConstant.FLOAT_CLASS_NAME),

    DOUBLE(ProtocolConstant.DOUBLE_CLASS_NAME),

    BOOLEAN(ProtocolConstant.BOOLEAN_CLASS_NAME),

    STRING(ProtocolConstant.STRING_CLASS_NAME),

    OBJECT("object");

    private String type;

    private FieldType(String type)
    {
        this.type = type;
    }

    public String getType()
    {
        return this.type;
    }

    /**
     * Reordering or inserting constants changes every code from that point on, and bytes written
     * before the change would then read back as a different type.
     */
    public byte getTypeByte()
    {
        return (byte) this.ordinal();
    }

    private static Map<String, FieldType> typeMap = new HashMap<String, FieldType>();

    private static Map<Byte, FieldType> byteMap = new HashMap<Byte, FieldType>();

    static
    {
        for (FieldType fieldType : values())
        {
            typeMap.put(fieldType.type, fieldType);
            byteMap.put(fieldType.getTypeByte(), fieldType);
        }
    }

    public static FieldType getByType(String type)
    {
        FieldType fieldType = typeMap.get(type);
        if (fieldType == null)
        {
            fieldType = FieldType.OBJECT;
        }

        return fieldType;
    }

    public static FieldType getByByte(byte typeCode)
    {
        FieldType fieldType = byteMap.get(typeCode);
        if (fieldType == null)
        {
            fieldType = FieldType.OBJECT;
        }

        return fieldType;
    }
}
