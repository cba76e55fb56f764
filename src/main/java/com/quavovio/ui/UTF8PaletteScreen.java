/*
 * Shows a modal picker that lets the user choose one symbol from categorised lists or by text
 * search. updateFilteredSymbols rebuilds filteredSymbols from selectedCategory and searchQuery,
 * and every tab click or search edit calls it. method_25426 computes the grid geometry fields, and
 * the render method and scroll handler read them, so it has to run first; it also creates
 * searchBox. The render method draws the tabs and the visible page of the grid and records
 * hoveredSymbolIndex. The click handler then reads that index, passes the symbol to onInsert and
 * calls method_25419, which hands parent to method_1507.
 */
package com.quavovio.ui;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.class_11905;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_437;

/**
 * The UTF-8 Symbol Palette Screen.
 * A full modal screen with categories, tabs, search, and a scrollable symbol grid.
 */
public class UTF8PaletteScreen extends class_437 {

    private final class_437 parent;
    private final Consumer<String> onInsert;

    private final List<SymbolCategory> categories;
    /**
     * Index into categories. Tab clicks only ever set it to a valid index, but any out-of-range
     * value makes updateFilteredSymbols list every category's symbols.
     */
    private int selectedCategory = 0;
    /**
     * Counted in grid rows, not symbols. It is reset to 0 whenever the filtered list changes,
     * because an old offset could pass the end of a shorter list.
     */
    private int scrollOffset = 0;
    /**
     * A non-empty query overrides selectedCategory and searches every category.
     */
    private String searchQuery = "";
    private class_342 searchBox;

    // Filtered symbols based on category + search
    private List<String> filteredSymbols;

    // Layout constants
    private static final int CELL_SIZE = 28;
    private static final int TAB_HEIGHT = 24;
    private static final int HEADER_HEIGHT = 50;
    private static final int SEARCH_HEIGHT = 20;
    private static final int MARGIN = 16;

    /**
     * These layout fields are set in method_25426 and stay zero until then.
     */
    private int gridCols;
    private int gridRows;
    private int gridX, gridY, gridW, gridH;

    // Index of the symbol under the mouse during the last render, or -1
    private int hoveredSymbolIndex = -1;

    public UTF8PaletteScreen(class_437 parent, Consumer<String> onInsert) {
        super(class_2561.method_43471("screen.quavovio.utf8_palette"));
        this.parent = parent;
        this.onInsert = onInsert;
        this.categories = SymbolCategory.getAllCategories();
        updateFilteredSymbols();
    }

    @Override
    protected void method_25426() {
        // Panel width is the screen width minus both margins, capped at 400. At width 854 that
        // gives panelW 400 and panelX 227; at width 300 it gives 268 and 16. The render method and
        // click handler repeat this exact math and must stay in step with it.
        int panelW = Math.min(this.field_22789 - MARGIN * 2, 400);
        int panelX = (this.field_22789 - panelW) / 2;

        // Search box
        searchBox = new class_342(class_310.method_1551().field_1772,
                panelX + MARGIN, 54,
                panelW - MARGIN * 2 - 10, SEARCH_HEIGHT,
                class_2561.method_43471("search.quavovio.hint"));
        searchBox.method_1880(64);
        // Runs on each edit of the box, so the grid follows the text as it is typed.
        searchBox.method_1863(query -> {
            searchQuery = query;
            scrollOffset = 0;
            updateFilteredSymbols();
        });
        this.method_25429(searchBox);

        // Calculate grid layout
        gridX = panelX + MARGIN;
        // The grid starts at y = 50 + 24 + 20 + 16 = 110, below the title, search box and tabs.
        gridY = HEADER_HEIGHT + TAB_HEIGHT + SEARCH_HEIGHT + 16;
        gridW = panelW - MARGIN * 2;
        gridH = this.field_22790 - gridY - MARGIN;
        // For example, gridW 368 gives 368 / 28 = 13 columns. Math.max keeps at least one column
        // and row, so the division and modulo by gridCols elsewhere never divide by zero.
        gridCols = Math.max(1, gridW / CELL_SIZE);
        gridRows = Math.max(1, gridH / CELL_SIZE);
    }

