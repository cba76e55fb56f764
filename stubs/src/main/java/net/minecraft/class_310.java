package net.minecraft;

import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;

/**
 * Stand-in for Minecraft's class_310 (MinecraftClient): the one client, holding the keyboard, the
 * font, the HUD, the window and the current screen.
 */
public class class_310 {
    private static final class_310 INSTANCE = new class_310();

    public final class_309 field_1774 = new class_309();
    public final class_327 field_1772 = new class_327();
    public final class_329 field_1705 = new class_329();
    public class_437 field_1755;
    private final class_1041 window = new class_1041();

    public static class_310 method_1551() {
        return INSTANCE;
    }

    public class_1041 method_22683() {
        return window;
    }

    /**
     * The old screen is removed before the new one is initialised; null leaves no screen open.
     */
    public void method_1507(class_437 screen) {
        // Null stays null here; the game opens its title screen instead when no world is loaded.
        if (field_1755 != null) {
            field_1755.method_25432();
        }
        field_1755 = screen;
        if (screen != null) {
            int width = window.method_4486();
            int height = window.method_4502();
            screen.method_25423(this, width, height);
            ScreenEvents.afterScreenInit(this, screen, width, height);
        }
    }
}
