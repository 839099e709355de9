/*
 * Dispatches serialization and deserialization by SerialType to a single shared JsonSerializer
 * instance. Only JSON reaches the serializer. DMS throws UnsupportedOperationException with its
 * own message, and UNKNOWN falls to the default branch, which throws naming the type.
 */
package com.huawei.dms.protocol.serial;

public class SerializeManager
{
    /**
     * One static instance is shared by every call and every thread.
     */
    private static Serializer jsonOperSerializer = new JsonSerializer();
    
    public static byte[] serialize(SerialType encodeType, Object object) throws Exception
    {
        // Switching on a null encodeType throws NullPointerException before any branch runs.
        switch (encodeType)
        {
        case DMS:
        {
            throw new UnsupportedOperationException("not supported yet!");
        }
        case JSON:
        {
            return jsonOperSerializer.serialize(object);
        }
        default:
        {
            throw new UnsupportedOperationException("unsupported encodeType: " + encodeType.name());
        }
        }
    }
    
    public static <T> T deserialize(SerialType encodeType, byte[] bytes, Class<T> clazz) throws Exception
    {
        switch (encodeType)
        {
        case DMS:
        {
            throw new UnsupportedOperationException("not supported yet!");
        }
        case JSON:
        {
            return jsonOperSerializer.deserialize(bytes, clazz);
        }
        default:
        {
            throw new UnsupportedOperationException("unsupported encodeType: " + encodeType.name());
        }
        }
    }
    
    /**
     * Builds a parameterized result, such as a collection of a given element class; the JSON path
     * passes both classes through unchanged.
     */
    public static <T> T deserialize(SerialType encodeType, byte[] bytes, Class<?> collectionClass, Class<?> elementClass) throws Exception
    {
        switch (encodeType)
        {
        case DMS:
        {
            throw new UnsupportedOperationException("not supported yet!");
        }
        case JSON:
        {
            return jsonOperSerializer.deserialize(bytes, collectionClass, elementClass);
        }
        default:
        {
            throw new UnsupportedOperationException("unsupported encodeType: " + encodeType.name());
        }
        }
    }
}
