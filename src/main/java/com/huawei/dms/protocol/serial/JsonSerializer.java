/*
 * Implements the Serializer contract for JSON by passing each call to JsonUtils. The
 * three-argument deserialize reads a collection whose element type is given separately, as
 * SerializeManagerTest does with List and DmsCommitItem.
 */
package com.huawei.dms.protocol.serial;

import com.huawei.dms.protocol.utils.JsonUtils;

public class JsonSerializer implements Serializer
{
    @Override
    public byte[] serialize(Object object) throws Exception
    {
        return JsonUtils.writeValueAsBytes(object);
    }
    
    @Override
    public <T> T deserialize(byte[] bytes, Class<T> clazz) throws Exception
    {
        return JsonUtils.readValue(bytes, clazz);
    }
    
    @Override
    public <T> T deserialize(byte[] bytes, Class<?> collectionClass, Class<?> elementClass) throws Exception
    {
        return JsonUtils.readValue(bytes, collectionClass, elementClass);
    }
}
