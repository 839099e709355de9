/*
 * Reads a consume mode that arrives as a JSON number. In ConsumeEntityJsonTest, consume_mode 2
 * reads as BROADCAST_LATEST, and 3 ends in a ProtocolException with code 40005.
 */
package com.huawei.dms.protocol.consume.entity;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;

/**
 * Reads the ordinal written by DmsConsumeModeSerializer; unknown numbers are refused by
 * ConsumeMode.valueOf(Integer).
 */
public class DmsConsumeModeDeserializer extends JsonDeserializer<ConsumeMode> {

    @Override
    public ConsumeMode deserialize(JsonParser p, DeserializationContext ctxt)
            throws IOException, JsonProcessingException {
        // getIntValue expects a numeric token, so a mode sent as a JSON string makes Jackson fail
        // before valueOf is reached.
        return ConsumeMode.valueOf(p.getIntValue());
    }

}
