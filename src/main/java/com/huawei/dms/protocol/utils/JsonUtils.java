/*
 * Thin static wrappers around one shared Jackson ObjectMapper, covering reads from bytes, streams
 * and strings, writes to bytes, strings and streams, and object-to-object conversion. The mapper
 * is configured once in a static block when the class loads, before any wrapper can use it.
 * Jackson treats an ObjectMapper as usable from many threads once configuration is finished, so it
 * should not be configured again at runtime.
 */
package com.huawei.dms.protocol.utils;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.InputStream;
import java.io.OutputStream;

public class JsonUtils
{
    public static final ObjectMapper OBJ_MAPPER = new ObjectMapper();
    
    /**
     * <p>
     * Description: 序列化配置的对象
     * </p>
     */
    static
    {
        // With this off, a backslash may only come before the escapes that JSON defines; any other
        // escaped character makes parsing fail.
        OBJ_MAPPER.configure(JsonParser.Feature.ALLOW_BACKSLASH_ESCAPING_ANY_CHARACTER, false);
    }
    
    public static <T> T readValue(byte[] src, Class<T> valueType) throws Exception
    {
        return OBJ_MAPPER.readValue(src, valueType);
    }
    
    public static <T> T readValue(InputStream is, Class<T> valueType) throws Exception
    {
        return OBJ_MAPPER.readValue(is, valueType);
    }

    public static <T> T readValue(byte[] bytes, Class<?> collectionClass, Class<?> elementClass) throws Exception
    {
        // For example, List.class and Foo.class give the type List<Foo>, so each element is bound
        // as Foo and not as a map.
        JavaType javaType = OBJ_MAPPER.getTypeFactory().constructParametricType(collectionClass, elementClass);  
        return OBJ_MAPPER.readValue(bytes, javaType);  
    }
    
    public static <T> T readValue(InputStream is, JavaType valueType) throws Exception
    {
        return OBJ_MAPPER.readValue(is, valueType);
    }

    public static <T> T readValue(String content, Class<T> valueType) throws Exception
    {
        return OBJ_MAPPER.readValue(content, valueType);
    }
    
    public static byte[] writeValueAsBytes(Object value) throws Exception
    {
        return OBJ_MAPPER.writeValueAsBytes(value);
    }
    
    public static String writeValueAsString(Object value) throws JsonProcessingException, JsonMappingException
    {
        return OBJ_MAPPER.writeValueAsString(value);
    }
    
    public static <T> T convertValue(Object fromValue, Class<T> toValueType) throws Exception
    {
        return OBJ_MAPPER.convertValue(fromValue, toValueType);
    }
    
    public static void writeValue(OutputStream out, Object value) throws Exception
    {
        OBJ_MAPPER.writeValue(out, value);
    }
}
