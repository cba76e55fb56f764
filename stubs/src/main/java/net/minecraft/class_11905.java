package net.minecraft;

/**
 * Stand-in for Minecraft's class_11905 (CharInput): one typed code point.
 */
public record class_11905(int codepoint) {

    String asString() {
        return Character.toString(codepoint);
    }
}
