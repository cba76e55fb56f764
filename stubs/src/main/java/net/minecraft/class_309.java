package net.minecraft;

/**
 * Stand-in for Minecraft's class_309 (Keyboard): here only the system clipboard, held as a string.
 */
public class class_309 {
    /**
     * Held here, unlike the game's system clipboard.
     */
    private String clipboard = "";

    public void method_1455(String text) {
        clipboard = text;
    }

    public String method_1460() {
        return clipboard;
    }
}
