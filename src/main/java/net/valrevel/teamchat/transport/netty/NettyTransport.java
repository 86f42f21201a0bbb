package net.valrevel.teamchat.transport.netty;

import io.netty.bootstrap.Bootstrap;
import io.netty.bootstrap.ServerBootstrap;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.nio.NioServerSocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.util.concurrent.DefaultEventExecutorGroup;
import io.netty.util.concurrent.DefaultThreadFactory;
import io.netty.util.concurrent.EventExecutorGroup;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import net.valrevel.teamchat.TeamChatAPI;
import net.valrevel.teamchat.transport.ServiceConnection;
import net.valrevel.teamchat.transport.Transport;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Netty-backed implementation of {@link Transport}.
 *
 * <p>Owns two Netty {@link EventLoopGroup}s — a single-threaded boss
 * (for {@code listen}) and a multi-threaded worker (for all channels) —
 * and an optional {@link EventExecutorGroup} that runs
 * {@link ServiceMessageHandler}. Each {@link #connect} and
 * {@link #listen} reuses the worker group rather than creating new ones.
 *
 * <p>Handler offloading: when enabled, every decoded service-plane
 * message is delivered to the caller's {@code onMessage} callback on a
 * separate executor pool, keeping the Netty I/O worker free to read/write
 * bytes. Off-loading is opt-in via the constructor flag and disabled by
 * default.
 *
 * <p>Shutdown: {@link #shutdown()} gracefully closes loops. Individual
 * {@link ServiceConnection}s must have been closed separately.
 */
public class NettyTransport implements Transport {

	/**
	 * The boss group only accepts connections, and one thread serves every listen() call. Accepted
	 * channels run on workerGroup.
	 */
	private final EventLoopGroup bossGroup = new NioEventLoopGroup(1);
	private final EventLoopGroup workerGroup = new NioEventLoopGroup();
	/**
	 * Executor pool used to deliver service-plane messages to the caller's
	 * onMessage callback. Null when handler offloading is disabled — in that
	 * case {@link ServiceMessageHandler} runs inline on the Netty I/O worker.
	 */
	private final @Nullable EventExecutorGroup handlerGroup;

	/** Default ctor — handler offloading disabled. */
	public NettyTransport() {
		this(false);
	}

	public NettyTransport(boolean offloadHandlers) {
		// The handler pool has twice the CPU count, with at least 8 threads. With 4 CPUs that is 8
		// threads, and with 16 CPUs it is 32.
		this.handlerGroup = offloadHandlers
				? new DefaultEventExecutorGroup(
						Math.max(8, Runtime.getRuntime().availableProcessors() * 2),
						new DefaultThreadFactory("svc-msg-handler"))
				: null;
	}

	@Override
	public ServiceConnection connect(@NotNull String host, int port) throws IOException {
		// initChannel runs on the event loop when the channel registers, which happens before the
		// connect completes. This reference carries the connection back to the calling thread.
		AtomicReference<NettyServiceConnection> established = new AtomicReference<>();
		try {
			// sync() blocks until the connect finishes and rethrows its failure, for example a
			// refused connection.
			new Bootstrap()
					.group(workerGroup)
					.channel(NioSocketChannel.class)
					.handler(new ServicePipelineInitializer(established::set, handlerGroup))
					.connect(host, port)
					.sync();
		} catch (InterruptedException e) {
			// The interrupt flag is restored before wrapping, so callers further up still see the
			// interrupt.
			Thread.currentThread().interrupt();
			throw new IOException("Interrupted while connecting to " + host + ":" + port, e);
		}
		NettyServiceConnection connection = established.get();
		if (connection == null) {
			throw new IOException("Pipeline never initialized for " + host + ":" + port);
		}
		return connection;
	}

	@Override
	public void listen(int port, @NotNull Consumer<ServiceConnection> onAccept) throws IOException {
		ServerBootstrap bootstrap = new ServerBootstrap();
		bootstrap.group(bossGroup, workerGroup)
				.channel(NioServerSocketChannel.class)
				.childHandler(new ServicePipelineInitializer(onAccept::accept, handlerGroup));
		try {
			bootstrap.bind(port).sync();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			throw new IOException("Interrupted while binding port " + port, e);
		} catch (Exception e) {
			// Every bind failure is turned into an IOException, so listenOnFirstAvailable can move
			// on to the next port.
			throw new IOException("Failed to bind port " + port + ": " + e.getMessage(), e);
		}
		TeamChatAPI.LOGGER.info("Service transport listening on port {}", port);
	}

	/**
	 * Tries to bind {@code startPort, startPort+1, ...} until one sticks or
	 * {@code maxAttempts} candidates are exhausted. Returns the bound port.
	 */
	@Override
	public int listenOnFirstAvailable(int startPort, int maxAttempts, @NotNull Consumer<ServiceConnection> onAccept)
			throws IOException {
		IOException lastFailure = null;
		for (int i = 0; i < maxAttempts; i++) {
			// For example, start 8082 with 3 attempts tries ports 8082 to 8084. If maxAttempts is
			// 0 or less, the method throws at once with a null cause.
			int candidate = startPort + i;
			try {
				listen(candidate, onAccept);
				return candidate;
			} catch (IOException e) {
				lastFailure = e;
				TeamChatAPI.LOGGER.info("Port {} unavailable for data-plane listener, trying {}", candidate, candidate + 1);
			}
		}
		throw new IOException(
				"No free port found in [" + startPort + ", " + (startPort + maxAttempts - 1) + "]",
				lastFailure);
	}

	@Override
	public void shutdown() {
		// shutdownGracefully returns without waiting for the groups to terminate.
		if (handlerGroup != null) handlerGroup.shutdownGracefully();
		bossGroup.shutdownGracefully();
		workerGroup.shutdownGracefully();
	}
}
