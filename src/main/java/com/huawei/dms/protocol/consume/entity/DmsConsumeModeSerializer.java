/*
 * Writes a ConsumeMode as a JSON number instead of its name.
 */
package com.huawei.dms.protocol.consume.entity;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;

public class DmsConsumeModeSerializer extends JsonSerializer<ConsumeMode> {

    @Override
    public void serialize(ConsumeMode value, JsonGenerator gen, SerializerProvider serializers)
            throws IOException, JsonProcessingException {

        // The number is the ordinal: MULTICAST 0, BROADCAST_EARLIEST 1, BROADCAST_LATEST 2. These
        // are the keys ConsumeMode.valueOf(Integer) accepts.
        gen.writeNumber(value.ordinal());
    }

}
