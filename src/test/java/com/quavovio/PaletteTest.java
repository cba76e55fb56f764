/*
 * Drives the symbol palette through the game's commands. It opens the palette from a menu, picks a
 * tab, a search result or a grid cell, and then reads the target's state to see where the symbol
 * went. The tests cover three targets, chat, book and sign, along with searching and wheel
 * scrolling.
 */
package com.quavovio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The palette: the search box at y 54 to 74, tab n's label drawn as "n", the grid of 12 columns
 * and 4 rows of 28 pixels from (32, 110).
 */
class PaletteTest {
    private static final String SEARCH_BOX = "100 60";

    /**
     * A field whose cursor sits between the two letters, with the palette opened from the chat
     * input's right-click menu.
     */
    private static Game fieldPalette() throws Exception {
        Game game = Game.start();
        // "ab" with the cursor between the two letters.
        game.run("open chat", "type ab", "press 10 232 0", "release 10 232", "press 30 232 1");
        game.click("Symbols");
        return game;
    }

    /**
     * The symbols drawn in the grid, in order.
     */
    private static List<String> grid(Game game) throws Exception {
        // Text drawn at y 110 or below is taken as a grid cell, since the grid begins there.
        return game.run("frame").stream().map(line -> line.split(" ", 5))
                .filter(call -> call[0].equals("text") && Integer.parseInt(call[2]) >= 110)
                .map(call -> call[4]).toList();
    }

    @Test
    void aSymbolChosenInThePaletteGoesInAtTheFieldsCursor() throws Exception {
        Game game = fieldPalette();
        game.click("2");
        // Scrolling by nothing only moves the pointer over the first symbol, which shows its tooltip.
        game.run("scroll 45 120 0");
        assertTrue(game.run("frame").contains("text 59 106 #FFFFFFFF ← — LEFTWARDS ARROW (U+2190)"));
        game.run("press 45 120 0", "release 45 120");
        assertEquals("field \"a←b\" cursor 2 selection 2-2 focused", game.state("field"));

        game = fieldPalette();
        game.run("press " + SEARCH_BOX + " 0", "release " + SEARCH_BOX, "type arrow");
        game.click(grid(game).get(0));
        assertEquals("field \"a←b\" cursor 2 selection 2-2 focused", game.state("field"));

        game = fieldPalette();
        // GLFW key 256 is Escape: it closes only the palette, back to the chat screen, and the
        // field is left as it was.
        game.run("key 256");
        assertEquals("screen class_408", game.state("screen"));
        assertEquals("field \"ab\" cursor 1 selection 1-1 focused", game.state("field"));
    }

    @Test
    void theSymbolLandsWhereverThePaletteWasOpened() throws Exception {
        Game game = Game.start();
        // A chat row is selected and the menu is opened over the chat, yet the symbol still goes
        // into the input field.
        game.run("open chat", "type hi", "message hello", "press 5 195 0", "drag 34 195", "release 34 195", "press 100 150 1");
        game.click("Symbols");
        game.click("2");
        game.click("→");
        assertEquals("field \"hi→\" cursor 3 selection 3-3 focused", game.state("field"));

        game.run("open book", "type Hi", "press 300 60 1");
        game.click("Symbols");
        game.click("2");
        game.click("←");
        assertEquals("page \"Hi←\"", game.state("page"));

        game.run("open sign", "type Hi", "press 300 60 1");
        game.click("Symbols");
        game.click("2");
        game.click("↑");
        assertEquals("row 0 \"Hi↑\" cursor 3 selection 3-3 current", game.state("row 0"));
    }

    @Test
    void theSearchMatchesTheSymbolItselfAcrossAllCategories() throws Exception {
        Game game = fieldPalette();
        game.run("press " + SEARCH_BOX + " 0", "release " + SEARCH_BOX, "type €");
        // The search box holds only "€", and the grid shows exactly that one symbol.
        assertEquals(List.of("€"), grid(game));
    }

    @Test
    void theWheelScrollsTheGridARowAStepWithinItsRows() throws Exception {
        Game game = fieldPalette();
        game.run("press " + SEARCH_BOX + " 0", "release " + SEARCH_BOX, "type a");
        String top = grid(game).get(0);
        // With 12 columns, index 12 is the first cell of the second row.
        String second = grid(game).get(12);
        game.run("scroll 100 150 -1");
        assertEquals(second, grid(game).get(0));
        // Five steps up from the second row stops at the top row.
        game.run("scroll 100 150 5");
        assertEquals(top, grid(game).get(0));

        // A huge step down stops at the last row, and one more step leaves the grid where it is.
        game.run("scroll 100 150 -1000");
        String last = grid(game).get(0);
        assertNotEquals(top, last);
        game.run("scroll 100 150 -1");
        assertEquals(last, grid(game).get(0));
    }
}
