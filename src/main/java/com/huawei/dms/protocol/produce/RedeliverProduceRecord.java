/*
 * Copy of a produce record used for redelivery, with partition and key hidden from Jackson.
 * convert builds one from any DmsProduceRecord, and convertToDmsConsumeMessage turns it into a
 * consumed message. Both methods copy the same eleven properties one by one, so a property added
 * to DmsProduceRecord is dropped unless it is added to both.
 */
package com.huawei.dms.protocol.produce;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class RedeliverProduceRecord extends DmsProduceRecord {

    /**
     * Convert {@link DmsProduceRecord} to {@link RedeliverProduceRecord} for
     * redeliver purpose.
     */
    public static RedeliverProduceRecord convert(DmsProduceRecord dmsProduceRecord) {
        RedeliverProduceRecord redeliverProduceRecord = new RedeliverProduceRecord();
        redeliverProduceRecord.setPartition(dmsProduceRecord.getPartition());
        redeliverProduceRecord.setKey(dmsProduceRecord.getKey());
        redeliverProduceRecord.setTimestamp(dmsProduceRecord.getTimestamp());
        redeliverProduceRecord.setBody(dmsProduceRecord.getBody());
        redeliverProduceRecord.setAttributes(dmsProduceRecord.getAttributes());
        redeliverProduceRecord.setTags(dmsProduceRecord.getTags());
        redeliverProduceRecord.setRedeliverTimes(dmsProduceRecord.getRedeliverTimes());
        redeliverProduceRecord.setDelayTime(dmsProduceRecord.getDelayTime());
        redeliverProduceRecord.setDeliverTime(dmsProduceRecord.getDeliverTime());
        redeliverProduceRecord.setRemainingDelayTime(dmsProduceRecord.getRemainingDelayTime());
        redeliverProduceRecord.setTargetTopicName(dmsProduceRecord.getTargetTopicName());
        return redeliverProduceRecord;
    }

    /**
     * convert {@link RedeliverProduceRecord} to {@link DmsConsumeMessage}
     */
    public DmsConsumeMessage convertToDmsConsumeMessage() {
        // DmsConsumeMessage ignores partition and key in JSON and omits a null timestamp. Those
        // values are kept on the object but are not all present in its serialized form.
        DmsConsumeMessage dmsConsumeMessage = new DmsConsumeMessage();
        dmsConsumeMessage.setPartition(getPartition());
        dmsConsumeMessage.setKey(getKey());
        dmsConsumeMessage.setTimestamp(getTimestamp());
        dmsConsumeMessage.setBody(getBody());
        dmsConsumeMessage.setAttributes(getAttributes());
        dmsConsumeMessage.setTags(getTags());
        dmsConsumeMessage.setRedeliverTimes(getRedeliverTimes());
        dmsConsumeMessage.setDelayTime(getDelayTime());
        dmsConsumeMessage.setDeliverTime(getDeliverTime());
        dmsConsumeMessage.setRemainingDelayTime(getRemainingDelayTime());
        dmsConsumeMessage.setTargetTopicName(getTargetTopicName());
        return dmsConsumeMessage;
    }
    
    /**
     * Left out of this class's JSON form, although both conversion methods still copy the value.
     */
    @Override
    @JsonIgnore
    public Integer getPartition() {
        return super.getPartition();
    }

    /**
     * Handled the same way as partition: it is kept on the object but left out of JSON.
     */
    @Override
    @JsonIgnore
    public String getKey() {
        return super.getKey();
    }

}
