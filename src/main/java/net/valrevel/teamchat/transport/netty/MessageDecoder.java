package net.valrevel.teamchat.transport.netty;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufUtil;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToMessageDecoder;

import java.util.List;

import net.valrevel.teamchat.packets.MessageCodec;

/**
 * Netty decoder that converts one frame's payload into a BaseMessage.
 * The length field has already been stripped by {@link io.netty.handler.codec.LengthFieldBasedFrameDecoder}.
 */
public class MessageDecoder extends MessageToMessageDecoder<ByteBuf> {

	@Override
	protected void decode(ChannelHandlerContext ctx, ByteBuf msg, List<Object> out) throws Exception {
		out.add(MessageCodec.decode(ByteBufUtil.getBytes(msg)));
	}
}
