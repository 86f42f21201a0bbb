package net.valrevel.teamchat.transport.netty;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.util.AttributeKey;

import net.valrevel.teamchat.TeamChatAPI;
import net.valrevel.teamchat.packets.BaseMessage;

/**
 * Final handler in the service-plane pipeline. Looks up the
 * {@link NettyServiceConnection} from the channel's attribute map and
 * dispatches the decoded message to the connection's registered
 * {@code onMessage} callback.
 */
public class ServiceMessageHandler extends SimpleChannelInboundHandler<BaseMessage> {

	/**
	 * ServicePipelineInitializer sets this key while the channel is being initialized, before any
	 * read can happen.
	 */
	static final AttributeKey<NettyServiceConnection> CONNECTION_KEY =
			AttributeKey.valueOf("serviceConnection");

	@Override
	protected void channelRead0(ChannelHandlerContext ctx, BaseMessage msg) {
		NettyServiceConnection connection = ctx.channel().attr(CONNECTION_KEY).get();
		// A message on a channel that has no attached connection is dropped silently.
		if (connection != null) {
			connection.deliver(msg);
		}
	}

	@Override
	public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
		TeamChatAPI.LOGGER.error("Service connection error: {}", cause.getMessage(), cause);
		// Any pipeline error, including an oversized frame, closes the channel, and that runs the
		// connection's onClose handler.
		ctx.close();
	}
}
