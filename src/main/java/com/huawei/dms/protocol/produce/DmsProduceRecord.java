/*
 * Holds one produced message as a Jackson bean whose fields are bound by name. The delivery-timing
 * fields and the target topic use snake_case names through @JsonProperty, and attributes are read
 * through MessageAttrDeserializer. In the tests this record is the element of a batch produce
 * request, and it is the source for RedeliverProduceRecord.convert and the consume message built
 * from that; both conversions carry all eleven field values unchanged.
 */
package com.huawei.dms.protocol.produce;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.List;
import java.util.Map;

/**
 * A message as a producer sends it; attributes are read as an object or as a list of name/value
 * entries.
 */
public class DmsProduceRecord {

    /**
     * Every numeric field is a wrapper type, so a field missing from the JSON stays null rather
     * than 0.
     */
    private Integer partition;

    private String key;

    private Long timestamp;

    /**
     * Declared as Object, so Jackson fills it with whatever shape the JSON holds: in the batch
     * test, "a" reads as a String and {"n":1} reads as a Map.
     */
    private Object body;

    @JsonDeserialize(using = MessageAttrDeserializer.class)
    private Map<String, Object> attributes;

    private List<String> tags;

    @JsonProperty("redeliver_times")
    private Integer redeliverTimes;

    @JsonProperty("delay_time")
    private Long delayTime;

    @JsonProperty("deliver_time")
    private Long deliverTime;

    @JsonProperty("remaining_delay_time")
    private Long remainingDelayTime;

    @JsonProperty("target_topic_name")
    private String targetTopicName;

    public Integer getPartition() {
        return partition;
    }

    public void setPartition(Integer partition) {
        this.partition = partition;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public Object getBody() {
        return body;
    }

    public void setBody(Object body) {
        this.body = body;
    }

    public Map<String, Object> getAttributes() {
        return attributes;
    }

    public void setAttributes(Map<String, Object> attributes) {
        this.attributes = attributes;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public Integer getRedeliverTimes() {
        return redeliverTimes;
    }

    public void setRedeliverTimes(Integer redeliverTimes) {
        this.redeliverTimes = redeliverTimes;
    }

    public Long getDelayTime() {
        return delayTime;
    }

    public void setDelayTime(Long delayTime) {
        this.delayTime = delayTime;
    }

    public Long getDeliverTime() {
        return deliverTime;
    }

    public void setDeliverTime(Long deliverTime) {
        this.deliverTime = deliverTime;
    }

    public Long getRemainingDelayTime() {
        return remainingDelayTime;
    }

    public void setRemainingDelayTime(Long remainingDelayTime) {
        this.remainingDelayTime = remainingDelayTime;
    }

    public String getTargetTopicName() {
        return targetTopicName;
    }

    public void setTargetTopicName(String targetTopicName) {
        this.targetTopicName = targetTopicName;
    }

}
