/*
 * Pop-up palette offering sixteen color codes in a 4-column grid and six formatting codes in a
 * list below, passing the chosen code character to a callback. show positions it and stores the
 * callback; render draws it each frame and records which entry is under the mouse in hoveredIndex.
 * mouseClicked then acts on that recorded index rather than on its own coordinates, so a render
 * must happen between mouse movement and the click. Any click while visible closes it and is
 * reported as consumed.
 */
package com.quavovio.ui;

import java.util.function.Consumer;

import net.minecraft.class_1041;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;

public class ColorPickerMenu {

    /**
     * Layout in pixels: each color cell is CELL_SIZE square, and PADDING separates the content
     * from the box edges.
     */
    private static final int CELL_SIZE = 20;
    private static final int COLS = 4;
    private static final int PADDING = 6;

    private int x, y;
    private boolean visible = false;
    private int hoveredIndex = -1;
    private Consumer<Character> onColorSelect;

    /**
     * Array order is the hit-test order: render stores positions 0–15 in hoveredIndex, and
     * mouseClicked maps them back to these codes.
     */
    private static final ColorEntry[] COLORS = {
            new ColorEntry('0', 0xFF000000, "color.quavovio.black"),
            new ColorEntry('1', 0xFF0000AA, "color.quavovio.dark_blue"),
            new ColorEntry('2', 0xFF00AA00, "color.quavovio.dark_green"),
            new ColorEntry('3', 0xFF00AAAA, "color.quavovio.dark_aqua"),
            new ColorEntry('4', 0xFFAA0000, "color.quavovio.dark_red"),
            new ColorEntry('5', 0xFFAA00AA, "color.quavovio.dark_purple"),
            new ColorEntry('6', 0xFFFFAA00, "color.quavovio.gold"),
            new ColorEntry('7', 0xFFAAAAAA, "color.quavovio.gray"),
            new ColorEntry('8', 0xFF555555, "color.quavovio.dark_gray"),
            new ColorEntry('9', 0xFF5555FF, "color.quavovio.blue"),
            new ColorEntry('a', 0xFF55FF55, "color.quavovio.green"),
            new ColorEntry('b', 0xFF55FFFF, "color.quavovio.aqua"),
            new ColorEntry('c', 0xFFFF5555, "color.quavovio.red"),
            new ColorEntry('d', 0xFFFF55FF, "color.quavovio.light_purple"),
            new ColorEntry('e', 0xFFFFFF55, "color.quavovio.yellow"),
            new ColorEntry('f', 0xFFFFFFFF, "color.quavovio.white"),
    };

    /**
     * Formats share the index space after the colors, so hoveredIndex 16 means 'k' and 21 means
     * 'r'.
     */
    private static final FormatEntry[] FORMATS = {
            new FormatEntry('k', "format.quavovio.obfuscated", "✦"),
            new FormatEntry('l', "format.quavovio.bold", "B"),
            new FormatEntry('m', "format.quavovio.strikethrough", "S"),
            new FormatEntry('n', "format.quavovio.underline", "U"),
            new FormatEntry('o', "format.quavovio.italic", "I"),
            new FormatEntry('r', "format.quavovio.reset", "R"),
    };

    public void show(int x, int y, Consumer<Character> onSelect) {
        this.onColorSelect = onSelect;
        this.hoveredIndex = -1;

        class_310 mc = class_310.method_1551();
        class_1041 window = mc.method_22683();

        int totalWidth = COLS * CELL_SIZE + PADDING * 2;
        int colorRows = (COLORS.length + COLS - 1) / COLS;
        // Height sums three paddings, the color rows, 14 for the label and 16 per format row: 18 +
        // 4·20 + 14 + 6·16 = 208, with width 4·20 + 12 = 92; render repeats these formulas, so
        // both must stay in step.
        int totalHeight = PADDING * 3 + colorRows * CELL_SIZE + 14 + FORMATS.length * 16;

        // Pulls the requested corner left or up so the box plus a 4-pixel margin fits within
        // method_4486/method_4502, e.g. x=250 against 300 gives 300 − 92 − 4 = 204; the max steps
        // run last, so a 4-pixel top-left margin wins when the box is bigger than that.
        this.x = Math.min(x, window.method_4486() - totalWidth - 4);
        this.y = Math.min(y, window.method_4502() - totalHeight - 4);
        this.x = Math.max(4, this.x);
        this.y = Math.max(4, this.y);

        this.visible = true;
    }

    public void hide() {
        this.visible = false;
    }

    public boolean isVisible() {
        return visible;
    }

