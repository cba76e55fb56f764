package com.quavovio;

import com.quavovio.config.ModConfig;
import com.quavovio.handler.TextEditorHandler;
import com.quavovio.ui.ThemeManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class QuavoVio {
    public static final String MOD_ID = "quavovio";
    /**
     * Named after MOD_ID, so every log line of the mod carries "quavovio".
     */
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    /**
     * Private because the class has only static members and is never instantiated.
     */
    private QuavoVio() {
    }

    /**
     * The config is read before the theme, because the saved theme is taken from it.
     */
    public static void init() {
        ModConfig.load();
        ThemeManager.init();
        TextEditorHandler.init();
    }
}
