/*
 * Gives the Fabric config directory, as a string, and a fixed platform name.
 */
package com.quavovio.fabric;

import com.quavovio.platform.PlatformHelper;

import net.fabricmc.loader.api.FabricLoader;

/**
 * The Fabric provider of PlatformHelper, found through META-INF/services.
 */
public class FabricPlatformHelper implements PlatformHelper {

    @Override
    public String getPlatformName() {
        return "Fabric";
    }

    @Override
    public String getConfigDir() {
        // ModConfig joins quavovio.json onto this path.
        return FabricLoader.getInstance().getConfigDir().toString();
    }
}
