/*
 * Writes a commit item's Boolean status as the success or fail string, the inverse of
 * DmsCommitStatusDeserializer, so a request that is written and then read back keeps each item's
 * status.
 */
package com.huawei.dms.protocol.consume.entity;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;

/**
 * Writes the commit status as success or fail, matching DmsCommitStatusDeserializer.
 */
public class DmsCommitStatusSerializer extends JsonSerializer<Boolean> {

    @Override
    public void serialize(Boolean value, JsonGenerator gen, SerializerProvider serializers)
            throws IOException, JsonProcessingException {
        gen.writeString(value ? DmsCommitItem.SUCC : DmsCommitItem.FAIL);
    }

}
