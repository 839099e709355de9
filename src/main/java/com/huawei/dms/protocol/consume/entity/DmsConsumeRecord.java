/*
 * Represents one consumed message. It carries a commit handler and the produced message, plus
 * bookkeeping such as offset, raw bytes, sizes, failure and redelivery counts, an opaque store
 * object and a load tick. Jackson's @JsonIgnore drops each bookkeeping field together with its
 * getter and setter, so only handler and message are read or written as JSON.
 */
package com.huawei.dms.protocol.consume.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.huawei.dms.protocol.produce.DmsProduceRecord;

public class DmsConsumeRecord {

    /**
     * DmsCommitResult matches this handler against the handlers in a commit request.
     */
    private String handler;

    private DmsProduceRecord message;

    @JsonIgnore
    private long offset;

    @JsonIgnore
    private int messageByteSize;
    
    @JsonIgnore
    private int keyByteSize;

    @JsonIgnore
    private byte[] messageBytes;

    @JsonIgnore
    private byte[] keyBytes;

    /**
     * This field starts at 0. It is raised by incFailedCount or overwritten by setFailedCount.
     */
    @JsonIgnore
    private int failedCount;

    /**
     * This is boxed, so null means the value was never set. It is distinct from zero.
     */
    @JsonIgnore
    private Integer redeliverTimes;

    /**
     * This is held as a plain Object. Callers must cast it to the type they stored.
     */
    @JsonIgnore
    private Object storeRecord;

    /**
     * 消息从存储设备加载到内存中的系统时间tick(用于计算消息在内存中存在的时间)
     */
    @JsonIgnore
    private long msLoadTick;
    
    /**
     * This is set only through its setter and defaults to 0.
     */
    @JsonIgnore
    private long tagFilterMsgCount = 0;
    
    public DmsConsumeRecord() {
    }
    
    /**
     * Only the store object is set. All other fields keep their defaults.
     */
    public DmsConsumeRecord(Object storeRecord){
        this.storeRecord = storeRecord;
    }

    public String getHandler() {
        return handler;
    }

    public void setHandler(String handler) {
        this.handler = handler;
    }

    public DmsProduceRecord getMessage() {
        return message;
    }

    public void setMessage(DmsProduceRecord message) {
        this.message = message;
    }

    public long getOffset() {
        return offset;
    }

    public void setOffset(long offset) {
        this.offset = offset;
    }

    public int getMessageByteSize() {
        return messageByteSize;
    }

    /**
     * The sizes are stored separately from the byte arrays, and nothing keeps them in step with
     * the array lengths.
     */
    public void setMessageByteSize(int messageByteSize) {
        this.messageByteSize = messageByteSize;
    }

    public byte[] getMessageBytes() {
        return messageBytes;
    }

    public int getKeyByteSize() {
        return keyByteSize;
    }

    public void setKeyByteSize(int keyByteSize) {
        this.keyByteSize = keyByteSize;
    }

    /**
     * Stores the caller's array reference. Later changes to the array are visible through the
     * record.
     */
    public void setMessageBytes(byte[] messageBytes) {
        this.messageBytes = messageBytes;
    }

    public int getFailedCount() {
        return this.failedCount;
    }

    /**
     * This is a pre-increment, so it returns the new value. A count of 0 becomes 1 and the call
     * returns 1.
     */
    public int incFailedCount() {
        return ++this.failedCount;
    }

    public void setFailedCount(int failedCount) {
        this.failedCount = failedCount;
    }

    public Object getStoreRecord() {
        return storeRecord;
    }

    public void setStoreRecord(Object storeRecord) {
        this.storeRecord = storeRecord;
    }

    public byte[] getKeyBytes() {
        return keyBytes;
    }

    public void setKeyBytes(byte[] keyBytes) {
        this.keyBytes = keyBytes;
    }

    public long getMsLoadTick() {
        return msLoadTick;
    }

    public void setMsLoadTick(long msLoadTick) {
        this.msLoadTick = msLoadTick;
    }

    public Integer getRedeliverTimes() {
        return redeliverTimes;
    }

    public void setRedeliverTimes(Integer redeliverTimes) {
        this.redeliverTimes = redeliverTimes;
    }

    public long getTagFilterMsgCount() {
        return tagFilterMsgCount;
    }

    public void setTagFilterMsgCount(long tagFilterMsgCount) {
        this.tagFilterMsgCount = tagFilterMsgCount;
    }

    @Override
    public String toString() {
        // The output leaves out the message, the key and the byte arrays, and prints storeRecord
        // through its own toString.
        return "DmsConsumeRecord [handler=" + handler + ", offset=" + offset + ", messageByteSize=" + messageByteSize
                + ", failedCount=" + failedCount + ", storeRecord=" + storeRecord + "]";
    }

}
