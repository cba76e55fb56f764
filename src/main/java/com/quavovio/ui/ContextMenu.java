/*
 * Popup list of ContextMenuItem rows and separators that runs the chosen row's action. show copies
 * the rows, sizes the width to the widest label plus shortcut hint and clamps the box to the
 * screen; render draws each frame and records the hovered row; mouseClicked runs the action of
 * that recorded row. Height is recomputed from the rows whenever needed, and every click while
 * visible is consumed.
 */
package com.quavovio.ui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1041;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;

public class ContextMenu {

    private int x, y;
    private int menuWidth = 160;
    private static final int ITEM_HEIGHT = 20;
    private static final int SEPARATOR_HEIGHT = 7;
    private static final int PADDING = 4;
    private static final int ICON_WIDTH = 16;

    /**
     * Owned copy refilled by show, so adding or removing entries in the caller's list later does
     * not change the open menu.
     */
    private final List<ContextMenuItem> items = new ArrayList<>();
    private boolean visible = false;
    private int hoveredIndex = -1;

    public void show(int x, int y, List<ContextMenuItem> items) {
        this.items.clear();
        this.items.addAll(items);
        this.hoveredIndex = -1;

        // Menu width fits the widest label plus its shortcut hint
        class_327 font = class_310.method_1551().field_1772;
        int maxTextWidth = 0;
        for (ContextMenuItem item : items) {
            if (!item.isSeparator()) {
                int textW = font.method_27525(item.label());
                // A hint adds its own width plus a 16-pixel gap between label and hint.
                int hintW = item.shortcutHint().isEmpty() ? 0 : font.method_1727(item.shortcutHint()) + 16;
                maxTextWidth = Math.max(maxTextWidth, textW + hintW);
            }
        }
        // Example: label 60 and hint 30 give 60 + 46 = 106, then 106 + 16 + 16 + 8 = 146; narrow
        // menus never go below 140.
        this.menuWidth = Math.max(140, maxTextWidth + ICON_WIDTH + PADDING * 4 + 8);

        // Keep within screen bounds
        class_310 mc = class_310.method_1551();
        class_1041 window = mc.method_22683();
        int screenW = window.method_4486();
        int screenH = window.method_4502();

        int totalHeight = calculateTotalHeight();

        // Pulled in so the box ends 4 pixels short of screenW/screenH, then pushed to at least 4,
        // so the top-left corner stays on screen even when the menu is larger than the window.
        this.x = Math.min(x, screenW - menuWidth - 4);
        this.y = Math.min(y, screenH - totalHeight - 4);
        this.x = Math.max(4, this.x);
        this.y = Math.max(4, this.y);

        this.visible = true;
    }

    public void hide() {
        this.visible = false;
        this.hoveredIndex = -1;
    }

    public boolean isVisible() {
        return visible;
    }

    public void render(class_332 graphics, int mouseX, int mouseY) {
        if (!visible || items.isEmpty()) return;

        Theme theme = ThemeManager.getTheme();
        class_327 font = class_310.method_1551().field_1772;
        int totalHeight = calculateTotalHeight();

        // Shadow
        graphics.method_25294(x + 2, y + 2, x + menuWidth + 2, y + totalHeight + 2, 0x44000000);

        // Background
        graphics.method_25294(x, y, x + menuWidth, y + totalHeight, theme.menuBg);
        drawBorder(graphics, x, y, menuWidth, totalHeight, theme.border);

        // Rebuilt every frame; separators skip the hover test, so hoveredIndex only ever names a
        // non-separator row.
        hoveredIndex = -1;
        int currentY = y + PADDING;

        for (int i = 0; i < items.size(); i++) {
            ContextMenuItem item = items.get(i);

            if (item.isSeparator()) {
                // The line sits in the middle of the 7-pixel separator slot, 3 pixels down.
                int sepY = currentY + SEPARATOR_HEIGHT / 2;
                graphics.method_25294(x + PADDING + 4, sepY, x + menuWidth - PADDING - 4, sepY + 1, theme.border);
                currentY += SEPARATOR_HEIGHT;
                continue;
            }

            int itemTop = currentY;
            int itemBottom = currentY + ITEM_HEIGHT;

            boolean hovered = mouseX >= x && mouseX < x + menuWidth &&
                             mouseY >= itemTop && mouseY < itemBottom;

            if (hovered) {
                hoveredIndex = i;
                graphics.method_25294(x + 2, itemTop, x + menuWidth - 2, itemBottom, theme.menuHover);
            }

            int textColor = item.enabled() ? theme.text : theme.textSecondary;
            int iconX = x + PADDING + 2;
            int textX = iconX + ICON_WIDTH + 4;
            // Offsets text by half of ITEM_HEIGHT minus font.field_2000; icon, label and hint all
            // share this y.
            int textY = currentY + (ITEM_HEIGHT - font.field_2000) / 2;

            // Icon
            if (!item.icon().isEmpty()) {
                graphics.method_51433(font, item.icon(), iconX, textY, textColor, false);
            }

            // Label
            graphics.method_51439(font, item.label(), textX, textY, textColor, false);

            // Shortcut hint (right-aligned)
            if (!item.shortcutHint().isEmpty()) {
                // Right-aligns the hint 4 pixels inside the padding.
                int hintX = x + menuWidth - PADDING - font.method_1727(item.shortcutHint()) - 4;
                graphics.method_51433(font, item.shortcutHint(), hintX, textY,
                    theme.textSecondary, false);
            }

            currentY += ITEM_HEIGHT;
        }
    }

    /**
     * Handle mouse click. Returns true if the click was consumed.
     */
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (!visible) return false;

        int totalHeight = calculateTotalHeight();

        // Click outside the menu
        if (mouseX < x || mouseX >= x + menuWidth || mouseY < y || mouseY >= y + totalHeight) {
            hide();
            return true;
        }

        // Uses the index from the last render, not the click coordinates, to decide which row was
        // hit.
        if (button == 0 && hoveredIndex >= 0 && hoveredIndex < items.size()) {
            ContextMenuItem item = items.get(hoveredIndex);
            // Disabled rows swallow the click and leave the menu open.
            if (item.enabled() && !item.isSeparator()) {
                // Hidden before the action runs, so an action that opens a menu again via show is
                // not closed right after.
                hide();
                item.action().run();
                return true;
            }
        }

        return true; // Consume click even if it didn't execute an action
    }

    /**
     * Two paddings plus 20 per row and 7 per separator: two rows and one separator give 8 + 40 + 7
     * = 55.
     */
    private int calculateTotalHeight() {
        int total = PADDING * 2;
        for (ContextMenuItem item : items) {
            total += item.isSeparator() ? SEPARATOR_HEIGHT : ITEM_HEIGHT;
        }
        return total;
    }

    private void drawBorder(class_332 graphics, int x, int y, int w, int h, int color) {
        graphics.method_25294(x, y, x + w, y + 1, color);
        graphics.method_25294(x, y + h - 1, x + w, y + h, color);
        graphics.method_25294(x, y, x + 1, y + h, color);
        graphics.method_25294(x + w - 1, y, x + w, y + h, color);
    }
}
