/*
 * Runs a non-blocking TCP server as a resource adapter Work item and hands incoming text to a
 * message endpoint. The constructor creates the endpoint and binds a server channel to the given
 * port, registering it on a selector for accepts. run loops on the selector. It registers accepted
 * connections for reads, decodes each read as UTF-8 for messageReceived, and reports end of stream
 * through sessionClosed. release, called from another thread, stops the loop, after which the
 * selector and server channel are closed.
 */
package com.calvanor.server.test.connector;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;
import java.nio.charset.StandardCharsets;

import javax.resource.spi.UnavailableException;
import javax.resource.spi.endpoint.MessageEndpointFactory;
import javax.resource.spi.work.Work;

public class JServer implements Work {

    private final MessageHandlerEndpoint endpoint;
    private final Selector selector;
    private final ServerSocketChannel serverChannel;
    /**
     * Volatile so that a false written by release on another thread is seen by the loop in run.
     */
    private volatile boolean running = true;

    public JServer(MessageEndpointFactory messageEndpointFactory, int port) throws IOException, UnavailableException {
        // The cast requires the factory's endpoints to implement MessageHandlerEndpoint, otherwise
        // construction fails with ClassCastException.
        this.endpoint = (MessageHandlerEndpoint) messageEndpointFactory.createEndpoint(null);
        this.selector = Selector.open();
        this.serverChannel = ServerSocketChannel.open();
        serverChannel.bind(new InetSocketAddress(port));
        // A channel must be non-blocking before it can be registered with a selector.
        serverChannel.configureBlocking(false);
        serverChannel.register(selector, SelectionKey.OP_ACCEPT);
    }

    public void run() {
        // Try-with-resources closes both when the loop ends or an exception escapes, releasing the
        // port.
        try (Selector selector = this.selector; ServerSocketChannel serverChannel = this.serverChannel) {
            // One buffer is shared by all connections, so a read takes at most 4096 bytes and
            // longer input reaches the endpoint as several messages.
            ByteBuffer buffer = ByteBuffer.allocate(4096);
            while (running) {
                // Blocks until a channel is ready or release calls wakeup.
                selector.select();
                for (SelectionKey key : selector.selectedKeys()) {
                    if (key.isAcceptable()) {
                        SocketChannel channel = serverChannel.accept();
                        channel.configureBlocking(false);
                        channel.register(selector, SelectionKey.OP_READ);
                    } else if (key.isReadable()) {
                        SocketChannel channel = (SocketChannel) key.channel();
                        buffer.clear();
                        // A negative count means the peer closed its side of the connection.
                        if (channel.read(buffer) < 0) {
                            endpoint.sessionClosed(channel);
                            channel.close();
                        } else {
                            // Only bytes up to the buffer position are decoded; sending "first\n"
                            // gives position 6 and a six-character string.
                            endpoint.messageReceived(channel, new String(buffer.array(), 0, buffer.position(), StandardCharsets.UTF_8));
                        }
                    }
                }
                // Handled keys must be removed, or the next select would report them again.
                selector.selectedKeys().clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void release() {
        running = false;
        selector.wakeup();
    }

}
