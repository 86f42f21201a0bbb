// Stand-in for the Fabric loader: only the config directory (see README).
package net.fabricmc.loader.api;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    private FabricLoader() {}

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    /** The directory in system property standin.configDir (default ./run/config), created if missing. */
    public Path getConfigDir() {
        Path dir = Path.of(System.getProperty("standin.configDir", "./run/config"));
        try {
            Files.createDirectories(dir);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return dir;
    }
}
