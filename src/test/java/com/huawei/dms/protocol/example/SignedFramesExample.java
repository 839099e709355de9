/*
 * Frames are signed on the client and checked on the server with the same secret key, over a
 * single Vert.x instance. The server wraps each connection in DmsVertxNetSocket, which passes
 * every whole frame to read. A latch counted down once per handled frame lets main wait for both
 * frames, close Vert.x, and only then report a frame that did not arrive. signedFrame fixes the
 * order of building a frame: head fields, then body, then signature.
 */
package com.huawei.dms.protocol.example;

import com.huawei.dms.protocol.Operation;
import com.huawei.dms.protocol.ProtocolConstant;
import com.huawei.dms.protocol.consume.entity.DmsCommitItem;
import com.huawei.dms.protocol.consume.entity.DmsCommitRequest;
import com.huawei.dms.protocol.entity.OperEntity;
import com.huawei.dms.protocol.produce.DmsBatchProduceRequest;
import com.huawei.dms.protocol.produce.DmsProduceRecord;
import com.huawei.dms.protocol.serial.SerialType;
import com.huawei.dms.protocol.serial.SerializeManager;
import com.huawei.dms.protocol.utils.TcpSignUtils;
import com.huawei.dms.protocol.vertx.DmsVertxNetSocket;

import io.vertx.core.Future;
import io.vertx.core.Vertx;
import io.vertx.core.buffer.Buffer;
import io.vertx.core.net.NetServer;
import io.vertx.core.net.NetSocket;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * A caller's part: a Vert.x server and client on 127.0.0.1 exchanging signed frames. The client
 * produces one message for each argument, then commits them; the server prints what it reads.
 */
public class SignedFramesExample {

    /**
     * AK travels in a head field. SK is never written to the wire; both sides use it only to
     * compute the signature.
     */
    private static final String AK = "example-ak";

    private static final String SK = "example-sk";

    private static final String PROJECT_ID = "example-project";

    /**
     * The largest frame length that DmsVertxNetSocket accepts: 1024 * 1024 = 1,048,576 bytes.
     * DmsVertxNetSocketTest shows a parser with limit 64 dropping a declared length of 65.
     */
    private static final int MAX_PACKAGE_SIZE = 1024 * 1024;

    public static void main(String[] args) throws Exception {
        Vertx vertx = Vertx.vertx();
        // Two frames are sent, so await returns true only after the server has handled both the
        // produce frame and the commit frame.
        CountDownLatch framesRead = new CountDownLatch(2);
        // Each connection gets its own DmsVertxNetSocket, which rebuilds frames from the TCP
        // stream. It gives the handler the bytes after the magic and length, the form that
        // OperEntity(byte[]) expects.
        NetServer server = vertx.createNetServer().connectHandler(socket -> new DmsVertxNetSocket(socket,
                MAX_PACKAGE_SIZE).handler(frame -> {
                    read(frame.getBytes());
                    framesRead.countDown();
                }));
        // Port 0 lets the system pick a free port, which actualPort reports once listen has
        // completed.
        await(server.listen(0, "127.0.0.1"));
        NetSocket client = await(vertx.createNetClient().connect(server.actualPort(), "127.0.0.1"));

        List<DmsProduceRecord> messages = new ArrayList<>();
        List<DmsCommitItem> items = new ArrayList<>();
        for (String arg : args) {
            DmsProduceRecord message = new DmsProduceRecord();
            message.setBody(arg);
            messages.add(message);
            // Handlers are numbered by position: for the arguments "x" and "y" they are handler-0
            // and handler-1, both marked success.
            items.add(new DmsCommitItem("handler-" + items.size(), true));
        }
        DmsBatchProduceRequest produce = new DmsBatchProduceRequest();
        produce.setMessages(messages);
        DmsCommitRequest commit = new DmsCommitRequest();
        commit.setMessage(items);
        // Both writes go over one connection, so the server reads the produce frame before the
        // commit frame.
        client.write(Buffer.buffer(signedFrame(Operation.PRODUCE, produce)));
        client.write(Buffer.buffer(signedFrame(Operation.COMMIT, commit)));

        // Vert.x is closed whether or not both frames arrived, and only after that is a missing
        // frame reported.
        boolean allRead = framesRead.await(10, TimeUnit.SECONDS);
        await(vertx.close());
        if (!allRead) {
            throw new IllegalStateException("the server did not read both frames");
        }
    }

    /**
     * The head fields and the serialized body are set before signRequest because the signature
     * depends on them; TcpSignUtilsTest shows that changing the body changes the signature. The
     * signature field is added last.
     */
    private static byte[] signedFrame(Operation oper, Object body) throws Exception {
        OperEntity entity = new OperEntity(oper, SerialType.JSON, (short) 1);
        entity.addHeadField(ProtocolConstant.AK_PARAM, AK);
        entity.addHeadField(ProtocolConstant.TIMESTAMP_PARAM, System.currentTimeMillis());
        entity.addHeadField(ProtocolConstant.PROJECT_ID_PARAM, PROJECT_ID);
        entity.setBody(SerializeManager.serialize(entity.getSerialType(), body));
        entity.addHeadField(ProtocolConstant.AK_SK_SIGN, TcpSignUtils.signRequest(entity, SK));
        return entity.getBytes();
    }

    private static void read(byte[] frame) {
        try {
            OperEntity entity = new OperEntity(frame);
            // The receiver recomputes the signature with the same SK over the entity it read and
            // compares it with the AK_SK_SIGN head field. A mismatch is only printed; the frame is
            // still decoded.
            boolean signed = TcpSignUtils.signRequest(entity, SK).equals(
                    entity.getHeadField(ProtocolConstant.AK_SK_SIGN));
            System.out.println(entity.getHead().getOper() + " " + entity.getHead().getExtField());
            System.out.println("  signature matched: " + signed);
            // The operation decides which request type the body is decoded into. Any other
            // operation prints only its head.
            switch (entity.getHead().getOper()) {
                case PRODUCE:
                    DmsBatchProduceRequest produce = SerializeManager.deserialize(entity.getSerialType(),
                            entity.getBody(), DmsBatchProduceRequest.class);
                    for (DmsProduceRecord message : produce.getMessages()) {
                        System.out.println("  message: " + message.getBody());
                    }
                    break;
                case COMMIT:
                    DmsCommitRequest commit = SerializeManager.deserialize(entity.getSerialType(),
                            entity.getBody(), DmsCommitRequest.class);
                    for (DmsCommitItem item : commit.getMessage()) {
                        System.out.println("  commit: " + item.getHandler() + " "
                                + (item.isStatus() ? DmsCommitItem.SUCC : DmsCommitItem.FAIL));
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            // The exception is printed and not rethrown, so the handler still counts the latch
            // down after a bad frame.
            e.printStackTrace();
        }
    }

    private static <T> T await(Future<T> future) throws Exception {
        // Blocks the calling thread for at most 10 seconds; a slower future ends in a
        // TimeoutException from get.
        return future.toCompletionStage().toCompletableFuture().get(10, TimeUnit.SECONDS);
    }
}
