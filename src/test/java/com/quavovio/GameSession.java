package com.quavovio;

import net.fabricmc.loader.launch.Launcher;

import org.junit.platform.launcher.LauncherSession;
import org.junit.platform.launcher.LauncherSessionListener;

/**
 * Starts the mod through the stand-in loader before any test class loads, and makes that loader the
 * context class loader, so Jupiter loads the tests through it and they see the mixed-in game.
 */
public class GameSession implements LauncherSessionListener {
    private ClassLoader previous;

    @Override
    public void launcherSessionOpened(LauncherSession session) {
        // Saved before Launcher.start, which leaves its own loader as the context loader, and
        // restored when the session closes.
        previous = Thread.currentThread().getContextClassLoader();
        try {
            // The returned loader is not kept; the tests reach it only as the context class
            // loader.
            Launcher.start(System.out);
        } catch (Exception e) {
            // Failing here stops the whole session, so no test runs without the mod loaded.
            throw new IllegalStateException("the mod did not start", e);
        }
    }

    @Override
    public void launcherSessionClosed(LauncherSession session) {
        Thread.currentThread().setContextClassLoader(previous);
    }
}
