package net.valrevel.teamchat.transport.netty;

import io.netty.channel.ChannelInitializer;
import io.netty.channel.socket.SocketChannel;
import io.netty.handler.codec.LengthFieldBasedFrameDecoder;
import io.netty.handler.codec.LengthFieldPrepender;
import io.netty.util.concurrent.EventExecutorGroup;

import java.util.function.Consumer;

import net.valrevel.teamchat.transport.TransportDefaults;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Installs the service-plane wire protocol on both server and client
 * sides of the transport.
 *
 * <p>Callers supply an {@code onConnected} consumer invoked once per
 * channel, after the pipeline is wired up and the
 * {@link NettyServiceConnection} is attached to the channel.
 *
 * <p>Pipeline:
 * <ol>
 *   <li>{@link LengthFieldBasedFrameDecoder} — strips 4-byte frame length</li>
 *   <li>{@link LengthFieldPrepender} — re-adds 4-byte frame length on encode</li>
 *   <li>{@link MessageDecoder} — decodes frame payload to {@link net.valrevel.teamchat.packets.BaseMessage}</li>
 *   <li>{@link MessageEncoder} — encodes outbound messages to bytes</li>
 *   <li>{@link ServiceMessageHandler} — dispatches inbound messages to the connection's handler</li>
 * </ol>
 */
public class ServicePipelineInitializer extends ChannelInitializer<SocketChannel> {

	private final Consumer<NettyServiceConnection> onConnected;
	private final @Nullable EventExecutorGroup handlerGroup;

	/**
	 * With no handler group, ServiceMessageHandler runs inline on the channel's I/O thread.
	 */
	public ServicePipelineInitializer(@NotNull Consumer<NettyServiceConnection> onConnected) {
		this(onConnected, null);
	}

	/**
	 * @param handlerGroup optional executor used to run
	 * {@link ServiceMessageHandler} outside the Netty I/O worker. When
	 * non-null, decoded messages are dispatched on this group rather than
	 * the channel's thread. When null, the handler runs inline.
	 */
	public ServicePipelineInitializer(
			@NotNull Consumer<NettyServiceConnection> onConnected,
			@Nullable EventExecutorGroup handlerGroup) {
		this.onConnected = onConnected;
		this.handlerGroup = handlerGroup;
	}

	@Override
	protected void initChannel(SocketChannel ch) {
		// Inbound data passes through the frame decoder, then MessageDecoder, then the handler.
		// Outbound data passes through MessageEncoder and then the prepender. The length sits at
		// offset 0, is 4 bytes wide, has no adjustment, and is stripped, so MessageDecoder sees
		// only the payload. A frame over 16 MiB raises an error that closes the channel.
		ch.pipeline()
				.addLast(new LengthFieldBasedFrameDecoder(
						TransportDefaults.MAX_FRAME_LENGTH_BYTES, 0,
						TransportDefaults.LENGTH_FIELD_BYTES, 0, TransportDefaults.LENGTH_FIELD_BYTES))
				.addLast(new LengthFieldPrepender(TransportDefaults.LENGTH_FIELD_BYTES))
				.addLast(new MessageDecoder())
				.addLast(new MessageEncoder());
		// When a handler group is supplied, run ServiceMessageHandler on
		// a dedicated executor so its onMessage callback doesn't occupy the
		// Netty I/O worker. Otherwise fall back to inline execution.
		if (handlerGroup != null) {
			// The group assigns one executor to this handler, so messages on a single connection
			// are still delivered in order.
			ch.pipeline().addLast(handlerGroup, "message-handler", new ServiceMessageHandler());
		} else {
			ch.pipeline().addLast("message-handler", new ServiceMessageHandler());
		}

		// The connection is attached before onConnected runs and before any read. On the client
		// side the connect has not finished yet at this point.
		NettyServiceConnection connection = new NettyServiceConnection(ch);
		ch.attr(ServiceMessageHandler.CONNECTION_KEY).set(connection);
		onConnected.accept(connection);
	}
}
