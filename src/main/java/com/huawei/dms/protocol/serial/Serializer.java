/*
 * Contract for turning an object into bytes and back, either as one class or as a collection of an
 * element class.
 */
package com.huawei.dms.protocol.serial;

public interface Serializer
{
    byte[] serialize(Object object) throws Exception;
    
    <T> T deserialize(byte[] bytes, Class<T> clazz) throws Exception;
    
    <T> T deserialize(byte[] bytes, Class<?> collectionClass, Class<?> elementClass) throws Exception;
}
