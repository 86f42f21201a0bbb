// Stand-in for Fabric's client entrypoint interface (see README).
package net.fabricmc.api;

/** Entrypoint "client" in fabric.mod.json; the launcher calls it after the "main" ones. */
@FunctionalInterface
public interface ClientModInitializer {
    void onInitializeClient();
}
