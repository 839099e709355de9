/*
 * Frames one operation for TCP as a header (OperHead) plus an optional raw body. getBytes writes,
 * in order, the magic bytes, a 4-byte length of everything after it, a 2-byte header length, the
 * header and then the body. The byte-array constructor reads back exactly the part that follows
 * the magic and the 4-byte length. The header is held by reference, while the body is copied on
 * both get and set.
 */
package com.huawei.dms.protocol.entity;

import com.huawei.dms.protocol.Operation;
import com.huawei.dms.protocol.ProtocolConstant;
import com.huawei.dms.protocol.serial.SerialType;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

public class OperEntity {
    
    /**
     * Encoded once at class load. UTF-8 is always supported, so the catch exists only to handle
     * the checked exception.
     */
    private static byte[] tcpMagic;
    
    static {
        try {
            tcpMagic = ProtocolConstant.TCP_MAGIC.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }
    
    private OperHead head;
    
    private byte[] body;
    
    /**
     * Input must start at the 2-byte head length. If the head length is larger than the input,
     * buffer.get throws BufferUnderflowException.
     */
    public OperEntity(byte[] bytes) {
        ByteBuffer buffer = ByteBuffer.wrap(bytes);
        // Masking reads the length as unsigned, from 0 to 65535, which matches the limit checked
        // in getBytes.
        int headLen = buffer.getShort() & 0xFFFF;
        byte[] headBytes = new byte[headLen];
        buffer.get(headBytes);
        head = new OperHead(headBytes);
        
        // The body is whatever remains after the 2 length bytes and the head. When nothing
        // remains, body stays null.
        int bodyLen = bytes.length - headLen - 2;
        if (bodyLen > 0) {
            body = new byte[bodyLen];
            buffer.get(body, 0, bodyLen);
        }
    }
    
    /**
     * Body stays null until setBody is called; until then getBytes writes no body bytes.
     */
    public OperEntity(Operation oper, SerialType serialType, short clientId) {
        this.head = new OperHead(oper, serialType, clientId);
    }
    
    public void addHeadField(String key, Object value) {
        this.head.addField(key, value);
    }
    
    /**
     * The cast is unchecked, so a wrong T shows up as a ClassCastException where the caller uses
     * the result.
     */
    @SuppressWarnings("unchecked")
    public <T> T getHeadField(String key) {
        return (T) this.head.getField(key);
    }
    
    public byte[] getBody() {
        return body == null ? null : body.clone();
    }

    public void setBody(byte[] body) {
        this.body = body == null ? null : body.clone();
    }

    public OperHead getHead() {
        return head;
    }
    
    public void setHead(OperHead head) {
        this.head = head;
    }
    
    public Integer getOperId() {
        return this.head.getOperId();
    }
    
    public short getClientId() {
        return this.head.getClientId();
    }
    
    public SerialType getSerialType() {
        return this.head.getSerialType();
    }

    public byte[] getBytes() throws Exception {
        byte[] headBytes = this.head.getBytes();
        if (headBytes.length > 0xFFFF) {
            throw new IllegalArgumentException("head is longer than its 2-byte length allows: " + headBytes.length);
        }
        // Example: with an m-byte magic, a 20-byte head and a 100-byte body, the buffer is m+4+122
        // bytes and the 4-byte field holds 122.
        int bufLen = tcpMagic.length + 4 + 2 + headBytes.length + (body == null ? 0 : body.length);
        ByteBuffer buffer = ByteBuffer.allocate(bufLen);
        buffer.put(tcpMagic);
        buffer.putInt(bufLen - tcpMagic.length - 4);
        buffer.putShort((short) headBytes.length);
        buffer.put(headBytes);
        if (body != null) {
            buffer.put(this.body);
        }
        return buffer.array(); 
    }
}
