/*
 * Checks TcpSignUtils.signRequest: it must give the same signature for an entity and for the copy
 * read back from its frame. The signature must differ once only the body changes. An empty secret
 * key must be refused with a ProtocolException of code 40010.
 */
package com.huawei.dms.protocol.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.fail;

import com.huawei.dms.protocol.Operation;
import com.huawei.dms.protocol.ProtocolConstant;
import com.huawei.dms.protocol.entity.OperEntity;
import com.huawei.dms.protocol.exception.ProtocolException;
import com.huawei.dms.protocol.serial.SerialType;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Test;

public class TcpSignUtilsTest {

    @Test
    public void signatureFollowsHeadFieldsAndBody() throws Exception {
        OperEntity entity = new OperEntity(Operation.PRODUCE, SerialType.JSON, (short) 1);
        entity.addHeadField(ProtocolConstant.AK_PARAM, "ak");
        entity.addHeadField(ProtocolConstant.TIMESTAMP_PARAM, 1700000000000L);
        entity.addHeadField(ProtocolConstant.PROJECT_ID_PARAM, "project");
        entity.setBody("{\"a\":1}".getBytes(StandardCharsets.UTF_8));
        String sign = TcpSignUtils.signRequest(entity, "sk");

        byte[] frame = entity.getBytes();
        // 11 drops the 7-byte magic and the 4-byte length, which leaves the part that
        // OperEntity(byte[]) reads.
        OperEntity received = new OperEntity(Arrays.copyOfRange(frame, 11, frame.length));
        assertEquals(sign, TcpSignUtils.signRequest(received, "sk"));
        // The head fields stay the same and only the body changes, so a different signature shows
        // that the body is part of what is signed.
        received.setBody("{\"a\":2}".getBytes(StandardCharsets.UTF_8));
        assertNotEquals(sign, TcpSignUtils.signRequest(received, "sk"));

        try {
            TcpSignUtils.signRequest(entity, "");
            fail("an empty sk was accepted");
        } catch (ProtocolException e) {
            assertEquals(40010, e.getCode());
        }
    }
}
