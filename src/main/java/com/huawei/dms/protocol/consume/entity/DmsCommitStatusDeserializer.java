/*
 * Turns the JSON text of a commit item's status into a Boolean, with no default: the success
 * constant gives true, the fail constant gives false, and any other text raises a protocol error.
 */
package com.huawei.dms.protocol.consume.entity;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.huawei.dms.protocol.exception.ProtocolError;

import java.io.IOException;

/**
 * Reads success as true and fail as false; any other text is refused.
 */
public class DmsCommitStatusDeserializer extends JsonDeserializer<Boolean> {

    @Override
    public Boolean deserialize(JsonParser p, DeserializationContext ctxt)
            throws IOException, JsonProcessingException {
        String status = p.getText();
        // The match uses String.equals, so it is case-sensitive: "Success" would be refused.
        if (DmsCommitItem.SUCC.equals(status)) {
            return true;
        }
        if (DmsCommitItem.FAIL.equals(status)) {
            return false;
        }
        // A status such as "ok" ends here; ConsumeEntityJsonTest shows the error carries code
        // 40003 and quotes the refused value.
        throw ProtocolError.commitStatusInvalid(status);
    }

}
