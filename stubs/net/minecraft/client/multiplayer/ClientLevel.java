// Stand-in for the loaded world: only ever checked for null (see README).
package net.minecraft.client.multiplayer;

public class ClientLevel {
}