    public void render(class_332 graphics, int mouseX, int mouseY) {
        if (!visible) return;

        Theme theme = ThemeManager.getTheme();
        class_327 font = class_310.method_1551().field_1772;

        int colorRows = (COLORS.length + COLS - 1) / COLS;
        int totalWidth = COLS * CELL_SIZE + PADDING * 2;
        int totalHeight = PADDING * 3 + colorRows * CELL_SIZE + 14 + FORMATS.length * 16;

        // Shadow
        graphics.method_25294(x + 2, y + 2, x + totalWidth + 2, y + totalHeight + 2, 0x44000000);

        // Background
        graphics.method_25294(x, y, x + totalWidth, y + totalHeight, theme.menuBg);
        drawBorder(graphics, x, y, totalWidth, totalHeight, theme.border);

        // Label
        graphics.method_51439(font, class_2561.method_43471("menu.quavovio.colors"),
            x + PADDING, y + PADDING, theme.textSecondary, false);

        int gridY = y + PADDING + 12;
        // Reset every frame so a stale index does not survive once the mouse leaves all entries.
        hoveredIndex = -1;

        // Color grid
        for (int i = 0; i < COLORS.length; i++) {
            int col = i % COLS;
            int row = i / COLS;
            int cellX = x + PADDING + col * CELL_SIZE;
            int cellY = gridY + row * CELL_SIZE;

            // Hit areas are the full CELL_SIZE cells, while the swatch is drawn inset by 2 pixels
            // and the hover outline by 1.
            boolean hovered = mouseX >= cellX && mouseX < cellX + CELL_SIZE &&
                             mouseY >= cellY && mouseY < cellY + CELL_SIZE;

            if (hovered) hoveredIndex = i;

            graphics.method_25294(cellX + 2, cellY + 2, cellX + CELL_SIZE - 2, cellY + CELL_SIZE - 2,
                COLORS[i].color);

            if (hovered) {
                drawBorder(graphics, cellX + 1, cellY + 1, CELL_SIZE - 2, CELL_SIZE - 2, theme.accent);
            }
        }

        // Formatting section
        int formatY = gridY + colorRows * CELL_SIZE + 8;
        // One-pixel divider drawn 3 pixels above the first format row.
        graphics.method_25294(x + PADDING + 4, formatY - 3, x + totalWidth - PADDING - 4, formatY - 2, theme.border);

        for (int i = 0; i < FORMATS.length; i++) {
            int fy = formatY + i * 16;
            // Format rows are hit-tested across the width inside PADDING and only 14 pixels high,
            // so the 2-pixel gap between 16-pixel rows belongs to no entry.
            boolean hovered = mouseX >= x + PADDING && mouseX < x + totalWidth - PADDING &&
                             mouseY >= fy && mouseY < fy + 14;

            if (hovered) {
                hoveredIndex = COLORS.length + i;
                graphics.method_25294(x + 2, fy, x + totalWidth - 2, fy + 14, theme.menuHover);
            }

            graphics.method_51433(font, FORMATS[i].icon + " ", x + PADDING + 4, fy + 3,
                theme.text, false);
            graphics.method_51439(font, class_2561.method_43471(FORMATS[i].translationKey),
                x + PADDING + 18, fy + 3,
                hovered ? theme.text : theme.textSecondary, false);
        }
    }

    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (!visible) return false;

        // Only the left button (0), with a recorded hover and a callback, selects; every other
        // case falls through and just closes the menu.
        if (hoveredIndex >= 0 && button == 0 && onColorSelect != null) {
            char code;
            if (hoveredIndex < COLORS.length) {
                code = COLORS[hoveredIndex].code;
            } else {
                int fi = hoveredIndex - COLORS.length;
                // Guards indices past the format list: the menu closes without calling back.
                if (fi >= 0 && fi < FORMATS.length) {
                    code = FORMATS[fi].code;
                } else {
                    hide();
                    return true;
                }
            }
            // Closing before accept means a callback that calls show again leaves the menu open.
            hide();
            onColorSelect.accept(code);
            return true;
        }

        hide();
        return true;
    }

    /**
     * Outline drawn as four one-pixel strips along the top, bottom, left and right edges inside
     * the w×h box.
     */
    private void drawBorder(class_332 graphics, int bx, int by, int w, int h, int color) {
        graphics.method_25294(bx, by, bx + w, by + 1, color);
        graphics.method_25294(bx, by + h - 1, bx + w, by + h, color);
        graphics.method_25294(bx, by, bx + 1, by + h, color);
        graphics.method_25294(bx + w - 1, by, bx + w, by + h, color);
    }

    private record ColorEntry(char code, int color, String translationKey) {}
    private record FormatEntry(char code, String translationKey, String icon) {}
}
