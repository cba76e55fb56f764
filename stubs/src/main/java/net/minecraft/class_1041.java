package net.minecraft;

/**
 * Stand-in for Minecraft's class_1041 (Window), fixed at 427 x 240 scaled pixels.
 */
public class class_1041 {

    /**
     * Never changes, unlike the game window.
     */
    public int method_4486() {
        return 427;
    }

    public int method_4502() {
        return 240;
    }
}
