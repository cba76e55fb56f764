/*
 * Settings live in one shared instance that is read from JSON, or built with its defaults, and
 * written back as soon as it is loaded. get() loads on first use, and save() always writes
 * whatever get() returns. Because load() sets the instance before calling save(), save() finds it
 * set and never calls load() again.
 */
package com.quavovio.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.quavovio.QuavoVio;
import com.quavovio.platform.PlatformHelper;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Settings kept in quavovio.json in the platform's config directory; a missing or unreadable file
 * gives the defaults.
 */
public class ModConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static ModConfig instance;

    /**
     * Gson fills fields through the no-argument constructor, so a key missing from the file keeps
     * the default written here.
     */
    public boolean enableContextMenu = true;
    public boolean enableDragDrop = true;
    public boolean enableUtf8Palette = true;
    public String theme = "dark";

    public static ModConfig get() {
        if (instance == null) {
            load();
        }
        return instance;
    }

    /**
     * Reads the file and writes it back at once, so a first start leaves the defaults on disk.
     */
    public static void load() {
        Path file = getFile();
        // Cleared first, so a failed read falls back to the defaults and not to settings loaded
        // earlier.
        instance = null;
        if (Files.exists(file)) {
            try (Reader reader = Files.newBufferedReader(file)) {
                instance = GSON.fromJson(reader, ModConfig.class);
            } catch (IOException | RuntimeException e) {
                QuavoVio.LOGGER.warn("Could not read {}, using defaults", file, e);
            }
        }
        // Also covers an empty file, for which Gson returns null without throwing.
        if (instance == null) {
            instance = new ModConfig();
        }
        save();
    }

    public static void save() {
        Path file = getFile();
        try {
            Files.createDirectories(file.getParent());
            try (Writer writer = Files.newBufferedWriter(file)) {
                GSON.toJson(get(), writer);
            }
        } catch (IOException e) {
            QuavoVio.LOGGER.warn("Could not save {}", file, e);
        }
    }

    public boolean isDarkTheme() {
        // Any other value, null included, counts as not dark.
        return "dark".equals(theme);
    }

    private static Path getFile() {
        return Path.of(PlatformHelper.INSTANCE.getConfigDir(), "quavovio.json");
    }
}
