package net.minecraft;

/**
 * Stand-in for Minecraft's class_7529 (EditBoxWidget): draws its class_7530 edit box with 4 pixels
 * of padding; a press places the cursor at the pointer and a drag extends the selection.
 */
public class class_7529 extends class_339 {
    private static final int PADDING = 4;

    public final class_7530 field_39509;
    private final class_327 font;

    public class_7529(class_327 font, int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
        this.font = font;
        this.field_39509 = new class_7530(font);
    }

    @Override
    public void method_25348(class_11909 click, boolean doubled) {
        // Shift is ignored, so a press always drops the selection; Minecraft extends the selection
        // while shift is held.
        field_39509.method_44417(false);
        moveCursor(click);
    }

    @Override
    public boolean method_25403(class_11909 click, double deltaX, double deltaY) {
        field_39509.method_44417(true);
        moveCursor(click);
        field_39509.method_44417(false);
        return true;
    }

    @Override
    public boolean method_25400(class_11905 input) {
        field_39509.insert(input.asString());
        return true;
    }

    private void moveCursor(class_11909 click) {
        field_39509.method_44410(click.comp_4798() - x - PADDING, click.comp_4799() - y - PADDING);
    }

    /**
     * Each line of the box and, per line, the part of the selection on it.
     */
    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        int start = Math.min(field_39509.field_39516, field_39509.field_39517);
        int end = Math.max(field_39509.field_39516, field_39509.field_39517);
        int lineStart = 0;
        int lineY = y + PADDING;
        for (String line : field_39509.field_39515.split("\n", -1)) {
            context.method_51433(font, line, x + PADDING, lineY, 0xFF000000, false);
            int from = Math.max(start, lineStart) - lineStart;
            int to = Math.min(end, lineStart + line.length()) - lineStart;
            if (from < to) {
                context.method_25294(x + PADDING + font.method_1727(line.substring(0, from)), lineY,
                        x + PADDING + font.method_1727(line.substring(0, to)), lineY + font.field_2000, 0xFF0000FF);
            }
            lineStart += line.length() + 1;
            lineY += font.field_2000;
        }
    }
}
