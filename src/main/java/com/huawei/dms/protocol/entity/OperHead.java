/*
 * Holds the operation header and converts it to and from bytes. The layout is a fixed 10-byte
 * prefix (serial type code, operation code, 4-byte operation id, version, client type, 2-byte
 * client id) followed by the extension map as serialized by SerialUtils. Operation ids come from a
 * class-wide counter that all instances share. getBytes and the byte-array constructor must keep
 * the same field order, because no markers separate the fields.
 */
package com.huawei.dms.protocol.entity;

import com.huawei.dms.protocol.Operation;
import com.huawei.dms.protocol.serial.SerialType;
import com.huawei.dms.protocol.utils.SerialUtils;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class OperHead {
    
    private static final byte CLIENT_VERSION = 1;
    
    private static final byte CLIENT_TYPE = 1;
    
    /**
     * incrementAndGet is atomic, so concurrent constructions get distinct ids until the int wraps
     * to negative past Integer.MAX_VALUE.
     */
    private static AtomicInteger idGen = new AtomicInteger(0);
    
    private SerialType serialType;
    
    private Operation oper;
    
    /**
     * Field initializers run for both constructors, so parsing a header from bytes also advances
     * the counter before operId is overwritten.
     */
    private int operId = idGen.incrementAndGet();
    
    private byte version = CLIENT_VERSION;
    
    private byte clientType = CLIENT_TYPE;
    
    private short clientId;
    
    /**
     * Starts empty. The byte constructor replaces it only when extension bytes follow the prefix.
     */
    private Map<String, Object> extField = new HashMap<String, Object>();

    public OperHead(Operation oper, SerialType serialType, short clientId) {
        this.oper = oper;
        this.serialType = serialType;
        this.clientId = clientId;
    }
    
    @SuppressWarnings("unchecked")
    public OperHead(byte[] bytes) {
        // The buffer reads big-endian, the ByteBuffer default, which matches what getBytes writes.
        ByteBuffer buffer = ByteBuffer.wrap(bytes);
        this.serialType = SerialType.getByCode(buffer.get());
        this.oper = Operation.getOper(buffer.get());
        this.operId = buffer.getInt();
        this.version = buffer.get();
        this.clientType = buffer.get();
        this.clientId = buffer.getShort();
        try {
            // 10 is the fixed prefix length. For example, 25 input bytes leave 15 bytes for the
            // extension map.
            int extLen = bytes.length - 10;
            if (extLen > 0) {
                byte[] extBytes = new byte[extLen];
                buffer.get(extBytes, 0, extLen);
                extField = SerialUtils.bytesToMap(extBytes);
            }
        } catch (UnsupportedEncodingException e) {
        	// Only the message is kept; the original exception is not attached as the cause.
        	throw new IllegalArgumentException(e.getMessage());
        }
    }
    
    public void addField(String key, Object value) {
        this.extField.put(key, value);
    }
    
    public Object getField(String key) {
        return this.extField.get(key);
    }
    
    public SerialType getSerialType() {
        return serialType;
    }

    public void setSerialType(SerialType serialType) {
        this.serialType = serialType;
    }

    public Operation getOper() {
        return oper;
    }

    public void setOper(Operation oper) {
        this.oper = oper;
    }

    public byte getClientType() {
        return clientType;
    }

    public void setClientType(byte clientType) {
        this.clientType = clientType;
    }

    public Map<String, Object> getExtField() {
        return extField;
    }

    public void setExtField(Map<String, Object> extField) {
        this.extField = extField;
    }

    public byte getVersion() {
        return version;
    }

    public void setVersion(byte version) {
        this.version = version;
    }

    public int getOperId() {
        return operId;
    }

    public void setOperId(int operId) {
        this.operId = operId;
    }
    
    public short getClientId() {
        return clientId;
    }

    public void setClientId(short clientId) {
        this.clientId = clientId;
    }

    /**
     * serialType and oper must be non-null, or the chained puts throw NullPointerException. The
     * buffer is sized exactly, so array() returns just the encoded header.
     */
    public byte[] getBytes() throws UnsupportedEncodingException {
        byte[] extFieldBytes = SerialUtils.mapToByte(extField);
        ByteBuffer buffer = ByteBuffer.allocate(10 + extFieldBytes.length);
        buffer.put(serialType.getTypeCode()).put(oper.getOperCode()).putInt(operId).
            put(version).put(clientType).putShort(clientId).put(extFieldBytes);
        
        return buffer.array();
    }
}
