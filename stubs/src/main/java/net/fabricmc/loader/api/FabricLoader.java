package net.fabricmc.loader.api;

import java.nio.file.Path;

/**
 * Stand-in for Fabric Loader's FabricLoader: the game directory is the working directory, and the
 * config directory is "config" in it.
 */
public interface FabricLoader {

    static FabricLoader getInstance() {
        // Each call gives a new instance, unlike Fabric Loader's single one.
        return () -> Path.of("config").toAbsolutePath();
    }

    Path getConfigDir();
}
