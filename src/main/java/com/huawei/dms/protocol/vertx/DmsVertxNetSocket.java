/*
 * Wraps a Vert.x NetSocket, passing most calls straight through, and splits incoming bytes into
 * frames before they reach the caller. Each frame is the UTF-8 bytes of
 * ProtocolConstant.TCP_MAGIC, then a four-byte body length, then the body. The nested
 * DmsBufferParser steps a fixed-size RecordParser through the MAGIC, HEAD and BODY states, and
 * hands each body to the handler given to handler(). A token-verified flag is also kept per
 * connection for callers to set and read.
 */
package com.huawei.dms.protocol.vertx;

import com.huawei.dms.protocol.ProtocolConstant;
import io.vertx.core.Handler;
import io.vertx.core.buffer.Buffer;
import io.vertx.core.net.NetSocket;
import io.vertx.core.net.SocketAddress;
import io.vertx.core.parsetools.RecordParser;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

public class DmsVertxNetSocket {
    /**
     * 300 * 1024 * 1024 = 314572800 bytes, used as the write queue limit when the two-argument
     * constructor is called.
     */
    private static final int DEFAULT_MAX_STREAM_BUF_SIZE = 300 * 1024 * 1024; // default 300M

    private NetSocket netSocket;

    private DmsBufferParser bufferParser;

    /**
     * Only stored here: neither the parser nor any pass-through method reads it.
     */
    private boolean isTokenVerified = false;

    public DmsVertxNetSocket(NetSocket netSocket, int maxPackageSize) {
        this(netSocket, DEFAULT_MAX_STREAM_BUF_SIZE, maxPackageSize);
    }

    public DmsVertxNetSocket(NetSocket netSocket, int maxStreamBufSize, int maxPackageSize) {
        this.netSocket = netSocket;
        // Past this many queued bytes, writeQueueFull() reports true.
        this.netSocket.setWriteQueueMaxSize(maxStreamBufSize);
        this.bufferParser = new DmsBufferParser(maxPackageSize);
    }

    public DmsVertxNetSocket exceptionHandler(Handler<Throwable> handler) {
        netSocket.exceptionHandler(handler);
        return this;
    }

    /**
     * The frame handler is stored before the parser is installed, so the first read already has a
     * target for complete bodies.
     */
    public DmsVertxNetSocket handler(Handler<Buffer> handler) {
        bufferParser.setHandler(handler);
        netSocket.handler(bufferParser);
        return this;
    }

    public DmsVertxNetSocket pause() {
        netSocket.pause();
        return this;
    }

    public DmsVertxNetSocket resume() {
        netSocket.resume();
        return this;
    }

    public DmsVertxNetSocket endHandler(Handler<Void> handler) {
        netSocket.endHandler(handler);
        return this;
    }

    public DmsVertxNetSocket write(Buffer buffer) {
        netSocket.write(buffer);
        return this;
    }

    public DmsVertxNetSocket write(String s) {
        netSocket.write(s);
        return this;
    }

    public boolean writeQueueFull() {
        return netSocket.writeQueueFull();
    }

    public DmsVertxNetSocket write(String s, String enc) {
        netSocket.write(s, enc);
        return this;
    }

    public SocketAddress remoteAddress() {
        return netSocket.remoteAddress();
    }

    public SocketAddress localAddress() {
        return netSocket.localAddress();
    }

    public void end() {
        netSocket.end();
    }

    public void close() {
        netSocket.close();
    }

    public boolean getIsTokenVerified() {
        return isTokenVerified;
    }

    public void setIsTokenVerified(boolean verified) {
        this.isTokenVerified = verified;
    }

    public DmsVertxNetSocket closeHandler(Handler<Void> handler) {
        netSocket.closeHandler(handler);
        return this;
    }

    public boolean isSsl() {
        return netSocket.isSsl();
    }

    /**
     * Holds framing state for one connection, so each socket needs its own instance.
     */
    static class DmsBufferParser implements Handler<Buffer> {
        private static byte[] tcpMagic;
        static {
            try {
                tcpMagic = ProtocolConstant.TCP_MAGIC.getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new RuntimeException(e);
            }
        }
        private Handler<Buffer> handler;
        private ParseStatus status;
        private RecordParser parser = RecordParser.newFixed(tcpMagic.length,
                res -> parse(res));
        private int maxPackageSize;

        DmsBufferParser(int maxPackageSize) {
            this.maxPackageSize = maxPackageSize;
            status = ParseStatus.MAGIC;
        }

        public Handler<Buffer> getHandler() {
            return handler;
        }

        public void setHandler(Handler<Buffer> handler) {
            this.handler = handler;
        }

        private void parse(Buffer buffer) {
            switch (status) {
                case MAGIC:
                    //to check if magic number is right
                    if (!Arrays.equals(tcpMagic, buffer.getByteBuf().array())) {
                        reset();
                        return;
                    }
                    parser.fixedSizeMode(Integer.BYTES);
                    status = ParseStatus.HEAD;
                    break;
                case HEAD:
                    // Read big-endian; for example, bytes 00 00 01 00 give 256, so the next 256
                    // bytes become the body unless maxPackageSize is below 256, which resets
                    // instead.
                    int bodyLength = buffer.getInt(0);
                    if (bodyLength < 0 || bodyLength > maxPackageSize) {
                        reset();
                        return;
                    }
                    // fixedSizeMode refuses 0, so an empty frame is handed on at once.
                    if (bodyLength == 0) {
                        status = ParseStatus.BODY;
                        // The recursive call goes through the BODY case, so an empty buffer
                        // reaches the handler and the parser is switched back to magic size.
                        parse(Buffer.buffer());
                        return;
                    }
                    parser.fixedSizeMode(bodyLength);
                    status = ParseStatus.BODY;
                    break;
                case BODY:
                    // With no handler set, the body is dropped, but the state still returns to
                    // MAGIC so the next frame is read.
                    if (handler != null) {
                        handler.handle(buffer);
                    }
                    parser.fixedSizeMode(tcpMagic.length);
                    status = ParseStatus.MAGIC;
                    break;
                default:
                    //never happen
                    break;
            }
        }

        private void reset() {
            // A fresh parser is built rather than resizing the old one, so bytes the old parser
            // still held are not carried into the new state; pausing the old one stops it handing
            // on the rest of the read it is parsing.
            parser.pause();
            parser = RecordParser.newFixed(tcpMagic.length, res -> parse(res));
            status = ParseStatus.MAGIC;
        }

        @Override
        public void handle(Buffer event) {
            // Goes through the field on every call, so after reset() replaced the parser, the next
            // read goes to the new one.
            parser.handle(event);
        }
    }

    /**
     * Setting a data handler directly on the returned socket would replace the frame parser
     * installed by handler().
     */
    public NetSocket getNetSocket() {
        return netSocket;
    }

    /**
     * Frames move through these in order, and after BODY the state returns to MAGIC.
     */
    enum ParseStatus {
        MAGIC, HEAD, BODY
    }
}
