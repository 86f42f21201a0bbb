package net.valrevel.teamchat.transport.netty;

import io.netty.channel.Channel;
import io.netty.channel.ChannelFutureListener;

import java.net.InetSocketAddress;
import java.util.function.Consumer;

import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.transport.ServiceConnection;

import org.jetbrains.annotations.NotNull;

/**
 * Netty implementation of {@link ServiceConnection}.
 *
 * <p>Holds a {@link Channel} that has already been configured with the
 * service-plane wire protocol (see {@link ServicePipelineInitializer}):
 *
 * <pre>
 * io.netty.channel.socket.SocketChannel
 *   ├── LengthFieldBasedFrameDecoder    (max frame 16 MiB, 4-byte length field)
 *   ├── LengthFieldPrepender            (4-byte length field)
 *   ├── MessageDecoder                  (bytes → BaseMessage)
 *   ├── MessageEncoder                  (BaseMessage → bytes)
 *   └── ServiceMessageHandler           (dispatches to registered handler)
 * </pre>
 *
 * <p>Message callbacks run on the thread executing
 * {@link ServiceMessageHandler}; close callbacks run when the channel's
 * close future completes.
 */
public class NettyServiceConnection implements ServiceConnection {

	private final Channel channel;
	/**
	 * These fields are volatile because they are set from caller threads and read on I/O or
	 * handler-group threads. Registering again replaces the earlier handler, since only one of
	 * each is kept.
	 */
	private volatile Consumer<BaseMessage> messageHandler;
	private volatile Runnable closeHandler;

	public NettyServiceConnection(@NotNull Channel channel) {
		this.channel = channel;
		// The listener reads closeHandler only when the close completes. A handler registered
		// after the channel has already closed is never run.
		channel.closeFuture().addListener((ChannelFutureListener) future -> {
			Runnable handler = closeHandler;
			if (handler != null) handler.run();
		});
	}

	@Override
	public void send(@NotNull BaseMessage message) {
		// The write is asynchronous and its result is discarded, so the caller never sees a send
		// failure.
		channel.writeAndFlush(message);
	}

	@Override
	public @NotNull String remoteHost() {
		// A remote address that is null or not an InetSocketAddress yields "unknown" here and -1
		// for the port.
		return channel.remoteAddress() instanceof InetSocketAddress addr
				? addr.getAddress().getHostAddress()
				: "unknown";
	}

	@Override
	public int remotePort() {
		return channel.remoteAddress() instanceof InetSocketAddress addr
				? addr.getPort()
				: -1;
	}

	@Override
	public void onMessage(@NotNull Consumer<BaseMessage> handler) {
		this.messageHandler = handler;
	}

	@Override
	public void onClose(@NotNull Runnable handler) {
		this.closeHandler = handler;
	}

	@Override
	public boolean isOpen() {
		return channel.isActive();
	}

	@Override
	public void close() {
		channel.close();
	}

	/** Called by {@link ServiceMessageHandler} for each decoded inbound message. */
	void deliver(@NotNull BaseMessage message) {
		// Messages that arrive before onMessage is registered are dropped.
		Consumer<BaseMessage> handler = messageHandler;
		if (handler != null) handler.accept(message);
	}
}
