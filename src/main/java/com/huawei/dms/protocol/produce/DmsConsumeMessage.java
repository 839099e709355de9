package com.huawei.dms.protocol.produce;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * Message consumed from dms server. {@link partition}, {@link key} are all ignored
 * during serialization and deserialization. {@link timestamp} is ignored when
 * null.
 * 
 *
 */
public class DmsConsumeMessage extends DmsProduceRecord {

    /**
     * Partition and key are hidden from JSON so that consumed messages never carry them.
     */
    @Override
    @JsonIgnore
    public Integer getPartition() {
        return super.getPartition();
    }

    @Override
    @JsonIgnore
    public String getKey() {
        return super.getKey();
    }

    /**
     * The timestamp is omitted from JSON when none is set.
     */
    @Override
    @JsonInclude(value = JsonInclude.Include.NON_NULL)
    public Long getTimestamp() {
        return super.getTimestamp();
    }
}
