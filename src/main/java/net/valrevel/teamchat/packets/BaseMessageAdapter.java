package net.valrevel.teamchat.packets;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.EnumMap;

import net.valrevel.teamchat.packets.client.UnknownMessage;

/**
 * Handles polymorphic (de)serialization for {@link BaseMessage} subclasses
 * based on a custom Type → Class registry.
 *
 * ============================
 * Contract
 * ============================
 * - Input JSON MUST be an object and MUST include a "type" string.
 * - The value of "type" MUST be a valid {@link MessageType} enum constant name (e.g., "CLIENT_INFO").
 * - The JSON shape MUST match the registered concrete class for that type.
 * - If you register new types, you MUST add them to {@link #registry}.
 *
 * ============================
 * Failure Modes (and how they are handled)
 * ============================
 * - If "type" is missing → returns {@link UnknownMessage} with reason "Missing type".
 * - If "type" value is not a valid {@link MessageType} → returns {@link UnknownMessage} with reason "Unknown type: X".
 * - If the parsed MessageType has no mapping in the registry → returns {@link UnknownMessage} with reason "Unregistered type: T".
 * - For all other JSON parse/shape issues Gson will throw a {@link JsonParseException}.
 *
 * Notes:
 * - If you want different behavior for parse failures (e.g., map to an Error/Reject message instead of throwing),
 *   catch {@link JsonParseException} at the call site (in your codec/parser) and convert to {@link UnknownMessage}
 *   or a dedicated error message.
 * - This adapter performs NO field-level validation beyond the type→class mapping; if stricter validation is desired,
 *   add checks after class instantiation (e.g., in {@link MessageCodec}).
 */
public final class BaseMessageAdapter implements JsonDeserializer<BaseMessage>, JsonSerializer<BaseMessage> {
    private final EnumMap<MessageType, Class<? extends BaseMessage>> registry;

    public BaseMessageAdapter(EnumMap<MessageType, Class<? extends BaseMessage>> registry) {
        this.registry = registry;
    }

    @Override
    public BaseMessage deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext ctx) throws JsonParseException {
        JsonObject obj = json.getAsJsonObject();
        if (!obj.has("type")) {
            return new UnknownMessage("Missing type");
        }

        String typeStr = obj.get("type").getAsString();
        final MessageType mt;
        try {
            mt = MessageType.valueOf(typeStr);
        } catch (IllegalArgumentException e) {
            return new UnknownMessage("Unknown type: " + typeStr);
        }

        Class<? extends BaseMessage> concrete = registry.get(mt);
        if (concrete == null) {
            return new UnknownMessage("Unregistered type: " + mt);
        }

        // Contract: NO field validation here; trust the registry mapping.
        return ctx.deserialize(obj, concrete);
    }

    @Override
    public JsonElement serialize(BaseMessage src, Type typeOfSrc, JsonSerializationContext ctx) {
        // Serialize using the runtime class
        return ctx.serialize(src, src.getClass());
    }
}
