package net.valrevel.teamchat.transport.netty;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToByteEncoder;

import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageCodec;

/**
 * Netty encoder that converts BaseMessage objects to bytes.
 * Length-field prepending is handled by {@link io.netty.handler.codec.LengthFieldPrepender}.
 */
public class MessageEncoder extends MessageToByteEncoder<BaseMessage> {

	@Override
	protected void encode(ChannelHandlerContext ctx, BaseMessage msg, ByteBuf out) throws Exception {
		// Only the payload is written here. LengthFieldPrepender sits before this encoder in the
		// pipeline, so it runs after it on the outbound path and adds the 4-byte length then.
		out.writeBytes(MessageCodec.encode(msg));
	}
}
