package net.minecraft;

/**
 * Stand-in for Minecraft's class_329 (InGameHud): only the chat HUD.
 */
public class class_329 {
    private final class_338 chatHud = new class_338();

    public class_338 method_1743() {
        return chatHud;
    }
}
