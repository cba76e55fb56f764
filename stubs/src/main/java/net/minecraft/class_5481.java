package net.minecraft;

/**
 * Stand-in for Minecraft's class_5481 (OrderedText): text handed to a visitor code point by code
 * point.
 */
@FunctionalInterface
public interface class_5481 {
    boolean accept(class_5224 visitor);

    /**
     * The plain string's code points in order, each with the empty style; stops when the visitor
     * returns false.
     */
    static class_5481 of(String text) {
        return visitor -> {
            for (int i = 0; i < text.length(); i += Character.charCount(text.codePointAt(i))) {
                if (!visitor.accept(i, class_2583.EMPTY, text.codePointAt(i))) {
                    return false;
                }
            }
            return true;
        };
    }
}
