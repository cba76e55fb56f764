/*
 * Picks one platform helper via ServiceLoader when the interface is first initialized; with no
 * registered provider it logs a warning and returns a fallback reporting "unknown" and "config".
 */
package com.quavovio.platform;

import com.quavovio.QuavoVio;

import java.util.ServiceLoader;

public interface PlatformHelper {

    PlatformHelper INSTANCE = load();

    String getPlatformName();

    String getConfigDir();

    private static PlatformHelper load() {
        ServiceLoader<PlatformHelper> loader = ServiceLoader.load(PlatformHelper.class);
        // Returns the first provider found; any further providers are ignored.
        for (PlatformHelper helper : loader) {
            return helper;
        }
        QuavoVio.LOGGER.warn("No PlatformHelper found, using fallback");
        return new PlatformHelper() {
            @Override
            public String getPlatformName() {
                return "unknown";
            }

            @Override
            public String getConfigDir() {
                return "config";
            }
        };
    }
}
