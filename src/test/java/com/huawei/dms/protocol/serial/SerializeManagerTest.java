/*
 * Checks that SerializeManager chooses its serializer by SerialType. JSON writes and reads both a
 * single DmsCommitItem and a list of them. DMS and UNKNOWN must throw
 * UnsupportedOperationException when asked to serialize.
 */
package com.huawei.dms.protocol.serial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.huawei.dms.protocol.consume.entity.DmsCommitItem;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class SerializeManagerTest {

    @Test
    public void jsonWritesAndReadsAnObjectAndAList() throws Exception {
        byte[] bytes = SerializeManager.serialize(SerialType.JSON, new DmsCommitItem("h1", true));
        DmsCommitItem item = SerializeManager.deserialize(SerialType.JSON, bytes, DmsCommitItem.class);
        assertEquals("h1", item.getHandler());
        assertTrue(item.isStatus());

        bytes = SerializeManager.serialize(SerialType.JSON,
                Arrays.asList(new DmsCommitItem("h1", true), new DmsCommitItem("h2", false)));
        // Passing List and DmsCommitItem separately makes the elements come back as DmsCommitItem
        // rather than maps, so getHandler and isStatus work on them.
        List<DmsCommitItem> items = SerializeManager.deserialize(SerialType.JSON, bytes, List.class,
                DmsCommitItem.class);
        assertEquals("h2", items.get(1).getHandler());
        assertFalse(items.get(1).isStatus());
    }

    @Test
    public void refusesDmsAndUnknown() throws Exception {
        for (SerialType type : new SerialType[] {SerialType.DMS, SerialType.UNKNOWN}) {
            try {
                SerializeManager.serialize(type, "x");
                // An AssertionError is not caught by the UnsupportedOperationException clause, so
                // a serial type that is accepted fails the test.
                throw new AssertionError(type + " was accepted");
            } catch (UnsupportedOperationException expected) {
            }
        }
    }
}
