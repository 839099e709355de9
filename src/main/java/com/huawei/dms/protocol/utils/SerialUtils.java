/*
 * Encodes a flat map of String keys to Integer, Long, String or Boolean values into a
 * length-prefixed byte array, and decodes it back. objToBytes first turns each value into a tagged
 * blob: the first byte is the FieldType code, and the rest is a big-endian number, a UTF-8 string
 * or a 0/1 flag. bytesToObject reverses that. mapToByte sizes the buffer in one pass and writes it
 * in a second, and bytesToMap reads entries until the input is used up.
 */
package com.huawei.dms.protocol.utils;

import com.huawei.dms.protocol.serial.FieldType;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SerialUtils
{
    /**
     * Cache of sorted fields for each class. Concurrent first calls for one class may each compute
     * the array, and the last put wins.
     */
    private static Map<Class<?>, Field[]> classFieldMap = new ConcurrentHashMap<Class<?>, Field[]>();
    
    // 将int转为高字节在前，低字节在后的byte数组
    public static byte[] intToBytes(int value)
    {
        byte[] buffer = new byte[4];
        buffer[0] = (byte) ((value >> 24) & 0xff);
        buffer[1] = (byte) ((value >> 16) & 0xff);
        buffer[2] = (byte) ((value >> 8) & 0xff);
        buffer[3] = (byte) (value & 0xff);
        return buffer;
    }

    public static byte[] longToBytes(long value)
    {
        byte[] buffer = new byte[8];
        for (int i = 0; i < 8; i++)
        {
            // The shift runs from 56 for i = 0 down to 0 for i = 7, so the most significant byte
            // comes first.
            int offset = 64 - (i + 1) * 8;
            buffer[i] = (byte) ((value >> offset) & 0xff);
        }
        return buffer;
    }
    
    // 获取并缓存对象类的排序字段
    public static byte[] serialize(Object obj)
    {
        Field[] fields = classFieldMap.get(obj.getClass());
        if (fields == null)
        {
            fields = ReflectUtils.getSortedFields(obj.getClass());
            classFieldMap.put(obj.getClass(), fields);
        }
        
        return null;
    }
    
    /**
     * A null key or value fails with NullPointerException. A value of any type other than the four
     * that objToBytes handles throws UnsupportedOperationException.
     */
    public static byte[] mapToByte(Map<String, Object> map) throws UnsupportedEncodingException
    {
        if (map == null)
        {
            throw new IllegalArgumentException("map cannot be null");
        }

        int len = 0;
        Map<String, byte[]> objByteMap = new HashMap<String, byte[]>();
        for (Map.Entry<String, Object> entry : map.entrySet())
        {
            byte[] objBytes = objToBytes(entry.getValue());
            objByteMap.put(entry.getKey(), objBytes);
            int keyLength = entry.getKey().getBytes("UTF-8").length;
            // The 4 covers the two 2-byte length prefixes. For key "a" and Integer 5, the value
            // blob is 1 tag byte plus 4 bytes, so the entry adds 4 + 1 + 5 = 10.
            len += 4 + keyLength + objBytes.length;
            // Each length is written in 2 bytes and read back unsigned, so neither may pass 65535.
            if (Math.max(keyLength, objBytes.length) > 0xFFFF)
            {
                throw new IllegalArgumentException("key or value of " + entry.getKey() + " is longer than 65535 bytes");
            }
        }
        
        ByteBuffer buffer = ByteBuffer.allocate(len);
        
        // The second pass walks the same unchanged map, so the entries written match those
        // measured and the buffer is filled exactly to len.
        for (Map.Entry<String, Object> entry : map.entrySet())
        {
            byte[] key = entry.getKey().getBytes("UTF-8");
            // Casting to short keeps the low 16 bits. The check above keeps each length in range,
            // so the reader's unsigned mask restores it.
            buffer.putShort((short)key.length).put(key);
            byte[] value = objByteMap.get(entry.getKey());
            buffer.putShort((short)value.length).put(value);
        }
        
        return buffer.array();
    }
    
    /**
     * An empty array gives an empty map. Input that ends inside an entry throws
     * BufferUnderflowException, and a repeated key keeps its last value.
     */
    public static Map<String, Object> bytesToMap(byte[] bytes) throws UnsupportedEncodingException
    {
        if (bytes == null)
        {
            throw new IllegalArgumentException("bytes cannot be null or empty");
        }
        Map<String, Object> map = new HashMap<String, Object>(); 
        ByteBuffer buffer = ByteBuffer.wrap(bytes);
        while (buffer.hasRemaining())
        {
            // Masking with 0xFFFF reads the prefix as unsigned, so 0xFFFF decodes as 65535 and not
            // as -1.
            int keyLen = buffer.getShort() & 0xFFFF;
            byte[] key = new byte[keyLen];
            buffer.get(key);
            
            int valueLen = buffer.getShort() & 0xFFFF;
            byte[] value = new byte[valueLen];
            buffer.get(value);
            map.put(new String(key, "UTF-8"), bytesToObject(value));
        }
        return map;
    }
    
    public static byte[] objToBytes(Object obj) throws UnsupportedEncodingException
    {
        // Matches the exact runtime class name against the FieldType names. A class that matches
        // none becomes OBJECT and reaches the default branch.
        FieldType objFieldType = FieldType.getByType(obj.getClass().getName());
        switch (objFieldType)
        {
            case INTEGER :
            {
                byte[] intBytes = intToBytes(((Integer)obj).intValue());
                byte[] objBytes = new byte[1 + intBytes.length];
                objBytes[0] = objFieldType.getTypeByte();
                System.arraycopy(intBytes, 0, objBytes, 1, intBytes.length);
                return objBytes;
            }
            case LONG :
            {
                byte[] longBytes = longToBytes(((Long)obj).longValue());
                byte[] objBytes = new byte[1 + longBytes.length];
                objBytes[0] = objFieldType.getTypeByte();
                System.arraycopy(longBytes, 0, objBytes, 1, longBytes.length);
                return objBytes;
            }
            case STRING :
            {
                byte[] strBytes = ((String)obj).getBytes("UTF-8");
                byte[] objBytes = new byte[1 + strBytes.length];
                objBytes[0] = objFieldType.getTypeByte();
                System.arraycopy(strBytes, 0, objBytes, 1, strBytes.length);
                return objBytes;
            }
            case BOOLEAN:
            {
                byte[] boolBytes = new byte[1];
                boolBytes[0]  = ((Boolean)obj).booleanValue() ? (byte)1 : (byte)0;
                byte[] objBytes = new byte[1 + boolBytes.length];
                objBytes[0] = objFieldType.getTypeByte();
                System.arraycopy(boolBytes, 0, objBytes, 1, boolBytes.length);
                return objBytes;
            }
            default :
            {
                throw new UnsupportedOperationException("objToBytes failed for type: " + obj.getClass().getCanonicalName());
            }
        }
    }
    
    /**
     * Expects a tagged blob from objToBytes; an empty array throws BufferUnderflowException when
     * the tag is read.
     */
    public static Object bytesToObject(byte[] bytes) throws UnsupportedEncodingException
    {
        ByteBuffer buffer = ByteBuffer.wrap(bytes);
        FieldType objFieldType = FieldType.getByByte(buffer.get());
        switch (objFieldType)
        {
            case INTEGER :
            {
                return buffer.getInt();
            }
            case LONG :
            {
                return buffer.getLong();
            }
            case STRING :
            {
                // Takes the string length from the whole backing array, which is the wrapped
                // input, minus the tag byte.
                int len = buffer.array().length - 1;
                byte[] strBytes = new byte[len];
                buffer.get(strBytes, 0, len);
                return new String(strBytes, "UTF-8");
            }
            case BOOLEAN:
            {
                // Any byte other than 1 decodes as false.
                return buffer.get() == 1;
            }
            default :
            {
                throw new UnsupportedOperationException("objToBytes failed for type: " + objFieldType.getType());
            }
        }
    }
}
