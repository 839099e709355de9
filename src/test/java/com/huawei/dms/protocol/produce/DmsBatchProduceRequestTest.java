/*
 * Reads a two-message batch through SerializeManager with JSON. Attributes given as an object and
 * as a list of name/value entries must end up as the same kind of map, and each body keeps its
 * JSON shape: a string stays a String and an object becomes a Map.
 */
package com.huawei.dms.protocol.produce;

import static org.junit.Assert.assertEquals;

import com.huawei.dms.protocol.serial.SerialType;
import com.huawei.dms.protocol.serial.SerializeManager;

import java.nio.charset.StandardCharsets;
import java.util.Collections;

import org.junit.Test;

public class DmsBatchProduceRequestTest {

    @Test
    public void readsAttributesAsObjectOrAsNameValueList() throws Exception {
        String json = "{\"messages\":[{\"body\":\"a\",\"attributes\":{\"k\":\"v\"},\"delay_time\":5},"
                + "{\"body\":{\"n\":1},\"attributes\":[{\"name\":\"k\",\"value\":2}],\"tags\":[\"t\"]}]}";
        DmsBatchProduceRequest request = SerializeManager.deserialize(SerialType.JSON,
                json.getBytes(StandardCharsets.UTF_8), DmsBatchProduceRequest.class);

        DmsProduceRecord first = request.getMessages().get(0);
        assertEquals("a", first.getBody());
        assertEquals(Collections.singletonMap("k", "v"), first.getAttributes());
        // delay_time is read through its @JsonProperty name into a Long, so the check compares
        // with Long.valueOf(5), not the int 5.
        assertEquals(Long.valueOf(5), first.getDelayTime());
        DmsProduceRecord second = request.getMessages().get(1);
        assertEquals(Collections.singletonMap("n", 1), second.getBody());
        // The entry's name becomes the key, and its value stays the number 2 rather than turning
        // into a string.
        assertEquals(Collections.singletonMap("k", 2), second.getAttributes());
        assertEquals(Collections.singletonList("t"), second.getTags());
    }
}
