/*
 * Checks that MessageCodec can build, encode and decode every registered message type, both alone
 * and inside a bundle. A frame is one flag byte followed by a UTF-8 JSON body; the test expects
 * flag 0 for a raw body and 1 for a compressed one, with the choice made by size.
 */
package net.valrevel.teamchat.packets;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

import net.valrevel.teamchat.packets.client.UnknownMessage;
import net.valrevel.teamchat.packets.server.SuccessMessage;

import org.junit.jupiter.api.Test;

class MessageCodecTest {

    /** A raw (uncompressed) frame holding only the type, so the codec picks the registered class. */
    private static byte[] typeOnlyFrame(MessageType type) {
        JsonObject json = new JsonObject();
        json.addProperty("type", type.name());
        byte[] body = json.toString().getBytes(StandardCharsets.UTF_8);
        // Byte 0 keeps its default 0, the raw flag, and the body is copied in from offset 1.
        byte[] frame = new byte[body.length + 1];
        System.arraycopy(body, 0, frame, 1, body.length);
        return frame;
    }

    @Test
    void everyRegisteredTypeRoundTripsBelowAndAboveTheCompressionThreshold() throws Exception {
        // A text of COMPRESSION_THRESHOLD_BYTES characters, so a bundle holding it is over the
        // threshold whatever message sits beside it.
        SuccessMessage padding = new SuccessMessage("x".repeat(MessageCodec.COMPRESSION_THRESHOLD_BYTES));
        for (MessageType type : MessageType.values()) {
            if (!MessageCodec.isRegistered(type)) continue;
            BaseMessage instance = MessageCodec.decode(typeOnlyFrame(type));
            assertEquals(type, instance.getType());
            // Only UNKNOWN_TYPE may decode to UnknownMessage; any other type falling back to it
            // means the codec has no class registered for it.
            if (type != MessageType.UNKNOWN_TYPE) assertFalse(instance instanceof UnknownMessage, type.name());
            Class<? extends BaseMessage> registered = instance.getClass();

            BaseMessage back = MessageCodec.decode(MessageCodec.encode(instance));
            assertSame(registered, back.getClass(), type.name());
            assertEquals(type, back.getType());

            // Putting each instance in a large bundle makes it go through compression and nested
            // decoding too.
            byte[] large = MessageCodec.encode(new BundleMessage(instance, padding));
            assertEquals(1, large[0], type + " in a large bundle should be compressed");
            BaseMessage inner = ((BundleMessage) MessageCodec.decode(large)).getMessages().get(0);
            assertSame(registered, inner.getClass(), type.name());
            assertEquals(type, inner.getType());
        }
        // "ok" is far below the threshold, so the flag byte is 0.
        assertEquals(0, MessageCodec.encode(new SuccessMessage("ok"))[0], "a small message is sent raw");
    }
}
