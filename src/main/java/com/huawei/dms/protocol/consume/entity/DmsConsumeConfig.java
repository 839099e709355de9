/*
 * Holds the consumer's pull settings and is bound to JSON. Jackson reads most fields under
 * snake_case names, ignores unknown properties, and converts the consume mode through custom
 * serializers. Fields without a JSON name, msPullTime and longPoll, bind under their bean names.
 * Setting the long-pull wait also switches long-poll mode on. getBroadcastGroup derives a
 * per-consumer group name from the consume id.
 */
package com.huawei.dms.protocol.consume.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.huawei.dms.protocol.ProtocolConstant;

import java.util.List;

/**
 * @Description: dms consume config define
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DmsConsumeConfig {

    /**
     * These defaults are counts or milliseconds as named. CONSUME_MAX_BYTES is 524288 bytes.
     */
    private static final int CONSUME_MAX_RECORDS = 10;

    private static final int CONSUME_PULL_TIME_MS = 3 * 1000;

    private static final int CONSUME_ACK_WAIT_MS = 15 * 1000;

    private static final int CONSUME_MAX_BYTES = 512 * 1024;

    private static final int LONG_PULL_TIME_MS = 1000;

    /**
     * 消费拉取消息的最大条数，默认10条
     */
    @JsonProperty("max_msgs")
    private int maxRecords = CONSUME_MAX_RECORDS;

    /**
     * 消费拉取的等待时间，默认3000ms
     */
    private int msPullTime = CONSUME_PULL_TIME_MS;

    /**
     * 消费等待消息commit的时间，默认15000ms
     */
    @JsonProperty("ack_wait")
    private int msWaitCommit = CONSUME_ACK_WAIT_MS;

    /**
     * 消费拉取消息最大字节数，默认512*1024
     */
    @JsonProperty("max_bytes")
    private int maxBytes = CONSUME_MAX_BYTES;

    /**
     * 是否开启重试队列
     */
    @JsonProperty("dl_enable")
    private boolean dlEnable = true;

    /**
     * 消息最大重试次数，默认0
     */
    @JsonProperty("dl_receives")
    private int dlReveives;

    /**
     * 消费体中增加属性的限定
     */
    @JsonProperty("attr")
    private List<String> attrFilterList;

    /**
     * 消费指定消息标签的list
     */
    @JsonProperty("tag")
    private List<String> tagList;

    /**
     * tag方式选择：or，and
     */
    @JsonProperty("tag_type")
    private String tagType = ProtocolConstant.CONSUME_TAG_TYPE_OR;

    /**
     * consume longPoll 模式
     */
    private boolean longPoll = false;

    /**
     * consume longPull mode when no message please wait millisecond default 1000
     */
    @JsonProperty("time_wait")
    private int longPullTime = LONG_PULL_TIME_MS;

    /**
     * 消费者组生成的consumeId，消费的请求必需携带此ID
     */
    @JsonProperty("consume_id")
    private String consumeId;

    /**
     * 消费模式：多播，广播
     */
    @JsonProperty("consume_mode")
    @JsonDeserialize(using = DmsConsumeModeDeserializer.class)
    @JsonSerialize(using = DmsConsumeModeSerializer.class)
    private ConsumeMode consumeMode = ConsumeMode.MULTICAST;

    /**
     * Auto-commit is on by default, and the JSON property is named auto_commit.
     */
    @JsonProperty("auto_commit")
    private boolean autoCommit = true;

    public int getLongPullTime() {
        return longPullTime;
    }

    /**
     * Setting the wait also turns long-poll mode on. A later call to setLongPoll(false) turns it
     * back off, so the order of calls decides the final mode.
     */
    public void setLongPullTime(int longPullTime) {
        this.longPullTime = longPullTime;
        this.longPoll = true;
    }

    public boolean isLongPoll() {
        return longPoll;
    }

    public void setLongPoll(boolean longPoll) {
        this.longPoll = longPoll;
    }

    public int getMaxRecords() {
        return maxRecords;
    }

    /**
     * None of these setters validate their input. Zero or negative counts, times and sizes are
     * stored as given.
     */
    public void setMaxRecords(int maxRecords) {
        this.maxRecords = maxRecords;
    }

    public int getMsPullTime() {
        return msPullTime;
    }

    public void setMsPullTime(int msPullTime) {
        this.msPullTime = msPullTime;
    }

    public int getMaxBytes() {
        return maxBytes;
    }

    public void setMaxBytes(int maxBytes) {
        this.maxBytes = maxBytes;
    }

    public int getMsWaitCommit() {
        return msWaitCommit;
    }

    public void setMsWaitCommit(int msWaitCommit) {
        this.msWaitCommit = msWaitCommit;
    }

    public List<String> getAttrFilterList() {
        return attrFilterList;
    }

    public void setAttrFilterList(List<String> attrFilterList) {
        this.attrFilterList = attrFilterList;
    }

    public List<String> getTagList() {
        return tagList;
    }

    public void setTagList(List<String> tagList) {
        this.tagList = tagList;
    }

    public String getTagType() {
        return tagType;
    }

    /**
     * The value is not checked against CONSUME_TAG_TYPE_OR or CONSUME_TAG_TYPE_AND, so any string
     * is stored.
     */
    public void setTagType(String tagType) {
        this.tagType = tagType;
    }

    public boolean isDlEnable() {
        return dlEnable;
    }

    public void setDlEnable(boolean dlEnable) {
        this.dlEnable = dlEnable;
    }

    public int getDlReveives() {
        return dlReveives;
    }

    /**
     * The misspelled name becomes the bean property name. Callers must use it as written.
     */
    public void setDlReveives(int dlReveives) {
        this.dlReveives = dlReveives;
    }

    public String getConsumeId() {
        return consumeId;
    }

    public void setConsumeId(String consumeId) {
        this.consumeId = consumeId;
    }

    public ConsumeMode getConsumeMode() {
        return consumeMode;
    }

    /**
     * A null mode is stored. DmsConsumeModeSerializer would then fail when it calls ordinal().
     */
    public void setConsumeMode(ConsumeMode consumeMode) {
        this.consumeMode = consumeMode;
    }

    /**
     * Here is an example. Group g1 with consume id c9 gives g1#c9; with no consume id set, it
     * gives g1#null.
     */
    public String getBroadcastGroup(String group) {
        return group + "#" + getConsumeId();
    }

    public boolean isAutoCommit() {
        return autoCommit;
    }

    public void setAutoCommit(boolean autoCommit) {
        this.autoCommit = autoCommit;
    }

}
