/*
 * Turns messages into byte frames and back. encode writes the message as Gson JSON behind a
 * one-byte mode flag, and compresses it with GZIP when the JSON exceeds the threshold. decode
 * reads the flag, peeks at the "type" field to pick the registered class, then parses the frame
 * again into that class. The static initializer has MessageRegistry fill the type map before the
 * Gson instance is built around it.
 */
package net.valrevel.teamchat.packets;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.EnumMap;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import net.valrevel.teamchat.packets.client.UnknownMessage;

public class MessageCodec {
    /**
     * Limit in UTF-8 bytes of JSON; at or below it the frame is raw, so 200 bytes of JSON give a
     * 201-byte frame.
     */
    public static final int COMPRESSION_THRESHOLD_BYTES = 200;
    private static final byte MODE_RAW  = 0;
    private static final byte MODE_GZIP = 1;
    private static final EnumMap<MessageType, Class<? extends BaseMessage>> MESSAGE_TYPES = new EnumMap<>(MessageType.class);
    private static final Gson GSON;

    static {
        // Must run before the adapter is created, because the adapter and decode share this map.
        MessageRegistry.registerAll();
        GSON = new GsonBuilder().registerTypeAdapter(BaseMessage.class, new BaseMessageAdapter(MESSAGE_TYPES)).create();
    }

    public static void register(MessageType type, Class<? extends BaseMessage> clazz) {
        MESSAGE_TYPES.put(type, clazz);
    }

    static boolean isRegistered(MessageType type) {
        return MESSAGE_TYPES.containsKey(type);
    }

    public static byte[] encode(BaseMessage message) throws IOException {
        byte[] json = GSON.toJson(message).getBytes(StandardCharsets.UTF_8);

        if (json.length <= COMPRESSION_THRESHOLD_BYTES) {
            byte[] out = new byte[json.length + 1];
            out[0] = MODE_RAW;
            System.arraycopy(json, 0, out, 1, json.length);
            return out;
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The mode byte is written before the GZIP stream wraps the buffer, so it stays
        // uncompressed at index zero.
        baos.write(MODE_GZIP);

        // Closing the GZIP stream writes its trailer; reading the buffer before the close would
        // give an incomplete stream.
        try (GZIPOutputStream gz = new GZIPOutputStream(baos)) {
            gz.write(json);
        }

        return baos.toByteArray();
    }

    public static BaseMessage decode(byte[] frame) throws IOException {
        // The frame is read twice: once here to find the type, once below to parse the whole
        // message.
        MessageType type = peekTypeEnum(frame);
        if (type == null) return new UnknownMessage("Unknown");
        Class<? extends BaseMessage> clazz = MESSAGE_TYPES.get(type);
        if (clazz == null) return new UnknownMessage("Unknown");
        try (Reader r = openReader(frame)) {
            return GSON.fromJson(r, clazz);
        }
    }

    public static MessageType peekTypeEnum(byte[] frame) throws IOException {
        try (Reader r = openReader(frame)) {
            JsonObject obj = JsonParser.parseReader(r).getAsJsonObject();
            // A missing type maps to UNKNOWN_TYPE, which decode then looks up in the registry; a
            // name that is no enum constant makes valueOf throw, and the method returns null.
            return obj.has("type") ? MessageType.valueOf(obj.get("type").getAsString()) : MessageType.UNKNOWN_TYPE;
        } catch (IllegalArgumentException exception) {
            return null;
        }
    }

    private static Reader openReader(byte[] frame) throws IOException {
        // An empty frame has no mode byte to read.
        if (frame.length == 0) {
            throw new IOException("Empty message payload");
        }

        byte mode = frame[0];
        ByteArrayInputStream body = new ByteArrayInputStream(frame, 1, frame.length - 1);

        // Any mode byte other than GZIP is read as raw JSON.
        if (mode == MODE_GZIP) {
            return new InputStreamReader(new GZIPInputStream(body), StandardCharsets.UTF_8);
        }

        return new InputStreamReader(body, StandardCharsets.UTF_8);
    }

}
