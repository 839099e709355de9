/*
 * Checks how the consume-side entities map to and from JSON through JsonUtils: numeric consume
 * modes, success/fail commit statuses, how a commit result counts, which fields a consume response
 * writes, and how a timestamp reset reads its force flag. Refusals are checked through
 * protocolException, which runs a call and finds the ProtocolException in whatever wraps it. The
 * helpers record and fields build handler-only records and list every produce-record field in a
 * fixed order for comparison.
 */
package com.huawei.dms.protocol.consume.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.huawei.dms.protocol.exception.ProtocolException;
import com.huawei.dms.protocol.produce.DmsConsumeMessage;
import com.huawei.dms.protocol.produce.DmsProduceRecord;
import com.huawei.dms.protocol.produce.RedeliverProduceRecord;
import com.huawei.dms.protocol.utils.JsonUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Test;

public class ConsumeEntityJsonTest {

    /**
     * Jackson wraps what a deserializer throws, so the ProtocolException is looked for in the causes.
     */
    private static ProtocolException protocolException(Callable<?> call) {
        try {
            call.call();
        } catch (Throwable t) {
            // The walk starts at the thrown exception itself, so a ProtocolException found there
            // or one nested several causes deep is returned alike.
            for (Throwable cause = t; cause != null; cause = cause.getCause()) {
                if (cause instanceof ProtocolException) {
                    return (ProtocolException) cause;
                }
            }
        }
        // Reached when the call returns normally or throws with no ProtocolException in its chain;
        // the return after fail exists because Java needs a value on every path.
        fail("no ProtocolException");
        return null;
    }

    @Test
    public void consumeConfigTakesItsModeAsNumber() throws Exception {
        DmsConsumeConfig config = JsonUtils.readValue(
                "{\"consume_mode\":2,\"max_msgs\":5,\"consume_id\":\"c7\"}", DmsConsumeConfig.class);
        assertEquals(ConsumeMode.BROADCAST_LATEST, config.getConsumeMode());
        assertTrue(ConsumeMode.isBroadcast(config.getConsumeMode()));
        assertEquals(5, config.getMaxRecords());
        // The broadcast group joins the group name and consume_id with '#': "g1" and "c7" give
        // "g1#c7".
        assertEquals("g1#c7", config.getBroadcastGroup("g1"));

        // Writing sends the mode out as a number too: MULTICAST is written as 0. The max count
        // keeps its wire name max_msgs, not the Java name maxRecords.
        config.setConsumeMode(ConsumeMode.MULTICAST);
        Map<?, ?> written = JsonUtils.readValue(JsonUtils.writeValueAsString(config), Map.class);
        assertEquals(0, written.get("consume_mode"));
        assertEquals(5, written.get("max_msgs"));
        assertFalse(ConsumeMode.isBroadcast(ConsumeMode.MULTICAST));

        // 3 names no mode, so reading fails with code 40005.
        ProtocolException e = protocolException(
                () -> JsonUtils.readValue("{\"consume_mode\":3}", DmsConsumeConfig.class));
        assertEquals(40005, e.getCode());
    }

    @Test
    public void commitStatusIsSuccessOrFail() throws Exception {
        // Items keep their order, so index 0 is the first success and index 1 is the fail. Writing
        // the request back must produce both strings.
        DmsCommitRequest request = JsonUtils.readValue("{\"message\":[{\"handler\":\"h1\",\"status\":\"success\"},"
                + "{\"handler\":\"h2\",\"status\":\"fail\"},{\"handler\":\"h3\",\"status\":\"success\"}]}",
                DmsCommitRequest.class);
        assertTrue(request.getMessage().get(0).isStatus());
        assertFalse(request.getMessage().get(1).isStatus());
        String json = JsonUtils.writeValueAsString(request);
        assertTrue(json, json.contains("\"status\":\"success\"") && json.contains("\"status\":\"fail\""));

        ProtocolException e = protocolException(() -> JsonUtils.readValue(
                "{\"message\":[{\"handler\":\"h1\",\"status\":\"ok\"}]}", DmsCommitRequest.class));
        assertEquals("{\"error_code\":40003, \"message\":\"Message ack status must be either 'success' or 'fail'."
                + " It should not be 'ok'.\"}", e.getErrorMsg());
    }