    private void updateFilteredSymbols() {
        if (searchQuery.isEmpty()) {
            if (selectedCategory >= 0 && selectedCategory < categories.size()) {
                // Copies the category's list, so the category's own list is never changed from
                // here.
                filteredSymbols = new ArrayList<>(categories.get(selectedCategory).symbols());
            } else {
                // No valid category selected: show all symbols
                filteredSymbols = new ArrayList<>();
                for (var cat : categories) {
                    filteredSymbols.addAll(cat.symbols());
                }
            }
        } else {
            filteredSymbols = new ArrayList<>();
            // Matching ignores case; the query is lowercased once, outside the loops.
            String q = searchQuery.toLowerCase();
            for (var cat : categories) {
                for (String sym : cat.symbols()) {
                    // Match by the symbol itself or its Unicode name
                    if (sym.toLowerCase().contains(q)
                            || Character.getName(sym.codePointAt(0)).toLowerCase().contains(q)) {
                        // A symbol listed in two categories is added twice here, and the same
                        // happens in the all-categories branch above.
                        filteredSymbols.add(sym);
                    }
                }
            }
        }
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        var theme = ThemeManager.getTheme();
        class_327 font = class_310.method_1551().field_1772;

        int panelW = Math.min(this.field_22789 - MARGIN * 2, 400);
        int panelX = (this.field_22789 - panelW) / 2;
        int panelH = this.field_22790 - MARGIN * 2;

        // Background overlay
        graphics.method_25294(0, 0, this.field_22789, this.field_22790, 0x88000000);

        // Main panel
        graphics.method_25294(panelX, MARGIN, panelX + panelW, MARGIN + panelH, theme.panelBg);
        drawBorder(graphics, panelX, MARGIN, panelW, panelH, theme.border);

        // Title
        graphics.method_27534(font, this.field_22785, this.field_22789 / 2, MARGIN + 8, theme.text);

        // Search box
        searchBox.method_25394(graphics, mouseX, mouseY, partialTick);

        // Category tabs
        int tabY = HEADER_HEIGHT + SEARCH_HEIGHT + 8;
        int tabX = panelX + MARGIN;
        for (int i = 0; i < categories.size(); i++) {
            String label = String.valueOf(i + 1);
            int tw = font.method_1727(label) + 10;
            boolean sel = (i == selectedCategory);
            boolean hov = mouseX >= tabX && mouseX < tabX + tw && mouseY >= tabY && mouseY < tabY + TAB_HEIGHT;

            int bg = sel ? theme.accent : (hov ? theme.menuHover : theme.menuBg);
            int fg = sel ? 0xFFFFFFFF : theme.text;
            // The fill is 2 px shorter than TAB_HEIGHT, which leaves a gap. The hover and click
            // tests still use the full height.
            graphics.method_25294(tabX, tabY, tabX + tw, tabY + TAB_HEIGHT - 2, bg);
            graphics.method_51433(font, label, tabX + 5, tabY + (TAB_HEIGHT - font.field_2000) / 2, fg, false);

            tabX += tw + 2;
            // The tab that crosses the right edge is still drawn; the loop stops after it. The
            // click handler uses the same loop, so what is drawn and what can be clicked match.
            if (tabX > panelX + panelW - MARGIN) break;
        }

        // Symbol grid
        hoveredSymbolIndex = -1;
        int maxVisible = gridCols * gridRows;
        // With 13 columns and scrollOffset 2, the page starts at symbol 26 and shows at most
        // gridCols * gridRows symbols.
        int start = scrollOffset * gridCols;
        int end = Math.min(start + maxVisible, filteredSymbols.size());

        for (int i = start; i < end; i++) {
            int localIdx = i - start;
            // Local index 15 with 13 columns lands at column 2, row 1.
            int col = localIdx % gridCols;
            int row = localIdx / gridCols;
            int cellX = gridX + col * CELL_SIZE;
            int cellY = gridY + row * CELL_SIZE;

            boolean hov = mouseX >= cellX && mouseX < cellX + CELL_SIZE
                    && mouseY >= cellY && mouseY < cellY + CELL_SIZE;

            // Stores the absolute index into filteredSymbols, not the position on the page, so the
            // click handler can use it directly.
            if (hov) hoveredSymbolIndex = i;

            // Cell background
            int cellBg = hov ? theme.menuHover : theme.inputBg;
            // The fill is inset by 1 px on each side, so neighbouring cells show a gap.
            graphics.method_25294(cellX + 1, cellY + 1, cellX + CELL_SIZE - 1, cellY + CELL_SIZE - 1, cellBg);
            if (hov) {
                drawBorder(graphics, cellX, cellY, CELL_SIZE, CELL_SIZE, theme.accent);
            }

            // Symbol
            String sym = filteredSymbols.get(i);
            // Center the symbol in the cell
            int symW = font.method_1727(sym);
            // A glyph wider than CELL_SIZE gets a negative offset and spills past the cell's left
            // edge.
            int textX = cellX + (CELL_SIZE - symW) / 2;
            graphics.method_51433(font, sym, textX, cellY + (CELL_SIZE - font.field_2000) / 2, theme.text, false);
        }

        // Hover tooltip
        if (hoveredSymbolIndex >= 0 && hoveredSymbolIndex < filteredSymbols.size()) {
            String sym = filteredSymbols.get(hoveredSymbolIndex);
            String name;
            try {
                name = Character.getName(sym.codePointAt(0));
            } catch (Exception e) {
                // The fallback hex has no padding, giving for example U+41, while the code field
                // below pads to four digits, giving U+0041.
                name = "U+" + Integer.toHexString(sym.codePointAt(0)).toUpperCase();
            }
            if (name == null) name = "U+" + Integer.toHexString(sym.codePointAt(0)).toUpperCase();
            String code = "U+" + String.format("%04X", sym.codePointAt(0));
            String tooltip = sym + " \u2014 " + name + " (" + code + ")";

            int tooltipW = font.method_1727(tooltip) + 8;
            // Shifts the tooltip left when it would pass the right screen edge minus 4 px.
            int tooltipX = Math.min(mouseX + 10, this.field_22789 - tooltipW - 4);
            int tooltipY = mouseY - 16;
            graphics.method_25294(tooltipX, tooltipY, tooltipX + tooltipW, tooltipY + font.field_2000 + 4, theme.tooltipBg);
            graphics.method_51433(font, tooltip, tooltipX + 4, tooltipY + 2, 0xFFFFFFFF, false);
        }

        // Scroll indicator
        int totalRows = (filteredSymbols.size() + gridCols - 1) / gridCols;
        if (totalRows > gridRows) {
            int scrollBarH = gridH;
            // The thumb is proportional with a minimum of 16 px. With gridH 280, 10 visible rows
            // and 40 total rows it is 70 px tall. Over a maxScroll of 30 it moves (280 − 70) *
            // offset / 30 px.
            int thumbH = Math.max(16, scrollBarH * gridRows / totalRows);
            int maxScroll = totalRows - gridRows;
            int thumbY = gridY + (scrollBarH - thumbH) * scrollOffset / Math.max(1, maxScroll);
            int scrollBarX = gridX + gridW + 2;
            graphics.method_25294(scrollBarX, gridY, scrollBarX + 4, gridY + scrollBarH, theme.border);
            graphics.method_25294(scrollBarX, thumbY, scrollBarX + 4, thumbY + thumbH, theme.accent);
        }
    }

