package net.minecraft;

/**
 * Stand-in for Minecraft's class_327 (TextRenderer): every code point is 6 pixels wide and a line
 * is 9 pixels high.
 */
public class class_327 {
    private static final int CHAR_WIDTH = 6;

    public final int field_2000 = 9;

    public int method_1727(String text) {
        return text.codePointCount(0, text.length()) * CHAR_WIDTH;
    }

    public int method_27525(class_5348 text) {
        return method_1727(text.getString());
    }

    /**
     * The longest prefix that fits in maxWidth pixels.
     */
    public String method_27523(String text, int maxWidth) {
        int count = Math.min(Math.max(0, maxWidth) / CHAR_WIDTH, text.codePointCount(0, text.length()));
        return text.substring(0, text.offsetByCodePoints(0, count));
    }
}
