/*
 * Checks the binary frame that OperEntity writes: a 7-byte "dms.tcp" magic, a 4-byte length, then
 * the part that OperEntity(byte[]) reads back. The round trip must keep the operation, serial
 * type, operation id, client id, head fields and body. An operation code with no match reads as
 * UNKNOWN, and head values are bounded by their 2-byte length.
 */
package com.huawei.dms.protocol.entity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.huawei.dms.protocol.Operation;
import com.huawei.dms.protocol.serial.SerialType;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Test;

public class OperEntityTest {

    @Test
    public void frameReadsBackFromWhatFollowsMagicAndLength() throws Exception {
        OperEntity entity = new OperEntity(Operation.COMMIT, SerialType.JSON, (short) 7);
        entity.addHeadField("int", 1);
        entity.addHeadField("long", 2L);
        entity.addHeadField("string", "text");
        entity.addHeadField("boolean", true);
        entity.setBody("body".getBytes(StandardCharsets.UTF_8));

        ByteBuffer frame = ByteBuffer.wrap(entity.getBytes());
        byte[] magic = new byte[7];
        frame.get(magic);
        assertEquals("dms.tcp", new String(magic, StandardCharsets.UTF_8));
        // The length counts only the bytes after itself, so reading exactly that many must leave
        // the frame empty.
        byte[] rest = new byte[frame.getInt()];
        frame.get(rest);
        assertEquals(0, frame.remaining());

        OperEntity read = new OperEntity(rest);
        assertEquals(Operation.COMMIT, read.getHead().getOper());
        assertEquals(SerialType.JSON, read.getSerialType());
        assertEquals(entity.getOperId(), read.getOperId());
        assertEquals(7, read.getClientId());
        // The head fields hold an int, a long, a string and a boolean, so equality shows that each
        // of these value types survives the encoding.
        assertEquals(entity.getHead().getExtField(), read.getHead().getExtField());
        assertArrayEquals(entity.getBody(), read.getBody());
    }

    @Test
    public void frameWithoutBodyAndUnknownOperation() throws Exception {
        byte[] frame = new OperEntity(Operation.PRODUCE, SerialType.JSON, (short) 1).getBytes();
        // 11 skips the 7 magic bytes and the 4-byte length, the same cut that the first test makes
        // by reading them.
        byte[] rest = Arrays.copyOfRange(frame, 11, frame.length);
        // after the 2-byte head length and the serial type comes the operation code
        rest[3] = 100;

        OperEntity read = new OperEntity(rest);
        assertEquals(Operation.UNKNOWN, read.getHead().getOper());
        // With no body set, the read body is null rather than an empty array. No head fields were
        // added, so the map comes back empty.
        assertNull(read.getBody());
        assertTrue(read.getHead().getExtField().isEmpty());
    }

    @Test
    public void headFieldLongerThanAShortReadsBackAndOneTooLongIsRefused() throws Exception {
        // 40000 one-byte characters fit an unsigned 2-byte length (at most 65535) but not a signed
        // short (at most 32767). Doubled to 80000 they fit neither, so getBytes must throw
        // IllegalArgumentException.
        char[] text = new char[40000];
        Arrays.fill(text, 'a');
        OperEntity entity = new OperEntity(Operation.PRODUCE, SerialType.JSON, (short) 1);
        entity.addHeadField("long-text", new String(text));
        byte[] frame = entity.getBytes();

        OperEntity read = new OperEntity(Arrays.copyOfRange(frame, 11, frame.length));
        assertEquals(entity.getHead().getExtField(), read.getHead().getExtField());

        entity.addHeadField("long-text", new String(text) + new String(text));
        try {
            entity.getBytes();
            fail("a value longer than its 2-byte length must be refused");
        } catch (IllegalArgumentException expected) {
        }
    }
}
