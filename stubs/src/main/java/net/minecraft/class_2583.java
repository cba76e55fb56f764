package net.minecraft;

/**
 * Stand-in for Minecraft's class_2583 (Style); the stand-in draws every text in its plain style.
 */
public class class_2583 {
    public static final class_2583 EMPTY = new class_2583();
}
