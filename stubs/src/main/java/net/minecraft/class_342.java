/*
 * Typing here checks only the editable flag, not focus or visibility, and puts no filter on the
 * text, unlike Minecraft's field, which refuses input while inactive; no cursor is drawn.
 */
package net.minecraft;

import java.util.function.Consumer;

/**
 * Stand-in for Minecraft's class_342 (TextFieldWidget): one line of text with a cursor
 * (field_2102) and the other end of the selection (field_2101). Typed characters replace the
 * selection; a left press puts the cursor under the pointer.
 */
public class class_342 extends class_339 {
    private final class_327 field_2105;
    private String field_2092 = "";
    private int field_2102;
    int field_2101;
    private int field_2103;
    private boolean field_2095 = true;
    private boolean field_2094 = true;
    private int maxLength = 32;
    private Consumer<String> changedListener;

    public class_342(class_327 font, int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
        this.field_2105 = font;
    }

    public String method_1882() {
        return field_2092;
    }

    /**
     * Cuts the text to the length limit and puts the cursor, with no selection, at its end.
     */
    public void method_1852(String text) {
        field_2092 = text.length() > maxLength ? text.substring(0, maxLength) : text;
        method_1875(field_2092.length());
        method_1884(field_2102);
        if (changedListener != null) {
            changedListener.accept(field_2092);
        }
    }

    public int method_1881() {
        return field_2102;
    }

    /**
     * Moves the cursor only; the other end of the selection stays where it was.
     */
    public void method_1875(int cursor) {
        field_2102 = Math.max(0, Math.min(cursor, field_2092.length()));
        field_2103 = Math.min(field_2103, field_2102);
        while (field_2105.method_1727(field_2092.substring(field_2103, field_2102)) > method_1859()) {
            field_2103++;
        }
    }

    public void method_1884(int position) {
        field_2101 = Math.max(0, Math.min(position, field_2092.length()));
    }

    public String method_1866() {
        return field_2092.substring(Math.min(field_2102, field_2101), Math.max(field_2102, field_2101));
    }

    public int method_1859() {
        return field_2095 ? width - 8 : width;
    }

    public boolean method_1885() {
        return visible;
    }

    public void method_1880(int maxLength) {
        this.maxLength = maxLength;
    }

    public void method_1863(Consumer<String> listener) {
        this.changedListener = listener;
    }

    void setDrawsBackground(boolean drawsBackground) {
        this.field_2095 = drawsBackground;
    }

    @Override
    public boolean method_25400(class_11905 input) {
        if (!field_2094) {
            return false;
        }
        int start = Math.min(field_2102, field_2101);
        int end = Math.max(field_2102, field_2101);
        String typed = input.asString();
        if (field_2092.length() - (end - start) + typed.length() <= maxLength) {
            method_1852(field_2092.substring(0, start) + typed + field_2092.substring(end));
            method_1875(start + typed.length());
            method_1884(field_2102);
        }
        return true;
    }

    /**
     * The character under the pointer's x, counted from the first visible one.
     */
    @Override
    public void method_25348(class_11909 click, boolean doubled) {
        // Shift and double clicks are ignored, so every click collapses the selection onto the new
        // cursor, whereas Minecraft keeps the selection's other end on a shift-click.
        int offset = class_3532.method_15357(click.comp_4798()) - x - (field_2095 ? 4 : 0);
        String shown = field_2105.method_27523(field_2092.substring(field_2103), method_1859());
        method_1875(field_2105.method_27523(shown, offset).length() + field_2103);
        method_1884(field_2102);
    }

    @Override
    public void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        int textX = x + (field_2095 ? 4 : 0);
        int textY = field_2095 ? y + (height - 8) / 2 : y;
        if (field_2095) {
            context.method_25294(x, y, x + width, y + height, 0xFF000000);
        }
        String shown = field_2105.method_27523(field_2092.substring(field_2103), method_1859());
        context.method_51433(field_2105, shown, textX, textY, 0xFFE0E0E0, true);
        int start = Math.max(Math.min(field_2102, field_2101), field_2103) - field_2103;
        int end = Math.min(Math.max(field_2102, field_2101) - field_2103, shown.length());
        if (start < end) {
            context.method_25294(textX + field_2105.method_1727(shown.substring(0, start)), textY - 1,
                    textX + field_2105.method_1727(shown.substring(0, end)), textY + 10, 0xFF0000FF);
        }
    }
}
