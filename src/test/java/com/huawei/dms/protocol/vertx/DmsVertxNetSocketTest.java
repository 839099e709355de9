/*
 * Tests how DmsVertxNetSocket splits frames. Over a real loopback connection, a frame cut inside
 * its header and two frames sent in one write must each reach the handler whole and in order. Used
 * directly, the parser must drop a frame with a wrong magic or with a declared length over its
 * limit. Handlers get the bytes after the magic and length, which afterLength reproduces for
 * comparison.
 */
package com.huawei.dms.protocol.vertx;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.huawei.dms.protocol.Operation;
import com.huawei.dms.protocol.entity.OperEntity;
import com.huawei.dms.protocol.serial.SerialType;

import io.vertx.core.Future;
import io.vertx.core.Vertx;
import io.vertx.core.buffer.Buffer;
import io.vertx.core.net.NetServer;
import io.vertx.core.net.NetSocket;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class DmsVertxNetSocketTest {

    private static byte[] frame(String body) throws Exception {
        OperEntity entity = new OperEntity(Operation.PRODUCE, SerialType.JSON, (short) 1);
        entity.setBody(body.getBytes(StandardCharsets.UTF_8));
        return entity.getBytes();
    }

    private static byte[] afterLength(byte[] frame) {
        // 11 is the 7-byte magic plus the 4-byte length, which the parser strips before calling
        // its handler.
        return Arrays.copyOfRange(frame, 11, frame.length);
    }

    private static <T> T await(Future<T> future) throws Exception {
        return future.toCompletionStage().toCompletableFuture().get(10, TimeUnit.SECONDS);
    }

    @Test
    public void framesReachTheHandlerWholeOverLoopback() throws Exception {
        Vertx vertx = Vertx.vertx();
        try {
            BlockingQueue<byte[]> received = new LinkedBlockingQueue<>();
            NetServer server = vertx.createNetServer().connectHandler(
                    socket -> new DmsVertxNetSocket(socket, 1024).handler(frame -> received.add(frame.getBytes())));
            await(server.listen(0, "127.0.0.1"));
            NetSocket client = await(vertx.createNetClient().connect(server.actualPort(), "127.0.0.1"));
            byte[] one = frame("one");
            byte[] two = frame("two");
            byte[] three = frame("three");

            // The first write stops after 9 bytes, inside the 4-byte length that follows the
            // 7-byte magic. The pause makes it likely to arrive as a read of its own, so the
            // parser must hold the partial header until the rest comes.
            await(client.write(Buffer.buffer(Arrays.copyOf(one, 9))));
            Thread.sleep(200);
            await(client.write(Buffer.buffer(Arrays.copyOfRange(one, 9, one.length))));
            // Two frames in one buffer must still be split into two handler calls, in order.
            await(client.write(Buffer.buffer(two).appendBytes(three)));

            for (byte[] sent : Arrays.asList(one, two, three)) {
                assertArrayEquals(afterLength(sent), received.poll(10, TimeUnit.SECONDS));
            }
        } finally {
            await(vertx.close());
        }
    }

    @Test
    public void parserDropsWrongMagicAndOversizedLength() throws Exception {
        List<byte[]> received = new ArrayList<>();
        DmsVertxNetSocket.DmsBufferParser parser = new DmsVertxNetSocket.DmsBufferParser(64);
        parser.setHandler(frame -> received.add(frame.getBytes()));
        byte[] ok = frame("ok");

        // a wrong magic drops the rest of the read it came in
        parser.handle(Buffer.buffer("abcdefg").appendBytes(ok));
        // The magic is correct but the length 65 is over the limit of 64, so this header is
        // dropped. Only the next whole "ok" frame gets through, which leaves exactly one frame
        // received.
        parser.handle(Buffer.buffer("dms.tcp").appendInt(65));
        parser.handle(Buffer.buffer(ok));

        assertEquals(1, received.size());
        assertArrayEquals(afterLength(ok), received.get(0));
    }
}
