// Stand-in for Fabric's common entrypoint interface (see README).
package net.fabricmc.api;

/** Entrypoint "main" in fabric.mod.json; the launcher calls it first. */
@FunctionalInterface
public interface ModInitializer {
    void onInitialize();
}