    @Override
    public boolean method_25402(class_11909 event, boolean doubled) {
        // Handle search box clicks; the screen focuses the box so typed characters reach it
        if (searchBox.method_25402(event, doubled)) { this.method_25395(searchBox); return true; }

        double mouseX = event.comp_4798();
        double mouseY = event.comp_4799();
        int button = event.method_74245();

        class_327 font = class_310.method_1551().field_1772;
        int panelW = Math.min(this.field_22789 - MARGIN * 2, 400);
        int panelX = (this.field_22789 - panelW) / 2;

        // Category tabs
        int tabY = HEADER_HEIGHT + SEARCH_HEIGHT + 8;
        int tabX = panelX + MARGIN;
        for (int i = 0; i < categories.size(); i++) {
            String label = String.valueOf(i + 1);
            int tw = font.method_1727(label) + 10;
            if (mouseX >= tabX && mouseX < tabX + tw && mouseY >= tabY && mouseY < tabY + TAB_HEIGHT) {
                selectedCategory = i;
                scrollOffset = 0;
                updateFilteredSymbols();
                return true;
            }
            tabX += tw + 2;
            if (tabX > panelX + panelW - MARGIN) break;
        }

        // Left click to insert
        if (button == 0 && hoveredSymbolIndex >= 0 && hoveredSymbolIndex < filteredSymbols.size()) {
            String sym = filteredSymbols.get(hoveredSymbolIndex);
            onInsert.accept(sym);
            // Each insert closes the picker and returns to parent.
            method_25419();
            return true;
        }

        return super.method_25402(event, doubled);
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        int totalRows = (filteredSymbols.size() + gridCols - 1) / gridCols;
        int maxScroll = Math.max(0, totalRows - gridRows);
        // A positive verticalAmount lowers the offset. The int cast drops fractions, so an amount
        // of 0.5 scrolls nothing. The result is clamped to the range 0 to maxScroll, and every
        // scroll is consumed.
        scrollOffset = Math.max(0, Math.min(maxScroll, scrollOffset - (int) verticalAmount));
        return true;
    }

    @Override
    public boolean method_25404(class_11908 event) {
        if (event.comp_4795() == 256) { // ESC
            method_25419();
            return true;
        }
        // Keys go to the search box only while method_25370 reports true for it. ESC is checked
        // before this and always closes.
        if (searchBox.method_25370()) {
            return searchBox.method_25404(event);
        }
        return super.method_25404(event);
    }

    @Override
    public boolean method_25400(class_11905 event) {
        if (searchBox.method_25370()) {
            return searchBox.method_25400(event);
        }
        return super.method_25400(event);
    }

    @Override
    public void method_25419() {
        // Both ESC and a symbol insert end here, switching back to parent.
        class_310.method_1551().method_1507(parent);
    }

    /**
     * Draws four 1-px lines along the inner edges of the w × h box; they overlap at the corners.
     */
    private void drawBorder(class_332 graphics, int bx, int by, int w, int h, int color) {
        graphics.method_25294(bx, by, bx + w, by + 1, color);
        graphics.method_25294(bx, by + h - 1, bx + w, by + h, color);
        graphics.method_25294(bx, by, bx + 1, by + h, color);
        graphics.method_25294(bx + w - 1, by, bx + w, by + h, color);
    }
}
