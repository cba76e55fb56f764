package net.minecraft;

/**
 * Stand-in for Minecraft's class_2625 (SignBlockEntity): only its text line height.
 */
public class class_2625 {

    public int method_45469() {
        return 10;
    }
}