    @Test
    public void commitResultCountsOnlyTheLeadingRunOfSuccesses() throws Exception {
        DmsCommitRequest request = new DmsCommitRequest();
        request.setMessage(Arrays.asList(new DmsCommitItem("h1", true), new DmsCommitItem("h2", false),
                new DmsCommitItem("h3", true)));
        // Only the leading run of true statuses counts as success. With true, false, true, h1
        // succeeds and h2 ends the run, so success is 1 and fail is 2 even though h3 is true.
        DmsCommitResult result = new DmsCommitResult(request, Arrays.asList(record("h1"), record("h2"), record("h3")));
        assertEquals(1, result.getSuccess());
        assertEquals(2, result.getFail());
    }

    @Test
    public void consumeResponseLeavesOutWhatItHides() throws Exception {
        DmsProduceRecord produced = new DmsProduceRecord();
        produced.setPartition(1);
        produced.setKey("k");
        produced.setTimestamp(2L);
        produced.setBody("b");
        produced.setAttributes(Collections.singletonMap("a", "v"));
        produced.setTags(Collections.singletonList("t"));
        produced.setRedeliverTimes(3);
        produced.setDelayTime(4L);
        produced.setDeliverTime(5L);
        produced.setRemainingDelayTime(6L);
        produced.setTargetTopicName("topic");
        RedeliverProduceRecord redeliver = RedeliverProduceRecord.convert(produced);
        DmsConsumeMessage message = redeliver.convertToDmsConsumeMessage();
        // fields() compares all eleven values in order, so any field that a conversion drops or
        // changes shows up as a mismatch.
        assertEquals(fields(produced), fields(redeliver));
        assertEquals(fields(produced), fields(message));

        // After timestamp is cleared and an offset is set, the written record has only handler and
        // message, so offset is not in the JSON. The message keeps the eight listed fields;
        // partition, key and timestamp are absent.
        message.setTimestamp(null);
        DmsConsumeRecord record = record("h1");
        record.setMessage(message);
        record.setOffset(9);
        Map<?, ?> json = JsonUtils.readValue(JsonUtils.writeValueAsString(record), Map.class);
        assertEquals(new HashSet<>(Arrays.asList("handler", "message")), json.keySet());
        assertEquals(new HashSet<>(Arrays.asList("body", "attributes", "tags", "redeliver_times", "delay_time",
                "deliver_time", "remaining_delay_time", "target_topic_name")), ((Map<?, ?>) json.get("message")).keySet());
    }

    @Test
    public void resetTimestampReadsForce() throws Exception {
        // Both values arrive as JSON strings: timestamp stays a String, the text "true" sets
        // force, and a config without force reads as false.
        DmsResetTimestampRequest request = JsonUtils.readValue(
                "{\"config\":{\"timestamp\":\"1700000000000\",\"force\":\"true\"}}", DmsResetTimestampRequest.class);
        assertEquals("1700000000000", request.getConfig().getTimestamp());
        assertTrue(request.getConfig().isForce());
        assertFalse(JsonUtils.readValue("{\"config\":{\"timestamp\":\"1\"}}", DmsResetTimestampRequest.class)
                .getConfig().isForce());
    }

    private static DmsConsumeRecord record(String handler) {
        DmsConsumeRecord record = new DmsConsumeRecord();
        record.setHandler(handler);
        return record;
    }

    /**
     * Lists compare element by element, so the order here must match on both sides. A getter left
     * out of this list would let that field escape the conversion checks.
     */
    private static List<Object> fields(DmsProduceRecord r) {
        return Arrays.asList(r.getPartition(), r.getKey(), r.getTimestamp(), r.getBody(), r.getAttributes(),
                r.getTags(), r.getRedeliverTimes(), r.getDelayTime(), r.getDeliverTime(), r.getRemainingDelayTime(),
                r.getTargetTopicName());
    }
}
