package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Minecraft's class_338 (ChatHud): messages wrapped into rows of at most 320 pixels,
 * the newest row at index 0 and drawn lowest, at scale 1.
 */
public class class_338 {
    private static final int WIDTH = 320;

    private final List<class_303> field_2061 = new ArrayList<>();
    private final List<class_303.class_7590> field_2064 = new ArrayList<>();
    private int field_2066;

    public double method_1814() {
        return 1.0;
    }

    /**
     * 20 rows while the chat screen is open, 10 otherwise.
     */
    public int method_1813() {
        return class_310.method_1551().field_1755 instanceof class_408 ? 20 : 10;
    }

    /**
     * Breaks at the last space that fits; a word longer than a row is cut at the row's end.
     */
    public void method_1812(class_2561 message) {
        field_2061.add(0, new class_303(message));
        class_327 font = class_310.method_1551().field_1772;
        String rest = message.getString();
        do {
            String row = font.method_27523(rest, WIDTH);
            int space = row.lastIndexOf(' ');
            if (row.length() < rest.length() && space > 0) {
                row = row.substring(0, space);
            }
            rest = rest.substring(row.length()).stripLeading();
            // Rows and messages are never trimmed here; the game keeps at most 100.
            field_2064.add(0, new class_303.class_7590(class_5481.of(row)));
        } while (!rest.isEmpty());
    }

    /**
     * Row i of the visible rows is drawn at x 4, y height - 40 - (i + 1) * 9.
     */
    void render(class_332 context, int height) {
        class_327 font = class_310.method_1551().field_1772;
        int rows = Math.min(method_1813(), field_2064.size() - field_2066);
        for (int i = 0; i < rows; i++) {
            StringBuilder text = new StringBuilder();
            field_2064.get(i + field_2066).comp_896().accept((index, style, codePoint) -> {
                text.appendCodePoint(codePoint);
                return true;
            });
            // Rows never fade with age here, unlike the game's.
            context.method_51433(font, text.toString(), 4, height - 40 - (i + 1) * 9, 0xFFFFFFFF, true);
        }
    }
}
