package net.minecraft;

/**
 * Stand-in for Minecraft's class_11908 (KeyInput): the key code (256 Escape, 257 Enter,
 * 259 Backspace).
 */
public record class_11908(int comp_4795) {
}
