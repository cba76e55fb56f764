package net.minecraft;

import java.util.function.Consumer;

/**
 * Stand-in for Minecraft's class_7530 (EditBox), the text of a multi-line box: lines are split on
 * '\n' only, the text holds at most 1024 characters and 14 lines, and each change is reported to
 * the listener. Its fields and helpers are public here, as the mod's access widener makes them.
 */
public class class_7530 {
    private static final int MAX_LENGTH = 1024;
    private static final int MAX_LINES = 14;

    private final class_327 font;
    public String field_39515 = "";
    public int field_39516;
    public int field_39517;
    private boolean selecting;
    private Consumer<String> changeListener = text -> {
    };

    public class_7530(class_327 font) {
        this.font = font;
    }

    public void setChangeListener(Consumer<String> listener) {
        this.changeListener = listener;
    }

    public String method_44421() {
        return field_39515;
    }

    public boolean method_44435() {
        return field_39516 != field_39517;
    }

    public String method_44436() {
        return field_39515.substring(Math.min(field_39516, field_39517), Math.max(field_39516, field_39517));
    }

    public void method_44417(boolean selecting) {
        this.selecting = selecting;
    }

    /**
     * Unless selecting, the other end of the selection follows the cursor.
     */
    public void method_44412(class_7533 movement, int amount) {
        int target = switch (movement) {
            case field_39535 -> amount;
            case field_39536 -> field_39516 + amount;
            case field_39537 -> field_39515.length() + amount;
        };
        field_39516 = Math.max(0, Math.min(target, field_39515.length()));
        if (!selecting) {
            field_39517 = field_39516;
        }
    }

    /**
     * The line under y (9 pixels a line), then the characters of it that fit left of x.
     */
    public void method_44410(double x, double y) {
        String[] lines = field_39515.split("\n", -1);
        int line = Math.max(0, Math.min(class_3532.method_15357(y / font.field_2000), lines.length - 1));
        int lineStart = 0;
        for (int i = 0; i < line; i++) {
            lineStart += lines[i].length() + 1;
        }
        String fits = font.method_27523(lines[line], class_3532.method_15357(x));
        method_44412(class_7533.field_39535, lineStart + fits.length());
    }

    /**
     * Cuts text to the room left once the selection is replaced.
     */
    public String method_44426(String text) {
        int room = MAX_LENGTH - field_39515.length() + method_44436().length();
        return text.substring(0, Math.max(0, Math.min(room, text.length())));
    }

    public void method_44440() {
        changeListener.accept(field_39515);
    }

    public boolean method_71519(String value) {
        return value.split("\n", -1).length > MAX_LINES;
    }

    public void method_72235(String value) {
        if (!method_71519(value)) {
            field_39515 = value.length() > MAX_LENGTH ? value.substring(0, MAX_LENGTH) : value;
            field_39516 = field_39515.length();
            field_39517 = field_39516;
            method_44440();
        }
    }

    /**
     * Typed text replaces the selection, cut to fit; the cursor ends after it.
     */
    void insert(String text) {
        String fitted = method_44426(text);
        int start = Math.min(field_39516, field_39517);
        String value = field_39515.substring(0, start) + fitted + field_39515.substring(Math.max(field_39516, field_39517));
        if (!method_71519(value)) {
            field_39515 = value;
            field_39516 = start + fitted.length();
            field_39517 = field_39516;
            method_44440();
        }
    }
}
