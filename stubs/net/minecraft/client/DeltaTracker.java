// Stand-in for the game's frame timing handle: a type only (see README).
package net.minecraft.client;

public final class DeltaTracker {
}
