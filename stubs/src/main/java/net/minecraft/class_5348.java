package net.minecraft;

/**
 * Stand-in for Minecraft's class_5348 (StringVisitable): text that can be read as a plain string.
 */
public interface class_5348 {
    String getString();
}
