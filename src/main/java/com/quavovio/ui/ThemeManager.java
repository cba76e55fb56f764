/*
 * Holds the current Theme in one static field, DARK until init reads ModConfig's dark flag; toggle
 * flips it, writes "dark" or "light" into the config and saves, whereas setTheme changes only
 * memory.
 */
package com.quavovio.ui;

import com.quavovio.config.ModConfig;

public final class ThemeManager {

    private static Theme currentTheme = Theme.DARK;

    private ThemeManager() {}

    public static void init() {
        ModConfig config = ModConfig.get();
        currentTheme = config.isDarkTheme() ? Theme.DARK : Theme.LIGHT;
    }

    public static Theme getTheme() {
        return currentTheme;
    }

    public static void setTheme(Theme theme) {
        currentTheme = theme;
    }

    public static void toggle() {
        currentTheme = (currentTheme == Theme.DARK) ? Theme.LIGHT : Theme.DARK;
        ModConfig config = ModConfig.get();
        config.theme = (currentTheme == Theme.DARK) ? "dark" : "light";
        ModConfig.save();
    }

    public static boolean isDark() {
        return currentTheme == Theme.DARK;
    }
}
